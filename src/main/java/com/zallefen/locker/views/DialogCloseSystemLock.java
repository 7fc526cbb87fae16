/*
 * Shows a one-button dialog with no title bar and a transparent window background, sized from
 * DisplayUtils screen metrics. Back or an outside tap closes it, and setOkButton attaches a
 * handler that runs the caller's listener and then dismisses.
 */
package com.zallefen.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.base.library.utils.DisplayUtils;
import com.zallefen.locker.R;

public class DialogCloseSystemLock extends Dialog implements DialogInterface {
    private Button btn_ok;

    public DialogCloseSystemLock(Context context) {
        super(context, R.style.CustomDialog);
        // requestWindowFeature has to come before setContentView; the platform throws if it is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);      
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        
        this.setContentView(R.layout.dialog_close_system_lock);
        // -----调节比例---------
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // The margin term here is 50 times density: a width of 1080 at density 3 gives 930, and
        // the next line makes the height 651.
        params.width = (int) (DisplayUtils.getScreenWidth() - 50 * DisplayUtils.getDensity(context));
        params.height = (int) (params.width * 0.7f);
        this.getWindow().setAttributes(params);
        btn_ok = (Button) findViewById(R.id.ok);
    }

    /**
     * 自定义的ok按钮，点击后关闭对话框
     */
    public DialogCloseSystemLock setOkButton(final android.view.View.OnClickListener listener) {
        // With no ok view in the layout, the listener is not attached and the call still returns
        // this.
        if (btn_ok == null) {
            return this;
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void show() {
        try {
            // Only BadTokenException is caught here; other failures still propagate.
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // 窗口已失效时忽略
        }
    }

}
