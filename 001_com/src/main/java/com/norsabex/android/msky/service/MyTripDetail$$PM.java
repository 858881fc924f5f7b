/*
 * Adapts a MyTripDetail instance to RoboBinding by name. The framework reads the names from
 * propertyNames, dataSetPropertyNames and eventMethods, then asks tryToCreateProperty or
 * tryToCreateFunction for each name a layout binds. Each property branch wraps the model's own
 * getter and setter in an AbstractGetSet, so every read and write goes straight to the one
 * MyTripDetail held in presentationModel and nothing is cached here. The only event is refresh,
 * which forwards to MyTripDetail.refresh. There are no data-set properties and no declared
 * dependencies, so the framework is told of no link between values, such as between tktFare and
 * the acfee and fuelTax it is built from.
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

public class MyTripDetail$$PM extends AbstractPresentationModelObject {
	/**
	 * The wrapped model, shared by every binding and function created below; it is the same object
	 * passed to the superclass constructor.
	 */
	final MyTripDetail presentationModel;

	/**
	 * Passes the model to the superclass and also keeps it typed here, because the anonymous
	 * bindings need its concrete getters and setters.
	 */
	public MyTripDetail$$PM(MyTripDetail presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// Every name here has a branch in tryToCreateProperty with the same spelling, and
		// String.equals matches case-sensitively. A new property must be added both here and
		// there, or a binding to it finds no property. tripDetail is listed even though the model
		// has no getter for it.
		return Sets.newHashSet("acfee", "ata", "atd", "bagPiece", "bagWeight", "bagWeightAllow", "bdgate", "cabin", "coupon", "crowdedPercent", "deptAirportCode", "deptAirportDes", "deptFlightDate", "deptTimeZone", "destAirportCode", "destAirportDes", "destTimeZone", "estOrActFlightDays", "eta", "etaOrAta", "etaOrAtaTitle", "etd", "etdOrAtd", "etdOrAtdTitle", "flightDate", "flightDays", "flightDes", "flightNo", "flyMileage", "flyTime", "fuelTax", "hostFlightDesc", "meal", "planeAge", "planeType", "priceJointWithUnit", "seatNo", "sta", "std", "stopCount", "tktFare", "tktNo", "tripDetail", "tripTip");
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		// Empty, matching tryToCreateDataSetProperty, which returns null for every name.
		return Sets.newHashSet();
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// refresh is the only bindable event; its descriptor is built with no parameter types, and
		// tryToCreateFunction compares against a descriptor built the same way.
		return Sets.newHashSet(createMethodDescriptor("refresh"));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// An empty map: no property is declared as derived from another, even though getTktFare
		// reads acfee and fuelTax. Views bound to derived text see new values only after refresh.
		return Maps.newHashMap();
	}

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if (propertyName.equals("ata")) {
			// The two boolean flags make the property readable and writable; the tripDetail branch
			// passes false for the first.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			// getValue and setValue call the model at the moment of use, so a read returns
			// whatever the model holds then, including values assigned by setTripDetail.
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					// ata holds the raw value that setTripDetail assigns from the flight status,
					// with no label added.
					return presentationModel.getAta();
				}

				@Override
				public void setValue(String newValue) {
					// Assigns the model field only; no change event fires, so other bound views
					// keep their old text until refresh.
					presentationModel.setAta(newValue);
				}
			};
			// Passes this object as the owner of the property, together with its descriptor and
			// accessors.
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("tripTip")) {
			// setTripDetail sets tripTip to a fixed notice when the flight status reports
			// alreadyFlying as 0 and to an empty string otherwise; a value written here lasts
			// until the next setTripDetail with a flight status.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTripTip();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setTripTip(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("meal")) {
			// meal is filled by setTripDetail only when both the activity info and the flight
			// status are present; otherwise it keeps its earlier value, which starts as an empty
			// string.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getMeal();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setMeal(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("etdOrAtd")) {
			// Holds the server's combined departure time. When the server's departure title is
			// empty, it holds the actual departure time if that is present, and the estimated one
			// otherwise.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtdOrAtd();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtdOrAtd(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("flightDes")) {
			// flightDes takes the status text the server sends in the flight status; it is not
			// built here.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlightDes();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlightDes(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("estOrActFlightDays")) {
			// Assigned as is from the flight status and starts as an empty string.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEstOrActFlightDays();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEstOrActFlightDays(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("bdgate")) {
			// bdgate comes from the activity info section of the trip detail, so it stays
			// unchanged when that section is absent.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getBdgate();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setBdgate(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("deptAirportDes")) {
			// Reads return the airport name and terminal joined with no separator; for example,
			// name "X" and terminal "T2" read as "XT2".
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDeptAirportDes();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDeptAirportDes(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("deptAirportCode")) {
			// Filled from the activity info's departure city code rather than from the flight
			// status, and null until then, unlike most of the String fields.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDeptAirportCode();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDeptAirportCode(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("tktNo")) {
			// Assigned from the activity info only; the read returns the stored text unchanged.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTktNo();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setTktNo(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("flyMileage")) {
			// Reads return the stored distance text behind a fixed label, while writes store the
			// text without it, so a value that is written and then read back gains the label.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlyMileage();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlyMileage(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("stopCount")) {
			// Same label pattern as flyMileage: after writing "1", a read returns the fixed label
			// followed by "1".
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getStopCount();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setStopCount(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("destAirportDes")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDestAirportDes();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDestAirportDes(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("atd")) {
			// atd also decides etdOrAtd when the server leaves the departure title empty, because
			// a non-empty atd is chosen over etd.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getAtd();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setAtd(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("fuelTax")) {
			// Reads return the raw fuel tax, but the same value is also the third part of the
			// tktFare text.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFuelTax();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFuelTax(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("etaOrAta")) {
			// Arrival counterpart of etdOrAtd: when the server's arrival title is empty, ata is
			// chosen over eta.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtaOrAta();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtaOrAta(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("planeAge")) {
			// Reads add a fixed label before the stored age; writes store the bare text.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPlaneAge();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setPlaneAge(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("sta")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getSta();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setSta(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("flightNo")) {
			// setTripDetail never assigns flightNo, flightDate or deptFlightDate, so they change
			// only through these setters and start as empty strings.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlightNo();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlightNo(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("planeType")) {
			// Reads add a fixed label before the stored type; writes store the bare text.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPlaneType();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setPlaneType(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("crowdedPercent")) {
			// Reads return a fixed label followed by the value setTripDetail prepared: at most
			// five characters of the server value, or "--%" when none was sent. For example,
			// "85.1234%" is stored as "85.12".
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCrowdedPercent();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setCrowdedPercent(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("bagPiece")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getBagPiece();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setBagPiece(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("coupon")) {
			// Starts as null and is assigned only from the activity info.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCoupon();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setCoupon(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("seatNo")) {
			// Starts as null, unlike tktNo, and is assigned only from the activity info.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getSeatNo();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setSeatNo(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("tktFare")) {
			// Read and write differ. setValue stores only the fare, but getValue returns the fare,
			// acfee and fuelTax joined by slashes after a currency sign, with "0" for any null
			// part. For example, fare "1200", acfee "50" and a null fuel tax read as "¥1200/50/0".
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTktFare();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setTktFare(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("etd")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtd();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtd(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("eta")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEta();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEta(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("tripDetail")) {
			// write-only property: only the setter is bound
			PropertyDescriptor descriptor = createPropertyDescriptor(S2cGetTripDetail.class, propertyName, false, true);
			// Only setValue is overridden, and getValue is left to AbstractGetSet's default.
			// Writing a trip detail here is how a whole server response reaches the model,
			// replacing many fields in one call.
			AbstractGetSet<S2cGetTripDetail> binding = new AbstractGetSet<S2cGetTripDetail>(descriptor) {
				@Override
				public void setValue(S2cGetTripDetail newValue) {
					// A null value reaches setTripDetail, which calls getFlightStatus on it first
					// and so throws NullPointerException.
					presentationModel.setTripDetail(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("priceJointWithUnit")) {
			// Assigned from the activity info; the read returns it as stored, separate from the
			// composed tktFare text.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPriceJointWithUnit();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setPriceJointWithUnit(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("bagWeight")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getBagWeight();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setBagWeight(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("destAirportCode")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDestAirportCode();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDestAirportCode(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("etaOrAtaTitle")) {
			// Holds the server's arrival title, or one of two fixed labels chosen by whether ata
			// is empty.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtaOrAtaTitle();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtaOrAtaTitle(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("bagWeightAllow")) {
			// Assigned from the activity info only.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getBagWeightAllow();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setBagWeightAllow(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("deptFlightDate")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDeptFlightDate();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDeptFlightDate(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("flightDate")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlightDate();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlightDate(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("flightDays")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlightDays();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlightDays(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("acfee")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getAcfee();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setAcfee(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("flyTime")) {
			// Reads add a fixed label before the stored duration text.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlyTime();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlyTime(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("std")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getStd();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setStd(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("deptTimeZone")) {
			// After setTripDetail runs with a flight status, this holds the zone in parentheses,
			// or an empty string when the server sent none; before that it is null.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDeptTimeZone();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDeptTimeZone(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("destTimeZone")) {
			// Same bracketing rule as deptTimeZone, applied to the destination zone.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDestTimeZone();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDestTimeZone(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("etdOrAtdTitle")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtdOrAtdTitle();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtdOrAtdTitle(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("cabin")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCabin();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setCabin(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else if (propertyName.equals("hostFlightDesc")) {
			// Holds the server's host flight text in parentheses, or an empty string, once a
			// flight status has been applied; it is null before that.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<String> binding = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getHostFlightDesc();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setHostFlightDesc(newValue);
				}
			};
			return new SimpleProperty(this, descriptor, binding);
		} else {
			// An unknown name yields null, which signals to the framework that this object has no
			// such property.
			return null;
		}
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		// No list-valued properties exist, matching the empty dataSetPropertyNames.
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Matches by descriptor equality, so only a refresh with no parameters is recognised; any
		// other method yields null.
		if (methodDescriptor.equals(createMethodDescriptor("refresh"))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					// The parameters are ignored, and the call goes to the model's refresh, which
					// re-reads bound properties through its change support.
					presentationModel.refresh();
					// refresh returns void, so this function always returns null.
					return null;
				}
			};
		} else {
			return null;
		}
	}
}
