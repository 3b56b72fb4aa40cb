/*
 * One print job as saveToJobTable stores it: the printer's MAC address and model, the user, host
 * and file, sheets and sides printed, start and end times, the media, and the job's cost split by
 * consumable and print unit. Any field left unset keeps Java's default of null or zero.
 */
package tekutils;

import java.util.GregorianCalendar;

/*---------------------------------------------------------------------------*/
//	Purpose:	One print job as the printer reports it, with its costs.
/*---------------------------------------------------------------------------*/
public class JobDataXtended
{	public	String				m_strMacAddress;
	public	String				m_strPrnModel;
	public	String				m_strUserName;
	public	String				m_strProtocol;
	/**
	 * saveToJobTable stores a '|' here as ':', e.g. "a|b.doc" is read back as "a:b.doc".
	 */
	public	String				m_strFileName;
	public	String				m_strHostName;
	/**
	 * Reports divide the job cost by this, e.g. 1.20 over 4 sheets gives an average sheet cost of
	 * 0.30.
	 */
	public	int					m_iSheetsPrinted;
	public	int					m_iSidesPrinted;
	public	GregorianCalendar	m_gcStartTime;
	public	GregorianCalendar	m_gcEndTime;
	/**
	 * The summary splits its cost a sheet between the values "Paper" and "Transparency".
	 */
	public	String				m_strMediaType;
	public	String				m_strMediaSize;
	public	double				m_dCyanUsed;
	public	double				m_dMagentaUsed;
	public	double				m_dYellowUsed;
	public	double				m_dBlackUsed;
	public	double				m_dMKUsed;
	public	float				m_fJobCost;
	public	float				m_fMediaCost;
	public	float				m_fCyanCost;
	public	float				m_fMagentaCost;
	public	float				m_fYellowCost;
	public	float				m_fBlackCost;
	public	float				m_fTransferKitCost;
	public	float				m_fFuserRollCost;
	public	float				m_fColorKitCost;
	public	float				m_fMainChargeCost;
	public	float				m_fFuserCost;
	public	double				m_dCPUUsage;
	public	double				m_dMPUUsage;
	public	double				m_dYPUUsage;
	public	double				m_dKPUUsage;
	public	double				m_dWCUUsage;
	public	float				m_fCyanPrintUnitCost;
	public	float				m_fMagentaPrintUnitCost;
	public	float				m_fYellowPrintUnitCost;
	public	float				m_fBlackPrintUnitCost;
	public	float				m_fWasteCartridgeUnitCost;
	public	int					m_iStaplesUsed;
	public	float				m_fStaplesCost;
	public	double				m_dFuserUsage;
}
