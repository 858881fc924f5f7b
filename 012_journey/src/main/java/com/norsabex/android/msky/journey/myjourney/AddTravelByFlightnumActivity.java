/*
 * Adds a trip by searching for a flight by flight number and date, then forwards the result,
 * together with the ticket number, to AddTravelDetailsActivity. initView reads the ticket number,
 * either as typed or as passed from a list, and may prefill the date and flight number. Tapping
 * the date opens DateSelectActivity, and onActivityResult stores the chosen date. The submit
 * button is gated by infoComplete; submit calls queryFlightByCode, whose callback passes the
 * response to handleFlyStatus. That method opens details directly, offers a choice among city
 * pairs stored in flyByCodes, or offers a choice among flight codes that starts another query.
 */
package com.norsabex.android.msky.journey.myjourney;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braranor.android.lib.common.app.AppSession;
import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.log.AppLog;
import com.braranor.android.lib.common.network.OkHttpWrapper;
import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByArea;
import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.braranor.android.lib.common.storage.adapter.StaticDataAircorpAdapter;
import com.braranor.android.lib.common.util.AllCapTransformationMethod;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.MessageDialog;
import com.braranor.android.lib.common.util.UmeDateTime;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.business.DateSelectActivity;
import com.norsabex.android.msky.business.BusinessUtils;
import com.norsabex.android.msky.journey.R;
import com.norsabex.android.msky.journey.myjourney.c2s.C2sSearchFlyByCode;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cFlyCode;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cFlyStatusOrFlyList;

import java.util.Arrays;

/**
 * 添加行程，按航班号搜索
 *
 */
public class AddTravelByFlightnumActivity extends AbstractActivity
{
    
    /**
     * Date sent with the search, in compact form without dashes; it starts as the system date and
     * is replaced by formatDate output, so a picker value shaped yyyy-MM-dd is stored as yyyyMMdd.
     */
    String flightDate = null;
    
    /**
     * System date read once in initView; it is the default for flightDate and the source of the
     * date extra handed to the picker.
     */
    String sysDate = null;
    
    private TextView tktNumView;
    
    private Button addButton;
    
    private TextView dateText;
    
    private EditText flightNumEdit;
    
    /**
     * Shows the prompt asking the user to confirm prefilled flight data when the screen is opened
     * with autoInput.
     */
    private TextView orderView;
    
    /**
     * Ticket number text as received, with any dashes kept; it is forwarded unchanged to the
     * details screen as the "input" extra.
     */
    private String inputText;
    
    /**
     * Ticket number with dashes removed; it is forwarded to the details screen as the "tktnum"
     * extra.
     */
    private String tktNum;
    
    private Context context;
    
    /**
     * Gate for the submit button; it becomes true only when a date comes back from the picker, or
     * when autoInput prefilled both a date and a flight number.
     */
    private boolean infoComplete = false;
    
    /**
     * Flight status entries from the last response of the status kind; showFlightChoiceDialog
     * indexes into it by the selected position, so it must stay aligned with the labels shown.
     */
    private S2cSearchFlyByCode[] flyByCodes;
    
