/*
 * Stand-in for outside code: the service manager over the stand-in CMS. Only servers of kind
 * "aps" are answered; the CMS's own name stands for the first of its servers.
 */
package com.dranetor.enterprise.ocaframework;

import com.dranetor.sdk.occa.security.internal.CentralManagementServer;

import java.util.Arrays;

public class ServiceMgrFactory
{
	private static final IServiceMgr s_serviceMgr = new IServiceMgr()
	{
		public String[] getClusterMembers(ServerSpec spec)
		{
			return CentralManagementServer.get().list("members");
		}

		public String[] getActiveClusterMembers(ServerSpec spec)
		{
			return CentralManagementServer.get().list("members.running");
		}

		public String[] getServiceNames(ServerSpec spec, String userURI, boolean activeOnly) throws OCAFrameworkException
		{
			CentralManagementServer cms = CentralManagementServer.get();
			String[] servers = cms.list("servers");
			String server = cms.getName().equals(spec.getServer()) && servers.length > 0 ? servers[0] : spec.getServer();
			if (!"aps".equals(spec.getKind()) || !Arrays.asList(servers).contains(server))
			{
				throw new OCAFrameworkException("No server '" + spec.getServer() + "' of kind " + spec.getKind());
			}
			return cms.list("services." + server + (activeOnly ? ".running" : ""));
		}
	};

	public static IServiceMgr getServiceMgr()
	{
		return s_serviceMgr;
	}
}
