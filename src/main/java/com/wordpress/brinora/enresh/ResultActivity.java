/*
 * Shows a list of admissions built from six string arrays that arrive in the starting intent.
 * Index i in every array describes the same admission. ArchiveArrayAdapter turns the arrays into
 * rows, and the list runs in modal multiple-choice mode. The listener keeps the adapter's own
 * selection in step with the list's checks, and the show action copies the picked entries out of
 * each array into a dialog of expandable groups. Finishing the action mode clears the adapter's
 * selection again.
 */
package com.wordpress.brinora.enresh;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView.MultiChoiceModeListener;
import android.widget.ExpandableListView;
import android.widget.ListView;

/**
 * Lists the admissions that HttpPostRequest hands on, one row each. Rows are picked in the
 * list's multiple-choice mode, and the bar's action shows the picked rows with their details.
 */
public class ResultActivity extends ActionBarActivity {

	/**
	 * The choice-mode listener reads and changes this adapter, so it has to be set before the
	 * listener is attached.
	 */
	ArchiveArrayAdapter adapter;
	/**
	 * These six arrays are parallel and must have the same length. pick indexes each one with the
	 * same positions, so a shorter array would throw ArrayIndexOutOfBoundsException when rows are
	 * shown.
	 */
	String[] reshteghabulis;
	String[] rotbis_keshvar;
	String[] rotbis_sahmie;
	String[] sexs;
	String[] ostans;
	String[] shahrs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		Intent i = getIntent();
		Log.e("result", i.getStringExtra("result"));
		reshteghabulis = i.getStringArrayExtra("reshteghabulis");
		rotbis_keshvar = i.getStringArrayExtra("rotbis_keshvar");
		rotbis_sahmie = i.getStringArrayExtra("rotbis_sahmie");
		sexs = i.getStringArrayExtra("sexs");
		ostans = i.getStringArrayExtra("ostans");
		shahrs = i.getStringArrayExtra("shahrs");

		ListView list = (ListView)findViewById(R.id.result_listView1);
		adapter = new ArchiveArrayAdapter(this, reshteghabulis, rotbis_keshvar, rotbis_sahmie,
				sexs, ostans, shahrs);
		list.setAdapter(adapter);
		// In modal mode a long press starts an action mode, and every later check or uncheck goes
		// through the listener below.
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		list.setMultiChoiceModeListener(new MultiChoiceModeListener() {

			@Override
			public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
					boolean checked) {
				// The adapter flips its state instead of using checked, which depends on each row
				// changing exactly once per call. For example, checking row 2 and then row 0
				// leaves two selected rows and sets the title to "2".
				adapter.toggleSelection(position);
				mode.setTitle(String.valueOf(adapter.getSelectedCount()));
			}

			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				mode.getMenuInflater().inflate(R.menu.result, menu);
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				// Returning false tells the framework the menu built in onCreateActionMode did not
				// change.
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				if (item.getItemId() == R.id.action_show) {
					// Ascending positions keep the picked rows in the list's order.
					int[] positions = adapter.getSelectedPositions();
					ExpandableListView picked = new ExpandableListView(ResultActivity.this);
					picked.setAdapter(new ExpandableListAdapter(ResultActivity.this,
							pick(reshteghabulis, positions), pick(rotbis_keshvar, positions),
							pick(rotbis_sahmie, positions), pick(sexs, positions),
							pick(ostans, positions), pick(shahrs, positions)));
					new AlertDialog.Builder(ResultActivity.this).setView(picked).show();
					// Finishing the mode unchecks the list rows and triggers onDestroyActionMode,
					// which clears the adapter, so both counts go back to zero.
					mode.finish();
					return true;
				}
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
				adapter.removeSelection();
			}
		});
	}

	/**
	 * Copies the values at the given positions, in the same order. For values {a, b, c} and
	 * positions {0, 2} the result is {a, c}. Empty positions give an empty array.
	 */
	private static String[] pick(String[] values, int[] positions) {
		String[] picked = new String[positions.length];
		for (int i = 0; i < positions.length; i++)
			picked[i] = values[positions[i]];
		return picked;
	}
}