    /**
     * 初始化界面
     */
    private void initView()
    {
        // The activity context is kept so the flight-code dialog's click handler can dismiss the
        // dialog through DialogUtil.
        context = this;
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("添加行程");
        tktNumView = (TextView) findViewById(R.id.tv_tktnum);
        dateText = (TextView) findViewById(R.id.tv_date_picker);
        flightNumEdit = (EditText) findViewById(R.id.et_flightnum);
        // Displays the flight number in capitals; queryFlightByCode also upper-cases the code it
        // sends.
        flightNumEdit.setTransformationMethod(new AllCapTransformationMethod());
        sysDate = UmeDateTime.getSysDateYyyymmdd();
        // The search date starts as today and is replaced only by the picker result or by
        // prefilled data.
        flightDate = sysDate;
        addButton = (Button) findViewById(R.id.btn_travel_add);
        addButton.setOnClickListener(submitListener);
        dateText.setOnClickListener(dateClickListener);
        // Raw ticket number text passed by the caller, shown in the ticket row in the typed-input
        // mode.
        inputText = this.getIntent().getStringExtra("input");
        orderView = (TextView) findViewById(R.id.tv_order);
        // There are two entry modes: without "tktnumfromList" the ticket number comes from the
        // typed input, and with it the ticket number comes from the list entry.
        if (BusinessUtils.isEmpty(this.getIntent().getStringExtra("tktnumfromList")))
        {// 未从列表传入票号
            tktNum = this.getIntent().getStringExtra("tktnum");
            tktNumView.setText(inputText);// 输入的票号
            // The typed ticket number is shown as is but stored without dashes, for example
            // "123-4567" becomes "1234567".
            tktNum = inputText.replaceAll("-", "");// 票号去掉“-”
        }
        else
        {// 从列表传入票号
            tktNum = this.getIntent().getStringExtra("tktnumfromList");
            tktNumView.setText(tktNum);
            // A list entry of "--" hides both the ticket label and the ticket value; after dash
            // removal such a ticket number becomes an empty string.
            if (tktNum.equals("--"))
            {
                findViewById(R.id.tv_tkt).setVisibility(View.GONE);
                tktNumView.setVisibility(View.GONE);
            }
            
            tktNum = tktNum.replaceAll("-", "");
            // 票号去掉“-”
            if (BusinessUtils.isEmpty(inputText))
            {
                // When no typed input came with the list entry, the dash-free ticket number is
                // used as the input forwarded to the details screen.
                inputText = tktNum;
            }
            
            // With autoInput the date and flight number are prefilled from extras, and the user is
            // asked only to confirm them.
            if (this.getIntent().getBooleanExtra("autoInput", false))
            {
                dateText.setText(this.getIntent().getStringExtra("flightdate"));
                flightNumEdit.setText(this.getIntent().getStringExtra("flightnum"));
                
                orderView.setText("请确认航班信息");
                // The prefilled date is expected to contain three dash-separated parts, because
                // formatDate joins the first three parts into the compact form.
                flightDate = formatDate(this.getIntent().getStringExtra("flightdate"));
                
                // Submitting is allowed only if both prefilled fields actually hold text; an empty
                // extra leaves infoComplete false.
                infoComplete =
                    (BusinessUtils.isEmpty(dateText.getText().toString()) || BusinessUtils.isEmpty(flightNumEdit.getText().toString())) ? false
                        : true;
            }
            
        }
    }
    
    /**
     * 处理航班搜索结果
     */
    @SuppressWarnings("static-access")
    private void handleFlyStatus(S2cFlyStatusOrFlyList msg)
    {
        try
        {
            // A ptype of "1" means the response carries flight status entries in pflystatus; any
            // other ptype is read as a list of candidate flight codes in pflycode.
            if ("1".equals(msg.getPtype()))
            {
                S2cSearchFlyByArea fly = new S2cSearchFlyByArea();
                flyByCodes = msg.getPflystatus();
                fly.setPcont(flyByCodes);
                // With no status entries the user goes to the details screen in manual mode,
                // carrying the typed flight number and date.
                if (flyByCodes == null || flyByCodes.length == 0)
                {
                    openManualDetails();
                }
                else
                {
                    if (flyByCodes.length == 1)
                    {
                        // A single matching flight goes straight to the details screen without a
                        // choice dialog.
                        openDetailsWithCodes(flyByCodes);
                    }
                    else if (flyByCodes.length > 1)
                    {
                        // Each option is labelled departure city-arrival city, and position i in
                        // the list matches flyByCodes[i].
                        String[] flights = new String[flyByCodes.length];
                        for (int i = 0; i < flyByCodes.length; i++)
                        {
                            S2cSearchFlyByCode flyStatus = flyByCodes[i];
                            String pcity1 = flyStatus.getPcity1();// 出发城市
                            String pcity2 = flyStatus.getPcity2();// 到达城市
                            flights[i] = pcity1 + "-" + pcity2;
                        }
                        showFlightChoiceDialog(flights);
                    }
                }
            }
            else
            {
                // For the code-list response, the user picks one code and the search reruns with
                // that code and the current flightDate.
                final S2cFlyCode[] flyCodes = msg.getPflycode();
                String[] flyCodeArr = new String[flyCodes.length];
                for (int i = 0; i < flyCodes.length; i++)
                {
                    String flyCodeStr = flyCodes[i].getFlyCode();
                    // The airline name is looked up by the first two characters of the code, so
                    // "AB1234" is looked up by "AB"; a missing name gives the label "AB1234  "
                    // with nothing after the spaces.
                    String name = StaticDataAircorpAdapter.getAirCorpNameByCode(flyCodeStr.substring(0, 2));
                    if (name == null)
                    {
                        name = "";
                    }
                    flyCodeArr[i] = flyCodeStr + "  " + name;
                }
                if (flyCodes == null || flyCodes.length == 0)
                {
                    Toast.makeText(this, "查无此航班", 0).show();
                }
                else
                {
                    // In the single-choice dialog the first item is preselected, and tapping an
                    // item acts immediately because there is no confirm button.
                    new AlertDialog.Builder(this).setTitle("请选择航班号")
                                                 .setSingleChoiceItems(flyCodeArr, 0, new DialogInterface.OnClickListener()
                                                 {
                                                     @Override
                                                     public void onClick(DialogInterface dialog, int which)
                                                     {
                                                         // The follow-up query returns through the same
                                                         // callback into handleFlyStatus, so its response can
                                                         // branch again in the same way.
                                                         String flycode = flyCodes[which].getFlyCode().toUpperCase();
                                                         queryFlightByCode(flycode, flightDate);
                                                         DialogUtil.dismissDialog(context, dialog);
                                                     }
                                                 })
                                                 .show();
                }
                
            }
        }
        catch (Exception e)
        {
            // Any exception thrown while handling the response is printed, and the user sees the
            // search-failure dialog instead.
            e.printStackTrace();
            showSearchError();
        }
        
    }
    
