package dormerix.graphic3d;

/**
 * Handle passed down the 3D draw calls; drawing itself goes through OpenGLRenderer.GL.
 */
public class Graphics3D
{
}
