/*
 * Presenter for a trip list that gets request cancelling and Context setup from
 * CommonRequestPresenter. The two getData overloads differ only in the filter type, a TravelFilter
 * or a String, and deleteItem identifies an entry by its summary and creation date.
 */
package com.norsabex.android.msky.business.interactor;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.TravelFilter;

public interface TripListPresenter extends CommonRequestPresenter {

	public void initialize();

	public void getData(int state, TravelFilter filter, int maxSize, String role, C2sParamInf data, boolean isLoading,
			boolean isTag);

	public void getData(int state, String filter, int maxSize, String role, C2sParamInf data, boolean isLoading,
			boolean isTag);

	public void deleteItem(String summary, long createDate);

}
