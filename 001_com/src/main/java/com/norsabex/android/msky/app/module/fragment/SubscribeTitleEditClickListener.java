package com.norsabex.android.msky.app.module.fragment;

import android.view.View;
import android.widget.ImageView;

import com.norsabex.android.msky.app.R;

/**
 * Edit icon of the host's title bar for FlightSubscribeListFragment: the first tap enters edit mode
 * (check boxes, the select/delete bar below, the icon turns to "done"); the next one leaves it.
 */
class SubscribeTitleEditClickListener implements View.OnClickListener {
    private final FlightSubscribeListFragment fragment;

    SubscribeTitleEditClickListener(FlightSubscribeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.bottomBar.getVisibility() != View.VISIBLE) {
            fragment.bottomBar.setVisibility(View.VISIBLE);
            ((ImageView) v).setImageResource(R.drawable.flight_sub_done);
            // room for the bar below the last row
            int padding = (int) (35 * v.getResources().getDisplayMetrics().density);
            fragment.recyclerView.setPadding(0, 0, 0, padding);
            fragment.adapter.setEditMode(true);
            fragment.adapter.setNormalMode(false);
            fragment.adapter.notifyDataSetChanged();
        } else {
            ((ImageView) v).setImageResource(R.drawable.flight_sub_edit);
            fragment.exitEditMode();
        }
    }
}
