/*
 * Picks an integer id at random, in proportion to per-bucket weights. Callers add weighted
 * buckets, call normalize once to turn the weights into cumulative upper bounds ending at 1, and
 * then call getId. Adding a bucket afterwards clears the normalized flag, so getId refuses to run
 * until normalize is called again.
 */
package com.qualavan.rofgame.gamemech;

import java.util.ArrayList;
import java.util.Random;

public class Distribution {

	class Bucket {
		int id;
		float weight;
	};
	
	private ArrayList<Bucket> buckets = new ArrayList<Bucket>();
	private boolean normalized = false;
	
	public void addBucket( int id, float weight ) {
		Bucket b = new Bucket();
		b.id = id;
		b.weight = weight;
		buckets.add( b );
		normalized = false;
	}
	
	/**
	 * Example: weights 1 and 3 give a total of 4, then fractions 0.25 and 0.75, then cumulative
	 * bounds 0.25 and 1. With no buckets, bucketsSize-1 is -1 and the final get throws.
	 */
	public void normalize() {
		float total = 0;
		int bucketsSize = buckets.size();
		for( int i = 0; i < bucketsSize; i++ ) {
			total += buckets.get(i).weight;
		}
		for( int i = 0; i < bucketsSize; i++ ) {
			buckets.get(i).weight /= total;
		}
		// turn the weights into cumulative upper bounds
		total = 0;
		for( int i = 0; i < bucketsSize; i++ ) {
			float weight = buckets.get(i).weight;
			total += weight;
			buckets.get(i).weight = total;
		}
		// Pinning the last bound to exactly 1 stops float rounding from leaving a gap just below 1
		// where getId would find no bucket.
		buckets.get(bucketsSize-1).weight = 1;
		normalized = true;
	}
	
	public int getId( Random rand ) {
		return getId( rand.nextFloat() );
	}
	
	/**
	 * Returns the first bucket whose cumulative bound exceeds input, so with bounds 0.25 and 1 an
	 * input of 0.3 yields the second id. An input of 1 or more reaches the final throw.
	 */
	public int getId( float input ) {
		if( normalized==false ) throw new RuntimeException( "Distribution not normalized." );
		int bucketsSize = buckets.size();
		for( int i = 0; i < bucketsSize; i++ ) {
			Bucket b = buckets.get(i);
			if( input < b.weight ) {
				return b.id;
			}
		}
		throw new RuntimeException( "No id found for input." );
	}
	
	public void print() {
		System.out.println( "BUCKETS:" );
		int bucketsSize = buckets.size();
		for( int i = 0; i < bucketsSize; i++ ) {
			Bucket b = buckets.get(i);
			System.out.println( "   B"+i+": "+b.weight+" "+b.id );
		}
	}
}
