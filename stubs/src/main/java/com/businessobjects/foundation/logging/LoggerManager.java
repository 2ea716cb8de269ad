/* Stand-in for outside code: hands loggers on to java.util.logging (debug is FINE, error is SEVERE). */
package com.businessobjects.foundation.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerManager
{
	public static ILogger getLogger(Class<?> c)
	{
		return getLogger(c.getName());
	}

	public static ILogger getLogger(final String name)
	{
		final Logger logger = Logger.getLogger(name);
		return new ILogger()
		{
			public boolean isDebugEnabled()
			{
				return logger.isLoggable(Level.FINE);
			}

			public boolean isInfoEnabled()
			{
				return logger.isLoggable(Level.INFO);
			}

			public void debug(String message)
			{
				logger.log(Level.FINE, message);
			}

			public void debug(String message, Throwable t)
			{
				logger.log(Level.FINE, message, t);
			}

			public void info(String message)
			{
				logger.log(Level.INFO, message);
			}

			public void info(String message, Throwable t)
			{
				logger.log(Level.INFO, message, t);
			}

			public void error(String message)
			{
				logger.log(Level.SEVERE, message);
			}

			public void error(String message, Throwable t)
			{
				logger.log(Level.SEVERE, message, t);
			}

			public void assertNotNull(Object object, String message)
			{
				if (object == null)
				{
					error(message);
				}
			}
		};
	}
}
