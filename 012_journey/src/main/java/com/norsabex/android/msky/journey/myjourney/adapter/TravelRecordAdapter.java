/*
 * Lists supplementary trip records with date, route, times, flight number and a status label, plus
 * an expandable edit area for currency, amount, cabin class and seat. The constructor starts a
 * request that fills currencyNames for the currency picker. Text typed in the edit fields goes
 * straight into the record objects through per-field TextWatchers. Tapping the label of a status
 * "0" record expands the area, or submits the stored values when it is already open. Records with
 * status "2" or "3" open a dialog that leads to AddTravelSupplementInfoActivity.
 */
package com.norsabex.android.msky.journey.myjourney.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cAddTravelRecord;
import com.braranor.android.lib.common.util.AllCapTransformationMethod;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.AddTravelSupplementInfoActivity;
import com.norsabex.android.msky.journey.myjourney.CurrencySelectorActivity;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sAddTravelEditRecordInfo;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cAddTravelEditRecordInfo;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cCurrencyList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 补录行程记录列表的适配器
 */
public class TravelRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference. Text edits and switchFlag changes are written into these objects, and
     * submitRecordEdit later reads them from here.
     */
    List<S2cAddTravelRecord.AddTravelRecordList> records;
    LayoutInflater inflater;
    /**
     * Starts empty and is filled when the currency request returns. Opening the picker before then
     * sends whatever has arrived so far, possibly nothing.
     */
    List<String> currencyNames;
    /**
     * Used to inflate rows, resolve strings, show dialogs and start the picker and supplement
     * activities.
     */
    Context context;

    public TravelRecordAdapter(Context context, List<S2cAddTravelRecord.AddTravelRecordList> records) {
        this.inflater = LayoutInflater.from(context);
        this.records = records;
        this.context = context;
        currencyNames = new ArrayList<>();

        // The currency list is requested once per adapter instance, as soon as it is built.
        loadCurrencyList();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(inflater.inflate(R.layout.addtravel_record_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (records != null && records.size() > 0) {

            S2cAddTravelRecord.AddTravelRecordList record = records.get(position);

            ((RecordViewHolder) holder).dateText.setText(record.getMakeUpTime());

            ((RecordViewHolder) holder).deptTerminalText.setText(record.getDeptName());

            ((RecordViewHolder) holder).destTerminalText.setText(record.getDestName());

            ((RecordViewHolder) holder).deptTime.setText(record.getDeptFlightDate() + " " + record.getDeptTime());

            ((RecordViewHolder) holder).destTime.setText(record.getDestFlightDate() + " " + record.getDestTime());

            ((RecordViewHolder) holder).tvFlightNo.setText(record.getFlightNo());

            // switchFlag is passed in so that a status "0" row whose edit area is open still shows
            // the save label after it is rebound.
            updateStatusView(((RecordViewHolder) holder).statusText, ((RecordViewHolder) holder).statusImg, record.getStatus(), records.get(position).getSwitchFlag());

            // A switchFlag of 2 marks the edit area as open. Because it is stored on the record,
            // the area stays open when the row scrolls away and back.
            if (records.get(position).getSwitchFlag() == 2) {
                ((RecordViewHolder) holder).llEdit.setVisibility(View.VISIBLE);
            } else {
                ((RecordViewHolder) holder).llEdit.setVisibility(View.GONE);
            }

            // With no currency set, the label shows the placeholder "币种" (currency).
            if (!TextUtils.isEmpty(record.getCurrency())) {
                ((RecordViewHolder) holder).currencyText.setText(record.getCurrency());
            } else {
                ((RecordViewHolder) holder).currencyText.setText("币种");
            }

            // The type argument picks the field: 1 is amount, 2 is cabin class, 3 is seat number.
            bindEditText(((RecordViewHolder) holder).edAmount, position, 1);

            bindEditText(((RecordViewHolder) holder).edClass, position, 2);

            bindEditText(((RecordViewHolder) holder).edSeatNo, position, 3);
        }
    }

    /**
     * Maps status codes to a label, colour and icon. "0" shows save or edit depending on
     * switchFlag, "1" shows under review, "2" review failed with the failure icon, "3" extraction
     * failed with the same icon, and "4" extracting. Any other status leaves the views as the
     * previous bind set them.
     */
    private void updateStatusView(TextView statusText, ImageView statusIcon, String status, int switchFlag) {
        if ("0".equals(status)) {
            // switchFlag 为 2 时显示保存，否则显示编辑
            if (switchFlag == 2) {
                statusText.setText("保存");
                statusText.setTextColor(Color.parseColor("#53AB39"));
            } else {
                statusText.setText("编辑");
                statusText.setTextColor(Color.parseColor("#4A90E2"));
            }
            statusIcon.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            statusText.setText("审核中");
            statusIcon.setVisibility(View.GONE);
            statusText.setTextColor(Color.parseColor("#FF9F00"));
        } else if ("2".equals(status)) {
            statusText.setText("审核失败");
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.add_travel_record_faild);
            statusText.setTextColor(Color.parseColor("#D0021B"));
        } else if ("3".equals(status)) {
            statusText.setText("提取失败");
            statusIcon.setVisibility(View.VISIBLE);
            statusIcon.setImageResource(R.drawable.add_travel_record_faild);
            statusText.setTextColor(Color.parseColor("#D0021B"));
        } else if ("4".equals(status)) {
            statusText.setText("提取中");
            statusIcon.setVisibility(View.GONE);
            statusText.setTextColor(Color.parseColor("#FF9F00"));
        }
    }


    /**
     * Removes the watcher kept in the view's tag before calling setText. Otherwise setText would
     * fire the old watcher, which is bound to the view's previous position, and copy this row's
     * value into another record.
     */
    private void bindEditText(EditText editText, final int position, final int type) {
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }

        if (type == 1) {
            editText.setText(records.get(position).getAmount());
        } else if (type == 2) {
            editText.setText(records.get(position).getClasses());
            // Cabin text is shown through AllCapTransformationMethod, and afterTextChanged stores
            // the uppercased value.
            editText.setTransformationMethod(new AllCapTransformationMethod());
        } else if (type == 3) {
            editText.setText(records.get(position).getSeatNo());
        }

        // The watcher captures this bind's position and type. It is swapped out at every rebind,
        // so it always writes to the record the row currently shows.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change overwrites the whole field, and clearing the box stores an empty
                // string.
                String val = s.toString();
                if (type == 1) {
                    records.get(position).setAmount(val);
                } else if (type == 2) {
                    records.get(position).setClasses(val.toUpperCase());
                } else if (type == 3) {
                    records.get(position).setSeatNo(val);
                }
            }
        };

        editText.addTextChangedListener(textWatcher);
        // The tag keeps the watcher so the next bind of this view can remove it.
        editText.setTag(textWatcher);
    }


    @Override
    public int getItemCount() {
        return records.size();
    }


    public class RecordViewHolder extends RecyclerView.ViewHolder {


        LinearLayout llParents;
        TextView dateText;
        TextView statusText;
        ImageView statusImg;
        TextView deptTerminalText;
        TextView deptTime;
        TextView tvFlightNo;
        TextView destTerminalText;
        TextView destTime;
        TextView currencyText;
        LinearLayout currencyView;
        EditText edAmount;
        EditText edClass;
        EditText edSeatNo;
        LinearLayout llEdit;

        public RecordViewHolder(View itemView) {
            super(itemView);

            llParents = itemView.findViewById(R.id.ll_record_list_parents);
            dateText = itemView.findViewById(R.id.tv_record_date);
            statusText = itemView.findViewById(R.id.tv_card_status);
            statusImg = itemView.findViewById(R.id.iv_card_status);
            deptTerminalText = itemView.findViewById(R.id.tv_dept_city);
            deptTime = itemView.findViewById(R.id.tv_dept_date);
            tvFlightNo = itemView.findViewById(R.id.tv_flight_no);
            destTerminalText = itemView.findViewById(R.id.tv_dspt_city);
            destTime = itemView.findViewById(R.id.tv_dest_date);
            currencyText = itemView.findViewById(R.id.tv_currency);
            currencyView = itemView.findViewById(R.id.ll_currency_operation);
            edAmount = itemView.findViewById(R.id.et_amount);
            edClass = itemView.findViewById(R.id.et_class);
            edSeatNo = itemView.findViewById(R.id.et_seat_no);
            llEdit = itemView.findViewById(R.id.ll_record_edit);

            // Only status "0" records react to a tap on the label. Other statuses do nothing here.
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(records.get(getAdapterPosition()).getStatus())) {
                        // 编辑区展开时点击为保存，否则展开编辑区
                        if (llEdit.getVisibility() == View.VISIBLE) {
                            // The area is already open, so this tap saves the values the watchers
                            // have stored on the record.
                            submitRecordEdit(records.get(getAdapterPosition()), getAdapterPosition(), llEdit, statusText);
                        } else {
                            // The flag is set before the area is shown so that later rebinds keep
                            // it open.
                            records.get(getAdapterPosition()).setSwitchFlag(2);
                            //点击编辑  矩形展开
                            llEdit.setVisibility(View.VISIBLE);
                            statusText.setText("保存");
                            statusText.setTextColor(Color.parseColor("#53AB39"));
                        }
                    }

                }
            });

            currencyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The current currency names travel as a Serializable extra, along with this
                    // row's adapter position.
                    intent.putExtra("selectorData", (Serializable) currencyNames);
                    intent.putExtra("position", getAdapterPosition());
                    intent.setClass(context, CurrencySelectorActivity.class);
                    context.startActivity(intent);


                }
            });


            llParents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only failed records, status "2" or "3", react to a row tap, by asking
                    // whether to upload the proof again.
                    if ("2".equals(records.get(getAdapterPosition()).getStatus()) || "3".equals(records.get(getAdapterPosition()).getStatus())) {
                        DialogUtil.showMaterialDialog(context, null, "审核失败，请重新上传凭证",
                                context.getString(R.string.dialog_ok), context.getString(R.string.back),
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {

                                        Intent intent = new Intent();
                                        // The record is cast to Serializable, so its runtime class
                                        // must implement that interface or the cast throws. The
                                        // position is read when the dialog button is pressed.
                                        intent.putExtra("recordData", (Serializable) records.get(getAdapterPosition()));
                                        intent.setClass(context, AddTravelSupplementInfoActivity.class);
                                        context.startActivity(intent);
                                    }
                                }, null);
                    }

                }
            });
        }
    }

    /**
     * 加载币种列表
     */
    private void loadCurrencyList() {
        // Sends no payload. The response's currency names are appended to currencyNames.
        UmeHttp.defaultRequest().pid("1011109").data(null).request(new RequestCallback<S2cCurrencyList>(context, false) {

            @Override
            public void onRequestSuccess(S2cCurrencyList result, boolean isBackground) {
                handleCurrencyList(result, isBackground);
            }

            public void handleCurrencyList(S2cCurrencyList response, boolean isBackground) {
                if (response != null) {
                    // A null response leaves the list unchanged. Each call appends, so the list
                    // relies on this request running only once, from the constructor.
                    currencyNames.addAll(response.getCurrencyList());
                }
            }
        });
    }

    /**
     * 提交记录到服务器
     *
     * @param record
     */
    private void submitRecordEdit(final S2cAddTravelRecord.AddTravelRecordList record, final int position, final LinearLayout llexpand, final TextView statusText) {
        // Builds the request from values the TextWatchers have already stored on the record, so
        // the EditTexts are not read here, and the cabin is already uppercased.
        C2sAddTravelEditRecordInfo c2sAddTravelEditRecordInfo = new C2sAddTravelEditRecordInfo();
        c2sAddTravelEditRecordInfo.setMakeUpId(record.getMakeUpId());
        c2sAddTravelEditRecordInfo.setCabin(record.getClasses());
        c2sAddTravelEditRecordInfo.setSeatNo(record.getSeatNo());
        c2sAddTravelEditRecordInfo.setCurrency(record.getCurrency());
        c2sAddTravelEditRecordInfo.setPrice(record.getAmount());

        UmeHttp.defaultRequest().pid("1011106").data(c2sAddTravelEditRecordInfo).request(new RequestCallback<S2cAddTravelEditRecordInfo>(context, true) {

            @Override
            public void onRequestSuccess(S2cAddTravelEditRecordInfo result, boolean isBackground) {
                handleEditResult(result, isBackground);
            }

            public void handleEditResult(S2cAddTravelEditRecordInfo response, boolean isBackground) {
                if (response != null) {

                    // A saveStatus of "1" collapses the area and resets the label to edit. Any
                    // other value shows the server's desc in a toast and leaves the area open. A
                    // null response changes nothing.
                    if ("1".equals(response.getSaveStatus())) {
                        // Reset to 1 so later rebinds keep the area closed and show the edit
                        // label.
                        records.get(position).setSwitchFlag(1);
                        //点击保存  矩形消失
                        llexpand.setVisibility(View.GONE);
                        statusText.setText("编辑");
                        statusText.setTextColor(Color.parseColor("#4A90E2"));
                    } else {
                        ToastUtil.showLongToast(UmeSystem.getApp(), response.getDesc());
                    }
                }
            }
        });
    }
}
