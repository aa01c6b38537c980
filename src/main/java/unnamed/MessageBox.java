/*
 * Runs a two-floor lift as a state machine kept in timer. use starts a ride, with timer 1 from the
 * lower cabin or 6 from the upper one, and disables the rider's input. While a ride runs, each
 * call to attachWorm, reached through checkWormCollision, advances one tick: doors open and close
 * through bottomFrame and topFrame, and the rider moves 2 pixels per tick. The upward ride ends in
 * timer -1, idle at the top, and the downward ride ends in timer 0, idle at the bottom; both
 * re-enable the rider's input. paint draws the cabins from frames cut in the constructor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Lift with a lower and an upper cabin.
 */
public final class MessageBox extends ActionObject implements FrameStateListener {

  /**
   * X offset of the lower cabin
   */
  public int startX = 0;
  /**
   * X offset of the upper cabin
   */
  public int endX = 0;
  /**
   * Stored by every paint call so that setAnimation can draw outside paint.
   */
  public Graphics g;

  /**
   * Set when use() starts a ride. attachWorm moves only this player.
   */
  public Player2 myWorm; //kdo jede

  public Image sheet;  //listy animace sheet
  public Image[] frames;
  /**
   * Number of 23 by 23 frames cut from the sheet, left to right.
   */
  public int frameCount = 5;  //jak moc framu
  public int bottomFrame = 0;
  public int topFrame = 0;

  /**
   * Ticks each door frame stays on screen; a door counter divided by this gives the frame index,
   * so counter 7 shows frame 3.
   */
  public int framesPerStep = 2;
  public int frameWidth = 23;
  public int frameHeight = 23;

  public boolean showTop = true;
  public boolean showBottom;

  /**
   * Computed once from the initial values, 2 * 5 = 10; the door counters run from 0 to steps - 1,
   * which keeps counter / framesPerStep inside frames.
   */
  public int steps = framesPerStep * frameCount;
  public boolean moving = false;

  public float speed = 0;

  /**
   * Which floors accept riders: 0 checks where the cabin is, 1 allows only the top, 2 only the
   * bottom, and 3 either.
   */
  public int mode = 0;

  public String message = "Sorry, the cabin of the lift isn't at this floor.";

  public MessageBox(int posX, int posY, int width, int height, int upperPosition, int lowerPosition, boolean active) {
    super(posX, posY, width, height, active);

    startX = upperPosition;
    endX = lowerPosition;

    this.setEnabled(true);

    // The division is done in integers before the float store, so a difference of 50 over a height
    // of 20 gives 2, not 2.5. A height of 0 throws ArithmeticException.
    this.speed = (lowerPosition - upperPosition) / height;

    frames = new Image[frameCount];

    try {
      sheet = Image.createImage("/object/lift34.png");
      for (int x = 0; x < frameCount; x++) {
        frames[x] = Image.createImage(sheet, x * frameWidth, 0, frameWidth, frameHeight, 0);

      }
      image = Image.createImage("/worms/machine.png");
    } catch (Exception e) {
    }

    // Timer 0 is the idle state with the cabin at the bottom.
    timer = 0;
  }

  /**
   * Check, whether we will be attached to a player
   */
  public final void checkWormCollision(Player2 player) {
    // The trigger box spans the lift's width and reaches 5 pixels below its bottom edge; all tests
    // are strict, so a player exactly on an edge doesn't attach.
    rightEdge = this.posX + width;
    bottomEdge = this.posY + height + 5;
    wormX = (int) player.posX;

    if (wormX > posX && player.posY > posY && wormX < rightEdge && player.posY < bottomEdge) {
      this.attachWorm(player);
      this.touching = true;
    }
  }

  public final void releaseWorm() {
    if (myWorm != null) {
      myWorm.clearInteractor();
    }
  }

  public final void attachWorm(Player2 player) {
    // The inherited attach runs for every touching player, but only the current rider drives the
    // states below.
    super.attachWorm(player);

    if (player != myWorm) return;

    switch (timer) {
      // myWorm vstupuje do vytahu
      case 1:
        bottomFrame++;
        // The bottom door has finished opening, so the rider is hidden inside and drawn by paint
        // while moving is set.
        if (bottomFrame >= steps) {
          bottomFrame = steps - 1;
          timer = 2;
          player.visible = false;
          moving = true;
        }
        break;

        // myWorm zavira dvere od vytahu
      case 2:
        bottomFrame--;
        if (bottomFrame < 0) {
          bottomFrame = 0;
          timer = 3;
          moving = false;
        }
        break;

        // myWorm jede nahoru
      case 3:
        // Each tick moves the rider up 2 pixels and sideways by speed; a rider starting 100 below
        // posY with frameHeight 23 arrives after 39 ticks and is snapped to the upper cabin's
        // centre.
        player.suspended = false;
        player.posY -= 2;
        player.posX += this.speed;
        if (player.posY <= posY + frameHeight) {
          timer = 4;
          player.posX = posX + endX + frameWidth / 2;
          moving = true;

        }
        break;

        // *ding*   myWorm je nahore a oteviraji se dvere
      case 4:
        topFrame++;
        if (topFrame >= steps) {
          topFrame = steps - 1;
          timer = 5;
          player.visible = true;
          // The rider reappears just below the upper cabin, at posY + frameHeight.
          player.posY = posY + frameHeight;
        }
        break;

        // myWorm zasunul dvere a muze hybat
      case 5:
        topFrame--;
        if (topFrame < 0) {
          topFrame = 0;
          ((InputHandler) myWorm).enabled = true;
          moving = false;
          // -1 marks the lift as idle at the top, which use() tests for.
          timer = -1;
        }
        break;

        // otevirani hornich dveri
      case 6:
        topFrame++;
        if (topFrame >= steps) {
          topFrame = steps - 1;
          timer = 7;
          player.visible = false;
          moving = true;
        }
        break;

        // zavirani hornich dveri
      case 7:
        topFrame--;
        if (topFrame < 0) {
          topFrame = 0;
          timer = 8;
          moving = false;
        }
        break;

        // myWorm jede dolu
      case 8:
        player.suspended = false;
        player.posY += 2;
        player.posX -= speed;
        // The descent stops 2 pixels short of the bottom edge, then the rider is snapped to the
        // lower cabin's centre and to posY + height.
        if (player.posY >= posY + height - 2) {
          timer = 9;
          player.posX = posX + startX + frameWidth / 2;
          player.posY = posY + height;
          moving = true;
        }
        break;

      case 9:
        bottomFrame++;
        if (bottomFrame >= steps) {
          bottomFrame = steps - 1;
          timer = 10;
          player.visible = true;
          moving = false;
        }
        break;

      case 10:

        bottomFrame--;
        if (bottomFrame < 0) {
          bottomFrame = 0;
          ((InputHandler) myWorm).enabled = true;
          // Back to idle at the bottom, where a bottom-side use can start the next ride in mode 0.
          timer = 0;
        }

        break;

    }

  }

