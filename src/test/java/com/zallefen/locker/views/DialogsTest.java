package com.zallefen.locker.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.R;
import com.zallefen.locker.fragment.LockFragment;
import com.zallefen.locker.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class DialogsTest extends AppTestBase {

    FragmentActivity host;
    final List<String> clicks = new ArrayList<>();

    @Before
    public void host() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    View.OnClickListener record(String name) {
        return v -> clicks.add(name);
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    // OK runs the caller's action and closes, or stays open as "正在下载..." when it must not exit; no closes; back does nothing.
    @Test
    public void defaultDialogs() {
        DefaultDialog d = new DefaultDialog(host).setText("发现新版本").setEnsure("立即更新").setOkButton(record("update"), false);
        d.show();
        assertEquals("发现新版本", text(d, R.id.title));
        d.onBackPressed();
        click(d, R.id.ok);
        assertTrue(d.isShowing());
        assertEquals("正在下载...", text(d, R.id.ok));
        d.setOkButton(record("ok"));
        click(d, R.id.ok);
        assertFalse(d.isShowing());
        DefaultYNDialog yn = new DefaultYNDialog(host).setText("确定要删除这条消息吗?").setEnsure("删除");
        yn.show();
        yn.onBackPressed();
        click(yn, R.id.no);
        assertFalse(yn.isShowing());
        yn.setNoButton(record("no")).setOkButton(record("delete")).show();
        click(yn, R.id.no);
        assertFalse(yn.isShowing());
        yn.show();
        click(yn, R.id.ok);
        assertFalse(yn.isShowing());
        assertEquals("[update, ok, no, delete]", clicks.toString());
    }

    // The lock tab asks before closing the system lock: back only closes the dialog, OK opens the security settings.
    @Test
    public void closeSystemLockDialog() {
        LockFragment lock = new LockFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lock).commitNow();
        lock.getView().findViewById(R.id.close_system_lock).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogCloseSystemLock && d.isShowing());
        d.onBackPressed();
        assertFalse(d.isShowing());
        assertNull(nextStarted(host));
        lock.getView().findViewById(R.id.close_system_lock).performClick();
        d = ShadowDialog.getLatestDialog();
        click(d, R.id.ok);
        assertFalse(d.isShowing());
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, nextStarted(host).getAction());
    }

    // The ad's tap runs its action and closes; the upgrade shows the grade's badge and texts; each close button closes; the share panel shows and cancels.
    @Test
    public void pictureDialogs() {
        PopDialog pop = new PopDialog(host).setOkButton(record("ad")).setImage(server.baseUrl() + "images/popup.png");
        pop.show();
        click(pop, R.id.ad_image);
        assertFalse(pop.isShowing());
        pop.show();
        click(pop, R.id.ad_dismiss);
        assertFalse(pop.isShowing());
        UpgradeDialog up = new UpgradeDialog(host).setParam("3", "20", "5", "10", "5", "200");
        up.show();
        assertEquals(R.drawable.vip_3, shadowOf(((ImageView) up.findViewById(R.id.ad_image)).getDrawable()).getCreatedFromResId());
        assertEquals("恭喜您，等级提升到了 3 级|每日签到 20 积分|可兑换额度： 200 元",
                text(up, R.id.gradeTV) + "|" + text(up, R.id.signTV) + "|" + text(up, R.id.exchargeTV));
        click(up, R.id.ad_dismiss);
        assertFalse(up.isShowing());
        VipDialog vip = new VipDialog(host);
        vip.show();
        click(vip, R.id.vip_dismiss);
        assertFalse(vip.isShowing());
        DialogShare share = new DialogShare(host, null, "10001", server.baseUrl());
        share.show();
        assertTrue(share.isShowing());
        share.onBackPressed();
        assertFalse(share.isShowing());
        assertEquals("[ad]", clicks.toString());
    }

    // Input dialogs run their callers' actions and stay open; the code button counts down 60 s, then offers a new code; no closes.
    @Test
    public void inputDialogs() {
        NickChangeDialog nick = new NickChangeDialog(host, 1);
        nick.setEditText("小明 ");
        nick.setNickChangeButton(record("nick"));
        nick.show();
        click(nick, R.id.btn_change_nick);
        assertTrue(nick.isShowing());
        assertEquals("小明 ", nick.getEditText());
        PhotoOptionDialog photo = new PhotoOptionDialog(host);
        photo.setGalleryButton(record("gallery"));
        photo.setPhotoButton(record("photo"));
        photo.setCameraButton(record("camera"));
        photo.show();
        click(photo, R.id.image_gallery);
        click(photo, R.id.ll_photo);
        click(photo, R.id.ll_camera);
        assertTrue(photo.isShowing());
        AppConfig.token = "T1";
        VcodeDialog code = new VcodeDialog(host).setOkButton(record("ok")).setVcodeButton(record("code"));
        code.show();
        assertEquals("T1", text(code, R.id.txt_token));
        click(code, R.id.btn_getcode);
        code.startTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(code, R.id.btn_getcode));
        assertFalse(code.btn_getcode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新验证", text(code, R.id.btn_getcode));
        assertTrue(code.btn_getcode.isClickable());
        click(code, R.id.bt_ok);
        assertTrue(code.isShowing());
        click(code, R.id.bt_no);
        assertFalse(code.isShowing());
        assertEquals("[nick, gallery, photo, camera, code, ok]", clicks.toString());
    }
}
