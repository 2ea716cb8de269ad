/* Stand-in for outside code: answers cluster members and the services of a server. */
package com.dranetor.enterprise.ocaframework;

public interface IServiceMgr
{
	String[] getClusterMembers(ServerSpec spec);

	String[] getActiveClusterMembers(ServerSpec spec);

	String[] getServiceNames(ServerSpec spec, String userURI, boolean activeOnly) throws OCAFrameworkException;
}
