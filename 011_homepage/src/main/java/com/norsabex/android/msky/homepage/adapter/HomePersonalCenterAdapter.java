/*
 * Binds personal-center menu entries. Each row has an icon and a name, one shared status text that
 * carries the phone number, the certificate verification state or the eID state, plus a red dot
 * and a divider. A tap sends a logged-out user to login. For a logged-in user, a tap records
 * analytics for some entries, may stop at a verification dialog, then opens the entry's jump
 * class. The fragment given at construction is the routing origin and the source of the dialog's
 * context and strings.
 */
package com.norsabex.android.msky.homepage.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.util.CountlyHelper;
import com.braranor.android.lib.common.util.DialogUtil;
import com.braranor.android.lib.common.util.UmeClass;
import com.braranor.android.lib.common.util.UmeRouter;
import com.norsabex.android.msky.business.User;
import com.norsabex.android.msky.homepage.R;
import com.norsabex.android.msky.homepage.entity.PersonalCenterEntity;

import java.util.List;

public class HomePersonalCenterAdapter extends BaseQuickAdapter<PersonalCenterEntity, BaseViewHolder> {
  private Fragment fragment;

  public HomePersonalCenterAdapter(Fragment fragment, List<PersonalCenterEntity> billInfos) {
    super(R.layout.item_personal_center, billInfos);
    this.fragment = fragment;
  }

  @Override
  protected void convert(BaseViewHolder helper, final PersonalCenterEntity entry) {
    bindEntry(helper, entry);
  }

  protected void bindEntry(final BaseViewHolder holder, final PersonalCenterEntity entry) {
    // This is the default color for certificate state text. Only the verified state (1) switches
    // it, and unknown states set -1 so that no color is applied.
    int textColor = 0xffec841f;
    holder.setImageResource(R.id.iv_icon, entry.getIconRes());
    holder.setText(R.id.tv_item_name, entry.getName());
    // tv_phone_num is shared by three blocks that run in order: account info, certificate state,
    // then eID state. A later block that matches overwrites the text set by an earlier one.
    if (entry.isAccountInfo()) {
      holder.getView(R.id.tv_phone_num).setVisibility(View.VISIBLE);
      holder.setText(R.id.tv_phone_num, entry.getPhoneNum());
    } else {
      holder.getView(R.id.tv_phone_num).setVisibility(View.GONE);
    }
    // Certificate state shows only when logged in. A value outside -1..2, such as 3, hits default,
    // which leaves the text empty and the color unchanged.
    if (!User.isNotLogin() && entry.isCertificate()) {
      holder.getView(R.id.tv_phone_num).setVisibility(View.VISIBLE);
      String verifyState = "";
      switch (entry.getVerifyState()) {
        case -1:
          verifyState = "认证失败";
          break;
        case 0:
          verifyState = "未认证";
          break;
        case 1:
          verifyState = "已认证";
          textColor = 0xff999999;
          break;
        case 2:
          verifyState = "认证审核中";
          break;
        default:
          // unknown state: keep the current text color
          textColor = -1;
          break;
      }
      holder.setText(R.id.tv_phone_num, verifyState);
      if (textColor != -1) {
        holder.setTextColor(R.id.tv_phone_num, textColor);
      }
    }
    if (entry.isEid()) {
      holder.getView(R.id.tv_phone_num).setVisibility(View.VISIBLE);
      String verifyState = "";
      // The eID block runs whether or not the user is logged in and sets no text color. Any state
      // other than -2, 0 and 1 shows empty text.
      switch (entry.getEidState()) {
        case -2:
          verifyState = "已失效";
          break;
        case 0:
          verifyState = "未开通";
          break;
        case 1:
          verifyState = "已开通";
          break;
        default:
          break;
      }
      holder.setText(R.id.tv_phone_num, verifyState);
    }
    if (entry.isNeedRedDot()) {
      holder.getView(R.id.v_red_dot).setVisibility(View.VISIBLE);
    } else {
      holder.getView(R.id.v_red_dot).setVisibility(View.GONE);
    }
    if (entry.isSettings()) {
      holder.getView(R.id.divider).setVisibility(View.VISIBLE);
    } else {
      holder.getView(R.id.divider).setVisibility(View.GONE);
    }

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (User.isNotLogin()) {
          UmeRouter.getInstance().from(fragment).openFromClassName(UmeClass.LOGIN);
        } else {
          // The analytics branches match on the display name, so renaming an entry changes which
          // branch runs.
          if ("我的证件".equals(entry.getName())) {
            if (entry.getVerifyState() == -1) {
              CountlyHelper.recordEventWithTag("个人中心页面", "认证失败");
            } else if (entry.getVerifyState() == 0) {
              CountlyHelper.recordEventWithTag("个人中心页面", "未认证");
            }
          } else if ("我的卡包".equals(entry.getName())) {
            CountlyHelper.recordEventWithTag("个人中心页面", "我的卡包");
            // Any card-wallet state other than verified (1) shows the dialog, whose confirm action
            // opens the account list, and returns before the generic jump below.
            if (entry.getVerifyState() != 1) {
              DialogUtil.showMaterialDialog(fragment.getContext(), "需要认证",
                  fragment.getResources().getString(R.string.ffp_card_not_authed), "去认证",
                  fragment.getResources().getString(R.string.dialog_cancel), new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(MaterialDialog dialog, DialogAction which) {
                      UmeRouter.getInstance().from(fragment).openFromClassName(UmeClass.ACCOUNT_LIST);
                    }
                  }, null);
              return;
            }
          }
          if (!TextUtils.isEmpty(entry.getJumpClassName())) {
            UmeRouter.getInstance().from(fragment).setParameter(entry.getJumpPm()).setIntentValueMap(entry.getValueMap())
                .openFromClassName(entry.getJumpClassName());
          }
        }
      }
    });
  }

}
