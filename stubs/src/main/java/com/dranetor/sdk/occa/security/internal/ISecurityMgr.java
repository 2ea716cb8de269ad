/* Stand-in for outside code: logs on to the CMS. */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

public interface ISecurityMgr
{
	ISecuritySession userLogon(String user, char[] password, String cms, String socksURI, String apsName, String auth)
		throws SDKException;

	ISecuritySession userLogon(String user, char[] password, String cms, String socksURI, String apsName, String auth,
		IEnterpriseLogonInformation logonInfo) throws SDKException;

	ISecuritySession userLogonToSpecificCMS(String user, char[] password, String cms, String socksURI, String apsName,
		String auth, IEnterpriseLogonInformation logonInfo) throws SDKException;

	ISecuritySession userLogon(GSSCredential credential, GSSManager manager, String cms, String socksURI, String apsName,
		String auth) throws SDKException;

	ISecuritySession userLogon(GSSCredential credential, GSSManager manager, String cms, String socksURI, String apsName,
		String auth, IEnterpriseLogonInformation logonInfo) throws SDKException;

	ISecuritySession trustedLogon(String user, String password, String cms, String socksURI, String apsName,
		IEnterpriseLogonInformation logonInfo) throws SDKException;

	ISecuritySession logonWithToken(String token, String socksURI) throws SDKException;

	ISecuritySession logonWithToken(String token, String socksURI, IEnterpriseLogonInformation logonInfo) throws SDKException;

	ISecuritySession logonWithToken(String cms, String token, String socksURI) throws SDKException;

	ISecuritySession logonWithToken(String cms, String token, String socksURI, IEnterpriseLogonInformation logonInfo)
		throws SDKException;

	ISecuritySession getSession(String sessionID) throws SDKException;

	String getOAuthURIFromCMS(String cms, String client) throws SDKException;

	IEnterpriseLogonInformation createLogonInfo();
}
