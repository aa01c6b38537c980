package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.Midlet;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the real MIDlet in MicroEmulator headless, in this JVM, and acts on it as the emulator
 * does for a user: menu and form commands, key presses on the current screen.
 */
final class Game {

    static final int KEY_1 = 49, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    static Midlet midlet;

    static Midlet start() {
        if (midlet == null) {
            org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "main.Midlet"});
            midlet = Midlet.instance;
            waitFor(() -> current() == midlet.menuCanvas, "the menu after the splash");
        }
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(Midlet.instance).getCurrent();
    }

    static void waitFor(BooleanSupplier done, String what) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            sleep(5);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Waits until the emulator's event thread has handled every event queued before. */
    static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(done::countDown);
        waitFor(() -> done.getCount() == 0, "the event thread");
    }

    /** Selects the menu entry with this label and fires the list's select command. */
    static void menu(String label) {
        MenuCanvas menu = midlet.menuCanvas;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getString(i).equals(label)) {
                menu.setSelectedIndex(i, true);
                command(List.SELECT_COMMAND, menu);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    static void command(javax.microedition.lcdui.Command command, Displayable on) {
        display().commandAction(command, on);
        settle();
    }

    /** Enters a cheat on the cheat form, chooses OK and waits for its level. */
    static void cheat(String text) {
        menu("Cheat");
        midlet.cheatField.setString(text);
        command(MenuCanvas.okCommand, midlet.cheatForm);
        waitFor(() -> MainCanvas.instance != null && MainCanvas.instance.gameRunning && !MainCanvas.loading,
                "the level of cheat " + text);
    }

    static MainCanvas canvas() {
        return MainCanvas.instance;
    }

    static int code(int gameAction) {
        return canvas().getKeyCode(gameAction);
    }

    static void press(int keyCode) {
        display().keyPressed(keyCode);
        settle();
    }

    static void release(int keyCode) {
        display().keyReleased(keyCode);
        settle();
    }

    static void tap(int keyCode) {
        press(keyCode);
        release(keyCode);
    }

    static void fire() {
        tap(code(Canvas.FIRE));
    }

    /** Holds the key of this game action down until the worm has moved, then lets it go. */
    static void walk(Player2 worm, int gameAction) {
        float x = worm.posX;
        press(code(gameAction));
        waitFor(() -> worm.posX != x, "the worm to walk");
        release(code(gameAction));
    }

    /** Waits until the game loop has stepped this idle worm n more times. */
    static void frames(Player2 worm, int n) {
        int ticks = worm.idleTicks;
        waitFor(() -> worm.idleTicks >= ticks + n, n + " frames");
    }

    /** The nth level object of this class, in the order the level builds them. */
    static <T extends ActionObject> T find(Class<T> type, int nth) {
        for (int i = 0; i < GameObjects.count; i++) {
            if (type.isInstance(GameObjects.objects[i]) && nth-- == 0) return type.cast(GameObjects.objects[i]);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static GameItem item(String name) {
        for (int i = 0; i < GameObjects.count; i++) {
            if (name.equals(GameObjects.objects[i].name)) return (GameItem) GameObjects.objects[i];
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Puts the worm at (x, y), as a walk there would have, and keeps it there: the blank collision
     * outline has no ground, so its gravity is turned off.
     */
    static void place(Player2 worm, float x, float y) {
        worm.gravity = 0;
        worm.velocityX = worm.velocityY = 0;
        worm.setPosition(x, y);
    }

    /** Places the worm at (x, y) and waits until the running level gives it the object. */
    static void touch(Player2 worm, ActionObject object, float x, float y) {
        place(worm, x, y);
        waitFor(() -> worm.interactor == object, "the worm to touch " + object.getClass().getSimpleName());
    }

    /**
     * Builds the level of this cheat with the game loop's frames stopped, so that a test steps the
     * level's objects itself.
     */
    static void frozenLevel(String cheat) {
        start();
        if (canvas() == null) {
            cheat(cheat);
            canvas().gameRunning = false;
        }
        // loadLevel holds the lock of the loop's frame update, so a frame under way ends first.
        canvas().loadLevel(cheat);
    }
}
