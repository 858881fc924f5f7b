/*
 * Parameter object carrying only the social-media type whose binding is to be cancelled. It is an
 * int that reads 0 until set.
 */
package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTwitterCancelBound implements C2sParamInf {
		
    private static final long serialVersionUID = -6219427368444752810L;

		/**
		 * 社交媒体登录类型
		 */		
		private int rtwitterType;

		public int getRtwitterType() {
			return rtwitterType;
		}

		public void setRtwitterType(int rtwitterType) {
			this.rtwitterType = rtwitterType;
		}
		
		
}
