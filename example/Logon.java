import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.CrystalEnterprise;
import com.dranetor.sdk.framework.IEnterpriseSession;

import java.util.Arrays;

/**
 * Logs on to a CMS, prints what the session says of it, and logs off.
 * Run: java -cp target/classes example/Logon.java USER PASSWORD CMS AUTH
 */
public class Logon
{
	public static void main(String[] args) throws Exception
	{
		IEnterpriseSession session;
		try
		{
			session = CrystalEnterprise.getSessionMgr().logon(args[0], args[1].toCharArray(), args[2], args[3]);
		}
		catch (SDKException e)
		{
			System.out.println("Logon failed: " + e.getMessage());
			System.exit(1);
			return;
		}
		System.out.println("CMS:     " + session.getCMSName());
		System.out.println("Cluster: " + session.getClusterName());
		System.out.println("Version: " + session.getEnterpriseVersion() + " (" + session.getEnterpriseVersionEx() + ")");
		System.out.println("User:    " + session.getUserInfo().getUserName());
		System.out.println("Servers: " + Arrays.toString(session.getServerNames()));
		session.logoff();
		System.out.println("Logged off");
	}
}
