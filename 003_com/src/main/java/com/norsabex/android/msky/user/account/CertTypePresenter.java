/*
 * Requests certificate types from the server for a chosen type, keeps the returned list, and lets
 * the screen look entries up by position. After a response, the view shows the first entry and the
 * description. getCertTypeAt returns null until a response has arrived.
 */
package com.norsabex.android.msky.user.account;

import android.app.Activity;
import android.content.Context;

import com.norsabex.android.msky.user.account.c2s.C2sAuthInit;
import com.norsabex.android.msky.user.account.s2c.S2cAuth;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.List;

public class CertTypePresenter implements CertTypeContract.Presenter {

    private Context context;

    private CertTypeContract.View2 view;

    /**
     * Replaced on each accepted response; null until then, which getCertTypeAt allows for.
     */
    private List<S2cAuth.CertTypeBeanList> certTypeList;

    public CertTypePresenter(Activity context, CertTypeContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void selectCertType(int type) {
        C2sAuthInit c2s = new C2sAuthInit();
        c2s.setType(type);
        UmeHttp.defaultRequest().pid("").data(c2s).doRequest(new RequestCallback<S2cAuth>(context){
            @Override
            public void onRequestSuccess(S2cAuth data, boolean isAppError) {
               handleResult(data, isAppError);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                super.onRequestError(errorCode, message);
            }

            private void handleResult(S2cAuth data, boolean isAppError){
                // A missing response or an inactive view leaves the list and the screen unchanged.
                if (data != null && view.isViewActive()){
                    certTypeList = data.getCertTypeBeanList();
                    // Only the first entry is shown, and an empty list shows no type, but the
                    // description is still shown.
                    if(certTypeList != null && certTypeList.size() > 0){
                    	view.showCertType(certTypeList.get(0));
                    }
                    view.showDescription(data.getDescription());
                }
            }

        });
    }

    @Override
    public S2cAuth.CertTypeBeanList getCertTypeAt(int position) {
        // Bounds-checked lookup: with three entries, positions 0 to 2 return entries, while -1 or
        // 3 return null.
        return certTypeList != null && position < certTypeList.size() && position >= 0 ? certTypeList.get(position) : null;
    }
}
