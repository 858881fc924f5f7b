package com.norsabex.android.msky.app.common.view.servicerecommend;

import android.view.View;

import org.robobinding.i.c.l_2;
import org.robobinding.j.a_2;
import org.robobinding.j.h_2;

public class HomeVerLayoutBinding$$VB implements h_2<HomeVerLayout> {
    final HomeVerLayoutBinding customViewBinding;
    public HomeVerLayoutBinding$$VB(HomeVerLayoutBinding customViewBinding) {
        this.customViewBinding = customViewBinding;
    }

    public static class AddAttribute implements l_2<HomeVerLayout, View> {
        @Override
        public void updateView(HomeVerLayout view, View newValue) {
            view.setAdd(newValue);
        }	
    }

    @Override
    public void mapBindingAttributes(a_2<HomeVerLayout> mapper) {
        mapper.a(AddAttribute.class, "add");
        customViewBinding.mapBindingAttributes(mapper);
    }
}
