/*
 * The constructor builds the whole row in code and opens the history helper on the application
 * context, so the helper holds no reference to the screen. A search, from the button or the
 * keyboard, first writes the box's text to history and then passes the text to the OnClickSearch
 * listener. Pages read the history back through queryRecords or getRecords and prune it with
 * deleteRecord and clearRecords. All database work runs on the calling thread.
 */
package com.meta.ui.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search bar of the search pages: back, the search box and the search button. The words
 * searched from the box, and those committed by the pages, are kept as the search history (newest
 * last) in a small SQLite table.
 */
public class SearchView extends LinearLayout {

    public interface OnClickBack {
        void onBack();
    }

    public interface OnClickSearch {
        void onSearch(String text);
    }

    private final EditText etSearch;
    /**
     * Both listeners are optional; while one is null its action does nothing.
     */
    private OnClickBack onClickBack;
    private OnClickSearch onClickSearch;
    private final RecordsHelper records;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        setPadding(pad, 0, pad, 0);

        TextView back = new TextView(context);
        back.setText("\u2190");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setPadding(0, 0, pad, 0);
        back.setOnClickListener(v -> {
            if (onClickBack != null) {
                onClickBack.onBack();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        etSearch = new EditText(context);
        etSearch.setSingleLine();
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Some keyboards send a plain Enter key event instead of the search action; both run
            // the search, and returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        // Width 0 with weight 1 gives the box all the width left between the back arrow and the
        // search button.
        addView(etSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView searchButton = new TextView(context);
        searchButton.setText(android.R.string.search_go);
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchButton.setPadding(pad, 0, 0, 0);
        searchButton.setOnClickListener(v -> search());
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Falls back to the given context when it has no application context.
        records = new RecordsHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.75 is 33.0, plus 0.5 gives 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A search from the box (its button or the keyboard's search key) keeps the box's word in the history. */
    private void search() {
        // History is written before the listener runs, so a listener reading getRecords already
        // sees this word. The listener gets the untrimmed text, while history stores it trimmed.
        commitSearch();
        if (onClickSearch != null) {
            onClickSearch.onSearch(getText());
        }
    }

    public void setOnClickBack(OnClickBack listener) {
        this.onClickBack = listener;
    }

    public void setOnClickSearch(OnClickSearch listener) {
        this.onClickSearch = listener;
    }

    public EditText getEt_search() {
        return etSearch;
    }

    public String getText() {
        return etSearch.getText() == null ? "" : etSearch.getText().toString();
    }

    public void setText(String text) {
        etSearch.setText(text);
        if (text != null) {
            // Puts the cursor at the end so typing continues the text; a null text skips this.
            etSearch.setSelection(text.length());
        }
    }

    public String getTextHint() {
        return etSearch.getHint() == null ? "" : etSearch.getHint().toString();
    }

    public void setTextHint(String hint) {
        etSearch.setHint(hint);
    }

    /**
     * Keeps the box's text as the newest history entry (an older equal entry is replaced).
     */
    public void commitSearch() {
        // "  milk " is saved as "milk"; text that is only whitespace saves nothing.
        String text = getText().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SQLiteDatabase db = records.getWritableDatabase();
        // Delete-then-insert moves a repeated word to the newest place: the new row gets a higher
        // _id, and readers order by _id.
        db.delete(RecordsHelper.TABLE, "name = ?", new String[]{text});
        ContentValues values = new ContentValues();
        values.put("name", text);
        values.put("time", System.currentTimeMillis());
        db.insert(RecordsHelper.TABLE, null, values);
    }

    /**
     * The history entries containing key (all of them for an empty key), oldest first.
     */
    public Cursor queryRecords(String key) {
        // The key is wrapped in % wildcards, so "ab" matches "cab" and "abc"; a % or _ typed in
        // the key also acts as a wildcard. The caller must close the returned cursor.
        return records.getReadableDatabase().query(RecordsHelper.TABLE, new String[]{"_id", "name"},
                "name LIKE ?", new String[]{"%" + (key == null ? "" : key) + "%"}, null, null, "_id ASC");
    }

    public List<String> getRecords() {
        List<String> list = new ArrayList<>();
        // try-with-resources closes the cursor even when reading fails; column 1 is name, as
        // listed in queryRecords.
        try (Cursor cursor = queryRecords("")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(1));
            }
        }
        return list;
    }

    public void deleteRecord(String name) {
        // Matches the exact stored text, which commitSearch trimmed, so a name with surrounding
        // spaces deletes nothing.
        records.getWritableDatabase().delete(RecordsHelper.TABLE, "name = ?", new String[]{name});
    }

    public void clearRecords() {
        records.getWritableDatabase().delete(RecordsHelper.TABLE, null, null);
    }

    private static class RecordsHelper extends SQLiteOpenHelper {
        static final String TABLE = "records";

        RecordsHelper(Context context) {
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT never reuses an old _id, so _id order stays insertion order even after
            // deletions.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
