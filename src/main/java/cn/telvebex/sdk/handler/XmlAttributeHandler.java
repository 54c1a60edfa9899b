package cn.telvebex.sdk.handler;

import cn.telvebex.sdk.model.Element;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stores one named value of an element, given as an attribute or as a child tag's text.
 */
public class XmlAttributeHandler implements AttributeHandler {

    private final String name;

    public XmlAttributeHandler(String name) {
        this.name = name;
    }

    public void setValue(Element element, String value) {
        element.getValues().put(name, value);
    }

    /**
     * Expects the parser on the child's start tag and leaves it on the child's end tag.
     */
    public void readValue(Element element, XmlPullParser parser) throws XmlPullParserException, IOException {
        setValue(element, parser.nextText());
    }
}
