package renrilia;

import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Data access for Profile_Table, where each row is keyed by user name and profile name. Every
 * method catches its own exceptions, puts the text in m_strError and returns false, so false means
 * the query failed, not that no row matched.
 */
public class UaProfileDb extends RenriLia{

/** Overview/Function:
  *
  * public boolean listProfiles(String,StringArray)
  * public boolean getProfile(String,String,Profile,BOOLEAN)
  * public boolean saveProfile(Profile,String,BOOLEAN)
  * public boolean getDefaultProfile(String,Profile)
  * protected boolean InsertNewProfile(Profile,String,boolean)
  * public boolean isExists(String,String,BOOLEAN)
  * public String appendArray(String[])
  * protected String[] putColValues(String)
  * public boolean isDefault(String,String,BOOLEAN)
  * public boolean deleteProfile(String ,String)
  *
  */






/**
  * This method lists the list of profiles that are stored in the db.
  *
  * @param strUserName		: This is the string(Id of the logged user)
  * @param iafProfNames		: This is the string array into which the list is to be put
  *
  */




 public boolean listProfiles( String strUserName, StringArray iafProfNames)
 {
	try
	{
		// The user's own profiles and the shared ones are returned together, in the order the
		// database yields them.
		Vector vRowVect = new Vector();
		String strQryStr = new String();
		strQryStr = "SELECT Pt_Profile_Name FROM Profile_Table WHERE Pt_User_Name = '";
		strQryStr += putQuotes(strUserName) + "'" ;
		// This is meant to also list the shared rows that have no user name.
		strQryStr += "OR PT_USER_NAME IS NULL" ;


		if(select(strQryStr, "s", vRowVect) == false)
		{

			return false;
		}

		// The caller's list is cleared only after the select succeeds, so on failure it is left as
		// it was.
		iafProfNames.removeAllElements();
		// Only one column is selected, so the inner loop leaves that column's value as the profile
		// name.
		for(int i=0 ; i<= vRowVect.size()-1 ; i++){
			String strProfName = new String();
			for(int j=0;j<= ((Vector)vRowVect.elementAt(i)).size()-1;j++)
				strProfName = (String)((Vector)vRowVect.elementAt(i)).elementAt(j);

			iafProfNames.insertElementAt(strProfName,i);
		}
		return true;
	}		// *--End of try block --*
	catch(Exception th)
	{
		m_strError = th.toString();
		return false;
	}

 }





/**
  * This method will fetch the profile, whose name is passed as the first parameter, from the db.
  *
  * @param strProfileName	: This is the string <name of the profile to be fetched>
  * @param strUserName		: This is the string(Id of the logged user)
  * @param prfProfile		: This is the profile instance into which the info is to be put.
  * @param bOfIsDefault		: This is the boolean object which is to be updated with information if the
  *				  fetched profile is the default one.
  *
  */



