/*
 * Shows a panel describing who sits in a tapped cabin seat, or only the seat's own number, icon
 * and cabin text when the seat does not qualify for an occupant lookup. show() is the entry point:
 * it stores the activity as the context, switches to the passenger section and calls bind().
 * bind() either sends a request for the occupant or fills the seat section directly. A successful
 * response fills name, gender and avatar, keeps the occupant's userId and posts a UserSeatMessage
 * on the EventBus; an error clears userId and hides the panel. Clicking the avatar row or the home
 * icon opens the personal center for whatever userId the latest response left.
 */
package com.norsabex.android.msky.checkin.virtualcabin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.s2c.S2cSeatPropertyPassenger;
import com.norsabex.android.msky.checkin.virtualcabin.view.constants.SeatTipsType;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

import org.greenrobot.eventbus.EventBus;

public class PassengerSeatDialog implements SeatDialogCallback {

    /**
     * Container for every view looked up in bindViews; the seat badge lives outside it and is
     * hidden whenever either section is shown.
     */
    private ViewGroup rootView;
    private ImageView seatBadge;

    private View seatDescLayout, passengerDescLayout;
    private ImageView passengerHeadImage, passengerGenderImage;
    private TextView passengerSeatNumText, passengerDescText;
    private ImageView passengerHomeIcon;
    private RelativeLayout passengerLayout;
    private TextView seatNumText, seatDescText, cabinDescText;
    private ImageView seatIcon;
    private LinearLayout seatPropertyLayout;

    /**
     * Occupant id from the last successful passenger response; null before any response and after
     * an error. The click listener reads it at click time.
     */
    private String userId;
    /**
     * Set only in show(), so getContext() and openPersonalCenter depend on show() having run
     * first.
     */
    private Context context;

    /**
     * Views are looked up and listeners attached once here, so rootView must already contain every
     * id used in bindViews.
     */
    public PassengerSeatDialog(ViewGroup rootView, ImageView seatBadge) {
        this.rootView = rootView;
        this.seatBadge = seatBadge;

        bindViews();
        bindListeners();
    }

    private void bindViews() {
        seatDescLayout = rootView.findViewById(R.id.seat_desc_rl);
        passengerDescLayout = rootView.findViewById(R.id.passenger_desc_ll);
        passengerHeadImage = (ImageView) rootView.findViewById(R.id.passenger_head_iv);
        passengerGenderImage = (ImageView) rootView.findViewById(R.id.passenger_gender_iv);
        passengerSeatNumText = (TextView) rootView.findViewById(R.id.passenger_occupy_seat_num_tv);
        passengerDescText = (TextView) rootView.findViewById(R.id.passenger_occupy_seat_desc);
        passengerHomeIcon = (ImageView) rootView.findViewById(R.id.view_passenger_homepage_tv);
        passengerLayout = (RelativeLayout) rootView.findViewById(R.id.passenger_rl);

        seatNumText = (TextView) rootView.findViewById(R.id.tv_seat_num);
        seatDescText = (TextView) rootView.findViewById(R.id.tv_seat_desc);
        cabinDescText = (TextView) rootView.findViewById(R.id.cabin_desc_tv);

        seatIcon = (ImageView) rootView.findViewById(R.id.iv_seat_icon);
        seatPropertyLayout = (LinearLayout) rootView.findViewById(R.id.seat_property_ll);
    }

    private void bindListeners() {
        passengerHomeIcon.setOnClickListener(clickListener);
        passengerLayout.setOnClickListener(clickListener);
    }

    // Only show passenger desc.
    private void showPassengerDesc() {
        // rootView's own visibility is left untouched here; showPassenger makes the panel visible
        // once data arrives.
        seatDescLayout.setVisibility(View.GONE);
        passengerDescLayout.setVisibility(View.VISIBLE);
        seatBadge.setVisibility(View.GONE);
    }

    private void showSeatDesc() {
        // Unlike showPassengerDesc, this also makes the whole panel visible, because the seat
        // section is filled synchronously.
        rootView.setVisibility(View.VISIBLE);
        seatDescLayout.setVisibility(View.VISIBLE);
        passengerDescLayout.setVisibility(View.GONE);
        seatBadge.setVisibility(View.GONE);
    }

    @Override
    public void show(Activity activity, SeatTipsType seatTips, C2sParamInf request) {
        context = activity;

        // The passenger section is selected before the request starts, so an eligible seat shows
        // no seat section while the answer is pending.
        showPassengerDesc();
        bind(activity, request, seatTips);
    }

    public Context getContext() {
        return context;
    }

