/*
 * Runs the game's canvas. A frame thread repaints about ten times a second, and the screen methods
 * here act on the keys gathered since the last clear and then paint. Screens change only through
 * setGameState, which drops the old screen's keys. Key events become bits in two masks: one
 * collects presses and one tracks keys still down, so a press released before the next frame still
 * counts. Stage objects live in static fixed-size arrays whose counts must match their filled
 * slots; the spawn and damage helpers fill the first free slot and turn deaths into score, item
 * drops and a death check run on the next frame. The high-score table is read from the "score"
 * record at init and written back in the same layout after a name is entered.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏画布基类:帧线程,按键,状态,菜单等画面,关卡对象与伤害规则
 */
public abstract class Game extends Canvas implements Runnable
{
    /** 主角 */
    static StageUnit player;
    /** 敌人数组 */
    static StageUnit[] enemies = new StageUnit[24];
    /**
     * Number of filled enemy slots; addEnemy raises it, and whoever empties a slot must lower it,
     * since the array can hold gaps.
     */
    static byte enemyCount;
    /** 主角子弹数组 */
    static Bullet[] playerShots = new Bullet[30];
    static byte playerShotCount;
    /** 敌人子弹数组 */
    static Bullet[] enemyShots = new Bullet[60];
    static byte enemyShotCount;
    /** 道具数组 */
    static Pickup[] items = new Pickup[8];
    /**
     * Raised by damageEnemy when a drop finds a free slot; the same gap rule holds for all four
     * counts.
     */
    static byte itemCount;
    /** 大炸弹剩余帧数 */
    static byte bombTimer;
    /** 剩余炸弹数 */
    static byte bombCount;
    /** 显示的血条宽度,受伤后慢慢追上真实宽度 */
    static byte shownHp;
    /** 死亡爆炸后到下一条命的帧数 */
    static byte deathTimer;
    /** 分数 */
    static int score;
    /** 主角受伤后,下一帧检查是否死亡 */
    static boolean hitCheckPending;
    /** 离下一次射击的帧数 */
    static byte fireCooldown;
    /** 两次射击之间的帧数 */
    static byte fireInterval = 3;
    static byte attackDelay;
    static boolean stageFlag;
    /** 选中左边的英雄 */
    static boolean firstRole;
    /** 所选英雄,0是左边 */
    static byte hero;
    /** 火力等级,左边英雄在个位,右边英雄在十位 */
    static byte weaponLevel;
    /** 每帧移动的像素 */
    static byte speedLevel;
    static byte animTick;
    static int bonusMeter;
    /** 帧计数 */
    static int tick;
    /**
     * One generator serves nextRandom and randomInt, so every random choice draws from one
     * sequence.
     */
    private static final Random random = new Random();
    /** 菜单各项进入的状态,退出除外 */
    private static final byte[] menuStates = { 18, 5, 14, 9, 8 };
    /** 掉落道具的数值:加血,加炸弹,加火力,大分,小分 */
    private static final int[] itemAmounts = { 5, 1, 0, 500, 100 };

    /**
     * Used here only to end the program from the menu's exit entry.
     */
    GameMIDlet midlet;
    Font gameFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /** 上一帧以来按下的键 */
    int keyState;
    /** 现在按住的键 */
    private int keysHeld;
    /**
     * Change it through setGameState so each switch also clears the keys.
     */
    private byte gameState;
    /**
     * The frame loop runs while this is non-null; drawMenu clears it on exit, which stops the loop
     * after the current frame.
     */
    private Thread thread;
    /**
     * Picks the background files, e.g. stage 1 loads /map1_0.png to /map1_2.png.
     */
    byte stage;
    byte lives;
    boolean inGame;
    /** 排行榜,从高到低 */
    int[] highScores = new int[5];
    /**
     * Index-aligned with highScores; "---" fills places that no record has set.
     */
    String[] highNames = { "---", "---", "---", "---", "---" };
    /**
     * Ranges 0 to 5, the last being exit; drawMenu wraps it both ways.
     */
    int menuCursor;
    byte screenTimer;
    boolean loadDone;
    byte loadStep;
    Image tempImage;
    Image[] backgroundImages = new Image[3];
    byte[][][] waveData;
    boolean playerFlag;
    boolean soundOn = true;
    /** 输入的姓名与光标位置 */
    char[] nameChars = { 'A', 'A', 'A' };
    /**
     * Ranges 0 to 2 and selects the letter in nameChars that up and down change.
     */
    int nameCursor;