 public boolean getProfile(String strProfileName, String strUserName, Profile prfProfile, BOOLEAN bOfIsDefault)
 {
	try
	{
		// The Default View row is looked up with an empty user name, which is meant to reach the
		// shared row. The match is case-sensitive.
		if(strProfileName.compareTo("Default View")==0)//if the required profile is the
			strUserName = "";						//default view then
												//null should be
												//passed as the
												//user name
		String strQryStr = new String();

		//****************
		//**update strUserName. if the strUserName is "Null" then modify the
		//**user condition.
		//****************

		String strUpdatedStr;
		String strUserCondition;
		strUpdatedStr = getUpdateStr(putQuotes(strUserName));

		// Comparing with = NULL matches no row in SQL, so a "Null" result from getUpdateStr has to
		// become IS NULL.
		if(strUpdatedStr.compareTo("Null")==0)
		strUserCondition=" is NULL ";
		else
		strUserCondition=" = " + strUpdatedStr;

		Vector vRowVect = new Vector();
		//*****
		// Select statement for getting all the fields.
		//*****
		strQryStr = "SELECT Pt_Prn_View_cols,Pt_Prn_Sort_cols,Pt_Prn_Query_Startdate,Pt_Prn_Query_Enddate,Pt_Prn_Query_Starttime,Pt_Prn_Query_Endtime,Pt_Prn_weekdays,Pt_Is_Default,Pt_Usr_View_cols,Pt_Usr_Sort_cols,Pt_Usr_Query_Startdate,Pt_Usr_Query_Enddate,Pt_Usr_Query_Starttime,Pt_Usr_Query_Endtime,Pt_Usr_weekdays,Pt_Prn_Query_TillCurrentDate,Pt_Prn_Query_TillEndTime,Pt_Usr_Query_TillCurrentDate,Pt_Usr_Query_TillEndTime FROM Profile_Table WHERE Pt_Profile_Name = '";
		strQryStr += putQuotes(strProfileName) + "' AND Pt_user_name ";
		strQryStr += strUserCondition;

		// The type string has one letter per selected column, in the same order: s is read as
		// String, t as GregorianCalendar, i as Integer and b as Boolean, going by the casts below.
		// Adding or moving a column means changing the query, this string and the switch case
		// numbers together.
		if(select(strQryStr, "ssttttibssttttibbbb", vRowVect) == false)
		{

			return false;
		}

		// The name is set even when no row matches. In that case the method still returns true,
		// and the other fields and bOfIsDefault keep whatever they held before.
		prfProfile.m_strProfileName = strProfileName;

		// If several rows match, each later row overwrites the fields set by the earlier one.
		for(int i=0 ; i<= vRowVect.size()-1 ; i++)
			for(int j=0;j<= ((Vector)vRowVect.elementAt(i)).size()-1;j++){
				switch(j){
					case 0 : // ******Printer View cols
						prfProfile.m_prsPrnProfile.m_strViewCols = putColValues((String)((Vector)vRowVect.elementAt(i)).elementAt(j));
						break;
					case 1 : //*******Printer Sort cols
						prfProfile.m_prsPrnProfile.m_strSortCols = putColValues((String)((Vector)vRowVect.elementAt(i)).elementAt(j));
						break;
					case 2 : //*******Printer Query Start Date
						prfProfile.m_prsPrnProfile.m_gcQryStartDate = (GregorianCalendar)((Vector)vRowVect.elementAt(i)).elementAt(j);
						break;
					case 3 : //*******Printer Query End Date
						prfProfile.m_prsPrnProfile.m_gcQryEndDate = (GregorianCalendar)((Vector)vRowVect.elementAt(i)).elementAt(j);
						break;
					case 4 : //*******Printer Query Start Time
						prfProfile.m_prsPrnProfile.m_gcQryStartTime = (GregorianCalendar)((Vector)vRowVect.elementAt(i)).elementAt(j);
						break;
					case 5 : //*******Printer Query End Time
						prfProfile.m_prsPrnProfile.m_gcQryEndTime = (GregorianCalendar)((Vector)vRowVect.elementAt(i)).elementAt(j);
						break;
					case 6 : //*******Printer Weekdays
						prfProfile.m_prsPrnProfile.m_iWeekdays = ((Integer)((Vector)vRowVect.elementAt(i)).elementAt(j)).intValue();
						break;
					case 7 : //*******Is default
						bOfIsDefault.value = ((Boolean)((Vector)vRowVect.elementAt(i)).elementAt(j)).booleanValue();
						break;
					case 8 : //*******User View cols
						prfProfile.m_prsUsrProfile.m_strViewCols = putColValues((String)((Vector)vRowVect.elementAt(i)).elementAt(j));
						break;
					case 9 : //*******user sort cols
						prfProfile.m_prsUsrProfile.m_strSortCols = putColValues((String)((Vector)vRowVect.elementAt(i)).elementAt(j));
						break;
					case 10 : //*******users Query Start Date
						prfProfile.m_prsUsrProfile.m_gcQryStartDate = (GregorianCalendar)((Vector)vRowVect.elementAt(i)).elementAt(j);
						break;
					case 11 : //*******user Query End Date
						prfProfile.m_prsUsrProfile.m_gcQryEndDate = (GregorianCalendar)((Vector)vRowVect.elementAt(i)).elementAt(j);
						break;
					case 12 : //*******user Query Start Time
						prfProfile.m_prsUsrProfile.m_gcQryStartTime = (GregorianCalendar)((Vector)vRowVect.elementAt(i)).elementAt(j);
						break;
					case 13 : //*******user Query End Time
						prfProfile.m_prsUsrProfile.m_gcQryEndTime = (GregorianCalendar)((Vector)vRowVect.elementAt(i)).elementAt(j);
						break;
					case 14 : //*******User Weekdays
						prfProfile.m_prsUsrProfile.m_iWeekdays = ((Integer)((Vector)vRowVect.elementAt(i)).elementAt(j)).intValue();
						break;
					case 15 : //*******Printer Query TillCurrentDate
						prfProfile.m_prsPrnProfile.m_bIsTillCurrentDate = ((Boolean)((Vector)vRowVect.elementAt(i)).elementAt(j)).booleanValue();
						break;
					case 16 : //*******Printer Query Till endtime
						prfProfile.m_prsPrnProfile.m_bIsTillEndTime = ((Boolean)((Vector)vRowVect.elementAt(i)).elementAt(j)).booleanValue();
						break;
					case 17 : //*******User Query TillCurrentDate
						prfProfile.m_prsUsrProfile.m_bIsTillCurrentDate = ((Boolean)((Vector)vRowVect.elementAt(i)).elementAt(j)).booleanValue();
						break;
					case 18 : //*******User Query Till endtime
						prfProfile.m_prsUsrProfile.m_bIsTillEndTime = ((Boolean)((Vector)vRowVect.elementAt(i)).elementAt(j)).booleanValue();
						break;

				} // ends switch Statement
			} // ends inner for
		return true;
	} // ends try
	catch(Exception th)
	{
		m_strError = th.toString();
		return false;
	}
 } // ends method





/**
  * This method will save the profile passed as the first parameter, into the db
  * (against the user passed as the second
  * parameter).The last parameter is passed to indicate if the profile being inserted is the
  * default profile.
  *
  * @param prfProfile		: This is the Profile instance to be saved in the db.
  * @param strUserName		: This is the string containing the user name.
  * @param bIsDefault		: This parameter indicates if the profile being passed is the default.
  *
  */



