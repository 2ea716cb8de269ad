package com.dranetor.sdk.framework.internal;

import java.util.Map;

/**
 * Interface for external code to do security plugin resolution. Internal
 * use only.  
 */

public interface ISecurityPluginResolver
{
    /**
     * The whole plugin map arrives in one call, with String keys and values.
     */
    public void loadSecurityPluginsInfo(Map<String, String> pluginsInfo);
}
