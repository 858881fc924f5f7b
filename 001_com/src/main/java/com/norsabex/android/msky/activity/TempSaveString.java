package com.norsabex.android.msky.activity;

/**
 * A queued String value (see {@link TempSaveItem}).
 */
class TempSaveString extends TempSaveItem
{
    final String value;

    TempSaveString(AbstractActivity activity, String key, String value)
    {
        super(activity, key);
        this.value = value;
    }
}
