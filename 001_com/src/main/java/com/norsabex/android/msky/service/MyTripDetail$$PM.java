package com.norsabex.android.msky.service;

import com.google.a.b.g;
import com.google.a.b.j;
import com.braranor.android.lib.common.s2c.S2cGetTripDetail;

import java.util.Map;
import java.util.Set;

import org.robobinding.c.f;
import org.robobinding.d.af;
import org.robobinding.d.b_2;
import org.robobinding.d.d_2;
import org.robobinding.d.x;
import org.robobinding.presentationmodel.a_2;

/**
 * Binding descriptor for MyTripDetail. It lists the model's properties and event methods and
 * builds a getter/setter adapter for each by name. Every adapter calls the one model instance
 * passed to the constructor.
 */
public class MyTripDetail$$PM extends a_2 {
	final MyTripDetail presentationModel;

	public MyTripDetail$$PM(MyTripDetail presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// These 44 names must match the branches of tryToCreateProperty one for one. A name listed
		// here with no branch gets null from it. Adding a property to MyTripDetail means adding it
		// in both places. tripDetail is listed even though it has a setter only.
		return j.a("acfee", "ata", "atd", "bagPiece", "bagWeight", "bagWeightAllow", "bdgate", "cabin", "coupon", "crowdedPercent", "deptAirportCode", "deptAirportDes", "deptFlightDate", "deptTimeZone", "destAirportCode", "destAirportDes", "destTimeZone", "estOrActFlightDays", "eta", "etaOrAta", "etaOrAtaTitle", "etd", "etdOrAtd", "etdOrAtdTitle", "flightDate", "flightDays", "flightDes", "flightNo", "flyMileage", "flyTime", "fuelTax", "hostFlightDesc", "meal", "planeAge", "planeType", "priceJointWithUnit", "seatNo", "sta", "std", "stopCount", "tktFare", "tktNo", "tripDetail", "tripTip");
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		// No data-set properties are declared. tryToCreateDataSetProperty returns null for every
		// name to match.
		return j.a();
	}

	@Override
	public Set<f> eventMethods() {
		// refresh is the only event method, and tryToCreateFunction recognises the same single
		// name.
		return j.a(createMethodDescriptor("refresh"));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// No property is declared as depending on another. This holds even though getTktFare also
		// reads acfee and fuelTax, and setTripDetail rewrites nearly every field at once.
		return g.a();
	}

