/*
 * Static game data and helpers: menu strings fetched by index, and a degree-based sine and cosine
 * that return values scaled by 10000 from one quarter-wave table. It also saves and loads a
 * single-record store, holds per-stage wave tables, and reads help text line by line from
 * resources. The help texts are read while the class initializes, so the first use of GameData
 * reads all four files.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class GameData
{
	public static byte lastStage = 3;
	public static byte startStage = 1;
	/**
	 * These ids index the first six entries of menuTexts.
	 */
	public static final byte[] menuTextIds = new byte[]{ 0, 1, 2, 3, 4, 5 };
	
	private static final String[] menuTexts = new String[]{
		"新游戏", "继续游戏", "排行榜", "游戏设置", "帮助说明", "退出",
		"", "", "",						// spare 1
		"使用规则", "操作方法", "按任意键继续", "", "", "",			// spare 2
		"通关", "返回", "声音", "请稍候...", "确定",
		"胜利", "请输入姓名", "", "", "", "开", "关", "", ""
	};
	
	public static final String getText(int i) { return menuTexts[i]; }
	
	/**
	 * Entry n is sin(n degrees) times 10000 for n from 0 to 90, so entry 30 is 5000 and entry 90
	 * is 10000.
	 */
	private static final short[] sinTable = new short[]{
		0, 175, 349, 524, 698, 872, 1045, 1219, 1392, 1564, 1736, 1908, 2079, 2249, 2419, 2588, 2756, 2924, 3090, 3255,
		3420, 3584, 3746, 3907, 4067, 4226, 4384, 4540, 4695, 4848, 5000, 5150, 5299, 5446, 5592, 5736, 5878, 6018,
		6156, 6293, 6428, 6561, 6691, 6820, 6947, 7071, 7193, 7314, 7431, 7547, 7660, 7771, 7880, 7986, 8090, 8192,
		8290, 8387, 8480, 8572, 8660, 8746, 8829, 8910, 8988, 9063, 9135, 9205, 9272, 9336, 9397, 9455, 9511, 9563, 
		9612, 9659, 9703, 9744, 9781, 9816, 9848, 9877, 9902, 9925, 9945, 9962, 9976, 9986, 9994, 9998, 10000	
	};
	
	public static final short sin(int angle_d)
	{
		// Angles must be 0 or more, and 360 itself is not reduced but still maps to index 0. For
		// example, 150 reads entry 30 for 5000, 210 gives -5000 and 300 gives -8660.
		if (angle_d > 360) angle_d = angle_d % 360;
		if (angle_d < 180)
		{
			if (angle_d < 90) return sinTable[angle_d];
			else return sinTable[180 - angle_d]; }
		else
		{
			if (angle_d < 270) return (short)-sinTable[angle_d - 180];
			else return (short)-sinTable[360 - angle_d]; }
	}
	
	public static final short cos(int angle_d)
	{
		// Uses cos(x) = sin(90 - x) on the same table. For example, 0 reads entry 90 for 10000,
		// 120 gives -5000 and 270 reads entry 0 for 0.
		if (angle_d > 360) angle_d = angle_d % 360;
		if (angle_d < 180)
		{
			if (angle_d < 90) return sinTable[90 - angle_d];
			else return (short)-sinTable[angle_d - 90]; }
		else
		{
			if (angle_d < 270) return (short)-sinTable[270 - angle_d];
			else return sinTable[angle_d - 270]; }
	}
	
	public static final byte[] saveOrLoadRecord(boolean isLoading, byte[] recordData, String storeName)
	{
		// Only a load can return data. A save always returns null, and every store error is
		// swallowed, so a failed load also returns null.
		byte[] returnBuffer = null;
		
		if (recordData == null && !isLoading) return null;
		if (!isLoading)
		{
			// Deleting first leaves the reopened store empty, so a save normally takes the
			// addRecord path and creates record 1. The setRecord branch is reached only if the
			// delete failed.
			try { RecordStore.deleteRecordStore(storeName); }
			catch (Exception e) {}
		}
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore(storeName, true);
			// openRecordStore with true creates a missing store, so zero records means nothing was
			// saved and a load returns null.
			if (rs.getNumRecords() == 0) // does not exist
			{
				if(!isLoading) rs.addRecord(recordData, 0, recordData.length);
			}
			else if (isLoading) returnBuffer = rs.getRecord(1);
			else rs.setRecord(1, recordData, 0, recordData.length);
		}
		catch (Exception e) {}
		// The store is closed after a failed step too.
		try { if (rs != null) rs.closeRecordStore(); }
		catch (Exception e) {}
		
		return returnBuffer;
	}
	
