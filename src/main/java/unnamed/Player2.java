/*
 * Drives a player worm: walking, jumping and falling over a pixel collision map, item interaction,
 * an inventory, speech bubbles, the HUD and its sprite. Each tick, update() advances the popup and
 * speech timers, counts idle time toward a random phrase, runs the airborne physics through
 * sweepMove(), and then applies walking. Collision works through findCollision(), which reports
 * the first solid pixel on a ring around the body; sweepMove() steps toward a target with it and
 * bounces the velocity on a hit. Font, menu label, inventory sprite, background and hand sprite
 * are static and shared by all instances, while the speech tail sprite is loaded by the
 * two-argument constructor.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Player2 extends Location {

    /**
     * Radius, in pixels, of the collision ring that findCollision() probes; it also sets how far
     * left of the worm a removed item is dropped.
     */
    public int reach = 7;
    /**
     * Height of the collision ring's centre above the foot point (posX, posY).
     */
    public int offsetY = 7;
    public int frameWidth = 17;
    public int frameHeight = 17;
    public boolean visible = true;
    public boolean movingRight = false;
    public boolean movingLeft = false;
    public int walkSpeed = 3;
    /**
     * Row i covers horizontal distance reach - i from the centre and gives the inclusive range of
     * vertical distances to probe there, so the probed points form a ring. For example, at
     * distance 7 rows 0 to 2 are checked, and at distance 1 only row 6.
     */
    public int[][] collisionOffsets = new int[][] {
        {0, 2},
        {3, 4},
        {5, 5},
        {5, 5},
        {6, 6},
        {6, 6},
        {6, 6}
    };
    public Sprite currentSprite;
    public Sprite[] frames = new Sprite[8];
    /**
     * Index into frames; walking advances it by one per step and wraps from 8 back to 0.
     */
    public float frameIndex = 0.0F;
    /**
     * Set by setInteractor() and cleared at the end of every update(), so it stays true only when
     * the interactor is set again each tick.
     */
    public boolean interacting = false;
    public Image iconImage;
    private Image labelImage;
    private static Sprite bubbleSprite;
    public int playerNumber = 0;
    public boolean onMachine = false;
    public boolean movementLocked = false;
    /**
     * Occupied slots are always packed from index 0, because removeItem() shifts later items down;
     * freeSlot() therefore equals the item count.
     */
    public GameItem[] inventory = new GameItem[20];
    /**
     * -1 means no item is selected; otherwise it indexes an occupied inventory slot.
     */
    public int selectedSlot = -1;
    private String[] phrases = new String[] {
        "I am bored!!!!!",
        "Boorrrreeeee",
        "Move me",
        "You ignore me or what?",
        "What a fun..",
        "I know what you should do!!",
        "I doubt you will ever finish this game"
    };
    public Random random;
    private int phraseIndex;
    private int animTick = 0;
    public Image[] animFrames;
    public int animStart = 0;
    public int animLength = 0;
    public int animSpeed = 0;
    public static Image bgImage;
    public static Image menuImage;
    public static Sprite handSprite;
    public static Sprite inventorySprite;
    public static Font font;
    static {
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        menuImage = Image.createImage(font.stringWidth("Menu") + 1, font.getHeight() + 1);
        Graphics g = menuImage.getGraphics();
        g.setColor(0x7a937e);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        g.setFont(font);
        g.setColor(0);
        g.drawString("Menu", 1, 0, Graphics.TOP | Graphics.LEFT);
        Image image = Image.createImage((font.stringWidth("Inventory") + 1) * 10, font.getHeight() + 1);
        g = image.getGraphics();
        g.setFont(font);
        g.setColor(0x7a937e);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
        int a = 0;
        while (a < 10) {
            int r = 25 * a;
            g.setColor(r, 0, 0);
            g.drawString("Inventory", (font.stringWidth("Inventory") + 1) * a, 0, Graphics.TOP | Graphics.LEFT);
            a++;
        }
        inventorySprite = new Sprite(image, font.stringWidth("Inventory") + 1, font.getHeight() + 1);
        // Ping-pongs through the ten red shades, so stepping it with nextFrame() makes the label
        // pulse from black to red and back over 20 frames.
        int[] sequence = new int[] {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0
        };
        inventorySprite.setFrameSequence(sequence);
        // Any load failure is swallowed, which leaves bgImage or handSprite null for paintHud().
        try {
            bgImage = Image.createImage("/bg2.gif");
            handSprite = new Sprite(Image.createImage("/worms/ruka33.png"), 26, 20);
            // Frame 1 is the raised-hand pose (see onReleaseFire); onFire() lowers it with frame 0.
            handSprite.setFrame(1);
        } catch (Exception e) {}
    }
    public static int screenWidth;
    public static int screenHeight;
    public static int halfScreenWidth;
    /**
     * Scratch vector reused by every findCollision() call; after sweepMove() assigns its result,
     * hitNormal refers to this same array, so each call overwrites the last result.
     */
    public float[] hitOffset = new float[2];
    public float[] hitPoint = new float[2];
    public float[] hitNormal = new float[2];
    /**
     * Extra idle ticks beyond 100 before the next random phrase is spoken.
     */
    public int phraseDelay;
    public boolean facingRight = true;
    /**
     * Ticks left for the pulsing Inventory label; onFire() sets 80 and update() counts it down.
     */
    public int popupTimer = 0;
    public ActionObject interactor;
    public String speechText = "test";
    /**
     * Ticks left for the current speech bubble and talk animation; setSpeech() sets it from the
     * message length.
     */
    public int speechTimer = 0;
    public Image speechImage;
    public boolean enabled = true;
    public boolean speechFlip = true;

    public Player2() {
        this.random = new Random(System.currentTimeMillis());
        this.phraseIndex = this.random.nextInt(this.phrases.length);
        // The first phrase comes after 100 + 400..1199 idle ticks.
        this.phraseDelay = this.random.nextInt(800) + 400;
    }

    public Player2(String bodyPath, String talkPath) {
        this.random = new Random(System.currentTimeMillis());
        this.phraseIndex = this.random.nextInt(this.phrases.length);
        this.phraseDelay = this.random.nextInt(800) + 400;
        // Per-tick gravity added to velocityY while airborne.
        super.gravity = 0.4F;
        try {
            Image bodyStrip = Image.createImage(bodyPath);
            // Cuts eight 17x17 walking frames from a horizontal strip; the first frame also serves
            // as the HUD icon.
            for (int i = 0; i < 8; i++) {
                Image frame = Image.createImage(bodyStrip, i * this.frameWidth, 0, this.frameWidth, this.frameHeight, 0);
                this.frames[i] = new Sprite(frame, this.frameWidth, this.frameHeight);
                if (i == 0) {
                    this.iconImage = frame;
                }
            }
            this.currentSprite = this.frames[0];
            Image talkStrip = Image.createImage(talkPath);
            // The talk animation strip is split into 13-pixel square frames; any remainder of the
            // width narrower than 13 is ignored.
            int frameCount = talkStrip.getWidth() / 13;
            this.animFrames = new Image[frameCount];
            for (int j = 0; j < frameCount; j++) {
                this.animFrames[j] = Image.createImage(talkStrip, j * 13, 0, 13, 13, 0);
            }
            bubbleSprite = new Sprite(Image.createImage("/worms/bublina.png"), 8, 8);
        } catch (Exception ex) {}
        this.renderLabel("worm");
        screenWidth = MainCanvas.screenWidth;
        screenHeight = MainCanvas.screenHeight;
        halfScreenWidth = screenWidth / 2;
    }

    /**
     * Drops every image and array this worm holds. Nothing may walk, paint or use the inventory
     * afterwards, because those methods use the nulled fields directly.
     */
    public final void release() {
        this.currentSprite = null;
        this.frames = null;
        this.labelImage = null;
        this.iconImage = null;
        this.inventory = null;
        this.phrases = null;
        this.animFrames = null;
        this.speechImage = null;
        System.gc();
    }

    /**
     * Renders the name shown beside the icon in the HUD, padded by one pixel on each side.
     */
    public final void renderLabel(String s) {
        this.labelImage = Image.createImage(font.stringWidth(s) + 2, font.getHeight() + 2);
        Graphics g = this.labelImage.getGraphics();
        g.setColor(0x7a937e);
        g.fillRect(0, 0, font.stringWidth(s) + 2, font.getHeight() + 2);
        g.setColor(0);
        g.setFont(font);
        g.drawString(s, 1, 1, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Reports whether the worm stands on solid ground by testing the three pixels at x-1, x and
     * x+1 on row y.
     */
    public boolean collidesAt(float x, float y) {
        for (int i = 1; i < 4; i++) {
            if (super.level.collisionAt((int) x - 2 + i, (int) y) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the ring from the outermost horizontal distance inward; for each point it tests the
     * four quadrants in a fixed order and returns the offset from the ring centre of the first
     * solid pixel. For example, a solid pixel 7 right and 1 above the centre yields (7, -1). When
     * nothing is hit, the x component is set to super.noHit and the y component stays 0.
     */
    public final float[] findCollision(float x, float y) {
        this.hitOffset[0] = 0.0F;
        this.hitOffset[1] = 0.0F;
        int ix = (int) x;
        int iy = (int) y - this.offsetY;
        for (var i = 0; i < this.reach; i++) {
            for (var j = this.collisionOffsets[i][0]; j <= this.collisionOffsets[i][1]; j++) {
                if (super.level.collisionAt(ix + this.reach - i, iy - j) == 1) {
                    this.hitOffset[0] += this.reach - i;
                    this.hitOffset[1] += -j;
                    return this.hitOffset;
                }
                if (super.level.collisionAt(ix - this.reach + i, iy - j) == 1) {
                    this.hitOffset[0] += -this.reach + i;
                    this.hitOffset[1] += -j;
                    return this.hitOffset;
                }
                if (super.level.collisionAt(ix - this.reach + i, iy + j) == 1) {
                    this.hitOffset[0] += -this.reach + i;
                    this.hitOffset[1] += j;
                    return this.hitOffset;
                }
                if (super.level.collisionAt(ix + this.reach - i, iy + j) == 1) {
                    this.hitOffset[0] += this.reach - i;
                    this.hitOffset[1] += j;
                    return this.hitOffset;
                }
            }
        }
        // no collision: the x component carries the "nothing hit" marker
        this.hitOffset[0] = super.noHit;
        return this.hitOffset;
    }

    /**
     * Moves from start toward end one pixel at a time along the longer axis. It returns the last
     * free point before the first hit, or end when the path is clear.
     */
    public final float[] sweepMove(float startX, float startY, float endX, float endY) {
        this.hitPoint[0] = endX;
        this.hitPoint[1] = endY;
        this.hitNormal[0] = 0.0F;
        this.hitNormal[1] = 0.0F;
        float distance = 0.0F;
        // The longer axis sets the step count, so each step moves at most one pixel on either
        // axis; for example, (10,50) to (13,51) takes 3 steps of (1, 1/3).
        if (Math.abs(endY - startY) > Math.abs(endX - startX)) {
            distance = Math.abs(endY - startY);
        } else {
            distance = Math.abs(endX - startX);
        }
        // A zero-length move probes nothing and returns the end point.
        if (distance != 0.0F) {
            float velY = 1.0F * (endY - startY) / distance;
            float velX = 1.0F * (endX - startX) / distance;
            for (int i = 1; i <= distance; i++) {
                this.hitNormal = this.findCollision(startX + velX * i, startY + velY * i);
                if (this.hitNormal[0] != super.noHit) {
                    // A hit holds off walking input in update() for 15 clear steps; each free step
                    // counts this down, never below 0.
                    super.steerDelay = 15;
                    this.hitPoint[0] = startX + velX * (i - 1);
                    this.hitPoint[1] = startY + velY * (i - 1);
                    // The bounce reverses and halves the velocity, pushes away from the hit
                    // offset, then halves again. For example, velocityX 4 with hit x offset 7 and
                    // walkSpeed 3 gives (-2 - 2.625) / 2 = -2.3125.
                    super.velocityX *= -0.5F;
                    super.velocityX += -1.0F * (this.hitNormal[0] / 8.0F) * this.walkSpeed;
                    super.velocityX /= 2.0F;
                    super.velocityY *= -0.5F;
                    super.velocityY += -1.0F * (this.hitNormal[1] / 5.0F);
                    super.velocityY /= 2.0F;
                    return this.hitPoint;
                }
                super.steerDelay--;
                if (super.steerDelay < 0) {
                    super.steerDelay = 0;
                }
            }
        }
        return this.hitPoint;
    }

    public final void faceLeft() {
        this.currentSprite.setTransform(Sprite.TRANS_MIRROR);
        this.facingRight = false;
    }

    /**
     * Advances the walking frame and, when grounded, tries to move walkSpeed pixels right. If the
     * first step is blocked, it retries one and then two pixels higher, which lets the worm climb
     * small steps.
     */
    public final void walkRight() {
        // The mirror transform is reset on the outgoing sprite before the next frame is picked.
        this.currentSprite.setTransform(Sprite.TRANS_NONE);
        this.currentSprite = this.frames[(int) this.frameIndex];
        this.frameIndex += 1.0F;
        if (this.frameIndex > 7.0F) {
            this.frameIndex = 0.0F;
        }
        if (!super.suspended) {
            this.hitPoint = this.sweepMove(super.posX, super.posY, super.posX + this.walkSpeed, super.posY);
            // An unchanged x means the very first probe hit, because sweepMove() then returns the
            // start point.
            if (super.posX == this.hitPoint[0]) {
                this.hitPoint = this.sweepMove(super.posX, super.posY - 1.0F, super.posX + this.walkSpeed, super.posY - 1.0F);
            }
            if (super.posX == this.hitPoint[0]) {
                this.hitPoint = this.sweepMove(super.posX, super.posY - 2.0F, super.posX + this.walkSpeed, super.posY - 2.0F);
            }
            if (super.posX != this.hitPoint[0]) {
                super.posX = this.hitPoint[0];
                super.posY = this.hitPoint[1];
            }
            // If there is no ground under the new spot, the worm drops into the airborne branch of
            // update().
            if (!this.collidesAt(super.posX, super.posY)) {
                this.fall();
            }
        }
    }

    /**
     * Mirror image of walkRight(): the same step-climbing retries, moving walkSpeed pixels to the
     * left.
     */
    public final void walkLeft() {
        this.currentSprite.setTransform(Sprite.TRANS_MIRROR);
        this.currentSprite = this.frames[(int) this.frameIndex];
        this.frameIndex += 1.0F;
        if (this.frameIndex > 7.0F) {
            this.frameIndex = 0.0F;
        }
        if (!super.suspended) {
            float[] newPos = this.sweepMove(super.posX, super.posY, super.posX - this.walkSpeed, super.posY);
            if (super.posX == newPos[0]) {
                newPos = this.sweepMove(super.posX, super.posY - 1.0F, super.posX - this.walkSpeed, super.posY - 1.0F);
            }
            if (super.posX == newPos[0]) {
                newPos = this.sweepMove(super.posX, super.posY - 2.0F, super.posX - this.walkSpeed, super.posY - 2.0F);
            }
            if (super.posX != newPos[0]) {
                super.posX = newPos[0];
                super.posY = newPos[1];
            }
            if (!this.collidesAt(super.posX, super.posY)) {
                this.fall();
            }
        }
    }

    /**
     * Jumps only from the ground, straight up. With gravity 0.4 the upward speed of 5 runs out
     * after about 13 ticks.
     */
    public final void jump() {
        if (!super.suspended) {
            super.suspended = true;
            super.velocityX = 0.0F;
            super.velocityY = -5.0F;
        }
    }

    /**
     * A GameItem interactor is handled by pickUp() and starts the pulsing Inventory label.
     * Any other case falls back to speakFallback() and lowers the hand.
     */
    public final void onFire() {
        if (this.interactor != null) {
            if (GameItem.class.isInstance(this.interactor)) {
                this.interactor.pickUp(this);
                this.popupTimer = 80;
                return;
            }
            this.speakFallback();
            Player2.handSprite.setFrame(0);
            return;
        }
        this.speakFallback();
        Player2.handSprite.setFrame(0);
    }

    public final void onReleaseFire() {
        Player2.handSprite.setFrame(1);
    }

    public final void onUp() {
        this.jump();
    }

    /**
     * First lets the interactor, then the selected item, handle the action through use();
     * if neither does, the worm shows a short confused message.
     */
    public final void speakFallback() {
        boolean handled = false;
        if (this.interactor != null) {
            handled = this.interactor.use(this);
        }
        if (!handled && this.selectedSlot != -1) {
            handled = this.inventory[this.selectedSlot].use(this);
        }
        if (!handled) {
            this.say("????????", 1);
        }
    }

    /**
     * Starts a fall from rest; update() then applies gravity until collidesAt() finds ground.
     */
    public final void fall() {
        super.suspended = true;
        super.velocityY = 0.0F;
        super.velocityX = 0.0F;
    }

    public final void setLevel(Camera2 level) {
        super.level = level;
    }

    public final void setPosition(float x, float y) {
        super.posX = x;
        super.posY = y;
    }

    public final void onLeft() {
        this.movingLeft = true;
        this.facingRight = false;
    }

    /**
     * Walking stops on the first frame; setSpeech() uses this through resetWalk().
     */
    public final void onReleaseLeft() {
        this.movingLeft = false;
        this.currentSprite = this.frames[0];
    }

    public final void onRight() {
        this.movingRight = true;
        this.facingRight = true;
    }

    public final void onReleaseRight() {
        this.movingRight = false;
        this.currentSprite = this.frames[0];
    }

    /**
     * Both flags can be set at once, in which case the worm steps right and then left in the same
     * tick.
     */
    public final void applyMovement() {
        if (this.movingRight) {
            this.walkRight();
        }
        if (this.movingLeft) {
            this.walkLeft();
        }
    }

    public final void speak() {
        this.say(this.phrases[this.phraseIndex], 2);
        this.phraseIndex = this.random.nextInt(this.phrases.length);
        this.phraseDelay = this.random.nextInt(800);
    }

    /**
     * Loops animTick within animLength * animSpeed so that paint() indexes only the chosen
     * animation window. When the timer reaches zero, it ends speaking and drops the bubble image.
     */
    public final void updateSpeech() {
        if (this.speechTimer != 0) {
            this.speechTimer--;
            this.animTick++;
            if (this.animTick >= this.animLength * this.animSpeed) {
                this.animTick = 0;
            }
        } else {
            super.speaking = false;
            this.speechImage = null;
        }
    }

    /**
     * Order matters: timers and speech first, then airborne physics, then walking, which moves
     * only when grounded, and finally the interacting flag is cleared for the next tick.
     */
    public void update() {
        if (this.popupTimer != 0) {
            inventorySprite.nextFrame();
            this.popupTimer--;
            if (this.popupTimer == 0) {
                inventorySprite.setFrame(0);
            }
        }
        if (super.idle & !this.interacting) {
            this.idleTicks++;
        }
        // With the initial delay of 400..1199, the first idle phrase comes after 500 to 1299 ticks
        // spent idle and not interacting.
        if (this.idleTicks >= 100 + this.phraseDelay) {
            this.idleTicks = 0;
            this.speak();
        }
        this.updateSpeech();
        if (super.suspended) {
            float deltaX = super.velocityX;
            // Walking input steers the worm in the air only after steerDelay has counted down to 0
            // following the last bounce.
            if (super.steerDelay == 0) {
                if (this.movingLeft) {
                    deltaX -= this.walkSpeed;
                }
                if (this.movingRight) {
                    deltaX += this.walkSpeed;
                }
            }
            float[] pos = this.sweepMove(super.posX, super.posY, super.posX + deltaX, super.posY + super.velocityY);
            super.posX = pos[0];
            super.posY = pos[1];
            super.velocityY += super.gravity;
            super.velocityX += super.drag;
            // Landing is detected at the new position, and the worm switches back to walking.
            if (this.collidesAt(super.posX, super.posY)) {
                super.suspended = false;
            }
        } else if (!this.collidesAt(super.posX, super.posY)) {
            this.fall();
        }
        this.applyMovement();
        this.interacting = false;
    }

    public final void clearInteractor() {
        this.interactor = null;
        this.interacting = false;
    }

    public void setInteractor(ActionObject actionObject) {
        this.interactor = actionObject;
        this.interacting = true;
    }

    public final void say(String msg) {
        this.say(msg, 1);
    }

    public final void say(String msg, int mode) {
        // The message stays on screen for as many ticks as it has characters.
        this.setSpeech(msg, mode, msg.length());
    }

    /**
     * Renders black text, centred, on white, wrapped to the screen width less 30 pixels.
     */
    public static Image renderText(String msg) {
        return renderTextAt(msg, MainCanvas.screenWidth - 30, 0xffffff, Graphics.HCENTER);
    }

    public static Image renderTextAt(String msg, int screenWidth, int bgColor, int textAlign) {
        return renderTextAligned(msg, screenWidth, bgColor, 0, textAlign);
    }

    public static Image renderTextAligned(String msg, int screenWidth, int bgColor, int textColor, int textAlign) {
        return renderWrapped(msg, screenWidth, bgColor, textColor, textAlign, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    /**
     * Word-wraps msg into at most 20 lines of width screenWidth and returns an image just large
     * enough for them; '~' forces a line break. While the current line is too wide, it is cut at
     * its last space and the rest of msg, located through offset, becomes the next line. For
     * example, with room for five characters, "aa bb cc" becomes "aa bb" and "cc". offset counts
     * the characters of msg already placed, including each consumed space or '~'.
     */
    public static Image renderWrapped(String msg, int screenWidth, int bgColor, int textColor, int textAlign, Font font) {
        String[] lines = new String[20];
        lines[0] = msg;
        int add = 0;
        int lineHeight = font.getHeight();
        int lineIndex = 0;
        int textWidth = font.stringWidth(lines[0]);
        int offset = 0;
        for (; textWidth > screenWidth; textWidth = font.stringWidth(lines[lineIndex])) {
            int index = lines[lineIndex].lastIndexOf(' ');
            lines[lineIndex] = lines[lineIndex].substring(0, index);
            lines[lineIndex + 1] = msg.substring((offset + index) + 1, msg.length());
            textWidth = font.stringWidth(lines[lineIndex]);
            // Only once a line fits is a '~' inside it honoured, by cutting there instead; offset
            // then advances past the consumed separator.
            if (textWidth <= screenWidth) {
                add = index;
                // '~' marks a forced line break
                var tildeIndex = lines[lineIndex].indexOf('~');
                if (tildeIndex != -1) {
                    add = tildeIndex;
                    lines[lineIndex] = lines[lineIndex].substring(0, add);
                    lines[lineIndex + 1] = msg.substring((offset + add) + 1, msg.length());
                }
                lineIndex++;
                textWidth = font.stringWidth(lines[lineIndex]);
                offset += add + 1;
            }
        }
        // The final line is checked for a '~' once as well.
        var tilde = lines[lineIndex].indexOf('~');
        if (tilde != -1) {
            add = tilde;
            lines[lineIndex] = lines[lineIndex].substring(0, add);
            lines[lineIndex + 1] = msg.substring((offset + add) + 1, msg.length());
            lineIndex++;
        }
        int maxWidth = font.stringWidth(lines[0]);
        // The range is widened by one so that a split final line is counted; the null check below
        // skips an unused entry.
        lineIndex++;
        if (lineIndex == 1) {
            lineIndex--;
        }
        int lineCount = 0;
        // Lines are filled contiguously from 0, so counting the non-null entries also gives the
        // indices that the width check uses.
        for (int i = 0; i <= lineIndex; i++) {
            if (lines[i] != null) {
                if (maxWidth < font.stringWidth(lines[lineCount])) {
                    maxWidth = font.stringWidth(lines[lineCount]);
                }
                lineCount++;
            }
        }
        int totalHeight = lineHeight * lineCount;
        Image img = Image.createImage(maxWidth, totalHeight);
        Graphics g = img.getGraphics();
        g.setColor(bgColor);
        g.fillRect(0, 0, maxWidth, totalHeight);
        g.setColor(textColor);
        g.setFont(font);
        // The x anchor is chosen so that TOP|textAlign lines up every line on the same edge or
        // centre of the image.
        final var x = switch (textAlign) {
            case Graphics.RIGHT ->
                maxWidth;
            case Graphics.HCENTER ->
                maxWidth / 2;
            case Graphics.LEFT ->
                0;
            default ->
                0;
        };

        for (int i = 0; i < lineCount; i++) {
            if (lines[i] != null) {
                g.drawString(lines[i], x, font.getHeight() * i, Graphics.TOP | textAlign);
            }
        }
        return img;
    }

    /**
     * Effects 1 to 4 select a window of animFrames (start, length) played at 3 ticks per frame;
     * for example, effect 2 shows frames 6 to 14 and loops every 27 ticks. Effect 0 or an unknown
     * value shows only the bubble. Any non-zero effect stops walking first.
     */
    public final void setSpeech(String text, int effect, int frames) {
        if (effect != 0) {
            this.resetWalk();
        }
        this.speechText = text;
        this.speechTimer = frames;
        super.speaking = true;
        this.animTick = 0;
        switch (effect) {
            case 0:
                super.speaking = false;
                break;
            case 1:
                this.animStart = 0;
                this.animLength = 6;
                this.animSpeed = 3;
                break;
            case 2:
                this.animStart = 6;
                this.animLength = 9;
                this.animSpeed = 3;
                break;
            case 3:
                this.animStart = 17;
                this.animLength = 2;
                this.animSpeed = 3;
                break;
            case 4:
                this.animStart = 15;
                this.animLength = 2;
                this.animSpeed = 3;
                break;
            default:
                super.speaking = false;
                break;
        }
        this.speechImage = Player2.renderText(this.speechText);
    }

    /**
     * Returns the slot used, or -1 when all 20 slots are full.
     */
    public int addItem(GameItem item) {
        for (int i = 0; i < this.inventory.length; i++) {
            if (this.inventory[i] == null) {
                this.inventory[i] = item;
                return i;
            }
        }
        return -1;
    }

    public final GameItem getSelectedItem() {
        if (this.selectedSlot != -1) {
            return this.inventory[this.selectedSlot];
        }
        return null;
    }

    /**
     * An empty first slot means the inventory is empty, so the search is skipped.
     */
    public final int indexOfItem(final GameItem item) {
        if (this.freeSlot() == 0) {
            return -1;
        }

        for (var i = 0; i < this.inventory.length; i++) {
            if (this.inventory[i] == item) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Only occupied slots (below freeSlot()) can be removed; other slots return null. The item is
     * placed beside the worm with its bottom at the worm's feet, later items shift down one slot,
     * and the selection follows its item. For example, removing slot 1 with slot 3 selected leaves
     * slot 2 selected.
     */
    public GameItem removeItem(int slot) {
        if (slot < this.freeSlot()) {
            final var item = this.inventory[slot];
            item.active = true;
            item.visible = true;
            item.posX = (int) this.posX - this.reach;
            item.posY = (int) this.posY - item.height + 1;
            GameObjects.setSelected(item, this.playerNumber);
            this.inventory[slot] = null;

            for (int i = slot + 1; i < this.inventory.length; i++) {
                this.inventory[i - 1] = this.inventory[i];
            }
            this.inventory[this.inventory.length - 1] = null;

            if (this.selectedSlot == slot) {
                this.selectedSlot = -1;
            }

            if (this.selectedSlot > slot) {
                this.selectedSlot--;
            }
            Camera.selected = 0;
            return item;
        }
        return null;
    }

    public final void clearItems() {
        for (var i = 0; i < this.inventory.length; i++) {
            this.inventory[i] = null;
        }
        this.selectedSlot = -1;
        Camera.selected = 0;
    }

    /**
     * Because slots are packed, this returns the number of items held, or 20 when full.
     */
    public int freeSlot() {
        for (int i = 0; i < this.inventory.length; i++) {
            if (this.inventory[i] == null) {
                return i;
            }
        }
        return this.inventory.length;
    }

    public final void resetWalk() {
        this.onReleaseLeft();
        this.onReleaseRight();
    }

    /**
     * Draws screen-fixed top and bottom 20-pixel bars. The translate adds the level's view offset
     * to g and is never undone here, so the caller's later drawing keeps it.
     */
    public final void paintHud(final Graphics g) {
        g.setFont(Player2.font);
        g.translate((int) super.level.xView, (int) super.level.yView);
        g.setColor(0x7a937e);
        g.fillRect(0, Player2.screenHeight - 20, Player2.screenWidth, 20);
        g.fillRect(0, 0, Player2.screenWidth, 20);
        g.drawImage(this.iconImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // On screens 140 pixels wide or narrower, the background image is shifted 20 pixels right
        // of centre.
        if (screenWidth > 140) {
            g.drawImage(bgImage, halfScreenWidth, 2, Graphics.TOP | Graphics.HCENTER);
        } else {
            g.drawImage(bgImage, halfScreenWidth + 20, 2, Graphics.TOP | Graphics.HCENTER);
        }
        g.drawImage(this.labelImage, this.iconImage.getWidth() + 2, 0, Graphics.TOP | Graphics.LEFT);
        // The 26-pixel hand is centred on the bottom bar, with the selected item drawn over it.
        handSprite.setPosition(halfScreenWidth - 13, Player2.screenHeight - 20);
        handSprite.paint(g);
        if (this.selectedSlot != -1) {
            this.inventory[this.selectedSlot].drawAt(g, halfScreenWidth, Player2.screenHeight - 10, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (this.interacting && this.interactor != null && this.interactor.image != null) {
            g.drawImage(this.interactor.image, Player2.screenWidth - 1, 0, Graphics.TOP | Graphics.RIGHT);
        }

        // Anchored by its bottom-left corner, so the Menu label sits in the bottom-left corner of
        // the screen.
        g.drawImage(menuImage, 0, Player2.screenHeight, Graphics.BOTTOM | Graphics.LEFT);

        inventorySprite.setPosition(Player2.screenWidth - inventorySprite.getWidth(), Player2.screenHeight - inventorySprite.getHeight());
        inventorySprite.paint(g);
    }

    public final void paintOver(Graphics g) {
        if (this.speechTimer != 0) {
            Player2.drawBubble(g, this.speechImage, (int) super.posX, (int) super.posY, this.speechFlip, this.facingRight, 0xffffff);
        }
    }

    /**
     * Draws image in a rounded box centred above (bubbleX, bubbleY), with a tail sprite whose
     * frame follows the background colour. Edge checks use the translation so that the box stays
     * on screen.
     */
    public static void drawBubble(Graphics g, Image image, int bubbleX, int bubbleY, boolean bubbleFlag, boolean pointingRight, int backgroundColor) {
        switch (backgroundColor) {
            case 0xffffff -> {
                bubbleSprite.setFrame(0);
                break;
            }
            case 0xc0c0c0 -> {
                bubbleSprite.setFrame(1);
                break;
            }
            case 0x808080 -> {
                bubbleSprite.setFrame(2);
                break;
            }
            case 0xff8080 -> {
                bubbleSprite.setFrame(1);
                break;
            }
            default ->
                bubbleSprite.setFrame(0);
        }

        int imageWidth = image.getWidth();
        int imageX = bubbleX - imageWidth / 2;
        int imageY = bubbleY - 14 - image.getHeight() - 8;
        boolean drawTail = true;
        // Overflow on the right pulls the box back inside and drops the tail, which would no
        // longer point at the speaker.
        if (imageX + g.getTranslateX() + imageWidth > Player2.screenWidth) {
            imageX = -g.getTranslateX() + Player2.screenWidth - imageWidth - 1;
            drawTail = false;
        }
        if (imageX < -g.getTranslateX()) {
            imageX = -g.getTranslateX() + 1;
        }
        g.setColor(backgroundColor);
        g.fillRoundRect(imageX - 2, imageY - 4, imageWidth + 4, image.getHeight() + 8, 20, 20);
        g.setColor(0);
        g.drawRoundRect(imageX - 2, imageY - 4, imageWidth + 4, image.getHeight() + 8, 20, 20);
        g.drawImage(image, imageX, imageY, Graphics.TOP | Graphics.LEFT);
        int offset = 7;
        if (drawTail) {
            // Text narrower than 50 pixels puts the tail right at bubbleX instead of 7 pixels to
            // the side.
            if (imageWidth < 50) {
                offset = 0;
            }
            if (pointingRight) {
                bubbleSprite.setPosition(bubbleX + offset, bubbleY - 14 - 4);
                bubbleSprite.setTransform(Sprite.TRANS_NONE);
            } else {
                bubbleSprite.setPosition(bubbleX - (10 + offset), bubbleY - 14 - 4);
                bubbleSprite.setTransform(Sprite.TRANS_MIRROR);
            }
            bubbleSprite.paint(g);
        }
    }

    /**
     * Centres the 17x17 frame on posX, with its bottom 3 pixels below posY.
     */
    public void paintSprite(Graphics graphics) {
        int intX = (int) this.posX;
        int intY = (int) this.posY;
        this.currentSprite.setPosition(intX - (this.frameWidth / 2), intY - this.frameHeight + 3);
        this.currentSprite.paint(graphics);
    }

    public void paint(Graphics graphics) {
        graphics.setColor(0, 0, 0);
        int x = (int) this.posX;
        int y = (int) this.posY;
        if (this.visible) {
            if (!super.speaking) {
                this.paintSprite(graphics);
            } else {
                // During speech, the talk animation frame from the current window replaces the
                // walking sprite.
                graphics.drawImage(this.animFrames[this.animStart + (this.animTick / this.animSpeed)], x - (this.frameWidth / 2) + 2, y - this.frameHeight + 5, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (this.interactor != null) {
            this.interactor.paintUnder(graphics);
        }
        if (this.selectedSlot != -1) {
            this.inventory[this.selectedSlot].paintUnder(graphics);
        }
    }
}
