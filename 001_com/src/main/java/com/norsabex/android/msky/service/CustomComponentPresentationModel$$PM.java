/*
 * Exposes CustomComponentPresentationModel to RoboBinding by name: propertyNames and eventMethods
 * advertise what views may bind, tryToCreateProperty wraps one of the numbered AbstractGetSet
 * adapters in a SimpleProperty for a requested name, and tryToCreateFunction returns the numbered
 * Function that invokes the matching model method. Every adapter and function reaches the model
 * through the single presentationModel field set in the constructor, so all bindings read and
 * write the same instance. No data-set properties or property dependencies are declared, so a
 * change to one property never triggers a refresh of another through this class. Names that are
 * not listed yield null from the factory methods.
 */
package com.norsabex.android.msky.service;

import android.content.Context;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class CustomComponentPresentationModel$$PM extends AbstractPresentationModelObject {
    /**
     * The one model instance that every adapter and function delegates to; it is final, so
     * bindings created at different times always act on the same model.
     */
    final CustomComponentPresentationModel presentationModel;

    public CustomComponentPresentationModel$$PM(CustomComponentPresentationModel presentationModel) {
        // The model is passed to AbstractPresentationModelObject as well as stored in the field;
        // the adapters and functions use only the stored reference.
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Each name listed here has exactly one matching branch in tryToCreateProperty, and the
        // two must be kept in step. Guava builds a new mutable HashSet on every call, so a caller
        // that modifies the returned set does not affect later calls.
        return Sets.newHashSet(new String[]{"button", "button_a", "button_b", "button_c", "button_s", "changeSupport", "clickable", "description", "icon", "iconUrl", "icon_a", "icon_b", "icon_m", "image_url", "jumpUrl", "jump_url", "jump_url_a", "jump_url_b", "jump_url_c", "jump_url_d", "lastBtnClickTime", "map", "newDescription", "newTitle", "pm", "recordData", "text_a", "text_b", "text_c", "text_color_a", "text_color_b", "text_d", "text_e", "text_f", "text_g", "text_h", "text_i", "text_j", "text_k", "text_l", "text_m", "text_n", "text_o", "title", "url_a", "url_b", "url_c"});
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // Empty because the model exposes no list-style data, which matches
        // tryToCreateDataSetProperty returning null for every name.
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor is built exactly as in tryToCreateFunction, where equals() against these
        // descriptors selects the Function; setmContext carries a Context parameter type and the
        // other three carry none.
        return Sets.newHashSet(new MethodDescriptor[]{createMethodDescriptor("setmContext", Context.class), createMethodDescriptor("jump"), createMethodDescriptor("getmContext"), createMethodDescriptor("applyNewTitleDescription")});
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // No dependencies are declared, so when applyNewTitleDescription changes title and
        // description it has to fire each name itself; nothing here turns a change of newTitle or
        // newDescription into a refresh of title or description.
        return Maps.newHashMap();
    }

    /**
     * Walks an if/else chain comparing the requested name with each bindable property; on a match
     * it builds a descriptor from the Java type and the readable and writable flags, wraps the
     * matching numbered adapter in a SimpleProperty bound to this object, and returns it at once.
     * A new descriptor, adapter and SimpleProperty are created on every call. Example: "icon"
     * yields an Integer descriptor and CustomComponentPresentationModel$$PM$38, which boxes the
     * int field.
     */
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Assigned only in the fallback branch; every matched name returns from inside its own
        // branch.
        SimpleProperty binding;
        // The adapter numbers follow no order of propertyNames; each branch names its adapter
        // explicitly, so a new property needs a listed name, a branch and an adapter added
        // together.
        if (propertyName.equals("text_o")) {
            // The two booleans are the readable and writable flags; both true here, matching an
            // adapter that overrides both getValue and setValue.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$1(this, descriptor));
            return property;
        } else if (propertyName.equals("jumpUrl")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$2(this, descriptor));
            return property;
        } else if (propertyName.equals("text_e")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$3(this, descriptor));
            return property;
        } else if (propertyName.equals("jump_url_c")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$4(this, descriptor));
            return property;
        } else if (propertyName.equals("image_url")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$5(this, descriptor));
            return property;
        } else if (propertyName.equals("text_h")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$6(this, descriptor));
            return property;
        } else if (propertyName.equals("text_color_b")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$7(this, descriptor));
            return property;
        } else if (propertyName.equals("lastBtnClickTime")) {
            // Declared as Long although the model field is a primitive long;
            // CustomComponentPresentationModel$$PM$8 boxes and unboxes between them, so a null
            // write fails at unboxing.
            PropertyDescriptor descriptor = createPropertyDescriptor(Long.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$8(this, descriptor));
            return property;
        } else if (propertyName.equals("jump_url_d")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$9(this, descriptor));
            return property;
        } else if (propertyName.equals("button_b")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$10(this, descriptor));
            return property;
        } else if (propertyName.equals("text_a")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$11(this, descriptor));
            return property;
        } else if (propertyName.equals("icon_m")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$12(this, descriptor));
            return property;
        } else if (propertyName.equals("icon_b")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$13(this, descriptor));
            return property;
        } else if (propertyName.equals("description")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$14(this, descriptor));
            return property;
        } else if (propertyName.equals("map")) {
            // The raw Map class is the declared type, so element types are not checked when
            // binding; the adapter passes the map reference straight through in both directions.
            PropertyDescriptor descriptor = createPropertyDescriptor(Map.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$15(this, descriptor));
            return property;
        } else if (propertyName.equals("text_n")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$16(this, descriptor));
            return property;
        } else if (propertyName.equals("text_i")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$17(this, descriptor));
            return property;
        } else if (propertyName.equals("text_c")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$18(this, descriptor));
            return property;
        } else if (propertyName.equals("url_c")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$19(this, descriptor));
            return property;
        } else if (propertyName.equals("recordData")) {
            // Readable flag false: CustomComponentPresentationModel$$PM$20 defines only setValue,
            // since the model has setRecordData but no getter for recordData.
            PropertyDescriptor descriptor = createPropertyDescriptor(ServiceRecommendCountlyData.class, propertyName, false, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$20(this, descriptor));
            return property;
        } else if (propertyName.equals("newTitle")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$21(this, descriptor));
            return property;
        } else if (propertyName.equals("button_a")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$22(this, descriptor));
            return property;
        } else if (propertyName.equals("url_a")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$23(this, descriptor));
            return property;
        } else if (propertyName.equals("clickable")) {
            // Writable flag false: the model has isClickable() but no setter, and reading this
            // property is not free of side effects because isClickable() can update
            // lastBtnClickTime.
            PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$24(this, descriptor));
            return property;
        } else if (propertyName.equals("icon_a")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$25(this, descriptor));
            return property;
        } else if (propertyName.equals("text_m")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$26(this, descriptor));
            return property;
        } else if (propertyName.equals("text_l")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$27(this, descriptor));
            return property;
        } else if (propertyName.equals("text_g")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$28(this, descriptor));
            return property;
        } else if (propertyName.equals("title")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$29(this, descriptor));
            return property;
        } else if (propertyName.equals("text_f")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$30(this, descriptor));
            return property;
        } else if (propertyName.equals("changeSupport")) {
            // Readable but not writable: bindings can obtain the change support object but never
            // replace it, and the model field behind it is final.
            PropertyDescriptor descriptor = createPropertyDescriptor(PresentationModelChangeSupport.class, propertyName, true, false);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$31(this, descriptor));
            return property;
        } else if (propertyName.equals("iconUrl")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$32(this, descriptor));
            return property;
        } else if (propertyName.equals("text_j")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$33(this, descriptor));
            return property;
        } else if (propertyName.equals("jump_url")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$34(this, descriptor));
            return property;
        } else if (propertyName.equals("text_k")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$35(this, descriptor));
            return property;
        } else if (propertyName.equals("newDescription")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$36(this, descriptor));
            return property;
        } else if (propertyName.equals("button")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$37(this, descriptor));
            return property;
        } else if (propertyName.equals("icon")) {
            // Integer stands in for the primitive int icon field here; writing null through this
            // property fails when CustomComponentPresentationModel$$PM$38 unboxes it.
            PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$38(this, descriptor));
            return property;
        } else if (propertyName.equals("button_s")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$39(this, descriptor));
            return property;
        } else if (propertyName.equals("text_color_a")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$40(this, descriptor));
            return property;
        } else if (propertyName.equals("jump_url_a")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$41(this, descriptor));
            return property;
        } else if (propertyName.equals("text_d")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$42(this, descriptor));
            return property;
        } else if (propertyName.equals("jump_url_b")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$43(this, descriptor));
            return property;
        } else if (propertyName.equals("url_b")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$44(this, descriptor));
            return property;
        } else if (propertyName.equals("pm")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$45(this, descriptor));
            return property;
        } else if (propertyName.equals("button_c")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$46(this, descriptor));
            return property;
        } else if (propertyName.equals("text_b")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            SimpleProperty property = new SimpleProperty(this, descriptor, new CustomComponentPresentationModel$$PM$47(this, descriptor));
            return property;
        } else {
            // Any name without a branch, including one that differs only in case since
            // String.equals is case-sensitive, ends here and yields null.
            binding = null;
        }
        return binding;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // No data-set properties exist, so every name yields null, consistent with the empty
        // dataSetPropertyNames.
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor method) {
        // setmContext is matched together with its Context parameter type; the resulting Function
        // casts its first argument to Context before storing it.
        if (method.equals(createMethodDescriptor("setmContext", Context.class))) {
            return new CustomComponentPresentationModel$$PM$48(this);
        }
        if (method.equals(createMethodDescriptor("jump"))) {
            return new CustomComponentPresentationModel$$PM$49(this);
        }
        // getmContext is exposed as an event method rather than a property, so its Function hands
        // back the stored Context as the call result.
        if (method.equals(createMethodDescriptor("getmContext"))) {
            return new CustomComponentPresentationModel$$PM$50(this);
        }
        if (method.equals(createMethodDescriptor("applyNewTitleDescription"))) {
            return new CustomComponentPresentationModel$$PM$51(this);
        }
        return null;
    }
}
