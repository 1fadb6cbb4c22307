public final class Cell
{
	public Cell(byte shotType_in, byte level_in, byte speed_in)
	{
		shotType = shotType_in;
		level = level_in;
		// The speed in pixels per frame becomes hundredths, so 18 becomes 1800; the range is -12800
		// to 12700.
		speed = (short)(speed_in * 100);
	}
	
	public byte shotType;
	public byte level;
	public short speed;
}
