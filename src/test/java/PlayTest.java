/*
 * Each test drives a real game from the menu and then builds its scene by hand. play gets a
 * steered hero, quiet empties the stage, and serially places units, shots or items between frames;
 * frames then waits for the game to act on them before the test checks the result.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest extends GameCase
{
    static StageUnit unit(int parPattern, int parType, int parX, int parY)
    {
	Game.spawnUnit(parPattern, (byte) parType, parX, parY, false);
	// Searches from the last slot for the given position and returns null if addEnemy found no
	// free slot; it runs on the caller's thread, so callers use it inside serially.
	for (int i = Game.enemies.length - 1; i >= 0; i--)
	{
	    if (Game.enemies[i] != null && Game.enemies[i].posX == parX && Game.enemies[i].posY == parY)
	    {
		return Game.enemies[i];
	    }
	}
	return null;
    }

    /** An enemy shot standing on the hero, hitting it on the next frame. */
    final void shootHero(final int parLevel) throws InterruptedException
    {
	serially(new Runnable()
	{
	    public void run()
	    {
		// The shot sits on the hero's own position, so the next frame's collision check hits.
		Game.enemyShots[0] = new Bullet(Game.player.posX, Game.player.posY, (byte) 7, (byte) parLevel, 0, 90, false);
		Game.enemyShotCount = 1;
	    }
	});
	frames(2);
    }

    final void pickup(final int parX, final int parY, final int parType, final int parAmount) throws InterruptedException
    {
	serially(new Runnable()
	{
	    public void run()
	    {
		Game.items[0] = new Pickup(parX, parY, parType, parAmount);
		Game.itemCount = 1;
	    }
	});
	frames(2);
    }

    @Test
    public void heroSelectPicksTheHeroWithItsStatsAndSpeed() throws Exception
    {
	setState(4);
	screen.menuCursor = 0;
	key(FIRE);
	// New game leads to hero select, state 18, and the right soft key backs out to the menu.
	assertEquals(18, screen.getGameState());
	key(SOFT_RIGHT);
	assertEquals(4, screen.getGameState());
	key(FIRE);
	key(LEFT);
	assertFalse(screen.leftSelected);
	key(FIRE);
	assertTrue(reaches(7, 40));
	key(FIRE);
	assertTrue(reaches(5, 3));
	frames(20);
	quiet();
	assertFalse(Game.firstRole);
	assertEquals(1, Game.hero);
	assertEquals(200, Game.player.velX);
	int x = Game.player.posX;
	key(LEFT);
	assertEquals(x - 800, Game.player.posX);
    }

    @Test
    public void loadingAndTheIntroLeadToPlayOverScrollingLayers() throws Exception
    {
	setState(4);
	screen.menuCursor = 0;
	key(FIRE);
	key(FIRE);
	assertTrue(reaches(7, 40));
	assertTrue(screen.loadDone);
	assertTrue(reaches(5, 45));
	assertEquals(1, screen.stage);
	for (int i = 0; i < 3; i++)
	{
	    assertNotNull(screen.backgroundImages[i]);
	}
	int y = screen.scrollLayers[2][1];
	frames(2);
	assertNotEquals(y, screen.scrollLayers[2][1]);
    }

    @Test
    public void theHeroMovesAtItsSpeedInsideThePlayAreaAndFiresVolleysByWeaponLevel() throws Exception
    {
	play(true);
	quiet();
	assertEquals(0, Game.hero);
	int x = Game.player.posX;
	key(RIGHT);
	// The left hero moves 600 for one press.
	assertEquals(x + 600, Game.player.posX);
	Game.player.posX = 2400;
	key(LEFT);
	key(LEFT);
	// From 2400, two presses end at 1800 rather than 1200, so the hero stops at the left limit.
	assertEquals(1800, Game.player.posX);
	assertTrue(Game.playerShotCount > 0);
	serially(new Runnable()
	{
	    public void run()
	    {
		int before = Game.playerShotCount;
		Game.player.fireVolley();
		assertEquals(before + 1, Game.playerShotCount);
		Game.player.upgrade();
		Game.player.fireVolley();
		// Weapon level 0 fires one shot; one upgrade raises the volley to four.
		assertEquals(before + 4, Game.playerShotCount);
	    }
	});
	// The left hero's level sits in the ones digit of weaponLevel; the right hero's sits in the
	// tens, as the pickup test's 10 shows.
	assertEquals(1, Game.weaponLevel);
    }

    @Test
    public void wavesSpawnTheirGroupsAndTheBossSendsMinions() throws Exception
    {
	play(true);
	for (int i = 0; i < 40 && screen.spawning; i++)
	{
	    frames(1);
	}
	assertFalse(screen.spawning);
	assertEquals(0, screen.waveIndex);
	assertEquals(2, screen.spawnedCount);
	quiet();
	serially(new Runnable()
	{
	    public void run()
	    {
		for (int i = 0; i < 10; i++)
		{
		    screen.spawnEnemy((byte) 0, (byte) -1);
		    assertTrue(Game.enemies[i].type >= 2 && Game.enemies[i].type <= 4);
		}
	    }
	});
	quiet();
	serially(new Runnable()
	{
	    public void run()
	    {
		unit(21, 11, 8800, 6000).tick = 36;
	    }
	});
	frames(2);
	// At tick 36 the boss is joined by seven minions, making eight enemies.
	assertEquals(8, Game.enemyCount);
	assertEquals(14, Game.enemies[1].type);
	assertEquals(11, Game.enemies[1].patternId);
    }

    @Test
    public void shotsAndBodiesHurtAsTheRulesSay() throws Exception
    {
	play(true);
	quiet();
	final StageUnit[] enemy = new StageUnit[1];
	final int[] score = new int[1];
	serially(new Runnable()
	{
	    public void run()
	    {
		score[0] = Game.score;
		enemy[0] = unit(0, 2, Game.player.posX, 4000);
	    }
	});
	for (int i = 0; i < 30 && enemy[0].state == 1; i++)
	{
	    frames(1);
	}
	// The type-2 enemy scores 200 once it leaves state 1.
	assertEquals(score[0] + 200, Game.score);

	Game.player.hurtTimer = 0;
	shootHero(5);
	// 20 minus 5; the second shot lands while hurtTimer is still running and costs nothing.
	assertEquals(15, Game.player.hp);
	assertTrue(Game.player.hurtTimer > 0);
	// shownHp catches up with hp only over time, so just after the hit it is still above 45, the
	// width that 15 hp shows in the pickup test.
	assertTrue(Game.shownHp > 45);
	shootHero(5);
	assertEquals(15, Game.player.hp);

	serially(new Runnable()
	{
	    public void run()
	    {
		enemy[0] = unit(0, 5, Game.player.posX, Game.player.posY);
	    }
	});
	frames(2);
	// Touching bodies also hurts the enemy.
	assertTrue(enemy[0].hp < 30);
    }

    @Test
    public void theBombClearsEnemyShotsAndHurtsEveryEnemyOnlyWhileBombsLast() throws Exception
    {
	play(true);
	quiet();
	final StageUnit[] enemy = new StageUnit[1];
	serially(new Runnable()
	{
	    public void run()
	    {
		enemy[0] = unit(0, 10, 2000, 5000);
		Game.enemyShots[3] = new Bullet(3000, 3000, (byte) 7, (byte) 5, 0, 90, false);
		Game.enemyShotCount = 1;
	    }
	});
	// '9' is code 57, bit 9: the bomb key uses one of five bombs and clears enemy shots at once.
	key('9');
	assertEquals(4, Game.bombCount);
	assertEquals(0, Game.enemyShotCount);
	assertNull(Game.enemyShots[3]);
	frames(12);
	assertEquals(200, enemy[0].hp);
	Game.bombCount = 0;
	key('9');
	// With no bombs left, the key starts nothing.
	assertEquals(0, Game.bombTimer);
    }

    @Test
    public void pickupsRaiseHpBombsWeaponAndScoreAndCoinsLeaveAtTheBottom() throws Exception
    {
	play(false);
	quiet();
	Game.player.hp = 10;
	pickup(Game.player.posX, Game.player.posY, 0, 5);
	assertEquals(15, Game.player.hp);
	assertEquals(45, Game.shownHp);
	assertEquals(0, Game.itemCount);
	pickup(Game.player.posX, Game.player.posY, 1, 1);
	// One bomb is added to the starting five.
	assertEquals(6, Game.bombCount);
	pickup(Game.player.posX, Game.player.posY, 2, 0);
	assertEquals(10, Game.weaponLevel);
	int score = Game.score;
	pickup(Game.player.posX, Game.player.posY, 3, 500);
	assertEquals(score + 500, Game.score);
	// A collected coin stays in state 2 for a while, then leaves its slot within 12 frames.
	assertEquals(2, Game.items[0].state);
	frames(12);
	assertEquals(0, Game.itemCount);
	// A coin placed near the bottom leaves by itself.
	pickup(3000, 19000, 4, 100);
	frames(20);
	assertEquals(0, Game.itemCount);
    }

    @Test
    public void afterTheLastWaveTheHeroFliesToTheNextStageAndAfterTheThirdToTheWin() throws Exception
    {
	play(true);
	quiet();
	// Setting waveIndex to the length ends the waves at once.
	screen.waveIndex = (byte) screen.waveData.length;
	assertTrue(reaches(7, 60));
	assertTrue(reaches(5, 45));
	assertEquals(2, screen.stage);
	quiet();
	// Stage 3 is the last; its end leads to state 12 and ends the game.
	screen.stage = 3;
	for (int i = 0; i < 40 && Game.player.state != 4; i++)
	{
	    frames(1);
	}
	screen.waveIndex = (byte) screen.waveData.length;
	assertTrue(reaches(12, 60));
	assertFalse(screen.inGame);
    }

    @Test
    public void deathCostsALifeAndTheLastOneEndsTheGame() throws Exception
    {
	play(true);
	quiet();
	int lives = screen.lives;
	Game.player.hurtTimer = 0;
	// 20 damage empties a full bar; the next life brings hp back to 20.
	shootHero(20);
	for (int i = 0; i < 40 && screen.lives == lives; i++)
	{
	    frames(1);
	}
	assertEquals(lives - 1, screen.lives);
	assertEquals(20, Game.player.hp);
	for (int i = 0; i < 40 && Game.player.state != 4; i++)
	{
	    frames(1);
	}
	// On the last life, death leads to state 16 and inGame becomes false.
	screen.lives = 1;
	Game.player.hurtTimer = 0;
	shootHero(20);
	assertTrue(reaches(16, 40));
	assertFalse(screen.inGame);
	// With a score of 0, FIRE after the wait goes to the menu, and continue then does nothing
	// because no game is running.
	Game.score = 0;
	frames(42);
	key(FIRE);
	assertEquals(4, screen.getGameState());
	screen.menuCursor = 1;
	key(FIRE);
	assertEquals(4, screen.getGameState());
    }

    @Test
    public void theRightSoftKeyPausesAndResumesAndTheMenuContinuesTheGame() throws Exception
    {
	play(true);
	key(SOFT_RIGHT);
	assertEquals(17, screen.getGameState());
	key(SOFT_RIGHT);
	assertEquals(5, screen.getGameState());
	key(SOFT_RIGHT);
	// The game is paused, then the left soft key leaves to the menu with continue selected.
	key(SOFT_LEFT);
	assertEquals(4, screen.getGameState());
	assertEquals(1, screen.menuCursor);
	key(FIRE);
	assertEquals(5, screen.getGameState());
	// Pausing the MIDlet also turns the running game into the pause screen.
	MidletRunner.pauseApp();
	assertEquals(17, screen.getGameState());
    }

    @Test
    public void randomBoundsMayComeInEitherOrderAndTheSquareRootRoundsDown()
    {
	for (int i = 0; i < 200; i++)
	{
	    int x = Game.randomInt(110, 46);
	    assertTrue(x >= 46 && x <= 110);
	}
	assertEquals(0, Game.sqrt(0));
	assertEquals(1, Game.sqrt(3));
	// 17600² + 20800² is 742,400,000, still within int; 27247² is 742,399,009 and 27248² is
	// larger, so the floor is 27247.
	assertEquals(27247, Game.sqrt(17600 * 17600 + 20800 * 20800));
    }
}
