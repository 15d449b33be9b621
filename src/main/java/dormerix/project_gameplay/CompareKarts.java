package dormerix.project_gameplay;

import java.util.Comparator;

/**
 * Race order, leader first: finished karts by total time, then the others by laps and track, and
 * on the same track the one nearer the next track first.
 */
public class CompareKarts implements Comparator<Object>
{
	private final int m_nMaxNumLaps;
	private final int m_nNumTracks;

	public CompareKarts(int maxNumLaps, int numTracks)
	{
		m_nMaxNumLaps = maxNumLaps;
		m_nNumTracks = numTracks;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		Kart a = (Kart) o1;
		Kart b = (Kart) o2;
		boolean aFinished = a.numFinishedLaps >= m_nMaxNumLaps;
		boolean bFinished = b.numFinishedLaps >= m_nMaxNumLaps;

		if (aFinished && bFinished)
			return Long.compare(a.totalTime, b.totalTime);
		if (aFinished != bFinished)
			return aFinished ? -1 : 1;

		int aProgress = a.numFinishedLaps * m_nNumTracks + a.currentTrackID;
		int bProgress = b.numFinishedLaps * m_nNumTracks + b.currentTrackID;
		if (aProgress != bProgress)
			return bProgress - aProgress;
		return Float.compare(a.distanceToNextTrack, b.distanceToNextTrack);
	}
}
