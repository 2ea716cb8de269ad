/* Stand-in for outside code: the languages layer's exception. */
package com.businessobjects.foundation.language;

public class LangException extends Exception
{
	private static final long serialVersionUID = 1L;

	public LangException(Throwable cause)
	{
		super(cause);
	}

	/** The list of installed languages could not be found. */
	public static class InstallLocaleFileNotFoundException extends LangException
	{
		private static final long serialVersionUID = 1L;

		public InstallLocaleFileNotFoundException(Throwable cause)
		{
			super(cause);
		}
	}
}
