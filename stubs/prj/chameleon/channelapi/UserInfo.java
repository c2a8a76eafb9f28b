// Stand-in for the channel framework that loads the channel plug-in (outside code).
package prj.chameleon.channelapi;

public class UserInfo {
	public String uid;
	public String name;
	public String sessionID;
}
