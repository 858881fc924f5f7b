package com.braranor.android.lib.common.global;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;

/**
 * Global state of the program: the signed in user is the one that UmeSystem holds when this class is first used.
 */
public class GlobalInfo {

	public static UserInfo userInfo = UmeSystem.userInfo;
}
