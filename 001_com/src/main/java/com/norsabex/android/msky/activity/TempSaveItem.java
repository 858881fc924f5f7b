package com.norsabex.android.msky.activity;

/**
 * A value a screen queues with addTempSaveData, written to PreferenceData under its key when the
 * screen saves its state.
 */
class TempSaveItem
{
    final String key;

    TempSaveItem(AbstractActivity activity, String key)
    {
        this.key = key;
    }
}