  /**
   * Sets the state directly, so callers can put the lift in either idle state or in any step of a
   * ride.
   */
  public void setState(int newTimer) {
    timer = newTimer;
  }

  /**
   * Configures mode, the refusal message and which cabins paint draws; showBottom starts false, so
   * the lower cabin stays hidden until this is called with true.
   */
  public void show(int newMode, String message, boolean showBottom, boolean showTop) {
    mode = newMode;
    this.message = message;
    this.showBottom = showBottom;
    this.showTop = showTop;
  }

  public boolean use(Player2 player) {
    // first use selects the lift, the next use rides it
    if (player.getSelectedItem() == null) {

      if (GameObjects.getSelected(player.playerNumber) == this) {
        // side   0 if bottom, 1 if top
        int side;
        // A player more than half the lift's height below posY counts as the bottom side; with
        // height 60, a player 40 below posY is at the bottom.
        int relativeY = (int) player.posY - this.posY;
        if (relativeY > this.height / 2) {
          side = 0;
        } else side = 1;

        // Rides start only from the idle states 0 and -1; any other timer value means a ride is
        // running.
        if (timer == 0 || timer == -1) {
          switch (mode) {
            case 0:
              if (side == 0) {
                // In mode 0 the cabin must be on the player's floor: bottom entry needs 0 and top
                // entry needs -1.
                if (timer == 0) {
                  myWorm = player;
                  this.timer = 1;
                  player.posX = posX + startX + frameWidth / 2;
                  ((InputHandler) player).enabled = false;
                } else player.say(message, 1);
              } else {
                if (timer == -1) {
                  myWorm = player;
                  this.timer = 6;
                  player.posX = posX + endX + frameWidth / 2;
                  ((InputHandler) player).enabled = false;
                } else player.say(message, 1);
              }
              break;
            case 1:
              if (side == 1) {
                myWorm = player;
                this.timer = 6;
                player.posX = posX + endX + frameWidth / 2;
                ((InputHandler) player).enabled = false;
              } else player.say(message, 1);
              break;
            case 2:
              if (side == 0) {
                myWorm = player;
                this.timer = 1;
                player.posX = posX + startX + frameWidth / 2;
                ((InputHandler) player).enabled = false;
              } else player.say(message, 1);
              break;
            // Mode 3 starts a ride from either side, whichever idle state the lift is in.
            case 3:
              if (side == 0) {
                myWorm = player;
                this.timer = 1;
                player.posX = posX + startX + frameWidth / 2;
                ((InputHandler) player).enabled = false;
              } else {
                myWorm = player;
                this.timer = 6;
                player.posX = posX + endX + frameWidth / 2;
                ((InputHandler) player).enabled = false;
              }

              break;
          }
        } else {
          player.say("The lift is being used now.", 1);
        }
      } else {
        // The first use only selects the lift for this player; a second use with nothing held
        // starts the ride.
        GameObjects.setSelected(this, player.playerNumber);
      }
    } else {
      player.say("I don't get you?", 1);

    }
    return true;
  }


  /**
   * Draws only the lower cabin and only for frame 0, using the Graphics kept from the last paint.
   */
  public void setAnimation(int animFrame) {
    if (animFrame == 0) {
      g.drawImage(frames[bottomFrame / framesPerStep], posX + startX, posY + height - frameHeight, Graphics.TOP | Graphics.LEFT);
    }
  }

  public void paint(Graphics g) {
    this.g = g;
    // The rider is drawn before the cabins, so the door frames cover it while it is inside.
    if (moving) myWorm.paintSprite(g);
    if (showBottom)
      g.drawImage(frames[bottomFrame / framesPerStep], posX + startX, posY + height - frameHeight, Graphics.TOP | Graphics.LEFT);
    if (showTop)
      g.drawImage(frames[topFrame / framesPerStep], posX + endX, posY, Graphics.TOP | Graphics.LEFT);
  }
}
