package com.norsabex.android.msky.homepage.main.tabs;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.homepage.mvp.contract.SocialCardContract;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import cn.hx.msky.mob.p1.c2s.param.C2sSocialCard;

/**
 * Loads the logged-in user's account info and social card for the personal center, each through
 * its own request and its own call on the view.
 */
public class UserInfoPresenter implements SocialCardContract.SocialCardLoader {

    private SocialCardContract.SocialCardView view;

    public UserInfoPresenter(SocialCardContract.SocialCardView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        UmeHttp.defaultRequest().pid("300378").data(null).request(new RequestCallback<S2cUserinfoinit>(view.getContext(), false) {
            @Override
            public void onRequestSuccess(S2cUserinfoinit bean, boolean status) {
                if (bean != null) {
                    view.showUserInfo(bean);
                }
            }
        });
        C2sSocialCard c2sSocialCard = new C2sSocialCard();
        c2sSocialCard.setUserId(UmeSystem.getUserid());
        UmeHttp.defaultRequest().pid("1100056").data(c2sSocialCard).request(new RequestCallback<S2cSocialCard>(view.getContext(), false) {
            @Override
            public void onRequestSuccess(S2cSocialCard bean, boolean status) {
                if (bean != null) {
                    view.showSocialCard(bean);
                }
            }
        });
    }

    @Override
    public void hideProgress() {
        SysProgress.closeProgress();
    }
}
