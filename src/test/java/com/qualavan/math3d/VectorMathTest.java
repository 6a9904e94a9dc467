/*
 * Checks Matrix3D rotation, composition and scale as Vector3D.transform applies them, then the
 * winding-based triangle normal, the cross product and normalize. Every component is compared
 * within 1e-5.
 */
package com.qualavan.math3d;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class VectorMathTest {

	static void assertVector(float x, float y, float z, Vector3D v) {
		assertEquals(x, v.x, 1e-5f);
		assertEquals(y, v.y, 1e-5f);
		assertEquals(z, v.z, 1e-5f);
	}

	@Test
	void yawThenPitchTurnsTheLookVectorAsTheCameraDoes() {
		Matrix3D yaw = new Matrix3D();
		yaw.setToRotationZ((float) Math.toRadians(90));
		Matrix3D pitch = new Matrix3D();
		pitch.setToRotationX((float) Math.toRadians(90));
		Matrix3D eye = new Matrix3D();
		eye.setTo(yaw);
		// The product is yaw times pitch, and the look result shows pitch acting first. (0, 1, 0)
		// pitched 90 degrees about x gives (0, 0, 1), which the yaw about z leaves unchanged. Yaw
		// first would instead give (-1, 0, 0).
		eye.multiply(pitch);

		Vector3D walk = new Vector3D(0, 1, 0);
		walk.transform(yaw);
		// A positive turn about z takes +y to -x.
		assertVector(-1, 0, 0, walk);

		Vector3D look = new Vector3D(0, 1, 0);
		look.transform(eye);
		assertVector(0, 0, 1, look);

		Matrix3D scale = new Matrix3D();
		scale.setToScale(2, 3, 4);
		Vector3D v = new Vector3D(1, 1, 1);
		v.transform(scale);
		assertVector(2, 3, 4, v);
	}

	@Test
	void crossProductGivesTheNormalByWindingAndNormalizeMakesItUnit() {
		Triangle3D t = new Triangle3D(new Vector3D(0, 0, 0), new Vector3D(2, 0, 0), new Vector3D(0, 3, 0));
		t.calcNormal();
		// The winding (0,0), (2,0), (0,3) runs counterclockwise, giving +z, and the normal is unit
		// length even though the edges are 2 and 3 long.
		assertVector(0, 0, 1, t.normal);

		Vector3D a = new Vector3D(0, 3, 0);
		// a is both the output and the first operand. (0,3,0) x (2,0,0) = (3*0 - 0*0, 0*2 - 0*0,
		// 0*0 - 3*2) = (0, 0, -6).
		a.setToCrossProduct(a, new Vector3D(2, 0, 0));
		assertVector(0, 0, -6, a);

		Vector3D zero = new Vector3D();
		// Normalizing a zero vector leaves it zero.
		zero.normalize();
		assertVector(0, 0, 0, zero);
		Vector3D v = new Vector3D(3, 0, 4);
		v.normalize();
		// (3, 0, 4) has length 5, so it becomes (0.6, 0, 0.8).
		assertVector(0.6f, 0, 0.8f, v);
	}
}