 public boolean saveProfile(Profile prfProfile, String strUserName, BOOLEAN bIsDefault)
 {
	try
	{

		String strQryStr = new String();
		Vector vRowVect = new Vector();

		// Making this profile the default first clears the flag on all of the user's profiles, so
		// the user keeps at most one default.
		if(bIsDefault.value == true)
		{
			strQryStr = "SELECT COUNT(*) FROM Profile_Table WHERE Pt_User_Name = '";
			strQryStr+= putQuotes(strUserName) + "' AND " + " Pt_Is_Default = TRUE";
			if(select(strQryStr, "i", vRowVect) == false)
			{

				return false;
			}

			if(vRowVect.size() > 0)
			{
				if(((Integer)((Vector)vRowVect.elementAt(0)).elementAt(0)).intValue() > 0)
				{
					strQryStr = "UPDATE Profile_Table SET Pt_Is_Default = FALSE WHERE Pt_User_Name = '";
					strQryStr+= putQuotes(strUserName) + "'";
					insertUpdate(strQryStr);
				}
			}

		}//ends if bDefault==true

		// A row with this user and name is updated in place. Otherwise a new row is inserted.
		strQryStr = "SELECT COUNT(*) FROM Profile_Table WHERE Pt_User_Name = '" + putQuotes(strUserName) +"'";
		strQryStr+= " AND Pt_Profile_Name = '" + putQuotes(prfProfile.m_strProfileName) + "'";
		// The vector still holds the earlier default count. Without clearing it, elementAt(0)
		// would read that stale count.
		vRowVect.removeAllElements();

		if(select(strQryStr, "i", vRowVect) == false)
		{

			return false;
		}

		if(vRowVect.size() > 0)
		{
			if(((Integer)((Vector)vRowVect.elementAt(0)).elementAt(0)).intValue() > 0)
			{
				strQryStr = "UPDATE Profile_Table SET Pt_Is_Default = ";
				strQryStr+= (bIsDefault.value == true) ? "TRUE" : "FALSE" ;
				strQryStr+= ",";
				strQryStr+= " Pt_Prn_View_Cols = ";
				strQryStr+= getUpdateStr(appendArray(prfProfile.m_prsPrnProfile.m_strViewCols)) + ", ";
				strQryStr+= "Pt_Prn_Sort_Cols = ";
				strQryStr+= getUpdateStr(appendArray(prfProfile.m_prsPrnProfile.m_strSortCols)) + ", ";
				strQryStr+= "Pt_Prn_Query_Startdate = '";
				strQryStr+= getConPanDate(prfProfile.m_prsPrnProfile.m_gcQryStartDate) + "', ";
				strQryStr+= "Pt_Prn_Query_Enddate = '" + getConPanDate(prfProfile.m_prsPrnProfile.m_gcQryEndDate) + "', ";
				strQryStr+= "Pt_Prn_Query_Starttime = '" + getConPanDate(prfProfile.m_prsPrnProfile.m_gcQryStartTime) + "', ";
				strQryStr+= "Pt_Prn_Query_Endtime = '" + getConPanDate(prfProfile.m_prsPrnProfile.m_gcQryEndTime) + "', ";
				// Weekdays are written as the quoted decimal value, e.g. 5 becomes '5'. getProfile
				// reads it back as an Integer.
				strQryStr+= "pt_prn_Weekdays = '" + new Long(prfProfile.m_prsPrnProfile.m_iWeekdays).toString() + "',";
				strQryStr+= "Pt_Usr_View_Cols = ";
				strQryStr+= getUpdateStr(appendArray(prfProfile.m_prsUsrProfile.m_strViewCols)) + ", ";
				strQryStr+= "Pt_Usr_Sort_Cols = ";
				strQryStr+= getUpdateStr(appendArray(prfProfile.m_prsUsrProfile.m_strSortCols)) + ", ";
				strQryStr+= "Pt_Usr_Query_Startdate = '";
				strQryStr+= getConPanDate(prfProfile.m_prsUsrProfile.m_gcQryStartDate) + "', ";
				strQryStr+= "Pt_Usr_Query_Enddate = '" + getConPanDate(prfProfile.m_prsUsrProfile.m_gcQryEndDate) + "', ";
				strQryStr+= "Pt_Usr_Query_Starttime = '" + getConPanDate(prfProfile.m_prsUsrProfile.m_gcQryStartTime) + "', ";
				strQryStr+= "Pt_Usr_Query_Endtime = '" + getConPanDate(prfProfile.m_prsUsrProfile.m_gcQryEndTime) + "', ";
				strQryStr+= "pt_Usr_Weekdays = '" + new Long(prfProfile.m_prsUsrProfile.m_iWeekdays).toString() + "'";
				strQryStr+= ",";
				strQryStr+= "Pt_Prn_Query_TillCurrentDate = ";
				strQryStr+= (prfProfile.m_prsPrnProfile.m_bIsTillCurrentDate == true) ? "1" : "0";
				strQryStr+= ",";
				strQryStr+= "Pt_Prn_Query_TillEndTime = ";
				strQryStr+= (prfProfile.m_prsPrnProfile.m_bIsTillEndTime == true) ? "1" : "0";
				strQryStr+= ",";
				strQryStr+= "Pt_Usr_Query_TillCurrentDate = ";
				strQryStr+= (prfProfile.m_prsUsrProfile.m_bIsTillCurrentDate == true) ? "1" : "0";
				strQryStr+= ",";
				strQryStr+= "Pt_Usr_Query_TillEndTime = ";
				strQryStr+= (prfProfile.m_prsUsrProfile.m_bIsTillEndTime == true) ? "1" : "0";
				strQryStr+= " WHERE Pt_User_Name = '";
				strQryStr+= putQuotes(strUserName) + "' AND Pt_Profile_Name = '" + putQuotes(prfProfile.m_strProfileName) + "'";

				if(insertUpdate(strQryStr) == false)
				{

					return false;
				}

			}
			else
			{
				if(InsertNewProfile(prfProfile, strUserName, bIsDefault.value) == false)
					return false;
			}
			return true;
		}
		else
		{

			// A count query that returns no row is treated as "no such profile" and leads to an
			// insert.
			if(InsertNewProfile(prfProfile, strUserName, bIsDefault.value) == false)
				return false;
		}
		return true;
    }
	catch(Exception th)
	{
		m_strError = th.toString();
		return false;
	}
  }



/**
  * This method will get the default profile of the user whose name is passed. At the same the
  * fetched profile  will be populated into the next parameter passed.
  *
  * @param strUserName		: This is the string containing the user name.
  * @param prfProfile		: This is an instance of Profile object into which the fetched profile
  *				  is to be populated. If the user does not have a default profile the
  *				  default view will be fetched and populated into the profile instance.
  *
  */




