/*
 * A lever that, on use, sends onValue or offValue through setAnimation to each target and flips
 * its own sprite between frames 0 and 1. mode picks the behaviour: 1 sends offValue and then
 * restores the rest frame after a short countdown in attachWorm, 2 switches on at use and off when
 * the worm leaves, and 3 toggles. Each activation also toggles the lever in next, which in turn
 * toggles its own next, so one pull ripples down a chain. Other levers can target this one to
 * change trigger and the three button flags through setAnimation codes, which locks or unlocks it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy extends ActionObject implements FrameStateListener {
    public Sprite sprite;
    /**
     * onValue and offValue are opaque codes that the targets interpret in their own setAnimation.
     */
    public int onValue;
    public int offValue;
    /**
     * 1 means on and 0 means off. The next lever in a chain reads this field to decide which way
     * to toggle.
     */
    public int state;
    public ActionObject targets[];
    public int mode=1;
    /**
     * true makes frame 0 the on or rest frame and frame 1 the off frame, and false swaps them.
     */
    public boolean upIsOn=true;
    public boolean buttonAHeld=false;
    public boolean buttonBHeld=false;
    public boolean buttonCHeld=false;
    //-3: always works, -2: works only while buttons A and C are on and B is off, otherwise locked
    public int trigger=-3;
    public Enemy next;
    public int pulseTimer=0;

    public Enemy(String path,int x, int y,int width, int height,boolean active,ActionObject targets[],int trigger,int initialState,int onValue,int offValue,int mode,boolean isUp) {
        this(path,x,y,width,height,active,targets,null,trigger,initialState,onValue,offValue,mode,isUp);
    }

    public Enemy(String path,int x, int y, int width, int height,boolean active,ActionObject targets[],Enemy next,int trigger,int initialState,int onValue,int offValue,int mode,boolean isUp) {
        super(x,y,width,height,active);
        try{
           sprite=new Sprite(Image.createImage(path),width,height);
           image  = Image.createImage("/worms/machine.png");
        } catch (Exception _ex)
        {
            System.out.println("Cant load image "+path);
        }
        this.onValue=onValue;
        this.offValue=offValue;
        this.targets=targets;
        this.state=initialState;
        sprite.setPosition(x,y);
        this.mode=mode;
        this.trigger=trigger;
        this.next=next;
        // The starting frame comes from isUp alone and does not depend on initialState.
        if(isUp){
            sprite.setFrame(0);
        }else{
          sprite.setFrame(1);
        }

    }
    private void activateOn(){
      for(int i=0;i<targets.length;i++){
          // Each target must implement FrameStateListener, or the cast throws ClassCastException.
          FrameStateListener l=(FrameStateListener)targets[i];
          l.setAnimation(this.onValue);
      }
      if(upIsOn){
      sprite.setFrame(0);
      }else{
          sprite.setFrame(1);
      }
      state=1;
      // next is toggled and not set to match this lever: if it is on it goes off, and if it is off
      // it goes on.
      if(this.next!=null){
      if(next.state==1){
            next.activateOff();
        }else{
            next.activateOn();
        }
      }
    }
    private void activateOff(){
      for(int i=0;i<targets.length;i++){
          FrameStateListener l=(FrameStateListener)targets[i];
          l.setAnimation(offValue);
      }
      if(upIsOn){
      sprite.setFrame(1);
      }else{
          sprite.setFrame(0);
      }
      state=0;
      
        if(this.next!=null){   
        if(next.state==1){
            next.activateOff();
        }else{
            next.activateOn();
        }
        }
    }
    /**
     * Pulse mode: targets get offValue while state becomes 1. pulseTimer then counts down in
     * attachWorm and restores the rest frame.
     */
    private void activateAlternate(){
      FrameStateListener l;
      for(int i=0;i<targets.length;i++){

          l=(FrameStateListener)targets[i];
          // Pulse mode sends offValue, not onValue, even though state becomes 1.
          l.setAnimation(offValue);

      }
      if(upIsOn){
      sprite.setFrame(1);
      }else{
          sprite.setFrame(0);
      }
      state=1;
      // 10 is counted down by attachWorm in mode 1, where the rest frame returns at 1.
      pulseTimer=10;
      
      if(this.next!=null){ 
        if(next.state==1){
            next.activateOff();
        }else{
            next.activateOn();
        }
      }
    }
    /**
     * Returns false for any mode other than 1, 2 or 3, and use passes that result on.
     */
    private boolean dispatchMode(){
       switch (mode) {
            case 1: activateAlternate();return true;
            case 2: activateOn();pulseTimer=25;return true;
            case 3:
                    if(state==1){
                        activateOff();
                    }else{
                        activateOn();
                    }
                return true;
        }
        return false;
    }

    public final boolean use(Player2 worm)
    {
        if(this.trigger==-3){
            // -3 means unlocked. Any trigger value other than -3 or -2, such as -1, refuses with
            // the message below.
            return dispatchMode();
        }else if(trigger==-2){
            // The non-short-circuit & evaluates all three flags. The lever works only with A and C
            // held and B released.
            if(buttonAHeld&!buttonBHeld&buttonCHeld){
                return dispatchMode();
            }else{
                worm.say("Sorry, the lever doesn't work.");
                return true;
            }
        }
        else{
            worm.say("Sorry, the lever doesn't work.");
            return true;
        }
   }





    public final void attachWorm(Player2 worm) {
       super.attachWorm(worm);
       switch (mode) {
            case 1:
              // attachWorm runs on every overlapping collision check, so pulseTimer falls by one
              // per check. The rest frame returns when it reaches 1.
              if(pulseTimer!=0){
                  pulseTimer--;
                  // Example: after activateAlternate sets 10, the ninth overlapping check brings
                  // it to 1 and restores the rest frame. The tenth brings it to 0 and the
                  // countdown stops.
                  if(pulseTimer==1){
                     if(upIsOn){
                          sprite.setFrame(0);
                    }else{
                          sprite.setFrame(1);
                    }
                  }
               }
               break;
       }

    }
    /**
     * Codes -3, -2 and -1 set trigger. 200, 201 and 202 mark buttons A, B and C held, and 203, 204
     * and 205 release them. Any other code is ignored, so a lever aimed at this one with onValue
     * 200 and offValue 203 acts as button A.
     */
    public final void setAnimation(int code) {
       switch(code){
            case -3:
                trigger=-3;
                break;
            case -2:
                trigger=-2;
                break;
            case -1:
                trigger=-1;
                break;
            case 200:
                 buttonAHeld=true;
                 break;
            case 201:
                 buttonBHeld=true;
                 break;
            case 202:
                 buttonCHeld=true;
                 break;
            case 203:
                 buttonAHeld=false;
                 break;
            case 204:
                 buttonBHeld=false;
                 break;
            case 205:
                 buttonCHeld=false;
                 break;
               
       }
        System.out.println(buttonAHeld+"-"+buttonBHeld+"-"+buttonCHeld);
   }

    public final void releaseWorm() {
       // In mode 1 the rest frame is restored at once if the worm leaves before the countdown
       // ends.
       if(mode==1){
       if(upIsOn){
                          sprite.setFrame(0);
                    }else{
                          sprite.setFrame(1);
                    }
       }
       // Mode 2 stays on only while the worm remains attached, and leaving switches it and its
       // chain back.
       if(mode==2&&state==1){

              activateOff();                    
            
       }
       super.releaseWorm();
    }

    public final void checkWormCollision(Player2 worm)
    {
        // Hit box: worm x strictly between posX-reach+3 and posX+width+reach-3, and worm y
        // strictly between posY and posY+height+3. Example: posX 50, width 16, reach 10 accepts x
        // from 44 to 68 exclusive.
        bottomEdge = super.posY + height + 3;
        rightEdge  = posX + (width + worm.reach)-3;
        wormX      = (posX - worm.reach)+3;
        wormY      = super.posY;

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

    public final void paintFill(Graphics g) {
         // paintFill repositions the sprite on every call. paint instead draws at whatever
         // position was set last.
         sprite.setPosition(posX,super.posY);
        sprite.paint(g);
    }
    public final void paint(Graphics g) {
         if (super.visible){
             sprite.paint(g);
         }
    }
}
