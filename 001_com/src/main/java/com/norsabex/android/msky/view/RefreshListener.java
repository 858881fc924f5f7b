package com.norsabex.android.msky.view;

/**
 * Told by {@link RefreshableView} when the user has pulled its header past full height and let go.
 * Runs on the refresh task's worker thread; the header hides once it returns.
 */
public interface RefreshListener
{
  void onRefresh();
}
