/*
 * Wraps one JDBC connection to the ODBC data source RenriLia and offers helpers for running SQL
 * and for formatting values for it. The constructor loads the bridge driver and connects.
 * insertUpdate, delete and both select overloads each create a statement on that shared
 * connection. The selects pass their ResultSet to putResults, which turns each row into a Vector
 * of typed values chosen by a type string with one letter per column. The other methods build SQL
 * fragments such as quoted values, Null sentinels and weekday filters, and render
 * GregorianCalendar values as text, some in the locale's short date order.
 */
package renrilia;

import com.ms.wfc.app.Locale;
import com.ms.wfc.ui.MessageBox;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

public class RenriLia
{	protected	String	m_strError;			//	Null string
	/**
	 * Shared by every query method. If the constructor cannot connect it stays null, so
	 * createStatement throws and the calling method returns false.
	 */
	private    Connection con_new = null; 
	/**
	 * ODBC data source name that the constructor passes to DriverManager.
	 */
	private	String url = "jdbc:odbc:RenriLia";
	protected int		m_iErrorCode=-1;
	/**
	 * Only insertUpdate sets this, together with m_strError.
	 */
	protected String	strLastError=new String();
/*---------------------------------------------------------------------------*/
//	Purpose:	To insert a record into the database.
//	Parameters:	
//		(i/p)	strInsertStatement :
//			The sql statement to be executed.
//	Returns:	true if successful else false.
/*---------------------------------------------------------------------------*/
	public synchronized boolean insertUpdate(String strInsertStatement)
	{	Statement obj_stmt;
		System.out.println("");
		
		// Synchronized so statements from different threads do not interleave on the one
		// connection. A failure here, including a null connection, returns false without recording
		// any message.
		try 
		{	obj_stmt = con_new.createStatement();
		} 
		catch (Exception e) 
		{	return false;
		}

		// Do the specified SQL
		try {
				// executes statement
			obj_stmt.executeUpdate(strInsertStatement);
			// closes statement
			obj_stmt.close();
		} catch (Exception e) {
			try {
				obj_stmt.close();
			} catch (SQLException e1) {
			}
			// Stores the driver's message in both error fields, so getLastErrorString can report
			// it after the false return.
			m_strError=strLastError=e.getMessage();
			return false;
		}
		return true;
	}
/*---------------------------------------------------------------------------*/
	public synchronized boolean select(String sqlToExecute, String columnTypes,Vector vecRows)
		{	
			// Runs the query, then lets putResults add one Vector per row to vecRows. columnTypes
			// gives one letter per column, for example "sit" for a string, an int and a timestamp
			// column.
			Statement obj_stmt=null;
			ResultSet resSet=null;
			try
			{	System.out.println("");
		
				try 
				{ 	obj_stmt=con_new.createStatement();
				} 
				catch (Exception e) 
				{	m_strError = e.toString();
					return false;
				}
	
		
				try 
				{ 	resSet = obj_stmt.executeQuery(sqlToExecute); 
			 	} 
				catch (Exception e) 
				{	try
					{	obj_stmt.close();
					}
					catch(SQLException ex)
					{
					}
					m_strError = e.toString();
					return(false);
				}

				if(resSet.wasNull())
					MessageBox.show("ResultSet returned Null","rs=null!",0);
		
		
				// When conversion fails, putResults has already put its message in m_strError; the
				// statement and result set are still closed before returning false.
				if(!putResults(resSet,columnTypes,vecRows))
				{	try
					{	obj_stmt.close();
						resSet.close();
					}
					catch(Exception ex){}
					return(false);
				}
			}
			catch(Exception e)
			{	return false;
			}
			// Closing happens only after the rows are copied, because the values in vecRows no
			// longer depend on the result set.
			try
			{	obj_stmt.close();
				resSet.close();
			}
			catch(Exception ex){}
			return true;
		}
	/*---------------------------------------------------------------------------*/		
	public synchronized boolean select(String strProcedureName,String strQryName[],String columnTypes,Vector vecRows)
	{	PreparedStatement sstmt=null;
		ResultSet resSet=null;
		// Builds a JDBC call escape with one placeholder per argument: procedure P with two
		// arguments gives "{call P(?,?)}", and an empty array gives "{call P()}".
		String strQry="{call "+strProcedureName+"(";
		int nCntCol = strQryName.length;
		for(int i=0;i<nCntCol;i++)
			strQry=strQry.concat((i==0?"":",")+"?");
		try
		{	sstmt=con_new.prepareCall(strQry+")}");
			// Every argument is bound as a string, in array order, to placeholders 1 to n.
			for(int i=0;i<nCntCol;i++)
			{	sstmt.setString(i+1,strQryName[i]);
			}
		}
		catch(Exception ex)
		{	m_strError = ex.toString();
			return false;
		}
		try 
			{ 	resSet = sstmt.executeQuery(); 
			 	} 
		catch (Exception e) 
			{	m_strError = e.toString();
				return false;
			 }
		// Rows are converted with the same type letters as in the plain select.
		if(!putResults(resSet,columnTypes,vecRows))
			return false;
	return true;
		}
		


/*---------------------------------------------------------------------------*/
	public String getConPanDate(GregorianCalendar pDate)
	{	String	strDate = new String();
		
//==Convert from Clock time to Con Pan Time.
		Locale l = new Locale();
		// Reads the locale's separators and format strings and reduces the short date format to
		// its field order with getFormat. It then writes the date in that order followed by a
		// 24-hour time from getTime, for example "7/3/<year> 13:05:09" for a day-month-year
		// locale.
		String sdateSep = l.getDateSeparator();
		String stimeSep = l.getTimeSeparator();
		String sshortDate = l.getShortDateFormatString();
		String stime = l.getTimeFormatString();
		String sdate = getFormat(sshortDate,sdateSep);
		String stimeFmt = getFormat(stime,stimeSep);
		strDate=GetConPanDt(sdate,sdateSep,pDate);
		strDate+=" "+getTime(pDate);
		return(strDate);
	}
/*---------------------------------------------------------------------------*/
	public String getFormat(String sdate, String sDateSep)
	{	StringBuffer sb= new StringBuffer();
		// Keeps the first character of the text before the first separator, after it and after the
		// second, then lowercases them, so "dd/MM/yyyy" with "/" gives "dmy".
		sb.append(sdate.charAt(0));
		String sTempDate = sdate.substring(sdate.indexOf(sDateSep)+1,sdate.length());		
		sb.append(sTempDate.charAt(0)); 
		sTempDate = sTempDate.substring(sTempDate.indexOf(sDateSep)+1,sTempDate.length());
		sb.append(sTempDate.charAt(0));
		sdate = new String(sb);
		return(sdate.toLowerCase());		

	}
/*---------------------------------------------------------------------------*/
	protected String getMOnthString(int nMOnth)
	{	String strMonth = new String();
		// Maps a Calendar.MONTH index, where 0 is January, to a three-letter English abbreviation;
		// values outside 0 to 11 give an empty string.
		switch(nMOnth)
		{	case 0:
				strMonth="Jan";
				break;
			case 1:
				strMonth="Feb";
				break;
			case 2:
				strMonth="Mar";
				break;
			case 3:
				strMonth="Apr";
				break;
			case 4:
				strMonth="May";
				break;
			case 5:
				strMonth="Jun";
				break;
			case 6:
				strMonth="Jul";
				break;
			case 7:
				strMonth="Aug";
				break;
			case 8:
				strMonth="Sep";
				break;
			case 9:
				strMonth="Oct";
				break;
			case 10:
				strMonth="Nov";
				break;
			case 11:
				strMonth="Dec";
				break;
			default:
				
				break;
		}
	return(strMonth);
	}
/*---------------------------------------------------------------------------*/
/*---------------------------------------------------------------------------*/
	public static String getTimeAmPm(GregorianCalendar gc)
	{	int	iAmPm =gc.get(Calendar.AM_PM);
		String str = new String();
		if(iAmPm==0)
		{	str="AM";}
		else
		{	str="PM";}
		String strDateTime = new String();
		String strTemPhour = new String();
		String strTemPminite = new String();
		String strTemPsec = new String();
		// Uses the 12-hour HOUR field, showing 0 as 12, and pads each part to two digits, so
		// 13:05:09 becomes "01:05:09 PM" and 00:30:00 becomes "12:30:00 AM".
		strTemPhour =new Integer(gc.get(Calendar.HOUR)==0?12:gc.get(Calendar.HOUR)).toString();
		strTemPhour =strTemPhour.trim();
		strTemPminite =new Integer(gc.get(Calendar.MINUTE)).toString();
		strTemPminite = strTemPminite.trim();
		strTemPsec =new Integer(gc.get(Calendar.SECOND)).toString();
		strTemPsec =strTemPsec.trim();
		if(strTemPhour.length()==1)	
		{	strTemPhour="0"+strTemPhour;	}
		if(strTemPminite.length()==1)	
		{	strTemPminite="0"+strTemPminite;	}
		if(strTemPsec.length()==1)
		{	strTemPsec="0"+strTemPsec;	}
		strDateTime =strTemPhour+":"+strTemPminite+":"+strTemPsec+" "+str;
		return(strDateTime);
	}
	/*---------------------------------------------------------------------------*/
		public static String getTime(GregorianCalendar gc)
		{	 String strDateTime = new String();
			String strTemPhour = new String();
			String strTemPminite = new String();
			String strTemPsec = new String();
			// Same padding as getTimeAmPm but with HOUR_OF_DAY, so 13:05:09 stays "13:05:09" and
			// midnight shows as "00".
			strTemPhour =new Integer(gc.get(Calendar.HOUR_OF_DAY)).toString();
			strTemPhour =strTemPhour.trim();
			strTemPminite =new Integer(gc.get(Calendar.MINUTE)).toString();
			strTemPminite = strTemPminite.trim();
			strTemPsec =new Integer(gc.get(Calendar.SECOND)).toString();
			strTemPsec =strTemPsec.trim();
			if(strTemPhour.length()==1)	
			{	strTemPhour="0"+strTemPhour;	}
			if(strTemPminite.length()==1)	
			{	strTemPminite="0"+strTemPminite;	}
			if(strTemPsec.length()==1)
			{	strTemPsec="0"+strTemPsec;	}
			strDateTime =strTemPhour+":"+strTemPminite+":"+strTemPsec;
			return(strDateTime);
	}
/*---------------------------------------------------------------------------*/
	protected	String getUpdateStr(String strSearch)
	{	if(strSearch.length()==0)
			return("Null");
		// The value is wrapped in single quotes as given, with no doubling of embedded quotes
		// (putQuotes does that); an empty string becomes the SQL keyword Null instead.
		return("'"+strSearch+"'");
	}
/*---------------------------------------------------------------------------*/
	protected String getUpdateStr(double nSearch)
	{	double nTemp = -1;
		// -1 is the sentinel for a missing number. It matches the -1 that putResults stores for
		// zero int, long and double columns, and it becomes Null with a leading space.
		if(nSearch==nTemp)
			return(" Null");
		return("'"+new Double(nSearch).toString()+"'");
	}
	/*---------------------------------------------------------------------------*/
	protected	String getUpdateStr(float nSearch)
	{	float nTemp = -1;
		if(nSearch==nTemp)
			return(" Null");
		return("'"+new Float(nSearch).toString()+"'");
	}
	/*---------------------------------------------------------------------------*/
	protected String getUpdateStr(int nSearch)
	{	if(nSearch==-1)
			return(" Null");
		return("'"+new Integer(nSearch).toString()+"'");
	}
	/*---------------------------------------------------------------------------*/
	protected	String getStr(String strSearch)
	{	if(strSearch.length()==0)
			return(", Null");
		// Same as getUpdateStr but each result starts with ", ", so successive results can follow
		// a first value in a VALUES list.
		return(", "+"'"+strSearch+"'");
	}
/*---------------------------------------------------------------------------*/
	public String getLastErrorString()
	{	return(m_strError);	
	}
	public int getLastErrorCode()
	{	return(m_iErrorCode);
	}
		protected String getStr(double nSearch)
	{	double nTemp = -1;
		if(nSearch==nTemp)
			return(", Null");
		// Only -1.0 becomes ", Null"; any other value, 0 included, is quoted, so 2.5 gives ",
		// '2.5'".
		return(", "+"'"+new Double(nSearch).toString()+"'");
	}
		/*---------------------------------------------------------------------------*/
		protected	String getStr(float nSearch)
	{	float nTemp = -1;
		if(nSearch==nTemp)
			return(", Null");
		return(", "+"'"+new Float(nSearch).toString()+"'");
	}
		/*---------------------------------------------------------------------------*/
		protected String getStr(int nSearch)
{	if(nSearch==-1)
	return(", Null");
return(", "+"'"+new Integer(nSearch).toString()+"'");
}

