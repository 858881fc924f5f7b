package com.norsabex.android.msky.app.module.virtualcabin;

import android.view.View;

/**
 * Click on the view that CkiNonSupportActivity$$ViewBinder binds to onViewClicked: hands the click to the screen.
 */
class CloseTipsClickListener implements View.OnClickListener {
    private final CkiNonSupportActivity target;

    CloseTipsClickListener(CkiNonSupportActivity$$ViewBinder<?> binder, CkiNonSupportActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.onViewClicked(v);
    }
}
