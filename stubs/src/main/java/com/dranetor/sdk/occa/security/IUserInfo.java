/* Stand-in for outside code: the user of a session. */
package com.dranetor.sdk.occa.security;

import com.dranetor.sdk.exception.SDKException;

public interface IUserInfo
{
	String getUserName();

	void setPassword(char[] oldPassword, char[] newPassword) throws SDKException;
}
