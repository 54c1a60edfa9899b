package cn.telvebex.sdk.handler;

import cn.telvebex.sdk.model.Element;

/**
 * Handles a child tag that is one element of its own kind.
 */
public interface ChildElementHandler extends AttributeHandler {

    /** The tag of the child's kind, as Element.forType takes it. */
    String getType();

    void setChild(Element parent, Element child);
}
