/*
 * Paints one fixed layer of the scene onto the supplied Graphics in a single pass. It works
 * through a long sequence of image resources, each handled the same way: request a garbage
 * collection, load the PNG, wrap it in a Sprite, then repeatedly set a transform and a hard-coded
 * position and paint it. Solid rectangles and triangles are mixed in between these sprite draws.
 * Nothing is kept between calls, so every call decodes all the images again. The draw order is the
 * layering: anything painted later covers what was painted earlier at the same pixels. The pass
 * ends by drawing one small black ellipse and leaving the Graphics color set to white.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Declares no fields, so drawOverlay is the whole contribution shown here, and every call to it
 * rebuilds its images and sprites from nothing.
 */
public final class LevelScene extends Camera2 {
    /**
     * Takes a Graphics that must not be null, since Sprite.paint and the fill calls draw through
     * it. Coordinates are read against the Graphics' current translation and clip, which this
     * method never changes. Its only lasting side effect on that object is the final color.
     */
    public final void drawOverlay(Graphics graphics) {
        // Starting at null keeps the variable definitely assigned for the Sprite constructor
        // below, even on the path where createImage throws and the catch block swallows the
        // exception.
        Image tree7Image = null;
        // Asks the VM to run a collection before each decode. Every image is decoded into a new
        // object, so this request comes before each of the many loads in one call.
        System.gc();

        try {
            // A path beginning with a slash is resolved from the root of the application's
            // resources. createImage throws an IOException when the resource is missing or cannot
            // be decoded.
            tree7Image = Image.createImage("/strom7.png");
        } catch (Exception e) {
            // A failed load is only printed, and the image stays null. MIDP's Sprite constructor
            // throws NullPointerException for a null image, so that exception leaves the method
            // and every layer after that point is skipped for this call.
            e.printStackTrace();
        }

        Sprite tree7Sprite;
        (tree7Sprite = new Sprite(tree7Image)).setTransform(0);
        // setPosition puts the upper-left corner of the sprite's transformed bounds at this point.
        // Because the reference pixel stays at its default (0,0), that corner is not adjusted any
        // further.
        tree7Sprite.setPosition(121, 359);
        // Sprite.paint draws only while the sprite is visible, and a new Sprite is visible by
        // default, so every paint in this method draws.
        tree7Sprite.paint(graphics);
        Image tree9Image = null;
        System.gc();

        try {
            tree9Image = Image.createImage("/strom9.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree9Sprite;
        (tree9Sprite = new Sprite(tree9Image)).setTransform(0);
        tree9Sprite.setPosition(192, 313);
        tree9Sprite.paint(graphics);
        // The sprite keeps both its image and its transform, so moving it and painting again
        // stamps an identical second copy. This reuse is how one load gives many placements.
        tree9Sprite.setPosition(261, 311);
        tree9Sprite.paint(graphics);
        Image tree8Image = null;
        System.gc();

        try {
            tree8Image = Image.createImage("/strom8.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree8Sprite;
        (tree8Sprite = new Sprite(tree8Image)).setTransform(4);
        tree8Sprite.setPosition(50, 41);
        tree8Sprite.paint(graphics);
        // Transform 5 is TRANS_ROT90. Each transform stays in effect for every later paint until
        // the next setTransform. The placement right after the next switch back to 4 therefore
        // paints at 4 without setting it again.
        tree8Sprite.setTransform(5);
        tree8Sprite.setPosition(386, 277);
        tree8Sprite.paint(graphics);
        tree8Sprite.setTransform(4);
        tree8Sprite.setPosition(82, 285);
        tree8Sprite.paint(graphics);
        tree8Sprite.setPosition(130, 66);
        tree8Sprite.paint(graphics);
        tree8Sprite.setTransform(5);
        tree8Sprite.setPosition(148, 147);
        tree8Sprite.paint(graphics);
        // The previous sprite is not used again after this point. Its locals stay in scope,
        // though, so this collection request cannot count on them being released.
        Image tree2Image = null;
        System.gc();

        try {
            tree2Image = Image.createImage("/strom2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree2Sprite;
        (tree2Sprite = new Sprite(tree2Image)).setTransform(1);
        tree2Sprite.setPosition(1, 22);
        tree2Sprite.paint(graphics);
        // Transform 7 is TRANS_MIRROR_ROT90. The following placement reuses it because no
        // setTransform comes in between.
        tree2Sprite.setTransform(7);
        tree2Sprite.setPosition(84, 365);
        tree2Sprite.paint(graphics);
        tree2Sprite.setPosition(187, 326);
        tree2Sprite.paint(graphics);
        // Transform 6 is TRANS_ROT270.
        tree2Sprite.setTransform(6);
        tree2Sprite.setPosition(157, 362);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(7);
        tree2Sprite.setPosition(286, 362);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(6);
        tree2Sprite.setPosition(366, 363);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(4);
        tree2Sprite.setPosition(323, 371);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(6);
        tree2Sprite.setPosition(450, 374);
        tree2Sprite.paint(graphics);
        tree2Sprite.setPosition(452, 361);
        tree2Sprite.paint(graphics);
        // Back to TRANS_NONE. The three placements that follow are all unrotated, because the
        // transform is only changed again after them.
        tree2Sprite.setTransform(0);
        tree2Sprite.setPosition(3, 1);
        tree2Sprite.paint(graphics);
        tree2Sprite.setPosition(0, 97);
        tree2Sprite.paint(graphics);
        tree2Sprite.setPosition(318, 284);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(6);
        tree2Sprite.setPosition(223, 324);
        tree2Sprite.paint(graphics);
        // Transform 3 is TRANS_ROT180. Width and height are kept, so the bounds line up with those
        // of the unrotated copies nearby.
        tree2Sprite.setTransform(3);
        tree2Sprite.setPosition(304, 285);
        tree2Sprite.paint(graphics);
        tree2Sprite.setPosition(303, 225);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(0);
        tree2Sprite.setPosition(316, 205);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(3);
        tree2Sprite.setPosition(305, 176);
        tree2Sprite.paint(graphics);
        tree2Sprite.setPosition(305, 120);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(0);
        tree2Sprite.setPosition(313, 34);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(1);
        // A negative coordinate is allowed. The rows above the clip are simply not drawn, so only
        // the lower part of this copy shows.
        tree2Sprite.setPosition(314, -13);
        tree2Sprite.paint(graphics);
        tree2Sprite.setPosition(316, 120);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(3);
        tree2Sprite.setPosition(307, 16);
        tree2Sprite.paint(graphics);
        tree2Sprite.setPosition(307, 88);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(0);
        tree2Sprite.setPosition(0, 181);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(1);
        tree2Sprite.setPosition(1, 248);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(6);
        tree2Sprite.setPosition(2, 366);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(0);
        tree2Sprite.setPosition(5, 284);
        tree2Sprite.paint(graphics);
        tree2Sprite.setTransform(6);
        tree2Sprite.setPosition(224, 363);
        tree2Sprite.paint(graphics);
        // The same resource is decoded again into a fresh Image rather than reusing the earlier
        // one. The sprite below starts from its own first transform, so nothing carries over from
        // the earlier sprite's last setting.
        Image tree7Image2 = null;
        System.gc();

        try {
            tree7Image2 = Image.createImage("/strom7.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree7Sprite2;
        (tree7Sprite2 = new Sprite(tree7Image2)).setTransform(5);
        tree7Sprite2.setPosition(56, 256);
        tree7Sprite2.paint(graphics);
        tree7Sprite2.setTransform(4);
        tree7Sprite2.setPosition(220, 286);
        tree7Sprite2.paint(graphics);
        tree7Sprite2.setPosition(220, 139);
        tree7Sprite2.paint(graphics);
        tree7Sprite2.setTransform(5);
        tree7Sprite2.setPosition(385, 211);
        tree7Sprite2.paint(graphics);
        Image tree8Image2 = null;
        System.gc();

        try {
            tree8Image2 = Image.createImage("/strom8.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree8Sprite2;
        (tree8Sprite2 = new Sprite(tree8Image2)).setTransform(7);
        // Three placements in a row share transform 7, which is set once on the line before.
        tree8Sprite2.setPosition(112, 248);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setPosition(66, 248);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setPosition(171, 280);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setPosition(258, 130);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setPosition(220, 130);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setTransform(5);
        tree8Sprite2.setPosition(373, 46);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setTransform(4);
        tree8Sprite2.setPosition(134, 159);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setTransform(7);
        tree8Sprite2.setPosition(392, 191);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setPosition(434, 193);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setTransform(4);
        tree8Sprite2.setPosition(120, 103);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setPosition(131, 217);
        tree8Sprite2.paint(graphics);
        // This fill and the others before the closing setColor calls use whatever color the
        // Graphics already had on entry, because nothing in this method sets a color until the
        // end. Example: fillRect(120, 63, 37, 50) covers x 120 to 156 and y 63 to 112, on top of
        // the sprites just painted.
        graphics.fillRect(120, 63, 37, 50);
        // The order matters here. These rectangles cover the sprite copies painted before them,
        // and the copy painted next is drawn over them.
        graphics.fillRect(131, 135, 33, 31);
        tree8Sprite2.setTransform(5);
        tree8Sprite2.setPosition(117, 20);
        tree8Sprite2.paint(graphics);
        // Painted after the sprite placed at (117, 20). For y 26 to 39, this strip covers that
        // copy wherever the two overlap.
        graphics.fillRect(113, 26, 60, 14);
        tree8Sprite2.setTransform(4);
        tree8Sprite2.setPosition(154, 103);
        tree8Sprite2.paint(graphics);
        // Transform 2 is TRANS_MIRROR, a left-to-right flip with no rotation.
        tree8Sprite2.setTransform(2);
        // Positions are not checked against any screen size. Anything past the clip on the right
        // is cut off by the Graphics.
        tree8Sprite2.setPosition(539, 225);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setTransform(7);
        tree8Sprite2.setPosition(127, 279);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setTransform(5);
        tree8Sprite2.setPosition(516, 169);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setTransform(6);
        tree8Sprite2.setPosition(514, 205);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setTransform(4);
        tree8Sprite2.setPosition(525, 120);
        tree8Sprite2.paint(graphics);
        tree8Sprite2.setTransform(5);
        tree8Sprite2.setPosition(287, 201);
        tree8Sprite2.paint(graphics);
        Image tree7Image3 = null;
        System.gc();

        try {
            tree7Image3 = Image.createImage("/strom7.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree7Sprite3;
        (tree7Sprite3 = new Sprite(tree7Image3)).setTransform(5);
        tree7Sprite3.setPosition(387, 93);
        tree7Sprite3.paint(graphics);
        tree7Sprite3.setTransform(4);
        tree7Sprite3.setPosition(218, 46);
        tree7Sprite3.paint(graphics);
        tree7Sprite3.setTransform(5);
        tree7Sprite3.setPosition(111, 254);
        tree7Sprite3.paint(graphics);
        Image tree9Image2 = null;
        System.gc();

        try {
            tree9Image2 = Image.createImage("/strom9.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree9Sprite2;
        (tree9Sprite2 = new Sprite(tree9Image2)).setTransform(0);
        // TRANS_NONE is set by the chained call above and applies to the first two placements.
        // They differ only in position.
        tree9Sprite2.setPosition(165, 172);
        tree9Sprite2.paint(graphics);
        tree9Sprite2.setPosition(147, 76);
        tree9Sprite2.paint(graphics);
        tree9Sprite2.setTransform(3);
        tree9Sprite2.setPosition(136, 32);
        tree9Sprite2.paint(graphics);
        tree9Sprite2.setPosition(156, 124);
        tree9Sprite2.paint(graphics);
        tree9Sprite2.setTransform(6);
        tree9Sprite2.setPosition(417, 138);
        tree9Sprite2.paint(graphics);
        // fillTriangle fills the area between three vertices given as x,y pairs. Here they span x
        // 84 to 306 and y 275 to 295, a flat wedge over the earlier sprites in that band.
        graphics.fillTriangle(195, 275, 84, 295, 306, 285);
        Image tree8Image3 = null;
        System.gc();

        try {
            tree8Image3 = Image.createImage("/strom8.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree8Sprite3;
        (tree8Sprite3 = new Sprite(tree8Image3)).setTransform(0);
        // A single placement at TRANS_NONE, painted over the triangle drawn just before it.
        tree8Sprite3.setPosition(247, 240);
        tree8Sprite3.paint(graphics);
        Image tree9Image3 = null;
        System.gc();

        try {
            tree9Image3 = Image.createImage("/strom9.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree9Sprite3;
        (tree9Sprite3 = new Sprite(tree9Image3)).setTransform(5);
        tree9Sprite3.setPosition(398, 142);
        tree9Sprite3.paint(graphics);
        tree9Sprite3.setPosition(443, 134);
        tree9Sprite3.paint(graphics);
        // These three triangles use the entry color again and cover the sprites painted just
        // before them. The next placement is drawn on top of them.
        graphics.fillTriangle(463, 134, 400, 153, 527, 143);
        graphics.fillTriangle(205, 123, 171, 110, 238, 103);
        graphics.fillTriangle(239, 87, 293, 61, 185, 48);
        tree9Sprite3.setTransform(7);
        tree9Sprite3.setPosition(180, 175);
        tree9Sprite3.paint(graphics);
        // This fill covers x 221 to 270 and y 234 to 273. It is drawn after the single copy placed
        // at (247, 240), so it covers part of that copy.
        graphics.fillRect(221, 234, 50, 40);
        Image windowImage = null;
        System.gc();

        try {
            windowImage = Image.createImage("/okno.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite windowSprite;
        (windowSprite = new Sprite(windowImage)).setTransform(0);
        // The first three placements step up by 22 pixels each, from y 323 to 301 to 279, at a
        // fixed x of 65.
        windowSprite.setPosition(65, 323);
        windowSprite.paint(graphics);
        windowSprite.setPosition(65, 301);
        windowSprite.paint(graphics);
        windowSprite.setPosition(65, 279);
        windowSprite.paint(graphics);
        windowSprite.setPosition(35, 115);
        windowSprite.paint(graphics);
        windowSprite.setPosition(338, 104);
        windowSprite.paint(graphics);
        windowSprite.setPosition(360, 340);
        windowSprite.paint(graphics);
        windowSprite.setPosition(247, 337);
        windowSprite.paint(graphics);
        windowSprite.setPosition(341, 15);
        windowSprite.paint(graphics);
        windowSprite.setPosition(277, 337);
        windowSprite.paint(graphics);
        windowSprite.setPosition(219, 337);
        windowSprite.paint(graphics);
        Image tree2Image2 = null;
        System.gc();

        try {
            tree2Image2 = Image.createImage("/strom2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree2Sprite2;
        (tree2Sprite2 = new Sprite(tree2Image2)).setTransform(3);
        tree2Sprite2.setPosition(307, -1);
        tree2Sprite2.paint(graphics);
        tree2Sprite2.setPosition(549, 288);
        tree2Sprite2.paint(graphics);
        tree2Sprite2.setPosition(551, 205);
        tree2Sprite2.paint(graphics);
        Image door1Image = null;
        System.gc();

        try {
            door1Image = Image.createImage("/dvere1.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite door1Sprite;
        (door1Sprite = new Sprite(door1Image)).setTransform(0);
        door1Sprite.setPosition(190, 334);
        door1Sprite.paint(graphics);
        door1Sprite.setPosition(61, 114);
        door1Sprite.paint(graphics);
        door1Sprite.setPosition(313, 106);
        door1Sprite.paint(graphics);
        Image door2Image = null;
        System.gc();

        try {
            door2Image = Image.createImage("/dvere2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite door2Sprite;
        (door2Sprite = new Sprite(door2Image)).setTransform(0);
        door2Sprite.setPosition(313, 12);
        door2Sprite.paint(graphics);
        door2Sprite.setPosition(377, 60);
        door2Sprite.paint(graphics);
        door2Sprite.setPosition(377, 13);
        door2Sprite.paint(graphics);
        Image tree2Image3 = null;
        System.gc();

        try {
            tree2Image3 = Image.createImage("/strom2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree2Sprite3;
        (tree2Sprite3 = new Sprite(tree2Image3)).setTransform(2);
        tree2Sprite3.setPosition(553, 119);
        tree2Sprite3.paint(graphics);
        tree2Sprite3.setTransform(0);
        tree2Sprite3.setPosition(572, 54);
        tree2Sprite3.paint(graphics);
        Image tree9Image4 = null;
        System.gc();

        try {
            tree9Image4 = Image.createImage("/strom9.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree9Sprite4;
        (tree9Sprite4 = new Sprite(tree9Image4)).setTransform(2);
        tree9Sprite4.setPosition(552, 70);
        tree9Sprite4.paint(graphics);
        tree9Sprite4.setTransform(0);
        // A y of -16 puts the top 16 rows of this copy above the origin.
        tree9Sprite4.setPosition(128, -16);
        tree9Sprite4.paint(graphics);
        tree9Sprite4.setTransform(2);
        tree9Sprite4.setPosition(203, 218);
        tree9Sprite4.paint(graphics);
        Image tree2Image4 = null;
        System.gc();

        try {
            tree2Image4 = Image.createImage("/strom2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree2Sprite4;
        (tree2Sprite4 = new Sprite(tree2Image4)).setTransform(2);
        tree2Sprite4.setPosition(563, -2);
        tree2Sprite4.paint(graphics);
        Image tree7Image4 = null;
        System.gc();

        try {
            tree7Image4 = Image.createImage("/strom7.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree7Sprite4;
        (tree7Sprite4 = new Sprite(tree7Image4)).setTransform(5);
        tree7Sprite4.setPosition(390, 314);
        tree7Sprite4.paint(graphics);
        tree7Sprite4.setTransform(4);
        tree7Sprite4.setPosition(486, 62);
        tree7Sprite4.paint(graphics);
        tree7Sprite4.setTransform(5);
        tree7Sprite4.setPosition(14, 145);
        tree7Sprite4.paint(graphics);
        Image tree8Image4 = null;
        System.gc();

        try {
            tree8Image4 = Image.createImage("/strom8.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree8Sprite4;
        (tree8Sprite4 = new Sprite(tree8Image4)).setTransform(6);
        tree8Sprite4.setPosition(398, 304);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setPosition(440, 306);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setTransform(5);
        tree8Sprite4.setPosition(277, 236);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setPosition(84, 191);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setTransform(4);
        tree8Sprite4.setPosition(69, 73);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setTransform(5);
        tree8Sprite4.setPosition(501, 327);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setTransform(2);
        // A run of mirrored copies spaced about 12 pixels apart along y 223 to 225. Only the copy
        // at x 502 breaks the run with transform 1, which is set and then undone right after.
        tree8Sprite4.setPosition(458, 223);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setPosition(470, 224);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setPosition(483, 224);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setTransform(1);
        tree8Sprite4.setPosition(502, 225);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setTransform(2);
        tree8Sprite4.setPosition(519, 225);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setPosition(509, 225);
        tree8Sprite4.paint(graphics);
        tree8Sprite4.setPosition(531, 224);
        tree8Sprite4.paint(graphics);
        Image mossImage = null;
        System.gc();

        try {
            mossImage = Image.createImage("/mech2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite mossSprite;
        (mossSprite = new Sprite(mossImage)).setTransform(2);
        mossSprite.setPosition(568, 304);
        mossSprite.paint(graphics);
        mossSprite.setTransform(0);
        mossSprite.setPosition(556, 298);
        mossSprite.paint(graphics);
        mossSprite.setPosition(573, 287);
        mossSprite.paint(graphics);
        Image door3Image = null;
        System.gc();

        try {
            door3Image = Image.createImage("/dvere3.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite door3Sprite;
        (door3Sprite = new Sprite(door3Image)).setTransform(0);
        door3Sprite.setPosition(553, 306);
        door3Sprite.paint(graphics);
        Image mossImage2 = null;
        System.gc();

        try {
            mossImage2 = Image.createImage("/mech2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite mossSprite2;
        (mossSprite2 = new Sprite(mossImage2)).setTransform(0);
        mossSprite2.setPosition(570, 288);
        mossSprite2.paint(graphics);
        mossSprite2.setPosition(557, 279);
        mossSprite2.paint(graphics);
        mossSprite2.setPosition(325, 267);
        mossSprite2.paint(graphics);
        mossSprite2.setPosition(340, 250);
        mossSprite2.paint(graphics);
        Image windowImage2 = null;
        System.gc();

        try {
            windowImage2 = Image.createImage("/okno.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite windowSprite2;
        (windowSprite2 = new Sprite(windowImage2)).setTransform(0);
        windowSprite2.setPosition(357, 64);
        windowSprite2.paint(graphics);
        windowSprite2.setPosition(338, 62);
        windowSprite2.paint(graphics);
        windowSprite2.setPosition(332, 214);
        windowSprite2.paint(graphics);
        windowSprite2.setPosition(350, 214);
        windowSprite2.paint(graphics);
        Image mossImage3 = null;
        System.gc();

        try {
            mossImage3 = Image.createImage("/mech2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite mossSprite3;
        (mossSprite3 = new Sprite(mossImage3)).setTransform(0);
        mossSprite3.setPosition(309, 283);
        mossSprite3.paint(graphics);
        mossSprite3.setTransform(2);
        mossSprite3.setPosition(315, 295);
        mossSprite3.paint(graphics);
        mossSprite3.setTransform(0);
        mossSprite3.setPosition(316, 297);
        mossSprite3.paint(graphics);
        mossSprite3.setPosition(334, 281);
        mossSprite3.paint(graphics);
        // An x of -1 clips only the leftmost column of this copy, and the same holds for the
        // placement at (-1, 335).
        mossSprite3.setPosition(-1, 343);
        mossSprite3.paint(graphics);
        mossSprite3.setTransform(2);
        mossSprite3.setPosition(13, 343);
        mossSprite3.paint(graphics);
        mossSprite3.setPosition(10, 326);
        mossSprite3.paint(graphics);
        mossSprite3.setPosition(17, 319);
        mossSprite3.paint(graphics);
        mossSprite3.setPosition(18, 335);
        mossSprite3.paint(graphics);
        mossSprite3.setPosition(-1, 335);
        mossSprite3.paint(graphics);
        mossSprite3.setPosition(2, 321);
        mossSprite3.paint(graphics);
        // These two triangles are placed between the sprite copies, so copies painted earlier lie
        // under them and the copies after them lie on top.
        graphics.fillTriangle(509, 96, 563, 78, 454, 68);
        graphics.fillTriangle(501, 51, 428, 71, 575, 61);
        mossSprite3.setPosition(3, 316);
        mossSprite3.paint(graphics);
        mossSprite3.setPosition(146, 372);
        mossSprite3.paint(graphics);
        // Four small rectangles in the entry color. For example, (86, 72, 41, 8) covers x 86 to
        // 126 and y 72 to 79, over the copies placed earlier.
        graphics.fillRect(86, 72, 41, 8);
        graphics.fillRect(88, 38, 15, 10);
        graphics.fillRect(123, 217, 52, 6);
        graphics.fillRect(266, 224, 41, 18);
        Image cobwebImage = null;
        System.gc();

        try {
            cobwebImage = Image.createImage("/pavucina.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite cobwebSprite;
        (cobwebSprite = new Sprite(cobwebImage)).setTransform(2);
        cobwebSprite.setPosition(152, 1);
        cobwebSprite.paint(graphics);
        Image door2Image2 = null;
        System.gc();

        try {
            door2Image2 = Image.createImage("/dvere2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite door2Sprite2;
        (door2Sprite2 = new Sprite(door2Image2)).setTransform(0);
        door2Sprite2.setPosition(307, 208);
        door2Sprite2.paint(graphics);
        Image tree7Image5 = null;
        System.gc();

        try {
            tree7Image5 = Image.createImage("/strom7.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree7Sprite5;
        (tree7Sprite5 = new Sprite(tree7Image5)).setTransform(4);
        tree7Sprite5.setPosition(464, 259);
        tree7Sprite5.paint(graphics);
        Image leavesImage = null;
        System.gc();

        try {
            leavesImage = Image.createImage("/listi.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite leavesSprite;
        (leavesSprite = new Sprite(leavesImage)).setTransform(0);
        leavesSprite.setPosition(136, 72);
        leavesSprite.paint(graphics);
        leavesSprite.setTransform(5);
        leavesSprite.setPosition(88, 283);
        leavesSprite.paint(graphics);
        leavesSprite.setTransform(0);
        leavesSprite.setPosition(305, 156);
        leavesSprite.paint(graphics);
        leavesSprite.setPosition(34, 155);
        leavesSprite.paint(graphics);
        leavesSprite.setTransform(2);
        leavesSprite.setPosition(23, 39);
        leavesSprite.paint(graphics);
        // These two rectangles are painted after the earlier copies and before the sprite that
        // follows, which is drawn over them.
        graphics.fillRect(504, 174, 49, 15);
        graphics.fillRect(515, 125, 41, 18);
        Image mossImage4 = null;
        System.gc();

        try {
            mossImage4 = Image.createImage("/mech2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite mossSprite4;
        (mossSprite4 = new Sprite(mossImage4)).setTransform(0);
        mossSprite4.setPosition(569, 52);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(2);
        mossSprite4.setPosition(566, 50);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(0);
        mossSprite4.setPosition(560, 64);
        mossSprite4.paint(graphics);
        mossSprite4.setPosition(556, 79);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(2);
        mossSprite4.setPosition(570, 64);
        mossSprite4.paint(graphics);
        mossSprite4.setPosition(3, 140);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(0);
        mossSprite4.setPosition(-1, 124);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(2);
        // An x of -8 pushes the first eight columns of this copy out past the left edge.
        mossSprite4.setPosition(-8, 105);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(0);
        mossSprite4.setPosition(-2, 110);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(2);
        mossSprite4.setPosition(305, 46);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(0);
        mossSprite4.setPosition(410, 198);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(2);
        mossSprite4.setPosition(458, 213);
        mossSprite4.paint(graphics);
        mossSprite4.setPosition(441, 199);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(0);
        mossSprite4.setPosition(429, 198);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(2);
        mossSprite4.setPosition(294, 319);
        mossSprite4.paint(graphics);
        mossSprite4.setPosition(193, 381);
        mossSprite4.paint(graphics);
        mossSprite4.setPosition(425, 195);
        mossSprite4.paint(graphics);
        mossSprite4.setPosition(208, 382);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(0);
        mossSprite4.setPosition(221, 380);
        mossSprite4.paint(graphics);
        mossSprite4.setTransform(2);
        mossSprite4.setPosition(220, 382);
        mossSprite4.paint(graphics);
        Image windowImage3 = null;
        System.gc();

        try {
            windowImage3 = Image.createImage("/okno.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite windowSprite3;
        (windowSprite3 = new Sprite(windowImage3)).setTransform(0);
        windowSprite3.setPosition(14, 115);
        windowSprite3.paint(graphics);
        windowSprite3.setPosition(506, 236);
        windowSprite3.paint(graphics);
        windowSprite3.setPosition(532, 238);
        windowSprite3.paint(graphics);
        windowSprite3.setPosition(476, 237);
        windowSprite3.paint(graphics);
        // One rectangle and two triangles in the entry color, covering the copies painted earlier.
        graphics.fillRect(461, 120, 37, 22);
        graphics.fillTriangle(137, 247, 176, 232, 97, 224);
        graphics.fillTriangle(116, 223, 90, 205, 141, 196);
        Image door1Image2 = null;
        System.gc();

        try {
            door1Image2 = Image.createImage("/dvere1.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite door1Sprite2;
        (door1Sprite2 = new Sprite(door1Image2)).setTransform(0);
        door1Sprite2.setPosition(569, 31);
        door1Sprite2.paint(graphics);
        // This triangle and the rectangle after it cover the band from y 188 to 207. The rectangle
        // fills x 189 to 238 and y 192 to 207.
        graphics.fillTriangle(212, 208, 239, 195, 185, 188);
        graphics.fillRect(189, 192, 50, 16);
        graphics.fillTriangle(456, 82, 511, 100, 402, 91);
        graphics.fillTriangle(460, 353, 412, 331, 507, 319);
        graphics.fillTriangle(252, 185, 301, 155, 202, 140);
        graphics.fillTriangle(277, 324, 287, 311, 267, 304);
        door1Sprite2.setPosition(382, 335);
        door1Sprite2.paint(graphics);
        // Three rectangles. The last one, 6 wide and 17 tall at (125, 349), covers only a thin
        // sliver.
        graphics.fillRect(88, 277, 37, 17);
        graphics.fillRect(122, 275, 37, 17);
        graphics.fillRect(125, 349, 6, 17);
        Image leavesImage2 = null;
        System.gc();

        try {
            leavesImage2 = Image.createImage("/listi.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite leavesSprite2;
        (leavesSprite2 = new Sprite(leavesImage2)).setTransform(2);
        leavesSprite2.setPosition(430, 199);
        leavesSprite2.paint(graphics);
        leavesSprite2.setTransform(5);
        leavesSprite2.setPosition(472, 74);
        leavesSprite2.paint(graphics);
        leavesSprite2.setTransform(4);
        leavesSprite2.setPosition(499, 67);
        leavesSprite2.paint(graphics);
        leavesSprite2.setTransform(3);
        leavesSprite2.setPosition(451, 66);
        leavesSprite2.paint(graphics);
        leavesSprite2.setTransform(5);
        leavesSprite2.setPosition(376, 235);
        leavesSprite2.paint(graphics);
        leavesSprite2.setTransform(6);
        leavesSprite2.setPosition(252, 47);
        leavesSprite2.paint(graphics);
        // A block of entry-color rectangles and triangles. The largest rectangle fills x 216 to
        // 265 and y 195 to 234. The sprite copies after this block are drawn over these shapes.
        graphics.fillRect(286, 193, 21, 16);
        graphics.fillTriangle(219, 145, 257, 165, 180, 155);
        graphics.fillRect(179, 146, 23, 9);
        graphics.fillRect(164, 63, 20, 11);
        // Vertices (235, 210), (212, 275) and (258, 243) give a tall, narrow triangle. The next
        // triangle overlaps its lower part.
        graphics.fillTriangle(235, 210, 212, 275, 258, 243);
        graphics.fillTriangle(225, 249, 202, 269, 248, 259);
        graphics.fillRect(216, 195, 50, 40);
        graphics.fillTriangle(216, 189, 206, 256, 226, 223);
        graphics.fillRect(208, 265, 26, 10);
        // The mirrored transform set here covers three placements, including one at x -1 that
        // loses its leftmost column.
        leavesSprite2.setTransform(2);
        leavesSprite2.setPosition(-1, 235);
        leavesSprite2.paint(graphics);
        leavesSprite2.setPosition(551, 158);
        leavesSprite2.paint(graphics);
        leavesSprite2.setPosition(143, 142);
        leavesSprite2.paint(graphics);
        leavesSprite2.setTransform(0);
        leavesSprite2.setPosition(345, 264);
        leavesSprite2.paint(graphics);
        leavesSprite2.setTransform(5);
        // This copy is at TRANS_ROT90 with y -14, so its top 14 rows fall above the origin.
        leavesSprite2.setPosition(31, -14);
        leavesSprite2.paint(graphics);
        leavesSprite2.setTransform(4);
        leavesSprite2.setPosition(208, 276);
        leavesSprite2.paint(graphics);
        Image tree2Image5 = null;
        System.gc();

        try {
            tree2Image5 = Image.createImage("/strom2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree2Sprite5;
        (tree2Sprite5 = new Sprite(tree2Image5)).setTransform(7);
        tree2Sprite5.setPosition(534, 360);
        tree2Sprite5.paint(graphics);
        // The first rectangle is 50 by 9 at (498, 323). The second, 27 by 24 at (496, 324), fills
        // x 496 to 522 and y 324 to 347.
        graphics.fillRect(498, 323, 50, 9);
        graphics.fillRect(496, 324, 27, 24);
        Image tree9Image5 = null;
        System.gc();

        try {
            tree9Image5 = Image.createImage("/strom9.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite tree9Sprite5;
        (tree9Sprite5 = new Sprite(tree9Image5)).setTransform(0);
        tree9Sprite5.setPosition(186, 277);
        tree9Sprite5.paint(graphics);
        tree9Sprite5.setPosition(174, 218);
        tree9Sprite5.paint(graphics);
        tree9Sprite5.setPosition(183, 268);
        tree9Sprite5.paint(graphics);
        Image leavesImage3 = null;
        System.gc();

        try {
            leavesImage3 = Image.createImage("/listi.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite leavesSprite3;
        (leavesSprite3 = new Sprite(leavesImage3)).setTransform(2);
        leavesSprite3.setPosition(544, 211);
        leavesSprite3.paint(graphics);
        graphics.fillRect(538, 185, 18, 39);
        Image mossImage5 = null;
        System.gc();

        try {
            mossImage5 = Image.createImage("/mech2.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sprite mossSprite5;
        (mossSprite5 = new Sprite(mossImage5)).setTransform(2);
        mossSprite5.setPosition(398, 367);
        mossSprite5.paint(graphics);
        mossSprite5.setTransform(0);
        mossSprite5.setPosition(310, 371);
        mossSprite5.paint(graphics);
        graphics.fillTriangle(183, 317, 173, 337, 193, 327);
        // A color of 0 is RGB 0x000000, black. From here on, fills no longer use the color the
        // Graphics came in with.
        graphics.setColor(0);
        // The char literal widens to the int 386, which is used as x. Sweeping from 0 through 360
        // degrees fills a whole ellipse inside the 12 by 17 box at (386, 122), covering x 386 to
        // 397 and y 122 to 138.
        graphics.fillArc('\u0182', 122, 12, 17, 0, 360);
        // 16777215 is 0xFFFFFF, white. This color stays set on the Graphics after return and
        // applies to whatever the caller draws next.
        graphics.setColor(16777215);
    }
}
