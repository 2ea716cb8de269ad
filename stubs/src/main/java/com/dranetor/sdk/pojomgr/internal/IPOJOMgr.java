/* Stand-in for outside code: makes services that run as plain Java objects. */
package com.dranetor.sdk.pojomgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public interface IPOJOMgr
{
	enum InvocationPolicy
	{
		REMOTE_INVOCATION
	}

	Object makePOJO(String service, InvocationPolicy policy, String server, ISecuritySession session, IPOJOServiceFactory factory)
		throws SDKException;
}
