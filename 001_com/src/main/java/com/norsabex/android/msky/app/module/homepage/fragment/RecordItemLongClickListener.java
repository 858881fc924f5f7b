package com.norsabex.android.msky.app.module.homepage.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.R;

/** Long press on a search record of HomeFlightCityFragment: after confirming, the record leaves the stored history and the list. */
class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final HomeFlightCityFragment fragment;

    RecordItemLongClickListener(HomeFlightCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if (fragment.recordLabels.isEmpty()) {
            return true;
        }
        DialogUtil.showMaterialDialog(fragment.context, fragment.getString(R.string.tip),
                fragment.getString(R.string.flight_search_history_delete), fragment.getString(R.string.dialog_ok),
                fragment.getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        String entry = fragment.recordCodes.get(position);
                        StringBuilder rest = new StringBuilder();
                        for (String stored : PreferenceStorage.getString("flight_city", "").split(",")) {
                            if (!stored.equals(entry) && stored.length() > 0) {
                                rest.append(rest.length() > 0 ? "," : "").append(stored);
                            }
                        }
                        PreferenceStorage.putString("flight_city", rest.toString());
                        fragment.recordLabels.remove(position);
                        fragment.recordCodes.remove(position);
                        fragment.searchRecordAdapter.notifyDataSetChanged();
                    }
                }, null);
        return true;
    }
}