 public boolean getDefaultProfile(String strUserName, Profile prfProfile)
 {
	try
	{
		// This starts as true, and getProfile overwrites it only when a row is actually read.
		BOOLEAN bOfIsDefault = new BOOLEAN();
		bOfIsDefault.value = true;
		String strQryStr = new String();
		Vector vRowVect = new Vector();
		String strProfName = new String();

		// The count runs first so that a user with no default falls back to the shared Default
		// View. The name query alone could not tell that case apart.
		strQryStr = "SELECT COUNT(*) FROM Profile_Table WHERE Pt_User_Name = '";
		strQryStr+= putQuotes(strUserName) + "'";
		strQryStr+= " AND Pt_Is_Default = TRUE";
		if(select(strQryStr, "i", vRowVect) == false)
		{

			return false;
		}

		if(vRowVect.size() > 0)
		{
			if(((Vector)vRowVect.elementAt(0)).size() > 0)
			{
				if(((Integer)((Vector)vRowVect.elementAt(0)).elementAt(0)).intValue() > 0)
				{
					strQryStr = "SELECT Pt_profile_Name FROM Profile_Table WHERE Pt_User_Name = '";
					strQryStr+= putQuotes(strUserName) + "'";
					strQryStr+= " AND Pt_Is_Default = TRUE";
					vRowVect.removeAllElements();

					if(select(strQryStr, "s", vRowVect) == false)
					{

						return false;
					}

					// If several rows are flagged default, the first one returned is used. If none
					// comes back, the name stays empty and getProfile is asked for a profile named
					// "".
					if(vRowVect.size() > 0)
						if(((Vector)vRowVect.elementAt(0)).size() > 0)
							strProfName = (String)((Vector)vRowVect.elementAt(0)).elementAt(0);

					if(getProfile(strProfName, strUserName, prfProfile, bOfIsDefault) == false)
						return false;
				}//ends if count > 0
				else
				{
					// This is the fallback to the shared Default View, passing an empty user as
					// getProfile expects for that view.
					if(getProfile("Default View", "", prfProfile, bOfIsDefault) == false)
						return false;
				}
			}//ends if size() of row vector > 0
			else
			{
				if(getProfile("Default View", "", prfProfile, bOfIsDefault) == false)
					return false;
			}
		}
		else
		{
			if(getProfile("Default View", "", prfProfile, bOfIsDefault) == false)
				return false;
		}

		return true;
	}	// end of try block
	catch(Exception th)
	{
		m_strError = th.toString();
		return false;
	}
 }







/**
  * This protected method is used exclusively by the public method saveProfile. This will do the actual
  * db manipulations required.
  *
  * @param prfProfile		: This is the Profile instance to be saved in the db.
  * @param strUserName		: This is the string containing the user name.
  * @param bIsDefault		: This parameter indicates if the profile being passed is the default.
  *
  */



