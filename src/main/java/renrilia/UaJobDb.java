/*
 * Builds and runs SQL against Job_Acc_Table, the print-job accounting table. It inserts collected
 * job records, deletes and counts them, and produces per-user or per-printer detail listings and
 * summaries. Each query picks either the printer profile, filtered on jat_mac_address, or the user
 * profile, filtered on jat_user_name. From that profile it builds one shared WHERE chain: a date
 * range, an optional time-of-day window and an optional weekday filter. UI column labels reach the
 * SQL through m_htUiToTableMap, which the constructor fills and appendArray reads. Results come
 * back through out parameters, the boolean return reports success, and select, insertUpdate and
 * delete inherited from RenriLia run the statements.
 */
package renrilia;

import com.ms.wfc.app.Application;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import tekutils.JobDataXtended;
import tekutils.WinINISupport;

/**
 * Relies on RenriLia for select, insertUpdate, delete, the date and quoting helpers, and the
 * m_strError and m_iErrorCode fields that callers read after a false return.
 */
public class UaJobDb extends RenriLia
{


	/**
	 * Maps each label shown in the UI to the column or SQL expression placed in a SELECT or ORDER
	 * BY list. The constructor fills it and appendArray reads it when bIsRead is true, so a new
	 * displayable column needs an entry here.
	 */
	public Hashtable	m_htUiToTableMap =  new Hashtable();

