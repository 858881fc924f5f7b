/*
 * Lists the ways to earn points from the S2cExchangeCentre passed as the "data" argument.
 * onCreateView copies its obtainPeas entries into chances. It then appends a config entry labelled
 * "邀请" for type 1 when inviteHideFlag is 0, and one labelled "查看" for type 2 when shareHideFlag is
 * 0. For example, 2 entries plus configs of types 1 and 2, with inviteHideFlag 0 and shareHideFlag
 * 1, give 3 rows.
 */
package com.norsabex.android.msky.activity.skypeas;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.hx.msky.mob.p1.s2c.data.Chance;
import cn.hx.msky.mob.p1.s2c.data.ObtainPeasInfo;
import cn.hx.msky.mob.p1.s2c.data.S2cExchangeCentre;

import com.norsabex.android.msky.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名称：SkypeasGainFragment
 * 
 * 文件描述：展示赚取旅豆的界面
 * 
 */
@TargetApi(11)
public class SkypeasGainFragment extends Fragment {
	private View mRootView;

	/** ListView */
	private ListView mListView;

	private ChanceAdapter adapter;

	/**
	 * Kept as a field, so it survives when the view is recreated on the same fragment.
	 */
	List<Chance> chances = new ArrayList<Chance>();

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.skypeas_gain_fragment, null);
		Bundle args = getArguments();
		S2cExchangeCentre onece = (S2cExchangeCentre) args.getSerializable("data");
		if ((onece != null) && (onece.getObtainPeas()!=null)) {
			// Clearing first keeps a recreated view from duplicating entries.
			chances.clear();
			chances.addAll(onece.getObtainPeas());
			// temp is the same list as chances, not a copy, so the config entries land in chances.
			List<Chance> temp = chances;
			if (onece.getObtainPeasConfigs() != null) {
				List<ObtainPeasInfo> info = onece.getObtainPeasConfigs();
				for (int i = 0; i < info.size(); i++) {
					ObtainPeasInfo obj = info.get(i);
					if (obj.getType() == 1 && onece.getInviteHideFlag() == 0){
						temp.add(new Chance(obj.getTitle(), obj.getContent(), 0, 1, null, "邀请", true, obj.getPeasInfo()));					
					}
					if (obj.getType() == 2 && onece.getShareHideFlag() == 0){
						temp.add(new Chance(obj.getTitle(), obj.getContent(), 0, 1, null, "查看", true, obj.getPeasInfo()));
					}
				}
			}
		}
		mListView = (ListView) mRootView.findViewById(R.id.exchange_list);
		// The adapter and click listener are attached only when there is at least one entry; an
		// empty result leaves the ListView without an adapter.
		if (chances != null && chances.size() > 0) {
			adapter = new ChanceAdapter(chances);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(new ChanceClickListener(this));
		}
		return mRootView;

	}
}
