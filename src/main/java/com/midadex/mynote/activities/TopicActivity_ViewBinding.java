package com.midadex.mynote.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.midadex.mynote.R;

/**
 * Only assigns the FAB and list fields. The FAB click is wired in TopicActivity.onCreate, because
 * no click binding is made here.
 */
public class TopicActivity_ViewBinding implements Unbinder {
  public TopicActivity_ViewBinding(TopicActivity activity, View view) {
    activity.mFABCreate = c_2.d(view, R.id.fab_create, "field 'mFABCreate'", FloatingActionButton.class);
    activity.mLvTopic = c_2.d(view, R.id.lv_topic, "field 'mLvTopic'", ListView.class);
  }

}
