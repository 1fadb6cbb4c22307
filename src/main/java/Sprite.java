/*
 * Draws one frame of an image whose frames of equal height are stacked vertically. Each draw clips
 * to one frame's box at the anchor offset and shifts the image up so the wanted frame falls
 * inside. draw picks the frame from Game.tick, while drawFrameAt takes it as an argument.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite
{
	public Sprite(String imgUrl, int numFrames, int offsetX, int offsetY)
	{
		load(imgUrl, numFrames, offsetX, offsetY);
		frameWidth = (short) image.getWidth();
		// Rows left over from the division are never shown; a 60-pixel image with 4 frames gives
		// 15-pixel frames.
		frameHeight = (short) (image.getHeight() / numFrames);
	}
	
	private void load(String imgurl, int numFrames, int offsetX, int offsetY)
	{
		image = Game.loadImage(imgurl);
		this.offsetX = (byte) offsetX;
		this.offsetY = (byte) offsetY;
		frameCount = (byte) numFrames;
	}
	
	public final void drawFrameAt(int frame, Graphics g, int x, int y)
	{
		// The clip is not restored, so later drawing on g stays inside this box until the caller
		// resets it.
		g.setClip(x - offsetX, y - offsetY, frameWidth, frameHeight);
		g.drawImage(image, x - offsetX, y - offsetY - (frame * frameHeight), Graphics.TOP | Graphics.LEFT);
	}
	
	public final void draw(Graphics g, int x, int y)
	{
		g.setClip(x - offsetX, y - offsetY, frameWidth, frameHeight);
		switch (frameCount)
		{
		case 1: g.drawImage(image, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT); break;
		// The frame advances one step per tick and wraps, so tick 7 with 4 frames of 15 pixels
		// shows frame 3, drawn 45 pixels up.
		default: g.drawImage(image, x - offsetX, y - offsetY - (Game.tick % frameCount) * frameHeight, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	private Image image;
	public short frameWidth;
	public short frameHeight;
	public byte frameCount;
	private byte offsetX;
	private byte offsetY;
}
