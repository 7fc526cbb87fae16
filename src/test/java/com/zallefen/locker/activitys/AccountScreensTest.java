/*
 * Tests the phone-binding screen and the ID-lookup screen against the stub server, plus the
 * ObjectUtils phone and points rules. It also holds public static helpers that IncomeScreensTest
 * imports: fresh phone numbers, raw GET requests, a closed-port server address, and probes for
 * dialogs and toasts. Verification codes come from server.lastCode, and server state is checked by
 * plain GET requests.
 */
package com.zallefen.locker.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.base.library.utils.ObjectUtils;
import com.base.library.utils.SpUtils;
import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.R;
import com.zallefen.locker.utils.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class AccountScreensTest extends AppTestBase {

    /**
     * Seeded from nanoTime, so numbers differ between tests and runs on the shared server.
     */
    static long phones = System.nanoTime();

    /**
     * Increments the counter and keeps its last eight digits, zero-padded after 139: a counter of
     * 5123456789 becomes 5123456790, and 23456790 gives 13923456790.
     */
    public static String newPhone() {
        return "139" + String.format("%08d", ++phones % 100000000L);
    }

    /**
     * Reads the whole body as UTF-8; any failure turns into an AssertionError that carries the
     * cause.
     */
    public static String get(String pathAndQuery) {
        try (InputStream in = new URL(server.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Binds a free port and releases it when the try ends, then points the base URL at that port,
     * so requests find no listener. The old base is restored in finally, even when the action
     * fails.
     */
    public static void withClosedPort(Runnable action) {
        String base = System.getProperty("locker.api.base");
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("locker.api.base", "http://127.0.0.1:" + s.getLocalPort() + "/");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        try {
            action.run();
        } finally {
            System.setProperty("locker.api.base", base);
        }
    }

    /**
     * The latest dialog counts only while it is still showing; a dismissed one gives null.
     */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * Any showing dialog counts as the progress dialog.
     */
    public static boolean progressShowing() {
        return shownDialog() != null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String txt(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * f.set(null, ...) only works for a static field.
     */
    public static void clearStatic(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Covers the bind flow from code request through countdown, a wrong code, and a correct code
     * that binds the phone and moves on.
     */
    @Test // bind phone: code sent, countdown, wrong code refused with the server's message, right code binds and goes on
    public void bindPhone() {
        BDPhoneStartActivity a = open(BDPhoneStartActivity.class);
        String phone = newPhone();
        type(a, R.id.phone_input, phone);
        a.getCodeButton.performClick();
        waitUntil(() -> "验证码已发送".equals(toast()));
        // The code the server issued for this phone, read straight from the stub.
        String code = server.lastCode(phone);
        settle();
        // Either 59 or 60 is accepted, since settle may or may not let a second of the countdown
        // pass.
        assertTrue(a.getCodeButton.getText().toString().matches("(59|60)秒"));
        assertFalse(a.getCodeButton.isClickable());
        // Moving the looper clock ahead 61 s runs the whole countdown, after which the button can
        // be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", a.getCodeButton.getText().toString());
        assertTrue(a.getCodeButton.isClickable());
        // Picks a code sure to differ from the real one: 654321 when the real code is 123456,
        // otherwise 123456.
        type(a, R.id.code_input, code.equals("123456") ? "654321" : "123456");
        view(a, R.id.bind_submit).performClick();
        waitUntil(() -> "验证码错误".equals(toast()));
        // After the refusal the progress dialog must be gone.
        assertFalse(progressShowing());
        type(a, R.id.code_input, code);
        view(a, R.id.bind_submit).performClick();
        waitUntil(a::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals(phone, SpUtils.getString("phone", ""));
        assertEquals(GuideActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The server's config for this device now lists the phone.
        assertTrue(get("api/config?imei=" + AppConfig.deviceId).contains("\"phone\":\"" + phone + "\""));
    }

    @Test // find id: code for a bound phone, then the id it is bound to is shown
    public void findId() {
        FindIDActivity a = open(FindIDActivity.class);
        // The phone is bound straight through the API, so the screen has an account to find.
        String phone = newPhone(), q = "?imei=" + AppConfig.deviceId + "&phone=" + phone;
        get("api/send_code" + q + "&action=bind");
        get("api/bind_phone" + q + "&code=" + server.lastCode(phone));
        // Replaces the whole reply with the digits of userid, leaving only the id.
        String id = get("api/config" + q).replaceAll(".*\"userid\":\"(\\d+)\".*", "$1");
        type(a, R.id.phone_input, phone);
        a.getCodeView.performClick();
        waitUntil(() -> "验证码已发送".equals(toast()));
        settle();
        assertTrue(a.getCodeView.getText().toString().matches("(59|60)秒"));
        type(a, R.id.code_input, server.lastCode(phone));
        view(a, R.id.find_submit).performClick();
        // The toast shows the id the server returned for the bound phone.
        waitUntil(() -> ("您的ID是：" + id).equals(toast()));
        assertFalse(progressShowing());
    }

    @Test // the bind screen's input checks stop the request and say why
    public void bindInputChecks() {
        BDPhoneStartActivity a = open(BDPhoneStartActivity.class);
        // Each row gives phone, code, the button to press and the expected toast. The phone checks
        // run before the code checks, so a bad phone is reported even when a code is present.
        String[][] cases = {{"", "", "get", "请输入手机号码"}, {"1234567890", "", "get", "手机号码格式不正确"},
                {"", "123456", "bind", "请输入手机号码"}, {"23800138000", "123456", "bind", "手机号码格式不正确"},
                {"13800138000", "", "bind", "请输入验证码"}, {"13800138000", "12 456", "bind", "验证码不能包含空格"}};
        for (String[] c : cases) {
            type(a, R.id.phone_input, c[0]);
            type(a, R.id.code_input, c[1]);
            view(a, c[2].equals("get") ? R.id.get_code : R.id.bind_submit).performClick();
            assertEquals(c[3], toast());
            // No dialog means no progress was shown, so no request was started.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test // the find-id screen's checks, and the server's refusal of a phone bound to nobody
    public void findIdChecks() {
        FindIDActivity a = open(FindIDActivity.class);
        // This screen shows its check messages in error_text rather than as toasts.
        TextView e = view(a, R.id.error_text);
        a.getCodeView.performClick();
        assertEquals("请输入手机号码", e.getText().toString());
        type(a, R.id.phone_input, "1380013800");
        view(a, R.id.find_submit).performClick();
        assertEquals("手机号码格式不正确", e.getText().toString());
        // A well-formed phone bound to no account, so the request below reaches the server.
        type(a, R.id.phone_input, newPhone());
        view(a, R.id.find_submit).performClick();
        assertEquals("请输入验证码", e.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        a.getCodeView.performClick();
        // A valid phone clears the error text before the request goes out.
        assertEquals("", e.getText().toString());
        waitUntil(() -> "该手机号未绑定任何账号".equals(toast()));
        // After the server's refusal the button keeps its first label, so no countdown ran.
        assertEquals("获取验证码", a.getCodeView.getText().toString());
    }

    @Test // no server: both screens dismiss the progress and say the network failed
    public void closedPort() {
        withClosedPort(() -> {
            BDPhoneStartActivity a = open(BDPhoneStartActivity.class);
            type(a, R.id.phone_input, "13800138000");
            a.getCodeButton.performClick();
            // The progress dialog stays while the request to the closed port is pending.
            assertTrue(progressShowing());
            waitUntil(() -> "网络异常，请稍后重试".equals(toast()));
            assertFalse(progressShowing());
            FindIDActivity f = open(FindIDActivity.class);
            type(f, R.id.phone_input, "13800138000");
            type(f, R.id.code_input, "123456");
            // Clears the first screen's toast, so the wait below cannot pass on that toast.
            ShadowToast.reset();
            view(f, R.id.find_submit).performClick();
            waitUntil(() -> "网络异常，请稍后重试".equals(toast()));
            assertFalse(progressShowing());
        });
    }

    @Test // the phone and points rules the screens rest on
    public void phoneAndPointRules() {
        assertTrue(ObjectUtils.isPhone("13800138000"));
        // Rejects null, empty, 10 and 12 digits, a leading 2, a letter, and a leading space.
        for (String bad : new String[] {null, "", "1380013800", "138001380001", "23800138000", "1380013800a", " 13800138000"}) {
            assertFalse(bad, ObjectUtils.isPhone(bad));
        }
        // 200 points make one yuan: 600 gives 3, 100 gives 0.5 and 2 gives 0.01. A non-number
        // gives 0, and " 200 " gives 1, so the input is trimmed and trailing zeros are dropped.
        String[][] yuan = {{"600", "3"}, {"100", "0.5"}, {"2", "0.01"}, {"abc", "0"}, {" 200 ", "1"}};
        for (String[] c : yuan) {
            assertEquals(c[1], ObjectUtils.pointsToYuan(c[0]));
        }
    }
}
