package com.dranetor.sdk.framework.internal;

import com.businessobjects.foundation.language.LangException;
import com.businessobjects.foundation.language.LangMgr;
import com.businessobjects.foundation.language.LocaleHelper;
import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.ILanguageMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Manages languages for the session manager.
 * 
 * 
 * Internal use only.
 */
class LanguageMgr implements ILanguageMgr
{
	private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.framework.internal.LanguageMgr");

	/** Singleton of the language manager */
	private static ILanguageMgr m_singleton = null;

	/** Language manager from the foundation layer */
	private static LangMgr m_langMgr = null;

	/** Foundation layer class that helps with Locale determination */
	private static LocaleHelper m_localeHelper = null;

	/**
	 * The constructor fills the static m_langMgr. Instance methods can only be reached through
	 * makeLanguageMgr, so m_langMgr is always set before they use it.
	 */
	private LanguageMgr()
	{

		m_langMgr = LangMgr.makeLangMgr();
	}

	public static synchronized ILanguageMgr makeLanguageMgr()
	{
		if (m_singleton == null)
		{
			m_singleton = new LanguageMgr();
		}

		return m_singleton;
	}

	/**
	 * @see com.dranetor.sdk.framework.ILanguageMgr#getSupportedLocales()
	 */
	public synchronized List getSupportedLocales()
	{
		return m_langMgr.getSupportedLocales();
	}

	/**
	 * @see com.dranetor.sdk.framework.ILanguageMgr#getInstalledLocales()
	 */
	public List getInstalledLocales() throws SDKException
	{
		try
		{
			// The product name is set on every call, before the installed locales are read.
			LocaleHelper.setProductName("businessobjects64");
			return m_langMgr.getInstalledLocales();
		}
		catch (LangException.InstallLocaleFileNotFoundException e)
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug("LanguageMgr.getInstalledLocales() error ", e);
			}
			// The file-not-found subclass must be caught before LangException, otherwise its catch
			// block would be unreachable.
			throw new SDKException.FileNotFound(e.getCause().getMessage());
		}
		catch (LangException e)
		{
			throw new SDKException.Unexpected(e);
		}
	}

	/**
	 * @see com.dranetor.sdk.framework.ILanguageMgr#getEffectiveInstalledLocale(java.util.Locale)
	 */
	public Locale getEffectiveInstalledLocale(Locale locale) throws SDKException
	{
		// the specified locale to fall back to if all else fails
		final String ENGLISH_US = "en_US";

		// Set the default locale list to fall back on
		ArrayList<String> fallbackList = new ArrayList<String>(1);
		// en_US is the only fallback when the requested locale is not installed.
		fallbackList.add(ENGLISH_US);

		// Installed locales are read afresh on each call, and their SDKException propagates
		// unchanged.
		Locale loc = LocaleHelper.getEffectiveLocale(getInstalledLocales(), locale, fallbackList);

		// A null result is turned into an exception, so callers always get a locale or an
		// SDKException.
		if (loc == null)
		{
			LOG.error("getEffectiveInstalledLocale(): Could not obtain locale.");
			throw new SDKException.Unexpected();
		}

		return loc;
	}
}
