/*
 * Moves a marker from one player's position to another's in even steps, then hands control to the
 * second player. swap records both ends, computes the step vector, locks swapping through
 * game.swapLocked, and makes the marker the active player and the input listener. update, called
 * once per tick, advances the marker until the step count is used up. It then calls
 * setActivePlayer on the target and releases the lock.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
   * Implementation of drop effect
   */
  public final class Effects extends Player2{
    public float startX, startY;    //start xy souradnice
    public float targetX, targetY; // target xy souradnice
    public boolean active=false ;  // technicka promenna.. true-pad probiha
    private int steps, stepX,stepY;
    public int stepCount=0;  //momentalni krok pri padu
    public MainCanvas game;
    public Player2 target;

    public Effects(MainCanvas newGame){
      game  =newGame;
      this.renderLabel(" ");
      try {
        iconImage= Image.createImage("/object/switch.png");
      } catch (Exception ex) { }
    }

    public final boolean hit(float x, float y){    return true;  }

    public void swap(Player2 current, Player2 newWorm){
      game.swapLocked = true;

      startX = current.posX;
      startY = current.posY;

      posX = startX;
      posY = startY;

      targetX = newWorm.posX;
      targetY = newWorm.posY;

      target = newWorm;

      active = true;

      stepX=(int)(targetX-startX);
      stepY=(int)(targetY-startY);

      // steps is one more than a tenth of the larger axis distance, and both deltas are divided by
      // it with integer truncation: dx = 45, dy = -12 gives steps 5, stepX 9 and stepY -2, so the
      // marker travels 45 and -10.
      if(Math.abs(stepX)>Math.abs(stepY)){
         steps = Math.abs(stepX) / 10;
         steps++;
         stepX /= steps;
         stepY /= steps;
      }
      else{
         steps = Math.abs(stepY) / 10;
         steps++;
         stepX /= steps;
         stepY /= steps;
      }
      stepCount=0;

      // Control stays with this marker until update hands it to target.
      game.activePlayer = this;
      InputCanvas.listener = this;
    }

    public final void onCollide(ActionObject obj) { }



    public void update(){
      if (active){
        stepCount++;
        // The marker moves steps times and arrives on the following tick.
        if(stepCount>steps){
          active=false;// arrival
          game.setActivePlayer(target); //(cilova postava)
          game.swapLocked = false;
        } else {
          posX += stepX;
          posY += stepY;
        }
      }
    }

  /* Stub methods */
  public void paint(Graphics g) {}
  public void drawPath(Graphics g) {}
  public  int pickUp(GameItem item) { return -1; }
  public GameItem itemAt(int i){return null; }
  public int getIndex(){return -1;}
  }
