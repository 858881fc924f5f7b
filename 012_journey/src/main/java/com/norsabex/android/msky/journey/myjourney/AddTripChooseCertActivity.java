/*
 * Lets the user pick which identity certificate to use for a ticket booking and hands the choice
 * back through the default EventBus. Every time the screen resumes it first fetches the user
 * profile, and only when the authentication status is 1 does it go on to fetch the account's
 * certificate list. That list is filtered and shown either as rows or as an empty layout. Tapping
 * a row posts a TripRecord and closes the screen. The papers layout and the title bar's right icon
 * both open the account list, and returning from it reloads everything through onResume.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.c2s.C2sVerifyETk;
import com.braranor.android.lib.common.s2c.S2cAccountIDItem;
import com.braranor.android.lib.common.s2c.S2cAccountList;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.Account;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.model.MyJourneyData;
import com.norsabex.android.msky.journey.myjourney.adapter.CertListAdapter;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddTripChooseCertActivity extends AbstractActivity{

	LinearLayout emptyLayout;
    RelativeLayout papersLayout;
	ListView certListView;
	TextView tipsText;
	private CommonTitleBar titleBar;
    private final int modeEmpty = 0;
    private final int modeList = 1;
	/**
	 * Row to mark as chosen; -1 means none, which is also the default when the intent carries no
	 * "selectedPosition" extra.
	 */
	private int selectedPosition = -1;
	
	/**
	 * engName is first read from the intent and later replaced by the formatted name from the
	 * profile response; chnName is set only from that response.
	 */
	private String engName, chnName, certListHint;
	/**
	 * Set in the profile callback before requestCertList runs, then passed on to filterCerts.
	 */
	private int authenStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_trip_choose_cert);
		readIntentExtras();
		initViews();
		initTitleBar();

	}

	@Override
	protected void onStart() {
		super.onStart();
           StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0, 2);
	}

	private void readIntentExtras(){
		selectedPosition = getIntent().getIntExtra("selectedPosition", -1);
		engName = getIntent().getStringExtra("engName");
        certListHint = getIntent().getStringExtra("certListHint");
	}

	private void initViews(){
		emptyLayout = (LinearLayout) findViewById(R.id.cert_empty_ll);
        papersLayout = (RelativeLayout) findViewById(R.id.rl_papers);
		certListView = (ListView) findViewById(R.id.cert_listview);
		tipsText = (TextView) findViewById(R.id.tv_cert_tips);
        papersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				Account.goToAccountList(AddTripChooseCertActivity.this);
            }
        });
		// Null and empty hints both leave the tip text from the layout unchanged.
		if(!TextUtils.isEmpty(certListHint))
        	tipsText.setText(certListHint);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on each resume rather than only in onCreate, so certificates added in
		// the account list appear when the user comes back.
		requestUserInfo();
	}

	/**
	 * Any value other than modeEmpty or modeList leaves both views as they are.
	 */
	private void setListVisibility(int mode){
        if (mode == modeEmpty) {//无名单
            emptyLayout.setVisibility(View.VISIBLE);
            certListView.setVisibility(View.GONE);
        } else if (mode == modeList) {//有名单
            emptyLayout.setVisibility(View.GONE);
            certListView.setVisibility(View.VISIBLE);
        }
    }
	
	private void initTitleBar() {
		titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
		titleBar.setReturnOrRefreshClick(systemBack);
		titleBar.setReturn(true);
		titleBar.setLogoVisible(false);
		titleBar.setTitle("选择购票证件");
		titleBar.setTitleBarWhiteStyle();
		titleBar.setRightIcon(R.drawable.add_travel_addidetity, R.color.white);
		ImageView rightImg = (ImageView) titleBar.findViewById(R.id.titlebar_iv_right);
		rightImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Account.goToAccountList(AddTripChooseCertActivity.this);
			}
		});
	}

    /**
     * The two requests run in sequence so that the names and authenStatus are set before showCerts
     * uses them.
     */
    private void requestUserInfo() {
        UmeHttp.defaultRequest()
                .pid("300378")
                .data(null)
                .request(new RequestCallback<S2cUserinfoinit>(this, false) {
                    @Override
                    public void onRequestSuccess(S2cUserinfoinit object, boolean noDiffVersionFlag) {
                        handleUserInfo(object, noDiffVersionFlag);
                    }
                    public void handleUserInfo(S2cUserinfoinit s2c, boolean noDiffVersionFlag) {
                        // A null response does nothing: no dialog is shown and no list is
                        // requested, so the views keep their previous state.
                        if (null != s2c) {
                            engName = Tools.formatEngName(s2c.getSurName(), s2c.getGivenName());
                            chnName = s2c.getChnName();
                            authenStatus = s2c.getAuthenStatus();//1 已认证
                            // Any status other than 1 shows the dialog and stops, so the
                            // certificate list is never fetched for an unauthenticated account.
                            if(authenStatus != 1){
                                DialogUtil.showMaterialDialog(AddTripChooseCertActivity.this, "认证失效", "您的账户因证件变动已变为未认证状态，无法继续添加行程。请等待相应证件通过审核后重试。", "确定", null, null, null);
                            }else{
								requestCertList();
                            }
                        }
                    }
                });
    }

	@SuppressWarnings("unchecked")
	private void requestCertList() {
		UmeHttp.defaultRequest().pid("300318").version("2.0")
				.data(new C2sVerifyETk()).request(new RequestCallback<S2cAccountList>(this, true) {
					@Override
					public void onRequestSuccess(S2cAccountList object, boolean noDiffVersionFlag) {
						handleCertList(object, noDiffVersionFlag);
					}
					public void handleCertList(S2cAccountList s2c, boolean noDiffVersionFlag) {
						showCerts(s2c, authenStatus);
					}
					@Override
					public void onRequestError(int what, String string) {
						Toast.makeText(getApplicationContext(),
								"失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
					}
                });
	}

	private void showCerts(S2cAccountList certList,int authenStatus){
		final List<S2cAccountIDItem> certs = filterCerts(certList, authenStatus);
		// A null response, or one where every certificate is filtered out, also reaches this
		// branch, because filterCerts returns an empty list and never null.
		if (certs.size() == 0) {// 无名单
			setListVisibility(modeEmpty);
		} else {// 有名单
			setListVisibility(modeList);
            // A new adapter is built on each response, and the remembered selectedPosition is
            // reapplied to it.
            final CertListAdapter adapter = new CertListAdapter( getApplicationContext(), certs, engName,
					chnName);
			adapter.setSelectedPosition(selectedPosition);
			certListView.setAdapter(adapter);
			certListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					selectedPosition = position;
					adapter.setSelectedPosition(position);
					adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new MyJourneyData.TripRecord(position, certs.get(position).getId(), certs.get(position).getCertNo(), engName, chnName, certs.get(position).getCertType()));
					finish();
                }
            });
			Tools.setListViewHeightBasedOnChildren(certListView);
        }
    }

	/**
	 * Builds a new list that keeps only certificates whose rush flag is 0, and only when
	 * authenStatus is 1. For example, with status 1 and flags [0, 1, 0], two certificates are
	 * kept; with any other status the result is empty.
	 */
	private List<S2cAccountIDItem> filterCerts(S2cAccountList certList, int authenStatus) {
		List<S2cAccountIDItem> list = new ArrayList<>();
		if (null != certList && null != certList.getCerts() && 0 != certList.getCerts().size()) {
			for (int i = 0; i < certList.getCerts().size(); i++) {
				S2cAccountIDItem cert = certList.getCerts().get(i);
				if (authenStatus == 1) {
					if (cert.getRushFlag() == 0) list.add(cert);
				}
			}
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public String getPageId() {
		return "101410";
	}

}
