package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.event.PassengerDetailEvents;
import com.norsabex.android.msky.app.module.boarding.DateSelectorActivity;
import com.norsabex.android.msky.app.module.boarding.NationSelectActivity;
import com.norsabex.android.msky.app.module.boarding.SingleSelectorActivity;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailList;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of the module passenger detail page: group headers (type 1, titleName) and field rows
 * (type 0: cnName and the editable defaultValue). Typed text is posted as a
 * PassengerDetailEvents.PassengerFieldEvent; choice, country and date fields open the module's
 * selectors, which post EventMessages.FieldChangeEvent / DateSelectEvent to the page.
 */
public class PassengerDetailAdapter extends BaseMultiItemQuickAdapter<S2cCheckInfoPsgDetailList.RequireListBean, BaseViewHolder> {
    private final Context context;
    private boolean editable;
    private boolean locked;
    private int psgInfoType;
    private List<CheckinInterActivityInfo.TravelTypeOptionsBean> travelTypeOptions;
    private List<S2cCheckInfoPsgDetailList.FfpTypeListBean> ffpTypeOptions;

    public PassengerDetailAdapter(Context context, List<S2cCheckInfoPsgDetailList.RequireListBean> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.checkinfo_psgdetail_group_item);
        addItemType(0, R.layout.checkinfo_psgdetail_field_item);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** 1: a finished check-in's information, shown read-only. */
    public void setPsgInfoType(int psgInfoType) {
        this.psgInfoType = psgInfoType;
    }

    public void setTravelTypeOptions(List<CheckinInterActivityInfo.TravelTypeOptionsBean> travelTypeOptions) {
        this.travelTypeOptions = travelTypeOptions;
    }

    public void setFfpTypeOptions(List<S2cCheckInfoPsgDetailList.FfpTypeListBean> ffpTypeOptions) {
        this.ffpTypeOptions = ffpTypeOptions;
    }

    public void setItems(List<S2cCheckInfoPsgDetailList.RequireListBean> items) {
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, final S2cCheckInfoPsgDetailList.RequireListBean item) {
        if (holder.getItemViewType() == 1) {
            holder.setText(R.id.tv_psgdetail_title, item.getTitleName());
            return;
        }
        holder.setText(R.id.tv_psgdetail_content_title, item.getCnName());
        holder.setGone(R.id.tv_mandatory_mark, item.isIsIncluded());
        final EditText input = holder.getView(R.id.et_psgdetail_content);
        if (input.getTag() instanceof TextWatcher) {
            input.removeTextChangedListener((TextWatcher) input.getTag());
        }
        input.setText(item.getDefaultValue() == null ? "" : item.getDefaultValue());
        boolean canEdit = editable && psgInfoType != 1 && item.isIsEditable();
        input.setEnabled(canEdit);
        final boolean selector = isSelectorField(item.getFieldName());
        input.setFocusable(canEdit && !selector);
        input.setFocusableInTouchMode(canEdit && !selector);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().post(new PassengerDetailEvents.PassengerFieldEvent(item.getFieldName(),
                        s.toString(), item.getMultipleTag()));
            }
        };
        input.addTextChangedListener(watcher);
        input.setTag(watcher);
        View.OnClickListener opener = canEdit && selector ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelector(item);
            }
        } : null;
        input.setOnClickListener(opener);
        holder.getView(R.id.rl_psgdetail_item).setOnClickListener(opener);
    }

    private static boolean isSelectorField(String fieldName) {
        return !TextUtils.isEmpty(fieldName) && Arrays.asList("title", "gender", "ffpTypeLabel", "pTravelType",
                "sTravelType", "birthday", "pTravelExpiryDate", "sTravelExpiryDate", "nationality",
                "countryOfResidence", "destCountry", "pTravelCountry", "sTravelCountry", "contactCountry",
                "phoneCountryCode").contains(fieldName);
    }

    private void openSelector(S2cCheckInfoPsgDetailList.RequireListBean item) {
        String fieldName = item.getFieldName();
        Intent intent = new Intent();
        intent.putExtra("fieldName", fieldName);
        intent.putExtra("multipleTag", item.getMultipleTag());
        List<String> choices = null;
        if ("title".equals(fieldName)) {
            choices = Arrays.asList(context.getResources().getStringArray(R.array.checkin_gender_category));
        } else if ("gender".equals(fieldName)) {
            choices = Arrays.asList(context.getResources().getStringArray(R.array.checkin_gender2_category));
        } else if ("ffpTypeLabel".equals(fieldName)) {
            choices = new ArrayList<String>();
            if (ffpTypeOptions != null) {
                for (S2cCheckInfoPsgDetailList.FfpTypeListBean option : ffpTypeOptions) {
                    choices.add(option.getFfpTypeLabel());
                }
            }
        } else if ("pTravelType".equals(fieldName) || "sTravelType".equals(fieldName)) {
            List<CheckinInterActivityInfo.TravelTypeOptionsBean> options = "pTravelType".equals(fieldName)
                    && item.getpTravelTypeOptions() != null ? item.getpTravelTypeOptions() : travelTypeOptions;
            choices = new ArrayList<String>();
            if (options != null) {
                for (CheckinInterActivityInfo.TravelTypeOptionsBean option : options) {
                    choices.add(option.getLabel());
                }
            }
        }
        if (choices != null) {
            intent.setClass(context, SingleSelectorActivity.class);
            intent.putExtra("selectorData", (Serializable) choices);
        } else if ("birthday".equals(fieldName) || fieldName.endsWith("ExpiryDate")) {
            intent.setClass(context, DateSelectorActivity.class);
        } else {
            intent.setClass(context, NationSelectActivity.class);
        }
        context.startActivity(intent);
    }
}
