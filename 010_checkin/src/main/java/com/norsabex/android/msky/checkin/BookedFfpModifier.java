/*
 * Builds a C2sModifyBookedFfp request from the card number, the airline (sent as the card type)
 * and the order id, and sends it through UmeHttp under a fixed pid. The result reaches the caller
 * only through the given callback.
 */
package com.norsabex.android.msky.checkin;

import android.content.Context;

import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sModifyBookedFfp;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cModifyBookedFfp;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

/**
 * 修改预订中的常旅客卡号
 */
public class BookedFfpModifier {
	public static void modify(Context ctx, String ffpno, String airline, String orderId, RequestCallback<S2cModifyBookedFfp> cb) {
		final C2sModifyBookedFfp c2s = new C2sModifyBookedFfp();
		c2s.setFfpNo(ffpno);
		c2s.setFfpType(airline);
		c2s.setBookId(orderId);
		UmeHttp.defaultRequest().data(c2s).pid("1402038").request(ctx, cb);
	}
}
