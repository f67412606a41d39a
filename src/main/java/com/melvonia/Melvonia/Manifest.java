/*
 * Holds the app's custom Maps receive permission name as a constant.
 */
package com.melvonia.Melvonia;

public final class Manifest { 
    public static final class permission { 
        public static final String MAPS_RECEIVE = "com.melvonia.Melvonia.permission.MAPS_RECEIVE"; 
    } 
}
