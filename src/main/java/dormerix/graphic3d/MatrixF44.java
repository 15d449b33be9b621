package dormerix.graphic3d;

/**
 * A 4x4 float transform stored row-major (translation at 3, 7 and 11); post* operations multiply
 * on the right, this = this * X.
 */
public class MatrixF44
{
	private final float [] m = new float[16];
	private final float [] tmp = new float[16];

	public MatrixF44()
	{
		setIdentity();
	}

	// ! Returns a copy of the 16 row-major values
	public float [] get()
	{
		return m.clone();
	}

	public void set(float [] src)
	{
		System.arraycopy(src, 0, m, 0, 16);
	}

	public void setIdentity()
	{
		for(int i = 0; i < 16; i++)
			m[i] = (i % 5 == 0) ? 1 : 0;
	}

	public void postTranslate(float x, float y, float z)
	{
		for(int r = 0; r < 16; r += 4)
			m[r + 3] += m[r] * x + m[r + 1] * y + m[r + 2] * z;
	}

	public void postScale(float x, float y, float z)
	{
		for(int r = 0; r < 16; r += 4) {
			m[r] *= x;
			m[r + 1] *= y;
			m[r + 2] *= z;
		}
	}

	public void postMultiply(MatrixF44 b)
	{
		for(int r = 0; r < 4; r++)
			for(int c = 0; c < 4; c++)
				tmp[r * 4 + c] = m[r * 4] * b.m[c] + m[r * 4 + 1] * b.m[4 + c] + m[r * 4 + 2] * b.m[8 + c] + m[r * 4 + 3] * b.m[12 + c];
		System.arraycopy(tmp, 0, m, 0, 16);
	}

	/**
	 * out = a * b for column-major (GL order) arrays; out must not be a or b.
	 */
	static void MulGL(float [] a, float [] b, float [] out)
	{
		for(int c = 0; c < 4; c++)
			for(int r = 0; r < 4; r++)
				out[c * 4 + r] = a[r] * b[c * 4] + a[4 + r] * b[c * 4 + 1] + a[8 + r] * b[c * 4 + 2] + a[12 + r] * b[c * 4 + 3];
	}
}