	@Override
	public af tryToCreateProperty(String propertyName) {
		if (propertyName.equals("ata")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getAta();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setAta(newValue);
				}
			};
			// The binding reads and writes through the model's public getter and setter, so any
			// formatting done in a getter is what getValue returns.
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("tripTip")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTripTip();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setTripTip(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("meal")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getMeal();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setMeal(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("etdOrAtd")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtdOrAtd();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtdOrAtd(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("flightDes")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlightDes();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlightDes(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("estOrActFlightDays")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEstOrActFlightDays();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEstOrActFlightDays(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("bdgate")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getBdgate();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setBdgate(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("deptAirportDes")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDeptAirportDes();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDeptAirportDes(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("deptAirportCode")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDeptAirportCode();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDeptAirportCode(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("tktNo")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTktNo();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setTktNo(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("flyMileage")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					// Reads go through getFlyMileage, which adds a label prefix. Writes store the
					// raw text, so a value that is read and written back gains a second prefix.
					return presentationModel.getFlyMileage();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlyMileage(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("stopCount")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					// Same asymmetry as flyMileage: getStopCount prefixes its label and
					// setStopCount does not strip it.
					return presentationModel.getStopCount();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setStopCount(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("destAirportDes")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDestAirportDes();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDestAirportDes(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("atd")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getAtd();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setAtd(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("fuelTax")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFuelTax();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFuelTax(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("etaOrAta")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtaOrAta();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtaOrAta(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("planeAge")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					// getPlaneAge returns the labelled text, while setPlaneAge stores exactly what
					// it is given.
					return presentationModel.getPlaneAge();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setPlaneAge(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("sta")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getSta();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setSta(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("flightNo")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlightNo();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlightNo(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("planeType")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					// Writing back a value that was read doubles the label: "机型：737" set here
					// later reads as "机型：机型：737".
					return presentationModel.getPlaneType();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setPlaneType(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("crowdedPercent")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					// Reads return the labelled, possibly truncated text, or "--%" when
					// setTripDetail found no value. A write stores the string as given, with no
					// truncation.
					return presentationModel.getCrowdedPercent();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setCrowdedPercent(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("bagPiece")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getBagPiece();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setBagPiece(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("coupon")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCoupon();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setCoupon(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("seatNo")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getSeatNo();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setSeatNo(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("tktFare")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					// Reads return the combined fare/acfee/fuelTax string, but a write replaces
					// only the fare. Writing "900" with acfee "50" and fuelTax "30" reads back as
					// "¥900/50/30".
					return presentationModel.getTktFare();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setTktFare(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("etd")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtd();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtd(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("eta")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEta();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEta(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("tripDetail")) {
			// write-only property: only the setter is bound
			x descriptor = createPropertyDescriptor(S2cGetTripDetail.class, propertyName, false, true);
			// Setting this property runs setTripDetail, which repopulates most other fields from
			// the reply. The value must be non-null because setTripDetail dereferences it
			// immediately.
			b_2<S2cGetTripDetail> binding = new b_2<S2cGetTripDetail>(descriptor) {
				@Override
				public void setValue(S2cGetTripDetail newValue) {
					presentationModel.setTripDetail(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("priceJointWithUnit")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPriceJointWithUnit();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setPriceJointWithUnit(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("bagWeight")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getBagWeight();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setBagWeight(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("destAirportCode")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDestAirportCode();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDestAirportCode(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("etaOrAtaTitle")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtaOrAtaTitle();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtaOrAtaTitle(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("bagWeightAllow")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getBagWeightAllow();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setBagWeightAllow(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("deptFlightDate")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDeptFlightDate();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDeptFlightDate(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("flightDate")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlightDate();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlightDate(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("flightDays")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFlightDays();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlightDays(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("acfee")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getAcfee();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setAcfee(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("flyTime")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					// getFlyTime adds its label on read, while setFlyTime stores raw text.
					return presentationModel.getFlyTime();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setFlyTime(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("std")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getStd();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setStd(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("deptTimeZone")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDeptTimeZone();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDeptTimeZone(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("destTimeZone")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getDestTimeZone();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setDestTimeZone(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("etdOrAtdTitle")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getEtdOrAtdTitle();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setEtdOrAtdTitle(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("cabin")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCabin();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setCabin(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else if (propertyName.equals("hostFlightDesc")) {
			x descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			b_2<String> binding = new b_2<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getHostFlightDesc();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setHostFlightDesc(newValue);
				}
			};
			return new af(this, descriptor, binding);
		} else {
			// Any name not handled above ends here, including a misspelling or a different letter
			// case.
			return null;
		}
	}

	@Override
	public d_2 tryToCreateDataSetProperty(String propertyName) {
		// Matches the empty dataSetPropertyNames, so there is never a data-set property.
		return null;
	}

	@Override
	public org.robobinding.c.a_2 tryToCreateFunction(f methodDescriptor) {
		// The match uses equals against a newly created descriptor for "refresh". It therefore
		// depends on descriptor equality, not on being the same object that eventMethods returned.
		if (methodDescriptor.equals(createMethodDescriptor("refresh"))) {
			return new org.robobinding.c.a_2() {
				@Override
				public Object call(Object... parameters) {
					presentationModel.refresh();
					// refresh returns nothing, so every call yields null, and the parameters are
					// ignored.
					return null;
				}
			};
		} else {
			// Any method other than refresh yields null.
			return null;
		}
	}
}
