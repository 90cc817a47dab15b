/*
 * Edits one note as a Reminder. onCreate loads the form from it, and save writes the form back,
 * rebuilding the timestamp from the picked date plus the time text. After RecordService reports
 * success, updateAlarm or the delete handler adjusts the notification keyed by the note's id, and
 * onFinished then posts the event and closes the screen. Topics and place come back from other
 * screens through onActivityResult. Between the time picker and save, the time exists only as
 * mTvTime's text, so formatTime and parseTime must agree on its format.
 */
package com.midadex.mynote.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.midadex.mynote.R;
import com.midadex.mynote.business.RecordService;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.custom.AutoLineBreakLayout;
import com.midadex.mynote.model.CountedCategory;
import com.midadex.mynote.model.Duration;
import com.midadex.mynote.model.Item;
import com.midadex.mynote.model.Reminder;
import com.midadex.mynote.model.SavedLocation;
import com.midadex.mynote.notification.NotificationScheduler;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.DateUtils;
import com.midadex.mynote.util.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates or edits one note (a Reminder). A Reminder in "ext_data_transfer" is edited and can be
 * deleted. Saving schedules the reminder under the note's id when it is on and still ahead, and
 * cancels it otherwise; deleting cancels it. Both post a CountedCategory, then close the screen.
 */
