/*---------------------------------------------------------------------------*/
//	Example: what the accounting tool's windows do with the back end. It
//	stores print jobs of two printers and two users, sets two consumable
//	costs, saves and reloads a report profile, and prints the transactions
//	report and the summary by users.
/*---------------------------------------------------------------------------*/
import java.util.GregorianCalendar;

import renrilia.BOOLEAN;
import renrilia.Profile;
import renrilia.QueryTranRes;
import renrilia.UaCostDb;
import renrilia.UaJobDb;
import renrilia.UaProfileDb;
import tekutils.ConsumableCostInfo;
import tekutils.JobDataXtended;

public class Example
{	public static void main(String[] args)
	{	GregorianCalendar gcToday = new GregorianCalendar();
		// Each database object opens its own connection when constructed, and the tests show its
		// queries fail after closeConnection, so each object is closed only after its last call.
		UaCostDb dbCosts = new UaCostDb();
		// Each row holds printer model, consumable type, cost and quantity. The Paper row has an
		// empty model, so it applies to every model: 5 for 500 sheets.
		String[][] str2dCosts = {{"", "Paper", "5", "500"}, {"Phaser 860", "Cyan", "75", "6000"}};
		for(String[] strCost : str2dCosts)
		{	ConsumableCostInfo cci = new ConsumableCostInfo();
			cci.m_strPrinterModel = strCost[0];
			cci.m_strConsumableType = strCost[1];
			// Dated today, so the lookup below, made for the same day, finds the record just
			// stored as the one in effect.
			cci.m_gcEffectiveDate = gcToday;
			cci.m_fCost = Float.parseFloat(strCost[2]);
			cci.m_iQnty = Integer.parseInt(strCost[3]);
			dbCosts.setCostSetting(cci);
			String[] strInEffect = new String[2];
			// Fills slot 0 with the cost and slot 1 with the quantity as text, e.g. "75.0" and
			// "6000". The boolean result is not checked here.
			dbCosts.getCostSetting(strCost[0], gcToday, strCost[1], strInEffect);
			System.out.println("Cost of " + strCost[1] + ": " + strInEffect[0] + " for " + strInEffect[1]);
		}
		dbCosts.closeConnection();

		UaJobDb dbJobs = new UaJobDb();
		String[][] str2dJobs = {{"08:00:11:00:00:01", "ann", "report.doc", "4", "Paper", "0.25"},
			{"08:00:11:00:00:01", "bob", "slides.ppt", "2", "Transparency", "0.60"},
			{"08:00:11:00:00:02", "ann", "invoice.pdf", "1", "Paper", "0.07"}};
		JobDataXtended[] jobs = new JobDataXtended[str2dJobs.length];
		for(int i = 0; i < jobs.length; i++)
		{	jobs[i] = new JobDataXtended();
			jobs[i].m_strMacAddress = str2dJobs[i][0];
			jobs[i].m_strPrnModel = "Phaser 860";
			jobs[i].m_strUserName = str2dJobs[i][1];
			// Derives a host from the user, e.g. "ann-pc".
			jobs[i].m_strHostName = str2dJobs[i][1] + "-pc";
			jobs[i].m_strFileName = str2dJobs[i][2];
			jobs[i].m_iSheetsPrinted = Integer.parseInt(str2dJobs[i][3]);
			jobs[i].m_strMediaType = str2dJobs[i][4];
			jobs[i].m_fJobCost = Float.parseFloat(str2dJobs[i][5]);
			// Start and end are both the moment of creation, so every job falls on today within
			// the report's date window.
			jobs[i].m_gcStartTime = new GregorianCalendar();
			jobs[i].m_gcEndTime = new GregorianCalendar();
		}
		System.out.println("Jobs stored: " + dbJobs.saveToJobTable(jobs, jobs.length));

		UaProfileDb dbProfiles = new UaProfileDb();
		Profile prf = new Profile();
		// Loads the default profile, renames it and saves it as ann's default, then reloads it
		// into a fresh Profile so the printout shows what was stored rather than the object just
		// edited.
		dbProfiles.getDefaultProfile("ann", prf);
		prf.m_strProfileName = "My report";
		BOOLEAN bIsDefault = new BOOLEAN();
		bIsDefault.value = true;
		dbProfiles.saveProfile(prf, "ann", bIsDefault);
		prf = new Profile();
		dbProfiles.getDefaultProfile("ann", prf);
		System.out.println("Profile: " + prf.m_strProfileName + ", by users: " + String.join(", ", prf.m_prsUsrProfile.m_strViewCols));
		dbProfiles.closeConnection();

		// With bByPrinters false this list names users; with true it would name printer MAC
		// addresses.
		String[] strUsers = {"ann", "bob"};
		QueryTranRes qtr = new QueryTranRes();
		// On failure queryTrans returns false and leaves its reason for getLastErrorString.
		if(!dbJobs.queryTrans(strUsers, false, prf, qtr))
			System.out.println("Report failed: " + dbJobs.getLastErrorString());
		else
			for(String[] strRow : qtr.str2dresult)
				System.out.println("  " + String.join(" | ", strRow));
		// Eight slots in the order printed below: from and to dates, jobs, sheets, sheets a job,
		// total cost, and the paper and transparency cost a sheet.
		String[] strSummary = new String[8];
		dbJobs.querySummary(strUsers, false, prf, strSummary);
		System.out.println("Summary from " + strSummary[0] + " to " + strSummary[1] + ": " + strSummary[2] + " jobs, " + strSummary[3] + " sheets, "
			+ strSummary[4] + " sheets a job, total cost " + strSummary[5] + ", paper " + strSummary[6] + " and transparency " + strSummary[7] + " a sheet");
		dbJobs.closeConnection();
	}
}
