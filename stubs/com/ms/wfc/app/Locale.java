/*---------------------------------------------------------------------------*/
//	Stand-in for Microsoft's WFC class com.ms.wfc.app.Locale, which runs only
//	on Microsoft's Java VM: the user's locale is the JVM's default locale.
/*---------------------------------------------------------------------------*/
package com.ms.wfc.app;

import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;

public class Locale
{	private	String	m_strShortDate = DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, IsoChronology.INSTANCE, java.util.Locale.getDefault());
	private	String	m_strTime = DateTimeFormatterBuilder.getLocalizedDateTimePattern(null, FormatStyle.MEDIUM, IsoChronology.INSTANCE, java.util.Locale.getDefault());

	public String getShortDateFormatString()
	{	return(m_strShortDate);
	}
	public String getDateSeparator()
	{	return(getSeparator(m_strShortDate));
	}
	public String getTimeFormatString()
	{	return(m_strTime);
	}
	public String getTimeSeparator()
	{	return(getSeparator(m_strTime));
	}
/*---------------------------------------------------------------------------*/
//	Returns:	the first character of the pattern that is not a letter.
/*---------------------------------------------------------------------------*/
	private static String getSeparator(String strPattern)
	{	for(int i = 0; i < strPattern.length(); i++)
			if(!Character.isLetter(strPattern.charAt(i)))
				return(strPattern.substring(i, i + 1));
		// Empty when the pattern has only letters; WFC gives the user's regional separator
		// instead.
		return("");
	}
}
