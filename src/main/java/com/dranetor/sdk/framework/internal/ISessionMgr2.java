package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import java.security.Principal;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

/**
 * Internal Use only. ISessionMgr2 contains methods the SDK Willow Implementation provides that are not exposed on the interface
 * ISessionMgr.
 */
public interface ISessionMgr2 {

	/**
	 * Gets installed authentication IDs.
	 * @return A string array of available security plugins, for example, "Enterprise", "LDAP", or "Windows AD".
	 * @throws SDKException Error contacting server
	 */
	public String[] getInstalledAuthIDs() throws SDKException;

	/**
	 * Gets an instance of the Java implementation of {@link com.dranetor.sdk.occa.security.IEnterpriseLogonInformation
	 * IEnterpriseLogonInformation}.
	 * 
	 * @return An instance of the Java implementation of IEnterpriseLogonInformation.
	 * @throws SDKException Error during communication.
	 */
	public IEnterpriseLogonInformation createLogonInfo() throws SDKException;

	
	/**
	 * Gets an interface of the session associated with the sessionID.
	 * @param sessionID ID of the session to retrieve.
	 * @return an IEnterpriseSession
	 * @throws SDKException Error contacting server
	 */
	public IEnterpriseSession2 getSession(String sessionID) throws SDKException;

	/** 
	 * Authenticates and opens a new session using the information provided.
	 * @param userName the user name to use
	 * @param password the password to use
	 * @param authType the authentication type to which to log on
	 * @param cmsName the cms instance to which to log on
	 * @return an IEnterpriseSession
	 * @throws SDKException Error contacting server
	 */
	IEnterpriseSession2 logon(String userName, String password, String authType, String cmsName)
	throws SDKException;

	/**
	 * Authenticates and opens a new session using the information provided.
	 * @param userName the user name to use
	 * @param password the password to use
	 * @param authType the authentication type to which to log on
	 * @param cmsName the cms instance to which to log on
	 * @param logonInfo information such as a language value used to log in to the system
	 * @return an IEnterpriseSession
	 * @throws SDKException Error contacting server
	 */	
	public IEnterpriseSession2 logon(String userName, String password, String authType, String cmsName, IEnterpriseLogonInformation logonInfo) 
		throws SDKException;

	/**
	 * Opens a session using logon information supplied by a token.
	 * @param token the logon token to use
	 * @return an IEnterpriseSession
	 * @throws SDKException Error contacting server
	 */
	public IEnterpriseSession2 logonWithToken(String token)
		throws SDKException;
		
	/**
	 * Opens a session using logon information supplied by a token.
	 * @param token the logon token to use
	 * @param logonInfo information such as a language value used to log in to the system
	 * @return an IEnterpriseSession
	 * @throws SDKException Error contacting server
	 */
	public IEnterpriseSession2 logonWithToken(String token, IEnterpriseLogonInformation logonInfo) 
		throws SDKException;
	
	/**
	 * Logs on directly with a Kerberos token.<br>
	 * A session object is instantiated and all the logon code is available for future use.<br>
	 * 
	 * @param credential the security credential to be used to login
	 * @param manager the Sun's Java GSSManager object
	 * @param authType the authentication type of the login credential
	 * @param cmsName The CMS cluster to which to log in.
	 * @return an IEnterpriseSession object
	 * @throws SDKException Error contacting server to login.
	
	 */
	public IEnterpriseSession2 logon(GSSCredential credential, GSSManager manager, String authType, String cmsName) 
		throws SDKException;

	/**
	 * Logs on directly with a Kerberos token. A session object is instantiated and all the logon code is available for
	 * future use.
	 * <p>
	 * See {@link #logon(org.ietf.jgss.GSSCredential, org.ietf.jgss.GSSManager, java.lang.String, java.lang.String)
	 * logon(org.ietf.jgss.GSSCredential, org.ietf.jgss.GSSManager, java.lang.String, java.lang.String)} for important
	 * information on logon.
	 * 
	 * @param credential the security credential to be used to login
	 * @param manager the GSSManager object
	 * @param authType the authentication type of the login credential
	 * @param cmsName The CMS cluster to which to log in.
	 * @param logonInfo information such as a language value used to log in to the system
	 * @return an IEnterpriseSession object

	 * @throws SDKException Unable to log on

	 */
	public IEnterpriseSession2 logon(GSSCredential credential, GSSManager manager, String authType, String cmsName, IEnterpriseLogonInformation logonInfo)
	throws SDKException;

	/**
	 * Authenticate and opens a new session.
	 * 
	 * @param principal Authenticated Principal.
	 * @return An IEnterpriseSession.
	 * @throws SDKException Logon failed.
	
	 */
	public IEnterpriseSession2 logon(Principal principal) throws SDKException;

	/**
	 * Authenticate and opens a new session.
	 * 
	 * @param principal Authenticated Principal.
	 * @param logonInfo The session logon information.
	 * @return An IEnterpriseSession.
	 * @throws SDKException Logon failed.
	
	 */
	public IEnterpriseSession2 logon(Principal principal, IEnterpriseLogonInformation logonInfo) throws SDKException;

}