    public Game(GameMIDlet parMidlet)
    {
	midlet = parMidlet;
    }

    /**
     * 每次显示主画面时调用:全屏,读排行榜,进入标题画面,启动帧线程
     */
    public final void init()
    {
	setFullScreenMode(true);
	// Reloads the saved table every time the screen is shown; a null result leaves the table in
	// memory as it is.
	byte[] data = GameData.saveOrLoadRecord(true, null, "score");
	if (data != null)
	{
	    // Must read in the order drawHighScoreEntry writes: for each of five places, the score as
	    // an int, then the name as UTF.
	    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
	    // A short or damaged record ends the loop early; places read before the failure keep the
	    // new values and the rest keep the old ones.
	    try
	    {
		for (int i = 0; i < 5; i++)
		{
		    highScores[i] = dis.readInt();
		    highNames[i] = dis.readUTF();
		}
	    }
	    catch (IOException e)
	    {
	    }
	}
	// Every showing starts at the title screen, state 3.
	setGameState((byte) 3);
	// init runs on every showing, so this guard keeps a single frame thread.
	if (thread == null)
	{
	    thread = new Thread(this);
	    thread.start();
	}
    }

    /**
     * 程序被挂起时,进行中的游戏转入暂停画面
     */
    public final void pause()
    {
	// Only a running game, state 5, is switched to the pause screen 17; other screens stay as they
	// are.
	if (gameState == 5)
	{
	    setGameState((byte) 17);
	}
    }

    /**
     * 帧线程,每秒约十帧,每次重画就是一帧
     */
    public void run()
    {
	while (thread != null)
	{
	    long start = System.currentTimeMillis();
	    // Counted before painting; the tests wait on this counter to know that frames have passed.
	    tick++;
	    repaint();
	    // Blocks until the paint is done, so the measured time includes drawing and frames do not
	    // pile up.
	    serviceRepaints();
	    // Sleeps for whatever is left of 100 ms: a 30 ms frame sleeps 70 ms, while a 130 ms frame
	    // gives -30 and sleeps 1 ms, so the loop still yields.
	    long rest = 100 - (System.currentTimeMillis() - start);
	    try
	    {
		Thread.sleep(rest > 0 ? rest : 1);
	    }
	    catch (InterruptedException e)
	    {
	    }
	}
    }

    public final byte getGameState()
    {
	return gameState;
    }

    /**
     * 切换画面,上一画面的按键不带入新画面
     */
    public final void setGameState(byte parState)
    {
	gameState = parState;
	clearKeys();
    }

    /**
     * 键码转成按键位:数字0到9是0到9位,左上右下与确认是10到14位,左右软键是17与18位
     */
    private int keyMask(int parKeyCode)
    {
	// Codes 48 to 57 ('0' to '9') map to bits 0 to 9, e.g. '9' gives 1 << 9; because digits are
	// tested first, they never reach getGameAction, even on devices that give them a game action.
	if (parKeyCode >= 48 && parKeyCode <= 57)
	{
	    return 1 << (parKeyCode - 48);
	}
	// The soft keys -6 and -7 are matched by their raw codes, because MIDP defines no game action
	// for them.
	if (parKeyCode == -6)
	{
	    return 1 << 17;
	}
	if (parKeyCode == -7)
	{
	    return 1 << 18;
	}
	switch (getGameAction(parKeyCode))
	{
	    case LEFT:
		return 1 << 10;
	    case UP:
		return 1 << 11;
	    case RIGHT:
		return 1 << 12;
	    case DOWN:
		return 1 << 13;
	    case FIRE:
		return 1 << 14;
	    default:
		// Any other key gives 0 and leaves both masks unchanged.
		return 0;
	}
    }

