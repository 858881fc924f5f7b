// Stand-in for the Huawei push agent (not served): the receiver apps extend; nothing is delivered here.
package com.huawei.android.pushagent.api;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends PushReceiver {
}
