package com.norsabex.android.msky.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request parameter for the journey list: no fields of its own (the owning activity is kept out of
 * the request body).
 */
class JourneyListParam implements C2sParamInf {
    final transient SkypeasGuessJourneyListActivity activity;

    JourneyListParam(SkypeasGuessJourneyListActivity guessJourneyListActivity) {
        super();
        activity = guessJourneyListActivity;
    }
}
