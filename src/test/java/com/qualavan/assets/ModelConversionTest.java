package com.qualavan.assets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualavan.ge3d.api.GE3DAnimMesh;
import com.qualavan.ge3d.api.GE3DMesh;
import com.qualavan.ge3d.windows.GameHarness;
import com.qualavan.math3d.Matrix3D;
import com.qualavan.math3d.Vector3D;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The converter's paths: an OBJ read, moved and written as binobj; an MD2 read and written as
 * gama3d; each file read back.
 */
class ModelConversionTest {

	@TempDir
	Path dir;

	@Test
	void objFacesBecomeABinobjThatReadsBack() throws Exception {
		GameHarness h = new GameHarness();
		File obj = dir.resolve("two.obj").toFile();
		Files.writeString(obj.toPath(), "# two faces\nv 0 0 0\nv 1 0 0\nv 1 2 0\n\tv  0 2 3\n"
				+ "vt 0 0\nvt 1 0\nvt 1 0.25\nvn 0 0 1\nf 1/1/1 2/2/1 3/3/1\nf 1/1 3/3 4/2\n");
		Matrix3D ident = new Matrix3D();
		ident.setToIdentity();
		GE3DMesh mesh = OBJLoader.loadModel_fromFile(h.env, obj.getPath(), ident);
		// Every face corner is a vertex of its own.
		assertEquals(2, mesh.getTriangleLimit());
		assertEquals(6, mesh.getVertexLimit());

		// As AssetConverter.convertAssets: scaled, then moved up by 3, and saved.
		Matrix3D scale = new Matrix3D();
		scale.setToScale(2f);
		MeshUtil.transformMesh(mesh, scale, new Vector3D(0, 0, 3));
		String bin = dir.resolve("two.binobj").toString();
		BinOBJLoader.saveModel_toFile(mesh, bin);
		GE3DMesh back = BinOBJLoader.loadModel_fromFile(h.env, bin, null);

		assertEquals(2, back.getTriangleLimit());
		assertEquals(6, back.getVertexLimit());
		int[] tri = new int[3];
		back.getTriangle(1, tri);
		assertArrayEquals(new int[] {3, 4, 5}, tri);
		float[] p = new float[3];
		back.getPosition(5, p);
		assertArrayEquals(new float[] {0, 4, 9}, p, 1e-6f);
		back.getPosition(2, p);
		assertArrayEquals(new float[] {2, 4, 3}, p, 1e-6f);
		// v is flipped: the file's 0.25 reads as 0.75.
		float[] uv = new float[2];
		back.getTextureUV(2, uv);
		assertArrayEquals(new float[] {1, 0.75f}, uv, 1e-6f);
		back.getTextureUV(5, uv);
		assertArrayEquals(new float[] {1, 1}, uv, 1e-6f);

		// With a normal on every corner, the loader with normals reads them.
		GE3DMesh lit = OBJLoader.loadOBJModel(h.env, new ByteArrayInputStream(
				"v 0 0 0\nv 1 0 0\nv 1 2 0\nvt 0 0\nvn 0 0 1\nvn 0 1 0\nf 1/1/1 2/1/2 3/1/1\n".getBytes()), ident);
		lit.getNormal(1, p);
		assertArrayEquals(new float[] {0, 1, 0}, p, 1e-6f);
	}

