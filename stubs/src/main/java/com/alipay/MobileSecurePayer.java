// Stand-in for the Alipay wallet payer (not served). The Alipay wallet is not installed here, so its
// version never satisfies the callers (they then take their no-wallet path).
package com.alipay;

import android.content.Context;

public class MobileSecurePayer {
    public boolean aliWalletVersionSatisfied(Context context) {
        return false;
    }
}
