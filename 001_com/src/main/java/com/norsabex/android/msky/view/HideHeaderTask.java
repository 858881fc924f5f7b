package com.norsabex.android.msky.view;

import android.os.AsyncTask;

/**
 * Slides the header of a {@link RefreshableView} up to its hidden margin and puts the view back in
 * its resting (done) state.
 */
class HideHeaderTask extends AsyncTask<Void, Integer, Integer>
{
  private final RefreshableView view;

  HideHeaderTask(RefreshableView view)
  {
    this.view = view;
  }

  @Override
  protected Integer doInBackground(Void... params)
  {
    int topMargin = view.headerLayoutParams.topMargin;
    while (true)
    {
      topMargin -= 20;
      if (topMargin <= view.hiddenTopMargin)
      {
        topMargin = view.hiddenTopMargin;
        break;
      }
      publishProgress(topMargin);
      RefreshableView.sleepBriefly();
    }
    return topMargin;
  }

  @Override
  protected void onProgressUpdate(Integer... topMargin)
  {
    view.headerLayoutParams.topMargin = topMargin[0];
    view.headerView.setLayoutParams(view.headerLayoutParams);
  }

  @Override
  protected void onPostExecute(Integer topMargin)
  {
    view.headerLayoutParams.topMargin = topMargin;
    view.headerView.setLayoutParams(view.headerLayoutParams);
    view.state = RefreshableView.DONE;
    view.updateHeaderView();
  }
}
