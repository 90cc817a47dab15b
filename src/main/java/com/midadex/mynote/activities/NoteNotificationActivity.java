/*
 * Lists recent reminders in a RecyclerView and opens the note editor when one is tapped. onCreate
 * registers with EventBus, builds a NoteAdapter over the notes list and starts an asynchronous
 * load from RecordService. When the load returns, the items are appended to that same list, the
 * adapter is refreshed and a Stub event is posted. While the activity lives, CountedCategory
 * events on the main thread update a matching reminder in place. onDestroy unregisters from
 * EventBus.
 */
package com.midadex.mynote.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.midadex.mynote.R;
import com.midadex.mynote.adapters.NoteAdapter;
import com.midadex.mynote.callback.ItemClickListener;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.model.CountedCategory;
import com.midadex.mynote.model.Reminder;
import com.midadex.mynote.model.Stub;
import com.midadex.mynote.business.RecordService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteNotificationActivity extends BaseActivity {
    @BindView(R.id.rv_note)
    RecyclerView mRvNote;
    /**
     * The adapter is built over this list object, so the code only appends to it; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<Reminder> notes = new ArrayList<>();
    private NoteAdapter adapter;

    /**
     * Kept as one field so the same listener instance is handed to the adapter.
     */
    private final ItemClickListener itemListener =
            (view, item) -> onItemClick(view, item);

    private void loadNotes() {
        RecordService.getInstance(this).loadRecentRecords(
                (ResultCallback<List>)
                        (list, exception) -> onNotesLoaded(list, exception));
    }

    private void onNotesLoaded(List list, Exception exception) {
        // Items are added to what the list already holds, so a second load would show every record
        // twice.
        notes.addAll(list);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new Stub());
    }

    private void onItemClick(View view, Object item) {
        // Only a tap on the note row view with a Reminder item opens the editor; taps on other
        // child views or on other item types are ignored.
        if (view.getId() == R.id.vg_note && item instanceof Reminder) {
            Intent i = new Intent(this, NoteCreateActivity.class);
            // The reminder travels under the "ext_data_transfer" key, the same key
            // PlaceOnMapActivity reads and returns its place under.
            i.putExtra("ext_data_transfer", (Reminder) item);
            startActivity(i);
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.notification_note);
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_note_notification;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register EventBus
        EventBus.getDefault().register(this);

        // The adapter is created only when none exists yet; either way it is attached to mRvNote
        // together with a vertical LinearLayoutManager.
        if (adapter == null) {
            adapter = new NoteAdapter(this, notes, itemListener);
        }
        mRvNote.setAdapter(adapter);
        mRvNote.setLayoutManager(new LinearLayoutManager(this));

        loadNotes();
    }

    @Override
    protected void onDestroy() {
        // unregister EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CountedCategory event) {
        // i follows the row position of the current reminder so that only that row is redrawn. The
        // loop stops at the first match, so later equal reminders are left as they are.
        int i = 0;
        for (Reminder reminder : notes
        ) {
            if (event.getCategory().equals(reminder)) {
                reminder.copyFrom(event.getCategory());
                adapter.notifyItemChanged(i);
                break;
            }
            i++;
        }
    }

    // lang nghe nut quay lai
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // lang nghe nut X
            case android.R.id.home:
                finish();
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