	@Test
	void md2FramesBecomeAGama3dThatReadsBack() throws Exception {
		GameHarness h = new GameHarness();
		File md2 = dir.resolve("quad.md2").toFile();
		Files.write(md2.toPath(), twoFrameMd2());
		Matrix3D ident = new Matrix3D();
		ident.setToIdentity();
		// Asking for frames 0 to 9 of a two-frame file keeps both.
		GE3DAnimMesh am = MD2Loader.loadMD2Model_fromFile(h.env, md2.getPath(), 0, 9, ident);

		// Six corners share four (position, texcoord) pairs; the winding is reversed.
		assertEquals(2, am.getFrameCount());
		assertEquals(2, am.getTriangleCount());
		assertEquals(4, am.getVertexCount());
		int[] tri = new int[3];
		am.getTriangle(0, tri);
		assertArrayEquals(new int[] {2, 1, 0}, tri);
		am.getTriangle(1, tri);
		assertArrayEquals(new int[] {3, 1, 2}, tri);
		float[] uv = new float[2];
		am.getTextureUV(1, uv);
		assertArrayEquals(new float[] {1, 0}, uv, 1e-6f);
		am.getTextureUV(2, uv);
		assertArrayEquals(new float[] {0, 1}, uv, 1e-6f);
		// byte * scale + translate; 200 is read unsigned.
		float[] p = new float[3];
		am.getPosition(0, 3, p);
		assertArrayEquals(new float[] {10, 10, 0}, p, 1e-6f);
		am.getPosition(1, 3, p);
		assertArrayEquals(new float[] {99, 99, 2}, p, 1e-6f);

		String gama = dir.resolve("quad.gama3d").toString();
		Gamma3DLoader.saveAnimModel_toFile(am, gama);
		GE3DAnimMesh back = Gamma3DLoader.loadAnimModel_fromFile(h.env, gama);
		assertEquals(2, back.getFrameCount());
		assertEquals(2, back.getTriangleCount());
		assertEquals(4, back.getVertexCount());
		back.getTriangle(1, tri);
		assertArrayEquals(new int[] {3, 1, 2}, tri);
		back.getTextureUV(2, uv);
		assertArrayEquals(new float[] {0, 1}, uv, 1e-6f);
		// Positions come back within one step of the bounding box, a 255th of its span.
		float[] q = new float[3];
		for (int f = 0; f < 2; f++) {
			for (int v = 0; v < 4; v++) {
				am.getPosition(f, v, p);
				back.getPosition(f, v, q);
				assertArrayEquals(p, q, 100f / 255f, "frame " + f + " vertex " + v);
			}
		}
		back.getPosition(1, 3, q);
		assertArrayEquals(new float[] {99, 99, 2}, q, 1e-4f);
	}

	/**
	 * Four vertices, three texcoords on a 4 x 2 skin, two triangles, two frames; little-endian.
	 */
	static byte[] twoFrameMd2() {
		int frameSize = 12 + 12 + 16 + 4 * 4;
		ByteBuffer b = ByteBuffer.allocate(68 + 64 + 3 * 4 + 2 * 12 + 2 * frameSize).order(ByteOrder.LITTLE_ENDIAN);
		int[] header = {844121161, 8, 4, 2, frameSize, 1, 4, 3, 2, 0, 2};
		for (int v : header) {
			b.putInt(v);
		}
		int[] offsets = {68, 132, 144, 168, 168 + 2 * frameSize, 168 + 2 * frameSize};
		for (int v : offsets) {
			b.putInt(v);
		}
		b.put(new byte[64]);
		short[] st = {0, 0, 4, 0, 0, 2};
		for (short v : st) {
			b.putShort(v);
		}
		short[] tris = {0, 1, 2, 0, 1, 2, 2, 1, 3, 2, 1, 0};
		for (short v : tris) {
			b.putShort(v);
		}
		float[][] scaleTranslate = {{1, 1, 1, 0, 0, 0}, {0.5f, 0.5f, 0.5f, -1, -1, 2}};
		int[][] verts = {{0, 0, 0, 10, 0, 0, 0, 10, 0, 10, 10, 0}, {0, 0, 0, 20, 0, 0, 0, 20, 0, 200, 200, 0}};
		for (int f = 0; f < 2; f++) {
			for (float v : scaleTranslate[f]) {
				b.putFloat(v);
			}
			b.put(new byte[16]);
			for (int i = 0; i < 4; i++) {
				b.put((byte) verts[f][i * 3]).put((byte) verts[f][i * 3 + 1]).put((byte) verts[f][i * 3 + 2]).put((byte) 0);
			}
		}
		return b.array();
	}
}
