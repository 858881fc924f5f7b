/*
 * Runs the order-filling screen for a flight ticket. The user sees the chosen trip, enters a
 * contact, picks or adds passengers, applies a redemption code, opens a price breakdown, ticks the
 * clause and submits. The activity is both view and callback for the PassengerContract presenter
 * built in onCreate. The presenter pushes data in through showPayInit, showPayInfo,
 * showRedeemResult and setSubmitEnabled, and reads form state back through the getters. Every
 * passenger add or remove, whether from an adapter, the history grid or a returning screen, goes
 * through presenter.addPassenger or removePassenger. The activity keeps totalPrice and
 * discountPrice itself, so a new price or a new code can each refresh the payable amount.
 */
package com.norsabex.android.msky.ticket.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.StatusBarUtil;
import com.braranor.android.lib.common.entity.PassengerInfo;
import com.braranor.android.lib.common.event.TicketClearStackEvent;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.TextHelper;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.GridLayoutManagerWrapper;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.adapter.PassengerAdapter;
import com.norsabex.android.msky.ticket.adapter.PassengerHistoryAdapter;
import com.norsabex.android.msky.ticket.adapter.StatementAdapter;
import com.norsabex.android.msky.ticket.entity.TextBlock;
import com.norsabex.android.msky.ticket.entity.TicketPayInfo;
import com.norsabex.android.msky.ticket.contract.PassengerContract;
import com.norsabex.android.msky.ticket.order.OrderPresenterImpl;
import com.norsabex.android.msky.ticket.popupwindow.RedeemCodePopupWindow;
import com.norsabex.android.msky.ticket.s2c.S2cPayInfoInit;
import com.norsabex.android.msky.ticket.s2c.S2cUseRedeemCode;
import com.norsabex.android.msky.ticket.view.TicketTitleBar;
import com.norsabex.android.msky.ticket.view.TripLinearLayout;
import com.norsabex.android.umeutils.CollectionUtils;
import com.norsabex.android.umeutils.PermissionUtils2;
import com.norsabex.android.umeutils.SpanUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Request codes 1, 2 and 3 mark results from the contact picker, the add-passenger picker and the
 * passenger editor. Codes 1003 and 1002 mark the contacts and phone-call permission requests.
 */
