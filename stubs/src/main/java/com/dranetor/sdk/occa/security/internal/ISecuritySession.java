/* Stand-in for outside code: a session on the CMS. */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.properties.IProperties;

import java.io.Serializable;
import java.util.Locale;

public interface ISecuritySession extends Serializable
{
	String getSessionID();

	String getSessionCUID();

	String getAPSName();

	String getClusterName();

	int getAPSVersion() throws SDKException;

	String getAPSVersionString();

	String getUserURI();

	IUserInfo getUserInfo() throws SDKException;

	IProperties getSystemInfoProperties() throws SDKException;

	ILogonTokenMgr getLogonTokenMgr() throws SDKException;

	ISecurityInfoMgr getSecurityInfoMgr() throws SDKException;

	boolean is3rdPartyPasswordExpired();

	Locale getLocale();

	void setLocale(Locale locale);

	boolean isUserDefaultLocale();

	void setUserDefaultLocale();

	Locale getSystemLocale();

	void setSystemLocale(Locale locale);

	Locale getEffectivePreferredViewingLocale();

	void logoff();

	void expire();

	boolean isSessionLoggedOff();

	boolean isSessionExpired();
}
