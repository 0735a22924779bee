// Stand-in for the Material date picker (com.wdullaer:materialdatetimepicker): a dialog fragment that
// lets the user pick a date, shown here with the framework's date picker.
package com.wdullaer.materialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class DatePickerDialog extends DialogFragment {
    public interface OnDateSetListener {
        /** monthOfYear counts from 0. */
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    public enum Version {
        VERSION_1,
        VERSION_2
    }

    private OnDateSetListener mCallBack;
    private int mYear;
    private int mMonth;
    private int mDay;
    private Integer mAccentColor;
    private boolean mThemeDark;
    private boolean mVibrate = true;
    private boolean mYearPickerFirst;
    private Version mVersion = Version.VERSION_2;

    public static DatePickerDialog newInstance(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mCallBack = callBack;
        dialog.mYear = year;
        dialog.mMonth = monthOfYear;
        dialog.mDay = dayOfMonth;
        return dialog;
    }

    /** Colour of the dialog's buttons. */
    public void setAccentColor(@ColorInt int color) {
        mAccentColor = color;
    }

    public void setThemeDark(boolean themeDark) {
        mThemeDark = themeDark;
    }

    /*
     * The framework picker has one look and gives its own touch feedback, so these settings of the
     * library are only kept.
     */
    public void vibrate(boolean vibrate) {
        mVibrate = vibrate;
    }

    public void showYearPickerFirst(boolean yearPickerFirst) {
        mYearPickerFirst = yearPickerFirst;
    }

    public void setVersion(Version version) {
        mVersion = version;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        int theme = mThemeDark ? android.R.style.Theme_DeviceDefault_Dialog_Alert
                : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(requireContext(), theme,
                (picker, year, month, day) -> {
                    if (mCallBack != null) {
                        mCallBack.onDateSet(this, year, month, day);
                    }
                }, mYear, mMonth, mDay);
        // Only the two buttons take the accent colour here. The library also tints the header and
        // the selected day with it.
        if (mAccentColor != null) {
            dialog.setOnShowListener(d -> {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mAccentColor);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mAccentColor);
            });
        }
        return dialog;
    }
}
