/* Stand-in for outside code: keeps refreshed items in a map for at most a given age. */
package com.dranetor.celib.collections;

import java.util.Map;

public class SimpleCache implements ISimpleCache
{
	private final Map<Object, Object[]> m_map;
	private final long m_maxAgeMillis;

	@SuppressWarnings("unchecked")
	public SimpleCache(Map map, long maxAgeMillis)
	{
		m_map = map;
		m_maxAgeMillis = maxAgeMillis;
	}

	public synchronized Object get(Object key, Object[] contexts, IRefreshHelper helper) throws RefreshException
	{
		// each entry holds the item and the time it was refreshed
		Object[] entry = m_map.get(key);
		long now = System.currentTimeMillis();
		if (entry != null && now - (Long) entry[1] < m_maxAgeMillis && !helper.isCacheOutdated(entry[0], contexts))
		{
			return entry[0];
		}
		try
		{
			Object item = helper.refresh(key, contexts);
			m_map.put(key, new Object[] { item, now });
			return item;
		}
		catch (Exception e)
		{
			throw new RefreshException(e);
		}
	}
}
