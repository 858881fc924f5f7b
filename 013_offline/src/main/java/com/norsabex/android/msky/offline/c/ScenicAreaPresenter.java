/*
 * Loads the stored scenic-area JSON into an S2cScenicArea and tells the OfflineActivityViewHost to
 * refresh once it has data. Callers then read the parsed data through getScenicArea. It also opens
 * a picture preview activity from that host.
 */
package com.norsabex.android.msky.offline.c;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.braranor.android.lib.common.storage.PreferenceData;
import com.norsabex.android.msky.offline.ScenicAreaPicActivity;
import com.norsabex.android.msky.offline.s2c.S2cScenicArea;
import com.norsabex.android.msky.offline.view.OfflineActivityViewHost;

import java.util.ArrayList;
import java.util.List;

public class ScenicAreaPresenter extends BasePresenter {

    private OfflineActivityViewHost scenicView;
    private S2cScenicArea scenicArea;

    public ScenicAreaPresenter(OfflineActivityViewHost view) {
        super(view);
        this.scenicView = view;
    }

    /**
     * Nothing is refreshed when the preference is empty or parses to null, so getScenicArea stays
     * null until a load succeeds.
     */
    public void loadScenicArea() {
        String json = PreferenceData.getMQCString("current_scenic_area", "");
        if (!TextUtils.isEmpty(json)) {
            scenicArea = new Gson().fromJson(json, S2cScenicArea.class);
            if (scenicArea != null) {
                scenicView.refresh();
            }
        }
    }

    public void openPicPreview(List<String> filePaths, int pos) {
        Intent intent = new Intent(context, ScenicAreaPicActivity.class);
        intent.putExtra("position", pos);
        // The cast requires filePaths to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("paths", (ArrayList<String>) filePaths);
        scenicView.getActivity().startActivity(intent);
    }

    public S2cScenicArea getScenicArea() {
        return scenicArea;
    }
}
