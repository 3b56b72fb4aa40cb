/*
 * Tests the job store UaJobDb and the helper UaDbUtils against the three jobs that
 * TestData.saveJobs writes afresh before each test: storing jobs, counting them, new users of a
 * printer, the transactions report by printers or by users filtered by dates, time of day,
 * weekdays and sort columns, the summary report, and deletions. The queryTrans helper asserts
 * success, shows the last error on failure and returns the rows. The column helper joins one
 * column into a string for short comparisons.
 */
package renrilia;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tds.TIME;
import tekutils.JobDataXtended;

public class UaJobDbTest
{	private	UaJobDb	m_db;

	@Before
	public void setUp()
	{	TestData.clear();
		m_db = new UaJobDb();
		assertTrue(TestData.saveJobs(m_db));
	}
	@After
	public void tearDown()
	{	m_db.closeConnection();
	}
	private String[][] queryTrans(String[] strColumns, boolean bByPrinters, Profile prf)
	{	QueryTranRes qtr = new QueryTranRes();
		assertTrue(m_db.getLastErrorString(), m_db.queryTrans(strColumns, bByPrinters, prf, qtr));
		return(qtr.str2dresult);
	}
	/**
	 * For the rows {"c.pdf"} and {"it's.txt"} and column 0 it returns "c.pdf,it's.txt".
	 */
	private static String column(String[][] str2dRows, int iCol)
	{	String strCol = "";
		for(int i = 0; i < str2dRows.length; i++)
			strCol += (i == 0 ? "" : ",") + str2dRows[i][iCol];
		return(strCol);
	}
/*---------------------------------------------------------------------------*/
	@Test
	public void saveToJobTableStoresJobs()
	{	Vector vRows = new Vector();
		// Rows ordered by end time put the 8 Dec job at index 1. Its user and file keep a single
		// quote, and "a|b.doc" reads back as "a:b.doc".
		assertTrue(m_db.select("SELECT Jat_User_Name, Jat_File_Name, Jat_Sheets_Printed, Jat_End_Time, Jat_Job_Cost, Jat_Media_Type FROM Job_Acc_Table ORDER BY Jat_End_Time", "ssitds", vRows));
		assertEquals(3, vRows.size());
		Vector vRow = (Vector)vRows.elementAt(1);
		assertEquals(Arrays.asList("o'brien", "it's.txt", 2), vRow.subList(0, 3));
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 8, 14, 5, 0).getTime(), ((GregorianCalendar)vRow.elementAt(3)).getTime());
		assertEquals(0.8, ((Double)vRow.elementAt(4)).doubleValue(), 1e-6);
		assertEquals("Transparency", vRow.elementAt(5));
		assertEquals("a:b.doc", ((Vector)vRows.elementAt(0)).elementAt(1));
		// Both an empty array and null return false.
		assertFalse(m_db.saveToJobTable(new JobDataXtended[0], 0));
		assertFalse(m_db.saveToJobTable(null, 1));
	}
	@Test
	public void countJobs()
	{	ExLong elCount = new ExLong();
		// Without a MAC address all 3 jobs count; for 00:00:AA, 2 count. The count for " 00:00:BB
		// " finds its one job despite the surrounding spaces.
		assertTrue(m_db.getJobCount(elCount));
		assertEquals(3, elCount.m_lValue);
		assertTrue(m_db.getJobCount("00:00:AA", elCount));
		assertEquals(2, elCount.m_lValue);
		UaDbUtils dbu = new UaDbUtils();
		assertEquals(1, dbu.getNoOfRecords(" 00:00:BB "));
		dbu.closeConnection();
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	Users and hosts since a time, the printer's last job time;
//			a printer without jobs leaves a time, not an error.
/*---------------------------------------------------------------------------*/
	@Test
	public void newUsersSinceATime()
	{	UaDbUtils dbu = new UaDbUtils();
		TIME tmSince = new TIME();
		tmSince.value = new GregorianCalendar(2026, Calendar.DECEMBER, 8);
		Vector vUsers = new Vector();
		// Entries read "user;host", and tmSince is moved to the end of the printer's last job, 8
		// Dec 14:05.
		assertTrue(dbu.getNewUsers("00:00:AA", tmSince, vUsers));
		assertEquals(2, vUsers.size());
		assertTrue(vUsers.contains("o'brien;h2") && vUsers.contains("ann;h1"));
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 8, 14, 5, 0).getTime(), tmSince.value.getTime());
		long lBefore = System.currentTimeMillis();
		// Printer CC has no jobs, yet the call succeeds and tmSince is set to a time no earlier
		// than lBefore.
		assertTrue(dbu.getNewUsers("00:00:CC", tmSince, vUsers));
		assertTrue(tmSince.value.getTimeInMillis() >= lBefore);
		dbu.closeConnection();
	}
