/*
 * A guard that blocks the way and speaks one warning from messages each time a worm first touches
 * it. It stays disabled from construction until use receives a selected BulbItem showing frame 8.
 * Then it enables itself and says it will let the worm in. update moves the sprite on a frame at
 * random intervals. showSpeech starts a bubble that paintOver draws and counts down once per call.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Ant extends ActionObject {

    public Sprite sprite;
    public Image spriteImage;
    /**
     * attachWorm speaks these in turn through messageIndex and wraps to the first after the last.
     */
    public String messages[] = {"Stop!!! You cannot go here!","I will let you enter only if you bring me ant beer."};
  public int frameTimer = 0;
  /**
   * After each frame advance this is redrawn at random in the range 10 to 59 updates.
   */
  public int frameDelay = 20;
  public Random rand;
  public int messageIndex=0;
  public Image speechImage;
  public static Class bulbClass;
  public int speechTimer=0;


  public Ant(String path,int x, int y,int width, int height,boolean use) {
    super(x,y,width,height,use);
    try{
       spriteImage  = Image.createImage(path);
       image  = Image.createImage("/worms/person.png");
    } catch (Exception _ex){}
    sprite=new Sprite(spriteImage,width,height);
    setEnabled(false);
    rand=new Random(System.currentTimeMillis());
  }

  /**
   * sprite and messages become null, so paint, update and attachWorm must not run on this object
   * afterwards.
   */
  public final void release(){
        sprite=null;
        spriteImage=null;
        messages=null;
        image=null;
        speechImage=null;
        System.gc();
  }


    public final void checkWormCollision(Player2 worm) {
        // Hit box: the worm's x plus reach plus 5 must lie in [posX, posX+width), and its y
        // strictly between posY and posY+height+5. Example: posX 100, width 20, worm x 90, reach 8
        // gives 103, which is inside.
        bottomEdge = posY + height + 5;
        rightEdge = posX + width;
        wormX = (int)worm.posX + worm.reach + 5;
         if (wormX >= this.posX && worm.posY > this.posY && wormX < rightEdge && worm.posY < bottomEdge) {
            attachWorm(worm);
            currentWorm = worm;
            touching = true;
        }
    }
    public final int showSpeech(String text)
  {
      // The bubble text is wrapped to the screen width less 10 px.
      speechImage = Player2.renderTextAt(text, (MainCanvas.screenWidth - 10), 0xC0C0C0, Graphics.HCENTER);
       // The bubble lasts 100 paintOver calls plus one per character, so a 27-character message
       // lasts 127.
       speechTimer = 100+text.length();
       sprite.setFrame(0);
       return speechTimer;
  }
    public final void attachWorm(Player2 worm) {

       // A message is spoken only while onWorm is still false, so the guard advances one message
       // per contact and not on every overlapping check.
       if(!this.onWorm){
           showSpeech(this.messages[messageIndex]);
           messageIndex++;
           // With two messages the index runs 0, 1, 0, and so on.
           if(messageIndex>=messages.length){
               messageIndex=0;
           }
       }
        super.attachWorm(worm);
    }
    /**
     * Does nothing when the worm leaves, so the speech and the sprite frame carry on unchanged.
     */
    public final void releaseWorm() {
    }


   /**
    * Always returns true. Only a carried BulbItem on frame 8 is consumed: it is hidden
    * and deactivated, and this guard is enabled and deactivated. The class is loaded once by name
    * and cached in bulbClass.
    */
   public final boolean use(Player2 worm)
   {
      if((bulbClass == null ? (bulbClass = loadClass("unnamed.BulbItem")) : bulbClass).isInstance(worm.getSelectedItem()))
         {
          BulbItem bulb=(BulbItem)worm.getSelectedItem();
          if(bulb.getFrame()==8){
              // The bulb is taken out of the inventory by its slot before it is hidden, and it is
              // not handed back.
              worm.removeItem(worm.selectedSlot);
              bulb.visible=false;
              bulb.active=false;
              setEnabled(true);
              active=false;

              showSpeech("Ok, you can enter.");
          }
         }
         return true;
   }
  public final void update() {
    super.update();
        frameTimer++;
        // With frameDelay 20, the frame advances on the 21st update after the last reset.
        if(frameTimer>frameDelay){
          frameTimer=0;
          sprite.nextFrame();
          frameDelay=rand.nextInt(50)+10;
        }
  }

      public final void paintOver(Graphics g) {
          if(speechTimer!=0){
                // Resetting the timer on each paint while the bubble shows holds the sprite on the
                // frame set by showSpeech. This works as long as paintOver runs between updates.
                frameTimer=0;
                // The bubble is anchored at the horizontal centre of the guard, 8 px below its
                // top.
                Player2.drawBubble(g,speechImage,posX+(width/2),posY+8,true,false,0xC0C0C0);
                speechTimer--;
                
            }
      }

       public final void paint(Graphics g) {
           if(this.visible){
               sprite.setPosition(posX,posY);
               sprite.paint(g);
           }
       }
        private static Class loadClass(String s)
    {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException _ex) {
            // Turns the checked lookup failure into an Error, so use does not have to declare it.
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }
}
