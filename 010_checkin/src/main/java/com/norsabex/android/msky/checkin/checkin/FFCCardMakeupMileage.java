/*
 * Lists trips that can get missed mileage added for the frequent-flyer card passed in under
 * "ffpitem". The user long-presses a trip, confirms, and the app submits that trip as a mileage
 * makeup request. onCreate reads the card's airline code and number first, then builds the views,
 * then starts the list request, because the request parameters and its callback depend on both.
 * The callback fills flightList, which MileageAdapter, the long-press handler and makeupMileage
 * all read. The confirm dialog's buttons are routed back through onClick, and its OK branch
 * submits the row saved in selectedPosition.
 */
package com.norsabex.android.msky.checkin.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cGetFFP;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.storage.bean.CityData;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.checkin.c2s.C2sGetMileageList;
import cn.hx.msky.mob.p1.c2s.param.C2sMakeupMileage;
import cn.hx.msky.mob.p1.s2c.data.FlightInfo;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetMileageList;
import com.norsabex.android.msky.checkin.checkin.s2c.S2cMakeupMileage;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

public class FFCCardMakeupMileage extends AbstractActivity implements View.OnClickListener {


    /**
     * Holds this activity; used as the owner for dialogs and for string lookups inside request
     * callbacks.
     */
    private Context context;

    private LinearLayout autoLayout;
    private LinearLayout noAutoLayout;

    private ListView autoMileageList;
    private Button manualAddButton;

    private MileageAdapter mileageAdapter;

    /**
     * Built on the first long press and reused afterwards; its OK and cancel buttons are handled
     * in onClick by their view ids.
     */
    private Dialog confirmDialog;

    private DialogInterface.OnClickListener okListener;

