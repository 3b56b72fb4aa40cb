package renrilia;

/*---------------------------------------------------------------------------*/
//	Purpose:	A boolean passed by reference, as an in/out flag.
/*---------------------------------------------------------------------------*/
public class BOOLEAN
{	public	boolean	value;
}
