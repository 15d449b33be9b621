package dormerix.graphic3d;

/**
 * One mesh vertex as the file stores it: position, normal and texture coordinates.
 */
public class CUSTOMVERTEX
{
	public float [] position = new float[3];
	public float [] normal = new float[3];
	public float tu;
	public float tv;
}
