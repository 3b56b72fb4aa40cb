/*
 * Tests the database base class RenriLia, which UaJobDb, UaCostDb, UaProfileDb and UaDbUtils
 * extend: plain statements, rows typed by a code string, the text of the last error, and the date,
 * weekday, quoting and rounding helpers. Before each test, setUp empties the job, cost and printer
 * tables and removes every profile that has a user, so each test starts from the same rows.
 */
package renrilia;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class RenriLiaTest
{
	@Before
	public void setUp()
	{	TestData.clear();
	}
/*---------------------------------------------------------------------------*/
	@Test
	public void everyClassOpensAndClosesTheDatabase()
	{	RenriLia[] dbs = {new RenriLia(), new UaJobDb(), new UaCostDb(), new UaProfileDb(), new UaDbUtils()};
		// The loop runs the same checks on each subclass, so each one must open a usable
		// connection in its constructor and give it up in closeConnection.
		for(RenriLia db : dbs)
		{	Vector vRows = new Vector();
			// The code string has one letter per selected column, and each row comes back as a
			// Vector inside vRows. The "Default View" row survives setUp because TestData.clear
			// keeps profiles whose user is NULL.
			assertTrue(db.select("SELECT Pt_Profile_Name FROM Profile_Table", "s", vRows));
			assertEquals("Default View", ((Vector)vRows.elementAt(0)).elementAt(0));
			assertTrue(db.closeConnection());
			assertFalse(db.select("SELECT Pt_Profile_Name FROM Profile_Table", "s", vRows));
		}
	}
	@Test
	public void selectInsertUpdateAndDelete()
	{	RenriLia db = new RenriLia();
		assertTrue(db.insertUpdate("INSERT INTO Printer VALUES('00:00:AA', 'Lab')"));
		assertTrue(db.insertUpdate("INSERT INTO Printer VALUES('00:00:BB', 'Hall')"));
		assertTrue(db.insertUpdate("UPDATE Printer SET PRINTER_NAME = 'Hall 2' WHERE MAC_ADDRESS = '00:00:BB'"));
		Vector vRows = new Vector();
		assertTrue(db.select("SELECT MAC_ADDRESS, PRINTER_NAME FROM Printer ORDER BY MAC_ADDRESS", "ss", vRows));
		assertEquals(2, vRows.size());
		assertEquals("Hall 2", ((Vector)vRows.elementAt(1)).elementAt(1));
		ExLong elRows = new ExLong();
		// elRows receives the number of deleted rows: one, since only one of the two printers
		// matches.
		assertTrue(db.delete("DELETE * FROM Printer WHERE MAC_ADDRESS = '00:00:AA'", elRows));
		assertEquals(1, elRows.m_lValue);
		vRows = new Vector();
		// The name-and-arguments form of select calls the named routine, so CONCAT of "Hall" and "
		// 2" gives "Hall 2". An unknown name makes it return false.
		assertTrue(db.select("CONCAT", new String[] {"Hall", " 2"}, "s", vRows));
		assertEquals("Hall 2", ((Vector)vRows.elementAt(0)).elementAt(0));
		assertFalse(db.select("No_Procedure", new String[0], "s", vRows));
		db.closeConnection();
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	Typed rows: 0 reads as -1 for i, l and d; a NULL date as a
//			calendar; yes/no as a Boolean.
/*---------------------------------------------------------------------------*/
	@Test
	public void selectTypesTheColumns()
	{	RenriLia db = new RenriLia();
		Vector vRows = new Vector();
		assertTrue(db.select("SELECT Pt_Prn_Weekdays, Pt_Prn_Weekdays, Pt_Prn_Weekdays * 0.5, Pt_Prn_Weekdays * 0, Pt_Prn_Query_Enddate, "
			+ "Pt_Prn_Query_Startdate, Pt_Is_Default, Pt_Prn_Query_TillCurrentDate FROM Profile_Table", "ildlttbb", vRows));
		Vector vRow = (Vector)vRows.elementAt(0);
		assertEquals(Integer.valueOf(127), vRow.elementAt(0));
		assertEquals(Long.valueOf(127), vRow.elementAt(1));
		assertEquals(Double.valueOf(63.5), vRow.elementAt(2));
		// Pt_Prn_Weekdays * 0 is 0, so with code 'l' it reads as -1 rather than 0, while the 127
		// and 63.5 above come back unchanged.
		assertEquals(Long.valueOf(-1), vRow.elementAt(3));
		assertTrue(vRow.elementAt(4) instanceof GregorianCalendar);
		assertEquals(new GregorianCalendar(2000, Calendar.JANUARY, 1).getTime(), ((GregorianCalendar)vRow.elementAt(5)).getTime());
		assertEquals(Boolean.FALSE, vRow.elementAt(6));
		assertEquals(Boolean.TRUE, vRow.elementAt(7));
		db.closeConnection();
	}
	@Test
	public void lastErrorStringTellsAFailedStatement()
	{	RenriLia db = new RenriLia();
		assertFalse(db.insertUpdate("INSERT INTO No_Table VALUES('x')"));
		// The error text carries the unknown name in upper case, so the check looks for NO_TABLE
		// rather than No_Table.
		assertTrue(db.getLastErrorString().indexOf("NO_TABLE") != -1);
		assertFalse(db.select("SELECT No_Column FROM Printer", "s", new Vector()));
		assertTrue(db.getLastErrorString().indexOf("NO_COLUMN") != -1);
		db.closeConnection();
	}
/*---------------------------------------------------------------------------*/
	@Test
	public void dateTimeAndTextHelpers()
	{	RenriLia db = new RenriLia();
		GregorianCalendar gc = new GregorianCalendar(2026, Calendar.DECEMBER, 8, 14, 5, 9);
		// getDate writes month/day/year without leading zeros and a 24-hour time. getDateAmPm
		// turns hour 14 into 02 PM.
		assertEquals("12/8/2026 14:05:09", RenriLia.getDate(gc));
		assertEquals("12/8/2026 02:05:09 PM", db.getDateAmPm(gc));
		assertEquals("09:30:00 AM", RenriLia.getTimeAmPm(new GregorianCalendar(2026, Calendar.DECEMBER, 7, 9, 30, 0)));
		// Noon stays 12 and counts as PM.
		assertEquals("12:05:00 PM", RenriLia.getTimeAmPm(new GregorianCalendar(2026, Calendar.DECEMBER, 7, 12, 5, 0)));
		assertEquals("8 Dec 2026", db.getDateString(gc));
		assertEquals("12/8/2026 14:05:09", db.getConPanDate(gc));
		assertEquals("12/8/2026", db.getConPanDateNt(gc));
		// 20 is 4 + 16, so the bits at positions 2 and 4 are set and those entries are true.
		// getWeekdayString turns them into an OR of the weekday numbers 2 and 4.
		assertArrayEquals(new boolean[] {false, false, true, false, true, false, false}, RenriLia.decodeWeekdays(20));
		assertEquals(" format(jat_end_time,'w') = 2 or  format(jat_end_time,'w') = 4 ", new UaJobDb().getWeekdayString(20));
		// putQuotes doubles every single quote. prepareSql turns each '|' into ':'.
		assertEquals("o''brien''s", db.putQuotes("o'brien's"));
		assertEquals("a:b:c", db.prepareSql("a|b|c"));
		db.closeConnection();
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	round keeps two decimals, carries a 9 and drops .00 and .0.
/*---------------------------------------------------------------------------*/
	@Test
	public void roundToTwoDecimals()
	{	assertEquals("2.46", UaJobDb.round("2.456"));
		assertEquals("2.45", UaJobDb.round("2.4549"));
		// The carry passes into the units, so 2.996 becomes 3.00 and -0.996 becomes -1.00. A
		// result produced by rounding keeps its .00, while an input of exactly "3.00" or "3.0" is
		// cut to "3".
		assertEquals("3.00", UaJobDb.round("2.996"));
		assertEquals("-1.00", UaJobDb.round("-0.996"));
		assertEquals("3", UaJobDb.round("3.00"));
		assertEquals("3", UaJobDb.round("3.0"));
		assertEquals("3.5", UaJobDb.round("3.5"));
		assertEquals("7", UaJobDb.round("7"));
	}
}
