/*
 * A collectible that moves across the field in hundredths of a pixel. Each frame, update moves it
 * and bounces it off the walls until its bounce budget runs out. On contact it applies its effect
 * through hitPlayer, and it sets state 0 once collected or past its exit edges. Types 3 and 4
 * instead enter state 2: render flashes the amount as text there, and bounces counts down the
 * frames it is shown.
 */
import javax.microedition.lcdui.Graphics;

public final class Pickup extends GameObject{
	int amount;
	byte bounces = 0;
	int exitEdges;
	public Pickup(int posX, int posY, int type, int amount) {
		this.posX = posX;
		this.posY = posY;
		this.exitEdges = 15;
		this.state = 1;
		this.velX = Game.nextRandom()%2==0 ? (short) -300 : (short) 300;
		// Items spawned below 208 px start moving up and the rest move down, each at 3 px per
		// frame.
		this.velY = posY>208*50 ? (short) -300 : (short) 300;
		this.bounces = 6;
		this.amount = amount;
		this.type = (byte)type;
		switch(type) {
			case 0:
				this.halfWidth = 70*10;
				this.halfHeight = 70*10;
				break;
			case 1:
				this.halfWidth = 40*10;
				this.halfHeight = 70*10;
				break;
			case 2:
				this.halfWidth = 60*10;
				this.halfHeight = 60*10;
				break;
			case 3:
				this.halfWidth = 60*10;
				this.halfHeight = 60*10;
				this.velX = 0;
				// Coin types fall straight down at 2 px per frame and do not bounce; exitEdges 4
				// removes them at the bottom edge.
				this.velY = 200;
				this.bounces = 0;
				this.exitEdges = 4;
				break;
			case 4:
				this.halfWidth = 40*10;
				this.halfHeight = 30*10;
				this.velX = 0;
				this.velY = 200;
				this.bounces = 0;
				this.exitEdges = 4;				
				break;
			default:
		}
	}
	
	public final void render(Graphics g, Sprite spr){
		if(this.state==2) {
			g.setClip(this.posX/100, (this.posY-this.halfHeight)/100, 40, 26);
			g.setColor(Game.tick%2==0? 0xff0000 : 0xffff00);
			g.drawString(amount+"", this.posX/100, (this.posY-this.halfHeight)/100, Graphics.TOP | Graphics.LEFT);
		}
		else
			spr.draw(g, this.posX/100, this.posY/100);
	}

	public final void update(){
		if(this.state == 2) {
			// In state 2, bounces is reused as a display timer: it is set to 10 on pickup, so the
			// text stays for 10 frames.
			this.bounces--;
			if(this.bounces==0)
				this.state = 0;
			return;
		}
		this.posX += this.velX;
		this.posY += this.velY;
		// Each wall hit spends one bounce, and a corner can spend two in one frame. Once none
		// remain, the item passes the walls and exitedEdges can end it.
		if(bounces>0) {
			if(this.posY - this.halfHeight <=0) {
				this.velY = (short)Math.abs(this.velY);
				this.bounces--;
			}
			if(this.posY + this.halfHeight >= 20800) {
				this.velY = (short)-Math.abs(this.velY);
				this.bounces--;
			}
			// Unlike the top and bottom, the sides ignore halfWidth: the item turns at x 20 px and
			// x 166 px.
			if(this.posX - 2000 <=0) {
				this.velX = (short)Math.abs(this.velX);
				this.bounces--;
			}
			if(this.posX + 1000 >= 17600) {
				this.velX = (short)-Math.abs(this.velX);
				this.bounces--;
			}
		}
		
		if(this.hitPlayer()){
			if(this.type==3 || this.type==4) {
				this.state = 2;
				this.bounces = 10;
			}
			else
				this.state = 0;
		}
		if(this.exitedEdges(this.exitEdges))
			this.state = 0;
	}
   
	private boolean hitPlayer(){
		if(Game.player.state==0 || Game.player.state==6)
			return false;
		if(super.collidesWith(Game.player)) {
			switch(this.type) {
				case 0:
					Game.player.hp +=this.amount;
					// Hp is capped at 20, and shownHp is recomputed as hp*3.
					if(Game.player.hp >= 20)
						Game.player.hp =20;
					Game.shownHp = (byte)(Game.player.hp*3);
					break;
				case 1:
					// The only check is that bombs are below 100, so one addition can pass it; 95
					// + 10 gives 105.
					if(Game.bombCount<100) {
						Game.bombCount +=this.amount;
					}
					break;
				case 2:
					Game.player.upgrade();
					break;
				case 3:
				case 4:
					Game.score += this.amount;
					break;
				default:
			}
		}
		else
			return false;
		return true;
	}
}
