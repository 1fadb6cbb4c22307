import org.junit.runner.RunWith;

/**
 * The running game of the emulator's GameMIDlet, driven by its keys and its own frame thread.
 */
@RunWith(MidletRunner.class)
public abstract class GameCase
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    final GameMIDlet midlet = (GameMIDlet) MidletRunner.midlet;
    final PlayScreen screen = (PlayScreen) midlet.display.getCurrent();

    /** Waits until the frame thread has run n more frames. */
    static void frames(int n) throws InterruptedException
    {
	int end = Game.tick + n;
	for (int i = 0; i < n * 20 && Game.tick < end; i++)
	{
	    Thread.sleep(10);
	}
    }

    /** Presses a key and lets two frames take it in. */
    static void key(int parKeyCode) throws InterruptedException
    {
	MidletRunner.key(parKeyCode);
	frames(2);
    }

    /** Waits up to n frames for the game to reach a state. */
    final boolean reaches(int parState, int n) throws InterruptedException
    {
	for (int i = 0; i < n && screen.getGameState() != parState; i++)
	{
	    frames(1);
	}
	return screen.getGameState() == parState;
    }
}
