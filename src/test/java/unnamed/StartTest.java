/*
 * Runs the program's first start in order: the splash reaches 100 and gives way to the five-entry
 * menu, Play shows the intro that keys skip into the running level, and the left soft key opens
 * the menu, whose Continue resumes the game unchanged.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.Game.*;

import java.util.ArrayList;

import javax.microedition.lcdui.Canvas;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The first start of the program: splash, menu, Play with its intro, the menu during a game. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

    @Test
    @Order(1)
    void theSplashRunsOutIntoTheMenu() {
        start();
        assertEquals(100, midlet.startScreen.progress);
        var entries = new ArrayList<String>();
        for (int i = 0; i < midlet.menuCanvas.size(); i++) entries.add(midlet.menuCanvas.getString(i));
        assertEquals(java.util.List.of("Play", "Cheat", "Music ON", "Help", "Exit"), entries);
    }

    @Test
    @Order(2)
    void playShowsTheIntroAndAnyKeySkipsItToTheLevel() {
        // While the intro plays gameRunning stays false; key 1 ends or hides the scene, and one
        // more key starts the level with Jack taking input at the default start.
        menu("Play");
        waitFor(() -> canvas() != null && canvas().menu != null && canvas().menu.step > 0, "the intro");
        assertSame(canvas(), current());
        assertFalse(canvas().gameRunning);
        tap(KEY_1);
        assertTrue(canvas().menu == null || canvas().menu.hideScene, "key 1 skips the intro");
        tap(Canvas.KEY_NUM3);
        waitFor(() -> canvas().gameRunning, "the level");
        assertNull(canvas().menu);
        assertSame(canvas().playerOne, InputCanvas.listener);
        assertEquals(100, canvas().playerOne.posX);
        assertEquals(115, canvas().playerTwo.posX);
        assertTrue(item("Golden key").visible);
    }

    @Test
    @Order(3)
    void theLeftSoftKeyShowsTheMenuAndContinueReturns() {
        // During a game the first entry reads Continue; choosing it returns to the canvas with
        // Jack where he stood and the loop still running.
        tap(LEFT_SOFT);
        assertSame(midlet.menuCanvas, current());
        assertEquals("Continue", midlet.menuCanvas.getString(0));
        Player2 worm = canvas().playerOne;
        float x = worm.posX;
        menu("Continue");
        assertSame(canvas(), current());
        assertEquals(x, worm.posX);
        assertTrue(canvas().gameRunning);
    }
}
