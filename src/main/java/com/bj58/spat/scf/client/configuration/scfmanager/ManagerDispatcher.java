/*
 * Declares only a private static index counter starting at zero.
 */
package com.bj58.spat.scf.client.configuration.scfmanager;

public class ManagerDispatcher {

	private static int dispatchIndex = 0;

}
