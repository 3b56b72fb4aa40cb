package renrilia;

/*---------------------------------------------------------------------------*/
//	Purpose:	A report profile: its settings by printers and by users.
/*---------------------------------------------------------------------------*/
public class Profile
{	public	String			m_strProfileName;
	/**
	 * Created with the profile; reports by printers read this one, reports by users the other.
	 */
	public	ProfileSettings	m_prsPrnProfile = new ProfileSettings();
	public	ProfileSettings	m_prsUsrProfile = new ProfileSettings();
}
