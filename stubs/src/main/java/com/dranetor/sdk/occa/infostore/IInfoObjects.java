/* Stand-in for outside code: the objects that an info store query answers. */
package com.dranetor.sdk.occa.infostore;

import java.util.Iterator;

public interface IInfoObjects
{
	Iterator<IInfoObject> iterator();

	int size();
}
