/*
 * Stand-in for the CMS (the central management server), which can't be had here. It runs in
 * process, reads cms.properties from the class path once, and holds the users, the sessions and
 * the logon tokens.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CentralManagementServer
{
	private static final String SEC_ENTERPRISE = "secEnterprise";
	private static final String SAP_TICKET_SUFFIX = "FAILVR";

	private static CentralManagementServer s_cms;

	private final Properties m_data = new Properties();
	private final Map<String, SessionState> m_sessions = new HashMap<String, SessionState>();
	private final Map<String, Token> m_tokens = new HashMap<String, Token>();

	/** What the CMS keeps of an open or closed session. */
	static class SessionState
	{
		final String user;
		final String cuid = UUID.randomUUID().toString();
		Locale locale;
		Locale systemLocale = Locale.getDefault();
		boolean loggedOff;
		boolean expired;

		SessionState(String user, Locale locale)
		{
			this.user = user;
			this.locale = locale;
		}
	}

	private static class Token
	{
		final String user;
		final long expires;
		int logons;

		Token(String user, long expires, int logons)
		{
			this.user = user;
			this.expires = expires;
			this.logons = logons;
		}
	}

	public static synchronized CentralManagementServer get()
	{
		if (s_cms == null)
		{
			s_cms = new CentralManagementServer();
		}
		return s_cms;
	}

	private CentralManagementServer()
	{
		try (InputStream stream = CentralManagementServer.class.getClassLoader().getResourceAsStream("cms.properties"))
		{
			m_data.load(stream);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cms.properties can't be read", e);
		}
	}

	public String getName()
	{
		return m_data.getProperty("name");
	}

	public String getClusterName()
	{
		return m_data.getProperty("cluster");
	}

	public String getVersion()
	{
		return m_data.getProperty("version");
	}

	public String getProperty(String key, String defaultValue)
	{
		return m_data.getProperty(key, defaultValue);
	}

	/** The comma-separated names of a key, none when it is missing. */
	public String[] list(String key)
	{
		String value = m_data.getProperty(key, "").trim();
		return value.length() == 0 ? new String[0] : value.split("\\s*,\\s*");
	}

	public void checkName(String cms) throws SDKException
	{
		// Only the exact name from cms.properties passes here, so a cluster name such as
		// "@cluster", or the same host written with its port, is refused, though a real CMS logon
		// accepts both forms.
		if (!getName().equals(cms))
		{
			throw new SDKException("FWB 00020", "The CMS '" + cms + "' can't be reached", null);
		}
	}

	private String user(String user, String key)
	{
		return m_data.getProperty("user." + user + "." + key);
	}

	synchronized void checkUser(String user, String auth) throws SDKException
	{
		if (user(user, "password") == null)
		{
			throw new SDKException("FWB 00021", "The user '" + user + "' is not known", null);
		}
		if (!user(user, "auth").equals(auth))
		{
			throw new SDKException("FWB 00022", "The user '" + user + "' does not log on with " + auth, null);
		}
	}

	synchronized SecuritySession logon(String user, String password, String cms, String auth,
		IEnterpriseLogonInformation logonInfo, String socksURI) throws SDKException
	{
		if (SEC_ENTERPRISE.equals(auth) && user.indexOf(':') >= 0)
		{
			return trustedLogon(user, password, cms, logonInfo, socksURI);
		}
		checkName(cms);
		checkUser(user, auth);
		if (!user(user, "password").equals(password) && !(SEC_ENTERPRISE.equals(auth) && isTrusted(user, password)))
		{
			throw new SDKException("FWB 00023", "The password of '" + user + "' is wrong", null);
		}
		return open(user, logonInfo, socksURI);
	}

	/** The user's name may be prefixed by an authentication type, as in "secExternal:user". */
	synchronized SecuritySession trustedLogon(String name, String password, String cms,
		IEnterpriseLogonInformation logonInfo, String socksURI) throws SDKException
	{
		checkName(cms);
		String user = name.substring(name.indexOf(':') + 1);
		if (user(user, "password") == null || !isTrusted(name, password))
		{
			throw new SDKException("FWB 00023", "The trusted logon of '" + name + "' is refused", null);
		}
		return open(user, logonInfo, socksURI);
	}

	/**
	 * A trusted principal's password (the hex HMAC-SHA256 or HMAC-SHA1 of the name keyed by the
	 * secret) or an authentication assertion about the user signed with HS256 under the secret.
	 */
	private boolean isTrusted(String name, String password) throws SDKException
	{
		if (m_data.getProperty("secret") == null)
		{
			return false;
		}
		if (password.equals(toHex(hmac("HmacSHA256", name))) || password.equals(toHex(hmac("HmacSHA1", name))))
		{
			return true;
		}
		String[] parts = password.split("\\.");
		if (parts.length != 3)
		{
			return false;
		}
		// the payload is read only once its signature holds
		Base64.Encoder base64url = Base64.getUrlEncoder().withoutPadding();
		return base64url.encodeToString(hmac("HmacSHA256", parts[0] + "." + parts[1])).equals(parts[2])
			&& Pattern.compile("\"sub\"\\s*:\\s*\"" + Pattern.quote(name) + "\"")
				.matcher(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).find();
	}

	private byte[] hmac(String algorithm, String data) throws SDKException
	{
		try
		{
			Mac mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(m_data.getProperty("secret").getBytes(StandardCharsets.UTF_8), algorithm));
			return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
		}
		catch (Exception e)
		{
			throw new SDKException("FWB 00027", "The CMS can't compute " + algorithm, e);
		}
	}

	private static String toHex(byte[] bytes)
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes)
		{
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * A logon token, or a secSAPR3 logon ticket: the Base64 of a user's name followed by "FAILVR".
	 */
	synchronized SecuritySession tokenLogon(String token, IEnterpriseLogonInformation logonInfo, String socksURI)
		throws SDKException
	{
		if (token.endsWith(SAP_TICKET_SUFFIX))
		{
			String user;
			try
			{
				user = new String(Base64.getDecoder().decode(token.substring(0, token.length() - SAP_TICKET_SUFFIX.length())),
					StandardCharsets.UTF_8);
			}
			catch (IllegalArgumentException e)
			{
				throw new SDKException("FWB 00024", "The logon ticket is not valid", e);
			}
			checkUser(user, "secSAPR3");
			return open(user, logonInfo, socksURI);
		}
		Token t = m_tokens.get(token);
		if (t == null || t.logons == 0 || System.currentTimeMillis() >= t.expires)
		{
			throw new SDKException("FWB 00024", "The logon token is not valid", null);
		}
		if (t.logons > 0)
		{
			t.logons--;
		}
		return open(t.user, logonInfo, socksURI);
	}

	/** Opens a session, while fewer than licence.sessions are open. */
	synchronized SecuritySession open(String user, IEnterpriseLogonInformation logonInfo, String socksURI)
		throws SDKException
	{
		int open = 0;
		for (SessionState state : m_sessions.values())
		{
			open += state.loggedOff || state.expired ? 0 : 1;
		}
		if (open >= Integer.parseInt(m_data.getProperty("licence.sessions")))
		{
			throw new SDKException("FWB 00014", "All licensed sessions are in use", null);
		}
		String id = UUID.randomUUID().toString();
		m_sessions.put(id, new SessionState(user, logonInfo == null ? null : logonInfo.getLocale()));
		return new SecuritySession(id, true, socksURI);
	}

	/** The session of an ID, while it is open. */
	synchronized SecuritySession session(String id) throws SDKException
	{
		SessionState state = m_sessions.get(id);
		if (state == null || state.loggedOff || state.expired)
		{
			throw new SDKException("FWB 00025", "The session is not valid", null);
		}
		return new SecuritySession(id, false, "");
	}

	synchronized SessionState state(String id)
	{
		return m_sessions.get(id);
	}

	synchronized String createToken(String user, int validMinutes, int logons)
	{
		String token = getName() + "@" + UUID.randomUUID();
		m_tokens.put(token, new Token(user, System.currentTimeMillis() + validMinutes * 60000L, logons));
		return token;
	}

	synchronized void releaseToken(String token)
	{
		m_tokens.remove(token);
	}

	synchronized boolean isPasswordExpired(String user)
	{
		return Boolean.parseBoolean(user(user, "expired"));
	}

	synchronized Locale getUserLocale(String user)
	{
		String locale = user(user, "locale");
		return locale == null ? null : Locale.forLanguageTag(locale.replace('_', '-'));
	}

	synchronized void changePassword(String user, String oldPassword, String newPassword) throws SDKException
	{
		if (!user(user, "password").equals(oldPassword))
		{
			throw new SDKException("FWB 00023", "The old password of '" + user + "' is wrong", null);
		}
		// A changed password lives only in this process's properties and is gone when the JVM
		// ends, whereas a real CMS keeps it in its system database.
		m_data.setProperty("user." + user + ".password", newPassword);
		m_data.remove("user." + user + ".expired");
	}
}
