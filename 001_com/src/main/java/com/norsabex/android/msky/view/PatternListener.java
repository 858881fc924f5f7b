package com.norsabex.android.msky.view;

import java.util.List;

/**
 * Told by {@link AppLockView} about the pattern being drawn: a new pattern was started (the old
 * one is cleared), in setup mode the pattern entered (null when shorter than four cells), and in
 * unlock mode whether it matched the password.
 */
public interface PatternListener
{
    void onPatternCleared();

    void onPatternChanged(List<Integer> positions);

    void onUnlockResult(boolean succeed);
}
