/*
 * Static helpers that start the NFC signing screen and the user protocol screen from a given
 * Context; only the signing screen gets data, the request parameters as a serializable extra.
 */
package cn.telvotec.mobile.api.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.telvotec.mobile.api.eid.TeID_SignWithNFC;
import cn.telvotec.mobile.api.eid.TeID_UserProtocol;

public final class TeID_UIGear {

	private static final String TAG = TeID_UIGear.class.getName();

	/**
	 * The key is built from this class's name, so the receiving screen has to read the extra with
	 * this same constant.
	 */
	public static final String PARAMS = TAG + "_resultParams";

	/**
	 * go to the TeID_SignWithNFC
	 *
	 * @param ctx
	 * @param params
	 */
	public static void go2SignWithNFC(final Context ctx, final TeID_RequestParams params) {
		Intent intent = new Intent(ctx, TeID_SignWithNFC.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PARAMS, params);
		intent.putExtras(bundle);
		ctx.startActivity(intent);
	}

	/**
	 * go to the TeID_UserProtocol
	 *
	 * @param ctx
	 */
	public static void goUserProtocol(Context ctx) {
		Intent intent = new Intent(ctx, TeID_UserProtocol.class);
		ctx.startActivity(intent);
	}
}
