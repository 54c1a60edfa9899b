package cn.telvebex.sdk.model;

import cn.telvebex.sdk.handler.ChildListHandler;
import cn.telvebex.sdk.handler.XmlAttributeHandler;
import cn.telvebex.sdk.resource.ParamKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * An element of a billing config document: its values by name, and the entries of a list.
 */
public class Element {

    private static final Map<String, ElementInfo> KINDS = new HashMap<String, ElementInfo>();

    static {
        list("consumerCodeList");
        entry("consumerCodeInfo", "consumerCode", "consumerName", "price");
        list("pkgChannelList");
        entry("pkgChannel", ParamKeys.PACKAGE_ID, ParamKeys.CHANNEL_ID);
    }

    private final Map<String, String> values = new HashMap<String, String>();

    private final ArrayList<Element> children = new ArrayList<Element>();

    private static void list(String tag) {
        ElementInfo info = new ElementInfo();
        info.getHandlers().put(tag.toLowerCase(Locale.ROOT), new ChildListHandler());
        KINDS.put(tag.toLowerCase(Locale.ROOT), info);
    }

    private static void entry(String tag, String... names) {
        ElementInfo info = new ElementInfo();
        for (String name : names) {
            info.getHandlers().put(name.toLowerCase(Locale.ROOT), new XmlAttributeHandler(name));
        }
        KINDS.put(tag.toLowerCase(Locale.ROOT), info);
    }

    /** The description of a tag, in any case; null for an unknown tag. */
    public static ElementInfo forTag(String tag) {
        return tag == null ? null : KINDS.get(tag.toLowerCase(Locale.ROOT));
    }

    public static ElementInfo forType(String type) {
        return forTag(type);
    }

    /** Values by the names the kind declares, such as "consumerCode" or "channelId". */
    public Map<String, String> getValues() {
        return values;
    }

    public ArrayList<Element> getChildren() {
        return children;
    }
}
