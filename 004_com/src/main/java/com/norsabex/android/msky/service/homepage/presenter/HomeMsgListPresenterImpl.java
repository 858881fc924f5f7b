/*
 * Sends message-list requests and reports the results to a MsgListView. getData fetches the list
 * under service "1080001". deleteData sends a delete to "1080002" and forwards the S2cMsgStatus to
 * dealWithDelete. notifyServerReadStatus sends a request to "300277". When its argument is a
 * C2sDeleteMsgs, it then reuses that object's id list in a C2sSetMsgStatus with action 3 and sends
 * it through notifyClick to "1080002". Each request uses a new OkHttpWrapper created inside the
 * method.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;

import com.braranor.android.lib.common.c2s.C2sSetMsgStatus;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cMsgStatus;
import com.norsabex.android.msky.business.contract.MsgListView;
import com.norsabex.android.msky.service.homepage.c2s.C2sDeleteMsgs;
import com.norsabex.android.msky.service.homepage.s2c.S2cDeleteMsgs;
import com.norsabex.android.msky.service.homepage.s2c.S2cGetMessageList;

public class HomeMsgListPresenterImpl {

    private Context    mContext;
    private MsgListView mView;

    public HomeMsgListPresenterImpl(Context context, MsgListView view) {
        mContext = context;
        mView = view;
    }

    public void initialize() {

    }

    public void cancelRequest() {

    }

    /**
     * Both callbacks are empty, so the outcome of this status update never reaches the view. The
     * third request argument is true here, while the other requests in this class pass false.
     */
    private void notifyClick(C2sParamInf c2sDeleteMsgs, boolean isProgressCanCancled) {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(mContext);
        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object object, String url, String... extraArgs) {

            }

            @Override
            public void onError(String method, Exception exception, String... extraArgs) {

            }
        };
        okHttpWrapper.setCallBack(callBack);
        okHttpWrapper.request(S2cMsgStatus.class, "1080002", true, c2sDeleteMsgs);
    }

    public void getData(int actionType, String refreshType, C2sParamInf c2sGetMessageList,
                        boolean isProgressCanCancled) {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(mContext);
        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object object, String url, String... extraArgs) {
                // A null result leaves the view unchanged. A non-null one is passed with index 0.
                S2cParamInf temp = (S2cParamInf) object;
                if (temp != null) {
                    mView.initListData(0,temp);
                }
            }

            @Override
            public void onError(String method, Exception exception, String... extraArgs) {
                // Failures are reported with code 0 and an empty message, the same as in
                // deleteData.
                mView.showError(0, "");
            }
        };
        okHttpWrapper.setCallBack(callBack);
        okHttpWrapper.request(S2cGetMessageList.class, "1080001", false, c2sGetMessageList);
    }

    public void deleteData(C2sParamInf c2sDeleteMsgs, boolean isProgressCanCancled) {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(mContext);
        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object object, String url, String... extraArgs) {
                // Unlike getData, the result is passed to the view without a null check.
                S2cMsgStatus tmp = (S2cMsgStatus) object;
                mView.dealWithDelete(tmp);
            }

            @Override
            public void onError(String method, Exception exception, String... extraArgs) {
                mView.showError(0, "");
            }
        };
        okHttpWrapper.setCallBack(callBack);
        okHttpWrapper.request(S2cMsgStatus.class, "1080002", false, c2sDeleteMsgs);
    }

    public void notifyServerReadStatus(C2sParamInf c2sDeleteMsgs, boolean c2sNotifyMessageRead) {
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(mContext);
        OkRequestCallBack callBack = new OkRequestCallBack() {
            @Override
            public void onSuccess(Object object, String url, String... extraArgs) {

            }

            @Override
            public void onError(String method, Exception exception, String... extraArgs) {

            }
        };
        okHttpWrapper.setCallBack(callBack);
        // Both callbacks are empty, so this request's outcome is ignored. The status update below
        // is sent straight away instead of after a response.
        okHttpWrapper.request(S2cDeleteMsgs.class, "300277", false, c2sDeleteMsgs);

        try {
            // Any other C2sParamInf type throws ClassCastException, and a null argument fails at
            // getIdList. The catch only prints the stack trace, so in either case the status
            // update is skipped.
            C2sDeleteMsgs c2sDeleteMsgs1 = (C2sDeleteMsgs) c2sDeleteMsgs;
            C2sSetMsgStatus c2sSetMsgStatus = new C2sSetMsgStatus();
            c2sSetMsgStatus.setIdList(c2sDeleteMsgs1.getIdList());
            c2sSetMsgStatus.setAction(3);
            notifyClick(c2sSetMsgStatus, c2sNotifyMessageRead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
