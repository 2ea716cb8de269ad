/* Stand-in for outside code: keeps named parameters and publishes them as system properties. */
package com.businessobjects.foundation.commandline;

import java.util.LinkedHashMap;
import java.util.Map;

public class Parameters
{
	private static final Parameters s_instance = new Parameters();

	private final Map<String, String> m_properties = new LinkedHashMap<String, String>();

	public static Parameters getInstance()
	{
		return s_instance;
	}

	public synchronized void setProperty(String key, String value)
	{
		m_properties.put(key, value);
	}

	/** Publishes every parameter that has a value as a system property. */
	public synchronized void activate()
	{
		for (Map.Entry<String, String> entry : m_properties.entrySet())
		{
			if (entry.getValue() != null)
			{
				System.setProperty(entry.getKey(), entry.getValue());
			}
		}
	}
}
