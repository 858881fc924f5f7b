/*
 * Shows the phone contacts from the contacts provider as a list grouped under a title row for each
 * initial letter, with a trailing "#" group. loadContacts queries the phones sorted by name, and
 * buildContactCursor turns the result into a MatrixCursor with columns _id, name, phone, isTitle
 * and indexStr. indexLetterPositions then records the row of each title. Touches on the side bar
 * map the y coordinate to a letter through letterOffsets and jump the list to that letter's title.
 * Clicking the input enters search mode, which shows the search history or prefix matches.
 * Quitting reloads the full list. inSearch and touchingSideBar are shared between listeners to
 * stop the scroll listener from overwriting the hint text.
 */
package com.norsabex.android.msky.app.flight;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.braranor.android.lib.common.base.AbstractActivity;
import com.braranor.android.lib.common.storage.PreferenceStorage;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.app.flight.adapter.ContactsCursorAdapter;
import com.norsabex.android.msky.flight.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectContactsActivity extends AbstractActivity implements
        View.OnClickListener {
    /**
     * The activity itself, used to build the adapter.
     */
    private Context context = this;

    private FrameLayout body;

    private ListView contactList;

    private Uri contactsUri;

    private EditText searchInput;

    CommonTitleBar titleBar;

    private LinearLayout contentLayout;

    private LinearLayout sideBar;

    private ImageView quitSearchButton;

    private ContactsCursorAdapter contactAdapter;

    private TextView sideBarHint;

    private boolean inSearch;

    /**
     * True from ACTION_DOWN to ACTION_UP on the side bar; onScroll checks it so scrolling caused
     * by setSelection does not replace the hint letter.
     */
    private boolean touchingSideBar;

    /**
     * Half the number of visible rows, measured on the first touch scroll; onScroll adds it to the
     * first visible row to choose which row's indexStr to show.
     */
    private int scrollOffset;

    /**
     * buildContactCursor reads these by index: 0 name, 1 number, 2 sort key.
     */
    private String[] projection = new String[] {Phone.DISPLAY_NAME,
            Phone.NUMBER, Phone.SORT_KEY_PRIMARY };

    private String sortOrder = Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

    /**
     * Maps a title letter (or "#") to that title's row in the adapter cursor; rebuilt by
     * indexLetterPositions after each full load.
     */
    private Map<String, Integer> letterPositions = new HashMap<String, Integer>();

    /**
     * Maps "A"–"Z" to a y offset on the side bar; stays null until the first side-bar touch, when
     * the bar has been measured.
     */
    private Map<String, Integer> letterOffsets;

    InputMethodManager inputMethodManager;

    private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_contacts_activity);
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        // Needs the adapter created in initViews, and must run before bindListeners because the
        // listeners read letterPositions.
        loadContacts();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes whatever cursor the adapter holds last, whether the full list, search results or
        // history.
        if (contactAdapter != null && contactAdapter.getCursor() != null) {
            contactAdapter.getCursor().close();
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) this.findViewById(R.id.common_toolbar);
        titleBar.setReturnOrRefreshClick(systemBack);
        titleBar.setReturn(true);
        titleBar.setLogoVisible(false);
        titleBar.setTitle("选择联系人");

        searchInput = (EditText) findViewById(R.id.wf_input_edit);
        contactList = (ListView) findViewById(R.id.wf_listview_cities);
        sideBarHint = (TextView) findViewById(R.id.tv_show_detail);
        sideBar = (LinearLayout) findViewById(R.id.wf_citychooserightlayout);
        contentLayout = (LinearLayout) findViewById(R.id.ll_all);
        quitSearchButton = (ImageView) findViewById(R.id.iv_quitsearch);
        body = (FrameLayout) findViewById(R.id.fl_body);

        searchInput.setOnClickListener(this);
        quitSearchButton.setOnClickListener(this);

        // Starts with no cursor; loadContacts supplies one.
        contactAdapter = new ContactsCursorAdapter(context, null);
        contactList.setAdapter(contactAdapter);
    }

    private void loadContacts() {
        contactsUri = Uri.parse("content://com.android.contacts/data/phones");
        // managedQuery ties the cursor to the activity's lifecycle until stopManagingCursor is
        // called.
        Cursor cursor = managedQuery(contactsUri, projection, null, null,
                sortOrder);
        if (cursor != null) {
            // An empty phone list shows a toast and finishes; a null cursor leaves the adapter
            // empty.
            if (cursor.getCount() <= 0) {
                Toast.makeText(getApplicationContext(), "通讯录为空！",
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Cursor c = buildContactCursor(cursor);
                contactAdapter.changeCursor(c);
                // Must follow changeCursor, because indexing reads the adapter's current cursor.
                indexLetterPositions();
            }
        }
    }

    private Cursor buildContactCursor(Cursor cursor) {
        MatrixCursor mc = new MatrixCursor(new String[] {
                BaseColumns._ID, "name", "phone", "isTitle", "indexStr" });
        int showTitleItemId = 0;
        String showTitleString = " ";
        // the items pos which begins with number and symbol
        List<Integer> numberStartItemPos = new ArrayList<Integer>();
        // Counts rows of the source cursor so the "#" entries can be found again later with
        // moveToPosition.
        int itemPos = 0;
        // the first
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String sortKey = cursor.getString(2);
            if (TextUtils.isEmpty(sortKey)) {
                itemPos++;
                continue;
            }
            char firstLetter = sortKey.trim().toUpperCase().charAt(0);
            if (firstLetter < 'A' || firstLetter > 'Z') {
                numberStartItemPos.add(itemPos++);
                continue;
            } else {
                itemPos++;
            }
            showTitleString = String.valueOf(firstLetter);
            // index title
            mc.addRow(new Object[] { showTitleItemId++, showTitleString, null, 1,
                    showTitleString });
            // index item
            mc.addRow(new Object[] { showTitleItemId++, name,
                    cursor.getString(1), 0, showTitleString });
            break;
        }
        // Continues from the row after the first letter contact. A matching first letter appends
        // an entry; a new letter adds a title row first; a non-letter goes to "#". Example: keys
        // A…, A…, B…, 1… give title A, two entries, title B, one entry, then the "#" group.
        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            String sortKey = cursor.getString(2).toUpperCase();
            if (TextUtils.isEmpty(sortKey)) {
                // In this loop an empty sort key puts the contact in the "#" group, whereas the
                // first loop drops it.
                numberStartItemPos.add(itemPos++);
                continue;
            }
            char firstLetter = sortKey.charAt(0);
            if (showTitleString.charAt(0) == firstLetter) {
                mc.addRow(new Object[] { showTitleItemId++, name,
                        cursor.getString(1), 0, showTitleString });
            } else {
                showTitleString = String.valueOf(sortKey.charAt(0));
                char firstPrelt = showTitleString.charAt(0);
                if (firstPrelt < 'A' || firstPrelt > 'Z') {
                    numberStartItemPos.add(itemPos++);
                    continue;
                }
                // index title
                mc.addRow(new Object[] { showTitleItemId++, showTitleString,
                        null, 1, showTitleString });
                // index item
                mc.addRow(new Object[] { showTitleItemId++, name,
                        cursor.getString(1), 0, showTitleString });
            }
            // Reached by both the same-letter and new-letter branches, keeping itemPos equal to
            // the source row index.
            itemPos++;
        }
        // the last items
        if (numberStartItemPos.size() > 0) {
            int plrItemId = showTitleItemId++;
            mc.addRow(new Object[] { plrItemId, "#", null, 1, "#" });
            for (int pos : numberStartItemPos) {
                if (cursor.moveToPosition(pos)) {
                    mc.addRow(new Object[] { showTitleItemId++,
                            cursor.getString(0), cursor.getString(1), 0,
                            "#" });
                }
            }
        }
        // Unmanaging the cursor before closing it stops the activity from acting on a cursor that
        // is already closed.
        stopManagingCursor(cursor);
        cursor.close();
        return mc;
    }

    private void bindListeners() {
        contactList.setOnScrollListener(new ContactScrollListener());
        contactList.setOnItemClickListener(itemClickListener);
        contactList.setOnTouchListener(new ContactListTouchListener(this));
        sideBar.setOnTouchListener(new SideBarTouchListener());
        searchInput.addTextChangedListener(new SearchTextWatcher());
    }

    private void searchContacts(String key) {
        // Prefix match on number or display name, with the typed text bound as arguments followed
        // by %; result rows have isTitle 0 and no indexStr.
        Cursor cursor = managedQuery(contactsUri, new String[] {
                Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER }, Phone.NUMBER
                + " like ? OR " + Phone.DISPLAY_NAME + " like ?",
                new String[] { key + "%", key + "%" }, sortOrder);
        MatrixCursor mc = new MatrixCursor(new String[] {
                BaseColumns._ID, "name", "phone", "isTitle", "indexStr" });

        if (cursor != null) {
            while (cursor.moveToNext()) {
                mc.addRow(new Object[] { cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), 0, null });
            }
        }
        contactAdapter.changeCursor(mc);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.wf_input_edit) {
            // Only the first click enters search mode; later clicks while searching do nothing
            // here.
            if (!inSearch) {
                inSearch = true;
                enterSearchMode();
            }
        } else if (viewId == R.id.iv_quitsearch) {
            inSearch = false;
            // hide input
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            exitSearchMode();
        }
    }

    private void enterSearchMode() {
        quitSearchButton.setVisibility(View.VISIBLE);
        sideBar.setVisibility(View.INVISIBLE);
        sideBarHint.setVisibility(View.GONE);
        // Empty input shows the search history in place of results.
        if (searchInput.getText().length() == 0) {
            loadSearchHistory();
        }
        hidePanels();
    }

    private void exitSearchMode() {
        quitSearchButton.setVisibility(View.INVISIBLE);
        sideBar.setVisibility(View.VISIBLE);
        // Clearing the text fires afterTextChanged, which loads history, but loadContacts right
        // after replaces it with the full list.
        searchInput.setText(null);
        loadContacts();
        showPanels();
    }

    private void showPanels() {
        // The body slides down by the title bar's height while the title bar slides in from above,
        // both over 700 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                titleBar.getHeight());
        animation.setDuration(700);
        animation.setFillEnabled(true);
        animation
                .setAnimationListener(new ShowPanelAnimationListener(this));
        body.setAnimation(animation);

        TranslateAnimation animation2 = new TranslateAnimation(0, 0,
                -titleBar.getHeight(), 0);
        animation2.setDuration(700);
        titleBar.setAnimation(animation2);

        animation2.startNow();
        animation.startNow();
    }

    private void hidePanels() {
        // The content slides up by the title bar's height over 700 ms; HidePanelAnimationListener
        // receives the animation events.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0
                - titleBar.getHeight());
        animation.setDuration(700);
        animation
                .setAnimationListener(new HidePanelAnimationListener(this));
        animation.setFillEnabled(true);
        contentLayout.setAnimation(animation);
        animation.startNow();
    }

    private void loadSearchHistory() {
        // History is stored as phone numbers separated by spaces; null means none, and then only
        // the title row is built.
        String his = PreferenceStorage.getString("SEACHHISTORYOFCONTACTS", null);
        String[] histories = null;
        if (his != null) {
            histories = his.split(" ");
        }
        Cursor cursor = buildHistoryCursor(histories);
        contactAdapter.changeCursor(cursor);

    }

    private Cursor buildHistoryCursor(String[] histories) {
        MatrixCursor mc = new MatrixCursor(new String[] {
                BaseColumns._ID, "name", "number", "isTitle", "indexStr" });
        mc.addRow(new Object[] { 0, "搜索历史", null, 1, "搜索历史" });
        if (histories != null) {
            for (int i = 0; i < histories.length; i++) {
                // One query for each stored number, and only the first match is added; row ids run
                // from 1 after the title row with id 0.
                Cursor cursor = managedQuery(contactsUri, projection,
                        Phone.NUMBER + " = ?",
                        new String[] { histories[i] }, sortOrder);
                if (cursor.moveToNext()) {
                    mc.addRow(new Object[] { i + 1, cursor.getString(0),
                            cursor.getString(1), 0, null });
                }
                stopManagingCursor(cursor);
                cursor.close();
            }
        }
        return mc;
    }

    /**
     * Returns the last letter whose offset is below y. Example: step 21 and y 50 gives A 0, B 21,
     * C 42 below 50, so "C"; y 0 matches nothing and returns null.
     */
    private String letterAt(float y) {
        String letter = null;

        for (int i = 0; i < letterOffsets.size(); i++) {
            String currentLetter = "" + (char) ('A' + i);
            letter = (int) y > letterOffsets.get(currentLetter) ? currentLetter
                    : letter;
        }
        return letter;
    }

    private void indexLetterPositions() {
        letterPositions.clear();
        Cursor cursor = contactAdapter.getCursor();
        // pos counts every row, titles and entries, so it equals the list position passed to
        // setSelection.
        if (cursor.moveToFirst()) {
            int pos = 0;
            do {
                int isTitle = cursor.getInt(3);
                if (isTitle == 1) {
                    String indexTitle = cursor.getString(1);
                    letterPositions.put(indexTitle, pos);
                }
                pos++;
            } while (cursor.moveToNext());
        }
    }

    private void buildLetterOffsets() {
        letterOffsets = new HashMap<String, Integer>();
        // Adding 1 makes 26 steps cover the bar's height: a 520 px bar gives 20 + 1 = 21, so Z
        // starts at 525.
        int step = sideBar.getMeasuredHeight() / 26 + 1;
        for (int i = 0; i < 26; i++) {
            String currentLetter = "" + (char) ('A' + i);
            letterOffsets.put(currentLetter, i * step);
        }
    }

    private final class SideBarTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchingSideBar = true;
                sideBar.setBackgroundResource(R.drawable.select_city_background);
                // Offsets are built lazily on the first touch, when the side bar has a measured
                // height.
                if (letterOffsets == null) {
                    buildLetterOffsets();
                }
                String sectionTitle = letterAt(event.getY());
                sideBarHint.setTextSize(36);
                sideBarHint.setText(sectionTitle);
                sideBarHint.setVisibility(View.VISIBLE);
                // Letters with no contacts have no entry here, so the hint still shows the letter
                // but the list does not move.
                Integer position = letterPositions.get(sectionTitle);
                if (position != null) {
                    sideBarHint.setText(sectionTitle);
                    contactList.setSelection(position);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchingSideBar = false;
                sideBar.setBackgroundDrawable(null);
                sideBarHint.setVisibility(View.INVISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                String sectionTitle = letterAt(event.getY());
                Integer position = letterPositions.get(sectionTitle);
                if (position != null) {
                    sideBarHint.setText(sectionTitle);
                    contactList.setSelection(position);
                }
            }
            // Returning true consumes every event, so the side bar keeps getting MOVE and UP after
            // DOWN.
            return true;
        }
    }

    private final class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                loadSearchHistory();
            } else {
                // Single quotes are removed from the typed text before searching.
                searchContacts(s.toString().contains("'") ? s.toString()
                        .replaceAll("'", "") : s.toString());
            }
        }
    }

    private final class ContactScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                // Measured only once; later scrolls reuse the same offset.
                if (scrollOffset == 0) {
                    scrollOffset = (contactList.getLastVisiblePosition() - contactList
                            .getFirstVisiblePosition()) / 2;
                }
                if (!inSearch) {
                    sideBarHint.setVisibility(View.VISIBLE);
                }
            } else if (scrollState == SCROLL_STATE_IDLE) {
                sideBarHint.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            if (inSearch || touchingSideBar) {
                return;
            }
            // Example: first visible row 10 and offset 5 show row 15's indexStr in the hint.
            int pos = firstVisibleItem + scrollOffset;
            Cursor c = (Cursor) contactAdapter.getItem(pos);
            if (c != null && c.getCount() >= pos && !inSearch) {
                String str = c.getString(4);
                // This label is shown split over two lines at the smaller text size of 26; other
                // labels use 36.
                if (str.equals("热门城市")) {
                    sideBarHint.setTextSize(26);
                    str = "热门\n城市";
                } else {
                    sideBarHint.setTextSize(36);
                }
                sideBarHint.setText(str);
            }
        }
    }
}
