// Stand-in for the ad SDK's AdRequest, which no registry here serves: a request that asks for nothing.
package com.google.ads;

/**
 * This stub takes no options, unlike the SDK's request.
 */
public class AdRequest { }
