/*
 * A long press on a message row passes its position to confirmDelete. Returning true consumes the
 * press, so no ordinary item click follows.
 */
package com.zallefen.locker.activitys;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a message asks whether to delete it.
 */
class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyMessageActivity owner;

    MessageLongClickListener(MyMessageActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        owner.confirmDelete(position);
        return true;
    }
}