public class TicketPayInfoActivity extends AbstractActivity implements View.OnClickListener,
        PassengerContract.Callback, PassengerContract.View{
    private Context context;
    private PassengerContract.Presenter presenter;

    private LinearLayout rootLayout;
    private RecyclerView statementRecycler;
    private EditText contactNameEdit;
    private EditText contactPhoneEdit;

    private TextView certificateTitleText;
    private TextView certificateDescText;
    private CheckBox clauseCheckBox;
    private TextView clauseText;

    private ImageView chooseContactIcon;

    private RecyclerView chooseHistoryRecycler;
    private TextView chooseNumText;
    private ImageView addPassengerIcon;

    private TextView priceText;
    private TextView totalText;
    private TextView payButton;
    private RecyclerView passengerRecycler;
    private TripLinearLayout tripLayout;
    private PassengerHistoryAdapter passengerHistoryAdapter;
    private PassengerAdapter passengerAdapter;
    private StatementAdapter statementAdapter;
    private LinearLayout priceDetailLayout;
    private LinearLayout popPriceDetailLayout;
    private RelativeLayout childDetailLayout;
    private RelativeLayout babyDetailLayout;
    private RelativeLayout couponDetailLayout;
    private TextView adultTotalPriceText;
    private TextView childTotalPriceText;
    private TextView babyTotalPriceText;
    private TextView adultPersonNumText;
    private TextView childPersonNumText;
    private TextView babyPersonNumText;
    private TextView taxText;
    private TextView taxPriceText;
    private TextView couponNameText;
    private TextView couponPriceText;
    private View coverView;

    private LinearLayout redeemCodeLayout;
    private TextView redeemCardTitleText;
    private TextView redeemCardContentText;

    /**
     * Assigned only from a non-empty server list, so a non-null value here always has at least one
     * number.
     */
    private List<String> customerServicePhones;

    private RelativeLayout customerServiceLayout;

    private RedeemCodePopupWindow redeemCodePopup;

    /**
     * Tracks whether the price breakdown popup and its cover are showing, so the price-detail bar
     * can toggle them.
     */
    private boolean priceDetailShown;

    /**
     * The latest redemption returned by showRedeemResult, handed to the presenter through
     * getRedemptionInfo. A null result also overwrites it.
     */
    private S2cPayInfoInit.RedemptionInfo redemptionInfo;
    /**
     * Stays 0 until a redeem result carries a code. It is subtracted from totalPrice wherever the
     * payable amount is shown.
     */
    private int discountPrice;
    /**
     * Cached from the last showPayInfo, so a later redeem result can recompute the payable amount
     * without new price data.
     */
    private int totalPrice;
    /**
     * The passenger instance sent to the editor with request code 3. The result is copied into
     * this same object, which the adapters then redraw.
     */
    private PassengerInfo editingPassenger;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_ticket_pay_info);
        // Registered here and unregistered in onDestroy, so clear-stack events can finish this
        // screen for its whole lifetime.
        EventBus.getDefault().register(this);

        // Created before initViews, because initViews reads trip data from the presenter's ticket
        // manager.
        presenter = new OrderPresenterImpl(this);

        initViews();
        // Must follow initViews: initLists attaches layout managers and the adapter to
        // passengerRecycler, which initViews looks up.
        initLists();

        // Passes the round-trip flag through to the presenter.
        presenter.setSavePassenger(presenter.getTicketManager().isRoundTrip());
        // A caller may supply a message in the "dialogMsg" extra; if it is non-empty, it is shown
        // in a dialog that cannot be dismissed by tapping outside.
        String msg = getIntent().getStringExtra("dialogMsg");
        if(!TextUtils.isEmpty(msg))
            DialogUtil.showMaterialDialogNotCancelable(context,null,msg,"知道了","",null,null);


    }

    @Override
    protected void onStart(){
        super.onStart();
        // Repaints the status bar white on every start, including returns from the picker and
        // editor screens.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0,2);
    }

    private void initViews(){
        TicketTitleBar titleBar = (TicketTitleBar) findView(R.id.title_bar);
        // The title bar shows the route only when a flight query exists; otherwise it keeps its
        // layout defaults.
        if(presenter.getTicketManager().getFlightQuery()!=null)
         titleBar.setRouteInfo(this,presenter.getTicketManager().getFlightQuery().getDeptCityName(),presenter.getTicketManager().getFlightQuery().getDestCityName(),presenter.getTicketManager().isRoundTrip());

        tripLayout = (TripLinearLayout) findView(R.id.ll_trip);
        // Binds both departure and return ticket lists; the round-trip flag decides how the layout
        // treats the return list.
        tripLayout.bindTripInfoList(presenter.getTicketManager().isRoundTrip(),presenter.getTicketManager().getSelectedTickets().getDepartureFlightTicketList()
                ,presenter.getTicketManager().getSelectedTickets().getReturnFlightTicketList(),1,true);



        rootLayout = (LinearLayout) findView(R.id.ll_root);
        statementRecycler = (RecyclerView) findView(R.id.rv_statement);
        contactNameEdit = (EditText) findView(R.id.et_contact_name);
        contactPhoneEdit = (EditText) findView(R.id.et_contact_phone);
        // Both hints go through setHintWithSize, so the hint text is 14dp whatever size the typed
        // text uses.
        setHintWithSize(contactNameEdit,"请输入联系人姓名");
        setHintWithSize(contactPhoneEdit,"用户接收航司短信");

        chooseContactIcon = (ImageView) findView(R.id.iv_choose_contact);
        chooseContactIcon.setOnClickListener(this);
        certificateTitleText = (TextView) findView(R.id.tv_certificate_title);
        certificateDescText = (TextView) findView(R.id.tv_certificate_desc);
        clauseCheckBox = (CheckBox) findView(R.id.cb_clause);
        clauseCheckBox.setOnClickListener(this);
        clauseText = (TextView) findView(R.id.tv_clause);

        passengerRecycler = (RecyclerView) findView(R.id.rv_passenger);

        priceText = (TextView) findView(R.id.tv_price);
        totalText = (TextView) findView(R.id.tv_person_num);
        payButton = (TextView) findView(R.id.tv_pay);
        payButton.setOnClickListener(this);

        priceDetailLayout = (LinearLayout) findView(R.id.ll_price_detail);
        priceDetailLayout.setOnClickListener(this);
        popPriceDetailLayout = (LinearLayout) findView(R.id.pop_price_detail);
        adultTotalPriceText = (TextView) findView(R.id.tv_adult_total_price);
        childTotalPriceText = (TextView) findView(R.id.tv_child_total_price);
        babyTotalPriceText = (TextView) findView(R.id.tv_baby_total_price);
        adultPersonNumText = (TextView) findView(R.id.tv_adult_person_num);
        childPersonNumText = (TextView) findView(R.id.tv_child_person_num);
        babyPersonNumText = (TextView) findView(R.id.tv_baby_person_num);
        childDetailLayout = (RelativeLayout) findView(R.id.rl_child_detail);
        babyDetailLayout = (RelativeLayout) findView(R.id.rl_baby_detail);
        couponDetailLayout = (RelativeLayout) findView(R.id.rl_coupon_detail);
        taxText = (TextView) findView(R.id.tv_tax);
        taxPriceText = (TextView) findView(R.id.tv_tax_price);
        couponNameText = (TextView) findView(R.id.tv_coupon_name);
        couponPriceText = (TextView) findView(R.id.tv_coupon_price);
        coverView = findView(R.id.view_cover);
        coverView.setOnClickListener(this);

        redeemCodeLayout = (LinearLayout) findView(R.id.ll_redeem_code);
        redeemCodeLayout.setOnClickListener(this);
        redeemCardTitleText = (TextView)findView(R.id.tv_redeemcard_title);
        redeemCardContentText = (TextView)findView(R.id.tv_redeemcard_content);

        redeemCodePopup = new RedeemCodePopupWindow(this,this);

        customerServiceLayout = (RelativeLayout) findView(R.id.rl_customer_service);
        customerServiceLayout.setOnClickListener(this);

        // Each change to the contact name calls presenter.loadPassengerHistory(), the same call
        // the clause checkbox makes. Programmatic setText calls, such as the prefill and the
        // contact-picker result, fire it too.
        contactNameEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){

            }

            @Override
            public void afterTextChanged(Editable editable){
                presenter.loadPassengerHistory();
            }
        });
        // The phone field triggers the same presenter call on every change, including when a
        // picked contact number is set.
        contactPhoneEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){

            }

            @Override
            public void afterTextChanged(Editable editable){
                presenter.loadPassengerHistory();
            }
        });
    }

    /**
     * Statements go in a three-column grid. Passengers go in a non-scrolling vertical list whose
     * adapter starts with no data; the presenter fills it later through getPassengerAdapter.
     */
    private void initLists(){
        setGridLayoutManager(statementRecycler,3);

        setLinearLayoutManager(passengerRecycler);
        passengerAdapter = new PassengerAdapter(null,new PassengerAdapter.OnPassengerActionListener(){

            @Override
            public void onDelete(PassengerInfo passengerInfo){
                // Deletion is routed through the presenter, not the adapter, so the presenter's
                // passenger state and counts stay in step.
                presenter.removePassenger(passengerInfo);
            }

            @Override
            public void onSelect(PassengerInfo passengerInfo){
                // Stored before launching the editor, because onActivityResult for code 3 writes
                // the edited fields back into this object.
                editingPassenger = passengerInfo;
                Intent intent = new Intent();
                intent.setClassName(context, UmeClass.ADD_PASSENGER_ACTIVITY);
                intent.putExtra("type", 2);
                intent.putExtra("peer", passengerInfo.convertObj());
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, 3);
            }
        });
        passengerRecycler.setAdapter(passengerAdapter);
    }

    @Override
    public Context getContext(){
        return this;
    }

    /**
     * Fills the screen from the initial server response. initPassengerSection must run before any
     * showPayInfo call, because it assigns chooseNumText, which showPayInfo writes to.
     */
    @Override
    public void showPayInit(S2cPayInfoInit s2cPayInfoInit){


        TextHelper.setText(certificateTitleText,s2cPayInfoInit.getReimburseAndBuyTicketTitle());
        TextHelper.setText(certificateDescText,s2cPayInfoInit.getReimburseAndBuyTicketDesc());

        statementAdapter = new StatementAdapter(context,s2cPayInfoInit.getButtons());
        statementRecycler.setAdapter(statementAdapter);

        initPassengerSection(s2cPayInfoInit);

        // The initial redemption card is shown without touching discountPrice; only
        // showRedeemResult applies a discount.
        showRedemptionCard(s2cPayInfoInit.getRedemptionCode());

        showAgreementText(s2cPayInfoInit.getAgreement().getTextBlocks());

        setCustomerServicePhones(s2cPayInfoInit.getAirlineServicePhoneList());
    }



    @Override
    public PassengerAdapter getPassengerAdapter(){
        return passengerAdapter;
    }

    @Override
    public PassengerHistoryAdapter getPassengerHistoryAdapter(){
        return passengerHistoryAdapter;
    }

    /**
     * A null payInfo leaves the screen unchanged.
     */
    @Override
    public void showPayInfo(TicketPayInfo payInfo){
        if(payInfo!=null){
            String chooseNum = String.format("已选择:成人%d人  儿童%d人  婴儿%d人",payInfo.getAdultNum(),payInfo.getChildNum(),payInfo.getBabyNum());
            chooseNumText.setText(chooseNum);
            totalText.setText(String.format("共%d人",payInfo.getPersonNum()));

            totalPrice = payInfo.getTotalPrice();

            // The child and baby rows are only made visible here, never hidden again. After a
            // later update with zero children, the row stays visible and shows "X0".
            if(payInfo.getChildNum()>0)
                childDetailLayout.setVisibility(View.VISIBLE);
            if(payInfo.getBabyNum()>0)
                babyDetailLayout.setVisibility(View.VISIBLE);

            adultTotalPriceText.setText("¥"+payInfo.getAdultTotalPrice());
            childTotalPriceText.setText("¥"+payInfo.getChildTotalPrice());
            babyTotalPriceText.setText("¥"+payInfo.getBabyTotalPrice());
            adultPersonNumText.setText("X"+payInfo.getAdultNum());
            childPersonNumText.setText("X"+payInfo.getChildNum());
            babyPersonNumText.setText("X"+payInfo.getBabyNum());
            taxText.setText(presenter.getTicketManager().isRoundTrip()?"机建燃油(共2程)":"机建燃油");
            taxPriceText.setText("¥"+payInfo.getOilPrice());
            // Shows the total minus the discount, floored at "0". For example, totalPrice 1500
            // with discountPrice 200 shows "1300", and with discountPrice 2000 shows "0".
            priceText.setText((totalPrice-discountPrice)>0?""+(totalPrice-discountPrice):"0");

        }
    }


    /**
     * Reports the clause checkbox state.
     */
    @Override
    public boolean isRedemptionEnabled(){
        return clauseCheckBox.isChecked();
    }





    @Override
    public String getContactName(){
        // Both getters trim surrounding whitespace, so a field holding only spaces reads as an
        // empty string.
        return contactNameEdit.getText().toString().trim();
    }

    @Override
    public String getContactPhone(){
        return contactPhoneEdit.getText().toString().trim();
    }





    @Override
    public S2cPayInfoInit.RedemptionInfo getRedemptionInfo(){
        return redemptionInfo;
    }

    /**
     * Besides the color change, disabling removes clickability, so taps on a grey button never
     * reach onClick and submitOrder.
     */
    @Override
    public void setSubmitEnabled(boolean enable){
        if(enable){
            payButton.setClickable(true);
            payButton.setBackgroundColor(getResources().getColor(R.color.green_53));
        }else{
            payButton.setClickable(false);
            payButton.setBackgroundColor(getResources().getColor(R.color.grey_dd));
        }
    }

    /**
     * Stores the returned code even when it is null, and keeps the popup and the card in step with
     * it.
     */
    @Override
    public void showRedeemResult(S2cUseRedeemCode redeemCode){
        redemptionInfo = redeemCode.getRedemptionCode();
        if(redeemCodePopup!=null){
            redeemCodePopup.setRedemptionInfo(redeemCode.getRedemptionCode());
        }
        showRedemptionCard(redeemCode.getRedemptionCode());
        // A null code leaves the previous discountPrice and coupon row in place. Only a non-null
        // code updates the discount and recomputes the payable amount with the same floor at 0.
        if(redeemCode.getRedemptionCode()!=null){
            discountPrice = redeemCode.getRedemptionCode().getDiscountPrice();
            couponDetailLayout.setVisibility(View.VISIBLE);
            couponNameText.setText(redeemCode.getRedemptionCode().getCouponName());
            couponPriceText.setText("- ¥"+discountPrice);
            priceText.setText((totalPrice-discountPrice)>0?""+(totalPrice-discountPrice):"0");
        }
    }

    @Override
    public void onClick(View view){
        int id = view.getId();
        // Ticking or unticking the clause makes the same presenter call as editing the contact
        // fields.
        if(id==R.id.cb_clause){
            presenter.loadPassengerHistory();
        }else if(id==R.id.tv_pay){
            presenter.submitOrder();
        }else if(id==R.id.iv_choose_contact){
            // The contact picker opens only once READ_CONTACTS is granted. Otherwise the request
            // uses code 1003, and onRequestPermissionsResult opens the picker after a grant.
            if(PermissionUtils2.isPermissionGranted(this,Manifest.permission.READ_CONTACTS)){
                Intent intent = new Intent();
                intent.setClassName(context,"com.norsabex.android.msky.app.flight.SelectContactsActivity");
                startActivityForResult(intent,1);
            }else{

                PermissionUtils2.requestPermission(this,Manifest.permission.READ_CONTACTS,1003);

            }
        }else if(id==R.id.ll_price_detail){
            // Each tap on the price bar flips the breakdown popup and its cover together, so they
            // always share one visibility.
            if(priceDetailShown){
                popPriceDetailLayout.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
                priceDetailShown = false;
            }else{
                popPriceDetailLayout.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
                priceDetailShown = true;
            }
        }else if(id==R.id.view_cover){
            // Tapping the cover always closes the breakdown and resets the flag, so the next tap
            // on the price bar opens it again.
            popPriceDetailLayout.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            priceDetailShown = false;
        }else if(id==R.id.ll_redeem_code){
            // Input in the redeem popup is disabled while the passenger adapter has no data.
            redeemCodePopup.setInputDisabled(CollectionUtils.isEmpty(getPassengerAdapter().getData()));
            redeemCodePopup.showPopupWindow();
        }else if(id==R.id.rl_customer_service){
            // ACTION_CALL places the call directly, which needs CALL_PHONE. When it is missing,
            // request code 1002 resumes callCustomerService after a grant.
            if(PermissionUtils2.isPermissionGranted(this,Manifest.permission.CALL_PHONE)){
                 callCustomerService();
            }else{
                PermissionUtils2.requestPermission(this,Manifest.permission.CALL_PHONE,1002);
            }

        }
    }

    /**
     * Does nothing if no phone list was set. With several numbers, the user picks one from a list
     * and then confirms. With exactly one number, only the confirmation is shown, and it calls the
     * first entry.
     */
    private void callCustomerService(){
        if(customerServicePhones!=null){
            if(customerServicePhones.size()>1){
                DialogUtil.showMaterialList(this, customerServicePhones, new MaterialDialog.ListCallback(){
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence){
                        DialogUtil.showMaterialDialog(context, null, "即将拨打客服电话", "确定", "取消", new MaterialDialog.SingleButtonCallback(){
                            @Override
                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction){

                                // Dials whichever list item was tapped, using the text of that
                                // item as the number.
                                Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+charSequence.toString()));
                                startActivity(intent);
                            }
                        }, null);

                    }
                });
            }else{
                DialogUtil.showMaterialDialog(context, null, "即将拨打客服电话", "确定", "取消", new MaterialDialog.SingleButtonCallback(){
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction){

                        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+customerServicePhones.get(0)));
                        startActivity(intent);
                    }
                }, null);
            }
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Branches only on requestCode and whether an Intent came back; the resultCode is not
        // checked.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==1){
            if(data!=null){
                String name = data.getStringExtra("name");
                String number = data.getStringExtra("number");
                // Spaces are stripped before filling the field, so a picked "555 123 4567" is
                // entered as "5551234567".
                number = number.replace(" ","");
                contactNameEdit.setText(name);
                contactPhoneEdit.setText(number);
            }
        }else if(requestCode==2){
            if(data!=null){
                PassengerInfo passenger = (PassengerInfo) data.getSerializableExtra("passengerInfo");

                // A passenger chosen on the common-contacts screen joins through the presenter,
                // like one chosen from the history grid.
                presenter.addPassenger(passenger);

            }
        }else if(requestCode==3){
            if(data!=null){
                S2cFavoritePeople passenger = (S2cFavoritePeople) data.getSerializableExtra("passenger");

                // Every edited field is copied into the existing object rather than replacing it.
                // The adapter lists keep pointing at it, so a notify is enough to redraw.
                editingPassenger.setType(passenger.getType());
                editingPassenger.setMobile(passenger.getUserMobile());
                editingPassenger.setCertNo(passenger.getCertNo());
                editingPassenger.setPassengerName(passenger.getUserName());
                editingPassenger.setCertType(passenger.getCertType());
                editingPassenger.setAge(passenger.getAge());
                editingPassenger.setBirthday(passenger.getBirthday());
                editingPassenger.setGender(passenger.getGender());

                passengerAdapter.notifyDataSetChanged();
                // the history list only exists when the server returned earlier passengers
                if(passengerHistoryAdapter!=null){
                    passengerHistoryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Vertical scrolling is turned off so the grid lays out all its rows inside the outer
     * scrolling page instead of scrolling by itself.
     */
    private void setGridLayoutManager(RecyclerView recyclerView,int spanCount){
        GridLayoutManagerWrapper statementManager = new GridLayoutManagerWrapper(context,spanCount){
            @Override
            public boolean canScrollVertically(){
                return false;
            }
        };
        setupRecycler(recyclerView,statementManager);
    }

    /**
     * Sets up the same non-scrolling, non-nested, non-focusable setup as setupRecycler, but with a
     * vertical linear layout.
     */
    private void setLinearLayoutManager(RecyclerView recyclerView){
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context){
            @Override
            public boolean canScrollVertically(){
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        // Keeping the list unfocusable stops it from taking focus on layout, which could otherwise
        // pull the outer page's scroll position toward it.
        recyclerView.setFocusable(false);
    }

    /**
     * Turning off nested scrolling lets the outer page handle flings. Turning off focus has the
     * same effect as in setLinearLayoutManager.
     */
    private void setupRecycler(RecyclerView recyclerView,RecyclerView.LayoutManager layoutManager){
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
    }

    /**
     * Picks one of two passenger header layouts, depending on whether the server returned earlier
     * passengers. Either way, chooseNumText and addPassengerIcon point at that layout's views.
     */
    private void initPassengerSection(S2cPayInfoInit s2cPayInfoInit){
        if(CollectionUtils.isEmpty(s2cPayInfoInit.getPassengerInfoList())){
            findView(R.id.rl_choose_passenger_no_history).setVisibility(View.VISIBLE);
            chooseNumText = (TextView) findView(R.id.tv_passenger_num_no_his);
            addPassengerIcon = (ImageView) findView(R.id.iv_add_passenger_no_his);
        }else{
            findView(R.id.rl_choose_passenger).setVisibility(View.VISIBLE);
            chooseNumText = (TextView) findView(R.id.tv_passenger_num);
            addPassengerIcon = (ImageView) findView(R.id.iv_add_passenger);
            // The history grid, its adapter and the passengerHistoryAdapter field exist only in
            // this branch; with no history they stay null.
            chooseHistoryRecycler = (RecyclerView) findView(R.id.rv_passenger_history);
            setGridLayoutManager(chooseHistoryRecycler,3);
            passengerHistoryAdapter = new PassengerHistoryAdapter(context,s2cPayInfoInit.getPassengerInfoList(),new PassengerHistoryAdapter.OnHistorySelectListener(){
                @Override
                public void onSelected(PassengerInfo passengerInfo) {
                    presenter.addPassenger(passengerInfo);

                }

                @Override
                public void onDeselected(PassengerInfo passengerInfo) {
                    presenter.removePassenger(passengerInfo);
                }
            });
            chooseHistoryRecycler.setAdapter(passengerHistoryAdapter);
            // The contact fields are prefilled from the first history passenger, which also fires
            // the two text watchers.
            contactNameEdit.setText(s2cPayInfoInit.getPassengerInfoList().get(0).getPassengerName());
            contactPhoneEdit.setText(s2cPayInfoInit.getPassengerInfoList().get(0).getMobile());
        }
        // The add icon opens the common-contacts screen under request code 2; its result is added
        // in onActivityResult.
        addPassengerIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent = new Intent();
                intent.setClassName(context,"com.norsabex.android.msky.checkin.boarding.CheckInfoCommonlyUsedContact");
                intent.putExtra("isFromTicketModule",1);
                startActivityForResult(intent,2);
            }
        });
    }

    /**
     * A null redemption leaves the card as it was. A non-null one shows or hides the card by its
     * showCard flag, and only a shown card also passes its data to the popup.
     */
    private void showRedemptionCard(S2cPayInfoInit.RedemptionInfo redemptionCode){
        if(redemptionCode!=null){
            if(redemptionCode.isShowCard()){
                redeemCodeLayout.setVisibility(View.VISIBLE);
                redeemCardTitleText.setText(redemptionCode.getCardTitle());
                redeemCardContentText.setText(redemptionCode.getCardText());
                redeemCodePopup.setRedemptionInfo(redemptionCode);
            }else{
                redeemCodeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty list hides the customer-service row and leaves customerServicePhones as it
     * was.
     */
    private void setCustomerServicePhones(List<String> servicePhones){
        if(servicePhones==null || servicePhones.isEmpty()){
            customerServiceLayout.setVisibility(View.GONE);
        }else{
            customerServiceLayout.setVisibility(View.VISIBLE);
            customerServicePhones = servicePhones;
        }
    }

    /**
     * Builds the clause text from server blocks, skipping blocks with empty text. A color is
     * accepted with or without a leading '#', so "FF6600" becomes "#FF6600" before parsing. A
     * block with a URL becomes a tappable span.
     */
    private void showAgreementText(List<TextBlock> agreement){

        SpanUtils spanUtils = new SpanUtils();
        for(TextBlock textBlock:agreement){
            if(!TextUtils.isEmpty(textBlock.getText())){
                spanUtils.append(textBlock.getText());

                String color = textBlock.getColor();
                if(!TextUtils.isEmpty(color)){
                    if(color.startsWith("#")){
                        spanUtils.setForegroundColor(Color.parseColor(color));
                    }else{
                        spanUtils.setForegroundColor(Color.parseColor("#"+color));
                    }
                }

                if(!TextUtils.isEmpty(textBlock.getUrl())){
                    spanUtils.setClickSpan(new UrlClickableSpan(textBlock.getUrl()));
                }
            }
        }
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan
        // instances.
        clauseText.setMovementMethod(LinkMovementMethod.getInstance());
        // The built text is set in one go, replacing any earlier clause text.
        clauseText.setText(spanUtils.create());
    }

    /**
     * Passes the incoming message string to the presenter as the contact phone.
     */
    @Override
    public void showMessage(String message){
        if(presenter!=null){
            presenter.setContactPhone(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receiveClearTask(TicketClearStackEvent event){
        List<String> tasks = event.getClassNameList();
        if(tasks.contains(getClass().getSimpleName())){
            finish();
        }
    }

    /**
     * The true flag makes 14 a size in dp, not pixels. The span covers the whole hint, and the
     * SpannedString copy is what the field displays.
     */
    private void setHintWithSize(EditText editText,String hint){
        SpannableString sp = new SpannableString(hint);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        sp.setSpan(ass, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss = new SpannedString(sp);
        editText.setHint(ss);
    }

    /**
     * Returns a fixed page identifier string.
     */
    public String getPageId(){
        return "120004";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // After the dialog, the permission is checked again. If granted, the action the user
        // started goes ahead; if not, a dialog sends the user to system settings.
        if(requestCode==1003){
            if(PermissionUtils2.isPermissionGranted(this,Manifest.permission.READ_CONTACTS)){
                Intent intent = new Intent();
                intent.setClassName(context,"com.norsabex.android.msky.app.flight.SelectContactsActivity");
                startActivityForResult(intent,1);
            }else{
                PermissionUtils2.showSettingsDialog(this,Manifest.permission.READ_CONTACTS,"请到设置中为示例出行开启读取通讯录权限！");
            }
        }else if(requestCode==1002){
            if(PermissionUtils2.isPermissionGranted(this,Manifest.permission.CALL_PHONE)){
                callCustomerService();
            }else{
                PermissionUtils2.showSettingsDialog(this,Manifest.permission.CALL_PHONE,"请到设置中为示例出行开启打电话权限！");
            }
        }
    }

    /**
     * A span that opens WebViewActivity with this block's URL in the "url" extra, using the
     * activity's context.
     */
    class UrlClickableSpan extends ClickableSpan{
        private String url;
        public UrlClickableSpan(String url){
            this.url = url;
        }

        @Override
        public void onClick(View view){
            Intent intent = new Intent();
            intent.setClass(context, WebViewActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds){
            // leaves the text's own color and no underline
        }
    }
}
