/* Stand-in for outside code: the factory that the security plug-ins' descriptors name. */
package com.dranetor.sdk.occa.pluginmgr.internal;

import com.dranetor.sdk.occa.pluginmgr.IPluginFactory;

public class SecurityPluginFactory implements IPluginFactory
{
}
