/*
 * Builds a tree of Element objects from an XmlPullParser stream, using ElementInfo descriptors
 * found by tag name or by type to decide where each nested tag and attribute is stored.
 * parseDocument finds the top-level start tag and hands it to parseBody; inside an element, each
 * lowercased child tag name selects a handler that reads a value, recurses into parseBody for a
 * single child, or gathers a list through parseChildList, whose items go through parseRootBody.
 * All methods move one shared parser cursor and normally return with it on the end tag that closed
 * their element, the position the caller continues from.
 */
package cn.telvebex.sdk.resource;

import android.text.TextUtils;

import cn.telvebex.sdk.handler.ChildElementHandler;
import cn.telvebex.sdk.handler.XmlAttributeHandler;
import cn.telvebex.sdk.handler.ChildListHandler;
import cn.telvebex.sdk.handler.AttributeHandler;
import cn.telvebex.sdk.model.Element;
import cn.telvebex.sdk.model.ElementInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlElementParser {

    private static final String TAG = "XmlResourceParser";

    private XmlPullParser xmlParser;

    public XmlElementParser(XmlPullParser mParser) {
        xmlParser = mParser;
    }

    /**
     * Used for single children; it steps past the child's own start tag, so attributes written on
     * that tag are not applied unless it is one of the two list names.
     */
    private Element parseWithDescriptor(ElementInfo desc) throws XmlPullParserException, IOException {
        return parseBody(desc);
    }

    private ArrayList<Element> parseChildren() throws XmlPullParserException, IOException {
        return parseChildList();
    }

    /**
     * Entered with the parser on the list's start tag; collects one Element per nested start tag
     * until an end tag matching the list's name, or the end of the document. Example:
     * <items><a/><b/></items> yields two elements and leaves the parser on </items>.
     */
    private ArrayList<Element> parseChildList() throws XmlPullParserException, IOException {
        ArrayList<Element> children = new ArrayList<Element>();

        String startName = xmlParser.getName();
        startName = TextUtils.isEmpty(startName) ? startName : startName.toLowerCase();
        for (int event = xmlParser.next(); event != XmlPullParser.END_DOCUMENT; event = xmlParser.next()) {
            switch (event) {
            case XmlPullParser.START_TAG:
                children.add(parseChildElement());
                break;
            case XmlPullParser.END_TAG:
                if (startName.equalsIgnoreCase(xmlParser.getName()))
                    return children;
                break;
            default:
            }
        }
        return children;
    }

    /**
     * A list item's descriptor comes from its tag name via Element.forTag, and an unregistered tag
     * aborts the whole parse with XmlPullParserException.
     */
    private Element parseChildElement() throws XmlPullParserException, IOException {
        String className = xmlParser.getName();

        ElementInfo desc = Element.forTag(className);
        if (desc == null)
            throw new XmlPullParserException("Don't know class '" + className + "'.");
        return parseRootElement(desc);
    }

    /**
     * Returns as soon as an end tag matching the element's own name appears; if the document ends
     * first, the partly filled element is returned.
     */
    private Element parseBody(ElementInfo desc) throws XmlPullParserException, IOException {
        Element e = desc.newElement();
        String currentName = xmlParser.getName();
        currentName = TextUtils.isEmpty(currentName) ? currentName : currentName.toLowerCase();
        int event;
        // list elements are handled starting from their own start tag
        if ("consumercodelist".equalsIgnoreCase(currentName) || "pkgchannellist".equalsIgnoreCase(currentName)) {
            // Reprocessing the current start tag applies the list tag's own attributes and any
            // handler registered under its own name.
            event = XmlPullParser.START_TAG;
        } else {
            // Other elements skip their own start tag, so its attributes are never applied.
            event = xmlParser.next();
        }

        for (; event != XmlPullParser.END_DOCUMENT; event = xmlParser.next()) {
            switch (event) {
            case XmlPullParser.START_TAG:
                String elementName = xmlParser.getName();
                elementName = TextUtils.isEmpty(elementName) ? elementName : elementName.toLowerCase();
                if (xmlParser.getAttributeCount() > 0) {
                    for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
                        String name = xmlParser.getAttributeName(i);
                        name = TextUtils.isEmpty(name) ? name : name.toLowerCase();
                        // Attribute and element names share one handler map; any handler found
                        // under an attribute name must be an XmlAttributeHandler, because it is
                        // cast without a check.
                        AttributeHandler ah = desc.getHandlers().get(name);
                        if (ah != null) {
                            ((XmlAttributeHandler) ah).setValue(e, xmlParser.getAttributeValue(i));
                        }
                    }
                }

                // A tag without a handler is ignored and its contents are scanned by this same
                // loop; their end tags do not match currentName, so the loop keeps going.
                AttributeHandler h = desc.getHandlers().get(elementName);
                if (h instanceof XmlAttributeHandler) {
                    ((XmlAttributeHandler) h).readValue(e, xmlParser);
                } else if (h instanceof ChildElementHandler) {
                    ChildElementHandler ch = (ChildElementHandler) h;
                    // The child's descriptor is chosen by the handler's declared type, not by the
                    // tag name; an unknown type is only logged and the child's contents are then
                    // scanned by this loop.
                    ElementInfo ownerDesc = Element.forType(ch.getType());
                    if (ownerDesc != null) {
                        ch.setChild(e, parseWithDescriptor(ownerDesc));
                    } else {
                        Logger.i(TAG, "unknown " + ch.getType());
                    }
                } else if (h instanceof ChildListHandler) {
                    ((ChildListHandler) h).setChildren(e, parseChildren());
                }
                // A handler leaves the parser on the end tag it read to, which may be e's own.
                if (xmlParser.getEventType() != XmlPullParser.END_TAG)
                    break;
            case XmlPullParser.END_TAG:
                if (currentName.equalsIgnoreCase(xmlParser.getName())) {
                    return e;
                }
                break;
            default:
            }
        }
        return e;
    }

    private Element parseRootElement(ElementInfo desc) throws XmlPullParserException, IOException {
        return parseRootBody(desc);
    }

    /**
     * Walks like parseBody but begins on the current start tag, so a list item's own attributes
     * are applied; tags without a handler are ignored, and a handler of an unrecognized kind is
     * logged and the parser stepped once.
     */
    private Element parseRootBody(ElementInfo desc) throws XmlPullParserException, IOException {
        Element element = desc.newElement();
        String rootName = xmlParser.getName();
        rootName = TextUtils.isEmpty(rootName) ? rootName : rootName.toLowerCase();
        for (int event = xmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlParser.next()) {
            switch (event) {
            case XmlPullParser.START_TAG:
                String elementName = xmlParser.getName();
                elementName = TextUtils.isEmpty(elementName) ? elementName : elementName.toLowerCase();
                if (xmlParser.getAttributeCount() > 0) {
                    for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
                        String attribute = xmlParser.getAttributeName(i);
                        attribute = TextUtils.isEmpty(attribute) ? attribute : attribute.toLowerCase();
                        AttributeHandler ah = desc.getHandlers().get(attribute);
                        if (ah != null) {
                            ((XmlAttributeHandler) ah).setValue(element, xmlParser.getAttributeValue(i));
                        }
                    }
                }
                AttributeHandler h = desc.getHandlers().get(elementName);
                if (h != null) {
                    if (h instanceof XmlAttributeHandler) {
                        ((XmlAttributeHandler) h).readValue(element, xmlParser);
                    } else if (h instanceof ChildElementHandler) {
                        ChildElementHandler ch = (ChildElementHandler) h;
                        ElementInfo ownerDesc = Element.forType(ch.getType());
                        if (ownerDesc != null) {
                            ch.setChild(element, parseWithDescriptor(ownerDesc));
                        } else {
                            Logger.i(TAG, "unknown " + ch.getType());
                        }
                    } else if (h instanceof ChildListHandler) {
                        ((ChildListHandler) h).setChildren(element, parseChildren());
                    } else {
                        Logger.i(TAG, "Totally don't know what to do about this attribute");
                        // Moves past the current start tag; if that lands on an end tag, the check
                        // below sends it to the END_TAG case.
                        xmlParser.next();
                    }
                }
                // A handler leaves the parser on the end tag it read to, which may be the root's.
                if (xmlParser.getEventType() != XmlPullParser.END_TAG)
                    break;
            case XmlPullParser.END_TAG:
                if (rootName.equalsIgnoreCase(xmlParser.getName())) {
                    return element;
                }
                break;
            default:
            }
        }
        return element;
    }

    /**
     * Starts from the parser's current event and runs to the end of the document; each top-level
     * start tag goes to parseBody, and the element from the last one is returned, or null when
     * there is none. The tag name is passed to forTag without lowercasing, unlike the lookups
     * inside elements.
     */
    public Object parseDocument() throws XmlPullParserException, IOException {
        Element element = null;
        for (int event = xmlParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlParser.next()) {
            switch (event) {
            case XmlPullParser.START_TAG:
                String className = xmlParser.getName();
                ElementInfo desc = Element.forTag(className);
                if (desc == null)
                    throw new XmlPullParserException("Unknown toplevel class '" + className + "'.");
                element = parseBody(desc);
                break;
            default:
            }
        }
        return element;
    }

}
