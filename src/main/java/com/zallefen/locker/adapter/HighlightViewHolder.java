/*
 * Caches the answer and question text views of one highlight row, so HighlightListAdapter can
 * rebind a recycled view without searching for them again.
 */
package com.zallefen.locker.adapter;

import android.widget.TextView;

class HighlightViewHolder {

    TextView answerView;
    TextView questionView;

    final HighlightListAdapter owner;

    HighlightViewHolder(HighlightListAdapter owner) {
        this.owner = owner;
    }
}
