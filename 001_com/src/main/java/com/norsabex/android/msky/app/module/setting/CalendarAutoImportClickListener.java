package com.norsabex.android.msky.app.module.setting;

import android.view.View;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.util.calendar.CalendarRemindHelper;

/**
 * The auto-import switch of CalendarAutoImportSettingActivity: stores the switch state under the
 * user's auto-import key.
 */
class CalendarAutoImportClickListener implements View.OnClickListener {
    private final CalendarAutoImportSettingActivity activity;

    CalendarAutoImportClickListener(CalendarAutoImportSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceUtils.putBoolean(new CalendarRemindHelper().getAutoImportFlagKey(),
                activity.calendarAutoImportButton.isChecked());
    }
}
