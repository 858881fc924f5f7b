package com.norsabex.android.msky.app.common.view.servicerecommend;

import org.robobinding.d.a_2;

public class HomeVerLayoutBinding extends a_2<HomeVerLayout>
{
}
