package com.braranor.android.lib.common.session;

import com.braranor.android.lib.common.config.UmeSystem;

/**
 * The signed-in session: {@code SessionHolder.userInfo} is {@link UmeSystem#userInfo}.
 */
public class SessionHolder extends UmeSystem {
}
