/*
 * Tests the rules of the full level's objects with the game loop stopped: each test reloads the
 * "nothing" cheat level through frozenLevel, then calls the methods the loop would call (collision
 * checks, FIRE, updates, paints) and asserts speech text, timers, states and blockers. Small
 * helpers do the loop's contact and FIRE steps and put a bulb of a given state in hand; rooms are
 * found by position and screen pixels are read back as RGB.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Game.*;

import java.util.ArrayList;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules of the level's objects, on the objects the level builds, with the game loop stopped
 * so that each test steps them itself as the loop would.
 */
class ObjectRulesTest {

    /**
     * Reread before each test, since frozenLevel loads the level again.
     */
    Player2 jack, bob;

    @BeforeEach
    void buildTheFullLevel() {
        // The first call also starts a game by cheat and stops the loop; later calls only reload,
        // so each test begins on a newly loaded level.
        frozenLevel("nothing");
        jack = canvas().playerOne;
        bob = canvas().playerTwo;
    }

    /** What the loop does when a worm walks into an object. */
    static void contact(Player2 worm, ActionObject object, float x, float y) {
        // Places the worm with gravity off, then lets the object run its own collision check,
        // which is where the interactor gets set.
        place(worm, x, y);
        object.checkWormCollision(worm);
    }

    /** FIRE with the worm at the object. */
    static void use(Player2 worm, ActionObject object) {
        // Sets the interactor directly, whatever the worm's position, so FIRE reaches this object.
        worm.setInteractor(object);
        worm.onFire();
    }

    static void hold(Player2 worm, BulbItem bulb, int state) {
        // The state is set first; the bulb is added only when absent, so repeated calls never fill
        // a second slot, and its slot goes into the hand.
        bulb.setState(state);
        if (worm.indexOfItem(bulb) == -1) worm.addItem(bulb);
        worm.selectedSlot = worm.indexOfItem(bulb);
    }

    static Room room(int x, int y) {
        // Walks Room objects in build order until one sits exactly at (x, y); when none does, find
        // throws an AssertionError after the last room, which ends the loop.
        for (int i = 0; ; i++) {
            Room room = find(Room.class, i);
            if (room.posX == x && room.posY == y) return room;
        }
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off the alpha byte so comparisons use plain 0xRRGGBB values.
        return rgb[0] & 0xffffff;
    }

    @Test
    void aLockedRoomOpensOnlyWithItsOwnKeyInHandAndThenShowsWhatItHolds() {
        Room gold = room(1, 103), silver = room(305, 208);
        GameItem key = item("Golden key"), matches = item("Matches");
        Image screen = Image.createImage(600, 400);
        // Touching the locked gold room makes it Jack's interactor and a blocker at the touch
        // point, and its paint must not show the matches' colour inside.
        contact(jack, gold, 20, 120);
        assertSame(gold, jack.interactor);
        assertEquals(1, GameObjects.queryBlockers(20, 120), "a locked room is solid");
        gold.paint(screen.getGraphics());
        assertNotEquals(0xd02020, pixel(screen, matches.posX + 1, matches.posY + 1));

        jack.onFire();
        assertEquals("The door is locked!", jack.speechText, "no item in hand");

        // Wrong key: the silver room answers as locked, its timer stays 0 and the key stays in
        // hand, so a failed try loses nothing.
        key.pickUp(jack);
        jack.selectedSlot = jack.indexOfItem(key);
        use(jack, silver);
        assertEquals("The door is locked!", jack.speechText, "the wrong key");
        assertEquals(0, silver.timer);
        assertSame(key, jack.getSelectedItem());

        // Right key: the timer starts at 1, the key leaves the inventory and is hidden, the point
        // stops blocking and the next paint shows the matches.
        use(jack, gold);
        assertEquals("Open!", jack.speechText);
        assertEquals(1, gold.timer);
        assertEquals(-1, jack.indexOfItem(key));
        assertFalse(key.visible);
        assertEquals(0, GameObjects.queryBlockers(20, 120));
        gold.paint(screen.getGraphics());
        assertEquals(0xd02020, pixel(screen, matches.posX + 1, matches.posY + 1), "the matches show inside");
    }

