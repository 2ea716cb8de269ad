/* Stand-in for outside code: properties in which a system property of the same name wins. */
package com.dranetor.celib.collections;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemPrioritizedProperties extends Properties
{
	private static final long serialVersionUID = 1L;

	private static final Pattern VARIABLE = Pattern.compile("%([^%]+)%");

	public String getProperty(String key)
	{
		String value = System.getProperty(key);
		return value != null ? value : super.getProperty(key);
	}

	public String getResolvedValue(String key, String defaultValue)
	{
		String value = getResolvedValue(key);
		return value != null ? value : defaultValue;
	}

	/**
	 * The value with each %NAME% replaced by the system property, entry or environment variable
	 * of that name; one that can't be resolved stays as it is.
	 */
	public String getResolvedValue(String key)
	{
		String value = getProperty(key);
		if (value == null)
		{
			return null;
		}
		Matcher m = VARIABLE.matcher(value);
		StringBuffer resolved = new StringBuffer();
		while (m.find())
		{
			String name = m.group(1);
			String replacement = getProperty(name);
			if (replacement == null)
			{
				replacement = System.getenv(name);
			}
			m.appendReplacement(resolved, Matcher.quoteReplacement(replacement != null ? replacement : m.group()));
		}
		m.appendTail(resolved);
		return resolved.toString();
	}
}
