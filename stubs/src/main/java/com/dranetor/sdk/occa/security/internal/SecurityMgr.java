/* Stand-in for outside code: the security manager, which logs on to the stand-in CMS. */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;

class SecurityMgr implements ISecurityMgr, ISecurityMgr2
{
	private final CentralManagementServer m_cms = CentralManagementServer.get();

	public ISecuritySession userLogon(String user, char[] password, String cms, String socksURI, String apsName, String auth)
		throws SDKException
	{
		return userLogon(user, password, cms, socksURI, apsName, auth, null);
	}

	public ISecuritySession userLogon(String user, char[] password, String cms, String socksURI, String apsName, String auth,
		IEnterpriseLogonInformation logonInfo) throws SDKException
	{
		return m_cms.logon(user, new String(password), cms, auth, logonInfo, socksURI);
	}

	public ISecuritySession userLogonToSpecificCMS(String user, char[] password, String cms, String socksURI, String apsName,
		String auth, IEnterpriseLogonInformation logonInfo) throws SDKException
	{
		// the stand-in is a cluster of one CMS
		return userLogon(user, password, cms, socksURI, apsName, auth, logonInfo);
	}

	public ISecuritySession userLogon(GSSCredential credential, GSSManager manager, String cms, String socksURI,
		String apsName, String auth) throws SDKException
	{
		return userLogon(credential, manager, cms, socksURI, apsName, auth, null);
	}

	/** The stand-in trusts the credential as a KDC would have; its user is the name before '@'. */
	public ISecuritySession userLogon(GSSCredential credential, GSSManager manager, String cms, String socksURI,
		String apsName, String auth, IEnterpriseLogonInformation logonInfo) throws SDKException
	{
		String user;
		try
		{
			user = credential.getName().toString().split("@")[0];
		}
		catch (GSSException e)
		{
			throw new SDKException("FWB 00021", "The Kerberos credential names no user", e);
		}
		m_cms.checkName(cms);
		m_cms.checkUser(user, auth);
		return m_cms.open(user, logonInfo, socksURI);
	}

	public ISecuritySession trustedLogon(String user, String password, String cms, String socksURI, String apsName,
		IEnterpriseLogonInformation logonInfo) throws SDKException
	{
		return m_cms.trustedLogon(user, password, cms, logonInfo, socksURI);
	}

	public ISecuritySession logonWithToken(String token, String socksURI) throws SDKException
	{
		return logonWithToken(token, socksURI, (IEnterpriseLogonInformation) null);
	}

	public ISecuritySession logonWithToken(String token, String socksURI, IEnterpriseLogonInformation logonInfo)
		throws SDKException
	{
		return m_cms.tokenLogon(token, logonInfo, socksURI);
	}

	public ISecuritySession logonWithToken(String cms, String token, String socksURI) throws SDKException
	{
		return logonWithToken(cms, token, socksURI, null);
	}

	public ISecuritySession logonWithToken(String cms, String token, String socksURI, IEnterpriseLogonInformation logonInfo)
		throws SDKException
	{
		m_cms.checkName(cms);
		return m_cms.tokenLogon(token, logonInfo, socksURI);
	}

	public ISecuritySession getSession(String sessionID) throws SDKException
	{
		return m_cms.session(sessionID);
	}

	public String getOAuthURIFromCMS(String cms, String client) throws SDKException
	{
		m_cms.checkName(cms);
		return m_cms.getProperty("oauth." + client, "");
	}

	public IEnterpriseLogonInformation createLogonInfo()
	{
		return new EnterpriseLogonInformation();
	}

	public ISecuritySession userLogon2(String user, String password, String cms, String apsName, String auth,
		IEnterpriseLogonInformation logonInfo) throws SDKException
	{
		return m_cms.logon(user, password, cms, auth, logonInfo, "");
	}

	public ISecuritySession userLogon2(GSSCredential credential, GSSManager manager, String cms, String apsName, String auth)
		throws SDKException
	{
		return userLogon(credential, manager, cms, "", apsName, auth, null);
	}

	public ISecuritySession userLogon2(GSSCredential credential, GSSManager manager, String cms, String apsName, String auth,
		IEnterpriseLogonInformation logonInfo) throws SDKException
	{
		return userLogon(credential, manager, cms, "", apsName, auth, logonInfo);
	}

	public ISecuritySession logonWithToken2(String token, IEnterpriseLogonInformation logonInfo) throws SDKException
	{
		return logonWithToken(token, "", logonInfo);
	}

	public ISecuritySession getSession2(String sessionID) throws SDKException
	{
		return getSession(sessionID);
	}
}
