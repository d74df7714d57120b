// Stand-in for the Xposed framework's API, which can't be had here: only what the module calls.
package de.robv.android.xposed;

import java.lang.reflect.Member;

/** A callback run before and after a hooked member. */
public class XC_MethodHook {
	protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
	}

	protected void afterHookedMethod(MethodHookParam param) throws Throwable {
	}

	/** One call of a hooked member. */
	public static class MethodHookParam {
		public Member method;
		public Object thisObject;
		public Object[] args;
		private Object result = null;
		boolean returnEarly = false;

		public Object getResult() {
			return result;
		}

		/** Set before the member runs, the member is skipped and this is its result. */
		public void setResult(Object result) {
			this.result = result;
			this.returnEarly = true;
		}
	}
}
