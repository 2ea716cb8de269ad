package com.dranetor.sdk.framework.internal;

import com.businessobjects.bcm.BCM;
import com.businessobjects.foundation.commandline.Parameters;
import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;
import com.dranetor.celib.classloader.ClassLoaderHelper;
import com.dranetor.celib.collections.SystemPrioritizedProperties;
import com.dranetor.celib.io.PropertiesReader;
import com.dranetor.celib.misc.PlatformHelper;
import com.dranetor.celib.secure.SecretString;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKRuntimeException;
import com.dranetor.sdk.framework.IAuthenticationAssertion;
import com.dranetor.sdk.framework.IEnterprisePrincipal;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ILanguageMgr;
import com.dranetor.sdk.framework.ISessionMgr;
import com.dranetor.sdk.framework.ITrustedPrincipal;
import com.dranetor.sdk.occa.pluginmgr.IPluginFactory;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.occa.security.internal.CMSVersionCacheHelper;
import com.dranetor.sdk.occa.security.internal.ISecurityMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occa.security.internal.SecurityFactory;
import com.sap.tracelog.util.Anonymizer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

/**
 * Turns every logon into an ISecuritySession from the security manager, then wraps it in an
 * IEnterpriseSession through CEFactory. The SOCKS URI set on this instance is passed to each
 * logon.
 */
public class SessionMgr implements ISessionMgr, IInternalSessionMgr {

	private static final ILogger LOG = LoggerManager.getLogger(SessionMgr.class);
	private static final String DEFAULT_TRUSTED_CONTENT_TYPE = "application/json";

	// The SOCKS protocol address.
	private String m_socksURI = "";

	private final ISecurityMgr m_securityMgr = SecurityFactory.getFactory().makeSecurityMgr();
	// List of installed authentication types. Key=AuthProgID, Value=AuthName
	private Map<String, String> m_installedAuths;
	
	// Base names for Auth security plugin property entries
	private static final String PROGID_BASE = "PluginID";
	private static final String NAME_BASE = "PluginName";
	
	// File containing a list of all supported security plugins.
	private static final String AUTH_PLUGINS = 
			"com/dranetor/sdk/plugin/authPlugins.properties";
	// Resource path for external plugins
	private static final String AUTH_PLUGIN_EXTS = "META-INF/authPluginExts.properties";
	// Name of the file containing exclusions from the authPlugins.properties file.
	private static final String AUTH_PLUGIN_EXCLUDES = 
			"META-INF/authPluginExcludes.properties";
	
	// The path to resources included in plugin jar files.
	private static final String PLUGIN_RES_PATH = "META-INF/CrystalEnterprise.Plugins/";
	
	// Security plugin names
	private static final String SAP_AUTH_TYPE = "secSAPR3";

	/**
	 * Ticket lifetime limit in minutes: 24 * 60 = 1440, one day.
	 */
	private static final int MAXIMUM_TICKET_VALID_MINUTES = 24 * 60;
	
	// the path for finding the configuration file for the system properties
	private final static String CONF_FILE_URL = "businessobjects_enterprise.properties"; 
	public final static String CONF_FILE_URL_PACKAGE = "/com/businessobjects/resource/";
	private final static String PLATFORM_CONFIG_FILE = "com/dranetor/sdk/framework/internal/platform_config.properties";
	// Enterprise authentication type
	private static final String SEC_ENTERPRISE = "secEnterprise";

	
	
	// If this is set to true, a hash of the session string is logged at error level in getSession.
	private static boolean s_sessLogging = false;
	
	// resolver for security plugins
	private static ISecurityPluginResolver s_SecurityPluginResolver = null;
	
	static {
     // Runs once when the class loads. Any Throwable, including one from BCM.initializeSAPJCE, is
     // swallowed so class loading can't fail; s_sessLogging then stays false. Only "1" after
     // trimming enables logging: " 1 " does, "true" does not.
     String sessLogging = null;
	 try {
		// register the SAP JCE provider
		BCM.initializeSAPJCE();
		sessLogging = System.getenv("SESSION_LOGGING");
		if (sessLogging != null && sessLogging.trim().equals("1")) {
	 			s_sessLogging = true;
	 	}
	 } catch (Throwable t) {
		 if( LOG.isDebugEnabled() ) {
			 LOG.debug("System.getenv(\"SESSION_LOGGING\") failed", t);
		 }
	 }
	}
	
