/* Stand-in for outside code: tells the version of a CMS. */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;

public class CMSVersionCacheHelper
{
	private static final CMSVersionCacheHelper s_instance = new CMSVersionCacheHelper();

	public static CMSVersionCacheHelper getInstance()
	{
		return s_instance;
	}

	public String getCMSVersion(String cms) throws SDKException
	{
		CentralManagementServer.get().checkName(cms);
		return CentralManagementServer.get().getVersion();
	}
}
