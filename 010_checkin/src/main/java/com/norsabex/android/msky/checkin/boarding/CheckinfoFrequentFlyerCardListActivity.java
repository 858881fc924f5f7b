/*
 * Shows the frequent flyer card types available for an airline and returns the one the user taps.
 * The list starts empty. It is filled from a request sent with pid "300602", built from the
 * "airline" and "ffp_token" extras. A tap sends the entry's airline back under "frequentFlyerCard"
 * with RESULT_OK.
 */
package com.norsabex.android.msky.checkin.boarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cAvailFfp;
import com.braranor.android.lib.common.s2c.S2cFfpBean;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.adapter.FrequentFlyerCardAdapter;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sGetAvailFfp;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

public class CheckinfoFrequentFlyerCardListActivity extends AbstractActivity implements View.OnClickListener {
    private ListView listView;
    private FrequentFlyerCardAdapter adapter;
    /**
     * Holds the array last handed to the adapter, so that onClick can map a row position back to
     * its bean. It stays null until a successful response arrives.
     */
    private S2cFfpBean[] ffpBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listlayout);
        initViews();
        requestFfps();
    }

    private void requestFfps() {
        final C2sGetAvailFfp c2s = new C2sGetAvailFfp();
        c2s.setAirlinecode(getIntent().getStringExtra("airline"));
        c2s.setToken(getIntent().getStringExtra("ffp_token"));
        UmeHttp.defaultRequest().pid("300602").data(c2s).request(new RequestCallback<S2cAvailFfp>(this) {
            @Override
            public void onRequestSuccess(final S2cAvailFfp s2c, final boolean flag) {
                onFfpResult(s2c, flag);
            }

            public void onFfpResult(S2cAvailFfp s2c, boolean flag) {
                // A non-zero error code shows the server's message and leaves the list as it was.
                // A null response changes nothing and shows no message.
                if (s2c != null && s2c.getErrCode() != 0) {
                    UmeSystem.showToast(s2c.getErrMsg());
                } else {
                    if (s2c != null) {
                        ffpBeans = s2c.getFfps();
                        adapter.setFfpList(ffpBeans);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("常客卡类型");
        listView = (ListView) findViewById(R.id.listview);
        adapter = new FrequentFlyerCardAdapter(this);
        // An empty array gives the adapter something to show before the response arrives.
        adapter.setFfpList(new S2cFfpBean[0]);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The row view's tag is read as its index into ffpBeans. The chosen card's airline string
        // becomes the card type shown on the edit screen.
        Integer position = (Integer) view.getTag();
        String cardType = ffpBeans[position].getAirline();
        Intent intent = new Intent();
        intent.putExtra("frequentFlyerCard", cardType);
        setResult(RESULT_OK, intent);
        finish();
    }

    public String getPageId() {
        return "104132";
    }

}
