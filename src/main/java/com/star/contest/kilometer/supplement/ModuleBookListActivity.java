/*
 * start writes the module's books into the intent as JSON, together with the name, module id and
 * tab; onCreate parses them back, builds a title and a list in code and binds the list to
 * CategoryBooksAdapter. The slide-in set in start pairs with the slide-out in finish, which every
 * exit goes through, back included. A tapped book starts reading first; then the click is tracked
 * and the module is recorded with Educate.
 */
package com.star.contest.kilometer.supplement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.landerix.model.BookStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.star.discriminationLiablePlant.enrollException8.SustainJustifyQuotation;
import com.star.legislationSettlement.Educate;
import com.star.saganovel.R;
import com.star.saganovel.shucheng.CategoryBooksAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A bookstore module's "view all" page: the module's books in one list under the module's name.
 * A tapped book opens in the reader and is reported under the module and the tab it came from.
 */
public class ModuleBookListActivity extends AppCompatActivity {
    private static final String EXTRA_BOOKS = "module_books";
    private static final String EXTRA_NAME = "module_name";
    private static final String EXTRA_MODULE_ID = "module_id";
    private static final String EXTRA_TAB = "module_tab";

    public static void start(Activity activity, BookStore item, String name, String moduleId, String tab) {
        // A null activity or module opens nothing.
        if (activity == null || item == null) {
            return;
        }
        // A module without data opens an empty list instead of one parsed from null.
        List<BookStore.DataBean> books = item.getModule_data() == null ? new ArrayList<>() : item.getModule_data();
        Intent intent = new Intent(activity, ModuleBookListActivity.class);
        // Gson writes the list as one JSON string, which onCreate reads back with a TypeToken.
        intent.putExtra(EXTRA_BOOKS, new Gson().toJson(books));
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_MODULE_ID, moduleId);
        intent.putExtra(EXTRA_TAB, tab);
        activity.startActivity(intent);
        // Must follow startActivity to apply to this transition; finish plays the matching exit.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.anim_none);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String name = intent.getStringExtra(EXTRA_NAME);
        String moduleId = intent.getStringExtra(EXTRA_MODULE_ID);
        String tab = intent.getStringExtra(EXTRA_TAB);
        // The TypeToken carries the element type, so the items come back as DataBean objects and
        // not as generic maps.
        List<BookStore.DataBean> books = new Gson().fromJson(intent.getStringExtra(EXTRA_BOOKS),
                new TypeToken<List<BookStore.DataBean>>() { }.getType());
        // Without the extra, fromJson gets null and returns null, so the list falls back to empty.
        if (books == null) {
            books = new ArrayList<>();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // 16 dp in pixels, e.g. 48 at density 3, used on all four sides of the title.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        title.setPadding(pad, pad, pad, pad);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(name);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(this);
        // With an id, the system can save and restore the list's scroll state when the screen is
        // recreated.
        list.setId(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Height 0 with weight 1 gives the list all the height below the title.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        CategoryBooksAdapter adapter = new CategoryBooksAdapter(R.layout.item_booklist_view, tab);
        adapter.setNewData(books);
        adapter.setOnItemClickListener((a, view, position) -> {
            BookStore.DataBean book = adapter.getItem(position);
            // A position without a book does nothing.
            if (book == null) {
                return;
            }
            SustainJustifyQuotation.startReadingFromStore(this, book);
            // position is the book's index in the module, since the books are shown in module
            // order.
            Educate.INSTANCE.trackBookClick(book.getCom_book_id(), tab, name, moduleId, position);
            Educate.INSTANCE.setBookModule(name, moduleId, position, tab);
        });
        list.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the slide-out replaces the default close animation.
        overridePendingTransition(R.anim.anim_none, R.anim.push_right_out);
    }
}