	/**
	 * Fills objqtrres.str2dresult with one String row per matching job, with columns in the order
	 * of the profile's m_strViewCols. Columns holds the MAC addresses or user names to match,
	 * depending on bQryByPrinters.
	 */
	public boolean queryTrans(String[] Columns, boolean bQryByPrinters, Profile prsProfile, QueryTranRes objqtrres)
	{
		try
		{
			// An empty filter list is rejected with error code -1 before any SQL is built.
			if (Columns.length == 0)
			{
				m_strError = "Invalied Parameters";
				m_iErrorCode = -1;
				return false;
			}

			String strTemp;
			String strPrinterAcc =  new String();
			String strWeekdays = new String();

			StringBuffer sbrDate = new StringBuffer();
			StringBuffer sbrColValues = new StringBuffer();
			
			StringBuffer sbrViewColTemp = new StringBuffer();
			StringBuffer sbrSortColTemp = new StringBuffer();
			StringBuffer sbrTimeCond	= new StringBuffer();
			StringBuffer sbrMacColumn = new StringBuffer();
			StringBuffer sbrNumArgs = new StringBuffer();


			
			// iViewLen ends as the index of the last view column; the loop before select uses it
			// with iViewCounter to emit one type letter per column.
			int iViewLen = -1;
			int iViewCounter= 0;
			String strWeekdaysFilterStr = new String(); // to store the string containing different week days specified by the user.


			WinINISupport objTekUtils;

			String strSqlStr,strSqlStrTmp;

			try
			{
				strTemp = new String();
				// The ini file beside the executable names the database file holding the Printer
				// table; if creating the reader or reading the key throws, the query returns false
				// at once.
				strTemp =  Application.getStartupPath() + "\\UaSettings.ini";
				objTekUtils = new WinINISupport(strTemp);

				// Section TekDsDsn, key dbfilepath, default c:\UaTool. The value is placed inside
				// brackets in the FROM clause when PRINTER_NAME is requested.
				strPrinterAcc = objTekUtils.getPrivateProfileString("TekDsDsn","dbfilepath","c:\\UaTool");

			}
			catch(Exception eExcep)
			{
				return false;
			}
			ProfileSettings profileSettings;

			// Both branches build the same clauses. They differ only in the filter column and in
			// which profile, printer or user, supplies the dates, times, weekdays and columns.
			if (bQryByPrinters == true) // filter based on selected printers.
			{
				sbrMacColumn.append ("jat_mac_address");
				profileSettings = prsProfile.m_prsPrnProfile;

	
				
				if(profileSettings.m_iWeekdays != 0)//check if the user selected any week days.
				{
					strWeekdaysFilterStr = getWeekdayString(profileSettings.m_iWeekdays); //build filter string containing week days.
					strWeekdays = "AND " + " (" + strWeekdaysFilterStr  + ")";	 //append week days filter string
				}

				// An end time whose minute field is exactly 15 leaves out the time-of-day window;
				// any other minute adds it. The window compares only the hh:mm:ss part of
				// Jat_End_Time, so it applies on every day of the date range.
				if(profileSettings.m_gcQryEndTime.get(Calendar.MINUTE) !=  15) //if  end time is provided by the user
				{
					// Example: for times rendered by getTime as 08:00:00 and 17:30:00, this
					// appends >= '08:00:00' AND <= '17:30:00'. When m_bIsTillEndTime is set, the
					// upper bound becomes '23:59:59' instead.
					sbrTimeCond.append(" AND ").append(" Format(Jat_End_Time,'hh:mm:ss') >= '").
							append(getTime(profileSettings.m_gcQryStartTime)).
							append("' AND Format(Jat_End_Time,'hh:mm:ss') <= ").
							  append( prsProfile.m_prsPrnProfile.m_bIsTillEndTime == false?//true means till the end of the specified day
							  "'" + getTime(profileSettings.m_gcQryEndTime) + "'":"'23:59:59'") ;
				}
				
				// View and sort labels are both translated through m_htUiToTableMap, so both lists
				// must use labels present in the map.
				appendArray(profileSettings.m_strViewCols, sbrViewColTemp, true);
				iViewLen = profileSettings.m_strViewCols.length - 1;
				appendArray(profileSettings.m_strSortCols, sbrSortColTemp, true);
				// The range runs from midnight of the start date to 23:59:59 of the end date, or
				// of today when m_bIsTillCurrentDate is set, using #-delimited date literals. The
				// time and weekday clauses follow it, so they narrow the same AND chain.
				sbrDate.append(" Jat_End_Time BETWEEN #").append(getDateNt(profileSettings.m_gcQryStartDate)).append(" 00:00:00").
					append(  "# AND  ").
					append(
                            
						(prsProfile.m_prsPrnProfile.m_bIsTillCurrentDate == true?//true means till the current date
						("#" +getDateNt(new GregorianCalendar()) + " 23:59:59 #"):  //append current date
						("#" +getDateNt(profileSettings.m_gcQryEndDate) + " 23:59:59" + "#"))).//append end date
					append(sbrTimeCond.toString()).
					  append(strWeekdays);

			}
			else // filter based on selected users.
			{
				sbrMacColumn.append ("jat_user_name");
				profileSettings = prsProfile.m_prsUsrProfile;

			
				if(profileSettings.m_iWeekdays != 0)//check if the user selected any week days.
				{
					strWeekdaysFilterStr = getWeekdayString(profileSettings.m_iWeekdays); //build filter string containing week days.
					strWeekdays = "AND " + " (" + strWeekdaysFilterStr  + ")";	 //append week days filter string
				}

				// Same window as the printer branch, with the upper bound controlled by the user
				// profile's m_bIsTillEndTime.
				if(profileSettings.m_gcQryEndTime.get(Calendar.MINUTE) !=  15) //if  end time is provided by the user
				{
					sbrTimeCond.append(" AND ").append(" Format(Jat_End_Time,'hh:mm:ss') >= '").
							append(getTime(profileSettings.m_gcQryStartTime)).
							append("' AND Format(Jat_End_Time,'hh:mm:ss') <= ").
							  append( profileSettings.m_bIsTillEndTime == false?//true means till the end of the specified day
							  "'" + getTime(profileSettings.m_gcQryEndTime) + "'":"'23:59:59'") ;

				}

				appendArray(profileSettings.m_strViewCols, sbrViewColTemp, true);
				iViewLen = profileSettings.m_strViewCols.length - 1;
				appendArray(profileSettings.m_strSortCols, sbrSortColTemp, true);

				sbrDate.append(" Jat_End_Time BETWEEN #").append(getDateNt(profileSettings.m_gcQryStartDate)).append(" 00:00:00").
					append("# AND ").
					  append(
						(prsProfile.m_prsUsrProfile.m_bIsTillCurrentDate == true?//true means till the current date
						("#" +getDateNt(new GregorianCalendar()) + " 23:59:59 #"):  //append current date
						("#" +getDateNt(profileSettings.m_gcQryEndDate) + " 23:59:59" + "#"))).//append end date
					append(sbrTimeCond.toString()).
					  append(strWeekdays);
			}			

		
			// The selected MAC addresses or user names become the quoted list inside IN(...).
			appendArrayWithQts(Columns, sbrColValues);

			try
			{
				
				// With no sort columns, results fall back to the newest end time first.
				boolean bIfAsc = sbrSortColTemp.toString().length() == 0?true:false;

				strSqlStrTmp =new String();

			
				String strAddCls = new String();

				// PRINTER_NAME is not a Job_Acc_Table column. Asking for it in the view or sort
				// columns joins the Printer table from the ini-named database on the job's MAC
				// address, and the added condition ends in AND so the filter column follows
				// directly.
				if (sbrViewColTemp.toString().indexOf("PRINTER_NAME") != -1 || sbrSortColTemp.toString().indexOf("PRINTER_NAME") != -1)
				{
					strSqlStrTmp = " FROM Job_Acc_Table,[" + strPrinterAcc +"].Printer " ;
					strAddCls =" WHERE Jat_Mac_Address = MAC_ADDRESS AND ";

				}
				else
				{
					strSqlStrTmp = " FROM Job_Acc_Table ";
					strAddCls =" WHERE ";
				}

				// Example, a user query viewing User Name and Job Cost with no sort: SELECT
				// Jat_User_Name,format(Jat_Job_Cost,'0.00') FROM Job_Acc_Table  WHERE
				// jat_user_name IN(...) AND Jat_End_Time BETWEEN ... ORDER BY Jat_End_Time desc.
				strSqlStr = new String("SELECT  " + sbrViewColTemp + strSqlStrTmp + strAddCls + sbrMacColumn + " IN(" + sbrColValues  + ") AND" + 
					sbrDate + (bIfAsc?" ORDER BY Jat_End_Time desc ":(" ORDER BY " + sbrSortColTemp)));


				
				// The post-increment runs the body iViewLen + 1 times, one "s" per view column, so
				// three columns give "sss" and each value comes back as a String.
				while(iViewCounter++ <= iViewLen)
					sbrNumArgs.append("s");

				Vector vRes = new Vector();

				// A failed select returns false before objqtrres is touched.
				if (!select(strSqlStr, sbrNumArgs.toString(), vRes))
					return false;
			
				// The matrix is sized rows by view-column count and attached to objqtrres before
				// it is filled; a row with fewer values leaves nulls at its end.
				String s2dresult [][] = new String[vRes.size()] [iViewLen + 1];
				objqtrres.str2dresult = s2dresult;
				for (int i = 0; i < vRes.size(); i++)
				{
					for (int j = 0; j < ((Vector) vRes.elementAt(i)).size(); j++)
					{
						s2dresult[i][j] = (String) ((Vector) vRes.elementAt(i)).elementAt(j);
					}
				}
			}
			catch(Exception eExcep)
			{
				return false;
			}

			return true;

		}
		catch(Exception eExcep)
		{
			m_strError = eExcep.toString();
			return false;
		}
	}


