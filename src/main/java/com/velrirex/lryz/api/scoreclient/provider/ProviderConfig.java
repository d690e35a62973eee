/*
 * Holds the provider authority; set it before ScoreContract first loads.
 */
package com.velrirex.lryz.api.scoreclient.provider;

public final class ProviderConfig {
    public static String authority;
}
