/* Stand-in for outside code: picks the best installed locale for a wanted one. */
package com.businessobjects.foundation.language;

import java.util.List;
import java.util.Locale;

public class LocaleHelper
{
	private static String s_productName;

	public static void setProductName(String productName)
	{
		s_productName = productName;
	}

	/**
	 * The installed locale equal to the wanted one, else one of its language, else the first
	 * installed fallback, else null.
	 */
	public static Locale getEffectiveLocale(List<Locale> installed, Locale wanted, List<String> fallbacks)
	{
		if (installed.contains(wanted))
		{
			return wanted;
		}
		for (Locale locale : installed)
		{
			if (locale.getLanguage().equals(wanted.getLanguage()))
			{
				return locale;
			}
		}
		for (String fallback : fallbacks)
		{
			for (Locale locale : installed)
			{
				if (locale.toString().equals(fallback))
				{
					return locale;
				}
			}
		}
		return null;
	}
}
