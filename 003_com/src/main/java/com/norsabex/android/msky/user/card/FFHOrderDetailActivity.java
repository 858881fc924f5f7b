/*
 * Shows one order's details, loading them from the server (pid 1110011) by order id once onCreate
 * has built the views. The id comes from template JSON parsed in getTemplateParam or from the
 * "FFH_OrderId" extra read in initList. renderDetail fills the header, item list, description and
 * one row per extra service; each row opens a web page or routes to another page. The call button
 * dials the order's contact, first asking for CALL_PHONE when needed and dialing from
 * onRequestPermissionsResult once it is granted.
 */
package com.norsabex.android.msky.user.card;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.model.Response;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.base.ActivityUtil;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.entity.FFHOrderParam;
import com.braranor.android.lib.common.util.ImageLoaderUtil;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.MyListView;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.card.adapter.FfhDetailAdapter;
import com.norsabex.android.msky.user.card.c2s.C2sGetFFHDetail;
import com.norsabex.android.msky.user.card.s2c.Additional;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrderDetail;
import com.norsabex.android.msky.user.card.s2c.S2cFFHOrderDetailItem;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.entity.CommonResponse;
import com.norsabex.android.umeutils.PermissionUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞常惠卡订单详情页
 */
public class FFHOrderDetailActivity extends AbstractActivity implements OnClickListener
{
    ImageView logoIv;

    ImageView arrowIv;

    TextView nameTv;

    RelativeLayout infoLayout;

    TextView statusTv;

    TextView priceTv;

    LinearLayout actionLayout;

    LinearLayout serviceLayout;

    TextView despTv;

    Button tellButton;

    CommonTitleBar titleBar;

    MyListView listView;

    /**
     * Assigned in onCreate before initTitleBar and initList, because initList builds the adapter
     * with it.
     */
    private Context context;

    private FfhDetailAdapter adapter;

    /**
     * Last loaded response. It is null until the request succeeds, and renderDetail and
     * callContact do nothing while it is null.
     */
    private S2cFFHOrderDetail detail;

    private String orderId;

    /**
     * Kept in a field so that onRequestPermissionsResult can dial the number that callContact read
     * before asking for permission.
     */
    private String contact;

    /**
     * Empty list the adapter starts with. Loaded items reach the adapter through setItems rather
     * than being added here.
     */
    private List<S2cFFHOrderDetailItem> items = new ArrayList<S2cFFHOrderDetailItem>();

