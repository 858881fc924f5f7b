/*
 * Connects the RoboBinding add attribute of a HomeVerLayout to setAdd, so each new View the
 * presentation model supplies is appended to the layout.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.view.View;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;
import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class HomeVerLayoutBinding$$VB implements ViewBinding<HomeVerLayout> {
    final HomeVerLayoutBinding customViewBinding;
    public HomeVerLayoutBinding$$VB(HomeVerLayoutBinding customViewBinding) {
        this.customViewBinding = customViewBinding;
    }

    public static class AddAttribute implements OneWayPropertyViewAttribute<HomeVerLayout, View> {
        @Override
        public void updateView(HomeVerLayout view, View newValue) {
            view.setAdd(newValue);
        }	
    }

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<HomeVerLayout> mapper) {
        mapper.mapOneWayProperty(AddAttribute.class, "add");
        // Runs after the add mapping so HomeVerLayoutBinding can register further attributes on
        // the same mapper.
        customViewBinding.mapBindingAttributes(mapper);
    }
}
