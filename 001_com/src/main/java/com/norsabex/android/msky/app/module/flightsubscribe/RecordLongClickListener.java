package com.norsabex.android.msky.app.module.flightsubscribe;

import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.DialogUtils;
import com.norsabex.android.msky.app.R;

/** Long press on a search record of FlightSubCityFragment: after confirming, the record leaves the stored history ("flight_city") and the list. */
class RecordLongClickListener implements AdapterView.OnItemLongClickListener {
    private final FlightSubCityFragment fragment;

    RecordLongClickListener(FlightSubCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        DialogUtils.showDialog(fragment.getActivity(), fragment.getString(R.string.tip),
                fragment.getString(R.string.flight_search_history_delete), fragment.getString(R.string.dialog_ok),
                fragment.getString(R.string.dialog_cancel), new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        String entry = fragment.recordValues.get(position);
                        StringBuilder rest = new StringBuilder();
                        for (String stored : PreferenceUtils.getString("flight_city", "").split(",")) {
                            if (stored.length() > 0 && !stored.equals(entry)) {
                                rest.append(rest.length() > 0 ? "," : "").append(stored);
                            }
                        }
                        PreferenceUtils.putString("flight_city", rest.toString());
                        fragment.recordValues.remove(position);
                        fragment.recordCities.remove(position);
                        fragment.recordAdapter.notifyDataSetChanged();
                    }
                }, null);
        return true;
    }
}
