package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.ITrustedPrincipal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A user that logs on through trusted authentication: its password is the hex HMAC of its name,
 * keyed by the secret that it shares with the CMS.
 * Internal use only.
 */
public class TrustedPrincipal implements ITrustedPrincipal
{
	private static final Pattern JSON_SECRET = Pattern.compile("\"sharedSecret\"\\s*:\\s*\"([^\"]*)\"");

	/** The secret set with setSharedSecret */
	private static String s_sharedSecret;

	/** The secret read from the trusted system URL */
	private static String s_urlSecret;

	private final String m_userName;
	private final String m_cmsName;
	private final String m_sharedSecret;

	TrustedPrincipal(String userName, String cmsName)
	{
		this(userName, cmsName, null);
	}

	TrustedPrincipal(String userName, String cmsName, String sharedSecret)
	{
		m_userName = userName;
		m_cmsName = cmsName;
		m_sharedSecret = sharedSecret;
	}

	static void setSharedSecret(String secret)
	{
		s_sharedSecret = secret;
	}

	/**
	 * Reads the secret from the URL, asking for the content type. A JSON answer holds it as
	 * "sharedSecret", any other answer is the secret as a whole.
	 */
	static void setTrustedSystemUrl(String url, String contentType) throws SDKException
	{
		try
		{
			URLConnection connection = new URL(url).openConnection();
			connection.setRequestProperty("Accept", contentType);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = connection.getInputStream();
			try
			{
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer))
				{
					body.write(buffer, 0, n);
				}
			}
			finally
			{
				in.close();
			}
			String answer = new String(body.toByteArray(), StandardCharsets.UTF_8);
			String answerType = connection.getContentType();
			if (answerType != null && answerType.contains("json"))
			{
				Matcher m = JSON_SECRET.matcher(answer);
				s_urlSecret = m.find() ? m.group(1) : null;
			}
			else
			{
				s_urlSecret = answer.trim();
			}
		}
		catch (IOException e)
		{
			throw new SDKException.TrustedPrincipalConfigError(e);
		}
	}

	public String getName()
	{
		return m_userName;
	}

	public String getCMSName()
	{
		return m_cmsName;
	}

	/**
	 * @return the hex HMAC-SHA256 of the name
	 * @throws SDKException.TrustedPrincipalConfigError no secret is set
	 */
	public String getPassword() throws SDKException
	{
		return getPassword(false);
	}

	/**
	 * @param sha1 true for HMAC-SHA1 instead of HMAC-SHA256
	 * @return the hex HMAC of the name, keyed by the principal's own secret, else the one set with
	 *         setSharedSecret, else the one read from the trusted system URL
	 * @throws SDKException.TrustedPrincipalConfigError no secret is set
	 */
	public String getPassword(boolean sha1) throws SDKException
	{
		String secret = m_sharedSecret != null ? m_sharedSecret : s_sharedSecret != null ? s_sharedSecret : s_urlSecret;
		if (secret == null)
		{
			throw new SDKException.TrustedPrincipalConfigError(null);
		}
		String algorithm = sha1 ? "HmacSHA1" : "HmacSHA256";
		try
		{
			Mac mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), algorithm));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(m_userName.getBytes(StandardCharsets.UTF_8)))
			{
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
		catch (Exception e)
		{
			throw new SDKException.Unexpected(e);
		}
	}

	public String toString()
	{
		return m_userName + "@" + m_cmsName;
	}
}
