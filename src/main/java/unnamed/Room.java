/*
 * A locked area that, once opened, draws its background image and its child objects while a worm
 * is on it. timer is the lock flag: 0 is locked and 1 is unlocked. It is opened by use with an
 * inventory item whose name is the same String as lockName, or on first contact when lockName is
 * empty. Children are looked up by index in GameObjects, moved by the room's position, and kept
 * hidden and inactive until activate. paintChildren runs each active child's collision check
 * against currentWorm and then paints the child.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Room extends ActionObject {

    public Image backgroundImage;
    public String lockName="";
    public ActionObject children[];
    public MessageBox indicator;
    /**
     * Stored by attach and passed back to indicator.setAnimation on every paintChildren.
     */
    public int indicatorIndex;
    public String levelTag=null;
    public static Class indicatorClass;

        public Room(String background, int x, int y, boolean enabled, int children[],String lockName) {
           this(background,x,y,enabled,lockName);
           if(children!=null){
            this.children=new ActionObject[children.length];
            for(int i=0;i<children.length;i++){
                // Child positions are relative to the room. A room at x 200 moves a child at 10 to
                // 210.
                this.children[i]=GameObjects.getObjectAt(children[i]);
                this.children[i].visible=false;
                this.children[i].active=false;
                this.children[i].posX+=this.posX;
                this.children[i].posY+=this.posY;                
            }

           }else{
               // An empty array lets the loops over children run with no null check on the array
               // itself.
               this.children=new ActionObject[0];
            }
        }
        public Room(String background, int x, int y, boolean enabled, String lockName) {
            super(x,y,1,1,enabled);
            setEnabled(false);
            try{
                   image  = Image.createImage("/object/key.gif");
                   backgroundImage  = Image.createImage(background);
                   } catch (Exception _ex){
                    System.out.println("missing /object/key.gif or "+background);
                   }
                // The room's size comes from its background image, replacing the 1 by 1 given to
                // super.
                width  = backgroundImage.getWidth();
                height = backgroundImage.getHeight();
                this.lockName=lockName;
                 // Starts locked.
                 timer=0;

        }
        public final void activate(){
          // timer 1 marks the room unlocked, which stops use and attachWorm from treating it as a
          // door.
          timer=1;
          setEnabled(true);
          for(int i=0;i<children.length;i++){
              if(children[i]!=null){
                 children[i].active=true;
              }
          }
          if(levelTag!=null){
           MainCanvas.showMessage(levelTag);
          }
        }
     public final void addAnimation(AnimatedSprite sprite){
            // The sprite is put at index 0, so paintChildren paints it before the other children,
            // beneath them.
            ActionObject temp[]=new ActionObject[children.length+1];
            for(int j=0;j<children.length;j++){
                temp[j+1]=children[j];
            }
            sprite.posX+=this.posX;
            sprite.posY+=this.posY;
            temp[0]=sprite;
            children=temp;
     }

    public final boolean containsObject(ActionObject other){
    // The other object must lie strictly inside on all four sides. Touching an edge fails.
    if((this.posX < other.posX & (this.posX + width) > (other.posX+other.width)
        & this.posY < other.posY & (this.posY + height) > (other.posY+other.height)
        )){
        return true;

    }
    return false;
    }
    public final void attach(ActionObject object,int color){

      // Only objects of class MessageBox are kept, and a later one replaces an earlier one. Its colour is
      // reapplied on every paintChildren.
      if((indicatorClass == null ? (indicatorClass = loadClass("unnamed.MessageBox")) : indicatorClass).isInstance(object))
       {
           indicator=(MessageBox)object;
           indicatorIndex=color;
      }
        
    }
    public void checkWormCollision(Player2 worm) {
        // Hit box: x strictly between posX-reach-2 and posX+width+reach+2, and y strictly between
        // posY-1 and posY+height+worm.offsetY.
        bottomEdge = super.posY + (this.height + worm.offsetY);
        rightEdge  = super.posX + (this.width + worm.reach)+2;
        wormX      = (super.posX - worm.reach)-2;
        wormY      = super.posY-1;

        if(worm.posX > wormX
                & worm.posY > wormY
                & worm.posX < rightEdge
                & worm.posY < bottomEdge)
        {
            attachWorm(worm);
            currentWorm=worm;
            touching=true;
        }
    }
    public final boolean use(Player2 worm)
    {
        int slot=worm.selectedSlot;
	// Once unlocked, use returns false and does nothing.
	if(timer==0){
            // -1 means nothing is selected.
            if(slot!=-1){
               // Compared by reference: the key's name must be the same String instance as lockName.
               // Returns true while locked, even in the call that unlocks, and false once
               // unlocked.
               if(worm.inventory[slot].name==this.lockName)
                    {
                      ActionObject r=worm.removeItem(slot);  
                      r.visible=false;
                      r.active=false;
                      activate();
                      worm.say("Open!",4);
                    }
                    else
                    {
                        worm.say("The door is locked!",3);
                    }
               }
                else
                    {
                        worm.say("The door is locked!",3);
                    }
	       return true;
	    }else{
				return false;
		}
   }

    public final void attachWorm(Player2 worm) {
        // Movement is unlocked here and locked again in releaseWorm.
        worm.movementLocked=false;
        if (!onWorm){
        GameObjects.setSelected(this,worm.playerNumber);
          // The non-short-circuit & also evaluates lockName.equals, so lockName must not be null
          // even when unlocked.
          if(timer==0&lockName.equals("")){
            activate();
            }
        }
        
        // While locked the room is offered as the worm's interactor, so use can be reached.
        if(timer==0){
            worm.setInteractor(this);
        }
          for(int i=0;i<children.length;i++){
               ActionObject child;
		       // Children that are inactive and not fully inside the room are hidden.
		       if((child=children[i])!=null&&(!child.active&!containsObject(child))){
                     child.visible=false;
                    }
          }
          touching = true;
          this.onWorm=true;
    }

    public final void releaseWorm() {
           // currentWorm must already be set by a collision check, or this dereferences null.
           this.currentWorm.movementLocked=true;
           super.releaseWorm();
    }
    public void paint(Graphics g) {
       // The room draws only when visible, the worm is on it, and it is unlocked.
       if (super.visible&this.onWorm&timer ==1){
           g.drawImage(backgroundImage, super.posX, super.posY, Graphics.TOP|Graphics.LEFT);
          paintChildren(g);
       }
    }
    public void paintChildren(Graphics g) {
       for(int i=0;i<children.length;i++){
               ActionObject child;
		       if(((child=children[i])!=null)&&child.active){
					// Collision for the children is checked here during paint, against the room's
					// current worm.
					child.checkWormCollision(this.currentWorm);
                    child.paintFill(g);
            }

       }
       if(indicator!=null){
           indicator.setAnimation(indicatorIndex);
       }
    }

        
        public static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
        
    }
}
