package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ISessionMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

/**
 * Controls the creation of framework objects.
 * Internal use only.
 */
public class CEFactory
{
	/** The singleton for the factory */
	private static CEFactory singleton = null;

	/**
	 * Gets the factory singleton.
	 * 
	 * @return the factory singleton
	 */
	public static synchronized CEFactory getFactory()
	{
		// The singleton is created lazily under the class lock, so concurrent callers never build
		// two factories.
		if (singleton == null)
		{
			singleton = new CEFactory();
		}

		return singleton;
	}

	/**
	 * Makes an enterprise session
	 * 
	 * @param session the framework session
	 * @return the enterprise session
	 * @throws SDKException Unable to make an enterprise session.
	 */
	public IEnterpriseSession makeSession(ISecuritySession session) throws SDKException
	{
		// Each call builds a new object. Any sharing, as in CrystalEnterprise.getSessionMgr, is
		// done by the caller.
		return new EnterpriseSession(session);
	}

	/**
	 * Makes an enterprise session manager
	 * 
	 * @return the enterprise session manager
	 * @throws SDKException Unable to make a session manager.
	 */
	public ISessionMgr makeSessionMgr() throws SDKException
	{
		return new SessionMgr();
	}

	/**
	 * Makes an internal enterprise session manager
	 * 
	 * @return the internal enterprise session manager
	 * @throws SDKException Unable to make a session manager.
	 */
	public ISessionMgr2 makeSessionMgr2() throws SDKException
	{
		return new SessionMgr2();
	}

}
