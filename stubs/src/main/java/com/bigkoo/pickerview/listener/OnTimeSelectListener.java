// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central), under the short
// names that the callers use: the time-picker listener under its long name; it is the short-named one (d.g) too.
package com.bigkoo.pickerview.listener;

import android.view.View;

import com.bigkoo.pickerview.d.g;

import java.util.Date;

public interface OnTimeSelectListener extends g {
    void onTimeSelect(Date date, View v);

    @Override
    default void a(Date date, View v) {
        onTimeSelect(date, v);
    }
}
