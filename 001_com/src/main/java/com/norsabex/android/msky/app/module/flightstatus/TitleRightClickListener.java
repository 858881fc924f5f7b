package com.norsabex.android.msky.app.module.flightstatus;

/** The title's right text names the order shown: a tap offers the sort choice. */
class TitleRightClickListener extends SortClickListener {
    TitleRightClickListener(SearchCloseFlightsResultActivity activity) {
        super(activity);
    }
}
