/*
 * Represents a pickable inventory item with a world picture, an optional header strip and a detail
 * panel. The constructors chain from the path-plus-detail form to the path form to the Image form.
 * The Image form sets position, texts and the active flag and builds a text-only detail; the
 * detail form then loads detailImage and builds the detail again with it. The static create
 * methods cut the source image into header and picture afterwards. pickUp moves the item into a
 * player's inventory and hides it, and the paint methods and drawAt choose which part to draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameItem extends ActionObject {

   public Image picture;
   public Image detailImage;
   public Image header, display;

   public String hint = "It doesn't work";

   /**
    * The loaded image is split in two. Its upper two thirds become header, and the left half
    * plus one pixel of the lower third becomes picture. A 40 by 30 image gives a 40 by 20 header
    * and a 21 by 10 picture cut from y = 20.
    */
   public static GameItem create(String sourceFile, int x, int y, String name, String description, String action, String failText, boolean active) {
     GameItem item = new GameItem(sourceFile, x, y, name, description, action, failText, active);

     Image img = item.picture;

     int width = img.getWidth();
     int height = img.getHeight();

     item.header = Image.createImage(img, 0, 0, width, height - height / 3, 0);
     item.picture = Image.createImage(img, 0, height - height / 3, width / 2 + 1, height / 3, 0);
     item.width = item.picture.getWidth();
     item.height = item.picture.getHeight();

     return item;
   }

   /**
    * Takes an already loaded image and involves no detail image, so display stays text only.
    */
   public static GameItem create(Image img, int x, int y, String name, String description, String action, String failText, boolean active) {
     GameItem item = new GameItem(img, x, y, name, description, action, active, failText);

     int width = img.getWidth();
     int height = img.getHeight();

     item.header = Image.createImage(img, 0, 0, width, height - height / 3, 0);
     item.picture = Image.createImage(img, 0, height - height / 3, width / 2 + 1, height / 3, 0);
     item.width = item.picture.getWidth();
     item.height = item.picture.getHeight();

     return item;
   }

   public GameItem(String image, String detailImage, int x, int y, String name, String description, String action, String failText, boolean active) {
     this(image, x, y, name, description, action, failText, active);

     try {
       this.detailImage = Image.createImage(detailImage);
     } catch (Exception exception) { System.out.println("detail image loadnt"); }

     // This is the second buildDetail call of the chain; detailImage is now set, so text and
     // picture are combined.
     buildDetail();
   }

   public GameItem(String image, int x, int y, String name, String description, String action, String failText, boolean active) {
     // The image is passed as null, so the shared constructor skips the size; width and height are
     // taken below once picture has loaded.
     this(null, x, y, name, description, action, active, failText);

     try {
       this.picture = Image.createImage(image);
       this.image = Image.createImage("/object/Inbox.png");
     } catch (Exception exception) {}

     this.width = this.picture.getWidth();
     this.height = this.picture.getHeight();
   }

   public GameItem(Image image, int x, int y, String name, String description, String action, boolean active, String failText) {
     try {
      this.image = Image.createImage("/object/Inbox.png");
     }
     catch (Exception exception) {}

     this.setEnabled(true);
     this.picture = image;
     this.posX = x;
     this.prevX = x;
     this.prevY = y;
     this.posY = y;

     if(image != null) {
       this.width = image.getWidth();
       this.height = image.getHeight();
     }

     this.name = name;
     this.description = description;
     this.hint = failText;
     this.useMessage = action;
     this.active = active;

     buildDetail();
    }

    public final void buildDetail() {

      Image textImage = Player2.renderTextAt("Detail - " + description, MainCanvas.screenWidth - 20, Camera.panelColor, Graphics.LEFT);

      if (detailImage == null) {
        display = textImage;
        return;
      }

      // The old display is released before the larger composite is allocated.
      display = null;
      System.gc();

      // Text sits on top, then a 3 pixel gap, then the detail image; with text 30 high and a
      // detail 40 high, the image is 75 high and the detail occupies rows 33 to 72.
      Image image = Image.createImage(textImage.getWidth(), textImage.getHeight() + 5 + detailImage.getHeight());
      Graphics g = image.getGraphics();

      g.setColor(Camera.panelColor);
      g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

      g.drawImage(textImage, 0, 0, Graphics.LEFT | Graphics.TOP);
      g.drawImage(detailImage, 0, textImage.getHeight() + 3, Graphics.LEFT | Graphics.TOP);

      this.display = image;
      // Clearing detailImage makes any later buildDetail call produce the text-only panel.
      this.detailImage = null;
    }

   /**
    * After this, paint and paintFill draw the header part instead of the cut-out picture.
    */
   public final void useHeader() {
      picture = header;
   }

   /**
    * Shows hint whenever it is set and always reports the use as handled.
    */
   public final boolean use(Player2 player) {
      if (hint != null) {
         player.say(hint, 1);
      }
      return true;
   }

  public final boolean pickUp(Player2 player) {
    // An item already in the player's inventory is refused with false.
    if (player.indexOfItem(this) != -1) {
      return false;
    }

    int slot = player.addItem(this);
    // The item is hidden and deactivated only when addItem returned a slot; a -1 slot leaves it in
    // the world, and true is returned either way.
    if(slot != -1) {
      this.visible = false;
      this.active = false;
    }

    return true;
   }

   /**
    * Unlike paint, this draws whenever the item is active and ignores visible.
    */
   public void paintFill(Graphics g) {
      if (active) {
         g.drawImage(picture, posX, posY, Graphics.LEFT | Graphics.TOP);
      }
   }

   /**
    * header takes precedence when present.
    */
   public void drawAt(Graphics g, int x, int y, int align) {
     if(header != null) {
        g.drawImage(header, x, y, align);
     }
     else {
        g.drawImage(picture, x, y, align);
     }
   }

   public void paint(Graphics g) {
      if (visible & active) {
         g.drawImage(picture, posX, posY, Graphics.LEFT | Graphics.TOP);
      }
   }

}
