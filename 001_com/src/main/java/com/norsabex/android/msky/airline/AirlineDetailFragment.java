/*
 * Base for the airline detail pages. On attach it reads the company code saved under
 * "aircorp_code", defaulting to "CA". reloadCorpInfo then passes that code to loadCorpDetail,
 * which subclasses override to send their request.
 */
package com.norsabex.android.msky.airline;

import android.content.Context;

import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.BaseFragment;

public class AirlineDetailFragment extends BaseFragment {

    private String corpCode;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        corpCode = PreferenceStorage.getString("aircorp_code", "CA");
    }

    /**
     * Both parameters are ignored; the code read in onAttach is always used.
     */
    public void reloadCorpInfo(int requestId, String result) {
        loadCorpDetail(corpCode);
    }

    public void loadCorpDetail(String corpCode) {

    }

}
