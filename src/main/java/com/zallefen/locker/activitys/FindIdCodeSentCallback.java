/*
 * Reuses the shared code-sent reply handling for the find-id screen, tying it to that screen's
 * codeTimer.
 */
package com.zallefen.locker.activitys;

/**
 * The reply to the find-id screen's code request, handled as the bind screen's.
 */
class FindIdCodeSentCallback extends CodeSentCallback {

    FindIdCodeSentCallback(FindIDActivity owner) {
        super(owner, owner.codeTimer);
    }
}
