-- The RenriLia database: print jobs, consumable costs and report profiles.
CREATE TABLE Job_Acc_Table (Jat_Mac_Address TEXT, Jat_Printer_Model TEXT, Jat_User_Name TEXT, Jat_Protocol TEXT,
	Jat_File_Name TEXT, Jat_Host_Name TEXT, Jat_Sheets_Printed LONG, Jat_Sides_Printed LONG,
	Jat_Start_Time DATETIME, Jat_End_Time DATETIME, Jat_Media_Type TEXT, Jat_Media_Size TEXT,
	Jat_Cyan_Used DOUBLE, Jat_Magenta_Used DOUBLE, Jat_Yellow_Used DOUBLE, Jat_Black_Used DOUBLE, Jat_DMU_Used DOUBLE,
	Jat_Job_Cost DOUBLE, Jat_Media_Cost DOUBLE, Jat_Cyan_Cost DOUBLE, Jat_Magenta_Cost DOUBLE, Jat_Yellow_Cost DOUBLE,
	Jat_Black_Cost DOUBLE, Jat_Transfer_Kit_Cost DOUBLE, Jat_Fuser_Roll_Cost DOUBLE, Jat_Color_Kit_Cost DOUBLE,
	Jat_Main_Charge_Cost DOUBLE, Jat_Fuser_Cost DOUBLE,
	Jat_Transfer_Kit_Cap LONG, Jat_FuserRoll_Cap LONG, Jat_ColorKit_Cap LONG, Jat_MainCharge_Cap LONG, Jat_Fuser_Cap LONG,
	Jat_Cyan_Print_Used DOUBLE, Jat_Magenta_Print_Used DOUBLE, Jat_Yellow_Print_Used DOUBLE, Jat_Black_Print_Used DOUBLE,
	Jat_Waste_Cart_Used DOUBLE, Jat_Cyan_Print_Cost DOUBLE, Jat_Magenta_Print_Cost DOUBLE, Jat_Yellow_Print_Cost DOUBLE,
	Jat_Black_Print_Cost DOUBLE, Jat_Waste_Cart_Cost DOUBLE, Jat_Maint_Cost DOUBLE,
	Jat_Staples_Used LONG, Jat_Staples_Cost DOUBLE, Jat_Fuser_Used DOUBLE);

CREATE TABLE Cost_Table (Ct_Effective_Date DATETIME, Ct_Consu_Type TEXT, Ct_Printer_Model TEXT,
	Ct_Cost DOUBLE, Ct_Qnty LONG, Ct_Coverage DOUBLE, Ct_Order LONG);

CREATE TABLE Profile_Table (Pt_User_Name TEXT, Pt_Profile_Name TEXT, Pt_Is_Default YESNO,
	Pt_Prn_View_Cols MEMO, Pt_Prn_Sort_Cols MEMO, Pt_Prn_Query_Startdate DATETIME, Pt_Prn_Query_Enddate DATETIME,
	Pt_Prn_Query_Starttime DATETIME, Pt_Prn_Query_Endtime DATETIME, Pt_Prn_Weekdays LONG,
	Pt_Usr_View_Cols MEMO, Pt_Usr_Sort_Cols MEMO, Pt_Usr_Query_Startdate DATETIME, Pt_Usr_Query_Enddate DATETIME,
	Pt_Usr_Query_Starttime DATETIME, Pt_Usr_Query_Endtime DATETIME, Pt_Usr_Weekdays LONG,
	Pt_Prn_Query_TillCurrentDate YESNO, Pt_Prn_Query_TillEndTime YESNO, Pt_Usr_Query_TillCurrentDate YESNO, Pt_Usr_Query_TillEndTime YESNO);

-- The printer-discovery database's table of printer names, held here as its stand-in.
CREATE TABLE Printer (MAC_ADDRESS TEXT, PRINTER_NAME TEXT);

-- The shared profile: from 1/1/2000 till the current date, the whole day, all weekdays.
INSERT INTO Profile_Table VALUES(NULL, 'Default View', FALSE,
	'Printer Name,User Name,Job Name,Sheets Printed,End Time,Job Cost', NULL, #1/1/2000#, NULL, #1/1/2000 00:00:00#, #1/1/2000 23:59:59#, 127,
	'User Name,Host Name,Job Name,Sheets Printed,End Time,Job Cost', NULL, #1/1/2000#, NULL, #1/1/2000 00:00:00#, #1/1/2000 23:59:59#, 127,
	TRUE, TRUE, TRUE, TRUE);

-- For each consumable type and printer model, the latest effective date not after now.
CREATE VIEW GetMediaSub AS SELECT MAX(Ct_Effective_Date) AS Expr1, Ct_Consu_Type AS Expr2, Ct_Printer_Model AS Expr3
	FROM Cost_Table WHERE Ct_Effective_Date <= LOCALTIMESTAMP GROUP BY Ct_Consu_Type, Ct_Printer_Model;
