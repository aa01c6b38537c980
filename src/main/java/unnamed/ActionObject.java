/*
 * Base class for the map's interactive objects. Each one is a rectangle that adds itself to
 * GameObjects when it is built and saves its last position. While active, it tests both worms
 * against its box on each update. A hit attaches the worm: the worm gets setInteractor, the object
 * is selected for that player, and a one-time use message can be spoken. Once neither worm touches
 * the box, the worm is released. Subclasses override attachWorm, pickUp, use and the paint hooks,
 * and the base class draws a plain black rectangle.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ActionObject{

    public int posX;
    public int posY;
    public int prevX;
    public int prevY;

    public  int width;
    public  int height;

    /**
     * Starts true. setEnabled(false) registers the object with GameObjects as a blocker, and
     * setEnabled(true) removes it again.
     */
    private boolean enabled=true;
    public  boolean onWorm;
    public  boolean touching= false;

    public Image image;

    public boolean visible= true;
    public boolean active= false;

    public String name= "Action Object";
    public String description= "Action Object bla bla";

    public int timer= 0;

    public int  collisionCount=0;
    public String useMessage;
    
    public Player2 currentWorm;
    public int bottomEdge;
    public int rightEdge;

    public int wormX;
    public int wormY;
    


    public ActionObject(){
        try{
            image= null;
        }catch(Exception ex){};

        // Every constructor chains here, so each object is in GameObjects from creation on.
        // LevelBuilder's peekTopObject casts depend on this push order.
        GameObjects.push(this);
    }
    public ActionObject(int x, int y, int width, int height, boolean active){
        this(x, y, width, height);
        this.active= active;
    }
    public ActionObject(int x, int y, int width, int height){
        this();
        posX= x;
        prevX= x;
        prevY= y;
        posY= y;
        this.width= width;
        this.height= height;
    }

    /**
     * prevX and prevY save the position before any move in this frame. Worm collisions are tested
     * only for active objects.
     */
    public void update() {
        prevX= posX;
        prevY= posY;

        if(active) checkCollisions();
    }

    /**
     * Returns 1 only while the object is disabled and the point lies strictly inside the box,
     * edges excluded. For example, posX 10 and width 20 accept x from 11 to 29.
     */
    public final int containsPoint(int pX, int pY){
        if(enabled){
            return 0;
        }else{
            int tX= posX+width;
            int tY= posY+height;
            if(pX>posX&pX<tX){
                if(pY>posY&pY<tY){
                    return 1;
                }
            }
        }
        return 0;
    }

    public void checkWormCollision(Player2 worm){
        // rightEdge is widened by the worm's frame width, and wormX includes the worm's reach.
        // With posX 10, width 20 and frameWidth 8, wormX is accepted from 11 to 37.
        bottomEdge= posY+height;
        rightEdge= posX+width+worm.frameWidth;

        wormX= (int)worm.posX+worm.reach;
        wormY= (int)worm.posY+1;
        
       
        

        // The bottom test uses posY minus 1 rather than wormY, which gives a 2-pixel slack
        // compared with the top test.
        if((wormX>posX)&(wormY>posY)&(wormX<rightEdge)&(worm.posY-1f<bottomEdge)){
            attachWorm(worm);
            currentWorm= worm;
            touching= true;
        }

    }

   
    public final void checkCollisions() {
        // touching is cleared here and set again by any hit, so a release happens only when
        // neither worm overlaps. The non-short-circuit & evaluates both operands. If both worms
        // hit, the secondary worm ends up as currentWorm.
        touching= false;

        // test both worms unless they are riding a machine
        if(!GameObjects.primaryWorm.onMachine)  checkWormCollision(GameObjects.primaryWorm);
        if(!GameObjects.secondaryWorm.onMachine)  checkWormCollision(GameObjects.secondaryWorm);

        if(!touching&onWorm){
            onWorm= false;
            releaseWorm();
        }

    }
    public void releaseWorm(){
        // currentWorm is the last worm that checkWormCollision attached.
        currentWorm.clearInteractor();
    }

    public void attachWorm(Player2 worm){
        
        // This block runs once per touching episode. collisionCount counts the episodes, so
        // useMessage is spoken only on the first one ever.
        if(!onWorm){
            if(useMessage!=null&collisionCount==0){
                worm.say(useMessage, 0);
            }
            collisionCount++;
            GameObjects.setSelected(this, worm.playerNumber);
        }
        worm.setInteractor(this);
        touching= true;
        onWorm= true;
        
    }

    public boolean pickUp(Player2 worm){
        return false;
    }

    public boolean use(Player2 worm){
        return false;
    }
    
    public final void setEnabled(boolean state){
        enabled= state;
        if(!state) GameObjects.addBlocker(this);
        else GameObjects.removeBlocker(this);
    }

    public void paintUnder(javax.microedition.lcdui.Graphics g){

    }

    public void paintFill(javax.microedition.lcdui.Graphics g){
        g.setColor(0, 0, 0);
        g.fillRect(posX, posY, width, height);
    }

    public void paintOver(javax.microedition.lcdui.Graphics g){
        
    }

    public void paint(javax.microedition.lcdui.Graphics g) {
        if(visible){
            g.setColor(0, 0, 0);
            g.fillRect(posX, posY, width, height);
        }
    }
    
}
