package renrilia;

/*---------------------------------------------------------------------------*/
//	Purpose:	The rows of the transactions report, one String a view column.
/*---------------------------------------------------------------------------*/
public class QueryTranRes
{	public	String	str2dresult[][];
}
