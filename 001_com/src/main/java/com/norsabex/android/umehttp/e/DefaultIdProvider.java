/*
 * IdProvider whose getId returns the channel string that HttpSetup.setChannel last stored.
 */
package com.norsabex.android.umehttp.e;

import com.norsabex.android.umehttp.f.HttpSetup;

public class DefaultIdProvider implements IdProvider {

    @Override
    public String getId() {
        return HttpSetup.getChannel();
    }

}
