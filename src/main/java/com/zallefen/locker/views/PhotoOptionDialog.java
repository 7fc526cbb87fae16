/*
 * A cancelable picker dialog with three tappable views, an image button and two rows, each given
 * its click listener by its own setter. Listeners are attached as given with no automatic dismiss,
 * so each caller's listener decides whether to close the dialog. A setter whose view is not in the
 * layout does nothing.
 */
package com.zallefen.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zallefen.locker.R;

public class PhotoOptionDialog extends Dialog implements DialogInterface {
    private ImageButton image_gallery;
    private LinearLayout ll_photo;
    private LinearLayout ll_camera;

    public PhotoOptionDialog(Context context) {
        super(context, R.style.CustomDialog);
        setCanceledOnTouchOutside(true);// 点击屏幕以外区域dimiss
        setCancelable(true);
        // setContentView runs before the lookups below, because findViewById searches the content
        // that was just set.
        setContentView(R.layout.dialog_select_image);
        
        image_gallery = (ImageButton) findViewById(R.id.image_gallery);
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_camera = (LinearLayout) findViewById(R.id.ll_camera);
    }

    /**
     * Replaces any earlier listener on this view; the dialog stays open unless the listener
     * dismisses it.
     */
    public void setGalleryButton(View.OnClickListener listener) {
        if (image_gallery == null)
            return;
        image_gallery.setOnClickListener(listener);
    }

    public void setPhotoButton(View.OnClickListener listener) {
        if (ll_photo == null)
            return;
        ll_photo.setOnClickListener(listener);
    }

    public void setCameraButton(View.OnClickListener listener) {
        if (ll_camera == null)
            return;
        ll_camera.setOnClickListener(listener);
    }

    @Override
    public void show() {
        try {
            // Only BadTokenException is caught; other failures from super.show still propagate.
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // 窗口已失效时忽略
        }
    }

}
