/* Stand-in for outside code: the logon information that the security manager creates. */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import java.util.Locale;

class EnterpriseLogonInformation implements IEnterpriseLogonInformation
{
	private Locale m_locale;

	public void setLocale(Locale locale)
	{
		m_locale = locale;
	}

	public Locale getLocale()
	{
		return m_locale;
	}
}
