/*
 * Pairs a view that shows a social card and user info with a loader that starts data loading and
 * hides progress.
 */
package com.norsabex.android.msky.homepage.mvp.contract;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cSocialCard;
import com.braranor.android.lib.common.s2c.S2cUserinfoinit;

/**
 * 首页附加卡片接口模型
 */

public interface SocialCardContract {

    interface SocialCardView {

        Context getContext();

        void showSocialCard(S2cSocialCard socialCard);

        void showUserInfo(S2cUserinfoinit userInfo);
    }

    interface SocialCardLoader {

        void loadData();

        void hideProgress();
    }
}
