/*
 * newInstance stores the current value in the arguments, and onCreateView reads it back to bind
 * the three options. The current option gets the accent colour, and each option reports its value
 * before closing. The callback lives only in a field set by setCallback. A dialog the system
 * recreates has none until it is set again, so a pick then only closes it.
 */
package com.star.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.star.saganovel.R;

/**
 * Picks the reader's gender for the profile: 1 male, 2 female, 0 rather not say. The current one
 * is marked; picking one tells the callback and closes the dialog.
 */
public class ChangeSexDialog extends DialogFragment {
    private static final String KEY_SEX = "sex";

    private SexCallback callback;

    public interface SexCallback {
        void onChooseOne(int sex);
    }

    public static ChangeSexDialog newInstance(int sex) {
        ChangeSexDialog dialog = new ChangeSexDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_SEX, sex);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(SexCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_change_sex, container, false);
        // Missing arguments or a missing key fall back to 0, which marks "rather not say" as
        // current.
        int current = getArguments() == null ? 0 : getArguments().getInt(KEY_SEX, 0);
        bindOption(root.findViewById(R.id.tv_sex_male), 1, current);
        bindOption(root.findViewById(R.id.tv_sex_female), 2, current);
        bindOption(root.findViewById(R.id.tv_sex_secret), 0, current);
        // Cancel closes without calling the callback.
        root.findViewById(R.id.tv_sex_cancel).setOnClickListener(v -> dismiss());
        return root;
    }

    private void bindOption(TextView option, int sex, int current) {
        // Example: with current 2, the female option gets the accent colour and the other two the
        // primary text colour.
        option.setTextColor(ContextCompat.getColor(option.getContext(),
                sex == current ? R.color.colorAccent : R.color.bind_text_primary));
        option.setOnClickListener(v -> {
            if (callback != null) {
                callback.onChooseOne(sex);
            }
            dismiss();
        });
    }
}
