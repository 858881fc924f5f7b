/*
 * Custom binding hook for HomeVerLayout; it adds nothing to CustomViewBinding.
 */
package com.norsabex.android.msky.service;

import org.robobinding.customviewbinding.CustomViewBinding;

public class HomeVerLayoutBinding extends CustomViewBinding<HomeVerLayout> {

}
