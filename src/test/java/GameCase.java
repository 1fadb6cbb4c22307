/*
 * Base class for the emulator tests. Each test reaches the one running game through MidletRunner,
 * reads the current screen as PlayScreen along with the static Game fields, and keeps in step with
 * the frame thread by polling Game.tick. Changes to game state go through callSerially, so they
 * land between two frames instead of in the middle of one.
 */
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.runner.RunWith;

/**
 * The running game of the emulator's GameMIDlet, driven by its keys and its own frame thread.
 */
@RunWith(MidletRunner.class)
public abstract class GameCase
{
    /**
     * The soft keys use the raw codes that keyMask matches itself; the others reach it through
     * getGameAction.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    final GameMIDlet midlet = (GameMIDlet) MidletRunner.midlet;
    final PlayScreen screen = (PlayScreen) midlet.display.getCurrent();

    /** Waits until the frame thread has run n more frames. */
    static void frames(int n) throws InterruptedException
    {
	int end = Game.tick + n;
	// Gives up after n * 100 sleeps of 10 ms, about ten times the 100 ms frame, without failing;
	// callers assert afterwards.
	for (int i = 0; i < n * 100 && Game.tick < end; i++)
	{
	    Thread.sleep(10);
	}
    }

    /** Presses a key and lets two frames take it in. */
    static void key(int parKeyCode) throws InterruptedException
    {
	MidletRunner.key(parKeyCode);
	// Waiting two frames ensures at least one whole paint has seen the press.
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

    /** Runs a change between two frames, on the thread that paints them. */
    final void serially(final Runnable parChange) throws InterruptedException
    {
	// One-element arrays, because the inner class can only capture final locals.
	final Throwable[] outcome = new Throwable[1];
	final boolean[] done = new boolean[1];
	midlet.display.callSerially(new Runnable()
	{
	    public void run()
	    {
		try
		{
		    parChange.run();
		}
		catch (Throwable e)
		{
		    outcome[0] = e;
		}
		done[0] = true;
	    }
	});
	// Waits up to about a second; anything thrown inside the change, assertion failures included,
	// comes back here as an AssertionError on the test thread.
	for (int i = 0; i < 100 && !done[0]; i++)
	{
	    Thread.sleep(10);
	}
	if (outcome[0] != null)
	{
	    throw new AssertionError(outcome[0]);
	}
    }

    final void setState(final int parState) throws InterruptedException
    {
	serially(new Runnable()
	{
	    public void run()
	    {
		screen.setGameState((byte) parState);
	    }
	});
    }

    /** From the menu's 新游戏: the hero, the loading and the stage intro, until the hero is steered. */
    final void play(boolean parLeftHero) throws InterruptedException
    {
	setState(4);
	// Cursor 0 is the new-game entry, which leads to hero select, state 18.
	screen.menuCursor = 0;
	key(FIRE);
	if (!parLeftHero)
	{
	    key(RIGHT);
	}
	key(FIRE);
	assertTrue(reaches(7, 40));
	key(FIRE);
	assertTrue(reaches(5, 3));
	// Allows up to 40 frames for the hero's entrance to end in state 4, the steered state.
	for (int i = 0; i < 40 && Game.player.state != 4; i++)
	{
	    frames(1);
	}
    }

    /** Empties the stage: no enemies, shots or items, and waves that send nothing. */
    final void quiet() throws InterruptedException
    {
	serially(new Runnable()
	{
	    public void run()
	    {
		// Each array is emptied together with its count, since the game relies on the counts, and
		// the replaced waves send nothing more.
		screen.waveData = new byte[][][] { { { 100 } }, { { 100 } }, { { 100 } } };
		screen.waveIndex = 0;
		screen.spawning = false;
		Arrays.fill(Game.enemies, null);
		Arrays.fill(Game.enemyShots, null);
		Arrays.fill(Game.items, null);
		Game.enemyCount = 0;
		Game.enemyShotCount = 0;
		Game.itemCount = 0;
	    }
	});
    }
}
