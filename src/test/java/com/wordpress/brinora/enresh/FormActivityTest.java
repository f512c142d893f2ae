/*
 * Checks FormActivity's starting state (hidden bar, typeface, spinner entries), how the two radio
 * buttons switch between rank search and major/university search, and the settings item in the
 * options menu.
 */
package com.wordpress.brinora.enresh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {

	FormActivity form = Robolectric.setupActivity(FormActivity.class);

	@Test
	public void startsInRankModeWithItsBarHiddenAndItsFontAndSpinnersSet() {
		assertFalse(form.getSupportActionBar().isShowing());
		// Each listed view must use BRoya.ttf, read from the font description of Robolectric's
		// shadow typeface.
		for (int id : new int[] {R.id.rotbe_editText1, R.id.reshte_editText1,
				R.id.daneshgah_editText1, R.id.radioButton1, R.id.radioButton2, R.id.button1,
				R.id.load_textView1})
			assertEquals("BRoya.ttf", shadowOf(((TextView) form.findViewById(id)).getTypeface())
					.getFontDescription().getFamilyName());
		assertArrayEquals(form.getResources().getStringArray(R.array.reshtes),
				items((Spinner) form.findViewById(R.id.reshte_spinner1)));
		assertArrayEquals(form.getResources().getStringArray(R.array.mantaghes),
				items((Spinner) form.findViewById(R.id.mantaghe_spinner2)));
		assertMode(true);
	}

	@Test
	public void radioButtonsSwapTheEditableFields() {
		form.findViewById(R.id.radioButton2).performClick();
		assertMode(false);
		form.findViewById(R.id.radioButton1).performClick();
		assertMode(true);
	}

	@Test
	public void formMenuHasSettingsAndHandlesIt() {
		// The PopupMenu is used only to get an empty Menu to pass to onCreateOptionsMenu.
		Menu menu = new PopupMenu(form, form.findViewById(R.id.button1)).getMenu();
		assertTrue(form.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
		assertTrue(form.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	/**
	 * Reads every spinner entry as a string, so the result can be compared with a string-array
	 * resource.
	 */
	private static String[] items(Spinner spinner) {
		String[] items = new String[spinner.getCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = spinner.getItemAtPosition(i).toString();
		return items;
	}

	/**
	 * With rank true, radioButton1 is checked and only the rank field is enabled. With rank false,
	 * all five checks are the reverse.
	 */
	private void assertMode(boolean rank) {
		assertEquals(rank, ((RadioButton) form.findViewById(R.id.radioButton1)).isChecked());
		assertEquals(!rank, ((RadioButton) form.findViewById(R.id.radioButton2)).isChecked());
		assertEquals(rank, form.findViewById(R.id.rotbe_editText1).isEnabled());
		assertEquals(!rank, form.findViewById(R.id.reshte_editText1).isEnabled());
		assertEquals(!rank, form.findViewById(R.id.daneshgah_editText1).isEnabled());
	}
}
