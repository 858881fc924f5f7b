// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the listener of a
// time picker: onTimeSelect(date, view) on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
