/* Stand-in for outside code: a bag of properties keyed by property ID. */
package com.dranetor.sdk.properties;

public interface IProperties
{
	/** The property with that ID, or null. */
	IProperty getProperty(Object id);
}
