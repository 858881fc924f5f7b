// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central), under the short
// names that the callers use: the listener of a time picker: a(date, view) on confirm.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
