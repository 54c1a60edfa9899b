package cn.telvebex.sdk.handler;

/**
 * The type of every handler that an element description holds, keyed by lower-case tag or
 * attribute name.
 */
public interface AttributeHandler {
}
