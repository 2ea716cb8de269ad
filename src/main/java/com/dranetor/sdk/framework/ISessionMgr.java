package com.dranetor.sdk.framework;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.internal.AuthenticationAssertion;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import java.security.Principal;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

/**
 * <p>
 * The ISessionMgr interface is the principal interface when authenticating a user and getting an instance of IEnterpriseSession. 
 */

public interface ISessionMgr
{
	/**
	 * Gets installed authentication IDs.
	 * <p>
	 * Returns a list of authentication types as strings that are supported on the current system. For example,
	 * "Enterprise", "LDAP", "Windows AD", "EnterpriseKerberos". {@link com.dranetor.sdk.occa.security.IAuthenticationTypeList
	 * IAuthenticationTypeList} further explains the use of security plug-ins.
	 * 
	 * @return A string array of available security plug-ins, for example, "Enterprise", "LDAP", or "Windows AD".
	 */
	public String[] getInstalledAuthIDs();

    /**
     * Authenticates and opens a new session.
     * 
     * @param userName Name of the user.
     * @param cmsName Name of the Cluster Management Server (CMS).
     * @param authType Type of authentication used.
     * @param password User password.
     * @return An IEnterpriseSession.
     * @throws SDKException The user logon information is not correct.
     */
   IEnterpriseSession logon(String userName, char[] password, String cmsName, String authType) throws SDKException;

   /**
    * Authenticates and opens a new session.
    * 
    * @param userName Name of the user.
    * @param cmsName Name of the Cluster Management Server (CMS).
    * @param authType Type of authentication used.
    * @param password User password.
    * @return An IEnterpriseSession.
    * @throws SDKException The user logon information is not correct.
    */
   @Deprecated
   IEnterpriseSession logon(String userName, String password, String cmsName, String authType) throws SDKException;


	/**
	 * Logs on directly with a Kerberos token.<br>
	 * A session object is instantiated and all the logon code is available for future use.<br>
	 * <br>
	 * <b>Note:</b> In Unix platforms, a <i>krb5.conf</i> file must be available with the correct configuration,
	 * and a JAAS configuration file must be available with a LoginModule for the specific JVM.  If you are using
	 * a form of Kerberos that requires a keytab (like MIT Kerberos), you will be required to specify
	 * "debug" and "isInitiator" JAAS Options.  Please see the JAAS Configuration File Reference
	 * for more information. <br>
	 * <br>
	 * How to obtain the <i>org.ietf.jgss.GSSCredential</i>:<br>
	 * These are examples of scenarios that will generate such a credential.  Feel free to use them in your program.
	 * 
	 * <pre>
	 * //In Windows, running as current user:
	 * System.setProperty( &quot;javax.security.auth.useSubjectCredsOnly&quot;, &quot;true&quot; );
	 * 
	 * GSSManager manager = GSSManager.getInstance();
	 * GSSCredential credential = manager.createCredential( null, GSSCredential.DEFAULT_LIFETIME, null, GSSCredential.INITIATE_AND_ACCEPT );
	 * </pre>
	 * 
	 * <pre>
	 * //In *Nix with a JAAS configuration entry:
	 * 
	 * //Create a LoginContext with a subject call back handler that would always return the same values.
	 * //In production you should prompt the user for the username as specified in the KDC.
	 * String userName = "username@TEST";
	 * char[] password = "password".toCharArray();
	 * LoginContext loginCtx = new LoginContext( ".", new CallbackHandler()
	 * {
	 *     public void handle( Callback[] callbacks )
	 *     {
	 *         NameCallback nameCallback = ( NameCallback ) callbacks[0];
	 *         nameCallback.setName( userName );
	 *         PasswordCallback passwordCallback = ( PasswordCallback ) callbacks[1];
	 *         passwordCallback.setPassword( password );
	 *     }
	 * } );
	 * 
	 * // Log in and get the GSSCredential from the subject.
	 * loginCtx.login();
	 * Subject subject = loginCtx.getSubject();
	 * GSSManager manager = GSSManager.getInstance();
	 * GSSCredential credential = ( GSSCredential ) Subject.doAs( subject, new PrivilegedExceptionAction()
	 * {
	 *     public Object run() throws Exception
	 *     {
	 *         Subject subject = Subject.getSubject( AccessController.getContext() );
	 *         Set privateCredentials = subject.getPrivateCredentials();
	 *         Iterator iter = privateCredentials.iterator();
	 *         while ( iter.hasNext() )
	 *         {
	 *             Object obj = iter.next();
	 *             GSSCredential gssCredential = ( GSSCredential ) obj;
	 *             return gssCredential;
	 *         }
	 *         throw new LoginException( &quot;No GSSCredential found.&quot; );
	 *     }
	 * } );
	 * </pre>
	 * 
	 * @param credential the security credential to be used to login
	 * @param manager the Sun's Java GSSManager object
	 * @param cmsName the name of the CMS to log in
	 * @param authType The proper authentication type constant. e.g. secWinAD
	 * @return an IEnterpriseSession object

	 * @throws SDKException Error contacting server to login.
	 */
	
