package tds;

import java.util.GregorianCalendar;

/*---------------------------------------------------------------------------*/
//	Purpose:	A time passed by reference.
/*---------------------------------------------------------------------------*/
public class TIME
{	public	GregorianCalendar	value;
}
