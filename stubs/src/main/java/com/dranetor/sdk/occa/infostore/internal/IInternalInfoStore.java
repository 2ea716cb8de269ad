/* Stand-in for outside code: the info store service. */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObjects;

public interface IInternalInfoStore
{
	IInfoObjects query(String query) throws SDKException;
}
