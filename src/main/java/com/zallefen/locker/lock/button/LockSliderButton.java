/*
 * Draws a swipe-to-unlock bar and turns a drag into one of three outcomes that it reports to a
 * SliderListener. The constructors build all child views in code: a centred handle, a hint image
 * on each side of it, and a left and a right panel, each with an icon and a hidden label. On the
 * down event, onTouchEvent accepts the gesture only if it starts on the handle. Each later event
 * goes to moveSlider, which drags the handle and sets dragState from how far the finger has gone.
 * On up, cancel or any other event not handled by a case, dispatchState reports the state or snaps
 * the handle back to the centre.
 */
package com.zallefen.locker.lock.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallefen.locker.R;
import com.zallefen.locker.model.LockType;
import com.bd.cpd.util.AppUtils;

/**
 * 滑动解锁按钮
 */
public class LockSliderButton extends RelativeLayout {

	/**
	 * The three possible values of dragState: the handle is back at or near the centre, it has
	 * been dragged into the left zone, or into the right zone.
	 */
	private final int stateReset = 0;
	private final int stateUnlock = 1;
	private final int stateCancel = 2;
	private int dragState = stateReset;

	/**
	 * -1 means not yet set. Both limits are set on the first down that lands on the handle and are
	 * kept after that, so later drags measure from that first touch.
	 */
	private int leftLimit = -1;
	private int rightLimit = -1;
	private Context context;

	private Drawable eventDrawable;
	/**
	 * Holds the left hint first and then the right hint, because initRightHint assigns this field
	 * again.
	 */
	private ImageView hintImage;
	private RelativeLayout leftPanel;
	private TextView leftLabel;
	private ImageView leftIcon;
	private ImageView sliderHandle;
	private RelativeLayout rightPanel;
	private TextView rightLabel;
	private ImageView rightIcon;

	private SliderListener listener = null;

	/**
	 * Creates the slider handle, its hints and the left and right panels
	 */
	public LockSliderButton(Context context) {
		super(context);

		this.context = context;
		// The handle must be created first, because the hints and both panels anchor their layout
		// rules to its id.
		initSlider();

		initLeftHint();
		initRightHint();

		initLeftPanel();
		initRightPanel();

		// Must come after initLeftPanel, because setEventDrawable does nothing while leftIcon is
		// null; it puts the default event icon into the left panel.
		setEventDrawable(LockType.LOCK_image);
	}

	public LockSliderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initSlider();

		initLeftHint();
		initRightHint();

		initLeftPanel();
		initRightPanel();

