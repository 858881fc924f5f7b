package com.norsabex.android.msky.homepage.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.norsabex.android.msky.homepage.jsondata.CommonTemplate7Data;
import com.norsabex.android.msky.homepage.s2c.S2cHomePage;

import org.junit.Test;

import java.util.List;

/**
 * The home page's cards carry free-form jsonData; JsonDataParser turns it into the template beans
 * the binders show. Groups here are read from JSON the way the server sends them.
 */
public class JsonDataParserTest {

    private static S2cHomePage.TemplateService.GroupListBean group(String json) {
        return new Gson().fromJson(json, S2cHomePage.TemplateService.GroupListBean.class);
    }

    @Test
    public void parseListFlattensListPayloadsAndSkipsEmptyCards() throws Exception {
        S2cHomePage.TemplateService.GroupListBean group = group("{\"groupStyle\":1007,\"cardList\":["
                + "{\"serviceId\":11,\"jsonData\":[{\"serviceName\":\"值机\"},{\"serviceName\":\"登机牌\"}]},"
                + "{\"serviceId\":12},"
                + "{\"serviceId\":13,\"jsonData\":{\"serviceName\":\"行李\",\"needLogin\":true}}]}");

        List<CommonTemplate7Data> items = JsonDataParser.parseList(group, CommonTemplate7Data.class);

        assertEquals(3, items.size());
        assertEquals("值机", items.get(0).getServiceName());
        assertEquals(11, items.get(1).getServiceId());
        assertEquals("行李", items.get(2).getServiceName());
        assertEquals(13, items.get(2).getServiceId());
        assertEquals(true, items.get(2).isNeedLogin());
        // The style comes from the group, not from the payload.
        assertEquals(1007, items.get(0).getGroupStyle());
    }

    @Test
    public void parseTemplateReadsOnlyTheFirstCard() throws Exception {
        S2cHomePage.TemplateService.GroupListBean group = group("{\"groupStyle\":1001,\"cardList\":["
                + "{\"serviceId\":5,\"jsonData\":{\"serviceName\":\"第一\"}},"
                + "{\"serviceId\":6,\"jsonData\":{\"serviceName\":\"第二\"}}]}");

        CommonTemplate7Data data = JsonDataParser.parseTemplate(group, CommonTemplate7Data.class);

        assertEquals("第一", data.getServiceName());
        assertEquals(5, data.getServiceId());
        assertEquals(1001, data.getGroupStyle());
        assertNull(JsonDataParser.parseTemplate(group("{\"cardList\":[{\"serviceId\":1}]}"), CommonTemplate7Data.class));
    }

    @Test
    public void parseCardTakesTheStyleFromTheCardsGroupId() throws Exception {
        S2cHomePage.TemplateService.GroupListBean group = group(
                "{\"groupStyle\":1001,\"cardList\":[{\"serviceId\":8,\"groupId\":2005,\"jsonData\":{\"serviceName\":\"卡\"}}]}");

        CommonTemplate7Data data = JsonDataParser.parseCard(group.getCardList().get(0), CommonTemplate7Data.class);

        assertEquals(2005, data.getGroupStyle());
        assertEquals(8, data.getServiceId());
    }

    @Test
    public void emptyGroupsAndMalformedPayloadsFail() throws Exception {
        try {
            JsonDataParser.parseTemplate(group("{\"cardList\":[]}"), CommonTemplate7Data.class);
            fail("a group without cards has no template");
        } catch (Exception e) {
            assertEquals("数据为空", e.getMessage());
        }
        assertEquals(0, sizeOf(group("{\"groupStyle\":1}")));
        try {
            // One card whose payload is not an object spoils the whole list.
            sizeOf(group("{\"cardList\":[{\"jsonData\":{\"serviceName\":\"a\"}},{\"jsonData\":\"broken\"}]}"));
            fail("a text payload is no template bean");
        } catch (Exception e) {
            assertEquals("解析失败", e.getMessage());
        }
    }

    private static int sizeOf(S2cHomePage.TemplateService.GroupListBean group) throws Exception {
        return JsonDataParser.parseList(group, CommonTemplate7Data.class).size();
    }
}
