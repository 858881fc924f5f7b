package com.norsabex.android.msky.business;

/**
 * Supplies a request's parameter object when the request is built (an older screen's form of the
 * parameter: BusinessRequest takes getCallBackData as its parameter).
 */
public interface RequestCallBack {
	Object getCallBackData();
}
