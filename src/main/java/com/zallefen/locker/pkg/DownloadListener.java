/*
 * Callbacks a DownloadTask delivers on the main thread for failure, progress and completion.
 */
package com.zallefen.locker.pkg;

import android.os.Bundle;

import java.io.File;

 interface DownloadListener {
	public void onFailure(int code, String url);

	public void onProgress(Bundle data);

	public void onFinish(File file, String url);

}
