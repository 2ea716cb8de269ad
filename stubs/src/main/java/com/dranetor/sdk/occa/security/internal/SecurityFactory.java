/* Stand-in for outside code: makes security managers over the stand-in CMS. */
package com.dranetor.sdk.occa.security.internal;

public class SecurityFactory
{
	private static final SecurityFactory s_factory = new SecurityFactory();

	public static SecurityFactory getFactory()
	{
		return s_factory;
	}

	public ISecurityMgr makeSecurityMgr()
	{
		return new SecurityMgr();
	}
}
