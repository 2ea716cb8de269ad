package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.framework.IEnterprisePrincipal;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

import java.util.Locale;

/**
 * Represents a CMS user principal.
 */
public class EnterprisePrincipal implements IEnterprisePrincipal
{
	static private final long serialVersionUID = 0L;

	private String m_token;
	private String m_userName;
	private String m_clusterName;

	/**
	 * The constructor leaves this null until setSession is called.
	 */
	private ISecuritySession m_session;

	EnterprisePrincipal(String token, String userName, String clusterName)
	{
		this.m_token = token;
		this.m_userName = userName;
		this.m_clusterName = clusterName;
	}

	String getToken()
	{
		return m_token;
	}

	ISecuritySession getSession()
	{
		return m_session;
	}

	void setSession(ISecuritySession session)
	{
		this.m_session = session;
	}

	/**
	 * Returns the name for this principal.
	 * 
	 * @return The name of this principal.
	 */
	public String getName()
	{
		return m_userName;
	}

	/**
	 * Compare two enterprise principles
	 * 
	 * @param other the other principle
	 * @return true if two principles are equal
	 */
	public boolean equals(Object other)
	{
		if (other == this)
		{
			return true;
		}

		// Two principals are equal when user and cluster names match ignoring case; the token and
		// session play no part. A null name throws NullPointerException.
		if (other instanceof EnterprisePrincipal)
		{
			EnterprisePrincipal peer = (EnterprisePrincipal) other;
			return m_userName.equalsIgnoreCase(peer.m_userName) && m_clusterName.equalsIgnoreCase(peer.m_clusterName);
		}

		return false;
	}

	public int hashCode()
	{
		// Upper-casing under Locale.ENGLISH keeps the hash independent of the default locale, so
		// principals differing only in case hash alike.
		return m_userName.toUpperCase(Locale.ENGLISH).hashCode() + m_clusterName.toUpperCase(Locale.ENGLISH).hashCode();
	}

	/**
	 * returns string of user@cluster/globalcluster
	 */
	public String toString()
	{
		// A cluster name that already begins with "@" is appended as is: "bob" with "@global"
		// gives "bob@global", while "bob" with "cms1" gives "bob@cms1".
		if (m_clusterName.startsWith("@"))
		{
			return m_userName + m_clusterName;
		}
		else
		{
			return (m_userName + "@" + m_clusterName);
		}
	}
}
