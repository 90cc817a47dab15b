/*
 * Fills MoneyCreateActivity's view fields from the inflated layout, with one
 * findRequiredViewAsType lookup per field. ButterKnife throws an exception naming the field when a
 * view id is missing or of another type, so the layout must keep every id used here with a
 * matching view class.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;
import com.midadex.mynote.custom.AutoLineBreakLayout;

/**
 * Assigns MoneyCreateActivity's fields. The clicks are wired in its onCreate, so unbind()
 * releases nothing.
 */
public class MoneyCreateActivity_ViewBinding implements Unbinder {
    public MoneyCreateActivity_ViewBinding(MoneyCreateActivity target, View source) {
        target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
        target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'mEdtAmount'", EditText.class);
        target.mRbIncome = Utils.findRequiredViewAsType(source, R.id.rb_income, "field 'mRbIncome'", RadioButton.class);
        target.mRbExpense = Utils.findRequiredViewAsType(source, R.id.rb_expense, "field 'mRbExpense'", RadioButton.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
        // AutoLineBreakLayout is a custom view, so this id must belong to that class in the
        // layout, not to a plain ViewGroup.
        target.mABLTopic = Utils.findRequiredViewAsType(source, R.id.abl_topic, "field 'mABLTopic'", AutoLineBreakLayout.class);
        target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlace'", TextView.class);
        target.mCbBookmark = Utils.findRequiredViewAsType(source, R.id.cb_bookmark, "field 'mCbBookmark'", CheckBox.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    }

    /**
     * Empty: this binding keeps no listeners or other state of its own to release.
     */
    @Override
    public void unbind() {
    }
}