	IEnterpriseSession logon(GSSCredential credential, GSSManager manager, String cmsName, String authType) throws SDKException;

	/**
	 * Logs on directly with a Kerberos token. A session object is instantiated and all the logon code is available for
	 * future use.
	 * <p>
	 * See {@link #logon(org.ietf.jgss.GSSCredential, org.ietf.jgss.GSSManager, java.lang.String, java.lang.String)
	 * logon(org.ietf.jgss.GSSCredential, org.ietf.jgss.GSSManager, java.lang.String, java.lang.String)} for important
	 * information on logon.
	 * 
	 * @param credential the security credential to be used to login
	 * @param manager the Sun's Java GSSManager object
	 * @param cmsName the name of the CMS to log in
	 * @param authType The proper authentication type constant. e.g. secWinAD
	 * @param logonInfo information such as a language value used to log on to the system
	 * @return an IEnterpriseSession object

	 * @throws SDKException Unable to log on
	
	 */
	IEnterpriseSession logon(GSSCredential credential, GSSManager manager, String cmsName, String authType, IEnterpriseLogonInformation logonInfo) throws SDKException;

	/**
	 * Authenticates and opens a new session using the information provided.
	 * 
	 * @param userName Name of the user.
	 * @param authType Type of authentication used.
	 * @param cmsName Name of the Cluster Management Server (CMS).
	 * @param password User password.
	 * @param logonInfo information such as a language value used to log on to the system
	 * @return An IEnterpriseSession.
	 * @throws SDKException The user logon information is not correct.
	
	 */
	IEnterpriseSession logonEx(String userName, char[] password, String cmsName, String authType, IEnterpriseLogonInformation logonInfo) throws SDKException;

    /**
	 * Authenticates and opens a new session using the information provided.
	 * 
	 * @param userName Name of the user.
	 * @param authType Type of authentication used.
	 * @param cmsName Name of the Cluster Management Server (CMS).
	 * @param password User password.
	 * @param logonInfo information such as a language value used to log on to the system
	 * @return An IEnterpriseSession.
	 * @throws SDKException The user logon information is not correct.
	
	 */
    @Deprecated
    IEnterpriseSession logonEx(String userName, String password, String cmsName, String authType, IEnterpriseLogonInformation logonInfo) throws SDKException;

	/**
	 * Opens a session using logon information supplied in a token.
	 * 
	 * @param logonToken This is a logon token created by an application following a successful logon to BusinessObjects
	 *        Enterprise. By passing the logon token to the session manager, hostname, username, authentication type,
	 *        and password information that would normally be provided to logon() is not required.
	 * @return an IEnterpriseSession
	 * @throws SDKException Unable to log on.
	
	 */
	IEnterpriseSession logonWithToken(String logonToken) throws SDKException;

	/**
	 * Opens a session using logon information supplied in a token, with language specified.
	 * 
	 * @param logonToken the logon token
	 * @param language the language UTF8 name (used by ILocale)
	 * @return an IEnterpriseSession
	 * @throws SDKException Unable to log on.
	 */
	IEnterpriseSession logonWithToken(String logonToken, String language) throws SDKException;

	/**
	 * Opens a session using logon information supplied in a token, with information as defined by logonInfo
	 * 
	 * @param logonToken the logon token
	 * @param logonInfo information such as a language value used to log on to the system
	 * @return an IEnterpriseSession
	 * @throws SDKException Unable to log on.
	
	 */
	IEnterpriseSession logonWithTokenEx(String logonToken, IEnterpriseLogonInformation logonInfo) throws SDKException;

