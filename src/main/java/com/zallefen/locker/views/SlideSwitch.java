/*
 * A two-state switch drawn as a rounded track with a round knob. A user tap goes through
 * performClick, which flips the state, repaints and notifies the listener with the new value.
 * setState only changes and repaints the state without notifying, so code can show a stored
 * setting without firing the listener. Size defaults to 50×28 dp, and the on-state colour comes
 * from AppConfig.primaryColor.
 */
package com.zallefen.locker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zallefen.locker.utils.AppConfig;

/**
 * An on/off switch: a tap flips it and tells the listener; setState only shows a state.
 */
public class SlideSwitch extends View {

    /** Told of every change the user makes. */
    public interface SlideListener {
        void onStateChanged(boolean on);
    }

    private boolean on;
    private SlideListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Making the view clickable lets the default touch handling call performClick on a tap.
        setClickable(true);
    }

    /**
     * The listener is not called here, so setting the state from code never looks like a user
     * change.
     */
    public void setState(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener is called, so onStateChanged gets the new value.
        setState(!on);
        if (listener != null) {
            listener.onStateChanged(on);
        }
        // super.performClick still runs any OnClickListener and sends the accessibility click
        // event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 50×28 dp default unless the parent forces or caps it. For example,
        // at density 2 this asks for 100×56 px, but under an exact 80 px width it gets 80.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes the track's ends full semicircles.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(on ? AppConfig.primaryColor : Color.LTGRAY);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob sits at the right end when on and the left end when off, and its 0.85 radius
        // leaves a rim of track. For example, a height of 56 gives a 28 px radius and a 23.8 px
        // knob.
        canvas.drawCircle(on ? getWidth() - radius : radius, radius, radius * 0.85f, paint);
    }
}
