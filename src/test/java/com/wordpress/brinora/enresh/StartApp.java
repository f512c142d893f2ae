package com.wordpress.brinora.enresh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, its host here: the launcher activity that the manifest
 * names, and prints what its screen shows. Run: mvn test -Dtest=StartApp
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
