/*
 * Lists company authorizations, showing each company's name, tax number, logo and authorization
 * state. Tapping a row opens CompanyAuthDetailActivity for that company. The detail screen is
 * started for a result with request code 1101, so the answer reaches the hosting Activity's
 * onActivityResult.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.CompanyAuthDetailActivity;
import com.norsabex.android.msky.user.account.s2c.S2cCompanyAuthList;

import java.util.List;

public class CompanyAuthListAdapter extends BaseQuickAdapter<S2cCompanyAuthList.DataBean,BaseViewHolder> {

    private Context context;
    public CompanyAuthListAdapter(Context context, int layoutResId, List<S2cCompanyAuthList.DataBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, S2cCompanyAuthList.DataBean o) {
        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder holder, final S2cCompanyAuthList.DataBean entity) {

        holder.setText(R.id.item_tv_company,entity.getCompanyName());
        // The tax number is shown behind a fixed label prefix.
        holder.setText(R.id.item_tv_account,"税号:"+entity.getTfnNum());

        // Only status 1 counts as authorized and gets the grey "授权于" label; 0, negative or any
        // other value gets the red "未授权" label.
        if (1!=entity.getStatus()){
            ((TextView) holder.getView(R.id.item_tv_auth_state)).setTextColor(Color.parseColor("#FFFC3438"));
            holder.setText(R.id.item_tv_auth_state,"未授权");
        }else {
            ((TextView) holder.getView(R.id.item_tv_auth_state)).setTextColor(Color.parseColor("#FF939EAB"));
            holder.setText(R.id.item_tv_auth_state,"授权于");
        }
        ImageLoaderUtil.loadeImage(entity.getLogoToUrl(),(ImageView) holder.getView(R.id.item_iv_company));

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The context is cast to Activity to start for a result, so the adapter must be
                // built with an Activity, or the cast throws ClassCastException.
                Intent intent3=new Intent(context, CompanyAuthDetailActivity.class);
                // The whole DataBean goes in as the "company" extra, which putExtra accepts only
                // if the bean is Serializable or Parcelable.
                intent3.putExtra("company", entity);
                ((Activity)context).startActivityForResult(intent3, 1101);

            }
        });
    }
}
