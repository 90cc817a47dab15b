/*
 * Fills MoneyBookmarkActivity's list field from the inflated root and attaches no listeners, so
 * unbind() has nothing to release.
 */
package com.midadex.mynote.activities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class MoneyBookmarkActivity_ViewBinding implements Unbinder {

    public MoneyBookmarkActivity_ViewBinding(final MoneyBookmarkActivity target, View view) {
        target.mRvMoney = Utils.findRequiredViewAsType(view, R.id.rv_money, "field 'mRvMoney'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
