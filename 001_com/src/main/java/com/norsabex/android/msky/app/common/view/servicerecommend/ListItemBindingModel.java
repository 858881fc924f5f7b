/*
 * Declares no members, so it adds nothing to the BaseListItemView mappings.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import org.robobinding.customviewbinding.CustomViewBinding;

public class ListItemBindingModel extends CustomViewBinding<BaseListItemView>
{
}
