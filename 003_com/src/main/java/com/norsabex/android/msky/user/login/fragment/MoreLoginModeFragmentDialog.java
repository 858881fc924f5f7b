/*
 * Bottom dialog offering extra login choices. It inflates its layout and gives both icons click
 * listeners owned by the hosting LoginActivity. A "typeSet" argument of login type numbers then
 * decides which icons stay visible.
 */
package com.norsabex.android.msky.user.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norsabex.android.msky.user.R;
import com.norsabex.android.msky.user.login.LoginActivity;

import java.util.Set;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class MoreLoginModeFragmentDialog extends BaseBottomDialog {

    /**
     *微博登陆
     */
    private ImageView sinaLoginIcon;


    /**
     * esurfing 登陆图标
     */
    private ImageView esurfingIcon;



    @Override
    public int getLayoutRes()
    {
        return R.layout.dialog_more_login_mode;
    }

    @Override
    public void bindView(View view)
    {
        sinaLoginIcon = (ImageView) view.findViewById(R.id.iv_sina_login);
        esurfingIcon = (ImageView) view.findViewById(R.id.esurfing_image);
        // Casts the host to LoginActivity, so the dialog only works when shown from that activity.
        sinaLoginIcon.setOnClickListener(((LoginActivity)getActivity()).sinaClickListener);
        esurfingIcon.setOnClickListener(((LoginActivity)getActivity()).esurfingClickListener);

        Bundle bundle = getArguments();
        // With no argument or an empty set, both icons keep their layout visibility. Otherwise 4
        // controls the esurfing icon and 1 the sina icon; for example, {1} shows sina and hides
        // esurfing.
        if (bundle != null && bundle.containsKey("typeSet")){
            Set<Integer> typeSet = (Set<Integer>)bundle.getSerializable("typeSet");
            if (typeSet != null && !typeSet.isEmpty()){
                if (typeSet.contains(4)){
                    esurfingIcon.setVisibility(View.VISIBLE);
                }else {
                    esurfingIcon.setVisibility(View.GONE);
                }

                if (typeSet.contains(1)){
                    sinaLoginIcon.setVisibility(View.VISIBLE);
                }else {
                    sinaLoginIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
