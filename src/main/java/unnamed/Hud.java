package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//message box shown over the game until a key is pressed
public final class Hud extends InputHandler {

    public boolean visible=false;
    public Image textImage=null;
    public MainCanvas canvas;
    public InputHandler from;
    public int x;
    public int y;

        public Hud(MainCanvas canvas) {
            this.canvas=canvas;
            y=(MainCanvas.screenHeight/2);
            x=(MainCanvas.screenWidth/2);

        }
    public final void onKeyEvent(int i) {
        visible=false;
	InputCanvas.listener=from;
    }
    /**
     * previous gets input back when any key is pressed. Both players are stopped while the box is
     * shown.
     */
    public final void show(String text,InputHandler previous) {
        visible=true;
        // Wraps to x*2, the screen width rounded down to even.
        textImage = Player2.renderTextAligned("Cheat- "+text+"~Press any key to continue.",x*2,0x7A937E, 0,Graphics.HCENTER);
        from=previous;
        canvas.playerOne.resetWalk();
        canvas.playerTwo.resetWalk();
    }

    public final void paint(Graphics g) {
        if(this.visible)
        {
           g.setColor(0x7A937E);
           // The fill extends 5 px around the text and the black border 2 px. The box is centred on
           // the screen.
           g.fillRect(x-(textImage.getWidth()/2)-5, y-(textImage.getHeight()/2)-5, textImage.getWidth()+10, textImage.getHeight()+10);
          g.setColor(0x0);
          g.drawRect(x-(textImage.getWidth()/2)-2, y-(textImage.getHeight()/2)-2, textImage.getWidth()+4, textImage.getHeight()+4);
           g.drawImage(textImage,x, y, Graphics.HCENTER|Graphics.VCENTER);
        }

         
    }
}
