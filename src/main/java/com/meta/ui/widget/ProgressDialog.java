/*
 * A dialog that inflates a progress layout and shows a text message in it, using the DialogHandle
 * base for its lifecycle.
 */
package com.meta.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.star.saganovel.R;

import dialog.DialogHandle;

public class ProgressDialog extends DialogHandle<ProgressDialog> {

    private String message;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
    }

    /**
     * The message is read only when createView inflates the layout, so set it before the view is
     * created.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public View createView() {
        View view = View.inflate(getContext(), R.layout.dialog_progress, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_progress_text);
        textView.setText(message);
        return view;
    }
}
