/*
 * Callback that receives the clicked view together with its item.
 */
package com.midadex.mynote.callback;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T item);
}
