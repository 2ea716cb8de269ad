/* Stand-in for outside code: loads classes and resources through the context class loader. */
package com.dranetor.celib.classloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

public class ClassLoaderHelper
{
	private static ClassLoader getClassLoader()
	{
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : ClassLoaderHelper.class.getClassLoader();
	}

	private static String resourceName(String name)
	{
		return name.startsWith("/") ? name.substring(1) : name;
	}

	public static Class<?> loadClass(String name) throws ClassNotFoundException
	{
		return name == null ? null : Class.forName(name, true, getClassLoader());
	}

	public static InputStream getResourceAsStream(String name)
	{
		return getClassLoader().getResourceAsStream(resourceName(name));
	}

	public static Enumeration<URL> getResources(String name) throws IOException
	{
		return getClassLoader().getResources(resourceName(name));
	}
}
