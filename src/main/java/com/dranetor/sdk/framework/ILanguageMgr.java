package com.dranetor.sdk.framework;

import com.dranetor.sdk.exception.SDKException;

import java.util.List;
import java.util.Locale;

/**
 * Tells which languages are supported and installed.
 */
public interface ILanguageMgr
{
	/**
	 * @return the supported locales
	 */
	public List getSupportedLocales();

	/**
	 * @return the installed locales
	 * @throws SDKException the list of installed locales can't be read
	 */
	public List getInstalledLocales() throws SDKException;

	/**
	 * @param locale the wanted locale
	 * @return the installed locale that best matches the wanted one
	 * @throws SDKException no installed locale matches
	 */
	public Locale getEffectiveInstalledLocale(Locale locale) throws SDKException;
}
