/*
 * Edits one money Note through a form. The form's values are copied into the Note only after the
 * amount evaluates without error. The amount text goes through Calculator, which accepts an
 * expression as well as a number. onAmountEvaluated turns Calculator's answer into a double,
 * writes every field plus day, month and year from the date Calendar, and sends the Note to
 * ExpenseService for insert or update. Topic and place are picked on other screens and change the
 * Note as soon as they return through onActivityResult.
 */
package com.midadex.mynote.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.midadex.mynote.R;
import com.midadex.mynote.business.ExpenseService;
import com.midadex.mynote.calc.parser.Calculator;
import com.midadex.mynote.calc.parser.LocaleSymbols;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.custom.AutoLineBreakLayout;
import com.midadex.mynote.model.Item;
import com.midadex.mynote.model.Note;
import com.midadex.mynote.model.NoteWrapper;
import com.midadex.mynote.model.SavedLocation;
import com.midadex.mynote.settings.PreferenceStore;
import com.midadex.mynote.util.AppUtils;
import com.midadex.mynote.util.DateUtils;
import com.midadex.mynote.util.DialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates or edits one money Note. A Note in "ext_data_transfer" is edited and can be deleted;
 * without one a new Note starts with the previous money type. Save and delete post a NoteWrapper
 * so that open lists reload, then close the screen.
 */
