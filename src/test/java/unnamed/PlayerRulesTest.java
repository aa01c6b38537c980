/*
 * Tests worm and level rules on the frozen "greensun" level, with no game loop running: the
 * collision sweep, wrapped text images, inventory removal and limits, and the GameObjects lists of
 * updates and blockers.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Game.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The worm's collision sweep, text wrapping and inventory, and the level's object lists. */
class PlayerRulesTest {

    Player2 jack;

    @BeforeEach
    void buildALevel() {
        frozenLevel("greensun");
        jack = canvas().playerOne;
    }

    @Test
    void theSweepStopsAtTheLastFreePointAndBouncesTheWormBack() {
        // Moving left from x 30 to 0 at y 300, the sweep stops at jack.reach, the last x where
        // findCollision reports noHit; the hit turns the speed of -4 into 2.3125 and sets a
        // steering hold-off of 15.
        jack.velocityX = -4;
        jack.velocityY = 0;
        float[] end = jack.sweepMove(30, 300, 0, 300);
        assertEquals(jack.reach, end[0], "the ring touches the level's left edge one step further");
        assertEquals(300, end[1]);
        assertNotEquals((float) jack.noHit, jack.findCollision(jack.reach - 1, 300)[0]);
        assertEquals((float) jack.noHit, jack.findCollision(jack.reach, 300)[0]);
        assertEquals(2.3125f, jack.velocityX);
        assertEquals(15, jack.steerDelay);

        // A free move returns its end point as given; its ten steps along x count the hold-off
        // from 15 down to 5.
        end = jack.sweepMove(100, 300, 110, 305);
        assertArrayEquals(new float[] {110, 305}, end);
        assertEquals(5, jack.steerDelay, "each free step counts the hold-off down");
    }

    @Test
    void textWrapsAtSpacesToTheWidthAndBreaksAtTilde() {
        // The image height is one font line per output line: a space within the width keeps one
        // line, a tilde always breaks, a width of exactly "aa bb" moves "cc" down and sets the
        // image width, and one pixel short of "aa bb cc" plus a tilde gives three lines.
        Font font = Font.getDefaultFont();
        int line = font.getHeight();
        assertEquals(line, Player2.renderWrapped("aa bb", 1000, 0, 0, Graphics.LEFT, font).getHeight());
        assertEquals(2 * line, Player2.renderWrapped("aa~bb", 1000, 0, 0, Graphics.LEFT, font).getHeight());
        var wrapped = Player2.renderWrapped("aa bb cc", font.stringWidth("aa bb"), 0, 0, Graphics.LEFT, font);
        assertEquals(2 * line, wrapped.getHeight());
        assertEquals(font.stringWidth("aa bb"), wrapped.getWidth());
        int width = font.stringWidth("aa bb cc") - 1;
        assertEquals(3 * line, Player2.renderWrapped("aa bb cc~dd", width, 0, 0, Graphics.LEFT, font).getHeight());
    }

    @Test
    void removingAnItemDropsItBesideTheWormAndTheSelectionFollowsItsItem() {
        // Removing slot 1 while slot 3 is held moves the bulb to slot 2 and selectedSlot follows
        // it; the recipe lands reach pixels left of the worm with its bottom row at y 300 and
        // becomes Jack's selected object.
        place(jack, 200, 300);
        GameItem recipe = jack.inventory[1], bulb = jack.inventory[3];
        jack.selectedSlot = 3;
        assertSame(recipe, jack.removeItem(1));
        assertSame(bulb, jack.getSelectedItem());
        assertEquals(2, jack.selectedSlot);
        assertEquals(3, jack.freeSlot());
        assertTrue(recipe.active && recipe.visible);
        assertEquals(200 - jack.reach, recipe.posX);
        assertEquals(300 - recipe.height + 1, recipe.posY);
        assertSame(recipe, GameObjects.getSelected(1), "the dropped item is Jack's current object");

        // After that removal slot 3 is past the last item, so the result is null; removing the
        // held slot 2 empties the hand.
        assertNull(jack.removeItem(3), "past the last item");
        jack.removeItem(2);
        assertEquals(-1, jack.selectedSlot, "the held item is gone");
        assertEquals(-1, jack.indexOfItem(recipe));

        while (jack.freeSlot() < 20) jack.addItem(recipe);
        // Twenty slots make a full inventory, and the same item may fill several of them.
        assertEquals(-1, jack.addItem(recipe), "a full inventory takes nothing");
        jack.clearItems();
        assertEquals(-1, jack.indexOfItem(recipe));
    }

    @Test
    void theListsKeepSceneryOffTheUpdatesAndEachBlockerOnce() {
        // Only Tree and AnimatedSprite objects stay out of updateObjects; every other class in the
        // level is updated.
        for (int i = 0; i < GameObjects.count; i++) {
            ActionObject object = GameObjects.objects[i];
            boolean scenery = object.getClass() == Tree.class || object.getClass() == AnimatedSprite.class;
            assertEquals(scenery, java.util.Arrays.asList(GameObjects.updateObjects).indexOf(object) == -1, object.getClass().getSimpleName());
        }
        // Past count, topIndices fills the extra slots with -1.
        assertEquals(-1, GameObjects.topIndices(GameObjects.count + 2)[GameObjects.count + 1]);

        // addBlocker ignores an object already listed; enabling the ant removes it and moves the
        // next blocker into its slot, so the list stays packed.
        Ant ant = find(Ant.class, 0);
        int blockers = GameObjects.blockerCount;
        GameObjects.addBlocker(ant);
        assertEquals(blockers, GameObjects.blockerCount, "no duplicate");
        int at = java.util.Arrays.asList(GameObjects.blockers).indexOf(ant);
        ActionObject next = GameObjects.blockers[at + 1];
        ant.setEnabled(true);
        assertEquals(blockers - 1, GameObjects.blockerCount);
        assertSame(next, GameObjects.blockers[at]);

        // popTop removes the sprite just built, so both counts end where they began.
        int count = GameObjects.count, updates = GameObjects.updateCount;
        new AnimatedSprite("/object/ohen.png", 0, 0, 5, 6, 0.5f, true);
        GameObjects.popTop();
        assertEquals(count, GameObjects.count);
        assertEquals(updates, GameObjects.updateCount);

        // A worm's selected object is updated in every runUpdates call, so three calls raise
        // frameTimer from 0 to 3.
        ant.frameTimer = 0;
        GameObjects.setSelected(ant, 1);
        for (int i = 0; i < 3; i++) GameObjects.runUpdates();
        assertEquals(3, ant.frameTimer, "a worm's current object is updated every frame");
    }
}
