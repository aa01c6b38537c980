/*
 * Tests the worms in a running level through real key events: each test opens the "greensun" level
 * by cheat and then walks, jumps, switches worms, takes items, works the inventory screen or lets
 * a worm idle, waiting on the loop wherever a result takes frames.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Game.*;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The worms in a running level: walking, jumping, switching, items, the inventory, idling. */
class WormTest {

    /**
     * Static so the lambdas and helper reach the current level's worms; each setup assigns them
     * again.
     */
    static Player2 jack, bob;

    @BeforeEach
    void startALevel() {
        start();
        // Closes an inventory left open, then leaves any game for the menu and gives both worms
        // gravity 0.4 again, since place sets it to 0, before the cheat reloads the level.
        if (Camera.paused) tap(RIGHT_SOFT);
        if (canvas() != null) {
            tap(LEFT_SOFT);
            canvas().playerOne.gravity = canvas().playerTwo.gravity = 0.4f;
        }
        cheat("greensun");
        jack = canvas().playerOne;
        bob = canvas().playerTwo;
    }

    static void landed(Player2 worm) {
        // A walk or jump starts only from the ground, so tests wait for this first.
        waitFor(() -> !worm.suspended, "the worm to land");
    }

    @Test
    void leftAndRightWalkTheActiveWormAndUpJumps() {
        // After a walk, two loop frames with the key released must leave x unchanged; UP puts Jack
        // in the air, and he must rise more than 5 pixels above his start.
        landed(jack);
        float x = jack.posX, y = jack.posY;
        walk(jack, Canvas.RIGHT);
        assertTrue(jack.posX > x, "walked right");
        x = jack.posX;
        frames(jack, 2);
        assertEquals(x, jack.posX, "stops when the key is released");
        walk(jack, Canvas.LEFT);
        assertTrue(jack.posX < x, "walked left");

        landed(jack);
        tap(code(Canvas.UP));
        assertTrue(jack.suspended);
        waitFor(() -> jack.posY < y - 5, "Jack to jump");
        landed(jack);
    }

    @Test
    void keyOneHandsTheKeysToTheOtherWormOverAPanningCamera() {
        // The first key 1 gives control to the camera effects object and locks swapping; after the
        // second press, once the pan reaches Bob he takes input with the camera within 10 pixels
        // of him, and walking him leaves Jack's x alone.
        tap(KEY_1);
        assertSame(canvas().effects, canvas().activePlayer);
        assertTrue(canvas().swapLocked);
        tap(KEY_1);
        waitFor(() -> canvas().activePlayer == bob && !canvas().swapLocked, "the camera to reach Bob");
        assertSame(bob, InputCanvas.listener);
        assertEquals(bob.posX, canvas().effects.posX, 10);

        landed(bob);
        float x = jack.posX, y = bob.posX;
        walk(bob, Canvas.RIGHT);
        assertEquals(x, jack.posX);
        assertTrue(bob.posX > y);

        tap(KEY_1);
        waitFor(() -> canvas().activePlayer == jack && !canvas().swapLocked, "the camera back on Jack");
    }

    @Test
    void aTouchedItemSpeaksOnceAndFireTakesIt() {
        // First contact with the white key speaks its message; 60 pixels away the interactor
        // clears and Jack must still walk.
        GameItem key = item("White key");
        touch(jack, key, key.posX, key.posY + 3);
        assertEquals("My eye! A key!", jack.speechText);

        place(jack, key.posX + 60, key.posY + 3);
        waitFor(() -> jack.interactor == null, "the key to let go of Jack");
        // place turned gravity off, so it is restored before waiting for Jack to land.
        jack.gravity = 0.4f;
        landed(jack);
        float x = jack.posX;
        walk(jack, Canvas.LEFT);
        assertTrue(jack.posX < x, "a worm that left an object still walks");
        assertNotNull(jack.currentSprite);

        // With "-" as the current speech, a second touch must leave it, showing the first-touch
        // message is spoken once; FIRE then stores the key and hides and deactivates it.
        jack.say("-", 0);
        touch(jack, key, key.posX, key.posY + 3);
        assertEquals("-", jack.speechText, "the first-touch message is spoken once");
        fire();
        assertEquals(key, jack.inventory[jack.indexOfItem(key)]);
        assertFalse(key.visible || key.active);
    }

