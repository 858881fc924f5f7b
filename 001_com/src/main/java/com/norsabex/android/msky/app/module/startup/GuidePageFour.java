/*
 * Last guide page: it shows a background image that may be replaced by a downloaded one and, when
 * tapped, moves the user on from the guide. With a privacy declaration pending, the tap opens
 * GuidePrivacyDeclarationActivity for a result under request code 100. onActivityResult then sends
 * the user to login or home and closes the hosting SplashActivity; otherwise the tap goes straight
 * home. The fragment must be hosted by SplashActivity, since it casts getActivity() to that type.
 */
package com.norsabex.android.msky.app.module.startup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.init.Initializer;
import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;

/**
 * 引导界面第四页
 * 
 */
public class GuidePageFour extends BasePageFragment {

    private ImageView backgroundView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the reply to request 100 started from the tap handler, and only when the
        // result code is 101. Login is required when there is no session id, loginState is 0 or
        // -1, or the NEED_INSTALL flag is set; any other state goes home.
        if (requestCode == 100 && resultCode == 101) {
            if (TextUtils.isEmpty(AppSession.sessionId) || AppSession.loginState == 0 || AppSession.loginState == -1
                    || PrefStore.getBoolean("NEED_INSTALL", false)) {
                ((SplashActivity) getActivity()).startLogin();
            } else {
                ((SplashActivity) getActivity()).gotoHome();
            }
            ((SplashActivity) getActivity()).finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup parent, Bundle savedInstanceState) {
        View rlt = null;
        if (null == rlt) {
            rlt = inf.inflate(R.layout.guide_fragment4, parent, false);
            backgroundView = (ImageView) rlt.findViewById(R.id.iv_bg);
        }
        backgroundView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppSession.needPrivacyDeclaration) {
                    final Intent intent = new Intent((SplashActivity) getActivity(),
                            GuidePrivacyDeclarationActivity.class);
                    startActivityForResult(intent, 100);
                } else {
                    ((SplashActivity) getActivity()).gotoHome();
                }
            }
        });

        SplashActivity.loadStartupConfig(new Initializer.Callback2(getActivity()) {

            @Override
            public void isSuccess(boolean isSuccess) {
                // 如果有保存背景图片地址，则显示背景图片
                String imageURL = PrefStore.getString("startup_bg_url", "");
                if (!TextUtils.isEmpty(imageURL)) {
                    ImageLoaderUtil.initImageLoader(AppSession.getContext());
                    ImageLoaderUtil.loadeImage(imageURL, backgroundView, R.drawable.login_guide);
                }
            }

        }, getActivity());

        return rlt;
    }
}
