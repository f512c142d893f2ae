/*
 * Starts ResultActivity with an intent that carries three admissions split into six column arrays
 * under the keys the activity reads. It checks the rows the list draws, the dialog that shows the
 * picked rows, and ArchiveArrayAdapter's selection bookkeeping.
 */
package com.wordpress.brinora.enresh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/**
	 * Each inner array is one admission, with columns in the order major, national rank, quota
	 * rank, sex, province, city, matching the order of the extras.
	 */
	static final String[][] ROWS = {
			{"مهندسی برق - دانشگاه تهران", "120", "15", "مرد", "تهران", "ری"},
			{"پزشکی - دانشگاه شیراز", "340", "42", "زن", "فارس", "شیراز"},
			{"حقوق - دانشگاه اصفهان", "910", "88", "زن", "اصفهان", "کاشان"}};

	/**
	 * setup() runs the activity through its creation lifecycle, so the list and its adapter exist
	 * before any test body runs.
	 */
	ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, new Intent(
			RuntimeEnvironment.getApplication(), ResultActivity.class)
			.putExtra("result", "trace")
			.putExtra("reshteghabulis", column(0)).putExtra("rotbis_keshvar", column(1))
			.putExtra("rotbis_sahmie", column(2)).putExtra("sexs", column(3))
			.putExtra("ostans", column(4)).putExtra("shahrs", column(5))).setup().get();
	ListView list = (ListView) activity.findViewById(R.id.result_listView1);

	/**
	 * Takes column c from every row. For example, column(1) gives {"120", "340", "910"}.
	 */
	static String[] column(int c) {
		String[] values = new String[ROWS.length];
		for (int i = 0; i < ROWS.length; i++)
			values[i] = ROWS[i][c];
		return values;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsOneRowPerResult() {
		assertEquals(ROWS.length, list.getCount());
		View row = list.getChildAt(1);
		assertEquals(ROWS[1][0], text(row, R.id.reshte_ghabuli_textView1));
		assertEquals(ROWS[1][1], text(row, R.id.rotbe_dar_keshvar_textView1));
		assertEquals(ROWS[1][2], text(row, R.id.rotbe_dar_sahmie_textView1));
		assertEquals(ROWS[1][3], text(row, R.id.jensiat_textView1));
		// The row shows the city, then the province, joined by a space.
		assertEquals("شیراز فارس", text(row, R.id.shahr_ostan_textView1));
	}

	@Test
	public void pickedRowsShowInListOrderNumberedFromOne() {
		// Row 2 is checked before row 0 so that the dialog's order can be seen to follow list
		// positions and not the order of the clicks.
		list.setItemChecked(2, true);
		list.setItemChecked(0, true);
		shadowOf(Looper.getMainLooper()).idle();
		// The show item belongs to the action mode's bar, so it is found through the window's
		// decor view.
		activity.getWindow().getDecorView().findViewById(R.id.action_show).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ExpandableListView picked = (ExpandableListView) shadowOf(dialog).getView();
		android.widget.ExpandableListAdapter groups = picked.getExpandableListAdapter();
		assertEquals(2, groups.getGroupCount());
		for (int g = 0; g < 2; g++) {
			View group = groups.getGroupView(g, false, null, picked);
			// Group g holds ROWS[2 * g]: group 0 is row 0 and group 1 is row 2, numbered 1 and 2.
			assertEquals(ROWS[2 * g][0], text(group, R.id.ghabuli_group_textView1));
			assertEquals(String.valueOf(g + 1), text(group, R.id.number_group_textView1));
		}
		// The only child of group 1 is row 2, whose national rank 910 is shown after a label.
		View child = groups.getChildView(1, 0, true, null, picked);
		assertEquals("رتبه در کشور: 910", text(child, R.id.keshvar_child_textView1));
		assertEquals("شهر: کاشان", text(child, R.id.shahr_child_textView1));
		assertEquals(0, list.getCheckedItemCount());
		assertEquals(0, ((ArchiveArrayAdapter) list.getAdapter()).getSelectedCount());
	}

	@Test
	public void archiveArrayAdapterKeepsItsSelection() {
		ArchiveArrayAdapter adapter = new ArchiveArrayAdapter(activity, column(0), column(1),
				column(2), column(3), column(4), column(5));
		// Toggling 1, 2 and then 1 again leaves only 2 selected. selectView(0, true) then adds 0,
		// giving {0, 2}.
		adapter.toggleSelection(1);
		adapter.toggleSelection(2);
		adapter.toggleSelection(1);
		assertEquals(1, adapter.getSelectedCount());
		adapter.selectView(0, true);
		assertArrayEquals(new int[] {0, 2}, adapter.getSelectedPositions());
		adapter.removeSelection();
		assertEquals(0, adapter.getSelectedCount());
	}
}
