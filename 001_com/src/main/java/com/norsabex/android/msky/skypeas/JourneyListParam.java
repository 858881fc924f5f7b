package com.norsabex.android.msky.skypeas;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request parameter for the journey list; it holds only the owning activity.
 */
class JourneyListParam implements C2sParamInf {
    final SkypeasGuessJourneyListActivity activity;

    JourneyListParam(SkypeasGuessJourneyListActivity guessJourneyListActivity) {
        super();
        activity = guessJourneyListActivity;
    }
}
