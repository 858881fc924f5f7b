/*
 * Lists booking statements as rows titled with each ButtonProperty's name. Tapping a row opens
 * that property's URL in WebViewActivity under the "url" extra.
 */
package com.norsabex.android.msky.ticket.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.ButtonProperty;

import java.util.List;

/**
 * 预订声明adapter
 */
public class StatementAdapter extends BaseQuickAdapter<ButtonProperty, BaseViewHolder> {

    /**
     * Used directly with startActivity and without FLAG_ACTIVITY_NEW_TASK, so it needs to be an
     * activity context.
     */
    private Context context;

    public StatementAdapter(Context context, List<ButtonProperty> data) {
        super(R.layout.item_booking_statement, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ButtonProperty item) {
        bindStatement(helper, item);
    }

    protected void bindStatement(BaseViewHolder helper, final ButtonProperty button) {
        helper.setText(R.id.tv_title, button.getButtonName());
        // The whole row is the tap target, and the URL is read at tap time from the ButtonProperty
        // bound to it.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", button.getUrl());
                context.startActivity(intent);
            }
        });
    }
}
