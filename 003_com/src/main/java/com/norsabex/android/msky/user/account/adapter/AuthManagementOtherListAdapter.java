/*
 * Shows each other-authorization entry as a row with its title and makes every row open
 * CompanyAuthListActivity when tapped. The quick adapter calls convert for each row, and convert
 * hands the binding to bindItem.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.CompanyAuthListActivity;
import com.norsabex.android.msky.user.account.s2c.S2cAuthManagementList;

import java.util.List;

public class AuthManagementOtherListAdapter extends BaseQuickAdapter<S2cAuthManagementList.OtherAuthBean,BaseViewHolder> {

    private Context context;

    /**
     * layoutResId must name a layout that contains tv_auth_management_title, which bindItem fills.
     */
    public AuthManagementOtherListAdapter(Context context, int layoutResId, List<S2cAuthManagementList.OtherAuthBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder helper, final S2cAuthManagementList.OtherAuthBean entity) {
        helper.setText(R.id.tv_auth_management_title, entity.getAuthTitle());
        // The listener does not use entity, so every row starts the same screen with no extras;
        // context must be able to start activities.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, CompanyAuthListActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, S2cAuthManagementList.OtherAuthBean o) {
        bindItem(baseViewHolder, o);
    }
}
