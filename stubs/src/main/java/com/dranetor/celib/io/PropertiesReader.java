/* Stand-in for outside code: reads a properties stream. */
package com.dranetor.celib.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesReader
{
	public static Properties readProperties(InputStream stream) throws IOException
	{
		Properties properties = new Properties();
		properties.load(stream);
		return properties;
	}
}