    /**
     * The path depends on isSeatEligible: an enabled seat of type "J" takes the request path,
     * while a disabled seat of any type fills only the seat number, cabin text and icon.
     */
    public void bind(final Activity activity, C2sParamInf request, final SeatTipsType seatTips) {
        // Eligible seats load the occupant asynchronously. The panel is filled in
        // onRequestSuccess and hidden in onRequestError.
        if (isSeatEligible(seatTips)) {
            UmeHttp.defaultRequest()
                    .pid("1107021")
                    .data(request)
                    .request(new RequestCallback<S2cSeatPropertyPassenger>(activity, false, false) {
                        @Override
                        public void onRequestSuccess(S2cSeatPropertyPassenger passenger, boolean isCacheShow) {
                            showPassenger(passenger, seatTips);
                            userId = passenger.getUserId();
                            // userId is stored before the event is posted, so the message and any
                            // later click refer to the same occupant.
                            EventBus.getDefault().post(new UserSeatMessage(seatTips.getSeatNum(), userId));
                        }

                        @Override
                        public void onRequestError(int code, String errorMessage) {
                            // On error the occupant is unknown, so userId is cleared and the
                            // panel is hidden instead of showing stale data.
                            userId = null;
                            rootView.setVisibility(View.GONE);
                        }
                    });
        } else {
            if (hasSeatInfo(seatTips)) {
                seatNumText.setText(seatTips.getSeatNum());
                // The seat description is cleared because nothing on this path fills it, and text
                // from an earlier seat would otherwise remain.
                seatDescText.setText("");
                cabinDescText.setText(seatTips.getCabinText());
                seatIcon.setBackgroundResource(seatTips.getIconRes());

                showSeatDesc();
            }
            // Both sections are hidden even when hasSeatInfo fails, so the property list and
            // passenger section never stay visible from an earlier seat.
            seatPropertyLayout.setVisibility(View.GONE);
            passengerDescLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Even after a successful request, the panel is hidden when seatTips is null or invalid.
     * Avatar, gender, seat number and name are filled only for valid tips.
     */
    private void showPassenger(S2cSeatPropertyPassenger passenger, SeatTipsType seatTips) {
        showPassengerDesc();
        userId = passenger.getUserId();

        if (seatTips != null && seatTips.isValid()) {
            loadHeadImage(passenger);

            // 0: male, 1: female
            if (passenger.getGender() == 0) {
                passengerGenderImage.setVisibility(View.VISIBLE);
                passengerGenderImage.setImageResource(R.drawable.check_in_passenger_male_icon);
            } else if (passenger.getGender() == 1) {
                passengerGenderImage.setVisibility(View.VISIBLE);
                passengerGenderImage.setImageResource(R.drawable.check_in_passenger_female_icon);
            } else {
                // Any other gender code, for example 2, hides the icon instead of leaving the
                // previous passenger's icon in place.
                passengerGenderImage.setVisibility(View.GONE);
            }

            passengerSeatNumText.setText(seatTips.getSeatNum());
            String nickName = passenger.getNickName();
            // A null or empty nickname is replaced by a fixed placeholder label, so the name text
            // is never blank.
            nickName = TextUtils.isEmpty(nickName) ? "游客" : nickName;

            passengerDescText.setText(nickName);

            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * On success the loaded bitmap becomes the avatar's background; on failure or cancel the
     * default head drawable does. In every case setHeadBackground then places the round overlay on
     * top.
     */
    private void loadHeadImage(S2cSeatPropertyPassenger passenger) {
        String headImgUrl = passenger.getHeadImg();
        com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener listener = new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                setHeadBackground(view, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setHeadBackground(view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                setHeadBackground(view, null);
            }
        };
        ImageLoaderUtil.loadeImage(headImgUrl, passengerHeadImage, listener);
    }

    /**
     * The picture goes in the background and the round shape drawable in the foreground, so the
     * overlay frames the picture. The cast holds because the loader is given only
     * passengerHeadImage.
     */
    private void setHeadBackground(View view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(bitmap));
        } else {
            view.setBackgroundResource(R.drawable.check_in_passenger_default_head_icon);
        }

        // round shape
        ((ImageView) view).setImageResource(R.drawable.round_shape_for_head_img);
    }

    /**
     * Null tips, missing seat info or a disabled seat are never eligible; otherwise only seat
     * types "A", "C" and "J" qualify. The comparison is case-sensitive, so "a" does not qualify.
     */
    private boolean isSeatEligible(SeatTipsType seatTips) {
        if (seatTips == null || seatTips.getSeatInfo() == null || seatTips.isDisabled()) {
            return false;
        }

        String seatType = seatTips.getSeatInfo().getSeatType();
        return "A".equals(seatType) || "C".equals(seatType) || "J".equals(seatType);
    }

    /**
     * Used only on the non-eligible path, to decide whether the seat section can be filled.
     */
    private boolean hasSeatInfo(SeatTipsType seatTips) {
        return seatTips != null && seatTips.isValid();
    }

    /**
     * userId is read when the identity callback fires. It therefore reflects the latest request.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The personal center opens only if the identity check invokes methodCallBack;
            // otherwise the click does nothing further.
            User.isHaveVirtualIdentity(getContext(), 1, new User.VirtualIdentityCallBack() {
                @Override
                public void methodCallBack() {
                    openPersonalCenter(userId);
                }
            });
        }
    };

    /**
     * Records an interaction event, then starts the personal center activity by class name with a
     * long userId and a type extra of 1. A null or empty id first falls back to the fixed default
     * id string.
     */
    private void openPersonalCenter(String userid) {

        // countly 主页统计事件
        String[] countlyIamgeArr = new String[]{"客舱查看主页"};
        CountlyHelper.recordEventToCountly("互动", countlyIamgeArr);
        String strUserId = TextUtils.isEmpty(userid) ? "29737296" : userid;
        Intent mIntent = new Intent();
        mIntent.setClassName(context, UmeClass.PERSONAL_CENTER);

        long longUserId = parseUserId(strUserId);
        mIntent.putExtra("userId", longUserId);
        mIntent.putExtra("type", 1);
        context.startActivity(mIntent);
    }

    /**
     * "12345" gives 12345, while "12a" or a value beyond the long range leaves the fixed default,
     * because the exception is swallowed.
     */
    private long parseUserId(String userIdStr) {
        long longUserId = 29737296;
        try {
            longUserId = Long.parseLong(userIdStr);
        } catch (Exception ignore) {
        }
        return longUserId;
    }
}
