/*
 * Holds the status code a delete call returns, as a public field that callers read directly.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cFlightCommentDelete implements S2cParamInf{
	//服务端返回 0 说明修改成功
	public int 			status;

}
