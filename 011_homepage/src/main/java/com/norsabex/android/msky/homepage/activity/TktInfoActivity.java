/*
 * Shows one air ticket's detail screen, filled section by section from a presenter query.
 * getTemplateParam reads tktNo and coupon from the activity's JSON parameter, and both must be set
 * before onCreate asks the TicketPresenter for that ticket. Results come back through the fill*
 * callbacks of HomeTicketContract.TicketDetailView. Each callback stops the pull-to-refresh
 * spinner and, for optional fields, hides a row's container when the value is null or empty.
 * Pull-to-refresh reruns the same query, and the title-bar share icon and the copy buttons all
 * arrive through onClick.
 */
package com.norsabex.android.msky.homepage.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.util.UmeRouter;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.s2c.S2cTktInfo;
import com.norsabex.android.umelog.UmeLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.shareutil.ShareManager;
import listener.ShareStatusListener;

/**
 * 类描述：客票详情页
 */
public class TktInfoActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, HomeTicketContract.TicketDetailView, ShareStatusListener {

    //基本信息
    private TextView statusView;//基本-状态
    private TextView updateTimeView;//基本-更新时间

    //开放票信息
    private TextView openDateView;
    private ImageView openDotIcon;
    private TextView openDescView;
    private TextView openHostAirlineView;
    private TextView destCityView;
    private TextView deptCityView;
    private TextView openTitleView;

    //客票信息
    private TextView tktNumView;//客票号
    private TextView seatView;//座位
    private TextView ticketStatusView;//行程状态
    private TextView tktTypeView;//客票类型
    private TextView validityView;
    private TextView mealView;//餐饮服务
    private ViewFlipper noteFlipper;//联程提示
    private LinearLayout interconnectionContainer;//联程容器
    private LinearLayout validityContainer;//有效期容器
    private LinearLayout tktTypeContainer;//客票类型容器
    private LinearLayout seatContainer;//座位号容器
    private ImageView statusIcon;
    private LinearLayout statusContainer;

    //乘机人信息
    private TextView passengerNameView;
    private TextView passengerCertTypeView;
    private ImageView certMatchIcon;
    private TextView ffcCardView;
    private LinearLayout certContainer;

    //舱位信息
    private TextView cabinLevelView;//订座舱位
    private TextView cabinSaleView;//折扣
    private TextView seatNumberView;//座位号
    private TextView priceView;//票价
    private TextView acfeeView;//民航发展基金
    private TextView fueltaxView;//燃油费
    private LinearLayout acfeeContainer;
    private LinearLayout fueltaxContainer;
    private LinearLayout priceContainer;


    //行李信息
    private TextView bagSizeView;
    private TextView bagPieceAllowView;
    private TextView bagWeightAllowView;
    private TextView bagPieceView;
    private TextView bagWeightView;
    private TextView baggageNoteView;//行李备注
    private LinearLayout bagWeightContainer;
    private LinearLayout bagPieceContainer;
    private LinearLayout bagPieceAllowContainer;
    private LinearLayout bagWeightAllowContainer;
    private LinearLayout bagSizeContainer;

    private LinearLayout openContainer;

    //控制器
    private SwipeRefreshLayout refreshLayout;
    /**
     * Its scroll listener, attached in bindViews, decides when pull-to-refresh is allowed and when
     * the note flipper runs.
     */
    private NestedScrollView scrollView;


    /**
     * tktNo and coupon are passed unchanged to every queryTicket call, both the first one and each
     * refresh. They stay null when the JSON is empty, malformed or lacks the keys.
     */
    private String tktNo;
    private String coupon;

    /**
     * Assigned in onCreate. The share and rights-link clicks and onRefresh call it, so they rely
     * on onCreate having run first.
     */
    private HomeTicketContract.ShareInfoProvider presenter;

