package com.braranor.android.lib.common.app;

import com.braranor.android.lib.common.session.UserSession;

public class AppContext extends UserSession {
}
