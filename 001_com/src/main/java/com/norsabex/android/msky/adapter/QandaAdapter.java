package com.norsabex.android.msky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.hx.msky.mob.p1.s2c.data.S2cQandA;
import cn.hx.msky.mob.p1.s2c.data.S2cQuestionAnswer;

import com.norsabex.android.msky.R;

import java.util.List;

/**
 * 意见反馈的问答列表：每行一个问题和它的回答
 */
public class QandaAdapter extends BaseAdapter {
	private final Context context;
	private List<S2cQandA> data;

	public QandaAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<S2cQandA> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_qanda, parent, false);
		}
		S2cQandA qanda = data.get(position);
		((TextView) convertView.findViewById(R.id.qanda_question)).setText(qanda.getQuestion().getContent());
		StringBuilder answers = new StringBuilder();
		if (qanda.getAnswer() != null) {
			for (S2cQuestionAnswer answer : qanda.getAnswer()) {
				if (answers.length() > 0) {
					answers.append('\n');
				}
				answers.append(answer.getContent());
			}
		}
		TextView answerText = (TextView) convertView.findViewById(R.id.qanda_answer);
		answerText.setText(answers);
		answerText.setVisibility(answers.length() == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
