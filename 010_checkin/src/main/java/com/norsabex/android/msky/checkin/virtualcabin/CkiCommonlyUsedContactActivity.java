/*
 * Shows the user's saved contacts as a selectable list and submits the chosen ones to the server
 * as fellow passengers for a check-in or seat flow. onCreate reads limits and flight data from the
 * launching Intent, builds the list and loads the contacts; a tap toggles a selection capped at
 * peerNumLimit, a long press offers edit or delete, and the title-bar action submits.
 * submitSelectedPeers takes one of three paths based on Intent flags: the book request, the
 * foreign lookup that leads to phone validation, or the default add-peers request, which either
 * opens the live seat map or returns its result to the caller. favoritePeopleList is shared by the
 * adapter, the error-message name lookup and the delete handler. EventBus events posted elsewhere
 * can close the screen.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.c2s.C2sAddPeers;
import com.braranor.android.lib.common.c2s.C2sFavoritePeople;
import com.braranor.android.lib.common.c2s.C2sGetCheckInSMS;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sPeer;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.InternationalCheckInParam;
import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.event.CheckResultEvent;
import com.braranor.android.lib.common.s2c.CheckInServiceRecommendParameter2;
import com.braranor.android.lib.common.s2c.S2cAddPeers;
import com.braranor.android.lib.common.s2c.S2cCheckInTravelInfo;
import com.braranor.android.lib.common.s2c.S2cFavoritePeople;
import com.braranor.android.lib.common.s2c.S2cFavoritePeopleList;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.s2c.S2cPeer;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.ToastUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.CheckInfoAddPassenger;
import com.norsabex.android.msky.checkin.boarding.adapter.FavoritePeopleAdapter2;
import com.norsabex.android.msky.checkin.boarding.c2s.C2sTravellerInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInTravels;
import com.norsabex.android.msky.checkin.checkin.ValidatePhoneNumberActivity;
import com.norsabex.android.msky.checkin.virtualcabin.a.Indexes;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sEmptyCabinMap;
import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sGetFfp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 常用联系人
 */
public class CkiCommonlyUsedContactActivity extends AbstractActivity implements AdapterView.OnItemLongClickListener {

    private CommonTitleBar titleBar;
    private TextView titleRightView;
    private Context context;

    private ListView peerListView;
    private LinearLayout addPeerLayout;
    private TextView countStatusView;

    private FavoritePeopleAdapter2 peerAdapter;
    /**
     * The adapter is given this exact list instance, so it is cleared and refilled in place, never
     * replaced; notifyDataSetChanged then redraws the rows. onItemLongClick indexes it by row
     * position, and findUserNameByCertNo searches it.
     */
    private List<S2cFavoritePeople> favoritePeopleList;

    /**
     * Maximum number of contacts that can be selected. It comes from the "peerNumCanBeChoose"
     * extra (default 2) and is forced to 1 in foreign mode. The status text shows it, and it is
     * forwarded to the next screens.
     */
    private int peerNumLimit;
    /**
     * Flight data from the "dataForRequestSeatMap" extra, which may be null. When present, and
     * detail-return mode is off, it overrides the flight fields of the add-peers request and feeds
     * the seat map extras.
     */
    private CheckInServiceRecommendParameter2 seatRecommendParam;
    /**
     * Set only inside buildAddPeersRequest from the Intent, so it stays false until the first
     * submit. requestAddPeers uses it to choose between opening the seat map and returning a
     * result.
     */
    private boolean isFirstAddPeer=false;//是否第一次添加同行人
    /**
     * Handed on unchanged to CkiLiveSeatMapActivity.
     */
    S2cPassengerRecord mainPassenger;//单独传递的主乘机人的参数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work so finish events posted during setup are received;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        setContentView(R.layout.peer_list_layout);
        initTitleBar();
        // Must run before initListView, because that step passes peerNumLimit to the adapter and
        // prints it in the status text.
        readIntentExtras();
        initListView();
        loadData();
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    private void initTitleBar() {
        // Assigned first because initTitleBar is the first setup step, and later dialogs and
        // toasts use this field.
        context = this;
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleRightView = (TextView) titleBar.findViewById(R.id.titlebar_tv_right);

        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);

