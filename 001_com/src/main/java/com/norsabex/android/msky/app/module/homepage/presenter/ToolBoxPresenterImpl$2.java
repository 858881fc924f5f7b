/*
 * Request body type with no payload fields; it implements C2sParamInf and stores only the
 * ToolBoxPresenterImpl its constructor receives.
 */
package com.norsabex.android.msky.app.module.homepage.presenter;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.norsabex.android.msky.service.homepage.presenter.ToolBoxPresenterImpl;

/**
 * 业务请求体
 */
class ToolBoxPresenterImpl$2 implements C2sParamInf {
    final ToolBoxPresenterImpl this$0;

    ToolBoxPresenterImpl$2(ToolBoxPresenterImpl presenter) {
        this$0 = presenter;
    }
}
