/*
 * Models a machine sprite that plays frame sequences and judges a run of bulb items poured into
 * it. setAnimation loads a sequence, stores its length in frameCount and sets timer to -1. paint
 * then steps one frame each time frameTimer runs out, until one frame is left. use reacts to the
 * worm's selected item: a filled BulbItem adds 2 to charge and moves state through a transition
 * table, an empty one takes 2 back and receives the state, and Matches power the bulb sprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BulbMachine extends AnimatedSprite implements FrameStateListener {
    /**
     * Raised by 2 for each filled item poured in and lowered by 2 for each empty item filled back;
     * setAnimation(1) resets it to 0.
     */
    public int charge = 0;
    public boolean opened = false;
    public AnimatedSprite bulb;
    public int frameCount = 0;
    /**
     * Stays -1 until the first filled item, then holds that item's frame or a code from the
     * transition table, with 4 whenever an item breaks the sequence.
     */
    public int state = -1;

    /**
     * The light sprite is hidden and frozen until powerBulb runs; a failed image load is only
     * printed.
     */
    public BulbMachine(String inName, int x, int y, int parentWidth, int parentHeight, float frameDelay, AnimatedSprite light) {
        super(inName, x, y, parentWidth, parentHeight, frameDelay, true);
        animated = false;
        setAnimation(0);
        active = true;
        bulb = light;
        light.visible = false;
        light.animated = false;
        try {
            image = Image.createImage("/worms/machine.png");
        } catch (Exception inErr) {
            System.out.println("cant load image /worms/machine.png");
        }

    }

    public final void setAnimation(int animation) {
        switch (animation) {
            case 0:
                final int[] frame = {0};
                sprite.setFrameSequence(frame);
                break;

            case 1:
                if (!opened) {
                    // With no charge, frames 3 to 7 are swapped, giving
                    // {0,1,2,8,11,11,11,11,8,2,1,0}; either way charge is reset to 0, and nothing
                    // plays while the machine is open.
                    int[] newFrames = {0, 1, 2, 3, 4, 5, 6, 7, 8, 2, 1, 0};
                    if (charge == 0) {
                        newFrames[3] = 8;
                        newFrames[4] = 11;
                        newFrames[5] = 11;
                        newFrames[6] = 11;
                        newFrames[7] = 11;
                    }
                    sprite.setFrameSequence(newFrames);
                    frameCount = newFrames.length;
                    timer = -1;
                    charge = 0;
                }
                break;

            case 2:
                // Opening sequence; sets opened so bulb items are accepted.
                int[] animation2 = {0, 9, 10};
                sprite.setFrameSequence(animation2);
                frameCount = animation2.length;
                timer = -1;
                opened = true;
                break;
            // Plays the opening frames backwards and clears opened, so use turns bulb items away
            // again.
            case 5:
                int[] animation5 = {10, 9, 0};
                sprite.setFrameSequence(animation5);
                frameCount = animation5.length;
                timer = -1;
                opened = false;
                break;
        }
    }

    public final void checkWormCollision(Player2 worm) {
        bottomEdge = this.posY + this.height + 10;
        // The right edge is widened by the worm's frame width, as in ActionObject.
        rightEdge = this.posX + this.width + worm.frameWidth;
        // The worm's reach point must lie more than 15 px right of posX and before the widened
        // right edge, and its y, give or take 2, must fall between posY and 10 px below the
        // bottom.
        wormX = (int) worm.posX + worm.reach;
        wormY = (int) worm.posY + 2;
        if ((wormX > this.posX + 15) && (wormY > this.posY)) {
            if ((wormX < rightEdge) && (worm.posY - 2 < bottomEdge)) {
                attachWorm(worm);
                this.currentWorm = worm;
                this.touching = true;

            }
        }
    }

    /**
     * Returns true when the selected item is a BulbItem, whatever the outcome, or Matches; false
     * with no item or any other item.
     */
    public final boolean use(Player2 worm) {
        ActionObject item;
        if ((item = worm.getSelectedItem()) != null) {
            if (item instanceof BulbItem) {
                if (opened) {
                    if (((BulbItem) item).filled != 0) {
                        if (charge == 0) {
                            state = ((BulbItem) item).getFrame();//frame from item
                        } else {
                            // Transition table on the item's frame: state 5 then frame 1 gives 6,
                            // 6 then 2 gives 7, 7 then 0 gives 9, 1 then 5 gives 6, 2 then 6 gives
                            // 7, 0 then 7 gives 9; state 0 with frame 0 or state 6 with frame 6
                            // keeps the state, and anything else gives 4.
                            switch (((BulbItem) item).getFrame()) {
                                case 0:
                                    if (state == 7) {
                                        state = 9;
                                    }
                                    else if(state == 0){
                                        
                                    }
                                    else{ 
                                        state = 4;
                                    }
                                    break;
                                case 1:
                                    if (state == 5) {
                                        state = 6;
                                    } else {
                                        state = 4;
                                    }
                                    break;
                                case 2:
                                    if (state == 6) {
                                        state = 7;
                                    } else {
                                        state = 4;
                                    }
                                    break;
                                case 5:
                                    if (state == 1) {
                                        state = 6;
                                    } else {
                                        state = 4;
                                    }
                                    break;
                                case 6:
                                    if (state == 2) {
                                        state = 7;
                                    } else 
                                      if (state == 6) {
                                        
                                    }
                                    else{       
                                        state = 4;
                                    }
                                    
                                    break;
                                case 7:
                                    if (state == 0) {
                                        state = 9;
                                    } else {
                                        state = 4;
                                    }
                                    break;
                            }
                        }
                        charge += 2;
                        // From the third filled item on, charge exceeds 4 and the state survives
                        // only if it equals the item's frame. Example: frames 5, 1, 2 give states
                        // 5, 6, 7, then 7 differs from 2, so 4.
                        if (charge > 4 & state != ((BulbItem) item).getFrame()) {

                            state = 4;
                        }
                        ((BulbItem) item).setState(3);
                        worm.say("It's in!", 4);
                        System.out.println(charge + " " + state);
                    } else {
                        // An empty item draws from the machine: with charge left it takes 2 back
                        // and is given the current state.
                        if (charge == 0) {
                            worm.say("Sorry, the copper is empty!", 3);
                        } else {
                            charge -= 2;
                            // Once the bulb is powered, a state of 9 is handed out as 8.
                            if (bulb.animated & state == 9) {
                                state = 8;
                            }
                            ((BulbItem) item).setState(state);
                            worm.say("I put it in the bulb.", 1);
                        }
                    }
                } else {
                    worm.say("Sorry, the copper is closed!", 3);
                }
                return true;
            }
            // Matches are consumed: removed from their inventory slot and marked invisible and
            // inactive.
            if (item.name == "Matches") {
                powerBulb();
                int index = worm.selectedSlot;
                ActionObject used = worm.inventory[index];
                worm.removeItem(index);
                used.visible = false;
                used.active = false;
                worm.say("And now it's hot.");
                return true;
            }
        }
        return false;

    }

    public final void powerBulb() {
        bulb.visible = true;
        bulb.animated = true;
    }

    public final void paint(Graphics g) {
        super.paint(g);
        switch (timer) {
            case -1:
                // frameTimer drops 0.1 per paint and is reloaded from frameDelay after each step.
                // The first frame is already showing, so a 3-frame sequence takes two steps:
                // frameCount goes 3, 2, 1, and timer returns to 0 on the last frame.
                super.frameTimer -= 0.1F;
                if (super.frameTimer <= 0) {
                    sprite.nextFrame();
                    super.frameTimer = frameDelay;
                    frameCount--;
                }
                if (frameCount <= 1) {
                    timer = 0;
                }
                break;
        }
    }
}
