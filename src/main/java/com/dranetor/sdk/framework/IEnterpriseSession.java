package com.dranetor.sdk.framework;

import com.businessobjects.sdk.cluster.IClusterInformation;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.properties.IProperties;

import java.util.Locale;

/**
 * The IEnterpriseSession interface is the principal interface for logging off. Create an
 * IEnterpriseSession object by opening a session through {@link com.dranetor.sdk.framework.ISessionMgr
 * ISessionMgr} logon methods including {@link com.dranetor.sdk.framework.ISessionMgr#logon(java.lang.String, char[], java.lang.String, java.lang.String)
 * logon}, {@link com.dranetor.sdk.framework.ISessionMgr#logonEx(java.lang.String, char[], java.lang.String, java.lang.String, com.dranetor.sdk.occa.security.IEnterpriseLogonInformation)
 * logonEx} and {@link com.dranetor.sdk.framework.ISessionMgr#logonWithToken(java.lang.String) logonWithToken}. 
 */
public interface IEnterpriseSession
{
  /**
   * Service-kind values. 0 asks for every service and 1 only for administrative ones.
   */
  static public final int CE_SERVICE_ALL_SERVICES = 0;
  static public final int CE_SERVICE_ADMIN_SERVICES = 1;
  /**
   * This is the same value as CeEnterpriseVersion.VERSION8_5.
   */
  static public final int CE_APS_VERSION_850 = CeEnterpriseVersion.VERSION8_5;
  
  /**
   * These are release numbers in the int form returned by getEnterpriseVersion and getAPSVersion,
   * scaled so that X.Y becomes X*100 + Y*10. For example, 11.5 is 1150 and 8.5 is 850. Larger
   * values mean later releases, so callers can use < and >= for feature checks. This form carries
   * no build or remain part; getEnterpriseVersionEx returns those separately as an
   * EnterpriseVersion.
   */
  interface CeEnterpriseVersion 
  {
     public static final int VERSION8_0  = 800;
     public static final int VERSION8_5  = 850;
     public static final int VERSION9_0  = 900;
     public static final int VERSION10_0 = 1000;
     public static final int VERSION11_0 = 1100;
     public static final int VERSION11_5 = 1150;
     public static final int VERSION12_0 = 1200;
     public static final int VERSION14_0 = 1400;
  }

	/**
	 * Gets the name of the APS to which this session is connected.
	 * 
	 * @return The name of the APS to which this session is connected.
	 */
	public abstract String getAPSName();

	/**
	 * Gets the name of the CMS to which this session is connected.
	 * 
	 * @return The name of the CMS to which this session is connected.
	 */
	public abstract String getCMSName();

	/**
	 * Gets the version number of the Enterprise server to which this session is connected. Return value can be compared
	 * with the constants in IEnterpriseSession.CeEnterpriseVersion.
	 * 
	 * @return The version number of the CMS to which this session is connected.
	 * @throws SDKException Can't find service.
	 * @throws SDKException Error during communication.
	 */
	public abstract int getEnterpriseVersion() throws SDKException;

	/**
     * Gets the version number of the Enterprise server to which this session is connected, made up of 
     * major, minor, build and remain parts, e.g. 12.0.0.0
     * @return The version number of the Enterprise server to which this session is connected. 
     * @throws SDKException Can't find service.
     * @throws SDKException Error during communication.
     */
    public abstract EnterpriseVersion getEnterpriseVersionEx() throws SDKException;
    
	/**
	 * Gets the version number of the Application Server to which this session is connected. Return value can be compared
	 * with the constants in IEnterpriseSession.CeEnterpriseVersion.
	 * 
	 * @return The version number of the APS to which this session is connected.
	 * @throws SDKException Can't find service.
	 * @throws SDKException Error during communication.
	 */
	public abstract int getAPSVersion() throws SDKException;

	/**
	 * Gets the server names of the Application Servers that belong to the server cluster.
	 * 
	 * @return An array of server names that belong to the server cluster.
	 * @throws SDKException An error occurred during communication.
	 */
	public abstract String[] getClusterMembers() throws SDKException;

	/**
	 * Gets the server names of the Application Servers that belong to the server cluster and are currently running.
	 * 
	 * @return An array of server names that belong to the server cluster.
	 * @throws SDKException An error occurred during communication.
	 */
	public abstract String[] getActiveClusterMembers() throws SDKException;

	/**
	 * Gets the name of the server cluster.
	 * 
	 * @return The name of the server cluster.
	 */
	public abstract String getClusterName();

	/**
	 * Gets an instance of the Java implementation of {@link com.dranetor.sdk.occa.security.ILogonTokenMgr
	 * LogonTokenMgr}.
	 * 
	 * @return An instance of the Java implementation of LogonTokenMgr.
	 * @throws SDKException Error during communication.
	 */
	public abstract ILogonTokenMgr getLogonTokenMgr() throws SDKException;

