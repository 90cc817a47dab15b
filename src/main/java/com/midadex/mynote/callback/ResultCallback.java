/*
 * Callback that delivers either a result or the exception raised instead.
 */
package com.midadex.mynote.callback;

public interface ResultCallback<T> {
    void onResult(T result, Exception e);
}
