/*
 * Checks logons that rest on a secret shared with the CMS. These are trusted principals whose
 * password is an HMAC of their name, TrustedPrincipalEx names that carry an authentication type,
 * and signed tokens given as authentication assertions. It also checks the OAuth address and
 * changing an expired SAP password. The manager-wide secret outlives a single test, so each test
 * that relies on it sets it first.
 */
package com.dranetor.sdk.framework.internal;

import static com.dranetor.sdk.framework.internal.LogonTest.CMS;
import static com.dranetor.sdk.framework.internal.SessionTest.logon;
import static com.dranetor.sdk.framework.internal.TokenTest.user;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.IEnterpriseSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrustedLogonTest
{
	static final String SECRET = "stand-in-trusted-secret";

	@Test
	void trustedPrincipal(@TempDir File dir) throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		// With the manager secret cleared, a principal without a secret of its own is expected to
		// fail at logon with TrustedPrincipalConfigError.
		mgr.setTrustedSecret(null);
		assertThrows(SDKException.TrustedPrincipalConfigError.class, () -> mgr.logon(mgr.createTrustedPrincipal("guest", CMS)));

		File json = new File(dir, "trusted.json");
		Files.write(json.toPath(), ("{\"sharedSecret\": \"" + SECRET + "\"}").getBytes(StandardCharsets.UTF_8));
		// The secret is read here from a file URL and used for the principal below, which has no
		// secret of its own.
		mgr.setTrustedSystemUrl(json.toURI().toString());
		assertEquals("guest", user(mgr.logon(mgr.createTrustedPrincipal("guest", CMS))));
		File text = new File(dir, "trusted.txt");
		// The trailing newline is deliberate: setTrustedSystemUrl trims an answer that is not
		// JSON, so the key is SECRET without the newline.
		Files.write(text.toPath(), (SECRET + "\n").getBytes(StandardCharsets.UTF_8));
		mgr.setTrustedSystemUrl(text.toURI().toString(), "text/plain");
		assertEquals("guest", user(mgr.logon(mgr.createTrustedPrincipal("guest", CMS))));

		mgr.setTrustedSecret(SECRET);
		assertEquals("Administrator", user(mgr.logon(mgr.createTrustedPrincipal("Administrator", CMS))));
		// A principal's own secret comes first in getPassword, so "wrong" yields a password the
		// CMS is expected to refuse.
		assertThrows(SDKException.class, () -> mgr.logon(mgr.createTrustedPrincipal("guest", CMS, "wrong")));

		// Opened sessions are collected so that finally can log off every one of them, whether or
		// not the assertions pass.
		List<IEnterpriseSession> open = new ArrayList<IEnterpriseSession>();
		try
		{
			SDKException full = assertThrows(SDKException.class, () -> {
				// The loop asks for up to 21 logons. The CMS is expected to refuse one with FWB
				// 00014, and a trusted logon made while it is full is expected to get the same
				// code.
				for (int i = 0; i <= 20; i++)
				{
					open.add(logon("guest", "guest"));
				}
			});
			assertEquals("FWB 00014", full.getErrorCodeString());
			assertEquals("FWB 00014", assertThrows(SDKException.class,
				() -> mgr.logon(mgr.createTrustedPrincipal("guest", CMS), mgr.createLogonInfo())).getErrorCodeString());
		}
		finally
		{
			for (IEnterpriseSession session : open)
			{
				session.logoff();
			}
		}
	}

	@Test
	void externalTrustedPrincipal() throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		mgr.setTrustedSecret(SECRET);
		// With no type given, createTrustedPrincipalEx is expected to prefix the name with
		// "secExternal:". An unknown type such as secNone is expected to be refused with
		// InvalidArg.
		assertEquals("secExternal:guest", mgr.createTrustedPrincipalEx("guest", CMS).getName());
		assertEquals("guest", user(mgr.logon(mgr.createTrustedPrincipalEx("guest", CMS))));
		assertEquals("ldapuser", user(mgr.logon(mgr.createTrustedPrincipalEx("ldapuser", CMS, "secLDAP"))));
		assertThrows(SDKException.InvalidArg.class, () -> mgr.createTrustedPrincipalEx("ldapuser", CMS, "secNone"));
	}

	static String ticket(String subject, String secret) throws Exception
	{
		// Builds a JSON Web Token in Base64url without padding: the header and the payload joined
		// by ".", then the HMAC-SHA256 of that text under the secret. AuthenticationAssertion
		// reads the subject from "sub" in the payload.
		Base64.Encoder base64url = Base64.getUrlEncoder().withoutPadding();
		String signed = base64url.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
			+ base64url.encodeToString(("{\"sub\":\"" + subject + "\"}").getBytes(StandardCharsets.UTF_8));
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		return signed + "." + base64url.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void authenticationAssertion() throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		AuthenticationAssertion assertion = (AuthenticationAssertion) mgr.createAuthenticationAssertion(CMS, ticket("guest", SECRET));
		assertEquals("guest", user(mgr.logon(assertion)));
		assertEquals("guest", user(mgr.logon(assertion, mgr.createLogonInfo())));
		// A token signed with another key still parses, because AuthenticationAssertion only reads
		// the subject. It is the CMS that is expected to refuse the logon.
		AuthenticationAssertion forged = (AuthenticationAssertion) mgr.createAuthenticationAssertion(CMS, ticket("guest", "wrong"));
		assertThrows(SDKException.class, () -> mgr.logon(forged));
		// "not.a-ticket" splits into two parts, not three, so no payload is decoded, no subject is
		// found, and the constructor throws InvalidArg.
		assertThrows(SDKException.InvalidArg.class, () -> mgr.createAuthenticationAssertion(CMS, "not.a-ticket"));
	}

	@Test
	void oauthAddress() throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		// An active client gives an authorize URL with its client_id. An inactive one gives the
		// empty string rather than an error.
		assertEquals("https://localhost:8443/oauth2/authorize?client_id=launchpad", mgr.getOAuthURI(CMS, "launchpad"));
		assertEquals("", mgr.getOAuthURI(CMS, "inactive"));
		assertThrows(SDKException.InvalidCMSSyntax.class, () -> mgr.getOAuthURI(" ", "launchpad"));
		assertThrows(SDKException.InvalidArg.class, () -> mgr.getOAuthURI(CMS, ""));
	}

	@Test
	void changeAnExpiredPassword() throws Exception
	{
		SessionMgr mgr = (SessionMgr) CrystalEnterprise.getSessionMgr();
		// After the change, the new password is expected to log on with the third-party password
		// no longer marked expired. A wrong old password is expected to give
		// ChangePasswordFailedError, and a secEnterprise user InvalidArg.
		mgr.changePassword("saprenew", "secSAPR3", CMS, "old-sap-pass", "new-sap-pass");
		IEnterpriseSession session = mgr.logon("saprenew", "new-sap-pass".toCharArray(), CMS, "secSAPR3");
		assertFalse(session.isThirdPartyPasswordExpired());
		session.logoff();
		assertThrows(SDKException.ChangePasswordFailedError.class,
			() -> mgr.changePassword("sapuser", "secSAPR3", CMS, "sap-pass", "other"));
		assertThrows(SDKException.InvalidArg.class, () -> mgr.changePassword("guest", "secEnterprise", CMS, "guest", "other"));
	}
}
