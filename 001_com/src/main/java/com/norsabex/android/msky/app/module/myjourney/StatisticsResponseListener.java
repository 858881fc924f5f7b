package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.data.C2sParamInf;

/** Request of ScheduleStatisticsActivity's ranking (1011020): no fields, the session names the user. */
class StatisticsResponseListener implements C2sParamInf {

    StatisticsResponseListener(ScheduleStatisticsActivity activity) {
    }
}
