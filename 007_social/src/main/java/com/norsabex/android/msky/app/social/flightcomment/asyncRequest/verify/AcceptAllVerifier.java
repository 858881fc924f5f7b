/*
 * Default verifier installed by RequestData.check; it accepts every result, so any successful call
 * counts as done.
 */
package com.norsabex.android.msky.app.social.flightcomment.asyncRequest.verify;

public class AcceptAllVerifier implements ResponseVerifier {

	@Override
	public boolean verify(Object result, String tag) {
		//默认认为网络请求成功，如果需要特殊逻辑，则自定义ResponseVerifier类
		return true;
	}

}
