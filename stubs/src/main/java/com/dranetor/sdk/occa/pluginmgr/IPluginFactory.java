/* Stand-in for outside code: the type that a plug-in's factory class implements. */
package com.dranetor.sdk.occa.pluginmgr;

public interface IPluginFactory
{
}
