// Stand-in for the Xposed framework's API, which can't be had here: only what the module calls.
package de.robv.android.xposed;

/** A hook that answers in place of the hooked member. */
public abstract class XC_MethodReplacement extends XC_MethodHook {
	public static XC_MethodReplacement returnConstant(final Object result) {
		return new XC_MethodReplacement() {
			@Override
			protected void beforeHookedMethod(MethodHookParam param) {
				param.setResult(result);
			}
		};
	}
}
