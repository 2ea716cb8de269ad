package com.dranetor.sdk.framework;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The version constants supported by the Enterprise CMS
 * Internal use only.
 */
public class EnterpriseVersion implements Externalizable, Comparable<EnterpriseVersion>
{

  public EnterpriseVersion()
  {
  }
  
  /** 
   * Constructor taking a version as string, in the form: <major>.<minor>.<build>.<remain>,
   * where trailing parts may be left out, e.g. "12.0.0"
   * @param versionStr the version string
   */
  public EnterpriseVersion(String versionStr)
  {
	  String[] version = versionStr.split("\\.");
	  int length = version.length;
	  if(length > 0){
		  this.major = Integer.parseInt(version[0]);

		  if(length > 1){
			  this.minor = Integer.parseInt(version[1]);
		  
			  if(length > 2){
				  this.build = Integer.parseInt(version[2]);
			  
				  if(length > 3){
					  this.remain = Integer.parseInt(version[3]);
				  }
			  }
		  }

	  }
	  
  }
  public EnterpriseVersion( int major, int minor, int build, int remain )
  {
    this.major = major;
    this.minor = minor;
    this.build = build;
    this.remain = remain;    
  }
  
  public void writeExternal( ObjectOutput out ) throws IOException
  {
      // Each part is written whole, so any int survives a round trip.
      out.writeInt( major );
      out.writeInt( minor );
      out.writeInt( build );
      out.writeInt( remain );
  }
  
  public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
  {
      major = in.readInt();
      minor = in.readInt();
      build = in.readInt();
      remain = in.readInt();
  }  
  
  public String toString()
  {
      return  major + "." + minor + "." + build + "." + remain;
  }
  
  public int compareTo(EnterpriseVersion o) {
	  // Versions are ordered by major first, then minor, build and remain. Only the sign of the
	  // result matters, not its size.
	  int diff = major - o.major;
	  if(diff !=0){
		  return diff;
	  }
	  diff = minor - o.minor;
	  if(diff !=0){
		  return diff;
	  }
	  diff = build - o.build;
	  if(diff !=0){
		  return diff;
	  }
	  diff= remain - o.remain;
	  return diff;
  }

  public int major = 0;
  public int minor = 0;
  public int build = 0;
  private int remain = 0;
}
