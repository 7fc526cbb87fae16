/*
 * Binds a phone number to the device in two steps: the user asks for a verification code for the
 * entered number, then submits the number and code together. Input is checked locally first, and
 * each failure is shown as a long toast. Only valid input shows the base class's progress dialog
 * and calls ApiClient with the device id from AppConfig. The reward text comes from the stored
 * "phone_m" value and falls back to "100". The left button leaves the screen, opening either the
 * guide or the main screen depending on a stored flag read in initViews.
 */
package com.zallefen.locker.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.library.utils.ObjectUtils;
import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.utils.api.ApiClient;

public class BDPhoneStartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in initViews with a 60000 ms total and a 1000 ms step, and given this activity.
     */
    CodeCountDownTimer codeTimer;
    EditText phoneInput;

    private EditText codeInput;


    private Button submitButton;

    private TextView rewardView;

    private boolean showGuide;



    /**
     * Finds the views and wires click handling; it must run after setContentView in onCreate, or
     * every findViewById here returns null.
     */
    private void initViews() {

        phoneInput = (EditText) findViewById(R.id.phone_input);

        codeInput = (EditText) findViewById(R.id.code_input);

        submitButton = (Button) findViewById(R.id.bind_submit);

        rewardView = (TextView) findViewById(R.id.phone_text);
        // Shows the stored reward amount, or "100" when nothing is stored.
        rewardView.setText(ObjectUtils.format(SpUtils.getString("phone_m", "100")));
        Integer.valueOf(Integer.parseInt(SpUtils.getString("phone_m", "100")));
        findViewById(R.id.left_button).setOnClickListener(this);



        submitButton.setOnClickListener(this);

        getCodeButton = (Button) findViewById(R.id.get_code);
        getCodeButton.setOnClickListener(this);

        codeTimer = new CodeCountDownTimer(this, 60000, 1000);

        // Read once here, so a change to the stored flag while this screen is open is not seen by
        // the left button.
        showGuide = SpUtils.getBoolean("", true);
    }


    Button getCodeButton;



    /**
     * Checks only the phone field, for the send-code button: it returns true when the field is
     * non-empty and passes ObjectUtils.isPhone, and otherwise shows one toast and returns false.
     */
    private boolean checkPhone() {
        boolean isValid = false;
        if (phoneInput.getText() == null || phoneInput.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.none_phone), Toast.LENGTH_LONG).show();
        } else if (!ObjectUtils.isPhone(phoneInput.getText().toString())) {
            Toast.makeText(this, getString(R.string.invalid_phone), Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Runs the same phone checks as checkPhone, then requires a non-empty code with no space in
     * it; the first failing check wins, so at most one toast shows per click.
     */
    private boolean checkPhoneAndCode() {
        boolean isValid = false;
        if (phoneInput.getText() == null || phoneInput.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.none_phone), Toast.LENGTH_LONG).show();
        } else if (!ObjectUtils.isPhone(phoneInput.getText().toString())) {
            Toast.makeText(this, getString(R.string.invalid_phone), Toast.LENGTH_LONG).show();
        } else if (codeInput.getText().toString().equals("")) {
            Toast.makeText(this, getString(R.string.none_code), Toast.LENGTH_LONG).show();
        } else if (codeInput.getText().toString().contains(" ")) {
            Toast.makeText(this, "验证码不能包含空格", Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:


                // Goes to the guide when showGuide is true, which is also the default when nothing
                // is stored, and to the main screen otherwise; finish then drops this screen so
                // back does not return to it.
                if (showGuide) {
                    startActivity(new Intent(this, GuideActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
            case R.id.get_code:
                if (checkPhone()) {
                    showProgress();
                    // The "bind" argument separates this request from the "get" request used on
                    // the id-recovery screen; the callback receives this activity so it can react
                    // to the result.
                    ApiClient.sendCode(context, "bind", AppConfig.deviceId, phoneInput.getText().toString(), new CodeSentCallback(this));
                }
                break;
            case R.id.bind_submit:
                if (checkPhoneAndCode()) {
                    showProgress();
                    // The arguments go in the order code, device id, then phone, which differs
                    // from sendCode.
                    ApiClient.bindPhone(context, codeInput.getText().toString(), AppConfig.deviceId, phoneInput.getText().toString(), new VerifyCallback(this));
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_start);
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // peekDecorView returns null when the window has no decor view yet, so the keyboard is
        // hidden only when a window token exists.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