    @Test
    void theInventoryMovesTakesIntoTheHandThrowsOffAndScrolls() {
        // The right soft key opens the inventory and stops updates; itemCount is filled later, so
        // the test waits for it. From 0, right gives 1; two lefts wrap to the last item, items -
        // 1, and two rights wrap back to 1.
        tap(RIGHT_SOFT);
        Camera inventory = canvas().pauseScreen;
        assertSame(inventory, InputCanvas.listener);
        assertTrue(Camera.paused);
        assertFalse(MainCanvas.updating);
        int items = jack.freeSlot();
        waitFor(() -> inventory.itemCount == items, "the inventory to count the items");

        tap(code(Canvas.RIGHT));
        assertEquals(1, Camera.selected);
        tap(code(Canvas.LEFT));
        tap(code(Canvas.LEFT));
        assertEquals(items - 1, Camera.selected);
        tap(code(Canvas.RIGHT));
        tap(code(Canvas.RIGHT));
        assertEquals(1, Camera.selected);
        fire();
        assertEquals(1, jack.selectedSlot, "taken into the hand");
        assertSame(jack, InputCanvas.listener);
        assertFalse(Camera.paused);
        assertTrue(MainCanvas.updating);

        // Camera.selected still holds slot 1, so FIRE on it empties the hand.
        tap(RIGHT_SOFT);
        fire();
        assertEquals(-1, jack.selectedSlot, "out of the hand again");

        // Slot 2 holds the map scroll: each star scrolls 3 pixels, two taps giving 6, up to the
        // description height minus the bag height, and each 7 scrolls back 3 down to 0.
        tap(RIGHT_SOFT);
        tap(code(Canvas.RIGHT));
        assertEquals("Scroll with a map", jack.inventory[Camera.selected].name);
        waitFor(() -> Camera.scrollable, "the long description to scroll");
        tap(Canvas.KEY_STAR);
        tap(Canvas.KEY_STAR);
        assertEquals(6, Camera.scrollOffset);
        for (int i = 0; i < 100; i++) tap(Canvas.KEY_STAR);
        assertEquals(jack.inventory[2].display.getHeight() - Camera.bagImage.getHeight(), Camera.scrollOffset);
        tap(Canvas.KEY_NUM7);
        assertEquals(jack.inventory[2].display.getHeight() - Camera.bagImage.getHeight() - 3, Camera.scrollOffset);
        for (int i = 0; i < 100; i++) tap(Canvas.KEY_NUM7);
        assertEquals(0, Camera.scrollOffset);
        tap(RIGHT_SOFT);

        // # throws off the selected item, dropped reach pixels left of Jack's x cut to an int, and
        // returns input to Jack.
        tap(RIGHT_SOFT);
        GameItem thrown = jack.inventory[Camera.selected];
        tap(Canvas.KEY_POUND);
        assertEquals(items - 1, jack.freeSlot());
        assertTrue(thrown.active && thrown.visible);
        assertEquals((int) jack.posX - jack.reach, thrown.posX);
        assertSame(jack, InputCanvas.listener);

        tap(RIGHT_SOFT);
        tap(RIGHT_SOFT);
        assertSame(jack, InputCanvas.listener, "the right soft key returns to the game");
        assertFalse(Camera.paused);
    }

    @Test
    void anEmptyInventoryTakesTheKeysHarmlessly() {
        // With no items every inventory key must be harmless: # also returns to the game, FIRE
        // leaves the hand empty, and Jack still walks past x 285 and stops.
        jack.clearItems();
        tap(RIGHT_SOFT);
        waitFor(() -> canvas().pauseScreen.itemCount == 0, "the empty inventory");
        tap(code(Canvas.RIGHT));
        tap(Canvas.KEY_STAR);
        tap(Canvas.KEY_POUND);
        assertSame(jack, InputCanvas.listener, "# returns to the game");
        tap(RIGHT_SOFT);
        fire();
        assertEquals(-1, jack.selectedSlot);
        assertSame(jack, InputCanvas.listener);
        landed(jack);
        walk(jack, Canvas.RIGHT);
        assertTrue(jack.movingRight == false && jack.posX > 285, "the game goes on");
    }

    @Test
    void anIdleWormSpeaksAPhrase() {
        landed(jack);
        // Two ticks short of 100 + phraseDelay, Jack soon speaks; a phrase starts the idle count
        // again below 100, and a key press resets it below 50.
        jack.idleTicks = 100 + jack.phraseDelay - 2;
        waitFor(() -> jack.speaking && jack.speechImage != null, "a phrase");
        assertTrue(jack.idleTicks < 100, "the idle count starts again");
        jack.idleTicks = 50;
        tap(Canvas.KEY_NUM0);
        assertTrue(jack.idleTicks < 50, "a key press resets the idle count");
    }
}
