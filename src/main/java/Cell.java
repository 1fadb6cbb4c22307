public final class Cell
{
	public Cell(byte col_in, byte row_in, byte pixelX_in)
	{
		col = col_in;
		row = row_in;
		// The pixel value becomes hundredths, so 88 becomes 8800; the range is -12800 to 12700.
		pixelX = (short)(pixelX_in * 100);
	}
	
	public byte col;
	public byte row;
	public short pixelX;
}
