package com.qualavan.math3d;

/**
 * A 3x3 matrix in row-major order; Vector3D.transform applies it to a column vector. Angles are
 * in radians.
 */
public class Matrix3D
{
	public float[] m = new float[9];

	public Matrix3D()
	{
		setToIdentity();
	}

	public void setTo(Matrix3D src)
	{
		System.arraycopy(src.m, 0, m, 0, 9);
	}

	public void setToIdentity()
	{
		setToScale(1, 1, 1);
	}

	public void setToScale(float s)
	{
		setToScale(s, s, s);
	}

	public void setToScale(float sx, float sy, float sz)
	{
		set(sx, 0, 0, 0, sy, 0, 0, 0, sz);
	}

	public void setToRotationX(float a)
	{
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		set(1, 0, 0, 0, c, -s, 0, s, c);
	}

	public void setToRotationY(float a)
	{
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		set(c, 0, s, 0, 1, 0, -s, 0, c);
	}

	/**
	 * Positive a turns x toward y: at a = pi/2, (1,0,0) becomes (0,1,0).
	 */
	public void setToRotationZ(float a)
	{
		float c = (float) Math.cos(a), s = (float) Math.sin(a);
		set(c, -s, 0, s, c, 0, 0, 0, 1);
	}

	/**
	 * Sets this matrix to this times b, so b acts on a vector first.
	 */
	float[] multiply_tmp = new float[9];
	/**
	 * The product is built in the scratch array and copied back at the end, so b may be this
	 * matrix; m.multiply(m) squares it.
	 */
	public void multiply(Matrix3D b)
	{
		float[] r = multiply_tmp;
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 3; col++)
				r[row * 3 + col] = m[row * 3] * b.m[col] + m[row * 3 + 1] * b.m[3 + col] + m[row * 3 + 2] * b.m[6 + col];
		System.arraycopy(r, 0, m, 0, 9);
	}

	private void set(float a, float b, float c, float d, float e, float f, float g, float h, float i)
	{
		m[0] = a; m[1] = b; m[2] = c;
		m[3] = d; m[4] = e; m[5] = f;
		m[6] = g; m[7] = h; m[8] = i;
	}
}