    @Test
    void aRoomWithNoLockOpensOnTouchAndShowsItsCheat() {
        Room pink = room(468, 226);
        // A room with no lock opens on contact alone, turns on the second Hatch and shows the HUD,
        // which holds input until key 0 hides it and returns input to Jack.
        contact(jack, pink, 480, 240);
        assertEquals(1, pink.timer);
        assertTrue(find(Hatch.class, 1).active, "its hatches work");
        assertTrue(MainCanvas.hud.visible);
        assertSame(MainCanvas.hud, InputCanvas.listener);
        tap(Canvas.KEY_NUM0);
        assertFalse(MainCanvas.hud.visible);
        assertSame(jack, InputCanvas.listener);
    }

    @Test
    void theLiftRidesOnlyWhenSelectedIdleAndEmptyHandedAndOnlyFromItsOwnSides() {
        MessageBox lift = find(MessageBox.class, 0);
        // Clears Jack's current object (index 1, as in PlayerRulesTest) so the first FIRE on the
        // lift only selects it and leaves its timer at -1.
        GameObjects.setSelected(null, 1);
        place(jack, 75, 360);
        use(jack, lift);
        assertEquals(-1, lift.timer, "the first use only selects it");
        // With slot 0 in hand the lift refuses; only an empty hand (-1) starts the ride, disabling
        // Jack's input and moving him to x 79.
        jack.selectedSlot = 0;
        jack.onFire();
        assertEquals("I don't get you?", jack.speechText);
        jack.selectedSlot = -1;
        jack.onFire();
        assertEquals(1, lift.timer);
        assertFalse(((InputHandler) jack).enabled);
        assertEquals(79, jack.posX, "in the lower cabin");
        // While the timer runs, a second worm at the same spot only gets the busy message.
        contact(bob, lift, 75, 360);
        bob.onFire();
        assertEquals("The lift is being used now.", bob.speechText);
        // Puts the update cursor two short of the end so these four frames cross the wrap of the
        // update round; the bottom frame must still advance exactly one each frame.
        GameObjects.cursor = GameObjects.updateCount - 2;
        for (int i = 0; i < 4; i++) {
            int frame = lift.bottomFrame;
            GameObjects.runUpdates();
            assertEquals(frame + 1, lift.bottomFrame, "one step a frame, also where the round wraps");
        }

        // attachWorm is called as the loop would each frame; states keeps each timer value once,
        // in first-seen order, and the 500 cap ends the loop if the timer never reaches -1. Up
        // goes 1 to 5 then -1 at y 256, and another FIRE rides 6 to 10 then 0, back at y 369.
        var states = new ArrayList<Integer>();
        for (int i = 0; i < 500 && lift.timer != -1; i++) {
            lift.attachWorm(jack);
            if (!states.contains(lift.timer)) states.add(lift.timer);
            if (lift.timer == 3) assertFalse(jack.visible, "hidden in the cabin");
        }
        assertEquals(java.util.List.of(1, 2, 3, 4, 5, -1), states);
        assertTrue(jack.visible && ((InputHandler) jack).enabled);
        assertEquals(256, jack.posY);

        jack.onFire();
        states.clear();
        for (int i = 0; i < 500 && lift.timer != 0; i++) {
            lift.attachWorm(jack);
            if (!states.contains(lift.timer)) states.add(lift.timer);
        }
        assertEquals(java.util.List.of(6, 7, 8, 9, 10, 0), states);
        assertEquals(369, jack.posY);

        // The second MessageBox is used from above at (320, 280); FIRE only speaks and its timer
        // stays 0.
        MessageBox broken = find(MessageBox.class, 1);
        contact(jack, broken, 320, 280);
        jack.onFire();
        assertEquals("Sorry, I don't see any control.", jack.speechText, "it only goes up from below");
        assertEquals(0, broken.timer);
    }

    @Test
    void aHoldLeverOpensItsGateWhileTheWormStaysAndClosesItWhenItLeaves() {
        // Lever 7 holds: with Jack at it FIRE sets its gate to 3, which update turns into 1 within
        // ten steps and the gate stops blocking; once Jack is placed away checkCollisions sets 4,
        // which ends in 2 and blocks again.
        Enemy lever = find(Enemy.class, 7);
        Hatch gate = (Hatch) lever.targets[0];
        assertEquals(1, GameObjects.queryBlockers(gate.posX + 1, gate.posY + 1), "closed gates are solid");
        contact(jack, lever, 428, 350);
        jack.onFire();
        assertEquals(3, gate.state);
        for (int i = 0; i < 10 && gate.state == 3; i++) gate.update();
        assertEquals(1, gate.state);
        assertEquals(0, GameObjects.queryBlockers(gate.posX + 1, gate.posY + 1));

        place(jack, 100, 390);
        lever.checkCollisions();
        assertEquals(4, gate.state);
        for (int i = 0; i < 10 && gate.state == 4; i++) gate.update();
        assertEquals(2, gate.state);
        assertEquals(1, GameObjects.queryBlockers(gate.posX + 1, gate.posY + 1));
    }

