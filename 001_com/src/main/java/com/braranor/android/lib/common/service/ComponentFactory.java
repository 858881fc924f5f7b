/*
 * Loads component descriptions from an Android XML resource into one static map and answers
 * lookups against that map. getInstance must run before setResource, because getInstance creates
 * both the map and the single instance that setResource parses into. Parsing walks the pull-parser
 * events: a component start tag opens a new Component, text fills the field named by the most
 * recent start tag, and the component end tag stores the Component. Each Component is stored
 * twice, under its id and under its class name, so the getters can resolve either key to the same
 * object.
 */
package com.braranor.android.lib.common.service;

import com.norsabex.android.msky.app.entity.Component;

import android.content.res.XmlResourceParser;

import com.braranor.android.lib.common.log.AppLog2;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 组件管理
 */
public class ComponentFactory {
	/**
	 * Shared by all lookups, with ids and class names mixed as keys. A later component with an
	 * equal key replaces the earlier entry.
	 */
	private static HashMap<String,Component> components;

	public static ComponentFactory getInstance() {
		
		if (components == null) {
			components = new HashMap<String,Component>();
		}
		if (_instance == null) {
			_instance = new ComponentFactory();
		}
		return _instance;
	}
	
	private void loading(XmlResourceParser parser){
		
		Component component = null;
		
		try {
			int eventType = parser.getEventType();
            String lastParserName=null;
			  while (eventType != XmlResourceParser.END_DOCUMENT) {
				    String parserName = parser.getName();
					if(eventType == XmlResourceParser.START_DOCUMENT){
						AppLog2.log("XML", "Start document");
					}else if(eventType == XmlResourceParser.START_TAG){
						AppLog2.log("XML", "Start tag " + parserName);
						if(parserName.equals("component")){
							component = new Component();
						}
						// Remembered so that the following TEXT event is routed to the field named
						// by this tag.
						lastParserName = parserName;
					}else if(eventType == XmlResourceParser.END_TAG){
						AppLog2.log("XML", "End tag " + parserName);
						if(parserName.equals("component")){
							// Both keys are registered here because getComponentPageId looks up by
							// class name, while the description, icon and layout getters look up
							// by page id.
							components.put(component.getId(), component);
							components.put(component.getClassName(), component);
						}
					}else if(eventType == XmlResourceParser.TEXT){
						AppLog2.log("XML", "Text"+lastParserName+":" + parser.getText());
						if(lastParserName.equals("id")){							
							component.setId(parser.getText());
						}else if(lastParserName.equals("classname")){
							component.setClassName(parser.getText());
						}else if(lastParserName.equals("layoutname")){
							component.setLayoutName(parser.getText());
						}else if(lastParserName.equals("des")){
							component.setDes(parser.getText());
						}else if(lastParserName.equals("iconUrl")){
							component.setIconUrl(parser.getText());
						}
					}
					eventType = parser.next();
			   }
		} catch (XmlPullParserException e) {
			// A parse or read error is printed and ends loading, and components stored before the
			// error stay in the map.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("End document");		
	}

	// 用于获取组件描述
	public String getComponentDes(String pageId) {
		
		return components.get(pageId)!=null?components.get(pageId).getDes():null;
	}	
	
	// 用于获取组件图标
	public String getComponentIconUrl(String pageId) {
		
		return components.get(pageId)!=null?components.get(pageId).getIconUrl():null;
	}
	
	// 用于获取组件布局名
	public String getComponentLayoutName(String pageId) {
		
		return components.get(pageId)!=null?components.get(pageId).getLayoutName():null;
	}	
	
	public String getComponentName(String layoutName) {
		Component component = layoutName.trim()!=null?components.get(layoutName):null;
		if(component != null){
			return component.getClassName();
		}
		
		return null;
	}	
	

	public String getComponentPageId(String componentName) {
		if (componentName.trim() != null) {
			Component component = components.get(componentName);
			if (component != null) {
				// 页面ID
				return component.getId();
			}

		}
		return null;
	}	

	public static void main(String[] args) {

	}

	public void setResource(XmlResourceParser parser) {
		_instance.loading(parser);
	}


	private static ComponentFactory _instance;
}
