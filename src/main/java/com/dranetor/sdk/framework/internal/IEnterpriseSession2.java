package com.dranetor.sdk.framework.internal;

import com.businessobjects.sdk.cluster.IClusterInformation;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.EnterpriseVersion;
import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.occa.security.internal.ILogonTokenMgr2;
import com.dranetor.sdk.properties.IProperties;

import java.util.Locale;

/**
 * Internal Use only. IEnterpriseSession2 contains methods the SDK Willow Implementation provides that are not exposed on the
 * interface IEnterpriseSession.
 */
public interface IEnterpriseSession2
{

	/**
	 * Gets the name of the CMS to which this session is connected.
	 * 
	 * @return The name of the CMS to which this session is connected.
	 */
	public abstract String getCMSName();

	/**
	 * Gets the version number of the CMS to which this session is connected.
	 * 
	 * @return The version number of the CMS to which this session is connected.
	 * @throws SDKException Can't find service.
	 * @throws SDKException Error during communication.
	 */
	public abstract int getEnterpriseVersion() throws SDKException;

	/**
	 * Gets the version number of the Enterprise server to which this session is connected, made up of major, minor, build
	 * and remain parts, e.g. 12.0.0.0
	 * @return The version number of the Enterprise server to which this session is connected.
	 * @throws SDKException Can't find service.
	 * @throws SDKException Error during communication.
	 */
	public abstract EnterpriseVersion getEnterpriseVersionEx() throws SDKException;

	/**
	 * Gets the server names of the Application Servers that belong to the server cluster.
	 * 
	 * @return An array of server names that belong to the server cluster.
	 * @throws SDKException An error occurred during communication.
	 * @throws SDKException An error occurred obtaining the server names.
	 */
	public abstract String[] getClusterMembers() throws SDKException;

	/**
	 * Gets the name of the server cluster.
	 * 
	 * @return The name of the server cluster.
	 */
	public abstract String getClusterName();

	/**
	 * Gets an instance of the Java implementation of PluginMgr.
	 * 
	 * @return An instance of the Java implementation of PluginMgr.
	 * @throws SDKException Error during communication.
	 */
	public abstract IPluginMgr getPluginManager() throws SDKException;

	/**
	 * Gets an instance of the Java implementation of {@link com.businessobjects.sdk.cluster.IClusterInformation
	 * ClusterInformation}.
	 * 
	 * @usage Get an instance of ClusterInformation.
	 * @return An instance of the Java implementation of ClusterInformation.
	 * @throws SDKException Error during communication.
	 */
	public abstract IClusterInformation getClusterInformation() throws SDKException;

	/**
	 * Gets the string names of the servers.
	 *  
	 * @return An array of server names.
	 * @throws SDKException Can't find service.
	 * @throws SDKException An error occurred during communication.
	 * @throws SDKException An error occurred obtaining the server names.
	 */
	public abstract String[] getServerNames() throws SDKException;

	/**
	 * Returns the service subclass names from a specified server <BR>
	 * Obtain all the services for a specified server by providing an empty string.<BR>
	 * Obtain administrative services for a specified server by providing a null string. <P>
	 * For example: getService("CrystalEnterprise.Report", "rcb")
	 * 
	 * @param ProgID Name of a server.
	 * @param kind Kind of service to obtain.
	 * @return an array of the names of the services matching the service name and server.
	 * @throws SDKException Can't find service.
	 * @throws SDKException An error occurred during communication.
	  */
	public abstract String[] getServiceNames(String ProgID, int kind) throws SDKException;

	/**
	 * Returns an object implementing the specified service and server.
	 * 
	 * @param ProgID Name of the service to obtain.
	 * @param serverName Name of the server on which the service is running.
	 * @return The service object or null.
	 * @throws SDKException The service is not available on the specified server.
	 * @throws SDKException Can't find service.
	 * @throws SDKException An error occurred during communication.
	 */
	public abstract Object getService(String ProgID, String serverName) throws SDKException;

