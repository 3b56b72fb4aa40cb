/*
 * Tests UaProfileDb on a fresh instance per test, closed again after each one. Each test saves
 * profiles built by TestData for one or two users, then reads them back to check the stored
 * fields, the default flag and that each user sees only their own profiles. The store methods
 * return success as a boolean and hand query results back through BOOLEAN and StringArray
 * out-parameters.
 */
package renrilia;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UaProfileDbTest
{	private	UaProfileDb	m_db;

	@Before
	public void setUp()
	{	TestData.clear();
		m_db = new UaProfileDb();
	}
	@After
	public void tearDown()
	{	m_db.closeConnection();
	}
	/**
	 * Saves a profile with two view columns under the given name and user, with the default flag
	 * passed in through a BOOLEAN, and fails the test if the save reports failure.
	 */
	private void save(String strName, String strUser, boolean bIsDefault)
	{	Profile prf = TestData.profile(new String[] {"User Name", "Job Name"});
		prf.m_strProfileName = strName;
		BOOLEAN bDefault = new BOOLEAN();
		bDefault.value = bIsDefault;
		assertTrue(m_db.saveProfile(prf, strUser, bDefault));
	}
	/**
	 * Like isExists below, fails the test if the query itself fails, and otherwise returns the
	 * flag the query wrote into the BOOLEAN.
	 */
	private boolean isDefault(String strUser, String strName)
	{	BOOLEAN bDefault = new BOOLEAN();
		assertTrue(m_db.isDefault(strUser, strName, bDefault));
		return(bDefault.value);
	}
	private boolean isExists(String strUser, String strName)
	{	BOOLEAN bExists = new BOOLEAN();
		assertTrue(m_db.isExists(strUser, strName, bExists));
		return(bExists.value);
	}
/*---------------------------------------------------------------------------*/
	@Test
	public void saveAndLoadAProfile()
	{	Profile prf = TestData.profile(new String[] {"User Name", "Job Name"});
		prf.m_strProfileName = "Mine";
		prf.m_prsPrnProfile.m_strSortCols = new String[] {"Job Name", "End Time"};
		prf.m_prsPrnProfile.m_iWeekdays = 20;
		prf.m_prsUsrProfile.m_bIsTillEndTime = true;
		BOOLEAN bDefault = new BOOLEAN();
		// The user name holds an apostrophe and must come back unchanged; this first save stores
		// the profile as not default.
		assertTrue(m_db.saveProfile(prf, "o'brien", bDefault));
		prf.m_prsUsrProfile.m_gcQryEndTime = new GregorianCalendar(2026, Calendar.DECEMBER, 1, 17, 30, 0);
		bDefault.value = true;
		// Saving again under the same name and user replaces the first save: the load below sees
		// the end time and the default flag that were added only now.
		assertTrue(m_db.saveProfile(prf, "o'brien", bDefault));
		Profile prfLoaded = new Profile();
		BOOLEAN bLoadedDefault = new BOOLEAN();
		assertTrue(m_db.getProfile("Mine", "o'brien", prfLoaded, bLoadedDefault));
		assertTrue(bLoadedDefault.value);
		assertEquals("Mine", prfLoaded.m_strProfileName);
		assertArrayEquals(new String[] {"Job Name", "End Time"}, prfLoaded.m_prsPrnProfile.m_strSortCols);
		// User sort columns were never set here, and they come back as an empty array, not as
		// null.
		assertArrayEquals(new String[0], prfLoaded.m_prsUsrProfile.m_strSortCols);
		assertArrayEquals(new String[] {"User Name", "Job Name"}, prfLoaded.m_prsUsrProfile.m_strViewCols);
		assertEquals(20, prfLoaded.m_prsPrnProfile.m_iWeekdays);
		// The printer end date is not set in this test, so its value comes from the profile
		// TestData builds.
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 31).getTime(), prfLoaded.m_prsPrnProfile.m_gcQryEndDate.getTime());
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 1, 17, 30, 0).getTime(), prfLoaded.m_prsUsrProfile.m_gcQryEndTime.getTime());
		assertTrue(prfLoaded.m_prsUsrProfile.m_bIsTillEndTime);
		assertFalse(prfLoaded.m_prsPrnProfile.m_bIsTillEndTime || prfLoaded.m_prsUsrProfile.m_bIsTillCurrentDate);
		// 4 characters times 64 is 256, one over the limit, so this save must report failure.
		prf.m_strProfileName = "Mine".repeat(64);	//	longer than the 255 characters of a name
		assertFalse(m_db.saveProfile(prf, "o'brien", bDefault));
	}
	@Test
	public void saveMovesTheDefaultFlag()
	{	save("First", "ann", true);
		// Saving a second default profile for the same user must clear the flag on the first one.
		save("Second", "ann", true);
		assertFalse(isDefault("ann", "First"));
		assertTrue(isDefault("ann", "Second"));
		Profile prf = new Profile();
		assertTrue(m_db.getDefaultProfile("ann", prf));
		assertEquals("Second", prf.m_strProfileName);
	}
	@Test
	public void listAUsersProfiles()
	{	save("Mine", "o'brien", false);
		save("Other", "ann", false);
		StringArray saNames = new StringArray();
		assertTrue(m_db.listProfiles("o'brien", saNames));
		// Default View is listed first though it was never saved, and ann's profile is left out.
		// The check passes only if StringArray is a List holding exactly these names in this
		// order.
		assertEquals(Arrays.asList("Default View", "Mine"), saNames);
	}
	@Test
	public void defaultProfileFallsBackToDefaultView()
	{	save("Mine", "ann", false);
		Profile prf = new Profile();
		// No profile of ann's is marked default, so the built-in Default View comes back with its
		// fixed columns and dates.
		assertTrue(m_db.getDefaultProfile("ann", prf));
		assertEquals("Default View", prf.m_strProfileName);
		assertArrayEquals(new String[] {"Printer Name", "User Name", "Job Name", "Sheets Printed", "End Time", "Job Cost"}, prf.m_prsPrnProfile.m_strViewCols);
		assertArrayEquals(new String[] {"User Name", "Host Name", "Job Name", "Sheets Printed", "End Time", "Job Cost"}, prf.m_prsUsrProfile.m_strViewCols);
		assertEquals(new GregorianCalendar(2000, Calendar.JANUARY, 1).getTime(), prf.m_prsUsrProfile.m_gcQryStartDate.getTime());
		assertEquals(127, prf.m_prsUsrProfile.m_iWeekdays);
		assertTrue(prf.m_prsPrnProfile.m_bIsTillCurrentDate && prf.m_prsPrnProfile.m_bIsTillEndTime);
	}
	@Test
	public void existsAndIsDefault()
	{	save("Mine", "ann", true);
		save("Other", "ann", false);
		assertTrue(isExists("ann", "Mine"));
		// The same profile name under another user is not found.
		assertFalse(isExists("o'brien", "Mine"));
		assertTrue(isDefault("ann", "Mine"));
		assertFalse(isDefault("ann", "Other"));
	}
	@Test
	public void deleteAProfile()
	{	save("Mine", "ann", false);
		save("Other", "ann", false);
		assertTrue(m_db.deleteProfile("ann", "Mine"));
		assertFalse(isExists("ann", "Mine"));
		assertTrue(isExists("ann", "Other"));
	}
}
