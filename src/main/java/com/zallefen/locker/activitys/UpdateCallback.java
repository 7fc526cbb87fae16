/*
 * Handles the update check reply: parses it, compares the offered version with the installed one
 * and shows an update dialog whose button, handled by this same object, starts the download.
 */
package com.zallefen.locker.activitys;

import android.view.View;

import com.base.library.net.ResultCallback;
import com.squareup.okhttp.Request;
import com.zallefen.locker.R;
import com.zallefen.locker.pkg.DownloadManager;
import com.zallefen.locker.views.DefaultDialog;

import org.json.JSONObject;

/**
 * Reads {"data": {"version", "url", "message"}}; a version above the installed versionCode is
 * offered in a dialog whose button downloads the new package.
 */
class UpdateCallback extends ResultCallback implements View.OnClickListener {

    final MainActivity owner;
    /**
     * Download address kept from the reply so the dialog's button can use it later.
     */
    String url;

    UpdateCallback(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject data = new JSONObject((String) response).getJSONObject("data");
            int installed = owner.getPackageManager().getPackageInfo(owner.getPackageName(), 0).versionCode;
            // Equal or lower versions stop here: installed 12 with offered 12 shows nothing,
            // offered 13 shows the dialog.
            if (data.getInt("version") <= installed)
                return;
            // A reply missing data, version or url throws into the empty catch, so no dialog
            // appears; message is optional and has a default text.
            url = data.getString("url");
            new DefaultDialog(owner).setText(data.optString("message", "发现新版本"))
                    .setEnsure("立即更新").setOkButton(this, false).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // The app's name becomes the download's title.
        DownloadManager.getInstance(owner).startDownload(owner.getString(R.string.app_name), url);
    }

    @Override
    public void onError(Request request, Exception e) {
    }
}
