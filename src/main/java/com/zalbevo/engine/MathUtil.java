package com.zalbevo.engine;

/**
 * Angle conversions; an angle is in degrees.
 */
public class MathUtil {

	public static double angleToRadian(double pAngle) {
		return Math.toRadians(pAngle);
	}

	public static double radianToAngle(double pRadian) {
		return Math.toDegrees(pRadian);
	}
}
