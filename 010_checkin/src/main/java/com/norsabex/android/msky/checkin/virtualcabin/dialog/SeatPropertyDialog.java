/*
 * Shows details for a tapped seat: icon, number and cabin text, plus, for qualifying seats, a
 * comfort label and picture and text description lists fetched from the server. show() stores the
 * activity, calls bind() and posts a UserSeatMessage with an empty userId. bind() sets panel
 * visibility and fills seat info synchronously. For seat types "A" and "C" it also requests
 * S2cSeatProperty, which bindProperty applies. A toggle image shows or hides the property list,
 * tracked by tipsCollapsed; the link to other passengers' comments uses the jumpParams from the
 * last response.
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.data.C2sParamInf;
import cn.hx.msky.mob.p1.s2c.data.CkiSeatInfo;
import com.braranor.android.lib.common.service.ActivityStartHelper;
import com.braranor.android.lib.common.service.JumpParams;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.s2c.ComfortLevel;
import com.norsabex.android.msky.checkin.infoflow.CheckInChatBaseActivity;
import com.norsabex.android.msky.checkin.virtualcabin.adapter.SeatPropertyDiagramFormAdapter;
import com.norsabex.android.msky.checkin.virtualcabin.adapter.SeatPropertyTextDescAdapter;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cSeatProperty;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;

public class SeatPropertyDialog implements SeatDialogCallback {

    private ViewGroup rootView;
    /**
     * The toggle lives outside rootView; bindViews makes it visible and updateTips hides it for
     * seats without property data.
     */
    private ImageView tipsToggle;

    private View seatDescLayout, passengerDescLayout;
    private ImageView seatIcon;
    private TextView seatNumText, seatDescText, otherCommentText;
    private TextView cabinDescText;
    private View seatPropertyLayout;
    private RecyclerView diagramRecycler, textDescRecycler;

    private Activity activity;
    /**
     * True after collapseTips, which shows the property list, and false after expandTips, which
     * hides it. The constructor calls expandTips, so the list starts hidden despite this
     * initializer.
     */
    private boolean tipsCollapsed = true;
    /**
     * Taken from the last successful property response; null until one arrives, and passed as is
     * to ActivityStartHelper by the comments link.
     */
    private JumpParams jumpParams;

    /**
     * Both adapters are created on the first response and then reused, with only their data
     * replaced.
     */
    private SeatPropertyDiagramFormAdapter diagramAdapter;
    private SeatPropertyTextDescAdapter textDescAdapter;

    /**
     * Starts with the seat section showing and the property list hidden. activity stays null until
     * show(), so collapseTips skips the chat refresh before then.
     */
    public SeatPropertyDialog(ViewGroup rootView, ImageView tipsToggle) {
        this.rootView = rootView;
        this.tipsToggle = tipsToggle;

        bindViews();

        showSeatDesc();
        expandTips();
    }

    private void showSeatDesc() {
        seatDescLayout.setVisibility(View.VISIBLE);
        passengerDescLayout.setVisibility(View.GONE);
    }

    private void bindViews() {
        seatDescLayout = rootView.findViewById(R.id.seat_desc_rl);
        passengerDescLayout = rootView.findViewById(R.id.passenger_desc_ll);

        seatIcon = (ImageView) rootView.findViewById(R.id.iv_seat_icon);
        seatNumText = (TextView) rootView.findViewById(R.id.tv_seat_num);
        seatDescText = (TextView) rootView.findViewById(R.id.tv_seat_desc);
        cabinDescText = (TextView) rootView.findViewById(R.id.cabin_desc_tv);
        otherCommentText = (TextView) rootView.findViewById(R.id.view_other_passenger_comment);

        seatPropertyLayout = rootView.findViewById(R.id.seat_property_ll);

        diagramRecycler = (RecyclerView) rootView.findViewById(R.id.seat_picture_desc_rv);
        textDescRecycler = (RecyclerView) rootView.findViewById(R.id.seat_text_desc_rv);

        otherCommentText.setOnClickListener(jumpClickListener);
        tipsToggle.setVisibility(View.VISIBLE);
        tipsToggle.setOnClickListener(tipsToggleListener);
    }

    /**
     * The first call creates the adapter and a horizontal layout manager; later calls only swap
     * data through setNewData. A null property changes nothing.
     */
    private void bindDiagram(S2cSeatProperty property) {
        if (property != null) {
            if (diagramAdapter == null) {
                diagramAdapter = new SeatPropertyDiagramFormAdapter(property.getSeatProfiles());
                diagramRecycler.setAdapter(diagramAdapter);
                LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                diagramRecycler.setLayoutManager(layoutManager);
            } else {
                diagramAdapter.setNewData(property.getSeatProfiles());
            }
        }
    }

    /**
     * Same create-once-then-setNewData pattern as bindDiagram, with a vertical list of
     * experiences.
     */
    private void bindTextDesc(S2cSeatProperty property) {
        if (property != null) {
            if (textDescAdapter == null) {
                textDescAdapter = new SeatPropertyTextDescAdapter(property.getExperiences());
                LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(activity);
                linearLayoutManagerWrapper.setOrientation(LinearLayoutManager.VERTICAL);
                textDescRecycler.setLayoutManager(linearLayoutManagerWrapper);
                textDescRecycler.setAdapter(textDescAdapter);
            } else {
                textDescAdapter.setNewData(property.getExperiences());
            }
        }
    }

    @Override
    public void show(Activity activity, SeatTipsType seatTips, C2sParamInf request) {
        this.activity = activity;

        bind(activity, request, seatTips);

        // seatTips must be non-null here. The seat number is posted with an empty userId, unlike
        // PassengerSeatDialog, which posts the occupant's id.
        EventBus.getDefault().post(new UserSeatMessage(seatTips.getSeatNum(), ""));
    }

    /**
     * Invalid tips only hide the panel. Valid tips fill the seat info; a "J" seat, for example,
     * then shows the seat section with no request, while "A" or "C" seats send one whose success
     * calls bindProperty.
     */
    public void bind(final Activity activity, C2sParamInf request, SeatTipsType seatTips) {
        bindVisibility(seatTips);

        if (seatTips.isValid()) {
            // Update seat info.
            bindSeatInfo(seatTips);

            updateTips(seatTips);

            if (!isTipsEligible(seatTips)) {
                showSeatDesc();
            } else {
                UmeHttp.defaultRequest()
                        .pid("1402040")
                        .data(request)
                        .request(new RequestCallback<S2cSeatProperty>(activity, false) {
                            @Override
                            public void onRequestSuccess(S2cSeatProperty property, boolean isCacheShow) {
                                bindProperty(property);
                            }
                        });
            }
        }
    }

    /**
     * The comfort text is replaced or cleared on each response. The text and background colours
     * change only when the response supplies them; otherwise they stay as they were.
     */
    private void bindProperty(S2cSeatProperty property) {
        showSeatDesc();
        jumpParams = property.getJumpParams();

        ComfortLevel comfortLevel = property.getComfortLevel();
        if (comfortLevel != null) {
            seatDescText.setText(property.getComfortLevel().getText());
            if (!TextUtils.isEmpty(comfortLevel.getTxtColor())) {
                seatDescText.setTextColor(parseColor(comfortLevel.getTxtColor()));
            }
            if (!TextUtils.isEmpty(comfortLevel.getBgColor())) {
                seatDescText.setBackgroundColor(parseColor(comfortLevel.getBgColor()));
            }
        } else {
            seatDescText.setText("");
        }

        bindDiagram(property);
        bindTextDesc(property);
    }

    /**
     * For a non-eligible seat, the property list is hidden, the comfort text cleared and the
     * toggle hidden, so nothing from an earlier eligible seat stays on screen.
     */
    private void updateTips(SeatTipsType seatTips) {
        if (seatTips != null && seatTips.getSeatInfo() != null) {
            if (isTipsEligible(seatTips)) {
                tipsToggle.setVisibility(View.VISIBLE);
            } else {
                expandTips();

                seatDescText.setText("");
                tipsToggle.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener jumpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityStartHelper.start(activity, jumpParams);
        }
    };

    private View.OnClickListener tipsToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click flips between the two states, so the property list alternates between
            // shown and hidden.
            if (tipsCollapsed) {
                expandTips();
            } else {
                collapseTips();
            }
        }
    };

    private void bindSeatInfo(SeatTipsType seatTips) {
        seatIcon.setBackgroundResource(seatTips.getIconRes());
        seatNumText.setText(seatTips.getSeatNum());
        cabinDescText.setText(seatTips.getCabinText());
    }

    private void bindVisibility(SeatTipsType seatTips) {
        if (seatTips == null || !seatTips.isValid()) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isTipsEligible(SeatTipsType seatTips) {
        return isEligibleSeat(seatTips.getSeatInfo());
    }

    /**
     * seatInfo must be non-null, since getSeatType is called on it directly. Only "A" and "C"
     * qualify here, a narrower set than in PassengerSeatDialog.
     */
    private boolean isEligibleSeat(CkiSeatInfo seatInfo) {
        String seatType = seatInfo.getSeatType();
        return "A".equals(seatType) || "C".equals(seatType);
    }

    /**
     * Shows the property list and asks the chat activity to refresh. This requires the activity
     * given to show() to be a CheckInChatBaseActivity, or the cast throws ClassCastException.
     */
    private void collapseTips() {
        tipsCollapsed = true;

        tipsToggle.setImageResource(R.drawable.check_in_bottom_seat_tips_close);
        seatPropertyLayout.setVisibility(View.VISIBLE);

        if (activity != null) {
            ((CheckInChatBaseActivity) activity).refreshChatView();
        }
    }
    
    /**
     * Hides the property list and shows the open icon, without any chat refresh.
     */
    private void expandTips() {
        tipsCollapsed = false;

        tipsToggle.setImageResource(R.drawable.check_in_bottom_seat_tips_open);
        seatPropertyLayout.setVisibility(View.GONE);
    }

    /**
     * Server colours may lack the '#': "FF8800" becomes "#FF8800" before Color.parseColor. Callers
     * pass only non-empty strings, since "" would make parseColor throw IllegalArgumentException.
     */
    private static int parseColor(String color) {
        return Color.parseColor(withHash(color));
    }

    private static String withHash(String color) {
        if (!TextUtils.isEmpty(color)) {
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
        } else {
            color = "";
        }
        return color;
    }
}
