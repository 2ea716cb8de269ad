/* Stand-in for outside code: the second logon token manager of a session. */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.occa.security.ILogonTokenMgr;

public interface ILogonTokenMgr2 extends ILogonTokenMgr
{
}