    protected void keyPressed(int parKeyCode)
    {
	int mask = keyMask(parKeyCode);
	// Sets both masks; keyReleased clears only keysHeld, so a press and release between two frames
	// is still seen through keyState.
	keyState |= mask;
	keysHeld |= mask;
    }

    protected void keyReleased(int parKeyCode)
    {
	keysHeld &= ~keyMask(parKeyCode);
    }

    /** 本帧是否按下了该键 */
    final boolean isKeyPressed(byte parBit)
    {
	return (keyState >> parBit & 1) != 0;
    }

    /** 该键现在是否按住,或本帧按过 */
    final boolean isKeyDown(byte parBit)
    {
	return ((keysHeld | keyState) >> parBit & 1) != 0;
    }

    final void clearKeys()
    {
	// Also drops keys that are still physically down, so isKeyDown stays false for them until they
	// are pressed again.
	keyState = 0;
	keysHeld = 0;
    }

    /**
     * 读图片,失败时返回null
     */
    static Image loadImage(String parUrl)
    {
	try
	{
	    // Any failure, such as a missing resource, yields null, so callers must cope with a
	    // missing image.
	    return Image.createImage(parUrl);
	}
	catch (Exception e)
	{
	    return null;
	}
    }

    /** 非负随机数 */
    static int nextRandom()
    {
	// The unsigned shift clears the sign bit, giving 0 to 2^31-1; for example, -1 becomes
	// 2147483647.
	return random.nextInt() >>> 1;
    }

    /** a到b之间的随机数,两端都可取,a大于b时也可用 */
    static int randomInt(int parA, int parB)
    {
	int low = Math.min(parA, parB);
	// The span is |b-a|+1 so both ends can come up: randomInt(110, 46) gives 46 + r % 65, which
	// runs from 46 to 110.
	return low + nextRandom() % (Math.abs(parB - parA) + 1);
    }

    /** 整数平方根 */
    static int sqrt(int parValue)
    {
	// Zero and negatives give 0, which also keeps the division below from ever seeing a zero root.
	if (parValue <= 0)
	{
	    return 0;
	}
	int root = parValue;
	// Newton's method, starting from the value itself; the unsigned shift still halves correctly
	// when root + 1 overflows at Integer.MAX_VALUE.
	int next = (root + 1) >>> 1;
	// Stops as soon as the estimate no longer falls, which leaves the floor: for 3, root goes 3,
	// 2, 1, then next is 2, not below 1, so 1 is returned.
	while (next < root)
	{
	    root = next;
	    next = (root + parValue / root) >>> 1;
	}
	return root;
    }

