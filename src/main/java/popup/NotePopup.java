/*
 * Builds a RecyclerView of the notes inside a white FrameLayout, wraps it in a focusable
 * PopupWindow and shows it at the given window position. The returned handle can only dismiss the
 * popup. The list works on its own copy of the notes. The adapter's delete listener removes a note
 * from that copy, refreshes the adapter, and closes the window once the copy is empty.
 */
package popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baselibrary.util.ScreenUtils;
import com.github.landerix.reader.UserNote;
import com.star.discriminationLiablePlant.enrollException8.SentenceRadiation;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes saved on a tapped passage, listed in a popup over the page; a note can be deleted
 * from the list, and the popup closes when the last one goes.
 */
public class NotePopup {
    private final PopupWindow window;

    private NotePopup(PopupWindow window) {
        this.window = window;
    }

    /**
     * Shows the notes at x, y of the anchor's window; the caller has placed that point below the
     * passage (showDownward) or above it.
     */
    public static NotePopup show(View anchor, int x, int y, List<UserNote> notes, boolean showDownward) {
        // Copies the notes so that deletions never touch the caller's list; null gives an empty
        // list, and the popup still shows.
        final List<UserNote> shown = notes == null ? new ArrayList<>() : new ArrayList<>(notes);
        RecyclerView list = new RecyclerView(anchor.getContext());
        list.setLayoutManager(new LinearLayoutManager(anchor.getContext()));
        final SentenceRadiation adapter = new SentenceRadiation();
        list.setAdapter(adapter);
        adapter.setNewData(shown);

        FrameLayout content = new FrameLayout(anchor.getContext());
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Width is 312 dp and height wraps the list; the last argument makes the window focusable,
        // so it takes touches and key presses.
        final PopupWindow window = new PopupWindow(content, ScreenUtils.dp2px(312f),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // The transparent background drawable, together with setOutsideTouchable, lets a tap
        // outside the popup dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAnimationStyle(android.R.style.Animation_Dialog);
        adapter.setDeleteListener(new SentenceRadiation.OnDeleteListener() {
            @Override
            public void onDelete(int position, @NonNull UserNote note) {
                // Removes by equality with the note, not by position.
                shown.remove(note);
                // Passes the same, now shorter list so the adapter redraws without the removed
                // note.
                adapter.setNewData(shown);
                if (shown.isEmpty()) {
                    window.dismiss();
                }
            }
        });
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        return new NotePopup(window);
    }

    public void dismiss() {
        // The guard makes dismiss a no-op on a window that is already closed.
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
