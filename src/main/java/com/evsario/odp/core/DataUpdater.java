/*
 * Updater contract: subclasses load data and report whether an update is due; forceUpdate does
 * nothing unless overridden.
 */
package com.evsario.odp.core;

public abstract class DataUpdater {
	public abstract boolean load();
	public abstract boolean needUpdate();
	public void forceUpdate() {};
}