    @Override
    protected void getTemplateParam(){
        super.getTemplateParam();
        // jsonStr is inherited from the base activity. When it is empty, nothing is parsed and
        // both query arguments keep their previous values.
        if (!(TextUtils.isEmpty(jsonStr))) {
            try {
                // Gson parses into an untyped Map, so only the tktNo and coupon keys are read and
                // any other keys are ignored.
                Map map = (new GsonBuilder().create()).fromJson(jsonStr, Map.class);
                if (map != null) {
                    tktNo = (String) map.get("tktNo");
                    coupon = (String) map.get("coupon");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // A syntax error is logged and swallowed. Both fields keep their previous values,
                // so the later query can still run with null arguments.
                UmeLog.log("参数初始化解析异常");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tkt_info);
        // Views are bound before the presenter exists and queries, because every fill* callback
        // writes straight into these fields.
        bindViews();
        initTitleBar();
        presenter = new TicketPresenter(this);
        presenter.queryTicket(tktNo,coupon);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applied on every onStart so the status bar stays transparent after returning from
        // other screens. initTitleBar pads the title bar by the status bar height to match.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent),0, 2);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The share dialog is built fresh on each tap, with the current share info from the
        // presenter. Its zone code is the same string getPageId returns.
        if (id == R.id.iv_right_third) {
            ShareManager shareManager = new ShareManager(this);
            String shareZoneCode = "101206";
            shareManager.initData(this,shareZoneCode,presenter.getShareInfo());
            shareManager.showDialog();
        } else if (id == R.id.tkt_info_base_tkt_copy) {
            // num stays null if reading the text throws, and the null is still handed to
            // copyToClipboard.
            String num = null;
            try {
                num = tktNumView.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            copyToClipboard(num);
        } else if (id == R.id.tkt_info_base_seat_copy) {
            String seat = null;
            try {
                seat = seatView.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            copyToClipboard(seat);
        } else if (id == R.id.tkt_info_defend_my_interest) {
            // The presenter supplies the target URL, and the router opens the page id given here
            // with that URL as an intent extra.
            HashMap<String, String> extra = new HashMap<>();
            extra.put("url", presenter.getActivistUrl());
            UmeRouter.getInstance().from(this).setIntentValueMap(extra).open("200200");
        }
    }

    /**
     * The message is used as both the clip label and the clip text. When the clipboard service is
     * unavailable, nothing is copied and no toast appears.
     */
    private void copyToClipboard(String message) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData;
        if (cm != null) {
            // Creates a new text clip to put on the clipboard
            mClipData = ClipData.newPlainText(message, message);
            // Set the clipboard's primary clip.
            cm.setPrimaryClip(mClipData);
            ToastUtil.showToast(this, "已复制到剪贴板！");
        }
    }

    /**
     * 填充状态信息
     */
    @Override
    public void fillTktDetailHead(S2cTktInfo.TktDetailHead tktDetailHead) {
        // The spinner is stopped before the null check, so a null head still ends a refresh but
        // leaves the previous status texts on screen.
        refreshLayout.setRefreshing(false);
        if (tktDetailHead != null) {
            statusView.setText(tktDetailHead.getTktStatus());
            // The server time is appended after the fixed "更新时间 " prefix, so a value T is shown as
            // "更新时间 T".
            updateTimeView.setText(new StringBuilder("更新时间 ").append(tktDetailHead.getUpdateTime()));
            // Only when getIsInternational is false does tapping the status text route to the page
            // id and parameter carried by the head. No listener is set otherwise.
            if (!tktDetailHead.getIsInternational()) {
                statusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UmeRouter.getInstance().from(TktInfoActivity.this).setParameter(tktDetailHead.getParameter()).open(tktDetailHead.getPageId());
                    }
                });
            }
        }
    }

