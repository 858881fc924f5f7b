/*
 * An address search screen. loadLocations fills locations either from the intent's "data" list or,
 * when that is absent, from up to three recent searches stored as JSON in preferences. It then
 * signals locationHandler with message 0. As the user types, afterTextChanged shows the clear area
 * and builds a sized hint "将“text”作为地址". Clearing the text reloads the locations. The handlers and
 * listeners are all built around this activity, and the delete-location title button appears only
 * when the screen is opened from "PostActivity".
 */
package com.norsabex.android.msky.activity.taxi;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braranor.android.lib.common.s2c.S2cBaiduMapData;
import com.braranor.android.lib.common.s2c.S2cLocationInfoList;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.AbstractActivity;
import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.SystemTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址检索界面
 */
public class AdressSearchActivity extends AbstractActivity implements TextWatcher
{
    /**
     * Fields left package-private can be reached by the listener and handler classes in this
     * package that are constructed with this activity.
     */
    AddressAdapter               adapter;
    LinearLayout                 clearLayout, historyLayout;
    private ImageButton          clearButton;
    private Button               confirmButton;
    private TextView             hintText;
    InputMethodManager           inputMethodManager;
    /**
     * Gets an empty message 0 at the end of every loadLocations call, whichever source filled the
     * list.
     */
    private Handler              locationHandler = new AddressHandler(this);
    List<S2cBaiduMapData>        locations;
    EditText                     searchInput;

    /**
     * 搜索位置列表
     */
    ListView                     resultList;

    Handler                      resultHandler   = new SearchHandler(this);

    /**
     * 初始化地址列表
     */
    final void loadLocations()
    {
        // Each call builds a new list and drops the old reference, so the stored history is read
        // again on every reload.
        locations = new ArrayList<S2cBaiduMapData>();
        S2cLocationInfoList data = (S2cLocationInfoList) getIntent().getSerializableExtra("data");
        // Intent data wins over the history and is copied in order. In this branch historyLayout's
        // visibility is left untouched.
        if (data != null && data.getLocationInfos() != null)
        {
            for (int locationIndex = 0; locationIndex < data.getLocationInfos().size(); locationIndex++)
            {
                S2cBaiduMapData location = data.getLocationInfos().get(locationIndex);
                locations.add(location);
            }
        }
        else
        {
            S2cBaiduMapData fristsearch = null;
            S2cBaiduMapData secondsearch = null;
            S2cBaiduMapData thirdsearch = null;
            // All three reads share one try, so a syntax error in an earlier key leaves the later
            // entries null while keeping the ones already parsed.
            com.google.gson.Gson gson = (new com.google.gson.GsonBuilder()).create();
            try
            {
                fristsearch = gson.fromJson(PreferenceData.getMQCString("search_name_frist", ""), S2cBaiduMapData.class);
                secondsearch = gson.fromJson(PreferenceData.getMQCString("search_name_second", ""), S2cBaiduMapData.class);
                thirdsearch = gson.fromJson(PreferenceData.getMQCString("search_name_third", ""), S2cBaiduMapData.class);

            }
            catch (com.google.gson.JsonSyntaxException e)
            {
                e.printStackTrace();
            }
            // The history header is shown if at least one stored entry parsed. Order is first,
            // second, third.
            if (fristsearch != null)
            {
                historyLayout.setVisibility(View.VISIBLE);
                locations.add(fristsearch);
            }
            if (secondsearch != null)
            {
                historyLayout.setVisibility(View.VISIBLE);
                locations.add(secondsearch);
            }
            if (thirdsearch != null)
            {
                historyLayout.setVisibility(View.VISIBLE);
                locations.add(thirdsearch);
            }
            if (locations.size() == 0)
            {
                // INVISIBLE hides the header but keeps its layout space.
                historyLayout.setVisibility(View.INVISIBLE);
            }
        }
        locationHandler.sendEmptyMessage(0);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // The trimmed text is used both for the emptiness test and for the hint, so input made
        // only of spaces counts as empty.
        String text = searchInput.getText().toString().trim();
        SpannableString hintSpan = new SpannableString("将“" + text + "”作为地址");
        if ("".equals(s.toString().trim()))
        {
            clearLayout.setVisibility(View.INVISIBLE);
            System.out.println("..........");
            // Empties the current list before loadLocations replaces it with a freshly built one.
            locations.removeAll(locations);
            loadLocations();
        }
        else
        {
            clearLayout.setVisibility(View.VISIBLE);
            int textLength = text.length();
            // The hint is "将" plus “ plus the text plus ” plus "作为地址", so its length is textLength
            // + 7. For the text "ab" (length 2, total 9), 将 is 20dp, [1,5) covers “ab” at 25dp,
            // and [5,9) covers 作为地址 at 20dp. The true flag makes the sizes dip.
            hintSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, 1,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            hintSpan.setSpan(new AbsoluteSizeSpan(25, true), 1, textLength + 3,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            hintSpan.setSpan(new AbsoluteSizeSpan(20, true), textLength + 3, textLength + 7,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            hintText.setText(hintSpan);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adresssearch);
        SystemTitle myTitle = (SystemTitle) findViewById(R.id.adresssearch_my_title);
        myTitle.showBackButton();
        myTitle.setBackListener(systemBack);
        myTitle.hideRightButton();
        myTitle.requestFocus();
        // The delete-location button is shown only when the caller marked itself with fromActivity
        // "PostActivity"; otherwise the right button stays hidden.
        if (getIntent() != null && "PostActivity".equals(getIntent().getStringExtra("fromActivity")))
        {
            myTitle.rightButton.setText("删除位置");
            myTitle.rightButton.setVisibility(View.VISIBLE);
            myTitle.rightButton.setOnClickListener(new DeleteLocationListener(this));
        }
        TextView textView = (TextView) findViewById(R.id.hx_text_title);
        textView.setText("地理位置");
        clearLayout = (LinearLayout) findViewById(R.id.ll_cancel);
        historyLayout = (LinearLayout) findViewById(R.id.ll_title);
        hintText = (TextView) findViewById(R.id.tv_address);
        confirmButton = (Button) findViewById(R.id.btn_search);
        searchInput = (EditText) findViewById(R.id.et_search);
        resultList = (ListView) findViewById(R.id.list_view);
        clearButton = (ImageButton) findViewById(R.id.cancelButton);

        // Must run after the views are bound, since the history branch touches historyLayout. The
        // text watcher is attached only afterwards, so the first load doesn't trigger
        // afterTextChanged.
        loadLocations();
        searchInput.addTextChangedListener(this);
        clearButton.setOnClickListener(new ClearInputListener(this));
        confirmButton.setOnClickListener(new SearchClickListener(this));
        resultList.setOnItemClickListener(new AddressItemClickListener(this));
        clearLayout.setOnClickListener(new HideListListener(this));

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
