/*
 * Custom binding hook for BaseListItemView, used by ListItemBindingModel$$VB; it adds nothing to
 * CustomViewBinding.
 */
package com.norsabex.android.msky.service;

import com.norsabex.android.msky.service.view.BaseListItemView;

import org.robobinding.customviewbinding.CustomViewBinding;

public class ListItemBindingModel extends CustomViewBinding<BaseListItemView> {

}