	/**
	 * Computes, for one media type, the total sheets printed and the cost per sheet. strParams
	 * holds the media type, filter column, quoted IN list and shared date condition, in that
	 * order. Total sheets go to elSumSheets, and the formatted cost per sheet is appended to
	 * sbrPrPagCost.
	 */
	protected boolean getMediaPerPageCost (String[] strParams, long lJobCount, StringBuffer sbrPrPagCost, ExLong elSumSheets)
	{

		String strSQLTemp, strSQLTemp1, strParam;
		Vector vRes;
		long lSumSheets;

		try
		{
			 lSumSheets = 0;
			 
			strSQLTemp = "SELECT SUM(Jat_Sheets_Printed) FROM Job_Acc_Table WHERE ";
			strSQLTemp = strSQLTemp + strParams[1] + " IN(";
			strSQLTemp = strSQLTemp +  strParams[2] + ") AND ";
			strSQLTemp = strSQLTemp + strParams[3];
			strSQLTemp = strSQLTemp + " AND Jat_Media_Type = '" + strParams[0] + "'";

			vRes = new Vector();
			vRes.removeAllElements();
			// An empty result leaves lSumSheets at 0.
			select(strSQLTemp, "l", vRes); // total sheets printed on this media type for the selected users(s)/Printer(s).

			if (vRes.size() > 0)
				if (((Vector) vRes.elementAt(0)).size() > 0)
					lSumSheets = (Long) ((Vector) vRes.elementAt(0)).elementAt(0);
			// A zero or negative sum is reported as 0. The divisor is then raised to 1 so the cost
			// query never divides by zero, which makes the per-sheet figure equal the plain cost
			// sum when no sheets were printed.
			if (lSumSheets <=  0)
				lSumSheets = 0;
			elSumSheets.m_lValue = lSumSheets;
			if (lSumSheets <=  0)
				lSumSheets = 1;
			strParam = new String();
			strParam = new Long(lSumSheets).toString();

			// Example: jobs on this media costing 12.50 in total over 50 sheets give
			// FORMAT(12.50/50,'0.00') = '0.25'.
			strSQLTemp1 = "SELECT FORMAT( (SUM(Jat_Job_Cost)/ " + strParam +"),'0.00') FROM Job_Acc_Table WHERE ";
			strSQLTemp1 = strSQLTemp1 + strParams[1] + " IN(" + strParams[2] + ") AND ";
			strSQLTemp1 = strSQLTemp1 + strParams[3];
			strSQLTemp1 = strSQLTemp1 + " AND Jat_Media_Type = '" + strParams[0] + "'";

			vRes.removeAllElements();
			select(strSQLTemp1, "s", vRes); // cost per sheet for the jobs of the selected users(s)/Printer(s).

			if (vRes.size() > 0)
				if (((Vector) vRes.elementAt(0)).size() > 0)
				{


					// A blank formatted value is reported as "0".
					String str1 = new String(((String) ((Vector) vRes.elementAt(0)).elementAt(0)).trim());

					sbrPrPagCost.append(str1.length() == 0?"0":str1);
					

				}
		}
		catch(Exception eExcep)
		{
			m_strError = eExcep.toString();
			return false;
		}
	
		return true;
	}






