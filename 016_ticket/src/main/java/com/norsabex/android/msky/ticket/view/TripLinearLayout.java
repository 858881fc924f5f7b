/*
 * Fills this LinearLayout with one outbound trip row, plus a return row for round trips. An int
 * type code picks one of two row layouts. bindTripInfo takes FlightTicketInfo objects directly.
 * bindTripInfoList first copies the first element of each FlightTicketInfoNew list into a
 * FlightTicketInfo. Both paths go through addTripView, which inflates a row, binds it and appends
 * it. Nothing removes earlier rows, so each bind call adds rows after those already shown. Flight
 * dates are parsed with one SimpleDateFormat and shown with another, both owned by this view.
 */
package com.norsabex.android.msky.ticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.android.lib.common.util.TextHelper;
import com.braranor.android.lib.common.util.calendar.CalendarUtil;
import com.norsabex.android.msky.ticket.R;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;
import com.norsabex.android.msky.ticket.entity.FlightTicketInfoNew;
import com.norsabex.android.umeutils.DateUtils;
import com.norsabex.android.umeutils.Optional;
import com.norsabex.android.umeutils.function.MapFunction;

import java.text.SimpleDateFormat;
import java.util.List;

public class TripLinearLayout
  extends LinearLayout
{
  /**
   * Input pattern for flight dates, shared by the date and weekday mappers. SimpleDateFormat is
   * not thread-safe, so binding must stay on one thread.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  /**
   * Display pattern: zero-padded month and day, each followed by its Chinese unit character.
   */
  private SimpleDateFormat displayDateFormat = new SimpleDateFormat("MM月dd日");

  public TripLinearLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public TripLinearLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * The first flag marks a round trip, the two infos are the outbound and return legs, the int
   * picks the row type, and the last flag shows the direction icon. A return row is added only
   * when the outbound info is non-null, the round-trip flag is true and the return info is
   * non-null. A null outbound adds nothing, even if a return leg is given.
   */
  public void bindTripInfo(boolean paramBoolean1, FlightTicketInfo paramFlightTicketInfo1, FlightTicketInfo paramFlightTicketInfo2, int paramInt, boolean paramBoolean2)
  {
    if (paramFlightTicketInfo1 != null) {
      addTripView(paramInt, paramFlightTicketInfo1, true, paramBoolean2);
      if ((paramBoolean1) && (paramFlightTicketInfo2 != null))
        addTripView(paramInt, paramFlightTicketInfo2, false, paramBoolean2);
    }
  }

  public void bindTripInfoList(boolean paramBoolean, List<FlightTicketInfoNew> paramList1, List<FlightTicketInfoNew> paramList2, int paramInt, boolean paramBoolean2)
  {
    // Only element 0 of each list is used, and that element itself must be non-null. A null or
    // empty first list adds nothing at all.
    if ((paramList1 != null) && (!paramList1.isEmpty()))
    {
      FlightTicketInfoNew localFlightTicketInfoNew1 = paramList1.get(0);
      // Fields are copied one by one so that the same binders serve both entry types. Fields not
      // copied keep the FlightTicketInfo defaults, and the cabin text is taken from
      // getCabinDisDesc.
      FlightTicketInfo localFlightTicketInfo1 = new FlightTicketInfo();
      localFlightTicketInfo1.setFlightDate(localFlightTicketInfoNew1.getFlightDate());
      localFlightTicketInfo1.setDeptTime(localFlightTicketInfoNew1.getDeptTime());
      localFlightTicketInfo1.setDestTime(localFlightTicketInfoNew1.getDestTime());
      localFlightTicketInfo1.setDeptCityName(localFlightTicketInfoNew1.getDeptCityName());
      localFlightTicketInfo1.setDestCityName(localFlightTicketInfoNew1.getDestCityName());
      localFlightTicketInfo1.setDeptAirportName(localFlightTicketInfoNew1.getDeptAirportName());
      localFlightTicketInfo1.setDestAirportName(localFlightTicketInfoNew1.getDestAirportName());
      localFlightTicketInfo1.setDeptTerminal(localFlightTicketInfoNew1.getDeptTerminal());
      localFlightTicketInfo1.setDestTerminal(localFlightTicketInfoNew1.getDestTerminal());
      localFlightTicketInfo1.setFlightCompany(localFlightTicketInfoNew1.getFlightCompany());
      localFlightTicketInfo1.setFlightNo(localFlightTicketInfoNew1.getFlightNo());
      localFlightTicketInfo1.setPlaneTypeDesc(localFlightTicketInfoNew1.getPlaneTypeDesc());
      localFlightTicketInfo1.setOntimeRate(localFlightTicketInfoNew1.getOntimeRate());
      localFlightTicketInfo1.setMealDesc(localFlightTicketInfoNew1.getMealDesc());
      localFlightTicketInfo1.setCabinDesc(localFlightTicketInfoNew1.getCabinDisDesc());
      addTripView(paramInt, localFlightTicketInfo1, true, paramBoolean2);
      // The return leg needs the round-trip flag and a non-empty second list, and it is converted
      // exactly like the outbound leg.
      if ((paramBoolean) && (paramList2 != null) && (!paramList2.isEmpty()))
      {
        FlightTicketInfoNew localFlightTicketInfoNew2 = paramList2.get(0);
        FlightTicketInfo localFlightTicketInfo2 = new FlightTicketInfo();
        localFlightTicketInfo2.setFlightDate(localFlightTicketInfoNew2.getFlightDate());
        localFlightTicketInfo2.setDeptTime(localFlightTicketInfoNew2.getDeptTime());
        localFlightTicketInfo2.setDestTime(localFlightTicketInfoNew2.getDestTime());
        localFlightTicketInfo2.setDeptCityName(localFlightTicketInfoNew2.getDeptCityName());
        localFlightTicketInfo2.setDestCityName(localFlightTicketInfoNew2.getDestCityName());
        localFlightTicketInfo2.setDeptAirportName(localFlightTicketInfoNew2.getDeptAirportName());
        localFlightTicketInfo2.setDestAirportName(localFlightTicketInfoNew2.getDestAirportName());
        localFlightTicketInfo2.setDeptTerminal(localFlightTicketInfoNew2.getDeptTerminal());
        localFlightTicketInfo2.setDestTerminal(localFlightTicketInfoNew2.getDestTerminal());
        localFlightTicketInfo2.setFlightCompany(localFlightTicketInfoNew2.getFlightCompany());
        localFlightTicketInfo2.setFlightNo(localFlightTicketInfoNew2.getFlightNo());
        localFlightTicketInfo2.setPlaneTypeDesc(localFlightTicketInfoNew2.getPlaneTypeDesc());
        localFlightTicketInfo2.setOntimeRate(localFlightTicketInfoNew2.getOntimeRate());
        localFlightTicketInfo2.setMealDesc(localFlightTicketInfoNew2.getMealDesc());
        localFlightTicketInfo2.setCabinDesc(localFlightTicketInfoNew2.getCabinDisDesc());
        addTripView(paramInt, localFlightTicketInfo2, false, paramBoolean2);
      }
    }
  }

  // 0: platform select item, 1: pay info item; other types add nothing
  private void addTripView(int paramInt, FlightTicketInfo paramFlightTicketInfo, boolean paramBoolean1, boolean paramBoolean2)
  {
    // Each call appends a new child after the existing ones. The boolean picks the outbound icon
    // when true and the return icon when false.
    switch (paramInt)
    {
    case 0:
    {
      View localView1 = inflatePlatformSelectView();
      bindPlatformSelectView(localView1, paramFlightTicketInfo, paramBoolean1, paramBoolean2);
      addView(localView1);
      break;
    }
    case 1:
    {
      View localView2 = inflatePayInfoView();
      bindPayInfoView(localView2, paramFlightTicketInfo, paramBoolean1, paramBoolean2);
      addView(localView2);
      break;
    }
    default:
      break;
    }
  }

  private View inflatePlatformSelectView()
  {
    // Inflating with a null parent means the XML root's layout params are ignored, so addView
    // gives the row this LinearLayout's default params.
    return LayoutInflater.from(getContext()).inflate(R.layout.item_platform_select_trip, null);
  }

  private View inflatePayInfoView()
  {
    return LayoutInflater.from(getContext()).inflate(R.layout.item_ticket_pay_info_trip, null);
  }

  /**
   * A null info leaves the inflated row unbound, but addTripView still appends it. The callers in
   * this class only pass non-null info.
   */
  private void bindPlatformSelectView(View paramView, final FlightTicketInfo paramFlightTicketInfo, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramFlightTicketInfo != null)
    {
      TextView localTextView1 = (TextView)paramView.findViewById(R.id.tv_date);
      TextView localTextView2 = (TextView)paramView.findViewById(R.id.tv_week);
      TextView localTextView3 = (TextView)paramView.findViewById(R.id.tv_trip);
      TextView localTextView4 = (TextView)paramView.findViewById(R.id.tv_std);
      TextView localTextView5 = (TextView)paramView.findViewById(R.id.tv_dept_city);
      TextView localTextView6 = (TextView)paramView.findViewById(R.id.tv_sta);
      TextView localTextView7 = (TextView)paramView.findViewById(R.id.tv_dest_city);
      TextView localTextView8 = (TextView)paramView.findViewById(R.id.tv_desc);
      ImageView localImageView = (ImageView)paramView.findViewById(R.id.iv_trip_direction);
      // 0 is VISIBLE and 8 is GONE. The icon image is set below either way, so only visibility
      // depends on this flag.
      if (paramBoolean2)
        localImageView.setVisibility(0);
      else
        localImageView.setVisibility(8);
      if (paramBoolean1)
        localImageView.setImageResource(R.drawable.icon_trip_go);
      else
        localImageView.setImageResource(R.drawable.icon_trip_back);
      // A null flight date gives empty text; otherwise the date is parsed with dateFormat and
      // formatted with displayDateFormat.
      localTextView1.setText(Optional.ofNullable(paramFlightTicketInfo.getFlightDate()).map(new MapFunction<String, String>()
      {
        public String apply(String paramString)
        {
          return DateUtils.formatDate(DateUtils.parseDate(paramString, TripLinearLayout.this.dateFormat), TripLinearLayout.this.displayDateFormat);
        }
      }).orElse(""));
      localTextView2.setText(Optional.ofNullable(paramFlightTicketInfo.getFlightDate()).map(new MapFunction<String, String>()
      {
        public String apply(String paramString)
        {
          return DateUtils.getWeekOfDate(paramString, TripLinearLayout.this.dateFormat);
        }
      }).orElse(""));
      // Builds "dept-dest". A null destination still leaves the dash, so a departure city "A" with
      // no destination shows "A-". A null departure city gives empty text even when a destination
      // exists.
      localTextView3.setText(Optional.ofNullable(paramFlightTicketInfo.getDeptCityName()).map(new MapFunction<String, String>()
      {
        public String apply(String paramString)
        {
          return paramString + "-" + Optional.ofNullable(paramFlightTicketInfo.getDestCityName()).orElse("");
        }
      }).orElse(""));
      TextHelper.setText(localTextView4, paramFlightTicketInfo.getDeptTime());
      // The terminal is appended to the airport name with no separator. A null terminal leaves
      // just the airport, and a null airport gives empty text.
      localTextView5.setText(Optional.ofNullable(paramFlightTicketInfo.getDeptAirportName()).map(new MapFunction<String, String>()
      {
        public String apply(String paramString)
        {
          return paramString + Optional.ofNullable(paramFlightTicketInfo.getDeptTerminal()).orElse("");
        }
      }).orElse(""));
      TextHelper.setText(localTextView6, paramFlightTicketInfo.getDestTime());
      localTextView7.setText(Optional.ofNullable(paramFlightTicketInfo.getDestAirportName()).map(new MapFunction<String, String>()
      {
        public String apply(String paramString)
        {
          return paramString + Optional.ofNullable(paramFlightTicketInfo.getDestTerminal()).orElse("");
        }
      }).orElse(""));
      // Company and flight number are joined with no space. Plane type, on-time rate and meal are
      // each added after two spaces when non-null. For example, company "X", number "123", no
      // plane type and rate "90%" give "X123  90%". With no company or number, the text starts
      // with the two spaces.
      StringBuilder localStringBuilder = new StringBuilder();
      if (paramFlightTicketInfo.getFlightCompany() != null)
        localStringBuilder.append(paramFlightTicketInfo.getFlightCompany());
      if (paramFlightTicketInfo.getFlightNo() != null)
        localStringBuilder.append(paramFlightTicketInfo.getFlightNo());
      if (paramFlightTicketInfo.getPlaneTypeDesc() != null)
      {
        localStringBuilder.append("  ");
        localStringBuilder.append(paramFlightTicketInfo.getPlaneTypeDesc());
      }
      if (paramFlightTicketInfo.getOntimeRate() != null)
      {
        localStringBuilder.append("  ");
        localStringBuilder.append(paramFlightTicketInfo.getOntimeRate());
      }
      if (paramFlightTicketInfo.getMealDesc() != null)
      {
        localStringBuilder.append("  ");
        localStringBuilder.append(paramFlightTicketInfo.getMealDesc());
      }
      localTextView8.setText(localStringBuilder.toString());
    }
  }

  /**
   * Unlike the platform binder, this method has no null check on the info and reads it at once. It
   * shows the departure time and cabin instead of the trip and description lines.
   */
  private void bindPayInfoView(View paramView, final FlightTicketInfo paramFlightTicketInfo, boolean paramBoolean1, boolean paramBoolean2)
  {
    TextView localTextView1 = (TextView)paramView.findViewById(R.id.tv_date);
    TextView localTextView2 = (TextView)paramView.findViewById(R.id.tv_week);
    TextView localTextView3 = (TextView)paramView.findViewById(R.id.tv_time);
    TextView localTextView4 = (TextView)paramView.findViewById(R.id.tv_cabin);
    TextView localTextView5 = (TextView)paramView.findViewById(R.id.tv_dept_city);
    TextView localTextView6 = (TextView)paramView.findViewById(R.id.tv_dest_city);
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.iv_trip_direction);
    if (paramBoolean2)
      localImageView.setVisibility(0);
    else
      localImageView.setVisibility(8);
    if (paramBoolean1)
      localImageView.setImageResource(R.drawable.icon_trip_go);
    else
      localImageView.setImageResource(R.drawable.icon_trip_back);
    localTextView1.setText(Optional.ofNullable(paramFlightTicketInfo.getFlightDate()).map(new MapFunction<String, String>()
    {
      public String apply(String paramString)
      {
        return DateUtils.formatDate(DateUtils.parseDate(paramString, TripLinearLayout.this.dateFormat), TripLinearLayout.this.displayDateFormat);
      }
    }).orElse(""));
    localTextView2.setText(Optional.ofNullable(paramFlightTicketInfo.getFlightDate()).map(new MapFunction<String, String>()
    {
      public String apply(String paramString)
      {
        return DateUtils.getWeekOfDate(paramString, TripLinearLayout.this.dateFormat);
      }
    }).orElse(""));
    // The departure time is parsed with CalendarUtil.parseDate3 and reformatted with
    // formatHourDate. When it is null, the time view keeps the text from the layout.
    if (paramFlightTicketInfo.getDeptTime() != null)
      TextHelper.setText(localTextView3, CalendarUtil.formatHourDate(CalendarUtil.parseDate3(paramFlightTicketInfo.getDeptTime())));
    TextHelper.setText(localTextView4, paramFlightTicketInfo.getCabinDesc());
    localTextView5.setText(Optional.ofNullable(paramFlightTicketInfo.getDeptAirportName()).map(new MapFunction<String, String>()
    {
      public String apply(String paramString)
      {
        return paramString + Optional.ofNullable(paramFlightTicketInfo.getDeptTerminal()).orElse("");
      }
    }).orElse(""));
    // The destination airport and terminal follow the same joining rule as the departure side
    // above.
    localTextView6.setText(Optional.ofNullable(paramFlightTicketInfo.getDestAirportName()).map(new MapFunction<String, String>()
    {
      public String apply(String paramString)
      {
        return paramString + Optional.ofNullable(paramFlightTicketInfo.getDestTerminal()).orElse("");
      }
    }).orElse(""));
  }
}
