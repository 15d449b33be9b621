package dormerix.project_gameplay;

import dormerix.graphic3d.Graphics3D;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A loaded level (.be file, written by tools/gen_levels.py): the road with its tracks and objects, and the starting
 * grid.
 */
public class GameLevel
{
	private static final int MAGIC = 0x42450001;
	private static final int GRID_SLOTS = 7;

	public Road road = new Road();

	// x, z and lane factor of each grid slot
	private float[] m_arrGrid = new float[GRID_SLOTS * 3];

	/**
	 * Reads a level: band points, mesh names, tracks with their objects and collision outlines, then the grid. Fills
	 * the road's static point lists.
	 */
	public static GameLevel createFromStream(DataInputStream dis) throws IOException
	{
		if (dis.readInt() != MAGIC)
			throw new IOException("not a level file");

		GameLevel level = new GameLevel();
		Road.naviPoints = new Vector();
		Road.leftBandPoints = new Vector();
		Road.rightBandPoints = new Vector();

		int nNavi = dis.readInt();
		for (int i = 0; i < nNavi; i++)
		{
			float lx = dis.readFloat(), lz = dis.readFloat(), rx = dis.readFloat(), rz = dis.readFloat();
			Road.leftBandPoints.addElement(new NavigationPoint(lx, lz));
			Road.rightBandPoints.addElement(new NavigationPoint(rx, rz));
			Road.naviPoints.addElement(new NavigationPoint((lx + rx) / 2, (lz + rz) / 2));
		}

		String[] arrMeshes = new String[dis.readInt()];
		for (int i = 0; i < arrMeshes.length; i++)
			arrMeshes[i] = dis.readUTF();

		int nTracks = dis.readInt();
		for (int k = 0; k < nTracks; k++)
		{
			Track track = new Track();
			track.firstNPIndex = dis.readInt();
			int nObjects = dis.readInt();
			for (int j = 0; j < nObjects; j++)
			{
				String szMesh = arrMeshes[dis.readByte()];
				GameObject obj = new GameObject(szMesh, dis.readFloat(), dis.readFloat(), dis.readFloat());
				track.m_arrObjects.addElement(obj);
				if (dis.readByte() != 0)
				{
					CollisionObject co = new CollisionObject();
					co.m_pGameObject = obj;
					for (int p = 0; p < 4; p++)
						co.Add(dis.readFloat(), dis.readFloat());
					co.CreateEdges();
					track.m_CollisionScene.m_arrObjects.addElement(co);
				}
			}
			level.road.tracks.addElement(track);
		}

		// Each navigation point belongs to the last track starting at or before it
		for (int k = 0; k < nTracks; k++)
		{
			int nLast = (k + 1 < nTracks) ? ((Track) level.road.tracks.elementAt(k + 1)).firstNPIndex : nNavi;
			for (int i = ((Track) level.road.tracks.elementAt(k)).firstNPIndex; i < nLast; i++)
				((NavigationPoint) Road.naviPoints.elementAt(i)).trackID = k;
		}

		for (int i = 0; i < level.m_arrGrid.length; i++)
			level.m_arrGrid[i] = dis.readFloat();

		level.road.initVisibleStartTracks();
		return level;
	}

	/**
	 * Grid slot 0..6: out[0] = x, out[1] = z, out[2] = lane factor (1 the left band, 0 the right one).
	 */
	public void getStartingPosition(float[] out, int slot)
	{
		out[0] = m_arrGrid[slot * 3];
		out[1] = m_arrGrid[slot * 3 + 1];
		out[2] = m_arrGrid[slot * 3 + 2];
	}

	/**
	 * Draws the objects of the visible tracks.
	 */
	public void render(Graphics3D g3D)
	{
		for (int k = 0; k < road.tracks.size(); k++)
		{
			if (road.isTrackVisible(k))
				((Track) road.tracks.elementAt(k)).render();
		}
	}

	public void clean()
	{
		Road.naviPoints.removeAllElements();
		Road.leftBandPoints.removeAllElements();
		Road.rightBandPoints.removeAllElements();
		road.tracks.removeAllElements();
	}
}
