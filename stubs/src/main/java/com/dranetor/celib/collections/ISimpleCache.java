/* Stand-in for outside code: a cache whose items a helper refreshes. */
package com.dranetor.celib.collections;

public interface ISimpleCache
{
	/** Returns the cached item for the key, refreshing it through the helper when needed. */
	Object get(Object key, Object[] contexts, IRefreshHelper helper) throws RefreshException;

	interface IRefreshHelper
	{
		boolean isCacheOutdated(Object cachedItem, Object[] contexts);

		Object refresh(Object key, Object[] contexts) throws Exception;
	}

	/** Wraps the exception that a refresh threw. */
	class RefreshException extends Exception
	{
		private static final long serialVersionUID = 1L;

		public RefreshException(Exception reason)
		{
			super(reason);
		}

		public Exception getReason()
		{
			return (Exception) getCause();
		}
	}
}
