/*
 * A marker view contract that adds nothing to the base reload and Context methods.
 */
package com.norsabex.android.msky.carservice.view;

public interface CarServiceSimpleView extends CarServiceBaseView{
}
