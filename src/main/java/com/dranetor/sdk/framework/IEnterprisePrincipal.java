package com.dranetor.sdk.framework;

import java.io.Serializable;
import java.security.Principal;

/**
 * A CMS user principal, as returned by ISessionMgr.authenticate.
 */
public interface IEnterprisePrincipal extends Principal, Serializable
{
}
