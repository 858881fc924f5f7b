/*
 * Shows status details of one flight passed in the "data" extra and asks the server to validate
 * the trip for it. onCreate fills the flight fields and sends the request with business code
 * "1011002", handing queryHandler to the callback. showValidateResult renders an S2cValidateTrip:
 * the prompt, the airline name and logo, and the airline hotlines. Tapping the call view dials a
 * single hotline directly, or opens a popup of buttons when there are several; each button asks
 * for confirmation in a dialog before dialing.
 */
package com.norsabex.android.msky.activity.ticketvalidate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.hx.msky.mob.p1.c2s.param.C2sVaildateTrip;
import cn.hx.msky.mob.p1.s2c.data.S2cFlightStatusBean;
import cn.hx.msky.mob.p1.s2c.data.S2cValidateTrip;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.business.BusinessCallback;
import com.norsabex.android.msky.business.BusinessRequest;
import com.norsabex.android.msky.util.CommonUtil;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.List;
import java.util.Map;

/**
 * 查看航班行程页面
 *
 */
public class TravelValidateResultActivity extends AbstractActivity implements View.OnClickListener
{

    TextView promptText;
    LinearLayout hotTelContainer;
    /**
     * Flight passed in by the intent; it also supplies the flight number used to pick the logo.
     */
    S2cFlightStatusBean flightStatus;

    /**
     * Hotline source for onClick; showValidateResult reads its own argument and does not set this
     * field.
     */
    S2cValidateTrip validateTrip;

    ImageView airlineLogo;
    TextView airlineName;
    TextView airlineNameEn;
    ImageView hotTelIcon;

    /**
     * Tapping callView opens the hotline choice; popup holds the chooser while it is shown so
     * HotTelClickListener can dismiss it.
     */
    View callView;
    PopupWindow popup;

