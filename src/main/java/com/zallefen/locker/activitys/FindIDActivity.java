/*
 * Recovers a user id by phone: the user requests a verification code for the number, then submits
 * the number and code. Validation errors appear in an inline error view rather than in toasts.
 * Valid requests show the progress dialog and call ApiClient with the device id, passing this
 * activity to FindIdCodeSentCallback or FindIdVerifyCallback. The code timer is built with a 60000
 * ms total and a 1000 ms step.
 */
package com.zallefen.locker.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.utils.ObjectUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.api.ApiClient;

public class FindIDActivity extends BaseActivity implements View.OnClickListener {

    TextView getCodeView;
    private TextView errorView;
    FindIdCodeTimer codeTimer;
    private EditText phoneInput;
    private EditText codeInput;
    private Button submitButton;

    private void initViews() {

        errorView = (TextView) findViewById(R.id.error_text);

        phoneInput = (EditText) findViewById(R.id.phone_input);

        codeInput = (EditText) findViewById(R.id.code_input);

        submitButton = (Button) findViewById(R.id.find_submit);
        submitButton.setOnClickListener(this);
        findViewById(R.id.default_back).setOnClickListener(this);

        getCodeView = (TextView) findViewById(R.id.find_get_code);
        ((TextView)findViewById(R.id.default_title)).setText(getString(R.string.title_find_id));
        getCodeView.setOnClickListener(this);

        codeTimer = new FindIdCodeTimer(this, 60000, 1000);
    }



    /**
     * Clears the error first, so an old message does not stay after the number becomes valid; on
     * failure it shows only the first problem found.
     */
    private boolean checkPhone() {
        boolean isValid = false;
        errorView.setText("");
        if (phoneInput.getText() == null || phoneInput.getText().toString().equals("")) {
            errorView.setText(getString(R.string.none_phone));
        } else if (!ObjectUtils.isPhone(phoneInput.getText().toString())) {
            errorView.setText(getString(R.string.invalid_phone));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Unlike the bind screen, this check accepts codes that contain spaces; it requires only a
     * valid phone and a non-empty code.
     */
    private boolean checkPhoneAndCode() {
        boolean isValid = false;
        errorView.setText("");
        if (phoneInput.getText() == null || phoneInput.getText().toString().equals("")) {
            errorView.setText(getString(R.string.none_phone));
        } else if (!ObjectUtils.isPhone(phoneInput.getText().toString())) {
            errorView.setText(getString(R.string.invalid_phone));
        } else if (codeInput.getText().toString().equals("")) {
            errorView.setText(getString(R.string.none_code));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.find_get_code:
                if (checkPhone()) {
                    showProgress();
                    // "get" marks this as the id-recovery request, in contrast to "bind" on the
                    // phone-binding screen.
                    ApiClient.sendCode(context, "get", AppConfig.deviceId, phoneInput.getText().toString(),
                            new FindIdCodeSentCallback(this));
                }
                break;
            case R.id.find_submit:
                if (checkPhoneAndCode()) {
                    showProgress();
                    // Uses the same argument order as bindPhone: code, device id, then phone.
                    ApiClient.findUserId(context, codeInput.getText().toString(), AppConfig.deviceId,
                            phoneInput.getText().toString(), new FindIdVerifyCallback(this));
                }
                break;
            case R.id.default_back:
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findid);
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard when the screen stops; peekDecorView may return null, in which case
        // there is no window token to use.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
