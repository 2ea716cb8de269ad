/* Stand-in for outside code: the SDK's checked exception, with the kinds that the framework throws. */
package com.dranetor.sdk.exception;

public class SDKException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final String m_errorCode;

	public SDKException(String errorCode, String message, Throwable cause)
	{
		super(errorCode + ": " + message, cause);
		m_errorCode = errorCode;
	}

	public String getErrorCodeString()
	{
		return m_errorCode;
	}

	public static class InvalidArg extends SDKException
	{
		public InvalidArg()
		{
			this(null);
		}

		public InvalidArg(String argument)
		{
			super("FWB 00001", "An argument has an invalid value: " + argument, null);
		}
	}

	public static class InvalidCMSSyntax extends SDKException
	{
		public InvalidCMSSyntax(String cmsName)
		{
			super("FWB 00002", "The CMS name is not valid: '" + cmsName + "'", null);
		}
	}

	public static class OutOfRange extends SDKException
	{
		public OutOfRange(int value, int low, int high)
		{
			super("FWB 00003", "The value " + value + " is outside " + low + ".." + high, null);
		}
	}

	public static class ChangePasswordError extends SDKException
	{
		public ChangePasswordError()
		{
			super("FWB 00004", "The password has expired and must be changed", null);
		}
	}

	public static class ChangePasswordFailedError extends SDKException
	{
		public ChangePasswordFailedError()
		{
			super("FWB 00005", "The password could not be changed", null);
		}
	}

	public static class TrustedPrincipalConfigError extends SDKException
	{
		public TrustedPrincipalConfigError(Throwable cause)
		{
			super("FWB 00006", "Trusted authentication has no shared secret", cause);
		}
	}

	public static class FileNotFound extends SDKException
	{
		public FileNotFound(String file)
		{
			super("FWB 00007", "File not found: " + file, null);
		}
	}

	public static class Unexpected extends SDKException
	{
		public Unexpected()
		{
			this(null);
		}

		public Unexpected(Throwable cause)
		{
			super("FWB 00008", "An unexpected error occurred", cause);
		}
	}

	/** Thrown where an object is read back, so it is an IOException. */
	public static class Serialization extends java.io.IOException
	{
		public Serialization(Throwable cause)
		{
			super("FWB 00009: The object could not be serialized", cause);
		}
	}

	public static class ServiceFailure extends SDKException
	{
		public ServiceFailure(String service, String server, Throwable cause)
		{
			super("FWB 00010", "The service '" + service + "' of server '" + server + "' failed", cause);
		}
	}

	public static class ServiceNotFound extends SDKException
	{
		public ServiceNotFound(String service, Throwable cause)
		{
			super("FWB 00011", "The service '" + service + "' was not found", cause);
		}
	}
}
