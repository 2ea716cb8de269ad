/*
 * Stand-in for outside code: finds a service's factory from the "factory" key of
 * META-INF/CrystalEnterprise.Plugins/<service>.properties on the class path.
 */
package com.dranetor.sdk.occamgr.internal;

import com.dranetor.celib.classloader.ClassLoaderHelper;
import com.dranetor.sdk.exception.SDKException;

import java.io.InputStream;
import java.util.Properties;

public class OCCAMgrFactory
{
	private static final OCCAMgrFactory s_mgr = new OCCAMgrFactory();

	public static OCCAMgrFactory getOCCAMgr()
	{
		return s_mgr;
	}

	public IOCCAFactory getOCCAFactory(String service) throws SDKException
	{
		return (IOCCAFactory) getOCCAFactory2(service);
	}

	/** A new instance of the service's factory, or null when the service has no descriptor. */
	public Object getOCCAFactory2(String service) throws SDKException
	{
		InputStream stream = ClassLoaderHelper.getResourceAsStream("META-INF/CrystalEnterprise.Plugins/" + service + ".properties");
		if (stream == null)
		{
			return null;
		}
		try
		{
			Properties descriptor = new Properties();
			descriptor.load(stream);
			stream.close();
			return ClassLoaderHelper.loadClass(descriptor.getProperty("factory")).newInstance();
		}
		catch (Exception e)
		{
			throw new SDKException.ServiceNotFound(service, e);
		}
	}
}
