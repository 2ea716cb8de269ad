package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;

/**
 * 
 * Internal use only.
 */
public class CrystalEnterpriseInternal
{

	/**
	 * A session mgr2.
	 */
	private static ISessionMgr2 m_mgr2;

	/**
	 * Gets an instance of the Java implementation of the SessionMgr2
	 * 
	 * @return an instance of the Java implementation of the SessionMgr2
	 * @throws SDKException Error during initialization or communication.
	 */
	public static final synchronized ISessionMgr2 getSessionMgr2() throws SDKException
	{
		// This works like CrystalEnterprise.getSessionMgr but caches its own instance. SessionMgr
		// and SessionMgr2 objects are therefore never the same.
		if (m_mgr2 == null)
		{
			m_mgr2 = CEFactory.getFactory().makeSessionMgr2();
		}
		return m_mgr2;
	}
}