    /**
     * 画面绘制-标题画面,任意键进入菜单
     */
    void drawIntro(Graphics parGraphics)
    {
	// Any key at all, soft keys included, leaves the title, and the cursor starts on the first
	// entry.
	if (keyState != 0)
	{
	    setGameState((byte) 4);
	    menuCursor = 0;
	}
	parGraphics.setColor(0);
	parGraphics.fillRect(0, 0, 176, 208);
	parGraphics.setColor(0xFFFFFF);
	parGraphics.drawString(GameData.getText(11), 88, 150, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * 画面绘制-主菜单,上下选择,确认键或左软键进入
     */
    void drawMenu(Graphics parGraphics)
    {
	if (isKeyPressed((byte) 11))
	{
	    // Adding 5 modulo 6 steps up and wraps from the first entry to exit.
	    menuCursor = (menuCursor + 5) % 6;
	}
	else if (isKeyPressed((byte) 13))
	{
	    menuCursor = (menuCursor + 1) % 6;
	}
	else if (isKeyPressed((byte) 14) || isKeyPressed((byte) 17))
	{
	    // Entry 5 is exit; clearing thread ends the frame loop, and return skips painting this
	    // frame.
	    if (menuCursor == 5)
	    {
		thread = null;
		midlet.exitGame();
		return;
	    }
	    // 继续游戏只对还没结束的游戏有效
	    if (menuCursor != 1 || inGame)
	    {
		// Entries 0 to 4 index menuStates directly; when continue is refused, control falls
		// through and the menu is drawn again.
		setGameState(menuStates[menuCursor]);
		return;
	    }
	}
	parGraphics.setColor(0);
	parGraphics.fillRect(0, 0, 176, 208);
	for (int i = 0; i < 6; i++)
	{
	    if (i == menuCursor)
	    {
		parGraphics.setColor(0x0669B2);
		parGraphics.fillRect(38, 28 + i * 24, 100, 22);
	    }
	    parGraphics.setColor(i == menuCursor ? 0xFFFF00 : 0xFFFFFF);
	    parGraphics.drawString(GameData.getText(GameData.menuTextIds[i]), 88, 32 + i * 24, Graphics.TOP | Graphics.HCENTER);
	}
	parGraphics.drawString(GameData.getText(19), 0, 206, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * 画面绘制-帮助第一页
     */
    void drawRulesPage(Graphics parGraphics)
    {
	drawHelp(parGraphics, 0, (byte) 11);
    }

    /**
     * 画面绘制-帮助第二页
     */
    void drawControlsPage(Graphics parGraphics)
    {
	drawHelp(parGraphics, 1, (byte) 13);
    }

    /**
     * 画面绘制-帮助第三页
     */
    void drawItemsPage(Graphics parGraphics)
    {
	drawHelp(parGraphics, 2, (byte) 21);
    }

    /**
     * 画面绘制-帮助第四页
     */
    void drawHeroesPage(Graphics parGraphics)
    {
	drawHelp(parGraphics, 3, (byte) 4);
    }

    /**
     * 帮助页:右软键返回菜单,其他键到下一页
     */
    private void drawHelp(Graphics parGraphics, int parPage, byte parNextState)
    {
	// Tested before the any-key check, since the right soft key also makes keyState non-zero.
	if (isKeyPressed((byte) 18))
	{
	    setGameState((byte) 4);
	}
	else if (keyState != 0)
	{
	    // Each page passes the next state and the last page passes the menu, so the pages run 8,
	    // 11, 13, 21 and then back to 4.
	    setGameState(parNextState);
	}
	drawBackdrop(parGraphics, true);
	String[] lines = GameData.helpTexts[parPage];
	for (int i = 0; i < lines.length; i++)
	{
	    parGraphics.drawString(lines[i], 4, 4 + i * gameFont.getHeight(), Graphics.TOP | Graphics.LEFT);
	}
    }

    /**
     * 画面绘制-游戏设置,按键切换声音开关,右软键返回
     */
    void drawOptions(Graphics parGraphics)
    {
	if (isKeyPressed((byte) 18))
	{
	    setGameState((byte) 4);
	}
	else if (keyState != 0)
	{
	    // Every key except the right soft key toggles the sound, arrow keys included.
	    soundOn = !soundOn;
	}
	drawBackdrop(parGraphics, true);
	parGraphics.drawString(GameData.getText(3), 88, 40, Graphics.TOP | Graphics.HCENTER);
	parGraphics.drawString(GameData.getText(17) + "  " + GameData.getText(soundOn ? 25 : 26), 88, 90, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * 画面绘制-排行榜,任意键返回菜单
     */
    void drawHighScores(Graphics parGraphics)
    {
	if (keyState != 0)
	{
	    setGameState((byte) 4);
	}
	drawBackdrop(parGraphics, true);
	parGraphics.drawString(GameData.getText(2), 88, 20, Graphics.TOP | Graphics.HCENTER);
	for (int i = 0; i < 5; i++)
	{
	    parGraphics.drawString((i + 1) + ". " + highNames[i], 20, 50 + i * 22, Graphics.TOP | Graphics.LEFT);
	    parGraphics.drawString(highScores[i] + "", 156, 50 + i * 22, Graphics.TOP | Graphics.RIGHT);
	}
    }

    /**
     * 画面绘制-输入姓名:上下换字母,左右换位置,确认键或左软键记入排行榜并保存
     */
    void drawHighScoreEntry(Graphics parGraphics)
    {
	if (isKeyPressed((byte) 14) || isKeyPressed((byte) 17))
	{
	    // 从第五名往上,比新分数低的都下移一位
	    int place = 4;
	    // Strictly greater, so a tie stays below the existing entry; place starts at 4, so the
	    // fifth entry is replaced even by a lower score. With 500, 400, 300, 200, 100 and a score
	    // of 350, 200 moves to fifth, 300 to fourth, the loop stops at 400, 350 goes third and 100
	    // drops out.
	    while (place > 0 && score > highScores[place - 1])
	    {
		highScores[place] = highScores[place - 1];
		highNames[place] = highNames[place - 1];
		place--;
	    }
	    highScores[place] = score;
	    highNames[place] = new String(nameChars);
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(bos);
	    try
	    {
		for (int i = 0; i < 5; i++)
		{
		    dos.writeInt(highScores[i]);
		    dos.writeUTF(highNames[i]);
		}
	    }
	    catch (IOException e)
	    {
	    }
	    // Saved before the screen changes; the table screen 14 then shows the new place.
	    GameData.saveOrLoadRecord(false, bos.toByteArray(), "score");
	    setGameState((byte) 14);
	    return;
	}
	if (isKeyPressed((byte) 11))
	{
	    // Up steps forward with Z wrapping to A; down does the reverse.
	    nameChars[nameCursor] = (char) (nameChars[nameCursor] == 'Z' ? 'A' : nameChars[nameCursor] + 1);
	}
	else if (isKeyPressed((byte) 13))
	{
	    nameChars[nameCursor] = (char) (nameChars[nameCursor] == 'A' ? 'Z' : nameChars[nameCursor] - 1);
	}
	else if (isKeyPressed((byte) 10))
	{
	    // Adding 2 modulo 3 moves left and wraps from the first letter to the third.
	    nameCursor = (nameCursor + 2) % 3;
	}
	else if (isKeyPressed((byte) 12))
	{
	    nameCursor = (nameCursor + 1) % 3;
	}
	parGraphics.setColor(0);
	parGraphics.fillRect(0, 0, 176, 208);
	parGraphics.setColor(0xFFFFFF);
	parGraphics.drawString(GameData.getText(21), 88, 40, Graphics.TOP | Graphics.HCENTER);
	parGraphics.drawString(score + "", 88, 70, Graphics.TOP | Graphics.HCENTER);
	for (int i = 0; i < 3; i++)
	{
	    parGraphics.setColor(i == nameCursor ? 0xFFFF00 : 0xFFFFFF);
	    parGraphics.drawChar(nameChars[i], 70 + i * 18, 100, Graphics.TOP | Graphics.HCENTER);
	}
	// Letters are centred at 70 + i * 18, so the 16-pixel underline starts 8 pixels left of its
	// letter.
	parGraphics.fillRect(62 + nameCursor * 18, 118, 16, 2);
	parGraphics.setColor(0xFFFFFF);
	parGraphics.drawString(GameData.getText(19), 0, 206, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * 画面绘制-底色,parBack为true时画返回,否则画请稍候
     */
    void drawBackdrop(Graphics parGraphics, boolean parBack)
    {
	parGraphics.setColor(0x000040);
	parGraphics.fillRect(0, 0, 176, 208);
	parGraphics.setColor(0xFFFFFF);
	if (parBack)
	{
	    parGraphics.drawString(GameData.getText(16), 176, 206, Graphics.BOTTOM | Graphics.RIGHT);
	}
	else
	{
	    parGraphics.drawString(GameData.getText(18), 88, 80, Graphics.TOP | Graphics.HCENTER);
	}
    }

    /**
     * 载入当前关卡的三层背景
     */
    void loadBackgrounds()
    {
	for (int i = 0; i < 3; i++)
	{
	    // A missing file leaves that layer null, through loadImage.
	    backgroundImages[i] = loadImage("/map" + stage + "_" + i + ".png");
	}
    }

    /**
     * 关卡过场开始时,释放上一关的背景
     */
    void beginStageIntro()
    {
	for (int i = 0; i < 3; i++)
	{
	    // Drops the previous stage's images so their memory can be reclaimed before
	    // loadBackgrounds loads the next set.
	    backgroundImages[i] = null;
	}
    }

    /**
     * 同一组敌人两次出生之间的帧数
     */
    byte getSpawnInterval(byte parPattern)
    {
	switch (parPattern)
	{
	    case 0:
	    case 1:
		return 8;
	    case 8:
	    case 9:
		return 5;
	    default:
		return 10;
	}
    }

    /**
     * 按出场方式生成敌人,类型-1是随机的小敌人
     */
    void spawnEnemy(byte parPattern, byte parType)
    {
	if (parType == -1)
	{
	    // randomInt includes both ends, so the type is 2, 3 or 4.
	    parType = (byte) randomInt(2, 4);
	}
	addEnemy(new StageUnit(parPattern, parType));
    }

    /**
     * 在指定位置生成敌人
     */
    static void spawnUnit(int parPattern, byte parType, int parX, int parY, boolean parScroll)
    {
	addEnemy(new StageUnit(parPattern, parType, parX, parY, parScroll));
    }

    private static void addEnemy(StageUnit parUnit)
    {
	// Takes the first empty slot; when all 24 are filled the unit is dropped and the count does
	// not change.
	for (int i = 0; i < enemies.length; i++)
	{
	    if (enemies[i] == null)
	    {
		enemies[i] = parUnit;
		enemyCount++;
		return;
	    }
	}
    }

    /**
     * 主角受到level点伤害,重新开始闪烁,下一帧检查是否死亡
     */
    static void damagePlayer(byte parLevel)
    {
	// hp may go negative here; checkHits clamps it to 0 on the next frame.
	player.hp -= parLevel;
	// Every hit restarts the 40-frame blink.
	player.hurtTimer = 40;
	// Deferred so that the death check runs once, on the next frame, rather than at the moment of
	// the hit.
	hitCheckPending = true;
    }

    /**
     * 主角没血时开始死亡爆炸
     */
    static void checkHits()
    {
	hitCheckPending = false;
	// For example, hp 20 hit for 20 gives 0: it is clamped, hurtTimer 0 stops the blink and state
	// 6 starts the explosion.
	if (player.hp <= 0)
	{
	    player.hp = 0;
	    player.hurtTimer = 0;
	    player.state = 6;
	}
    }

    /**
     * 敌人受到level点伤害;死亡时加分,有时掉落道具
     */
    static void damageEnemy(StageUnit parEnemy, byte parLevel)
    {
	parEnemy.hp -= parLevel;
	parEnemy.hurtTimer = 4;
	// Surviving enemies give nothing; only the blow that takes hp to 0 or below scores.
	if (parEnemy.hp > 0)
	{
	    return;
	}
	parEnemy.state = 6;
	score += parEnemy.scoreValue;
	// An item drops on one kill in three, when the random value is divisible by 3.
	if (nextRandom() % 3 != 0)
	{
	    return;
	}
	// Uses the first free of the 8 item slots; when none is free the drop is lost.
	for (int i = 0; i < items.length; i++)
	{
	    if (items[i] == null)
	    {
		// The type, 0 to 4, picks its amount from itemAmounts, e.g. type 3 carries 500 points and
		// type 2 carries 0.
		int type = nextRandom() % 5;
		items[i] = new Pickup(parEnemy.posX, parEnemy.posY, type, itemAmounts[type]);
		itemCount++;
		return;
	    }
	}
    }
}
