/*
 * Orders karts for the championship table by total points, highest first.
 */
package dormerix.project_gameplay;

import java.util.Comparator;

/**
 * Championship order: most points first.
 */
public class CompareChampionshipResults implements Comparator<Object>
{
	@Override
	public int compare(Object o1, Object o2)
	{
		// Reversed subtraction: o1 with 30 and o2 with 25 gives -5, so o1 sorts first.
		return ((Kart) o2).totalPoints - ((Kart) o1).totalPoints;
	}
}
