package cn.telvebex.sdk.model;

import cn.telvebex.sdk.handler.AttributeHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes one kind of element: the handlers of its tags and attributes, keyed by lower-case name.
 */
public class ElementInfo {

    private final Map<String, AttributeHandler> handlers = new HashMap<String, AttributeHandler>();

    public Element newElement() {
        return new Element();
    }

    public Map<String, AttributeHandler> getHandlers() {
        return handlers;
    }
}
