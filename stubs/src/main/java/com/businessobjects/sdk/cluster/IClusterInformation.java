/* Stand-in for outside code: the clustering information of a session. */
package com.businessobjects.sdk.cluster;

public interface IClusterInformation
{
}