    private void initViews()
    {
        logoIv = (ImageView) findViewById(R.id.ffp_detail_logo_iv);
        arrowIv = (ImageView) findViewById(R.id.ffp_detail_arrow_iv);
        nameTv = (TextView) findViewById(R.id.ffp_detail_name_tv);
        infoLayout = ((RelativeLayout) findViewById(R.id.ffp_detail_info_rl));
        statusTv = ((TextView) findViewById(R.id.ffp_detail_status_tv));
        priceTv = ((TextView) findViewById(R.id.ffp_detail_price_tv));
        actionLayout = ((LinearLayout) findViewById(R.id.ffp_detail_action_ll));
        despTv = ((TextView) findViewById(R.id.ffh_detail_despt_tv));
        tellButton = ((Button) findViewById(R.id.ffh_detail_tell_bt));
        // Only the call button uses this activity as its listener, which is why onClick needs no
        // id check.
        tellButton.setOnClickListener(this);
        titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        listView = (MyListView) findViewById(R.id.ffh_detail_mlv);
        serviceLayout = ((LinearLayout) findViewById(R.id.ffh_detail_service_ll));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ffh_order_detail);
        initViews();
        context = this;
        initTitleBar();
        initList();
        loadDetail();
    }

    private void initTitleBar()
    {
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle(getString(R.string.ffh_detail));
    }

    /**
     * Parses the inherited jsonStr as FFHOrderParam to pick up the order id. Malformed JSON is
     * printed and ignored, leaving orderId as it was. JsonSyntaxException is a subclass of
     * JsonParseException, so the second catch covers the remaining parse failures.
     */
    protected void getTemplateParam()
    {
        super.getTemplateParam();
        try
        {
            if(!TextUtils.isEmpty(jsonStr))
            {
                FFHOrderParam ffhOrderParam=new GsonBuilder().create().fromJson(jsonStr,FFHOrderParam.class);
                if(ffhOrderParam!=null)
                {
                    orderId=ffhOrderParam.getOrderId();
                }
            }
        }
        catch(JsonSyntaxException e)
        {
            e.printStackTrace();
        }
        catch(JsonParseException e)
        {
            e.printStackTrace();
        }
    }
    private void initList()
    {
        arrowIv.setVisibility(View.GONE);
        // An "FFH_OrderId" extra overrides whatever orderId held at this point.
        if (getIntent().hasExtra("FFH_OrderId"))
        {
            orderId = getIntent().getStringExtra("FFH_OrderId");
        }
        adapter = new FfhDetailAdapter(context, items);
        listView.setAdapter(adapter);
    }

    /**
     * Without an order id no request is made and the page keeps its layout defaults. Transport
     * errors (onError) and server errors (onRequestError) both show the same failure toast.
     */
    private void loadDetail()
    {
        if (!TextUtils.isEmpty(orderId))
        {
            C2sGetFFHDetail c2s = new C2sGetFFHDetail();
            c2s.setOrderId(orderId);
            UmeHttp.defaultRequest().pid("1110011").data(c2s).request(new RequestCallback<S2cFFHOrderDetail>(context,true)
            {
                @Override
                public void onRequestSuccess(S2cFFHOrderDetail responseObj, boolean continueShowLoadingView)
                {
                    handleSuccess(responseObj, continueShowLoadingView);
                }

                public void handleSuccess(final S2cFFHOrderDetail ffhOrderDetail, boolean continueShowLoadingView)
                {
                    detail = ffhOrderDetail;
                    renderDetail();
                }

                @Override
                public void onError(Response<CommonResponse<S2cFFHOrderDetail>> response)
                {
                    UmeSystem.showToast(getApplicationContext(), getString(R.string.get_failed));
                }

                @Override
                public void onRequestError(int rspCode, String rspDesc)
                {
                    UmeSystem.showToast(getApplicationContext(), getString(R.string.get_failed));
                }
            });
        }
    }

    private void renderDetail()
    {
        // Each field is copied only when it is non-empty, so a missing value leaves the layout's
        // default text or image in place.
        if (detail != null)
        {
            List<S2cFFHOrderDetailItem> items = detail.getItems();
            // A null or empty item list leaves the adapter on the items it already had.
            if (items != null && items.size() != 0)
            {
                adapter.setItems(detail.getItems());
            }

            String logoUrl = detail.getLogo();
            if (!TextUtils.isEmpty(logoUrl))
            {
                ImageLoaderUtil.loadeImage(logoUrl,logoIv);
            }

            if (!TextUtils.isEmpty(detail.getTitle()))
            {
                nameTv.setText(detail.getTitle());
            }

            if (!TextUtils.isEmpty(detail.getOrderStatus()))
            {
                // The value from getOrderStatusColor goes to setTextColor, which takes a color
                // value, not a resource id.
                statusTv.setTextColor(detail.getOrderStatusColor());
                statusTv.setText(detail.getOrderStatus());
            }

            if (!TextUtils.isEmpty(detail.getPrice()))
            {
                priceTv.setText(detail.getPrice());
            }
            
            /***
             *  延伸服务入口
             */
            List<Additional> additionals = detail.getAdditional();
            // Rows are rebuilt from scratch after removeAllViews, so rendering again does not
            // duplicate them. When there are no additional services the section is hidden.
            if (additionals != null && additionals.size() > 0)
            {
                serviceLayout.setVisibility(View.VISIBLE);
                serviceLayout.removeAllViews();
                for (int i = 0;i < additionals.size();i++)
                {
                    final Additional item = additionals.get(i);
                    final String title = item.getTitle();
                    // A service with an empty title gets no row. A row with an empty URL is shown
                    // but has no click listener.
                    if (!TextUtils.isEmpty(title))
                    {
                        View v = LayoutInflater.from(context).inflate(R.layout.item_ffh_detail_service,null);
                        ((TextView) v.findViewById(R.id.ffh_detail_service_tv)).setText(title);
                                            
                         final String url  =item.getUrl();
                         if (!TextUtils.isEmpty(url))
                         {
                             v.setOnClickListener(new OnClickListener()
                             {
                                 @Override
                                 public void onClick(View v)
                                 {
                                     // Method 1 opens the URL in WebViewActivity under the service
                                     // title. Method 2 passes the URL and param to
                                     // ActivityUtil.pageRouter. Any other value does nothing.
                                     int type = item.getMethod();
                                     if (type == 1)
                                     {//链接
                                         Intent intent = new Intent();
                                         intent.setClass(context, WebViewActivity.class);
                                         intent.putExtra("title",title);
                                         intent.putExtra("url",url);
                                         startActivity(intent);
                                     }
                                     else if (type == 2)
                                     {
                                         ActivityUtil.pageRouter(context,url,item.getParam());
                                     }
                                     
                                 }
                             });
                            
                         }
                         
                         serviceLayout.addView(v);
                    }
                }
            }
            else
            {
                serviceLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(detail.getDescription()))
            {
                despTv.setText(detail.getDescription());
            }
        }
    }

    /**
     * Needs a loaded detail with a non-empty contact. With CALL_PHONE already granted it dials at
     * once; otherwise it requests the permission with code 1002, and dialing happens in
     * onRequestPermissionsResult.
     */
    public void callContact()
    {
        if (detail != null)
        {
            contact = detail.getContact();
            if (!TextUtils.isEmpty(contact))
            {
                if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE))
                {
                    UmeSystem.call(contact, context);
                }
                else
                {
                    PermissionUtils2.requestPermission(this, Manifest.permission.CALL_PHONE, 1002);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        callContact();
    }

    @Override
    public String getPageId()
    {
        return "107008";
    }

    /**
     * Checks the permission state again instead of reading grantResults or requestCode. If granted
     * it dials the stored contact; otherwise a dialog points the user to the app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtils2.isPermissionGranted(this, Manifest.permission.CALL_PHONE))
        {
            UmeSystem.call(contact, context);
        }
        else
        {
            PermissionUtils2.showSettingsDialog(this, Manifest.permission.CALL_PHONE, "请到设置中为示例旅行开启打电话权限！");
        }
    }

}
