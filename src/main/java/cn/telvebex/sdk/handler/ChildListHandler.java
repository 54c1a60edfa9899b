package cn.telvebex.sdk.handler;

import cn.telvebex.sdk.model.Element;

import java.util.ArrayList;

/**
 * Keeps the entries of a list element.
 */
public class ChildListHandler implements AttributeHandler {

    public void setChildren(Element element, ArrayList<Element> children) {
        element.getChildren().addAll(children);
    }
}
