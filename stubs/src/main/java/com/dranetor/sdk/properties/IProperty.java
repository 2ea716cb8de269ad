/* Stand-in for outside code: one property of a bag. */
package com.dranetor.sdk.properties;

public interface IProperty
{
	Object getValue();
}
