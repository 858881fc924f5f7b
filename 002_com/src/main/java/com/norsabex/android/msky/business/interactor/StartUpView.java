/*
 * Receives the server result that the start-up screen processes.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.S2cParamInf;

//启动页
public interface StartUpView {

	public void processStartUpData(S2cParamInf result);
}
