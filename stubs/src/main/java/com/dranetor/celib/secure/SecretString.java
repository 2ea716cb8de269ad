/* Stand-in for outside code: holds secret characters until they are cleared. */
package com.dranetor.celib.secure;

import java.util.Arrays;

public class SecretString
{
	private final char[] m_chars;

	public SecretString(char[] chars)
	{
		m_chars = chars;
	}

	public char[] get()
	{
		return m_chars;
	}

	/** Overwrites the characters. */
	public void clear()
	{
		Arrays.fill(m_chars, '\0');
	}
}
