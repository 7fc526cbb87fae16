/*
 * A cancelable dialog with one text field and one button, whose layout and height are picked by an
 * integer type. The caller reads and writes the field through getEditText and setEditText and
 * gives the button its listener directly. Closing is left to that listener or to back and outside
 * taps. show ignores a BadTokenException.
 */
package com.zallefen.locker.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;

public class NickChangeDialog extends Dialog implements DialogInterface {
    private Button btn_change_nick;
    private EditText eText;

    /**
     * 构造方法，按类别使用不同布局
     * 
     * @param context
     * @param layoutType 布局类别
     */
    public NickChangeDialog(Context context, int layoutType) {
        super(context, R.style.CustomDialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes(); // 调节窗口尺寸
        // Width is screenWidth minus 40 times density. For example, 1000 gives height 700 for type 0
        // or 1000 for type 1.
        params.width = (int) (AppConfig.screenWidth - 40 * AppConfig.density);
        //根据不同的类别 ，设置不同的布局样式
        switch (layoutType) {
        case 0:
            setContentView(R.layout.dialog_change_nick);
            params.height = (int) (params.width * 0.7f);
            break;
        case 1:
            setContentView(R.layout.dialog_change_nick_long);
            params.height = params.width;
            break;
        }
        // The params were changed after the layout was chosen; writing them back is what applies
        // both width and height.
        getWindow().setAttributes(params);
        //设置相对中间无偏移
        getWindow().setGravity(Gravity.CENTER);

        btn_change_nick = (Button) findViewById(R.id.btn_change_nick);//设置点击事件
        eText = (EditText) findViewById(R.id.eText);//获取输入框值
    }

    /**
     * 返回编辑框的值
     */
    public String getEditText() {
        // Returns the field's current text as a String, so the caller gets a copy that later edits
        // do not change.
        return eText.getText().toString();
    }

    /**
     * 修改编辑框的值
     */
    public void setEditText(String eText) {
        this.eText.setText(eText);
    }

    /**
     * 设置修改按钮的点击事件
     */
    public void setNickChangeButton(View.OnClickListener listener) {
        // If the button is missing from the chosen layout, the listener is not attached.
        if (btn_change_nick == null) {
            return;
        }
        // The listener is attached as given, with no automatic dismiss, so it must close the
        // dialog itself if needed.
        btn_change_nick.setOnClickListener(listener);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // 窗口已失效时忽略
        }
    }

}
