/* Stand-in for outside code: issues and ends logon tokens for a session's user. */
package com.dranetor.sdk.occa.security;

import com.dranetor.sdk.exception.SDKException;

public interface ILogonTokenMgr
{
	/**
	 * @param client the client machine the token is for
	 * @param validMinutes how long the token is valid
	 * @param validNumOfLogons how many logons it allows, -1 for no limit
	 */
	String createLogonToken(String client, int validMinutes, int validNumOfLogons) throws SDKException;

	void releaseToken(String token) throws SDKException;
}
