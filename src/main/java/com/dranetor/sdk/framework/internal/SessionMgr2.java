/*
 * Turns logon requests into IEnterpriseSession2 objects. Each logon variant checks its input and
 * hands it to an ISecurityMgr2, which is obtained from SecurityFactory at construction. The
 * resulting ISecuritySession is then wrapped through CEFactory in makeIEnterpriseSession2. Shorter
 * overloads forward to longer ones with null logon information, and the Principal overloads reduce
 * a trusted principal to a name/password logon. Listing auth IDs and creating logon information
 * are delegated to the session manager from CrystalEnterprise, not to the security manager.
 */
package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;
import com.dranetor.sdk.occa.security.internal.ISecurityMgr2;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occa.security.internal.SecurityFactory;

import java.security.Principal;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

public class SessionMgr2 implements ISessionMgr2 {
    private static final com.businessobjects.foundation.logging.ILogger LOG = com.businessobjects.foundation.logging.LoggerManager.getLogger(SessionMgr2.class.getName());

    /**
     * Set once in the constructor and shared by every logon and session-restore call afterwards.
     */
    private ISecurityMgr2 _securityMgr2;

    /**
     * Package-private constructor.
     * @throws com.dranetor.sdk.exception.SDKException
     */
    SessionMgr2() throws SDKException {
        // The cast requires the factory's security manager to implement ISecurityMgr2; otherwise
        // construction fails with a ClassCastException.
        _securityMgr2 = (ISecurityMgr2) SecurityFactory.getFactory().makeSecurityMgr();
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.framework.internal.ISessionMgr2#getInstalledAuthIDs()
     */
    public String[] getInstalledAuthIDs() throws SDKException {
        return CrystalEnterprise.getSessionMgr().getInstalledAuthIDs();
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.framework.internal.ISessionMgr2#createLogonInfo()
     */
    public IEnterpriseLogonInformation createLogonInfo() throws SDKException {
        return CrystalEnterprise.getSessionMgr().createLogonInfo();
    }

    /**
     * Rebuilds a session from its serialized string through getSession2 instead of performing a
     * new logon, then wraps it the same way the logon paths do.
     */
    public IEnterpriseSession2 getSession(String serializedSessionString) throws SDKException {
        ISecuritySession ss = _securityMgr2.getSession2(serializedSessionString);
        return makeIEnterpriseSession2(ss);
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.framework.internal.ISessionMgr2#logon(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public IEnterpriseSession2 logon(String user, String pass, String cms, String auth)
            throws SDKException {
        // Forwards with null logon information, so both password overloads share the CMS check
        // below.
        return logon(user, pass, cms, auth, null);
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.framework.internal.ISessionMgr2#logon(String, String, String, String, IEnterpriseLogonInformation)
     */
    public IEnterpriseSession2 logon(String user, String pass, String cms, String auth, IEnterpriseLogonInformation logonInfo) throws SDKException {
        // check the cms name for null or blank
        if (LOG.isInfoEnabled()) {
            // The password is left out of this log line, while user, CMS and auth type are written
            // as given.
            LOG.info("logon(): user=" + user + ",cms=" + cms + ",auth=" + auth);
        }
        // A CMS of only whitespace, for example "   ", trims to length 0 and is rejected here,
        // before the security manager is called.
        if ((cms == null) || (cms.trim().length() == 0)) {
            throw new SDKException.InvalidCMSSyntax(cms);
        }

        // NOTE: Since password can be a blank string by design we do not need
        // to check for null for it

        // perform the logon. the cms connection info identifies the
        // server we should be talking to
        ISecuritySession ss = _securityMgr2.userLogon2(user, pass, cms, cms, auth, logonInfo);

        return makeIEnterpriseSession2(ss);
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.framework.internal.ISessionMgr2#logonWithToken(java.lang.String)
     */
    public IEnterpriseSession2 logonWithToken(String token) throws SDKException {
        return logonWithToken(token, null);
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.framework.internal.ISessionMgr2#logonWithToken(String, IEnterpriseLogonInformation)
     */
    public IEnterpriseSession2 logonWithToken(String token, IEnterpriseLogonInformation logonInfo) throws SDKException {
        if (LOG.isInfoEnabled()) {
            // Only a hex hash of the token is logged, so the raw token text does not reach the
            // log.
            LOG.info("logonWithToken(): " + com.sap.tracelog.util.Anonymizer.hexHash(token));
        }

        // logonInfo is null when reached through the one-argument overload, and it is passed on
        // unchanged in that case.
        ISecuritySession ss = _securityMgr2.logonWithToken2(token,logonInfo);

        return makeIEnterpriseSession2(ss);
    }

    public IEnterpriseSession2 logon(GSSCredential userCreds, GSSManager manager, String aps, String auth) throws SDKException {
        return logon(userCreds, manager, aps, auth, null);
    }

    public IEnterpriseSession2 logon(GSSCredential userCreds, GSSManager manager, String aps,
                                     String auth, IEnterpriseLogonInformation logonInfo) throws SDKException {
        if (LOG.isInfoEnabled()) {
            LOG.info("aps=" + aps + ",auth=" + auth);
        }
        // Same blank check as the password logon, applied to the aps name.
        if ((aps == null) || (aps.trim().length() == 0)) {
            throw new SDKException.InvalidCMSSyntax(aps);
        }

        ISecuritySession ss;
        // A null logonInfo selects the five-argument userLogon2 overload rather than passing null
        // through.
        if (logonInfo == null) {
            // As in the password logon, the single server name fills both server arguments of
            // userLogon2.
            ss = _securityMgr2.userLogon2(userCreds, manager, aps, aps, auth);
        } else {
            ss = _securityMgr2.userLogon2(userCreds, manager, aps, aps, auth, logonInfo);
        }

        return makeIEnterpriseSession2(ss);
    }

    /* (non-Javadoc)
     * @see com.dranetor.sdk.framework.internal.ISessionMgr2#logon(java.security.Principal)
     */
    public IEnterpriseSession2 logon(Principal principal) throws SDKException {
        return logon(principal, null);
    }

    public IEnterpriseSession2 logon(Principal principal, IEnterpriseLogonInformation logonInfo) throws SDKException {
        // Any Principal that is not a TrustedPrincipal, null included, is rejected with InvalidArg
        // before anything is logged about the user.
        if (principal == null || !(principal instanceof TrustedPrincipal)) {
            LOG.info("Principal is either null or not trusted principal");
            throw new SDKException.InvalidArg("Principal");
        }
        TrustedPrincipal trustedPrincipal = (TrustedPrincipal) principal;
        if (LOG.isInfoEnabled()) {
            LOG.info("logon(): trusted user = " + trustedPrincipal.getName() + ",cms = " + trustedPrincipal.getCMSName());
        }
        // The auth type is fixed to "secEnterprise" whatever the principal holds, and the
        // delegated logon still applies the CMS check, so a trusted principal with a blank CMS
        // name ends in InvalidCMSSyntax.
        return logon(trustedPrincipal.getName(), trustedPrincipal.getPassword(), trustedPrincipal.getCMSName(), "secEnterprise", logonInfo);
    }

    /**
     * Every logon and session-restore path ends here, and the cast requires CEFactory's session to
     * implement IEnterpriseSession2.
     */
    private IEnterpriseSession2 makeIEnterpriseSession2(ISecuritySession ss) throws SDKException {
        return (IEnterpriseSession2) CEFactory.getFactory().makeSession(ss);
    }
}
