/*
 * An ActionObject drawn with an MIDP Sprite. The sprite is either a strip of equal frames that
 * steps forward on each paint, or a single still image. An object built with pushed false is taken
 * back off GameObjects, so only the caller holds it, for example a Room through addAnimation.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AnimatedSprite extends ActionObject{

    public Sprite sprite;
    public boolean animated= true;
    /**
     * Each paint subtracts 0.1 from frameTimer, advances one frame once the timer is at or below
     * zero, then reloads frameDelay. With 0.23 the timer runs 0.13, 0.03, -0.07, so each frame
     * lasts three paints. A delay of 0 advances on every paint.
     */
    public float frameDelay= 0;
    public float frameTimer;
    
    public AnimatedSprite(String filename, int x, int y, int width, int height, float delay, boolean pushed) {
        this(filename, x, y, width, height, pushed);
        frameDelay= delay;
    }

    public AnimatedSprite(String filename, int x, int y, int width, int height, boolean pushed) {
        super(x, y, width, height, false);
        // Pops the entry that the ActionObject constructor just pushed.
        if(!pushed) GameObjects.popTop();

        try{
            sprite=new  Sprite(Image.createImage(filename), width, height);
        }catch(Exception ex){
            System.out.println("cant load "+filename);
        }
        long time= System.currentTimeMillis();
        // The starting frame is the clock modulo the sequence length, so sprites created at
        // different milliseconds can start on different frames.
        sprite.setFrame((int)(time%sprite.getFrameSequenceLength()));
    }
  
    public AnimatedSprite(String filename, int x, int y, boolean pushed){
        super(x, y, 1, 1, false);
        if(!pushed) GameObjects.popTop();

        try{
           Image image=Image.createImage(filename);
           width= image.getWidth();
           height= image.getHeight();
           sprite= new Sprite(image, width, height);
        }catch(Exception ex){
            System.out.println("cant load "+filename);
        }
        // The whole image is one frame, so nothing is stepped.
        animated= false;
    }

    public final void paintFill(Graphics g){
        sprite.setPosition(posX, posY);
        sprite.paint(g);
        if(animated){
            frameTimer-=0.1f;
            if(frameTimer<=0f) {
                sprite.nextFrame();
                frameTimer= frameDelay;
            }
        }
    }
    public void paint(Graphics g){
        if(visible){
            sprite.setPosition(posX, posY);
            sprite.paint(g);
        }
        // Frames keep advancing even while the sprite is hidden.
        if(animated){
            frameTimer-=0.1f;
            if(frameTimer<=0f) {
                sprite.nextFrame();
                frameTimer= frameDelay;
            }
        }
    }
}
