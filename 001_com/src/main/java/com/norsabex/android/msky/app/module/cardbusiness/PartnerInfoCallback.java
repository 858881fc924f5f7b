package com.norsabex.android.msky.app.module.cardbusiness;

import android.text.TextUtils;
import android.view.View;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.user.card.s2c.GetAddFFC;

/**
 * Answer of the partner's add-card information (1110015): a partner that needs a code shows the
 * code row and fetches the first code, one that needs none hides it; the agreement and
 * forgot-password addresses are kept (the forgot-password row only shows with one); title,
 * subtitle and logo are shown when given.
 */
class PartnerInfoCallback implements OkRequestCallBack {
    private final FFCAddCardActivity activity;

    PartnerInfoCallback(FFCAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (!(data instanceof GetAddFFC) || ((GetAddFFC) data).getCardValidationInfo() == null) {
            return;
        }
        GetAddFFC info = (GetAddFFC) data;
        int needCode = info.getCardValidationInfo().getNeedValidateCode();
        if (needCode == 1) {
            activity.addCardCodeRl.setVisibility(View.VISIBLE);
            activity.requestAuthCode();
        } else if (needCode == 0) {
            activity.addCardCodeRl.setVisibility(View.GONE);
        }
        activity.agreementUrl = info.getCardValidationInfo().getClauseUrl();
        activity.forgetPwUrl = info.getCardValidationInfo().getResetPasswordUrl();
        activity.addForgetpwLl.setVisibility(TextUtils.isEmpty(activity.forgetPwUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(info.getTitle())) {
            activity.addAirlineNameTv.setText(info.getTitle());
        }
        if (!TextUtils.isEmpty(info.getSubtitle())) {
            activity.addAirlineDetailTv.setText(info.getSubtitle());
        }
        if (!TextUtils.isEmpty(info.getLogo())) {
            ImageLoaderUtil.loadeImage(info.getLogo(), activity.addAirlineIconIv, null, R.drawable.ffc_type_icon);
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}
