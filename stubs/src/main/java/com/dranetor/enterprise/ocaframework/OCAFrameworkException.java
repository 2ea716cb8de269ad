/* Stand-in for outside code: a failure of the service framework. */
package com.dranetor.enterprise.ocaframework;

public class OCAFrameworkException extends Exception
{
	private static final long serialVersionUID = 1L;

	public OCAFrameworkException(String message)
	{
		super(message);
	}
}