    @Test
    void aPulseLeverSpringsBackAndAToggleLeverFlips() {
        // Lever 11 springs back to sprite frame 0 within nine attachWorm frames after starting the
        // boiler's sequence (timer -1); lever 12 flips the boiler's opened flag on each use.
        Enemy pulse = find(Enemy.class, 11), toggle = find(Enemy.class, 12);
        BulbMachine boiler = find(BulbMachine.class, 0);
        use(jack, pulse);
        assertEquals(-1, boiler.timer, "the boiler plays its sequence");
        assertEquals(1, pulse.sprite.getFrame());
        for (int i = 0; i < 9; i++) pulse.attachWorm(jack);
        assertEquals(0, pulse.sprite.getFrame(), "sprung back");

        use(jack, toggle);
        assertTrue(boiler.opened);
        use(jack, toggle);
        assertFalse(boiler.opened);
    }

    @Test
    void theGreenRoomLeverWorksOnlyAfterButtonsCThenBThenA() {
        // Levers 2 to 4 are buttons A, B and C. Pressing C sets all three held flags, then the
        // lever moves the hatch to 2; B clears A and B, and after A the lever moves it to 3.
        Enemy lever = find(Enemy.class, 1), a = find(Enemy.class, 2), b = find(Enemy.class, 3), c = find(Enemy.class, 4);
        Hatch hatch = (Hatch) lever.targets[0];
        use(jack, lever);
        assertEquals("Sorry, the lever doesn't work.", jack.speechText);
        use(jack, c);
        assertTrue(lever.buttonAHeld && lever.buttonBHeld && lever.buttonCHeld, "C pulls B and A along");
        use(jack, lever);
        assertEquals(2, hatch.state);
        use(jack, b);
        assertFalse(lever.buttonAHeld || lever.buttonBHeld);
        use(jack, a);
        use(jack, lever);
        assertEquals(3, hatch.state);
    }

    @Test
    void theBoilerMixesInRecipeOrderSpoilsAThirdBulbAndBrewsBeerOnlyWhenHot() {
        // Sixty pixels beyond the boiler's right side contact sets no interactor; closed, it
        // refuses a full bulb, and once setAnimation(2) opens it an empty bulb (state 3) hears it
        // is empty.
        BulbMachine boiler = find(BulbMachine.class, 0);
        BulbItem full = find(BulbItem.class, 0), empty = find(BulbItem.class, 1);
        contact(jack, boiler, boiler.posX + boiler.width + 60, boiler.posY + 5);
        assertNull(jack.interactor, "not from beyond its right side");
        hold(jack, full, 5);
        use(jack, boiler);
        assertEquals("Sorry, the copper is closed!", jack.speechText);
        boiler.setAnimation(2);
        hold(jack, empty, 3);
        use(jack, boiler);
        assertEquals("Sorry, the copper is empty!", jack.speechText);

        // A state 5 bulb goes in and is left at frame 3; state 1 then brings the boiler to 6, and
        // an empty bulb draws that off as frame 6.
        hold(jack, full, 5);
        use(jack, boiler);
        assertEquals("It's in!", jack.speechText);
        assertEquals(3, full.getFrame());
        hold(jack, full, 1);
        use(jack, boiler);
        assertEquals(6, boiler.state, "spider poison, then fly blood");
        hold(jack, empty, 3);
        use(jack, boiler);
        assertEquals("I put it in the bulb.", jack.speechText);
        assertEquals(6, empty.getFrame());
        // States 2 then 0 take the boiler to 7 and then to 4, the spoiled state; three draws with
        // an empty bulb bring its charge to 0.
        hold(jack, full, 2);
        use(jack, boiler);
        assertEquals(7, boiler.state);
        hold(jack, full, 0);
        use(jack, boiler);
        assertEquals(4, boiler.state, "a third bulb spoils it");
        for (int i = 0; i < 3; i++) {
            hold(jack, empty, 3);
            use(jack, boiler);
        }
        assertEquals(0, boiler.charge);

        // States 7 then 0 refill it, but before heating a draw gives frame 9; matches in hand heat
        // it, are used up and set the boiler's bulb visible and animated, after which a draw gives
        // frame 8.
        hold(jack, full, 7);
        use(jack, boiler);
        hold(jack, full, 0);
        use(jack, boiler);
        hold(jack, empty, 3);
        use(jack, boiler);
        assertEquals(9, empty.getFrame(), "not boiled yet");
        GameItem matches = item("Matches");
        jack.addItem(matches);
        jack.selectedSlot = jack.indexOfItem(matches);
        use(jack, boiler);
        assertEquals("And now it's hot.", jack.speechText);
        assertTrue(boiler.bulb.visible && boiler.bulb.animated);
        assertEquals(-1, jack.indexOfItem(matches));
        hold(jack, empty, 3);
        use(jack, boiler);
        assertEquals(8, empty.getFrame(), "ant beer");
    }

