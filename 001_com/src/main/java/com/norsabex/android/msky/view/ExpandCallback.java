package com.norsabex.android.msky.view;

/**
 * The callback an {@link AutoajustTextView} holds ({@link AutoajustTextView#setCallback}). No code
 * calls it.
 */
public interface ExpandCallback
{
}