/*---------------------------------------------------------------------------*/
	@Test
	public void transactionsReportByPrinters()
	{	String[][] str2dRows = queryTrans(new String[] {"00:00:AA", "00:00:BB"}, true,
			TestData.profile(new String[] {"Printer Name", "User Name", "Job Name", "Sheets Printed", "End Time", "Job Cost", "Average Sheet Cost"}));
		assertEquals(3, str2dRows.length);
		assertArrayEquals(new String[] {"Hall", "ann", "c.pdf", "3", "12/09/2026 08:45:10 PM", "0.90", "0.30"}, str2dRows[0]);
		assertArrayEquals(new String[] {"Lab", "o'brien", "it's.txt", "2", "12/08/2026 02:05:00 PM", "0.80", "0.40"}, str2dRows[1]);
		assertArrayEquals(new String[] {"Lab", "ann", "a:b.doc", "4", "12/07/2026 09:30:00 AM", "1.20", "0.30"}, str2dRows[2]);
	}
	@Test
	public void transactionsByUsersInATimeWindow()
	{	Profile prf = TestData.profile(new String[] {"Job Name"});
		assertEquals("it's.txt", column(queryTrans(new String[] {"o'brien"}, false, prf), 0));
		// The window of 09:00 to 15:00 keeps the 09:30 and 14:05 jobs and drops 20:45. Only the
		// time of day counts, since the jobs fall on days other than 1 Dec.
		prf.m_prsUsrProfile.m_gcQryStartTime = new GregorianCalendar(2026, Calendar.DECEMBER, 1, 9, 0, 0);
		prf.m_prsUsrProfile.m_gcQryEndTime = new GregorianCalendar(2026, Calendar.DECEMBER, 1, 15, 0, 0);
		assertEquals("it's.txt,a:b.doc", column(queryTrans(new String[] {"ann", "o'brien"}, false, prf), 0));
		// With this flag set, the 20:45 job is listed again, so all three rows return.
		prf.m_prsUsrProfile.m_bIsTillEndTime = true;
		assertEquals("c.pdf,it's.txt,a:b.doc", column(queryTrans(new String[] {"ann", "o'brien"}, false, prf), 0));
	}
	@Test
	public void transactionsByDatesWeekdaysAndSortColumns()
	{	Profile prf = TestData.profile(new String[] {"Job Name"});
		String[] strPrinters = {"00:00:AA", "00:00:BB"};
		// An end date of 8 Dec still keeps the job that ends at 14:05 that day and drops the 9 Dec
		// one.
		prf.m_prsPrnProfile.m_gcQryEndDate = new GregorianCalendar(2026, Calendar.DECEMBER, 8);
		assertEquals("it's.txt,a:b.doc", column(queryTrans(strPrinters, true, prf), 0));
		prf.m_prsPrnProfile.m_bIsTillCurrentDate = true;
		assertEquals("c.pdf,it's.txt,a:b.doc", column(queryTrans(strPrinters, true, prf), 0));
		// Monday the 7th and Wednesday the 9th remain, and Tuesday the 8th is dropped.
		prf.m_prsPrnProfile.m_iWeekdays = 20;	//	Monday and Wednesday
		assertEquals("c.pdf,a:b.doc", column(queryTrans(strPrinters, true, prf), 0));
		prf.m_prsPrnProfile.m_iWeekdays = 0;
		// Sorting by Job Name ascending gives "a:b.doc", "c.pdf", "it's.txt".
		prf.m_prsPrnProfile.m_strSortCols = new String[] {"Job Name"};
		assertEquals("a:b.doc,c.pdf,it's.txt", column(queryTrans(strPrinters, true, prf), 0));
	}
	@Test
	public void reportsRefuseAnEmptyColumnList()
	{	Profile prf = TestData.profile(new String[] {"Job Name"});
		// An empty list makes both reports return false and set the same error text.
		assertFalse(m_db.queryTrans(new String[0], true, prf, new QueryTranRes()));
		assertEquals("Invalied Parameters", m_db.getLastErrorString());
		assertFalse(m_db.querySummary(new String[0], false, prf, new String[8]));
		assertEquals("Invalied Parameters", m_db.getLastErrorString());
	}
/*---------------------------------------------------------------------------*/
	@Test
	public void summaryReport()
	{	String[] strSummary = new String[8];
		assertTrue(m_db.querySummary(new String[] {"00:00:AA", "00:00:BB"}, true, TestData.profile(new String[] {"Job Name"}), strSummary));
		// Dates come from the profile, written by getDateString. There are 3 jobs and 4 + 2 + 3 =
		// 9 sheets, 9 / 3 = 3 sheets a job, and a total of 1.20 + 0.80 + 0.90 = 2.90. Paper costs
		// 2.10 / 7 = 0.30 a sheet and transparency 0.80 / 2 = 0.40.
		assertArrayEquals(new String[] {"1 Dec 2026", "31 Dec 2026", "3", "9", "3", "2.90", "0.30", "0.40"}, strSummary);
	}
	@Test
	public void summaryWithoutTransparencies()
	{	Profile prf = TestData.profile(new String[] {"Job Name"});
		prf.m_prsUsrProfile.m_bIsTillCurrentDate = true;
		String[] strSummary = new String[8];
		assertTrue(m_db.querySummary(new String[] {"ann"}, false, prf, strSummary));
		// Ann has 2 jobs and 7 sheets, so 3.5 sheets a job. Without transparencies that cost is
		// "0". The end date shows today because m_bIsTillCurrentDate is set.
		assertArrayEquals(new String[] {"1 Dec 2026", m_db.getDateString(new GregorianCalendar()), "2", "7", "3.5", "2.10", "0.30", "0"}, strSummary);
	}
/*---------------------------------------------------------------------------*/
	@Test
	public void deleteJobRecords()
	{	ExLong elRows = new ExLong();
		// A null MAC address returns false. For 00:00:AA its 2 jobs go, and the form without a MAC
		// address then deletes the 1 job left.
		assertFalse(m_db.DeleteJobRecords(null, elRows));
		assertTrue(m_db.DeleteJobRecords("00:00:AA", elRows));
		assertEquals(2, elRows.m_lValue);
		assertTrue(m_db.DeleteJobRecords(elRows));
		assertEquals(1, elRows.m_lValue);
	}
}
