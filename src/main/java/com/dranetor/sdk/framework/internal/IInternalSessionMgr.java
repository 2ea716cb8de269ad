package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ITrustedPrincipal;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

/**
 * Internal Use only. IInternalSessionMgr contains methods the SDK Willow Implementation provides that are not exposed on the
 * interface ISessionMgr.
 */
public interface IInternalSessionMgr {

	/**
	 * Creates a trusted principal, log on to a specific cms 
	 * @param userName the name of the user to use for this logon attempt with valid security token
	 * @param securitytoken secret key which is used for retrieving security token.
	 * @throws SDKException unable to create the trusted principal for reasons documented by the exception
	 * @return an ITrustedPrincipal object
	 */
	ITrustedPrincipal createTrustedPrincipalEx(String userName, String securitytoken) throws SDKException;

	/**
	 * Creates a trusted principal, log on to a specific cms 
	 * @param userName the name of the user to use for this logon attempt with valid security token
	 * @param securitytoken secret key which is used for retrieving security token.
	 * @param cmsName the cluster to add the trusted principal into
	 * @throws SDKException unable to create the trusted principal for reasons documented by the exception
	 * @return an ITrustedPrincipal object
	 */
	ITrustedPrincipal createTrustedPrincipalEx(String userName, String securitytoken, String cmsName) throws SDKException;

	/**
	 * Creates  a trusted principal, log on to a specific cms 
	 * @param userName the name of the user to use for this logon attempt with valid security token
	 * @param attributes internal use only
	 * @param securitytoken secret key which is used for retrieving security token.
	 * @param cmsName the cluster to add the trusted principal into
	 * @throws SDKException unable to create the trusted principal for reasons documented by the exception
	 * @return an ITrustedPrincipal object
	 */
	ITrustedPrincipal createTrustedPrincipalEx(String userName, String securitytoken, String cmsName, String attributes)
		throws SDKException;

	/**
	 * Gets the CMS major version number for the given cmsName.
	 * 
	 * @param cmsName The cmsname of the cluster to connect to.
	 * @return Returns CMS major version number.
	 * @throws SDKException - if something goes wrong.
	 */
	int getCMSMajorVersion(String cmsName) throws SDKException;

	/**
	 * Opens a session using logon information supplied by a SAP logon ticket.
	 * @param serializedToken is the base64 encoded SAP logon ticket
	 * @param logonInfo information such as a language value used to log on to the system
	 * @return an IEnterpriseSession
	 * @throws SDKException Unable to log on.
	
	 */
	IEnterpriseSession logonWithSAPLogonToken(String serializedToken, IEnterpriseLogonInformation logonInfo) throws SDKException;
	
	/**
	 * Authenticates and opens a new session using the information provided.
	 * @param username The name of the user.
	 * @param password The user password.
	 * @param authType Type of authentication used.
	 * @param cmsName Name of the Cluster Management Server (CMS).
	 * @param logonInfo information such as a language value used to log in to the system
	 * @return An IEnterpriseSession.
	 * @throws SDKException The user logon information is not correct.
	
	 */
	IEnterpriseSession logonToSpecificCMS(String username, char[] password, String cmsName, String authType, IEnterpriseLogonInformation logonInfo)
		throws SDKException;

	/**
	 * Authenticates and opens a new session using the information provided.
	 * @param username The name of the user.
	 * @param password The user password.
	 * @param authType Type of authentication used.
	 * @param cmsName Name of the Cluster Management Server (CMS).
	 * @param logonInfo information such as a language value used to log in to the system
	 * @return An IEnterpriseSession.
	 * @throws SDKException The user logon information is not correct.
	
	 */
	@Deprecated
	IEnterpriseSession logonToSpecificCMS(String username, String password, String cmsName, String authType, IEnterpriseLogonInformation logonInfo)
		throws SDKException;
}