	/**
	 * Returns an object implementing the specified prog ID for the first server that supports the specified prog ID.
	 * 
	 * @param ProgID Name of the service to obtain.
	 * @return The service object or null.
	 * @throws SDKException Error contacting the server.
	 * @throws SDKException Can't find service.
	 */
	public abstract Object getService(String ProgID) throws SDKException;

	/**
	 * Returns an object containing system information.
	 * 
	 * @return An object containing system information.
	 * @throws SDKException Can't find service.
	 * @throws SDKException An error occurred during communication.
	 */
	public abstract IProperties getSystemInfoProperties() throws SDKException;

	/**
	 * Gets an instance of the Java implementation of {@link com.dranetor.sdk.occa.security.IUserInfo UserInfo}.
	 * 
	 * @return an instance of the Java implementation of UserInfo
	 * @throws SDKException Error during communication.
	 */
	public abstract IUserInfo getUserInfo() throws SDKException;

	/**
	 * Logs off the session on the CMS.
	 */
	public abstract void logoffSession();
	
	/**
	 * Logs off this component's use of the session.
	 */
	public abstract void logoffComponent();
	
	/**
	 * Serializes the session to a string.
	 * 
	 * @return the session in a serialized string form
	 * @throws SDKException Can't serialize the session.
	 * @throws SDKException An error occurred during communication.
	 */
	public abstract String getSerializedSession() throws SDKException;

	/**
	 * Gets the security information manager.
	 * 
	 * @return the security information manager
	 * @throws SDKException Can't find the security information manager.
	 * @throws SDKException An error occurred during communication.
	 */
	public abstract ISecurityInfoMgr getSecurityInfoMgr() throws SDKException;

	/**
	 * Tests if the user default setting is in use
	 * 
	 * @return true if the user default setting is in use
	 * @throws SDKException Error contacting server
	 */
	public abstract boolean isUserDefaultLocale() throws SDKException;

	/**
	 * Reload user's locale in session. This method can be used before preferred viewing locale is used to retrieve information
	 * in case the preferance is changed during the session related to one cluster.
	 * @throws SDKException Error contacting server
	 */
	public abstract void setUserDefaultLocale() throws SDKException;

	/**
	 * Gets the preferred viewing locale. This could be either the locale setting in the product in use or the server default of
	 * Locale.getDefault()
	 * 
	 * @return the preferred viewing locale
	 * @throws SDKException Error contacting server
	 */
	public abstract Locale getLocale() throws SDKException;

	/**
	 * Sets the preferred viewing locale. NOTE: If you use this method to set a Locale, you are locked onto the Locale. You
	 * cannot use IUser.setUserDefaultLocale to reverse it to user's Locale setting.
	 * 
	 * @param locale This is the locale which we want to use as preferred viewing locale.
	 * @throws SDKException Error contacting server
	 */

	public abstract void setLocale(Locale locale) throws SDKException;

	/**
	 * this will return the Locale which took in effect, depending on what locale is available on the server and what locale is
	 * installed in the product in use. This breaks the possible circular dependencies of what comes first, Product Locale's
	 * getting Installed or the server Locales available.
	 * 
	 * @return the Locale that is supported
	 * @throws SDKException Can't find effective Locale.
	 */

	public abstract Locale getEffectivePreferredViewingLocale() throws SDKException;

	/**
	 * Gets the CUID for this session object.
	 * <p>
	 * CUID guaranteed to be unique for every object of every session created across the CMS. Note that CUID must be treated as a
	 * opaque string.
	 * 
	 * @return CUID numeric string for this session
	 * @throws SDKException
	 */
	public abstract String getSessionCUID() throws SDKException;

	/**
	 * Tests if the session is created for the first time
	 * 
	 * @return true if session is created for the first time, false if the session is retrieved from database
	 */
	public boolean isNewSession();

	/**
	 * Gets an instance of the Java implementation of {@link com.dranetor.sdk.occa.security.internal.ILogonTokenMgr2
	 * LogonTokenMgr2}.
	 * 
	 * @return An instance of the Java implementation of LogonTokenMgr2.
	 * @throws SDKException Error during communication.
	 */
	public ILogonTokenMgr2 getLogonTokenMgr2() throws SDKException;

}