	/**
	 * Gets an instance of the Java implementation of {@link com.dranetor.sdk.occa.pluginmgr.IPluginMgr
	 * PluginMgr}.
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
	 * Returns the string names of the servers.
	 * 
	 * @return An array of server names.
	 * @throws SDKException Can't find service.
	
	 */
	public abstract String[] getServerNames() throws SDKException;

	/**
	 * Returns the service subclass names from a specified server <BR>
	 * Obtain all the services for a specified server by providing an empty string.<BR>
	 * Obtain administrative services for a specified server by providing a null string. 
	 * <P>For example: getService("CrystalEnterprise.Report", "rcb")
	 * 
	 * @param server Name of a server.
	 * @param serviceKind Kind of service to obtain.
	 * @return an array of the names of the services matching the service name and server.
	 * @throws SDKException Can't find service.
	
	 */
	public abstract String[] getServiceNames(String server, int serviceKind) throws SDKException;

	/**
	 * Returns an object implementing the specified service and server.
	 * 
	 * @param name Name of the service to obtain.
	 * @param server Name of the server on which the service is running.
	 * @return The service object or null.
	 * @throws SDKException Can't find service.
	
	 */
	public abstract Object getService(String name, String server) throws SDKException;

	/**
	 * Returns an object implementing the specified prog ID for the first server that supports the specified prog ID.
	 * 
	 * @param name Name of the service to obtain.
	 * @return The service object or null.
	 * @throws SDKException Error contacting the server.
	 * @throws SDKException Can't find service.
	  */
	public abstract Object getService(String name) throws SDKException;

	/**
	 * Returns an object containing system information.
	 * 
	 * @return An object containing system information.
	 * @throws SDKException Can't find service.
	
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
	 * Ends a session. This method destroys any resources associated with the session and invalidates the session.
	 */
	public abstract void logoff();

	/**
	 * Serializes the session to a string.
	 * 
	 * @return the session in a serialized string form
	 * @throws SDKException Can't serialize the session.
	
	 */
	public abstract String getSerializedSession() throws SDKException;

	/**
	 * Gets the security information manager.
	 * 
	 * @return the security information manager
	 * @throws SDKException Can't find the security information manager.
	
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
	 * Gets the preferred viewing locale. This could be either the locale setting in the product in use or the server default
	 * of Locale.getDefault()
	 * 
	 * @return the preferred viewing locale
	 * @throws SDKException Error contacting server
	 */
	public abstract Locale getLocale() throws SDKException;

	/**
	 * Gets the system locale, this should be same Locale.getDefault() if the default user locale is in use
	 * 
	 * @return the system locale
	 * @throws SDKException Error contacting server
	 */
	public abstract Locale getSystemLocale() throws SDKException;

	/**
	 * Sets the preferred viewing locale. NOTE: If you use this method to set a Locale, you are locked onto the Locale.
	 * You cannot use IUser.setUserDefaultLocale to reverse it to user's Locale setting.
	 * 
	 * @param locale This is the locale which we want to use as preferred viewing locale.
	 * @throws SDKException Error contacting server
	 */
	public abstract void setLocale(Locale locale) throws SDKException;

	/**
	 * Sets the default system locale
	 * <p>NOTE: If useDefaultLocale returns false, setSystemLocale() will have no effect, unless you call setLocale(). In
	 * other words, your session will be pegged to the Locale you set. Also, if you have just called setUserDefaultLocale()
	 * to unpeg your Locale, you must log off and log back on, then call setSystemLocale() again, in order to unpeg your
	 * Locale.
	 * <p>
	 * 
	 * @param locale default locale to be used
	 * @throws SDKException Error updating the default locale
	 */
	public abstract void setSystemLocale(Locale locale) throws SDKException;

	/**
	 * this will return the Locale which took in effect, depending on what locale is available on the server and what locale
	 * is installed in the product in use. This breaks the possible circular dependencies of what comes first, Product
	 * Locale's getting Installed or the server Locales available.
	 * 
	 * @return the Locale that is supported
	 * @throws SDKException Can't find effective Locale.
	 */
	public abstract Locale getEffectivePreferredViewingLocale() throws SDKException;

	/**
     * Gets the CUID for this session object.
     * <BR>
     * CUID guaranteed to be unique for every object of every session created across the CMS.
     * Note that CUID must be treated as a opaque string.  
     * 
     * @return CUID numeric string for this session
     * @throws SDKException 
     */   
     public abstract String getSessionCUID() throws SDKException;
 
     /**
      *  Tests if the session is created for the first time
      * @return true if session is created for the first time, false if the session is retrieved from database
      */
     public boolean isNewSession();
 
     /**
      * Tests if the trusted user's effective password is expired. 
      * @return true if the trusted user's effective password is expired, otherwise return false.
      */
     public boolean isThirdPartyPasswordExpired();
     
}
