/*
 * show() packs the book and the flags into arguments and shows the dialog. onCreateView gives it a
 * full-size empty frame. onViewCreated adds the catalog fragment into that frame with the same
 * arguments and wires the catalog's callback to close the dialog.
 */
package com.star.retainInteraction;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.github.landerix.database.table.BookInfo;
import com.star.saganovel.shucheng.BookCatalogFragment2;

/**
 * The chapter list of a book as a dialog over the current screen (the book page's "chapters"):
 * it shows the catalog page and closes when a chapter is opened from it.
 */
public class AirAssignmentAvailableTenant extends DialogFragment {
    private static final String TAG = "AirAssignmentAvailableTenant";

    /**
     * @param inRead            the catalog is opened from the reader
     * @param needCloseActivity opening the book's page from the catalog closes the screen below
     */
    public static void show(FragmentManager manager, BookInfo bookInfo, Boolean inRead, Boolean needCloseActivity) {
        // With no manager or no book, nothing is shown.
        if (manager == null || bookInfo == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("book_info", bookInfo);
        // The lock flag is always set to true here.
        args.putBoolean("show_lock", true);
        // A null Boolean counts as false.
        args.putBoolean("in_read", inRead != null && inRead);
        args.putBoolean("need_close_activity", needCloseActivity != null && needCloseActivity);
        AirAssignmentAvailableTenant dialog = new AirAssignmentAvailableTenant();
        dialog.setArguments(args);
        dialog.show(manager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog's frame and title; 0 keeps the default theme.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The catalog page fills the screen; a plain dialog window would only wrap its header.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The generated id lets the child fragment manager place the catalog in this frame.
        root.setId(View.generateViewId());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation, the child fragment manager restores the catalog on its own; adding it
        // again would put a second one on top.
        if (savedInstanceState == null) {
            BookCatalogFragment2 catalog = BookCatalogFragment2.Factory.newInstance(requireArguments());
            // dismissAllowingStateLoss lets the dialog close even after its state has been saved.
            catalog.setCallback(this::dismissAllowingStateLoss);
            // commitNow attaches the catalog before onViewCreated returns.
            getChildFragmentManager().beginTransaction().add(view.getId(), catalog).commitNow();
        }
    }
}
