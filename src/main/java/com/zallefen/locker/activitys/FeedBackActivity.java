/*
 * Feedback form: the user picks a type from a spinner backed by the feedback_type string array and
 * types a message. On submit, a type of "0" or empty content only shows the hint view. Otherwise
 * the hint is hidden, and submitFeedback shows the progress dialog and sends the device id, the
 * type and the URL-encoded content through ApiClient to FeedSubmitCallback. feedbackType starts as
 * "1", and the spinner listener receives this activity. The soft keyboard is hidden when the
 * screen stops.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.base.library.utils.ObjectUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.api.ApiClient;

import java.net.URLEncoder;

/**
 * 反馈页面
 *
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private TextView hintView;

    private Spinner typeSpinner;

    private String[] typeNames;

    /**
     * Sent as-is with the request; the value "0" blocks submission in onClick.
     */
    String feedbackType = "1";

    private EditText contentInput;

    private Button submitButton;


    private void initViews() {
        ((TextView) findViewById(R.id.default_title)).setText(
                getResources().getString(R.string.title_feedback));
        ImageButton backButton = (ImageButton) findViewById(R.id.default_back);



        hintView = (TextView) findViewById(R.id.hint);
        submitButton = (Button) findViewById(R.id.submit_button);
        contentInput = (EditText) findViewById(R.id.content_input);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        typeSpinner = (Spinner) findViewById(R.id.spinner);
        typeNames = getResources().getStringArray(R.array.feedback_type);

        // Each item is inflated from item_spinner, and its text goes into that layout's R.id.hint
        // view, which is not the hintView field of this activity.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, R.id.hint, typeNames);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new FeedSpinnerListener(this));
    }



    private void submitFeedback() {
        showProgress();
        // The one-argument URLEncoder.encode uses the platform default charset (UTF-8 on Android),
        // so spaces and Chinese text are sent percent-encoded.
        ApiClient.submitFeedback(context, AppConfig.deviceId, feedbackType,
                URLEncoder.encode(contentInput.getText().toString()), new FeedSubmitCallback(this));
    }


    /**
     * 按钮点击监听事件的回调函数
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.default_back:
                finish();
                break;
            case R.id.submit_button:
                // The type is checked before the content, so type "0" is caught even when text was
                // entered, and in that case the hint text is set to empty.
                if (feedbackType.equals("0")) {
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText("");
                } else if (ObjectUtils.isEmpty(contentInput.getText().toString())) {
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText("请输入您的宝贵意见");

                } else {
                    hintView.setVisibility(View.GONE);
                    // Reached only with a type other than "0" and non-empty content.
                    submitFeedback();
                }
                break;

            default:
                break;
        }
    }



    /**
     * 调用初始化组件方法和获取spinner中的字符串数组的方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
    }




    @Override
    protected void onPause() {
        super.onPause();

    }



    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard when the screen stops, so it does not stay up over the next screen;
        // peekDecorView may be null before the window has content.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
