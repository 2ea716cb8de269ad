package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.IAuthenticationAssertion;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An assertion of a user's identity: a JSON Web Token (header.payload.signature, Base64url) whose
 * subject is the user. The CMS checks its signature when it is given as the user's password.
 * Internal use only.
 */
public class AuthenticationAssertion implements IAuthenticationAssertion
{
	private static final Pattern SUBJECT = Pattern.compile("\"sub\"\\s*:\\s*\"([^\"]*)\"");

	private final String m_cmsName;
	private final String m_ticket;
	private final String m_subject;

	/**
	 * @throws SDKException.InvalidArg the ticket is not a token with a subject
	 */
	AuthenticationAssertion(String cmsName, String ticket) throws SDKException
	{
		m_cmsName = cmsName;
		m_ticket = ticket;
		String[] parts = ticket == null ? new String[0] : ticket.split("\\.");
		Matcher m = SUBJECT.matcher("");
		try
		{
			if (parts.length == 3)
			{
				m = SUBJECT.matcher(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
			}
		}
		catch (IllegalArgumentException e)
		{
			// the payload is not Base64url, so it names no subject
		}
		if (!m.find())
		{
			throw new SDKException.InvalidArg("ticket");
		}
		m_subject = m.group(1);
	}

	public String getName()
	{
		return m_subject;
	}

	public String getAuthenticationToken()
	{
		return m_ticket;
	}

	public String getCMSName()
	{
		return m_cmsName;
	}
}
