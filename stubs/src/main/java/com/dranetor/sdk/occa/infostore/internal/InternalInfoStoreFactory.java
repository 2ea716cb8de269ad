/*
 * Stand-in for outside code: makes the info store of the stand-in CMS. It answers the one query
 * that the framework makes, the server objects, from the CMS's "servers".
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.security.internal.CentralManagementServer;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.util.ArrayList;
import java.util.Collections;

public class InternalInfoStoreFactory implements IOCCAFactory
{
	private static final String SERVERS_QUERY = "SELECT SI_NAME FROM CI_SYSTEMOBJS WHERE SI_PARENTID = 16";

	private static final InternalInfoStoreFactory s_factory = new InternalInfoStoreFactory();

	public static InternalInfoStoreFactory getFactory()
	{
		return s_factory;
	}

	public Object makeOCCA(String server, ISecuritySession session)
	{
		return new IInternalInfoStore()
		{
			public IInfoObjects query(String query) throws SDKException
			{
				// Any query text other than this exact string throws here, unlike a real info
				// store, which runs the query it is given against the CMS.
				if (!SERVERS_QUERY.equals(query))
				{
					throw new SDKException("FWB 00026", "The stand-in info store can't answer: " + query, null);
				}
				InfoObjects objects = new InfoObjects();
				for (String name : CentralManagementServer.get().list("servers"))
				{
					objects.add(() -> id -> PropertyIDs.SI_NAME.equals(id) ? () -> name : null);
				}
				return objects;
			}
		};
	}

	private static class InfoObjects extends ArrayList<IInfoObject> implements IInfoObjects
	{
		private static final long serialVersionUID = 1L;
	}
}