public class MoneyCreateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that tell the topic and place replies apart in onActivityResult.
     */
    private static final int REQUEST_TOPIC = 1;
    private static final int REQUEST_PLACE = 2;

    @BindView(R.id.edt_title)
    EditText mEdtTitle;
    @BindView(R.id.edt_amount)
    EditText mEdtAmount;
    @BindView(R.id.rb_income)
    RadioButton mRbIncome;
    @BindView(R.id.rb_expense)
    RadioButton mRbExpense;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.abl_topic)
    AutoLineBreakLayout mABLTopic;
    @BindView(R.id.tv_place)
    TextView mTvPlace;
    @BindView(R.id.cb_bookmark)
    CheckBox mCbBookmark;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;

    private Note note;
    /**
     * True when a Note came in the intent. It selects update over insert and shows the delete
     * button.
     */
    private boolean isUpdating;
    /**
     * The note's date and time of day; the date picker changes only the date.
     */
    private Calendar date;
    /**
     * Localizes the stored amount for the field and delocalizes Calculator's result; the
     * Calculator is built with it too.
     */
    private LocaleSymbols symbols;
    private Calculator calculator;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_money_create;
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.create_money_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        note = getIntent().getParcelableExtra("ext_data_transfer");
        isUpdating = note != null;
        if (!isUpdating) {
            note = new Note();
            // A new Note takes the money type saved by the last successful form, through
            // setPreviousMoneyType.
            note.setType(PreferenceStore.getPreviousMoneyType());
            note.setTimestamp(System.currentTimeMillis());
        }
        // The Calendar starts at the Note's timestamp, which for a new Note is the current time.
        date = DateUtils.getCalendar(note.getTimestamp());
        symbols = new LocaleSymbols(this);
        calculator = new Calculator(symbols);

        mEdtTitle.setText(note.getTitle());
        // When editing, an amount of 12.50 shows as 12.5 and 100.0 as 100. toPlainString is needed
        // because stripTrailingZeros alone would print 100 as 1E+2.
        if (isUpdating) {
            // Plain digits without grouping, so the text goes through the Calculator unchanged.
            mEdtAmount.setText(symbols.localize(BigDecimal.valueOf(note.getAmount()).stripTrailingZeros().toPlainString()));
        }
        // Any Note that is not income checks the expense button, so one of the two is always
        // checked.
        if (note.isIncome()) {
            mRbIncome.setChecked(true);
        } else {
            mRbExpense.setChecked(true);
        }
        mCbBookmark.setChecked(note.isFavorite());
        mTvPlace.setText(note.getAddress());
        mBtnDelete.setVisibility(isUpdating ? View.VISIBLE : View.GONE);
        showDate();
        showTopics();

        mTvDate.setOnClickListener(this);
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
                    date.set(year, month, dayOfMonth);
                    showDate();
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_topic:
                // The current topics are sent as Items so the topic screen starts with them
                // chosen. Its reply arrives under REQUEST_TOPIC.
                ArrayList<Item> selected = new ArrayList<>();
                for (String topic : note.getTopics()) {
                    selected.add(new Item(topic));
                }
                Intent topicIntent = new Intent(this, TopicActivity.class);
                topicIntent.putParcelableArrayListExtra("ext_data_transfer", selected);
                startActivityForResult(topicIntent, REQUEST_TOPIC);
                break;
            case R.id.tv_place:
                Intent placeIntent = new Intent(this, PlaceOnMapActivity.class);
                // The place screen starts at the Note's saved location. Its reply arrives under
                // REQUEST_PLACE.
                placeIntent.putExtra("ext_data_transfer", note.toLocation());
                startActivityForResult(placeIntent, REQUEST_PLACE);
                break;
            case R.id.btn_save:
                // Nothing is written here. The Note changes only when onAmountEvaluated finds no
                // error.
                calculator.evaluate(mEdtAmount.getText().toString().trim(), this::onAmountEvaluated);
                break;
            case R.id.btn_delete:
                // Deletion runs only from the confirm button; the other button just cancels the
                // dialog.
                DialogUtils.showAlertDialog(this, getString(R.string.create_confirm_delete_money),
                        getString(R.string.delete), (dialog, which) ->
                                ExpenseService.getInstance(this).deleteExpense(note,
                                        (data, e) -> onFinished(e, R.string.deleted, R.string.delete_failed)),
                        getString(R.string.no_delete), (dialog, which) -> dialog.cancel());
                break;
            default:
                break;
        }
    }

    /**
     * A plain number comes back as the equation alone, an expression also brings its localized
     * result. An empty or wrong amount shows its error and nothing is saved.
     */
    private void onAmountEvaluated(String equation, String result, int errorResId) {
        // -1 means Calculator reported no error. An empty equation is still refused as an empty
        // amount.
        if (errorResId == -1 && equation.isEmpty()) {
            errorResId = R.string.create_error_amount_empty;
        }
        double amount = 0;
        if (errorResId == -1) {
            try {
                // With no result, the equation is parsed as is, so "25" gives 25.0. For an
                // expression such as "20+5", the delocalized result "25" is parsed instead.
                amount = Double.parseDouble(result != null ? symbols.delocalize(result) : equation);
            } catch (NumberFormatException e) {
                errorResId = R.string.error;
            }
        }
        if (errorResId != -1) {
            mEdtAmount.setError(getString(errorResId));
            AppUtils.showStyledToast(this, getString(errorResId));
            return;
        }

        // 1 when income is checked and 0 otherwise. The same byte is stored as the default type
        // for the next new Note.
        byte type = (byte) (mRbIncome.isChecked() ? 1 : 0);
        note.setTitle(mEdtTitle.getText().toString().trim());
        note.setAmount(amount);
        note.setType(type);
        note.setFavorite(mCbBookmark.isChecked());
        note.setTimestamp(date.getTimeInMillis());
        note.setDay(date.get(Calendar.DAY_OF_MONTH));
        // Stored months are 1-based.
        note.setMonth(date.get(Calendar.MONTH) + 1);
        note.setYear(date.get(Calendar.YEAR));
        PreferenceStore.setPreviousMoneyType(type);

        // Insert and update both end in onFinished with the same success and failure messages.
        ResultCallback callback = (data, e) -> onFinished(e, R.string.save_successfully, R.string.save_failed);
        if (isUpdating) {
            ExpenseService.getInstance(this).updateExpense(note, callback);
        } else {
            ExpenseService.getInstance(this).insertExpense(note, callback);
        }
    }

    /**
     * On error the screen stays open with the form as entered. On success the event is posted, a
     * toast shows and the screen finishes.
     */
    private void onFinished(Exception e, int okResId, int failResId) {
        if (e != null) {
            AppUtils.showStyledToast(this, getString(failResId));
            return;
        }
        // MainActivity reloads on any NoteWrapper, whatever its first argument.
        EventBus.getDefault().post(new NoteWrapper(0, note));
        AppUtils.showStyledToast(this, getString(okResId));
        finish();
    }

    private void showDate() {
        // Day first, then month and year, with no leading zeros.
        mTvDate.setText(DateUtils.formatDate(date.getTime(), "d/M/yyyy"));
    }

    private void showTopics() {
        // Cleared first so that redrawing after a topic pick does not duplicate chips.
        mABLTopic.removeAllViews();
        for (String topic : note.getTopics()) {
            TextView tvTopic = (TextView) LayoutInflater.from(this).inflate(R.layout.textview_topic, mABLTopic, false);
            tvTopic.setText(topic);
            mABLTopic.addView(tvTopic);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a reply without data leaves the Note unchanged.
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
            note.setTopics(topics);
            showTopics();
        } else if (requestCode == REQUEST_PLACE) {
            SavedLocation location = data.getParcelableExtra("ext_data_transfer");
            note.setLocation(location);
            mTvPlace.setText(note.getAddress());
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
