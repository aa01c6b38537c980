/*
 * A 4-pixel-high strip that carries a worm along a fixed stair path. The first attach switches
 * phase to 1, turns the worm's input off and marks it onMachine, so checkCollisions stops testing
 * it. From then on, each paint calls checkWormCollision for that worm, and each attach moves it
 * one step. When the step table runs out, the worm is launched off and phase returns to 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Machine extends ActionObject{

    /**
     * These are vertical offsets, one per step, and x grows by 5 per step. Step 1 puts the worm at
     * posX+13, posY+10, and step 14 puts it at posX+78, posY+50.
     */
    public int[] stepHeights= {5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 50, 50, 50, 50, 50};
    public int phase= 0;
    public Image machineImage;
    public int stepIndex= 0;
    public Player2 activeWorm;

    public Machine(String filename, int x, int y, int width, boolean active) {
        super(x, y, width, 4, active);
                try{
                    image= Image.createImage("/worms/machine.png");
                    machineImage= Image.createImage(filename);
                }catch(Exception ex){
                    System.out.println("cant load /worms/machine.png");
                   }
                
    }

    
    public final void checkWormCollision(Player2 worm){
        super.checkWormCollision(worm);
        // In phase 1 the riding worm is attached even when the box test misses. If the box test
        // also hits, attachWorm runs twice and the worm moves two steps in one call.
        if(phase==1&activeWorm==worm) {
            worm.setInteractor(this);
            attachWorm(worm);
        }
        
    }


    public final void attachWorm(Player2 worm){
        super.attachWorm(worm);
        switch(phase)
        {
           
            case 0: 
                phase= 1;
                activeWorm= worm;
                ((InputHandler)worm).enabled= false;
                worm.onMachine= true;
                stepIndex= 0;
                break;
            case 1:{
                // Index 14 is the last step of 15. The call after the worm reaches it ends the
                // ride, turns input back on and sets a launch velocity of 2.5, -0.5.
                if(stepIndex>=stepHeights.length-1) {
                    phase= 0;
                    ((InputHandler)worm).enabled= true;
                    worm.onMachine= false;
                    worm.velocityX= 2.5f;
                    worm.velocityY= -0.5f;
                    break;
                }
                stepIndex++;
                worm.posX= posX+8+stepIndex*5;
                worm.posY= posY+stepHeights[stepIndex];
                break;
            }
               
        }
    }


    public final void paint(Graphics g){
        
        // Nothing is drawn in phase 0. While a worm rides, each paint both draws the machine and
        // advances the ride.
        if(phase==1) {
            g.drawImage(machineImage, posX, posY-2, Graphics.TOP|Graphics.LEFT);
            checkWormCollision(activeWorm);
        }

    }
}
