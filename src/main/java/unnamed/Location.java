package unnamed;

/**
 * Specifick class for location defined by vectors.
 */
public class Location extends InputHandler {
  public float velocityX = 0.0F;
  public float velocityY = 0.0F;
  /**
   * Added to velocityY on every tick while airborne
   */
  public float gravity = 5.8F;
  public float drag = 0.0F;
  public float posX, posY;
  public boolean suspended = false;
  public boolean speaking = false;
  public boolean idle = true;
  public int noHit = 6666;

  /**
   * The game playground.
   */
  public Camera2 level;
  public int steerDelay = 0;

}
