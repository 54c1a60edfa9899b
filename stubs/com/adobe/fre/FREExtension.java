package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's native extension type: the runtime asks it for contexts.
 */
public interface FREExtension {

    FREContext createContext(String contextType);

    void dispose();

    void initialize();
}
