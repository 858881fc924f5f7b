/*
 * Builds an in-memory registry of Component entries from an XML resource and answers lookups on
 * it. getInstance creates the shared map and the single instance, so call it before setResource.
 * setResource walks the pull parser events: it starts a Component at each component start tag,
 * fills its fields from the text of the id, classname, layoutname, des and iconUrl child tags, and
 * stores it at the closing tag. Each component is stored under its id and again under its class
 * name, so a lookup works with either key.
 */
package com.norsabex.android.msky.app.robobinding;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.norsabex.android.msky.app.entity.Component;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ComponentFactory {

	/**
	 * The map holds both id keys and class-name keys pointing to the same Component objects.
	 */
	private static HashMap<String, Component> components;

	private static ComponentFactory _instance;

	public static ComponentFactory getInstance() {
		if(components==null){
		 components = new HashMap<String, Component>();}
		if (_instance == null) {
			_instance = new ComponentFactory();
		}
		return _instance;
	}
	public static void main(String[] args) {
	}
	/**
	 * This works when given a page id, because components are also stored under their id.
	 */
	public String getComponentName(String componentPageId) {
		
		if(componentPageId.trim()!=null){
			Component c=components.get(componentPageId);
			if(c!=null){
				return c.getClassName();
			}
		
		}
		return null;
		
	}
	public String getComponentLayoutName(String componentId) {
		
		
		// A key with no entry returns null; the same pattern is used for the description and the
		// icon URL.
		return components.get(componentId)!=null ? components.get(componentId).getLayoutName(): null;
		
	}
	/**
	 * This works when given a class name, because components are also stored under their class
	 * name.
	 */
	public String getComponentPageId(String classname) {
		if(classname.trim()!=null){
			Component c=components.get(classname);
			if(c!=null){
				return c.getId();
			}
		
		}
		return null;
		
	}
	public String getComponentDes(String componentId) {
		
		
		return components.get(componentId)!=null ? components.get(componentId).getDes(): null;
		
	}
	public String getComponentIconUrl(String componentId) {
		
		
		return components.get(componentId)!=null ? components.get(componentId).getIconUrl(): null;
		
	}
	public void setResource(XmlResourceParser resourceParser) {
		_instance.loading(resourceParser);
	}
	
	
	private void loading(XmlResourceParser resourceParser) {
		try {
			int eventType = resourceParser.getEventType();
			String tagname = null;
			// name of the last start tag, used for the text that follows it
			String currentTag = null;
			Component component=null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				tagname = resourceParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					Log.d("XML", "Start document");
					break;
				case XmlPullParser.START_TAG:
					Log.d("XML", "Start tag " + tagname);
					if (tagname.equals("component")) {
						component = new Component();
					}
					currentTag = tagname;
					break;
				case XmlPullParser.END_TAG:
					Log.d("XML", "End tag " + tagname);
					if (tagname.equals("component")) {
						// Storing under two keys means a duplicate id or class name replaces the
						// earlier entry for that key.
						components.put(component.getId(), component);
						components.put(component.getClassName(), component);
					}
					break;
				case XmlPullParser.TEXT:
					Log.d("XML", "Text" + currentTag + ":"
							+ resourceParser.getText());
					if (currentTag.equals("id")) {
						component.setId(resourceParser.getText());
					} else if (currentTag.equals("classname")) {
						component.setClassName(resourceParser.getText());
					} else if (currentTag.equals("layoutname")) {
						component.setLayoutName(resourceParser.getText());
					} else if (currentTag.equals("des")) {
						component.setDes(resourceParser.getText());
					} else if (currentTag.equals("iconUrl")) {
						component.setIconUrl(resourceParser.getText());
					}
					break;
				}
				// The parser moves on after every event, including unhandled types, until
				// END_DOCUMENT ends the loop.
				eventType = resourceParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("End document");
		
	}
}
