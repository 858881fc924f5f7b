package com.norsabex.android.msky.settings;

import android.view.View;

import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.util.calendar.CalendarRemindHelper;

/**
 * The auto-import switch: stores the user's choice under the user's auto-import key.
 */
class PushSwitchClickListener implements View.OnClickListener
{
    private final CalendarAutoImportSettingActivity activity;

    PushSwitchClickListener(CalendarAutoImportSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        PreferenceStorage.putBoolean(new CalendarRemindHelper().getAutoImportFlagKey(), activity.pushSwitch.isChecked());
    }
}
