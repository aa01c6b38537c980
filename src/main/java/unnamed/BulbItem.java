/*
 * A bulb inventory item whose look and texts follow a numbered content state. setState picks the
 * name, description, use message and hint for states 0 to 9 and gives any other number a fallback
 * text. It then calls applyState, which marks the bulb empty only for state 3 and shows the sprite
 * frame equal to the state number, and calls buildDetail last. The sprite is cut from the
 * inherited picture into frames of the given width and height, so the image must hold a frame for
 * every state used. The drawing methods all paint that one sprite, at the item's own position or
 * at a given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class BulbItem extends GameItem {

    public Sprite sprite;
    /**
     * 1 when the bulb holds something and 0 when it is empty; applyState recomputes it from the
     * state, overriding the values written in setState and the constructor.
     */
    public int filled = 0;

    /**
     * stavbanky is the starting frame and state; plna sets filled, but applyState overwrites that
     * at once from stavbanky.
     */
    private BulbItem(String image,
            int x, int y,
            int wid, int hei,
            String name,
            String description,
            String action,
            String failText,
            boolean active,
            int stavbanky, int plna) {

        super(image, x, y, name, description,
              action, failText, active);
        width = wid;
        height = hei;
        filled = plna;
        // width and height must be assigned first, because Sprite uses them as the frame size when
        // it splits the picture into frames.
        sprite = new Sprite(picture, width,
                            height);
        applyState(stavbanky);
    }

    public BulbItem(String image,
                     int x, int y,
                     int wid, int hei, int stav, boolean active) {
        // Passes empty texts and state 0, then setState replaces all of them; for example stav 3
        // ends with the name "Empty bulb", filled 0 and frame 3.
        this(image, x, y, wid, hei, "", "",
             "", "", active, 0, 0);
        setState(stav);
    }

    public final void setState(int state) {
         // Every case sets the same four texts and filled, then calls applyState, which writes
         // filled again from the state number.
         switch (state) {
                    case 0:
                        this.name = "Bulb";
                        description = "The bulb is filled with water. 2l is written on the bulb.";
                        useMessage = "My eye! A bulb!";
                        hint =
                                "Clear water.";
                        filled = 1;
                        applyState(state);
                        break;
                    case 1:
                        this.name = "Bulb";
                        description = "The bulb is filled with fly blood. 2l is written on the bulb";
                        useMessage = "My eye! A bulb!";
                        hint = "Maybe I could fill it with something.";
                        filled = 1;
                        applyState(state);
                        break;
                    case 2:
                        this.name = "Bulb";
                        description = "The bulb is filled with toad expectoration. 2l is written on the bulb.";
                        useMessage = "My eye! A bulb!";
                        hint =
                                "Something is probably missing...";
                         filled = 1;
                        applyState(state);
                        break;
                    case 3:
                        this.name = "Empty bulb";
                        description = "Bulb is totally empty. 2 l is written on the bulb. This probably means that it has capacity of 2 litres.";
                        useMessage = "My eye! A bulb!";
                        hint = "Maybe I could fill it with something.";
                         filled = 0;
                        applyState(state);
                        break;
                    case 4:
                        this.name = "Bulb";
                        description = "The bulb is filled with stinky brown liquid. 2l is written on the bulb";
                        useMessage = "My eye! A bulb!";
                        hint = "Don't want me to open it!";
                        filled = 1;
                        applyState(state);
                        break;
                    case 5:
                        this.name = "Bulb";
                        description = "The bulb is filled with spider poison.";
                        useMessage = "My eye! A bulb!";
                        hint =
                                "Something is probably missing...";
                        filled = 1;
                        applyState(state);
                        break;
                    case 6:
                        this.name = "Bulb";
                        description = "The bulb is filled with violet liquid. 2l is written on the bulb.";
                        useMessage = "My eye! A bulb!";
                        hint =
                                "Something is probably missing...";
                        filled = 1;
                        applyState(state);
                        break;
                    case 7:
                        this.name = "Bulb";
                        description = "The bulb is filled with orange liquid. 2l is written on the bulb.";
                        useMessage = "My eye! A bulb!";
                        hint =
                                "Something is probably missing...";
                        filled = 1;
                        applyState(state);
                        break;
                    case 8:
                        this.name = "Bulb";
                        description = "The bulb is filled with ant beer!!";
                        useMessage = "My eye! A bulb!";
                        hint =
                                "Maybe we should give it to someone!!!";
                        filled = 1;
                        applyState(state);
                        break;
                    case 9:
                        this.name = "Bulb";
                        description = "The bulb is filled with strange dark grey liquid. 2l is written on the bulb.";
                        useMessage = "My eye! A bulb!";
                        hint =
                                "Maybe it should be boiled a little.";
                        filled = 1;
                        applyState(state);
                        break;

                    // Any state outside 0 to 9 lands here and still uses its number as the sprite
                    // frame, so that frame must exist in the image.
                    default:
                        this.name = "Bulb";
                        description = "V ba\u0148ce je neco co jeste nevim co. Ale mel bych to c nejdriv vymyslet .~ Na ba\u0148ce je napsano 2l.";
                        useMessage = "My eye! A bulb!";
                       hint = "Mo\u017en\u00e1 bychom to uz mohl domyslet ze !!!!!!.";
                       filled = 1;
                       applyState(state);
                       break;
                }
         // Called once after whichever branch ran, with the new texts already in place.
         buildDetail();
    }

    private void applyState(int stavbanky) {
        // State 3 is the only empty one; for example state 8 gives filled 1 and frame 8.
        if (stavbanky == 3 ) filled = 0; else filled = 1;
        sprite.setFrame(stavbanky);
    }

    public final int getFrame() {
        return sprite.getFrame();
    }

    /**
     * align 3 centres the sprite on (x, y): a 20 by 30 bulb asked for (100, 100) is drawn from
     * (90, 85); any other align value uses (x, y) as the top-left corner.
     */
    public final void drawAt(Graphics g, int x, int y,
                                   int align) {
        int aXpos = x;
        int aYpos = y;
        switch (align) {
        case 3:
            aXpos -= width / 2;
            aYpos -= height / 2;
            break;
        }
        sprite.setPosition(aXpos, aYpos);
        sprite.paint(g);
    }

    /**
     * Unlike paint, this ignores visible and always draws at the item's position.
     */
    public final void paintFill(Graphics g) {
        sprite.setPosition(posX, posY);
        sprite.paint(g);
    }

    public final void paint(Graphics g) {
        if (visible) {
            sprite.setPosition(posX, posY);
            sprite.paint(g);
        }
    }
}
