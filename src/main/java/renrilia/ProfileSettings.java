package renrilia;

import java.util.GregorianCalendar;

/*---------------------------------------------------------------------------*/
//	Purpose:	The view and sort columns and the query window of a report.
//			An end time at minute 15 means no time window.
/*---------------------------------------------------------------------------*/
public class ProfileSettings
{	public	String				m_strViewCols[];
	public	String				m_strSortCols[];
	public	GregorianCalendar	m_gcQryStartDate;
	public	GregorianCalendar	m_gcQryEndDate;
	public	GregorianCalendar	m_gcQryStartTime;
	public	GregorianCalendar	m_gcQryEndTime;
	/**
	 * A weekday mask; 0 keeps every day, 20 keeps Monday and Wednesday.
	 */
	public	int					m_iWeekdays;
	/**
	 * When true, the report runs up to today instead of m_gcQryEndDate.
	 */
	public	boolean				m_bIsTillCurrentDate;
	public	boolean				m_bIsTillEndTime;
}
