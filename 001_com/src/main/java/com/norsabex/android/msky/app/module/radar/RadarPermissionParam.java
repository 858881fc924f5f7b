package com.norsabex.android.msky.app.module.radar;

import com.braranor.android.lib.common.data.C2sParamInf;

/** The radar permission question's request (310111): it carries no fields, the session says who asks. */
class RadarPermissionParam implements C2sParamInf {

    RadarPermissionParam(GdRadarActivity activity) {
    }
}