	/**
	 * A constructor.
	 *
	 * @throws SDKException if the operation is not successful
	 * @serial exclude
	 */
	SessionMgr() throws SDKException {
		super();
		
		// Runs on every construction, so each new SessionMgr sets the keys on
		// Parameters.getInstance() again and calls activate again.
		initializeSystemProperties();

	}

	
	/**
	 * Initialize the system properties. It will first load the properties from the "businessobjects_enterprise.properties"
	 * and then the platform specific properties.
	 * Some properties are specially processed to customize for the platform. 
	 *
	 */
	private void initializeSystemProperties() {
		// load from the configuration file for all the common resources
		InputStream is = ClassLoaderHelper.getResourceAsStream(CONF_FILE_URL_PACKAGE+CONF_FILE_URL);
		// The packaged location is tried first; the bare name is read only if that resource is
		// absent.
		if( is == null ) {
			is = ClassLoaderHelper.getResourceAsStream(CONF_FILE_URL);
		}
		SystemPrioritizedProperties props = new SystemPrioritizedProperties();
		if ( is != null ) {
			try {
				// A read failure is only logged at debug level. The remaining steps use whatever
				// was loaded, with defaults such as the platform "unknown".
				props.putAll(PropertiesReader.readProperties(is));
			} catch (IOException ex) { 
				if( LOG.isDebugEnabled() ) {
					LOG.debug("SessionMgr.initializeSystemProperties(): Failed to read the config file " + CONF_FILE_URL, ex);
				}
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		is = ClassLoaderHelper.getResourceAsStream(PLATFORM_CONFIG_FILE);
		try {
		props.load(is);
		} catch (IOException e) { 
			if( LOG.isDebugEnabled() ) {
				LOG.debug("SessionMgr.initializeSystemProperties(): Failed to load the config file"+PLATFORM_CONFIG_FILE, e);
			}
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			 
			}
		}
		
		// configured platform, used as fallback value
		String platform = props.getProperty("crystal.enterprise.platform", "unknown");
		// now check the OS directly
	    platform = PlatformHelper.getPlatform(true, platform);
	    props.setProperty("platform", platform);
		// Substring test: any platform string containing "win" selects the Windows keys.
		boolean isWindows = platform.contains("win");
	
		
		String defaultEnterpriseLocation = null;
		 // now determine home locations
		if (isWindows) {
			defaultEnterpriseLocation = props.getResolvedValue("bobj.default.enterprise.windows.home");
		} else {			
			defaultEnterpriseLocation = props.getResolvedValue("bobj.default.enterprise.unix.home");	
		}
		// Precedence for the enterprise home: bobj.enterprise.home, then crystal.enterprise.home,
		// then the platform default.
		String enterpriseHome = props.getResolvedValue("bobj.enterprise.home", props.getResolvedValue("crystal.enterprise.home"));
		// the value may be the unresolved %BOBJE_HOME% placeholder
		if("%BOBJE_HOME%".equals(enterpriseHome)){
			// The literal "%BOBJE_HOME%" is treated as unset. If crystal.enterprise.home is also
			// missing, the default below applies.
			enterpriseHome = props.getResolvedValue("crystal.enterprise.home");
		}
		if(enterpriseHome == null){
			enterpriseHome = defaultEnterpriseLocation;
		} 
		// note: this must be after loading of properties
		enterpriseHome = standardizedFolderPath(enterpriseHome);
		props.setProperty("bobj.enterprise.home", enterpriseHome);
		
		
		// root folder is read from "bobj.root.internal", falling back to the platform specific home key
		String bobjHome = props.getResolvedValue("bobj.root.internal");
		if(bobjHome == null){
			if (isWindows) {
				bobjHome = props.getResolvedValue("bobj.windows.home");
			} else {			
				bobjHome = props.getResolvedValue("bobj.unix.home");	
			}
		}
		
		// note: this must be after loading of properties
		bobjHome = standardizedFolderPath(bobjHome);
		
		String reportAddName = null;
		String reportAddPath = null;
		String serviceMgrPath = null;
		String bobjeLanguagesDir = null;
		// Only the Windows branch sets a service manager path; on other platforms it stays null.
		if (isWindows) {
			reportAddName = props.getResolvedValue("bobj.reportadd.windows.name");
			reportAddPath = props.getResolvedValue("bobj.reportadd.windows.path");
			serviceMgrPath = props.getResolvedValue("bobj.servicemgr.windows.path");
			bobjeLanguagesDir = props.getResolvedValue("bobj.enterprise.languages.windows.path");	
		} else {			
			reportAddName = props.getResolvedValue("bobj.reportadd.unix.name");
			reportAddPath = props.getResolvedValue("bobj.reportadd.unix.path");
			bobjeLanguagesDir = props.getResolvedValue("bobj.enterprise.languages.unix.path");
		}
		
		// a system property overrides the configured languages dir
		String systemPropLanguagesDir = System.getProperty("bobj.product.languages.dir");
		// Any non-null value wins, an empty string included.
		if (systemPropLanguagesDir != null ) {
			bobjeLanguagesDir = systemPropLanguagesDir;
		}
		
		// note: this must be after loading of properties
		bobjeLanguagesDir = standardizedFolderPath(bobjeLanguagesDir);
		
		// Put in Parameters object
		Parameters parameters = Parameters.getInstance();
		// bobjHome is published under three keys and enterpriseHome under two, so readers of
		// either name see the same value.
		parameters.setProperty("crystal.enterprise.javasdk.platform", platform);
		parameters.setProperty("crystal.enterprise.javasdk.report.add", reportAddPath);
		parameters.setProperty("crystal.enterprise.javasdk.report.add.name", reportAddName);
		parameters.setProperty("crystal.enterprise.javasdk.servicemgr.path", serviceMgrPath);	
		parameters.setProperty("crystal.home.internal",	bobjHome);
		parameters.setProperty("crystal.enterprise.home.internal",  enterpriseHome);
		
		parameters.setProperty("bobj.home",	bobjHome);
		parameters.setProperty("bobj.root.internal",	bobjHome);
		
		parameters.setProperty("bobj.enterprise.home",  enterpriseHome);
		parameters.setProperty("bobj.product.languages.dir", bobjeLanguagesDir);
		parameters.setProperty("bobj.trustedauth.home", props.getResolvedValue("bobj.trustedauth.home"));
		
		// Defaults to "sh". Trimmed so whitespace in the file doesn't end up in the shell name.
		String unixShell = props.getProperty("unix.bshell", "sh").trim();
		parameters.setProperty("crystal.unix.bshell", unixShell);
		//Activate parameters
		parameters.activate();
	}
	
	/**
	 * standard path format: no empty space at start and end, no trailing File.separator
	 * @param path the folder path, may be null
	 * @return the normalized path, or null if path is null
	 */
	private String standardizedFolderPath(String path) {
		// Example: " /opt/bobj/ " becomes "/opt/bobj". An empty string stays empty.
		if (path != null) {			
			path = path.trim();
			File file = new File(path);
			path = file.getPath();
			if (path.endsWith(File.separator)) {
				path = path.substring(0, path.length() - 1);
			}
		}
		return path;
	}


	/**
	 * The resolver is static and shared by all instances. It only affects maps built after it is
	 * set; a map already built on an instance is not rebuilt.
	 */
	public static void setSecurityPluginResolver(ISecurityPluginResolver securityPluginResolver) {
		s_SecurityPluginResolver = securityPluginResolver;
	}

	
	/**
	 * Gets an array of all installed authentication type identifiers.
	 *
	 * @return an array of all installed authentication type identifiers.
	 * @serial exclude
	 */
	public String[] getInstalledAuthIDs() {
		// The map is built once per instance, on first use. SDK plugins load first, then every
		// extension file on the classpath, then the resolver's additions, and the exclusions last
		// so they can drop an entry from any source. The LinkedHashMap keeps first-insertion
		// order, so a later source that repeats an ID replaces its name but not its position.
		if (m_installedAuths == null) {
			m_installedAuths = new LinkedHashMap<String, String>();

			loadSecurityPluginsInfo(AUTH_PLUGINS);  // load plugins supported in SDK
			loadSecurityPluginsInfoEx(AUTH_PLUGIN_EXTS);  //load plugins 3rd party and customer plugins
			
			//invoke the pluginResolver if present
			if( s_SecurityPluginResolver != null ) {
				s_SecurityPluginResolver.loadSecurityPluginsInfo( m_installedAuths );
			}
			
			removeSecurityPluginsInfo(AUTH_PLUGIN_EXCLUDES);  // remove the excluded plugins
		}
		Set<String> keys = m_installedAuths.keySet();
		// Each call returns a new array; changing it does not affect the map.
		return keys.toArray(new String[keys.size()]);
	}
	
	/**
	 * Logs on to Enterprise with the specified name and password, using the specified authentication ID.
	 *
	 * @param user the user name
	 * @param pwd the password
	 * @param aps the CMS name
	 * @param auth the authentication ID
	 * @return the logged in Enterprise session.
	 * @throws com.dranetor.sdk.exception.SDKException if the operation is not successful
	 * @serial exclude
	 */ 
	public IEnterpriseSession logon(String user, char[] pwd, String aps, String auth) 
		throws SDKException {
		if (LOG.isInfoEnabled()) {
			StringBuilder logMsg = new StringBuilder("logon(): user=");
			logMsg.append(user); logMsg.append(",aps="); logMsg.append(aps); logMsg.append(",auth="); logMsg.append(auth);
			LOG.info(logMsg.toString());
		}
		
		// A null, empty or blank CMS name fails before the security manager is called.
		if ( (aps == null) || (aps.trim().length() == 0) ) {
			throw new SDKException.InvalidCMSSyntax(aps) ;
		}
		ISecuritySession logon = m_securityMgr.userLogon(user, pwd, aps, m_socksURI, aps, auth); 
		IEnterpriseSession session = CEFactory.getFactory().makeSession(logon);
		
		// throw exception when password is expired for SAP authentication
		if (session != null && !SessionMgr.SEC_ENTERPRISE.equals(auth) && SessionMgr.SAP_AUTH_TYPE.equals(auth) && session.isThirdPartyPasswordExpired()) {
			// Throw  a ChangePasswordError exception if the password is expired after successful logon.				
			throw new SDKException.ChangePasswordError();
		}
		
		LOG.debug("logon(): exit");
		return session;
	}

	/**
	 * Logs on to Enterprise with the specified name and password, using the specified authentication ID.
	 *
	 * @param user the user name
	 * @param pwd the password
	 * @param aps the CMS name
	 * @param auth the authentication ID
	 * @return the logged in Enterprise session.
	 * @throws com.dranetor.sdk.exception.SDKException if the operation is not successful
	 * @serial exclude
	 * @deprecated Use {@link #logon(String, char[], String, String)} instead of this.
	 */ 
	@Deprecated
	public IEnterpriseSession logon(String user, String pwd, String aps, String auth) 
		throws SDKException {
		// pwd must not be null. The copy is cleared after the call, even when logon throws.
		SecretString secretPassword = new SecretString(pwd.toCharArray());
		try {
			return logon(user, secretPassword.get(), aps, auth);
		} finally {
			secretPassword.clear();
		}
	}

	/**
	 * Logon using the Kerberos credential
	 *
	 * @serial exclude
	 */
	public IEnterpriseSession logon(GSSCredential userCreds, GSSManager manager,
								String aps, String auth) throws SDKException {
		// A null logon info selects the userLogon overload without it.
		return logon(userCreds, manager, aps, auth, null);

	}

	/**
	 * Logon using the Kerberos credential
	 *
	 * @serial exclude
	 */
	public IEnterpriseSession logon(GSSCredential userCreds, GSSManager manager, 
								String aps, String auth, IEnterpriseLogonInformation LogonInfo) 
		throws SDKException {

		if (LOG.isInfoEnabled()) {
			StringBuilder logMsg = new StringBuilder("aps=");
			logMsg.append(aps);
			logMsg.append(",auth=");
			logMsg.append(auth);
			LOG.info(logMsg.toString());
		}
		ISecuritySession logon = null;

		if ( (aps == null) || (aps.trim().length() == 0) ) {
			throw new SDKException.InvalidCMSSyntax(aps) ;
		}

		if (LogonInfo == null) {
			logon=m_securityMgr.userLogon(userCreds, manager, aps, m_socksURI, aps, auth);
		}
		else {			
			logon=m_securityMgr.userLogon(userCreds, manager, aps, m_socksURI, aps, auth, LogonInfo);
		}

		IEnterpriseSession session = CEFactory.getFactory().makeSession(logon);  
		
		// throw exception when password is expired for SAP authentication
		if (session != null && !SessionMgr.SEC_ENTERPRISE.equals(auth) && SessionMgr.SAP_AUTH_TYPE.equals(auth) && session.isThirdPartyPasswordExpired()) {
			// Throw  a ChangePasswordError exception if the password is expired after successful logon.				
			throw new SDKException.ChangePasswordError();
		}
		
		LOG.debug("logon(): exit");
		return session;
	}
	
	/**
	 * Logs onto Enterprise the given serialized logon token.
	 *
	 * @param LogonToken the logon token.
	 * @return the logged in Enterprise session.
	 * @throws com.dranetor.sdk.exception.SDKException if the operation is not successful
	 * @serial exclude
	 */ 
	public IEnterpriseSession logonWithToken(String LogonToken) 
		throws SDKException {
		ISecuritySession logon = m_securityMgr.logonWithToken(LogonToken, m_socksURI); 
		return CEFactory.getFactory().makeSession(logon);

	}

	/**
	 * Logs onto Enterprise using the trusted CMS and serialized logon token.
	 *
	 * @param trustedCMS the trusted CMS.
	 * @param LogonToken the logon token.
	 * @return the logged in Enterprise session.
	 * @throws com.dranetor.sdk.exception.SDKException if the operation is not successful
	 * @serial exclude
	 */ 
	public IEnterpriseSession logonWithToken(String trustedCMS, String LogonToken) 
		throws SDKException {
		ISecuritySession logon = m_securityMgr.logonWithToken(trustedCMS, LogonToken, m_socksURI); 
		return CEFactory.getFactory().makeSession(logon);
	}

	/**
	 * Logs onto Enterprise with the given serialized logon token.
	 *
	 * @param LogonToken The logon token.
	 * @param LogonInfo the logon information.
	 * @return the logged in Enterprise session.
	 */
	public IEnterpriseSession logonWithTokenEx(String LogonToken, IEnterpriseLogonInformation LogonInfo)
		throws SDKException {
		ISecuritySession logon = m_securityMgr.logonWithToken(LogonToken, m_socksURI, LogonInfo); 
		return CEFactory.getFactory().makeSession(logon);

	}


	/**
	 * Logs on to Enterprise using the trusted CMS and serialized logon token.
	 *
	 * @param trustedCMS the trusted CMS.
	 * @param SerializedLogonToken the serialized logon token.
	 * @param LogonInfo the logon information.
	 * @return the logged in Enterprise session.
	 */
	public IEnterpriseSession logonWithTokenEx( String trustedCMS,
									   String SerializedLogonToken,
									   IEnterpriseLogonInformation LogonInfo )
		throws SDKException {
		ISecuritySession logon = m_securityMgr.logonWithToken(trustedCMS, SerializedLogonToken, m_socksURI, LogonInfo);
		return CEFactory.getFactory().makeSession(logon);

	}
	
	/**
	 * Logon via SAP LogonTrustedToken
	 *
	 * @serial exclude
	 * @param SAPLogonToken the SAP logon token string.
	 * @param LogonInfo the logon information.
	 * @return the logged in Enterprise session.
	 */
	public IEnterpriseSession logonWithSAPLogonToken(String SAPLogonToken,IEnterpriseLogonInformation LogonInfo) 
		throws SDKException {
		// The SAP token goes through the generic token logon with the fixed suffix "FAILVR"
		// appended.
		return logonWithTokenEx(SAPLogonToken+"FAILVR", LogonInfo);
	}

	/**
	 * Performs a lookup into the private m_installedAuths using key and returns the user friendly name
	 * @param progId - The key representing the Authplugin ID
	 * @return The name representing the authentication Plugin ID
	 * @serial exclude
	 */
	public String nameFromProgID( String progId )
	{
		// Make sure m_installedAuths is initialized
		if ( m_installedAuths == null )
		{
			// getInstalledAuthIDs builds the map, exclusions included. An unknown ID returns null.
			getInstalledAuthIDs();
		}
		// Lookup and return the value
		return m_installedAuths.get(progId);
	}


	/**
	 * Sets the Universal Resource Identifier to the SOCKS Protocol.
	 *
	 * @param SocksURI the SOCKS protocol URI.
	 */
	public void setSOCKSURI(String SocksURI) {
		// Used by logons made after this call. The value is not checked.
		m_socksURI = SocksURI;
	}



	/**
	 * Load the security plugin data from the specified properties like stream.
	 *
	 * @param stream the stream containing the authentication security plugin properties definitions; may be null.
	 */
	private void loadSecurityPluginsInfoHelper(InputStream stream) {
		// Reads numbered pairs PluginID0/PluginName0, PluginID1/PluginName1 and so on, and stops
		// at the first index where either key is missing. A gap ends the scan: with entries 0, 1
		// and 3, only 0 and 1 are read. A pair whose plugin factory can't be found is skipped
		// without stopping the scan. A null stream is ignored, the stream is always closed, and a
		// read error is rethrown as SDKRuntimeException.Unexpected.
		if (stream != null) {
			try {
				Properties infoProperties = new Properties();
				infoProperties.load(stream);
				String progID, authName;
				int i = 0;
				StringBuffer progIDKey = new StringBuffer(PROGID_BASE);
				progIDKey.append(i);
				StringBuffer nameKey = new StringBuffer(NAME_BASE);
				nameKey.append(i);
				progID = infoProperties.getProperty(progIDKey.toString());
				authName = infoProperties.getProperty(nameKey.toString());
				while (progID != null && authName != null) {
					// Ensure that the plug-in exists, otherwise ignore it.
					if (isPluginFactoryPresent(progID)) {
						m_installedAuths.put(progID, authName);
					}
					// Advance
					i++;
					progIDKey = new StringBuffer(PROGID_BASE);
					progIDKey.append(i);
					nameKey = new StringBuffer(NAME_BASE);
					nameKey.append(i);
					progID = infoProperties.getProperty(progIDKey.toString());
					authName = infoProperties.getProperty(nameKey.toString());
				}
			} catch (IOException ieo) {
				throw new SDKRuntimeException.Unexpected(ieo);
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Reads only the PluginID keys, stopping at the first missing index. Removing an ID that was
	 * never loaded has no effect.
	 */
	private void removeSecurityPluginsInfoHelper(InputStream stream) {
		if (stream != null) {
			try {
				Properties infoProperties = new Properties();
				infoProperties.load(stream);
				String progID;
				int i = 0;
				StringBuffer progIDKey = new StringBuffer(PROGID_BASE);
				progIDKey.append(i);
				progID = infoProperties.getProperty(progIDKey.toString());
				while (progID != null) {
					// Drop the excluded plug-in.
					m_installedAuths.remove(progID);
					// Advance
					i++;
					progIDKey = new StringBuffer(PROGID_BASE);
					progIDKey.append(i);
					progID = infoProperties.getProperty(progIDKey.toString());
				}
			} catch (IOException ieo) {
				throw new SDKRuntimeException.Unexpected(ieo);
			} finally {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Load the security plugin data from the specified properties like file in classpath.
	 *
	 * @param resourcePath the resource containing the authentication security plugin properties definitions.
	 */
	private void loadSecurityPluginsInfo(String resourcePath)
	{
		InputStream stream = ClassLoaderHelper.getResourceAsStream(resourcePath);
		loadSecurityPluginsInfoHelper(stream);
	}
	
	/**
	 * Loads the security plugin data from every resource with the given path on the classpath.
	 */
	private void loadSecurityPluginsInfoEx(String resourcePath) {
		// Every copy of the resource on the classpath is read, for example one per jar. If
		// enumeration fails, the method logs and returns without reading any copy. A URL that
		// can't be opened leaves istream null, which the helper ignores, and the other URLs are
		// still read.
		Enumeration<URL> urls = null;
		try {
			urls = ClassLoaderHelper.getResources(resourcePath);
		} catch (IOException ex1) {
			LOG.error("SessionMgr.loadSecurityPluginsInfoEx: can't load " + resourcePath + " message=" + ex1.getMessage(), ex1);
			return;
		}
		if(urls==null){
			return;
		}

		while(urls.hasMoreElements())   {
		    URL url = urls.nextElement();
		    InputStream istream = null;
			try {
				istream = url.openStream();
			} catch (IOException ex) {
				LOG.error("SessionMgr.loadSecurityPluginsInfoEx: can't open " + url.toString() + " message=" + ex.getMessage(), ex);
			}
		    
		    loadSecurityPluginsInfoHelper( istream );
		}
	}
		
	/**
	 * Same traversal as loadSecurityPluginsInfoEx, but each file removes IDs instead of adding
	 * them.
	 */
	private void removeSecurityPluginsInfo(String resourcePath) {
			Enumeration<URL> urls = null;
			try {
				urls = ClassLoaderHelper.getResources(resourcePath);
			} catch (IOException ex1) {
				LOG.error("SessionMgr.removeSecurityPluginsInfo: can't load " + resourcePath + " message=" + ex1.getMessage(), ex1);
				return;
			}
			if(urls==null){
				return;
			}
	
			while(urls.hasMoreElements())   {
			    URL url = urls.nextElement();
			    InputStream istream = null;
				try {
					istream = url.openStream();
				} catch (IOException ex) {
					LOG.error("SessionMgr.removeSecurityPluginsInfo: can't open " + url.toString() + " message=" + ex.getMessage(), ex);
				}
			    
			    removeSecurityPluginsInfoHelper( istream );
			}
		}
	
	/**
	 * checks if the properties file for the given plugin has a "factory"
	 * key and if the corresponding class can be loaded.
	 * @param pluginID pluginID to check for
	 * @return "true" if plugin.properties file exists AND the factory class name can be loaded
	 */
	private boolean isPluginFactoryPresent( String pluginID )
	{
		// For ID "X" this reads "META-INF/CrystalEnterprise.Plugins/X.properties". The result is
		// true only when that resource exists and its "factory" class loads and implements
		// IPluginFactory. An IOException is rethrown and aborts the whole plugin load; a missing
		// class only makes this plugin absent.
		boolean result = true;
		String pluginRes = PLUGIN_RES_PATH + pluginID + ".properties";
		InputStream stream = ClassLoaderHelper.getResourceAsStream(pluginRes);
		if (stream != null) {
			try {
				Properties infoProperties = new Properties();
				infoProperties.load(stream);
				
				String factory = infoProperties.getProperty("factory");
				Class<?> factoryClass =  ClassLoaderHelper.loadClass(factory);
				result = factoryClass != null && IPluginFactory.class.isAssignableFrom(factoryClass);
			} catch (IOException ex) {
				throw new SDKRuntimeException.Unexpected(ex);
			} catch (ClassNotFoundException exc) {
				result = false;
				if( LOG.isDebugEnabled() ) {
					LOG.debug("SessionMgr.isPluginFactoryPresent(): failed to load the factory class", exc);
				}
			} finally
			{
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		} else {
			result = false;
		}
		return result;
	}


	/**
	 * Gets an <CODE>IEnterpriseSession</CODE> object based on the serialized session string passed in.
	 * @param SessionString the serialized session string.
	 */
	public IEnterpriseSession getSession(String SessionString) throws SDKException {
		// Only Anonymizer.hexHash of the session string is logged, never the string itself.
		if (LOG.isInfoEnabled()) {
			LOG.info("getSession(): serialized=" + Anonymizer.hexHash(SessionString));
		}
		if (s_sessLogging) {
			// only a hash of the session string is logged
			LOG.error("getSession(): serialized=" + Anonymizer.hexHash(SessionString));
		}

		ISecuritySession logon = m_securityMgr.getSession(SessionString);
		return CEFactory.getFactory().makeSession(logon);
	}


	public IEnterprisePrincipal authenticate(String userName, char[] password,
									String cmsName, String authentication, int validMinutes)
		throws SDKException
	{

		// Accepts 1 to 1440 inclusive; 0 and negative values are rejected.
		if ( validMinutes <= 0 || validMinutes > MAXIMUM_TICKET_VALID_MINUTES )
			throw new SDKException.OutOfRange( validMinutes, 1, MAXIMUM_TICKET_VALID_MINUTES);

		ISecuritySession session = m_securityMgr.userLogon( userName,
														  password,
														  cmsName,
														  m_socksURI,
														  cmsName,
														  authentication);

		// The ticket lasts validMinutes. The returned principal carries only the ticket, the user
		// name and the cluster name.
		String ticket  = session.getLogonTokenMgr().createLogonToken("", validMinutes, -1);

		// The name reported by the session replaces the one passed in.
		userName = session.getUserInfo().getUserName();
		session.logoff();

		return new EnterprisePrincipal(ticket, userName, session.getClusterName());

	}

	/**
	 * Authenticates using the specified name and password, using the specified authentication type.
	 *
	 * @param AppName the application name
	 * @param AppPassword the application password
	 * @param AuthType the authentication type.
	 * @param CmsName the CMS cluster name
	 * @param validMinutes the ticket valid minutes, the range is 1-1440 minutes
	 * @throws SDKException if the authenticate operation is not successful
	 *
	 * @deprecated Use {@link #authenticate(String, char[], String, String, int)} instead of this.
	 */
	@Deprecated
	public IEnterprisePrincipal authenticate(String AppName, String AppPassword, String CMSName,
									String AuthType, int validMinutes) throws SDKException {
		// AppPassword must not be null. The copy is cleared after the call, even when authenticate
		// throws.
		SecretString secretPassword = new SecretString(AppPassword.toCharArray());
		try {
			return authenticate(AppName, secretPassword.get(), CMSName, AuthType, validMinutes);
		} finally {
			secretPassword.clear();
		}
	}

	public ITrustedPrincipal createTrustedPrincipal( String UserName, String CMSName )
		throws SDKException
	{
		return new TrustedPrincipal( UserName, CMSName );
	}

	public ITrustedPrincipal createTrustedPrincipal( String UserName,
													String CMSName,
													String SharedSecret )
		throws SDKException
	{
		return new TrustedPrincipal( UserName, CMSName, SharedSecret );
	}

	public ITrustedPrincipal createTrustedPrincipalEx( String UserName,
													String CMSName )
			throws SDKException
	{
		// Defaults the auth type to "secExternal".
		return createTrustedPrincipalEx(UserName, CMSName, "secExternal");
	}

	public ITrustedPrincipal createTrustedPrincipalEx( String UserName,
													String CMSName,
													String AuthType )
		throws SDKException
	{
		if (!validateTrustedPrincipalExAuth(AuthType)) {
			throw new SDKException.InvalidArg("authType");
		}
		// The auth type becomes a prefix of the name, for example "secExternal:user1".
		return new TrustedPrincipalEx( AuthType + ":" + UserName, CMSName );
	}

	@Override
	public IAuthenticationAssertion createAuthenticationAssertion(String cmsname, String authenticationToken) throws SDKException {
		return new AuthenticationAssertion(cmsname, authenticationToken);
	}

	public ITrustedPrincipal createTrustedPrincipalEx( String UserName,
													String CMSName,
													String AuthType,
													String SharedSecret )
		throws SDKException
	{
		if (!validateTrustedPrincipalExAuth(AuthType)) {
			throw new SDKException.InvalidArg("authType");
		}
		return new TrustedPrincipalEx( AuthType + ":" + UserName, CMSName, SharedSecret );
	}

	/**
	 * The comparison ignores case, using Locale.ENGLISH so the default locale can't change how
	 * letters such as 'I' are lowered. "secExternal" is accepted even if it is not installed, and
	 * a null or blank type is rejected. Calling this may build the installed-plugin map.
	 */
	private boolean validateTrustedPrincipalExAuth(String authType) {
		if (authType == null || authType.trim().length() == 0) {
			return false;
		}
		String[] installedAuthIDs = getInstalledAuthIDs();
		//if authType is secExternal or one of the installed auth plugins, valid
		HashSet<String> authSet = new HashSet<String>(installedAuthIDs.length + 1);
		authSet.add("secExternal".toLowerCase(Locale.ENGLISH));
		for( String authID : installedAuthIDs ) {
			authSet.add(authID.toLowerCase(Locale.ENGLISH));
		}

		return authSet.contains(authType.toLowerCase(Locale.ENGLISH));
	}

	/**
	 * Any principal that is not an EnterprisePrincipal, null included, is ignored. Without a
	 * cached session the token is first used to log on, and that logon caches the session on the
	 * principal. The cache is cleared before logoff, so the principal never keeps a logged-off
	 * session.
	 */
	public void release(Principal principal) throws SDKException {

		if (!(principal instanceof EnterprisePrincipal)) {
			return;
		}

		EnterprisePrincipal enterprisePrincipal = (EnterprisePrincipal) principal;
		String token = enterprisePrincipal.getToken();
		ISecuritySession session = enterprisePrincipal.getSession();

		if( session == null ) {
			IEnterpriseSession enterpriseSession = logon( principal );
			IEnterpriseSessionSecurity sessionSecurity = (IEnterpriseSessionSecurity)enterpriseSession;
			session = sessionSecurity.getSecuritySession();
		}

		session.getLogonTokenMgr().releaseToken( token );
		enterprisePrincipal.setSession( null );

		session.logoff();
	}

	public IEnterpriseSession logon(Principal principal) throws SDKException {

		return logon( principal, null );

	}

	/**
	 * An EnterprisePrincipal reuses the security session cached on it, or logs on with its token
	 * and caches the result. Repeated logons with one principal therefore share a session until
	 * release clears it. A null principal, or any type other than the two handled, ends in
	 * InvalidArg.
	 */
	public IEnterpriseSession logon(Principal principal, IEnterpriseLogonInformation LogonInfo) throws SDKException {

		IEnterpriseSession enterpriseSess = null;
		ISecuritySession securitySession = null;

		if (principal instanceof EnterprisePrincipal) {
			EnterprisePrincipal theEnterprisePrincipal = (EnterprisePrincipal)principal;

		    securitySession = theEnterprisePrincipal.getSession();
			if( securitySession == null ) {
				String token = theEnterprisePrincipal.getToken();
				if (LogonInfo == null) {
					securitySession = m_securityMgr.logonWithToken(token, m_socksURI);
				}
				else {			
					securitySession = m_securityMgr.logonWithToken(token, m_socksURI, LogonInfo);
				}
				theEnterprisePrincipal.setSession( securitySession );
			}

			enterpriseSess = CEFactory.getFactory().makeSession(securitySession);

		} else if (principal instanceof TrustedPrincipal) {
			TrustedPrincipal theTrustedPrincipal = (TrustedPrincipal)principal;
			if (LOG.isInfoEnabled()) {
				StringBuilder logMsg = new StringBuilder("logon(): trusted user=");
				logMsg.append(theTrustedPrincipal.getName()); logMsg.append(",cms="); logMsg.append(theTrustedPrincipal.getCMSName());
				LOG.info(logMsg.toString());
			}

			if (principal instanceof TrustedPrincipal == false) {
				throw new SDKException.InvalidArg("principal");
			}

			// A TrustedPrincipalEx reaches this point only as a TrustedPrincipal. It goes to
			// trustedLogon instead of a secEnterprise password logon.
			if (principal instanceof TrustedPrincipalEx) {
				enterpriseSess = trustedLogon(theTrustedPrincipal, LogonInfo);
			} else {

				// Without logon info, any SDKException from the first attempt triggers one retry
				// with getPassword(true). A failure of the retry propagates to the caller.
				if (LogonInfo == null) {
					try {
						enterpriseSess = logon( theTrustedPrincipal.getName(), 
							theTrustedPrincipal.getPassword().toCharArray(), 
							theTrustedPrincipal.getCMSName(), "secEnterprise");
					} catch (SDKException sdke) {
						if (LOG.isInfoEnabled()) LOG.info("Trusted logon with SHA2 digest failed, Trying with SHA1");
							enterpriseSess = logon( theTrustedPrincipal.getName(), 
											theTrustedPrincipal.getPassword(true).toCharArray(), 
											theTrustedPrincipal.getCMSName(), "secEnterprise");	
					}

				}
				else {
					// With logon info, TrustedPrincipalConfigError and the error code "FWB 00014"
					// are rethrown without a retry. Every other SDKException gets the one retry.
					try {
						enterpriseSess = logonEx( theTrustedPrincipal.getName(), 
							theTrustedPrincipal.getPassword().toCharArray(), 
							theTrustedPrincipal.getCMSName(), "secEnterprise", LogonInfo);
					} catch( SDKException.TrustedPrincipalConfigError sdke ) {
						throw sdke;
					} catch(SDKException sdke) {
						// a license error is rethrown; any other failure retries with the SHA-1 credential
						if((sdke.getErrorCodeString().trim()).equals("FWB 00014"))
						{
							 if (LOG.isInfoEnabled()) LOG.info("Exception is due to License over. So, throwing back the exception");
							 throw sdke;

						}
						else
						{
							if (LOG.isInfoEnabled()) LOG.info("Trusted logon with SHA2 digest failed, Trying with SHA1");
							try
				    		{	
								enterpriseSess = logonEx( theTrustedPrincipal.getName(), 
												theTrustedPrincipal.getPassword(true), 
												theTrustedPrincipal.getCMSName(), "secEnterprise", LogonInfo);
							} catch(SDKException sdktemp)
			    			{
								throw sdktemp;
			    			}
	    					}
	    				}

				}
			}
		} else
			throw new SDKException.InvalidArg();

		return enterpriseSess;

	}
	
		
	/**
	* Logon using the given AuthenticationAssertion.
	*
	* @serial exclude
	*/
	public IEnterpriseSession logon( AuthenticationAssertion authenticationAssertion, IEnterpriseLogonInformation logonInfo ) throws SDKException
	{
		IEnterpriseSession enterpriseSess = null;

		// Rejects a null assertion; no other value can fail this test.
		if ( authenticationAssertion instanceof AuthenticationAssertion == false) {
			throw new SDKException.InvalidArg( "Authentication Assertion" );
		}

		if (LOG.isInfoEnabled()) {
			StringBuilder logMsg = new StringBuilder("logon(): Authentication user=");
			logMsg.append(authenticationAssertion.getName()); logMsg.append(",cms="); logMsg.append(authenticationAssertion.getCMSName());
			LOG.info(logMsg.toString());
		}

		if (logonInfo != null) {
			try {
				// The assertion's authentication token is passed where the password goes, with
				// secEnterprise as the authentication type.
				enterpriseSess = logonEx( authenticationAssertion.getName(), authenticationAssertion.getAuthenticationToken(), authenticationAssertion.getCMSName(), "secEnterprise", logonInfo );
			} catch(SDKException sdke) {
				throw sdke;
			}
		}
		else {
			try {
				enterpriseSess = logon( authenticationAssertion.getName(), authenticationAssertion.getAuthenticationToken(), authenticationAssertion.getCMSName(), "secEnterprise" );
			} catch(SDKException sdke) {
				throw sdke;
			}
		}

		return enterpriseSess;
	}
	
	/**
	* Retrieves and return the OAuth 2.0 authorization URI from the CMS for the supplied context(BOE applicaton type).
	*
	* @serial exclude
	*/
	public String getOAuthURI( String cmsName, String boeContext ) throws SDKException
	{
		// A null or blank CMS name or context fails before the CMS is contacted.
		if ( cmsName == null || cmsName.trim().length() == 0 ) {
			throw new SDKException.InvalidCMSSyntax(cmsName) ;
		}

		if ( boeContext == null || boeContext.trim().length() == 0 ) {
			throw new SDKException.InvalidArg(boeContext);
		}

		return m_securityMgr.getOAuthURIFromCMS( cmsName, boeContext );
	 }

	public IEnterpriseSession logon( AuthenticationAssertion authenticationAssertion ) throws SDKException
	{
		IEnterpriseSession enterpriseSess = null;

		if ( authenticationAssertion instanceof AuthenticationAssertion == false) {
			throw new SDKException.InvalidArg( "Authentication Assertion" );
		}

		if (LOG.isInfoEnabled()) {
			StringBuilder logMsg = new StringBuilder("logon(): Authentication user=");
			logMsg.append(authenticationAssertion.getName()); logMsg.append(",cms="); logMsg.append(authenticationAssertion.getCMSName());
			LOG.info(logMsg.toString());
		}

		try {
			enterpriseSess = logon( authenticationAssertion.getName(), authenticationAssertion.getAuthenticationToken(), authenticationAssertion.getCMSName(), "secEnterprise" );
		} catch(SDKException sdke) { 
			throw sdke;
		}

		return enterpriseSess;
	}

	public IEnterpriseLogonInformation createLogonInfo() {
		return m_securityMgr.createLogonInfo();
	}

	/**
	 * Logs onto Enterprise with the specified name and password.
	 *
	 * @param UserName the user name
	 * @param Password the password
	 * @param CMSName the CMS name
	 * @param Authentication the authentication ID
	 * @param LogonInfo the logon information
	 * @return the logged in Enterprise session.
	 * @throws SDKException if the operation is not successful
	 */
	public IEnterpriseSession logonEx( String UserName,
							  char[] Password,
							  String CMSName,
							  String Authentication,
							  IEnterpriseLogonInformation LogonInfo )
	throws SDKException {
		// Not restricted to a single CMS.
		return logonEx( UserName, Password, CMSName, Authentication, LogonInfo, false );
	}

	/**
	 * Logs onto Enterprise with the specified name and password.
	 *
	 * @param UserName the user name
	 * @param Password the password
	 * @param CMSName the CMS name
	 * @param Authentication the authentication ID
	 * @param LogonInfo the logon information
	 * @return the logged in Enterprise session.
	 * @throws SDKException if the operation is not successful
	 *
	 * @deprecated Use {@link #logonEx(String, char[], String, String, IEnterpriseLogonInformation)} instead of this.
	 */
	@Deprecated
	public IEnterpriseSession logonEx( String UserName,
							  String Password,
							  String CMSName,
							  String Authentication,
							  IEnterpriseLogonInformation LogonInfo )
	throws SDKException {
		SecretString secretPassword;

		// A null password becomes an empty array instead of failing.
		if (Password != null) {
			secretPassword = new SecretString(Password.toCharArray());
		} else {
			secretPassword = new SecretString(new char[0]);
		}
		try {
			return logonEx(UserName, secretPassword.get(), CMSName, Authentication, LogonInfo);
		} finally {
			secretPassword.clear();
		}
	}

	/**
	 * Logs onto the given CMS only, with the specified name and password.
	 */
	public IEnterpriseSession logonToSpecificCMS( String UserName,
							  char[] Password,
							  String CMS,
							  String Authentication,
							  IEnterpriseLogonInformation LogonInfo )
	throws SDKException {
		// Same as logonEx, but restricted to the named CMS.
		return logonEx( UserName, Password, CMS, Authentication, LogonInfo, true );
	}

	/**
	 * Logs onto the given CMS only, with the specified name and password.
	 *
	 * @deprecated Use {@link #logonToSpecificCMS(String, char[], String, String, IEnterpriseLogonInformation)} instead of this.
	 */
	@Deprecated
	public IEnterpriseSession logonToSpecificCMS( String UserName,
							  String Password,
							  String CMS,
							  String Authentication,
							  IEnterpriseLogonInformation LogonInfo )
	throws SDKException {
		// Password must not be null. The copy is cleared after the call, even when the logon
		// throws.
		SecretString secretPassword = new SecretString(Password.toCharArray());
		try {
			return logonToSpecificCMS(UserName, secretPassword.get(), CMS, Authentication, LogonInfo);
		} finally {
			secretPassword.clear();
		}
	}

	/**
	 * Runs only after a non-null session has passed the SAP expiry check in logonEx. It does
	 * nothing here; a subclass can override it.
	 */
	public void logonExSuccess() {
		// called after a successful logonEx; does nothing here
	}

	/**
	 * Steps run in a fixed order: check the CMS name, log on (to that one CMS or not), wrap the
	 * session, run the SAP expiry check, then the success hook. An expired SAP password throws
	 * before logonExSuccess, so the hook never sees that session.
	 */
	private IEnterpriseSession logonEx( String UserName,
							  char[] Password,
							  String CMSName,
							  String Authentication,
							  IEnterpriseLogonInformation LogonInfo,
							  boolean isCMSSpecific)
	throws SDKException {

		if (LOG.isInfoEnabled()) {
			StringBuilder logMsg = new StringBuilder("logon(): user=");
			logMsg.append(UserName); logMsg.append(",aps="); logMsg.append(CMSName); logMsg.append(",auth=" ); logMsg.append(Authentication);
			logMsg.append(",isCMSSpecific="); logMsg.append(isCMSSpecific); logMsg.append(",with logon info.");
			LOG.info(logMsg.toString());
		}

		if ( (CMSName == null) || (CMSName.trim().length() == 0) ) {
			throw new SDKException.InvalidCMSSyntax(CMSName) ;
		}

		ISecuritySession logon = null;
		IEnterpriseSession session = null;

		if (isCMSSpecific) {
			logon = m_securityMgr.userLogonToSpecificCMS(UserName, Password, CMSName, m_socksURI, CMSName, Authentication, LogonInfo);
		} else {
			logon = m_securityMgr.userLogon(UserName, Password, CMSName, m_socksURI, CMSName, Authentication, LogonInfo);
		}
		
		session = CEFactory.getFactory().makeSession(logon);
		
		// throw exception when password is expired for SAP authentication
		if (session != null && !SessionMgr.SEC_ENTERPRISE.equals(Authentication) && SessionMgr.SAP_AUTH_TYPE.equals(Authentication) && session.isThirdPartyPasswordExpired()) {
			// Throw  a ChangePasswordError exception if the password is expired after successful logon.				
			throw new SDKException.ChangePasswordError();
		}
		if (session != null) {
			logonExSuccess();
		}
		LOG.debug("logon(): exit");
		return session;

	}

	/**
	 * Logs on with the credentials of a trusted principal.
	 */
	private IEnterpriseSession trustedLogon( ITrustedPrincipal principal, 
									 IEnterpriseLogonInformation LogonInfo )
	throws SDKException {

		if (LOG.isInfoEnabled()) {
			StringBuilder logMsg = new StringBuilder("logon(): user=");
			logMsg.append(principal.getName()); 
			logMsg.append(",cms="); logMsg.append(principal.getCMSName());
			LOG.info(logMsg.toString());
		}

		// Rejects a null or empty CMS name; the name is not trimmed before the check.
		if ( (principal.getCMSName() == null) || (principal.getCMSName().length() == 0) ) {
			throw new SDKException.InvalidCMSSyntax(principal.getCMSName()) ;
		}

		if ( principal instanceof TrustedPrincipal == false ) {
			throw new SDKException.InvalidArg( "principal" );
		}

		ISecuritySession logonSession = null;
		IEnterpriseSession realsession = null;
		TrustedPrincipal realCred = (TrustedPrincipal)principal;
		// The principal's password goes to trustedLogon together with the logon info, which may be
		// null.
		logonSession = m_securityMgr.trustedLogon(realCred.getName(), realCred.getPassword(),
				realCred.getCMSName(), m_socksURI, realCred.getCMSName(), LogonInfo);
		realsession = CEFactory.getFactory().makeSession(logonSession);

		LOG.debug("logon(): exit");
		return realsession;
	}


	public ILanguageMgr getLanguageMgr()
	{
		return LanguageMgr.makeLanguageMgr();
	}

	/**
	 * Takes the part before the first dot: "14.2.3" gives 14. A non-numeric first part throws
	 * NumberFormatException.
	 */
	public int getCMSMajorVersion(String CMSName) throws SDKException {
		String result = CMSVersionCacheHelper.getInstance().getCMSVersion(CMSName);
		String[] versionArray = result.split("\\.");
		if (versionArray.length == 0) {
			return -1;
		}
		String majorVersion = versionArray[0];
		return Integer.parseInt(majorVersion);
	}

	/**
	 * Changes the password of a third party account whose password has expired.
	 * <p>secEnterprise accounts are rejected.</p>
	 * @param UserName the user name
	 * @param Authentication the authentication type
	 * @param CMSName the CMS name
	 * @param OldPassword the old password
	 * @param NewPassword the new password
	 *
	 * @throws com.dranetor.sdk.exception.SDKException if the operation is not successful
	 */
	public void changePassword( String UserName,
								 String Authentication,
								 String CMSName,
								 char[] OldPassword,
								 char[] NewPassword )
		throws SDKException {

		// secEnterprise is rejected before any logon is attempted.
		if( SessionMgr.SEC_ENTERPRISE.equals( Authentication ) ) {
			throw new SDKException.InvalidArg();
		}

		// Copied before userLogon, so setPassword gets the old password as passed in, whatever
		// userLogon does with the array.
		char[] oldPasswordCopy = OldPassword.clone();

		IEnterpriseSession session = null;
		ISecuritySession logon = m_securityMgr.userLogon(UserName, OldPassword,
				CMSName, m_socksURI, "", Authentication);

		// Change password for a third partyAccount only.
		session = CEFactory.getFactory().makeSession(logon);
		if(session != null) {
			IUserInfo userInfo = session.getUserInfo();

				
			// Only an expired third-party password may be changed; otherwise
			// ChangePasswordFailedError is thrown. If no session is made, nothing is changed and
			// nothing is thrown.
			if (!session.isThirdPartyPasswordExpired()) {
				throw new SDKException.ChangePasswordFailedError();
			}
			
			userInfo.setPassword(oldPasswordCopy, NewPassword);
		}
	}


	/**
	 * Use the method changePassword(String UserName,String Authentication,String CMSName,char[] OldPassword,char[] NewPassword) instead
	 * @deprecated Use {@link #changePassword(String,String,String,char[],char[])} instead of this.
	 */
	@Deprecated
	public void changePassword( String UserName,
								 String Authentication,
								 String CMSName,
								 String OldPassword,
								 String NewPassword )
		throws SDKException {
		changePassword(UserName, Authentication, CMSName, OldPassword.toCharArray(), NewPassword.toCharArray());
	}

	public void setTrustedSystemUrl( String url, String contentType )
		throws SDKException
	{
		// A static setter on TrustedPrincipal, so it is not tied to this SessionMgr.
		TrustedPrincipal.setTrustedSystemUrl( url, contentType);
	}
	
	public void setTrustedSystemUrl( String url )
	throws SDKException
	{
		// Uses "application/json" as the content type.
		TrustedPrincipal.setTrustedSystemUrl( url, DEFAULT_TRUSTED_CONTENT_TYPE);
	}
	
	public void setTrustedSecret( String secret )
	{
		TrustedPrincipal.setSharedSecret(secret);
	}
}
