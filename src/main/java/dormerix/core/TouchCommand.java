package dormerix.core;

/**
 * One pointer going down or up on the surface, queued in MsgManager.
 */
public class TouchCommand {

	public int areaX;	// surface pixels
	public int areaY;
	public int onPressed;	// 1 down, 0 up
	public int pointerId;	// the same from a pointer's press to its release

	public TouchCommand(int areaX, int areaY, int onPressed, int pointerId) {
		this.areaX = areaX;
		this.areaY = areaY;
		this.onPressed = onPressed;
		this.pointerId = pointerId;
	}
}
