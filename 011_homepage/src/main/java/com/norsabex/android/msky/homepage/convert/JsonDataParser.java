/*
 * Turns the loosely typed jsonData of home-page cards into typed objects by serialising it back to
 * JSON with Gson and deserialising it into the requested class. parseTemplate reads only the first
 * card of a group, parseList reads every card, and parseCard reads a single card. Results that are
 * ServiceCardData are stamped with the card's service id and a group style. A JsonSyntaxException
 * is rethrown as a plain Exception.
 */
package com.norsabex.android.msky.homepage.convert;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norsabex.android.msky.homepage.jsondata.ServiceCardData;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class JsonDataParser {

    public static <T> T parseTemplate(S2cHomePage.TemplateService.GroupListBean groupListBean, Class<T> cls) throws Exception {
        // A missing class or an empty card list is an error here, unlike parseList, which returns
        // an empty list in that case.
        if (cls == null || groupListBean.getCardList() == null ||
                groupListBean.getCardList().size() == 0) {
            throw new Exception("数据为空");
        }
        Object jsonBean = groupListBean.getCardList().get(0).getJsonData();
        Gson g = new Gson();
        Object object = null;
        // A first card without jsonData yields null rather than an exception.
        if (jsonBean != null) {
            try {
                object = new Gson().fromJson(g.toJson(jsonBean), cls);
                if (object instanceof ServiceCardData) {
                    ((ServiceCardData) object).setServiceId(groupListBean.getCardList().get(0).getServiceId());
                    ((ServiceCardData) object).setGroupStyle(groupListBean.getGroupStyle());
                }
            } catch (JsonSyntaxException e) {
                throw new Exception("解析失败");
            }
        }
        return (T) object;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> parseList(S2cHomePage.TemplateService.GroupListBean groupListBean, Class<T> cls) throws Exception {
        List<? extends S2cHomePage.TemplateService.GroupListBean.CardListBean> cardListBean = groupListBean.getCardList();
        List<T> result = new ArrayList<>();
        if (cls == null || cardListBean == null || cardListBean.size() <= 0) {
            return result;
        }
        Gson g = new Gson();
        // Null cards and cards without jsonData are skipped. Example: card A whose jsonData is a
        // list of 3 objects and card B with one object give 4 results, A's three first.
        for (S2cHomePage.TemplateService.GroupListBean.CardListBean bean : cardListBean) {
            if (bean == null) {
                continue;
            }
            Object jsonBean = bean.getJsonData();
            if (jsonBean == null) {
                continue;
            }
            try {
                // Collection-valued jsonData is read as a List, and each element becomes its own
                // result, all stamped with that card's service id.
                if (jsonBean instanceof Collection) {
                    List datas = (List) jsonBean;
                    for (Object data : datas) {
                        Object object = g.fromJson(g.toJson(data), cls);
                        if (object != null) {
                            if (object instanceof ServiceCardData) {
                                ((ServiceCardData) object).setServiceId(bean.getServiceId());
                                ((ServiceCardData) object).setGroupStyle(groupListBean.getGroupStyle());
                            }
                            result.add((T) object);
                        }
                    }
                } else {
                    Object object = g.fromJson(g.toJson(jsonBean), cls);
                    if (object != null) {
                        if (object instanceof ServiceCardData) {
                            ((ServiceCardData) object).setServiceId(bean.getServiceId());
                            ((ServiceCardData) object).setGroupStyle(groupListBean.getGroupStyle());
                        }
                        result.add((T) object);
                    }

                }
            } catch (JsonSyntaxException e) {
                // Only JSON syntax errors are wrapped; other exceptions from the conversion
                // propagate unchanged.
                throw new Exception("解析失败");
            }
        }
        return result;
    }

    public static <T> T parseCard(S2cHomePage.TemplateService.GroupListBean.CardListBean cardListBean, Class<T> cls) throws Exception {
        if (cls == null) {
            throw new Exception("解析失败");
        }
        Object jsonBean = cardListBean.getJsonData();
        Gson g = new Gson();
        Object object = null;
        if (jsonBean != null) {
            try {
                object = new Gson().fromJson(g.toJson(jsonBean), cls);
                // Here the group style is set from the card's own group id rather than from a
                // group.
                if (object instanceof ServiceCardData) {
                    ((ServiceCardData) object).setServiceId(cardListBean.getServiceId());
                    ((ServiceCardData) object).setGroupStyle(cardListBean.getGroupId());
                }
            } catch (JsonSyntaxException e) {
                throw new Exception("解析失败");
            }
        }
        return (T) object;
    }
}
