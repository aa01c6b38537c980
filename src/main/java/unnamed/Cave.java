/*
 * Paints one room as a horizontal row of copies of its image, trimmed to whole tiles, drawing only
 * copies inside the camera view. Then comes each active child, which also gets a collision check
 * against the worm, then black side borders and an optional overlay past the right edge. The worm
 * is attached when its foot point enters the room's bounds, which are widened to the right and
 * below.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Cave extends Room {

    public int tileCount = 0;
    public int tileWidth = 0;
    public Image overlayImage;

    /**
     * The width is rounded down to whole tiles; for example, levelWidth 250 with a 60-pixel image
     * gives 4 tiles and a width of 240. A level narrower than one tile gets no tiles and a width
     * of 0.
     */
    public Cave(String imageName, int x, int y, int levelWidth, boolean hasCollision, int[] blockingItems) {
        super(imageName, x, y, hasCollision, blockingItems, "");
        super.width = levelWidth;
        this.activate();
        tileWidth = backgroundImage.getWidth();
        tileCount = levelWidth / tileWidth;
        super.width = tileWidth * tileCount;
    }

    /**
     * On failure a message is printed and overlayImage stays null, so paint() skips it.
     */
    public final void loadImage(String imageName) {
        try {
            this.overlayImage = Image.createImage(imageName);
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("cant load ").append(imageName).toString());
        }
    }

    public final void paintChildren(Graphics graphics) {
        for (int i = 0; i < children.length; i++) {
            ActionObject entity;
            if ((entity = children[i]).active) {
                entity.checkWormCollision(currentWorm);
                entity.paintFill(graphics);
            }
        }
    }

    /**
     * Non-short-circuit & means all three conditions are evaluated, but the room draws only when
     * it is visible, drawable and in state 1.
     */
    public final void paint(Graphics graphics) {
        if (super.visible & super.onWorm & super.timer == 1) {
            for (int alpha = 0; alpha < this.tileCount; alpha++) {
                if (Camera2.current.isInView(super.posX + (alpha * this.tileWidth), this.tileWidth)) {
                    graphics.drawImage(backgroundImage, super.posX + (alpha * this.tileWidth), super.posY, Graphics.TOP | Graphics.LEFT);
                }
            }

            this.paintChildren(graphics);
            graphics.setColor(0);
            graphics.drawLine(super.posX + super.width - 1, super.posY, super.posX + super.width - 1, super.posY + super.height - 1);
            graphics.drawLine(super.posX, super.posY, super.posX, super.posY + super.height - 1);
            if (this.overlayImage != null) {
                // Anchored by its bottom-right corner, at the room's right edge, 2 pixels below
                // its top.
                graphics.drawImage(this.overlayImage, super.posX + super.width, super.posY + 2, Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
    }

    /**
     * The test point is 10 pixels below the ring centre, 3 below the feet with the default
     * offsetY. It must lie strictly inside a box extended 15 pixels below the room and worm frame
     * width + 10 to its right.
     */
    public final void checkWormCollision(Player2 worm) {
        super.bottomEdge = super.posY + super.height + 15;
        super.rightEdge = super.posX + super.width + worm.frameWidth + 10;
        super.wormX = (int) worm.posX;
        super.wormY = (int) worm.posY - worm.offsetY + 10;
        if (super.wormX > super.posX && super.wormY > super.posY && super.wormX < super.rightEdge && super.wormY < super.bottomEdge) {
            super.attachWorm(worm);
            super.currentWorm = worm;
            super.touching = true;
        }
    }
}
