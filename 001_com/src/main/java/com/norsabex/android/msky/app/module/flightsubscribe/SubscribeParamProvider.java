package com.norsabex.android.msky.app.module.flightsubscribe;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Body of FlightSubListActivity's request for the user's followed flights (1060033): the signed-in
 * user is known from the session, so it carries no fields.
 */
class SubscribeParamProvider implements C2sParamInf {
    private final transient FlightSubListActivity activity;

    SubscribeParamProvider(FlightSubListActivity activity) {
        this.activity = activity;
    }
}
