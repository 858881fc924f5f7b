/*
 * Shows a full-screen dimmed popup that lists each person's seat for confirmation, with a confirm
 * button and a notice whose trailing phrases link to web pages. The two public constructors only
 * work out whether everyone is seated, either from a SeatManager or by scanning the seat beans.
 * They pass that result to the private constructor, which builds the views, binds a
 * CheckInConfirmAdapter, writes the notice and sets up the popup. Confirming runs the caller's
 * listener and then dismisses, while the cancel icon only dismisses. Tapping a link opens
 * WebViewActivity with that link's URL.
 */
package com.norsabex.android.msky.checkin.virtualcabin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braranor.android.lib.common.entity.SeatBean;
import com.braranor.android.lib.common.view.LinearLayoutManagerWrapper;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.business.WebViewActivity;
import com.norsabex.android.msky.checkin.R;
import com.norsabex.android.msky.checkin.virtualcabin.adapter.CheckInConfirmAdapter;
import com.norsabex.android.msky.checkin.virtualcabin.view.render.SeatManager;

import java.util.List;

public class CheckInfoConfirmWindow extends PopupWindow {
	private final TextView titleText;
	RecyclerView recyclerView;
	private Button nextButton ;
    private TextView noticeText;
    private ImageView cancelButton;
    CheckInConfirmAdapter adapter; 
    private Context context;
    private View contentView;
    private Boolean checked = false;
    private int highlightColor;
    private View.OnClickListener confirmListener;
	public CheckInfoConfirmWindow(Context context, View.OnClickListener confirmListener, SeatManager manager, List<String> urlList, boolean isNext, boolean isOrdering) {
		// The SeatManager supplies both the seat list and the seated flag, so no scan is done
		// here.
		this(context, confirmListener, manager.getSeatBeans(), manager.isAllPersonsSeated(), urlList, isNext, isOrdering);
	}

	/**
	 * The seat booking screen's form: everyone is seated once each seat bean has its seat
	 * (the booked seat when ordering).
	 */
	public CheckInfoConfirmWindow(Context context, View.OnClickListener confirmListener, List<SeatBean> seatBeans, List<String> urlList, boolean isNext, boolean isOrdering) {
		this(context, confirmListener, seatBeans, isEverySeatSet(seatBeans, isOrdering), urlList, isNext, isOrdering);
	}

	/**
	 * Returns false at the first bean with a null or empty seat number, checking the booked seat
	 * when ordering and the assigned seat otherwise. An empty list counts as all seated.
	 */
	private static boolean isEverySeatSet(List<SeatBean> seatBeans, boolean isOrdering) {
		for (SeatBean bean : seatBeans) {
			if (TextUtils.isEmpty(isOrdering ? bean.getBookSeatNo() : bean.getSeatNo())) {
				return false;
			}
		}
		return true;
	}

