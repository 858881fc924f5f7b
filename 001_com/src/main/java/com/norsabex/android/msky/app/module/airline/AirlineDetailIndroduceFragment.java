/*
 * Shows an airline's introduction page. The layout is inflated in onCreateView, a corporation code
 * passed to applyCorpCode is sent as a detail request, and showCorpDetail later copies the reply's
 * logo code, names, code and introduction text into that layout. rootView2 is the state these
 * steps share, so showCorpDetail only works after onCreateView has run.
 */
package com.norsabex.android.msky.app.module.airline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.log.LogUtils;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirCorpDetail;
import com.norsabex.android.msky.app.entity.s2c.data.S2cAirCorpDetail;

public class AirlineDetailIndroduceFragment extends AirlineDetailFragment {

    private String fullName;
    private View rootView2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView2 = inflater.inflate(R.layout.airline_introduce, container, false);
        LinearLayout rootview = (LinearLayout) rootView2.findViewById(R.id.airline_introduce_bg);
        // rootView2 is already assigned when the inherited reloadData runs, so the views are
        // present if this call leads to showCorpDetail.
        reloadData(0, "");
        return rootView2;
    }

    @Override
    public void applyCorpCode(String corpcode) {
        C2sAirCorpDetail c2sAirCorpDetail = new C2sAirCorpDetail();
        c2sAirCorpDetail.setRcode(corpcode);
        IntroduceCorpDetailCallback introduceCorpDetailCallback = new IntroduceCorpDetailCallback(this);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(getActivity());
        okHttpWrapper.setCallBack(introduceCorpDetailCallback);
        // The reply goes to IntroduceCorpDetailCallback, which holds this fragment. Nothing on screen
        // changes until that reply arrives.
        okHttpWrapper.requestWithRname(S2cAirCorpDetail.class, "100039", false, c2sAirCorpDetail, 1, "getaircorpdetail");
    }

    /**
     * Package-private, so other classes in this package can deliver the reply. Fields are written
     * one after another; if a step throws, for example on a null response or a null rootView2, the
     * fields set before it stay, the rest are left as they were, and the error is only logged.
     */
    void showCorpDetail(S2cAirCorpDetail response) {
        try {
            // The logo is chosen from the same getPcode value that is also shown as text below.
            AppUtils.setAirlineLogo((ImageView) (rootView2.findViewById(R.id.aircorp_logo)), response.getPcode());
            ((TextView) rootView2.findViewById(R.id.aircorp_fullname)).setText(response.getPsmpname());
            // fullName keeps the simplified name after it is displayed, and it is the only reply
            // value stored on the fragment.
            fullName = response.getPsmpname();
            ((TextView) rootView2
                    .findViewById(R.id.aircorp_englishname)).setText(response.getPengname());
            ((TextView) rootView2
                    .findViewById(R.id.aircorp_iatacode)).setText(response
                    .getPcode());
            ((TextView) rootView2.
                    findViewById(R.id.aircorp_shortintroduce)).setText(response.getPintro());

        } catch (Exception e) {
            LogUtils.error("AirCorpDetailActivity.refreshCorpDetailView", e.toString());
        }
    }

}
