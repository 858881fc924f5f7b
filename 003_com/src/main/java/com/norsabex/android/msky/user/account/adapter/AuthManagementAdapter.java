/*
 * Shows authorization entries as rows, each with a description and a switch that is on when the
 * entry's status is 1. Turning a switch on sends status 1 for that entry's id straight away.
 * Turning it off first shows the entry's notice in a confirm dialog, and status 0 is sent only if
 * the user confirms. Both paths go through updateAuthStatus. There, a nonzero result code shows
 * the server's message and flips the switch back, and code 0 posts an AuthChangedEvent on the
 * default EventBus.
 */
package com.norsabex.android.msky.user.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.account.event.AuthChangedEvent;
import com.norsabex.android.msky.user.account.s2c.S2cAuthManagementList;
import com.norsabex.android.msky.user.account.s2c.S2cAuthManagementSwitch;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class AuthManagementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    private List<S2cAuthManagementList.UserAuthsBean> userAuths;

    private Context context;

    public AuthManagementAdapter(Context context, List<S2cAuthManagementList.UserAuthsBean> userAuths) {
        this.inflater = LayoutInflater.from(context);
        this.userAuths = userAuths;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AuthItemViewHolder viewHolder = new AuthItemViewHolder(inflater.inflate(R.layout.auth_management_list_item, parent,
                false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (userAuths != null && userAuths.size() > 0) {
            S2cAuthManagementList.UserAuthsBean userAuthsBean = userAuths.get(position);
            ((AuthItemViewHolder) holder).descText.setText(userAuthsBean.getDesc());
            ((AuthItemViewHolder) holder).switchButton.setChecked(userAuthsBean.getStatus() == 1);
        }
    }

    @Override
    public int getItemCount() {
        return userAuths.size();
    }


    /**
     * The listeners are attached once per holder, so a recycled holder always acts on the row it
     * currently shows.
     */
    public class AuthItemViewHolder extends RecyclerView.ViewHolder {

        SwitchButton switchButton;

        TextView descText;

        public AuthItemViewHolder(final View itemView) {
            super(itemView);

            descText = (TextView) itemView.findViewById(R.id.tv_auth_management_title);

            switchButton = (SwitchButton) itemView.findViewById(R.id.cb_auth_management);
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userAuths != null && userAuths.size() > 0) {
                        // The position is read when the click happens, not at bind time.
                        final S2cAuthManagementList.UserAuthsBean userAuthsBean = userAuths.get(getAdapterPosition());
                        // The branch reads isChecked as the state the user just moved the switch
                        // to: checked sends status 1, unchecked asks for confirmation first.
                        if (switchButton.isChecked()) {
                            updateAuthStatus(switchButton, userAuthsBean.getId(), 1);
                        } else {
                            // Closing asks for confirmation; declining restores the switch
                            DialogUtil.showMaterialDialog(context, null, userAuthsBean.getNotice(), "确认关闭", "暂不关闭", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Only confirming sends status 0, so closing always waits for
                                    // the dialog.
                                    updateAuthStatus(switchButton, userAuthsBean.getId(), 0);
                                }
                            }, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    switchButton.setChecked(!switchButton.isChecked());
                                }
                            });
                        }
                    }
                }
            });

            // This listener is empty, and requests start only from the click listener, so
            // setChecked calls made during binding or reverts send no request.
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                }
            });
        }
    }

    /**
     * Sends the id and the new status (1 on, 0 off) under request id "1100080". The tapped switch
     * is passed in so the callback reverts exactly that view.
     */
    private void updateAuthStatus(final SwitchButton switchButton, int authId, int status) {
        HashMap<String, Integer> data = new HashMap<>();
        data.put("status", status);
        data.put("id", authId);
        UmeHttp.defaultRequest().pid("1100080").data(data).request(new RequestCallback<S2cAuthManagementSwitch>(context, true) {
            @Override
            public void onRequestSuccess(S2cAuthManagementSwitch returnData, boolean isMock) {
                handleResult(returnData, isMock);
            }

            public void handleResult(S2cAuthManagementSwitch result, boolean isMock) {
                if (result != null) {
                    // Any nonzero code counts as failure. A null result does nothing: the switch
                    // keeps its new state and no event is posted.
                    if (result.getCode() != 0) {
                        // Request failed: show the message and revert the switch
                        UmeSystem.showLongToast(context, result.getDesc());
                        switchButton.setChecked(!switchButton.isChecked());
                    } else {
                        // Only a code of 0 posts the event.
                        EventBus.getDefault().post(new AuthChangedEvent());
                    }
                }
            }
        });
    }

}
