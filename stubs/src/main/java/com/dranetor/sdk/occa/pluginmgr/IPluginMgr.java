/* Stand-in for outside code: the plug-in manager of a session. */
package com.dranetor.sdk.occa.pluginmgr;

public interface IPluginMgr
{
}
