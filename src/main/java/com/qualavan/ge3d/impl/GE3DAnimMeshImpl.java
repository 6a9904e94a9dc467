/*
 * Holds a keyframed triangle mesh in direct, native-byte-order NIO buffers: one position buffer
 * per frame, plus one UV buffer and one triangle index buffer shared by all frames. The indexed
 * setters and getters find an element by moving the buffer's position to the index times its
 * component count. Each call leaves that position just past the last element it touched. The bulk
 * setters write from the start of a buffer, and the counts this class reports are the capacities
 * passed to the constructor.
 */
package com.qualavan.ge3d.impl;

import com.qualavan.ge3d.api.GE3DAnimMesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GE3DAnimMeshImpl implements GE3DAnimMesh {

	int FLOAT_SIZE = 4;
	int SHORT_SIZE = 2;
	int frameCount;
	int triangleCount;
	int vertexCount;

	/**
	 * One buffer per animation frame, each sized for vertexCap xyz triples; frame indexes run from
	 * 0 to frames minus 1.
	 */
	public FloatBuffer vertexBuffer[];
	public FloatBuffer textureBuffer;
	public ShortBuffer indexBuffer;
	public int texId;
	public int indexCount;

	public GE3DAnimMeshImpl(int vertexCap, int triangleCap, int frames) {
		vertexCount = vertexCap;
		triangleCount = triangleCap;
		frameCount = frames;

		vertexBuffer = new FloatBuffer[frames];
		for (int i=0;i<frames;i++) {
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexCap * 3 * FLOAT_SIZE);
			byteBuf.order(ByteOrder.nativeOrder());
			vertexBuffer[i] = byteBuf.asFloatBuffer();
		}

		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexCap * 2 * FLOAT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();


		byteBuf = ByteBuffer.allocateDirect(triangleCap * 3 * SHORT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		indexBuffer = byteBuf.asShortBuffer();

		// Counts every allocated triangle slot whether filled or not, e.g. 10 triangles give 30
		// shorts in a 60-byte buffer.
		indexCount = triangleCap * 3;
	}


	public void setPosition(int frame, int vidx, float x, float y, float z) {
		// Vertex vidx occupies floats vidx*3 to vidx*3+2 of the frame's buffer, e.g. vertex 5 is
		// floats 15, 16 and 17.
		vertexBuffer[frame].position(vidx*3);
		vertexBuffer[frame].put(x);
		vertexBuffer[frame].put(y);
		vertexBuffer[frame].put(z);
	}

	public void setPosition(int frame, float[] pos) {
		vertexBuffer[frame].position(0);
		vertexBuffer[frame].put(pos);
	}

	public void setTextureUV(float[] tex) {
		textureBuffer.position(0);
		textureBuffer.put(tex);
	}

	public void setTextureUV(int vidx, float u, float v) {
		textureBuffer.position(vidx*2);
		textureBuffer.put(u);
		textureBuffer.put(v);
	}

	public void setTriangle(short[] tri) {
		indexBuffer.position(0);
		indexBuffer.put(tri);
	}

	public void setTriangle(int tidx, short v1, short v2, short v3) {

		indexBuffer.position(tidx*3);
		indexBuffer.put(v1);
		indexBuffer.put(v2);
		indexBuffer.put(v3);
	}

	public void getPosition(int frame, int vidx, float[] pos) {
		vertexBuffer[frame].position(vidx*3);
		pos[0] = vertexBuffer[frame].get();
		pos[1] = vertexBuffer[frame].get();
		pos[2] = vertexBuffer[frame].get();
	}

	public void getTextureUV(int vidx, float[] tex) {
		textureBuffer.position(vidx*2);
		tex[0] = textureBuffer.get();
		tex[1] = textureBuffer.get();
	}

	public void getTriangle(int tidx, int[] tri) {
		indexBuffer.position(tidx * 3);
		// Shorts are sign-extended into the int array, so an index above 32767 reads back
		// negative.
		tri[0] = indexBuffer.get();
		tri[1] = indexBuffer.get();
		tri[2] = indexBuffer.get();
	}

	public void setTextureId(int texId) {
		this.texId = texId;
	}



	public int getFrameCount() {
		return frameCount;
	}

	public int getTriangleCount() {
		return triangleCount;
	}

	public int getVertexCount() {
		return vertexCount;
	}



	public void finalize() {
		System.out.println("MESH FINALIZED ****************************************");
	}
}
