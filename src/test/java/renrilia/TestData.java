/*
 * Gives the tests a known database: clear empties the tables, and saveJobs stores two printers and
 * three jobs with fixed end times. The job, profile and cost builders fill only the fields the
 * reports and cost lookups read. Cost dates are counted back from today's midnight through
 * daysAgo, so cost tests hold on any day they run.
 */
package renrilia;

import java.util.Calendar;
import java.util.GregorianCalendar;

import tekutils.ConsumableCostInfo;
import tekutils.JobDataXtended;

/*---------------------------------------------------------------------------*/
//	Purpose:	An empty database and the jobs, costs and profiles the tests
//			store in it.
/*---------------------------------------------------------------------------*/
public class TestData
{
	/**
	 * Uses its own connection and closes it again. The results of the deletes are not checked.
	 */
	public static void clear()
	{	RenriLia db = new RenriLia();
		db.insertUpdate("DELETE * FROM Job_Acc_Table");
		db.insertUpdate("DELETE * FROM Cost_Table");
		db.insertUpdate("DELETE * FROM Printer");
		// Profiles without a user stay, so the "Default View" row is kept for every test.
		db.insertUpdate("DELETE * FROM Profile_Table WHERE Pt_User_Name IS NOT NULL");
		db.closeConnection();
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	To store three jobs of printers AA (Lab) and BB (Hall): on
//			Monday 7 Dec 2026 09:30, Tuesday 8 Dec 14:05, Wednesday 9 Dec 20:45.
/*---------------------------------------------------------------------------*/
	public static boolean saveJobs(UaJobDb db)
	{	JobDataXtended[] jobs = {
			job("00:00:AA", "ann", "h1", "a|b.doc", 4, "Paper", 1.2f, new GregorianCalendar(2026, Calendar.DECEMBER, 7, 9, 30, 0)),
			job("00:00:AA", "o'brien", "h2", "it's.txt", 2, "Transparency", 0.8f, new GregorianCalendar(2026, Calendar.DECEMBER, 8, 14, 5, 0)),
			job("00:00:BB", "ann", "h1", "c.pdf", 3, "Paper", 0.9f, new GregorianCalendar(2026, Calendar.DECEMBER, 9, 20, 45, 10))};
		// The Printer rows give the names "Lab" and "Hall" that the report shows under Printer
		// Name. Because of &&, a failed insert skips the steps after it. Among the jobs,
		// "o'brien", "it's.txt" and "a|b.doc" exercise quoting and the '|' to ':' change. Sheets
		// total 4 + 2 + 3 = 9 and costs total 1.2 + 0.8 + 0.9 = 2.9.
		return(db.insertUpdate("INSERT INTO Printer VALUES('00:00:AA', 'Lab')") && db.insertUpdate("INSERT INTO Printer VALUES('00:00:BB', 'Hall')")
			&& db.saveToJobTable(jobs, jobs.length));
	}
	public static JobDataXtended job(String strMac, String strUser, String strHost, String strFile, int iSheets, String strMedia, float fCost, GregorianCalendar gcEnd)
	{	JobDataXtended job = new JobDataXtended();
		job.m_strMacAddress = strMac;
		job.m_strPrnModel = "Phaser 860";
		job.m_strUserName = strUser;
		job.m_strHostName = strHost;
		job.m_strFileName = strFile;
		job.m_iSheetsPrinted = iSheets;
		job.m_strMediaType = strMedia;
		job.m_fJobCost = fCost;
		job.m_gcEndTime = gcEnd;
		// Cloning keeps start and end as separate objects. Without the clone, moving the start
		// back one minute would move the end too.
		job.m_gcStartTime = (GregorianCalendar)gcEnd.clone();
		job.m_gcStartTime.add(Calendar.MINUTE, -1);
		return(job);
	}
/*---------------------------------------------------------------------------*/
//	Returns:	a report profile of December 2026, without a time window.
/*---------------------------------------------------------------------------*/
	public static Profile profile(String[] strViewCols)
	{	Profile prf = new Profile();
		prf.m_strProfileName = "December";
		// Both settings are filled alike, so the same profile serves reports by printers and by
		// users. Both share one view-column array, so changing its elements changes both.
		for(ProfileSettings prs : new ProfileSettings[] {prf.m_prsPrnProfile, prf.m_prsUsrProfile})
		{	prs.m_strViewCols = strViewCols;
			prs.m_gcQryStartDate = new GregorianCalendar(2026, Calendar.DECEMBER, 1);
			prs.m_gcQryEndDate = new GregorianCalendar(2026, Calendar.DECEMBER, 31);
			prs.m_gcQryStartTime = new GregorianCalendar(2026, Calendar.DECEMBER, 1, 0, 0, 0);
			prs.m_gcQryEndTime = new GregorianCalendar(2026, Calendar.DECEMBER, 1, 0, 15, 0);	//	minute 15: no time window
		}
		return(prf);
	}
	/**
	 * m_fCoverage is left at 0.
	 */
	public static ConsumableCostInfo cost(String strModel, String strType, int iDaysAgo, float fCost, int iQnty)
	{	ConsumableCostInfo cci = new ConsumableCostInfo();
		cci.m_strPrinterModel = strModel;
		cci.m_strConsumableType = strType;
		cci.m_gcEffectiveDate = daysAgo(iDaysAgo);
		cci.m_fCost = fCost;
		cci.m_iQnty = iQnty;
		return(cci);
	}
	public static GregorianCalendar daysAgo(int iDays)
	{	GregorianCalendar gc = new GregorianCalendar();
		// Rebuilding from year, month and day drops the time of day, so a stored effective date
		// compares equal by getTime, as the cost tests check.
		gc = new GregorianCalendar(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH));
		// Negative days cross month and year bounds, e.g. 40 days back from 10 March lands in
		// January.
		gc.add(Calendar.DAY_OF_MONTH, -iDays);
		return(gc);
	}
}
