/*
 * Keeps process-wide ints in static state with two modes: allocate() starts list mode, while
 * setCount() switches to count-only mode, where add() does nothing and get() returns its index
 * unchanged.
 */
package de.peldevel.apk.customshare.settings;

import java.util.ArrayList;

public class IntList {
	public static Object lock = new Object();
	
	private static ArrayList list = new ArrayList();
	private static int fallbackCount = 0;
	
	public static int size() {
		return (list == null) ? fallbackCount : list.size();
	}

	public static void setCount(int count) {
		list = null;
		fallbackCount = count;
	}
	
	public static void allocate(int size) {
		list = new ArrayList(size);
		fallbackCount = 0;
	}
	
	public static void add(int value) {
		if(list != null) list.add(Integer.valueOf(value));
	}
	
	public static int get(int index) {
		// In list mode an index past the end yields -1.
		if(list != null) index = (index >= list.size()) ? -1 : (Integer)list.get(index);
		return index;
	}
}
