/*
 * Converts angles between degrees and radians as floats, multiplying in double precision before
 * narrowing.
 */
package com.calvovik.libs.mwlib.graph.util;

public class Converter {
	
	public static float DegreeToRadian(float degree)
	{
		return (float)(degree * Math.PI / 180);
	}
	
	public static float RadianToDegree(float radian)
	{
		return (float)(radian * 180 / Math.PI);
	}
}
