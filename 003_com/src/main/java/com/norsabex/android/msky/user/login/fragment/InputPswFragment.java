/*
 * Finishes registration using the phone number, area code and description passed in by the
 * phone-number screen. The user enters a password, with a switch to show or hide it, and submits.
 * onCreate reads the arguments before onCreateView builds the views, so initViews can already show
 * the description. A successful response goes to LoginUtil. Then a refreshTrip broadcast is sent,
 * either the lead screen or the home container is started, and the host activity is finished.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.model.Response;
import cn.hx.msky.mob.p1.s2c.data.S2cUserRegist;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.view.BaseFragment;
import com.braranor.android.lib.common.view.TogglePswSwitch;
import com.norsabex.android.msky.business.LoginUtil;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.RegistActivityNew;
import cn.hx.msky.mob.p1.c2s.param.C2sUserRegist;
import com.norsabex.android.umehttp.RequestCallback;
import com.norsabex.android.umehttp.UmeHttp;
import com.norsabex.android.umehttp.entity.CommonResponse;

public class InputPswFragment extends BaseFragment {


    private EditText pswInput;
    private Button confirmBtn;
    private TogglePswSwitch pswToggle;
    /**
     * Set together with the confirm button's enabled state by the password watcher.
     */
    private boolean pswValid;
    private Context context;
    private String phoneNum;
    private String desc;
    private String areaCode;
    private TextView descText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.input_psw_layout, container,false);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was given a bundle, as InputPhoneNumFragment
        // does. Without one, the three fields stay null and are sent as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNum = bundle.getString("phoneNum");
            areaCode= bundle.getString("areaCode");
            desc = bundle.getString("desc");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews(View view){
        context = getActivity();
        ((RegistActivityNew) getActivity()).updateTitle(getResources().getString(R.string.regist_password_tip));
        pswToggle = (TogglePswSwitch) view.findViewById(R.id.tg_psw_switch);
        pswInput = (EditText) view.findViewById(R.id.et_psw_input);
        confirmBtn = (Button) view.findViewById(R.id.btn_regist_confirm);
        confirmBtn.setOnClickListener(confirmClickListener);
        descText = (TextView) view.findViewById(R.id.tv_regist_desc);
        // The server's label replaces the layout's text only when it is present.
        if (!Tools.isEmptyString(desc)) {
            descText.setText(desc);
        }
        // The switch starts open. The listener below maps open to visible text and closed to
        // masked text.
        pswToggle.setSwithchState(true);
        pswToggle.setOnSwitchStateChangeListener(new TogglePswSwitch.setSwitchStateChange() {
            public void onChange(boolean open) {
                if (open) {
                    // 0x0001 equals InputType.TYPE_CLASS_TEXT with no variation, so characters are
                    // shown. The closed branch adds the password variation, which masks them.
                    pswInput.setInputType(0x0001);
                } else {
                    pswInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        pswInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tools.isCheckPwd decides validity on every edit. For example, deleting a
                // character so the password fails the check disables the button again.
                if (Tools.isCheckPwd(s.toString())) {
                    confirmBtn.setEnabled(true);
                    pswValid = true;
                } else {
                    confirmBtn.setEnabled(false);
                    pswValid = false;
                }
            }
        });
    }

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            C2sUserRegist userRegist = new C2sUserRegist();
            userRegist.setPassword(pswInput.getText().toString());
            // Phone and area code come from the arguments, not from views, so they are the values
            // verified on the previous screen.
            userRegist.setMobile(phoneNum);
            userRegist.setAreaCode(areaCode);
            UmeHttp.defaultRequest().pid("1100062").data(userRegist).request(new RequestCallback<S2cUserRegist>(getActivity(), true) {
                public void onRequestSuccess(S2cUserRegist data, boolean isCache) {
                    handleResponse(data, isCache);
                }

                public void handleResponse(final S2cUserRegist response, boolean isCache) {
                    final Activity activity = getActivity();
                    // getActivity returns null once the fragment is detached, for example if the
                    // user left before the response arrived. In that case nothing is done.
                    if (activity == null) {
                        return;
                    }
                    // runOnUiThread runs the login processing at once when already on the UI
                    // thread and queues it otherwise. In the queued case it may run after the
                    // screen switch below has been requested.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.processNormalLoginSuccess(response, activity);
                        }
                    });
                    Intent ii = new Intent();
                    // A forceAuthen value of "1" opens the LEAD screen; any other value opens the
                    // home container.
                    if (response.getForceAuthen().equals("1")) {
                        ii.setClassName(activity, UmeClass.LEAD);
                    } else {
                        ii.setClassName(activity, UmeClass.HOME_CONTAINER);
                    }
                    // A plain refreshTrip broadcast is sent, and the intent starts the chosen
                    // screen.
                    ii.setAction(User.refreshTrip);
                    activity.sendBroadcast(new Intent(User.refreshTrip));
                    startActivity(ii);
                    // Finishing the registration activity means Back from the new screen does not
                    // return here.
                    activity.finish();
                }

                @Override
                public void onError(Response<CommonResponse<S2cUserRegist>> response) {
                    // A failed response only shows a short toast and leaves the user on this
                    // screen to try again.
                    Toast.makeText(getActivity(), "失败了，稍后再试吧！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onRequestError(int code, String msg) {
                    // Leaves request errors to the base callback's handling.
                    super.onRequestError(code, msg);
                }
            });

        }
    };
}
