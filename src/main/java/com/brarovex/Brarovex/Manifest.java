/*
 * Declares the app's custom permission name as a string constant.
 */
package com.brarovex.Brarovex;

public final class Manifest {
	 public static final class permission {
	 public static final String MAPS_RECEIVE="com.brarovex.Brarovex.permission.MAPS_RECEIVE";
	 }
}
