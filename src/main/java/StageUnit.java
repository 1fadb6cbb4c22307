/*
 * Models the player (type 100), scripted enemies and bosses, with positions and speeds in
 * hundredths of a pixel. loadUnitData fills size, speed, level, hp and part offsets from
 * getStats(type), and the firing cells from getShapes(type). Each frame, update moves a unit by
 * its patternId and counts tick through timed firing windows. It writes shots into free slots of
 * Game.enemyShots, then runs the contact check with Game.player. The player instance is configured
 * by upgrade and applyWeaponLevel from Game.weaponLevel, and fireVolley fills Game.playerShots the
 * same way.
 */
import javax.microedition.lcdui.Graphics;

public final class StageUnit extends GameObject {
	public short hp;
	/**
	 * The player is damaged on contact only while this is 0; a new player starts at 40.
	 */
	public byte hurtTimer;
	public int scoreValue;
	public byte phase;
	/**
	 * bobStep swings between 0 and 3, flipped by bobUp in fireVolley, and widens the spread of the
	 * second hero's shots.
	 */
	public byte bobStep = 0;
	public boolean bobUp = true;
	public byte patternId;
	/**
	 * Frame counter of the movement pattern. A negative start gives that many entry frames before
	 * the pattern's schedule begins.
	 */
	public short tick;
	/**
	 * Holds one Cell per firing slot, each with a shotType, level and speed. A shotType of -1 on
	 * parts[0] stops the random fire of the simple patterns.
	 */
	Cell[] parts;
	public byte initialShots;
	public byte shotsLeft;
	/**
	 * Muzzle offsets from the centre in hundredths of a pixel, one pair for each two stats entries
	 * after index 5.
	 */
	public short[] partOffsetX;
	public short[] partOffsetY;
	public StageUnit(int patternId, byte type, int posX, int posY, boolean scroll) {
		this.type = type;		
		this.tick = 0;
		this.posX = posX;
		this.posY = posY;
		// This must run before the fields below: it sets hp and initialShots, and scoreValue
		// and shotsLeft are derived from them.
		this.loadUnitData();
		// A scrolling unit overrides its loaded vertical speed with 8 px per frame.
		if(scroll)
			this.velY = 800;
		else
			this.velY = 0;
		this.patternId = (byte) patternId;
		this.state = 1;

		// Score is ten times the starting hp, so a unit with hp 30 is worth 300.
		this.scoreValue = hp * 10;
		this.shotsLeft = this.initialShots;
	}
	/**
	 * Player constructor: x and y are whole pixels, scaled by 100 here.
	 */
	public StageUnit(int x, int y) {//player
		this.posX = x*100;
		this.posY = y*100;
		this.type = 100;
		// Game.hero must be set before applyWeaponLevel, which branches on it.
		if(Game.firstRole)
			Game.hero = 0;
		else
			Game.hero = 1;
		// weaponLevel is reset before applyWeaponLevel runs, so the player starts at the base
		// weapon of its hero.
		Game.weaponLevel = 0;
		this.loadUnitData();
		this.state = 5;
		// With the hp cap of 20 that pickups enforce, shownHp tops out at 60.
		Game.shownHp = (byte)(this.hp*3);
		Game.bombCount = 5;
		// A new player resets the shared bomb, timer, bonus and speed globals. applyWeaponLevel
		// then overwrites speedLevel 3 with 6, the value level 0 sets for both heroes.
		Game.deathTimer = 20;
		this.hurtTimer = 40;
		Game.bonusMeter = 0;
		Game.speedLevel = 3;
		this.applyWeaponLevel();
	}
	public StageUnit(int patternId, byte type) {
		this.tick = 0;
		this.patternId = (byte) patternId;
		this.type = type;
		this.state = 1;
		// Loaded before the switch, because several entry points use halfHeight.
		this.loadUnitData();

		this.scoreValue = hp * 10;
		this.shotsLeft = this.initialShots;
		// patternId picks the entry point in hundredths of a pixel, so 40*100 is x 40 px.
		switch(patternId) {
			case 0:
			case 1:
				this.posY = -2000;
				// Entry x comes from Game.randomInt(40, 146). A unit right of 88 px gets velX from
				// randomInt(-300, 0), and one left of it from randomInt(0, 300), so it drifts
				// toward the 88 px line or falls straight.
				this.posX = Game.randomInt(40, 146)*100;
				if(this.posX>88*100)
					this.velX = (short) Game.randomInt(-300,0);
				else
					this.velX = (short) Game.randomInt(0,300);
				break;
			case 2:
				this.posX = 40*100;
				this.posY = - this.halfHeight;
				break;
			case 3:
				this.posX = 136*100;
				this.posY = - this.halfHeight;
				break;
			// Patterns 4 and 5 enter at x -20 px on the left, and 6 and 7 at x 196 px on the
			// right. Their heights are 20 px or 60 px plus halfHeight.
			case 4:
				this.posX = - 20*100;
				this.posY =  20*100+ this.halfHeight;
				break;
			case 5:
				this.posX = - 20*100;
				this.posY =60*100+ this.halfHeight;
				break;
			case 6:
				this.posX = 196*100;
				this.posY = 20*100+ this.halfHeight;
				break;
			case 7:
				this.posX = 196*100;
				this.posY = 60*100+ this.halfHeight;
				break;
			case 8:
				this.posX = 68*100;
				this.posY = -this.halfHeight;
				break;
			case 9:
				this.posX = 108*100;
				this.posY = -this.halfHeight;
				break;
			case 10:
				// While tick is negative, update only moves this boss down at velY, so it descends
				// for 20 frames.
				this.tick = -20;
				this.posX = Game.randomInt(40, 146)*100;
				this.posY = - this.halfHeight;
				break;	
			case 21:
				// Bosses 21 to 23 start at y -20 px and descend 3 px per frame while tick is
				// negative. That is 25 frames (75 px) here and 20 frames (60 px) for 22 and 23.
				this.tick = -25;
				this.posX = 88*100;
				this.posY = - 20*100;
				break;	
			case 22:
				this.tick = -20;
				this.posX = 88*100;
				this.posY = - 20*100;
				break;	
			case 23:
				this.tick = -20;
				this.posX = 88*100;
				this.posY = - 20*100;
				break;
			default:
		}
	}

