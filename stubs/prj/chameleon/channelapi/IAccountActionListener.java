// Stand-in for the channel framework that loads the channel plug-in (outside code).
package prj.chameleon.channelapi;

public interface IAccountActionListener {
	void onAccountLogout();
}
