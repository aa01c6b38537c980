package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Zamek, ktery se otevre spravnym predmetem a spusti zaverecnou scenu.
 */
public final class Key extends ActionObject {
   /**
    * name of the item that opens the lock
    */
   public String code;

   public Key(int X, int Y, int W, int H, String code) {
      super(X, Y, W, H,true);
      this.code=code;
      try {
         image = Image.createImage("/object/key.gif");
      } catch (Exception e) { }
   }
   /**
    * @inheritDoc
    */
   public final boolean use(Player2 player) {
      // Only the currently selected item is checked. selectedSlot -1 means nothing is selected, and
      // that case gets the same refusal as a wrong item.
      int idx=player.selectedSlot;
      if (idx != -1) {
        ActionObject it=player.inventory[idx];
        if (it.name == code) {
          player.say("Jsme tam.");
          openGate();
        }
 else {
            player.say("It is closed.",3);
        }
      }
      else {
          player.say("It is closed.",3);
      }
      return true;
   }

   /**
    * Opening the lock ends the game with the outro.
    */
   private static void openGate() {
      MainCanvas.instance.startOuttro();
   }

   public void paint(Graphics g) {
   }

}
