package com.norsabex.android.msky.app.module.social;

import com.braranor.android.lib.common.data.C2sParamInf;

/** Request of MyLabelActivity's tag list (1107011): no fields, the session names the user. */
class LabelLoadListener implements C2sParamInf {

    LabelLoadListener(MyLabelActivity activity) {
    }
}
