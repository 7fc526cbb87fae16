/*
 * Robolectric tests for the feedback form, the message list with its unread dots and deletion, the
 * message detail screens, the FAQ tabs and the business cooperation page. Feedback and message
 * tests run against the shared test server. A submitted feedback shows up in api/message_list for
 * this device, and deletions are confirmed by polling that endpoint through serverMessages. The
 * helpers at the top each open a screen and perform one common step, then return the activity for
 * assertions. txt, get, progressShowing, toast and withClosedPort come from the shared test
 * helpers.
 */
package com.zallefen.locker.activitys;

import static com.zallefen.locker.activitys.AccountScreensTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.base.library.utils.SpUtils;
import com.zallefen.locker.AppTestBase;
import com.zallefen.locker.R;
import com.zallefen.locker.adapter.MessageListAdapter;
import com.zallefen.locker.adapter.TabPagerAdapter;
import com.zallefen.locker.model.MessageListBean.Msg;
import com.zallefen.locker.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class SupportScreensTest extends AppTestBase {

    /**
     * Fills in and submits the form: type is the spinner position, and idle lets the queued
     * selection work run before the text is set and submit is clicked.
     */
    static FeedBackActivity feedback(int type, String content) {
        FeedBackActivity a = open(FeedBackActivity.class);
        ((Spinner) view(a, R.id.spinner)).setSelection(type);
        idle();
        ((EditText) view(a, R.id.content_input)).setText(content);
        view(a, R.id.submit_button).performClick();
        return a;
    }

    /**
     * Opens the list and waits for its progress to close, so messages and messageAdapter hold the
     * server's list.
     */
    static MyMessageActivity messages() {
        MyMessageActivity a = open(MyMessageActivity.class);
        waitUntil(() -> !progressShowing());
        return a;
    }

    /**
     * Raw response of the message list endpoint for this device id, used to watch changes on the
     * server side.
     */
    static String serverMessages() {
        return get("api/message_list?imei=" + AppConfig.deviceId);
    }

    /**
     * Builds row i with a new adapter over list and checks that its unread dot is visible. It
     * clicks the row, expects the dot to become invisible and the message id to be stored as
     * false, and returns the detail intent that was started.
     */
    static Intent tap(MyMessageActivity a, ArrayList<Msg> list, int i) {
        View row = new MessageListAdapter(a, list).getView(i, null, a.messageList), dot = row.findViewById(R.id.unread_flag);
        assertEquals(View.VISIBLE, dot.getVisibility());
        row.findViewById(R.id.message_container).performClick();
        assertEquals(View.INVISIBLE, dot.getVisibility());
        assertFalse(SpUtils.getBoolean(list.get(i).id, true));
        return nextStarted(a);
    }

    /**
     * Calls the list's long-click listener directly at position, which opens the delete
     * confirmation dialog.
     */
    static void longPress(MyMessageActivity a, int position) {
        a.messageList.getOnItemLongClickListener().onItemLongClick(a.messageList, null, position, 0);
    }

    @Test // feedback: type and content stored by the server, listed as a message, shown in its detail
    public void feedbackAndDetail() {
        // Content with an ampersand, percent sign and question mark must reach the server and come
        // back unchanged in both the list row and the detail.
        String content = "收入没到账 & 100%?";
        FeedBackActivity f = feedback(2, content);
        waitUntil(f::isFinishing);
        MyMessageActivity a = messages();
        Msg m = a.messages.get(0);
        View row = a.messageAdapter.getView(0, null, a.messageList);
        assertEquals(content, txt(row, R.id.tv_opinion));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.unread_flag).getVisibility());
        Intent detail = tap(a, a.messages, 0);
        assertEquals(FeedBackDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened with the intent captured from the tap, so it reads the
        // message from those extras.
        View d = open(FeedBackDetailActivity.class, detail).getWindow().getDecorView();
        assertEquals("收入问题", txt(d, R.id.type_text));
        assertEquals(content, txt(d, R.id.question));
        assertEquals("感谢您的反馈，我们会尽快处理。", txt(d, R.id.answer));
        assertEquals(m.feedtime, txt(d, R.id.time_text));
    }

    @Test // messages: listed, a long press and OK deletes on the server, the last one leaves the empty view
    public void listAndDelete() {
        feedback(1, "建议一");
        waitUntil(() -> serverMessages().contains("建议一"));
        MyMessageActivity a = messages();
        // Four rows: the new feedback first, then the server's three preset messages.
        assertEquals(4, a.messageList.getAdapter().getCount());
        String welcome = a.messages.get(1).id;
        // Confirming the delete on the welcome notice removes it from the adapter at once, leaving
        // the feedback first; the server drops it shortly after.
        longPress(a, 1);
        Dialog yn = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除这条消息吗?", txt(yn.getWindow().getDecorView(), R.id.title));
        yn.findViewById(R.id.ok).performClick();
        assertEquals(3, a.messageAdapter.getCount());
        assertEquals("feedback", a.messages.get(0).type);
        waitUntil(() -> !serverMessages().contains("\"id\":\"" + welcome + "\""));
        // The rest are deleted one by one; the empty view must stay hidden while any row is left
        // and appear after the last one.
        while (a.messageAdapter.getCount() > 0) {
            assertNotEquals(View.VISIBLE, a.emptyView.getVisibility());
            longPress(a, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        }
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        waitUntil(() -> serverMessages().contains("\"msg\":[]"));
        // A freshly opened list also shows the empty view, so the deletions reached the server.
        assertEquals(View.VISIBLE, messages().emptyView.getVisibility());
    }

    @Test // a message opens the detail screen of its type
    public void detailByType() {
        MyMessageActivity a = messages();
        ArrayList<Msg> list = a.messages;
        // The preset list holds a notice, an income notice and an ad-type message at positions 0
        // to 2, and each opens its own detail activity.
        Msg notice = list.get(0), income = list.get(1);
        Intent i = tap(a, list, 0);
        assertEquals(NoticeDetailActivity.class.getName(), i.getComponent().getClassName());
        View n = open(NoticeDetailActivity.class, i).getWindow().getDecorView();
        assertEquals("欢迎使用", txt(n, R.id.notice_title));
        assertEquals(notice.text, txt(n, R.id.notice_text));
        assertEquals(notice.create_time, txt(n, R.id.time_text));
        i = tap(a, list, 1);
        assertEquals(NoticeIncomingDetailActivity.class.getName(), i.getComponent().getClassName());
        View d = open(NoticeIncomingDetailActivity.class, i).getWindow().getDecorView();
        assertEquals(income.title, txt(d, R.id.notice_title));
        assertEquals(income.create_time, txt(d, R.id.time_text));
        i = tap(a, list, 2);
        assertEquals(DetailWebViewActivty.class.getName(), i.getComponent().getClassName());
        // The ad message passes its page url as screen_detailurl for the web detail screen.
        assertEquals(server.baseUrl() + "api/ad_page?adid=201", i.getStringExtra("screen_detailurl"));
    }

    @Test // feedback checks: no type, empty or blank content send nothing; a failed send keeps the page
    public void feedbackChecks() {
        // Each case gives the spinner position, the content and the text expected in the label
        // below the input. Position 0 leaves the type unchosen and gives an empty but visible
        // label, while empty or blank content gives the input prompt. No case may open a dialog or
        // finish the form.
        for (Object[] c : new Object[][] {{0, "有内容", ""}, {3, "", "请输入您的宝贵意见"}, {3, "   ", "请输入您的宝贵意见"}}) {
            FeedBackActivity a = feedback((Integer) c[0], (String) c[1]);
            View input = view(a, R.id.content_input);
            ViewGroup form = (ViewGroup) input.getParent();
            // The error label is the sibling view placed directly after the input in its parent.
            TextView hint = (TextView) form.getChildAt(form.indexOfChild(input) + 1);
            assertEquals(View.VISIBLE, hint.getVisibility());
            assertEquals(c[2], hint.getText().toString());
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(a.isFinishing());
        }
        // With the port closed the send fails: progress shows, then closes with the network error
        // toast, the form stays open and the server holds no message.
        withClosedPort(() -> {
            FeedBackActivity a = feedback(4, "其他");
            assertTrue(progressShowing());
            waitUntil(() -> "网络异常，请稍后重试".equals(toast()));
            assertFalse(progressShowing());
            assertFalse(a.isFinishing());
            assertEquals(View.VISIBLE, messages().emptyView.getVisibility());
        });
    }

    /**
     * ListView of the FAQ fragment at tab, taken from the pager adapter's item.
     */
    static ListView faq(DefaultQuestionActivity a, int tab) {
        return ((TabPagerAdapter) a.viewPager.getAdapter()).getItem(tab).getView().findViewById(R.id.listFAQ);
    }

    /**
     * Text of a view in one FAQ row, built through that tab's adapter.
     */
    static String faq(DefaultQuestionActivity a, int tab, int row, int id) {
        return txt(faq(a, tab).getAdapter().getView(row, null, faq(a, tab)), id);
    }

    static int color(TabLayout.Tab tab) {
        return ((TextView) tab.getCustomView()).getCurrentTextColor();
    }

    @Test // FAQ: four labelled tabs of questions; choosing a tab turns the pager and marks its label; a recreated screen keeps each tab's questions
    public void faqTabs() {
        SpUtils.putString("phone_m", "100");
        AppConfig.exchangeTypes.clear();
        DefaultQuestionActivity a = open(DefaultQuestionActivity.class);
        String[] labels = {"绑定", "奖励", "收入", "提现"};
        // Expected question counts, in tab order.
        int[] counts = {6, 4, 5, 5};
        assertEquals(4, a.tabLayout.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], ((TextView) a.tabLayout.getTabAt(i).getCustomView()).getText().toString());
            // Only the first tab starts selected, so only its label has primaryColor.
            assertEquals(i == 0 ? AppConfig.primaryColor : AppConfig.secondaryColor, color(a.tabLayout.getTabAt(i)));
            assertEquals(counts[i], faq(a, i).getAdapter().getCount());
        }
        assertEquals("Q：绑定手机号无法收到验证码？", faq(a, 0, 0, R.id.detail_title));
        assertTrue(faq(a, 0, 3, R.id.excharge_status).contains("获得3元新手红包，填写好友邀请码还可以额外获得1元奖励。绑定手机号还有0.5元收入"));
        assertTrue(faq(a, 3, 0, R.id.excharge_status).contains("最低兑换积分6000起"));
        // Selecting a tab must turn the pager and recolour the labels; idle lets the listeners run
        // first.
        a.tabLayout.getTabAt(3).select();
        idle();
        assertEquals(3, a.viewPager.getCurrentItem());
        assertEquals(AppConfig.primaryColor, color(a.tabLayout.getTabAt(3)));
        assertEquals(AppConfig.secondaryColor, color(a.tabLayout.getTabAt(0)));
        a.findViewById(R.id.default_back).performClick();
        assertTrue(a.isFinishing());
        ArrayList<Integer> rows = new ArrayList<>();
        // After recreation the fragments come back from the fragment manager, and each must still
        // hold its own question list, in tab order.
        for (Fragment f : Robolectric.buildActivity(DefaultQuestionActivity.class).setup().recreate().get().getSupportFragmentManager().getFragments()) {
            rows.add(((ListView) f.getView().findViewById(R.id.listFAQ)).getCount());
        }
        assertEquals("[6, 4, 5, 5]", rows.toString());
    }

    @Test // business cooperation: the contact strings under its title, back finishes
    public void businessCooperation() {
        // The title and both contact lines are read from the decor view.
        BusinessCooperationActivity a = open(BusinessCooperationActivity.class);
        View v = a.getWindow().getDecorView();
        assertEquals("商务合作", txt(v, R.id.default_title));
        assertEquals("联系电话：暂无", txt(v, R.id.item_text));
        assertEquals("微信：暂无", txt(v, R.id.contact_phone_numner));
        view(a, R.id.default_back).performClick();
        assertTrue(a.isFinishing());
    }
}
