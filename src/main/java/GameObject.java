/**
 * Base for moving game objects, holding type, level, state, a centre position, half-sizes and a
 * per-frame velocity, all in hundredths of a pixel. It offers tests against the 17600 by 20800
 * playfield and an overlap test between two objects' boxes. aimAt turns a speed into a velocity
 * towards another object using Game.sqrt. Static lookups give per-type stat and shape arrays,
 * built new on every call, and shot offsets.
 */
public abstract class GameObject
{
	/*
	 * Positions, dimensions and velocities are in hundredths of a pixel.
	 * The screen is 176 x 208 pixels.
	 */
	
	public final boolean isOffScreen()
	{
		if (posX + halfWidth < 0) return true;
		// The right test uses the centre rather than the left edge, so an object counts as off
		// screen once its centre passes 17600. The left, top and bottom tests use its far edge.
		if (posX > 17600) return true;
		if (posY + halfHeight < 0) return true;
		if (posY - halfHeight > 20800) return true; 
		return false;
	}
	
	// Bit 0: left, bit 1: top, bit 2: bottom, bit 3: right
	public final boolean exitedEdges(int edges)
	{
		// For example, edges 9 (binary 1001) checks only the left and right sides.
		if ((edges & 0x1) == 1)
			if (posX + halfWidth < 0) return true;
		if ((edges>>>1 & 0x1) == 1)
			if (posY + halfHeight < 0) return true;
		if ((edges>>>2 & 0x1) == 1)
			if (posY - halfHeight > 20800) return true;
		if ((edges>>>3 & 0x1) == 1)
			if (posX > 17600) return true;

		return false;
	}
	
	public final boolean collidesWith(GameObject obj_in)
	{
		int gapX = Math.abs(posX - obj_in.posX);
		int gapY = Math.abs(posY - obj_in.posY);
		int maxGapX = halfWidth + obj_in.halfWidth;
		int maxGapY = halfHeight + obj_in.halfHeight;

		// The test is strict, so boxes that only touch do not collide: half-widths 400 and 1100
		// with a gap of exactly 1500 give no hit.
		if (gapX < maxGapX && gapY < maxGapY) return true;
		else return false;
	}
	
	public final void aimAt(int speed, GameObject targetObj)
	{
		int dX = targetObj.posX - posX;
		int dY = targetObj.posY - posY;
		int distance = Game.sqrt(dX * dX + dY * dY);
		// A zero distance would divide by zero, so the object is sent left at full speed instead.
		if (distance == 0)
		{
			velX = (short)-speed;
			velY = 0;
		}
		else
		{
			// Each component is speed times its share of the distance. For dX 3000, dY 4000 and a
			// distance of 5000, speed 500 gives velX 300 and velY 400.
			velX = (short) (speed * dX / distance);
			velY = (short) (speed * dY / distance);
		}
	}
	
	protected static int[] getStats(byte objType)
	{
		// Arrays have eight values, or twelve for types 100, 11, 12 and 13. An unlisted type, or
		// type 100 when Game.hero is neither 0 nor 1, returns null.
		int[] stats = null;
		switch (objType)
		{
		case 100:
			if (Game.hero == 0) 	stats = new int[]{7, 14, 0, 0, 5, 20, 0, -20, -21, 8, 22, 8};
			else if (Game.hero == 1)stats = new int[]{9, 13, 2, 2, 5, 20, 0, -26, -20, 5, 20, 5};
			break;
		case 0:
			stats = new int[]{16, 13, 4, 4, 2, 30, 0, 0};
			break;
		case 1:
			stats = new int[]{16, 13, 4, 4, 5, 30, 0, 0};
			break;
		case 2:
			stats = new int[]{9, 13, 0, 4, 5, 20, 0, 13};
			break;
		case 3:
			stats = new int[]{10, 15, 0, 4, 5, 20, -1, 14};
			break;
		case 4:
			stats = new int[]{10, 17, 0, 4, 5, 30, -1, 17};
			break;
		case 5:
			stats = new int[]{11, 21, 4, 4, 5, 30, 0, 7};
			break;
		case 6:
			stats = new int[]{9, 22, 4, 4, 5, 30, 0, 7};
			break;
		case 7:
			stats = new int[]{15, 18, 0, 2, 5, 250, -9, 16};
			break;
		case 8:
			stats = new int[]{13, 18, 0, 4, 5, 300, 0, 18};
			break;
		case 9:
			stats = new int[]{21, 14, 0, 3, 5, 300, 0, 11};
			break;
		case 10:
			stats = new int[]{19, 14, 0, 5, 5, 250, 0, 12};
			break;
		case 11:
			stats = new int[]{34, 25, 0, 3, 5, 800, 0, 24, -24, 24, 24, 24};
			break;
		case 12:
			stats = new int[]{22, 33, 3, 3, 5, 800, 0, 33, -33, 12, 33, 12};
			break;
		case 13:
			stats = new int[]{30, 35, 0, 3, 5, 1000, 0, 34, -33, 34, 33, 34};
			break;
		case 14:
			stats = new int[]{5, 12, 0, 3, 5, 15, 0, 0};
			break;
		}
		return stats;
	}
	
	protected static byte[][] getShapes(byte objType)
	{
		byte[][] shapes = null;
		switch (objType)
		{
		case 100:
			shapes = new byte[][]{ {0, 20, 18}, {1, 16, 12}, {2, 30, 12}, {15, 12, 12}, {5, 20, 12}, {6, 24, 10}};
			break;
		case 2:
			shapes = new byte[][]{ {7, 5, 9} };
			break;
			
		case 3:
			shapes = new byte[][]{ {8, 2, 10} };
			break;
		case 6:
			shapes = new byte[][]{ {9, 3, 10} };
			break;
		case 7:
			shapes = new byte[][]{ {10, 3, 10} };
			break;
		case 8:
			shapes = new byte[][]{ {11, 3, 10}  };
			break;
		case 9:
		case 10:
			shapes = new byte[][]{ {16, 3, 10}, {13, 3, 11} };
			break;
		case 11:
			shapes = new byte[][]{ {16, 3, 12}, {7, 3, 12} };
			break;
		case 12:
			shapes = new byte[][]{ {16, 3, 12}, {13, 3, 12} };
			break;
		case 13:
			shapes = new byte[][]{ {12, 5, 13}, {13, 2, 11}, {14, 3, 11} };
			break;

		// Unlisted types such as 0, 1, 4, 5 and 14 get one row whose first value is -1.
		default: shapes = new byte[][]{ {-1, 0, 0} };
		}
		return shapes;
	}
	
	/**
	 * How far a shot of this type starts from its gun. Types not listed return 0; every other result
	 * is the listed value times 100.
	 */
	protected static int getShotOffset(int shotType)
	{
		// For example, shot type 2 returns 1700, the same half-height Bullet gives that type.
		int freq = 0;
		switch (shotType)
		{
		case 10:
		case 11:
		case 15:
		case 12: freq = 8;
			break;
		case 5:	freq = 10;
			break;
		case 6: freq = 12;
			break;
		case 0:
		case 1:
			freq = 6;
			break;
		case 7: freq = 4;
			break;
		case 8: freq = 7;
			break;
		case 13:
		case 14:
		case 16: freq = 5;
			break;	
		case 2: freq = 17;
			break;
		case 9: freq = 9;
			break;
		}
		return freq * 100;
	}
	
	byte level;
	byte type;
	/**
	 * Bullet sets 1 when created and 0 after a hit or once off screen.
	 */
	byte state;
	short halfWidth;
	short halfHeight;
	int posX;
	int posY;
	short velX;
	short velY;
}
