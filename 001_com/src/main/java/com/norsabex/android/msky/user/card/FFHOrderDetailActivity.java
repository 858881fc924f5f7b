/*
 * Shows one hotel frequent-guest card order: logo, title, status, price, line items, extra service
 * rows and a description. A button on the screen dials the order's contact number. The order id
 * comes from a JSON template parameter or the FFH_OrderId extra, and a single request for that id
 * is sent at creation. The reply goes to OrderDetailCallBack, and showDetail renders whatever is
 * stored in detail. No request is made when no order id is available.
 */
package com.norsabex.android.msky.user.card;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.entity.FFHOrderParam;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.phone.PhoneCallUtil;
import com.braranor.android.lib.common.util.ImageUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.FFHOrderDetailAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sGetFFHDetail;
import com.norsabex.android.msky.user.card.s2c.Additional;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrderDetail;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrderDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店常客卡订单详情界面
 */
public class FFHOrderDetailActivity extends AbstractActivity implements View.OnClickListener {
    ImageView logoIv;
    ImageView arrowIv;
    TextView nameTv;
    RelativeLayout infoRl;
    TextView statusTv;
    TextView priceTv;
    LinearLayout actionLl;
    LinearLayout serviceLl;
    TextView despTv;
    Button tellBt;
    CommonTitleBar titleBar;
    MyListView listView;

    /**
     * This field is not assigned anywhere in this class; callContact and showDetail both do
     * nothing while it is null.
     */
    S2cFFHOrderDetail detail;

    Context context;
    private String orderId;
    private FFHOrderDetailAdapter adapter;
    /**
     * The list starts empty and is handed to the adapter, so no rows show until showDetail passes
     * items.
     */
    private List<S2cFFHOrderDetailItem> items = new ArrayList<>();

    private void findViews() {
        logoIv = (ImageView) findViewById(R.id.ffp_detail_logo_iv);
        arrowIv = (ImageView) findViewById(R.id.ffp_detail_arrow_iv);
        nameTv = (TextView) findViewById(R.id.ffp_detail_name_tv);
        infoRl = (RelativeLayout) findViewById(R.id.ffp_detail_info_rl);
        statusTv = (TextView) findViewById(R.id.ffp_detail_status_tv);
        priceTv = (TextView) findViewById(R.id.ffp_detail_price_tv);
        actionLl = (LinearLayout) findViewById(R.id.ffp_detail_action_ll);
        despTv = (TextView) findViewById(R.id.ffh_detail_despt_tv);
        tellBt = (Button) findViewById(R.id.ffh_detail_tell_bt);
        tellBt.setOnClickListener(this);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        listView = (MyListView) findViewById(R.id.ffh_detail_mlv);
        serviceLl = (LinearLayout) findViewById(R.id.ffh_detail_service_ll);
    }

    /**
     * Dials only when a detail is stored and its contact number is non-empty, so a tap before the
     * reply arrives is ignored.
     */
    public void callContact() {
        if (detail != null) {
            String phoneNo = detail.getContact();
            if (!TextUtils.isEmpty(phoneNo)) {
                PhoneCallUtil.call(phoneNo, context);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ffh_order_detail);
        findViews();

        context = this;

        // initList runs before loadDetail because it may set orderId from the intent, and
        // loadDetail needs that value.
        initTitleBar();
        initList();
        loadDetail();
    }

    private void initTitleBar() {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.ffh_detail));
    }

    @Override
    protected void getTemplateParam() {
        super.getTemplateParam();
        // Malformed JSON is only logged and orderId keeps its previous value; a null parse result
        // also leaves it unchanged.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                Gson gson = new GsonBuilder().create();
                FFHOrderParam param = gson.fromJson(jsonStr, FFHOrderParam.class);
                if (param != null) {
                    orderId = param.getOrderId();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    private void initList() {
        // The arrow icon is always hidden on this screen.
        arrowIv.setVisibility(View.GONE);
        // When present, the extra replaces whatever orderId holds at this point, including a value
        // taken from the template JSON.
        if (getIntent().hasExtra("FFH_OrderId")) {
            orderId = getIntent().getStringExtra("FFH_OrderId");
        }

        adapter = new FFHOrderDetailAdapter(context, items);
        listView.setAdapter(adapter);
    }

    private void loadDetail() {
        // With a null or empty id no request is sent, and the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(orderId)) {
            C2sGetFFHDetail c2s = new C2sGetFFHDetail();
            c2s.setOrderId(orderId);

            OkHttpWrapper ok = new OkHttpWrapper(context);
            ok.setCallBack(new OrderDetailCallBack(this));
            ok.request(S2cFFHOrderDetail.class, "1110011",true, c2s);
        }
    }

    final void showDetail() {
        if (detail != null) {
            // A null or empty item list leaves the adapter's current rows untouched rather than
            // clearing them.
            if (detail.getItems() != null && detail.getItems().size() != 0) {
                adapter.setData(detail.getItems());
            }
            String logo = detail.getLogo();
            if (!TextUtils.isEmpty(logo)) {
                ImageUtil.loadeImage(logo, logoIv);
            }

            // Each text field is set only when its value is non-empty, so a blank value keeps
            // whatever the view already showed.
            if (!TextUtils.isEmpty(detail.getTitle())) {
                nameTv.setText(detail.getTitle());
            }
            if (!TextUtils.isEmpty(detail.getOrderStatus())) {
                // The colour is applied together with the status text, and only when a status
                // string exists.
                statusTv.setTextColor(detail.getOrderStatusColor());
                statusTv.setText(detail.getOrderStatus());
            }
            if (!TextUtils.isEmpty(detail.getPrice())) {
                priceTv.setText(detail.getPrice());
            }

            final List<Additional> additionalList = detail.getAdditional();
            if (additionalList != null && additionalList.size() > 0) {
                serviceLl.setVisibility(View.VISIBLE);
                // Old rows are removed first, so calling showDetail again rebuilds the service
                // rows instead of appending duplicates.
                serviceLl.removeAllViews();
                for (int i = 0; i < additionalList.size(); i++) {
                    final Additional additional = additionalList.get(i);
                    final String text = additional.getTitle();
                    // Entries without a title get no row; for example, three entries where one
                    // title is empty produce two rows.
                    if (!TextUtils.isEmpty(text)) {
                        View item = LayoutInflater.from(context).inflate(R.layout.item_ffh_detail_service, null);
                        TextView textView = (TextView) item.findViewById(R.id.ffh_detail_service_tv);
                        textView.setText(text);
                        final String urlStr = additional.getUrl();
                        // A row is clickable only when its entry has a URL; ServiceClickListener
                        // receives the entry, its title and its URL.
                        if (!TextUtils.isEmpty(urlStr)) {
                            item.setOnClickListener(new ServiceClickListener(this, additional, text, urlStr));
                        }
                        serviceLl.addView(item);
                    }
                }
            } else {
                serviceLl.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(detail.getDescription())) {
                despTv.setText(detail.getDescription());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the call button registers this listener, so every click here dials the contact.
        callContact();
    }
}
