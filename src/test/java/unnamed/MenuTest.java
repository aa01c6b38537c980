/*
 * Checks the main menu's entries in a fixed order on the MIDlet shared by all test classes: Help
 * and Back, cheats that start or reload the level, the Music toggle, and Exit, which must run last
 * because it ends the MIDlet.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Game.*;

import javax.microedition.media.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.MIDletBridge;

/** The menu's entries: Help, Music, Cheat, and Exit last. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuTest {

    /**
     * start launches the emulator only while no MIDlet is held, so this reuses one another class
     * already started.
     */
    @BeforeAll
    static void startTheProgram() {
        start();
    }

    @Test
    @Order(1)
    void helpShowsTheControlsAndBackReturns() {
        menu("Help");
        assertSame(midlet.helpForm, current());
        command(MenuCanvas.backCommand, midlet.helpForm);
        assertSame(midlet.menuCanvas, current());
    }

    @Test
    @Order(2)
    void anUnknownCheatStartsTheFullLevel() {
        // An unknown cheat still loads the level at its default start: Jack at x 100, Bob at 115,
        // the golden key still lying out.
        cheat("nothing");
        assertEquals(100, canvas().playerOne.posX);
        assertEquals(115, canvas().playerTwo.posX);
        assertTrue(item("Golden key").visible);
        assertEquals(2, canvas().playerOne.freeSlot());
        assertEquals(1, canvas().playerTwo.freeSlot());
    }

    @Test
    @Order(3)
    void aCheatDuringAGameReloadsTheLevelAtItsStartPoint() {
        Player2 jack = canvas().playerOne;
        // Each round puts the slot below freeSlot() in Jack's hand, leaves for the menu with the
        // left soft key and enters the cheat; ending on "teta" leaves that start point with the
        // gold key in slot 1.
        for (String cheat : new String[] {"", "teta", "", "teta"}) {
            jack.selectedSlot = jack.freeSlot() - 1;
            tap(LEFT_SOFT);
            cheat(cheat);
            assertEquals(-1, jack.selectedSlot, "the hand is emptied with the inventory");
        }
        assertEquals(486, jack.posX);
        assertEquals(471, canvas().playerTwo.posX);
        assertEquals("Gold key", jack.inventory[1].name);
        assertEquals(4, jack.freeSlot());
        waitFor(() -> !jack.suspended, "Jack to land");
        walk(jack, javax.microedition.lcdui.Canvas.LEFT);
        assertTrue(jack.posX < 486, "the game goes on taking keys");
    }

    @Test
    @Order(4)
    void musicOnStartsTheTuneAndMusicOffStopsIt() {
        // The left soft key leaves the running level for the menu, whose entry 2 flips its label
        // between Music ON and Music OFF.
        tap(LEFT_SOFT);
        menu("Music ON");
        assertTrue(midlet.musicOn);
        assertEquals(Player.STARTED, MainCanvas.music.getState());
        assertEquals("Music OFF", midlet.menuCanvas.getString(2));
        menu("Music OFF");
        assertFalse(midlet.musicOn);
        assertNotEquals(Player.STARTED, MainCanvas.music.getState());
        assertEquals("Music ON", midlet.menuCanvas.getString(2));
    }

    @Test
    @Order(5)
    void exitEndsTheMidlet() {
        // Index 4 is Exit, the last of the five entries; the command is sent without command(), so
        // no settle follows, and the test waits for the bridge to drop this MIDlet.
        midlet.menuCanvas.setSelectedIndex(4, true);
        display().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, midlet.menuCanvas);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, "the MIDlet to end");
    }
}
