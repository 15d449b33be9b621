package dormerix.graphic3d;

/**
 * A transform-only node of a model (helper points such as AA_SLOT_*): it has no geometry.
 */
public class CGMeshSlot extends CGMesh
{
}
