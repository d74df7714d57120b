package de.peldevel.apk.hook.core;

/**
 * Runs before the class loader hooks are looked up. Nothing needs preparing for them, so it does
 * nothing.
 */
public class HookSetup {
	public void apply() {
	}
}
