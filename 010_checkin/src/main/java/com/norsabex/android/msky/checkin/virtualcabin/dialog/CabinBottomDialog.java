/*
 * Drives the bottom operation area of the cabin seat screen: it finds its child views, sets their
 * visibility from a CabinDialogState, and builds helper panels that each own part of the view
 * tree. Seat taps arrive through dispatchAction, which either turns a server response into request
 * params via SeatRequestFactory and hands them to CabinActionDispatcher, or hides the selection
 * panels. The constructor registers the instance on the default EventBus, where it listens for
 * Toggle events to show or hide itself, so the owner must call unregisterEventBus when done.
 * setListener should be called before any tap can reach the submit button or the passenger panel.
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braranor.android.lib.common.c2s.CheckInPersonBean;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.data.Flags.Toggle;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CabinBottomDialog {
    /**
     * Supplied later through setSeatFormatter and passed on by showPassengerInfo. A null formatter
     * makes the passenger panel skip binding.
     */
    private SeatManager seatFormatter;
    private CabinBottomListener listener;

    private CabinDialogModel dialogModel;
    private CabinSeatPanel seatPanel;
    private CabinPeerSelectPanel peerSelectPanel;
    private CabinActionDispatcher actionDispatcher;
    private CabinPassengerInfoPanel passengerInfoPanel;
    private ViewGroup rootView;
    private ViewGroup touchSeatTipsView;
    private ViewGroup selectStatusView;
    private ViewGroup checkInRecordView;
    private ViewGroup bookRecordView;
    private ViewGroup passengerNavigateView;
    private ViewGroup bottomTipsView;
    private ImageView seatDescHandleView;
    private LinearLayout touchSeatTipsLayout;
    private Button submitButton;
    private LinearLayout checkInForSelfOrPeerLayout;
    private View rootFfcTipsView;
    /**
     * Calls listener with no null check, so setListener must run before the button can be tapped.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onSubmitAction();
        }
    };

    /**
     * Order matters: bindViews must run before applyDialogState and initPanels, because both read
     * the fields it fills. The rootView assigned here is then replaced by the inner dialog layout
     * inside bindViews.
     */
    public CabinBottomDialog(ViewGroup rootView, CabinDialogState state) {
        EventBus.getDefault().register(this);
        this.rootView = rootView;
        bindViews(rootView);
        applyDialogState(state);
        initPanels();
    }

    private void applyDialogState(CabinDialogState state) {
        if (state == null) {
            this.rootView.setVisibility(View.GONE);
        } else {
            if (state.isBookableFlag()) {
                this.touchSeatTipsView.setVisibility(View.GONE);
            } else {
                this.touchSeatTipsView.setVisibility(View.GONE);
            }

            // passengerNavigateView is set here and set again by the seat-lock check below, so
            // isSeatLocked decides its final visibility. For example, bookable true with
            // seatLocked false ends with the view GONE.
            if (state.isBookable()) {
                this.passengerNavigateView.setVisibility(View.VISIBLE);
            } else {
                this.passengerNavigateView.setVisibility(View.GONE);
            }

            if (state.isSeatLocked()) {
                this.selectStatusView.setVisibility(View.VISIBLE);
                this.passengerNavigateView.setVisibility(View.VISIBLE);
            } else {
                this.selectStatusView.setVisibility(View.GONE);
                this.passengerNavigateView.setVisibility(View.GONE);
            }

            if (state.isPeerMode()) {
                this.checkInRecordView.setVisibility(View.VISIBLE);
            } else {
                this.checkInRecordView.setVisibility(View.GONE);
            }

            if (state.isAddingPeer()) {
                this.bookRecordView.setVisibility(View.VISIBLE);
            } else {
                this.bookRecordView.setVisibility(View.GONE);
            }

            if (state.isSelfSeat()) {
                this.bottomTipsView.setVisibility(View.GONE);
            } else {
                this.bottomTipsView.setVisibility(View.GONE);
            }

            // Reached only with a non-null state. A null state leaves the root hidden and skips
            // every child setting.
            this.rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each panel gets a sub-view bound earlier: the dispatcher gets touchSeatTipsLayout and the
     * handle image, the peer panel gets the check-in record view, and the passenger panel gets the
     * select-status view.
     */
    private void initPanels() {
        this.dialogModel = new CabinDialogModel();
        this.seatPanel = new CabinSeatPanel();
        this.peerSelectPanel = new CabinPeerSelectPanel(checkInRecordView);
        this.actionDispatcher = new CabinActionDispatcher(touchSeatTipsLayout, seatDescHandleView);
        this.passengerInfoPanel = new CabinPassengerInfoPanel(selectStatusView);

    }

    public CabinPeerSelectPanel getPeerSelectPanel() {
        return peerSelectPanel;
    }

    public void setSeatFormatter(SeatManager seatFormatter) {
        this.seatFormatter = seatFormatter;
    }

    /**
     * Forwards the same listener to the passenger panel, whose add/display label triggers
     * onPrimaryAction. initPanels has already run by then, so passengerInfoPanel is non-null.
     */
    public void setListener(CabinBottomListener listener) {
        this.listener = listener;
        this.passengerInfoPanel.setListener(listener);
    }

    /**
     * Looks up every view in the given parent, then points this.rootView at the bottom layout it
     * found, which setupTouchBlocker then wraps. touchSeatTipsView and touchSeatTipsLayout are
     * looked up by the same id.
     */
    private void bindViews(ViewGroup rootView) {
        this.rootView = (LinearLayout) rootView.findViewById(R.id.bottom_operation_dialog_ll);
        this.touchSeatTipsView = (ViewGroup) rootView.findViewById(R.id.touch_seat_tips_ll);
        this.selectStatusView = (ViewGroup) rootView.findViewById(R.id.select_status_ll);
        this.checkInRecordView = (ViewGroup) rootView.findViewById(R.id.cki_record_status_rl);
        this.bookRecordView = (ViewGroup) rootView.findViewById(R.id.rl_book_record);
        this.passengerNavigateView = (ViewGroup) rootView.findViewById(R.id.passenger_navigate_rl);
        this.bottomTipsView = (ViewGroup) rootView.findViewById(R.id.check_in_operation_dialog_bottom_tips_rl);
        this.submitButton = (Button) rootView.findViewById(R.id.submit_check_in_btn);
        this.submitButton.setOnClickListener(this.submitClickListener);
        this.touchSeatTipsLayout = (LinearLayout) rootView.findViewById(R.id.touch_seat_tips_ll);
        this.checkInForSelfOrPeerLayout = (LinearLayout) rootView.findViewById(R.id.checkInForSelfOrPeerLl);
        this.seatDescHandleView = (ImageView) rootView.findViewById(R.id.seat_desc_handle_iv);
        this.rootFfcTipsView = rootView.findViewById(R.id.root_ffc_tips_ll);
        setupTouchBlocker();
    }

    /**
     * tipsType must be non-null. Only seat-dialog tip types produce params and open a panel; every
     * other type hides the shared panel views.
     */
    public void dispatchAction(Activity activity, S2cParamInf s2 , SeatTipsType tipsType) {
        if (tipsType.isSeatDialog()) {
            C2sParamInf params = SeatRequestFactory.buildParams(tipsType, s2);
            actionDispatcher.dispatch(activity, params, tipsType);
        } else {
            hideSelectionPanels();
        }
    }

    public void hideSelectionPanels() {
        this.actionDispatcher.hideAll();
    }

    public void showPassengerInfo(CheckInPersonBean person) {
        this.passengerInfoPanel.bindPassenger(seatFormatter, person);
    }

    public void showPeerPanel(boolean isSelfSeat, int peerCount,
                              final CabinPeerActionListener peerListener,
                              final boolean isAddPeerMode,
                              boolean hideSelfOrPeer) {
        peerSelectPanel.bindPanel(isSelfSeat, peerCount, peerListener, isAddPeerMode, hideSelfOrPeer);
    }

    public void setRootVisible(boolean isVisible) {
        if (isVisible) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏"为自己选座"
     */
    public void hideCheckInForSelfOrPeer() {
        this.checkInForSelfOrPeerLayout.setVisibility(View.GONE);
    }


    /**
     * 隐藏底部提示
     */
    public void hideRootFfcTips() {
        this.rootFfcTipsView.setVisibility(View.GONE);
    }

    /**
     * 显示底部提示
     */
    public void showRootFfcTips(){
        this.rootFfcTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * An enabled Toggle hides the whole dialog, and a disabled one shows it.
     */
    @Subscribe
    public void onEventMainThread(Toggle toggle) {
        setRootVisible(!toggle.isEnabled());
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returning true consumes every touch on the dialog area, so taps and drags do not fall
     * through to the views beneath it.
     */
    private void setupTouchBlocker() {
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public interface CabinBottomListener {
        void onSubmitAction();

        void onPrimaryAction();
    }

    public interface CabinPeerActionListener {
        void onRecordCountClick();

        void onSelfBookClick();

        void onAddPeerClick();
    }

    /**
     * 隐藏添加常客卡入口
     */
    public void hidePassengerAddPanel(){
        // Checks for a null panel, although the constructor always creates one.
        if (this.passengerInfoPanel != null) {
            this.passengerInfoPanel.hideAddDisplay();
        }
    }

}
