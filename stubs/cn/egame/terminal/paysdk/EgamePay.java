/*
 * Stand-in for the carrier billing SDK's exit dialog (cn.egame.terminal.paysdk.EgamePay): a plain
 * dialog whose confirm button calls exit() and whose cancel button, or back, calls cancel().
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;

public class EgamePay {
	public static void exit(Activity activity, EgameExitListener listener) {
		new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Leave the game?")
				.setPositiveButton("Confirm", (dialog, which) -> listener.exit())
				.setNegativeButton("Cancel", (dialog, which) -> listener.cancel())
				.setOnCancelListener(dialog -> listener.cancel()).show();
	}
}