    /**
     * 通过航班号和日期搜索航班
     */
    private void queryFlightByCode(String flightNum, String date)
    {
        String lFlyCode = "";
        // The code is upper-cased here, and the date has its dashes removed; start and end cities
        // stay empty because this search goes by code and date only.
        lFlyCode = flightNum.toUpperCase();
        String lDate = "";
        String lStartCity = "";
        String lEndCity = "";
        lDate = date.replace("-", "");
        
        C2sSearchFlyByCode lMsgSendHeander = new C2sSearchFlyByCode();
        lMsgSendHeander.setRflycode(lFlyCode);
        lMsgSendHeander.setRdate(lDate);
        lMsgSendHeander.setRendcity(lEndCity);
        lMsgSendHeander.setRstartcity(lStartCity);
        
        // A session string is built from the flight code and date; an empty session, or the value
        // "ERROR", stops the method with a toast before any network request is made.
        String lSession =
            AppSession.createSession(4,
                AddTravelByFlightnumActivity.this.getApplicationContext(), new String[] { lFlyCode, "", "",
                lDate });
        if (TextUtils.isEmpty(lSession) || lSession.equals("ERROR"))
        {
            Toast.makeText(getApplicationContext(), "客户端数据错误", Toast.LENGTH_SHORT).show();
            return;
        }
        OkRequestCallBack callback = new OkRequestCallBack()
        {
            @Override
            public void onSuccess(Object result, String json, String... extras)
            {
                // The cast matches the response class passed to wrapper.request below.
                final S2cFlyStatusOrFlyList msg = (S2cFlyStatusOrFlyList) result;
                handleFlyStatus(msg);
            }
            
            @Override
            public void onError(String errorCode, Exception e, String... extras)
            {

            }
        };
        
        OkHttpWrapper wrapper = new OkHttpWrapper(this);
        wrapper.setCallBack(callback);
        // Passing the response class lets the wrapper hand back a parsed S2cFlyStatusOrFlyList to
        // onSuccess.
        wrapper.request(S2cFlyStatusOrFlyList.class, "310027", true, lMsgSendHeander, 3, "1.0", lSession);
    }
    
    /**
     * 打开航班详情页
     */
    private void openDetailsWithCodes(S2cSearchFlyByCode[] flyByCodes)
    {
        // Details opened from search results pass checkflag 0, while openManualDetails passes 1
        // and sends the typed fields instead of results.
        Intent intent = new Intent(AddTravelByFlightnumActivity.this, AddTravelDetailsActivity.class);
        intent.putExtra("flyByCodes", flyByCodes);
        intent.putExtra("input", inputText);
        intent.putExtra("tktnum", tktNum);
        intent.putExtra("isNeedUploadTktPic", true);
        intent.putExtra("checkflag", 0);
        startActivity(intent);
    }
    