	private CheckInfoConfirmWindow(Context context, View.OnClickListener confirmListener, List<SeatBean> list, boolean allSeated, List<String> urlList, boolean isNext, boolean isOrdering) {
		this.context=context;
		this.confirmListener=confirmListener;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		contentView = layoutInflater.inflate(R.layout.checkin_pop_magic, null);
		titleText=(TextView) contentView.findViewById(R.id.tv_cki_confirm_title);
		recyclerView=(RecyclerView) contentView
				.findViewById(R.id.recyclerView);
		noticeText =(TextView) contentView.findViewById(R.id.tv_cki_notice);
		nextButton = (Button) contentView.findViewById(R.id.bt_next);
		cancelButton=(ImageView)contentView.findViewById(R.id.btn_cancel);
		
		// Ordering switches the title here, the adapter's rows and the notice layout below.
		if(isOrdering){
			titleText.setText(context.getResources().getString(R.string.cki_confirm_order_string));
		}else{
			titleText.setText(context.getResources().getString(R.string.cki_confirm_string));
		}
		
		/**
		 * 如果当前所有座位都绑定
		 */
		// Confirming is possible only once every person has a seat.
		if(allSeated){
			nextButton.setEnabled(true);
		}else{
			nextButton.setEnabled(false);
		}
		// Without isNext, the button keeps the text from the layout.
		if (isNext){
			nextButton.setText(R.string.cki_confirm_next);
		}
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // The caller's listener runs first, and then the popup closes whatever the
                // listener did.
                CheckInfoConfirmWindow.this.confirmListener.onClick(view);
                CheckInfoConfirmWindow.this.dismiss();
			}
		});
		

		adapter=new CheckInConfirmAdapter(list,isOrdering, context);
		recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context,LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// highlightColor must be read before setupNotice, because applyLink colours each link with
		// it.
		highlightColor = context.getResources().getColor(R.color.tab_choose);
		setupNotice(context, urlList,isOrdering);
        
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		setOutsideTouchable(true);
		setContentView(contentView);

		// The height is the screen height plus the status bar, and clipping is off, so the popup
		// and its dim backdrop can extend over the status bar area.
		setHeight(context.getResources().getDisplayMetrics().heightPixels
				+ getStatusBarHeight(context));
		setWidth(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setClippingEnabled(false);
		// ARGB black at alpha 0xb0, about 69% opaque, serves as the dimming backdrop.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

	}
	
	/**
	 * Reads the platform's status_bar_height dimension by name; when the lookup finds no resource,
	 * it falls back to 25dp converted to pixels by Tools.dip2px.
	 */
	private static int getStatusBarHeight(Context activity)
	{
		final int MIN_BAR_HEIGHT = Tools.dip2px(activity, 25);
		int height = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height",
		        "dimen", "android");
		if (resourceId > 0) {
		    height = activity.getResources().getDimensionPixelSize(resourceId);
		}else{
			height = MIN_BAR_HEIGHT;
		}
		return height;
	}
	
    /**
     * Link ranges are found by arithmetic on the formatted text. Each range is its phrase's length
     * plus two, the last one ends at the text's end, and one unlinked character separates
     * neighbours. For example, without ordering, with a 40-char text, a 6-char str2 and a 4-char
     * str1: start2 = 40 - 6 - 2 = 32, so 32 to 40 is linked; start1 = 32 - 4 - 3 = 25, so 25 to 31
     * is linked and char 31 stays plain. Changing the characters around the placeholders in the
     * templates shifts the links.
     */
    private void setupNotice(Context context, List<String> urlList,boolean isOrdering){
        String str1 = context.getString(R.string.cki_confirm_notice1);
        String str2 = context.getString(R.string.cki_confirm_notice2);
        String str3 = context.getString(R.string.cki_confirm_notice3);
        SpannableString sub = null;
        // link ranges are counted back from the end of the formatted notice
        if(isOrdering){
            String content = String.format(context.getResources().getString(R.string.check_info_notice_magic_order), str1, str2, str3);
            sub = new SpannableString(content);
            int end = content.length();
            int start3 = end - str3.length() - 2;
            int start2 = start3 - str2.length() - 3;
            int start1 = start2 - str1.length() - 3;
            // URLs map in order to the phrases, with entry 0 going to str1. With too few URLs, the
            // notice is shown with no links at all.
            if (urlList != null && urlList.size() > 2) {
                applyLink(sub, urlList.get(2), start3, end);
                applyLink(sub, urlList.get(1), start2, start3 - 1);
                applyLink(sub, urlList.get(0), start1, start2 - 1);
            }
        }else{
            String content = String.format(context.getResources().getString(R.string.check_info_notice_magic), str1, str2);
            sub = new SpannableString(content);
            int end = content.length();
            int start2 = end - str2.length() - 2;
            int start1 = start2 - str1.length() - 3;
            if (urlList != null && urlList.size() > 1) {
                applyLink(sub, urlList.get(1), start2, end);
                applyLink(sub, urlList.get(0), start1, start2 - 1);
            }
        }

        
        noticeText.setText(sub);
        // Span clicks only reach MYURLSpan when the TextView uses LinkMovementMethod.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());
        

    }


   private void applyLink(SpannableString sub, String urlString, int start, int end) {
                // A null or empty URL leaves that phrase both unlinked and uncoloured.
                if (!TextUtils.isEmpty(urlString)) {
                    sub.setSpan(new MYURLSpan(urlString), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                           // 设置文字颜色
                    sub.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

               }
     }



     /**
      * Opens its URL inside the app's WebViewActivity instead of using URLSpan's default handling,
      * passing the notice title as the page title. It also draws the link without an underline.
      */
     private class MYURLSpan extends URLSpan {

                public MYURLSpan(String url) {
                        super(url);
                 }

                @Override
                        public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                              ds.setUnderlineText(false);
                     }

                @Override
                        public void onClick(View widget) {
                 Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("title", context.getString(R.string.cki_confirm_notice));
                                intent.putExtra("url", getURL());
                                context.startActivity(intent);
                    }
     }
  
      
}
