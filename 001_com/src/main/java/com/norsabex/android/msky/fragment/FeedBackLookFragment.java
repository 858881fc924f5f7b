/*
 * Shows frequently asked questions with their answers. onCreateView inflates the layout, finds the
 * list and sends a request without a progress dialog, naming the handler field in the callback;
 * reload sends the same request again. showSuggestions takes a response bundle, groups the flat
 * list into question entries, and then fills or refreshes the adapter.
 */
package com.norsabex.android.msky.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.hx.msky.mob.p1.s2c.data.S2cGetSuggest;
import cn.hx.msky.mob.p1.s2c.data.S2cQandA;
import cn.hx.msky.mob.p1.s2c.data.S2cQuestionAnswer;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.adapter.QandaAdapter;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.business.RequestSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 查看常见问题的fragment
 */
public class FeedBackLookFragment extends BaseFragment {

	/** 初始化反馈列表时用到的消息处理器，当数据初始化完毕，更新界面 */
	private final Handler handler = new SuggestHandler(this);
	/** 列表对象 */
	ListView listView;
	/** 适配器 */
	QandaAdapter adapter;
	/** 问题列表 */
	List<S2cQandA> qandaList;

	/**
	 * 将返回的问答按问题分组，倒序后显示到列表中
	 */
	static void showSuggestions(FeedBackLookFragment fragment, Bundle bundle) {
		int questionCount = 0;
		List qaList = ((S2cGetSuggest) bundle.getSerializable("data")).getQaList();
		fragment.qandaList = new ArrayList<>();
		if (qaList != null) {
			int size = qaList.size();
			for (int index = 0; index < size; index++) {
				// Type 0 starts a new question entry, and any other type is an answer added to the
				// latest entry. Example: types 0,1,1,0,1 give two entries, the first with two
				// answers and the second with one.
				if (((S2cQuestionAnswer) qaList.get(index)).getType() == 0) {
					// 问题
					S2cQandA qanda = new S2cQandA();
					qanda.setQuestion((S2cQuestionAnswer) qaList.get(index));
					fragment.qandaList.add(qanda);
					questionCount++;
				} else {
					// 回答，归入上一个问题
					S2cQandA qanda = fragment.qandaList.get(questionCount - 1);
					// The answer list is created on the first answer, so a question with no
					// answers keeps a null list.
					if (qanda.getAnswer() == null) {
						qanda.setAnswer(new ArrayList<>());
					}
					((List) qanda.getAnswer()).add(qaList.get(index));
				}
			}
		}
		// After reversing, the last question received is shown first.
		Collections.reverse(fragment.qandaList);
		// The adapter is created and attached once; later calls only replace its data.
		if (fragment.adapter == null) {
			fragment.adapter = new QandaAdapter(fragment.getActivity());
			fragment.adapter.setData(fragment.qandaList);
			fragment.listView.setAdapter(fragment.adapter);
		}
		fragment.listView.setSelection(fragment.adapter.getCount());
		fragment.adapter.setData(fragment.qandaList);
		fragment.adapter.notifyDataSetChanged();
	}

	/**
	 * 加载常见问题数据
	 */
	private void requestSuggestions() {

		// 构造请求对象
		BusinessRequest request = new BusinessRequest("getsuggest", "200142", 2);
		BusinessCallback callback = new BusinessCallback(142, getString(R.string.feedplease), "cn.hx.msky.mob.p1.s2c.data.S2cGetSuggest", handler);
		new RequestSender(appContext).executeNoProgress(request, callback);
	}

	/** 重置页面数据 */
	public final void reload() {
		requestSuggestions();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set here because this override does not call the base onCreateView, and
		// requestSuggestions builds its sender from appContext.
		appContext = getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.fragment_feedback_look, null);
		// 显示问题列表
		listView = (ListView) view.findViewById(android.R.id.list);
		// 请求在线问答数据
		requestSuggestions();
		return view;
	}

}
