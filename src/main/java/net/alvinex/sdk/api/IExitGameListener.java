/*
 * SFPlatform.exit passes the listener to the plug-in's exit, which reports an exit code.
 */
package net.alvinex.sdk.api;

public interface IExitGameListener {
	void onExit(int exitCode);
}
