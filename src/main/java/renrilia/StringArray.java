package renrilia;

import java.util.Vector;

/*---------------------------------------------------------------------------*/
//	Purpose:	A list of Strings or of String arrays, filled for the caller.
/*---------------------------------------------------------------------------*/
public class StringArray extends Vector
{
}
