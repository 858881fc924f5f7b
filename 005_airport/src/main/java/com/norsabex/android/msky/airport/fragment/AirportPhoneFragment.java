/*
 * Shows a list of phone numbers for the current city and lets the user dial one. When the base
 * fragment reports a new city code, a request is sent, and its response fills or refreshes the
 * list view through updateTelList. Tapping an entry stores its number, with hyphens removed, in a
 * shared field and opens a confirm dialog. Confirming dials at once if the call permission is
 * held, or asks for it, and the permission result then dials that same stored number. Because
 * dialing reads the field rather than the tapped item, it uses the last entry tapped.
 */
package com.norsabex.android.msky.airport.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cCommonTel;
import com.braranor.android.lib.common.s2c.S2cCommonTelSub;
import com.braranor.android.lib.common.util.DialogUtil;
import com.norsabex.android.msky.airport.R;
import com.norsabex.android.msky.airport.adapter.AirportPhoneAdapter;
import com.norsabex.android.msky.app.entity.c2s.param.C2sAirPortTrafficList;
import com.norsabex.android.msky.business.interactor.CommonPageSelectedListener;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umeutils.PermissionUtils2;

public class AirportPhoneFragment extends AirportBaseFragment implements CommonPageSelectedListener
{

    private ListView       listView;
    private View                rootView;
    private AirportPhoneAdapter adapter;
    /**
     * Set by the item click and read later by both the dialog button and the permission callback,
     * which can run after the dialog has closed. For example, "010-1234" is stored as "0101234".
     */
    private String phoneNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_airport_phone, container, false);
        initListView();
        return rootView;
    }

    private void initListView()
    {
        listView = (ListView) rootView.findViewById(R.id.listview);
    }

    private void updateTelList(S2cCommonTel telList)
    {
        // The adapter is built on the first response for each list view. Later responses swap the
        // list in place. If the fragment is detached at that first response, no adapter is made and
        // the next response tries again.
        if(listView.getAdapter() == null)
        {
            if(getActivity() != null)
            {
                adapter = new AirportPhoneAdapter(getActivity(),telList.getParray());
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        // The position indexes the adapter's current list, which updateTelList may
                        // since have replaced through setTelList, so the item is read from the
                        // adapter rather than from the first response.
                        S2cCommonTelSub footCommonTel = (S2cCommonTelSub) adapter.getItem(position);
                        // A tap on an entry with an empty or null number does nothing. The dialog
                        // text keeps the hyphens while the dialled string drops them.
                        if(!TextUtils.isEmpty(footCommonTel.getPtel()))
                        {
                            phoneNumber = footCommonTel.getPtel().replace("-","");
                            showCallDialog(footCommonTel.getPtelname() + "\n\n"+footCommonTel.getPtel());
                        }
                    }
                });
            }

        }
        else
        {
            adapter.setTelList(telList.getParray());
            adapter.notifyDataSetChanged();
        }

    }

    private void showCallDialog(String phone)
    {

        DialogUtil.showMaterialDialog(getActivity(),null,phone,getResources().getString(R.string.airport_tel_call), getResources()
        .getString(R.string.dialog_cancel),
        new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback()
        {

            @Override
            public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, DialogAction which)
            {
                // The permission is checked when the user confirms, not when the dialog opens, so
                // a grant made in the meantime is seen.
                if(PermissionUtils2.isPermissionGranted(getActivity(), Manifest.permission.CALL_PHONE))
                {
                    UmeSystem.call(phoneNumber,getActivity());
                }
                else{
                    // 1002 is the request code that onRequestPermissionsResult matches below to
                    // finish the call once the user has answered.
                    PermissionUtils2.requestPermission(getActivity(), Manifest.permission.CALL_PHONE, 1002);
                }
            }
        }, null);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes go only to the superclass. The grant is checked again rather than
        // read from grantResults; if it is still denied, a dialog points the user to the system
        // settings.
        if(requestCode==1002){
            if(PermissionUtils2.isPermissionGranted(getActivity(),Manifest.permission.CALL_PHONE)){
                UmeSystem.call(phoneNumber,getActivity());
            }else{
                PermissionUtils2.showSettingsDialog(getActivity(), Manifest.permission.CALL_PHONE,"请到设置中为云途出行开启打电话权限！");
            }
        }

    }

    @Override
    protected void onCityCodeChanged(String cityCode)
    {
        // An empty or null city code sends no request and leaves whatever list is already shown.
        if(!TextUtils.isEmpty(cityCode))
        {
            C2sAirPortTrafficList c2sGroundTra = new C2sAirPortTrafficList();
            c2sGroundTra.setRcode(cityCode);
            // Cached and network responses take the same path; isCacheData is passed along but not
            // used, so any response after the first refreshes the existing adapter in place.
            UmeHttp.requestFor(1).pid("100044").data(c2sGroundTra).rname("airporttel").request(new RequestCallback<S2cCommonTel>(activity)
            {
                @Override
                public void onRequestSuccess(S2cCommonTel response, boolean isCacheData)
                {
                    S2cCommonTel telList = response;
                    onTelListParsed(telList,isCacheData);
                }

                public void onTelListParsed(S2cCommonTel telList,boolean isCacheData)
                {
                    updateTelList(telList);
                }
            });
        }
    }
}