 protected boolean InsertNewProfile(Profile prfProfile, String strUserName, boolean bIsDefault) throws Exception
 {
	// Exceptions are not caught here. They reach saveProfile's catch, which records them and
	// returns false.
	String strQryStr = new String();

	// There is no column list, so the values must follow the table's own column order: user,
	// profile name, default flag, then the printer and user fields. This is not the order
	// getProfile selects them in, where Pt_Is_Default comes eighth.
	strQryStr = "INSERT INTO Profile_Table VALUES('" + putQuotes(strUserName) ;
	strQryStr+="', '" + putQuotes(prfProfile.m_strProfileName) + "', ";
	strQryStr+= (bIsDefault == true) ? "1" : "0";
	// getStr is appended with no comma before it, so each value it returns has to carry its own
	// leading separator.
	strQryStr+= getStr(appendArray(prfProfile.m_prsPrnProfile.m_strViewCols));
	strQryStr+= getStr(appendArray(prfProfile.m_prsPrnProfile.m_strSortCols));
	strQryStr+= ", '" + getConPanDate(prfProfile.m_prsPrnProfile.m_gcQryStartDate) + "', '";
	strQryStr+= getConPanDate(prfProfile.m_prsPrnProfile.m_gcQryEndDate) + "', '";
	strQryStr+= getConPanDate(prfProfile.m_prsPrnProfile.m_gcQryStartTime) + "', '";
	strQryStr+= getConPanDate(prfProfile.m_prsPrnProfile.m_gcQryEndTime) + "'";
	strQryStr+= getStr(prfProfile.m_prsPrnProfile.m_iWeekdays);
	strQryStr+= getStr(appendArray(prfProfile.m_prsUsrProfile.m_strViewCols));
	strQryStr+= getStr(appendArray(prfProfile.m_prsUsrProfile.m_strSortCols));
	strQryStr+= ", '" + getConPanDate(prfProfile.m_prsUsrProfile.m_gcQryStartDate) + "', '";
	strQryStr+= getConPanDate(prfProfile.m_prsUsrProfile.m_gcQryEndDate) + "', '";
	strQryStr+= getConPanDate(prfProfile.m_prsUsrProfile.m_gcQryStartTime) + "', '";
	strQryStr+= getConPanDate(prfProfile.m_prsUsrProfile.m_gcQryEndTime) + "'";
	strQryStr+= getStr(prfProfile.m_prsUsrProfile.m_iWeekdays);
	strQryStr+=",";
	strQryStr+= (prfProfile.m_prsPrnProfile.m_bIsTillCurrentDate == true) ? "1" : "0";
	strQryStr+= ",";
	strQryStr+= (prfProfile.m_prsPrnProfile.m_bIsTillEndTime == true) ? "1" : "0";
	strQryStr+= ",";
	strQryStr+= (prfProfile.m_prsUsrProfile.m_bIsTillCurrentDate == true) ? "1" : "0";
	strQryStr+= ",";
	strQryStr+= (prfProfile.m_prsUsrProfile.m_bIsTillEndTime == true) ? "1" : "0";
	strQryStr+= " )";

	if(insertUpdate(strQryStr) == false)
	{

		return false;
	}
	return true;
 }




/**
  * This method checks if a profile with the name has already been saved under the user name passed.
  * If the user has such a profile then the BOOLEAN parameter is set to true and vice-versa.
  *
  * @param strUserName		: This is the string containing the user name.
  * @param strProfName		: This is the string containing the name of the profile.
  *
  */



