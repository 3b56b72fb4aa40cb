package tekutils;

import java.util.GregorianCalendar;

/*---------------------------------------------------------------------------*/
//	Purpose:	The cost of a consumable from its effective date. A record
//			without a printer model applies to every model.
/*---------------------------------------------------------------------------*/
public class ConsumableCostInfo
{	public	String				m_strPrinterModel;
	public	String				m_strConsumableType;
	public	GregorianCalendar	m_gcEffectiveDate;
	/**
	 * The cost of m_iQnty units; a unit costs m_fCost / m_iQnty, e.g. 75 / 6000 = 0.0125.
	 */
	public	float				m_fCost;
	public	float				m_fCoverage;
	public	int					m_iQnty;
}
