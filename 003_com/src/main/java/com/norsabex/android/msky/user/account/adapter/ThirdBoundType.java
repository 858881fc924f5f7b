package com.norsabex.android.msky.user.account.adapter;

public class ThirdBoundType {
}
