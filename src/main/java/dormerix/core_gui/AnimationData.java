package dormerix.core_gui;

/**
 * Sprite-sheet data of one texture slot: frame count, grid of the sheet and time per frame.
 */
public class AnimationData
{
	public int m_nSize = 1;			// frames
	public int m_nGridSizeX = 1;	// columns; frames run row by row
	public int m_nGridSizeY = 1;	// rows
	public int m_nFrameTime = 100;	// ms per frame, never 0 (update divides by it)

	public AnimationData()
	{
	}
}
