/*
 * Assigns TopicActivity's floating create button and topic list from the layout by id, each
 * required and type-checked; unbind has nothing to release since no listeners are attached.
 */
package com.midadex.mynote.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.midadex.mynote.R;

public class TopicActivity_ViewBinding implements Unbinder {
  public TopicActivity_ViewBinding(TopicActivity activity, View view) {
    activity.mFABCreate = Utils.findRequiredViewAsType(view, R.id.fab_create, "field 'mFABCreate'", FloatingActionButton.class);
    activity.mLvTopic = Utils.findRequiredViewAsType(view, R.id.lv_topic, "field 'mLvTopic'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}
