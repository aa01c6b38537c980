/*
 * Plays a cutscene in a furnished room, driven by a numbered step counter that update() advances
 * once per tick. Built with worms, it runs the intro from step 0, with the grandfather narrator
 * and two worms speaking in turn, then closes a black curtain and hands off to game loading. Built
 * without worms, it starts at step 50, shows a short ending and then destroys the MIDlet. update()
 * bumps the shared elapsed counter before runScript() compares it against stepDuration. paint()
 * reads step, elapsed and curtainHeight to animate props and size the curtain bars, and
 * keyPressed() jumps straight to the closing steps.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.Midlet;

public final class Menu extends InputHandler
{
    /**
     * Room background and props; set in the constructor and nulled in release(), so paint() must
     * not run afterwards.
     */
    private Image roomImage;
    private Image globeImage; 
    private Image gramImage;
    /**
     * One sprite is reused for several props: paint() switches its frame and position before each
     * draw.
     */
    public Sprite bankySprite;
    public Sprite bankaSprite;
    public Sprite ohenSprite;
    
    /**
     * The grandfather character; his speech durations set stepDuration for most intro steps.
     */
    public Ant narrator;
    
    //Objekt Midletu
    private Midlet midlet;
    
    //Hlavni worm postavicku.
    public Player2 worm;
    //Druha postavicka
    public Player2 secondWorm;
        
    // Pozice vnitrnich souradnic (0,0) v ramci obrazovky
    private int centerX;
    /**
     * Set by paint() only while the scene is visible, so the curtain and bars drawn with the scene
     * hidden use the last visible frame's values, or 0 before the first one.
     */
    private int centerY;
    
    /**
     * Chooses between the intro script (worms created) and the ending script (worm and secondWorm
     * stay null).
     */
    private boolean withWorms;
    
    //Referenci na hru
    public MainCanvas game;
    
    /**
     * Cleared when the device control class cannot be loaded, so paint() never touches it on other
     * devices.
     */
    private boolean nokiaDevice = true;
    //Citac pro cekani mezi kresleni platna
    public int frameTimer=0;
    
    //Obrazek pro bublinu s textem u narratora
    public Image bubbleImage=null;
    
    /**
     * Konstruktor tridy
     * @param game the game
     * @param withWorms -if true the worm images are loaded
     */
    public Menu(MainCanvas game,boolean withWorms) {
        
        this.withWorms=withWorms;
               
        try
        {
            // Only probes whether the class exists; any exception means the device lacks it.
            Class.forName("com.nokia.mid.ui.DeviceControl");
        }
        catch(Exception e )
        {
            nokiaDevice = false;
        }
       System.out.println("Nokia device - "+nokiaDevice);
       this.game=game;
       try {
            
            roomImage = Image.createImage("/object/room03.png");
            globeImage = Image.createImage("/object/globus.png");
            gramImage = Image.createImage("/object/gram.png");
            narrator= new Ant("/worms/wormalt111.png",28,28,28,28,true);
            
            bankySprite=new Sprite(Image.createImage("/object/banky.png"),7,8);
            bankaSprite=new Sprite(Image.createImage("/object/banka.png"),7,16);
            ohenSprite=new Sprite(Image.createImage("/object/ohen.png"),5,6);
            
            // Ping-pong cycle of frames 0 to 4 and back, so the narrator's animation loops without
            // a jump.
            int[] frames={0,1,2,3,4,3,2,1};
            narrator.sprite.setFrameSequence(frames);
           
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
        if(withWorms)
        {
            worm=new Player2("/worms/body/worm111.png","/worms/body/k.png");        
            worm.setLevel(game.camera);
        
            secondWorm=new Player2("/worms/body/worm2.png","/worms/body/k2.png");
            secondWorm.setLevel(game.camera);
        
            // Intro entry: step 0 sets up the scene on the first update.
            step=0;
            elapsed=0;
            frameTimer=0;
            stepDuration=0;
            curtainHeight=40;
        }
        else
        {
            // Ending entry: stepDuration 0 lets case 50 fire on the first update, because elapsed
            // is already 1 by then.
            step=50;
            elapsed=0;
            frameTimer=0;
            stepDuration=0;
            curtainHeight=40;
        }
    }
    
    /**
     * Advances the cutscene by one tick. Counters are bumped first, speech timers updated, then
     * the script step is evaluated.
     */
    public final void update() 
    {
        elapsed++;
        frameTimer++;
        
        // frameTimer runs 1, 2, 3 and resets, so the narrator advances one frame every third tick.
        if(frameTimer>2)
        {
            frameTimer=0;
            // Narrator animation stops for steps 18 to 49, which keeps frame 3, set when step 17
            // ends, on screen during the closing curtain.
            if((step<=17) | (step>49))
                    narrator.sprite.nextFrame();
        }
        
        if(withWorms)
        {
            worm.updateSpeech();
            secondWorm.updateSpeech();
        }
               
        // Step -1 is only reached after release(); from then on each update forwards key code -6
        // to onKeyEvent.
        if(step==-1)
            onKeyEvent(-6);//LSK
            
        runScript();  
    }
    
    /**
     * Any key, whatever its code, skips to the closing curtain: step 19 (53 in the ending) with a
     * 40-tick duration and elapsed reset so the curtain starts fully open. The scene is hidden at
     * once and any text bubble is dropped.
     */
    public final void keyPressed(int key)
    {
        step=withWorms?19:53;
        hideScene=true;     
        elapsed=0;
        stepDuration=40;
        bubbleImage=null;        
    }
    
    /**
     * Ticks since the current step began; reset by every step transition.
     */
    public int elapsed;
    /**
     * Script position: 0 to 20 for the intro, 50 to 54 for the ending, -1 once released.
     */
    public int step;
    /**
     * How many ticks the current step waits before advancing; most cases compare with elapsed >
     * stepDuration.
     */
    public int stepDuration;
    /**
     * Half-height of the visible band between the black curtain bars: 0 shows nothing and 40 shows
     * an 80-pixel band around the centre.
     */
    public int curtainHeight;
    public boolean hideScene = false;
    
    /**
     * Leaves the cutscene: removes it from the object stack, switches the canvas to loading and
     * drops every image and sprite. It dereferences worm and secondWorm, so it is reached only
     * from step 20.
     */
    private void release()
    {
        GameObjects.popTop();//Removes menu from game object queue
        game.showMenu=false;
        MainCanvas.loading=true;        
        game.startLoading();
        gramImage=null;
        
        globeImage=null;
        roomImage=null;
        ohenSprite=null;
        bankaSprite=null;
        bankySprite=null;
        narrator.release();
        narrator=null;
        
        worm.release();
        secondWorm.release();
        
        secondWorm=null;
        worm=null;
        
        System.gc();
    }
    /**
     * State machine for the script. Each case waits until elapsed exceeds stepDuration, then moves
     * to the next step, sets that step's duration from a fixed count or the returned speech
     * length, and resets elapsed.
     */
    private void runScript()
    {
        switch(step)
        {
            // Runs without waiting: curtain 0 makes both black bars cover the whole screen, so
            // only the 300-tick intro text bubble is visible.
            case 0:       
                hideScene=false;
                worm.faceLeft();
                secondWorm.faceLeft();
                elapsed=0;
                curtainHeight=0;
                stepDuration=300;
                step++;                
                bubbleImage= Player2.renderTextAligned(
                        "Jack and Bob are two normal 32bit smileys, who were "
                        +"invited to come into the lair of their old 8bit grandfather. "
                        +"So far, they don't have a hunch that this is a beginning of a "
                        +"big adventure."
                        ,MainCanvas.screenWidth-10,0,0xffffff,Graphics.HCENTER);
                break;
            case 1:
                if(elapsed>stepDuration)
                {
                    step++;
                    stepDuration=80;
                    elapsed=0;
                    bubbleImage=null;
                }
                break;
            case 2:
                // Opens the curtain one pixel per tick over the first 40 ticks, then holds it
                // fully open until tick 80.
                if (elapsed<=40)
                    curtainHeight=elapsed;

                if(elapsed>stepDuration)
                {
                    step++;
                    elapsed=0;
                    stepDuration=20;
                    worm.setSpeech("Hi grandpa.",0, stepDuration);
                }
                break;
            case 3:
                if(elapsed>stepDuration)
                {
                    step++;
                    stepDuration=20;
                    secondWorm.setSpeech("Hi grandpa.", 0, stepDuration);
                    elapsed=0;
                }
                break;
            case 4:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   // showSpeech's return value becomes the wait, so the next line starts only
                   // after this one has been shown.
                   stepDuration=narrator.showSpeech("Hi guys. I am glad that you have come.");
                   elapsed=0;
                 }
                 break;
            case 5:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("You know very well that I am not a youngster any more.");
                   elapsed=0;
                 }
                 break;
            case 6:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("I am going to die soon. And before I die, I want to taste the elixir of my youth once more.");
                   elapsed=0;
                 }
                 break;
            case 7:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=40;
                   secondWorm.setSpeech("OK, OK, what is it?",2, stepDuration);
                   elapsed=0;
                 }
                 break;
            case 8:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=60;
                   worm.setSpeech("Sure grandpa.",0, stepDuration);
                   elapsed=0;
                 }
                 break;
            case 9:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("Long, long time ago, there was a factory behind the mountains. The elixir was made there.");
                   elapsed=0;
                 }
                 break;
            case 10:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("And the name of the elixir is");
                   // Adds a 50-tick pause after the speech before the next line.
                   stepDuration+=50;
                   elapsed=0;
                 }
                 break;
            case 11:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("BECHEROVKA!!!! Muhehe.~. . . . . . . he he");
                   elapsed=0;
                 }
                 break;
            case 12:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=60;
                   worm.setSpeech("Why are you laughing so strangely?",0, stepDuration);
                   elapsed=0;
                 }
                 break;
            case 13:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("That's ok Jack. I was just remembering good old times.");
                   elapsed=0;
                 }
                 break;
            case 14:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("The way to the factory is very dangerous. Probably you will die.");
                   elapsed=0;
                 }
                 break;
            case 15:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("I'll give you two empty bulbs. Fill up at least on for me.");
                   elapsed=0;
                 }
                 break;
            case 16:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("And here is a map. It will show you the way to the factory.");
                   elapsed=0;
                 }
                 break;
            case 17:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("And now get out of here. I feel sleepy. [wrum wrum].");
                   elapsed=0;
                   // Frame 3 stays visible because the animation in update() stops once step
                   // passes 17.
                   narrator.sprite.setFrame(3);
                 }
                 break;
            case 18:
                 if(elapsed>stepDuration)
                 {
                   step++;
                   elapsed=0;
                   stepDuration=40;
                 }
                 break;
            case 19:                  
                  // Closes the curtain: height 40 at elapsed 0 and 0 at elapsed 40.
                  curtainHeight=40-elapsed;
                  if(elapsed>stepDuration)
                  {
                      hideScene=true;
                      MainCanvas.loading=true;
                      step++;
                      // The first assignment is overwritten at once; only the value 1 takes
                      // effect.
                      stepDuration=(MainCanvas.screenHeight-21)/2;
                      stepDuration=1;
                      elapsed=0;
                  }
                  break;
            case 20:
                  // Grows curtainHeight for two ticks, then step -1 and release() end the
                  // cutscene.
                  curtainHeight=elapsed;
                  if(elapsed>stepDuration)
                  {
                      step=-1;
                      elapsed=0;
                      release();
                  }
                  break;
            case 50:
                if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("So our two heros got to the gate of the rock empire after a long and dangerous trip.");
                   elapsed=0;
                   narrator.sprite.setFrame(3);
                 }
                 break;
            case 51:
                if(elapsed>stepDuration)
                 {
                   step++;
                   stepDuration=narrator.showSpeech("What came after? You will see in next 100KB fairy tail.");
                   elapsed=0;
                 }
                 break;
            case 52:
                if(elapsed>stepDuration)
                 {
                   step++;
                   elapsed=0;
                   stepDuration=40;
                 }
                 break;
            case 53:                  
                  // Closes the curtain over 40 ticks, then shows the closing caption as a centred
                  // bubble.
                  curtainHeight=40-elapsed;
                  if(elapsed>stepDuration)
                  {
                      bubbleImage= Player2.renderWrapped(
                        "The End"
                        ,MainCanvas.screenWidth-10,0,0xffffff,Graphics.HCENTER,Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE));                  
                      elapsed=0;
                      stepDuration=40;
                      step++;
                  }
                  break;
            case 54:                  
                  // Exits the application 40 ticks after the caption appears.
                  if(elapsed>stepDuration)
                  {
                      elapsed=0;
                      Midlet.getInstance().destroyApp(true);
                  }
                  break;
                  
        }
    }
    
    /**
     * Draws the scene
     * @param graphics
     */
    public final void paint(Graphics graphics) 
    {
        // Sets device light 0 to level 100 on every paint.
        if (nokiaDevice)
            DeviceControl.setLights(0, 100);
        
        if(!hideScene)
        {
            // Half the clip size gives the drawing origin. With a 176x208 clip, centerX is 88 and
            // centerY is 104, and all props are placed relative to that point.
            centerX = graphics.getClipWidth() / 2;
            centerY = graphics.getClipHeight() / 2;
                         
            //Kresleni pracovni plochy          
            graphics.setColor(0x813f00);
            graphics.fillRect(0, 0, centerX * 2, centerY * 2);
              
            //Objekty hracej plochy
            graphics.drawImage(roomImage, centerX, centerY,Graphics.HCENTER|Graphics.VCENTER);
            graphics.drawImage(globeImage, centerX+15, centerY+11,Graphics.TOP|Graphics.LEFT);
            graphics.drawImage(gramImage, centerX+32, centerY-8,Graphics.TOP|Graphics.LEFT);
            
            // The fire animates on every paint, unlike the other sprites, which follow script
            // ticks.
            ohenSprite.nextFrame();
            ohenSprite.setPosition(centerX-40,centerY+32);
            ohenSprite.paint(graphics);
            
            // The same sprite is drawn twice with frames 0 and 1 at neighbouring positions.
            bankySprite.setFrame(0);
            bankySprite.setPosition(centerX-10,centerY);
            bankySprite.paint(graphics);
            
            bankySprite.setFrame(1);
            bankySprite.setPosition(centerX-17,centerY);
            bankySprite.paint(graphics);
            
            // Advances only on paints where elapsed is a multiple of 4.
            if(elapsed%4==0)
                bankaSprite.nextFrame();
            
            
            bankaSprite.setPosition(centerX+32,centerY+11);
            bankaSprite.paint(graphics);
            
            // These two props disappear once the step reaches 16, as the narrator hands over the
            // bulbs; they are never drawn in the ending, whose steps are 50 and above.
            if(step<16)
            {
                bankySprite.setFrame(3);
                bankySprite.setPosition(centerX-5,centerY+9);
                bankySprite.paint(graphics);      
                
                bankySprite.setFrame(3);
                bankySprite.setPosition(centerX-22,centerY+9);
                bankySprite.paint(graphics);      
            }
            
            narrator.posX=centerX-35;
            narrator.posY=centerY+12;
            narrator.paint(graphics);
            
            if(withWorms)
            {
                
                //Pozice postavicky
                worm.setPosition(centerX, centerY+37);
                secondWorm.setPosition(centerX+15, centerY+37);

                //Kresleni postav
                worm.paint(graphics);
                secondWorm.paint(graphics);
            }
        }
        
        // The loading screen is painted over the scene but under the curtain and the bars.
        if(MainCanvas.loading)
        {
            graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_LARGE));
                    graphics.setColor(0x7a937e);
                    graphics.fillRect(0,0,MainCanvas.screenWidth,MainCanvas.screenHeight);
                    graphics.setColor(0xe6e6c8);
                    graphics.fillRect(0,19,MainCanvas.screenWidth,MainCanvas.screenHeight-40);
                    graphics.setColor(0x0);
                    graphics.drawString("Loading...",MainCanvas.screenWidth/2,MainCanvas.screenHeight/2,Graphics.BOTTOM|Graphics.HCENTER);
        }
        
        //Kresleni cierneho pasu nahore
        graphics.setColor(0);
        // Black bars above and below the band. With centerY 104 and curtainHeight 40, the top bar
        // is 64 pixels tall and the bottom one starts at y 144.
        graphics.fillRect(0,0,centerX * 2,centerY-curtainHeight);
        //Kresleni pasu dole
        graphics.fillRect(0,centerY+curtainHeight, centerX * 2,centerY * 2);
        
        // Fixed 20-pixel bars at top and bottom are drawn over the curtain.
        graphics.setColor(0x7a937e);
        graphics.fillRect(0,0,centerX * 2,20);
        graphics.fillRect(0,centerY*2-21,centerX * 2,20);
        
        //Kresleni zbytku textu
        graphics.setColor(0);
        
        //Kresleni text [Skip]
        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        // The skip hint and worm speech exist only in the intro.
        if(withWorms)
        {
            graphics.drawString("Skip"
                    ,centerX*2,centerY*2,Graphics.BOTTOM|Graphics.RIGHT);

            //Kresleni textu postaviciek
            worm.paintOver(graphics);
            secondWorm.paintOver(graphics);
        }
        
        //Kresleni naratora
        narrator.paintOver(graphics);
        // Drawn last so the text bubble stays on top of everything, including the curtain.
        if(bubbleImage!=null)
        {
            graphics.drawImage(bubbleImage, centerX, centerY,
                    Graphics.HCENTER|Graphics.VCENTER);
        }
    }
}
