/*
 * Plays the finale through the shared emulated MIDlet: the "teta" cheat loads the level, Jack
 * holds the gold key at the first Key object, and FIRE must stop the game and pass input to the
 * ending's menu.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Game.*;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

/** The last starting point: the gold key at the lock plays the ending, and the MIDlet exits. */
class EndingTest {

    @Test
    void theGoldKeyAtTheLockPlaysTheEndingAndExits() {
        start();
        cheat("teta");
        Player2 jack = canvas().playerOne;
        jack.selectedSlot = jack.indexOfItem(item("Gold key"));
        // These coordinates put Jack at the lock; touch blocks until the running loop makes that
        // Key his interactor.
        touch(jack, find(Key.class, 0), 570, 350);
        fire();
        Menu ending = canvas().menu;
        assertNotNull(ending, "the ending cutscene");
        assertFalse(canvas().gameRunning);
        assertSame(ending, InputCanvas.listener);
        tap(javax.microedition.lcdui.Canvas.KEY_NUM9);
        // A key only jumps the cutscene forward; it reaches step 54 once its bubble image exists,
        // and then the MIDlet ends.
        assertTrue(ending.step >= 53, "a key skips to the ending's own curtain");
        waitFor(() -> ending.bubbleImage != null, "The End");
        assertEquals(54, ending.step);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, "the MIDlet to exit");
    }
}
