/*
 * Builds one playable level on a MainCanvas. It loads the scene, creates and wires the two worms,
 * fills the map with rooms, items, hatches, enemies and machines, then positions the worms and
 * gives them their starting items. The level tag picks a starting point. An empty tag is the level
 * from the start. Each known tag pre-activates rooms, hands items straight to the worms and moves
 * the worms further along, as if earlier progress had happened. Nearly every object is placed by a
 * constructor that pushes onto GameObjects, so later lines that read the stack top depend on the
 * exact creation order.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LevelBuilder{

    /**
     * The scene is loaded before the worms receive it through setLevel. The worms are stored on
     * owner before createObjects, because some tags call pickUp(owner.playerOne) or
     * pickUp(owner.playerTwo) there.
     */
    public static void buildLevel(MainCanvas owner, String levelTag){
        owner.camera= new LevelScene();
        owner.camera.load();
        System.out.println("Mapa vytvorena");
        
        Player2 player1;
        Player2 player2;
        
        player1= new Player2("/worms/body/worm111.png", "/worms/body/k.png");
        player1.setLevel(owner.camera);
        // A provisional position that placeWorms overwrites for every tag.
        player1.setPosition(100f, 231);
        player1.renderLabel("Jack");
        player1.playerNumber= 1;

        player2= new Player2("/worms/body/worm2.png", "/worms/body/k2.png");
        player2.setLevel(owner.camera);
        player2.setPosition(115, 231);
        player2.renderLabel("Bob");
        player2.playerNumber= 2;

       
        owner.effects.setLevel(owner.camera);

        owner.playerOne= player1;
        owner.playerTwo= player2;
        owner.activePlayer= player1;
        
        
        // Player one receives input first. setActivePlayer(playerOne) repeats this at the end.
        InputCanvas.listener= player1;
        
        owner.pauseScreen= new Camera(owner.activePlayer);

        // The worms are registered before any object exists, because ActionObject.checkCollisions
        // reads GameObjects.primaryWorm and secondaryWorm.
        GameObjects.setWorms(player1, player2);
        
        System.out.println("Zakladni objekty vytvoreny");
        // The gc calls and freeMemory prints bracket each build stage, so the console shows the
        // memory each stage used.
        System.gc();
        System.out.println("pred objects-"+Runtime.getRuntime().freeMemory());
        
        createObjects(owner, levelTag);

        System.gc();
        System.out.println("pred worms-"+Runtime.getRuntime().freeMemory());
        System.out.println(Runtime.getRuntime().freeMemory());
        
        placeWorms(owner, levelTag);
        
        System.out.println("Objekty pridany do mapy");
        
        GameObjects.printStats();

        // Loading ends and the game starts only after every object and worm is in place.
        owner.loading= false;
        owner.gameRunning= true;
        owner.setActivePlayer(owner.playerOne);
        System.gc();
        System.out.println(Runtime.getRuntime().freeMemory());
    }

    /**
     * The reassignment of levelTag below changes only this method's copy. placeWorms still
     * receives the original tag, so an unknown tag lands in its else branch, which uses the same
     * spots as the empty tag.
     */
    public static void createObjects(MainCanvas owner, String levelTag){
        // unknown level tags fall back to the full level
        if( !levelTag.equals("")&!levelTag.equals("greensun")&!levelTag.equals("blacksheep")&!levelTag.equals("reddragon")&!levelTag.equals("bluesky")&!levelTag.equals("teta") ) levelTag="";
        
        // The next two lines cast peekTopObject to MessageBox, so nothing may be created between
        // this line and them.
        new MessageBox(60, 233, 31, 136, 8, 2, true);
        ((MessageBox)GameObjects.peekTopObject()).show(3, "Sorry, the lift is out of order.", true, true);
        ((MessageBox)GameObjects.peekTopObject()).setState(-1);

        //stromy na uvodni scene
        new Tree("/strom9.png", 174,218, true);
        new Tree("/strom9.png", 183,268, true);
        new Tree("/strom9.png", 128,-16, true);
        // The following addBranch call goes to this tree through the stack top.
        new Tree("/strom8.png", 514,205, true);
        ((Tree)GameObjects.peekTopObject()).addBranch(20, 25, 6);
        new Tree("/strom7.png", 464,259, true);
        ((Tree)GameObjects.peekTopObject()).addBranch(20, 100, 4);

        // One sheet holds all the keys. Each key is cut out 5 pixels wide and 18 high at its own x
        // offset: 0 black, 5 golden, 10 silver, 15 red and 30 white.
        Image golda2= null;
        try{
           golda2=Image.createImage("/object/keys2.png");
        }catch(Exception e){};

        if(levelTag.equals("")){
            GameItem.create(Image.createImage(golda2, 5, 0, 5, 18, Sprite.TRANS_NONE), 180, 45, "Golden key", "Little golden key. There are some signs on it.", "My eye! A key!", "I don't see any lock to put it in.", true);
            ((GameItem)GameObjects.peekTopObject()).useHeader();
        }
        
        int[] iColumnItemIds= null;

        // On the full level, the matches, the recipe scroll and the silver key lie in the golden
        // room, and topIndices(3) is taken right after these three are created. On other tags the
        // scroll goes straight to player one, and greensun also gives that worm the matches.
        if(levelTag.equals("")){
            GameItem.create("/object/sirky2.gif", 34, 20, "Matches", "Normal matches", null, "I don't see anything to fire.", true);

            new GameItem("/object/svitek.png", 14, 12, "Scroll with a recipe", "On the scroll there is a recipe describing how to make a beer: Into an utensil with a capacity of min. 4 litres put following ingrediences. 2/4 l of fly blood, 1/2 l of spider poison, 1 l of toad expectoration, 2 l of water. Then boil it.", null, "So this is how you make ant beer.", false);

            GameItem.create(Image.createImage(golda2, 10, 0, 5, 18, Sprite.TRANS_NONE), 49, 25, "Silver key", "Little silver key.", "My eye! A key!", "I don't see any lock to put it in.", true);
            iColumnItemIds= GameObjects.topIndices(3);
        }else{
            if(levelTag.equals("greensun")){
                GameItem.create("/object/sirky2.gif", 34, 20, "Matches", "Normal matches", null, "I don't see anything to fire.", true);
                // When a level starts past this point, the item is handed straight to a worm.
                GameObjects.peekTopObject().pickUp(owner.playerOne);
            }
            new GameItem("/object/svitek.png", 14, 12, "Scroll with a recipe", "On the scroll there is a recipe describing how to make a beer: Into an utensil with a capacity of min. 4 litres put following ingrediences. 2/4 l of fly blood, 1/2 l of spider poison, 1 l of toad expectoration, 2 l of water. Then boil it.", null, "So this is how you make ant beer.", false);
            GameObjects.peekTopObject().pickUp(owner.playerOne);
        }

        // The room's item list is the iColumnItemIds taken just before this line. On tags other
        // than the empty one, the room is activated at once.
        new Room("/object/roomGold.png", 1, 103, true, iColumnItemIds, "Golden key");

        if(!levelTag.equals("")) ((Room)GameObjects.peekTopObject()).activate();

        System.gc();

        //místnost mravencu
        
        iColumnItemIds= null;
        // The red key exists only on the empty and greensun tags. On other tags the room gets a
        // null list.
        if(levelTag.equals("greensun")|levelTag.equals("")) {
            GameItem.create(Image.createImage(golda2, 15, 0, 5, 18, Sprite.TRANS_NONE), 10, 20, "Red key", "Little red key.", "My eye! A key!", "I don't see any lock to put it in.", true);
            iColumnItemIds= GameObjects.topIndices(1);
        }

        // This smoke sprite is built with pushed true, so it stays in GameObjects as an object of
        // its own.
        new AnimatedSprite("/object/dym.png", 265,292, 5, 21, 0.23f, true);

        Room roomAnt= new Room("/object/roomAnt.png", 189, 327, true, iColumnItemIds, "");
        ((Room)GameObjects.peekTopObject()).activate();

        // These sprites are built with pushed false, so each one is popped again and is held only
        // by roomAnt.
        roomAnt.addAnimation(new AnimatedSprite("/object/ohen.png", 75,31, 5, 6, 0.7f, false));
        roomAnt.addAnimation(new AnimatedSprite("/object/ohen.png", 78,31, 5, 6, 0.6f, false));
        roomAnt.addAnimation(new AnimatedSprite("/object/ohen.png", 80,31, 5, 6, 0.8f, false));
        roomAnt.addAnimation(new AnimatedSprite("/object/ohen.png", 78,27, 5, 6, 0.5f, false));

        roomAnt.addAnimation(new AnimatedSprite("/object/banka.png", 58,10, 7, 16, 0.4f, false));
        
        roomAnt.addAnimation(new AnimatedSprite("/object/gram.png", 29,1, false));

        roomAnt.activate();

        // Because the fire and flask sprites were popped, roomAnt is the object right under this
        // message box. The Room cast on peekObjectAt(1) relies on that.
        new MessageBox(306,265, 35, 98, -6, 0, true);
        ((MessageBox)GameObjects.peekTopObject()).show(2, "Sorry, I don't see any control.", false, true);
        ((Room)GameObjects.peekObjectAt(1)).attach(GameObjects.peekTopObject(), 0);

        System.gc();

        iColumnItemIds= null;
        // The full level puts bulbs 1 and 2 and the black key in the silver room. On greensun,
        // both bulbs go straight to player two, and the silver room starts activated.
        if(levelTag.equals("")){
            new BulbItem("/object/banky.png", 13, 18, 7, 8, 1, true);
            new BulbItem("/object/banky.png", 38, 26, 7, 8, 2, true);
            GameItem.create(Image.createImage(golda2, 0, 0, 5, 18, Sprite.TRANS_NONE), 59, 10, "Black key", "Little black key.", "My eye! A key!", "I don't see any lock to put it in.", true);
            iColumnItemIds= GameObjects.topIndices(3);
        }else if(levelTag.equals("greensun")){
            new BulbItem("/object/banky.png", 13, 18, 7, 8, 1, true);
            GameObjects.peekTopObject().pickUp(owner.playerTwo);
            new BulbItem("/object/banky.png", 38, 26, 7, 8, 2, true);
            GameObjects.peekTopObject().pickUp(owner.playerTwo);
        }
        new Room("/object/roomSilver.png", 305, 208, true, iColumnItemIds, "Silver key");

        if(!levelTag.equals("")) ((Room)GameObjects.peekTopObject()).activate();

        System.gc();
        
        iColumnItemIds= null;
        if(levelTag.equals("")|levelTag.equals("greensun")){
            new BulbItem("/object/banky.png", 22, 19, 7, 8, 5, true);
            iColumnItemIds= GameObjects.topIndices(1);
        }
        Room roomBlack= new Room("/object/roomBlack2.png", 311,101, true, iColumnItemIds, "Black key");
        // A Room carries its own levelTag. The black room is tagged greensun, and the tunnel below
        // is tagged blacksheep.
        roomBlack.levelTag="greensun";

        
        if(!levelTag.equals("")) ((Room)GameObjects.peekTopObject()).activate();

        System.gc();

        Room pruchod= new Room("/object/pruchod.png", 310, 11, true, null, "Red key");
        pruchod.addAnimation(new AnimatedSprite("/object/louc.png", 18, 5, 5, 13, 0.25f, false));
        pruchod.addAnimation(new AnimatedSprite("/object/louc.png", 34, 5, 5, 13, 0.30f, false));
        pruchod.addAnimation(new AnimatedSprite("/object/louc.png", 50, 5, 5, 13, 0.35f, false));
        pruchod.addAnimation(new AnimatedSprite("/object/louc.png", 66, 5, 5, 13, 0.20f, false));

        pruchod.levelTag="blacksheep";
        // The red-key tunnel has no items and is pre-activated for every tag except the empty one
        // and greensun.
        if(!levelTag.equals("")&!levelTag.equals("greensun")) pruchod.activate();
        System.gc();
 
        new GameItem("/object/svitek.png", "/object/pergamen.png", 4, 25, "Scroll", "On the scroll there is a drawing that evidently represents some hidden message.", null, "Hmm, circles, circles.", false);

        new Hatch("/object/poklop2.png",1,35,18, true, 2);

        // These two indices are the scroll and the hatch created just above. The green room
        // receives them.
        iColumnItemIds= GameObjects.topIndices(2);


        Enemy test= new Enemy("/object/paka3.png", 15,1, 7, 38, true, GameObjects.peekTopArray(), -3,0, 3, 4, 2, false);


        new Enemy("/object/paka2.png", 403,143, 16, 7, true, GameObjects.peekAtArray(1), -2,-1, 3, 4, 2, false);

        new Enemy("/object/paka.png", 530,106, 7, 16, true, GameObjects.peekTopArray(), -3,0, 200, 203, 3, false);
        // Each of these two enemies receives the enemy created just before it through the stack
        // top, which chains the three together.
        new Enemy("/object/paka.png", 530,156, 7, 16, true, GameObjects.peekAtArray(1), (Enemy)GameObjects.peekTopObject(), -3,0, 201, 204, 3, false);
        new Enemy("/object/paka.png", 487,130, 7, 16, true, GameObjects.peekAtArray(2), (Enemy)GameObjects.peekTopObject(), -3,0, 202, 205, 3, false);

        new Room("/object/roomGreen.png", 335, 56, true, iColumnItemIds, "White key");
        
        // The blue room's list holds the first enemy, found by its index.
        iColumnItemIds= new int[]{GameObjects.indexOf(test)};

        Room roomBlue= new Room("/object/roomBlue.png", 567, 26, true, iColumnItemIds, "Silver key");
        roomBlue.activate();

        System.gc();

        GameItem.create(Image.createImage(golda2, 30, 0, 5, 18, Sprite.TRANS_NONE), 442, 88, "White key", "Little white key.", "My eye! A key!", "I don't see any lock to put it in.", true);
        new Machine("/object/prulez.png", 336,95, 18, true);

        // The two hatches form a pair: the second is mirrored, and both are shared through
        // hatchPair by the two enemies below.
        new Hatch("/object/poklop3.png",5,32,9, true, 2);
        ((Hatch)GameObjects.peekTopObject()).sprite.setTransform(Sprite.TRANS_NONE);
        new Hatch("/object/poklop3.png",14,32,9, true, 2);
        ((Hatch)GameObjects.peekTopObject()).sprite.setTransform(Sprite.TRANS_MIRROR);
        
        iColumnItemIds= GameObjects.topIndices(2);
        ActionObject[] hatchPair= GameObjects.peekTopN(2);


        new Enemy("/object/paka.png", 462, 182, 7, 16, true, hatchPair, -3,0, 3, 4, 2, false);
        new Enemy("/object/paka.png", 417, 262, 7, 16, true, hatchPair, -3,0, 3, 4, 2, false);
        Room roomPink= new Room("/object/roomPink.png", 468, 226, true, iColumnItemIds, "");
		roomPink.levelTag="reddragon";
        // The pink room starts active only on the reddragon tag.
        if(levelTag.equals("reddragon")) roomPink.activate();

        System.gc();

		GameItem goldKey= GameItem.create(Image.createImage(golda2, 5, 0, 5, 18, Sprite.TRANS_NONE), 23, 9, "Gold key", " ", "My eye! A key!", "I don't see any lock to put it in.", true);
		new Hatch("/object/mrizK.png", 330, 0, 3, 23, true, 2);
        new Hatch("/object/mrizK.png", 240, 0, 3, 23, true, 2);
        new Hatch("/object/mrizK.png", 140, 0, 3, 23, true, 2);
        // The cave's four indices are the gold key and the three grates created just above.
        Cave cave= new Cave("/object/cave.gif", 14, 375, 360, true, GameObjects.topIndices(4));

        new Enemy("/object/paka4.png", 425, 330, 7, 38, true, GameObjects.peekAtArray(3), -3,0, 3, 4, 2, false);
        new Enemy("/object/paka4.png", 440, 328, 7, 38, true, GameObjects.peekAtArray(3), -3,0, 3, 4, 2, false);
        new Enemy("/object/paka4.png", 455, 326, 7, 38, true, GameObjects.peekAtArray(3), -3,0, 3, 4, 2, false);

		// On the teta tag, player one starts with the gold key.
		if(levelTag.equals("teta")) goldKey.pickUp(owner.playerOne);

        // Six torches sit along the top at x 50, 100, … 300. They are followed by three cave3
        // sprites at x 18, 118 and 218, whose delay of 0 advances them every paint.
        for(int i= 1; i<7; i++){
            cave.addAnimation(new AnimatedSprite("/object/louc.png", 50*i, 4, 5, 13, 0.25f, false));
        }
        for(int i= 0; i<3; i++){
            cave.addAnimation(new AnimatedSprite("/object/cave3.gif", 18+100*i, 3, 13, 14, 0, false));
        }

        // The cave is activated first, and its second image is loaded afterwards.
        cave.activate();
        cave.loadImage("/object/cave2.gif");

		System.gc();

        Hatch poklop= new Hatch("/object/poklop2.png",4,35,18, true, 2);

        // The white room's single index is the poklop hatch. The enemy below gets the same hatch
        // directly, in a one-element array.
        Room roomWhite= new Room("/object/roomWhite.png", 353, 330, true, GameObjects.topIndices(1), "");


        ActionObject[] phosphorColumn= {poklop};
        new Enemy("/object/paka4.png", 410, 330, 7, 38, true, phosphorColumn, -3,0, 3, 4, 2, false);

		roomWhite.levelTag="bluesky";
        // The white room starts active only on the bluesky tag.
        if(levelTag.equals("bluesky")) roomWhite.activate();

        System.gc();

		new Key(565, 334, 24, 28, "Gold key");

        if(levelTag.equals("greensun")|levelTag.equals("")){
            // The ant is created only on the empty and greensun tags.
            new Ant("/object/ant2.png",170,333,23,33, true);
        }

        // The boiler below takes this fire sprite through a cast of the stack top, so the two
        // lines must stay adjacent.
        new AnimatedSprite("/object/ohen.png", 127, 362, 5, 6, 0.5f, true);

        new BulbMachine("/object/kotelkomplet.png", 109, 343, 27, 20, 0.2f, (AnimatedSprite) GameObjects.peekTopObject());
        // The boiler is already powered on every tag except the empty one and greensun.
        if(!levelTag.equals("")&!levelTag.equals("greensun")) ((BulbMachine)GameObjects.peekTopObject()).powerBulb();

        new Enemy("/object/paka.png", 130, 280, 7, 16, true, GameObjects.peekTopArray(), -3,1, 1, 1, 1, true);
        new Enemy("/object/paka.png", 155, 278, 7, 16, true, GameObjects.peekAtArray(1), -3,0, 2, 5, 3, false);

        new Pump("/object/pumpa3.png", 112, 225, 28, 30, "Empty bulb", "The normal pump.", "It is work good.", "The bulb is ", true, true);

        System.gc();
    }

    
    /**
     * teta starts the worms at the same spots as bluesky. An unknown tag gets the empty tag's
     * spots.
     */
    public static void placeWorms(MainCanvas owner, String levelTag){
        if(levelTag.equals("")) {
            owner.playerTwo.setPosition(115, 231);
            owner.playerOne.setPosition(100, 231);
        }else if(levelTag.equals("greensun")){
            owner.playerTwo.setPosition(264, 136);
            owner.playerOne.setPosition(285, 136);
        }else if(levelTag.equals("blacksheep")){
            owner.playerTwo.setPosition(294, 46);
            owner.playerOne.setPosition(273, 46);
        }else if(levelTag.equals("reddragon")){
            owner.playerTwo.setPosition(420, 200);
            owner.playerOne.setPosition(440, 200);
        }else if(levelTag.equals("bluesky")){
            owner.playerTwo.setPosition(471, 364);
            owner.playerOne.setPosition(486, 364);
        }else if(levelTag.equals("teta")){
            owner.playerTwo.setPosition(471, 364);
            owner.playerOne.setPosition(486, 364);
        }else{
            owner.playerTwo.setPosition(115, 231);
            owner.playerOne.setPosition(100, 231);
        }
             
        // On every tag, player one gets the map scroll, and each worm gets its own bulb with the
        // same id 3.
        new GameItem("/object/svitek.png", "/object/mapa.png", 220, 360, "Scroll with a map", "There is a way to the factory on the map", "My eye! A bulb!", "I know where we are situated.", false);
        GameObjects.peekTopObject().pickUp(owner.playerOne);
        new BulbItem("/object/banky.png", 110, 360, 7, 8, 3, true);
        GameObjects.peekTopObject().pickUp(owner.playerTwo);
        new BulbItem("/object/banky.png", 110, 360, 7, 8, 3, true);
        GameObjects.peekTopObject().pickUp(owner.playerOne);
    }
}
