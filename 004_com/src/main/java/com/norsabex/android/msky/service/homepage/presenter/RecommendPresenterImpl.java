/*
 * Asks the server for the service list of page 5 with a caller-given template and hands it to the
 * view; initialized shows loading and starts the request, and both callbacks hide it again.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;

import com.braranor.android.lib.common.c2s.C2sGetServiceList;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.business.mvp.RecommendPresenter;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.service.homepage.s2c.S2cServiceList;

public class RecommendPresenterImpl implements RecommendPresenter {
	private Context mContext;

	private TripDetailView mView; // view

	public RecommendPresenterImpl(Context context, TripDetailView view) {
		super();
		this.mContext = context;
		this.mView = view;
	}

	private void getIndexData(String templatePm) {
		C2sGetServiceList c2sRequest = new C2sGetServiceList();
		c2sRequest.setPageId(5);
		c2sRequest.setTemplatePM(templatePm);

		OkHttpWrapper httpWrapper = new OkHttpWrapper(mContext);
		httpWrapper.setCallBack(new OkRequestCallBack() {
			@Override
			public void onError(String result, Exception e, String... paramsu) {
				// Errors only hide loading; no message reaches the view.
				mView.hideLoading();
			}

			@Override
			public void onSuccess(Object data, String result, String... paramsu) {
				mView.hideLoading();
				S2cServiceList s2cServiceList = (S2cServiceList) data;
				// Result code 0 fills the list; any other code is shown as its number in text,
				// e.g. 3 becomes "3"; a null reply only hides loading.
				if (s2cServiceList != null && s2cServiceList.getResultCode() == 0) {
					mView.initServiceList(s2cServiceList);
				} else {
					if (s2cServiceList != null) {
						mView.showError(s2cServiceList.getResultCode() + "");
					}
				}
			}
		});
		httpWrapper.request(S2cServiceList.class, "1161001", false, c2sRequest);
	}

	@Override
	public void initialized(String templatePM) {
		mView.showLoading();
		getIndexData(templatePM);
	}

}
