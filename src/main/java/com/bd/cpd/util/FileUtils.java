/*
 * Re-exports the platform path separator, "/" on Android.
 */
package com.bd.cpd.util;

import java.io.File;

public class FileUtils {
	public static final String separator = File.separator;
}
