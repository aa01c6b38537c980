/*
 * Drives the application's screens. The constructor shows the splash canvas and starts its
 * progress, and splashFinish then switches to the menu canvas. playAction and playIntro lowercase
 * a level name, then either build the single MainCanvas or ask the existing one to load that
 * level, and show it. The cheat and help forms are built on first request and reused; both send
 * their commands to commandAction. finish tears a game down and drops gameCanvas, so the next
 * playAction builds a fresh canvas.
 */
package main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.Camera2;
import unnamed.GameObjects;
import unnamed.MainCanvas;
import unnamed.MenuCanvas;
import unnamed.SplashCanvas;

public class Midlet extends MIDlet
implements CommandListener{

    /**
     * Set by the constructor; other classes reach the running MIDlet through getInstance, which
     * returns null before construction.
     */
    public static Midlet instance;
    public MainCanvas gameCanvas;
    public MenuCanvas menuCanvas;
    public SplashCanvas startScreen;
    /**
     * Set by musicOn and musicOff even when MainCanvas.music is null, so it records the choice
     * independently of any player.
     */
    public boolean musicOn = false;
    public Form cheatForm;
    public TextField cheatField;
    public Form helpForm;

    public Midlet() {
        instance = this;
        menuCanvas = new MenuCanvas();
        startScreen = new SplashCanvas(this);

        Display.getDisplay(this).setCurrent(startScreen);
        startScreen.startProgress();

        System.out.println("free memory "+Runtime.getRuntime().freeMemory());
    }

    public void showCheatScreen()
    {
        // Built once and kept; later calls only show the same form again, so the text field keeps
        // whatever was typed last.
        if (cheatForm == null) {
            cheatForm = new Form("Cheat");
            // Accepts at most 10 characters of any kind; on ok the text goes to playAction as a
            // level name.
            cheatField = new TextField("Insert cheat: ", "", 10,
                    TextField.ANY);
            cheatForm.append(cheatField);
            cheatForm.addCommand(MenuCanvas.backCommand);
            cheatForm.addCommand(MenuCanvas.okCommand);
            cheatForm.setCommandListener(this);
        }
        Display.getDisplay(Midlet.getInstance()).setCurrent(cheatForm);
    }
    public void showHelp()
    {

        // Built on the first call only; the back command is its sole command and returns to the
        // menu through commandAction.
        if (helpForm == null) {
            helpForm = new Form("Nápověda");
            helpForm.append("Controls -\n" +
                    "\t 1-switch character\n" +
                    "\t Left soft button-show menu.\n\n" +
                    "\t Characters: \n"+
                    "\t \t 4-left\n" +
                    "\t \t 6-right\n" +
                    "\t \t 2-jump\n"+
                    "\t \t 5-take an item, use an item that is in hand or interact with a person or a machine\n" +
                    "\t \t Right soft button-show inventory.\n\n"+
                    "Controls - \n" +
                    "\t Inventory:\n" +
                    "\t \t 4-left\n" +
                    "\t \t 6-right\n" +
                    "\t \t 5-take an item into the hand and vice versa\n" +
                    "\t \t #-throw an item out of inventory\n\n" +
                    "This game was created by Example Studio team (http://studio.example) for Becherovka Game 2006. This game is freeware");
            helpForm.addCommand(MenuCanvas.backCommand);
            helpForm.setCommandListener(this);
        }
        Display.getDisplay(Midlet.getInstance()).setCurrent(helpForm);
    }


    public void splashFinish() {
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void musicOn() {
        // The flag is set before the player is touched, and exceptions from start are caught and
        // ignored, so the flag changes regardless.
        try {
            musicOn = true;
            if (MainCanvas.music != null) {
                MainCanvas.music.start();
            }
        } catch (Exception e) {        }
    }

    public void musicOff() {
        try {
            musicOn = false;
            if (MainCanvas.music != null) {
                MainCanvas.music.stop();
            }
        } catch (Exception e) {        }
    }

    /**
     * On the first call gameCanvas is still null, so the intro step is skipped and only playAction
     * runs.
     */
    public void playIntro(String levelName) {
        if (gameCanvas != null) {
            gameCanvas.startIntro();
        }
        playAction(levelName);
    }

    public void playAction(String lvlName) {
        // Lowercased so that, for example, a cheat typed as "LEVEL2" and "level2" name the same
        // level; a null name on an existing canvas skips loading and only shows the canvas again.
        if (lvlName != null)
            lvlName = lvlName.toLowerCase();
        if (gameCanvas == null) gameCanvas = new MainCanvas(lvlName);
        else
            if (lvlName != null) gameCanvas.loadLevel(lvlName);
        Display.getDisplay(this).setCurrent(gameCanvas);
        menuCanvas.refresh();
    }

    public static Midlet getInstance() {
        return instance;
    }

    public void pauseApp() {
    }

    public void menuAction() {
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    public void startApp() {
    }

    /**
     * Needs a started game: GameObjects.clearAll needs setWorms to have run, and gameCanvas must
     * be non-null here; nulling it makes the next playAction construct a new MainCanvas.
     */
    public void finish() {
        GameObjects.clearAll();  //clear list of game objects
        Camera2.current.unload();
        gameCanvas.unload();
        gameCanvas = null;
        System.gc(); //garbage collection
        System.out.println(Runtime.getRuntime().freeMemory());
    }

    public void commandAction(Command command,
            Displayable displayable) {
        // The back command from either form returns to the menu; the ok command only exists on the
        // cheat form, whose field supplies the level name.
        if (command.equals(MenuCanvas.backCommand)) Display.getDisplay(this).
                setCurrent(menuCanvas);
        if (command.equals(MenuCanvas.okCommand)) playAction(cheatField.
                getString());
    }
}
