/*
 * Sets up the home flight pager by building a flight-number page and a city page and passing them,
 * together with the category list from the interactor, to the view.
 */
package com.norsabex.android.msky.service.homepage.presenter;

import android.content.Context;

import com.norsabex.android.msky.business.contract.FlightInteractor;
import com.norsabex.android.msky.business.contract.FlightPresenter;
import com.norsabex.android.msky.business.interactor.HomeFragmentView;
import com.norsabex.android.msky.service.homepage.fragment.HomeFlightCityFragment;
import com.norsabex.android.msky.service.homepage.fragment.HomeFlightNumberFragment;
import com.norsabex.android.msky.service.homepage.interactor.HomeFlightInteractorImpl;

import java.util.ArrayList;
import java.util.List;

public class HomeFlightPresenterImpl implements FlightPresenter {

	private Context mContext;
	private FlightInteractor interactor;
	private HomeFragmentView mView;

	public HomeFlightPresenterImpl(Context context,HomeFragmentView view) {
		this.mContext = context;
		this.mView = view;
		// The interactor is created here rather than injected, and it supplies the category list
		// that initialized needs.
		this.interactor = new HomeFlightInteractorImpl();
	}

	@Override
	public void initialized() {
		// The pages are added in a fixed order, number page first and city page second, and passed
		// to the view in that order along with the categories.
		List fragments = new ArrayList<>();
		fragments.add(new HomeFlightNumberFragment());
		fragments.add(new HomeFlightCityFragment());
		mView.initializePagerViews(this.interactor.getCategoryList(mContext),fragments);
	}


}
