package com.norsabex.android.msky.app.module.boarding;

import zhy.com.highlight.HighLight;

/** Removal of CheckInfoAddPassenger's guide: the form is left as it is (the guide only points at the icons). */
class GuideDismissListener implements HighLight.OnClickCallback {

    GuideDismissListener(CheckInfoAddPassenger activity) {
    }

    @Override
    public void onClick() {
    }
}
