/*
 * Static bit helpers: pack and unpack convert between four big-endian bytes and an int, concat
 * joins two ints into one long, and the formatters render a value as bit text grouped by byte.
 */
package com.qualavan.rofgame;

public class BinaryUtil
{

	public static int pack( byte[] bytes )
	{
		// Moving each byte to the top and then shifting right without sign discards sign
		// extension: byte 0xFF becomes 0xFF000000, and >>>8 gives 0x00FF0000.
		return ((bytes[0] << 24) >>> 0) |
				((bytes[1] << 24) >>> 8) |
				((bytes[2] << 24) >>> 16) |
				((bytes[3] << 24) >>> 24);
	}

	public static void unpack( byte[] bytes, int value )
	{
		bytes[0] = (byte) ((value & 0xff000000) >>> 24);
		bytes[1] = (byte) ((value & 0x00ff0000) >>> 16);
		bytes[2] = (byte) ((value & 0x0000ff00) >>> 8);
		bytes[3] = (byte) ((value & 0x000000ff) >>> 0);

	}

	public static long concat( int num1, int num2 )
	{
		long num1Long = num1;
		long num2Long = num2;

		long numHigh = num1Long << 32;
		// The unsigned shift pair clears the sign-extended upper half, so concat(1, -1) is
		// 0x1FFFFFFFF rather than 0xFFFFFFFF.
		long numLow = (num2Long << 32) >>> 32;

		return numHigh + numLow;
	}

	public static String longToBinary( long num )
	{
		int bitCount = 64;
		StringBuffer tmp = new StringBuffer();

		for ( int i = 0; i < bitCount; i++ )
		{
			long mask = 1;
			mask <<= i;

			if ( ( mask & num ) == 0 )
			{
				tmp.insert( 0, '0' );
			} else
			{
				tmp.insert( 0, '1' );
			}

			// A dash goes in after every 8 bits except the last group, giving eight groups split
			// by seven dashes.
			if ( ( i + 1 ) % 8 == 0 && i != bitCount - 1 )
			{
				tmp.insert( 0, '-' );
			}
		}

		return tmp.toString();
	}

	static String intToBinary( int num )
	{
		int bitCount = 32;
		StringBuffer tmp = new StringBuffer();

		for ( int i = 0; i < bitCount; i++ )
		{
			long mask = 1;
			mask <<= i;

			if ( ( mask & num ) == 0 )
			{
				tmp.insert( 0, '0' );
			} else
			{
				tmp.insert( 0, '1' );
			}

			if ( ( i + 1 ) % 8 == 0 && i != bitCount - 1 )
			{
				tmp.insert( 0, '-' );
			}
		}

		return tmp.toString();
	}
}
