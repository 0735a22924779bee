// Stand-in for Material Components (com.google.android.material): BottomSheetDialog.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/** A dialog whose content sits along the bottom of the screen at full width, over a dimmed screen. */
public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    public BottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        supportRequestNoTitle();
        setCanceledOnTouchOutside(true);
    }

    private void supportRequestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * The content is a plain window pinned to the bottom, with no dragging or swipe to dismiss,
     * unlike Material's BottomSheetDialog, which hosts it in a draggable sheet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