	/**
	 * Several entries hold SQL expressions rather than plain columns, such as the formatted Start
	 * Time, End Time and Job Cost. Average Sheet Cost uses iif to divide by 1 when no sheets were
	 * printed, so a cost of 3.00 over 0 sheets shows 3.00.
	 */
	public UaJobDb()
	{

		m_htUiToTableMap.put("Printer Name", "PRINTER_NAME");
		m_htUiToTableMap.put("User Name", "Jat_User_Name");
		m_htUiToTableMap.put("Printer Model", "Jat_Printer_Model");
		m_htUiToTableMap.put("Protocol", "Jat_Protocol");
		m_htUiToTableMap.put("Job Name", "Jat_File_Name");
		m_htUiToTableMap.put("Host Name", "Jat_Host_Name");
		m_htUiToTableMap.put("Sheets Printed", "Jat_Sheets_Printed");
		m_htUiToTableMap.put("Sides Printed", "Jat_Sides_Printed");		
		m_htUiToTableMap.put("Start Time", "Format(Jat_Start_Time,'mm/dd/yyyy hh:mm:ss AMPM') ");
		m_htUiToTableMap.put("End Time", "Format(Jat_End_Time,'mm/dd/yyyy hh:mm:ss AMPM') ");							
		m_htUiToTableMap.put("Media Type", "Jat_Media_Type");
		m_htUiToTableMap.put("Media Size", "Jat_Media_Size");
		m_htUiToTableMap.put("Cyan Used", "Jat_Cyan_Used");
		m_htUiToTableMap.put("Magenta Used", "Jat_Magenta_Used");
		m_htUiToTableMap.put("Yellow Used", "Jat_Yellow_Used");
		m_htUiToTableMap.put("Black Used", "Jat_Black_Used");
		m_htUiToTableMap.put("Maintenance Kit Used", "Jat_DMU_Used");
		m_htUiToTableMap.put("Job Cost", "format(Jat_Job_Cost,'0.00')");
		m_htUiToTableMap.put("Average Sheet Cost", "format(jat_job_cost/(iif(jat_sheets_printed,jat_sheets_printed,1)),'0.00')");
        m_htUiToTableMap.put("Media Price", "jat_media_cost");
		m_htUiToTableMap.put("Cyan Price", "jat_cyan_cost");
		m_htUiToTableMap.put("Magenta Price", "jat_Magenta_Cost");
		m_htUiToTableMap.put("Yellow Price", "jat_yellow_cost");
		m_htUiToTableMap.put("Black Price", "jat_black_cost");
		m_htUiToTableMap.put("Transfer Kit Price", "jat_transfer_kit_cost");
		m_htUiToTableMap.put("Fuser Roll Price", "jat_fuser_roll_cost");
		m_htUiToTableMap.put("Color Kit Price", "jat_color_kit_cost");
		m_htUiToTableMap.put("Main Charge Price", "jat_Main_charge_cost");
		m_htUiToTableMap.put("Fuser Price", "jat_fuser_cost");
        m_htUiToTableMap.put("Transfer Kit Capacity", "jat_transfer_Kit_cap");
		m_htUiToTableMap.put("Fuser Roll Capacity", "jat_fuserroll_cap");
		m_htUiToTableMap.put("Color Kit Capacity", "jat_colorkit_cap");
		m_htUiToTableMap.put("Main Charge Capacity", "jat_maincharge_Cap");
		m_htUiToTableMap.put("Fuser Capacity", "jat_fuser_cap");
		m_htUiToTableMap.put("Maintenance Kit Price", "jat_maint_cost");

		m_htUiToTableMap.put("Cyan Print Unit Used", "Jat_Cyan_Print_Used");
		m_htUiToTableMap.put("Magenta Print Unit Used", "Jat_Magenta_Print_Used");
		m_htUiToTableMap.put("Yellow Print Unit Used", "Jat_Yellow_Print_Used");
		m_htUiToTableMap.put("Black Print Unit Used", "Jat_Black_Print_Used");
		m_htUiToTableMap.put("Waste Cartridge Unit Used", "Jat_Waste_Cart_Used");

		m_htUiToTableMap.put("Cyan Print Unit Cost", "Jat_Cyan_Print_Cost");
		m_htUiToTableMap.put("Magenta Print Unit Cost", "Jat_Magenta_Print_Cost");
		m_htUiToTableMap.put("Yellow Print Unit Cost", "Jat_Yellow_Print_Cost");
		m_htUiToTableMap.put("Black Print Unit Cost", "Jat_Black_Print_Cost");
		m_htUiToTableMap.put("Waste Cartridge Unit Cost", "Jat_Waste_Cart_Cost");

		m_htUiToTableMap.put("Staples Used", "Jat_Staples_Used");
		m_htUiToTableMap.put("Staples Cost", "Jat_Staples_Cost");
		m_htUiToTableMap.put("Fuser Used", "Jat_Fuser_Used");

	}

