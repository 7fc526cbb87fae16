package com.zallefen.locker.activitys;

/**
 * The reply to the find-id screen's code request, handled as the bind screen's.
 */
class FindIdBindCallback extends BindCallback {

    FindIdBindCallback(FindIDActivity owner) {
        super(owner, owner.codeTimer);
    }
}
