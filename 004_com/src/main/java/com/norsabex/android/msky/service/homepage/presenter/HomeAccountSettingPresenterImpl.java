/*
 * Loads the signed-in user's account and profile data from the server and hands it to a
 * HomeAccountSettingView. initialize requests the basic user info, copies the area code, mobile
 * number and auth status into the shared SessionHolder.userInfo, then passes the response to the
 * view. getData requests a social card with caller-supplied parameters, passes it to the view and
 * caches its head URL in PreferenceStore. Each method builds its own OkHttpWrapper, so the two
 * requests never share a wrapper or a callback.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.session.SessionHolder;
import com.braranor.android.lib.common.storage.PreferenceStore;
import com.norsabex.android.msky.business.PreferenceKeys;
import com.braranor.android.lib.common.util.TextHelper;
import com.norsabex.android.msky.business.view.HomeAccountSettingView;

public class HomeAccountSettingPresenterImpl
{

    private Context            mContext;
    private HomeAccountSettingView mView;

    public HomeAccountSettingPresenterImpl(Context context, HomeAccountSettingView view)
    {
        super();
        mContext = context;
        mView = view;
    }


    //初始化主界面
    public void initialize()
    {
        OkHttpWrapper httpCmdUitls = new OkHttpWrapper(mContext);
        httpCmdUitls.setCallBack(new OkRequestCallBack()
        {
            @Override
            public void onSuccess(Object successResult, String successType, String... dialogMessage)
            {
                // The cast matches the response class given to request below. A null result skips
                // every update, so the session and view keep their previous values.
                S2cUserinfoinit s2cData = (S2cUserinfoinit) successResult;
                if (null != s2cData)
                {
                    // fall back to the default area code when none is returned
                    if (TextUtils.isEmpty(s2cData.getAreaCode()))
                    {
                        SessionHolder.userInfo.setpAreaCode("+86");
                        SessionHolder.userInfo.setPmob(s2cData.getMobile());
                    }
                    else
                    {
                        SessionHolder.userInfo.setpAreaCode(s2cData.getAreaCode());
                        SessionHolder.userInfo.setPmob(s2cData.getMobile());
                    }

                    // These session fields are set before initData runs, so anything read from
                    // SessionHolder during initData already reflects this response.
                    SessionHolder.userInfo.setAuthstatus(s2cData.getAuthenStatus());
                    mView.initData(s2cData);
                }
            }

            @Override
            public void onError(String errorType, Exception ex, String... dialogMessage)
            {

            }
        });
        // The request sends an empty anonymous parameter object and no call-specific data.
        httpCmdUitls.request(S2cUserinfoinit.class, "300378", false, new C2sParamInf()
        {

        });
    }

    //获取额外的个人信息数据
    public void getData(int actionType, String ctokenId, C2sParamInf c2sParamObj, boolean isShowLoadingProgress)
    {
        OkHttpWrapper httpCmdUitls = new OkHttpWrapper(mContext);
        httpCmdUitls.setCallBack(new OkRequestCallBack()
        {
            @Override
            public void onSuccess(Object successResult, String successType, String... dialogMessage)
            {
                S2cSocialCard s2cData = (S2cSocialCard) successResult;
                if (null != s2cData)
                {
                    // The view gets the card before the head URL is cached.
                    mView.initData1(s2cData);
                    // An empty or null head URL leaves any previously stored HEAD_URL value in
                    // place rather than clearing it.
                    if (!TextUtils.isEmpty(s2cData.getHeadUrl()))
                    {
                        PreferenceStore.putString(PreferenceKeys.HEAD_URL, s2cData.getHeadUrl());
                    }
                }

            }

            @Override
            public void onError(String errorType, Exception ex, String... dialogMessage)
            {
            }
        });
        // The caller's parameter object is passed through unchanged.
        httpCmdUitls.request(S2cSocialCard.class, "1100056", false, c2sParamObj);
    }

    public void deleteData(C2sParamInf c2sParamObj, boolean isShowLoadingProgress)
    {
    }

    public void cancelRequest()
    {

    }

}
