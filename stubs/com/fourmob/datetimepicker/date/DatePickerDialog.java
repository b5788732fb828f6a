// Stand-in for the fourmob datetimepicker library (com.fourmob.datetimepicker): a support DialogFragment
// showing the platform date picker. Months are 0-based (as Calendar.MONTH) both ways.
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment {
    private OnDateSetListener mCallBack;

    public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day) {
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.mCallBack = onDateSetListener;
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        datePickerDialog.setArguments(args);
        return datePickerDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The platform dialog is shown, so its look follows the device, not the library's own
        // calendar-style picker.
        return new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // 恢复后监听为null
                if (mCallBack != null) {
                    mCallBack.onDateSet(DatePickerDialog.this, year, month, dayOfMonth);
                }
            }
        }, args.getInt("year"), args.getInt("month"), args.getInt("day"));
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }
}
