/*
 * Shows and controls a player's inventory screen. Key handlers move a shared selected index around
 * a grid of item slots, toggle the player's active slot, throw items away or scroll the selected
 * item's description image. Each of them returns input to the worm through InputCanvas.listener
 * when leaving. paintInventory() refreshes itemCount from the worm before drawing, so navigation
 * uses the count from the last paint. It draws the description through the off-screen buffer
 * bagImage, which allocateBuffer() must have created first.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Camera extends InputHandler
{
    
    /**
     * Postavicka ktoru hrac vlastni
     */
    public Player2 worm;
    
    /**
     * Sirka okna
     */
    public int panelWidth=0;
    
    /**
     * Vyska okna
     */
    public int panelHeight=0;
    
    /**
     * Indikuje ktory predmet je prave vybrany
     */
    public static int selected=0;
    
    /**
     * Pocet predmetov v inventory
     */
    public int itemCount=0;
    
    
    /**
     * Farba pozadia inventare
     */
    public static int panelColor=0xc8fac8;
    
    //Flag urcujuci to ze hrac prave zahadzuje predmet
    public static boolean paused=false;
    
    /**
     * scrollOffset is the pixel offset into the selected item's description image. It is kept at 0
     * or above by the up key and reset when the description fits.
     */
    public static boolean scrollable=false;
    public static int scrollOffset=0;
    
    /**
     * Copied from the canvas at construction; later changes to the canvas size are not seen.
     */
    public final int screenWidth;
    public final int screenHeight;
    
    public static Font inventoryFont= Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
    
    /**
     * Off-screen buffer that clips the scrolled description to the space left under the item grid.
     */
    public static Image bagImage;
    
    public static Graphics bagGraphics;
    
    public static Sprite scrollArrow;
    
    /**
     * Pripravi animovanu znacku pre posuvanie popisu predmetu
     */
    static
    {
        Image arrows=Image.createImage((inventoryFont.stringWidth("7/*")+1)*10,inventoryFont.getHeight()+1);
        Graphics g=arrows.getGraphics();
        
        g.setFont(inventoryFont);        
        
        g.setColor(230,230,200);
        g.fillRect(0, 0,(inventoryFont.stringWidth("7/*")+1)*10 ,inventoryFont.getHeight());
        for(int i=0;i<10;i++)
        {            
            // Green and blue grow with i: frame 0 is (230,23,20) and frame 9 is (230,230,200), the
            // strip's background, so the hint fades out.
            g.setColor(230,(i+1)*23,(i+1)*20);
            g.drawString("7/*",i*(inventoryFont.stringWidth("7/*")+1),0,Graphics.LEFT|Graphics.TOP);
        }
        
        scrollArrow=new Sprite(arrows,arrows.getWidth()/10,arrows.getHeight());
        // Runs frames 0 to 9, holds the faded frame, then returns, giving a pulsing hint.
        int[] animation={0,1,2,3,4,5,6,7,8,9,9,9,9,8,7,6,5,4,3,2,1,0};
        scrollArrow.setFrameSequence(animation);
        
        try
        {
            Image.createImage("/object/Inbox.png");
        }
        catch(Exception e){}
    }
    
    /**
     * Konstruktor
     */
    public Camera(Player2 worm)
    {
        this.worm=worm;
        
        screenWidth=MainCanvas.screenWidth;
        screenHeight=MainCanvas.screenHeight;
    }
    
    /**
     * Posuva znacku na predchadzajuci predmet v inventory
     */
    public final void onLeft()
    {
        // Moves one slot back and wraps from the first item to the last.
        if(itemCount==0)
            return;
    	
        selected--;
        if(selected<0)
            selected=itemCount-1;
    }
    
    /**
     * Posuva znacku na horny predmet v inventory
     */
    public final void onUp()
    {
        if(itemCount==0)
            return;
        
        // Moves one grid row (as many slots as paintInventory has columns) back; any result below
        // 0 jumps to the last item rather than to the same column.
        selected-=(screenWidth-10-4)/20;
        if(selected<0)
        {
            selected=itemCount-1;
        }
    
        
    }
    
    public final void onDown()
    {
        if(itemCount==0)
            return;
        
        // Moves one grid row forward; past the end it restarts at slot 0.
        selected+=(screenWidth-10-4)/20;
        if(selected>=itemCount)
        {
            selected=0;
        }
        
    }
    
    /**
     * Posuva znacku na predmet vpravo v inventory
     */
    public final void onRight()
    {
        if(itemCount==0)
            return;
        
        // Moves one slot forward and wraps from the last item to the first.
        selected++;
        if(selected>=itemCount)
            selected=0;
    }
    
    /**
     * Selects or deselects the marked item for the hero and returns to the game
     */
    public final void onFire()
    {
        // Pressing on the active slot clears it (-1); any other slot becomes the active one.
        if(itemCount!=0)
        {
            if(worm.selectedSlot==selected)
                worm.selectedSlot=-1;
            else
                worm.selectedSlot=selected;
        }
        // Leaves the inventory: the game resumes updating and keys go back to the worm.
        paused=false;
        MainCanvas.updating=true;
        InputCanvas.listener=worm;
    }
    
    /**
     * Handles inventory keys: throwing off the selected item and scrolling its description
     */
    public final void onKeyEvent(int vkey)
    {
    	switch(vkey)
        {
            case Canvas.KEY_STAR:
                //scroll down
                scrollOffset+=3;
                // Clamps so the bottom of the description never scrolls above the bottom of the
                // buffer, nor a short description below its top.
                if(itemCount!=0 && worm.inventory[selected].display!=null)
                {
                    if(scrollOffset+bagImage.getHeight()>worm.inventory[selected].display.getHeight())
                        scrollOffset=worm.inventory[selected].display.getHeight()-bagImage.getHeight();
                    if(scrollOffset<0)
                        scrollOffset=0;
                }
                break;
            case Canvas.KEY_NUM7:
                //scroll up
                scrollOffset-=3;
                if(scrollOffset<0)
                    scrollOffset=0;
                break;
        		
            case Canvas.KEY_POUND: //Throw off
                // Uses the non-short-circuit &, so both flags are always read.
                if (worm.enabled & !worm.interacting)
                {
                    worm.removeItem(selected);
                    // The buffer height depends on the item count, so it is rebuilt after removal.
                    allocateBuffer();
                }
                else
                {
                   worm.say("You cannot trhow off things here.",2); 
                }
                paused=false;
                MainCanvas.updating=true;
                InputCanvas.listener=worm;
                // Resets the selection to 0 so it stays valid after an item is removed.
                selected=0;
                
                break;

        }
    }
    
    /**
     * Nastavi hraca ktoreho ma zobrazovat
     */
    public final void setWorm(Player2 worm)
    {
        this.worm=worm;
        selected=0;
    }
    
    public final void allocateBuffer()
    {
        // Matches the column count paintInventory uses, since panelWidth there is screenWidth-10.
        int columns=(screenWidth-10-4)/20;

        try
        {
            // Height is the screen minus header, grid rows, two text lines and margins. For screen
            // height 208, fewer items than one row and font height h, this is 208-67-20-2h-10 =
            // 111-2h.
            bagImage=Image.createImage(
                screenWidth-20, (screenHeight-67-(worm.freeSlot()/columns*20+20)
                    -(inventoryFont.getHeight()*2)-10));
        }
        catch(Exception e)
        {
            System.out.println("bl bla bla");
        }

        bagGraphics=bagImage.getGraphics();
    }
    
    public final void paintInventory(Graphics graphics)
    {

        // Blanks the area between the top and bottom bars.
        graphics.setColor(0xe6e6c8);
        //Jednoducho vypaluje zostatok displeja pracovnou plochou hry
        graphics.fillRect(0,19,
                screenWidth,
                screenHeight - 40);

            graphics.setColor(0x7a937e);
            graphics.fillRect(40,screenHeight-21,screenWidth,20);


        final int iconSize=20, borderSize=5;
        int offsetY=22;

        int step=0;
        //vyber fontu
        Font font=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
        graphics.setFont(font);

        panelWidth=screenWidth-10;
        graphics.setColor(0,0,0);
        graphics.drawString("Inventory"
                    ,panelWidth/2-18,22, Graphics.LEFT | Graphics.TOP);


        offsetY+=font.getHeight();

        graphics.setColor(panelColor);

        // panelWidth and panelHeight are recomputed on every paint.
        panelHeight=screenHeight-offsetY-iconSize-font.getHeight()-4;
        
        graphics.fillRoundRect(
                5
                ,offsetY
                ,panelWidth
                ,panelHeight
                ,20,20);

        graphics.setColor(0,0,0);

        // Four outlines offset by one pixel in x and y give a two-pixel border.
        graphics.drawRoundRect(
                5
                ,offsetY
                ,panelWidth
                ,panelHeight
                ,20,20);
        graphics.drawRoundRect(
                6
                ,offsetY
                ,panelWidth
                ,panelHeight
                ,20,20);
        graphics.drawRoundRect(
                5
                ,offsetY+1
                ,panelWidth
                ,panelHeight
                ,20,20);
        graphics.drawRoundRect(
                6
                ,offsetY+1
                ,panelWidth
                ,panelHeight
                ,20,20);

        //Pocet predmetov v inventory
        itemCount=worm.freeSlot();


        int columns=(panelWidth-4)/iconSize;

        int startX;
        int startY=0;

        if(itemCount!=0)
        {
            // startX holds the horizontal column offset and startY the vertical row offset plus
            // one icon. With 8 columns and selected 10, both are 40 and the outline is drawn at
            // (50, 65).
            startX=(selected%columns)*(iconSize);
            startY=(selected/columns)*(iconSize)+iconSize;


            graphics.drawRect(startX+iconSize/2,startY+iconSize+borderSize,iconSize-2,iconSize-1);

            //Kresli sivy obdlznicek na miesto ktory je vybraty v aktualnej akcii
            graphics.setColor(200,200,200);
            // The gray fill for the active slot is drawn after the black outline, so it covers the
            // outline when both are the same slot.
            if (worm.selectedSlot!=-1)
            {
                startX=(worm.selectedSlot%columns)*(iconSize);
                startY=(worm.selectedSlot/columns)*(iconSize)+iconSize;

                graphics.fillRect(startX+iconSize/2,startY+iconSize+borderSize,iconSize-2,iconSize-1);
            }
        }

        // The selected icon is drawn one pixel right and down of its normal place, which marks it.
        for(int i=0;i<itemCount;i++)
        {
            GameItem ptr=worm.inventory[i];
            
            startX=(i%columns)*(iconSize);
            startY=(i/columns)*(iconSize)+iconSize;

            //Render objectov
            if(i==selected)
                ptr.drawAt(graphics , 12 + startX + 8 , 27 + startY + 8, Graphics.HCENTER | Graphics.VCENTER);
            else
                ptr.drawAt(graphics , 11 + startX + 8 , 26 + startY + 8, Graphics.HCENTER | Graphics.VCENTER);

        }

        // After the loop startY holds the row offset of the last item, so the name and description
        // are placed under the last grid row.
        font = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        graphics.setFont(font);


        graphics.setColor(0,0,0);
        if(itemCount!=0)
        {
            String name=(worm.inventory[selected]).name;
            graphics.drawString("Name-"+name,8,47+startY, Graphics.LEFT|Graphics.TOP);
            graphics.drawLine(8,47+startY+font.getHeight(),screenWidth-8,47+startY+font.getHeight());
            startY+=font.getHeight()+1;
            
            scrollable=false;
            if(worm.inventory[selected].display!=null)
            {
                // Marks the description as scrollable when its image would reach the bottom of the
                // screen; otherwise the offset is reset so a short description starts at its top.
                if(47+startY+worm.inventory[selected].display.getHeight()+font.getHeight()*2+20>screenHeight)
                    scrollable=true;
                else
                    scrollOffset=0;
            }
                
            // Clears the buffer with the panel colour, then draws the description shifted up by
            // scrollOffset; whatever falls outside the buffer is cut off.
            bagGraphics.setColor(panelColor);
            bagGraphics.fillRect(0, 0, bagImage.getWidth(), bagImage.getHeight());         
            if(worm.inventory[selected].display!=null)
                bagGraphics.drawImage(worm.inventory[selected].display, 0, -1*scrollOffset,
                       Graphics.TOP|Graphics.LEFT);
            
            if(scrollable)
            {
                // The arrow animates one frame per paint while scrolling is possible.
                scrollArrow.setPosition(screenWidth/2-scrollArrow.getWidth()/2,
                        screenHeight-iconSize-font.getHeight()-2);
                scrollArrow.paint(graphics);
                scrollArrow.nextFrame();
            }
            
            graphics.drawImage(bagImage, 8,47+startY , Graphics.LEFT|Graphics.TOP);
        }

        // Key hints at the bottom.
        graphics.drawString("5-handle",2,screenHeight-iconSize-font.getHeight()-2, Graphics.LEFT|Graphics.TOP);
        graphics.drawString("#-throw off",screenWidth-font.stringWidth("#-throw off"),screenHeight-iconSize-font.getHeight()-2, Graphics.LEFT|Graphics.TOP);
        
        
        font = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
        graphics.setFont(font);
        
        graphics.drawString("Back to game",screenWidth-font.stringWidth("Back to game")-2,screenHeight-font.getHeight()-2, Graphics.LEFT|Graphics.TOP);
    }
    
}
