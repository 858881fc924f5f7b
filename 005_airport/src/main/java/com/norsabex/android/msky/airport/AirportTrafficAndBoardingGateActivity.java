/*
 * Lists either airport transport lines or boarding gates for a city, chosen by the 'type' extra: 0
 * means transport, and any other value (default 1) means gates. loadData overrides
 * AbstractCityActivity, takes a city code, sets the heading and sends the matching request.
 * Success binds an adapter, and an error binds an empty one. For gates, pictures are then fetched
 * one at a time through GetImage. Replies arrive on messageHandler and advance gateIndex until
 * every gate has been tried.
 */
package com.norsabex.android.msky.airport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.network.http.GetImage;
import com.braranor.android.lib.common.s2c.S2cAirPortGate;
import com.braranor.android.lib.common.s2c.S2cAirPortGateSub;
import com.braranor.android.lib.common.s2c.S2cAirPortTrafficList;
import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;
import com.braranor.android.lib.common.storage.adapter.StaticDataCitycodeAdapter;
import com.braranor.android.lib.common.util.SysProgress;
import com.norsabex.android.msky.airport.adapter.AirportTrafficAdapter;
import com.norsabex.android.msky.airport.adapter.GateAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirPortTrafficList;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;

/**
 * 机场交通和登机口
 */
public class AirportTrafficAndBoardingGateActivity extends AbstractCityActivity {
    
    private TextView titleText;
    private ListView listView;
    
    /**
     * Holds the gates from the latest gate response. Their order decides the order in which
     * pictures are requested.
     */
    private S2cAirPortGateSub[] gates;
    /**
     * Index of the gate whose picture is being fetched. It is reset to 0 for each new gate list
     * and advanced after every reply, whether or not the picture was usable.
     */
    private int gateIndex;
    
    /**
     * Created with the no-argument constructor while the activity is built, so its messages are
     * handled on the main thread, where touching the list is allowed.
     */
    private Handler messageHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int requestId = bundle.getInt("requestid");
            // what 1 with requestid 5 is a gate picture reply; 5 is the id that loadNextGateImage
            // passes to GetImage. what 3 opens the network settings, 2 is ignored, and any other
            // value closes the progress dialog.
            switch (msg.what) {
                case 1:
                    switch (requestId) {
                        case 5:
                            handleGateImage(bundle);
                            break;
                    }
                    break;
                case 2:
                    break;
                case 3:
                    showNetSetting();
                    break;
                default:
                    SysProgress.closeProgress();
                    break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }
    
