/*
 * A base Canvas that turns key codes into game-action hooks for subclasses to override. All the
 * hooks are empty here. keyPressed clears idleTicks and keyHeld and calls the press hook for UP,
 * LEFT, RIGHT, DOWN or FIRE, but only while enabled. It then always calls onKeyEvent with the raw
 * key code. keyReleased calls release hooks for LEFT, RIGHT and FIRE only, whatever the value of
 * enabled.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class InputHandler extends Canvas {

	/**
	 * Reset to 0 on every key press.
	 */
	public int idleTicks=0;
	public boolean enabled=true;
        public boolean keyHeld=false;
        
public void onKeyEvent(int i) {
	//to be defined by extender
	
}

public void onDown() {

}
public void onReleaseLeft() {

}

public void onFire() {

}
public void onReleaseFire() {

}

public void onRight() {

}
public void onReleaseRight() {

}

public void onLeft() {

}

public void onUp() {

}

    public void keyPressed(int k) {
    	idleTicks=0;
        keyHeld=false;
    	// enabled gates only the direction and fire hooks, not onKeyEvent.
    	if(enabled){
        	switch (getGameAction(k)) {

	            case UP:	            	
	                onUp();
	                break;

	            case LEFT:{
	                onLeft();
	                break;
	            }
	            case RIGHT:
	                onRight();
	            	break;
	            case DOWN:
	                onDown();
	            	break;
	            case FIRE:
	                onFire();
	            	break;
	            // The GAME_A to GAME_D keys and unmapped keys have no hook.
	            case GAME_D:
	            	break;
	            case GAME_C:
	            	break;
                    case GAME_A:
	            	break;
                    case GAME_B:
	            	break;
	            default:
	                break;    
		
        	}
    	}
        // Runs after the action hook and even while enabled is false, so overriders see every
        // press.
        onKeyEvent(k);
    }

    /**
     * Called when a key on the gamepad is released
     * @param k The key code for the key that was released.
     */
    public final void keyReleased(int k) {
    	// UP, DOWN and the GAME keys have no release hook.
    	switch (getGameAction(k)) {
	    	
	        case UP:	            	
	            break;

	        case DOWN:
	            break;
	        
	        case LEFT:{
	            onReleaseLeft();
	            break;
	        }
	          
	        case RIGHT:
                        onReleaseRight();
	            break;
	        case FIRE:
	            onReleaseFire();
	            break;
                
	        case GAME_D:
	        	break;
	        case GAME_C:
	        	break;
                    case GAME_A:
	            	break;
                    case GAME_B:
	            	break;
        	}

    }

    public void paint(Graphics g) {
    	
    }
	
}