    /**
     * 展示航班选择界面
     */
    private void showFlightChoiceDialog(String[] flights)
    {
        if (flights != null)
        {
            DialogUtil.showMaterialList(this, Arrays.asList(flights), new MaterialDialog.ListCallback()
            {
                
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, final int which, CharSequence chose)
                {
                    AppLog.d("AddTravelByFlightnumActivity", "which:" + which + "flights:" + chose);
                    // The chosen entry is wrapped in a one-element array, so the details screen
                    // receives the same shape as in the single-result path.
                    S2cSearchFlyByCode[] data = { flyByCodes[which] };
                    openDetailsWithCodes(data);
                    
                }
            });
        }
        
    }
    
    /**
     * 选择日期
     */
    private View.OnClickListener dateClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            String time = dateText.getText().toString();
            Intent intent = new Intent(AddTravelByFlightnumActivity.this, DateSelectActivity.class);
            // The first 10 characters of sysDate are passed as the picker's "date" extra; if
            // substring throws, the exception is caught and the picker opens without that extra.
            if (sysDate != null)
            {
                try
                {
                    intent.putExtra("date", sysDate.substring(0, 10));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                
            }
            // Request code 1 is the value onActivityResult checks to recognise the picker's
            // result.
            startActivityForResult(intent, 1);
        }
        
    };
    
    /**
     * 格式化日期字符
     */
    private String formatDate(String date)
    {
        // Returns null for null or blank input; otherwise it concatenates the first three
        // dash-separated parts, and input with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String properDate = null;
        if (date != null && !"".equals(date.trim()))
        {
            String[] strArr = date.split("-");
            properDate = strArr[0] + strArr[1] + strArr[2];
        }
        return properDate;
    }
    
    /**
     * 日期选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker with a non-blank date is applied: the date is shown
        // with dashes, stored in compact form, and marks the form as complete.
        if (resultCode == RESULT_OK && requestCode == 1)
        {
            String date = data.getStringExtra("date");
            if (date != null && !"".equals(date.trim()))
            {
                flightDate = formatDate(date);
                dateText.setText(date);
                infoComplete = true;
            }
        }
    }
    
    private View.OnClickListener submitListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Without a picked or prefilled date, the button only shows a toast asking for
            // complete information.
            if (infoComplete)
            {
                submit();
            }
            else
            {
                Toast.makeText(AddTravelByFlightnumActivity.this, "请填入完整信息", Toast.LENGTH_SHORT).show();
            }
        }
    };
    
    /**
     * 按照日期和航班号查询航班数据
     */
    private void submit()
    {
        
        // 隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the input is validated, so it closes even when validation
        // fails.
        inputMethodManager.hideSoftInputFromWindow(flightNumEdit.getWindowToken(), 0);
        if (checkInput())
        {
            queryFlightByCode(flightNumEdit.getText().toString(), flightDate);
        }
    }
    
    private boolean checkInput()
    {
        boolean isCorrect = false;
        // Only the flight number is checked here, because the date is already guaranteed by
        // infoComplete before submit runs.
        if (TextUtils.isEmpty(flightNumEdit.getText().toString()))
        {
            Toast.makeText(getApplicationContext(), "请填写航班号", Toast.LENGTH_SHORT).show();
            isCorrect = false;
        }
        else
        {
            isCorrect = true;
        }
        return isCorrect;
    }
    
    /**
     * 显示航班搜索失败提示
     */
    private void showSearchError()
    {
        // The failure text and the OK label come from string resources, and null is passed for the
        // second button label.
        MessageDialog.showMessageDialog(AddTravelByFlightnumActivity.this,
            new Handler(),
            null,
            getResources().getString(R.string.travel_flightnum_search_error),
            getResources().getString(R.string.dialog_ok),
            null,
            1);
    }
    
    private void openManualDetails()
    {
        Intent intent = new Intent(AddTravelByFlightnumActivity.this, AddTravelDetailsActivity.class);
        // Manual mode sends the field contents as displayed: the flight number upper-cased and the
        // date in its dashed form.
        intent.putExtra("flightnum", flightNumEdit.getText().toString().toUpperCase());
        intent.putExtra("flightdate", dateText.getText().toString());
        intent.putExtra("input", inputText);
        intent.putExtra("tktnum", tktNum);
        intent.putExtra("isNeedUploadTktPic", true);
        intent.putExtra("checkflag", 1);
        startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up the views by id.
        this.setContentView(R.layout.addtravel_by_flightnum_activity_layout);
        this.initView();
    }
    
}
