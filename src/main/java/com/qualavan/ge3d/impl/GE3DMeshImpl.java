/*
 * Holds a static triangle mesh in direct, native-byte-order NIO buffers for positions, normals,
 * UVs and triangle indices. Each element is addressed per vertex or per triangle by moving the
 * buffer's position. setLimit narrows the usable part of every buffer. That limit bounds the limit
 * getters, toString and transformCopy, which appends a whole source mesh at a given vertex and
 * triangle offset in this mesh, shifting its indices to match. Reads and writes all move the
 * shared buffer positions, so any accessor may change where the next relative get or put lands.
 */
package com.qualavan.ge3d.impl;

import com.qualavan.ge3d.api.GE3DMesh;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GE3DMeshImpl implements GE3DMesh {

	int FLOAT_SIZE = 4;
	int SHORT_SIZE = 2;

	public FloatBuffer vertexBuffer;
	public FloatBuffer textureBuffer;
	public FloatBuffer normalBuffer;
	public ShortBuffer indexBuffer;
	public int texId;
	public int indexCount;

	public GE3DMeshImpl(int vertexCap, int triangleCap) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexCap * 3 * FLOAT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();

		byteBuf = ByteBuffer.allocateDirect(vertexCap * 2 * FLOAT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();


		byteBuf = ByteBuffer.allocateDirect(vertexCap * 3 * FLOAT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		normalBuffer = byteBuf.asFloatBuffer();


		byteBuf = ByteBuffer.allocateDirect(triangleCap * 3 * SHORT_SIZE);
		byteBuf.order(ByteOrder.nativeOrder());
		indexBuffer = byteBuf.asShortBuffer();

		// Counts every allocated triangle slot; setLimit does not change this value.
		indexCount = triangleCap * 3;
	}

	public void setNormal(int vidx,float x, float y, float z) {
		normalBuffer.position(vidx*3);
		normalBuffer.put(x);
		normalBuffer.put(y);
		normalBuffer.put(z);
	}

	public void setPosition(int vidx, float x, float y, float z) {
		vertexBuffer.position(vidx*3);
		vertexBuffer.put(x);
		vertexBuffer.put(y);
		vertexBuffer.put(z);
	}

	public void setPositionZ(int vidx, float z) {
		// Offset +2 reaches only the z component, e.g. vertex 4 writes float 14 and leaves x and y
		// untouched.
		vertexBuffer.position(vidx * 3 + 2);
		vertexBuffer.put(z);
	}


	public void setTextureUV(int vidx, float u, float v) {
		textureBuffer.position(vidx*2);
		textureBuffer.put(u);
		textureBuffer.put(v);
	}

	public void setTriangle(int tidx, short v1, short v2, short v3) {

		indexBuffer.position(tidx*3);
		indexBuffer.put(v1);
		indexBuffer.put(v2);
		indexBuffer.put(v3);
	}


	public void setTextureId(int texId) {
		this.texId = texId;
	}

	/**
	 * Limits are given in vertices and triangles and turned into element counts. Each must not
	 * exceed the allocated capacity, or Buffer.limit throws IllegalArgumentException. A position
	 * beyond a new limit is pulled back to it.
	 */
	public void setLimit(int vLimit, int tLimit) {
		vertexBuffer.limit(vLimit*3);
		textureBuffer.limit(vLimit * 2);
		normalBuffer.limit(vLimit * 3);
		indexBuffer.limit(tLimit*3);
	}

	public int getTriangleLimit() {
		// Converts the index limit back into triangles, e.g. a limit of 30 shorts gives 10.
		return indexBuffer.limit() / 3;
	}

	public int getVertexLimit() {
		return vertexBuffer.limit() / 3;
	}

	public void getNormal(int vidx, float[] norm) {
		normalBuffer.position(vidx * 3);
		norm[0] = normalBuffer.get();
		norm[1] = normalBuffer.get();
		norm[2] = normalBuffer.get();
	}

	public void getPosition(int vidx, float[] pos) {
		vertexBuffer.position(vidx * 3);
		pos[0] = vertexBuffer.get();
		pos[1] = vertexBuffer.get();
		pos[2] = vertexBuffer.get();
	}

	public void getTextureUV(int vidx, float[] tex) {
		textureBuffer.position(vidx * 2);
		tex[0] = textureBuffer.get();
		tex[1] = textureBuffer.get();
	}

	public void getTriangle(int tidx, int[] tri) {
		indexBuffer.position(tidx * 3);
		tri[0] = indexBuffer.get();
		tri[1] = indexBuffer.get();
		tri[2] = indexBuffer.get();
	}

	public void transformCopy(GE3DMesh src, int vidx, int tidx, float[] pos, float[] rotation) {

		// The source must be a GE3DMeshImpl, or the cast throws ClassCastException.
		GE3DMeshImpl srcImpl = (GE3DMeshImpl) src;
		GE3DMeshImpl destImpl = this;

		// vertices are translated by pos; rotation is not applied
		destImpl.vertexBuffer.position(vidx * 3);
		// Each copy loop runs from 0 to the source buffer's limit, so setLimit on the source
		// decides how many vertices and triangles are copied. The destination needs that much room
		// from its offsets onward, or put throws BufferOverflowException.
		srcImpl.vertexBuffer.position(0);
		while (srcImpl.vertexBuffer.hasRemaining()) {
			float x = pos[0] + srcImpl.vertexBuffer.get();
			float y = pos[1] + srcImpl.vertexBuffer.get();
			float z = pos[2] + srcImpl.vertexBuffer.get();
			destImpl.vertexBuffer.put(x);
			destImpl.vertexBuffer.put(y);
			destImpl.vertexBuffer.put(z);
		}

		destImpl.textureBuffer.position(vidx*2);
		srcImpl.textureBuffer.position(0);
		while (srcImpl.textureBuffer.hasRemaining()) {
			float u = srcImpl.textureBuffer.get();
			float v = srcImpl.textureBuffer.get();
			destImpl.textureBuffer.put(u);
			destImpl.textureBuffer.put(v);
		}

		destImpl.normalBuffer.position(vidx*3);
		srcImpl.normalBuffer.position(0);
		while (srcImpl.normalBuffer.hasRemaining()) {
			float x = srcImpl.normalBuffer.get();
			float y = srcImpl.normalBuffer.get();
			float z = srcImpl.normalBuffer.get();
			destImpl.normalBuffer.put(x);
			destImpl.normalBuffer.put(y);
			destImpl.normalBuffer.put(z);
		}




		// source indices are offset by the destination start vertex
		int vIdxStart = (short)vidx;

		destImpl.indexBuffer.position(tidx * 3);
		srcImpl.indexBuffer.position(0);
		while (srcImpl.indexBuffer.hasRemaining()) {
			// For example, a destination start vertex of 8 and a source index of 2 store index 10,
			// narrowed back to short.
			short v1 = (short)((vIdxStart + srcImpl.indexBuffer.get()));
			short v2 = (short)((vIdxStart + srcImpl.indexBuffer.get()));
			short v3 = (short)((vIdxStart + srcImpl.indexBuffer.get()));
			destImpl.indexBuffer.put(v1);
			destImpl.indexBuffer.put(v2);
			destImpl.indexBuffer.put(v3);
		}

	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("\n");

		// Each buffer is rewound before dumping and left at its limit. The indexed accessors set
		// their own position, so they do not depend on where this leaves them.
		vertexBuffer.position(0);
		while (vertexBuffer.hasRemaining()) {
			buf.append("v (");
			buf.append(vertexBuffer.get());
			buf.append(",");
			buf.append(vertexBuffer.get());
			buf.append(",");
			buf.append(vertexBuffer.get());
			buf.append(")\n");
		}

		indexBuffer.position(0);
		while (indexBuffer.hasRemaining()) {
			buf.append("i (");
			buf.append(indexBuffer.get());
			buf.append(",");
			buf.append(indexBuffer.get());
			buf.append(",");
			buf.append(indexBuffer.get());
			buf.append(")\n");
		}

		normalBuffer.position(0);
		while (normalBuffer.hasRemaining()) {
			buf.append("n (");
			buf.append(normalBuffer.get());
			buf.append(",");
			buf.append(normalBuffer.get());
			buf.append(",");
			buf.append(normalBuffer.get());
			buf.append(")\n");
		}


		return buf.toString();
	}



}
