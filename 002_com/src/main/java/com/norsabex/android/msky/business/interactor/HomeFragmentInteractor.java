/*
 * Supplies the list of category entities for the home fragment, given a Context.
 */
package com.norsabex.android.msky.business.interactor;

import android.content.Context;

import com.norsabex.android.msky.app.entity.BaseEntity;

import java.util.List;

public interface HomeFragmentInteractor {
	public List<BaseEntity> getCategoryList(Context context);
}
