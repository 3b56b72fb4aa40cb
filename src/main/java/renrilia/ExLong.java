package renrilia;

/*---------------------------------------------------------------------------*/
//	Purpose:	A long passed by reference: job counts, deleted rows, sheets.
/*---------------------------------------------------------------------------*/
public class ExLong
{	public	long	m_lValue;
}
