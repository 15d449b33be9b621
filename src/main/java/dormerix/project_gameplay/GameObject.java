package dormerix.project_gameplay;

import dormerix.graphic3d.CGObject;

/**
 * One placed instance of a shared mesh in the level, standing on the water.
 */
public class GameObject
{
	public CGObject referenceTemplate;

	public GameObject(String szMesh, float x, float z, float fAngleY)
	{
		referenceTemplate = CGObject.CreateObject(szMesh);
		referenceTemplate.SetPosition(x, 0, z);
		referenceTemplate.SetAngleAxisY(fAngleY);
	}

	public void render()
	{
		referenceTemplate.Render();
	}
}
