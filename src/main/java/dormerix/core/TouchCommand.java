package dormerix.core;

/**
 * One pointer going down or up on the surface, queued in MsgManager.
 */
public class TouchCommand {

	public int areaX;	// surface pixels
	public int areaY;
	public int onPressed;	// 1 down, 0 up

	public TouchCommand(int areaX, int areaY, int onPressed) {
		this.areaX = areaX;
		this.areaY = areaY;
		this.onPressed = onPressed;
	}
}
