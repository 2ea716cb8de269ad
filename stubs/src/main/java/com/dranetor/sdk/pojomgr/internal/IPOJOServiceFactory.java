/* Stand-in for outside code: the factory of a service that runs as a plain Java object. */
package com.dranetor.sdk.pojomgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IPOJOServiceFactory
{
	Object makeService(String server, ISecuritySession session) throws SDKException;
}
