/*
 * A hatch whose sprite opens or closes through a four-state machine driven by setAnimation codes.
 * State 1 is open (enabled, last frame), 2 closed (disabled, frame 0), 3 opening and 4 closing.
 * paintFill calls update on every paint, so the opening and closing animations advance one frame
 * per paint and end by switching the enabled flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hatch extends ActionObject implements FrameStateListener {
    public int state=1;
    
public Sprite sprite;
public int offsetY=0;
public int frame=0;

/**
 * Builds square frames of width by width, then shrinks the hit box to a 2 px strip. offsetY lifts
 * the sprite so its bottom meets that strip. Example: width 16 gives offsetY 14.
 */
public Hatch(String path,int x,int y, int width,boolean use,int startup) {
    this(path,x,y,width,width,use,startup);
    this.height=2;
    offsetY=sprite.getHeight()-height;
    sprite.setPosition(x,y-offsetY);
}
public Hatch(String path,int x,int y, int width, int height, boolean use,int startup) {
    super(x,y,width,height,use);
try{
     sprite=new Sprite(Image.createImage(path),width,height);
     }catch(Exception e){

      System.out.println("cant load "+path);
     }
    // The startup code must be 1 to 4, or state keeps its default of 1 without setOpen being run.
    setAnimation(startup);
    sprite.setPosition(x,y);
}
private void setOpen(){
    state=1;
    setEnabled(true);
    sprite.setFrame(sprite.getFrameSequenceLength()-1);
}
private void setClosed(){
    state=2;
    setEnabled(false);
    sprite.setFrame(0);
}
private void setOpening(){
    state=3;
    // The sprite is not changed here. The first update shows frame 1, and with 4 frames the
    // sequence runs 1, 2, 3 and then opens on the fourth update.
    frame=0;
}
private void setClosing(){
    state=4;
    // Closing starts from the last index, so the first update shows the one before it.
    frame=sprite.getFrameSequenceLength()-1;
}
    public final void setAnimation(int code) {
       switch (code) {
            case 1:
                setOpen();
                break;
            case 2: 
                setClosed();
                break;
            case 3:
                setOpening();
                break;
            case 4:
                setClosing();
                break;
        }
  }

   public final void update() {
       switch (state) {     
            case 3: frame++;

             // On finishing, the sprite keeps the last frame it showed, and frame stays past the
             // end.
             if(frame>=sprite.getFrameSequenceLength()){
                 state=1;
                 setEnabled(true);
             }else{
                 sprite.setFrame(frame);
             }

             break;
             
            case 4:frame--;

             if(frame<0){
                 state=2;
                 setEnabled(false);

             }else{
                 sprite.setFrame(frame);
             }
                 break;
       }
   }

    public final void paintFill(Graphics g) {    
        update();
        sprite.setPosition(posX,posY-offsetY);
        sprite.paint(g);
    }

    public final void paint(Graphics g) {
         if (super.visible){
            sprite.setPosition(posX,posY-offsetY);
            sprite.paint(g);
         }
    }

}
