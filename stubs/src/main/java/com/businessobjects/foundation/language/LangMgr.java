/*
 * Stand-in for outside code: the languages layer. The installed languages are the entries of
 * the folder named by the system property bobj.product.languages.dir whose name is a locale name.
 */
package com.businessobjects.foundation.language;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LangMgr
{
	public static LangMgr makeLangMgr()
	{
		return new LangMgr();
	}

	public List<Locale> getSupportedLocales()
	{
		return Arrays.asList(Locale.getAvailableLocales());
	}

	public List<Locale> getInstalledLocales() throws LangException
	{
		String dir = System.getProperty("bobj.product.languages.dir");
		String[] names = dir == null ? null : new File(dir).list();
		if (names == null)
		{
			throw new LangException.InstallLocaleFileNotFoundException(new FileNotFoundException(dir));
		}
		Arrays.sort(names);
		List<Locale> locales = new ArrayList<Locale>();
		for (String name : names)
		{
			if (name.matches("[a-z]{2,3}(_[A-Z]{2})?"))
			{
				locales.add(Locale.forLanguageTag(name.replace('_', '-')));
			}
		}
		return locales;
	}
}
