/* Stand-in for outside code: the crypto provider set-up; the JDK's own providers serve here. */
package com.businessobjects.bcm;

public class BCM
{
	public static void initializeSAPJCE()
	{
	}
}
