/*
 * Loads the jni_vfou native library and declares its one native method.
 */
package com.zallefen.locker;

import android.content.Context;

public class Device {
	static {
		System.loadLibrary("jni_vfou");
	}

	public static native String a(Context context, String str, int pkgType);

}
