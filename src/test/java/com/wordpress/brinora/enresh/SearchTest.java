/*
 * Runs whole searches from FormActivity against ResultsService, which is started before each test
 * and stopped after it. The test then checks the arrays passed to ResultActivity against rows read
 * from stubs/admissions.tsv. One more test feeds a hand-made page straight to HttpPostRequest to
 * show which elements are read.
 */
package com.wordpress.brinora.enresh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import service.ResultsService;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * KEYS[k] is the extra name for the column COLUMNS[k], so the two arrays must stay in the same
	 * order.
	 */
	static final String[] KEYS = {"reshteghabulis", "rotbis_keshvar", "rotbis_sahmie", "sexs",
			"ostans", "shahrs"};
	// The columns of stubs/admissions.tsv that the service sends under each key.
	static final int[] COLUMNS = {ResultsService.MAJOR, ResultsService.NATIONAL_RANK,
			ResultsService.QUOTA_RANK, ResultsService.SEX, ResultsService.PROVINCE, ResultsService.CITY};

	FormActivity form = Robolectric.setupActivity(FormActivity.class);

	@Before
	public void startService() throws IOException {
		ResultsService.start();
	}

	@After
	public void stopService() {
		ResultsService.stop();
	}

	/**
	 * Each argument is a zero-based line index into the file. The rows come back in the order of
	 * the arguments, which must equal the order the results are expected in, and each row keeps
	 * only the COLUMNS fields, split on tabs.
	 */
	static String[][] admissions(int... lines) throws IOException {
		List<String> data = Files.readAllLines(Paths.get("stubs", "admissions.tsv"));
		String[][] rows = new String[lines.length][KEYS.length];
		for (int r = 0; r < lines.length; r++)
			for (int k = 0; k < KEYS.length; k++)
				rows[r][k] = data.get(lines[r]).split("\t")[COLUMNS[k]];
		return rows;
	}

	/**
	 * Turns the expected rows into one array per key and compares each with the started intent's
	 * extra, naming the key when a comparison fails.
	 */
	void assertResultActivityGets(String[]... rows) {
		Intent started = shadowOf(form).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
		for (int k = 0; k < KEYS.length; k++) {
			String[] expected = new String[rows.length];
			for (int r = 0; r < rows.length; r++)
				expected[r] = rows[r][k];
			assertArrayEquals(KEYS[k], expected, started.getStringArrayExtra(KEYS[k]));
		}
	}

	@Test
	public void searchesByRank() throws Exception {
		((EditText) form.findViewById(R.id.rotbe_editText1)).setText("20");
		StartApp.search(form);
		assertFalse(form.dialog.isShowing());
		assertResultActivityGets(admissions(3, 0, 2));
	}

	@Test
	public void searchesByMajorAndUniversity() throws Exception {
		// Switches to major/university search, then picks the second entry of both spinners.
		form.findViewById(R.id.radioButton2).performClick();
		((Spinner) form.findViewById(R.id.reshte_spinner1)).setSelection(1);
		((Spinner) form.findViewById(R.id.mantaghe_spinner2)).setSelection(1);
		((EditText) form.findViewById(R.id.reshte_editText1)).setText("پزشکی");
		((EditText) form.findViewById(R.id.daneshgah_editText1)).setText("تهران");
		StartApp.search(form);
		assertFalse(form.dialog.isShowing());
		assertResultActivityGets(admissions(8, 9));
	}

	@Test
	public void readsOnlyTheFieldDivsOfTheTable() {
		HttpPostRequest request = new HttpPostRequest();
		request.context = request.activity = form;
		form.dialog = ProgressDialog.show(form, "", "");
		// Only the div elements whose class names a field count. The span with class reshte, the
		// div whose title is shahr, and the text outside the table must all be ignored.
		request.onPostExecute("<p>before<br><table><tr><td><span class=\"reshte\">no</span>"
				+ "<div class=\"note\" title=\"shahr\">no</div>text"
				+ "<div class=\"reshte\">A</div><div class=\"keshvar\">1</div>"
				+ "<div class=\"sahmie\">2</div><div class=\"jens\">3</div>"
				+ "<div class=\"ostan\">4</div><div class=\"shahr\">5</div></td></tr></table><p>after");
		// The page yields a single admission, with one value for each key.
		assertResultActivityGets(new String[] {"A", "1", "2", "3", "4", "5"});
	}
}
