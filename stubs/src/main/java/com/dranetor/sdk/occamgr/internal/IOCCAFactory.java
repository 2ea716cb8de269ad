/* Stand-in for outside code: a service's factory. */
package com.dranetor.sdk.occamgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IOCCAFactory
{
	Object makeOCCA(String server, ISecuritySession session) throws SDKException;
}
