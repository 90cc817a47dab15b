/*
 * Opens NoteFilterActivity with a reset Folder under ext_data_transfer, changes the kind spinner,
 * status radio, month and topics through the real views, and checks the Folder returned by Done.
 * Topics are chosen in a separate TopicActivity: the test builds it from the intent the filter
 * started for a result and passes its result back with receiveResult. Labels are compared with
 * DateUtils output, so the month text does not depend on the locale.
 */
package com.midadex.mynote.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.midadex.mynote.R;
import com.midadex.mynote.TestSupport;
import com.midadex.mynote.model.DateRange;
import com.midadex.mynote.model.Folder;
import com.midadex.mynote.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The note filter edits the Folder a host gives it and gives it back. */
@RunWith(RobolectricTestRunner.class)
public class NoteFilterActivityTest {

    /**
     * Clicks and then drains the main looper, because dialog and listener effects land there.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    @Test
    public void returnsTheFolderWithStatusMonthAndTopicsChosen() {
        TestSupport.reset();
        Folder folder = new Folder();
        folder.reset();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NoteFilterActivity.class)
                .putExtra("ext_data_transfer", folder);
        NoteFilterActivity filter = Robolectric.buildActivity(NoteFilterActivity.class, start).setup().get();

        ((Spinner) filter.findViewById(R.id.spin_trans_kind)).setSelection(3);
        click(filter, R.id.rb_done);
        click(filter, R.id.tv_trans_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Picker months start at 0, so 4 is May; two steps forward and one back give June, which
        // DateRange and getCalendarForMonth number as 6.
        picker.updateDate(2023, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        click(filter, R.id.iv_trans_next);
        click(filter, R.id.iv_trans_next);
        click(filter, R.id.iv_trans_before);
        assertEquals(DateUtils.formatDateMillis(DateUtils.getCalendarForMonth(6, 2023).getTimeInMillis(), "MMM, yyyy"),
                ((TextView) filter.findViewById(R.id.tv_trans_date)).getText().toString());

        // The topic box starts TopicActivity for a result; its intent is read back so the topic
        // screen can be built from it.
        click(filter, R.id.abl_topic);
        ShadowActivity.IntentForResult asked = shadowOf(filter).getNextStartedActivityForResult();
        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, asked.intent).setup().get();
        TestSupport.idle();
        ListView list = topics.findViewById(R.id.lv_topic);
        // The positions and ids 1 and 4 are picked; the result must list them in that order, as
        // Coffee then Shopping.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 4, 4);
        shadowOf(topics).clickMenuItem(R.id.action_done);
        shadowOf(filter).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        // abl_topic gets one child view per chosen topic, so two picks give two children.
        assertEquals(2, ((ViewGroup) filter.findViewById(R.id.abl_topic)).getChildCount());

        // Done puts the edited Folder back under the same ext_data_transfer key it came in with.
        shadowOf(filter).clickMenuItem(R.id.action_done);
        Folder back = shadowOf(filter).getResultIntent().getParcelableExtra("ext_data_transfer");
        assertEquals(2, back.getMode());
        assertEquals(0, back.getKind());
        DateRange month = back.getDateRange();
        assertEquals(6, month.getMonth());
        assertEquals(2023, month.getYear());
        // The range start must equal the millis that getCalendarForMonth(6, 2023) gives.
        assertEquals(DateUtils.getCalendarForMonth(6, 2023).getTimeInMillis(), month.getStartMillis());
        assertEquals(2, back.getItems().size());
        assertEquals("Coffee", back.getItems().get(0).getName());
        assertEquals("Shopping", back.getItems().get(1).getName());
    }
}