	public final void render(Graphics g, Sprite sprite) {
		switch(this.type) {
		case 100:
		default:
			sprite.draw(g, this.posX/100, this.posY/100);
		}
	}   

	public final void update() {
		// Units in states 0 and 6 get no movement, firing or contact check.
		if(this.state==6 || this.state==0)
			return;
		switch(this.patternId) {
		case 0:
		case 1:
			posX += this.velX;
			posY += this.velY;
			// Firing also needs parts[0].shotType other than -1 and shots left; shotsLeft starts at
			// initialShots.
			if(Game.nextRandom()%10==0
					&& this.parts[0].shotType != -1
					&& this.shotsLeft>0) {				
				this.fireSingle(this.patternId==1?-1:90);
				this.shotsLeft--;
			}
			if(this.exitedEdges(13)) {
				this.state = 0;
			}
			tick++;
			break;
		case 2:
		case 3:
			// The unit descends straight for 15 frames. aimAt runs once, on tick 15, and from then
			// on the unit adds 200 to velY and also moves by velX.
			if(this.tick<15)
				posY += this.velY;
			else if(this.tick>=15) {
				if(this.tick==15)
					super.aimAt(600, Game.player);
				posY += (this.velY+200);				
				posX += this.velX;
			}
			if(Game.nextRandom()%10==0
					&& this.parts[0].shotType != -1
					&& this.shotsLeft>0) {				
				this.fireSingle(-1);
				this.shotsLeft--;
			}
			if(this.exitedEdges(13)) {
				this.state = 0;
			}
			tick++;
			break;
		case 4:
		case 5:
			// The unit moves right by velX+100 for ticks 0 to 49 and holds still through tick 70.
			// At tick 71 it resets to 0 before the increment, so later cycles start at tick 1.
			if(this.tick<50)
				this.posX += (this.velX+100);
			else if(tick>70)
				tick = 0;
			
			if(Game.nextRandom()%10==0
					&& this.parts[0].shotType != -1
					&& this.shotsLeft>0) {				
				this.fireSingle(90);
				this.shotsLeft--;
			}
			if(this.exitedEdges(8)) {
				this.state = 0;
			}
			tick++;
			break;
		case 6:
		case 7:			
			// Mirrors patterns 4 and 5, moving left by velX+100 in the same 50-frame move and hold
			// cycle.
			if(this.tick<50)
				this.posX -= (100+this.velX);
			else if(tick>70)
				tick = 0;
			if(Game.nextRandom()%10==0
					&& this.parts[0].shotType != -1
					&& this.shotsLeft>0) {				
				this.fireSingle(90);
				this.shotsLeft--;
			}
			if(this.exitedEdges(1)) {
				this.state = 0;
			}
			tick++;
			break;
		case 8:
			// Fixed diagonal: 50 frames of 2 px right and 3 px down, then 3 px left and 2 px down
			// until it exits.
			if(this.tick<50) {
				this.posX += 200;
				this.posY += 300;
			}
			else {
				this.posX -= 300;
				this.posY += 200;
			}
			if(Game.nextRandom()%10==0
					&& this.parts[0].shotType != -1
					&& this.shotsLeft>0) {				
				this.fireSingle(-1);
				this.shotsLeft--;
			}
			if(this.exitedEdges(4)) {
				this.state = 0;
			}
			tick++;
			break;
		case 9:
			// Mirrors pattern 8 in x.
			if(this.tick<50) {
				this.posX -= 200;
				this.posY += 300;
			}
			else {
				this.posX += 300;
				this.posY += 200;
			}
			if(Game.nextRandom()%10==0
					&& this.parts[0].shotType != -1
					&& this.shotsLeft>0) {				
				this.fireSingle(-1);
				this.shotsLeft--;
			}
			if(this.exitedEdges(4)) {
				this.state = 0;
			}
			tick++;
			break;
		case 10://boss
			// Entry descent at velY while tick is negative.
			if(this.tick<0)
				this.posY += this.velY;
			else {
				// Every 10 ticks, and only while parts[0] can fire, the boss sets velX to 2 px per
				// frame toward the player's x.
				if(tick%10==0 && this.parts[0].shotType != -1) {
					if(this.posX < Game.player.posX)
						this.velX = 200;
					else
						this.velX = -200;
				}
				this.posX += this.velX;
				// The fire windows are ticks 30 to 49 and 78 to 99. Inside them, types 9 and 10
				// fire from cell 1 every 6 ticks (30, 36, 42 and 48 in the first window). Outside
				// them, the type's fan or single shot fires every 12 ticks.
				if((tick>=30 && tick<50) || (tick>=78 && tick<100) ) {//fire
					if(tick%6==0)
						switch(this.type) {
						case 9:fireFromPart(0, 1, -1);break;
						case 10:fireFromPart(0, 1, 90);break;
						}
				}
				else if(tick%12==0) {//circle fire
					switch(this.type) {
					case 7:this.fireSingle(-1);break;
					case 8:fireRing(0, 0, new int[]{90, 45, 135});break;
					case 9:fireRing(0, 0, new int[]{120, 60, 30, 90, 150});break;
					case 10:fireRing(0, 0, new int[]{120, 60, 90, 30, 150});break;
					}
				}
			}			
			tick++;
			// tick runs from 0 to 119 and then wraps.
			if(tick==120)
				tick = 0;
			break;
		case 11:
			tick++;
			posX -= this.velX;
			posY += this.velY;
			if(this.exitedEdges(15)) {
				this.state = 0;
			}
			break;
		case 21://boss
			if(this.tick<0)
				this.posY += 300;
			else  {
				// There are four burst windows: ticks 35-54, 90-109, 145-164 and 200-219. Inside
				// them, an eight-shot ring from a random cell fires every 8 ticks; otherwise,
				// every 12 ticks a row of seven type-14 units is spawned. A tick divisible by
				// both, such as 48, gives only the ring, so the first window rings at 40 and 48
				// and spawns at 36.
				if((tick>=35 && tick<55) || (tick>=90 && tick<110) ||
						(tick>=145 && tick<165) || (tick>=200 && tick<220) ){
					if(tick%8==0) {
						if(Game.nextRandom()%2 == 0)
							fireRing(0, 0, null);
						else
							fireRing(0, 1, null);
					}
					else if(tick%12==0){
						if(Game.nextRandom()%2 == 0) {
							// Seven units 25 px apart, from x 20 px to 170 px, in one of two
							// staggered heights at or above the top.
							Game.spawnUnit(11, (byte) 14, 2000, -2000, true);
							Game.spawnUnit(11, (byte) 14, 4500, -1500, true);
							Game.spawnUnit(11, (byte) 14, 7000, -1000, true);
							Game.spawnUnit(11, (byte) 14, 9500, 0, true);
							Game.spawnUnit(11, (byte) 14, 12000, -1000, true);
							Game.spawnUnit(11, (byte) 14, 14500, -1500, true);
							Game.spawnUnit(11, (byte) 14, 17000, -2000, true);
						}
						else {
							Game.spawnUnit(11, (byte) 14, 2000, -2000, true);
							Game.spawnUnit(11, (byte) 14, 4500, -1000, true);
							Game.spawnUnit(11, (byte) 14, 7000, -1500, true);
							Game.spawnUnit(11, (byte) 14, 9500, -2000, true);
							Game.spawnUnit(11, (byte) 14, 12000, -1500, true);
							Game.spawnUnit(11, (byte) 14, 14500, -1000, true);
							Game.spawnUnit(11, (byte) 14, 17000, -2000, true);
						}
					}
				}	
				else{
					if(tick%15==0) {
						fireFromPart(1, 1, -1);
						fireFromPart(2, 1, -1);
					}
					// The boss sways 1.5 px per frame: right over ticks 10-34 and 175-199, and
					// left over 65-89 and 120-144. Each stretch is 25 frames, so a cycle nets no
					// horizontal shift.
					if( (tick>=10 && tick<35) || (tick>=175&&tick<200))
						posX += 150;
					else if( (tick>=65 && tick<90) || (tick>=120&&tick<145))
						posX -= 150;				
					else if(tick<220 && tick>=200)
						posY -= 300;
					// At tick 220 the cycle resets to 0, and the increment below makes the next
					// cycle start at 1.
					if(tick>=220)
						tick = 0;
				}				
			}			
			tick++;
			break;
		case 22://boss
			if(this.tick<0)
				this.posY += 300;
			else  {
				if((tick>=35 && tick<55)||(tick>=90 && tick<110)||
						(tick>=145 && tick<165)||(tick>=200 && tick<220) ){
					if(tick%5==0) {
						// Each nested chain fires a 60, 120 and 90 fan from one side part,
						// innermost call first. Each spawn resumes the slot scan where the
						// previous one landed.
						spawnEnemyShot(1, 0, 90, spawnEnemyShot(1, 0, 120, fireFromPart(1, 0, 60)));
						spawnEnemyShot(2, 0, 90, spawnEnemyShot(2, 0, 120, fireFromPart(2, 0, 60)));
					}
				}	
				else{
					if(tick%12==0) {
						if(Game.nextRandom()%2 == 0) {
							fireFromPart(1, 1, -1);
							fireFromPart(2, 1, -1);
						}
						else
							fireRing(0, 1, null);
					}								
					if( (tick>=10 && tick<35) || (tick>=175&&tick<200))
						posX += 150;
					else if( (tick>=65 && tick<90) || (tick>=120&&tick<145))
						posX -= 150;
					if(tick>=220)
						tick = 0;				
				}				
			}			
			tick++;
			break;
		case 23://boss
			if(this.tick<0)
				this.posY += 300;
			else  {
				if((tick>=35 && tick<55)||(tick>=90 && tick<110)||
						(tick>=145 && tick<165)||(tick>=200 && tick<220) ){
					// Uses the same windows as pattern 22 with denser fire, from cell 1 every 3
					// ticks, and its sway runs left first.
					if(tick%3==0) {
						spawnEnemyShot(1, 1, 90, spawnEnemyShot(1, 1, 120, fireFromPart(1, 1, 60)));
						spawnEnemyShot(2, 1, 90, spawnEnemyShot(2, 1, 120, fireFromPart(2, 1, 60)));
					}
				}	
				else{
					if(tick%12==0) {
						fireFromPart(1, 2, -1);
						fireFromPart(2, 2, -1);
						fireFromPart(0, 0, 90);
					}								
					if( (tick>=10 && tick<35) || (tick>=175&&tick<200))
						posX -= 150;
					else if( (tick>=65 && tick<90) || (tick>=120&&tick<145))
						posX += 150;
					if(tick>=220)
						tick = 0;				
				}				
			}			
			tick++;
			break;
		}
	    // Runs after movement for every pattern, so contact uses this frame's position.
	    this.collideWithPlayer();
	}
	private void fireRing(int part, int cellIdx, int[] direction) {
		int last = 0;
		// With a direction list, each spawn resumes the slot scan at the index the previous one
		// returned. With null, eight shots go out in 45-degree steps, the innermost call
		// (direction 0) spawned first.
		if(direction!=null)
			for(int i = 0; i < direction.length; i++)
				last = spawnEnemyShot(part, cellIdx, direction[i], last);
		else
			spawnEnemyShot(part, cellIdx, 315, spawnEnemyShot(part, cellIdx, 270,
					spawnEnemyShot(part, cellIdx, 225, spawnEnemyShot(part, cellIdx, 180,
					spawnEnemyShot(part, cellIdx, 135, spawnEnemyShot(part, cellIdx, 90,
					spawnEnemyShot(part, cellIdx, 45, spawnEnemyShot(part, cellIdx, 0, 0))))))));
	}
	private void collideWithPlayer() {
		// Only units in state 1 take part in contact.
		if(this.state != 1)
			return;
		// The player is hurt only when hurtTimer (its blink) is 0; the enemy is hurt only while
		// attackDelay is 0.
		if(Game.player.state != 0 && Game.player.state != 6)
			if(super.collidesWith(Game.player)) {
				if(Game.player.hurtTimer==0)
					Game.damagePlayer(this.level);
				if(Game.attackDelay==0)
					Game.damageEnemy(this, Game.player.level);
		}
	}
	public final void upgrade() {
		// Hero 0 keeps its level in the ones digit of weaponLevel, hero 1 in the tens digit. Both
		// cap at 2, so hero 1 steps 0 to 10 to 20.
		switch(Game.hero) {
			case 0:
				if(Game.weaponLevel%10 < 2)
					Game.weaponLevel++;
				break;
			case 1:
				if(Game.weaponLevel/10<2)
					Game.weaponLevel+=10;
				break;
			default:
		}
		this.applyWeaponLevel();
	}
	/**
	 * Levels 1 and 2 write parts[1], so the player's shape list must give at least two cells. Each
	 * level also sets Game.speedLevel to 6 or 8.
	 */
	private void applyWeaponLevel() {
		switch(Game.hero) {
			case 0:
				switch(Game.weaponLevel%10) {
					case 0:
						this.parts[0].shotType = 0;
						this.parts[0].level = 20;
						this.parts[0].speed = 1200;
						Game.speedLevel = 6;
						break;
					case 1:
						this.parts[0].shotType = 0;
						this.parts[0].level = 20;
						this.parts[0].speed = 1200;
						this.parts[1].shotType = 1;
						this.parts[1].level = 16;
						this.parts[1].speed = 1200;
						Game.speedLevel = 6;						
						break;					
					case 2:
						this.parts[0].shotType = 2;
						this.parts[0].level = 30;
						this.parts[0].speed = 1200;
						this.parts[1].shotType = 1;
						this.parts[1].level = 16;
						this.parts[1].speed = 1200;
						Game.speedLevel = 8;		
						break;
					default:
				}				
				break;
			case 1:
				switch(Game.weaponLevel/10) {
					case 0:
						this.parts[0].shotType = 15;
						this.parts[0].level = 12;
						this.parts[0].speed = 1200;
						Game.speedLevel = 6;
						break;
					case 1:
						this.parts[0].shotType = 15;
						this.parts[0].level = 12;
						this.parts[0].speed = 1200;
						this.parts[1].shotType = 5;
						this.parts[1].level = 20;
						this.parts[1].speed = 1200;
						Game.speedLevel = 8;		
						break;
					case 2:
						this.parts[0].shotType = 15;
						this.parts[0].level = 12;
						this.parts[0].speed = 1200;
						this.parts[1].shotType = 6;
						this.parts[1].level = 24;
						this.parts[1].speed = 1200;
						Game.speedLevel = 8;		
						break;
					default:
				}
				break;
			default:
		}		
	}
	public final void fireVolley() {
		// animTick counts from 0 to 11 and wraps.
		Game.animTick++;
		if(Game.animTick==12)
			Game.animTick = 0;
		// bobStep runs 1, 2, 3, 2, 1, 0, 1 and so on, flipping direction at 3 and at 0.
		if(this.bobUp)
			this.bobStep++;
		else
			this.bobStep--;
		if(this.bobStep>=3 || this.bobStep<=0)
			this.bobUp = !this.bobUp;
		switch(Game.hero) {
			case 0:
				switch(Game.weaponLevel%10) {
					case 0:
						spawnPlayerShot(0, 0, 270, 0);
						break;
					case 1:						
						spawnPlayerShot(0, 0, 270, spawnPlayerShot(1, 1, 270, spawnPlayerShot(2, 1, 270, 0)));
						break;					
					case 2:						
						spawnPlayerShot(0, 0, 270, spawnPlayerShot(1, 1, 270, spawnPlayerShot(2, 1, 270, 0)));
						break;
					default:
				}				
				break;
			case 1:
				switch(Game.weaponLevel/10) {
					case 0:
						// The two shots splay with the bob: at bobStep 3 they go at 251 and 289,
						// and at 0 at 260 and 280.
						spawnPlayerShot(0, 0, 260-this.bobStep*3, spawnPlayerShot(0, 0, 280+this.bobStep*3, 0));
						break;
					case 1:
						spawnPlayerShot(0, 1, 270, spawnPlayerShot(1, 0, 270-this.bobStep*3,
								spawnPlayerShot(2, 0, 270+this.bobStep*3, 0)));
						break;
					case 2:
						spawnPlayerShot(0, 1, 270, spawnPlayerShot(1, 0, 260-this.bobStep*3,
							spawnPlayerShot(2, 0, 280+this.bobStep*3, 0)));						
						break;
					default:
				}		
				break;
			default:
		}
	}
	//shot functions	
	private int spawnPlayerShot(int partId, int type, int direction, int free) {
		// Finds the first empty player shot slot at or after free and fills it from cell
		// parts[type] at the offset of part partId. Returns that slot's index, or
		// playerShots.length when every slot is taken.
		int idx;
		for(idx = free; idx < Game.playerShots.length; idx++) {//use shots
			if(Game.playerShots[idx] == null) {
				// Player shots start above the muzzle by the getShotOffset of the shot type, and
				// enemy shots start below it.
				Game.playerShots[idx] = new Bullet(this.posX+this.partOffsetX[partId], 
						this.posY+this.partOffsetY[partId]- this.getShotOffset(this.parts[type].shotType),
						this.parts[type].shotType, this.parts[type].level, this.parts[type].speed,
						direction, true);
				Game.playerShotCount++;
				break;
			}
		}
		return idx;
	}
	private int fireSingle(int direction) {
		return spawnEnemyShot(0, 0, direction, 0);
	}
	private int fireFromPart(int partId, int type, int direction) {
		return spawnEnemyShot(partId, type, direction, 0);
	}
	private int spawnEnemyShot(int partId, int type, int direction, int start) {
		//type: shot type index: 0-first; 1-second; 2-third;
		int idx;
		// Uses the same scan as spawnPlayerShot over Game.enemyShots. A full array returns its
		// length, which makes any chained call skip its scan.
		for(idx = start; idx < Game.enemyShots.length; idx++) {//use shots
			if(Game.enemyShots[idx] == null) {
				Game.enemyShots[idx] = new Bullet(this.posX+this.partOffsetX[partId], 
						this.posY+this.partOffsetY[partId]+ this.getShotOffset(this.parts[type].shotType),
						this.parts[type].shotType, this.parts[type].level, this.parts[type].speed,
						direction, false);
				Game.enemyShotCount++;
				break;
			}
		}
		return idx;
	}
	private void loadUnitData() {
		try{
			this.initialShots = 1;
			this.phase = 0;
			// stats: bounds, velocity, level, hp, then x/y offset pairs of the parts
			int[] stats = getStats(this.type);
			// Stats are whole pixels and pixels per frame, scaled by 100 here; hp is stored
			// unscaled.
			this.halfWidth =(short)( stats[0] * 100);
			this.halfHeight =(short)( stats[1] * 100);
			this.velX =(short)( stats[2] * 100);
			this.velY =(short)( stats[3] * 100);
			this.level = (byte)stats[4];
			this.hp =(short)( stats[5]);
			// Entries after index 5 pair up as part offsets, so 10 entries give n = 2, and an odd
			// extra entry is ignored.
			int n  = (stats.length-6)/2;
			this.partOffsetX = new short[n];
			this.partOffsetY = new short[n];
			for(int i = 0; i<n; i++) {
				this.partOffsetX[i] =(short) (100*stats[6+i*2]);
				this.partOffsetY[i] =(short) (100*stats[7+i*2]);
			}
			this.createParts();
		}catch(Exception ex){
			// Any exception while loading is printed and swallowed, leaving the fields set so far
			// and the rest at their defaults.
			System.out.println("Load unit data error.");
		}
	}
	private void createParts() {
		byte[][] shapes = getShapes(this.type);
		this.parts = new Cell[shapes.length];
		for(int i = 0; i < shapes.length; i++) {
			// Each Cell takes the first three bytes of its shape row.
			this.parts[i] = new Cell(shapes[i][0], shapes[i][1],shapes[i][2]);
		}
	}
}
