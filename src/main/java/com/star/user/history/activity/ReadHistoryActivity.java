/*
 * Shows the reading history list. onCreate only wires the title, the back button, the empty view
 * and a vertical RecyclerView. Each onResume queries DataBaseManager for all ReadHistory rows,
 * drops those with no book info, hands the rest to the single adapter kept for the activity's
 * life, and switches between the list and the empty view.
 */
package com.star.user.history.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.database.DataBaseManager;
import com.github.landerix.database.table.ReadHistory;
import com.star.saganovel.R;
import com.star.saganovel.lishi.YueduHistoryAdapter;

import java.util.List;

/**
 * Reading history (from the bookshelf's history icon): the books read, most recent first, from the
 * ReadHistory table; a row opens the reader, its icon puts the book on the shelf. Reloaded on
 * each resume, so a book read meanwhile moves to the top.
 */
public class ReadHistoryActivity extends FragmentActivity {
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Created once with the activity; each resume replaces its contents instead of building a new
     * adapter.
     */
    private final YueduHistoryAdapter adapter = new YueduHistoryAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.pp_reading_history);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<ReadHistory> histories = DataBaseManager.getInstance().getReadHistory();
        // Rows without a readable book would fail to bind; they are left out.
        histories.removeIf(h -> h.getBookInfo() == null);
        adapter.setHistories(histories);
        // Setting the adapter again on every resume makes the list rebind every row from the fresh
        // data.
        recyclerView.setAdapter(adapter);
        // Exactly one of the two views is shown: an empty result shows tv_empty and hides the
        // list.
        emptyView.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