    /**
     * 填充基本信息
     */
    @Override
    public void fillTktDetailBasic(S2cTktInfo.TktDetailBasic tktDetailBasic) {
        refreshLayout.setRefreshing(false);
        if (tktDetailBasic != null) {
            tktNumView.setText(tktDetailBasic.getTktNum());
            // The copy button is hidden when the ticket number is empty or the "--" placeholder.
            // Nothing here makes it visible again, so it stays hidden through later refreshes.
            if (TextUtils.isEmpty(tktDetailBasic.getTktNum()) || "--".equals(tktDetailBasic.getTktNum())) {
                findViewById(R.id.tkt_info_base_tkt_copy).setVisibility(View.GONE);
            }
            // The seat field shows the PNR here and is set again in the PNR block below, which
            // also decides whether its row is visible.
            seatView.setText(tktDetailBasic.getPnr());
            ticketStatusView.setText(tktDetailBasic.getIntineryStatus());
            mealView.setText(tktDetailBasic.getMeal());
            // Glide is given the application context, so the image load is not bound to this
            // activity's lifecycle.
            Glide.with(UmeSystem.getApp()).load(tktDetailBasic.getIntineryPrint()).into(statusIcon);

            // The flipper is shown only when the ticket has at least one note. A null or empty
            // list hides the whole interconnection row.
            if (tktDetailBasic.getTicketDesc() != null && tktDetailBasic.getTicketDesc().size() != 0) {
                final List<String> description = tktDetailBasic.getTicketDesc();
                int size = description.size();
                // Old pages are cleared first so that a refresh does not append duplicate notes to
                // the flipper.
                noteFlipper.removeAllViews();
                for (int i = 0; i < size; i++) {
                    String string = null;
                    // A null entry still inflates a page, which simply shows empty text.
                    if (description.get(i) != null) {
                        string = description.get(i);
                    }

                    View view = View.inflate(TktInfoActivity.this, R.layout.view_tkt_info_base_flipper_item, null);
                    TextView textView = (TextView) view.findViewById(R.id.tkt_info_interconnection_desc);
                    textView.setText(string);
                    noteFlipper.addView(view);
                }

                // Each note stays 5000 ms before the next one. For example, three notes take 15 s
                // to cycle once.
                noteFlipper.setFlipInterval(5000);
                noteFlipper.startFlipping();
                interconnectionContainer.setVisibility(View.VISIBLE);

            } else {
                interconnectionContainer.setVisibility(View.GONE);
                noteFlipper.removeAllViews();
            }

            // The validity, ticket-type and PNR rows follow one rule. A non-empty value shows the
            // container with the text, while null or "" clears the text and hides the container.
            if (tktDetailBasic.getNotvalidafter() != null && !"".equals(tktDetailBasic.getNotvalidafter())) {
                validityContainer.setVisibility(View.VISIBLE);
                validityView.setText(tktDetailBasic.getNotvalidafter());
            } else {
                validityView.setText(null);
                validityContainer.setVisibility(View.GONE);
            }

            if (tktDetailBasic.getTktKind() != null && !"".equals(tktDetailBasic.getTktKind())) {
                tktTypeContainer.setVisibility(View.VISIBLE);
                tktTypeView.setText(tktDetailBasic.getTktKind());

            } else {
                tktTypeView.setText(null);
                tktTypeContainer.setVisibility(View.GONE);
            }

            if (tktDetailBasic.getPnr() != null && !"".equals(tktDetailBasic.getPnr())) {
                seatContainer.setVisibility(View.VISIBLE);
                seatView.setText(tktDetailBasic.getPnr());
                // The placeholder "--" keeps the PNR row visible but hides its copy button, and
                // nothing here shows the button again.
                if ("--".equals(tktDetailBasic.getPnr())) {
                    findViewById(R.id.tkt_info_base_seat_copy).setVisibility(View.GONE);
                }
            } else {
                seatView.setText(null);
                seatContainer.setVisibility(View.GONE);
            }

            // The listener reads the captured tktDetailBasic at tap time. It opens the itinerary
            // dialog only when that object's description is non-null.
            statusIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tktDetailBasic.getIntineryDesc() != null) {
                        showInfoDialog("行程单", tktDetailBasic.getIntineryDesc());
                    }
                }
            });
        }
    }

    /**
     * 填充乘机人信息
     */
    @Override
    public void fillTktDetailPassenger(S2cTktInfo.TktDetailPassenger tktDetailPassenger) {
        refreshLayout.setRefreshing(false);
        if (tktDetailPassenger != null) {
            passengerNameView.setText(tktDetailPassenger.getUserName());
            passengerCertTypeView.setText(tktDetailPassenger.getCertIdDesc());

            // getHasCertIcon alone decides whether the match icon shows. The image itself is
            // loaded from whatever getIsCertIdMatch returns.
            if (tktDetailPassenger.getHasCertIcon()) {
                certMatchIcon.setVisibility(View.VISIBLE);
                Glide.with(UmeSystem.getApp()).load(tktDetailPassenger.getIsCertIdMatch()).into(certMatchIcon);
            } else {
                certMatchIcon.setVisibility(View.GONE);
            }

            ffcCardView.setText(tktDetailPassenger.getFrequentflyernum());

            // The certificate row becomes tappable only when an error description exists. Tapping
            // it opens a dialog with that description.
            if (tktDetailPassenger.getErrorCertDesc() != null && !"".equals(tktDetailPassenger.getErrorCertDesc())) {
                certContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoDialog("购票证件异常提示", tktDetailPassenger.getErrorCertDesc());
                    }
                });
            }
        }
    }


    @Override
    public void fillTktDetailCabinAndFire(S2cTktInfo.TktDetailCabinAndFire cabinAndFire) {
        refreshLayout.setRefreshing(false);
        // Cabin, discount and seat number are always written. Development fee, fuel tax and fare
        // each hide their own row when the value is null or empty.
        if (cabinAndFire != null) {
            cabinLevelView.setText(cabinAndFire.getCabin());
            cabinSaleView.setText(cabinAndFire.getCabinDiscount());
            seatNumberView.setText(cabinAndFire.getSeatnum());
            if (cabinAndFire.getAcfee() != null && !"".equals(cabinAndFire.getAcfee())) {
                acfeeContainer.setVisibility(View.VISIBLE);
                acfeeView.setText(cabinAndFire.getAcfee());
            } else {
                acfeeView.setText(null);
                acfeeContainer.setVisibility(View.GONE);
            }

            if (cabinAndFire.getFueltax() != null && !"".equals(cabinAndFire.getFueltax())) {
                fueltaxContainer.setVisibility(View.VISIBLE);
                fueltaxView.setText(cabinAndFire.getFueltax());
            } else {
                fueltaxView.setText(null);
                fueltaxContainer.setVisibility(View.GONE);
            }

            if (cabinAndFire.getTktfare() != null && !"".equals(cabinAndFire.getTktfare())) {
                priceContainer.setVisibility(View.VISIBLE);
                priceView.setText(cabinAndFire.getTktfare());
            } else {
                priceView.setText(null);
                priceContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void fillTktDetailBagInfo(S2cTktInfo.TktDetailBagInfo bagInfo) {
        refreshLayout.setRefreshing(false);
        if (bagInfo != null) {
            // A non-empty baggage note takes precedence: the note is shown, and all five piece,
            // weight, allowance and size rows are cleared and hidden.
            if (bagInfo.getBagDesc() != null && !"".equals(bagInfo.getBagDesc())) {
                baggageNoteView.setVisibility(View.VISIBLE);
                baggageNoteView.setText(bagInfo.getBagDesc());

                bagWeightView.setText(null);
                bagWeightContainer.setVisibility(View.GONE);

                bagPieceView.setText(null);
                bagPieceContainer.setVisibility(View.GONE);

                bagPieceAllowView.setText(null);
                bagPieceAllowContainer.setVisibility(View.GONE);

                bagWeightAllowView.setText(null);
                bagWeightAllowContainer.setVisibility(View.GONE);

                bagSizeView.setText(null);
                bagSizeContainer.setVisibility(View.GONE);
            } else {
                // Without a note, each baggage row is decided on its own. For example, bagpiece
                // "1" with an empty bagweight shows the piece row and hides the weight row.
                baggageNoteView.setText(null);
                baggageNoteView.setVisibility(View.GONE);

                if (bagInfo.getBagpiece() != null && !"".equals(bagInfo.getBagpiece())) {
                    bagPieceContainer.setVisibility(View.VISIBLE);
                    bagPieceView.setText(bagInfo.getBagpiece());
                } else {
                    bagPieceView.setText(null);
                    bagPieceContainer.setVisibility(View.GONE);
                }

                if (bagInfo.getBagweight() != null && !"".equals(bagInfo.getBagweight())) {
                    bagWeightContainer.setVisibility(View.VISIBLE);
                    bagWeightView.setText(bagInfo.getBagweight());
                } else {
                    bagWeightView.setText(null);
                    bagWeightContainer.setVisibility(View.GONE);
                }

                if (bagInfo.getBagpieceallow() != null && !"".equals(bagInfo.getBagpieceallow())) {
                    bagPieceAllowContainer.setVisibility(View.VISIBLE);
                    bagPieceAllowView.setText(bagInfo.getBagpieceallow());
                } else {
                    bagPieceAllowView.setText(null);
                    bagPieceAllowContainer.setVisibility(View.GONE);
                }

                if (bagInfo.getBagweightallow() != null && !"".equals(bagInfo.getBagweightallow())) {
                    bagWeightAllowContainer.setVisibility(View.VISIBLE);
                    bagWeightAllowView.setText(bagInfo.getBagweightallow());
                } else {
                    bagWeightAllowView.setText(null);
                    bagWeightAllowContainer.setVisibility(View.GONE);
                }

                if (bagInfo.getBagSize() != null && !"".equals(bagInfo.getBagSize())) {
                    bagSizeContainer.setVisibility(View.VISIBLE);
                    bagSizeView.setText(bagInfo.getBagSize());
                } else {
                    bagSizeView.setText(null);
                    bagSizeContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void fillTktOpenInfo(S2cTktInfo.TktOpenInfo tktOpenInfo) {
        refreshLayout.setRefreshing(false);
        // A null open-ticket object hides the whole open section and its dot. Any non-null object
        // shows both and overwrites every open field.
        if (null == tktOpenInfo) {
            openContainer.setVisibility(View.GONE);
            openDotIcon.setVisibility(View.GONE);
        } else {
            openContainer.setVisibility(View.VISIBLE);
            openDotIcon.setVisibility(View.VISIBLE);

            // The validity value is appended to an empty builder, so it is shown as its string
            // form.
            openDateView.setText(new StringBuilder("").append(tktOpenInfo.getNotvalidafter()));
            openDescView.setText(tktOpenInfo.getOpenDesc());
            openHostAirlineView.setText(tktOpenInfo.getOpAirlineName());
            destCityView.setText(tktOpenInfo.getDestCity());
            deptCityView.setText(tktOpenInfo.getDeptCity());
            openTitleView.setText(tktOpenInfo.getCardTitle());
        }
    }

    /**
     * Reports whether the screen can still take results. isDestroyed exists only from API 17, so
     * older devices check isFinishing alone.
     */
    @Override
    public boolean isActive() {
        boolean isActive;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isActive = !this.isFinishing() && !this.isDestroyed();
        } else {
            isActive = !this.isFinishing();
        }
        return isActive;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // The top padding equals the status bar height, so the bar sits below the transparent
        // status bar set in onStart.
        commonTitleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        commonTitleBar.setReturn(true);
        commonTitleBar.setTitleBarWhiteStyle();
        commonTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        commonTitleBar.setReturnOrRefreshClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TktInfoActivity.this.finish();
            }
        });
        commonTitleBar.setCenterTitle("客票信息");
        // The share icon uses this activity as its click listener, so taps reach the
        // iv_right_third branch of onClick.
        commonTitleBar.setIvRightThird(R.drawable.trip_list_share, this);
    }

    @Override
    public void showErrorToast(String msg) {
        // A failed query also ends the refresh spinner before the message is toasted, so the
        // spinner never stays on after an error.
        refreshLayout.setRefreshing(false);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void notifyServerShareStatus(Activity activity, String shareTierCode, int action, int position, int pagerZoneCode) {

    }

    /**
     * 显示信息对话框
     *
     * @param tag     标签
     * @param message 信息内容
     */
    private void showInfoDialog(final String tag, String message) {
        // The dialog has a single confirm button that only dismisses it. The remaining options are
        // passed as null.
        DialogUtil.showMaterialDialog(TktInfoActivity.this, tag, message, "确定", null, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();

            }
        }, null);
    }


    @Override
    public String getPageId() {
        // This is the same code the share button passes to ShareManager as its zone code.
        return "101206";
    }

    /**
     * This must run after setContentView, since every lookup searches the inflated layout. Baggage
     * containers map by number: 1 is pieces, 2 is weight, 3 is piece allowance, 04 is weight
     * allowance and 05 is size.
     */
    private void bindViews() {
        //基本信息
        statusView = (TextView) findViewById(R.id.tkt_info_status);
        updateTimeView = (TextView) findViewById(R.id.tkt_info_update_time);

        //开放票信息
        openDateView = (TextView) findViewById(R.id.tkt_info_open_date);
        openDotIcon = (ImageView) findViewById(R.id.tkt_info_open_dot);
        openDescView = (TextView) findViewById(R.id.tkt_info_open_desc_content);
        openHostAirlineView = (TextView) findViewById(R.id.tkt_info_open_host_airline_value);
        destCityView = (TextView) findViewById(R.id.tkt_info_open_dest_city_value);
        deptCityView = (TextView) findViewById(R.id.tkt_info_open_dept_city_value);
        openTitleView = (TextView) findViewById(R.id.tkt_info_open_title);

        //客票信息
        tktNumView = (TextView) findViewById(R.id.tkt_info_base_tkt_value);
        seatView = (TextView) findViewById(R.id.tkt_info_base_seat_value);
        ticketStatusView = (TextView) findViewById(R.id.tkt_info_base_status_value);
        tktTypeView = (TextView) findViewById(R.id.tkt_info_base_type_value);
        validityView = (TextView) findViewById(R.id.tkt_info_base_tkt_validity_value);
        mealView = (TextView) findViewById(R.id.tkt_info_base_meal_value);
        noteFlipper = (ViewFlipper) findViewById(R.id.tkt_info_flipper);
        interconnectionContainer = (LinearLayout) findViewById(R.id.tkt_info_is_interconnection);
        validityContainer = (LinearLayout) findViewById(R.id.tkt_info_base_tkt_validity_container);
        tktTypeContainer = (LinearLayout) findViewById(R.id.tkt_info_base_tkt_type_container);
        seatContainer = (LinearLayout) findViewById(R.id.tkt_info_base_seat_no_container);

        //乘机人信息
        passengerNameView = (TextView) findViewById(R.id.tkt_info_base_passenger_value);
        passengerCertTypeView = (TextView) findViewById(R.id.tkt_info_base_cert_type_value);
        certMatchIcon = (ImageView) findViewById(R.id.tkt_info_passenger_cert_match_icon);
        ffcCardView = (TextView) findViewById(R.id.tkt_info_base_ffc_card_value);
        certContainer = (LinearLayout) findViewById(R.id.passenger_info_cert_container);


        //舱位信息
        cabinLevelView = (TextView) findViewById(R.id.tkt_info_cabin_level_value);
        cabinSaleView = (TextView) findViewById(R.id.tkt_info_cabin_sale_value);
        seatNumberView = (TextView) findViewById(R.id.tkt_info_seat_number_value);
        priceView = (TextView) findViewById(R.id.tkt_info_price_value);
        acfeeView = (TextView) findViewById(R.id.tkt_info_acfee_value);
        fueltaxView = (TextView) findViewById(R.id.tkt_info_fueltax_value);
        acfeeContainer = (LinearLayout) findViewById(R.id.tkt_info_acfee_container);
        fueltaxContainer = (LinearLayout) findViewById(R.id.tkt_info_fueltax_container);
        priceContainer = (LinearLayout) findViewById(R.id.tkt_info_price_container);


        //行李信息
        bagSizeView = (TextView) findViewById(R.id.tkt_info_bagSize);
        bagPieceAllowView = (TextView) findViewById(R.id.tkt_info_bagpieceallow);
        bagWeightAllowView = (TextView) findViewById(R.id.tkt_info_bagweightallow);
        bagPieceView = (TextView) findViewById(R.id.tkt_info_bagpiece);
        bagWeightView = (TextView) findViewById(R.id.tkt_info_bagweight);
        baggageNoteView = (TextView) findViewById(R.id.tkt_info_baggage_note);
        bagWeightContainer = (LinearLayout) findViewById(R.id.tkt_info_container2);
        bagPieceContainer = (LinearLayout) findViewById(R.id.tkt_info_container1);
        bagPieceAllowContainer = (LinearLayout) findViewById(R.id.tkt_info_container3);
        bagWeightAllowContainer = (LinearLayout) findViewById(R.id.tkt_info_container04);
        bagSizeContainer = (LinearLayout) findViewById(R.id.tkt_info_container05);

        openContainer = (LinearLayout) findViewById(R.id.tkt_info_open_container);


        statusIcon = (ImageView) findViewById(R.id.tkt_info_base_status_icon);
        statusContainer = (LinearLayout) findViewById(R.id.tkt_info_base_status_container);


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.tkt_info_refresh_layout);
        // Refresh gestures call onRefresh below, which reruns the ticket query.
        refreshLayout.setOnRefreshListener(this);
        scrollView = (NestedScrollView) findViewById(R.id.tkt_info_scroll);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (refreshLayout != null) {
                    // Refresh is enabled only at the very top, so a downward pull in the middle of
                    // the page scrolls the content instead of reloading.
                    refreshLayout.setEnabled(scrollY == 0);
                }

                Rect scrollBounds = new Rect();

                if (noteFlipper != null) {
                    // getLocalVisibleRect returns false once the flipper is fully scrolled
                    // offscreen. Flipping pauses there and resumes when any part comes back into
                    // view.
                    if (noteFlipper.getLocalVisibleRect(scrollBounds)) {
                        noteFlipper.startFlipping();
                    } else {
                        noteFlipper.stopFlipping();
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // The spinner is cleared at once. The fill callbacks or showErrorToast clear it again when
        // the new query answers.
        refreshLayout.setRefreshing(false);
        presenter.queryTicket(tktNo, coupon);
    }
}
