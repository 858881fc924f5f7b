package com.norsabex.android.msky.activity;

/**
 * A queued boolean value (see {@link TempSaveItem}).
 */
class TempSaveBoolean extends TempSaveItem
{
    final boolean value;

    TempSaveBoolean(AbstractActivity activity, String key, boolean value)
    {
        super(activity, key);
        this.value = value;
    }
}
