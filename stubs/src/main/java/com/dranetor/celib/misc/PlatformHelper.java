/* Stand-in for outside code: names the platform from the OS and architecture system properties. */
package com.dranetor.celib.misc;

import java.util.Locale;

public class PlatformHelper
{
	/**
	 * Gives "win", "macos" or the OS name without blanks ("linux"), then "_" and the architecture.
	 * The fallback is given when the OS is not named.
	 */
	public static String getPlatform(boolean withArchitecture, String fallback)
	{
		String os = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
		if (os.length() == 0)
		{
			return fallback;
		}
		if (os.startsWith("windows"))
		{
			os = "win";
		}
		else if (os.startsWith("mac"))
		{
			os = "macos";
		}
		else
		{
			os = os.replace(" ", "");
		}
		return withArchitecture ? os + "_" + System.getProperty("os.arch") : os;
	}
}
