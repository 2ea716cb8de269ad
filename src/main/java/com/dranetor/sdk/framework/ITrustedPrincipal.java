package com.dranetor.sdk.framework;

import java.security.Principal;

/**
 * A principal that logs on through trusted authentication.
 */
public interface ITrustedPrincipal extends Principal
{
	/**
	 * Gets the name of the CMS that the principal logs on to.
	 * 
	 * @return the CMS name
	 */
	public String getCMSName();
}
