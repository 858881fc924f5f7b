/*
 * Holds the card-type selection screen as the request parameter used when loading the list of card
 * types.
 */
package com.norsabex.android.msky.user.card;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取卡种类型的post参数
 */
class CardTypeListParam implements C2sParamInf{
    final FFCSelectCardTypeActivity activity;

    CardTypeListParam(FFCSelectCardTypeActivity activity) {
        this.activity = activity;
    }
}
