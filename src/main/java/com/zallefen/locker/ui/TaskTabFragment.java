/*
 * Builds one of four fixed lists of question-and-answer entries, chosen by an integer type, and
 * shows it in a ListView. onCreateView inflates the layout, finds the list, restores type from the
 * fragment arguments and then calls loadItems, which fills a list of maps and binds it through a
 * HighlightListAdapter. A few answers are assembled while loading from values read through
 * SpUtils, ObjectUtils and AppConfig.exchangeTypes, so they reflect whatever those hold at the
 * moment the view is created. The entry list and the adapter are rebuilt every time onCreateView
 * runs.
 */
package com.zallefen.locker.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.library.utils.ObjectUtils;
import com.base.library.utils.SpUtils;
import com.zallefen.locker.R;
import com.zallefen.locker.adapter.HighlightListAdapter;
import com.zallefen.locker.model.ExchargeType;
import com.zallefen.locker.utils.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskTabFragment extends BaseFragment {

    private ListView listView;
    private View rootView;
    /**
     * Each map holds one entry, with the question under the key "q" and the answer under the key
     * "a"; the adapter receives this list as is.
     */
    private ArrayList<HashMap<String, String>> faqItems;
    /**
     * Scratch reference shared by every entry built in loadItems; each entry is given a new map
     * before it is filled, so adding it to faqItems never alters an entry added earlier.
     */
    private HashMap<String, String> currentItem;
    /**
     * Selects the group of entries: 0, 1, 2 or 3 match a case in loadItems.
     */
    private int type;

    /**
     * The framework recreates fragments through the no-argument constructor, so type is also kept
     * in the arguments, which it restores and onCreateView reads.
     */
    @SuppressLint("ValidFragment")
    public TaskTabFragment(int type) {
        super();
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Leaves type at 0 unless arguments are present, in which case onCreateView replaces it with
     * the stored value.
     */
    public TaskTabFragment() {
    }

    /**
     * Replaces faqItems with a new list for the given group and sets a new adapter on listView, so
     * listView must already be assigned; a type outside 0 to 3 matches no case and leaves the list
     * empty, so the ListView shows no rows.
     */
    private void loadItems(int type) {
        faqItems = new ArrayList<HashMap<String, String>>();
        switch (type) {
            case 0:// 绑定问题
                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：绑定手机号无法收到验证码？");
                currentItem.put("a",
                        "A：绑定手机号需要获取语音验证码，请保持手机畅通。首先检查您输入的手机号是否正确，其次检查电话是否被系统拦截，如未发现上述问题，您可以点击“重发验证码”，玩锁屏将重新发送语音验证码。接收语音验证码是完全免费的。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：能否用除本机外的手机号绑定？");
                currentItem
                        .put("a",
                                "A：可以，但为了保障您的账户及收益安全，您绑定的手机号将与您的用户ID进行绑定，一个手机号只能绑定一个用户ID。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：如何保障我的账户安全？");
                currentItem
                        .put("a",
                                "A：玩锁屏采用了手机绑定设备+语音验证码提现双保险策略，保证您的账户不会丢失，同时保障您的账户资金不会被他人提走。"
                                        + "如果原账户丢失或者要更换新的设备，可以通过绑定的手机号找回原ID；"
                                        + "每次兑换都需要绑定的手机号获取语音验证码，保证每次兑换真实有效。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：下载安装玩锁屏我可以获得哪些奖励？");
                // The amounts in this answer come from strings stored under "reg_m" and "phone_m",
                // with the given defaults when nothing is stored, passed through
                // ObjectUtils.pointsToYuan, and from ObjectUtils.getInviteReward, read again on
                // every load.
                currentItem
                        .put("a",
                                "A：下载安装玩锁屏就可以获得"
                                        + ObjectUtils.pointsToYuan(SpUtils.getString(
                                        "reg_m", "600"))
                                        + "元新手红包，填写好友邀请码还可以额外获得"
                                        + ObjectUtils.getInviteReward()
                                        + "元奖励。绑定手机号还有"
                                        + ObjectUtils.pointsToYuan(SpUtils.getString(
                                        "phone_m", "400")) + "元收入哦。这些都是我们白送给您的，亲，不要白不要哦！");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：不填写邀请码可以进入玩锁屏吗？");
                currentItem
                        .put("a",
                                "A：可以，如果有邀请码最好要填写哦，填写邀请码，您和您的好友都会获得更多奖励！");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：玩锁屏会很耗流量吗？");
                currentItem
                        .put("a",
                                "A：玩锁屏为您提供的解锁壁纸均为高清精美图片，会消耗一定的流量，建议您在WIFI环境下使用，已免您使用流量超额。");
                faqItems.add(currentItem);
                break;
            case 1:// 奖励问题
                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：邀请好友一起玩玩锁屏有哪些好处？");
                // The amount here is read the same way, from the string stored under "friend_m"
                // with a default of "400".
                currentItem
                        .put("a",
                                "A：成功邀请好友可以获得"
                                        + ObjectUtils.pointsToYuan(SpUtils.getString(
                                        "friend_m", "400"))
                                        + "元奖励，另外徒弟做任务，徒弟的徒弟（即徒孙）做任务还有额外提成。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：怎么邀请好友？奖励如何获得？");
                currentItem
                        .put("a",
                                "A：玩锁屏APP-收徒页面，分享好友收徒，通过QQ，微信分享给好友或朋友圈，好友下载安装玩锁屏，填写您的邀请码，并绑定手机号，您即可获得1元收徒奖励。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：什么是邀请码？");
                currentItem.put("a", "A：邀请码就是您的用户ID。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：不填写邀请码进入，之后还可以再填写吗？");
                currentItem.put("a", "A：注册的时候没有填写邀请码，进入之后就不可以再填写了。");
                faqItems.add(currentItem);
                break;
            case 2:// 收益问题
                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：玩锁屏真的能赚钱吗？为什么能给用户钱？");
                currentItem
                        .put("a",
                                "A：完成玩锁屏的下载任务，可以获得积分奖励，积分可以兑换钱哦，玩锁屏的钱都是应用商给的广告费，玩锁屏将一部分广告费分给了用户。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：玩锁屏每次解锁都会给钱吗？");
                currentItem
                        .put("a",
                                "A：玩锁屏的右滑解锁奖励整点出现，每个整点投放万份右滑收益，先抢先得！");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem
                        .put("q", "Q：解锁界面右滑有数字显示，为什么解锁后没有获得收益呢？");
                currentItem
                        .put("a",
                                "A：首先要保证您的设备连接了网络，另外每个整点右滑是有份数限制的，如果份数抢完了，就获得不了收益了。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem
                        .put("q", "Q：下载了任务，也玩了很久怎么没有收益呢？");
                currentItem
                        .put("a",
                                "A：您好，玩锁屏的下载任务分为两种，一种是锁屏任务，一种是渠道任务。"
                                        + "锁屏任务是我们本身的任务渠道，您保持玩锁屏APP后台运行，任务应用前台打开，一般试玩3分钟就可以了，完成后我们会有相应的消息通知给您；"
                                        + "渠道任务是我们为了丰富下载任务，让用户获得更高的收益，而接入的第三方任务渠道，任务返分情况由第三方控制，建议您多次尝试，找到完成任务的有效方法。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem
                        .put("q", "Q：锁屏任务首次任务完成以后，后续任务怎样完成？");
                currentItem
                        .put("a",
                                "A：首次任务完成后，后续任务会出现在待激活收益列表中，待激活收益列表中高亮的任务即为当前可以完成的任务。");
                faqItems.add(currentItem);
                break;
            case 3:// 提现问题
                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：玩锁屏里获得积分怎么兑换出来呢？");
                // The minimum shown in this answer is computed by getMinExchangePoints each time
                // this group loads, so it follows the current contents of AppConfig.exchangeTypes.
                currentItem
                        .put("a",
                                "A：玩锁屏为您提供了3种兑换方式，微信提现，话费充值和Q币兑换；您可以在玩锁屏APP-兑换页面进行兑换；"
                                        + "最低兑换积分"
                                        + getMinExchangePoints()
                                        + "起，兑换实时到帐，不收取手续费。每个用户每天只能兑换一次哟！");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：积分和现金的兑换比例是多少？");
                currentItem.put("a", "A：200积分=1元。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：微信提现绑定的账号是否可以更换？");
                currentItem.put("a", "A：微信账号一经绑定不允许修改。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：微信提现的微信号需要具备什么条件？");
                currentItem
                        .put("a",
                                "A：微信号必须绑定银行卡；实名姓名和微信号绑定的银行卡的的姓名必须一致。");
                faqItems.add(currentItem);

                currentItem = new HashMap<String, String>();
                currentItem.put("q", "Q：微信提现为什么会被退回？");
                currentItem
                        .put("a",
                                "A：退回是由于您填写的实名姓名与微信号绑定的银行卡的姓名不一致造成的，下次再提现时，请填写绑定银行卡的姓名。");
                faqItems.add(currentItem);
                break;
        }
        // A new adapter is created on every load rather than updating an existing one, so each
        // call fully replaces what the list shows.
        adapter = new HighlightListAdapter(context, faqItems);
        listView.setAdapter(adapter);
    }

    private HighlightListAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The list must be looked up before loadItems runs, because loadItems calls setAdapter on
        // it.
        rootView = View.inflate(getActivity(), R.layout.layout_faq, null);
        listView = (ListView) rootView.findViewById(R.id.listFAQ);
        // With no arguments, type keeps its current field value, which is 0 for a fragment made
        // through the no-argument constructor.
        if (getArguments() != null)
            type = getArguments().getInt("type");
        loadItems(type);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Takes the first comma-separated amount of each exchange type and returns the smallest as a
     * number. For example, "6000,10000" contributes 6000.
     */
    private int getMinExchangePoints() {
        // Fallback result, returned whenever any step inside the try throws.
        int money = 6000;
        try {
            Map<String, ExchargeType> types = AppConfig.exchangeTypes;
            List<Integer> moneys = new ArrayList<Integer>();
            // The loop variable type below hides the field of the same name within this loop.
            for (Map.Entry<String, ExchargeType> entry : types.entrySet()) {
                ExchargeType type = entry.getValue();
                // Keeps only the text before the first comma, or the whole string when there is no
                // comma; for example "2000,5000" yields "2000".
                String money_default = type.money.split(",")[0];
                moneys.add(ObjectUtils.toInt(money_default));
            }
            // An ascending sort puts the smallest amount at index 0; for example, entries
            // "6000,10000" and "2000,5000" give [2000, 6000], so 2000 is returned.
            Collections.sort(moneys);
            // If exchangeTypes has no entries, moneys is empty and get(0) throws
            // IndexOutOfBoundsException, which the catch absorbs, so 6000 is returned; a null map
            // or a null money string ends the same way.
            money = moneys.get(0);
        } catch (Exception e) {
        }
        return money;
    }
}