public class NoteCreateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that tell the topic and place replies apart in onActivityResult.
     */
    private static final int REQUEST_TOPIC = 1;
    private static final int REQUEST_PLACE = 2;

    @BindView(R.id.edt_title)
    EditText mEdtTitle;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    /**
     * Holds the tag buttons in tag order, 0 (none) to 4, so a child's index is its tag.
     */
    @BindView(R.id.rg_tag)
    RadioGroup mRgTag;
    @BindView(R.id.cb_done)
    CheckBox mCbDone;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.cb_remind)
    CheckBox mCbRemind;
    @BindView(R.id.edt_remind_value)
    EditText mEdtRemindValue;
    /**
     * Positions follow Reminder's units: 0 minutes, 1 hours, 2 days.
     */
    @BindView(R.id.spin_remind_unit)
    Spinner mSpinRemindUnit;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.abl_topic)
    AutoLineBreakLayout mABLTopic;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;

    private Reminder reminder;
    /**
     * True when a Reminder came in the intent. Saving then updates that row and keys the alarm by
     * its id, and the delete button shows.
     */
    private boolean isUpdating;
    /**
     * The note's date; the time of day is read back from mTvTime when saving.
     */
    private Calendar date;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_note_create;
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.create_note_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        reminder = getIntent().getParcelableExtra("ext_data_transfer");
        isUpdating = reminder != null;
        if (!isUpdating) {
            reminder = new Reminder();
            // A new note starts at the current time.
            reminder.setTimestamp(System.currentTimeMillis());
        }
        date = DateUtils.getCalendar(reminder.getTimestamp());

        mEdtTitle.setText(reminder.getTitle());
        mEdtContent.setText(reminder.getContent());
        ((RadioButton) mRgTag.getChildAt(reminder.getTag())).setChecked(true);
        // Status 0 is done; a new note has status 1.
        mCbDone.setChecked(reminder.getStatus() == 0);
        mCbRemind.setChecked(reminder.isNotifyOn());
        // The number paired with the unit; for example, 15 with unit 0 means 15 minutes.
        mEdtRemindValue.setText(String.valueOf(reminder.getRemindValue()));
        mSpinRemindUnit.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                new String[]{getString(R.string.minutes), getString(R.string.hrs), getString(R.string.days)}));
        // Stored units above 2 are shown as days, the last spinner position.
        mSpinRemindUnit.setSelection(Math.min(reminder.getRemindUnit(), 2));
        // From here on the time of day lives in mTvTime, and save parses it back from that text.
        mTvTime.setText(DateUtils.formatTime(new Duration(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE))));
        mTvPlace.setText(reminder.getAddress());
        mBtnDelete.setVisibility(isUpdating ? View.VISIBLE : View.GONE);
        showDate();
        showTopics();

        mTvDate.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
        mTvTopic.setOnClickListener(this);
        mTvPlace.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
                    // Only the date changes here; save later overwrites hour and minute from
                    // mTvTime.
                    date.set(year, month, dayOfMonth);
                    showDate();
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_time:
                // The picker opens at the time currently shown, which may already differ from the
                // stored timestamp.
                Duration time = DateUtils.parseTime(mTvTime.getText().toString());
                // The last argument is the 24-hour flag: the picker shows 24-hour time when the
                // setting is Vietnamese, and 12-hour time otherwise.
                new TimePickerDialog(this, (view, hourOfDay, minute) ->
                        mTvTime.setText(DateUtils.formatTime(new Duration(hourOfDay, minute))),
                        time.getHours(), time.getMinutes(), PreferenceStore.getSetting().isVietnamese()).show();
                break;
            case R.id.tv_topic:
                ArrayList<Item> selected = new ArrayList<>();
                for (String topic : reminder.getTopics()) {
                    selected.add(new Item(topic));
                }
                Intent topicIntent = new Intent(this, TopicActivity.class);
                topicIntent.putParcelableArrayListExtra("ext_data_transfer", selected);
                startActivityForResult(topicIntent, REQUEST_TOPIC);
                break;
            case R.id.tv_place:
                Intent placeIntent = new Intent(this, PlaceOnMapActivity.class);
                placeIntent.putExtra("ext_data_transfer", reminder.getLocation());
                startActivityForResult(placeIntent, REQUEST_PLACE);
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.btn_delete:
                // The alarm is cancelled only when the delete succeeds, but onFinished runs in
                // both cases to show the right message.
                DialogUtils.showAlertDialog(this, getString(R.string.create_confirm_delete_note),
                        getString(R.string.delete), (dialog, which) ->
                                RecordService.getInstance(this).deleteRecord(reminder, (data, e) -> {
                                    if (e == null) {
                                        NotificationScheduler.cancelNotification((int) reminder.getReminderId());
                                    }
                                    onFinished(e, R.string.deleted, R.string.delete_failed);
                                }),
                        getString(R.string.no_delete), (dialog, which) -> dialog.cancel());
                break;
            default:
                break;
        }
    }

    private void save() {
        Duration time = DateUtils.parseTime(mTvTime.getText().toString());
        // Seconds and milliseconds are zeroed, so picking 14:05 stores exactly 14:05:00.000.
        date.set(Calendar.HOUR_OF_DAY, time.getHours());
        date.set(Calendar.MINUTE, time.getMinutes());
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        reminder.setTitle(mEdtTitle.getText().toString().trim());
        reminder.setContent(mEdtContent.getText().toString().trim());
        View tagButton = mRgTag.findViewById(mRgTag.getCheckedRadioButtonId());
        // The checked button's index is the tag. With nothing checked, findViewById returns null,
        // indexOfChild returns -1, and max turns that into 0.
        reminder.setTag((byte) Math.max(mRgTag.indexOfChild(tagButton), 0));
        // A done note is stored as 0 and an open note as 1, the reverse of the checkbox.
        reminder.setStatus((byte) (mCbDone.isChecked() ? 0 : 1));
        reminder.setTimestamp(date.getTimeInMillis());
        reminder.setNotifyStatus((byte) (mCbRemind.isChecked() ? 1 : 0));
        String remindValue = mEdtRemindValue.getText().toString().trim();
        // An empty field is taken as 0; any other text goes through Integer.parseInt.
        reminder.setRemindValue(remindValue.isEmpty() ? 0 : Integer.parseInt(remindValue));
        reminder.setRemindUnit((byte) mSpinRemindUnit.getSelectedItemPosition());
        // Called only after every setter above, so whatever it reads already holds the form's
        // values.
        reminder.calculateNotifyTimestamp();
        if (reminder.isScheduled()) {
            // A reminder moved ahead is unread again, so it is counted as due once its time comes.
            reminder.setNotifyRead((byte) 0);
        }

        if (isUpdating) {
            RecordService.getInstance(this).updateRecord(reminder, (data, e) -> {
                if (e == null) {
                    // An update keys the alarm by the existing note id, so any earlier alarm for
                    // this note is replaced or cancelled.
                    updateAlarm((int) reminder.getReminderId());
                }
                onFinished(e, R.string.save_successfully, R.string.save_failed);
            });
        } else {
            // insertRecord reports the new row id, which the alarm is keyed by.
            RecordService.getInstance(this).insertRecord(reminder, (data, e) -> {
                if (e == null) {
                    // The reply carries the new row id as a Long, narrowed to int for the alarm
                    // key.
                    updateAlarm(((Long) data).intValue());
                }
                onFinished(e, R.string.save_successfully, R.string.save_failed);
            });
        }
    }

    /**
     * Schedules the reminder under the note's id when it is on, not done and still ahead;
     * otherwise cancels any alarm under that id. Title and text are as DeviceBootReceiver sets.
     */
    private void updateAlarm(int id) {
        if (reminder.isScheduled()) {
            NotificationScheduler.scheduleNotification(reminder.getTitle(), reminder.getNotifyLabel(), id, reminder.getTimeUntilNotify());
        } else {
            NotificationScheduler.cancelNotification(id);
        }
    }

    /**
     * On error the form stays open as entered. On success a CountedCategory with the note is
     * posted, a toast shows and the screen finishes.
     */
    private void onFinished(Exception e, int okResId, int failResId) {
        if (e != null) {
            AppUtils.showStyledToast(this, getString(failResId));
            return;
        }
        EventBus.getDefault().post(new CountedCategory(0, reminder));
        AppUtils.showStyledToast(this, getString(okResId));
        finish();
    }

    private void showDate() {
        mTvDate.setText(DateUtils.formatDate(date.getTime(), "d/M/yyyy"));
    }

    private void showTopics() {
        // Cleared first so that redrawing after a topic pick does not duplicate chips.
        mABLTopic.removeAllViews();
        for (String topic : reminder.getTopics()) {
            TextView tvTopic = (TextView) LayoutInflater.from(this).inflate(R.layout.textview_topic, mABLTopic, false);
            tvTopic.setText(topic);
            mABLTopic.addView(tvTopic);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without data leaves the Reminder unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TOPIC) {
            List<Item> items = data.getParcelableArrayListExtra("ext_data_transfer");
            List<String> topics = new ArrayList<>();
            // A reply that carries no list clears the topics, because an empty list is set.
            if (items != null) {
                for (Item item : items) {
                    topics.add(item.getName());
                }
            }
            reminder.setTopics(topics);
            showTopics();
        } else if (requestCode == REQUEST_PLACE) {
            SavedLocation location = data.getParcelableExtra("ext_data_transfer");
            reminder.setLocation(location);
            mTvPlace.setText(reminder.getAddress());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Closes with the right-out animation instead of the default transition.
            overridePendingTransition(0, R.anim.trans_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
