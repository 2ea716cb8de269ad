/* Stand-in for outside code: the internal forms of the logons to the CMS. */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

public interface ISecurityMgr2
{
	ISecuritySession userLogon2(String user, String password, String cms, String apsName, String auth,
		IEnterpriseLogonInformation logonInfo) throws SDKException;

	ISecuritySession userLogon2(GSSCredential credential, GSSManager manager, String cms, String apsName, String auth)
		throws SDKException;

	ISecuritySession userLogon2(GSSCredential credential, GSSManager manager, String cms, String apsName, String auth,
		IEnterpriseLogonInformation logonInfo) throws SDKException;

	ISecuritySession logonWithToken2(String token, IEnterpriseLogonInformation logonInfo) throws SDKException;

	ISecuritySession getSession2(String sessionID) throws SDKException;
}
