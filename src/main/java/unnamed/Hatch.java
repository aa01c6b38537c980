package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * state: 1 open, 2 closed, 3 opening, 4 closing. These are the same codes setAnimation accepts.
 */
public final class Hatch extends ActionObject implements FrameStateListener {
    public int state=1;
    
public Sprite enemy;
public int offsetY=0;
public int frame=0;

/**
 * Thin hatch: the sprite frame is width by width, but the collision height is 2. The sprite is
 * drawn offsetY higher so its bottom meets the hit strip. For example, width 16 gives offsetY 14.
 */
public Hatch(String path,int x,int y, int width,boolean use,int startup) {
    this(path,x,y,width,width,use,startup);
    this.height=2;
    offsetY=((Layer)enemy).getHeight()-height;
    ((Layer)enemy).setPosition(x,y-offsetY);
}
public Hatch(String path,int x,int y, int width, int height, boolean use,int startup) {
    super(x,y,width,height,use);
try{
     enemy=new Sprite(Image.createImage(path),width,height);
     }catch(Exception e){

      System.out.println("cant load "+path);
     }
    setAnimation(startup);
    ((Layer)enemy).setPosition(x,y);
}
private void setOpen(){
    state=1;
    setEnabled(true);
    enemy.setFrame(enemy.getFrameSequenceLength()-1);
}
private void setClosed(){
    state=2;
    setEnabled(false);
    enemy.setFrame(0);
}
private void setOpening(){
    state=3;
    // The frame is not reset here. The first update shows frame 1, and frame 0 is skipped.
    frame=0;
}
private void setClosing(){
    state=4;
    frame=enemy.getFrameSequenceLength()-1;
}
    /**
     * Unknown codes leave the state unchanged.
     */
    public final void setAnimation(int frame_number) {
       switch (frame_number) {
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

   /**
    * Called from paintFill, so the hatch animates by one frame per fill paint. At the end it keeps
    * the last frame shown and switches enabled.
    */
   public final void update() {
       switch (state) {     
            case 3: frame++;

             if(frame>=enemy.getFrameSequenceLength()){
                 state=1;
                 setEnabled(true);
             }else{
                 enemy.setFrame(frame);
             }

             break;
             
            case 4:frame--;

             if(frame<0){
                 state=2;
                 setEnabled(false);

             }else{
                 enemy.setFrame(frame);
             }
                 break;
       }
   }

    public final void paintFill(Graphics g) {    
        update();
        ((Layer)enemy).setPosition(posX,posY-offsetY);
        enemy.paint(g);
    }

    public final void paint(Graphics g) {
         if (super.visible){
            ((Layer)enemy).setPosition(posX,posY-offsetY);
            enemy.paint(g);
         }
    }

}
