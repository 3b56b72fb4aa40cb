/*
 * Reads job accounting rows through the inherited select helpers. getNewUsers lists distinct user
 * and host pairs recorded since a given time, then moves that time forward to the latest end time
 * for one MAC address. getNoOfRecords counts the rows for a MAC address.
 */
package renrilia;

import java.util.GregorianCalendar;
import java.util.Vector;

import tds.TIME;

public class UaDbUtils extends RenriLia
{	
		
		public boolean getNewUsers(String macAddress,TIME gcal,Vector vecUserNames)
		{	Vector rsSet = new Vector();
			String sql = new String();
			// The threshold is written as a date only, in the locale's field order, and wrapped in
			// # as a date literal.
			sql = "SELECT DISTINCT (Jat_User_Name)  + ';' + Jat_Host_Name FROM "+
				   "Job_Acc_Table where Jat_End_Time >= #"+getConPanDateNt(gcal.value)+"#";
			vecUserNames.removeAllElements();
			if(select(sql,"s",rsSet))
			{	for(int i=0;i<rsSet.size();i++)
					vecUserNames.addElement((String)((Vector)rsSet.elementAt(i)).elementAt(0));
				sql="SELECT max(jat_end_time) ";
				sql+="from job_acc_Table where Jat_Mac_Address ='"+putQuotes(macAddress)+"'";
				rsSet.removeAllElements();
				// gcal is an in/out parameter. On success its value becomes the maximum end time,
				// or the current time when the address has no rows, because putResults turns a
				// null timestamp into a new calendar.
				if(select(sql,"t",rsSet))
					gcal.value=(GregorianCalendar)((Vector)rsSet.elementAt(0)).elementAt(0);
				else
					return(false);
			}
			else
				return(false);

			return(true);
		}
			
		public int getNoOfRecords(String macAddress)
		{	Vector rsSet = new Vector();
			String sql = new String();
			int nRecCount=-1;
			macAddress = macAddress.trim();
			sql = "select count(*) ";
			sql+= "from job_acc_table where Jat_Mac_Address = '"+putQuotes(macAddress)+"'";
			// A count of 0 comes back as -1 because putResults stores zero integers as -1, so -1
			// stands for both no matching rows and failure.
			if(select(sql,"i",rsSet))
			{	if(rsSet.size()>0)
					nRecCount = ((Integer)((Vector)rsSet.elementAt(0)).elementAt(0)).intValue();
			} 
			else
				nRecCount = -1;

			return(nRecCount);
		}

}
