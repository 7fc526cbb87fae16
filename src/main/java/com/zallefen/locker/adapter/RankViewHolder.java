/*
 * Caches the rank number, nickname, total and medal views of one ranking row, so RankListAdapter
 * can rebind recycled rows.
 */
package com.zallefen.locker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {

    TextView rankNumberView;
    TextView nicknameView;
    TextView accountView;
    ImageView medalIcon;

    final RankListAdapter owner;

    RankViewHolder(RankListAdapter owner) {
        this.owner = owner;
    }
}