	/*---------------------------------------------------------------------------*/
	public void openConnection(String DatabaseName,String strUserID,String strPassword)
	{	try
		{	Class.forName("com.ms.jdbc.odbc.JdbcOdbcDriver");
		}
		catch(Exception ex)
		{
		}
	}
	/*---------------------------------------------------------------------------*/	
	public RenriLia()
	{	openConnection("RenriLia","",""); 
		// openConnection only loads the JDBC-ODBC bridge driver class and ignores its arguments.
		// The connection is made here, and on failure con_new stays null, so later database calls
		// return false.
		try
		{
		 con_new = DriverManager.getConnection(url);
		}
		catch(Exception e)
		{	return;	
		}

	}
	/*---------------------------------------------------------------------------*/	
	protected void finalize()
	{	closeConnection();
	}
	/*---------------------------------------------------------------------------*/
	public boolean closeConnection()
	{	try
		{	con_new.close();
	    // Returns false when close throws, which includes the case where the constructor never
	    // connected and con_new is null.
	    return true;
		}
		catch(Exception ex)
		{	return false;
		}
	
	}
/*---------------------------------------------------------------------------*/
	public	void appendArrayWithQts(String strInp[],StringBuffer sbQry)throws NullPointerException	
	{	if(strInp==null)
			return;
		// Appends each element, escaped by putQuotes and wrapped in single quotes, with commas
		// between them, so {"a","it's"} adds 'a','it''s'; a null array appends nothing.
		for(int i =0;i<strInp.length;i++)
		{	sbQry.append("'").append(putQuotes(strInp[i])).append("'");
			if(i!=strInp.length-1)
				sbQry.append(",");
		}
		return;
	}
/*---------------------------------------------------------------------------*/
	public String putQuotes(String strStr)
	{	String strTemp = new String();
		// Doubles every single quote so the text can sit inside an SQL string literal. A null
		// argument throws inside the try and gives the empty result.
		try
		{	char[] cbuf = strStr.toCharArray(); 
	  	for(int i=0;i < cbuf.length ;i++)
			{	if(cbuf[i]=='\'')
			 			strTemp=strTemp+"''";
				else
				strTemp=strTemp+cbuf[i];			
			}				
		}
		catch(Exception e)
		{	return(strTemp);
		}
		return(strTemp);
		}
/*---------------------------------------------------------------------------*/
/*---------------------------------------------------------------------------*/
	public String prepareSql(String strSql)
	{	char[] cbuf = strSql.toCharArray(); 
		// Replaces each '|' with ':' in a copy of the characters, so "a|b" becomes "a:b"; other
		// characters pass through unchanged.
		for(int i=0;i <strSql.length();i++)
		{	switch(strSql.charAt(i))
			{	case '|':
					cbuf[i]=':';
					break;

}
	}
	String strNewSql = new String(cbuf);
	return(strNewSql);	
}
/*---------------------------------------------------------------------------*/
	public String getDateString(GregorianCalendar pDate)
	{	String strDate= new Integer(pDate.get(Calendar.DAY_OF_MONTH)).toString();

		String strTemp = new String();
		// Produces day, month abbreviation and year without padding, so day 7 with MONTH 2 gives
		// "7 Mar " followed by the year.
		String strMonth = getMOnthString(pDate.get(Calendar.MONTH));
		strTemp =new Integer(pDate.get(Calendar.YEAR)).toString();
		strDate+=" "+strMonth+" "+strTemp;
		return(strDate);
	}
/*---------------------------------------------------------------------------*/
	public static	String getDate(GregorianCalendar pDate)
	{	int	iMonth;
		String strDateTime = new String();
		String strDate = new String();
		String strTime = new String();
		iMonth=pDate.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, hence the +1. The result is month/day/year without
		// padding, then the 24-hour time, for example "3/7/<year> 13:05:09".
		iMonth+=1;
		strDate=new Integer(iMonth).toString();
		strDate=strDate+"/"+new Integer(pDate.get(Calendar.DAY_OF_MONTH)).toString();
		strDate=strDate+"/"+new Integer(pDate.get(Calendar.YEAR)).toString();
		strTime=getTime(pDate);
		strDateTime=strDate+" "+strTime;
		return(strDateTime);
	}
/*---------------------------------------------------------------------------*/
	public	String getDateNt(GregorianCalendar pDate)
	{	int	iMonth;
		String strDate = new String();
		iMonth=pDate.get(Calendar.MONTH);
		// Same month/day/year text as getDate, without the time part.
		iMonth+=1;
		strDate=new Integer(iMonth).toString();
		strDate=strDate+"/"+new Integer(pDate.get(Calendar.DAY_OF_MONTH)).toString();
		strDate=strDate+"/"+new Integer(pDate.get(Calendar.YEAR)).toString();
		return(strDate);
	}
/*---------------------------------------------------------------------------*/
	public	String getDateAmPm(GregorianCalendar pDate)
	{	int	iMonth;
		String strDate = new String();
		String strTime = new String();
		String strDateTime = new String();
		iMonth=pDate.get(Calendar.MONTH);
		iMonth+=1;
		strDate=new Integer(iMonth).toString();
		strDate=strDate+"/"+new Integer(pDate.get(Calendar.DAY_OF_MONTH)).toString();
		strDate=strDate+"/"+new Integer(pDate.get(Calendar.YEAR)).toString();
		// Uses the 12-hour time with AM or PM, unlike getDate.
		strTime=getTimeAmPm(pDate);
		strDateTime=strDate+" "+strTime;	
		return(strDateTime);
	}
/*---------------------------------------------------------------------------*/
	public String getConPanDateNt(GregorianCalendar pDate)
	{	String	strDate = new String();
		
//==Convert from Clock time to Con Pan Time.
		Locale l = new Locale();
		String sdateSep = l.getDateSeparator();
		String stimeSep = l.getTimeSeparator();
		String sshortDate = l.getShortDateFormatString();
		String stime = l.getTimeFormatString();
		String sdate = getFormat(sshortDate,sdateSep);
		String stimeFmt = getFormat(stime,stimeSep);
		// Same locale-ordered date as getConPanDate, without the time.
		strDate=GetConPanDt(sdate,sdateSep,pDate);
		return(strDate);
	}
/*---------------------------------------------------------------------------*/
	public String GetConPanDt(String sdate,String sDateSep,GregorianCalendar pDate){
		String strDate = new String();
		// Walks the order letters produced by getFormat and puts a separator after every field
		// except the one at position 2. So "dmy" with "/", day 7 and MONTH 2 gives "7/3/" plus the
		// year; letters other than m, d and y add nothing.
		for (int dateCount=0; dateCount < sdate.length(); dateCount++){
			int iMonth;
			switch(sdate.charAt(dateCount)){
				case 'm':
					iMonth=pDate.get(Calendar.MONTH);
					iMonth += 1;
					if (dateCount!=2)
						strDate += new Integer(iMonth).toString()+sDateSep;
					else
						strDate += new Integer(iMonth).toString();
					break;
				case 'd':	
					if (dateCount!=2)
						strDate +=new Integer(pDate.get(Calendar.DAY_OF_MONTH)).toString()+sDateSep;
					else
						strDate +=new Integer(pDate.get(Calendar.DAY_OF_MONTH)).toString();
					break;
				case 'y':
					if (dateCount!=2)
						strDate+=new Integer(pDate.get(Calendar.YEAR)).toString()+sDateSep;
					else
						strDate+=new Integer(pDate.get(Calendar.YEAR)).toString();
					break;
			}
		}
	return(strDate);
	}
/*---------------------------------------------------------------------------*/
	public static	boolean[] decodeWeekdays(int nvalue)
	{	boolean[] bValues = new boolean[7];
		int nWeekday = 6;
		for(int i=0;i<7;i++)
			bValues[i]=false;
		// Reads bits from the least significant upward into slots 6 down to 0, so 1 sets slot 6
		// and 5 (binary 101) sets slots 6 and 4. A value of 128 or more reaches slot -1 and
		// throws.
		while(nvalue!=0)
		{
			int nBit = nvalue%2; 
			nvalue = nvalue/2;
			if(nBit == 1)
			{	bValues[nWeekday]=true;
			}
			--nWeekday;

		}
	return(bValues);		
	}
/*---------------------------------------------------------------------------*/
	public void decodedString(int nWeekdays,Vector daysOfweeks)
	{	boolean[] bDays = decodeWeekdays(nWeekdays);
		// Turns each set slot into a filter on the weekday number of jat_end_time: slot 0 maps to
		// 7 and any other slot i maps to i, so nWeekdays 1 adds the "= 6" clause. Clauses are
		// added in slot order.
		for(int i=0;i<bDays.length;i++)
		{
			switch(i)
			{	case 0:
				if(bDays[0]==true)
				{
					daysOfweeks.addElement(" format(jat_end_time,'w') = 7");
				}
				break;
				case 1:
				if(bDays[1]==true)
				{
					daysOfweeks.addElement(" format(jat_end_time,'w') = 1");
				}
				break;
				case 2:
				if(bDays[2]==true)
				{
					daysOfweeks.addElement(" format(jat_end_time,'w') = 2");
				}
				break;
				case 3:
				if(bDays[3]==true)
				{	daysOfweeks.addElement(" format(jat_end_time,'w') = 3");
				}
				break;
				case 4:
				if(bDays[4]==true)
				{	daysOfweeks.addElement(" format(jat_end_time,'w') = 4 ");
				}
				break;
				case 5:
				if(bDays[5]==true)
				{
					daysOfweeks.addElement(" format(jat_end_time,'w') = 5");
				}
				break;
				case 6:
				if(bDays[6]==true)
				{	daysOfweeks.addElement(" format(jat_end_time,'w') = 6");
				}
				break;
				default:
				break;
			}
		}
		return;
	}
	/*---------------------------------------------------------------------------*/
	//	Executes the statement and stores the affected row count in elRowCount.
	//	Returns false only if no statement could be created.
	public synchronized boolean delete(String strDeleteStatement, ExLong elRowCount)
	{	Statement obj_stmt;
		System.out.println("");
		
		try 
		{	obj_stmt = con_new.createStatement();
		} 
		catch (Exception e) 
		{	return false;
		}

		try {
			// The affected row count is written into elRowCount. If execution fails, the count
			// keeps its old value and true is still returned.
			elRowCount.m_lValue = obj_stmt.executeUpdate(strDeleteStatement);
			obj_stmt.close();
		} catch (Exception e) {
			try {
				obj_stmt.close();
			} catch (SQLException e1) {
			}
		}
		return true;
	}
	/*---------------------------------------------------------------------------*/
		public boolean putResults(ResultSet resSet,String columnTypes,Vector vecRows)
		{	GregorianCalendar gcal = new GregorianCalendar();
			try 
			{	int nRows = -1;
				Vector vCols;
				ResultSetMetaData rsmd = resSet.getMetaData(); // get metadata
				int columns = rsmd.getColumnCount(); 
				while(resSet.next())
				{	// place records one at a time into table
					int i = 1;
					vCols = new Vector();
					 
					for(i=1; i<=columns; i++)
					{	switch(columnTypes.charAt(i-1))
						{	case 's':
								String strString = resSet.getString(i);
								if(strString!=null)
									vCols.insertElementAt(new String(strString),i-1);
								else
									vCols.insertElementAt(new String(""),i-1);
								break;
							case 'i':
								int iInteger = resSet.getInt(i);
								// Zero and SQL NULL both read as 0 through getInt and are both
								// stored as -1, the sentinel that getUpdateStr and getStr turn
								// back into Null. Long and double columns do the same, while a
								// float zero stays 0.
								if(iInteger!=0)
									vCols.insertElementAt(new Integer(iInteger),i-1);
								else
									vCols.insertElementAt(new Integer(-1),i-1);
									break;
							case 'f':
								float fValue =resSet.getFloat(i);
								if(fValue!=0)
									vCols.insertElementAt(new Float(fValue),i-1);
								else
									vCols.insertElementAt(new Float(0),i-1);
									break;
							case 'd':
								double dblValue =resSet.getDouble(i);
								if(dblValue!=0)
									vCols.insertElementAt(new Double(dblValue),i-1);
								else
									vCols.insertElementAt(new Double(-1),i-1);
								break;
							case 't':
								Object objDate =resSet.getObject(i);
								// A null timestamp becomes a new GregorianCalendar holding the
								// current time, so callers cannot tell it apart from a real value.
								if(objDate!=null)
								{	Calendar rtnGcal1 = new GregorianCalendar();
									rtnGcal1.setTime( (java.util.Date)(objDate) );
									gcal = (GregorianCalendar)rtnGcal1;
									vCols.insertElementAt(gcal,i-1);	
								}
								else
								{
									vCols.insertElementAt( new GregorianCalendar(),i-1 );
								}
								break;
								case 'l':
								long lValue =resSet.getLong(i);
								if(lValue !=0)
									vCols.insertElementAt(new Long(lValue),i-1);
								else
									vCols.insertElementAt(new Long(-1),i-1);
								break;
                case 'b':
                   boolean bfl =resSet.getBoolean(i);
                   if(bfl)
                      vCols.insertElementAt(new Boolean(bfl),i-1);        
                   else
                      vCols.insertElementAt(new Boolean(false),i-1);        
                   break;
                default:
								break;
						}
					}
					nRows++;
					vecRows.insertElementAt(vCols,nRows);
					vCols=null;
				}
				// On success the result set is closed here, before the method returns.
				resSet.close();
			}
			catch(Exception ex)
			{	m_strError = ex.getMessage();
				return(false);
			}

		return(true);
	}
}
