// Stand-in for Material Components (com.google.android.material): BottomSheetDialogFragment.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/** A DialogFragment shown as a bottom sheet. */
public class BottomSheetDialogFragment extends DialogFragment {

    public BottomSheetDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), getTheme());
    }
}
