/*
 * Feeds XML strings through an Android pull parser into XmlElementParser.parseDocument and checks
 * the Element trees built from the kinds that Element registers. Tag and attribute names match
 * case-insensitively. An entry's values may come as attributes or as child-tag text, and a list
 * may sit inside a list. An unknown top-level or child tag raises XmlPullParserException.
 */
package cn.telvebex.sdk.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Xml;

import cn.telvebex.sdk.handler.ChildElementHandler;
import cn.telvebex.sdk.model.Element;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class XmlElementParserTest {

    private static Object parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        return new XmlElementParser(parser).parseDocument();
    }

    @Test
    public void consumerCodeListReadsChildTagsAndAttributes() throws Exception {
        // Mixed-case list, entry and value tags show that lookups ignore case, while stored keys
        // keep the declared spelling such as consumerCode.
        Element list = (Element) parse("<ConsumerCodeList>"
                + "<consumerCodeInfo><ConsumerCode>001</ConsumerCode><consumerName>金币</consumerName><PRICE>2</PRICE></consumerCodeInfo>"
                + "<CONSUMERCODEINFO consumerCode=\"002\" ConsumerName=\"激活\" price=\"4\"/>"
                + "</ConsumerCodeList>");
        assertEquals(2, list.getChildren().size());
        assertEquals("001", list.getChildren().get(0).getValues().get("consumerCode"));
        assertEquals("金币", list.getChildren().get(0).getValues().get("consumerName"));
        assertEquals("2", list.getChildren().get(0).getValues().get("price"));
        assertEquals("002", list.getChildren().get(1).getValues().get("consumerCode"));
        assertEquals("激活", list.getChildren().get(1).getValues().get("consumerName"));
        assertEquals("4", list.getChildren().get(1).getValues().get("price"));
    }

    @Test
    public void pkgChannelListReadsEntries() throws Exception {
        // Exactly two children despite the newlines and indentation show that whitespace between
        // tags adds no child.
        Element list = (Element) parse("<pkgChannelList>\n  <PkgChannel packageId=\"p1\"><ChannelId>c1</ChannelId></PkgChannel>\n"
                + "  <pkgchannel><packageid>p2</packageid><channelId>c2</channelId></pkgchannel>\n</pkgChannelList>\n");
        assertEquals(2, list.getChildren().size());
        assertEquals("p1", list.getChildren().get(0).getValues().get(ParamKeys.PACKAGE_ID));
        assertEquals("c1", list.getChildren().get(0).getValues().get(ParamKeys.CHANNEL_ID));
        assertEquals("p2", list.getChildren().get(1).getValues().get(ParamKeys.PACKAGE_ID));
        assertEquals("c2", list.getChildren().get(1).getValues().get(ParamKeys.CHANNEL_ID));
    }

    @Test
    public void nestedListsEndAtTheirOwnEndTag() throws Exception {
        // The pkgChannel after the inner list still lands in the outer list, so the inner list has
        // to stop at its own end tag.
        Element lists = (Element) parse("<pkgChannelList><consumerCodeList><consumerCodeInfo consumerCode=\"001\"/>"
                + "</consumerCodeList><pkgChannel packageId=\"p2\"/></pkgChannelList>");
        assertEquals(2, lists.getChildren().size());
        assertEquals("001", lists.getChildren().get(0).getChildren().get(0).getValues().get("consumerCode"));
        assertEquals("p2", lists.getChildren().get(1).getValues().get(ParamKeys.PACKAGE_ID));

        final Element[] codes = new Element[1];
        // Adds a nested-list handler to the shared pkgChannel description so an entry can hold a
        // list. The key is lower-case because handler maps are keyed by lower-case name.
        Element.forTag("pkgChannel").getHandlers().put("consumercodelist", new ChildElementHandler() {
            public String getType() {
                return "consumerCodeList";
            }

            public void setChild(Element parent, Element child) {
                codes[0] = child;
            }
        });
        try {
            Element channels = (Element) parse("<pkgChannelList><pkgChannel><consumerCodeList><consumerCodeInfo consumerCode=\"001\"/>"
                    + "</consumerCodeList><channelId>c1</channelId></pkgChannel><pkgChannel packageId=\"p2\"/></pkgChannelList>");
            // codes[0] holds the child that setChild received, and channelId still reaching the
            // first entry shows parsing resumes inside pkgChannel after the nested list.
            assertEquals(1, codes[0].getChildren().size());
            assertEquals(2, channels.getChildren().size());
            assertEquals("c1", channels.getChildren().get(0).getValues().get(ParamKeys.CHANNEL_ID));
        } finally {
            // Removing the handler in finally restores the static kind table for other tests, even
            // when an assertion fails.
            Element.forTag("pkgChannel").getHandlers().remove("consumercodelist");
        }
    }

    @Test
    public void unknownTagsAbortTheParse() throws Exception {
        // One case is a value name used as a top-level tag, which has no kind of its own; the
        // other is a child tag with no handler in pkgChannelList.
        String[][] cases = { { "<price>2</price>", "Unknown toplevel class 'price'." },
                { "<pkgChannelList><channel/></pkgChannelList>", "Don't know class 'channel'." } };
        for (String[] c : cases) {
            try {
                parse(c[0]);
                fail(c[0]);
            } catch (XmlPullParserException e) {
                // Only the leading part of the message is compared, so whatever follows it is not
                // checked.
                assertEquals(c[1], e.getMessage().substring(0, c[1].length()));
            }
        }
    }
}