    /**
     * The three card values stay null when the intent has no extras or no "ffpitem" entry; they
     * are then passed unchanged into both request parameter objects.
     */
    private S2cGetFFP ffpItem;
    private String ffpNo;
    private String airlineCode;
    /**
     * Starts empty so the adapter can be queried before any response arrives; the list callback
     * swaps in a new list, and the adapter reads this field on every call, so notifyDataSetChanged
     * is enough to show it.
     */
    private List<FlightInfo> flightList = new ArrayList<FlightInfo>();
    /**
     * Gets the button the user picked in the success dialog, as an int under "button" in the
     * message data; it opens the record list (type 1) unless the value is BUTTON_POSITIVE or 2.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int resId = msg.getData().getInt("button");
            if (resId != DialogInterface.BUTTON_POSITIVE && resId != 2) {
                Intent intent = new Intent(FFCCardMakeupMileage.this, FFCMileageListActivity.class);
                intent.putExtra("type", 1);
                FFCCardMakeupMileage.this.startActivity(intent);
            }
        }
    };

    /**
     * Index into flightList of the trip last long-pressed; the OK branch of onClick submits this
     * index.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffc_card_manual_trip);
        context = FFCCardMakeupMileage.this;

        // Order matters: loadMileageList sends airlineCode and ffpNo, and its callback touches
        // views created by initViews.
        loadFfpItem();
        initViews();
        loadMileageList();
    }

    private void loadFfpItem() {
        if (getIntent().getExtras() != null) {
            ffpItem = (S2cGetFFP) getIntent().getExtras().get("ffpitem");
            if (ffpItem != null) {
                airlineCode = ffpItem.getFfpAirlineCode();
                ffpNo = ffpItem.getFfpNo();
            }
        }
    }

    private void initViews() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("补登里程");
        // The right-hand title-bar text opens the record list through the titlebar_tv_right branch
        // of onClick.
        TextView titleTips = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);
        titleTips.setOnClickListener(this);
        titleBar.setRightText("补登记录");

        manualAddButton = (Button) findViewById(R.id.manual_add_btn);
        manualAddButton.setOnClickListener(this);

        autoMileageList = (ListView) findViewById(R.id.auto_mileage_lv);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        initFooter();
        autoMileageList.setFooterDividersEnabled(false);
        // Kept hidden until the first list response arrives.
        autoMileageList.setVisibility(View.GONE);
        mileageAdapter = new MileageAdapter();
        autoMileageList.setAdapter(mileageAdapter);
        autoLayout = (LinearLayout) findViewById(R.id.auto_ll);
        noAutoLayout = (LinearLayout) findViewById(R.id.no_auto_ll);


        autoMileageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the footer row is not a trip
                if (i >= flightList.size()) {
                    return false;
                }
                // The list has no header, so a row position is also the index into flightList.
                selectedPosition = i;
                // Only the first long press builds the dialog; later presses just show it again,
                // and selectedPosition decides which trip is submitted.
                if (confirmDialog == null) {
                    confirmDialog = new Dialog(FFCCardMakeupMileage.this, R.style.Theme_dialog);
                    confirmDialog.setContentView(R.layout.dialog_layout_new);
                    confirmDialog.setCancelable(true);

                    TextView tv1 = (TextView) confirmDialog.findViewById(R.id.tv_1);
                    tv1.setText("确定补登此行程?");

                    Button btnOk = (Button) confirmDialog.findViewById(R.id.bt_ok);
                    btnOk.setText(R.string.dialog_ok);
                    btnOk.setOnClickListener(FFCCardMakeupMileage.this);

                    confirmDialog.findViewById(R.id.bt_cancel).setOnClickListener(FFCCardMakeupMileage.this);
                }
                confirmDialog.findViewById(R.id.bt_ok).setTag(i);
                DialogUtil.showDialog(context, confirmDialog);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
    }

    private void initFooter() {
        View footer = getLayoutInflater().inflate(R.layout.ffc_automileagelist_foot, autoMileageList, false);
        RelativeLayout manualRL = (RelativeLayout) footer.findViewById(R.id.auto_foot_rl);
        manualRL.setOnClickListener(this);
        autoMileageList.addFooterView(footer);
    }

    /**
     * Requests the eligible trips for this card and then switches between the trip layout and the
     * empty layout based on the reply.
     */
    private void loadMileageList() {
        C2sGetMileageList params = new C2sGetMileageList();
        params.setAircode(airlineCode);
        params.setFfpno(ffpNo);
        UmeHttp.defaultRequest().pid("1101073").data(params)
                .request(new RequestCallback<S2cGetMileageList>(this, true) {
                    public void onRequestSuccess(S2cGetMileageList result, boolean isDataFromCache) {
                        if (result != null) {
                            flightList = result.getList();
                            // A null list in the reply is replaced by an empty one, so getCount
                            // and the size check below never see null.
                            if (flightList == null) {
                                flightList = new ArrayList<FlightInfo>();
                            }
                            autoMileageList.setVisibility(View.VISIBLE);
                            mileageAdapter.notifyDataSetChanged();

                            // A reply with no trips is treated like a null reply: the empty-state
                            // layout is shown instead of the trip layout.
                            if (flightList.size() > 0) {
                                autoLayout.setVisibility(View.VISIBLE);
                                noAutoLayout.setVisibility(View.GONE);
                            } else {
                                autoLayout.setVisibility(View.GONE);
                                noAutoLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            autoLayout.setVisibility(View.GONE);
                            noAutoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Copies the chosen trip's flight number, date, class, airports and seqid into the request;
     * position must be a valid index into the current flightList.
     */
    private void makeupMileage(int position) {
        C2sMakeupMileage params = new C2sMakeupMileage();
        FlightInfo item = flightList.get(position);
        params.setFfpno(ffpNo);
        params.setFlightNo(item.getFlightNo());
        params.setFlightDate(item.getFlightDate());
        params.setClassType(item.getClassType());
        params.setDeptCode(item.getDeptCode());
        params.setDestCode(item.getDestCode());
        params.setSeqid(item.getSeqid());
        params.setMode("0");
        UmeHttp.defaultRequest().pid("1101072").data(params)
                .request(new RequestCallback<S2cMakeupMileage>(this, true) {
                    public void onRequestSuccess(S2cMakeupMileage result, boolean mustData) {
                        SystemLog.debug("makeup", result != null ? result.getResultMsg() : null);
                        if (result != null) {
                            // Result code 1 shows the success dialog, whose two buttons go to
                            // resultHandler. Any other code shows the server's message in a plain
                            // alert.
                            if (result.getResultCode() == 1) {
                                MessageDialog.showMessageDialog(FFCCardMakeupMileage.this, resultHandler, context.getString(R.string.makeup_success), "可返回\"补登记录\"列表查看", "返回查看", "继续添加", 1);

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FFCCardMakeupMileage.this);
                                builder.setTitle(R.string.mileage_makeup);
                                builder.setMessage(result.getResultMsg());
                                builder.setPositiveButton(UmeSystem.context.getString(R.string.dialog_ok), okListener);
                                // Not cancelable, so the alert can only be closed with its OK
                                // button.
                                builder.setCancelable(false);
                                AlertDialog dialog = builder.create();
                                DialogUtil.showDialog(context, dialog);
                            }
                        }
                    }
                });
    }

    /**
     * Handles every view that registered this activity as listener: the manual-add button, the
     * list footer, the title-bar text, and the confirm dialog's two buttons.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The manual-add button and the list footer both open manual entry with the same card
        // number and airline code.
        if (i == R.id.manual_add_btn) {
            Intent intent = new Intent(this, FFCManualMakeupMileage.class);
            intent.putExtra("ffpno", ffpNo);
            intent.putExtra("airlinecode", airlineCode);
            startActivity(intent);

        } else if (i == R.id.auto_foot_rl) {
            Intent intent = new Intent(this, FFCManualMakeupMileage.class);
            intent.putExtra("ffpno", ffpNo);
            intent.putExtra("airlinecode", airlineCode);
            startActivity(intent);

        } else if (i == R.id.titlebar_tv_right) {
            Intent intent = new Intent(this, FFCMileageListActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);

        } else if (i == R.id.bt_ok) {
            // The confirm dialog is dismissed before the request starts, so a second tap on OK
            // cannot send the same trip again through this dialog.
            DialogUtil.dismissDialog(context, confirmDialog);
            makeupMileage(selectedPosition);

        } else if (i == R.id.bt_cancel) {
            DialogUtil.dismissDialog(context, confirmDialog);
        }
    }

    /**
     * Counts only flightList; the footer row is added and managed by the ListView itself.
     */
    private class MileageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return flightList.size();
        }

        @Override
        public Object getItem(int position) {
            return flightList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();

            if (view == null) {
                view = View.inflate(getApplicationContext(), R.layout.ffc_card_mileage_item, null);
                holder.dateText = (TextView) view.findViewById(R.id.flight_date);
                holder.flightNoText = (TextView) view.findViewById(R.id.flight_no);
                holder.classText = (TextView) view.findViewById(R.id.flight_class);
                holder.milesText = (TextView) view.findViewById(R.id.flight_miles);
                holder.srcText = (TextView) view.findViewById(R.id.src);
                holder.desText = (TextView) view.findViewById(R.id.des);
                view.setTag(holder);
            }

            holder = (ViewHolder) view.getTag();
            if (flightList.size() > 0) {
                FlightInfo item = (FlightInfo) getItem(position);
                holder.dateText.setText(item.getFlightDate());
                holder.flightNoText.setText(item.getFlightNo());
                // Airport codes are converted to city names through the static city table; when
                // the lookup returns null, the TextView keeps whatever text it already had.
                CityData sourceCity = StaticDataCitycodeAdapter.getCityObject(item.getDeptCode());
                CityData destCity = StaticDataCitycodeAdapter.getCityObject(item.getDestCode());
                holder.classText.setText(item.getClassType());
                if (sourceCity != null) {
                    holder.srcText.setText(sourceCity.getCityName());
                }
                if (destCity != null) {
                    holder.desText.setText(destCity.getCityName());
                }
                holder.milesText.setText(item.getMileage());
            }
            return view;
        }

        private class ViewHolder {

            private TextView dateText;
            private TextView flightNoText;
            private TextView classText;
            private TextView srcText;
            private TextView desText;
            private TextView milesText;

        }
    }

    public String getPageId() {
        return "104196";
    }
}
