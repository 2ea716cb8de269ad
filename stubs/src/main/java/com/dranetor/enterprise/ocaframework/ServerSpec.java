/* Stand-in for outside code: names a server of a CMS cluster; equal specs name the same server. */
package com.dranetor.enterprise.ocaframework;

import java.util.Arrays;

public class ServerSpec
{
	private final String m_server;
	private final String m_kind;
	private final String m_aps;
	private final String m_cluster;

	public ServerSpec(String server, String kind, String aps, String cluster)
	{
		m_server = server;
		m_kind = kind;
		m_aps = aps;
		m_cluster = cluster;
	}

	/** A spec of a server of the given APS; the flag is part of its identity. */
	public ServerSpec(String server, String kind, String aps, boolean flag)
	{
		this(server, kind, aps, String.valueOf(flag));
	}

	public String getServer()
	{
		return m_server;
	}

	public String getKind()
	{
		return m_kind;
	}

	private Object[] values()
	{
		return new Object[] { m_server, m_kind, m_aps, m_cluster };
	}

	public boolean equals(Object other)
	{
		return other instanceof ServerSpec && Arrays.equals(values(), ((ServerSpec) other).values());
	}

	public int hashCode()
	{
		return Arrays.hashCode(values());
	}
}