    /**
     * 显示行程验真的相关信息
     */
	private Handler queryHandler = new QueryResultHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.travel_test);

        final SystemTitle systemTitle = (SystemTitle)findViewById(R.id.travel_title);
        systemTitle.init();
        systemTitle.setBackListener(systemBack);
        systemTitle.hideRightButton();
        systemTitle.requestFocus();
        ((TextView)findViewById(R.id.st_title)).setText("行程验真");

        promptText = (TextView)findViewById(R.id.tv_number);
        hotTelContainer = (LinearLayout)findViewById(R.id.ll_tel);

        callView = findViewById(R.id.call);

        airlineLogo = (ImageView)findViewById(R.id.iv_airline);
        airlineName = (TextView)findViewById(R.id.tv_airline);
        airlineNameEn = (TextView)findViewById(R.id.tv_airline_en);
        hotTelIcon = (ImageView)findViewById(R.id.iv_hotline);

        Bundle bundle = this.getIntent().getExtras();
        // No extras gives an error toast, and extras without "data" skip the toast. In both cases
        // flightStatus stays null and onCreate returns before any request.
        if(bundle != null)
        {
            if (bundle.containsKey("data")) 
            {
            	flightStatus  = (S2cFlightStatusBean)bundle.getSerializable("data");
            	if(flightStatus != null){
            		((TextView)findViewById(R.id.tv_txt_flightNo)).setText(flightStatus.getFlightNo());
            		((TextView)findViewById(R.id.tv_txt_fligthtDate)).setText(flightStatus.getDeptFlightDate());
            		((TextView)findViewById(R.id.tv_txt_deptCity)).setText(flightStatus.getDeptCity());
            		((TextView)findViewById(R.id.tv_txt_std)).setText(flightStatus.getStd());
            		((TextView)findViewById(R.id.tv_txt_destCity)).setText(flightStatus.getDestCity());
            		((TextView)findViewById(R.id.tv_txt_sta)).setText(flightStatus.getSta());
            		((TextView)findViewById(R.id.tv_fliight_status)).setText(flightStatus.getFlightStatus());
            	}
            	else
            	{
            		Toast.makeText(getApplicationContext(), "数据错误", Toast.LENGTH_SHORT).show();
            	}
            }

        }else
        {
        	Toast.makeText(getApplicationContext(), "数据错误", Toast.LENGTH_SHORT).show();
        }

        if(flightStatus == null)
        {
            return;
        }
       
		// The request identifies the trip by flight number, departure date and the departure and
		// destination city codes.
		C2sVaildateTrip req = new C2sVaildateTrip();
		
		req.setFlightNo(flightStatus.getFlightNo());
		req.setFlightDate(flightStatus.getDeptFlightDate());
		req.setAdept(flightStatus.getDeptCityCode());
		req.setAdest(flightStatus.getDestCityCode());
		// The callback carries the failure message, the reply class name and queryHandler.
		doBusiness(new BusinessRequest("query", "1011002", req, 3),new BusinessCallback(0,
				"获取行程验真信息失败", "cn.hx.msky.mob.p1.s2c.data.S2cValidateTrip", queryHandler ));
    }


    final void dialPhone(String tel)
    {
        // ACTION_CALL places the call at once without the dialer's confirm step and requires the
        // CALL_PHONE permission.
        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        startActivity(it);
    }

    final void showValidateResult(S2cValidateTrip trip)
    {
        promptText.setText(trip.getPrompt());
        // The prompt gets a highlighted background and extra vertical padding when isAuth or
        // isMytrip is false.
        if(!trip.isAuth() || !trip.isMytrip())
        {
            promptText.setBackgroundResource(R.drawable.travel_prompt_bg);
            int paddingTop = getResources().getDimensionPixelSize(R.dimen.travel_prompt_padding_top);
            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.travel_prompt_padding_bottom);
            promptText.setPadding(0, paddingTop, 0, paddingBottom);
        }
        // Airline details and logo appear only when the reply names an airline; the logo needs a
        // flight number of at least two characters.
        if(!TextUtils.isEmpty(trip.getAirName()))
        {
            airlineName.setText(trip.getAirName());
            airlineNameEn.setText(trip.getAirNameEn());
            // the first two characters of the flight number are the airline code
            airlineLogo.setImageResource(CommonUtil.getAirlineLogo(flightStatus.getFlightNo().substring(0, 2)));
        }
        // Each hotline map supplies a name under "C_TELNAME" and a number under "C_TEL", shown as
        // one row. The call view is wired only here; with no hotlines it is removed, while the
        // icon is hidden but keeps its space.
        if(trip.getHotTels() != null && trip.getHotTels().size() > 0)
        {
            callView.setOnClickListener(this);
            findViewById(R.id.iv_hotline).setVisibility(View.VISIBLE);
            for(int i=0; i< trip.getHotTels().size(); i++)
            {
                Map<String, String> item = trip.getHotTels().get(i);
                View row = View.inflate(this, R.layout.travel_hot_tel_item, null);
                ((TextView)row.findViewById(R.id.tv_txt_flightNo)).setText(item.get("C_TELNAME"));
                ((TextView)row.findViewById(R.id.tv_tel)).setText(item.get("C_TEL"));
                hotTelContainer.addView(row);
            }
        }else
        {
            callView.setVisibility(View.GONE);
            hotTelIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.call)
        {
            // More than one hotline opens a chooser; exactly one is dialed at once without
            // confirmation.
            if(validateTrip.getHotTels().size() > 1)
            {
                List<Map<String, String>> telList = validateTrip.getHotTels();

                LinearLayout layout = new LinearLayout(getApplicationContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundResource(R.drawable.alert_dialog_body2);
                // Padding is given in dp: at density 2.0 this gives 60 px left and right and 20 px
                // at the top.
                final float px = getResources().getDisplayMetrics().density;
                layout.setPadding((int)(px * 30), (int)(px * 10), (int)(px * 30), 0);

                HotTelClickListener l = new HotTelClickListener();

                for(int i=0; i< telList.size(); i++)
                {
                    Button btn = new Button(getApplicationContext());
                    btn.setBackgroundResource(R.drawable.app_comm_blue_btn_bg);
                    Map<String, String> item = telList.get(i);
                    btn.setText(item.get("C_TELNAME") + " " + item.get("C_TEL"));
                    // The tag carries the bare number that HotTelClickListener dials.
                    btn.setTag(item.get("C_TEL"));
                    btn.setOnClickListener(l);
                    layout.addView(btn);
                }

                // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height; the popup appears at
                // the bottom of the window that holds hotTelContainer.
                popup = new PopupWindow(layout, -1, -2);
                popup.setAnimationStyle(R.style.ContextMenuAnimation);
                popup.showAtLocation(hotTelContainer, Gravity.BOTTOM, 0, 0);
            }else
            {
                dialPhone(validateTrip.getHotTels().get(0).get("C_TEL"));
            }

        }
    }

    /**
     * Handles a hotline button: it closes the chooser, then asks for confirmation and dials the
     * tagged number only on the positive button.
     */
    private class HotTelClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            final String no = (String)v.getTag();
            popup.dismiss();

            new AlertDialog.Builder(TravelValidateResultActivity.this, AlertDialog.THEME_HOLO_LIGHT).setIcon(android.R.drawable.ic_dialog_info).setMessage("确定拨打" + no + "?").setPositiveButton("拨号", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialPhone(no);
                        }
                    }).show();
        }
    }
}
