/* Stand-in for outside code: an object that can be disposed of. */
package com.dranetor.sdk.occamgr.internal;

public interface IDisposable
{
	void dispose(boolean distributable);

	int getOrder();

	boolean isDisposed();
}
