/*
 * Passes key presses and releases to the handler in the shared static listener, ignoring keys
 * while it is null; it draws nothing itself.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class InputCanvas extends Canvas {

    public static InputHandler listener;

    public void keyPressed(int keyCode) {
        if (listener != null) {
            listener.keyPressed(keyCode);
        }
    }

    public final void keyReleased(int keyCode) {
        if (listener != null) {
            listener.keyReleased(keyCode);
        }
    }

    public void paint(Graphics g) {
    }
}