	/**
	 * Fills strSummary, which needs at least eight slots. Slots 0 and 1 hold the start and end
	 * dates, 2 the job count, 3 the sheets printed on Paper and Transparency, and 4 the average
	 * sheets per job. Slot 5 holds the total cost, and 6 and 7 the per-sheet cost of Paper and of
	 * Transparency.
	 */
	public boolean querySummary(String[] Columns, boolean bQryByPrinters, Profile prsProfile, String [] strSummary)
	{

		String strColumn = new String();
		StringBuffer strColValues =  new StringBuffer();	
		String strSQLTemp , strSQLTemp1;
		String strWeekdaysFilterStr = new String();
		String strWeekdays = new String();
		StringBuffer sbrTimeCond = new StringBuffer();
		String strDateCol = new String();



		try
		{
			if (Columns.length == 0)
			{
				m_strError = "Invalied Parameters";
				m_iErrorCode = -1;
				return false;
			}

			// Uses the same filter building as queryTrans. The date condition is kept as a String
			// so it can also be handed to getMediaPerPageCost.
			appendArrayWithQts(Columns, strColValues);
			ProfileSettings profileSettings;
			if (bQryByPrinters == true) 
			{

				strColumn = "jat_mac_address";
				
				 profileSettings = prsProfile.m_prsPrnProfile;

				if(profileSettings.m_iWeekdays != 0)//check if the user selected any week days.
				{
					strWeekdaysFilterStr = getWeekdayString(profileSettings.m_iWeekdays); //build filter string containing week days.
					strWeekdays = "AND " + " (" + strWeekdaysFilterStr  + ")";	 //append week days filter string
				}

				if(profileSettings.m_gcQryEndTime.get(Calendar.MINUTE) !=  15) //if  end time is provided by the user
				{
					sbrTimeCond.append(" AND ").append(" Format(Jat_End_Time,'hh:mm:ss') >= '").
							append(getTime(profileSettings.m_gcQryStartTime)).
							  append("' AND Format(Jat_End_Time,'hh:mm:ss') <= ").
							    append(prsProfile.m_prsPrnProfile.m_bIsTillEndTime == false?//true means till the end of the specified day
							  "'" + getTime(profileSettings.m_gcQryEndTime) + "'":"'23:59:59'") ;

				}


				// Display dates come from getDateString, while the SQL uses getDateNt.
				strSummary[0] = getDateString(profileSettings.m_gcQryStartDate);
				
				if (prsProfile.m_prsPrnProfile.m_bIsTillCurrentDate == true)
					strSummary[1] = getDateString(new GregorianCalendar());
				else
					strSummary[1] = getDateString(profileSettings.m_gcQryEndDate);


				strDateCol = new StringBuffer(" Jat_End_Time BETWEEN #").
					append(getDateNt(profileSettings.m_gcQryStartDate)).
					append(" 00:00:00").append("# AND ").									
					  append(
						(prsProfile.m_prsPrnProfile.m_bIsTillCurrentDate == true?//true means till the current date
						("#" +getDateNt(new GregorianCalendar()) + " 23:59:59 #"):  //appned current date
						("#" +getDateNt(profileSettings.m_gcQryEndDate) + " 23:59:59" + "#"))).//append end date
					  append(sbrTimeCond.toString()).
					append(strWeekdays).toString();


			
				}
			else 
			{
				strColumn = "jat_user_name";

				profileSettings = prsProfile.m_prsUsrProfile;

				if(profileSettings.m_iWeekdays != 0)//check if the user selected any week days.
				{
					strWeekdaysFilterStr = getWeekdayString(profileSettings.m_iWeekdays); //build filter string containing week days.
					strWeekdays = "AND " + " (" + strWeekdaysFilterStr  + ")";	 //append week days filter string
				}

				if(profileSettings.m_gcQryEndTime.get(Calendar.MINUTE) !=  15) //if  end time is provided by the user
				{
					sbrTimeCond.append(" AND ").append(" Format(Jat_End_Time,'hh:mm:ss') >= '").
							append(getTime(profileSettings.m_gcQryStartTime)).
							append("' AND Format(Jat_End_Time,'hh:mm:ss') <= ").
							  append(prsProfile.m_prsUsrProfile.m_bIsTillEndTime == false?//true means till the end of the specified day
							  "'" + getTime(profileSettings.m_gcQryEndTime) + "'":"'23:59:59'") ;

				}


			
				strSummary[0] = getDateString(profileSettings.m_gcQryStartDate);
				
				if (prsProfile.m_prsUsrProfile.m_bIsTillCurrentDate == true)
					strSummary[1] = getDateString(new GregorianCalendar());
				else
					strSummary[1] = getDateString(profileSettings.m_gcQryEndDate);


				strDateCol = new StringBuffer(" Jat_End_Time BETWEEN #").
					append(getDateNt(profileSettings.m_gcQryStartDate)).
					append(" 00:00:00").
					append("# AND ").
					  append(
						(prsProfile.m_prsUsrProfile.m_bIsTillCurrentDate == true?//true means till the current date
						("#" +getDateNt(new GregorianCalendar()) + " 23:59:59 #"):  //append current date
						("#" +getDateNt(profileSettings.m_gcQryEndDate) + " 23:59:59" + "#"))).//append end date
					append(sbrTimeCond.toString()).
					append(strWeekdays).toString();


				
			}

			try
			{
				strSQLTemp =new String();
				// The count is formatted as text, read back as a String and later parsed into a
				// Long.
				strSQLTemp = "SELECT FORMAT(COUNT(*)) FROM Job_Acc_Table WHERE ";
				strSQLTemp = strSQLTemp + strColumn + " IN(" + strColValues + ") AND ";
				strSQLTemp = strSQLTemp + strDateCol;

				Vector vRes = new Vector();
				vRes.removeAllElements();
				if (!select(strSQLTemp, "s", vRes))
					return false;
				if (vRes.size() > 0 && ((Vector) vRes.elementAt(0)).size() > 0)
					strSummary[2] = ((String) ((Vector) vRes.elementAt(0)).elementAt(0)).trim();
				else
					strSummary[2] = "0";

				StringBuffer sbrPapCost= new StringBuffer();
				
				ExLong elPaperCost = new ExLong();
			
				String[] pstrPMPTemp0 = new String[4];
				
				pstrPMPTemp0[0] = new String("Paper");
				pstrPMPTemp0[1] = strColumn;
				pstrPMPTemp0[2] = strColValues.toString();
			
				pstrPMPTemp0[3] = strDateCol;
				// A failed lookup leaves the Paper per-sheet cost as "0".
				if (getMediaPerPageCost(pstrPMPTemp0, new Long(strSummary[2]), sbrPapCost, elPaperCost))
					strSummary[6] = new String(sbrPapCost);
				else
					strSummary[6] = "0";


				ExLong elTransCost = new ExLong(); 

				StringBuffer sbrTransCost = new StringBuffer();

				// The same parameter array is reused with only the media type changed, so both
				// lookups share the column, list and date condition.
				pstrPMPTemp0[0] = new String("Transparency");

				if (getMediaPerPageCost(pstrPMPTemp0, new Long(strSummary[2]),	sbrTransCost, elTransCost))
				{
					// Transparency sheets are added to the Paper total only when their lookup
					// succeeds; the sum becomes strSummary[3].
					elPaperCost.m_lValue += elTransCost.m_lValue;
					strSummary[7]  = new String(sbrTransCost);
				}
				else
					strSummary[7] = "0";


				strSQLTemp1 = "SELECT FORMAT(SUM(Jat_Job_Cost),'0.00') FROM Job_Acc_Table WHERE ";
				strSQLTemp1 = strSQLTemp1 + strColumn + " IN(" + strColValues + ") AND ";
				strSQLTemp1 = strSQLTemp1 + strDateCol;

				vRes.removeAllElements();
				select(strSQLTemp1, "s", vRes); // cost for all the jobs specified for the selected users(s)/Printer(s).

				if (vRes.size() > 0 && ((Vector) vRes.elementAt(0)).size() > 0)
					strSummary[5] =((String) ((Vector) vRes.elementAt(0)).elementAt(0)).trim();
				else
					strSummary[5] = "0";
		
				// A blank sum is normalized to "0".
				if (strSummary[5].compareTo("") == 0)
					strSummary[5] = "0";


				// A negative sheet total is shown as 0.
				strSummary[3] = new Long(elPaperCost.m_lValue <=0 ? 0 :elPaperCost.m_lValue).toString(); 


				// A job count of 0 is replaced by 1 to avoid division by zero. Example: 25 sheets
				// over 10 jobs give 2.5, which round keeps as "2.5"; 10 over 3 give
				// 3.3333333333333335, which round turns into "3.33".
				double  dbSheets = new Double(strSummary[3].trim()).longValue();
				double  dbJobCounter = new Double(strSummary[2].trim()).longValue();

				if (dbJobCounter <= 0)
					dbJobCounter = 1;
				strSummary[4] = round(new Double(dbSheets / dbJobCounter).toString());

				if (strSummary[4].compareTo("-1") == 0)
					strSummary[4] = "0";
			}
			catch(Exception eExcep)
			{
				m_strError = eExcep.toString();
				return false;
			}

		
			return true;
	
		}
		catch(Exception eExcep)
		{
			m_strError = eExcep.toString();
			return false;
		}
	}


	

