package tekutils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/*---------------------------------------------------------------------------*/
//	Purpose:	Reads a Windows INI file as GetPrivateProfileString does.
/*---------------------------------------------------------------------------*/
public class WinINISupport
{	private	String	m_strFile;

	/**
	 * Backslashes become the local separator, so a Windows path also opens on other systems.
	 */
	public WinINISupport(String strFile)
	{	m_strFile = strFile.replace('\\', File.separatorChar);
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	To read the value of a key in a section.
//	Returns:	the value, else strDefault when the file, the section or
//			the key is missing.
/*---------------------------------------------------------------------------*/
	public String getPrivateProfileString(String strSection, String strKey, String strDefault)
	{	try
		{	BufferedReader brIni = new BufferedReader(new FileReader(m_strFile));
			try
			{	boolean	bInSection = false;
				String	strLine;
				while((strLine = brIni.readLine()) != null)
				{	strLine = strLine.trim();
					// Any "[" line ends the current section; it starts a new match only if it is
					// closed by "]" and its name equals strSection, ignoring case and blanks.
					if(strLine.startsWith("["))
						bInSection = strLine.endsWith("]") && strLine.substring(1, strLine.length() - 1).trim().equalsIgnoreCase(strSection);
					else if(bInSection && strLine.indexOf('=') > 0 && strLine.substring(0, strLine.indexOf('=')).trim().equalsIgnoreCase(strKey))
						return(strLine.substring(strLine.indexOf('=') + 1).trim());
				}
			}
			finally
			{	brIni.close();
			}
		}
		catch(Exception e)
		{
		}
		// A missing file or any read error also gives strDefault.
		return(strDefault);
	}
}
