/*
 * Loads PNG images bundled as classpath resources into Drawables through a lazily created
 * singleton.
 */
package com.bd.cpd.util;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DrawableLoader {

	private DrawableLoader() {

	}

	private static DrawableLoader instance;

	public static DrawableLoader getInstance() {
		if (instance == null) {
			instance = new DrawableLoader();
		}
		return instance;

	}

	/**
	 * Returns null when the resource is absent or cannot be opened.
	 */
	private static InputStream openResource(final String res) {
		InputStream bitmapStream = null;
		URL bitmapAsset = DrawableLoader.class.getClassLoader().getResource(res);
		if (bitmapAsset == null) {
			return null;
		}
		try {
			bitmapStream = bitmapAsset.openStream();
		} catch (IOException ioe) {

		}
		return bitmapStream;
	}

	/**
	 * Appends ".png" to the name and decodes from the classpath stream, closing it in finally;
	 * returns null when the resource is missing.
	 */
	public final Drawable loadPngDrawable(final String imageName) {
		String resourceName = imageName + ".png";
		InputStream inputStream = openResource(resourceName);
		if (inputStream != null) {
			try {
				return Drawable.createFromStream(inputStream, resourceName);
			} finally {
				try {
					inputStream.close();
				} catch (IOException ioe) {
				}
			}
		}
		return null;
	}
}
