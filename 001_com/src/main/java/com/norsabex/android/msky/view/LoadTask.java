package com.norsabex.android.msky.view;

import android.os.AsyncTask;

/**
 * Refresh of a {@link RefreshableView} released past full header height: slides the header back to
 * margin 0, shows the refreshing state, runs the view's {@link RefreshListener}, then stores the
 * update time read by the header's time text ("updated_at" + id) and hides the header.
 */
class LoadTask extends AsyncTask<Void, Integer, Void>
{
  private final RefreshableView view;

  LoadTask(RefreshableView view)
  {
    this.view = view;
  }

  @Override
  protected Void doInBackground(Void... params)
  {
    int topMargin = view.headerLayoutParams.topMargin;
    while (true)
    {
      topMargin -= 20;
      if (topMargin <= 0)
      {
        topMargin = 0;
        break;
      }
      publishProgress(topMargin);
      RefreshableView.sleepBriefly();
    }
    view.state = RefreshableView.REFRESHING;
    publishProgress(topMargin);
    if (view.refreshListener != null)
    {
      view.refreshListener.onRefresh();
    }
    return null;
  }

  @Override
  protected void onProgressUpdate(Integer... topMargin)
  {
    view.updateHeaderView();
    view.headerLayoutParams.topMargin = topMargin[0];
    view.headerView.setLayoutParams(view.headerLayoutParams);
  }

  @Override
  protected void onPostExecute(Void result)
  {
    view.preferences.edit().putLong("updated_at" + view.refreshId, System.currentTimeMillis()).commit();
    new HideHeaderTask(view).execute(new Void[0]);
  }
}
