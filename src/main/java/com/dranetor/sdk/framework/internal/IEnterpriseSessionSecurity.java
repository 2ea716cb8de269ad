package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.occa.security.internal.ISecuritySession;

/**
 * Gives the security session under an enterprise session.
 * Internal use only.
 */
public interface IEnterpriseSessionSecurity
{
	public ISecuritySession getSecuritySession();
}
