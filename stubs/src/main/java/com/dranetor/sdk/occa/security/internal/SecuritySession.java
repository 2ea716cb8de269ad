/* Stand-in for outside code: a session on the stand-in CMS, which keeps its state by session ID. */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.Locale;

class SecuritySession implements ISecuritySession2, ILogonTokenMgr2, IUserInfo, ISecurityInfoMgr
{
	private static final long serialVersionUID = 1L;

	private final String m_id;
	private final boolean m_newSession;
	private final String m_socksURI;

	SecuritySession(String id, boolean newSession, String socksURI)
	{
		m_id = id;
		m_newSession = newSession;
		m_socksURI = socksURI;
	}

	private CentralManagementServer cms()
	{
		return CentralManagementServer.get();
	}

	private CentralManagementServer.SessionState state()
	{
		return cms().state(m_id);
	}

	public String getSessionID()
	{
		return m_id;
	}

	public String getSessionCUID()
	{
		return state().cuid;
	}

	public String getAPSName()
	{
		return cms().getName();
	}

	public String getClusterName()
	{
		return cms().getClusterName();
	}

	/** major * 100 + minor * 10 */
	public int getAPSVersion()
	{
		String[] version = getAPSVersionString().split("\\.");
		return Integer.parseInt(version[0]) * 100 + Integer.parseInt(version[1]) * 10;
	}

	public String getAPSVersionString()
	{
		return cms().getVersion();
	}

	public String getUserURI()
	{
		return getAPSName() + "/" + getUserName();
	}

	public IUserInfo getUserInfo()
	{
		return this;
	}

	public String getUserName()
	{
		return state().user;
	}

	public void setPassword(char[] oldPassword, char[] newPassword) throws SDKException
	{
		cms().changePassword(getUserName(), new String(oldPassword), new String(newPassword));
	}

	public IProperties getSystemInfoProperties()
	{
		final String name = getAPSName();
		return id -> PropertyIDs.SI_NAME.equals(id) ? () -> name : null;
	}

	public ILogonTokenMgr2 getLogonTokenMgr()
	{
		return this;
	}

	public ILogonTokenMgr2 getLogonTokenMgr2()
	{
		return this;
	}

	public String createLogonToken(String client, int validMinutes, int validNumOfLogons)
	{
		return cms().createToken(getUserName(), validMinutes, validNumOfLogons);
	}

	public void releaseToken(String token)
	{
		cms().releaseToken(token);
	}

	public ISecurityInfoMgr getSecurityInfoMgr()
	{
		return this;
	}

	public boolean is3rdPartyPasswordExpired()
	{
		return cms().isPasswordExpired(getUserName());
	}

	/** The preferred viewing locale: the one set on the session, else the user's, else the system's. */
	public Locale getLocale()
	{
		Locale locale = state().locale != null ? state().locale : cms().getUserLocale(getUserName());
		return locale != null ? locale : getSystemLocale();
	}

	public void setLocale(Locale locale)
	{
		state().locale = locale;
	}

	public boolean isUserDefaultLocale()
	{
		return state().locale == null;
	}

	public void setUserDefaultLocale()
	{
		state().locale = null;
	}

	public Locale getSystemLocale()
	{
		return state().systemLocale;
	}

	public void setSystemLocale(Locale locale)
	{
		state().systemLocale = locale;
	}

	public Locale getEffectivePreferredViewingLocale()
	{
		return getLocale();
	}

	public boolean isNewSession()
	{
		return m_newSession;
	}

	public void logoff()
	{
		state().loggedOff = true;
	}

	/** Either kind closes the session on the stand-in CMS. */
	public void logoff(LogoffType type)
	{
		logoff();
	}

	public void expire()
	{
		state().expired = true;
	}

	public boolean isSessionLoggedOff()
	{
		return state().loggedOff;
	}

	public boolean isSessionExpired()
	{
		return state().expired;
	}

	public String toString()
	{
		return "(SecuritySession:cms=" + getAPSName() + ",user=" + getUserName() + ",socks=" + m_socksURI + ")";
	}
}