    @Test
    void aBulbIsDrawnAsTheFrameOfItsStateNotAsTheWholeStrip() {
        // Drawn centred at (50, 50), the state's frame covers the centre pixel but not 10 pixels
        // to the right, so one frame of the strip is drawn, not all of it; paintFill follows the
        // same rule at the bulb's own position.
        BulbItem bulb = find(BulbItem.class, 0);
        Image screen = Image.createImage(600, 400);
        bulb.drawAt(screen.getGraphics(), 50, 50, Graphics.HCENTER | Graphics.VCENTER);
        assertEquals(0x40a0ff, pixel(screen, 50, 50));
        assertNotEquals(0x40a0ff, pixel(screen, 60, 50));
        bulb.paintFill(screen.getGraphics());
        assertEquals(0x40a0ff, pixel(screen, bulb.posX + 1, bulb.posY + 1), "a room draws its bulbs");
        assertNotEquals(0x40a0ff, pixel(screen, bulb.posX + 10, bulb.posY + 1));
    }

    @Test
    void thePumpFillsOnlyAnEmptyBulbWithWater() {
        // Empty-handed, FIRE runs the pump for 50 ticks; a bulb in state 1 is refused unchanged,
        // and only an empty one (state 3) turns into frame 0, named "Bulb".
        Pump pump = find(Pump.class, 0);
        BulbItem bulb = find(BulbItem.class, 0);
        jack.selectedSlot = -1;
        use(jack, pump);
        assertEquals("It is work good.", jack.speechText);
        assertEquals(50, pump.animTicks);
        hold(jack, bulb, 1);
        use(jack, pump);
        assertEquals("It doesn´t work", jack.speechText);
        assertEquals(1, bulb.getFrame());
        hold(jack, bulb, 3);
        use(jack, pump);
        assertEquals(0, bulb.getFrame());
        assertEquals("Bulb", bulb.name);
    }

    @Test
    void theAntGuardSpeaksAndLetsOnlyABeerCarrierThrough() {
        // Contact starts the ant's speech; (180, 350) stays blocked with an empty bulb (3) in hand
        // and frees only on FIRE with state 8, which also deactivates the ant and takes and hides
        // the bulb.
        Ant ant = find(Ant.class, 0);
        BulbItem bulb = find(BulbItem.class, 0);
        contact(jack, ant, 165, 360);
        assertTrue(ant.speechTimer > 0, "it speaks");
        assertEquals(1, GameObjects.queryBlockers(180, 350));
        hold(jack, bulb, 3);
        jack.onFire();
        assertEquals(1, GameObjects.queryBlockers(180, 350));
        hold(jack, bulb, 8);
        jack.onFire();
        assertEquals(0, GameObjects.queryBlockers(180, 350));
        assertFalse(ant.active);
        assertEquals(-1, jack.indexOfItem(bulb));
        assertFalse(bulb.visible);
    }

    @Test
    void theMachineCarriesTheWormAlongAndLetsItGo() {
        // Contact starts phase 1, disabling Bob's input; each paint steps the ride, at most 20
        // times, and at phase 0 Bob stands at 336 + 8 + 14 * 5 = 414 with input back and x speed
        // 2.5.
        Machine machine = find(Machine.class, 0);
        Image screen = Image.createImage(600, 400);
        contact(bob, machine, 335, 97);
        assertEquals(1, machine.phase);
        assertFalse(((InputHandler) bob).enabled);
        assertTrue(bob.onMachine);
        for (int i = 0; i < 20 && machine.phase == 1; i++) machine.paint(screen.getGraphics());
        assertEquals(0, machine.phase);
        assertEquals(336 + 8 + 14 * 5, bob.posX);
        assertTrue(((InputHandler) bob).enabled);
        assertFalse(bob.onMachine);
        assertEquals(2.5f, bob.velocityX);
    }
}
