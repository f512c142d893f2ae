package com.wordpress.brinora.enresh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import service.ResultsService;

/**
 * Starts the app under Robolectric, its host here: the launcher activity that the manifest
 * names, and prints what its screen shows. With -Drank=N it searches by that quota rank (first
 * field and region) against the results service stand-in in stubs/ and prints the result screen.
 * Run: mvn test -Dtest=StartApp [-Drank=20]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity form = Robolectric.buildActivity(Class.forName(launch.getComponent()
				.getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Started " + launch.getComponent().getShortClassName());
		show(form.getWindow().getDecorView());
		String rank = System.getProperty("rank");
		if (rank == null)
			return;
		ResultsService.start();
		try {
			((EditText) form.findViewById(R.id.rotbe_editText1)).setText(rank);
			search((FormActivity) form);
			Intent result = shadowOf(form).getNextStartedActivity();
			System.out.println("Started " + result.getComponent().getShortClassName());
			show(Robolectric.buildActivity(ResultActivity.class, result).setup().get()
					.getWindow().getDecorView());
		} finally {
			ResultsService.stop();
		}
	}

	/** Clicks search and lets HttpPostRequest finish: its background work runs on a real thread. */
	static void search(FormActivity form) throws InterruptedException {
		form.findViewById(R.id.button1).performClick();
		for (int i = 0; i < 400 && form.dialog.isShowing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Prints each text view's text, or its hint where it has none. */
	static void show(View view) {
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			String shown = text.length() > 0 ? text.getText().toString()
					: text.getHint() != null ? "[" + text.getHint() + "]" : null;
			if (shown != null)
				System.out.println("  " + shown + (text.isEnabled() ? "" : " (disabled)"));
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				show(((ViewGroup) view).getChildAt(i));
	}
}
