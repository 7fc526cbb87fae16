/*
 * Runs a prize draw screen backed by ApiClient. onCreate decodes eight prize bitmaps, requests the
 * remaining draw count, fills a scrolling view with 50 randomly built winner lines and starts a
 * 100 ms timer. requestDraw asks the server for a prize; startDraw disables the button and runs
 * LotteryDrawThread. Each of the four dialog methods re-enables the button and clears isPlaying
 * before showing its dialog. isPlaying, read by onBackPressed, onKeyDown and onResume, keeps the
 * user on the screen during a draw. finish and onDestroy stop the timer and clear handler
 * messages, and onDestroy also frees the bitmaps.
 */
package com.zallefen.locker.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.utils.api.ApiClient;
import com.zallefen.locker.utils.AppConfig;
import com.zallefen.locker.views.CreditsRollView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class LotteryActivity extends BaseActivity {

    /**
     * The dialog methods are the only places in this class that write it, and each sets it to
     * false.
     */
    boolean isPlaying = false;
    boolean canExit = true;
    long startTime;
    ImageView prizeImage;
    TextView drawButton;
    int prizeIndex;
    /**
     * Starts at 8 and is replaced by startDraw before each draw thread starts.
     */
    int fullTurns = 8;
    TextView creditsText;
    /**
     * Filled in reverse resource order: bitmap0 comes from prize_image07 and bitmap7 from
     * prize_image00.
     */
    Bitmap bitmap0;
    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;
    Bitmap bitmap4;
    Bitmap bitmap5;
    Bitmap bitmap6;
    Bitmap bitmap7;
    double scale = 1.0;
    CreditsRollView rollView;
    /**
     * Only randomPrizeName reads this array; showPrizeDialog uses its own literal labels keyed by
     * prizeIndex.
     */
    final String[] prizes={"2积分","两次抽奖机会","10积分","20积分","200积分","2000积分","100积分"};
    Handler startHandler = new LotteryMessageHandler(this);
    /**
     * The button is disabled before the thread starts, so a second tap cannot start a parallel
     * draw; it is only re-enabled by one of the dialog methods or by onResume when isPlaying is
     * false.
     */
    final void startDraw(int prize){
        drawButton.setClickable(false);
        // nextInt(8) returns 0..7, so fullTurns is always 1..8.
        fullTurns = new Random().nextInt(8)+1;
        Thread thread = new Thread(new LotteryDrawThread(this,prize));
        thread.start();
    }

    /**
     * The progress indicator is shown here; LotteryPrizeCallback receives this activity to react
     * to the server reply.
     */
    final void requestDraw(){
        showProgress();
        ApiClient.lotteryDraw(context, AppConfig.deviceId, new LotteryPrizeCallback(this));
    }

    /**
     * prizeIndex selects the label, e.g. 4 gives "100积分". Indexes 2 and 6, and any value outside 0
     * to 7, have no case and leave the layout's own text in the dialog.
     */
    final void showPrizeDialog(){

        final Dialog dialog = new Dialog(this, R.style.TransDialog);
        dialog.setContentView(R.layout.dialog_prize);
        TextView prizeText = (TextView)dialog.findViewById(R.id.prize);
        switch(prizeIndex){
            case 0:
                prizeText.setText("2000积分");
                break;
            case 1:
                prizeText.setText("2积分");
                break;
            case 3:
                prizeText.setText("20积分");
                break;
            case 4:
                prizeText.setText("100积分");
                break;
            case 5:
                prizeText.setText("10积分");
                break;
            case 7:
                prizeText.setText("200积分");
                break;
        }
        // Re-enabled before the dialog shows, so the user can draw again once it is dismissed.
        drawButton.setClickable(true);
        isPlaying = false;
        dialog.findViewById(R.id.ok_button).setOnClickListener(new PrizeDialogOkListener(this,dialog));
        dialog.setCancelable(true);
        // Back can dismiss the dialog but a touch outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A retry dialog: confirm and cancel each get their own listener holding the dialog.
     */
    final void showResultDialog(){
        final Dialog dialog = new Dialog(this, R.style.TransDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_fail_retry);
        drawButton.setClickable(true);
        isPlaying = false;
        dialog.findViewById(R.id.confirm_button).setOnClickListener(new ResultDialogOkListener(this,dialog));
        dialog.findViewById(R.id.cancel_button).setOnClickListener(new ResultDialogCancelListener(this,dialog));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    final void showTipDialog(){
        final Dialog dialog = new Dialog(this, R.style.TransDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fail_alert);
        drawButton.setClickable(true);
        isPlaying = false;
        dialog.findViewById(R.id.confirm_button).setOnClickListener(new TipDialogOkListener(this,dialog));

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * setCancelable(false) means back cannot close this dialog; only the ok button has a listener.
     */
    final void showFailDialog(){
        drawButton.setClickable(true);
        isPlaying = false;
        Dialog dialog = new Dialog(this, R.style.TransDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fail);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.findViewById(R.id.ok_button).setOnClickListener(new FailDialogOkListener(this,dialog));
    }

    /**
     * Scroll position shared between the activity, LotteryScrollTask and LotteryScrollHandler.
     */
    int scrollOffset =0;
    Handler scrollHandler = new LotteryScrollHandler(this);
    private TimerTask scrollTask;
    private Timer scrollTimer = new Timer();
    /**
     * The task runs once at once and then every 100 ms on the Timer's own thread, not the UI
     * thread, so view changes have to be posted through a Handler. finish and onDestroy cancel the
     * timer.
     */
    private void startScrollTimer() {
        scrollTask  = new LotteryScrollTask(this);
        scrollTimer.schedule(scrollTask, 0, 100);
    }

    /**
     * Builds 50 lines. Each line is "ID：" plus a number from 1 to 10, then "**", then a number
     * from 10 to 99, then the prize text. For example, random values 0.35 and 0.5 give
     * (int)(4.5)=4 and (int)(55.0)=55, so the line starts "ID：4**55".
     */
    private String buildRollText(){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<50;i++){
            sb.append("ID："+String.valueOf((int)(Math.random()*10.0+1.0))+"**")
            .append(String.valueOf((int)(Math.random()*90.0+10.0))).append("，于1分钟前，获得")
            .append(randomPrizeName()+"\n");
        }
        return sb.toString();
    }

    /**
     * Math.random() is below 1, so rand is always 1 to 20 and every value has a case, so the
     * result is never null. The weights are 6/20 for prizes[0], 4/20 for prizes[2], 3/20 each for
     * prizes[1] and prizes[3], 2/20 for prizes[6], and 1/20 each for prizes[4] and prizes[5]. For
     * example, 0.6 gives (int)(13.0)=13, which picks prizes[1].
     */
    private String randomPrizeName(){
        int rand = (int)(Math.random()*20.0+1.0);
        String result = null;
        switch(rand){
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                result = prizes[0];
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                result = prizes[2];
                break;
            case 11:
            case 12:
            case 13:
                result = prizes[1];
                break;
            case 14:
            case 15:
            case 16:
                result = prizes[3];
                break;
            case 17:
                result = prizes[4];
                break;
            case 18:
                result = prizes[5];
                break;
            case 19:
            case 20:
                result = prizes[6];
                break;
        }
        return result;
    }

    /**
     * All eight fields must be non-null, so this may run only once after onCreate; onDestroy calls
     * it, and a second call would dereference the nulled fields.
     */
    public void recycleBitmaps(){
        bitmap0.recycle();
        bitmap0 = null;
        bitmap1.recycle();
        bitmap1 = null;
        bitmap2.recycle();
        bitmap2 = null;
        bitmap3.recycle();
        bitmap3 = null;
        bitmap4.recycle();
        bitmap4 = null;
        bitmap5.recycle();
        bitmap5 = null;
        bitmap6.recycle();
        bitmap6 = null;
        bitmap7.recycle();
        bitmap7 = null;
        System.gc();
    }

    /**
     * Clearing both handlers' queues keeps messages posted by the timer or the draw from reaching
     * an activity that is already finishing. Timer.cancel can be repeated, so the second cancel in
     * onDestroy does no harm.
     */
    @Override
    public void finish() {
        super.finish();
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        if (scrollTask != null) {
            scrollTask = null;
        }
        if (startHandler != null)
            startHandler.removeCallbacksAndMessages(null);

        if (scrollHandler != null)
            scrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * While a draw runs, back is ignored entirely.
     */
    @Override
    public void onBackPressed() {
        if (!isPlaying)
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lottery);

        // 标题
        ((TextView) findViewById(R.id.tv_com_title)).setText(getString(R.string.trans_st_chacha));
        ImageButton backButton = (ImageButton) findViewById(R.id.imb_com_back);
        backButton.setOnClickListener(new LotteryBackClickListener(this));
        creditsText = (TextView)findViewById(R.id.credits);
        prizeImage = (ImageView)findViewById(R.id.prize_image);
        drawButton = (TextView)findViewById(R.id.draw);
        bitmap0 = BitmapFactory.decodeResource(getResources(), R.drawable.prize_image07);
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.prize_image06);
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.prize_image05);
        bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.prize_image04);
        bitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.prize_image03);
        bitmap5 = BitmapFactory.decodeResource(getResources(), R.drawable.prize_image02);
        bitmap6 = BitmapFactory.decodeResource(getResources(), R.drawable.prize_image01);
        bitmap7 = BitmapFactory.decodeResource(getResources(), R.drawable.prize_image00);
        // The progress indicator stays up until LotteryCountCallback handles the draw count reply.
        showProgress();
        ApiClient.getLotteryCount(context, AppConfig.deviceId, new LotteryCountCallback(this));
        rollView = (CreditsRollView)findViewById(R.id.textView);
        rollView.setText(buildRollText());
        startScrollTimer();
        // A View keeps only one click listener, so this replaces the LotteryBackClickListener set
        // on the same button above.
        findViewById(R.id.imb_com_back).setOnClickListener(new LotteryButtonClickListener(this));
        // The button stays off until the draw count arrives. onResume turns it back on on every
        // resume, including the first one, unless a draw is running.
        drawButton.setClickable(false);
        drawButton.setOnClickListener(new LotteryDrawClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy without finish, as on a configuration change, must stop the scroll too.
        scrollTimer.cancel();
        dissmissProgress();
        recycleBitmaps();
    }

    /**
     * Static, so the value is shared by every instance of this activity for the life of the
     * process.
     */
    static int sDrawCount = 1;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any exception from the toast or from finish is swallowed, so the key still reaches
        // super.
        try {
            // Back during a draw shows a toast and skips super. Back while idle finishes the
            // activity; any other key, such as volume, goes to super alone.
            if (keyCode == KeyEvent.KEYCODE_BACK && isPlaying) {
                showToast("游戏正在运行!!!");
                return false;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        } catch (Exception e) {
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // This runs before super.onResume, so the button state is correct before the screen comes
        // back.
        drawButton.setClickable(!isPlaying);
        super.onResume();
    }
}