	/**
	 * Counts every row of job_acc_table into elJobCount. An empty result leaves elJobCount
	 * unchanged, and a failed select returns false.
	 */
	public boolean getJobCount(ExLong elJobCount)
	{

		String strSQLTemp;
		Vector vRes;

		vRes = new Vector();

		strSQLTemp = "SELECT COUNT(*) FROM job_acc_table";
		if (!select(strSQLTemp, "l", vRes))
			return false;

		if (vRes.size() > 0)
			elJobCount.m_lValue = ((Long) ((Vector) vRes.elementAt(0)).elementAt(0)).longValue();
		
		return true;
	}


		/**
		 * Same count, restricted to one MAC address. Single quotes are doubled so the value stays
		 * one SQL string literal, and String.valueOf turns null into the text "null" rather than
		 * throwing.
		 */
		public boolean getJobCount(String strMacAddr, ExLong elJobCount)
	{

		String strSQLTemp;
		Vector vRes;

		vRes = new Vector();

		strSQLTemp = new StringBuffer("SELECT COUNT(*) FROM job_acc_table where jat_mac_Address = '").append(String.valueOf(strMacAddr).replace("'", "''")).append("'").toString();


		if (!select(strSQLTemp, "l", vRes))
			return false;

		if (vRes.size() > 0)
			elJobCount.m_lValue = ((Long) ((Vector) vRes.elementAt(0)).elementAt(0)).longValue();
		
		return true;
	}