        titleBar.setTitle(getString(R.string.cki_common_contact_title));
        titleBar.setRightText(getString(R.string.cki_common_contact_submit));
        // The right-hand title text is the submit action for the current selection.
        titleRightView.setOnClickListener(addClickListener);
    }

    private void readIntentExtras() {
        // Foreign check-in handles one contact, so the limit is fixed at 1 and the extra is
        // ignored.
        if (!isForeign()) {
            peerNumLimit = getIntent().getIntExtra("peerNumCanBeChoose", 2);
        } else {
            peerNumLimit = 1;
        }
        seatRecommendParam = (CheckInServiceRecommendParameter2) getIntent().getSerializableExtra("dataForRequestSeatMap");
        // Not read here beyond storage; it is only forwarded when the seat map is opened.
        mainPassenger=(S2cPassengerRecord)getIntent().getSerializableExtra("mainPassengerInfo");
    }

    private void initListView() {
        peerListView = (ListView) findViewById(R.id.peer_list_lv);
        addPeerLayout = (LinearLayout) findView(R.id.add_peer_ll);
        peerAdapter = new FavoritePeopleAdapter2(this);

        // The adapter enforces the cap it is given here when toggling rows.
        peerAdapter.setMaxSelect(peerNumLimit);
        favoritePeopleList = new ArrayList<S2cFavoritePeople>();
        peerAdapter.setPeopleList(favoritePeopleList);
        peerListView.setAdapter(peerAdapter);

        peerListView.setOnItemClickListener(itemClickListener);
        peerListView.setOnItemLongClickListener(this);
        addPeerLayout.setOnClickListener(addPeerClickListener);
        countStatusView = (TextView) findView(R.id.countStatusDescTv);
        // Runs before any data arrives, so the status line shows the full limit straight away.
        refreshPeerStatus();
    }

    private void loadData() {
        requestFavoritePeople();
    }

    private void requestFavoritePeople() {
        C2sFavoritePeople c2sFavoritePeople = new C2sFavoritePeople();
        // Operator type 3 fetches the list; the same pid with type 1 deletes a contact, as in
        // deleteFavoritePeople.
        c2sFavoritePeople.setOperatorType(3);
        UmeHttp.defaultRequest().pid("300001").data(c2sFavoritePeople).request(new RequestCallback<S2cFavoritePeopleList>(this) {

            public void onRequestSuccess(S2cFavoritePeopleList o, boolean e) {
                handleResponse(o, e);
            }

            public void handleResponse(S2cFavoritePeopleList o, boolean e) {
                if (o != null) {
                    // Authentication status 0 shows the prompt and leaves the list untouched.
                    if (o.getAuthenSatus() == 0) {
                        showAuthDialog();
                    } else {
                        // A null or empty array returns before clearing, so any previously shown
                        // contacts stay on screen.
                        if (o.getFavorates() == null || o.getFavorates().length == 0)
                            return;
                        favoritePeopleList.clear();
                        for (int i = 0; i < o.getFavorates().length; i++) {
                            favoritePeopleList.add(o.getFavorates()[i]);
                        }
                        peerAdapter.notifyDataSetChanged();
                        // refreshPeerStatus also clears selections, so every reload drops the
                        // user's current choices.
                        refreshPeerStatus();
                    }
                }
            }
        });
    }

    /**
     * Both buttons close this activity. Confirm first opens the account list, and cancel only
     * dismisses.
     */
    private void showAuthDialog() {
        final Dialog dialog;
        dialog = new Dialog(this, R.style.Theme_dialog);
        dialog.setContentView(R.layout.dialog_layout_new);
        dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogUtil.dismissDialog(context, dialog);
                finish();
            }
        });

        Button btn_ok = (Button) dialog.findViewById(R.id.bt_ok);
        btn_ok.setText(R.string.cki_common_contact_confirm);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogUtil.dismissDialog(context, dialog);
                User.openAccountList(CkiCommonlyUsedContactActivity.this);
                finish();
            }
        });

        ((TextView) dialog.findViewById(R.id.tv_1)).setText(R.string.cki_common_contact_question);
        DialogUtil.showDialog(context, dialog);
    }

    private View.OnClickListener addClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // The submitted set is whatever the adapter currently marks as selected.
            ArrayList<S2cFavoritePeople> selectPeerList = peerAdapter.getSelectedPeople();
            submitSelectedPeers(selectPeerList);
        }
    };
    private View.OnClickListener addPeerClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            startAddPassenger();
        }
    };

    private void startAddPassenger() {
        Intent intent = new Intent(this, CheckInfoAddPassenger.class);
        intent.putExtra("type", 2);
        String iterator = getIntent().getStringExtra("iterator");
        // Request code 199 is used when the "iterator" extra equals "selectseat", otherwise 99.
        // onActivityResult handles both codes the same way.
        if (iterator != null && iterator.equals("selectseat")) {
            startActivityForResult(intent, 199);
        } else {
            startActivityForResult(intent, 99);
        }
    }

    private void startEditPassenger(S2cFavoritePeople people) {
        Intent intent = new Intent(this, CheckInfoAddPassenger.class);
        intent.putExtra("type", 2);
        // Editing reuses the add screen, passing the existing contact and an isEdit flag.
        intent.putExtra("peer", people);
        intent.putExtra("isEdit", true);
        String iterator = getIntent().getStringExtra("iterator");
        if (iterator != null && iterator.equals("selectseat")) {
            startActivityForResult(intent, 199);
        } else {
            startActivityForResult(intent, 99);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored. Any return, including a cancel, resets the
        // selection and reloads the list from the server.
        super.onActivityResult(requestCode, resultCode, data);
        refreshPeerStatus();
        requestFavoritePeople();
    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> adp, View view, int arg2, long id) {
            // arg2 is the row position. The adapter applies the cap set through setMaxSelect, and
            // the status line then shows the remaining slots.
            S2cFavoritePeople p = (S2cFavoritePeople) peerAdapter.getItem(arg2);
            peerAdapter.toggleSelection(p);
            refreshSelectedCount();
        }
    };

    private void submitSelectedPeers(ArrayList<S2cFavoritePeople> selectedPeers) {
        // Nothing is sent for an empty selection; only a toast is shown.
        if (selectedPeers == null || selectedPeers.size() == 0) {
            ToastUtil.showLongToast(context, "请选择同行人");
            return;
        }
        // The request is built before branching, even though the foreign path does not use it.
        // Building it also refreshes isFirstAddPeer on every submit. If both isBook and isForeign
        // are set, the book path wins.
        C2sAddPeers c2sAddPeers = buildAddPeersRequest(selectedPeers);
        if (isBookIntent()) {
            requestAddPeersForBook(c2sAddPeers);
        } else if (isForeign()) {
            queryCheckInTravels(selectedPeers);
        } else {
            requestAddPeers(c2sAddPeers);
        }
    }

    private boolean isBookIntent() {
        return getIntent().getBooleanExtra("isBook", false);
    }

    private void requestAddPeers(final C2sAddPeers c2sAddPeers) {

        // Sent through requestFor(3) with version "4.0", unlike the other requests, which use
        // defaultRequest.
        UmeHttp.requestFor(3).pid("300004").version("4.0").
                data(c2sAddPeers).
                request(
                        new RequestCallback<S2cAddPeers>(this) {

                            public void onRequestSuccess(S2cAddPeers o, boolean e) {
                                handleResponse(o, e);
                            }

                            public void handleResponse(S2cAddPeers o, boolean e) {
                                if (o != null) {
                                    // The text is built before the overall code is checked, so
                                    // both success branches can forward it.
                                    String peerErrMsg = buildErrorMessage(o.getPeerDetailList());
                                    // A nonzero overall code shows the server's message and keeps
                                    // the screen open.
                                    if (o.getErrCode() == 0) {
                                        if (isFirstAddPeer) {
                                            // One passing peer is enough to continue. For example,
                                            // with two peers whose codes are 0 and 5, the seat map
                                            // opens and peerErrMsg carries the line for the failed
                                            // one. If every peer fails, a dialog lists them all.
                                            if (isAllPeersValid(o)) {
                                                Intent intent = new Intent();
                                                Gson gson = new Gson();
                                                // The whole response goes to the seat map as a JSON
                                                // string, and the request itself travels as an
                                                // Intent extra.
                                                String pObject = gson.toJson(o);
                                                intent.putExtra("first_peer_info", pObject);
                                                intent.putExtra("peerErrMsg", peerErrMsg);
                                                intent.putExtra("C2sAddPeers", c2sAddPeers);
                                                intent.putExtra("peerNumCanBeChoose", peerNumLimit);
                                                intent.putExtra("mainPassengerInfo", mainPassenger);
                                                intent.setClass(context, CkiLiveSeatMapActivity.class);
                                                startActivity(intent);
                                                // Finishing here means back navigation from the seat
                                                // map skips this list.
                                                finish();
                                            } else {
                                                showErrorDialog(peerErrMsg);
                                            }
                                        } else {
                                            // When this is not the first add, the result goes back
                                            // to the caller with RESULT_OK instead of opening a
                                            // new screen.
                                            Intent result = new Intent();
                                            result.putExtra("peerList", o.getPeerDetailList());
                                            result.putExtra("showOverLay", o.isShowOverLay());
                                            result.putExtra("peerErrMsg", peerErrMsg);
                                            setResult(RESULT_OK, result);
                                            finish();
                                        }

                                    } else {
                                        UmeSystem.showLongToast(context, o.getErrMsg());
                                    }
                                }
                            }
                        }
                );
    }

    // 只要有一个同行人校验通过（errCode 为 0）即返回 true
    private boolean isAllPeersValid(S2cAddPeers response) {
        // A null response, a null list or an empty list all count as no valid peer.
        if (response == null || response.getPeerDetailList() == null) {
            return false;
        }
        for (S2cPeer peer : response.getPeerDetailList()) {
            if (peer.getErrCode() == 0) {
                return true;
            }
        }
        return false;
    }

    private void showErrorDialog(String peerErrMsg) {
        // The dialog cannot be cancelled and only offers OK; the screen stays open so the
        // selection can be changed.
        DialogUtil.showNotCancelableMaterialDialog(context, getString(R.string.magic_tips), peerErrMsg, getResources().getString(R.string.dialog_ok), null, null, null);
    }

    private void requestAddPeersForBook(final C2sAddPeers c2sAddPeers) {
        // Source 1 overrides the value from buildAddPeersRequest, which is 2 when isFirstAddPeer
        // is set.
        c2sAddPeers.setSource(1);
        UmeHttp.defaultRequest().pid("300009").data(c2sAddPeers).request(new RequestCallback<S2cAddPeers>(this) {

            public void onRequestSuccess(S2cAddPeers o, boolean e) {
                handleResponse(o, e);
            }

            public void handleResponse(S2cAddPeers o, boolean e) {
                // Detail-return mode returns every peer, failed ones included, without the
                // validity check.
                if (isRequestDetailAndReturn()) {
                    returnPeersToCaller(o.getPeerDetailList());
                } else if (!isAllPeersValid(o)) {

                    showErrorDialog(buildErrorMessage(o.getPeerDetailList()));
                } else {
                    // At least one peer passed. The multiple-book screen opens, and this activity
                    // stays in the back stack.
                    jumpToMultipleBook(o.getPeerDetailList());
                }
            }
        });
    }


    /**
     * Joins one line per failed peer in the form message, full-width colon, contact name, newline;
     * peers with code 0 are skipped. For example, A passing and B failing with "invalid" gives
     * "invalid：" plus B's name and a newline. The result is an empty string when the list is null,
     * empty or all passing.
     */
    private String buildErrorMessage(ArrayList<S2cPeer> peerDetails) {
        String peerErrMsg = "";
        if (peerDetails != null && peerDetails.size() > 0) {
            StringBuffer errorBuffer = new StringBuffer();
            for (S2cPeer p : peerDetails) {
                if (p.getErrCode() == 0)
                    continue;
                errorBuffer.append(p.getErrMsg() + "：" + findUserNameByCertNo(p.getCertNo()) + "\n");
            }
            peerErrMsg = errorBuffer.toString();
        }
        return peerErrMsg;
    }

    /**
     * The name comes only from the loaded contacts, matched by certificate number. A null number
     * or no match gives an empty string.
     */
    private String findUserNameByCertNo(String certNo) {
        if (certNo == null) {
            return "";
        } else {
            if (favoritePeopleList != null && favoritePeopleList.size() > 0) {
                for (S2cFavoritePeople p : favoritePeopleList) {
                    if (certNo.equals(p.getCertNo())) {
                        return p.getUserName();
                    }
                }
            }
        }
        return "";
    }

    private void jumpToMultipleBook(ArrayList<S2cPeer> peerDetails) {
        // Re-reads the Intent so peerNumLimit and seatRecommendParam are freshly set before they
        // are forwarded.
        readIntentExtras();
        Intent intent = new Intent(context, CkiSeatMultipleBookActivity.class);
        putSeatMapExtras(intent, seatRecommendParam);
        intent.putExtra("jump_type", 3);
        intent.putExtra("peerNumCanBeChoose", peerNumLimit);
        String peerErrMsg = buildErrorMessage(peerDetails);
        intent.putExtra("peerErrMsg", peerErrMsg);
        intent.putExtra("peerList", peerDetails);
        // Tells the multiple-book screen that it opened from this list (jump_type 3) and only
        // needs to add the listed peers.
        intent.putExtra("justNeedAddPeer", true);
        startActivity(intent);

    }

    /**
     * All three objects are derived from the same parameter and serialized with Gson, so the
     * receiving screen gets JSON strings, not objects; flight_no is copied from the cabin map
     * request.
     */
    private void putSeatMapExtras(Intent intent, CheckInServiceRecommendParameter2 param) {
        SeatBean bean = buildSeatBean(param);
        C2sEmptyCabinMap request = buildEmptyCabinMap(param);
        C2sGetFfp c2sGetFfp = buildFfpRequest(param);

        Gson gson = new Gson();
        String seat_json = gson.toJson(request);
        String person_json = gson.toJson(bean);
        String ffp_json = gson.toJson(c2sGetFfp);

        intent.putExtra("seat_json", seat_json);
        intent.putExtra("person_json", person_json);
        intent.putExtra("flight_no", request.getFlightNo());
        intent.putExtra("ffp_json", ffp_json);
    }

    private C2sGetFfp buildFfpRequest(CheckInServiceRecommendParameter2 param) {
        C2sGetFfp c2sGetFfp = new C2sGetFfp();
        c2sGetFfp.setHostAirline(param.getHostAirline());
        c2sGetFfp.setMarketAirline(param.getAirline());

        return c2sGetFfp;
    }

    private C2sEmptyCabinMap buildEmptyCabinMap(CheckInServiceRecommendParameter2 param) {
        C2sEmptyCabinMap request;
        // A null parameter yields a request with no fields set. Otherwise the flight fields are
        // filled and the main passenger's name, ticket and coupon are nested inside.
        if (param == null) {
            request = new C2sEmptyCabinMap();
        } else {
            request = new C2sEmptyCabinMap();
            request.setCabin(param.getCabin());
            request.setFlightNo(param.getFlightNo());
            request.setDeptCode(param.getDeptCode());
            request.setDestCode(param.getDestCode());
            request.setPlaneType(param.getPlaneType());
            request.setFlightDate(param.getFlightDate());
            request.setHostFlightNo(param.getHostFlightNo());


            C2sEmptyCabinMap.MainPassengerInfo mainPassengerInfo = new C2sEmptyCabinMap.MainPassengerInfo();
            mainPassengerInfo.setPassengerName(param.getPassengerName());
            mainPassengerInfo.setTktNo(param.getTktNo());
            mainPassengerInfo.setCoupon(param.getCoupon());
            request.setMainPassengerInfo(mainPassengerInfo);
        }
        return request;
    }

    private SeatBean buildSeatBean(CheckInServiceRecommendParameter2 param) {
        SeatBean bean = new SeatBean();
        bean.setTktNo(param.getTktNo());
        bean.setCoupon(param.getCoupon());
        // The parameter's certificate number and type are stored in the bean's FFP number and type
        // fields.
        bean.setFfpNum(param.getCertNo());
        bean.setFfpType(param.getCertType());
        bean.setReservedSeatNum(param.getReservedSeatNum());
        bean.setMobile(param.getMobile());
        bean.setBookSeatNo(param.getBookedSeatNo());
        bean.name = param.getPassengerName();
        return bean;
    }

    private C2sAddPeers buildAddPeersRequest(ArrayList<S2cFavoritePeople> selectedPeers) {
        Intent intent = getIntent();

        C2sAddPeers c2sAddPeers = new C2sAddPeers();
        ArrayList<C2sPeer> peerList = new ArrayList<C2sPeer>();
        // Reading this flag here, as a side effect, is what updates the field that requestAddPeers
        // later consults.
        isFirstAddPeer = intent.getBooleanExtra("isFirstAddPeer", false);
        for (S2cFavoritePeople p : selectedPeers) {
            C2sPeer peer = new C2sPeer();
            peer.setCertNo(p.getCertNo());
            peer.setCertType(p.getCertType());
            peer.setUserMobile(p.getUserMobile());

            // Source is 2 for a first add, else 1. It is set on each pass with the same value, and
            // submitSelectedPeers rejects empty selections, so the loop always runs at least once.
            c2sAddPeers.setSource(isFirstAddPeer ? 2 : 1);
            if (isFirstAddPeer) {
                // For a first add the flight fields come from individual Intent extras.
                String cabin = intent.getStringExtra("cabin");
                String deptCode = intent.getStringExtra("deptCode");
                String destCode = intent.getStringExtra("destCode");
                String flightNo = intent.getStringExtra("flightNo");
                String hostFlightNo = intent.getStringExtra("hostFlightNo");
                String flightDate = intent.getStringExtra("flightDate");
                String tktNo = intent.getStringExtra("tktNo");

                c2sAddPeers.setCabin(cabin);
                c2sAddPeers.setDeptCode(deptCode);
                c2sAddPeers.setDestCode(destCode);
                c2sAddPeers.setFlightNo(flightNo);
                c2sAddPeers.setFlightDate(flightDate);
                c2sAddPeers.setMainTktNo(tktNo);
                c2sAddPeers.setHostFlightNo(hostFlightNo);
            }
            // This block runs after the extras block, so seatRecommendParam takes precedence
            // whenever it is present, unless detail-return mode is on.
            if (!isRequestDetailAndReturn() && seatRecommendParam != null) {
                c2sAddPeers.setCabin(seatRecommendParam.getCabin());
                c2sAddPeers.setDeptCode(seatRecommendParam.getDeptCode());
                c2sAddPeers.setDestCode(seatRecommendParam.getDestCode());
                c2sAddPeers.setFlightNo(seatRecommendParam.getFlightNo());
                c2sAddPeers.setFlightDate(seatRecommendParam.getFlightDate());
                c2sAddPeers.setMainTktNo(seatRecommendParam.getTktNo());
                c2sAddPeers.setHostFlightNo(seatRecommendParam.getHostFlightNo());
            }

            peerList.add(peer);
        }
        // The request gets one peer entry per selected contact, in selection order, carrying
        // certificate and mobile only.
        c2sAddPeers.setPeerInfoList(peerList);
        return c2sAddPeers;
    }

    /**
     * Sends the server's peer details and the combined failure text back with RESULT_OK, then
     * closes.
     */
    private void returnPeersToCaller(ArrayList<S2cPeer> peerDetails) {
        Intent intent = new Intent();
        intent.putExtra("peerList", peerDetails);
        String peerErrMsg = buildErrorMessage(peerDetails);
        intent.putExtra("peerErrMsg", peerErrMsg);
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean isRequestDetailAndReturn() {
        return getIntent().getBooleanExtra("isRequestPeerDetailAndReturn", false);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the view, so it is checked against the list size before
        // indexing.
        if (favoritePeopleList != null && favoritePeopleList.size() > position) {
            S2cFavoritePeople people = favoritePeopleList.get(position);
            ArrayList<String> items = new ArrayList<String>();
            items.add(getString(R.string.cki_common_contact_edit_operation));
            items.add(getString(R.string.cki_common_contact_delete_operation));

            DialogUtil.showMaterialList(this, items, new ItemOperationListener(people));

        }
        // Returning true consumes the long press, so the row's normal click does not also toggle
        // its selection.
        return true;
    }

    private class ItemOperationListener implements MaterialDialog.ListCallback {

        private S2cFavoritePeople peer;

        public ItemOperationListener(S2cFavoritePeople peer) {
            this.peer = peer;
        }

        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            // Index 0 matches the edit entry added first in onItemLongClick; any other index
            // deletes.
            if (which == 0) {
                startEditPassenger(peer);
            } else {
                deleteFavoritePeople(peer);
            }

        }
    }

    /**
     * Deletes by contact id, using the same pid as the list fetch with operator type 1.
     */
    private void deleteFavoritePeople(final S2cFavoritePeople people) {
        C2sFavoritePeople c2sFavoritePeople = new C2sFavoritePeople();
        c2sFavoritePeople.setId(people.getId());
        c2sFavoritePeople.setOperatorType(1);

        UmeHttp.defaultRequest().pid("300001").data(c2sFavoritePeople).request(new RequestCallback<S2cFavoritePeopleList>(this) {

            public void onRequestSuccess(S2cFavoritePeopleList o, boolean e) {
                handleResponse(o, e);
            }

            public void handleResponse(final S2cFavoritePeopleList o, boolean e) {
                if (o != null) {
                    // A nonzero flag removes the contact locally without reloading; zero shows the
                    // server's message. The selection and status line are not refreshed here.
                    if (o.getResultFlag() != 0) {
                        favoritePeopleList.remove(people);
                        peerAdapter.notifyDataSetChanged();
                    } else {
                        UmeSystem.showLongToast(context, o.getResult());
                    }
                }
            }
        });
    }

    private boolean isForeign() {
        return getIntent().getBooleanExtra("isForeign", false);
    }

    /**
     * Only the first selected contact is looked up, which matches the limit of 1 set for foreign
     * mode. A null list or null first entry sends nothing.
     */
    private void queryCheckInTravels(ArrayList<S2cFavoritePeople> selectedPeers) {
        if (selectedPeers != null) {
            if (selectedPeers.size() >= 1) {
                final S2cFavoritePeople p = selectedPeers.get(0);
                if (p == null) {
                    return;
                }
                C2sTravellerInfo travellerInfo = new C2sTravellerInfo();
                travellerInfo.setCertNo(p.getCertNo());
                travellerInfo.setUserMobile(p.getUserMobile());
                travellerInfo.setCertType(p.getCertType());
                // The flight number comes from the launching Intent, not from the selected
                // contact.
                String flightNo = getIntent().getStringExtra("flightNo");
                travellerInfo.setFlightNo(flightNo);


                UmeHttp.defaultRequest().pid("300002").data(travellerInfo).
                        request(
                                new RequestCallback<S2cCheckInTravels>(this) {

                                    public void onRequestSuccess(S2cCheckInTravels o, boolean e) {
                                        handleResponse(o, e);
                                    }

                                    public void handleResponse(S2cCheckInTravels result, boolean e) {
                                        // The response goes straight on; firstTravelInfo
                                        // substitutes an empty info when there is no data.
                                        openValidatePhoneActivity(result);
                                    }
                                }
                        );
            }
        }
    }

    private void openValidatePhoneActivity(S2cCheckInTravels travels) {

        // Every later field comes from this one entry, which is either the server's first trip or
        // an empty default.
        S2cCheckInTravelInfo info = firstTravelInfo(travels);
        Intent intent = new Intent();
        intent.setClass(this, ValidatePhoneNumberActivity.class);

        // The activity id and SMS code start empty and changes are allowed; the phone validation
        // screen receives this as a serialized extra.
        InternationalCheckInParam checkInParam = buildCheckInParam(info);

        C2sGetCheckInSMS c2sGetCheckInSMS = buildSmsRequest(info);
        intent.putExtra("C2sGetCheckInSMS", c2sGetCheckInSMS);
        intent.putExtra("isShowAuthCode", info.isShowAuthCode());
        intent.putExtra("h5Url", info.getH5Url());
        intent.putExtra("InternationalCheckInParam", checkInParam);
        startActivity(intent);
    }

    private InternationalCheckInParam buildCheckInParam(S2cCheckInTravelInfo info) {
        InternationalCheckInParam checkInParam = new InternationalCheckInParam();
        checkInParam.setAirActivityId("");
        checkInParam.setAirline(info.getAirline());
        checkInParam.setHostAirline(info.getHostAirline());
        checkInParam.setSmsCode("");
        checkInParam.setTktNo(info.getTktNo());
        checkInParam.setFlightNo(info.getFltno());
        checkInParam.setDeptCode(info.getDeptCode());
        checkInParam.setDestCode(info.getDestCode());
        checkInParam.setLastName(info.getLastName());
        checkInParam.setFirstName(info.getFirstName());
        checkInParam.setPassengerName(info.getPassengerName());
        checkInParam.setAllowChange(true);
        checkInParam.setFlightDate(info.getFlightDate());
        checkInParam.setCoupon(info.getCoupon());
        return checkInParam;
    }

    private C2sGetCheckInSMS buildSmsRequest(S2cCheckInTravelInfo info) {
        C2sGetCheckInSMS c2sGetCheckInSMS;
        if (info == null) {
            c2sGetCheckInSMS = new C2sGetCheckInSMS();
        } else {
            c2sGetCheckInSMS = new C2sGetCheckInSMS();
            c2sGetCheckInSMS.setAirline(info.getAirline());
            c2sGetCheckInSMS.setCoupon(info.getCoupon());
            c2sGetCheckInSMS.setDeptCode(info.getDeptCode());
            c2sGetCheckInSMS.setDestCode(info.getDestCode());
            c2sGetCheckInSMS.setFirstName(info.getFirstName());
            c2sGetCheckInSMS.setLastName(info.getLastName());
            c2sGetCheckInSMS.setFlightDate(info.getFlightDate());
            c2sGetCheckInSMS.setFlightNo(info.getFltno());
            // The mobile number is left empty, and the other fields mirror the check-in parameter.
            c2sGetCheckInSMS.setMobile("");
            c2sGetCheckInSMS.setTktNo(info.getTktNo());

        }
        return c2sGetCheckInSMS;
    }

    /**
     * A null response, a null array and an empty array all give a new empty info object; otherwise
     * element 0 is used.
     */
    private S2cCheckInTravelInfo firstTravelInfo(S2cCheckInTravels travels) {
        S2cCheckInTravelInfo info;
        if (travels == null || travels.getS2cCheckinTravelInfo() == null)
            info = new S2cCheckInTravelInfo();
        else if (travels.getS2cCheckinTravelInfo().length > 0) {
            info = travels.getS2cCheckinTravelInfo()[0];
        } else {
            info = new S2cCheckInTravelInfo();
        }
        return info;
    }

    /**
     * 刷新同行人状态
     */
    private void refreshSelectedCount() {
        // replace swaps every character "2" in the template for the remaining count, not only the
        // placeholder. For example, with one slot left, each "2" becomes "1".
        String statusTemplate = getResources().getString(R.string.peerSelectedStatus);
        int remaining = peerAdapter.getRemainingSlots();
        String status = statusTemplate.replace("2", remaining + "");
        countStatusView.setText(status);
    }

    private void refreshPeerStatus() {
        String statusTemplate = getResources().getString(R.string.peerSelectedStatus);
        // Shows the full limit rather than the remaining count, because the selection is cleared
        // just below. With a limit of 3, every "2" in the template reads "3".
        String status = statusTemplate.replace("2", peerNumLimit + "");
        countStatusView.setText(status);

        // Re-applying the limit together with clearSelection leaves the adapter with no selections
        // and the full cap.
        peerAdapter.setMaxSelect(peerNumLimit);
        peerAdapter.clearSelection();
        peerAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onEventMainThread(Indexes.Index index) {
        // Index 1 closes this screen; other values are ignored.
        if (index.index == 1) {
            finish();
        }
    }

    @Subscribe
    public void onEventMainThread(CheckResultEvent.CheckOver checkOver) {
        // Status 1 closes this screen; other statuses leave it open.
        if (checkOver.status == 1) {
            finish();
        }
    }

    /**
     * Returns a fixed page identifier string.
     */
    public String getPageId() {
        return "104130";
    }
}
