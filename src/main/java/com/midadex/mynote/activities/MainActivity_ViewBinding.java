/*
 * Fills twelve MainActivity view fields from the inflated root, with no click listeners attached.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.midadex.mynote.R;

public class MainActivity_ViewBinding implements Unbinder {

    /**
     * Each lookup throws when its id is missing or the view is not of the named class. The layout
     * must therefore contain all twelve views before MainActivity can use them, and the string
     * passed to each call names the field in that error.
     */
    public MainActivity_ViewBinding(final MainActivity target, View view) {
        target.mRvMoney = Utils.findRequiredViewAsType(view, R.id.rv_money, "field 'mRvMoney'", RecyclerView.class);
        target.mNavigationView = Utils.findRequiredViewAsType(view, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mFABCreate = Utils.findRequiredViewAsType(view, R.id.fab_create, "field 'mFABCreate'", FloatingActionButton.class);
        target.mSpinerTransKind = Utils.findRequiredViewAsType(view, R.id.spin_trans_kind, "field 'mSpinerTransKind'", Spinner.class);
        target.mTvTransDate = Utils.findRequiredViewAsType(view, R.id.tv_trans_date, "field 'mTvTransDate'", TextView.class);
        target.mTvIncomeAmount = Utils.findRequiredViewAsType(view, R.id.tv_income_amount, "field 'mTvIncomeAmount'", TextView.class);
        target.mTvExpenseAmount = Utils.findRequiredViewAsType(view, R.id.tv_expense_amount, "field 'mTvExpenseAmount'", TextView.class);
        target.mTvTotalAmount = Utils.findRequiredViewAsType(view, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
        target.mIvTransBefore = Utils.findRequiredViewAsType(view, R.id.iv_trans_before, "field 'mIvTransBefore'", ImageView.class);
        target.mIvTransNext = Utils.findRequiredViewAsType(view, R.id.iv_trans_next, "field 'mIvTransNext'", ImageView.class);
        target.mIvExport = Utils.findRequiredViewAsType(view, R.id.iv_export, "field 'mIvExport'", ImageView.class);
    }

    /**
     * No listener was installed, so there is nothing to release here and the target's fields stay
     * assigned.
     */
    @Override
    public void unbind() {
    }
}
