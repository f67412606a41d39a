/*
 * Starts the inherited Extras tab on brarovex's own menu, because the inherited onCreate pushes
 * whatever extras() returns.
 */
package com.brarovex.Brarovex;

/**
 * Brarovex's Extras tab: the melvonia Activitygroup, starting with brarovex's Extras menu.
 */
public class Activitygroup extends com.melvonia.Melvonia.Activitygroup {

	@Override
	protected Class<?> extras() {
		return Extras.class;
	}
}
