/*
 * Shows the itinerary record for one ticket number in a tab of the travel itinerary screen.
 * onCreateView reads the "tktNo" argument and shows it at once. onPrepareData then requests the
 * detail (request code "200114", query type "1") through ItineraryDetailCallback. showItinerary
 * fills the number, office, print time and status image from the response, or marks the itinerary
 * as not printed when the status is "-1".
 */
package com.norsabex.android.msky.app.module.myjourney;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.basic.BaseFragment;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.braranor.android.lib.common.util.BitmapUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.entity.c2s.param.C2sGetIntineryDetail;
import com.braranor.android.lib.common.s2c.S2cGetIntineryDetail;

/**
 * 行程单查询
 */
public class FlightItineraryFragment extends BaseFragment {

    private CommonTitleBar titleBar;
    private TextView intineryNoText,ticketNoText,officeText;
    TextView printTimeText;
    private ImageView statusImage;
    private String tktNo;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View subView = inflater.inflate(R.layout.intinery, null);
        titleBar = (CommonTitleBar) subView.findViewById(R.id.common_toolbar);
        // The layout's own title bar is hidden because the hosting activity already shows one.
        titleBar.setVisibility(View.GONE);
        // context is inherited from BaseFragment and has to be set before anything uses it.
        context = getActivity();
        intineryNoText = (TextView) subView.findViewById(R.id.intinery_intinery_no);
        ticketNoText = (TextView) subView.findViewById(R.id.intinery_ticket_no);
        officeText = (TextView) subView.findViewById(R.id.intinery_office);
        printTimeText = (TextView) subView.findViewById(R.id.intinery_print_time);
        statusImage = (ImageView) subView.findViewById(R.id.intinery_status);

        // Without arguments, tktNo stays null and the detail request is sent with a null query
        // number.
        if(getArguments() != null){
            tktNo = getArguments().getString("tktNo");
            if(!TextUtils.isEmpty(tktNo)){
                ticketNoText.setText(tktNo);
            }
        }
        return subView;
    }

    @Override
    public void onPrepareData() {
        loadItinerary(tktNo);
    }

    public void loadItinerary(String tktNo) {

        C2sGetIntineryDetail param = new C2sGetIntineryDetail();
        // Query type "1" with the ticket number as queryNo.
        param.setQtype("1");
        param.setQueryNo(tktNo);
        OkHttpWrapper okHttpWrapper = new OkHttpWrapper(FlightItineraryFragment.this.getActivity());
        okHttpWrapper.setCallBack(new ItineraryDetailCallback(this));
        okHttpWrapper.request(S2cGetIntineryDetail.class, "200114", false, param,
                2, "getintineryinfo");

    }


    /**
     * 刷新行程单信息
     */
    protected void showItinerary(S2cGetIntineryDetail entity){
        // A null response only shows a toast and leaves the fields as they were.
        if(entity == null){
            AppUtils.showToast(FlightItineraryFragment.this.getActivity().getApplicationContext(), "行程单信息获取失败");
        }else{
            // Status "-1" fills only the ticket number, when it is present, and the "未打印" label;
            // the itinerary number, office and image are left unchanged.
            if (entity.getStatus().equals("-1")) {
                if (!TextUtils.isEmpty(entity.getEtno())) {
                    ticketNoText.setText(entity.getEtno());
                }
                printTimeText.setText("未打印");
            } else {
                intineryNoText.setText(entity.getIrno());
                ticketNoText.setText(entity.getEtno());
                officeText.setText(entity.getSysoffice());

                // Keeps at most the first 19 characters of the action time, so a 23-character
                // value is cut to 19 and a shorter one is shown whole.
                if (entity.getLastactiontime().length() >= 19) {
                    printTimeText.setText(entity.getLastactiontime().subSequence(0, 19));
                } else {
                    printTimeText.setText(entity.getLastactiontime());
                }

                // Status "1" shows the printed image and "2" the invalid image; any other status
                // leaves the image unchanged.
                if ("1".equals(entity.getStatus())) {
                    statusImage.setImageBitmap(BitmapUtil.getBitmap(getActivity(), R.drawable.intinery_print));
                } else if ("2".equals(entity.getStatus())) {
                    statusImage.setImageBitmap(BitmapUtil.getBitmap(getActivity(), R.drawable.intinery_invalid));
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
