/*
 * Names the five kinds of action a lock-screen entry can offer.
 */
package com.zallefen.locker.model;

/**
 * The action a lock-screen entry offers, shown as the slider's event icon.
 */
public enum LockType {
    LOCK_image, LOCK_install, LOCK_unlock, LOCK_share, LOCK_wall
}
