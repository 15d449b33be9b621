package dormerix.graphic3d;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the little-endian values of the mesh files from a DataInputStream.
 */
public class CGDIS
{
	public static int readInt(DataInputStream dis) throws IOException
	{
		return Integer.reverseBytes(dis.readInt());
	}

	public static short readShort(DataInputStream dis) throws IOException
	{
		return Short.reverseBytes(dis.readShort());
	}

	public static float readFloat(DataInputStream dis) throws IOException
	{
		return Float.intBitsToFloat(readInt(dis));
	}

	// ! An int32 byte count followed by that many bytes of UTF-8 text
	public static String readString(DataInputStream dis) throws IOException
	{
		byte [] b = new byte[readInt(dis)];
		dis.readFully(b);
		return new String(b, "UTF-8");
	}

	// ! Reads n floats into m
	public static void readFloats(DataInputStream dis, float [] m, int n) throws IOException
	{
		for(int i = 0; i < n; i++)
			m[i] = readFloat(dis);
	}
}
