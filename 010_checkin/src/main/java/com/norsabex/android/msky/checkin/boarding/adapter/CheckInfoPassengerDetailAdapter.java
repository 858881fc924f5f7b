/*
 * Renders a passenger-detail form in a RecyclerView, where each RequireListBean becomes either a
 * section title row (view type 1) or an input row (view type 0). For an input row, bindContent
 * sets the label, mandatory mark, enabled state, hint and arrow, then attaches a TextWatcher,
 * fills the default value and wires the touch and click handlers, in that order. Text changes are
 * posted on the default EventBus as TripInfo events that carry the field name, the value and the
 * multipleTag. Selector-type fields start SingleSelectorActivity, DateSelectorActivity or
 * NationSelectActivity with the field name as an extra. The adapter-wide bound flag gates both the
 * event posting and the arrow.
 */
package com.norsabex.android.msky.checkin.boarding.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.braranor.android.lib.common.storage.adapter.StaticDataCkiNationAdapter;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.boarding.DateSelectorActivity;
import com.norsabex.android.msky.checkin.boarding.NationSelectActivity;
import com.norsabex.android.msky.checkin.boarding.SingleSelectorActivity;
import com.norsabex.android.msky.checkin.boarding.data.BoardingModels.TripInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckInfoPassengerDetailAdapter extends BaseMultiItemQuickAdapter<S2cCheckInfoPsgDetailList.RequireListBean, BaseViewHolder> {
    private List<S2cCheckInfoPsgDetailList.RequireListBean> requireList;
    private Context context;
    /**
     * When true, every input row is disabled and shows no hint and no arrow, whatever the item's
     * own editable flag says. The setter does not refresh the list, so the change shows only when
     * rows are bound again.
     */
    private boolean readOnly;
    /**
     * Master switch for the selector arrow; the arrow also needs a selector-type field name, bound
     * set to true and readOnly false.
     */
    private boolean arrowVisible;

    /**
     * Options for the sTravelType selector only; the pTravelType selector reads its options from
     * its own item instead.
     */
    private List<CheckinInterActivityInfo.TravelTypeOptionsBean> travelTypeOptions;

    private List<S2cCheckInfoPsgDetailList.FfpTypeListBean> ffpTypes;

    public CheckInfoPassengerDetailAdapter(Context context, List<S2cCheckInfoPsgDetailList.RequireListBean> data) {
        super(data);
        this.requireList = data;
        this.context = context;
        // Registers one layout per item type; the type of each bean decides both which layout it
        // inflates and which branch of bindContent binds it.
        addItemType(1,
                R.layout.checkinfo_psgdetail_title_item);
        addItemType(0,
                R.layout.checkinfo_psgdetail_content_item);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }

    /**
     * Maps the options to their labels, keeping their order; null or empty input gives an empty
     * list rather than null, so the selector always receives a list.
     */
    private List<String> labelsOf(List<CheckinInterActivityInfo.TravelTypeOptionsBean> travelTypeOptions) {
        List<String> labels;
        if (travelTypeOptions != null && travelTypeOptions.size() > 0) {
            labels = new ArrayList<String>();
            for (int i = 0; i < travelTypeOptions.size(); i++) {
                labels.add(travelTypeOptions.get(i).getLabel());
            }
        } else {
            labels = new ArrayList<>();
        }
        return labels;
    }

    public void setTravelTypeOptions(List<CheckinInterActivityInfo.TravelTypeOptionsBean> travelTypeOptions) {
        this.travelTypeOptions = travelTypeOptions;
    }

    /**
     * Same mapping as labelsOf, but over the adapter-wide travelTypeOptions; openSelector uses it
     * for the sTravelType selector.
     */
    private List<String> travelTypeLabels() {
        List<String> labels;
        if (travelTypeOptions != null && travelTypeOptions.size() > 0) {
            labels = new ArrayList<>();
            for (int i = 0; i < travelTypeOptions.size(); i++) {
                labels.add(travelTypeOptions.get(i).getLabel());
            }
        } else {
            labels = new ArrayList<>();
        }
        return labels;
    }

    public void setFfpTypes(List<S2cCheckInfoPsgDetailList.FfpTypeListBean> ffpTypes) {
        this.ffpTypes = ffpTypes;
    }

    /**
     * Unlike the two travel-type helpers, this returns null when no FFP types are set, so the
     * ffpTypeLabel selector then gets a null selectorData extra.
     */
    public List<String> ffpTypeLabels() {
        List<String> labels = null;
        if (ffpTypes != null && ffpTypes.size() > 0) {
            labels = new ArrayList<>();
            for (int i = 0; i < ffpTypes.size(); i++) {
                labels.add(ffpTypes.get(i).getFfpTypeLabel());
            }
        }
        return labels;
    }

    @Override
    protected void convert(BaseViewHolder helper, S2cCheckInfoPsgDetailList.RequireListBean item) {
        bindContent(helper, item);
    }

    protected void bindContent(BaseViewHolder holder, S2cCheckInfoPsgDetailList.RequireListBean requireListBean) {
        // Type 0 is an input row and type 1 a section title, matching the two layouts registered
        // in the constructor.
        switch (holder.getItemViewType()) {
            case 0:
                if (requireListBean != null) {
                    //设置标题名称
                    holder.setText(R.id.tv_psgdetail_content_title, requireListBean.getCnName());
                    // The order of these calls matters. The watcher is attached before
                    // applyDefaultValue writes the text, so filling in the default also fires it
                    // and posts a TripInfo event for the row's starting value. The click handlers
                    // are wired last.
                    bindMandatoryMark(holder, requireListBean);
                    bindEditState(holder, requireListBean);
                    bindTextWatcher(holder, requireListBean);
                    applyDefaultValue(holder, requireListBean);
                    bindClickListeners(holder, requireListBean);
                }
                break;
            case 1:
                if (requireListBean != null) {
                    // A title row only shows the bean's title name; none of the input handling
                    // applies to it.
                    holder.setText(R.id.tv_psgdetail_title, requireListBean.getTitleName());
                }
            default:
                break;
        }
    }

    private void applyDefaultValue(BaseViewHolder holder,
                                   final S2cCheckInfoPsgDetailList.RequireListBean requireListBean) {
        // Sets bound before any text is written, so the watcher attached just before reports the
        // value written here.
        bound = true;
        String fieldName = requireListBean.getFieldName();
        // Country fields show a nation name looked up from the stored code, phoneCountryCode shows
        // the looked-up name plus the dialing code, and other fields show the raw default. An
        // empty or null default clears the field, so a recycled row does not keep the previous
        // item's text.
        if (!TextUtils.isEmpty(requireListBean.getDefaultValue())) {
            if (isCountryField(fieldName)) {
                fillDefaultValue(holder, requireListBean);
            } else if(isPhoneCountryCodeField(fieldName)) {
                fillPhoneCode(holder, requireListBean);
            } else {
                holder.setText(R.id.et_psgdetail_content, requireListBean.getDefaultValue());
            }
        } else {
            holder.setText(R.id.et_psgdetail_content, "");
        }
    }

    public static boolean isCountryField(String fieldName) {
        // Null-safe entry point: isTravelCountryField and isCountryCodeField call equals on their
        // argument and throw on null, so the emptiness check has to come first.
        boolean flag = !TextUtils.isEmpty(fieldName)
                && (isTravelCountryField(fieldName) || isCountryCodeField(fieldName));
        return flag;
    }

    private boolean isPhoneCountryCodeField(String fieldName) {
        return "phoneCountryCode".equals(fieldName);
    }

    /**
     * Travel-document country fields: their defaults are resolved through the two-code lookup, and
     * their selector is opened with needTwoCode.
     */
    public static String[] travelCountryFields = {"pTravelCountry", "sTravelCountry"};

    /**
     * Exact, case-sensitive match against travelCountryFields; fieldName must not be null.
     */
    public static boolean isTravelCountryField(String fieldName) {
        boolean containsFieldName = false;
        for (String travelCountField : travelCountryFields) {
            if (fieldName.equals(travelCountField)) {
                containsFieldName = true;
                break;
            }
        }
        return containsFieldName;
    }

    /**
     * Country fields whose defaults are resolved through the three-code lookup in
     * setThreeCodeText.
     */
    public static String[] countryFields = {"destCountry", "countryOfResidence", "nationality"};

    public static boolean isCountryCodeField(String fieldName) {
        boolean containsFieldName = false;
        for (String countryField : countryFields) {
            if (fieldName.equals(countryField)) {
                containsFieldName = true;
                break;
            }
        }
        return containsFieldName;
    }


    private void bindClickListeners(final BaseViewHolder holder, final S2cCheckInfoPsgDetailList.RequireListBean requireListBean) {
        // The EditText and the row around it both open the selector, and both only for editable
        // items; bindEditState also disables both views for items that are not editable.
        holder.getView(R.id.et_psgdetail_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (requireListBean.isIsEditable()) {
                        openSelector(requireListBean, holder);
                    }
                }
                // Returning false leaves the touch to the EditText, so focus and the cursor still
                // work after the selector is triggered on ACTION_UP.
                return false;
            }
        });
        holder.getView(R.id.rl_psgdetail_item).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (requireListBean.isIsEditable()) {
                       openSelector(requireListBean, holder);
                   }
               }
           }
        );
    }

    /**
     * Adapter-wide, not per row: it starts false and the shown code only ever sets it to true, in
     * applyDefaultValue and fillDefaultValue. Until the first input row fills in its default, the
     * watcher posts nothing and no arrow is shown.
     */
    private boolean bound;

    private void bindTextWatcher(final BaseViewHolder holder,
                                 final S2cCheckInfoPsgDetailList.RequireListBean requireListBean) {
        // A recycled EditText still holds the previous row's watcher in its tag; removing it stops
        // edits here from being reported under the old row's field name.
        if (holder.getView(R.id.et_psgdetail_content).getTag() instanceof TextWatcher) {
            ((EditText) holder.getView(R.id.et_psgdetail_content)).removeTextChangedListener((TextWatcher) holder.getView(R.id.et_psgdetail_content).getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (bound) {
                    String fieldName = requireListBean.getFieldName();
                    String multipleTag = requireListBean.getMultipleTag();
                    String value = s.toString();
                    // Country and phone-code fields display a looked-up name, so the code stored
                    // in the bean's default value is posted instead of the visible text.
                    if (isCountryField(fieldName) || isPhoneCountryCodeField(fieldName)) {
                        value = requireListBean.getDefaultValue();
                    }
                    // The subscriber tells fields apart by fieldName; multipleTag is passed on
                    // exactly as the bean gives it, and may be null.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TripInfo(fieldName, value, multipleTag));
                }
            }
        };
        TextWatcher old = (TextWatcher) holder.getView(R.id.et_psgdetail_content).getTag();
        ((EditText) holder.getView(R.id.et_psgdetail_content)).removeTextChangedListener(old);
        ((EditText) holder.getView(R.id.et_psgdetail_content)).addTextChangedListener(textWatcher);
        // Keeping the watcher in the tag lets the next bind of this same view find and remove it.
        holder.getView(R.id.et_psgdetail_content).setTag(textWatcher);
    }

    private void bindEditState(BaseViewHolder holder,
                               final S2cCheckInfoPsgDetailList.RequireListBean requireListBean) {
        // A row is disabled when its item is not editable or the adapter is read-only, and its
        // hint is then cleared. Otherwise a hint from the bean takes priority; without one, the
        // hint is built from the field name and cnName.
        if (!requireListBean.isIsEditable() || readOnly) {
            ((EditText) holder.getView(R.id.et_psgdetail_content)).setHint("");
            //editText不可编辑
            holder.getView(R.id.et_psgdetail_content).setEnabled(false);
            holder.getView(R.id.rl_psgdetail_item).setEnabled(false);
        } else {
            holder.getView(R.id.et_psgdetail_content).setEnabled(true);
            holder.getView(R.id.rl_psgdetail_item).setEnabled(true);

            if (!TextUtils.isEmpty(requireListBean.getHint())) {
                ((EditText) holder.getView(R.id.et_psgdetail_content)).setHint(requireListBean.getHint());
            } else {
                // Selector fields get a 请选择 prompt, so a gender row with cnName 性别 and no hint
                // shows 请选择性别. Address fields get a sample value, and everything else gets a 请输入
                // prompt.
                if (requireListBean.getFieldName() != null && (requireListBean.getFieldName().equals(
                        "title")
                        || requireListBean.getFieldName().equals("birthday")
                        || requireListBean.getFieldName().equals("countryOfResidence")
                        || requireListBean.getFieldName().equals("gender")
                        || requireListBean.getFieldName().equals("phoneCountryCode")
                        || requireListBean.getFieldName().equals("nationality")
                        || requireListBean.getFieldName().equals("ffpTypeLabel")
                        || requireListBean.getFieldName().equals("pTravelType")
                        || requireListBean.getFieldName().equals("pTravelCountry")
                        || requireListBean.getFieldName().equals("pTravelExpiryDate")
                        || requireListBean.getFieldName().equals("sTravelType")
                        || requireListBean.getFieldName().equals("sTravelCountry")
                        || requireListBean.getFieldName().equals("sTravelExpiryDate")
                        || requireListBean.getFieldName().equals("contactCountry")
                )) {
                    ((EditText) holder.getView(R.id.et_psgdetail_content)).setHint("请选择" + requireListBean.getCnName());
                } else if(requireListBean.getFieldName() != null && (requireListBean.getFieldName().equals("destState")
                        || requireListBean.getFieldName().equals("destCity")
                        || requireListBean.getFieldName().equals("destStreet")
                        || requireListBean.getFieldName().equals("destZipCode") )){//地址类字段，显示示例hint
                    // Shows a sample entry, for example 如:10001 for destZipCode, instead of a
                    // generic prompt.
                    setAddressHint(requireListBean, holder);
                } else {
                    ((EditText) holder.getView(R.id.et_psgdetail_content)).setHint("请输入" + requireListBean.getCnName());
                }
            }
        }

        // setGone receives true only when arrowVisible is set, the field is one of the selector
        // fields listed, bound is true and the adapter is not read-only; every other case receives
        // false, so a recycled row is always reset.
        if (arrowVisible && !TextUtils.isEmpty(requireListBean.getFieldName()) && (requireListBean.getFieldName().equals(
                "title")
                || requireListBean.getFieldName().equals("birthday")
                || requireListBean.getFieldName().equals("countryOfResidence")
                || requireListBean.getFieldName().equals("gender")
                || requireListBean.getFieldName().equals("phoneCountryCode")
                || requireListBean.getFieldName().equals("nationality")
                || requireListBean.getFieldName().equals("ffpTypeLabel")
                || requireListBean.getFieldName().equals("pTravelType")
                || requireListBean.getFieldName().equals("pTravelCountry")
                || requireListBean.getFieldName().equals("pTravelExpiryDate")
                || requireListBean.getFieldName().equals("sTravelType")
                || requireListBean.getFieldName().equals("sTravelCountry")
                || requireListBean.getFieldName().equals("sTravelExpiryDate")
                || requireListBean.getFieldName().equals("destCountry")
                || requireListBean.getFieldName().equals("contactCountry")
        ) && bound && !readOnly) {
            holder.setGone(R.id.iv_arrow, true);
        } else {
            holder.setGone(R.id.iv_arrow, false);
        }
    }

    private void bindMandatoryMark(BaseViewHolder holder, S2cCheckInfoPsgDetailList.RequireListBean requireListBean) {
        // Both branches set the mark, so a recycled row never keeps the previous item's state. It
        // follows isIncluded only, not whether the row is editable.
        if (requireListBean.isIsIncluded()) {
            holder.setGone(R.id.tv_mandatory_mark, true);
        } else {
            holder.setGone(R.id.tv_mandatory_mark, false);
        }
    }

    /**
     * Reached only for country fields, so fieldName is non-null here. Two-code fields resolve
     * through setTwoCodeText and three-code fields through setThreeCodeText; if the lookup returns
     * null, the text already in the view stays.
     */
    private void fillDefaultValue(BaseViewHolder holder, S2cCheckInfoPsgDetailList.RequireListBean requireListBean) {
        String fieldName = requireListBean.getFieldName();
        String defaultValue = requireListBean.getDefaultValue();
        int viewId = R.id.et_psgdetail_content;
        if (isTravelCountryField(fieldName)) {
            setTwoCodeText(holder, viewId, defaultValue);
        } else if (isCountryCodeField(fieldName)){
            bound = true;
            setThreeCodeText(holder, viewId, defaultValue);
        } else {
            holder.setText(viewId, defaultValue);
        }
    }

    private void fillPhoneCode(BaseViewHolder holder, S2cCheckInfoPsgDetailList.RequireListBean requireListBean) {
        String phoneCode = requireListBean.getDefaultValue();
        // Shows the nation name for the dialing code, followed by the code itself; for example, a
        // default of 44 is shown as the looked-up name followed by " +44".
        holder.setText(R.id.et_psgdetail_content,  StaticDataCkiNationAdapter.getCkiNationNameByAreaCode(phoneCode) + " +" + phoneCode);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the adapter position, so it identifies a slot in the list rather than a
        // particular item.
        return position;
    }

    //设置地址类输入框的示例hint
    private void setAddressHint(S2cCheckInfoPsgDetailList.RequireListBean requireListBean, BaseViewHolder holder){
        // Called only for the four address field names; each sets its own sample hint.
        switch (requireListBean.getFieldName()){
            case "destState":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setHint("缩写，如:NY");
                break;
            case "destCity":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setHint("如:Newyork");
                break;
            case "destStreet":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setHint("如:555 Lexington Avenue");
                break;
            case "destZipCode":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setHint("如:10001");
                break;
        }
    }

    /**
     * Runs on every touch-up and click of an editable row. Free-text fields only switch the
     * EditText's input type so that the keyboard suits the field. Selector fields start an
     * activity with fieldName as an extra, and some add multipleTag, needTwoCode or a selectorData
     * list of labels. A null fieldName makes the string switch throw, so editable items need one.
     */
    private void openSelector(S2cCheckInfoPsgDetailList.RequireListBean requireListBean, BaseViewHolder holder) {
        Intent intent = new Intent();
        switch (requireListBean.getFieldName()) {
            case "ffpNo":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入格式
                break;
            case "ffpTypeLabel":
                intent.putExtra("fieldName", "ffpTypeLabel");
                intent.setClass(context, SingleSelectorActivity.class);
                intent.putExtra("selectorData", (Serializable) ffpTypeLabels());
                context.startActivity(intent);
                break;
            case "title":
                intent.putExtra("fieldName", "title");
                intent.setClass(context, SingleSelectorActivity.class);
                // title and gender take their choices from two different string arrays in the
                // resources.
                intent.putExtra("selectorData",
                        (Serializable) Arrays.asList(context.getResources()
                                .getStringArray(R.array.checkin_gender_category)));
                context.startActivity(intent);
                break;
            case "birthday":
                intent.putExtra("fieldName", "birthday");
                intent.setClass(context, DateSelectorActivity.class);
                context.startActivity(intent);
                break;
            case "gender":
                intent.putExtra("fieldName", "gender");
                intent.setClass(context, SingleSelectorActivity.class);
                intent.putExtra("selectorData", (Serializable) Arrays
                        .asList(context.getResources()
                                .getStringArray(R.array.checkin_gender2_category)));
                context.startActivity(intent);
                break;
            case "phone":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入格式
                break;
            case "email":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);//设置输入格式
                break;
            case "countryOfResidence":
                intent.setClass(context, NationSelectActivity.class);
                intent.putExtra("fieldName", "countryOfResidence");
                context.startActivity(intent);
                break;
            case "nationality":
                intent.setClass(context, NationSelectActivity.class);
                intent.putExtra("fieldName", "nationality");
                context.startActivity(intent);
                break;
            case "pTravelType":
                intent.putExtra("fieldName", "pTravelType");
                intent.putExtra("multipleTag", requireListBean.getMultipleTag());
                intent.setClass(context, SingleSelectorActivity.class);
                // pTravelType takes its options from this item, while sTravelType below uses the
                // adapter-wide travelTypeOptions.
                intent.putExtra("selectorData", (Serializable) labelsOf(requireListBean.getpTravelTypeOptions()));
                context.startActivity(intent);
                break;
            case "pTravelNo":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);//设置输入格式
                break;
            case "destCountry":
                intent.setClass(context, NationSelectActivity.class);
                intent.putExtra("fieldName", "destCountry");
                context.startActivity(intent);
                break;
            case "pTravelCountry":
                intent.setClass(context, NationSelectActivity.class);
                // needTwoCode is set only for the two travel-country fields, whose defaults are
                // resolved through the two-code lookup in setTwoCodeText.
                intent.putExtra("needTwoCode", true);
                intent.putExtra("fieldName", "pTravelCountry");
                intent.putExtra("multipleTag", requireListBean.getMultipleTag());
                context.startActivity(intent);
                break;
            case "pTravelExpiryDate":
                intent.putExtra("multipleTag", requireListBean.getMultipleTag());
                intent.putExtra("fieldName", "pTravelExpiryDate");
                intent.setClass(context, DateSelectorActivity.class);
                context.startActivity(intent);
                break;
            case "sTravelType":
                intent.putExtra("fieldName", "sTravelType");
                intent.setClass(context, SingleSelectorActivity.class);
                intent.putExtra("selectorData", (Serializable) travelTypeLabels());
                context.startActivity(intent);
                break;
            case "sTravelNo":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);//设置输入格式
                break;
            case "sTravelCountry":
                intent.setClass(context, NationSelectActivity.class);
                intent.putExtra("needTwoCode", true);
                intent.putExtra("fieldName", "sTravelCountry");
                context.startActivity(intent);
                break;
            case "contactName":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_CLASS_TEXT);//设置输入格式
                break;
            case "contactCountry":
                intent.setClass(context, NationSelectActivity.class);
                intent.putExtra("fieldName", "contactCountry");
                context.startActivity(intent);
                break;
            case "contactPhone":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "destphone":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case "phoneCountryCode":
                intent.setClass(context, NationSelectActivity.class);
                intent.putExtra("fieldName", "phoneCountryCode");
                context.startActivity(intent);
                break;
            case "sTravelExpiryDate":
                intent.putExtra("fieldName", "sTravelExpiryDate");
                intent.setClass(context, DateSelectorActivity.class);
                context.startActivity(intent);
                break;
            case "destState":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);//设置输入格式
                break;
            case "destCity":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);//设置输入格式
                break;
            case "destStreet":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);//设置输入格式
                break;
            case "destZipCode":
                ((EditText)holder.getView(R.id.et_psgdetail_content)).setInputType(InputType.TYPE_CLASS_NUMBER);//设置输入格式
                break;
        }
    }

    /**
     * Sets the text only when the code resolves to a name; a null result leaves the current text
     * in place.
     */
    private void setThreeCodeText(BaseViewHolder holder, int viewId, String defaultValue) {
        String nationName = nationNameByThreeCode(defaultValue);
        if (nationName != null) {
            holder.setText(viewId, nationName);
        }
    }

    private void setTwoCodeText(BaseViewHolder holder, int viewId, String twoCode) {
        String nationName = nationNameByTwoCode(twoCode);
        if (nationName != null) {
            holder.setText(viewId, nationName);
        }
    }

    private String nationNameByTwoCode(String twoCode) {
        String nationName = StaticDataCkiNationAdapter.getCkiNationNameByTwoCode(twoCode);
        return nationName;
    }

    private String nationNameByThreeCode(String countryCode) {
        String nationName = StaticDataCkiNationAdapter.getCkiNationNameByThreeCode(countryCode);
        return nationName;
    }
}
