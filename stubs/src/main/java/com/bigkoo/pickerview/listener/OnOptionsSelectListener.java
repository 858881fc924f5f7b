// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview, not served on Maven Central), under the short
// names that the callers use: the listener of an options picker: a(index1, index2, index3, view) on confirm.
package com.bigkoo.pickerview.d;

import android.view.View;

public interface e {
    void a(int options1, int options2, int options3, View v);
}
