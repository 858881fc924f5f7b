/*
 * Exposes a MyTripDetail to RoboBinding views by property name and event name. The framework reads
 * propertyNames() and eventMethods() to learn what exists, then calls tryToCreateProperty or
 * tryToCreateFunction for each name a layout binds. Each String property becomes a SimpleProperty
 * whose getter and setter forward straight to the matching MyTripDetail accessor, so any label or
 * formatting comes from the model's getters. The name "tripDetail" is write-only and feeds a whole
 * server response into the model. "refresh" calls the model's refresh(). No list properties or
 * property dependencies are declared, so bound views are re-read only when refresh() is called.
 */
package com.norsabex.android.msky.service;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.braranor.android.lib.common.s2c.S2cGetTripDetail;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

/**
 * MyTripDetail 的属性与事件绑定描述
 */
public class MyTripDetail$$PM extends AbstractPresentationModelObject
{
	/**
	 * Reference held for the anonymous getters, setters and the refresh Function below, so they
	 * can call the model's typed methods. The constructor also passes the same object to the
	 * superclass.
	 */
	final MyTripDetail presentationModel;
	
	/**
	 * Takes the model whose accessors every property and the refresh function forward to.
	 */
	public MyTripDetail$$PM(MyTripDetail presentationModel)
	{
		// The superclass gets the model first; the field assignment on the next line then gives
		// this class typed access to the same instance.
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	/**
	 * Matches propertyName against a chain of string comparisons and builds a fresh descriptor and
	 * value model on every call, with nothing cached here. Order in the chain does not matter
	 * because every name is distinct. A name must appear both here and in propertyNames(), or the
	 * framework will list it but get null back.
	 */
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName)
	{
		if (propertyName.equals("tktFare"))
		{
			// The two booleans mark the property readable and writable. Every String property here
			// uses true, true; only "tripDetail" differs.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			// The value model passes values through with no conversion, so a null stored in the
			// model reaches the view as null.
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Reads the composite built by getTktFare(), not the raw fare. With fare
					// "1200", acfee "50" and fuelTax null, the view shows "¥1200/50/0".
					return presentationModel.getTktFare();
				}
				
				@Override
				public void setValue(String value)
				{
					// Stores only the raw fare. The acfee and fuelTax parts of the displayed text
					// change only through their own properties.
					presentationModel.setTktFare(value);
				}
			};
			// Binds this object as owner, the descriptor and the value model. The same three-part
			// construction repeats for every String property below.
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("eta"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getEta();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setEta(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("destAirportDes"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getDestAirportDes();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setDestAirportDes(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("deptAirportCode"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getDeptAirportCode();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setDeptAirportCode(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("bagPiece"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Plain pass-through. The model fills this from the activity section of a trip
					// response.
					return presentationModel.getBagPiece();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setBagPiece(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("seatNo"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Can return null: seatNo has no initializer in the model and is set only when
					// a response carries activity info.
					return presentationModel.getSeatNo();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setSeatNo(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("tktNo"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getTktNo();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setTktNo(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("bagWeight"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getBagWeight();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setBagWeight(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("flyMileage"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// The getter prefixes "里程：", so the view always shows the label, even when the
					// stored distance is "".
					return presentationModel.getFlyMileage();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setFlyMileage(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("ata"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Raw actual-arrival time, copied straight from the flight status. The
					// combined estimate-or-actual arrival is exposed separately as "etaOrAta".
					return presentationModel.getAta();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setAta(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("deptFlightDate"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// setTripDetail never assigns deptFlightDate, so this stays "" unless
					// something calls setDeptFlightDate.
					return presentationModel.getDeptFlightDate();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setDeptFlightDate(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("deptAirportDes"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getDeptAirportDes();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setDeptAirportDes(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("hostFlightDesc"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Reads the value setTripDetail stores as the description in parentheses, or
					// "" when the server sends none. It is null only before the first response.
					return presentationModel.getHostFlightDesc();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setHostFlightDesc(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("destTimeZone"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Time zone already wrapped in parentheses by setTripDetail, e.g. server
					// "UTC+8" becomes "(UTC+8)"; "" when the server sends none.
					return presentationModel.getDestTimeZone();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setDestTimeZone(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("deptTimeZone"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getDeptTimeZone();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setDeptTimeZone(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("bagWeightAllow"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Copied from the activity info of a response; keeps its "" default when no
					// activity info has arrived.
					return presentationModel.getBagWeightAllow();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setBagWeightAllow(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("flightNo"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// setTripDetail never sets the flight number, so this binding shows "" unless
					// setFlightNo is called from elsewhere.
					return presentationModel.getFlightNo();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setFlightNo(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("acfee"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getAcfee();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setAcfee(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("coupon"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Can return null: coupon has no initializer and is set only from activity
					// info.
					return presentationModel.getCoupon();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setCoupon(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("etdOrAtd"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Returns the time setTripDetail picked. When the server sends no title, the
					// model uses the actual departure if present, else the estimated one.
					return presentationModel.getEtdOrAtd();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setEtdOrAtd(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("priceJointWithUnit"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getPriceJointWithUnit();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setPriceJointWithUnit(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("etdOrAtdTitle"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Returns the label paired with "etdOrAtd". When setTripDetail fills it by
					// fallback, it is "实际起飞" or "预计起飞".
					return presentationModel.getEtdOrAtdTitle();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setEtdOrAtdTitle(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("std"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getStd();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setStd(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("crowdedPercent"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// The getter prefixes "拥挤度：". An empty server value is stored as "--%", so the
					// view shows "拥挤度：--%".
					return presentationModel.getCrowdedPercent();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setCrowdedPercent(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("flightDays"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Copied unchanged from the flight status by setTripDetail.
					return presentationModel.getFlightDays();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setFlightDays(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("estOrActFlightDays"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getEstOrActFlightDays();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setEstOrActFlightDays(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("planeType"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getPlaneType();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setPlaneType(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("atd"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Raw actual-departure time from the flight status, kept separately from the
					// combined "etdOrAtd" value.
					return presentationModel.getAtd();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setAtd(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("etaOrAtaTitle"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Label paired with "etaOrAta", chosen the same way as the departure title but
					// from the arrival fields.
					return presentationModel.getEtaOrAtaTitle();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setEtaOrAtaTitle(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("flightDate"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Like deptFlightDate, never assigned by setTripDetail, so it keeps "" by
					// default.
					return presentationModel.getFlightDate();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setFlightDate(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("planeAge"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// The getter prefixes "机龄：". Writing "5" through this property and reading it
					// back gives "机龄：5", not the value written.
					return presentationModel.getPlaneAge();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setPlaneAge(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("stopCount"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Read and write are asymmetric: setStopCount stores the raw text, while
					// getStopCount returns "经停：" plus that text. A value "1" reads back as "经停：1".
					return presentationModel.getStopCount();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setStopCount(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("fuelTax"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Raw fuel tax. The same value also appears as the third segment of the
					// "tktFare" text.
					return presentationModel.getFuelTax();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setFuelTax(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("flightDes"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Flight status text taken from the flight status by setTripDetail.
					return presentationModel.getFlightDes();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setFlightDes(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("cabin"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Cabin from activity info. Defaults to "" before any response.
					return presentationModel.getCabin();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setCabin(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("etd"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getEtd();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setEtd(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("destAirportCode"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Holds the destination city code from activity info, despite the airport name
					// of the property. It is null until a response with activity info arrives.
					return presentationModel.getDestAirportCode();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setDestAirportCode(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("bdgate"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Boarding gate from activity info; keeps its "" default or its previous value
					// when a response lacks activity info.
					return presentationModel.getBdgate();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setBdgate(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("meal"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Set only when a response carries both activity info and flight status,
					// because setTripDetail reads meal inside the activity-info block.
					return presentationModel.getMeal();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setMeal(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("etaOrAta"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Combined arrival time, either from the server or from the
					// actual-then-estimated fallback in setTripDetail.
					return presentationModel.getEtaOrAta();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setEtaOrAta(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("sta"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					return presentationModel.getSta();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setSta(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("tripDetail"))
		{
			// readable is false here, so this property can only be written. Views push a whole
			// S2cGetTripDetail into the model through it; it is never shown.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					S2cGetTripDetail.class, propertyName, false,
					true);
			// Only setValue is overridden, matching the write-only descriptor above.
			AbstractGetSet<S2cGetTripDetail> valueModel = new AbstractGetSet<S2cGetTripDetail>(
					propertyDescriptor)
			{
				@Override
				public void setValue(S2cGetTripDetail value)
				{
					// Writing the value overwrites many model fields but fires no change event. A
					// refresh is needed before views show the new values. The value must not be
					// null, since setTripDetail calls a method on it at once.
					presentationModel.setTripDetail(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("flyTime"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// The getter prefixes "时长：" to the flight-time description from the flight
					// status.
					return presentationModel.getFlyTime();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setFlyTime(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else if (propertyName.equals("tripTip"))
		{
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(
					String.class, propertyName, true, true);
			AbstractGetSet<String> valueModel = new AbstractGetSet<String>(
					propertyDescriptor)
			{
				@Override
				public String getValue()
				{
					// Holds the hint setTripDetail sets when getAlreadyFlying() is 0, or ""
					// otherwise.
					return presentationModel.getTripTip();
				}
				
				@Override
				public void setValue(String value)
				{
					presentationModel.setTripTip(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor,
					valueModel);
		}
		else
		{
			// Any name not matched above, including one listed in propertyNames() but missing from
			// this chain, yields null.
			return null;
		}
	}
	
	/**
	 * The model has no list-valued properties, so no name ever maps to a data-set property.
	 */
	@Override
	public DataSetProperty tryToCreateDataSetProperty(
			String propertyName)
	{
		return null;
	}
	
	@Override
	public Set<String> dataSetPropertyNames()
	{
		// Empty, to match tryToCreateDataSetProperty always returning null.
		return Sets.newHashSet();
	}
	
	/**
	 * Maps method descriptors to callable Functions. Only "refresh" is recognised; every other
	 * descriptor gets null.
	 */
	@Override
	public Function tryToCreateFunction(
			MethodDescriptor methodDescriptor)
	{
		// Compares against a freshly built descriptor for a no-argument "refresh", so a descriptor
		// for "refresh" with parameters would not match.
		if (methodDescriptor.equals(createMethodDescriptor("refresh")))
		{
			return new Function()
			{
				@Override
				public Object call(Object... args)
				{
					// Any arguments the framework passes are ignored. null is returned because
					// refresh() has no result.
					presentationModel.refresh();
					return null;
				}
			};
		}
		else
		{
			return null;
		}
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods()
	{
		// Declares "refresh" as the only event method, the same one tryToCreateFunction resolves.
		return Sets.newHashSet(
				createMethodDescriptor("refresh"));
	}
	
	@Override
	public Set<String> propertyNames()
	{
		// Each name here is looked up through tryToCreateProperty. Adding a name means adding a
		// matching branch there and a getter and setter on the model.
		return Sets.newHashSet(
				"acfee",
				"ata",
				"atd",
				"bagPiece",
				"bagWeight",
				"bagWeightAllow",
				"bdgate",
				"cabin",
				"coupon",
				"crowdedPercent",
				"deptAirportCode",
				"deptAirportDes",
				"deptFlightDate",
				"deptTimeZone",
				"destAirportCode",
				"destAirportDes",
				"destTimeZone",
				"estOrActFlightDays",
				"eta",
				"etaOrAta",
				"etaOrAtaTitle",
				"etd",
				"etdOrAtd",
				"etdOrAtdTitle",
				"flightDate",
				"flightDays",
				"flightDes",
				"flightNo",
				"flyMileage",
				"flyTime",
				"fuelTax",
				"hostFlightDesc",
				"meal",
				"planeAge",
				"planeType",
				"priceJointWithUnit",
				"seatNo",
				"sta",
				"std",
				"stopCount",
				"tktFare",
				"tktNo",
				"tripDetail",
				"tripTip");
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies()
	{
		// No dependencies are declared, so changing "acfee" or "fuelTax" does not mark "tktFare"
		// as changed even though its text includes both. Calling refresh() re-reads everything.
		return Maps.newHashMap();
	}
}
