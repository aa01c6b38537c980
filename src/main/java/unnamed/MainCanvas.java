/*
 * Runs the game screen. The constructor records the screen size, builds the hud and music, and
 * starts a thread that opens the menu or loads a level, then loops forever. While gameRunning, the
 * thread updates both worms, all objects and effects under the canvas lock unless updating is off,
 * then repaints and sleeps to fill a 40 ms frame; otherwise it just repaints every 40 ms. Keys go
 * to InputCanvas.listener, which this class hands between the menu, hud, pause screen and active
 * worm.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import main.Midlet;

public final class MainCanvas extends InputCanvas {
	public static MainCanvas instance;
	public Camera2 camera;
	public Player2 playerOne;
	public Player2 playerTwo;
	public Player2 activePlayer;
	public Effects effects = new Effects(this);
	public static int screenWidth;
	public static int screenHeight;
	public static int halfWidth;
	public static int halfHeight;
	// Pause Menu
	public Camera pauseScreen;
	// game states
	public static boolean updating = true;
	public static boolean loading = false;
	public boolean showMenu = true;
	public boolean gameRunning = false;
	public static Player music;
	// HUD
	public static Hud hud;
	public String levelName;
	// frame timer
	public long frameStart = 0;
	/**
	 * Reused: holds the frame's start time, then the whole frame length in ms, which paint turns
	 * into a rate of about 1000/ms before the loop overwrites it.
	 */
	public long frameTimer = 0;
	public Menu menu;
	/**
	 * While set, key 49 does not swap worms.
	 */
	public boolean swapLocked = false;

	public MainCanvas(String lName) {
		MainCanvas.instance = this;
		setFullScreenMode(true);
		this.levelName = lName;
		MainCanvas.screenHeight = getHeight();
		MainCanvas.screenWidth = getWidth();
		MainCanvas.halfHeight = MainCanvas.screenHeight / 2;
		MainCanvas.halfWidth = MainCanvas.screenWidth / 2;
		MainCanvas.hud = new Hud(this);
		// animation loop
		new Thread() {
			public final void run() {
				// An empty level name opens the intro menu and any other name loads that level.
				if (levelName.equals("")) {
					startIntro();
				} else {
					startLoading();
				}
				while (true) {
					if (gameRunning) {
						frameStart = System.currentTimeMillis();
                                                // loadLevel is synchronized on this canvas too, so a
                                                // level rebuild never runs during an update.
                                                if(MainCanvas.updating) synchronized (MainCanvas.this) {
                                                    playerOne.update();
                                                    playerTwo.update();
                                                    GameObjects.runUpdates();
                                                    effects.update();
                                                }
						repaint();
						serviceRepaints();
						frameTimer = frameStart;
						// frameStart now holds the work time, then the sleep still needed: 25 ms
						// of work leaves a 15 ms sleep, and anything over 40 ms means no sleep.
						frameStart = System.currentTimeMillis() - frameStart;
						frameStart = 40 - frameStart;
						if (frameStart < 0)
							frameStart = 0;
						try {
							Thread.sleep(frameStart);
						} catch (Exception err) {
						}
						;
						// Full frame time, sleep included.
						frameTimer = System.currentTimeMillis() - frameTimer;
					} else {
						repaint();
						serviceRepaints();
						try {
							Thread.sleep(40);
						} catch (Exception err) {
						}
						;
					}
				}
				
			}
		}.start();
		System.out.println("resolution - " + MainCanvas.screenWidth + " x "
				+ MainCanvas.screenHeight);
		InputStream is;
                is = this.getClass().getResourceAsStream("/audio/jazz3.mid");
		try {
			MainCanvas.music = Manager.createPlayer(is, "audio/midi");
			// A loop count of -1 repeats the tune without end; it only starts when the midlet
			// exists with music switched on, and any failure leaves the game silent.
			music.setLoopCount(-1);
			music.prefetch();
			music.realize();
			if (Midlet.getInstance() != null
					&& Midlet.getInstance().musicOn == true) {
				MainCanvas.music.start();
                                System.out.println("music start");
			}
		} catch (Exception e) {
			e.printStackTrace();
                        System.out.println("audio exception 2 ");
		}
	}

	/**
	 * Ignored while a level is loading; otherwise the hud gets the current listener and then takes
	 * over input.
	 */
	public static void showMessage(String msg) {
		if (!MainCanvas.loading) {
			MainCanvas.hud.show(msg, InputCanvas.listener);
			InputCanvas.listener = MainCanvas.hud;
		}
	}

	/**
	 * Expects both worms to exist, then drops the references and requests garbage collection.
	 */
	public final void unload() {
		playerOne.release();
		playerTwo.release();
		effects = null;
		playerTwo = null;
		playerOne = null;
		menu = null;
		pauseScreen = null;
		camera = null;
		System.gc();
	}

	public final void startIntro() {
		System.out.println("pred intrem-" + Runtime.getRuntime().freeMemory());
		menu = new Menu(this, true);
		InputCanvas.listener = menu;
		showMenu = true;
		gameRunning = false;
		loading = false;
	}

	public final void startOuttro() {
		System
				.out.println("pred outtrem-"
						+ Runtime.getRuntime().freeMemory());
		menu = new Menu(this, false);
		InputCanvas.listener = menu;
		showMenu = true;
		gameRunning = false;
		loading = false;
	}

	/**
	 * Drops the menu and requests garbage collection before building, and sets loading so paint
	 * shows the loading screen.
	 */
	public final void startLoading() {
		System.out.println(Runtime.getRuntime().freeMemory());
		menu = null;
		System.gc();
		System.out.println("start loading "
				+ Runtime.getRuntime().freeMemory());
		showMenu = false;
		gameRunning = false;
		loading = true;
		// build level and start game
		LevelBuilder.buildLevel(this, levelName);
	}

	/**
	 * loading stays set during the rebuild so showMessage is skipped, and the worms' interactors
	 * are cleared once the new objects exist.
	 */
	public final synchronized void loadLevel(String lName) {
		loading = true;
		GameObjects.clearAll();
		LevelBuilder.createObjects(this, lName);
		LevelBuilder.placeWorms(this, lName);
		loading = false;
		playerOne.clearInteractor();
		playerTwo.clearInteractor();
	}

	private void swapPlayers() {
            // Does nothing while paused. It resets the current worm's walk and hands the pair to
            // effects in current, other order; it does not change activePlayer itself.
            if(!MainCanvas.updating) return;
            if (activePlayer == playerOne) {
                    playerOne.resetWalk();
                    effects.swap(playerOne, playerTwo);
            }
            else {
                    playerTwo.resetWalk();
                    effects.swap(playerTwo, playerOne);
            }
	}

	/**
	 * Needs pauseScreen set; routes input to the new worm.
	 */
	public final void setActivePlayer(Player2 player) {
		this.activePlayer = player;
		this.activePlayer.resetWalk();
		pauseScreen.setWorm(activePlayer);
		InputCanvas.listener = activePlayer;
	}

	public final void keyPressed(int keyCode) {
		// Key 51 prints the active worm's position.
		if (gameRunning & 51 == keyCode)
			System.out.println((int) activePlayer.posX + "@"
					+ (int) activePlayer.posY);
		// Key 49 is the '1' key code; swapping is skipped while swapLocked is set, and outside a
		// game, where there are no worms to swap.
		if (gameRunning & 49 == keyCode && !swapLocked) {
			swapPlayers();
		}
		if (gameRunning & -6 == keyCode) {
			Midlet.getInstance().menuAction();
		}
		// Key -7 toggles pause. Pausing allocates the pause buffer, stops updates, routes keys to
		// pauseScreen and halts both worms' walking; resuming restores updates and routes keys to
		// the active worm.
		if (gameRunning & -7 == keyCode) {
			if (!Camera.paused) {
				Camera.paused = true;
				pauseScreen.allocateBuffer();
				updating = false;
				InputCanvas.listener = pauseScreen;
				playerTwo.resetWalk();
				playerOne.resetWalk();
			} else {
				Camera.paused = false;
				updating = true;
                                InputCanvas.listener = activePlayer;
			}
		}
		// The key is then passed on to whichever listener is current, including one just chosen
		// above.
		if (InputCanvas.listener != null) {
			InputCanvas.listener.keyPressed(keyCode);
		}
	}

	public final void paint(Graphics graphics) {
		if (gameRunning) {
			// set camera transform
			camera.xView = activePlayer.posX - MainCanvas.halfWidth;
			// Clamps keep y from -20 to 20 px beyond the level's bottom and x within the level;
			// e.g. a worm at x 50 on a 176 px screen gives xView -38, raised to 0.
			camera.yView = activePlayer.posY - MainCanvas.halfHeight;
			if (camera.yView < -20)
				camera.yView = -20;
			if (camera.yView > camera.height - MainCanvas.screenHeight + 20)
				camera.yView = camera.height - MainCanvas.screenHeight + 20;
			if (camera.xView < 0)
				camera.xView = 0;
			if (camera.xView + MainCanvas.screenWidth > camera.width)
				camera.xView = camera.width - MainCanvas.screenWidth;
			graphics.translate((int) -camera.xView, (int) -camera.yView);
			// While paused, the world is not redrawn; only the worm hud, messages and inventory
			// are.
			if(!Camera.paused)
			{
				// draw level background and ungrouped sprites
                                camera.draw(graphics);
				GameObjects.drawVisible(graphics);
				// draw worm shadows first
				if (playerOne == activePlayer) {
					// The active worm is painted last in each pass so it sits on top.
					playerTwo.paint(graphics);
					playerOne.paint(graphics);
				} else {
					playerOne.paint(graphics);
					playerTwo.paint(graphics);
				}
				// now draw everything sequentially
				GameObjects.drawAll(graphics);
				// finally draw worm bodies
				if (playerOne == activePlayer) {
					playerTwo.paintOver(graphics);
					playerOne.paintOver(graphics);
				} else {
					playerOne.paintOver(graphics);
					playerTwo.paintOver(graphics);
				}
			}
			// active worm is drawn over the others
			activePlayer.paintHud(graphics);

			// txt messages are drawn next
			hud.paint(graphics);
			// overlay pause menu
			if (Camera.paused)
				pauseScreen.paintInventory(graphics);
			graphics.setColor(0xff00ff);
			// Example: a 40 ms frame gives 1000/40.1, about 24 frames per second.
			frameTimer = (long) (1000 / (frameTimer + 0.1f));
		}
		if (showMenu) {
			if (this.menu != null)
				this.menu.update();
			if (this.menu != null)
				this.menu.paint(graphics);
		}
		// Drawn last, so the loading screen covers anything painted above.
		if (MainCanvas.loading) {
			graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL,
					Font.STYLE_BOLD, Font.SIZE_LARGE));
			graphics.setColor(0x7a937e);
			graphics.fillRect(0, 0, MainCanvas.screenWidth,
					MainCanvas.screenHeight);
			graphics.setColor(0xe6e6c8);
			graphics.fillRect(0, 19, MainCanvas.screenWidth,
					MainCanvas.screenHeight - 40);
			graphics.setColor(0x000000);
			graphics.drawString("Loading...", MainCanvas.screenWidth / 2,
					MainCanvas.screenHeight / 2, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}
}
