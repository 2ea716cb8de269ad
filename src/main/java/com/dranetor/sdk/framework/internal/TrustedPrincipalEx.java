package com.dranetor.sdk.framework.internal;

/**
 * A trusted principal whose name is "authType:user". SessionMgr logs it on through the security
 * manager's trusted logon instead of a secEnterprise password logon.
 * Internal use only.
 */
public class TrustedPrincipalEx extends TrustedPrincipal
{
	TrustedPrincipalEx(String name, String cmsName)
	{
		super(name, cmsName);
	}

	TrustedPrincipalEx(String name, String cmsName, String sharedSecret)
	{
		super(name, cmsName, sharedSecret);
	}
}