 public boolean isExists(String strUserName, String strProfName, BOOLEAN bIsExists)
 {
	try
	{
		String strQryStr = new String();
		Vector vRowVect = new Vector();

		strQryStr = "SELECT COUNT(*) FROM Profile_Table WHERE Pt_User_Name = '";
		strQryStr+= putQuotes(strUserName) + "'";
		strQryStr+= "AND Pt_Profile_Name = '" + putQuotes(strProfName) + "'";
		if(select(strQryStr, "i", vRowVect) == false)
		{

			return false;
		}

		// Each missing level of the result is treated as "does not exist". A true return only
		// means the query ran; the answer is in bIsExists.
		if(vRowVect.size() > 0)
		{
			if(((Vector)vRowVect.elementAt(0)).size() > 0)
			{
				if(((Integer)((Vector)vRowVect.elementAt(0)).elementAt(0)).intValue() > 0)
				{
					//Profile by this name exists for this user
					bIsExists.value = true;
				}
				else
				{
					bIsExists.value = false;
				}
			}//ends if size() of row vector >0
			else
			{
				bIsExists.value = false;
			}
		}
		else
		{
			bIsExists.value = false;
		}
		return true;

	}	// end of try block
	catch(Exception th)
	{
		m_strError = th.toString();
		return false;
	}
 }



/**
  * This method converts the string array passed as parameter into a string to be stored in the db.
  *
  * @param strColList		: This is the string array containing the list of columns.
  *
  */



