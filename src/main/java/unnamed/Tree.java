/*
 * A scenery image drawn in the under-layer by paintUnder, and only when the camera reports its
 * span in view. Its collision size defaults to the full image until addBranch sets a clip region
 * and transform, which then also become its hit box. paint draws nothing and only calls
 * checkCollisions, and the worm attaches through the hit box in checkWormCollision.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Tree extends ActionObject {

    public Image picture;
    public int clipWidth;
    public int clipHeight;
    public int transform=0;

  /**
   * No super arguments are passed, so position and size are set directly here.
   */
  public Tree(String path,int x,int y,boolean enabled) {
    posX=x;
    posY=y;
    try{
        picture = Image.createImage(path);
    } catch (Exception _ex) {}
        width  = picture.getWidth();
        height = picture.getHeight();
   
         active=enabled;
         // The object is always enabled, while active follows the enabled argument.
         setEnabled(true);
  }

    public final void checkWormCollision(Player2 worm) {
        // Hit box: x strictly between posX-reach and posX+width+reach-3, and y strictly between
        // posY-3 and posY+height+worm.offsetY. Example: posX 40, width 30, reach 6 accepts x from
        // 34 to 73 exclusive.
        bottomEdge = posY + (height + worm.offsetY);
        rightEdge = posX + (width + worm.reach) - 3;
        wormX = posX - worm.reach;
        wormY = posY - 3;
        if (worm.posX > wormX & worm.posY > wormY & worm.posX < rightEdge & worm.posY < bottomEdge) {
            attachWorm(worm);
            currentWorm = worm;
            touching = true;
        }
        
  }
    public final void attachWorm(Player2 worm) {
      super.attachWorm(worm);
  }
    public final void paint(Graphics g) {
         checkCollisions();
    }

  /**
   * The clip always starts at the image's top-left corner, and its size replaces the collision
   * size.
   */
  public final void addBranch(int width,int height,int transform){
    clipWidth=width;
    this.width=clipWidth;
    clipHeight=height;
    this.height=clipHeight;
    this.transform=transform;
  }
    public final void paintUnder(Graphics g) {
        
        // Objects wholly outside the camera's horizontal span are skipped.
        if(Camera2.current.isInView(this.posX,this.width)){
          // clipWidth 0 means no clip was set.
          if(clipWidth==0)g.drawImage(picture, posX, posY, Graphics.TOP|Graphics.LEFT);
           else{
              
                // transform is one of the Sprite TRANS constants, applied to the clipped region
                // before drawing.
                g.drawRegion(picture, //image
                             0, //x offset
                             0, //y offset
                             clipWidth, //width
                             clipHeight, //height
                              transform, //transform
                             posX,//x dest
                             posY,//y dest
                             Graphics.TOP|Graphics.LEFT
                             );
                             
          }
        }
    }
}
