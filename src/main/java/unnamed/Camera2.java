/*
 * Builds a 600 by 400 textured background and a half-resolution collision grid from two bundled
 * images, then answers collision and visibility queries against them. The constructor registers
 * the instance in two static slots. load must run before draw or collisionAt, because they read
 * buffer and collisionMask, and unload drops both. During load the background is filled with one
 * colour and passed through drawOverlay, then the key-coloured pixels of each tile are replaced by
 * texture pixels.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game Background
 */
public class Camera2 {

  public int width = 600;
  public int height = 400;

  public Image buffer;
  /**
   * One byte per 2 by 2 pixel cell, 1 for blocked and 0 for free, with rows width / 2 long; at the
   * default size that is 300 by 200 = 60000 entries.
   */
  public byte[] collisionMask;

  public float xView, yView;

  public static Camera2 current;

  public Camera2() {
    new Random(System.currentTimeMillis());
    GameObjects.camera = this;
    Camera2.current = this;
  }

  public final void load() {
    Image collMask = null, image = null;

    System.gc();
    try {
      collMask = Image.createImage("/obrys4.png");
      image = Image.createImage("/lesjehlici.png");
    } catch (Exception ex) {
    	 ex.printStackTrace();
    }

    int h = image.getHeight();
    int w = image.getWidth();
    int textureIndex = 0, j;
    int imageRGB[] = new int[w * h];
    image.getRGB(imageRGB, 0, w, 0, 0, w, h);

    collisionMask = new byte[width / 2 * height / 2];
    int maskRGB[] = new int[width / 2 * height / 2];
    collMask.getRGB(maskRGB, 0, width / 2, 0, 0, width / 2, height / 2);
    System.gc();

    // white pixels of the outline are free space
    for (int i = 0; i < width / 2 * height / 2; i++) {
      collisionMask[i] = maskRGB[i] != 0xffffffff ? (byte) 1 : (byte) 0;
    }

    // The mask image is no longer needed, so the variable is reused for a w by h scratch image
    // that receives one tile of buffer at a time.
    collMask = Image.createImage(w, h);    // drawing buffer
    Graphics g = collMask.getGraphics();
    buffer = Image.createImage(width, height);
    Graphics bg = buffer.getGraphics();
    bg.setColor(0x0000ff00);    // barva projektu
    bg.fillRect(0, 0, width, height);    // Vyplnim prostor
    drawOverlay(bg);
    int color = 0xff00ff00, pixel;
    int[] tileRGB = new int[w * h];

    // tile by tile, pixels of the background colour are replaced by the texture
    for (int y = 0; y < height / h; y++) {
      // Only whole tiles are processed, because width / w and height / h drop any remainder.
      for (int x = 0; x < width / w; x++) {
        // Drawing buffer at (-x*w, -y*h) puts tile (x, y) at the scratch image's origin, so the
        // getRGB call below reads just that tile.
        g.drawImage(buffer, -x * w, -y * h, Graphics.LEFT | Graphics.TOP);
        collMask.getRGB(tileRGB, 0, w, 0, 0, w, h);
        textureIndex = 0;
        pixel = 0;
        // The top-left pixel of the first tile fixes the key colour that is replaced in every
        // tile.
        if(x==0 & y==0) color = tileRGB[0];
        for (int yy = y * h; yy < (y + 1) * h; yy++) {
          for (int xx = x * w; xx < (x + 1) * w; xx++) {
            // Each tile row reads the texture with an offset of y*(w/2), so rows don't line up;
            // with w = h = 20 and y = 1, index 0 reads texel 10, and any index past 399 falls back
            // to textureIndex.
            j=textureIndex+y*(w/2);
            if (j>=w*h) j=textureIndex;

            // A pixel is replaced when it matches the key colour or the second fixed value.
            if (tileRGB[pixel] == color || tileRGB[pixel] == 0x0cff00) {
              tileRGB[pixel] = imageRGB[j];
            }
            pixel++;
            textureIndex++;
            if (textureIndex == w * h) textureIndex = 0;
          }
        }
        bg.drawRGB(tileRGB, 0, w, x * w, y * h, w, h, false);
      }
    }
  }

  public void drawOverlay(Graphics g) {
  }

  public final void unload() {
    buffer = null;
    collisionMask = null;
    System.gc();
  }

  public final int collisionAt(int x1, int y1) {
    // Anything outside 0..width-1 by 0..height-1 counts as blocked (1).
    if (x1 < 0) return 1;
    else if (x1 >= width) return 1;
    if (y1 < 0) return 1;
    else if (y1 >= height) return 1;
    // Coordinates are halved to reach the cell, so x1 = 10, y1 = 7 gives (7/2)*300 + 10/2 = 905 at
    // the default width; a free cell still defers to GameObjects.queryBlockers.
    int test = collisionMask[y1 / 2 * width / 2 + x1 / 2];
	if(test==0)
	 test = GameObjects.queryBlockers(x1,y1);
	return test;
  }

  /**
   * True when the left edge x or the right edge x + objectWidth lies in [xView, xView + width).
   */
  public final boolean isInView(int x, int objectWidth){
     if(x>=xView && x<xView+ width) return true;
     if((x+objectWidth)>=xView && (x+objectWidth)<xView+ width) return true;
     return false;
  }

  public final void draw(Graphics g) {
    g.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
  }
}
