package com.midadex.mynote.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;
import com.midadex.mynote.custom.AutoLineBreakLayout;

/**
 * Assigns NoteCreateActivity's fields. The clicks are wired in its onCreate, so unbind()
 * releases nothing.
 */
public class NoteCreateActivity_ViewBinding implements Unbinder {
    public NoteCreateActivity_ViewBinding(NoteCreateActivity target, View source) {
        target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
        target.mRgTag = Utils.findRequiredViewAsType(source, R.id.rg_tag, "field 'mRgTag'", RadioGroup.class);
        target.mCbDone = Utils.findRequiredViewAsType(source, R.id.cb_done, "field 'mCbDone'", CheckBox.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mCbRemind = Utils.findRequiredViewAsType(source, R.id.cb_remind, "field 'mCbRemind'", CheckBox.class);
        target.mEdtRemindValue = Utils.findRequiredViewAsType(source, R.id.edt_remind_value, "field 'mEdtRemindValue'", EditText.class);
        target.mSpinRemindUnit = Utils.findRequiredViewAsType(source, R.id.spin_remind_unit, "field 'mSpinRemindUnit'", Spinner.class);
        target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
        target.mABLTopic = Utils.findRequiredViewAsType(source, R.id.abl_topic, "field 'mABLTopic'", AutoLineBreakLayout.class);
        target.mTvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'mTvPlace'", TextView.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mBtnDelete'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
