/*
 * Carries an activity id and a visibility flag, both stored as long values without range checks.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sActivityVisible implements C2sParamInf {

    private static final long serialVersionUID = 5654386420364683742L;

    private long actid;//活动id

    /**
     * A long rather than a boolean, so the flag is carried as a number and any long value is
     * accepted.
     */
    private long isVisible;//是否可见

    public long getActid() {
        return actid;
    }

    public void setActid(long actid) {
        this.actid = actid;
    }

    public long getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(long isVisible) {
        this.isVisible = isVisible;
    }


}
