/*
 * Runs a vertical shooter on a 176 by 208 play area, where each paint call is one frame. paint
 * dispatches on the game state to a routine that both draws and reads keys. Play moves from hero
 * select to batched loading, then a stage intro and gameplay, then the next intro, the win screen
 * or game over, and from there to high-score entry or the menu. A gameplay frame updates the shot,
 * enemy and item pools, which are shared with Game and kept with live counts, and then draws them
 * back to front. Unit positions are held in hundredths of a pixel, and the current stage's wave
 * table drives enemy spawning.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayScreen extends Game
{
    /** 英雄精灵Image */
    Sprite roleSprite = null;
    /** 闪烁时的英雄精灵Image */
    Sprite superRoleSprite = null;
    /** 敌人精灵数组,0到10是普通敌人,11到14按关卡加载 */
    Sprite enemySprites[] = new Sprite[15];
    /** 子弹精灵数组,0,1,2,5,6,15按所选英雄加载,12按关卡加载 */
    Sprite[] shotSprites = new Sprite[17];
    /** 道具精灵数组,分别是加血,加炸弹,加火力,大分,小分 */
    Sprite itemSprites[] = new Sprite[5];
    /** 大爆炸精灵 */
    Sprite bigBurstSprite;
    /** 爆炸动画 */
    Sprite burstSprite;
    /** 7号敌人死亡时的精灵 */
    Sprite deathSprite1;
    /** 8号敌人死亡时的精灵 */
    Sprite deathSprite2;
    /** 大炸弹动画 */
    Sprite bombSprite;
    /** 被击中时的特效 */
    Sprite hitSprite;
    /** 血框 */
    Image hpFrameImage;
    /** 小炸弹 */
    Image bombIcon;
    /** 选择画面左边人物精灵 */
    Sprite selectSprite1;
    /** 选择画面右边人物精灵 */
    Sprite selectSprite2;
    /** 当前关卡的地图滚动背景图片的数据,[0][0]为图片X坐标[0][1]为图片Y座标[0][2]是图片移动速度 */
    int[][] scrollLayers = new int[3][3];
    /** 当前关的第三层背景是否画在最前面 */
    boolean topLayerInFront = false;
    /** 在选择英雄时是否选中左边 */
    boolean leftSelected = true;
    /** 本波开始前的延时 */
    short spawnDelay = 0;
    /** 当前波次 */
    byte waveIndex = 0;
    /** 当前波是否还有敌人要出生 */
    boolean spawning = true;
    /** 各组敌人的出生计时,[0]是倒计时,[1]是间隔,[2]是已出生数 */
    byte[][] spawnTimers = null;
    /**
     * Enemies spawned so far in the current wave; the wave stops spawning once this reaches
     * totalSpawns.
     */
    byte spawnedCount = 0;
    /**
     * Sum of the enemy counts of every group in the current wave, filled in by spawnWave.
     */
    byte totalSpawns = 0;
    /**
     * Row count of the current wave, header row included, so the groups are rows 1 to groupCount -
     * 1.
     */
    byte groupCount = 0;
    /**
     * Frames to wait after the last wave is cleared before the player flies off; loadStage sets it
     * to 15.
     */
    byte waveDelay = 30;
    /** 使用大炸弹时各爆炸点的坐标 */
    int[][] explosionPoints = new int[4][2];

    public PlayScreen(GameMIDlet dlet)
    {
	super(dlet);
    }

    /**
     * 画面绘制入口,按当前状态绘制画面
     */
    public final void paint(Graphics parGraphics)
    {
	// Any exception while drawing is swallowed, so the gray border below is still painted and
	// keyState is still cleared.
	try
	{
	    parGraphics.setClip(0, 0, 176, 208);
	    parGraphics.setFont(gameFont);
	    switch (getGameState())
	    {
		case 2:
		    drawLoading(parGraphics);
		break;
		case 3:
		    drawIntro(parGraphics);
		break;
		case 4:
		    drawMenu(parGraphics);
		break;
		case 5:
		    drawGameplay(parGraphics);
		break;
		case 6:
		    drawScrollScene(parGraphics);
		break;
		case 7:
		    drawStageIntro(parGraphics);
		break;
		case 8:
		    drawRulesPage(parGraphics);
		break;
		case 9:
		    drawOptions(parGraphics);
		break;
		case 11:
		    drawControlsPage(parGraphics);
		break;
		case 12:
		    drawWin(parGraphics);
		break;
		case 13:
		    drawItemsPage(parGraphics);
		break;
		case 14:
		    drawHighScores(parGraphics);
		break;
		case 15:
		    drawHighScoreEntry(parGraphics);
		break;
		case 16:
		    drawGameOver(parGraphics);
		break;
		case 17:
		    drawPause(parGraphics);
		break;
		case 18:
		    drawSelect(parGraphics);
		break;
		case 21:
		    drawHeroesPage(parGraphics);
		break;
		default:
		break;
	    }
	}
	catch (Exception ex)
	{
	}
	finally
	{
	    // Keys are cleared after every frame, so a press reaches only the one state routine that
	    // runs in this paint.
	    keyState = 0;
	}
	// On screens larger than 176 by 208, the strips right of and below the play area are filled
	// gray.
	parGraphics.setColor(0x888888);
	parGraphics.setClip(0, 0, getWidth(), getHeight());
	parGraphics.fillRect(176, 0, getWidth() - 176, getHeight());
	parGraphics.fillRect(0, 208, 176, getHeight() - 208);
    }

    /**
     * 画面绘制-选择英雄界面
     */
    private void drawSelect(Graphics parGraphics)
    {
	parGraphics.setColor(0);
	parGraphics.fillRect(0, 0, 176, 208);
	// The two portraits are loaded only while this screen shows. They are dropped again on
	// confirm, and the next visit reloads them.
	if (selectSprite1 == null)
	{
	    selectSprite1 = new Sprite("/imgSelect1.png", 2, 35, 38);
	}
	if (selectSprite2 == null)
	{
	    selectSprite2 = new Sprite("/imgSelect2.png", 2, 39, 36);
	}
	// The chosen side gets a bright panel and frame 0 of its portrait; the other side is dimmed
	// and shows frame 1.
	if (leftSelected)
	{
	    parGraphics.setColor(0x8E8E8E);
	    parGraphics.fillRect(95, 57, 79, 82);
	    if (selectSprite2 != null)
	    {
		selectSprite2.drawFrameAt(1, parGraphics, 127, 96);
	    }
	    parGraphics.setClip(0, 0, 176, 208);
	    parGraphics.setColor(0xFFFF00);
	    parGraphics.fillRect(7, 57, 85, 82);
	    if (selectSprite1 != null)
	    {
		selectSprite1.drawFrameAt(0, parGraphics, 50, 98);
	    }
	    parGraphics.setClip(0, 0, 176, 208);
	    parGraphics.setColor(0xAFAFAF);
	    parGraphics.drawString("状态：6", 8, 5, Graphics.TOP | Graphics.LEFT);
	    parGraphics.drawString("生命：20", 8, 20, Graphics.TOP | Graphics.LEFT);
	    parGraphics.drawString("法力：10", 8, 35, Graphics.TOP | Graphics.LEFT);
	    parGraphics.setColor(0x00A8E6);
	    parGraphics.drawString("OK~我去也", 10, 150, Graphics.TOP | Graphics.LEFT);
	    parGraphics.drawString("不过胜利请", 10, 165, Graphics.TOP | Graphics.LEFT);
	    parGraphics.drawString("我喝酒", 10, 180, Graphics.TOP | Graphics.LEFT);
	    parGraphics.setColor(0xFFF000);
	    parGraphics.drawRect(4, 2, 90, 204);
	    parGraphics.setColor(0xFF0000);
	    parGraphics.drawRect(5, 3, 88, 202);
	}
	else
	{
	    parGraphics.setColor(0xA7A400);
	    parGraphics.fillRect(2, 57, 79, 82);
	    if (selectSprite1 != null)
	    {
		selectSprite1.drawFrameAt(1, parGraphics, 37, 98);
	    }
	    parGraphics.setClip(0, 0, 176, 208);
	    parGraphics.setColor(0xC1C1C1);
	    parGraphics.fillRect(85, 57, 85, 82);
	    if (selectSprite2 != null)
	    {
		selectSprite2.drawFrameAt(0, parGraphics, 127, 96);
	    }
	    parGraphics.setClip(0, 0, 176, 208);
	    parGraphics.setColor(0xAFAFAF);
	    parGraphics.drawString("状态：8", 86, 5, Graphics.TOP | Graphics.LEFT);
	    parGraphics.drawString("生命：20", 86, 20, Graphics.TOP | Graphics.LEFT);
	    parGraphics.drawString("法力：8", 86, 35, Graphics.TOP | Graphics.LEFT);
	    parGraphics.setColor(0xFF2000);
	    parGraphics.drawString("老大，敌人", 88, 150, Graphics.TOP | Graphics.LEFT);
	    parGraphics.drawString("长的好难看", 88, 165, Graphics.TOP | Graphics.LEFT);
	    parGraphics.drawString("我好紧张", 88, 180, Graphics.TOP | Graphics.LEFT);
	    parGraphics.setColor(0xFFF000);
	    parGraphics.drawRect(82, 2, 90, 204);
	    parGraphics.setColor(0xFF0000);
	    parGraphics.drawRect(83, 3, 88, 202);
	}
	// Keys 10 or 12 toggle the choice. clearKeys stops one held key from flipping it again in the
	// same frame. Key 18 goes back to the menu.
	if (!isKeyDown((byte) 10) && !isKeyDown((byte) 12))
	{
	    if (isKeyDown((byte) 18))
	    {
		setGameState((byte) 4);
		menuCursor = 0;
	    }
	}
	else
	{
	    leftSelected = !leftSelected;
	    clearKeys();
	}
	if (leftSelected)
	{
	    // Keys 14 or 17 confirm the choice. firstRole is what loadRoles later reads to pick the
	    // hero sprites and shots.
	    if (isKeyDown((byte) 14) || isKeyDown((byte) 17))
	    {
		firstRole = true;
		setGameState((byte) 2);
		selectSprite1 = null;
		selectSprite2 = null;
		// leftSelected is reset so the next visit starts on the left hero.
		leftSelected = true;
	    }
	}
	else
	{
	    if (isKeyDown((byte) 14) || isKeyDown((byte) 17))
	    {
		firstRole = false;
		setGameState((byte) 2);
		selectSprite1 = null;
		selectSprite2 = null;
		leftSelected = true;
	    }
	}
    }

    /**
     * 画面绘制-加载时画面
     */
    private void drawLoading(Graphics parGraphics)
    {
	// loadDone is set by batch 12 of loadSprites, so the switch to the stage intro happens on the
	// frame after the last batch.
	if (loadDone)
	{
	    loadStep = 0;
	    startGame();
	    screenTimer = 40;
	    setGameState((byte) 7);
	    return;
	}
	// One batch is loaded per frame, so the screen can redraw between loads. The post-increment
	// means batches 0 to 12 run in order.
	loadSprites(loadStep++);
	drawBackdrop(parGraphics, false);
	parGraphics.setColor(0xFFFFFF);
	// The bar grows 10 pixels per batch up to 100 pixels. For example, loadStep 4 gives a 40-pixel
	// bar, and step 10 or more keeps it full.
	parGraphics.fillRect(38, 100, (loadStep > 10 ? 10 : loadStep) * 10, 5);
    }

    private void drawScrollScene(Graphics parGraphics)
    {
	drawBackground(parGraphics);
    }

    /**
     * 画面绘制-暂停画面
     */
    private void drawPause(Graphics parGraphics)
    {
	// Key 17 quits to the menu with cursor 1, and key 18 resumes play. Any other key is discarded
	// by clearKeys.
	if (isKeyDown((byte) 17))
	{
	    setGameState((byte) 4);
	    menuCursor = 1;
	}
	else if (isKeyDown((byte) 18))
	{
	    setGameState((byte) 5);
	}
	clearKeys();
	parGraphics.setColor(0);
	parGraphics.drawRect(50, 60, 76, 25);
	parGraphics.setColor(0xF0FF8E);
	parGraphics.fillRect(51, 61, 75, 24);
	parGraphics.fillRect(0, 189, 176, 1);
	parGraphics.setColor(0xBBBBBB);
	parGraphics.fillRect(0, 190, 176, 18);
	parGraphics.setColor(0);
	// The label shows only on even ticks, so it blinks.
	if (tick % 2 == 0)
	{
	    parGraphics.drawString("暂停中", 88, 66, Graphics.TOP | Graphics.HCENTER);
	}
	// Soft-key labels: quit at bottom left and continue at bottom right, matching keys 17 and 18
	// above.
	parGraphics.drawString("退出", 0, 206, Graphics.BOTTOM | Graphics.LEFT);
	parGraphics.drawString("继续", 176, 206, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * 画面绘制-Game Over画面
     */
    private void drawGameOver(Graphics parGraphics)
    {
	// screenTimer is 40 on entry, so the screen is filled and the image drawn only on the first
	// frame.
	if (screenTimer == 40)
	{
	    parGraphics.setColor(0);
	    parGraphics.fillRect(0, 0, 176, 208);
	    parGraphics.drawImage(loadImage("/gameover.png"), 59, 89, Graphics.TOP | Graphics.LEFT);
	}
	if (screenTimer > 0)
	{
	    screenTimer--;
	}
	// Keys are ignored until the 40-frame countdown ends. The first key after that leaves the
	// screen.
	if (screenTimer == 0)
	{
	    if (keyState != 0)
	    {
		stage = 0;
		// Score is compared with highScores[4], and entry state 15 is chosen only when it is
		// greater.
		if (score > highScores[4])
		{
		    setGameState((byte) 15);
		}
		else
		{
		    setGameState((byte) 4);
		}
		menuCursor = 0;
		screenTimer = 40;
		return;
	    }
	}
	// The timer reaches 1 one frame before keys are accepted, so the text-11 prompt appears just
	// as the screen starts to take input.
	if (screenTimer == 1)
	{
	    parGraphics.setColor(0xFF0000);
	    parGraphics.drawString(GameData.getText(11), 88, 190, Graphics.TOP | Graphics.HCENTER);
	}
    }

    /**
     * 画面绘制-关开始时的过场画面
     */
    private void drawStageIntro(Graphics parGraphics)
    {
	if (screenTimer == 40)
	{
	    // First frame: the screen is filled and the image for the next stage is drawn. stage still
	    // holds the previous count, so stage 0 shows stage1.png.
	    beginStageIntro();
	    parGraphics.setColor(0);
	    parGraphics.fillRect(0, 0, 176, 208);
	    tempImage = loadImage("/stage" + (stage + 1) + ".png");
	    parGraphics.drawImage(tempImage, 88, 104, Graphics.VCENTER | Graphics.HCENTER);
	    tempImage = null;
	}
	if (screenTimer > 0)
	{
	    screenTimer--;
	}
	// The intro lasts 40 frames unless a key skips it. stage is raised before loadStage, which
	// relies on it being 1 or more.
	if (screenTimer == 0 || keyState != 0)
	{
	    stage++;
	    loadStage();
	    setGameState((byte) 5);
	    screenTimer = 40;
	}
    }

    /**
     * 画面绘制-游戏通关画面
     */
    private void drawWin(Graphics parGraphics)
    {
	// Same flow as drawGameOver, except it draws the win image. High-score check, stage reset and
	// prompt work the same way.
	if (screenTimer == 40)
	{
	    parGraphics.setColor(0);
	    parGraphics.fillRect(0, 0, 176, 208);
	    parGraphics.drawImage(loadImage("/win.png"), 59, 89, Graphics.TOP | Graphics.LEFT);
	}
	if (screenTimer > 0)
	{
	    screenTimer--;
	}
	if (screenTimer == 0)
	{
	    if (keyState != 0)
	    {
		stage = 0;
		if (score > highScores[4])
		{
		    setGameState((byte) 15);
		}
		else
		{
		    setGameState((byte) 4);
		}
		menuCursor = 0;
		screenTimer = 40;
		return;
	    }
	}
	if (screenTimer == 1)
	{
	    parGraphics.setColor(0xFF0000);
	    parGraphics.drawString(GameData.getText(11), 88, 190, Graphics.TOP | Graphics.HCENTER);
	}
    }

    /**
     * 重新开始游戏主初始化
     */
    private void startGame()
    {
	inGame = true;
	// Starts a new run with a fresh player unit, 6 lives and score 0.
	player = new StageUnit(88, 218);
	lives = 6;
	score = 0;
	// drawStageIntro adds one before the first loadStage, so the first stage played is startStage.
	stage = (byte) (GameData.startStage - 1);
    }

    /**
     * 载入当前关卡的数据
     */
    private void loadStage()
    {
	Game.stageFlag = false;
	// hurtTimer is also the blink countdown. While it is non-zero, drawPlayer alternates the two
	// role sprites, and updateRound lowers it by one per frame, so 40 gives 40 frames of flashing.
	player.hurtTimer = 40;
	// Hundredths of a pixel: (88, 218) pixels, below the 208-pixel screen. State 5 then flies the
	// player up into view.
	player.posX = 8800;
	player.posY = 21800;
	playerFlag = false;
	itemCount = 0;
	enemyCount = 0;
	enemyShotCount = 0;
	playerShotCount = 0;
	waveIndex = 0;
	waveDelay = 15;
	// State 5 moves the player up 500 per frame. It becomes controllable below 14800, which takes
	// 15 frames from 21800.
	player.state = 5;
	bombTimer = 0;
	// Every pool slot is emptied to match the zeroed live counts, because the update and draw
	// loops stop once they have seen that many units.
	for (int i = 0; i < enemies.length; i++)
	{
	    enemies[i] = null;
	}
	for (int i = 0; i < enemyShots.length; i++)
	{
	    enemyShots[i] = null;
	}
	for (int i = 0; i < playerShots.length; i++)
	{
	    playerShots[i] = null;
	}
	for (int i = 0; i < items.length; i++)
	{
	    items[i] = null;
	}
	waveData = GameData.getLevelLayout(stage);
	byte maxWidth = 0;
	for (int i = 0; i < waveData.length; i++)
	{
	    if (waveData[i].length > maxWidth)
	    {
		maxWidth = (byte) waveData[i].length;
	    }
	}
	// Rows of a wave are its header plus its groups. Sizing by the widest wave lets spawnWave
	// index any group row, with row 0 of spawnTimers unused.
	spawnTimers = new byte[maxWidth][3];
	spawnWave(waveIndex);
	// loadStageParams reads scrollTable[stage - 1], so stage must already be 1 or more.
	// drawStageIntro increments it before calling loadStage.
	loadStageParams();
	loadEnemies();
	loadRoles();
    }

    /**
     * 英雄的外观配置
     */
    private void loadRoles()
    {
	// The previous hero's six shot slots and both role sprites are cleared first, so only the
	// current hero's images stay loaded.
	shotSprites[0] = null;
	shotSprites[1] = null;
	shotSprites[2] = null;
	shotSprites[5] = null;
	shotSprites[6] = null;
	shotSprites[15] = null;
	roleSprite = null;
	superRoleSprite = null;
	// The first hero uses shot slots 0, 1 and 2, and the second uses 15, 5 and 6.
	if (firstRole)
	{
	    roleSprite = new Sprite("/role1.png", 2, 10, 18);
	    superRoleSprite = new Sprite("/superrole1.png", 2, 10, 18);
	    shotSprites[0] = new Sprite("/r1f1.png", 2, 13, 8);
	    shotSprites[1] = new Sprite("/r1f2.png", 2, 5, 8);
	    shotSprites[2] = new Sprite("/r1f3.png", 2, 17, 39);
	}
	else
	{
	    roleSprite = new Sprite("/role2.png", 2, 14, 21);
	    superRoleSprite = new Sprite("/superrole2.png", 2, 14, 21);
	    shotSprites[15] = new Sprite("/gun3.png", 2, 9, 9);
	    shotSprites[5] = new Sprite("/r2f2.png", 3, 11, 10);
	    shotSprites[6] = new Sprite("/r2f3.png", 3, 14, 13);
	}
    }

    /**
     * 敌方的外观的配置-按关卡加载专用的敌人与子弹
     */
    private void loadEnemies()
    {
	// Stage-only slots are cleared and then refilled for stage 1, 2 or 3. Other stages leave them
	// null.
	enemySprites[11] = null;
	enemySprites[12] = null;
	enemySprites[13] = null;
	enemySprites[14] = null;
	shotSprites[12] = null;
	switch (stage)
	{
	    case 1:
		enemySprites[11] = new Sprite("/enemy11.png", 2, 48, 44);
		enemySprites[14] = new Sprite("/enemy14.png", 2, 9, 10);
		enemySprites[12] = new Sprite("/enemy12.png", 4, 41, 37);
		enemySprites[13] = new Sprite("/enemy13.png", 4, 66, 43);
		shotSprites[12] = new Sprite("/13zd.png", 2, 19, 22);
	    break;
	    case 2:
		enemySprites[12] = new Sprite("/enemy12.png", 4, 41, 37);
	    break;
	    case 3:
		enemySprites[13] = new Sprite("/enemy13.png", 4, 66, 43);
		shotSprites[12] = new Sprite("/13zd.png", 2, 19, 22);
	    break;
	    default:
	    break;
	}
    }

    /**
     * 设置当前关卡的背景参数
     */
    private void loadStageParams()
    {
	// Row stage - 1 of scrollTable: column 0 says whether layer 2 is drawn in front. Columns 1 and
	// 2, 3 and 4, 5 and 6 give each layer's start Y and speed. Every layer starts at X 0.
	topLayerInFront = GameData.scrollTable[stage - 1][0] == 1;
	scrollLayers[0][0] = 0;
	scrollLayers[0][1] = GameData.scrollTable[stage - 1][1];
	scrollLayers[0][2] = GameData.scrollTable[stage - 1][2];
	scrollLayers[1][0] = 0;
	scrollLayers[1][1] = GameData.scrollTable[stage - 1][3];
	scrollLayers[1][2] = GameData.scrollTable[stage - 1][4];
	scrollLayers[2][0] = 0;
	scrollLayers[2][1] = GameData.scrollTable[stage - 1][5];
	scrollLayers[2][2] = GameData.scrollTable[stage - 1][6];
	loadBackgrounds();
    }

    /**
     * Row 0 holds the wave's start delay in [0][0]. Each later row is a group: [0] enemy type, [1]
     * enemy count, [2] a second spawnEnemy argument, and an optional [3] start delay in tens of
     * frames.
     */
    private void spawnWave(byte wave)
    {
	spawning = true;
	spawnedCount = 0;
	groupCount = (byte) waveData[wave].length;
	totalSpawns = 0;
	for (int i = 1; i < groupCount; i++)
	{
	    // Counts are summed into a byte, so the total for a wave must stay within 127.
	    totalSpawns = (byte) (totalSpawns + waveData[wave][i][1]);
	}
	spawnDelay = (short) waveData[wave][0][0];
	for (int i = 1; i < groupCount; i++)
	{
	    // A four-element group row waits [3] * 10 frames before its first spawn. For example, 2
	    // gives 20 frames. Values above 12 no longer fit the byte.
	    if (waveData[wave][i].length == 4)
	    {
		spawnTimers[i][0] = (byte) (waveData[wave][i][3] * 10);
	    }
	    else
	    {
		spawnTimers[i][0] = 0;
	    }
	    // The refill interval after each spawn comes from getSpawnInterval for the group's enemy
	    // type.
	    spawnTimers[i][1] = getSpawnInterval(waveData[wave][i][0]);
	    spawnTimers[i][2] = 0;
	}
    }

    /**
     * Batch number from drawLoading. Batches 1, 8 and 9 to 11 load nothing and only advance the
     * bar, and batch 12 marks loading done.
     */
    private void loadSprites(int type)
    {
	switch (type)
	{
	    case 0:
		deathSprite1 = new Sprite("/enemy7d.png", 2, 17, 20);
		deathSprite2 = new Sprite("/enemy8d.png", 2, 18, 21);
	    break;
	    case 1:
	    break;
	    case 2:
		enemySprites[0] = new Sprite("/enemy0.png", 4, 21, 16);
		enemySprites[1] = new Sprite("/enemy1.png", 4, 21, 16);
		enemySprites[2] = new Sprite("/enemy2.png", 2, 11, 15);
		enemySprites[3] = new Sprite("/enemy3.png", 2, 20, 23);
		enemySprites[4] = new Sprite("/enemy4.png", 4, 18, 20);
	    break;
	    case 3:
		enemySprites[5] = new Sprite("/enemy5.png", 2, 16, 22);
		enemySprites[6] = new Sprite("/enemy6.png", 2, 15, 23);
		enemySprites[7] = new Sprite("/enemy7.png", 2, 17, 20);
		enemySprites[8] = new Sprite("/enemy8.png", 2, 18, 21);
		enemySprites[9] = new Sprite("/enemy9.png", 2, 25, 15);
		enemySprites[10] = new Sprite("/enemy10.png", 2, 25, 16);
	    break;
	    case 4:
		shotSprites[7] = new Sprite("/2zd.png", 2, 6, 5);
		shotSprites[8] = new Sprite("/3zd.png", 2, 6, 7);
		shotSprites[9] = new Sprite("/6zd.png", 2, 3, 34);
		shotSprites[10] = new Sprite("/7zd.png", 4, 10, 9);
		shotSprites[11] = new Sprite("/8zd.png", 4, 8, 7);
	    break;
	    case 5:
		shotSprites[13] = new Sprite("/gun1.png", 2, 5, 5);
		shotSprites[14] = new Sprite("/gun2.png", 2, 11, 20);
		shotSprites[16] = new Sprite("/gun4.png", 2, 5, 5);
	    break;
	    case 6:
		itemSprites[0] = new Sprite("/addhp.png", 2, 9, 8);
		itemSprites[1] = new Sprite("/addbomb.png", 3, 4, 8);
		itemSprites[2] = new Sprite("/addfire.png", 2, 7, 7);
		itemSprites[3] = new Sprite("/addbigscore.png", 2, 9, 8);
		itemSprites[4] = new Sprite("/addsmallscore.png", 2, 5, 7);
	    break;
	    case 7:
		bigBurstSprite = new Sprite("/bburst.png", 4, 26, 26);
		burstSprite = new Sprite("/burst.png", 3, 20, 16);
		hitSprite = new Sprite("/hurt.png", 2, 20, 20);
		bombSprite = new Sprite("/bomb1.png", 4, 21, 105);
		hpFrameImage = loadImage("/hpframe.png");
		bombIcon = loadImage("/havebomb.png");
	    break;
	    case 8:
	    break;
	    case 12:
		loadDone = true;
	    break;
	    default:
	    break;
	}
    }

    /**
     * 画面绘制-游戏进行时画面绘制
     */
    private void drawGameplay(Graphics parGraphics)
    {
	// Order of a frame: keys first, then hit checks and updates, then drawing. If a key or round
	// end leaves this state, nothing stale is drawn.
	if (handleKeys())
	{
	    return;
	}
	if (hitCheckPending)
	{
	    checkHits();
	}
	updateShots();
	updateEnemies();
	// updateRound may end the round, for example on game over or stage clear. The frame then stops
	// before any drawing.
	if (updateRound())
	{
	    return;
	}
	updateItems();
	drawBackground(parGraphics);
	drawItems(parGraphics);
	drawEnemies(parGraphics);
	drawPlayer(parGraphics);
	drawShots(parGraphics);
	// When topLayerInFront is set, layer 2 is drawn here over the sprites instead of in
	// drawBackground. The clip is reset first.
	if (topLayerInFront)
	{
	    parGraphics.setClip(0, 0, 176, 208);
	    drawScrollLayer(parGraphics, 2);
	}
	drawHud(parGraphics);
    }

    /**
     * 游戏进行中的按键处理(控制主角移动那个是在updateRound()里面)
     * @return true表示已切换到其他画面,本帧不再继续处理
     */
    private boolean handleKeys()
    {
	// Uses isKeyPressed, unlike the movement keys in updateRound, which use isKeyDown.
	if (keyState == 0)
	{
	    return false;
	}
	boolean endStage = false;
	if (isKeyPressed((byte) 17))
	{
	    setGameState((byte) 4);
	    menuCursor = 1;
	    endStage = true;
	}
	else if (isKeyPressed((byte) 18))
	{
	    setGameState((byte) 17);
	    endStage = true;
	}
	else if (player.state == 4 && isKeyPressed((byte) 9))
	{
	    // A bomb starts only while none is running and bombCount is positive. It runs for 10
	    // frames, counted down by detonateBomb.
	    if (bombTimer == 0)
	    {
		if (Game.bombCount > 0)
		{
		    bombTimer = 10;
		    initExplosions();
		    Game.bombCount--;
		}
	    }
	}
	return endStage;
    }

    /**
     * 使用大炸弹时随机生成各爆炸点
     */
    private void initExplosions()
    {
	// Two blasts in the upper band and two in the lower band, one on the left and one on the right
	// of each. drawPlayer draws the bomb at these points.
	explosionPoints[0][0] = randomInt(30, 46);
	explosionPoints[0][1] = randomInt(50, 70);
	explosionPoints[1][0] = randomInt(110, 46);
	explosionPoints[1][1] = randomInt(50, 70);
	explosionPoints[2][0] = randomInt(30, 46);
	explosionPoints[2][1] = randomInt(140, 170);
	explosionPoints[3][0] = randomInt(110, 46);
	explosionPoints[3][1] = randomInt(140, 170);
    }

    /**
     * 游戏状态更新与主角移动的按键处理
     * @return true表示本帧已退出游戏画面(游戏结束或过关)
     */
    private boolean updateRound()
    {
	boolean endStage = false;
	// Both timers drop once per frame whatever the player state, so the fire rate and blinking
	// keep running during entry and death.
	if (Game.fireCooldown > 0)
	{
	    Game.fireCooldown--;
	}
	if (player.hurtTimer > 0)
	{
	    player.hurtTimer--;
	}
	switch (player.state)
	{
	    // State 0 is the death countdown. At zero, a life is spent and a fresh unit respawns at
	    // the entry point, or game over follows when none remain.
	    case 0:
		Game.deathTimer--;
		if (Game.deathTimer == 0)
		{
		    lives--;
		    if (lives != 0)
		    {
			player = new StageUnit(88, 218);
		    }
		    else
		    {
			setGameState((byte) 16);
			inGame = false;
			endStage = true;
			menuCursor = 0;
		    }
		}
	    break;
	    case 4:
		// Movement is in hundredths per frame: speedLevel * 100, plus the unit's velocity when
		// hero is 1. For example, speedLevel 2 moves 2 pixels.
		if (isKeyDown((byte) 11))
		{
		    // Bounds are checked before the step is taken, so one step can carry the player a
		    // little past 25 to 173 pixels on Y and 23 to 164 on X.
		    if (player.posY > 2500)
		    {
			player.posY -= (speedLevel * 100 + (hero == 1 ? player.velY : 0));
		    }
		}
		else if (isKeyDown((byte) 13))
		{
		    if (player.posY < 17300)
		    {
			player.posY += (speedLevel * 100 + (hero == 1 ? player.velY : 0));
		    }
		}
		if (isKeyDown((byte) 10))
		{
		    if (player.posX > 2300)
		    {
			player.posX -= (speedLevel * 100 + (hero == 1 ? player.velX : 0));
		    }
		}
		else if (isKeyDown((byte) 12))
		{
		    if (player.posX < 16400)
		    {
			player.posX += (speedLevel * 100 + (hero == 1 ? player.velX : 0));
		    }
		}
		// When the cooldown has run out, the player fires a volley and the cooldown is refilled from
		// fireInterval.
		if (Game.fireCooldown <= 0)
		{
		    player.fireVolley();
		    Game.fireCooldown = Game.fireInterval;
		}
		// detonateBomb lowers bombTimer itself, so a bomb only advances while the player is in
		// state 4.
		if (bombTimer > 0)
		{
		    detonateBomb();
		}
	    break;
	    case 5:
		// In state 5 detonateBomb is not called, so the bomb is only counted down here.
		if (bombTimer > 0)
		{
		    bombTimer--;
		}
		if (playerFlag)
		{
		    playerFlag = false;
		}
		player.posY -= 500;
		// waveDelay reaches 0 only after every wave is cleared, so in state 5 this branch is the
		// exit flight. Otherwise it is the entry flight.
		if (waveDelay == 0)
		{
		    // The stage ends once the player is 20 pixels above the top edge.
		    if (player.posY < -2000)
		    {
			// Below GameData.lastStage the next stage intro follows; otherwise the win screen.
			if (stage < GameData.lastStage)
			{
			    setGameState((byte) 7);
			}
			else
			{
			    setGameState((byte) 12);
			    inGame = false;
			}
			endStage = true;
		    }
		}
		else if (player.posY < 14800)
		{
		    player.state = 4;
		}
	    break;
	    default:
	    break;
	}
	return endStage;
    }

    private static void updateItems()
    {
	// counter counts live items seen so far. Once it reaches itemCount the rest of the array holds
	// none, so the scan stops early.
	byte counter = 0;
	for (int i = 0; i < items.length; i++)
	{
	    if (items[i] != null)
	    {
		items[i].update();
		if (items[i].state == 0)
		{
		    items[i] = null;
		    // Removing an item also lowers itemCount, so the early-stop check stays in step with
		    // the slots already passed.
		    itemCount = (byte) (itemCount - 1);
		}
		else
		{
		    counter = (byte) (counter + 1);
		}
	    }
	    if (counter >= itemCount)
	    {
		return;
	    }
	}
    }

    /**
     * 敌方波次间隔时间与出生处理
     */
    private void updateEnemies()
    {
	byte count = 0;
	for (int i = 0; i < enemies.length; i++)
	{
	    if (enemies[i] != null)
	    {
		enemies[i].update();
		// State 0 marks a unit to be removed. drawDeath sets it when a death animation ends.
		if (enemies[i].state == 0)
		{
		    enemies[i] = null;
		    enemyCount = (byte) (enemyCount - 1);
		    // The next wave starts only when its last enemy is removed and spawning has finished.
		    // After the last wave, waveIndex equals waveData.length.
		    if (enemyCount == 0 && !spawning)
		    {
			waveIndex = (byte) (waveIndex + 1);
			if (waveIndex < waveData.length)
			{
			    spawnWave(waveIndex);
			}
		    }
		}
		else
		{
		    count = (byte) (count + 1);
		}
	    }
	    if (count >= enemyCount)
	    {
		break;
	    }
	}
	if (spawning)
	{
	    if (spawnDelay == 0)
	    {
		// Each group counts down on its own. At zero it spawns one enemy and reloads its interval,
		// until it has spawned its row's count.
		for (int i = 1; i < groupCount; i++)
		{
		    if (spawnTimers[i][0] == 0)
		    {
			if (spawnTimers[i][2] < waveData[waveIndex][i][1])
			{
			    spawnTimers[i][0] = spawnTimers[i][1];
			    spawnTimers[i][2]++;
			    spawnedCount++;
			    spawnEnemy(waveData[waveIndex][i][0], waveData[waveIndex][i][2]);
			}
		    }
		    else
		    {
			spawnTimers[i][0]--;
		    }
		}
		// Spawning ends once the whole wave's total has been spawned, and only then can enemy
		// removals advance the wave.
		if (spawnedCount >= totalSpawns)
		{
		    spawning = false;
		}
	    }
	    else
	    {
		spawnDelay--;
	    }
	}
	// After the final wave, waveDelay counts down, and then a controllable player is switched to
	// the state 5 exit flight.
	if (waveIndex == waveData.length)
	{
	    if (waveDelay == 0)
	    {
		if (player.state == 4)
		{
		    player.state = 5;
		}
	    }
	    else
	    {
		waveDelay--;
	    }
	}
    }

    /**
     * Player and enemy shot pools are scanned the same way as items, each stopping once its live
     * count has been seen.
     */
    private static void updateShots()
    {
	byte counter = 0;
	for (int i = 0; i < playerShots.length; i++)
	{
	    if (playerShots[i] != null)
	    {
		playerShots[i].update();
		if (playerShots[i].state == 0)
		{
		    playerShots[i] = null;
		    playerShotCount = (byte) (playerShotCount - 1);
		}
		else
		{
		    counter = (byte) (counter + 1);
		}
	    }
	    if (counter >= playerShotCount)
	    {
		break;
	    }
	}
	counter = 0;
	for (int i = 0; i < enemyShots.length; i++)
	{
	    if (enemyShots[i] != null)
	    {
		enemyShots[i].update();
		if (enemyShots[i].state == 0)
		{
		    enemyShots[i] = null;
		    enemyShotCount = (byte) (enemyShotCount - 1);
		}
		else
		{
		    counter = (byte) (counter + 1);
		}
	    }
	    if (counter >= enemyShotCount)
	    {
		return;
	    }
	}
    }

    private void drawBackground(Graphics parGraphics)
    {
	drawScrollLayer(parGraphics, 0);
	drawScrollLayer(parGraphics, 1);
	// When topLayerInFront is set, layer 2 is skipped here and drawn by drawGameplay after the
	// sprites.
	if (!topLayerInFront)
	{
	    drawScrollLayer(parGraphics, 2);
	}
    }

    /**
     * 绘制地图背景,一张或两张图片交错循环重画
     * @param drawIndex 当前的背景图片的索引值
     */
    private void drawScrollLayer(Graphics parGraphics, int drawIndex)
    {
	if (backgroundImages[drawIndex] == null)
	{
	    return;
	}
	// Speed 0 means a fixed image at its stored position.
	if (scrollLayers[drawIndex][2] == 0)
	{
	    parGraphics.drawImage(backgroundImages[drawIndex], scrollLayers[drawIndex][0], scrollLayers[drawIndex][1], Graphics.TOP | Graphics.LEFT);
	    return;
	}
	// Y moves down by the speed and wraps to 0 at 208. A copy is drawn one image height higher to
	// fill the gap above. For example, height 208 and Y 50 draw copies at 50 and -158.
	scrollLayers[drawIndex][1] += scrollLayers[drawIndex][2];
	if (scrollLayers[drawIndex][1] >= 208)
	{
	    scrollLayers[drawIndex][1] = 0;
	}
	parGraphics.drawImage(backgroundImages[drawIndex], scrollLayers[drawIndex][0], scrollLayers[drawIndex][1], Graphics.TOP | Graphics.LEFT);
	if (scrollLayers[drawIndex][1] > 208 - backgroundImages[drawIndex].getHeight())
	{
	    parGraphics.drawImage(backgroundImages[drawIndex], scrollLayers[drawIndex][0], scrollLayers[drawIndex][1] - backgroundImages[drawIndex].getHeight(), Graphics.TOP | Graphics.LEFT);
	}
    }

    private void drawEnemies(Graphics parGraphics)
    {
	byte count = 0;
	for (int i = 0; i < enemies.length; i++)
	{
	    if (enemies[i] != null)
	    {
		// State 6 is dying. drawDeath plays the animation and then sets state 0 for updateEnemies
		// to remove.
		if (enemies[i].state == 6)
		{
		    drawDeath(parGraphics, enemies[i]);
		}
		else
		{
		    enemies[i].render(parGraphics, enemySprites[enemies[i].type]);
		    if (enemies[i].hurtTimer > 0)
		    {
			drawHitEffect(parGraphics, enemies[i]);
		    }
		}
		count = (byte) (count + 1);
	    }
	    if (count >= enemyCount)
	    {
		return;
	    }
	}
    }

    /**
     * 绘制大炸弹特效与主角,主角闪烁时交替使用两个精灵
     * @param parGraphics
     */
    private void drawPlayer(Graphics parGraphics)
    {
	// While a bomb runs, its animation is drawn at the four random points and at (88, 100). The
	// frame is bombTimer % 5.
	if (bombTimer > 0)
	{
	    for (int i = 0; i < explosionPoints.length; i++)
	    {
		bombSprite.drawFrameAt(bombTimer % 5, parGraphics, explosionPoints[i][0], explosionPoints[i][1]);
	    }
	    bombSprite.drawFrameAt(bombTimer % 5, parGraphics, 88, 100);
	}
	// State 0 is the death countdown, during which the player is not drawn.
	if (player.state == 0)
	{
	    return;
	}
	// hurtTimer 0 means no blinking. Otherwise, odd and even values switch between the normal and the
	// flashing sprite each frame.
	if (player.hurtTimer == 0)
	{
	    if (player.state == 6)
	    {
		drawDeath(parGraphics, player);
	    }
	    else
	    {
		player.render(parGraphics, roleSprite);
	    }
	}
	else if (player.hurtTimer % 2 == 0)
	{
	    player.render(parGraphics, roleSprite);
	}
	else
	{
	    player.render(parGraphics, superRoleSprite);
	}
    }

    /**
     * 主角子弹与敌弹
     */
    private void drawShots(Graphics parGraphics)
    {
	byte count = 0;
	for (int i = 0; i < playerShots.length; i++)
	{
	    if (playerShots[i] != null)
	    {
		playerShots[i].render(parGraphics, shotSprites[playerShots[i].type]);
		count = (byte) (count + 1);
	    }
	    if (count >= playerShotCount)
	    {
		break;
	    }
	}
	count = 0;
	for (int i = 0; i < enemyShots.length; i++)
	{
	    if (enemyShots[i] != null)
	    {
		enemyShots[i].render(parGraphics, shotSprites[enemyShots[i].type]);
		count = (byte) (count + 1);
	    }
	    if (count >= enemyShotCount)
	    {
		return;
	    }
	}
    }

    private void drawItems(Graphics parGraphics)
    {
	byte count = 0;
	for (int i = 0; i < items.length; i++)
	{
	    if (items[i] != null)
	    {
		items[i].render(parGraphics, itemSprites[items[i].type]);
		count = (byte) (count + 1);
	    }
	    if (count >= itemCount)
	    {
		return;
	    }
	}
    }

    /**
     * 血条,分数,炸弹数与生命数
     */
    private void drawHud(Graphics parGraphics)
    {
	// Each point of hp is 3 pixels of bar, so hp 20 gives 60 pixels.
	int hpWidth = player.hp * 3;
	parGraphics.setClip(0, 0, 176, 208);
	parGraphics.setColor(0x8DCFF4);
	// Three bands of different blues form the bar, each hpWidth wide.
	parGraphics.fillRect(13, 193, hpWidth, 2);
	parGraphics.setColor(0x00A8EC);
	parGraphics.fillRect(13, 195, hpWidth, 3);
	parGraphics.setColor(0x0669B2);
	parGraphics.fillRect(13, 198, hpWidth, 3);
	parGraphics.setColor(0xFF0000);
	// Score is drawn twice, red and then yellow one pixel to the right, which gives a shadowed
	// number.
	parGraphics.drawString(score + "", 10, 2, Graphics.TOP | Graphics.LEFT);
	parGraphics.setColor(0xFFFF00);
	parGraphics.drawString(score + "", 11, 2, Graphics.TOP | Graphics.LEFT);
	// shownHp trails the real bar and shrinks by one pixel per frame. The lost part shows red
	// until it catches up.
	if (shownHp > hpWidth)
	{
	    parGraphics.setColor(0xFF0000);
	    parGraphics.fillRect(13 + hpWidth, 193, shownHp - hpWidth, 8);
	    shownHp--;
	}
	parGraphics.drawImage(bombIcon, 128, 187, Graphics.TOP | Graphics.LEFT);
	// Bomb count and lives are drawn twice, with per-stage colors and a one-pixel shift.
	switch (stage)
	{
	    case 1:
		parGraphics.setColor(0x0);
	    break;
	    case 2:
		parGraphics.setColor(0xFFFFFF);
	    break;
	    case 3:
		parGraphics.setColor(0xFFF664);
	    break;
	    default:
	    break;
	}
	parGraphics.drawString(" X " + Game.bombCount + "", 148, 184, Graphics.TOP | Graphics.LEFT);
	// lives - 1 is shown, never below 0, so a player on the last life sees 0.
	parGraphics.drawString((lives > 0 ? lives - 1 : 0) + "", 18, 174, Graphics.TOP | Graphics.LEFT);
	switch (stage)
	{
	    case 1:
		parGraphics.setColor(0xDF0024);
	    break;
	    case 2:
		parGraphics.setColor(0x3000FF);
	    break;
	    case 3:
		parGraphics.setColor(0x51E517);
	    break;
	    default:
	    break;
	}
	parGraphics.drawString(" X " + Game.bombCount + "", 149, 184, Graphics.TOP | Graphics.LEFT);
	parGraphics.drawString((lives > 0 ? lives - 1 : 0) + "", 19, 174, Graphics.TOP | Graphics.LEFT);
	// The frame image is drawn last, over the bar and counters.
	parGraphics.drawImage(hpFrameImage, 0, 176, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * 主角与敌人的死亡爆炸动画,按类型选择动画
     */
    private void drawDeath(Graphics parGraphics, StageUnit parStageUnit)
    {
	switch (parStageUnit.type)
	{
	    // Types 7 and 8 use their own death sprite for 50 frames. phase picks the frame and rises
	    // each draw, and then state 0 removes the unit.
	    case 7:
		deathSprite1.drawFrameAt(parStageUnit.phase, parGraphics, parStageUnit.posX / 100, parStageUnit.posY / 100);
		parStageUnit.phase += 1;
		if (parStageUnit.phase == 50)
		{
		    parStageUnit.state = 0;
		}
	    break;
	    case 8:
		deathSprite2.drawFrameAt(parStageUnit.phase, parGraphics, parStageUnit.posX / 100, parStageUnit.posY / 100);
		parStageUnit.phase += 1;
		if (parStageUnit.phase == 50)
		{
		    parStageUnit.state = 0;
		}
	    break;
	    // Types 11 to 13 alternate by phase between the body and a ring of four bursts at fixed
	    // offsets. Type 11 ends at phase 30, and types 12 and 13 at 40.
	    case 11:
		if (parStageUnit.phase % 2 == 0)
		{
		    parStageUnit.render(parGraphics, enemySprites[parStageUnit.type]);
		}
		else
		{
		    drawExplosionRing(parGraphics, new int[][]
		    { { -12, 12 }, { -15, -9 }, { 13, 11 }, { 14, -10 } }, parStageUnit.phase, parStageUnit.posX / 100, parStageUnit.posY / 100);
		}
		parStageUnit.phase += 1;
		if (parStageUnit.phase == 30)
		{
		    parStageUnit.state = 0;
		}
	    break;
	    case 12:
		if (parStageUnit.phase % 2 == 0)
		{
		    parStageUnit.render(parGraphics, enemySprites[parStageUnit.type]);
		}
		else
		{
		    drawExplosionRing(parGraphics, new int[][]
		    { { -12, 12 }, { -15, -9 }, { 13, 11 }, { 14, -10 } }, parStageUnit.phase, parStageUnit.posX / 100, parStageUnit.posY / 100);
		}
		parStageUnit.phase += 1;
		if (parStageUnit.phase == 40)
		{
		    parStageUnit.state = 0;
		}
	    break;
	    case 13:
		if (parStageUnit.phase % 2 == 0)
		{
		    parStageUnit.render(parGraphics, enemySprites[parStageUnit.type]);
		}
		else
		{
		    drawExplosionRing(parGraphics, new int[][]
		    { { -12, 12 }, { -15, -9 }, { 13, 11 }, { 14, -10 } }, parStageUnit.phase, parStageUnit.posX / 100, parStageUnit.posY / 100);
		}
		parStageUnit.phase += 1;
		if (parStageUnit.phase == 40)
		{
		    parStageUnit.state = 0;
		}
	    break;
	    default:
		// Any other type plays the small burst once through its frames.
		burstSprite.drawFrameAt(parStageUnit.phase, parGraphics, parStageUnit.posX / 100, parStageUnit.posY / 100);
		parStageUnit.phase += 1;
		if (parStageUnit.phase == burstSprite.frameCount)
		{
		    parStageUnit.state = 0;
		}
	    break;
	}
    }

    private void drawExplosionRing(Graphics parGraphics, int[][] parExplosions, int parFrame, int parCenterX, int parCenterY)
    {
	for (int i = 0; i < parExplosions.length; i++)
	{
	    // Each burst's frame is shifted by its index, so the four bursts are out of step.
	    bigBurstSprite.drawFrameAt((parFrame + i) % 5, parGraphics, parCenterX + parExplosions[i][0], parCenterY + parExplosions[i][1]);
	}
    }

    private void drawHitEffect(Graphics parGraphics, StageUnit parStageUnit)
    {
	// hurtTimer counts the hit effect down: 4 shows frame 0, 1 shows frame 3. Each draw lowers it, so
	// the effect ends by itself.
	hitSprite.drawFrameAt(4 - parStageUnit.hurtTimer, parGraphics, parStageUnit.posX / 100, parStageUnit.posY / 100);
	// hurtTimer is lowered while drawing, so the effect lasts as many frames as hurtTimer started
	// with.
	parStageUnit.hurtTimer -= 1;
    }

    /**
     * 用大炸弹,整个屏幕上的敌方子弹都没了,所有敌人都马上爆炸.
     */
    private static void detonateBomb()
    {
	// Called once per frame while bombTimer is positive in state 4, so one bomb runs for up to ten
	// frames.
	bombTimer--;
	byte count = 0;
	for (int i = 0; i < enemies.length; i++)
	{
	    if (enemies[i] != null)
	    {
		// Only enemies in state 1 are hit. damageEnemy is called with 5 on every bomb frame, so
		// one bomb can hit an enemy up to ten times.
		if (enemies[i].state == 1)
		{
		    Game.damageEnemy(enemies[i], (byte) 5);
		}
		count = (byte) (count + 1);
	    }
	    if (count >= enemyCount)
	    {
		break;
	    }
	}
	count = 0;
	for (int i = 0; i < enemyShots.length; i++)
	{
	    if (enemyShots[i] != null)
	    {
		enemyShots[i] = null;
		count = (byte) (count + 1);
	    }
	    if (count >= enemyShotCount)
	    {
		break;
	    }
	}
	// All enemy shots were nulled, so the live count is set to 0 to match.
	enemyShotCount = 0;
    }
}
