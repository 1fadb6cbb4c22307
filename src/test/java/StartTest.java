/*
 * Checks the first screens of a fresh start, title then menu, and that exit ends both the MIDlet
 * and its frame thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartTest extends GameCase
{
    @Test
    public void titleLeadsToTheMenuAndExitEndsTheMIDlet() throws Exception
    {
	assertEquals(3, screen.getGameState());
	key(FIRE);
	assertEquals(4, screen.getGameState());
	assertEquals(0, screen.menuCursor);
	key(UP);
	// Up from the first entry wraps to exit.
	assertEquals(5, screen.menuCursor);
	key(FIRE);
	assertFalse(MidletRunner.running());
	MidletRunner.pauseApp();
	int tick = Game.tick;
	Thread.sleep(500);
	// The frame loop has stopped, so tick no longer moves.
	assertEquals(tick, Game.tick);
    }
}
