package com.norsabex.android.msky.activity.account;

import android.graphics.Color;
import android.widget.TextView;

import com.braranor.android.lib.common.data.share.data.Twitterdata;
import com.braranor.android.lib.common.session.UserSession;

/**
 * What the two account-binding screens (AccountBindActivity, AccountInfoActivity) do alike with the
 * answers: a platform (0 Weibo, 1 Tencent Weibo, 2 QQ, 3 WeChat) shown bound or unbound and kept with the
 * user.
 */
final class ThirdPartyBindHelper {

	static final int REQUEST_SINA = 10203040;
	static final int REQUEST_QQ = 10203041;
	static final int REQUEST_WX = 10203042;
	static final int REQUEST_TENCENT = 10203043;

	private ThirdPartyBindHelper() {
	}

	/** The platform type of a bind request's callback id; -1 for another id. */
	static int typeOfRequest(int requestCode) {
		switch (requestCode) {
		case REQUEST_SINA:
			return 0;
		case REQUEST_TENCENT:
			return 1;
		case REQUEST_QQ:
			return 2;
		case REQUEST_WX:
			return 3;
		default:
			return -1;
		}
	}

	/** Shows the status text of a platform. */
	static void showStatus(TextView view, boolean bound) {
		if (view == null) {
			return;
		}
		view.setText(bound ? "已绑定" : "未绑定");
		view.setTextColor(bound ? Color.BLACK : Color.GRAY);
	}

	/** Keeps (or drops, with null) the account data of a platform with the logged-in user. */
	static void keepWithUser(int type, com.norsabex.android.msky.data.Twitterdata screenData) {
		if (UserSession.userInfo == null) {
			return;
		}
		Twitterdata data = null;
		if (screenData != null) {
			data = new Twitterdata();
			data.setPtype(screenData.getPtype());
			data.setPkey(screenData.getPkey());
			data.setPpwd(screenData.getPpwd());
			data.setPtwitterid(screenData.getPtwitterid());
			data.setPeriod(screenData.getPeriod());
		}
		switch (type) {
		case 0:
			UserSession.userInfo.setSinaTwitterdata(data);
			break;
		case 1:
			UserSession.userInfo.setTencentTwitterdata(data);
			break;
		case 2:
			UserSession.userInfo.setQQTwitterdata(data);
			break;
		case 3:
			UserSession.userInfo.setWXTwitterdata(data);
			break;
		default:
			break;
		}
	}
}