 public String appendArray(String[] strColList) throws Exception
 {
	// A null array gives "", the same as an empty array. For example, {"A","B","C"} gives "A,B,C".
	if(strColList == null)
		return "";
	String strList = new String();
	// An element that itself contains a comma will come back as two elements from putColValues.
	for(int i=0; i<strColList.length; i++)
	{
		strList+= strColList[i];
		if(i != strColList.length-1)
		   strList+=",";
	}
	return strList;
 }



/**
  * This method is the reverse of the appendArray method. This will to convert the string passed into
  * the format in which it is to be used by the printer.
  *
  * @param strViewCols		: This is the string containing the column selected for viewing.
  *
  */



 protected String[] putColValues(String strViewCols) throws Exception
 {
	// This splits on commas. For example, "A,B,C" gives {"A","B","C"}, "" gives an empty array,
	// "A," gives {"A"} and ",A" gives {"","A"}. A null argument throws NullPointerException, which
	// getProfile turns into a false return.
	Vector vTemp = new Vector();
	int i=-1, iPrevIndex=0;
	while(strViewCols.length() != 0)
	{
		i = strViewCols.indexOf(',');
		if(i == -1)
		{
			vTemp.addElement(strViewCols);
			break;
		}
		// iPrevIndex stays 0, and the string is cut after each comma. So every piece is taken from
		// the front of the remaining text.
		vTemp.addElement(strViewCols.substring(iPrevIndex, i));
		strViewCols = strViewCols.substring(strViewCols.indexOf(',')+1, strViewCols.length());
	}

	String[] sViewCols = new String[vTemp.size()];
	for(i=0; i<vTemp.size(); i++)
		sViewCols[i] = (String)vTemp.elementAt(i);

	return sViewCols;
 }





 /**
  * This sets bIsDefault from the row's Pt_Is_Default flag, or false when no row matches. A true
  * return only means the query ran.
  */
 public boolean isDefault(String strUserName, String strProfName, BOOLEAN bIsDefault)
 {
	try
	{
		String strQryStr = new String();
		Vector vRowVect = new Vector();

		strQryStr = "SELECT Pt_Is_Default FROM Profile_Table WHERE Pt_User_Name = '";
		strQryStr+= putQuotes(strUserName) + "'";
		strQryStr+= "AND Pt_Profile_Name = '" + putQuotes(strProfName) + "'";
		// The select returns one Boolean column per row. Only the first row is examined.
		if(select(strQryStr, "b", vRowVect) == false)
		{

			return false;
		}

		if(vRowVect.size() > 0)
		{
			if(((Boolean)((Vector)vRowVect.elementAt(0)).elementAt(0)).booleanValue() == true)
			{
				//Profile by this name exists and is default
				bIsDefault.value = true;
			}
			else
			{
				bIsDefault.value = false;
			}
		}
		else
		{
			bIsDefault.value = false;
		}
		return true;
    }	// end of try block
	catch(Exception th)
	{
		m_strError = th.toString();
		return false;
	}
  }

  /**
   * The returned value is whatever insertUpdate reports for the statement.
   */
  public boolean deleteProfile(String strUser,String strProfileName)
  	{
		try
  		{
  			String strQry=new String();


  			strQry = "DELETE * FROM Profile_Table  WHERE Pt_User_Name = '";
  			strQry += putQuotes(strUser) + "' AND Pt_Profile_Name = '"+putQuotes(strProfileName)+"'";

			if(insertUpdate(strQry))
				return true;
			else
				return false;


	   	}	// end of try block
		catch(Exception th)
		{
			m_strError= th.toString();
			return false;
		}
   }
} // end of UaProfileDb
