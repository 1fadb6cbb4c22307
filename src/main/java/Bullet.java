/*
 * Models one projectile. The constructor fixes its start position, owner, damage level, hitbox
 * half-sizes by type, and its velocity. Each update moves it by that velocity, tests it against
 * the opposite side, and sets state to 0 after a hit or once it leaves the screen.
 */
import javax.microedition.lcdui.Graphics;

public final class Bullet extends GameObject
{	
	public Bullet(int x, int y, byte type, byte level, int speed, int angle, boolean fromPlayer)
	{
		posX = x;
		posY = y;
		this.fromPlayer = fromPlayer;
		state = 1;
		setVelocity(angle, speed);
		this.level = level;
		this.type = type;

		// Types 3, 4 and any type not listed keep half-sizes of 0, so only the other object's
		// half-sizes decide a hit.
		switch (type)
		{
		case 0:
			halfWidth = 1100;
			halfHeight = 600;
			break;
		case 1:
			halfWidth = 400;
			halfHeight = 600;
			break;
		case 2:
			halfWidth = 1200;
			halfHeight = 1700;
			break;
		case 5:
			halfWidth = 800;
			halfHeight = 1000;
			break;
		case 6:
			halfWidth = 1200;
			halfHeight = 1200;
			break;
		case 7:
			halfWidth = 400;
			halfHeight = 400;
			break;
		case 8:
			halfWidth = 400;
			halfHeight = 700;
			break;
		case 9:
			halfWidth = 300;
			halfHeight = 1800;
			break;
		case 10:
		case 11:
			halfWidth = 800;
			halfHeight = 800;
			break;
		case 12:
			halfWidth = 900;
			halfHeight = 800;
			break;
		case 13:
		case 14:
		case 16:
			halfWidth = 500;
			halfHeight = 500;
			break;
		case 15:
			halfWidth = 600;
			halfHeight = 800;
			break;		
		}
	}
	
	// A direction of -1 aims at the player
	private void setVelocity(int direction, int speed)
	{
		if (direction == -1)
		{
			super.aimAt(speed, Game.player);
		}
		else
		{
			// Table values are scaled by 10000. For angle 30 and speed 1800, cos gives 8660 and
			// sin gives 5000, so velX is 1558 and velY is 900.
			velX = (short)(speed * GameData.cos(direction) / 10000);
			velY = (short)(speed * GameData.sin(direction) / 10000);
		}
	}
	
	public final void update()
	{
		// Positions and velocities are both in hundredths of a pixel, so one update moves the
		// bullet by one frame's worth.
		posX += velX;
		posY += velY;
		
		// The player's bullets test only enemies, and other bullets test only the player.
		if (fromPlayer) { hitEnemies(); }
		else { hitPlayer(); }
		
		if (super.isOffScreen()) state = 0;
	}
	
	public final void render(Graphics g, Sprite sprite)
	{
		// Dividing by 100 turns hundredths into screen pixels.
		sprite.draw(g, posX / 100, posY / 100);
	}
	
	private boolean hitPlayer()
	{
		if (Game.player.state == 0 || Game.player.state == 6) return false;
		if (super.collidesWith(Game.player))
		{
			state = 0;
			// The bullet is used up on a hit even when the player's hurtTimer is not 0 and no damage is
			// dealt.
			if (Game.player.hurtTimer == 0) Game.damagePlayer(level);
			return true;
		}
		return false;
	}
	
	private boolean hitEnemies()
	{
		// cnt counts the non-null slots seen so far, so the scan stops once every counted enemy
		// has been checked.
		byte cnt = 0;
		for (int i = 0; i < Game.enemies.length; i++)
		{
			if (Game.enemies[i] != null)
			{
				if (Game.enemies[i].state == 1)
				{
					if (super.collidesWith(Game.enemies[i]))
					{
						state = 0;
						// Only the first overlapping live enemy is damaged, and the bullet is then
						// spent.
						Game.damageEnemy(Game.enemies[i], level);
						return true;
					}
				}
				cnt++;
			}
			if (cnt >= Game.enemyCount) return false;
		}
		return false;
	}
	
	public boolean fromPlayer;
}
