/* Stand-in for outside code: the clustering information of a security session. */
package com.businessobjects.sdk.cluster.internal;

import com.businessobjects.sdk.cluster.IClusterInformation;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

public class ClusterInformation implements IClusterInformation
{
	private final ISecuritySession m_session;

	public ClusterInformation(ISecuritySession session)
	{
		m_session = session;
	}

	public String toString()
	{
		return "(ClusterInformation:cluster=" + m_session.getClusterName() + ")";
	}
}
