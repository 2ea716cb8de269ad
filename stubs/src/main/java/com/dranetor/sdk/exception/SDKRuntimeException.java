/* Stand-in for outside code: the SDK's unchecked exception. */
package com.dranetor.sdk.exception;

public class SDKRuntimeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public SDKRuntimeException(Throwable cause)
	{
		super(cause);
	}

	public static class Unexpected extends SDKRuntimeException
	{
		public Unexpected(Throwable cause)
		{
			super(cause);
		}
	}
}
