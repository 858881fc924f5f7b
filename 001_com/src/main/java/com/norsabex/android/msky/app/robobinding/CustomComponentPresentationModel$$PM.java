/*
 * Adapts CustomComponentPresentationModel to RoboBinding by answering which properties and event
 * methods the model offers, and by handing back small accessor objects that forward every read,
 * write or call to the wrapped model. propertyNames and eventMethods list what is offered.
 * tryToCreateProperty and tryToCreateFunction turn one such name or descriptor into an accessor,
 * building a new object around the same model instance on each request. No state is kept here
 * besides that model reference, so all values live in the model, and change notices come from the
 * model's own change support. Adding a bindable member means adding it both to a name set and to
 * the matching lookup branch.
 */
package com.norsabex.android.msky.app.robobinding;

import android.content.Context;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class CustomComponentPresentationModel$$PM extends AbstractPresentationModelObject {
	/**
	 * The wrapped model; every accessor and function below reads or calls through this one
	 * reference, which is also handed to the superclass.
	 */
	final CustomComponentPresentationModel presentationModel;

	/**
	 * Passes the same model to the superclass and keeps it here, so the anonymous accessors can
	 * reach its typed getters and setters.
	 */
	public CustomComponentPresentationModel$$PM(CustomComponentPresentationModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	/**
	 * Lists exactly the four methods that tryToCreateFunction can turn into functions. Names and
	 * parameter types must match the descriptors built there, because lookup is by equals on
	 * freshly created descriptors. Only setmContext takes a parameter, a Context.
	 */
	@Override
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("getmContext"), createMethodDescriptor("jump"), createMethodDescriptor("setmContext", Context.class), createMethodDescriptor("applyNewTitleDescription"));
	}

	/**
	 * No property is declared as depending on another, so a change to one property announces no
	 * others; applyNewTitleDescription in the model fires title and description itself instead.
	 */
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}

	/**
	 * Maps a property name to an accessor through a case-sensitive equals chain checked top to
	 * bottom. Each branch builds a descriptor from the value type and the name, plus a
	 * SimpleProperty whose getter and setter forward to the model accessor of the same name. Each
	 * of the 45 names in propertyNames has a branch here; any other name, including a different
	 * case such as Title, falls through to null. A null name throws NullPointerException at the
	 * first equals. Nothing is cached, so every call builds new objects.
	 */
	@Override
	public SimpleProperty tryToCreateProperty(final String propertyName) {
		 if (propertyName.equals("button_b")) {
			// Both flags are true wherever the accessor overrides both getValue and setValue. The
			// two read-only entries, clickable and changeSupport, pass false as the last flag and
			// override only getValue.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getButton_b();
				}
				public void setValue(String newValue) {
					presentationModel.setButton_b(newValue);
				}
			});
		} else if (propertyName.equals("text_e")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_e();
				}
				public void setValue(String newValue) {
					presentationModel.setText_e(newValue);
				}
			});
	
		} else if (propertyName.equals("button")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getButton();
				}
				public void setValue(String newValue) {
					presentationModel.setButton(newValue);
				}
			});
	
		} else if (propertyName.equals("text_g")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_g();
				}
				public void setValue(String newValue) {
					presentationModel.setText_g(newValue);
				}
			});
	
		} else if (propertyName.equals("jumpUrl")) {
			// jumpUrl is a separate field from jump_url; only jump_url is filled by the model's
			// data constructor and read by jump, so writing this property does not change where
			// jump navigates.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getJumpUrl();
				}
				public void setValue(String newValue) {
					presentationModel.setJumpUrl(newValue);
				}
			});
		} else if (propertyName.equals("image_url")) {
			// The model's data constructor fills image_url, url_a and icon_m from the same getIm
			// value, so after construction these three properties read alike until one of them is
			// set.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getImage_url();
				}
				public void setValue(String newValue) {
					presentationModel.setImage_url(newValue);
				}
			});
		} else if (propertyName.equals("description"))  {			
			// A write here only stores the value and fires no change; the model notifies listeners
			// about description only inside applyNewTitleDescription.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
		    return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getDescription();
				}
				public void setValue(String newValue) {
					presentationModel.setDescription(newValue);
				}
			});
		} else if (propertyName.equals("button_a")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getButton_a();
				}
				public void setValue(String newValue) {
					presentationModel.setButton_a(newValue);
				}
			});
	
		} else if (propertyName.equals("text_f")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_f();
				}
				public void setValue(String newValue) {
					presentationModel.setText_f(newValue);
				}
			});
	
		} else if (propertyName.equals("text_i")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_i();
				}
				public void setValue(String newValue) {
					presentationModel.setText_i(newValue);
				}
			});
	
		} else if (propertyName.equals("text_a")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_a();
				}
				public void setValue(String newValue) {
					presentationModel.setText_a(newValue);
				}
			});
	
		} else if (propertyName.equals("icon_m")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getIcon_m();
				}
				public void setValue(String newValue) {
					presentationModel.setIcon_m(newValue);
				}
			});
	
		} else if (propertyName.equals("newTitle")) {
			// newTitle and newDescription are staging values; they reach title and description
			// only when the event method applyNewTitleDescription copies them over.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getNewTitle();
				}
				public void setValue(String newValue) {
					presentationModel.setNewTitle(newValue);
				}
			});
	
		} else if (propertyName.equals("text_m")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_m();
				}
				public void setValue(String newValue) {
					presentationModel.setText_m(newValue);
				}
			});
	
		} else if (propertyName.equals("icon_a")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getIcon_a();
				}
				public void setValue(String newValue) {
					presentationModel.setIcon_a(newValue);
				}
			});
	
		} else if (propertyName.equals("button_c")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getButton_c();
				}
				public void setValue(String newValue) {
					presentationModel.setButton_c(newValue);
				}
			});
	
		} else if (propertyName.equals("text_h")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_h();
				}
				public void setValue(String newValue) {
					presentationModel.setText_h(newValue);
				}
			});
	
		} else if (propertyName.equals("text_j")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_j();
				}
				public void setValue(String newValue) {
					presentationModel.setText_j(newValue);
				}
			});
	
		} else if (propertyName.equals("icon")) {
			// Declared as Integer while the model stores an int. getValue boxes the current value,
			// which is 0 until something sets it, and setValue unboxes, so writing null throws
			// NullPointerException.
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<Integer>(descriptor) {
				public Integer getValue() {
					return presentationModel.getIcon();
				}
				public void setValue(Integer newValue) {
					presentationModel.setIcon(newValue);
				}
			});
	
		} else if (propertyName.equals("text_color_b")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_color_b();
				}
				public void setValue(String newValue) {
					presentationModel.setText_color_b(newValue);
				}
			});
	
		} else if (propertyName.equals("map")) {
			// Raw Map type over the model's Map<String, Object>, so setValue passes any map
			// through unchecked. The model's jump overwrites this field with whatever
			// ParamParser.parse returns whenever pm is non-empty, so reads after a jump see that
			// parsed result.
			PropertyDescriptor descriptor = createPropertyDescriptor(Map.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<Map>(descriptor) {
				public Map getValue() {
					return presentationModel.getMap();
				}
				public void setValue(Map newValue) {
					presentationModel.setMap(newValue);
				}
			});
	
		} else if (propertyName.equals("text_l")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_l();
				}
				public void setValue(String newValue) {
					presentationModel.setText_l(newValue);
				}
			});
	
		} else if (propertyName.equals("url_b")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getUrl_b();
				}
				public void setValue(String newValue) {
					presentationModel.setUrl_b(newValue);
				}
			});
	
		} else if (propertyName.equals("url_c")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getUrl_c();
				}
				public void setValue(String newValue) {
					presentationModel.setUrl_c(newValue);
				}
			});
	
		} else if (propertyName.equals("pm")) {
			// pm holds the parameter text that the model's jump parses to decide what it puts into
			// the Parameter extra of the Intent.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getPm();
				}
				public void setValue(String newValue) {
					presentationModel.setPm(newValue);
				}
			});
	
		} else if (propertyName.equals("iconUrl")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getIconUrl();
				}
				public void setValue(String newValue) {
					presentationModel.setIconUrl(newValue);
				}
			});
	
		} else if (propertyName.equals("clickable")) {
			// Read-only. Reading it calls isClickable, which records the current time as the last
			// click whenever more than 200 ms have passed, so a read through binding uses up the
			// click window that a following jump would need.
			PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<Boolean>(descriptor) {
				public Boolean getValue() {
					return presentationModel.isClickable();
				}
			});
	
		} else if (propertyName.equals("jump_url")) {
			// jump resolves this value with Class.forName, so it must hold a fully qualified class
			// name; an empty or null value makes jump return without doing anything.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getJump_url();
				}
				public void setValue(String newValue) {
					presentationModel.setJump_url(newValue);
				}
			});
	
		} else if (propertyName.equals("jump_url_d")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getJump_url_d();
				}
				public void setValue(String newValue) {
					presentationModel.setJump_url_d(newValue);
				}
			});
	
		} else if (propertyName.equals("text_color_a")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_color_a();
				}
				public void setValue(String newValue) {
					presentationModel.setText_color_a(newValue);
				}
			});
	
		} else if (propertyName.equals("text_o")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_o();
				}
				public void setValue(String newValue) {
					presentationModel.setText_o(newValue);
				}
			});
	
		} else if (propertyName.equals("text_n")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_n();
				}
				public void setValue(String newValue) {
					presentationModel.setText_n(newValue);
				}
			});
	
		} else if (propertyName.equals("newDescription")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getNewDescription();
				}
				public void setValue(String newValue) {
					presentationModel.setNewDescription(newValue);
				}
			});
	
		} else if (propertyName.equals("jump_url_b")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getJump_url_b();
				}
				public void setValue(String newValue) {
					presentationModel.setJump_url_b(newValue);
				}
			});
	
		} else if (propertyName.equals("button_s")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getButton_s();
				}
				public void setValue(String newValue) {
					presentationModel.setButton_s(newValue);
				}
			});
	
		} else if (propertyName.equals("jump_url_a")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getJump_url_a();
				}
				public void setValue(String newValue) {
					presentationModel.setJump_url_a(newValue);
				}
			});
	
		} else if (propertyName.equals("jump_url_c")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getJump_url_c();
				}
				public void setValue(String newValue) {
					presentationModel.setJump_url_c(newValue);
				}
			});
	
		} else if (propertyName.equals("icon_b")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getIcon_b();
				}
				public void setValue(String newValue) {
					presentationModel.setIcon_b(newValue);
				}
			});
	
		} else if (propertyName.equals("text_k")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_k();
				}
				public void setValue(String newValue) {
					presentationModel.setText_k(newValue);
				}
			});
	
		} else if (propertyName.equals("text_d")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_d();
				}
				public void setValue(String newValue) {
					presentationModel.setText_d(newValue);
				}
			});
	
		} else if (propertyName.equals("changeSupport")) {
			// Read-only view of the same PresentationModelChangeSupport that
			// getPresentationModelChangeSupport returns; the model holds it in a final field and
			// offers no setter for it.
			PropertyDescriptor descriptor = createPropertyDescriptor(PresentationModelChangeSupport.class, propertyName, true, false);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<PresentationModelChangeSupport>(descriptor) {
				public PresentationModelChangeSupport getValue() {
					return presentationModel.getChangeSupport();
				}
			});
	
		} else if (propertyName.equals("text_b")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_b();
				}
				public void setValue(String newValue) {
					presentationModel.setText_b(newValue);
				}
			});
	
		} else if (propertyName.equals("text_c")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getText_c();
				}
				public void setValue(String newValue) {
					presentationModel.setText_c(newValue);
				}
			});
	
		} else if (propertyName.equals("url_a")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getUrl_a();
				}
				public void setValue(String newValue) {
					presentationModel.setUrl_a(newValue);
				}
			});
	
		} else if (propertyName.equals("title")) {
			// title starts as Default title only with the model's no-argument constructor. The
			// data constructor copies it from the template data, and a null template leaves it
			// null.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			return new SimpleProperty(this, descriptor, new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getTitle();
				}
				public void setValue(String newValue) {
					presentationModel.setTitle(newValue);
				}
			});
		}
		// Reached for any name without a branch above; null means this model has no simple
		// property by that name.
		return null;
	}
	/**
	 * This model has no data-set properties, so every name gets null, matching the empty set from
	 * dataSetPropertyNames.
	 */
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
	
		return null;
	
	}

	/**
	 * Builds a Function for one of the four descriptors listed in eventMethods, comparing by
	 * equals against a newly created descriptor for each name and parameter list. Each returned
	 * Function calls the model directly; only getmContext returns a value, and the others return
	 * null. Any other descriptor, such as jump with a parameter, gives null.
	 */
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
			
		if (methodDescriptor.equals(createMethodDescriptor("getmContext"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					return presentationModel.getmContext();
				}
			};
			
		} else if (methodDescriptor.equals(createMethodDescriptor("jump"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// Returns null because the model's jump has no result; whether it navigates,
					// and with which extra, is decided inside jump.
					presentationModel.jump();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("setmContext", Context.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// Expects exactly one argument, of type Context, at index 0. An empty argument
					// array throws ArrayIndexOutOfBoundsException and another type throws
					// ClassCastException, while a null argument simply stores null.
					presentationModel.setmContext((Context)args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("applyNewTitleDescription"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// The model copies the staged newTitle and newDescription into title and
					// description and fires a change event for both.
					presentationModel.applyNewTitleDescription();
					return null;
				}
			};
		}
		return null;
		
	
	}

	/**
	 * Must list exactly the names handled in tryToCreateProperty; a name added in one place but
	 * not the other leaves the two views of the model out of step. Order is irrelevant because a
	 * HashSet is returned.
	 */
	@Override
	public Set<java.lang.String> propertyNames() {

        return Sets.newHashSet("button", "button_a", "button_b", "button_c", "button_s", "changeSupport", "clickable", "description", "icon", "iconUrl", "icon_a", "icon_b", "icon_m", "image_url", "jumpUrl", "jump_url", "jump_url_a", "jump_url_b", "jump_url_c", "jump_url_d", "map", "newDescription", "newTitle", "pm", "text_a", "text_b", "text_c", "text_color_a", "text_color_b", "text_d", "text_e", "text_f", "text_g", "text_h", "text_i", "text_j", "text_k", "text_l", "text_m", "text_n", "text_o", "title", "url_a", "url_b", "url_c");

	}

	/**
	 * Empty, matching tryToCreateDataSetProperty, which returns null for every name.
	 */
	@Override
	public Set<java.lang.String> dataSetPropertyNames() {

        return Sets.newHashSet();

	}

}
