package com.norsabex.android.msky.service;

import android.view.View;

import org.robobinding.e.a;
import org.robobinding.e.h;
import org.robobinding.viewattribute.property.k;

public class HomeVerLayoutBinding$$VB implements h<HomeVerLayout> {
	final HomeVerLayoutBinding customViewBinding;

	public HomeVerLayoutBinding$$VB(HomeVerLayoutBinding customViewBinding) {
		this.customViewBinding = customViewBinding;
	}

	@Override
	public void mapBindingAttributes(a<HomeVerLayout> mapper) {
		mapper.a(AddAttribute.class, "add");
		// Custom mappings run after the built-in "add" mapping.
		customViewBinding.mapBindingAttributes(mapper);
	}

	public static class AddAttribute implements k<HomeVerLayout, View> {

		@Override
		public void updateView(HomeVerLayout view, View value) {
			// Each new value appends another child rather than replacing the last one.
			view.setAdd(value);
		}

	}

}
