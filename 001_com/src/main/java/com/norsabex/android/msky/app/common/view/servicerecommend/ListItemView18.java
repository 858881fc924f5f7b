/*
 * Binds one recommendation row that shows a flight, the weather at its destination, three arrival
 * service entries and a next trip, and turns taps on four panels into activity launches. The
 * constructor inflates the layout and binds the views. After that, the base list item setters fill
 * the row: text and icon setters write straight into views, while the jump url setters and setPm
 * only store values. onClick later reads that stored state. It loads the tapped panel's jump url
 * as an activity class name and attaches the matching entry from the parsed parameter map as the
 * "Parameter" extra.
 */
package com.norsabex.android.msky.app.common.view.servicerecommend;

import com.norsabex.android.msky.business.Airline;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.util.ServiceInitializer;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.ParamParser;

import java.util.Map;

/**
 * This widget displays one row with flight information, destination weather and arrival services.
 * Four panels open the activities configured by the jump urls.
 */
public class ListItemView18 extends BaseListItemView {

    @Bind(R.id.iv_aircorp_icon)
    ImageView           ivAircorpIcon;               // aircorp icon image
    @Bind(R.id.tv_flight_info)
    TextView            tvFlightInfo;
    @Bind(R.id.tv_flight_date)
    TextView            tvFlightDate;
    @Bind(R.id.tv_temperature)
    TextView            tvTemperature;
    @Bind(R.id.iv_weather_icon)
    ImageView           ivWeatherIcon;               // weather icon image
    @Bind(R.id.tv_weather_location)
    TextView            tvWeatherLocation;
    @Bind(R.id.tv_weather_forecast)
    TextView            tvWeatherForecast;
    @Bind(R.id.tv_arrservice_title1)
    TextView            tvArrserviceTitle1;
    @Bind(R.id.tv_arrservice_content1)
    TextView            tvArrserviceContent1;
    @Bind(R.id.tv_arrservice_title2)
    TextView            tvArrserviceTitle2;
    @Bind(R.id.tv_arrservice_content2)
    TextView            tvArrserviceContent2;
    @Bind(R.id.tv_arrservice_title3)
    TextView            tvArrserviceTitle3;
    @Bind(R.id.tv_arrservice_content3)
    TextView            tvArrserviceContent3;
    @Bind(R.id.tv_arrservice_tips)
    TextView            tvArrserviceTips;
    @Bind(R.id.iv_arrservice_bg)
    ImageView           ivArrserviceBg;              // arrival service background image
    @Bind(R.id.tv_trip_title)
    TextView            tvTripTitle;
    @Bind(R.id.tv_trip_dept_dest)
    TextView            tvTripDeptDest;

    @Bind(R.id.ll_arrservice_nexttrip)
    LinearLayout        llArrserviceNexttrip;        // clickable panels, one per jump url
    @Bind(R.id.ll_road)
    LinearLayout        llRoad;
    @Bind(R.id.ll_arrival)
    LinearLayout        llArrival;
    @Bind(R.id.ll_baggage)
    LinearLayout        llBaggage;

    /**
     * Each jump url holds an activity class name that onClick resolves with Class.forName. A to D
     * belong, in that order, to the next trip, road, arrival and baggage panels.
     */
    private String      jumpUrlA;
    private String      jumpUrlB;
    private String      jumpUrlC;
    private String      jumpUrlD;

    private Context     mContext;                    // context used to start activities
    /**
     * Parsed form of the setPm string. onClick reads the keys ja to jd from it, one per panel. It
     * stays null until setPm gets a non-empty value.
     */
    private Map<String, Object> map;

    public ListItemView18(Context context, AttributeSet attrs) {
        // Defaults to list_item_view18. The protected constructor lets a subclass reuse this
        // binding with another layout that has the same view ids.
        this(context, attrs, R.layout.list_item_view18);
        mContext = context;
    }