		setEventDrawable(LockType.LOCK_image);
	}

	public LockSliderButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initSlider();

		initLeftHint();
		initRightHint();

		initLeftPanel();
		initRightPanel();

		setEventDrawable(LockType.LOCK_image);
	}

	/**
	 * Used to discard event view and related components
	 */
	public void release() {
		// With sliderHandle null, the touch, move and reset code skips all handle work; with
		// listener null, dispatchState reports nothing.
		listener = null;
		eventDrawable = null;
		rightLabel = null;
		leftLabel = null;
		leftIcon = null;
		sliderHandle = null;
		context = null;

		removeAllViews();
		removeAllViewsInLayout();
		clearAnimation();
		clearDisappearingChildren();
	}

	/**
	 * Moves the slider while it is dragged; when the gesture ends the reached
	 * state is reported to the listener
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (sliderHandle != null) {
				// The touch must fall strictly inside the handle: with left 100 and right 160, x =
				// 100 is rejected but x = 101 is accepted.
				int x = (int) ev.getX();
				int left = sliderHandle.getLeft();
				int right = sliderHandle.getRight();
				if (left < x && x < right) {
					// The limits form a 20 px dead zone on each side of the first touch: a touch
					// at 130 gives a leftLimit of 110 and a rightLimit of 150.
					if (leftLimit == -1)
						leftLimit = (int) ev.getX() - 20;
					if (rightLimit == -1)
						rightLimit = (int) ev.getX() + 20;
					sliderHandle.setSelected(true);

					if (listener != null) {
						listener.onPressChanged(true);
					}
				} else {
					// Returning false on the down event means this view gets none of the rest of
					// the gesture.
					return false;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			dispatchState(dragState);
			return super.onTouchEvent(ev);
		// A second finger going down or up moves the handle like a move, ending nothing.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_MOVE:
			break;
		// ACTION_CANCEL and any other action not listed end the drag in the same way as an up
		// event.
		default:
			dispatchState(dragState);
			return super.onTouchEvent(ev);
		}
		// Down, move and second-finger events that pass the handle check make the handle follow
		// the finger.
		if (sliderHandle != null && (sliderHandle.getLeft() <= ev.getX() || sliderHandle.getRight() >= ev.getX())) {
			moveSlider(ev.getX());
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Hidden until setUnLockPoint gives it text. It is placed below rightPanel, so it must be
	 * created after that panel.
	 */
	private void initRightLabel() {
		rightLabel = new TextView(context);
		rightLabel.setId(R.id.right_label);

		rightLabel.setGravity(Gravity.CENTER);
		rightLabel.setPadding(0, 6, 0, 0);
		rightLabel.setTextColor(getContext().getResources().getColor(R.color.lock_label_text));
		rightLabel.setVisibility(View.INVISIBLE);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(BELOW, rightPanel.getId());
		lp.rightMargin = AppUtils.dipToPx(context, 35);
		lp.topMargin = AppUtils.dipToPx(context, 20);
		addView(rightLabel, lp);
	}

	/**
	 * The first LayoutParams positions rightPanel itself, 27 dp from the right edge and lined up
	 * with the handle. The icon goes inside the panel with plain wrap-content params.
	 */
	private void initRightPanel() {
		rightPanel = new RelativeLayout(context);
		rightPanel.setId(R.id.right_panel);

		rightIcon = new ImageView(context);
		rightIcon.setId(R.id.right_icon);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(ALIGN_BASELINE, sliderHandle.getId());
		lp.rightMargin = AppUtils.dipToPx(context, 27);
		addView(rightPanel, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightIcon.setImageDrawable(getUnlockDrawable());
		rightPanel.addView(rightIcon, lp);

		initRightLabel();
	}

	private void initSlider() {
		sliderHandle = new ImageView(context);
		sliderHandle.setId(R.id.slide_button_image);
		sliderHandle.setImageDrawable(getSliderDrawable());
		sliderHandle.setScaleType(ScaleType.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(CENTER_HORIZONTAL);
		addView(sliderHandle, lp);
	}

	/**
	 * Sits just left of the handle with a 20 dp gap; initRightHint places its twin on the right
	 * side.
	 */
	private void initLeftHint() {
		hintImage = new ImageView(context);
		hintImage.setId(R.id.left_hint);
		hintImage.setImageDrawable(getSliderLeftDrawable());
		hintImage.setScaleType(ScaleType.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = AppUtils.dipToPx(context, 20);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(LEFT_OF, sliderHandle.getId());
		addView(hintImage, lp);
	}

	private void initLeftLabel() {
		leftLabel = new TextView(context);
		leftLabel.setId(R.id.left_label);

		leftLabel.setGravity(Gravity.CENTER);
		leftLabel.setPadding(0, 6, 0, 0);
		leftLabel.setTextColor(context.getResources().getColor(R.color.lock_label_text));
		leftLabel.setVisibility(View.INVISIBLE);

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(BELOW, leftPanel.getId());

		lp.leftMargin = AppUtils.dipToPx(context, 30);
		lp.topMargin = AppUtils.dipToPx(context, 20);
		addView(leftLabel, lp);
	}

	/**
	 * At this point eventDrawable is still null, so leftIcon starts empty until the constructor
	 * calls setEventDrawable.
	 */
	private void initLeftPanel() {
		leftPanel = new RelativeLayout(getContext());
		leftPanel.setId(R.id.left_panel);

		leftIcon = new ImageView(context);
		leftIcon.setId(R.id.left_icon);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(ALIGN_BASELINE, sliderHandle.getId());
		lp.leftMargin = AppUtils.dipToPx(context, 27);
		addView(leftPanel, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftIcon.setImageDrawable(getEventDrawable());
		leftPanel.addView(leftIcon, lp);

		initLeftLabel();
	}

	private void moveSlider(float touch_x) {
		if (sliderHandle != null) {
			// Centres the handle under the finger. With left 100, width 60 and touch 200, the
			// offset is 70, which moves left to 170 and the centre to 200.
			sliderHandle.offsetLeftAndRight(((int) touch_x) - sliderHandle.getLeft() - getLockWidth() / 2);
			if (leftLimit > (int) touch_x) {
				// The unlock zone ends a quarter of rightPanel's width past leftPanel's right
				// edge. With a right edge of 120 and a width of 80 it ends at 140, so a touch at
				// 135 unlocks.
				if ((int) touch_x < leftPanel.getRight() + rightPanel.getWidth() / 4) {
					sliderHandle.setVisibility(View.INVISIBLE);
					dragState = stateUnlock;

					leftIcon.setPressed(true);
					leftLabel.setPressed(true);
					rightLabel.setPressed(true);
				} else {
					dragState = stateReset;

					sliderHandle.setVisibility(View.VISIBLE);

					leftIcon.setPressed(false);
					sliderHandle.setPressed(false);
					leftLabel.setPressed(false);
					rightLabel.setPressed(false);
					rightIcon.setPressed(false);
				}
			} else if (rightLimit < (int) touch_x) {
				// The mirror of the unlock test. With rightPanel's left at 600 and its width at
				// 80, any touch past 580 selects cancel.
				if ((int) touch_x > rightPanel.getLeft() - rightPanel.getWidth() / 4) {
					sliderHandle.setVisibility(View.INVISIBLE);
					dragState = stateCancel;

					sliderHandle.setPressed(true);
					rightIcon.setPressed(true);
				} else {
					dragState = stateReset;

					sliderHandle.setVisibility(View.VISIBLE);
					leftIcon.setPressed(false);
					sliderHandle.setPressed(false);
					leftLabel.setPressed(false);
					rightLabel.setPressed(false);
					rightIcon.setPressed(false);
				}
			} else
				dragState = stateReset;

			// Asks for a redraw on the next animation frame so the moved handle is shown.
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * With no listener set, nothing happens here at all, not even the snap back to the centre.
	 * Unlock and cancel leave the handle where it is and leave dragState unchanged.
	 */
	private void dispatchState(int state) {
		if (listener != null) {
			switch (state) {
			case stateUnlock:
				listener.onUnlock();
				break;
			case stateCancel:
				listener.onCancel();
				break;
			case stateReset:
				resetSlider();

				if (sliderHandle != null)
					sliderHandle.setVisibility(View.VISIBLE);
				break;
			default:
				dragState = stateReset;
				break;
			}
			// Checked again because the callback above may have run release(), which clears
			// listener.
			if (listener != null)
				listener.onPressChanged(false);
		}
	}

	/**
	 * Moves the handle back to the centre: with a width of 720 and a handle of 60, newPos is 330.
	 */
	private void resetSlider() {
		if (leftIcon != null && sliderHandle != null) {
			leftIcon.setPressed(false);
			rightIcon.setPressed(false);
			float curPos = sliderHandle.getLeft();
			float newPos = getWidth() / 2 - getLockWidth() / 2;
			sliderHandle.offsetLeftAndRight((int) (newPos - curPos));
			sliderHandle.setPressed(false);
			sliderHandle.setSelected(false);
		}
	}

	public void setActionPoint(String text) {
		leftLabel.setText(text);
		leftLabel.setVisibility(VISIBLE);
	}

	/**
	 * Does nothing before leftIcon exists. Any LockType not listed falls back to the image icon,
	 * and a null type throws when the switch runs.
	 */
	public void setEventDrawable(LockType type) {
		if (leftIcon != null) {
			switch (type) {
			case LOCK_image:
				eventDrawable = getResources().getDrawable(R.drawable.lock_event_image);
				break;
			case LOCK_install:
				eventDrawable = getResources().getDrawable(R.drawable.lock_event_install);
				break;
			case LOCK_unlock:
				eventDrawable = getResources().getDrawable(R.drawable.lock_event_unlock);
				break;
			case LOCK_share:
				eventDrawable = getResources().getDrawable(R.drawable.lock_event_share);
				break;
			case LOCK_wall:
				eventDrawable = getResources().getDrawable(R.drawable.lock_event_wall);
				break;
			default:
				eventDrawable = getResources().getDrawable(R.drawable.lock_event_image);
				break;
			}

			leftIcon.setImageDrawable(eventDrawable);
		}
	}

	public void setListener(SliderListener listener) {
		this.listener = listener;
	}

	public void setUnLockPoint(String text) {
		rightLabel.setText(text);
		rightLabel.setVisibility(VISIBLE);
	}

	private Drawable getEventDrawable() {
		return eventDrawable;
	}

	/**
	 * Gives 0 before the first measure pass or after release().
	 */
	private int getLockWidth() {
		return sliderHandle != null ? sliderHandle.getMeasuredWidth() : 0;
	}

	private Drawable getSliderDrawable() {
		return getResources().getDrawable(R.drawable.lock_slider_handle);
	}

	private Drawable getSliderLeftDrawable() {
		return getResources().getDrawable(R.mipmap.lock_hint_left);
	}

	private Drawable getSliderRightDrawable() {
		return getResources().getDrawable(R.mipmap.lock_hint_right);
	}

	private Drawable getUnlockDrawable() {
		return getResources().getDrawable(R.drawable.lock_event_unlock);
	}

	private void initRightHint() {
		hintImage = new ImageView(context);
		hintImage.setId(R.id.right_hint);
		hintImage.setImageDrawable(getSliderRightDrawable());
		hintImage.setScaleType(ScaleType.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = AppUtils.dipToPx(context, 20);
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(RIGHT_OF, sliderHandle.getId());
		addView(hintImage, lp);
	}

}
