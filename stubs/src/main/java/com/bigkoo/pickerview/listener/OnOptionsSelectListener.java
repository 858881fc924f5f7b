// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central): the listener of an
// options picker: onOptionsSelect(index1, index2, index3, view) on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
