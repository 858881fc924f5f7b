package com.norsabex.android.msky.user.account.adapter;

import android.content.Context;

import com.norsabex.android.msky.user.account.entity.AccountUserInfoItem;

import java.util.List;

/**
 * The title and value rows of the social card screen: the rows of AccountInfoAdapter.
 */
public class AccountUserInfoAdapter extends AccountInfoAdapter {

	public AccountUserInfoAdapter(Context context, List<AccountUserInfoItem> list) {
		super(context, list);
	}
}
