/*
 * Holds an airport's takeoff queue and a rank string, and picks out the flight's own entry by
 * using that rank as a zero-based index.
 */
package com.norsabex.android.msky.app.flight.s2c;

import android.text.TextUtils;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;

public class S2cLineUpFlight implements S2cParamInf
{
  private ArrayList<FlightInfoForLineUp> airportQueue;

  private String queueRank;

  public ArrayList<FlightInfoForLineUp> getAirportQueue(){
    return airportQueue;
  }

  public String getQueueRank(){
    return queueRank;
  }

  /**
   * 获取当前航班排队信息
   *
   * **/
  public FlightInfoForLineUp getCurrentFlightInfo(){

    if(!TextUtils.isEmpty(queueRank)){

      // queueRank must be decimal digits, or parseInt throws NumberFormatException; "2" selects
      // the third entry, and a rank outside the list yields null. airportQueue must be non-null
      // whenever queueRank is set.
      int index = Integer.parseInt(queueRank);

      if(!airportQueue.isEmpty()&&airportQueue.size()>index&&index >= 0){

        return airportQueue.get(index);

      }

    }

    return null;
  }
}
