/*
 * Lets a caller switch an object's animation by a numbered state.
 */
package unnamed;

public interface FrameStateListener {
    public void setAnimation(int state);
}
