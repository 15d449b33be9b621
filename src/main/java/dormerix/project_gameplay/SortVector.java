package dormerix.project_gameplay;

import java.util.Comparator;
import java.util.Vector;

/**
 * A Vector that keeps its elements in its comparator's order when sort() is called.
 */
public class SortVector extends Vector<Object>
{
	private final Comparator<Object> m_Comparator;

	public SortVector(Comparator<Object> comparator)
	{
		m_Comparator = comparator;
	}

	/**
	 * Stable insertion sort: the lists are short and nearly sorted from the previous frame.
	 */
	public void sort()
	{
		for (int i = 1; i < elementCount; i++)
		{
			Object o = elementData[i];
			int j = i - 1;
			while (j >= 0 && m_Comparator.compare(elementData[j], o) > 0)
			{
				elementData[j + 1] = elementData[j];
				j--;
			}
			elementData[j + 1] = o;
		}
	}
}
