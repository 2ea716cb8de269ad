/* Stand-in for outside code: the PluginDistribution service's factory, which makes plug-in managers. */
package com.dranetor.sdk.occa.pluginmgr.internal;

import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;

public class PluginMgrFactory implements IOCCAFactory
{
	public Object makeOCCA(String server, ISecuritySession session)
	{
		return new IPluginMgr()
		{
		};
	}
}
