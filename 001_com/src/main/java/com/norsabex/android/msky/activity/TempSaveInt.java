package com.norsabex.android.msky.activity;

/**
 * A queued int value (see {@link TempSaveItem}).
 */
class TempSaveInt extends TempSaveItem
{
    final int value;

    TempSaveInt(AbstractActivity activity, String key, int value)
    {
        super(activity, key);
        this.value = value;
    }
}
