/*
 * Checked exception whose static factories build an instance with a fixed message, looked up in
 * MESSAGES by an integer code. Callers read the text through getMessage.
 */
package com.midadex.mynote.exceptions;

import java.util.HashMap;
import java.util.Map;

public class MyException extends Exception {
    private static final int ADD_FAILED = 1;
    private static final int UPDATE_FAILED = 2;
    private static final int DELETE_FAILED = 3;
    private static final int STILL_LOADING = 4;

    /**
     * Keyed by the private codes above and built with an instance initializer on an anonymous
     * HashMap subclass; because it is public, callers can also look up text by code.
     */
    public static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>() {{
        put(ADD_FAILED, "Add failed.");
        put(UPDATE_FAILED, "Update failed.");
        put(DELETE_FAILED, "Delete failed.");

        put(STILL_LOADING, "You loaded more items for export.");
    }};

    public MyException(int code, String message) {
        super(message);
    }

    public static MyException addFailed() {
        return new MyException(ADD_FAILED, MESSAGES.get(ADD_FAILED));
    }

    public static MyException deleteFailed() {
        return new MyException(DELETE_FAILED, MESSAGES.get(DELETE_FAILED));
    }

    public static MyException updateFailed() {
        return new MyException(UPDATE_FAILED, MESSAGES.get(UPDATE_FAILED));
    }
}