/* Returns the wave table of the given level, or null for an unknown level. */
public static byte[][][] getLevelLayout(int stage)
{
	byte[][][] levels = null;
	switch (stage)
	{
	case 1:
		// A new array is built on each call. Each wave is a one-value row followed by rows of
		// three or four bytes.
		levels = new byte[][][]
		{
			{ {20}, {0, 2, 4} },						//0
			{ {5}, {0, 10, -1} },						//1
			{ {5}, {10, 1, 8} },						//2
			{ {5}, {1, 2, 3} },							//3
			{ {5}, {2, 2, 5}, {3, 2, 6} },				//4
			{ {5}, {1, 15, -1} },						//5
			{ {5}, {10, 1, 7} },						//6
			{ {5}, {8, 4, 2}, {9, 4, 2, 2} },			//7
			{ {5}, {4, 1, 0}, {7, 1, 1}, {5, 1, 0, 3}, {6, 1, 1, 3} },//8
			{ {5}, {0, 6, 4} },							//9
			{ {5}, {0, 6, 2} },							//10
			{ {5}, {10, 1, 8} },						//11
			{ {5}, {8, 4, 3}, {9, 4, 3, 2} },			//12
			{ {5}, {4, 1, 0}, {7, 1, 1}, {5, 1, 0, 3}, {6, 1, 1, 3} },//13	
			{ {5}, {10, 1, 7} },						//14
			{ {5}, {2, 2, 5}, {3, 2, 6} },				//15
			{ {5}, {0, 10, -1} },						//16
			{ {5}, {10, 1, 9} },						//17
			{ {30}, {21, 1, 11} }						//18
		};
		break;
	case 2:
		levels = new byte[][][]{
			{ {30}, {0, 10, 2} },						//0
			{ {5}, {0, 8, 4} },							//1
			{ {5}, {1, 10, 3} },						//2
			{ {5}, {2, 5, 5}, {3, 5, 6} },				//3
			{ {5}, {4, 1, 0}, {7, 1, 1}, {5, 1, 0, 5}, {6, 1, 1, 5} },
			{ {5}, {0, 10, -1} },						//5
			{ {5}, {10, 1, 8} },						//6
			{ {5}, {0, 8, 4} },							//7
			{ {5}, {0, 8, 3} },							//8
			{ {5}, {8, 4, 3}, {9, 4, 3, 2} },			//9
			{ {5}, {10, 1, 8} },						//10
			{ {5}, {2, 2, 5}, {3, 2, 6} },				//11
			{ {5}, {0, 10, 4} },						//12
			{ {5}, {4, 1, 0}, {7, 1, 1}, {5, 1, 0, 5}, {6, 1, 1, 5} },
			{ {5}, {10, 1, 7} },						//14
			{ {5}, {0, 15, -1} },						//15
			{ {5}, {8, 4, 2}, {9, 4, 2, 2} },			//16
			{ {5}, {10, 1, 10} },						//17
			{ {50}, {22, 1, 12} }	};					//18
		
		break;
	case 3:
		levels = new byte[][][]{
			{ {30}, {0, 10, -1} },
			{ {5}, {1, 4, 3} },
			{ {5}, {10, 1, 7} },
			{ {5}, {2, 5, 5}, {3, 5, 5} },
			{ {5}, {0, 15, -1} },
			{ {5}, {10, 1, 10} },
			{ {5}, {4, 1, 0}, {7, 1, 1}, {5, 1, 0, 5}, {6, 1, 1, 5} },
			{ {5}, {0, 6, 4} },
			{ {5}, {8, 4, 3}, {9, 4, 3, 2} },
			{ {5}, {10, 1, 8} },
			{ {5}, {2, 5, 5}, {3, 5, 5} },
			{ {5}, {8, 4, 2} },
			{ {5}, {8, 4, 3}, {9, 4, 3, 2} },
			{ {5}, {2, 5, 6}, {3, 5, 6} },
			{ {5}, {10, 1, 10} },
			{ {5}, {4, 1, 0}, {7, 1, 1}, {5, 1, 0, 3}, {6, 1, 1, 3} },
			{ {5}, {0, 10, -1} },
			{ {5}, {10, 1, 7} },
			{ {5}, {0, 10, 3} },
			{ {5}, {2, 5, 5}, {3, 5, 5} },
			{ {5}, {10, 1, 9} },
			{ {20}, {23, 1, 13} }	
		};
		
		break;
	}
	return levels;
}

public static final short[][] scrollTable = new short[][]
{
	{0,0,1, 0,2,0,3},
	{0,0,3, 0,5,0,7},
	{0,0,1, 0,4,0,6}
};

public static String[][] helpTexts =
{
	readHelpFile("/help0.txt"),
	readHelpFile("/help1.txt"),
	readHelpFile("/help2.txt"),
	readHelpFile("/help3.txt"),
};

// Reads a UTF-16 text resource; reading stops at the end of the stream or at any error
private static String[] readHelpFile(String fileUrl)
{
	// A line ends at '\r', and the character after it is dropped as the '\n'. Text after the last
	// '\r' is not kept. A 41st character or a 31st line throws, which ends reading with the lines
	// finished so far.
	char[][] buffer = new char[30][40]; // up to 30 lines of 40 chars
	int columnCursor = 0;
	int lineCursor = 0;
	int[] lineOffsets = new int[30];
	
	InputStream is = (new Object()).getClass().getResourceAsStream(fileUrl);
	DataInputStream dis = new DataInputStream(is);
	// DataInputStream.readChar reads two bytes big-endian, so the file must be UTF-16BE. The first
	// character is skipped whatever it is.
	try { dis.readChar(); } // skip bom
	catch (IOException e) {}
	char currentChar;
	try
	{
		while (true)
		{
			currentChar = dis.readChar();
			
			if (currentChar == '\r')
			{
				lineOffsets[lineCursor] = columnCursor;
				lineCursor++;
				columnCursor = 0;
				dis.readChar(); // skip \n
			}
			else
			{
				buffer[lineCursor][columnCursor] = currentChar;
				columnCursor++;
			}
		}
	}
	catch (Exception e) {}
	try { dis.close(); }
	catch (IOException e) {}
	String[] lines = new String[lineCursor];
	for (int i = 0; i < lineCursor; i++)
	{
		// lineOffsets holds each finished line's length; for "ab\r\ncd" only "ab" is returned.
		lines[i] = String.valueOf(buffer[i], 0, lineOffsets[i]);
	}
	return lines;
}
}
