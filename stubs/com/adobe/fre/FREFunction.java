package com.adobe.fre;

/**
 * Stand-in for the AIR runtime's function type: what ActionScript calls by name.
 */
public interface FREFunction {

    FREObject call(FREContext context, FREObject[] args);
}
