/*
 * A TextView that shows a rolling window over its text, moved by an outside timer through rollTo.
 */
package com.zallefen.locker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The lottery's winners list, rolled up a step at a time by the lottery's timer.
 */
public class CreditsRollView extends TextView {

    public CreditsRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text scrolled up by offset pixels, starting over at the top once the last line
     * has come into view.
     */
    public void rollTo(int offset) {
        // range is how far the text overflows the view. For example, 10 lines of 40 px in a 200 px
        // view gives 400 - 200 = 200, so an offset of 450 scrolls to 50.
        int range = getLineCount() * getLineHeight() - getHeight();
        // When the text fits, with range 0 or less, the view stays at the top and also avoids a
        // modulo by zero.
        scrollTo(0, range > 0 ? offset % range : 0);
    }
}
