/* Stand-in for outside code: the logging layer's logger. */
package com.businessobjects.foundation.logging;

public interface ILogger
{
	boolean isDebugEnabled();

	boolean isInfoEnabled();

	void debug(String message);

	void debug(String message, Throwable t);

	void info(String message);

	void info(String message, Throwable t);

	void error(String message);

	void error(String message, Throwable t);

	/** Logs the message as an error when the object is null. */
	void assertNotNull(Object object, String message);
}
