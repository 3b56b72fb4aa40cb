/*---------------------------------------------------------------------------*/
//	Stand-in for Microsoft's JDBC-ODBC bridge (com.ms.jdbc.odbc.JdbcOdbcDriver),
//	the Microsoft Access ODBC driver and the Jet engine behind it, which run
//	only on Windows. It opens jdbc:odbc:<DSN> on the Access file named by the
//	system property odbc.<DSN> through UCanAccess, builds a missing file with
//	the classpath script <DSN>.sql, and adds the Jet SQL that UCanAccess lacks:
//	regional date text, blanks in #dates# and [names], + joining text, IIf
//	with a numeric condition, and Format.
/*---------------------------------------------------------------------------*/
package com.ms.jdbc.odbc;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ucanaccess.converters.TypesMap.AccessType;
import net.ucanaccess.ext.FunctionType;
import net.ucanaccess.jdbc.UcanaccessConnection;

public class JdbcOdbcDriver implements Driver
{	private static final String	URL_PREFIX = "jdbc:odbc:";

	static
	{	try
		{	Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
			System.setProperty("hsqldb.method_class_names", System.getProperty("hsqldb.method_class_names") + ";com.ms.jdbc.odbc.*");
			DriverManager.registerDriver(new JdbcOdbcDriver());
		}
		catch(Exception e)
		{	throw new ExceptionInInitializerError(e);
		}
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	To open the data source, creating its database file.
/*---------------------------------------------------------------------------*/
	public Connection connect(String strUrl, Properties info) throws SQLException
	{	if(!acceptsURL(strUrl))
			return(null);
		String strDsn = strUrl.substring(URL_PREFIX.length());
		// The DSN is read from the system property odbc.<DSN> as the path of an Access file. The
		// ODBC bridge instead finds the data source through the ODBC driver manager.
		String strFile = System.getProperty("odbc." + strDsn);
		if(strFile == null)
			throw new SQLException("Data source name not found: " + strDsn);
		boolean bIsNew = !new File(strFile).exists();
		// Only the format for a new file is set here. The info passed in, user and password
		// included, is never passed on, unlike the ODBC bridge, which passes them to the driver.
		Properties prUca = new Properties();
		// A missing file is created here in Access 2000 format and built from the script, whereas
		// the Access ODBC driver fails to open a data source whose file does not exist.
		if(bIsNew)
			prUca.setProperty("newDatabaseVersion", "V2000");
		UcanaccessConnection con = (UcanaccessConnection)DriverManager.getConnection("jdbc:ucanaccess://" + new File(strFile).getAbsolutePath(), prUca);
		try
		{	Vector vecViews = new Vector();
			Statement stmt = con.createStatement();
			for(String strSql : readScript(strDsn))
			{	if(strSql.toUpperCase().startsWith("CREATE VIEW"))
					vecViews.addElement(strSql);
				else if(bIsNew)
					stmt.execute(strSql);
			}
			stmt.close();
			synchronized(JdbcOdbcDriver.class)
			{	Statement stmtHsql = con.getHSQLDBConnection().createStatement();
				ResultSet rs = stmtHsql.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_NAME = 'JETFORMAT'");
				rs.next();
				if(rs.getInt(1) == 0)
				{	con.addFunctions(JdbcOdbcDriver.class);
					for(int i = 0; i < vecViews.size(); i++)
						stmtHsql.execute((String)vecViews.elementAt(i));
				}
				stmtHsql.close();
			}
		}
		catch(Exception e)
		{	con.close();
			throw new SQLException("Cannot prepare the data source " + strDsn + ": " + e.getMessage(), e);
		}
		return((Connection)Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class[] {Connection.class}, new JetHandler(con)));
	}
/*---------------------------------------------------------------------------*/
//	Returns:	the statements of the classpath script <DSN>.sql.
/*---------------------------------------------------------------------------*/
	private static String[] readScript(String strDsn) throws Exception
	{	InputStream isScript = JdbcOdbcDriver.class.getResourceAsStream("/" + strDsn + ".sql");
		if(isScript == null)
			return(new String[0]);
		String strScript = new String(isScript.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^\\s*--.*$", "");
		isScript.close();
		Vector vecSql = new Vector();
		for(String strSql : strScript.split(";\\s*(\\n|$)"))
			if(strSql.trim().length() != 0)
				vecSql.addElement(strSql.trim());
		return((String[])vecSql.toArray(new String[0]));
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	Hands every call on to UCanAccess, the executed SQL in Jet's
//			dialect translated, and the statements it makes wrapped too.
/*---------------------------------------------------------------------------*/
	private static class JetHandler implements InvocationHandler
	{	private	Object	m_objTarget;

		JetHandler(Object objTarget)
		{	m_objTarget = objTarget;
		}
		public Object invoke(Object objProxy, Method method, Object[] args) throws Throwable
		{	if(args != null && args[0] instanceof String && method.getName().startsWith("execute"))
				args[0] = translate((String)args[0]);
			try
			{	Object objResult = method.invoke(m_objTarget, args);
				if(objResult instanceof Statement)
					objResult = Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class[] {method.getReturnType()}, new JetHandler(objResult));
				return(objResult);
			}
			catch(InvocationTargetException e)
			{	throw e.getTargetException();
			}
		}
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	To write Jet SQL as UCanAccess reads it.
/*---------------------------------------------------------------------------*/
	static String translate(String strSql)
	{	StringBuilder sb = new StringBuilder();
		int i = 0;
		while(i < strSql.length())
		{	char c = strSql.charAt(i);
			if(c == '\'')
			{	int j = skip(strSql, i);
				int iLast = sb.length() - 1;
				while(iLast >= 0 && Character.isWhitespace(sb.charAt(iLast)))
					iLast--;
				if(iLast >= 0 && sb.charAt(iLast) == '+')	//	+ joining text
					sb.replace(iLast, iLast + 1, "||");
				sb.append(toTimestamp(strSql.substring(i, j)));
				int k = j;
				while(k < strSql.length() && Character.isWhitespace(strSql.charAt(k)))
					k++;
				if(k < strSql.length() && strSql.charAt(k) == '+')
				{	sb.append(strSql, j, k).append("||");
					j = k + 1;
				}
				i = j;
			}
			else if(c == '#' || c == '[')	//	no blanks inside #dates# and [names]
			{	int j = skip(strSql, i);
				sb.append(c).append(strSql.substring(i + 1, j - 1).trim()).append(strSql.charAt(j - 1));
				i = j;
			}
			else if(Character.isLetter(c))
			{	int j = i;
				while(j < strSql.length() && (Character.isLetterOrDigit(strSql.charAt(j)) || strSql.charAt(j) == '_'))
					j++;
				String strWord = strSql.substring(i, j);
				int k = j;
				while(k < strSql.length() && Character.isWhitespace(strSql.charAt(k)))
					k++;
				boolean bIsCall = k < strSql.length() && strSql.charAt(k) == '(';
				if(bIsCall && strWord.equalsIgnoreCase("iif"))
				{	Vector vecArgs = new Vector();
					j = splitArgs(strSql, k, vecArgs);
					sb.append("(CASE WHEN CAST((").append(translate((String)vecArgs.elementAt(0))).
						append(") AS BOOLEAN) THEN (").append(translate((String)vecArgs.elementAt(1))).
						append(") ELSE (").append(translate((String)vecArgs.elementAt(2))).append(") END)");
				}
				else
					sb.append(bIsCall && strWord.equalsIgnoreCase("format") ? "JetFormat" : strWord);
				i = j;
			}
			else
			{	sb.append(c);
				i++;
			}
		}
		return(sb.toString());
	}
/*---------------------------------------------------------------------------*/
//	Returns:	the index after the 'text', #date# or [name] at iStart.
/*---------------------------------------------------------------------------*/
	private static int skip(String strSql, int iStart)
	{	char cEnd = strSql.charAt(iStart) == '[' ? ']' : strSql.charAt(iStart);
		int j = iStart + 1;
		while(j < strSql.length())
		{	if(strSql.charAt(j) == cEnd)
			{	if(cEnd != '\'' || j + 1 >= strSql.length() || strSql.charAt(j + 1) != '\'')
					return(j + 1);
				j++;
			}
			j++;
		}
		return(strSql.length());
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	To split the arguments of the call whose '(' is at iOpen.
//	Returns:	the index after its ')'.
/*---------------------------------------------------------------------------*/
	private static int splitArgs(String strSql, int iOpen, Vector vecArgs)
	{	int iDepth = 0, iArg = iOpen + 1, j = iOpen + 1;
		while(j < strSql.length())
		{	char c = strSql.charAt(j);
			if(c == '\'' || c == '#' || c == '[')
				j = skip(strSql, j);
			else
			{	if(c == '(')
					iDepth++;
				else if((c == ',' || c == ')') && iDepth == 0)
				{	vecArgs.addElement(strSql.substring(iArg, j));
					iArg = j + 1;
					if(c == ')')
						return(j + 1);
				}
				else if(c == ')')
					iDepth--;
				j++;
			}
		}
		return(j);
	}
/*---------------------------------------------------------------------------*/
//	Returns:	a TIMESTAMP literal for 'text' that is a date in the regional
//			short-date form, with or without a time, else the text.
/*---------------------------------------------------------------------------*/
	private static String toTimestamp(String strLiteral)
	{	com.ms.wfc.app.Locale l = new com.ms.wfc.app.Locale();
		String strSep = Pattern.quote(l.getDateSeparator());
		String strOrder = l.getShortDateFormatString().replaceAll("[^A-Za-z]+", " ").trim().replaceAll("(\\w)\\w*\\s*", "$1").toLowerCase();	//	e.g. mdy
		Matcher m = Pattern.compile("'(\\d{1,4})" + strSep + "(\\d{1,4})" + strSep + "(\\d{1,4})(?: (\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?'").matcher(strLiteral);
		if(strOrder.length() != 3 || strOrder.indexOf('y') == -1 || !m.matches() || m.group(strOrder.indexOf('y') + 1).length() != 4)
			return(strLiteral);
		try
		{	LocalDateTime ldt = LocalDateTime.of(Integer.parseInt(m.group(strOrder.indexOf('y') + 1)), Integer.parseInt(m.group(strOrder.indexOf('m') + 1)),
				Integer.parseInt(m.group(strOrder.indexOf('d') + 1)), m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
				m.group(5) == null ? 0 : Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
			return("TIMESTAMP '" + Timestamp.valueOf(ldt) + "'");
		}
		catch(Exception e)
		{	return(strLiteral);
		}
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	Jet's Format of a date: d dd m mm yy yyyy h hh n nn s ss w
//			AMPM; m or mm after an hour is the minute, hh is 00-23
//			unless AMPM is in the format, w is 1 (Sunday) to 7.
/*---------------------------------------------------------------------------*/
	@FunctionType(functionName = "JetFormat", argumentTypes = {AccessType.DATETIME, AccessType.TEXT}, returnType = AccessType.TEXT, namingConflict = false)
	public static String format(Timestamp tsValue, String strFormat)
	{	if(tsValue == null || strFormat == null)
			return(null);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(tsValue);
		boolean	bIsAmPm = strFormat.toUpperCase().indexOf("AMPM") != -1;
		boolean	bAfterHour = false;
		StringBuilder sb = new StringBuilder();
		// A run of m or d of any length gives the number, with a leading zero below 10 when the
		// run is longer than one letter. So mmm, mmmm, ddd and dddd give digits here, where Jet's
		// Format gives month and weekday names. Any other character, / and : included, is copied
		// as it stands, where Jet puts the regional date and time separators in their place.
		for(int i = 0; i < strFormat.length();)
		{	char c = Character.toLowerCase(strFormat.charAt(i));
			int n = 1;
			while(i + n < strFormat.length() && Character.toLowerCase(strFormat.charAt(i + n)) == c)
				n++;
			if(strFormat.regionMatches(true, i, "AMPM", 0, 4))
			{	sb.append(gc.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
				n = 4;
			}
			else if(c == 'y')
				sb.append(n >= 4 ? gc.get(Calendar.YEAR) : pad(gc.get(Calendar.YEAR) % 100, 2));
			else if(c == 'm')
				sb.append(pad(bAfterHour ? gc.get(Calendar.MINUTE) : gc.get(Calendar.MONTH) + 1, n));
			else if(c == 'd')
				sb.append(pad(gc.get(Calendar.DAY_OF_MONTH), n));
			else if(c == 'h')
				sb.append(pad(bIsAmPm ? (gc.get(Calendar.HOUR) + 11) % 12 + 1 : gc.get(Calendar.HOUR_OF_DAY), n));
			else if(c == 'n')
				sb.append(pad(gc.get(Calendar.MINUTE), n));
			else if(c == 's')
				sb.append(pad(gc.get(Calendar.SECOND), n));
			else if(c == 'w')
				sb.append(gc.get(Calendar.DAY_OF_WEEK));
			else
				sb.append(strFormat, i, i + n);
			if(Character.isLetter(c))
				bAfterHour = c == 'h';
			i += n;
		}
		return(sb.toString());
	}
	private static String pad(int iValue, int nDigits)
	{	return(nDigits > 1 && iValue < 10 ? "0" + iValue : String.valueOf(iValue));
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	Jet's Format of a number, by a pattern such as 0.00.
/*---------------------------------------------------------------------------*/
	@FunctionType(functionName = "JetFormat", argumentTypes = {AccessType.DOUBLE, AccessType.TEXT}, returnType = AccessType.TEXT, namingConflict = false)
	public static String format(Double dValue, String strFormat)
	{	if(dValue == null || strFormat == null)
			return(null);
		DecimalFormat df = new DecimalFormat(strFormat);
		df.setRoundingMode(RoundingMode.HALF_UP);
		return(df.format(dValue));
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	Jet's Format of a number without a format: its plain digits.
/*---------------------------------------------------------------------------*/
	@FunctionType(functionName = "JetFormat", argumentTypes = {AccessType.DOUBLE}, returnType = AccessType.TEXT, namingConflict = false)
	public static String format(Double dValue)
	{	if(dValue == null)
			return(null);
		return(BigDecimal.valueOf(dValue).stripTrailingZeros().toPlainString());
	}
/*---------------------------------------------------------------------------*/
	public boolean acceptsURL(String strUrl)
	{	return(strUrl != null && strUrl.startsWith(URL_PREFIX));
	}
	public DriverPropertyInfo[] getPropertyInfo(String strUrl, Properties info)
	{	return(new DriverPropertyInfo[0]);
	}
	public int getMajorVersion()
	{	return(1);
	}
	public int getMinorVersion()
	{	return(0);
	}
	public boolean jdbcCompliant()
	{	return(false);
	}
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{	throw new SQLFeatureNotSupportedException();
	}
}
