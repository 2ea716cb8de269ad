/* Stand-in for outside code: asks the service's factory to make the service for that server and session. */
package com.dranetor.sdk.pojomgr.internal;

public class POJOMgrFactory
{
	public static IPOJOMgr getPOJOMgr()
	{
		return (service, policy, server, session, factory) -> factory.makeService(server, session);
	}
}
