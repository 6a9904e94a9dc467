/*
 * One face's vertex, texture and normal indices. toString prints only the vertex and texture
 * indices.
 */
package com.qualavan.assets;

class OBJFace
{
	int v1;
	int t1;
	int n1;
	
	int v2;
	int t2;
	int n2;
	
	int v3;
	int t3;
	int n3;
	
	public String toString()
	{
		return "f "+v1+"/"+t1+" "+v2+"/"+t2+" "+v3+"/"+t3;
	}
}
