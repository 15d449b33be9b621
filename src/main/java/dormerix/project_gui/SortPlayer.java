/*
 * Orders karts by ascending totalTime, so sorting SortPlayer objects puts the fastest overall time
 * first.
 */
package dormerix.project_gui;

import dormerix.project_gameplay.Kart;

class SortPlayer implements Comparable<SortPlayer> {
	
	Kart kart;
	
	public SortPlayer(Kart kart) {
		this.kart = kart;
	}

	@Override
	public int compareTo(SortPlayer another) {
		int result = 0;
		// Comparing with < and > instead of subtracting cannot overflow. For example, 59000
		// against 61000 gives -1, and equal times give 0.
		if (kart.totalTime != another.kart.totalTime) {
			if (kart.totalTime < another.kart.totalTime)
				result = -1;
			else if (kart.totalTime > another.kart.totalTime)
				result = 1;
		}
		return result;
	}

}
