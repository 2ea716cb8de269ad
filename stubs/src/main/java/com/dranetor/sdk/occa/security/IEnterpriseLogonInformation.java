/* Stand-in for outside code: extra information that a logon carries. */
package com.dranetor.sdk.occa.security;

import java.util.Locale;

public interface IEnterpriseLogonInformation
{
	/** The preferred viewing locale of the session that the logon opens. */
	void setLocale(Locale locale);

	Locale getLocale();
}
