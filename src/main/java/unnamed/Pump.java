package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Pumpa.
 */
public final class Pump extends ActionObject {

  public Sprite sprite;
  public int animTicks = 0;

  public String noItemText;
  public String useText;

  /**
   * Item required for executing the Pump action.
   */
  public String requiredItem;

  /**
   * Creates a new instance of the Pump.
   *
   * @param animPath Animation sprite
   *
   * @param posX Upper-left corner X position of pump bounds
   * @param posY Upper-left corner Y position of pump bounds
   * @param width width of pump bounds and of a sprite frame
   * @param height height of pump bounds and of a sprite frame
   *
   * @param requiredItem name of item, with which the pump cooperates
   * @param successText use message of the object
   * @param failureText message when the player holds no item
   * @param initialState message when the required item is used
   *
   * @param active passed to the object constructor
   * @param visible enabled state of the pump
   */
public Pump(String animPath, int posX, int posY, int width, int height, String requiredItem, String successText, String failureText, String initialState, boolean active, boolean visible) {
  super(posX, posY, width, height, active);

  this.setEnabled(visible);

  this.useMessage = successText;
  this.noItemText = failureText;
  this.useText = initialState;
  this.requiredItem = requiredItem;

  try {
    // Each sprite frame has the size of the pump bounds.
    sprite = new Sprite(Image.createImage(animPath), width, height);
    image = Image.createImage("/worms/machine.png");
  } catch(Exception exception) { System.out.println("pumpa image load problem"); }

  // Frames 0 to 2 play forward and then back before the loop repeats.
  int[] frames = { 0, 1, 2, 1 };

  sprite.setFrameSequence(frames);
 }

 /**
  * @inheritDoc
  */
 public final boolean use(Player2 player) {

   // Every use starts 50 ticks of animation, whether or not the item fits.
   animTicks = 50;

   ActionObject item = null;

   int idx = player.selectedSlot;
   if (idx != -1) item = player.inventory[idx];

   if(item != null) {
    // A held item with the required name must be a BulbItem, or the cast below throws
    // ClassCastException.
    if (item.name == requiredItem) {
      player.say(useText, 0);
      ((BulbItem)item).setState(0);
     }
     else {
      player.say("It doesn´t work", 4);
    }
   }
   else {
    player.say(noItemText, 0);
   }

   return true;
 }

	public final void paint(Graphics g) {
    // An invisible pump does not count down its animation.
    if (!visible) return;
   if (animTicks != 0) {
     animTicks--;
     // The sprite moves one frame every two paints, giving 25 steps over 50 ticks, then returns to
     // frame 0.
     if (animTicks % 2 == 0) {
       sprite.nextFrame();
     }
     if (animTicks == 0) {
       sprite.setFrame(0);
     }
   }

   sprite.setPosition(posX, posY);
   sprite.paint(g);
	}
}
