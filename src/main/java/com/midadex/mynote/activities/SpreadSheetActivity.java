package com.midadex.mynote.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midadex.mynote.R;
import com.midadex.mynote.adapters.SheetCreateAdapter;
import com.midadex.mynote.adapters.SpreadSheetAdapter;
import com.midadex.mynote.business.ItemService;
import com.midadex.mynote.calc.parser.Calculator;
import com.midadex.mynote.calc.parser.LocaleSymbols;
import com.midadex.mynote.callback.ResultCallback;
import com.midadex.mynote.model.Entry;
import com.midadex.mynote.model.ItemFilter;
import com.midadex.mynote.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sheets, newest first. The FAB and a tap on a row open the sheet editor dialog, where
 * typed expressions are evaluated into values; save and delete reload the list.
 */
public class SpreadSheetActivity extends BaseActivity {

    @BindView(R.id.rv_spread_sheet)
    RecyclerView mRvSpreadSheet;

    private SpreadSheetAdapter adapter;
    private final List<Entry> sheets = new ArrayList<>();
    private LocaleSymbols symbols;
    private Calculator calculator;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_spread_sheet;
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.spread_sheet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        symbols = new LocaleSymbols(this);
        calculator = new Calculator(symbols);

        mRvSpreadSheet.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpreadSheetAdapter(this, sheets, this::onSheetClick);
        mRvSpreadSheet.setAdapter(adapter);
        loadSheets();
    }

    @OnClick(R.id.fab_create)
    public void createSheet() {
        showSheetDialog(new Entry());
    }

    private void onSheetClick(View view, Object data) {
        showSheetDialog((Entry) data);
    }

    private void loadSheets() {
        ItemFilter filter = new ItemFilter();
        // 1 orders by timestamp descending.
        filter.setSortOrder(1);
        ItemService.getInstance(this).loadItemsByFilter(filter, new ResultCallback<List<Entry>>() {
            @Override
            public void onResult(List<Entry> data, Exception e) {
                sheets.clear();
                sheets.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Values are edited on a copy; the sheet itself changes only on save, so a cancelled dialog
     * leaves the listed sheet as it was. An id of 0 means a sheet not stored yet.
     */
    private void showSheetDialog(final Entry sheet) {
        final boolean isNew = sheet.getId() == 0;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sheet_create, null);
        final EditText edtName = view.findViewById(R.id.edt_name);
        final EditText edtUnit = view.findViewById(R.id.edt_unit);
        final EditText edtValue = view.findViewById(R.id.edt_value);
        final CheckBox cbFavorite = view.findViewById(R.id.cb_favorite);
        final RecyclerView rvValues = view.findViewById(R.id.rv_values);
        final List<Double> values = new ArrayList<>(sheet.getValues());

        edtName.setText(sheet.getName());
        edtUnit.setText(sheet.getUnit());
        cbFavorite.setChecked(sheet.isFavorite());
        rvValues.setLayoutManager(new LinearLayoutManager(this));
        // A tap on a value removes it; row numbers and bound positions shift, so all rows rebind.
        rvValues.setAdapter(new SheetCreateAdapter(this, values, (v, position) -> {
            values.remove((int) (Integer) position);
            rvValues.getAdapter().notifyDataSetChanged();
        }));

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(isNew ? R.string.create : R.string.update)
                .setView(view)
                .create();

        view.findViewById(R.id.btn_add).setOnClickListener(v -> calculator.evaluate(edtValue.getText().toString(), (equation, result, errorResId) -> {
            if (errorResId != -1) {
                edtValue.setError(getString(errorResId));
                return;
            }
            // An empty equation adds nothing; a plain number comes back with no result.
            if (equation.isEmpty()) {
                return;
            }
            values.add(Double.parseDouble(result == null ? equation : symbols.delocalize(result)));
            rvValues.getAdapter().notifyItemInserted(values.size() - 1);
            edtValue.setText("");
        }));

        view.findViewById(R.id.btn_save).setOnClickListener(v -> {
            dialog.dismiss();
            sheet.setName(edtName.getText().toString().trim());
            sheet.setUnit(edtUnit.getText().toString().trim());
            sheet.setFavorite(cbFavorite.isChecked());
            sheet.getValues().clear();
            sheet.getValues().addAll(values);
            ResultCallback callback = (data, e) -> {
                AppUtils.showStyledToast(this, getString(e == null ? R.string.save_successfully : R.string.save_failed));
                loadSheets();
            };
            if (isNew) {
                sheet.setTimestamp(System.currentTimeMillis());
                ItemService.getInstance(this).insertItem(sheet, callback);
            } else {
                ItemService.getInstance(this).updateItem(sheet, callback);
            }
        });

        View btnDelete = view.findViewById(R.id.btn_delete);
        btnDelete.setVisibility(isNew ? View.GONE : View.VISIBLE);
        btnDelete.setOnClickListener(v -> {
            dialog.dismiss();
            ItemService.getInstance(this).deleteItem(sheet.getId(), (data, e) -> {
                AppUtils.showStyledToast(this, getString(e == null ? R.string.delete_successfully : R.string.delete_failed));
                loadSheets();
            });
        });

        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(0, R.anim.trans_right_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
