/*
 * Round-trips one value of each supported type through GE3DOutputStreamImpl into a byte array,
 * then reads them back with GE3DInputStreamImpl. The reads follow the writes' order and types
 * exactly, so a change to either side's encoding shows up here as a mismatch.
 */
package com.qualavan.ge3d.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class SaveStreamTest {

	@Test
	void everyValueWrittenIsReadBackInOrder() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GE3DOutputStreamImpl out = new GE3DOutputStreamImpl(bos);
		out.writeByte((byte) -7);
		// Only the first 3 of the 4 bytes are written, because the count argument, not the array
		// length, sets how many.
		out.writeBytes(new byte[] { 1, 2, 3, 4 }, 3);
		out.writeShort(-1234);
		out.writeInt(123456789);
		out.writeLong(-9876543210L);
		out.writeFloat(3.25f);
		out.writeBoolean(true);
		out.writeBoolean(false);
		out.writeString("Realm");
		// A zero-length string must read back as "" and not shift the values after it.
		out.writeString("");
		out.close();

		GE3DInputStreamImpl in = new GE3DInputStreamImpl(new ByteArrayInputStream(bos.toByteArray()));
		assertEquals(-7, in.readByte());
		byte[] buf = new byte[3];
		in.readBytes(buf, 3);
		// The third byte arrives as 3, and readShort returning -1234 next shows that the unwritten
		// 4 never entered the stream.
		assertEquals(3, buf[2]);
		assertEquals(-1234, in.readShort());
		assertEquals(123456789, in.readInt());
		assertEquals(-9876543210L, in.readLong());
		assertEquals(3.25f, in.readFloat());
		assertTrue(in.readBoolean());
		assertFalse(in.readBoolean());
		assertEquals("Realm", in.readString());
		assertEquals("", in.readString());
	}
}
