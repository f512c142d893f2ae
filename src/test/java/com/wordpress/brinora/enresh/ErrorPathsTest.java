/*
 * Robolectric tests for two ways a search can fail: nothing is listening at the service, and the
 * reply holds a table that cannot be read. Each test checks that the progress dialog ends up
 * dismissed and that no activity is started.
 */
package com.wordpress.brinora.enresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ErrorPathsTest {

	/**
	 * JUnit builds a new instance for each test, so every test gets its own freshly created
	 * FormActivity.
	 */
	FormActivity form = Robolectric.setupActivity(FormActivity.class);

	@Test
	public void unreachableServiceGivesTheConnectionError() throws Exception {
		// ResultsService is never started in this class, so the post cannot connect.
		StartApp.search(form);
		assertEquals("Connection error!!", ShadowToast.getTextOfLatestToast());
		assertEquals("Connectoin failed",
				((TextView) form.findViewById(R.id.load_textView1)).getText().toString());
		assertFalse(form.dialog.isShowing());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void unreadableReplyShowsError1WhoseButtonDismissesTheProgress() {
		HttpPostRequest request = new HttpPostRequest();
		request.context = request.activity = form;
		// onPostExecute is called directly, so its context, its activity and a showing progress
		// dialog have to be supplied by hand.
		form.dialog = ProgressDialog.show(form, "", "");
		// The table has a row but no field divs in it.
		request.onPostExecute("<table><tr></table>");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(form.getString(R.string.error1), shadowOf(error).getMessage().toString());
		error.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the work queued on the main looper so that the click's effects are done before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(form.dialog.isShowing());
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
