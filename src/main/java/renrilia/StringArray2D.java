package renrilia;

import java.util.Vector;

/*---------------------------------------------------------------------------*/
//	Purpose:	A list of two dimensional String arrays, filled for the caller.
/*---------------------------------------------------------------------------*/
public class StringArray2D extends Vector
{
}
