package com.meta.ui.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.star.saganovel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search bar of the search pages: a back button, the keyword box and a search button, with the
 * search history kept in a small SQLite table (oldest record first).
 */
public class SearchView extends LinearLayout {

    public interface OnSearchListener {
        void onSearch(String text);
    }

    public interface OnBackListener {
        void onBack();
    }

    private final EditText etSearch;
    private final RecordsHelper records;
    private OnSearchListener searchListener;
    private OnBackListener backListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setPadding(pad, 0, pad, 0);
        records = new RecordsHelper(context.getApplicationContext());

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.bind_icon);
        back.setOnClickListener(v -> {
            if (backListener != null) backListener.onBack();
        });
        addView(back, new LayoutParams((int) (24 * density), (int) (24 * density)));

        etSearch = new EditText(context);
        etSearch.setSingleLine(true);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setTextSize(14);
        etSearch.setTextColor(ContextCompat.getColor(context, R.color.bind_text_primary));
        etSearch.setHintTextColor(ContextCompat.getColor(context, R.color.bind_text_hint));
        etSearch.setBackgroundResource(R.drawable.bind_input);
        etSearch.setPadding(pad, 0, pad, 0);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search();
                return true;
            }
            return false;
        });
        LayoutParams editParams = new LayoutParams(0, (int) (36 * density), 1f);
        editParams.setMarginStart(pad);
        addView(etSearch, editParams);

        TextView searchButton = new TextView(context);
        searchButton.setText(R.string.search_view_search);
        searchButton.setTextSize(14);
        searchButton.setTextColor(ContextCompat.getColor(context, R.color.bind_accent));
        searchButton.setPadding(pad, 0, 0, 0);
        searchButton.setOnClickListener(v -> search());
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void search() {
        if (searchListener != null) searchListener.onSearch(getText());
    }

    public void setOnClickSearch(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnClickBack(OnBackListener listener) {
        backListener = listener;
    }

    public EditText getEt_search() {
        return etSearch;
    }

    public String getText() {
        return etSearch.getText() == null ? "" : etSearch.getText().toString();
    }

    public void setText(String text) {
        etSearch.setText(text);
        if (text != null) etSearch.setSelection(text.length());
    }

    public String getTextHint() {
        CharSequence hint = etSearch.getHint();
        return hint == null ? "" : hint.toString();
    }

    public void setTextHint(String hint) {
        etSearch.setHint(hint);
    }

    /** Keeps the keyword in the box as the newest history record. */
    public void commitSearch() {
        String text = getText().trim();
        if (TextUtils.isEmpty(text)) return;
        SQLiteDatabase db = records.getWritableDatabase();
        db.delete(RecordsHelper.TABLE, "name = ?", new String[]{text});
        ContentValues values = new ContentValues();
        values.put("name", text);
        db.insert(RecordsHelper.TABLE, null, values);
    }

    /** The records whose keyword starts with the given text, oldest first. */
    public Cursor queryRecords(String text) {
        return records.getReadableDatabase().query(RecordsHelper.TABLE, new String[]{"id AS _id", "name"},
                "name LIKE ?", new String[]{(text == null ? "" : text) + "%"}, null, null, "id ASC");
    }

    public List<String> getRecords() {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = queryRecords("")) {
            while (cursor.moveToNext()) result.add(cursor.getString(1));
        }
        return result;
    }

    public void deleteRecord(String text) {
        records.getWritableDatabase().delete(RecordsHelper.TABLE, "name = ?", new String[]{text});
    }

    public void clearRecords() {
        records.getWritableDatabase().delete(RecordsHelper.TABLE, null, null);
    }

    private static class RecordsHelper extends SQLiteOpenHelper {
        static final String TABLE = "records";

        RecordsHelper(Context context) {
            super(context, "search_records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR(200))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
