/* Stand-in for outside code: an object of the info store. */
package com.dranetor.sdk.occa.infostore;

import com.dranetor.sdk.properties.IProperties;

public interface IInfoObject
{
	IProperties properties();
}