	/**
	 * Joins strTmp with commas, mapping each entry through m_htUiToTableMap when bIsRead is set. A
	 * label missing from the map is written as the text null, as StringBuffer writes a null
	 * object. A null array appends nothing. Example: {"User Name","Sides Printed"} gives
	 * Jat_User_Name,Jat_Sides_Printed.
	 */
	public void appendArray(String[] strTmp,StringBuffer sbrBuf , boolean bIsRead)throws Exception 
	{
		if (strTmp == null)
			return;

		for(int iLoop = 0; iLoop < strTmp.length; iLoop++)
		{
			if( bIsRead ) 
				{
					Object object= m_htUiToTableMap.get(strTmp[iLoop]);
					sbrBuf.append(object); //try to read the db column name using the a hash table which provides mapping between the UI names and D.B column names.
				}

			else
					sbrBuf.append(strTmp[iLoop]);

			if(iLoop !=  strTmp.length -1 ) //append comma except for the last index.
					sbrBuf.append(",");
		}
	
	}


	// joins the decoded week day conditions with " or "
	public String getWeekdayString(int iWeekdays)
	{


		String strFinalMatch = new String();
		Vector vRes = new Vector();
		
		// decodedString fills vRes from iWeekdays; zero leaves vRes empty and the method returns
		// an empty string.
		if(iWeekdays != 0)
			decodedString(iWeekdays,vRes);

		// Example: two decoded conditions A and B give "A or B", which callers wrap as AND (A or
		// B).
		for (int iLoop = 0; iLoop < vRes.size(); iLoop++) {
			strFinalMatch = strFinalMatch + vRes.elementAt(iLoop);
			if(iLoop != vRes.size() -1 )
				strFinalMatch = strFinalMatch + " or ";
		}



		return strFinalMatch;
	}




	/**
	 * Inserts the first iJobCount jobs one statement at a time. Returns false on a null array, a
	 * zero count or the first failed insert. An iJobCount larger than the array throws inside the
	 * loop and is caught, returning false.
	 */
	public boolean saveToJobTable(JobDataXtended[] jobArray, int iJobCount)
	{
		if ((jobArray == null) || (iJobCount == 0))
			return false;

		StringBuffer sbrSqlStr = new StringBuffer();

		try
		{

		
			for (int iCnt = 0; iCnt < iJobCount; iCnt++)
			{

				// The INSERT lists no column names, so the values must follow the table's column
				// order. Five literal '0' values sit between the fuser cost and the print-unit
				// usage, and one more precedes the staple count. Staples cost is stored as unit
				// cost times staples used, for example 0.02 × 50 = 1.0.
				sbrSqlStr.append("INSERT INTO job_Acc_Table VALUES( '").
					append(String.valueOf(jobArray[iCnt].m_strMacAddress).replace("'", "''")).
					append("'").
					append(getStr(putQuotes(jobArray[iCnt].m_strPrnModel))).
					append(getStr(putQuotes(jobArray[iCnt].m_strUserName))).
					append(getStr(putQuotes(jobArray[iCnt].m_strProtocol))).
					append(getStr(putQuotes(prepareSql(jobArray[iCnt].m_strFileName)))).
					append(getStr(putQuotes(jobArray[iCnt].m_strHostName))).
					append(getStr(jobArray[iCnt].m_iSheetsPrinted)).
					append(getStr(jobArray[iCnt].m_iSidesPrinted)).
					append(", '").
					append(getConPanDate(jobArray[iCnt].m_gcStartTime)).
					append("', '").									
					append(getConPanDate(jobArray[iCnt].m_gcEndTime)).
					append("'").
					append(getStr(putQuotes(jobArray[iCnt].m_strMediaType))).
					append(", '").
					append(String.valueOf(jobArray[iCnt].m_strMediaSize).replace("'", "''")).
					append("' ").
					append(getStr(jobArray[iCnt].m_dCyanUsed)).
					append(getStr(jobArray[iCnt].m_dMagentaUsed)).
					append(getStr(jobArray[iCnt].m_dYellowUsed)).
					append(getStr(jobArray[iCnt].m_dBlackUsed)).
					append(getStr(jobArray[iCnt].m_dMKUsed)).
					append(getStr(jobArray[iCnt].m_fJobCost)).
					append(getStr(jobArray[iCnt].m_fMediaCost)).
					append(getStr(jobArray[iCnt].m_fCyanCost)).
					append(getStr(jobArray[iCnt].m_fMagentaCost)).
					append(getStr(jobArray[iCnt].m_fYellowCost)).
					append(getStr(jobArray[iCnt].m_fBlackCost)).
					append(getStr(jobArray[iCnt].m_fTransferKitCost)).
					append(getStr(jobArray[iCnt].m_fFuserRollCost)).
					append(getStr(jobArray[iCnt].m_fColorKitCost)).
					append(getStr(jobArray[iCnt].m_fMainChargeCost)).
					append(getStr(jobArray[iCnt].m_fFuserCost)).
					append(",").
					append("'0'").
					append(",").
					append("'0'").
					append(",").
					append("'0'").
					append(",").
					append("'0'").
					append(",").
					append("'0'").
					append(getStr(jobArray[iCnt].m_dCPUUsage)).
					append(getStr(jobArray[iCnt].m_dMPUUsage)).
					append(getStr(jobArray[iCnt].m_dYPUUsage)).
					append(getStr(jobArray[iCnt].m_dKPUUsage)).
					append(getStr(jobArray[iCnt].m_dWCUUsage)).
					append(getStr(jobArray[iCnt].m_fCyanPrintUnitCost)).
					append(getStr(jobArray[iCnt].m_fMagentaPrintUnitCost)).
					append(getStr(jobArray[iCnt].m_fYellowPrintUnitCost)).
					append(getStr(jobArray[iCnt].m_fBlackPrintUnitCost)).
					append(getStr(jobArray[iCnt].m_fWasteCartridgeUnitCost)).
					append(",").
					append("'0'").
					append(getStr(jobArray[iCnt].m_iStaplesUsed)).
					append(getStr(jobArray[iCnt].m_fStaplesCost * jobArray[iCnt].m_iStaplesUsed)).
					append(getStr(jobArray[iCnt].m_dFuserUsage)).
					append(")");

				
				if( insertUpdate(sbrSqlStr.toString()) == false)
				 	return false;
				// Clearing the buffer keeps the next job's statement from carrying the previous
				// one.
				sbrSqlStr.setLength(0);
			}

			return true;
		}
		catch(Exception eExcep)
		{
			m_strError = eExcep.toString();
			return false;
		}
	}

