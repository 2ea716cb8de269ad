package com.dranetor.sdk.framework.internal;

import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;
import com.businessobjects.sdk.cluster.IClusterInformation;
import com.businessobjects.sdk.cluster.internal.ClusterInformation;
import com.dranetor.celib.collections.ISimpleCache;
import com.dranetor.celib.collections.SimpleCache;
import com.dranetor.enterprise.ocaframework.IServiceMgr;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.EnterpriseVersion;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.internal.IInternalInfoStore;
import com.dranetor.sdk.occa.infostore.internal.InternalInfoStoreFactory;
import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.occa.security.internal.ILogonTokenMgr2;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occa.security.internal.ISecuritySession2;
import com.dranetor.sdk.occamgr.internal.IDisposable;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;
import com.dranetor.sdk.occamgr.internal.OCCAMgrFactory;
import com.dranetor.sdk.pojomgr.internal.IPOJOMgr;
import com.dranetor.sdk.pojomgr.internal.IPOJOServiceFactory;
import com.dranetor.sdk.pojomgr.internal.POJOMgrFactory;
import com.dranetor.sdk.properties.IProperties;
import com.sap.tracelog.util.Anonymizer;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

class EnterpriseSession implements IEnterpriseSession,IEnterpriseSession2,IEnterpriseSessionSecurity,IDisposable,Externalizable
{

    private ISecuritySession m_logon;
    private IServiceMgr m_serviceMgr;

    private IPluginMgr m_pluginMgr;

    /**
     * Member to store the clustering information.
     */
    private IClusterInformation m_clusterInformation;

    private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.framework.internal.EnterpriseSession");

    EnterpriseSession(ISecuritySession logon) throws SDKException
    {
        m_logon = logon;
        m_serviceMgr = ServiceMgrFactory.getServiceMgr();
        m_pluginMgr = (IPluginMgr) OCCAMgrFactory.getOCCAMgr().getOCCAFactory("PluginDistribution").makeOCCA("",m_logon);
    }

    // needed for externalization
    public EnterpriseSession()
    {
        // it is legal to construct an object this way, and have the
        // "logoff" method throw exceptions
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Only the security session is written. The service manager and plugin manager are rebuilt
        // in readExternal, and the cluster information is rebuilt lazily on first use.
        out.writeObject(m_logon);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try
        {
            m_logon = (ISecuritySession) in.readObject();
            //only the logon is written out, so re populate the service manager here.
            m_serviceMgr = ServiceMgrFactory.getServiceMgr();

            //pluginMgr is not written out either
            m_pluginMgr = (IPluginMgr) OCCAMgrFactory.getOCCAMgr().getOCCAFactory("PluginDistribution").makeOCCA("",m_logon);

        }
        catch( SDKException ex)
        {
            // A failure to rebuild the managers surfaces as a serialization error rather than a
            // plain SDKException.
            throw new SDKException.Serialization(ex);
        }
    }

    public String getCMSName() {
        return m_logon.getAPSName();
    }

    public String getAPSName() {
        // Alias. Both names return the same APS name.
        return getCMSName();
    }

    /**
     * Gets the version in the Crystal Enterprise format of<BR>
     * major * 1000 + minor * 100 + support pack.
     * @return the version in the Crystal Enterprise format.
     * @throws SDKException
     */
    public int getAPSVersion() throws SDKException {
        // Same value as getEnterpriseVersion, in the major * 1000 + minor * 100 + support pack
        // form. For example, 12.1 SP3 gives 12103.
        return getEnterpriseVersion();
    }

    /**
     * Gets the names of the members of the local cluster.
     * @return the member names of the local cluster.
     * @throws SDKException
     */
    public String[] getClusterMembers() throws SDKException {
        ServerSpec serverSpec = new ServerSpec(
                "",
                "",
                m_logon.getAPSName(),
                m_logon.getClusterName());
        return( ServiceMgrFactory.getServiceMgr().getClusterMembers(serverSpec) );
    }


