/*
 * Sends message-list requests through UmeHttp and hands the results to a HomeListView. getData
 * fetches the list and passes any non-null response to initListData, and deleteData passes its
 * response to dealWithDelete. Both turn any error into showError(0, ""). notifyServerReadStatus
 * fires two requests back to back. It first sends the given ids under one pid, then copies the
 * same id list into a C2sSetMsgStatus with action 3 and sends that through notifyClick under the
 * pid deleteData uses; neither response reaches the view.
 */
package com.norsabex.android.msky.chat.presenter;

import android.content.Context;

import com.braranor.android.lib.common.c2s.C2sSetMsgStatus;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.S2cMsgStatus;
import com.norsabex.android.msky.business.interactor.HomeListView;
import com.norsabex.android.msky.business.interactor.ListPresenter;
import com.norsabex.android.msky.chat.s2c.S2cGetMessageList;
import com.norsabex.android.msky.service.homepage.c2s.C2sDeleteMsgs;
import com.norsabex.android.msky.service.homepage.s2c.S2cDeleteMsgs;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

public class HomeMsgListPresenterImpl implements ListPresenter {

    /**
     * Receives every result and error from the callbacks below; each request also gets mContext
     * through its RequestCallback.
     */
    private HomeListView mView;
    private Context mContext;

    public HomeMsgListPresenterImpl(Context context, HomeListView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void initialize() {
    }

    public void getData(int pageState, String pid, C2sParamInf param, boolean showDialog) {
        UmeHttp.defaultRequest().pid("1080001").data(param).request(new RequestCallback<S2cGetMessageList>(mContext, false) {

            @Override
            public void onRequestSuccess(S2cGetMessageList s2cParamInf, boolean noDataPrompt) {
                // A null response is dropped, so the view is neither filled nor told of an error.
                if (s2cParamInf != null) {
                    mView.initListData(0, s2cParamInf);
                }
            }

            public void onRequestError(int code, String msgdesc) {
                // The server's code and message are discarded; the view always gets 0 and an empty
                // string.
                mView.showError(0, "");
            }
        });
    }

    public void deleteData(C2sParamInf param, boolean show_dialog) {
        UmeHttp.defaultRequest().pid("1080002").data(param).request(new RequestCallback<S2cMsgStatus>(mContext, false) {

            @Override
            public void onRequestSuccess(S2cMsgStatus s2cParamInf, boolean noDataPrompt) {
                mView.dealWithDelete(s2cParamInf);
            }

            public void onRequestError(int code, String msgdesc) {
                mView.showError(0, "");
            }
        });
    }

    public void cancelRequest() {

    }

    public void notifyServerReadStatus(C2sDeleteMsgs msgs, boolean show_dialog) {
        UmeHttp.defaultRequest().pid("300277").data(msgs).request(new RequestCallback<S2cDeleteMsgs>(mContext, false) {

            @Override
            public void onRequestSuccess(S2cDeleteMsgs s2cParamInf, boolean noDataPrompt) {
            }
        });

        // This runs right after the first request is queued, without waiting for its reply. Any
        // exception while building or sending is printed and swallowed, so the caller cannot tell
        // whether this second request went out.
        try {
            C2sSetMsgStatus setmsg = new C2sSetMsgStatus();
            setmsg.setIdList(msgs.getIdList());
            setmsg.setAction(3);
            notifyClick(setmsg, show_dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyClick(C2sParamInf clickParamInf, boolean showDialog) {
        UmeHttp.defaultRequest().pid("1080002").data(clickParamInf).request(new RequestCallback<S2cMsgStatus>(mContext, false) {

            @Override
            public void onRequestSuccess(S2cMsgStatus s2cParamInf, boolean noDataPrompt) {
            }
        });
    }
}
