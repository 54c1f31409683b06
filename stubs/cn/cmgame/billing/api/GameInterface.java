/*
 * Stand-in for the billing SDK, which no registry serves. It bills nothing: every purchase answers
 * unpaid unless a test's own call sets billingResult. Exit asks with a plain dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;

public class GameInterface {

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** The result code doBilling answers with: 2, failed. */
	public static int billingResult = 2;
	public static boolean musicEnabled = true;
	/** The code of the last billing started, null before any. */
	public static String lastBillingIndex;

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void doBilling(Activity activity, boolean isRepeated, boolean useSms,
			String billingIndex, String cpParam, IPayCallback callback) {
		lastBillingIndex = billingIndex;
		callback.onResult(billingResult, billingIndex, cpParam);
	}

	public static void exit(Activity activity, final GameExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("Leave the game?")
				.setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit())
				.show();
	}
}
