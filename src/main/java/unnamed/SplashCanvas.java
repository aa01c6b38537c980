/*
 * Shows the logo centred on a filled background sized to the clip area; startProgress runs a
 * SplashThread that repaints it and then tells the midlet the splash is over.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Midlet;

public final class SplashCanvas extends Canvas {
	private Image logo;
	private Midlet midlet;
	private int clipWidth;
	private int clipHeight;

    public int progress = 0;
    
    public SplashCanvas(Midlet mdl)
    {
        setFullScreenMode(true);
        try
        {
            midlet = mdl;
            // A failed load is only printed and leaves logo null.
            logo = Image.createImage("/logobg2006.png");            
        }
        catch(Exception ex)
        {
            ex.printStackTrace();            
        }
    }

    
    public final void startProgress()
    {
      (new SplashThread(this)).start();    
    }

    public final void paint(Graphics g)
    {
        g.setColor(0x7a937e);
        clipWidth = g.getClipWidth();
        clipHeight = g.getClipHeight();
        g.fillRect(0,0,clipWidth,clipHeight);
        g.drawImage(logo, clipWidth/2, clipHeight/2, Graphics.VCENTER | Graphics.HCENTER);        
    }

    /**
     * Used by SplashThread to drop the logo once the splash ends.
     */
    final void setLogo(Image image)
    {
        logo = image;
    }

    final Midlet getMidlet()
    {
        return midlet;
    }

}