	/**
	 * Removes every row of Job_Acc_Table; delete reports the number removed through
	 * elAffectedRecCount.
	 */
	public boolean DeleteJobRecords(ExLong elAffectedRecCount) {
		String strSQLTemp;

		try
		{
			strSQLTemp = new String("DELETE * FROM Job_Acc_Table");
			if (!delete(strSQLTemp, elAffectedRecCount))
				return false;
		}
		catch(Exception eExcep)
		{
			m_strError = eExcep.toString();
			return false;
		}

		return true;
	}


	/**
	 * Removes one device's rows. A null MAC returns false before any SQL is built, and quotes in
	 * it are doubled as in getJobCount.
	 */
	public boolean DeleteJobRecords(String strMacAddr, ExLong elAffectedRecCount) 
	{
		String strSQLTemp;
		if(strMacAddr == null)
			return false;

		try
		{
			strSQLTemp = new String(new StringBuffer("DELETE * FROM Job_Acc_Table where jat_mac_Address = '").append(strMacAddr.replace("'", "''")).append("'").toString());
			if (!delete(strSQLTemp, elAffectedRecCount))
				return false;
		}
		catch(Exception eExcep)
		{
			m_strError = eExcep.toString();
			return false;
		}

		return true;
	}

	


	/**
	 * Rounds the decimal text of a number to two places, rounding a third decimal of 5 or more
	 * away from zero, and drops a zero fraction. Text without a point is returned unchanged.
	 */
	public static String round(String strTemp)
	{
		String strReturn, str1;
		strTemp.trim();

		long lValue;


		str1 =  strTemp;

		if (strTemp.indexOf(".") == -1)
			return strTemp;
		str1 = strTemp.substring(strTemp.indexOf(".") + 1);
		if (str1.length() > 2)
		{
			// strReturn keeps one decimal, and the second decimal is re-added after rounding.
			// Example: "2.3456" has third decimal 5, so the second decimal 4 becomes 5 and the
			// result is "2.35".
			strReturn =strTemp.substring(0, strTemp.indexOf(".") + 2);
			str1 = strTemp.substring(strTemp.indexOf(".") + 3, strTemp.indexOf(".") + 4);
			lValue = new Long(str1).intValue();

			// Below 5, the text is cut to two decimals and passed back through round. So "2.3412"
			// gives "2.34" and "2.001" gives "2".
			if (lValue >= 5)
			{
				str1 = strTemp.substring(strTemp.indexOf(".") + 2, strTemp.indexOf(".") + 3);
				lValue = new Long(str1).intValue();
				lValue += 1;
				if (lValue == 10) // the second decimal was 9, carry into the preceding digits
				{
					// Example: "2.396" becomes 2.39 + 0.01 = "2.40". A negative value adds -0.01,
					// so "-1.996" becomes "-2.00".
					BigDecimal bdValue = new BigDecimal(strReturn + "9");
					return bdValue.add(new BigDecimal(bdValue.signum() < 0 ? "-0.01" : "0.01")).toString();
				}
				strReturn += new Integer((int) lValue).toString();
				return strReturn;
			}
			else
				return round(strTemp.substring(0, strTemp.indexOf(".") + 3));           
		
		}
		else if (str1.length() == 2)
		{
			// A two-digit fraction of 00 and a one-digit fraction of 0 both return the integer
			// part, so "5.00" and "5.0" give "5". "2.10" is kept as it is.
			if (str1.compareTo("00") == 0)
				return strTemp.substring(0, strTemp.indexOf("."));
		}
		else
			if (str1.length() == 1)
				if (str1.compareTo("0") == 0)
					return strTemp.substring(0, strTemp.indexOf("."));
		
		return strTemp;
	}

}
