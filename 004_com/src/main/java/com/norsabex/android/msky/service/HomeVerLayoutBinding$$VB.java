/*
 * Binds HomeVerLayout through RoboBinding with a one-way "add" property. Each update calls setAdd,
 * which appends the new value view to the layout. Any mappings that HomeVerLayoutBinding defines
 * are registered afterwards.
 */
package com.norsabex.android.msky.service;

import android.view.View;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class HomeVerLayoutBinding$$VB implements ViewBinding<HomeVerLayout> {
	final HomeVerLayoutBinding customViewBinding;

	public HomeVerLayoutBinding$$VB(HomeVerLayoutBinding customViewBinding) {
		this.customViewBinding = customViewBinding;
	}

	@Override
	public void mapBindingAttributes(BindingAttributeMappings<HomeVerLayout> mapper) {
		mapper.mapOneWayProperty(AddAttribute.class, "add");
		// Custom mappings are registered after the built-in "add" property.
		customViewBinding.mapBindingAttributes(mapper);
	}

	public static class AddAttribute implements OneWayPropertyViewAttribute<HomeVerLayout, View> {

		@Override
		public void updateView(HomeVerLayout view, View value) {
			view.setAdd(value);
		}

	}

}
