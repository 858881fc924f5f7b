/*
 * Binds authentication-method entries into layout_auth_select_item rows. Each logo is loaded by
 * URL through ImageLoaderUtil, and the title, description and status text are set from the entry.
 * The base quick adapter calls convert for each visible row, and convert delegates to bindItem; no
 * click handling is set here.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.s2c.S2cAuthSelected;

import java.util.List;

public class AuthSelectedAdapter extends BaseQuickAdapter<S2cAuthSelected.AuthenMethodGroupList.AuthenMethodList,BaseViewHolder> {


    public AuthSelectedAdapter(List<S2cAuthSelected.AuthenMethodGroupList.AuthenMethodList> data) {
        super(R.layout.layout_auth_select_item, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, S2cAuthSelected.AuthenMethodGroupList.AuthenMethodList o) {

        bindItem(baseViewHolder, o);
    }

    protected void bindItem(BaseViewHolder helper, S2cAuthSelected.AuthenMethodGroupList.AuthenMethodList entity) {

        // The view is cast to ImageView, so auth_select_item_logo must be an ImageView in the
        // layout.
        ImageLoaderUtil.loadeImage(entity.getLogo(), (ImageView) helper.getView(R.id.auth_select_item_logo));
        helper.setText(R.id.auth_select_item_title, entity.getTitle());
        helper.setText(R.id.auth_select_item_desc, entity.getDesc());
        helper.setText(R.id.auth_select_item_statusString, entity.getStatusString());
    }
}
