/*
 * Checks the screens around play: a winning score is placed, named, saved and reloaded by init,
 * and the table, settings and help pages open from the menu and close with the right soft key.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreensTest extends GameCase
{
    /**
     * Opens menu entry parEntry, which menuStates maps to its screen.
     */
    final void menu(int parEntry) throws InterruptedException
    {
	setState(4);
	screen.menuCursor = parEntry;
	key(FIRE);
    }

    @Test
    public void aWinningScoreIsNamedPutInPlaceAndSavedForTheNextStart() throws Exception
    {
	screen.highScores = new int[] { 500, 400, 300, 200, 100 };
	Game.score = 350;
	// Waits out a screenTimer of 40, so the next key takes the win screen on to name entry, state
	// 15.
	screen.screenTimer = 40;
	setState(12);
	frames(42);
	key(FIRE);
	assertEquals(15, screen.getGameState());
	// UP makes the first letter B, RIGHT moves on, and DOWN wraps A to Z, giving "BZA".
	key(UP);
	key(RIGHT);
	key(DOWN);
	key(SOFT_LEFT);
	assertEquals(14, screen.getGameState());
	// 350 beats 300 but not 400, so it lands third and 100 drops out.
	assertArrayEquals(new int[] { 500, 400, 350, 300, 200 }, screen.highScores);
	assertEquals("BZA", screen.highNames[2]);
	assertEquals("---", screen.highNames[3]);
	assertNotNull(GameData.saveOrLoadRecord(true, null, "score"));
	serially(new Runnable()
	{
	    public void run()
	    {
		screen.highScores = new int[5];
		// init reads the saved record back into the cleared table.
		screen.init();
	    }
	});
	assertArrayEquals(new int[] { 500, 400, 350, 300, 200 }, screen.highScores);
	assertEquals("BZA", screen.highNames[2]);
    }

    @Test
    public void theHighScoreTableShowsFromTheMenuAndGoesBack() throws Exception
    {
	menu(2);
	assertEquals(14, screen.getGameState());
	key(SOFT_RIGHT);
	assertEquals(4, screen.getGameState());
    }

    @Test
    public void settingsToggleTheSoundAndGoBack() throws Exception
    {
	menu(3);
	assertEquals(9, screen.getGameState());
	boolean sound = screen.soundOn;
	key(FIRE);
	assertEquals(!sound, screen.soundOn);
	// Any key, arrow keys included, toggles the sound.
	key(LEFT);
	assertEquals(sound, screen.soundOn);
	key(SOFT_RIGHT);
	assertEquals(4, screen.getGameState());
    }

    @Test
    public void helpShowsItsFourPagesInTurnAndGoesBack() throws Exception
    {
	for (int i = 0; i < 4; i++)
	{
	    assertTrue(GameData.helpTexts[i].length > 5);
	}
	menu(4);
	// Help runs through 8, 11, 13 and 21, then back to menu 4; FIRE on the menu, with the cursor
	// still on 4, opens help again.
	int[] pages = { 8, 11, 13, 21, 4 };
	for (int i = 0; i < pages.length; i++)
	{
	    assertEquals(pages[i], screen.getGameState());
	    key(FIRE);
	}
	assertEquals(8, screen.getGameState());
	key(SOFT_RIGHT);
	assertEquals(4, screen.getGameState());
    }
}
