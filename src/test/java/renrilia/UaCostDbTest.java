/*
 * Tests the consumable cost store UaCostDb: saving and updating cost records, the cost in effect
 * at a date, per-unit costs of a model, the consumables and costs of each model, and the deletion
 * of old records. Before each test, setUp clears the tables and opens a fresh connection, which
 * tearDown closes. Dates are counted back from today through TestData.daysAgo, so the results do
 * not depend on the day the tests run.
 */
package renrilia;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tekutils.ConsumableCostInfo;

public class UaCostDbTest
{	private	UaCostDb	m_db;

	@Before
	public void setUp()
	{	TestData.clear();
		m_db = new UaCostDb();
	}
	@After
	public void tearDown()
	{	m_db.closeConnection();
	}
	/**
	 * Four records: Cyan for Phaser 860 dated 40 days ago at 60 for 5000 and 10 days ago at 75 for
	 * 6000, Black for Phaser 740 at 30 for 2500, and Paper without a model at 5 for 500.
	 */
	private void saveCosts()
	{	assertTrue(m_db.setCostSetting(TestData.cost("Phaser 860", "Cyan", 40, 60f, 5000)));
		assertTrue(m_db.setCostSetting(TestData.cost("Phaser 860", "Cyan", 10, 75f, 6000)));
		assertTrue(m_db.setCostSetting(TestData.cost("Phaser 740", "Black", 10, 30f, 2500)));
		assertTrue(m_db.setCostSetting(TestData.cost("", "Paper", 10, 5f, 500)));
	}
	private Vector costRows()
	{	Vector vRows = new Vector();
		// Sorted by type and then by date, the saved rows come back as Black, Cyan at 40 days,
		// Cyan at 10 days, Paper. With the codes t, s, i and f, the cost reads as text such as
		// "75.0", the quantity as an Integer and the coverage as a Float.
		assertTrue(m_db.select("SELECT Ct_Effective_Date, Ct_Consu_Type, Ct_Printer_Model, Ct_Cost, Ct_Qnty, Ct_Coverage FROM Cost_Table ORDER BY Ct_Consu_Type, Ct_Effective_Date", "tsssif", vRows));
		return(vRows);
	}
	private String[] getCost(String strModel, int iDaysAgo, String strType)
	{	String[] strCost = new String[2];
		assertTrue(m_db.getCostSetting(strModel, TestData.daysAgo(iDaysAgo), strType, strCost));
		return(strCost);
	}
/*---------------------------------------------------------------------------*/
	@Test
	public void saveACost()
	{	ConsumableCostInfo cci = TestData.cost("Phaser 860", "Cyan", 10, 75f, 6000);
		cci.m_fCoverage = 5f;
		assertTrue(m_db.setCostSetting(cci));
		Vector vRow = (Vector)costRows().elementAt(0);
		assertEquals(TestData.daysAgo(10).getTime(), ((GregorianCalendar)vRow.elementAt(0)).getTime());
		assertEquals(Arrays.asList("Cyan", "Phaser 860", "75.0", 6000, 5f), vRow.subList(1, 6));
	}
/*---------------------------------------------------------------------------*/
//	Purpose:	A cost of the same date is updated; once a type has a record
//			without a model, that record takes the costs of every model.
/*---------------------------------------------------------------------------*/
	@Test
	public void saveUpdatesTheRecordOfTheDate()
	{	saveCosts();
		// Same model, type and date as a saved record, so that record changes to 80 for 6400 and
		// the count stays four.
		assertTrue(m_db.setCostSetting(TestData.cost("Phaser 860", "Cyan", 10, 80f, 6400)));
		// A model-less Paper record already exists for this date, so it is the record updated to 4
		// for 400, and its model stays "".
		assertTrue(m_db.setCostSetting(TestData.cost("Phaser 740", "Paper", 10, 4f, 400)));
		Vector vRows = costRows();
		assertEquals(4, vRows.size());
		assertEquals(Arrays.asList("Cyan", "Phaser 860", "80.0", 6400), ((Vector)vRows.elementAt(2)).subList(1, 5));
		assertEquals(Arrays.asList("Paper", "", "4.0", 400), ((Vector)vRows.elementAt(3)).subList(1, 5));
	}
	@Test
	public void costInEffectAtADate()
	{	saveCosts();
		// Five days ago, the record dated 10 days ago is in effect. Twenty days ago, only the
		// record dated 40 days ago has started.
		assertArrayEquals(new String[] {"75.0", "6000"}, getCost("Phaser 860", 5, "Cyan"));
		assertArrayEquals(new String[] {"60.0", "5000"}, getCost("Phaser 860", 20, "Cyan"));
	}
	@Test
	public void costBeforeTheFirstDateAndWithoutAModel()
	{	saveCosts();
		// Sixty days ago is before the first Cyan date, yet the earliest record, 60 for 5000, is
		// returned. Phaser 740 has no Paper record of its own, so the model-less one answers.
		assertArrayEquals(new String[] {"60.0", "5000"}, getCost("Phaser 860", 60, "Cyan"));
		assertArrayEquals(new String[] {"5.0", "500"}, getCost("Phaser 740", 5, "Paper"));
		assertFalse(m_db.getCostSetting("Phaser 860", TestData.daysAgo(5), "Magenta", new String[2]));
	}
/*---------------------------------------------------------------------------*/
	private String costSettings(String strModel, int iDaysAgo)
	{	Vector vCosts = new Vector();
		// The last error text serves as the failure message.
		assertTrue(m_db.getLastErrorString(), m_db.GetCostSetting(strModel, TestData.daysAgo(iDaysAgo), vCosts));
		String strCosts = "";
		for(int i = 0; i < vCosts.size(); i++)
		{	ConsumableCostInfo cci = (ConsumableCostInfo)vCosts.elementAt(i);
			assertEquals(TestData.daysAgo(10).getTime(), cci.m_gcEffectiveDate.getTime());
			strCosts += cci.m_strConsumableType + " " + cci.m_strPrinterModel + " " + cci.m_fCost + ";";
		}
		return(strCosts);
	}
	@Test
	public void perUnitCostsOfAModel()
	{	saveCosts();
		// Each per-unit cost is cost over quantity: Paper 5 / 500 = 0.01 and Cyan 75 / 6000 =
		// 0.0125. Though the date is 20 days back, the records returned are the ones dated 10 days
		// ago, and "Phaser 860DP" still gets the Phaser 860 Cyan cost.
		assertEquals("Paper  0.01;Cyan Phaser 860 0.0125;", costSettings("Phaser 860DP", 20));
	}
	@Test
	public void perUnitCostsLatestUpToToday()
	{	saveCosts();
		// Black is 30 / 2500 = 0.012, and the model-less Paper cost comes first again.
		assertEquals("Paper  0.01;Black Phaser 740 0.012;", costSettings("Phaser 740", 0));
	}
/*---------------------------------------------------------------------------*/
	@Test
	public void consumablesOfEachModel()
	{	saveCosts();
		// Models come back sorted, each with its types in a String[] at the same index. The
		// model-less Paper is listed under both models.
		StringArray saModels = new StringArray();
		StringArray saTypes = new StringArray();
		assertTrue(m_db.getMediaSupportInfo(saModels, saTypes));
		assertEquals(Arrays.asList("Phaser 740", "Phaser 860"), saModels);
		assertArrayEquals(new String[] {"Black", "Paper"}, (String[])saTypes.elementAt(0));
		assertArrayEquals(new String[] {"Cyan", "Paper"}, (String[])saTypes.elementAt(1));
		StringArray saModels2 = new StringArray();
		StringArray2D sa2dCosts = new StringArray2D();
		assertTrue(m_db.getMediaSupportInfo(saModels2, sa2dCosts));
		assertEquals(saModels, saModels2);
		// The StringArray2D form gives type, quantity and cost for each type. Phaser 860 shows the
		// newer 75 for 6000, not 60 for 5000.
		assertArrayEquals(new String[][] {{"Black", "2500", "30.0"}, {"Paper", "500", "5.0"}}, (String[][])sa2dCosts.elementAt(0));
		assertArrayEquals(new String[][] {{"Cyan", "6000", "75.0"}, {"Paper", "500", "5.0"}}, (String[][])sa2dCosts.elementAt(1));
	}
	@Test
	public void deleteCostsOlderThanAMonth()
	{	saveCosts();
		// Only the Cyan record dated 40 days ago is removed. The three left sort as Black, Cyan at
		// 75, Paper.
		assertTrue(m_db.deleteCostRecords(TestData.daysAgo(0)));
		Vector vRows = costRows();
		assertEquals(3, vRows.size());
		assertEquals("75.0", ((Vector)vRows.elementAt(1)).elementAt(3));
	}
}
