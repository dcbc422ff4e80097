/*
 * Robolectric tests that press MainActivity's buttons and check the toast each leaves, covering
 * init, login, pay, declarations and exit through the SDK. press clicks, runs the main Looper's
 * queued tasks and returns the latest toast text.
 */
package com.qualatec.unicom.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import com.example.talkwebofflinesdk_unicom.R;
import com.yj.YJPay;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String press(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// If the click shows no new toast, the earlier one is returned.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void startsWithFiveButtons() {
		int[] ids = { R.id.init, R.id.login, R.id.pay, R.id.getDeclareMsg, R.id.exit };
		for (int id : ids) {
			assertTrue(((Button) activity.findViewById(id)).getText().length() > 0);
		}
	}

	@Test
	public void initSucceeds() {
		assertEquals("Init game successful", press(R.id.init));
	}

	@Test
	public void loginKeepsTheUserId() {
		String first = press(R.id.login);
		assertTrue(first, first.matches("login success--uid===.+"));
		// A second login must show the same id, since userId is kept in SharedPreferences.
		assertEquals(first, press(R.id.login));
	}

	@Test
	public void declarationsToastOnlyTypeOne() {
		// init reads the settings that getDeclareMsg uses.
		press(R.id.init);
		int before = ShadowToast.shownToastCount();
		assertEquals("declareMsg is This game is offered by Qualatec.", press(R.id.getDeclareMsg));
		// Exactly one new toast, so only the type-one declaration is shown.
		assertEquals(before + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void payShowsTheDiscountThenTheUnpaidFailure() {
		// With YJPay answering unpaid, the failure is the latest toast and the discount toast came
		// before it.
		assertEquals("failed error msg is 购买道具：[40010901] 失败！", press(R.id.pay));
		assertTrue(ShadowToast.showedToast("使用微信、支付宝等方式支付享受8折优惠"));
	}

	@Test
	public void paidPaySucceeds() throws Exception {
		Field result = YJPay.class.getDeclaredField("result");
		result.setAccessible(true);
		result.setInt(null, 0);
		try {
			// Expects a 17-character order number of hex digits and dashes.
			assertTrue(press(R.id.pay).matches("successful orderNumber is [0-9a-f-]{17}"));
		} finally {
			result.setInt(null, 1);
		}
	}

	@Test
	public void exitCancelled() {
		press(R.id.exit);
		// Presses Cancel on the dialog the exit button opened; MainActivity's cancel toast is
		// expected next.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("User canceled exit ", ShadowToast.getTextOfLatestToast());
	}
}
