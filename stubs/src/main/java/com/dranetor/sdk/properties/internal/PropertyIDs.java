/* Stand-in for outside code: the property IDs that the framework reads. */
package com.dranetor.sdk.properties.internal;

public class PropertyIDs
{
	public static final String SI_NAME = "SI_NAME";
}
