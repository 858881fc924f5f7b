/*
 * Decides whether a response counts as success; the manager passes the request's pid as the tag.
 */
package com.norsabex.android.msky.app.social.flightcomment.asyncRequest.verify;

public interface ResponseVerifier {

	public boolean verify(Object result , String tag);
	
}