	/**
	 * Opens a session using logon information supplied in a token, with information as defined by logonInfo
	 * 
	 * @param logonToken the logon token
	 * @param cmsName the name of the CMS to which to log on
	 * @param logonInfo information such as a language value used to log on to the system
	 * @return an IEnterpriseSession
	 * @throws SDKException Unable to log on.
	
	 */
	IEnterpriseSession logonWithTokenEx(String logonToken, String cmsName, IEnterpriseLogonInformation logonInfo) throws SDKException;

	/**
	 * Translates a programmatic identifier (prog ID) to its equivalent name.
	 * 
	 * @param progID Prog ID to be translated.
	 * @return The name that corresponds to the prog ID, or an empty string if no corresponding name is found.
	 */
	String nameFromProgID(String progID);

	/**
	 * Sets the SOCKS URI to be used by the SessionMgr to log on to the system.
	 * 
	 * @param socksIp the IP or uri
	 */
	void setSOCKSURI(String socksIp);

	/**
	 * Gets an interface of the session associated with the sessionID.
	 * 
	 * @param sessionID ID of the session to retrieve.
	 * @return an IEnterpriseSession
	 * @throws SDKException Unable to retrieve the sessionID.
	 */
	IEnterpriseSession getSession(String sessionID) throws SDKException;

    /**
    * Opens a new session for a previously authenticated principal.
    * 
    * @param principal the authenticated principal
    * @return a session object
    * @throws SDKException Unable to log on.
    */
   IEnterpriseSession logon(Principal principal) throws SDKException;
	 
    /**
   * Opens a new session for a previously authenticated principal, with the specified logon information.
   * 
   * @param principal the authenticated principal
   * @param logonInfo the information to use to log on to the system
   * @return a session object
   * @throws SDKException unable to log on to the system. This is due to a variety of supported reasons.
   */
   IEnterpriseSession logon(Principal principal, IEnterpriseLogonInformation logonInfo) throws SDKException;

   /**
   * Opens a new session using an authentication assertion.
   * 
   * @param assertion the authentication assertion
   * @return a session object
   * @throws SDKException Unable to log on.
   */
  
  IEnterpriseSession logon(AuthenticationAssertion assertion) throws SDKException;

  /**
   * Opens a new session using an authentication assertion, with the specified logon information.
   * 
   * @param assertion the authentication assertion
   * @param logonInfo the information to use to log on to the system
   * @return a session object
   * @throws SDKException unable to log on to the system. This is due to a variety of supported reasons.
   */
  IEnterpriseSession logon(AuthenticationAssertion assertion, IEnterpriseLogonInformation logonInfo) throws SDKException;

  /**
   * 
   * Authenticate is used for single sign-on (that is, it is used when logon and logonEx cannot be used).
   * Authenticate returns a principal that can be used later to obtain a session.
   * To ensure that the user security information in the APS is synchronized, the release method must be called after all sessions have been logged on.
   * 
   * @param userName the name of the user to log on
   * @param password the user password
   * @param cmsName the name of the CMS to log on to
   * @param authType the authentication type to use for this logon attempt
   * @param optionFlags reserved for options such as "no multiple logins" policy
   * @return a principal object
   * @throws SDKException Unable to authenticate.
   */
  
	IEnterprisePrincipal authenticate(String userName, String password, String cmsName, String authType, int optionFlags) throws SDKException;

	 /**
	  * If the server was found to be running (as opposed to receiving an exception) this method will return
	  * the system's single access URL for OAuth web services.
	  * @param sessionID the session identifier to get the OAuth URI with.
	  * @param clientId the OAuth web service identifier to make the request to.
	  * @return the single access URL for the specified session's system. The URL will be complete with the necessary
	  * query parameters, it does not need to be adjusted by the user to make the request. An empty sring means the web service is inactive.
	  * @throws SDKException
	  */
	  String getOAuthURI(String sessionID, String clientId) throws SDKException;
	 
	 
	/**
	 * Release is used to tell the other user-security related APS in the cluster that a session has been logged on.
	 * This ensures that the user security information is synchronized amongst all the APSs in the cluster before
	 * sessions are acquired.
	 *
	 * @param principal the principal to release
	 * @throws SDKException Unable to release the principal
	 */
	void release(Principal principal) throws SDKException;
	
	
    /**
     * Creates a trusted principal to use to log on to the system
     * @param userName the name of the user to use for this logon attempt
     * @param cmsName the cluster to add the trusted principal into
     * @return an ITrustedPrincipal object
     * @throws SDKException unable to create the trusted principal for reasons documented by the exception
     */
    ITrustedPrincipal createTrustedPrincipal(String userName, String cmsName) throws SDKException;

