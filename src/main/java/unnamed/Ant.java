package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * Guard sprite that speaks when a worm touches it and stays passable. It cycles its animation at
 * random intervals.
 */
public final class Ant extends ActionObject {

    public Sprite enemy;
    public Image spriteImage;
    public String messages[] = {"Stop!!! You cannot go here!","I will let you enter only if you bring me ant beer."};
  public int frameTimer = 0;
  public int frameDelay = 20;
  public Random rand;
  public int messageIndex=0;
  public Image endText;
  public static Class worthClass;
  public int endTimer=0;


  public Ant(String path,int x, int y,int width, int height,boolean use) {
    super(x,y,width,height,use);
    try{
       spriteImage  = Image.createImage(path);
       image  = Image.createImage("/worms/person.png");
    } catch (Exception _ex){}
    enemy=new Sprite(spriteImage,width,height);
    setEnabled(false);
    rand=new Random(System.currentTimeMillis());
  }

  public final void release(){
        enemy=null;
        spriteImage=null;
        messages=null;
        image=null;
        endText=null;
        System.gc();
  }


    public final void checkWormCollision(Player2 worm) {
        bottomEdge = posY + height + 5;
        rightEdge = posX + width;
        // Tests the worm's right side plus 5 px, not its centre, against the guard's box.
        wormX = (int)((Location) (worm)).posX + worm.reach + 5;
         if (wormX >= this.posX && ((Location) (worm)).posY > this.posY && wormX < rightEdge && ((Location) (worm)).posY < bottomEdge) {
            attachWorm(worm);
            currentWorm = worm;
            touching = true;
        }
    }
    public final int showSpeech(String text)
  {
      endText = Player2.renderTextAt(text, (MainCanvas.screenWidth - 10), 0xC0C0C0, Graphics.HCENTER);
       // The speech shows for 100 paintOver calls plus one per character. For example, a
       // 19-character line lasts 119 calls.
       endTimer = 100+text.length();
       enemy.setFrame(0);
       return endTimer;
  }
    public final void attachWorm(Player2 worm) {

       // Speaks only on first contact. The messages cycle, and the index wraps to 0 after the last
       // one.
       if(!this.onWorm){
           showSpeech(this.messages[messageIndex]);
           messageIndex++;
           if(messageIndex>=messages.length){
               messageIndex=0;
           }
       }
        super.attachWorm(worm);
    }
    public final void releaseWorm() {
    }


   /**
    * Always returns true. Only a carried BulbItem on frame 8 is consumed: it is hidden
    * and deactivated, and this guard is enabled and deactivated. The class is loaded once by name
    * and cached in worthClass.
    */
   public final boolean use(Player2 worm)
   {
      if((worthClass == null ? (worthClass = loadClass("unnamed.BulbItem")) : worthClass).isInstance(worm.getSelectedItem()))
         {
          BulbItem room=(BulbItem)worm.getSelectedItem();
          if(room.getFrame()==8){
              worm.removeItem(worm.selectedSlot);
              ((ActionObject)room).visible=false;
              ((ActionObject)room).active=false;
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
        if(frameTimer>frameDelay){
          frameTimer=0;
          enemy.nextFrame();
          // The next frame change comes after 10 to 59 updates.
          frameDelay=rand.nextInt(50)+10;
        }
  }

      public final void paintOver(Graphics g) {
          if(endTimer!=0){
                // Holding frameTimer at 0 freezes the animation while speech is shown.
                frameTimer=0;
                Player2.drawBubble(g,endText,posX+(width/2),posY+8,true,false,0xC0C0C0);
                endTimer--;
                
            }
      }

       public final void paint(Graphics g) {
           if(this.visible){
               ((Layer)enemy).setPosition(posX,posY);
               enemy.paint(g);
           }
       }
        private static Class loadClass(String s)
    {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException _ex) {
            // Rethrown as an Error, so a missing class is never silently ignored.
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }
}
