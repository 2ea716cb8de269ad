package com.dranetor.sdk.framework;

/**
 * An assertion of a user's identity that a CMS can verify, as created by
 * ISessionMgr.createAuthenticationAssertion.
 */
public interface IAuthenticationAssertion
{
}
