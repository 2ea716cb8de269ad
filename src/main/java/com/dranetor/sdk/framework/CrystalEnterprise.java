package com.dranetor.sdk.framework;

import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;
import com.dranetor.celib.classloader.ClassLoaderHelper;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.internal.CEFactory;

import java.lang.reflect.Method;

/** 
 * Use CrystalEnterprise to get authentication services, such as opening and closing sessions with CMS. To open a session, 
 * call CrystalEnterprise.getSessionMgr(). Opening a session through CrystalEnterprise gives you a session manager that
 * implements ISessionMgr, supporting logon methods such as ISessionMgr.logon() and ISessionMgr.logonWithToken(). 
 */
public class CrystalEnterprise 
{
  private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.framework.CrystalEnterprise");
  /**
   * UTF8 character set, looked up through reflection.
   */
  private static Object s_UTF8;
  
  /**
   * Charset is looked up by reflection, so any failure, including an absent class, leaves s_UTF8
   * null. The error is only logged at info level, and class loading still succeeds.
   */
  static
  {
    try
    {
      Class<?> c = ClassLoaderHelper.loadClass("java.nio.charset.Charset");
      Method m  = c.getMethod("forName", new Class[] {String.class});
      s_UTF8 = m.invoke(null, new Object[] {"UTF-8" });
    }
    catch(Throwable t)
    {
      if (LOG.isInfoEnabled())
      {
        LOG.info("Error encountered for java.nio.charset.Charset.forName(\"UTF-8\")", t);
      }
    }
  }

  private static ISessionMgr m_mgr;

  /**
   * Gets the shared instance of the Java implementation of SessionMgr, creating it on first use.
   * 
   * @return An instance of the Java implementation of SessionMgr.
   * @throws SDKException Error during initialization or communication.
   */

  public static final synchronized ISessionMgr getSessionMgr() throws SDKException
  {
    // The check and the assignment run under the class lock, so concurrent first callers share one
    // manager. If the factory throws, m_mgr stays null and the next call tries again.
    if (m_mgr == null)
    {
      m_mgr = CEFactory.getFactory().makeSessionMgr();
    }
    return m_mgr;
  }
}
