/*
 * Shows the main menu as an implicit list of five entries and acts as the command listener for
 * itself and for the help, input and settings screens. Each command is dispatched on the label of
 * the selected entry, and the actions are delegated to the Midlet singleton. gameStarted chooses
 * between a Play and a Continue entry in the first row, and refresh rewrites that row after the
 * flag changes. The Music entry flips its own label and icon, so the next selection takes the
 * opposite branch.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import main.Midlet;

public final class MenuCanvas extends List implements CommandListener {

  public static Image playIcon;
  public static Image continueIcon;
  public static Image musicOnIcon;
  public static Image musicOffIcon;
  public static Image helpIcon;
  public static Image exitIcon;

  public static Command backCommand = new Command("Back", Command.BACK, 2);
  public static Command okCommand = new Command("OK", Command.OK, 2);

  public List settingsScreen;
  public Form inputForm, helpForm;
  public TextField inputField;

  /**
   * Screen to return to after help panel or input panel
   */
	public Displayable returnScreen;
	
	public boolean gameStarted = false;

  public MenuCanvas() {
    super("Herbal game 2006", Choice.IMPLICIT);

    // All six icons are 10 by 10 cells of one sheet, in three columns at x = 0, 10 and 20 and two
    // rows at y = 0 and 10.
    try {
      Image ico = Image.createImage("/menuIcon.png");

      musicOffIcon = Image.createImage(ico, 0, 0, 10, 10, 0);
      musicOnIcon  = Image.createImage(ico, 0, 10, 10, 10, 0);
      playIcon     = Image.createImage(ico, 10, 0, 10, 10, 0);
      continueIcon = Image.createImage(ico, 10, 10, 10, 10, 0);
      helpIcon     = Image.createImage(ico, 20, 0, 10, 10, 0);
      exitIcon     = Image.createImage(ico, 20, 10, 10, 10, 0);
     }
    catch (Exception exception) { }

		// The field initializer has already set gameStarted to false at this point, so a new menu
		// always starts with Play.
		if(gameStarted) append("Continue", continueIcon);
		else append("Play", playIcon);

    append("Cheat", null);
    append("Music ON", musicOnIcon);
    append("Help", helpIcon);
    append("Exit", exitIcon);

	 // The bound 5 matches the five entries appended above and is repeated in refresh.
	 for(int i = 0; i < 5; i++) {
	   setFont(i, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
	 }

    this.setCommandListener(this);
  }

	public final void refresh() {
	 // The loop below applies the small proportional font again to all five rows, including the
	 // new row 0.
	 delete(0);
    if(gameStarted) insert(0,"Continue", continueIcon);
	 else insert(0,"Play", playIcon);

    for(int i = 0; i < 5; i++) {
 	   setFont(i, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }
	}

  private void addOkCommand() {
    this.addCommand(okCommand);
  }

  public final void commandAction(Command commandObj, Displayable display) {

    // The label is read even when the command came from a form; the two form commands below return
    // before it is used.
    int idx = this.getSelectedIndex();
    String choice = this.getString(idx);

    Midlet instance = Midlet.getInstance();

    // Back from either form returns to whichever screen was stored in returnScreen.
    if(commandObj == backCommand && (display == helpForm||display == inputForm)){
      Display.getDisplay(Midlet.getInstance()).setCurrent(returnScreen);
      return;
    }
    if(commandObj == okCommand && display == inputForm ) {
      // The typed text goes to playAction, while Play passes an empty string and Continue passes
      // null.
      instance.playAction(inputField.getString());
      return;
    }

    if(choice == "Play") {
			// Marks the game as started, so the next refresh shows Continue in row 0.
			gameStarted = true;
      instance.playAction("");
      return;
    }

		if(choice == "Continue") {
			gameStarted = true;
      instance.playAction(null);
      return;
    }

    if(choice == "Help") {
      Midlet.getInstance().showHelp();
      return;
    }
    if(choice == "Exit") {
      instance.destroyApp(true);return;
    }
    if(choice == "Nastavení") {
      Display.getDisplay(Midlet.getInstance()).setCurrent(settingsScreen);
      // OK is added to this menu list, while settingsScreen gets this object as its listener.
      this.addOkCommand();
      settingsScreen.setCommandListener(this);
      return;
    }
    if(choice == "Music ON") {
      instance.musicOn();
      // The row at idx is relabelled, so the next selection of it reaches the Music OFF branch.
      this.set(idx,"Music OFF", musicOffIcon);
      return;
    }
    if(choice == "Music OFF") {
      instance.musicOff();
      this.set(idx,"Music ON", musicOnIcon);
      return;
    }
    if(choice == "Back") { // Po navratu z voleb okna
      Display.getDisplay(Midlet.getInstance()).setCurrent(this);
      return;
    }

    if(choice.equals("Cheat")) {
      Midlet.getInstance().showCheatScreen();
      return;
    }
    if(choice == "Přehrát intro") {
      instance.playIntro("");
    }
  }
}