	/**
    * Creates a trusted principal to use to log on to the system
    * @param cmsName the cluster to add the trusted principal into
	* @param securityToken secret key which is used for retrieving security token.
   * @param userName the name of the user to use for this logon attempt with valid security token
    * @return an ITrustedPrincipal object
    * @throws SDKException unable to create the trusted principal for reasons documented by the exception
    */
    ITrustedPrincipal createTrustedPrincipalEx(String userName, String securityToken, String cmsName) throws SDKException;
    
    /**
     * Creates a trusted principal to use to log on to the system
     * @param cmsName the cluster to add the trusted principal into
   	 * @param securityToken secret key which is used for retrieving security token.
   * @param userName the name of the user to use for this logon attempt with valid security token
     * @return an ITrustedPrincipal object
     * @throws SDKException unable to create the trusted principal for reasons documented by the exception
     */
    ITrustedPrincipal createTrustedPrincipal(String userName, String securityToken, String cmsName) throws SDKException;
    	
    /**
     * Sets a trusted secret that SessionMgr will use to sign requests when externally authenticating users.
     * This trusted secret must match the sharedsecretkey value in the authentication configuration file on
     * the running server.
     * @param trustedSecret A String representing the trusted secret to be used.
     */
    void setTrustedSecret(String trustedSecret);
    
    /**
     * Creates an AuthenticationAssertion to use when logging on to the system
     * @param securityTicket internal use only
     * @param cmsName the cluster to which to log on
     * @return IAuthenticationAssertion object
     * @throws SDKException unable to create the trusted principal for reasons documented by the exception
     */
    IAuthenticationAssertion createAuthenticationAssertion(String securityTicket, String cmsName) throws SDKException;
    
    /**
     * Create an IEnterpriseLogonInformation to use in logon(credential, manager, cmsName, 'Enterprise', logonInfo)
     * @return an IEnterpriseLogonInformation to use in logon(credential, manager, cmsName, 'Enterprise', logonInfo)
     */
    IEnterpriseLogonInformation createLogonInfo();
    
    /**
     * Gets an instance of the Java implementation of {@link com.dranetor.sdk.framework.ILanguageMgr
     * ILanguageMgr}.
     * 
     * @return An instance of the Java implementation of ILanguageMgr.
     */
    ILanguageMgr getLanguageMgr();
    /**
	 * Method for changing password without authenticating user. Only works for Enterprise type authentication.
     * @param username
     * @param cmsName
     * @param authType
     * @param oldPassword
     * @param newPassword
     * @throws SDKException
     */
    
    void changePassword(String username, String cmsName, String authType, char[] oldPassword, char[] newPassword) throws SDKException;
    
    /**
     * Method for changing password without authenticating user. Only works for Enterprise type authentication.
     * @param username
     * @param cmsName
     * @param authType
     * @param oldPassword
     * @param newPassword
     * @throws SDKException
     */
    @Deprecated
    void changePassword(String username, String cmsName, String authType, String oldPassword, String newPassword) throws SDKException;
    
    
    /**
     * Sets the trusted system CKM Url for the given CMS, which the session manager uses when attempting to authenticate external users.
     * <p>
     * If a call to this method is never made, the trusted system url will be populated by configuration.
     * 
     * @param cmsName the name of the CMS the CKM Url belongs to
     * @param trustedSystemUrl the CKM Url
     * @throws SDKException Unable to set the CKM Url.
     * 
     */
    void setTrustedSystemUrl(String cmsName, String trustedSystemUrl) throws SDKException;

    /**
     * Sets a trusted system CKM Url for the session manager to use when attempting to authenticate external users.
     * <p>
     * If a call to this method is never made, the trusted system url will be populated by configuration.
     * 
     * @param trustedSystemUrl the CKM Url
     * @throws SDKException Unable to set the CKM Url.
     * 
     */
    void setTrustedSystemUrl(String trustedSystemUrl) throws SDKException;

}
