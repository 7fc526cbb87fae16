/*
 * Base of the server replies: every reply bean inherits the status and message fields and the
 * success test.
 */
package com.zallefen.locker.model;

/**
 * A plain server reply: status "1" means the request succeeded, message says why it did not.
 */
public class DefaultBean {
    public String status;
    public String message;

    /**
     * Only the exact string "1" counts as success; a null status or any other value, such as "0",
     * gives false.
     */
    public boolean isSucced() {
        return "1".equals(status);
    }
}
