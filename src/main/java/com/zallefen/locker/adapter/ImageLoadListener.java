/*
 * Listens to Universal Image Loader events for ScreenPagerAdapter's page images. Each of the three
 * callbacks only passes its event on to SimpleImageLoadingListener. It keeps a reference to the
 * adapter that created it.
 */
package com.zallefen.locker.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
	
	final ScreenPagerAdapter owner;

	ImageLoadListener(ScreenPagerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		 
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}

}
