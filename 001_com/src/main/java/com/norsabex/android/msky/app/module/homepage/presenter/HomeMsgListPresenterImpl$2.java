/*
 * Request body type with no fields of its own; it implements C2sParamInf and keeps only the
 * HomeMsgListPresenterImpl given to its constructor.
 */
package com.norsabex.android.msky.app.module.homepage.presenter;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.service.homepage.presenter.HomeMsgListPresenterImpl;

/**
 * 业务请求体
 */
class HomeMsgListPresenterImpl$2 implements C2sParamInf {
    final HomeMsgListPresenterImpl this$0;

    HomeMsgListPresenterImpl$2(HomeMsgListPresenterImpl presenter) {
        this$0 = presenter;
    }
}
