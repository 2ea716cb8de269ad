/* Stand-in for outside code: a session on the CMS with the second set of members. */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;

public interface ISecuritySession2 extends ISecuritySession
{
	enum LogoffType
	{
		SESSION, COMPONENT
	}

	ILogonTokenMgr2 getLogonTokenMgr2() throws SDKException;

	void logoff(LogoffType type);

	boolean isNewSession();
}
