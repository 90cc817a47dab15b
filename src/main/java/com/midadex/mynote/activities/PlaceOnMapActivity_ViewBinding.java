/*
 * Binds PlaceOnMapActivity's address field and location icon by id. The activity sets the field's
 * click listener itself in onCreate, so unbind has nothing to clear.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midadex.mynote.R;

public class PlaceOnMapActivity_ViewBinding implements Unbinder {

    public PlaceOnMapActivity_ViewBinding(PlaceOnMapActivity target, View source) {
        target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address,
                "field 'mEdtAddress'", EditText.class);
        target.mIvLocation = Utils.findRequiredViewAsType(source, R.id.iv_location,
                "field 'mIvLocation'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
