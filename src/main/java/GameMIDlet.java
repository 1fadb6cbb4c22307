/*
 * Runs the game as a MIDlet: showMainScreen builds a PlayScreen on its first call, calls its init
 * on every call and makes it the current display. pauseApp forwards to that screen, releaseScreen
 * drops it for garbage collection, and exitGame calls destroyApp(true).
 */
import com.joyes.util.game.JoyesStartGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameMIDlet extends JoyesStartGame {
	
    public Display display = null;
    private PlayScreen gameScreen = null;    
    
    public GameMIDlet(){
        // quit when the runtime reports more than 6 MB of total memory
    	long memory = Runtime.getRuntime().totalMemory();
    	// Shifting right by 20 divides by 1,048,576 and truncates, so 7,340,032 bytes gives 7 and
    	// the MIDlet quits, while anything under 7 MB gives at most 6 and it stays.
    	memory = memory >> 20;
    	if(memory > 6)
    		notifyDestroyed();
    }   
    public final void showMainScreen() throws MIDletStateChangeException {
    	this.display = Display.getDisplay(this);
        try {
            if (gameScreen == null) {
                gameScreen = new PlayScreen(this);
            }
            gameScreen.init();
            this.display.setCurrent(gameScreen);
        } catch (Exception e) {
        }
    }    
    
    protected final void pauseApp() {
    	// The screen is null before showMainScreen builds it and after releaseScreen drops it.
    	if (gameScreen != null)
    		gameScreen.pause();		
	}   
    public final void releaseScreen() throws MIDletStateChangeException {
    	this.gameScreen= null;
        System.gc();
    }   
    public final void exitGame(){
		try {
			destroyApp(true);
		} catch (MIDletStateChangeException e) {
		}
	}
}
