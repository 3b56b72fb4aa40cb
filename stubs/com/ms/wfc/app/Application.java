/*---------------------------------------------------------------------------*/
//	Stand-in for Microsoft's WFC class com.ms.wfc.app.Application, which runs
//	only on Microsoft's Java VM: the program runs from the working directory.
/*---------------------------------------------------------------------------*/
package com.ms.wfc.app;

public class Application
{	public static String getStartupPath()
	{	return(System.getProperty("user.dir"));
	}
}