    /**
     * Gets the names of the active members of the local cluster.
     * @return the active member names of the local cluster.
     * @throws SDKException
     */
    public String[] getActiveClusterMembers() throws SDKException {
        ServerSpec serverSpec = new ServerSpec(
                "",
                "",
                m_logon.getAPSName(),
                m_logon.getClusterName());
        return( ServiceMgrFactory.getServiceMgr().getActiveClusterMembers(serverSpec) );
    }

    /**
     * Get the cluster name for this session
     */
    public String getClusterName() {
        return m_logon.getClusterName();
    }

    /**
     * Get the version in the enterprise XI format such as major * 1000 + minor * 100 + support pack etc.
     */
    public int getEnterpriseVersion() throws SDKException {
        return(m_logon.getAPSVersion());
    }

    /**
     * Gets the enterprise version in an easier format.
     * @return the version
     * @throws SDKException
     * @see EnterpriseVersion
     */
    public EnterpriseVersion getEnterpriseVersionEx() throws SDKException {
        // Built from the version string, not from the integer form.
        return new EnterpriseVersion(m_logon.getAPSVersionString());
    }

    /**
     * Get the logon token manager
     */
    public ILogonTokenMgr getLogonTokenMgr() throws SDKException {
        return m_logon.getLogonTokenMgr();
    }

