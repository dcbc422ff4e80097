/* Stand-in for the carrier billing SDK's exit listener (cn.egame.terminal.paysdk.EgameExitListener). */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
