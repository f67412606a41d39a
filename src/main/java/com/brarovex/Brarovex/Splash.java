/*
 * Runs the inherited launch but opens brarovex's MainActivity, which the inherited openMain starts
 * through mainActivity().
 */
package com.brarovex.Brarovex;

/**
 * Brarovex's launcher: the melvonia launch, opening brarovex's MainActivity. The content it
 * keeps stands in the inherited static fields that brarovex's screens read.
 */
public class Splash extends com.melvonia.Melvonia.Splash {

	@Override
	protected Class<?> mainActivity() {
		return MainActivity.class;
	}
}