    /**
     * Get the logon token manager
     */
    public ILogonTokenMgr2 getLogonTokenMgr2() throws SDKException {
        // Only ISecuritySession2 sessions have a second token manager. Others get
        // UnsupportedOperationException instead of null.
        if (m_logon instanceof ISecuritySession2) {
            return ((ISecuritySession2) m_logon).getLogonTokenMgr2();
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Get the Plug-in Manager associated with this session
     */
    public IPluginMgr getPluginManager() throws SDKException {
        return m_pluginMgr;
    }

    /**
     * Get cluster clustering support.
     */
    public IClusterInformation getClusterInformation() throws SDKException {
        // Built on first call from the current security session and reused afterwards.
        if (m_clusterInformation == null) {
            m_clusterInformation = new ClusterInformation(m_logon);
        }
        return m_clusterInformation;
    }

    public ISecuritySession getSecuritySession() {
        return m_logon;
    }

    // keys are lists of a ServerSpec and a user URI, values are arrays of Strings
    private static final ISimpleCache m_serverNamesCache = new SimpleCache(new HashMap(),2*60*1000);

    /**
     * Shared by all sessions. contexts[0] must be the ISecuritySession of whichever session missed
     * the cache, and that session's rights decide which server objects the query returns.
     */
    private static final ISimpleCache.IRefreshHelper m_serverNamesRefresher = new ISimpleCache.IRefreshHelper()
    {
        public boolean isCacheOutdated(Object cached_item, Object[] contexts) {
            // Entries are never reported as outdated here, so when a cached array is replaced is
            // left entirely to the SimpleCache built with the 2*60*1000 ms (120 s) argument.
            return false;
        }

        public Object refresh(Object key, Object[] contexts) throws SDKException
        {

            ISecuritySession session = (ISecuritySession) contexts[0];

            IInternalInfoStore infoStore = (IInternalInfoStore) InternalInfoStoreFactory.getFactory().makeOCCA("", session);

            IInfoObjects objs = infoStore.query("SELECT SI_NAME FROM CI_SYSTEMOBJS WHERE SI_PARENTID = 16");

            Iterator iter = objs.iterator();
            // The array is sized from size() and filled from the iterator, so both must agree on
            // the element count. Zero results give an empty array, not null.
            String[] names = new String[objs.size()];
            int i = 0;
            while (iter.hasNext()) {
                IInfoObject obj = (IInfoObject) iter.next();
                // SI_NAME is cast to String, so a non-string value fails with ClassCastException.
                names[i++] = (String) obj.properties().getProperty( com.dranetor.sdk.properties.internal.PropertyIDs.SI_NAME).getValue();
            }

            return names;
        }
    };

    /**
     * Gets the names of the servers that were added in the CMC.
     * This includes all servers, not only the ones that are currently active.
     *
     * @return Server names.
     */
    public String[] getServerNames() throws SDKException {

        // This spec and the user are the key into the static cache, so only sessions of the same
        // user on the same APS and cluster share one cached array.
        ServerSpec spec = new ServerSpec(
                                         "",
                                         "",
                                         m_logon.getAPSName(),
                                         m_logon.getClusterName()
                                         );

        // check in the cache; cached entries are never reported as outdated
        try
        {
            return (String[]) m_serverNamesCache.get( Arrays.asList( spec, m_logon.getUserURI() ) , new Object[] { m_logon } , m_serverNamesRefresher);
        }
        catch( ISimpleCache.RefreshException ex)
        {
            // The refresher only throws SDKException, so the wrapped reason is unwrapped and
            // rethrown as that type.
            throw (SDKException) ex.getReason();
        }
    }

    /**
     * Gets the names of the services installed on a server.
     * @param svr Server name.
     * @param type If 1 gets only active services, otherwise gets all the services,
     *                                     both active and inactive.
     *   @return Service names.
     */
    public String[] getServiceNames(String svr , int type) throws SDKException {
        try
        {
            String server = svr;
            String kind = null;

            // An empty name means the APS this session is logged on to.
            if ("".equalsIgnoreCase(server))
            {
                server = m_logon.getAPSName();
                kind = "aps";
            }
            else
            {
                // see if we can do some parsing on the server name to determine what kind of server it is
                int delim = server.lastIndexOf('.');
                // A name containing a dot is split into the server name and the kind after the last
                // dot, and a name without one is treated as an APS.
                if (delim != -1)
                {
                    kind = server.substring(delim + 1);
                    server = server.substring(0, delim);
                }
                else
                {
                    kind = "aps";
                }
            }

            ServerSpec spec = new ServerSpec(
                                              server,
                                              kind,
                                              m_logon.getAPSName(),
                                              false
                                             );

            // Only exactly 1 restricts to active services. Every other value, including 0 and
            // negatives, returns all of them.
            return m_serviceMgr.getServiceNames(spec, m_logon.getUserURI(), type == CE_SERVICE_ADMIN_SERVICES);
        }
        catch( OCAFrameworkException ex)
        {
            // The exception carries the name as the caller passed it, not the resolved APS name
            // used for an empty one.
            throw new SDKException.ServiceFailure( "", svr, ex);
        }
    }

    /**
     * Gets a service.
     * @param svr Server name.
     * @param svc Service name.
     * @return An object representing the service.
     */
    public Object getService(String svr , String svc) throws SDKException {
        if (LOG.isInfoEnabled())
            LOG.info("getService(): enter, service="+svc+", server="+svr);
        Object factory = OCCAMgrFactory.getOCCAMgr().getOCCAFactory2(svc);
        LOG.assertNotNull(factory,"factory is null.");
        Object service = null;

        // is this factory a version 1 OCCA factory that supports the IOCCAFactory interface?
        if( factory instanceof IOCCAFactory )
        {
            IOCCAFactory occaFactory = (IOCCAFactory) factory;
            service = occaFactory.makeOCCA(svr, m_logon);
        }
        // this factory must be a POJOServiceFactory...
        else if( factory instanceof IPOJOServiceFactory )
        {
            IPOJOServiceFactory factory2 = (IPOJOServiceFactory) factory;
            service = POJOMgrFactory.getPOJOMgr().makePOJO( svc, IPOJOMgr.InvocationPolicy.REMOTE_INVOCATION, svr, m_logon, factory2);
        }
        // unknown kind of factory
        else
        {
            // Reached when the factory is of neither kind. If it is null, the assertNotNull above
            // only logs, so execution also ends here.
            throw new SDKException.ServiceNotFound(svc,null);
        }

        LOG.assertNotNull(service,"service is null.");
        if (LOG.isDebugEnabled())
            LOG.debug("getService(): exit");
        return service;
    }

    /**
     * Gets just a service by name.
     * @param ServiceName Service name.
     * @return An object representing the service.
     */
    public Object getService(String ServiceName) throws SDKException {

        // An empty server name lets the factory pick the server.
        return( this.getService( "", ServiceName) );
    }


    /**
     * Gets information about the system.
     *
     * @return Information about the system.
     */
    public IProperties getSystemInfoProperties() throws SDKException {
        return m_logon.getSystemInfoProperties();
    }

    /**
     * Get information about the current user
     */
    public IUserInfo getUserInfo() throws SDKException {
        return m_logon.getUserInfo();
    }

    /**
     * Log off of this controller.
     */
    public void logoff() {

        if ( LOG.isDebugEnabled() )
        {
            // Only called when debug is on, because it builds the whole stack trace as a string.
            doLogoffLog( "logoff()" );
        }

        m_logon.logoff();

        if (LOG.isDebugEnabled())
        {
             LOG.debug("logoff(): exit");
        }
    }

    public void logoffSession() {
        if ( LOG.isDebugEnabled() )
        {
            doLogoffLog( "logoffSession()" );
        }

        // Without ISecuritySession2 this throws after the entry log, so the exit log is never
        // written.
        if (m_logon instanceof ISecuritySession2) {
            ((ISecuritySession2) m_logon).logoff( ISecuritySession2.LogoffType.SESSION );
        } else {
            throw new UnsupportedOperationException();
        }

        if (LOG.isDebugEnabled())
            LOG.debug("logoffSession(): exit");
    }


    public void logoffComponent() {
        if ( LOG.isDebugEnabled() )
        {
            doLogoffLog( "logoffComponent()" );
        }

        if (m_logon instanceof ISecuritySession2) {
            ((ISecuritySession2) m_logon).logoff( ISecuritySession2.LogoffType.COMPONENT );
        } else {
            throw new UnsupportedOperationException();
        }

        if (LOG.isDebugEnabled())
            LOG.debug("logoffComponent(): exit");
    }

    /**
     * toString
     */
    public String toString()
    {
        return "(EnterpriseSession:logon=" + m_logon + ",service manager=" + m_serviceMgr + ",pluginMgr=" + m_pluginMgr + ")";
    }

    private static boolean s_sessLogging = false;
    /**
     * Session logging is on only when SESSION_LOGGING is exactly "1" after trimming. If reading
     * the variable fails, the flag stays false.
     */
    static
    {
        try {
            String sessLogging = System.getenv("SESSION_LOGGING");
            if (sessLogging != null && sessLogging.trim().equals("1")) {
                s_sessLogging = true;
            }
        }
        catch (Throwable t)
        {
            if( LOG.isDebugEnabled() )
                LOG.debug("System.getenv(\"SESSION_LOGGING\") failed", t);
        }
    }
    /**
     * Get the session ID.
     * <B>The contents of the string should be considered opaque.
     * They should only be used by applications and APIs which are familiar with the internal
     * structure.</B>
     * This string may contain confidential information.
     * @return The Session ID.
     */
    public String getSerializedSession() throws SDKException {
        if (s_sessLogging) {
            // Logged at error level so the trace appears whenever the environment flag is set,
            // whatever the log level.
            LOG.error("EnterpriseSession: getSerializedSession(): " +
                "aps=" + this.getCMSName() +
                ",cluster=" + this.getClusterName() +
                ",userInfo=" + this.getUserInfo() +
                ",session=" + m_logon);
        }

        String serializedSession = m_logon.getSessionID();

        if (s_sessLogging)
            LOG.error("EnterpriseSession: getSerializedSession(): " +
                "serializedSession=" + Anonymizer.hexHash(serializedSession));

        return(serializedSession);
    }

    /*
     * (non-Javadoc)
     * @see com.dranetor.sdk.occamgr.internal.IDisposable#dispose(boolean)
     */
    public void dispose(boolean distributable) {

        // Non-distributable sessions are logged off. Distributable ones are only expired.
        if (distributable == false) {
            logoff();
        }
        else {
            // Expire the session instead of logging off.
            if (LOG.isInfoEnabled()) {
                // getter throws, just trying to get the info for debugging...
                try {
                    // The Exception is never thrown. It is passed only to record the calling
                    // stack.
                    LOG.info("EnterpriseSession: dispose(): " +
                        "aps=" + getCMSName() +
                        ",cluster=" + this.getClusterName() +
                        ",userInfo=" + this.getUserInfo() +
                        ",session=" + m_logon, new Exception("EnterpriseSession:dispose()"));
                } catch (SDKException e) {
                    // getUserInfo is the only call here that declares SDKException, so the
                    // fallback message leaves it out.
                    LOG.error("EnterpriseSession: dispose(): " +
                        "aps=" + getCMSName() +
                        ",cluster=" + this.getClusterName() +
                        ",session=" + m_logon, e);
                }
            }
            m_logon.expire();
        }
    }
    /*
     * (non-Javadoc)
     * @see com.dranetor.sdk.occamgr.internal.IDisposable#getOrder()
     */
    public int getOrder() {
        // Reports the largest possible order value.
        return Integer.MAX_VALUE;
    }

    /*
     * (non-Javadoc)
     * @see com.dranetor.sdk.occamgr.internal.IDisposable#isDisposed()
     */
    public boolean isDisposed() {
        // A session counts as disposed once it is either logged off or expired.
        if (m_logon.isSessionLoggedOff())
            return true;
        return m_logon.isSessionExpired();
    }

    /**
     * Logs a logoff call together with the session details and the current stack trace.
     */
    private void doLogoffLog(String logoffMethod)
    {
        // Declared outside the try so the catch can log however much of the stack was built before
        // the failure.
        String stack = "";
        try
        {
            // The trace also contains the frames of getStackTrace and this method.
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (int i = 0; i < elements.length; i++)
            {
                stack += elements[i];
                stack += "\n";
            }
            LOG.debug("EnterpriseSession: " + logoffMethod + ": "
                          + "aps=" + this.getCMSName()
                          + ",cluster=" + this.getClusterName()
                          + ",userInfo=" + this.getUserInfo()
                          + ",session=" + m_logon + ",stack: " + stack);
        }
        catch (SDKException e)
        {
            //gotta log something first
            LOG.debug("EnterpriseSession: " + logoffMethod + ": "
                          + "aps=" + this.getCMSName()
                          + ",cluster=" + this.getClusterName()
                          + ",session=" + m_logon + ",stack: " + stack, e);
        }
    }
    public ISecurityInfoMgr getSecurityInfoMgr() throws SDKException {
        return m_logon.getSecurityInfoMgr();
    }
    public boolean isUserDefaultLocale() throws SDKException {
        return m_logon.isUserDefaultLocale();
    }
    public void setUserDefaultLocale() throws SDKException {
        m_logon.setUserDefaultLocale();
    }
    public Locale getLocale() throws SDKException {
        return m_logon.getLocale();
    }

    public Locale getSystemLocale() throws SDKException {
        return m_logon.getSystemLocale();
    }


    public void setLocale(Locale value) throws SDKException {
        m_logon.setLocale(value);
    }

    public void setSystemLocale(Locale value) throws SDKException {
        m_logon.setSystemLocale( value );
    }

    public Locale getEffectivePreferredViewingLocale() throws SDKException {
        return m_logon.getEffectivePreferredViewingLocale();
    }

    public String getSessionCUID() throws SDKException {
        return m_logon.getSessionCUID();
    }

    /**
     * Unlike logoffSession, a session without ISecuritySession2 returns false here instead of
     * throwing.
     */
    public boolean isNewSession() {
        if (!(m_logon instanceof ISecuritySession2))
            return false;
        return ((ISecuritySession2) m_logon).isNewSession();
    }

    public boolean isThirdPartyPasswordExpired() {
        return m_logon.is3rdPartyPasswordExpired();
    }
}
