/*
 * Shows an S2cMskyUserPointsGuess passed under the "data" argument as a bean count, a result bar
 * message and a flight description. Taps on the skypeas_result_bar layout, the bottom layout and
 * the result bar text go to their click listeners. Without data, the text views keep the text
 * defined in the layout.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cMskyUserPointsGuess;

import com.norsabex.android.msky.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SkypeasNoTravelFragment extends Fragment {

	S2cMskyUserPointsGuess guessData;

	private TextView flightDescText;

	/**
	 * Built at construction with a reference to this fragment, before any view exists.
	 */
	private View.OnClickListener layoutClickListener = new NoTravelLayoutClickListener(
			this);
	private TextView beanCountText;
	private RelativeLayout ruleLayout;
	private TextView resultBarText;
	private RelativeLayout bottomLayout;
	private View dividerView;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.skypeas_not_travel_fragment_layout,
				null);
		guessData = (S2cMskyUserPointsGuess) getArguments().getSerializable(
				"data");

		beanCountText = ((TextView) rootView.findViewById(R.id.bean_num_text));
		resultBarText = (TextView) rootView.findViewById(R.id.result_bar_text);
		ruleLayout = (RelativeLayout) rootView.findViewById(R.id.skypeas_result_bar);
		ruleLayout.setOnClickListener(layoutClickListener);
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
		flightDescText = (TextView) rootView.findViewById(R.id.activityText);
		bottomLayout.setOnClickListener(new NoTravelSubmitClickListener(this));
		

		// The listeners above are attached even when guessData is null; only the texts depend on
		// it.
		if (guessData != null) {

			// The result bar text is visible in both branches. An empty server text is replaced by
			// a fallback message.
			if (!TextUtils.isEmpty(guessData.getResultBar())) {
				resultBarText.setVisibility(View.VISIBLE);
				resultBarText.setText(guessData.getResultBar());
			} else {
				resultBarText.setVisibility(View.VISIBLE);
				resultBarText.setText("期待您的下次行程");
			}
			resultBarText.setOnClickListener(new NoTravelResultBarClickListener(this));
				beanCountText.setText("您共有旅豆:" + guessData.getBean_num()
						+ "个");
				
				// An empty flight description leaves the layout's own text in place.
				if (!TextUtils.isEmpty(guessData.getFlightDesc())) {
					flightDescText.setText(guessData.getFlightDesc());
				}
			 

		}
		dividerView = rootView.findViewById(R.id.divider_line);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
