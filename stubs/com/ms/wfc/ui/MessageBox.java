/*---------------------------------------------------------------------------*/
//	Stand-in for Microsoft's WFC class com.ms.wfc.ui.MessageBox, which runs
//	only on Microsoft's Java VM: the message goes to standard error.
/*---------------------------------------------------------------------------*/
package com.ms.wfc.ui;

public class MessageBox
{	public static int show(String strText, String strCaption, int iStyle)
	{	System.err.println(strCaption + ": " + strText);
		// Always 0 here, whatever iStyle; the WFC box returns the button the user chose.
		return(0);
	}
}
