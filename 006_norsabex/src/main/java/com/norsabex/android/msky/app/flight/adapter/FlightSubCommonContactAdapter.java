/*
 * Shows saved contacts, one row per bean with name and mobile number, and turns taps into EventBus
 * events. Every row shares the same two listeners. The row tag carries the bean, the delete icon
 * tag carries the bean's id, and the listeners read these tags back. A row tap posts a
 * ContactSelectedEvent. A delete tap asks for confirmation, sends a delete request and, on a
 * result of 1, posts a ContactRefreshEvent; the adapter itself does not remove the row from its
 * data.
 */
package com.norsabex.android.msky.app.flight.adapter;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.app.flight.contact.ContactEvents;
import com.norsabex.android.msky.app.flight.s2c.S2cSubCommonContact;
import com.norsabex.android.msky.flight.R;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FlightSubCommonContactAdapter extends BaseQuickAdapter<S2cSubCommonContact.ContactListBean, BaseViewHolder> {
    private Context mContext;

    public FlightSubCommonContactAdapter(Context context, List<S2cSubCommonContact.ContactListBean> contactListBeans) {
        super(R.layout.flightsub_common_contact_list_item, contactListBeans);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cSubCommonContact.ContactListBean item) {
        if (item != null) {
            helper.setText(R.id.tv_contact_name, item.getContactName());
            helper.setText(R.id.tv_contact_number, item.getContactMobile());
            // The listeners are shared fields, so per-row data travels in the view tags set here;
            // the tags are rewritten on every bind, keeping recycled rows pointing at the current
            // bean.
            helper.getView(R.id.iv_delete_contact).setOnClickListener(deleteClick);
            helper.getView(R.id.iv_delete_contact).setTag(item.getId());
            helper.getView(R.id.rl_contact).setOnClickListener(itemClick);
            helper.getView(R.id.rl_contact).setTag(item);
        }
    }

    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                // Wraps the tapped bean in ContactSelectedEvent and posts it on the default EventBus.
                EventBus.getDefault().post(new ContactEvents.ContactSelectedEvent((S2cSubCommonContact.ContactListBean) v.getTag()));
            }
        }
    };

    private View.OnClickListener deleteClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Nothing happens when the icon has no tag. When the dialog callback runs, the tag is
            // cast to Long and unboxed, so it must hold the id as a Long.
            if (v.getTag() != null) {
                DialogUtil.showMaterialDialog(mContext, mContext.getString(R.string.tip), mContext.getString(R.string.flightsub_contact_delete_confirm), mContext.getString(R.string.dialog_ok), mContext.getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        deleteCommonContactService((Long) v.getTag());
                    }
                }, null);
            }
        }
    };

    /**
     * 删除联系人
     *
     * @param id 联系人id
     */
    private void deleteCommonContactService(long id) {
        // The contact id goes into the request data under the key "id", and the request is sent
        // with the pid shown.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        UmeHttp.defaultRequest().pid("1060034")
                .data(params)
                .request(new RequestCallback<S2cSubCommonContact>(mContext) {
                    @Override
                    public void onRequestSuccess(S2cSubCommonContact s2cSubCommonContact, boolean tag) {
                        // Only a non-null response whose result is 1 posts ContactRefreshEvent(1);
                        // any other response posts nothing.
                        if (s2cSubCommonContact != null && s2cSubCommonContact.getResult() == 1) {
                            EventBus.getDefault().post(new ContactEvents.ContactRefreshEvent(1));
                        }
                    }
                });
    }
}