    protected ListItemView18(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this); // inflate layout list item
        // Binding must follow inflation because ButterKnife looks up the @Bind ids among the
        // children just added. The @OnClick handler is wired in the same call.
        ButterKnife.bind(this);
    }

    @OnClick({ R.id.ll_arrservice_nexttrip, R.id.ll_road, R.id.ll_arrival, R.id.ll_baggage })
    public void onClick(View view) {
        // One Intent is built per tap. Only the branch for the tapped panel fills it, and the
        // default branch drops it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_arrservice_nexttrip:
                // An empty or unset jump url makes this panel do nothing when tapped.
                if (!TextUtils.isEmpty(jumpUrlA)) {
                    try {
                        // The url is loaded as a class, so it must be a full class name such as a
                        // package-qualified activity. A name that does not resolve throws
                        // ClassNotFoundException, which is caught below and only printed, so the
                        // tap has no effect.
                        intent.setClass(mContext, Class.forName(jumpUrlA));
                        // The extra is optional: with no parsed map or no ja entry, the activity
                        // starts without a Parameter extra. Every panel uses the same extra key,
                        // each with its own map entry as the value.
                        if (map != null && map.get("ja") != null) {
                            intent.putExtra("Parameter", map.get("ja").toString());
                            AppLog.log("ListItemView18:", "ja:" + map.get("ja").toString());
                        }
                        // Starting an activity from a Context that is not an Activity requires a
                        // new task flag, and mContext is only known to be a Context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // This case and the two after it repeat the same steps with jumpUrlB/jb, jumpUrlC/jc
            // and jumpUrlD/jd.
            case R.id.ll_road:
                if (!TextUtils.isEmpty(jumpUrlB)) {
                    try {
                        intent.setClass(mContext, Class.forName(jumpUrlB));
                        if (map != null && map.get("jb") != null) {
                            intent.putExtra("Parameter", map.get("jb").toString());
                            AppLog.log("ListItemView18:", "jb:" + map.get("jb").toString());
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.ll_arrival:
                if (!TextUtils.isEmpty(jumpUrlC)) {
                    try {
                        intent.setClass(mContext, Class.forName(jumpUrlC));
                        if (map != null && map.get("jc") != null) {
                            intent.putExtra("Parameter", map.get("jc").toString());
                            AppLog.log("ListItemView18:", "jc:" + map.get("jc").toString());
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.ll_baggage:
                if (!TextUtils.isEmpty(jumpUrlD)) {
                    try {
                        intent.setClass(mContext, Class.forName(jumpUrlD));
                        if (map != null && map.get("jd") != null) {
                            intent.putExtra("Parameter", map.get("jd").toString());
                            AppLog.log("ListItemView18:", "jd:" + map.get("jd").toString());
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setJump_url_a(String url) {
        // The base class receives the url too, but onClick reads only this copy.
        super.setJump_url_a(url);
        jumpUrlA = url;
    }

    @Override
    public void setJump_url_b(String url) {
        super.setJump_url_b(url);
        jumpUrlB = url;
    }

    @Override
    public void setJump_url_c(String url) {
        super.setJump_url_c(url);
        jumpUrlC = url;
    }

    @Override
    public void setJump_url_d(String url) {
        super.setJump_url_d(url);
        jumpUrlD = url;
    }

    /**
     * flight information; its first two characters select the aircorp icon
     */
    @Override
    public void setText_a(String value) {
        if (!TextUtils.isEmpty(value)) {
            tvFlightInfo.setText(value);
            // The first two characters of the flight text are handed to Airline to choose the
            // icon; for example, "XY123 ..." passes "XY". A null or empty value leaves both views
            // unchanged.
            Airline.setAirCorpIcon(ivAircorpIcon, value.substring(0, 2));
        }
    }

    /**
     * flight date
     */
    @Override
    public void setText_b(String value) {
        // As in the other text setters here, a null or empty value is ignored, so the view keeps
        // the text it showed before.
        if (!TextUtils.isEmpty(value))
            tvFlightDate.setText(value);
    }

    /**
     * weather temperature
     */
    @Override
    public void setText_c(String value) {
        // The degree sign is appended here, so "23" shows as "23°". A value that already carries a
        // unit keeps it, so "23C" would show as "23C°".
        if (!TextUtils.isEmpty(value))
            tvTemperature.setText(value + "\u00B0");
    }

    @Override
    public void setText_d(String value) {
        // Only the base class handles this value; none of the views bound here changes.
        super.setText_d(value);
    }

    /**
     * weather location
     */
    @Override
    public void setText_e(String value) {
        if (!TextUtils.isEmpty(value))
            tvWeatherLocation.setText(value);
    }

    /**
     * weather forecast
     */
    @Override
    public void setText_f(String value) {
        if (!TextUtils.isEmpty(value))
            tvWeatherForecast.setText(value);
    }

    /**
     * arrival service A title
     */
    @Override
    public void setText_g(String value) {
        if (!TextUtils.isEmpty(value))
            tvArrserviceTitle1.setText(value);
    }

    /**
     * arrival service B title
     */
    @Override
    public void setText_h(String value) {
        if (!TextUtils.isEmpty(value))
            tvArrserviceTitle2.setText(value);
    }

    /**
     * arrival service C title
     */
    @Override
    public void setText_i(String value) {
        if (!TextUtils.isEmpty(value))
            tvArrserviceTitle3.setText(value);
    }

    /**
     * arrival service A content
     */
    @Override
    public void setText_j(String value) {
        if (!TextUtils.isEmpty(value))
            tvArrserviceContent1.setText(value);
    }

    /**
     * arrival service B content
     */
    @Override
    public void setText_k(String value) {
        if (!TextUtils.isEmpty(value))
            tvArrserviceContent2.setText(value);
    }

    /**
     * arrival service C content
     */
    @Override
    public void setText_l(String value) {
        if (!TextUtils.isEmpty(value))
            tvArrserviceContent3.setText(value);
    }

    /**
     * tips message
     */
    @Override
    public void setText_m(String value) {
        if (!TextUtils.isEmpty(value))
            tvArrserviceTips.setText(value);
    }

    /**
     * trip title
     */
    @Override
    public void setText_n(String value) {
        if (!TextUtils.isEmpty(value))
            tvTripTitle.setText(value);
    }

    /**
     * trip departure and destination
     */
    @Override
    public void setText_o(String value) {
        if (!TextUtils.isEmpty(value))
            tvTripDeptDest.setText(value);
    }

    @Override
    public void setIcon_a(String value) {
        // Only the base class handles this value; none of the views bound here changes.
        super.setIcon_a(value);
    }

    /**
     * weather icon url
     */
    @Override
    public void setIcon_b(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            AppLog.log("ImageLoader", "iconUrl:" + iconUrl);
            // The weather icon is loaded without a default drawable, unlike the background in
            // setIcon_m.
            ServiceInitializer.loadeImage(iconUrl, ivWeatherIcon);
        }
    }

    /**
     * arrival service background icon url
     */
    @Override
    public void setIcon_m(String iconUrl) {
        if (!TextUtils.isEmpty(iconUrl)) {
            AppLog.log("ImageLoader", "iconUrl:" + iconUrl);
            // The default arrival service drawable is passed to the loader along with the url for
            // the background view.
            ServiceInitializer.loadeImage(iconUrl, ivArrserviceBg, R.drawable.weather_arriveservice_default_bg);
        }
    }

    /**
     * parameters passed to the started activities
     */
    @Override
    public void setPm(String value) {
        // The raw string is logged before the emptiness check, so null and empty values are logged
        // as well.
        AppLog.log("ListItemView18:", "parameter:" + value);
        // An empty value leaves any earlier map in place rather than clearing it, so later taps
        // keep sending the earlier parameters.
        if (!TextUtils.isEmpty(value))
            map = ParamParser.parseToMap(value);
    }
}
