/*
 * Loads each of the twelve level files, four per world, and checks the track that GameLevel builds
 * from each. The navigation points must close into a loop whose last step is no longer than its
 * longest step, track 0 must start at the first point, and all seven starting slots must lie
 * behind the line.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.system.FileManager;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest
{
	/** Each level is a closed course: track 0 starts at the line and the grid stands behind it. */
	@Test
	public void everyLevelIsAClosedCourseWithItsGridBehindTheLine() throws Exception
	{
		// FileManager opens the level files through this context.
		FileManager.m_Context = RuntimeEnvironment.getApplication();
		for (String world : new String[] { "industrial", "usa", "monaco" })
			for (int n = 1; n <= 4; n++)
			{
				String name = "/" + world + "_" + n + ".be";
				DataInputStream dis = new DataInputStream(FileManager.OpenFile(name));
				GameLevel level = GameLevel.createFromStream(dis);
				dis.close();
				// Road.naviPoints is static and holds the points of the level just loaded, so it
				// is read straight after createFromStream.
				int count = Road.naviPoints.size();
				float longest = 0;
				for (int i = 0; i + 1 < count; i++)
					longest = Math.max(longest, gap(i, i + 1));
				assertTrue(name, gap(count - 1, 0) <= longest && gap(count - 1, 0) > 0);
				assertEquals(name, 0, ((NavigationPoint) Road.naviPoints.elementAt(0)).trackID);
				float[] slot = new float[3], p0 = point(0), p1 = point(1);
				for (int s = 0; s < 7; s++)
				{
					level.getStartingPosition(slot, s);
					// This is the dot product, in the ground plane, of the slot's offset from
					// point 0 with the direction to point 1. A negative value means the slot is
					// behind the line. The slot's second value is paired with the point's z.
					float ahead = (slot[0] - p0[0]) * (p1[0] - p0[0]) + (slot[1] - p0[2]) * (p1[2] - p0[2]);
					assertTrue(name + " slot " + s, ahead < 0);
				}
			}
	}

	private static float[] point(int i)
	{
		return ((NavigationPoint) Road.naviPoints.elementAt(i)).position;
	}

	private static float gap(int a, int b)
	{
		float[] p = point(a), q = point(b);
		// The distance uses x and z only, so height is ignored.
		return (float) Math.hypot(p[0] - q[0], p[2] - q[2]);
	}
}
