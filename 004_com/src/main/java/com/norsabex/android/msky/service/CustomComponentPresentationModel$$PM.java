/*
 * Adapts a CustomComponentPresentationModel to RoboBinding's presentation-model interface so that
 * layouts can bind to the model's fields and methods by name. The framework asks propertyNames and
 * eventMethods which names may be bound. It then calls tryToCreateProperty or tryToCreateFunction
 * for each name or descriptor. These methods match the name with a chain of exact equals checks
 * and return a small wrapper whose getter, setter or call goes straight to the wrapped model on
 * every access, so no value is cached here. Nothing is a data-set property and no property depends
 * on another, so bound views refresh only when the model itself fires a change.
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
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class CustomComponentPresentationModel$$PM extends AbstractPresentationModelObject
{
  /**
   * The single model instance behind every property and function this object builds. All reads and
   * writes land on it, so two wrappers over the same model see and change the same state.
   */
  final CustomComponentPresentationModel presentationModel;

  public CustomComponentPresentationModel$$PM(CustomComponentPresentationModel presentationModel)
  {
    // The model goes to the base class first and is then kept in this field. The anonymous
    // accessors below read the field, not the base class.
    super(presentationModel);
    this.presentationModel = presentationModel;
  }

  @Override
  public Set<String> dataSetPropertyNames()
  {
    // Returns a new empty set on every call, because nothing here is bound as a list or adapter
    // source. This agrees with tryToCreateDataSetProperty, which always returns null.
    return Sets.newHashSet();
  }

  @Override
  public Set<MethodDescriptor> eventMethods()
  {
    // Lists the four public model methods that may be bound as events. setmContext is the only one
    // with a parameter, so its descriptor carries the Context type. tryToCreateFunction must build
    // its descriptors with the same names and types, or the lookup misses.
    return Sets.newHashSet(new MethodDescriptor[] { createMethodDescriptor("getmContext"), createMethodDescriptor("applyNewTitleDescription"), createMethodDescriptor("setmContext", new Class[] { Context.class }), createMethodDescriptor("jump") });
  }

  @Override
  public Map<String, Set<String>> propertyDependencies()
  {
    // Empty, so a change fired for one property never refreshes any other. For that reason
    // applyNewTitleDescription in the model fires title and description itself.
    return Maps.newHashMap();
  }

  @Override
  public Set<String> propertyNames()
  {
    // Every name in this set has a matching branch in tryToCreateProperty. A new model field
    // becomes bindable only when it is added both here and there with the same spelling, because
    // the match is a case-sensitive equals.
    return Sets.newHashSet(new String[] { "button", "button_a", "button_b", "button_c", "button_s", "changeSupport", "clickable", "description", "icon", "iconUrl", "icon_a", "icon_b", "icon_m", "image_url", "jumpUrl", "jump_url", "jump_url_a", "jump_url_b", "jump_url_c", "jump_url_d", "lastBtnClickTime", "map", "newDescription", "newTitle", "pm", "recordData", "text_a", "text_b", "text_c", "text_color_a", "text_color_b", "text_d", "text_e", "text_f", "text_g", "text_h", "text_i", "text_j", "text_k", "text_l", "text_m", "text_n", "text_o", "title", "url_a", "url_b", "url_c" });
  }

  @Override
  public DataSetProperty tryToCreateDataSetProperty(String propertyName)
  {
    // Always null, in line with the empty set from dataSetPropertyNames.
    return null;
  }

  @Override
  public SimpleProperty tryToCreateProperty(String propertyName)
  {
    // Tries the names one after another and returns a new SimpleProperty at the first match, or
    // null at the end when none matches. Most branches are String properties that are both
    // readable and writable. The two flags passed to createPropertyDescriptor mean readable, then
    // writable. The recordData, changeSupport and clickable branches show this, since each
    // overrides only the accessor its flags allow.
    if (propertyName.equals("jump_url_a"))
    {
      // A String property, readable and writable. The getter and setter below pass straight
      // through to the model and fire no change event.
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          // Read live from the model on every call. A value set in the model from code is
          // therefore seen the next time the view asks, although the view is not told to ask.
          return presentationModel.getJump_url_a();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setJump_url_a(newValue);
        }
      };
      // A new wrapper is built on every call, so looking up the same name twice gives two wrappers
      // over the same model field.
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_a"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_a();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_a(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_b"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_b();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_b(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("url_b"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getUrl_b();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setUrl_b(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("button_b"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getButton_b();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setButton_b(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("lastBtnClickTime"))
    {
      // Long on the binding side but a primitive long in the model. The getter autoboxes the value
      // and the setter unboxes the incoming Long.
      PropertyDescriptor descriptor = createPropertyDescriptor(Long.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<Long>(descriptor)
      {
        @Override
        public Long getValue()
        {
          return presentationModel.getLastBtnClickTime();
        }

        @Override
        public void setValue(Long newValue)
        {
          // A null value from the view cannot be stored, because longValue() on null throws.
          // Writing this also moves the model's 200 ms click window. For example, setting it to
          // the current time T makes an Intent-path jump at T+150 do nothing, since 150 is not
          // above 200.
          presentationModel.setLastBtnClickTime(newValue.longValue());
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_color_b"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_color_b();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_color_b(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_d"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_d();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_d(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("icon_a"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getIcon_a();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setIcon_a(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // newDescription and newTitle are staging values. Writing them changes nothing on screen until
    // the applyNewTitleDescription event copies them into description and title.
    if (propertyName.equals("newDescription"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getNewDescription();
        }

        @Override
        public void setValue(String newValue)
        {
          // Stores the value without notifying anyone. Only the later apply call makes a bound
          // view show it.
          presentationModel.setNewDescription(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("url_a"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getUrl_a();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setUrl_a(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("button_s"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getButton_s();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setButton_s(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_l"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_l();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_l(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("jump_url_d"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getJump_url_d();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setJump_url_d(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // jump_url is the target the jump event uses. On the Intent path it becomes the Activity class
    // name of the Intent. On the API path it is turned into a page id through ComponentFactory.
    if (propertyName.equals("jump_url"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getJump_url();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setJump_url(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_n"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_n();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_n(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // Writing description or title through this setter fires no change. Other views bound to these
    // properties refresh only after applyNewTitleDescription or some other firePropertyChange.
    if (propertyName.equals("description"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getDescription();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setDescription(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("icon_b"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getIcon_b();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setIcon_b(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("button_c"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getButton_c();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setButton_c(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_i"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_i();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_i(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_g"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_g();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_g(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("jump_url_c"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getJump_url_c();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setJump_url_c(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("icon_m"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getIcon_m();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setIcon_m(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_o"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_o();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_o(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("title"))
    {
      // Same pattern as description. The title view rereads this getter when
      // applyNewTitleDescription fires "title".
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getTitle();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setTitle(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("button"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getButton();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setButton(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("url_c"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getUrl_c();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setUrl_c(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("recordData"))
    {
      // Write-only: readable is false and the accessor overrides only setValue, because the model
      // has a setter but no getter for this field. jump reads the stored value to decide whether
      // to record a tracking event.
      PropertyDescriptor descriptor = createPropertyDescriptor(ServiceRecommendCountlyData.class, propertyName, false, true);
      AbstractGetSet getSet = new AbstractGetSet<ServiceRecommendCountlyData>(descriptor)
      {
        @Override
        public void setValue(ServiceRecommendCountlyData newValue)
        {
          // Stores the value as given. A null clears it, and after that jump records no event.
          presentationModel.setRecordData(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("image_url"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getImage_url();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setImage_url(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("changeSupport"))
    {
      // Read-only: it exposes the model's change-support object, for which the model has a getter
      // but no setter.
      PropertyDescriptor descriptor = createPropertyDescriptor(PresentationModelChangeSupport.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<PresentationModelChangeSupport>(descriptor)
      {
        @Override
        public PresentationModelChangeSupport getValue()
        {
          // This is the same object the model hands to the framework through
          // getPresentationModelChangeSupport.
          return presentationModel.getChangeSupport();
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("icon"))
    {
      // Integer on the binding side and int in the model. The getter boxes the value with
      // Integer.valueOf and the setter unboxes the new value.
      PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<Integer>(descriptor)
      {
        @Override
        public Integer getValue()
        {
          return Integer.valueOf(presentationModel.getIcon());
        }

        @Override
        public void setValue(Integer newValue)
        {
          // A null Integer written here throws on intValue(), so a binding that writes icon must
          // always supply a number.
          presentationModel.setIcon(newValue.intValue());
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("newTitle"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getNewTitle();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setNewTitle(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_m"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_m();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_m(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("jumpUrl"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getJumpUrl();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setJumpUrl(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_j"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_j();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_j(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("map"))
    {
      // Uses the raw Map type for the model's Map<String, Object> field. An Intent-path jump with
      // a non-empty pm replaces the model's map, so a read after such a jump can return a
      // different map object.
      PropertyDescriptor descriptor = createPropertyDescriptor(Map.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<Map>(descriptor)
      {
        @Override
        public Map getValue()
        {
          // Returns the model's own map object, not a copy. Changes a bound view makes to its
          // entries are therefore changes to the model's data.
          return presentationModel.getMap();
        }

        @Override
        public void setValue(Map newValue)
        {
          // Replaces the model's map. The next Intent-path jump with a non-empty pm overwrites it
          // again.
          presentationModel.setMap(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_color_a"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_color_a();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_color_a(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_e"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_e();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_e(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_h"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_h();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_h(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("button_a"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getButton_a();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setButton_a(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("iconUrl"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getIconUrl();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setIconUrl(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // pm decides how jump works. If it parses as a JSON object with a jsonVersion key, the model
    // opens a page through the API. Otherwise it is passed, whole or in part, as an Intent extra.
    if (propertyName.equals("pm"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getPm();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setPm(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_c"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_c();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_c(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("clickable"))
    {
      // A read-only Boolean backed by isClickable, which is not a plain getter. Each read compares
      // the time with lastBtnClickTime and stores the current time once more than 200 ms have
      // passed. Example: after a click at 700 ms, a read at 1000 ms returns true and stores 1000,
      // so an Intent-path jump at 1100 ms fails the check.
      PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
      AbstractGetSet getSet = new AbstractGetSet<Boolean>(descriptor)
      {
        @Override
        public Boolean getValue()
        {
          return Boolean.valueOf(presentationModel.isClickable());
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("jump_url_b"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getJump_url_b();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setJump_url_b(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_f"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_f();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_f(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    if (propertyName.equals("text_k"))
    {
      PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet getSet = new AbstractGetSet<String>(descriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getText_k();
        }

        @Override
        public void setValue(String newValue)
        {
          presentationModel.setText_k(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, getSet);
    }
    // Reached when no branch matched, for example for a misspelled binding name. The caller gets
    // null rather than an exception.
    return null;
  }

  @Override
  public Function tryToCreateFunction(MethodDescriptor methodDescriptor)
  {
    // Each check builds a new descriptor and compares it with equals, so the match depends on name
    // and parameter types, not on object identity.
    if (methodDescriptor.equals(createMethodDescriptor("getmContext")))
      return new Function()
      {
        @Override
        public Object call(Object[] args)
        {
          // Returns the model's current Context, which is null until setmContext has been called.
          return presentationModel.getmContext();
        }
      };
    if (methodDescriptor.equals(createMethodDescriptor("applyNewTitleDescription")))
      return new Function()
      {
        @Override
        public Object call(Object[] args)
        {
          // Copies the staged new title and description and fires changes for both. The Function
          // returns null because the model method is void.
          presentationModel.applyNewTitleDescription();
          return null;
        }
      };
    if (methodDescriptor.equals(createMethodDescriptor("setmContext", new Class[] { Context.class })))
      return new Function()
      {
        @Override
        public Object call(Object[] args)
        {
          // Takes the first argument as a Context, and a non-Context argument makes the cast
          // throw. The stored context is what jump later uses to start an Activity or open a page.
          presentationModel.setmContext((Context)args[0]);
          return null;
        }
      };
    if (methodDescriptor.equals(createMethodDescriptor("jump")))
    {
      // Calls the model's jump, which reads pm, jump_url, mContext and recordData at the moment of
      // the call. These must be set before the event fires.
      Function jumpFunction = new Function()
      {
        @Override
        public Object call(Object[] args)
        {
          presentationModel.jump();
          return null;
        }
      };
      return jumpFunction;
    }
    // No other method is exposed, so any descriptor not listed in eventMethods ends here with
    // null.
    return null;
  }
}
