/*
 * Routes android.util.Log calls through one enabled flag, which only setTag sets, from
 * Log.isLoggable(tag, VERBOSE). Until setTag is called with a loggable tag, every method does
 * nothing. The Object-message variants prefix the calling class, method and line through
 * formatMessage. The two file variants also append a timestamped line to bdlog.log under external
 * storage through writeToFile.
 */
package com.bd.cpd.util;

import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BdLogger {

	/**
	 * Returns null when external storage is not mounted, and writeToFile then writes nothing.
	 */
	private static String getSdCardPath() {
		String sdDir = null;
		boolean exist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (exist) {
			File fileDir = Environment.getExternalStorageDirectory();
			sdDir = fileDir.toString();
		}
		return sdDir;

	}

	/**
	 * Tag used by the Object-message methods; it changes only through setTag.
	 */
	private static String tag = "";
	private static String defaultTag = "bdlog";

	public static void logError(Object msg) {
		if (enabled) {
			Log.e(tag, formatMessage(String.valueOf(msg)));
		}
	}

	private static void logErrorWithThrowable(Throwable e, Object msg) {
		if (enabled) {
			Log.e(tag, formatMessage(String.valueOf(msg)), e);
		}

	}

	private static void logErrorWithTag(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	private static void logInfoValue(Object msg) {
		if (enabled) {
			Log.i(tag, formatMessage(String.valueOf(msg)));
		}
	}

	public static void logInfo(String tag, String msg) {

		if (enabled) {
			Log.i(tag, msg);
		}
	}

	private static void logDebug(Object msg) {
		if (enabled) {
			Log.d(tag, formatMessage(String.valueOf(msg)));
		}
	}

	private static void logVerbose(Object msg) {
		if (enabled) {
			Log.v(tag, formatMessage(String.valueOf(msg)));
		}
	}

	private static void logWarn(Object msg) {
		if (enabled) {
			Log.w(tag, formatMessage(String.valueOf(msg)));
		}
	}

	private static boolean enabled = false;

	// Prefixes the message with the calling class, method and line
	private static String formatMessage(String msg) {
		// Starting at index 2 skips this method's frame and the logging method that called it, so
		// the first frame examined is the caller, and the loop stops after formatting it.
		StackTraceElement elements[] = (new Throwable()).fillInStackTrace()
				.getStackTrace();
		StringBuilder caller = new StringBuilder();
		try {
			for (int index = 2; index < elements.length; index++) {
				StackTraceElement element = elements[index];
				Class<?> element_class = element.getClass();
				if (element_class.equals(BdLogger.class))
					continue;
				caller.append(getSimpleClassName(element.getClassName()));
				caller.append('.').append(element.getMethodName());
				caller.append(':').append(element.getLineNumber());
				break;
			}
		}

		catch (Exception e) {

		}

		return String.format(Locale.US, "<%s> msg: %s", caller, msg);
	}

	public static void setTag(String newTag) {
		// The change is logged under the old tag before the switch, and enabled is then recomputed
		// for the new tag.
		String msg = "Changing log tag to " + newTag;
		if (enabled)
			Log.d(tag, formatMessage(msg));
		tag = newTag;
		enabled = Log.isLoggable(tag, Log.VERBOSE);
	}

	public static void logInfoAndWriteToFile(String tag, String msg) {

		if (enabled) {
			Log.i(tag, msg);
			// The message is rebuilt as tag, formatted date, " = ", message and a newline before
			// it is appended to the file.
			msg = tag + "" + dateFormat.format(new Date()) + " = " + msg + "\n";
			writeToFile(msg);
		}
	}

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("",
			Locale.getDefault());

	/**
	 * Creates missing parent directories and the file, then appends in 1 KB chunks. getBytes uses
	 * the platform default charset. An IOException is printed and swallowed.
	 */
	private static void writeToFile(String msg) {
		File logFile = null;
		String logFileDir = getSdCardPath();
		if (logFileDir != null) {
			String logName = FileUtils.separator + defaultTag + ".log";
			logFile = new File(logFileDir + logName);
			File parent = logFile.getParentFile();
			if (!parent.exists())
				parent.mkdirs();
		} else {
			return;
		}
		OutputStream fout = null;
		InputStream inputStream = null;
		try {
			if (!logFile.exists())
				logFile.createNewFile();
			fout = new FileOutputStream(logFile, true);
			byte[] data = msg.getBytes();
			byte[] bytes = new byte[1024];
			int bytesRead = 0;
			inputStream = new ByteArrayInputStream(data);
			while ((bytesRead = inputStream.read(bytes)) != -1) {
				fout.write(bytes, 0, bytesRead);
			}
			fout.flush();
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fout != null)
					fout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public static void logInfoToFile(String tag, String msg) {

		if (enabled) {
			Log.i(tag, msg);
			msg = tag + "" + dateFormat.format(new Date()) + " = " + msg + "\n";
			writeToFile(msg);
		}
	}

	/**
	 * "com.x.Outer$Inner" becomes "Outer$Inner" and then "Outer". Only the last '$' segment is
	 * cut, so "A$1$2" gives "A$1".
	 */
	private static String getSimpleClassName(String className) {
		String simpleName = className;
		int index = simpleName.lastIndexOf('.');
		if (index != -1) {
			simpleName = simpleName.substring(index + 1);
		}

		index = simpleName.lastIndexOf('$');
		if (index != -1) {
			simpleName = simpleName.substring(0, index);
		}
		return simpleName;
	}
}
