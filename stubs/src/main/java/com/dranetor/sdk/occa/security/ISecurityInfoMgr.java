/* Stand-in for outside code: the security information of a session. */
package com.dranetor.sdk.occa.security;

public interface ISecurityInfoMgr
{
}
