/*
 * Fetches the home toolbox from the server and shows it in the view; initialized shows loading,
 * and either callback hides it.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.business.contract.BasePresenter;
import com.norsabex.android.msky.business.contract.TripDetailView;
import com.norsabex.android.msky.service.homepage.s2c.S2cHomeToolBox;

public class ToolBoxPresenterImpl implements BasePresenter {
    
    private Context mContext; 
    
    private TripDetailView mView; //view
    
    public ToolBoxPresenterImpl(Context context, TripDetailView view) {
        super();   
        this.mContext = context;
        this.mView = view;
    }
    
    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Public, so it can be called again to refresh without showing loading first.
     */
    public void getIndexData() {
    	
    	OkHttpWrapper httpWrapper = new OkHttpWrapper(mContext);
		httpWrapper.setCallBack(new OkRequestCallBack() {
			@Override
			public void onError(String result, Exception e, String... paramsu) {
				mView.hideLoading();
				// Errors show a fixed message; a null success reply only hides loading.
				mView.showError("工具箱获取失败");
			}

			@Override
			public void onSuccess(Object data, String result, String... paramsu) {
				mView.hideLoading();
				S2cHomeToolBox s2cResp = (S2cHomeToolBox) data;
				if(s2cResp != null){
					mView.initServiceList(s2cResp);
				}
			}
		});
		// The request object is an anonymous C2sParamInf with no fields of its own.
		httpWrapper.request(S2cHomeToolBox.class, "1000003", false, new C2sParamInf(){});
    	
    }

    @Override
    public void initialized() {
        mView.showLoading();
        getIndexData();
    }

	@Override
	public void cancelRequest() {
		
	}

}