    private void initTitleBar() {
        // A missing extra defaults to 1, the gate view. loadData and onDataError read the same
        // extra with the same default, so all three make the same choice.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 0) {
            updateTitle("机场交通");
        } else {
            updateTitle("登机口");
        }
        // This class never calls setContentView. These lookups rely on the layout named by
        // getLayoutId.
        titleText = (TextView) findViewById(R.id.tv_showMsg);
        listView = (ListView) findViewById(R.id.listview);
    }
    
    /**
     * Binds the gate rows before any picture exists, then starts the picture chain from gateIndex,
     * which every caller sets to 0 first.
     */
    private void showGates(Bundle bundle) {
        S2cAirPortGate gate = (S2cAirPortGate) bundle.getSerializable("data");
        gates = gate.getParray();
        GateAdapter adapter = new GateAdapter(this, gates);
        listView.setAdapter(adapter);
        loadNextGateImage();
    }
    
    /**
     * Stops once gateIndex reaches the gate count. For example, with 3 gates, pictures 0, 1 and 2
     * are requested one after another, and the call at index 3 does nothing.
     */
    private void loadNextGateImage() {
        if (gateIndex < gates.length) {
            String url = gates[gateIndex].getPtermpic().toString();
            GetImage getImage = new GetImage();
            getImage.request(url, messageHandler, 5);
        }
    }
    
    private void handleGateImage(Bundle bundle) {
        try {
            // Null image data adds a null picture, so the later gates' pictures keep their places.
            byte[] imgData = bundle.getByteArray("response_data");
            Bitmap bitmap = imgData == null ? null : BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
            GateAdapter adapter = (GateAdapter) listView.getAdapter();
            adapter.getBitmaps().add(gateIndex, bitmap);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            SystemLog.error("AirPortDetailActivity.dealWithGateImage", e.toString());
        } finally {
            gateIndex++;
            loadNextGateImage();
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.airport_traffic_activity;
    }
    
    @Override
    protected void loadData(String cityCode, Handler handler) {
        // An empty city code leaves the screen unchanged and sends no request.
        if (!TextUtils.isEmpty(cityCode)) {
            int type = getIntent().getIntExtra("type", 1);
            if (type == 0) {
                String temp = StaticDataCitycodeAdapter.getCityNameByCode(cityCode);
                // The heading is the city name followed by the label, or the label alone when the
                // name lookup returns nothing.
                String textName = (TextUtils.isEmpty(temp) ? "机场交通" : temp.concat("机场交通"));
                titleText.setText(textName);
                requestTrafficList(cityCode);
            } else {
                String temp = StaticDataCitycodeAdapter.getCityNameByCode(cityCode);
                String textName = (TextUtils.isEmpty(temp) ? "机场登机口" : temp.concat("机场登机口"));
                titleText.setText(textName);
                requestGateList(cityCode);
            }
        }
    }
    
    private void requestGateList(String rcode) {
        C2sAirPortTrafficList c2s = new C2sAirPortTrafficList();
        c2s.setRcode(rcode);
        UmeHttp.defaultRequest().pid("100045").data(c2s).request(new RequestCallback<S2cAirPortGate>(this) {
            
            @Override
            public void onRequestSuccess(S2cAirPortGate gate, boolean needRequestToken) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", gate);
                // Restarting at 0 makes the new city's gate pictures fill from the first row.
                gateIndex = 0;
                showGates(bundle);
            }
            
            @Override
            public void onRequestError(int errorCode, String msg) {
                onDataError();
            }
        });
    }
    
    private void requestTrafficList(String rcode) {
        C2sAirPortTrafficList c2s = new C2sAirPortTrafficList();
        c2s.setRcode(rcode);
        UmeHttp.defaultRequest().pid("100046").data(c2s).request(new RequestCallback<S2cAirPortTrafficList>(this) {
            
            @Override
            public void onRequestSuccess(S2cAirPortTrafficList list, boolean needRequestToken) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", list);
                showTrafficList(bundle);
            }
            
            @Override
            public void onRequestError(int errorCode, String msg) {
                onDataError();
            }
        });
    }
    
    private void showTrafficList(Bundle bundle) {
        S2cAirPortTrafficList trafficList = (S2cAirPortTrafficList) bundle.getSerializable("data");
        final AirportTrafficAdapter adapter = new AirportTrafficAdapter(this, trafficList.getParray());
        listView.setAdapter(adapter);
        // 设置机场交通列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the current city code and the name of the tapped
                // line.
                S2cAirPortTrafficListSub item = (S2cAirPortTrafficListSub) adapter.getItem(position);
                
                Intent intent = new Intent(AirportTrafficAndBoardingGateActivity.this, AirportTraficDetailActivity.class);
                intent.putExtra("cityCode", getCityCode());
                intent.putExtra("lineName", item.getPlinename());
                startActivity(intent);
            }
        });
    }
    
    /**
     * Binds an empty list of the kind the current type uses. An existing adapter is emptied in
     * place, and a new empty one is bound only when none is set.
     */
    @Override
    protected void onDataError() {
        int type = getIntent().getIntExtra("type", 1);
        if (type == 0) {
            // The cast depends on the bound adapter matching the type, which holds because
            // loadData and this method branch on the same extra.
            AirportTrafficAdapter adapter = (AirportTrafficAdapter) listView.getAdapter();
            if (adapter == null) {
                adapter = new AirportTrafficAdapter(this, new S2cAirPortTrafficListSub[0]);
                listView.setAdapter(adapter);
            } else {
                adapter.setTrafficList(new S2cAirPortTrafficListSub[0]);
            }
        } else {
            GateAdapter adapter = (GateAdapter) listView.getAdapter();
            if (adapter == null) {
                adapter = new GateAdapter(this, new S2cAirPortGateSub[0]);
                listView.setAdapter(adapter);
            } else {
                adapter.setGates(new S2cAirPortGateSub[0]);
            }
        }
    }
    
    /**
     * A second route into the same display code, chosen by requestid: 45 shows gates starting
     * again from the first picture, 46 shows transport lines, and any other id is ignored.
     */
    @Override
    protected void onDataReceived(Bundle bundle) {
        int requestId = bundle.getInt("requestid");
        if (requestId == 45) {
            gateIndex = 0;
            showGates(bundle);
        } else if (requestId == 46) {
            showTrafficList(bundle);
        }
    }
    
    @Override public String getPageId() {
        return "103004";
    }
    
}
