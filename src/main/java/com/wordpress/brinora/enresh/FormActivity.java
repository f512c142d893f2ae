/*
 * Collects search criteria in one of two modes and starts the background POST. The first radio
 * button enables only the rotbe field. The second enables the reshte and daneshgah fields and
 * disables rotbe, and each click handler unchecks the other button itself. The search button opens
 * a progress dialog, kept in the public dialog field, and then runs HttpPostRequest with this
 * activity. That task reads these same views by id and dismisses the dialog when it finishes.
 */
package com.wordpress.brinora.enresh;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

public class FormActivity extends ActionBarActivity {
	
	/**
	 * HttpPostRequest dismisses this dialog after the request, so it has to be shown before the
	 * task is executed.
	 */
	public ProgressDialog dialog;
	EditText rotbe;
	EditText reshte;
	EditText daneshgah;
	RadioButton rb1,rb2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);
		getSupportActionBar().hide();
		Typeface tf = Typeface.createFromAsset(getAssets(), "BRoya.ttf");
		rotbe	= (EditText)findViewById(R.id.rotbe_editText1);
		reshte	= (EditText)findViewById(R.id.reshte_editText1);
		daneshgah=(EditText)findViewById(R.id.daneshgah_editText1);
		Spinner reshte_dabirestan	=	(Spinner) findViewById(R.id.reshte_spinner1);
		Spinner mantaghe	=	(Spinner) findViewById(R.id.mantaghe_spinner2);
		rb1 = (RadioButton)findViewById(R.id.radioButton1);
		rb2 = (RadioButton)findViewById(R.id.radioButton2);
		
		rotbe.setTypeface(tf);
		reshte.setTypeface(tf);
		daneshgah.setTypeface(tf);
		rb1.setTypeface(tf);
		rb2.setTypeface(tf);
		
		// The form starts in the first mode, which matches the enabled states set just below.
		rb1.setChecked(true);
		rb2.setChecked(false);
		
		reshte.setEnabled(false);
		daneshgah.setEnabled(false);
		rotbe.setEnabled(true);
		
		// HttpPostRequest later uses the selected spinner index to pick from reshtesPOST and
		// mantaghesPOST. Those arrays must therefore line up entry for entry with reshtes and
		// mantaghes.
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
		        R.array.reshtes, android.R.layout.simple_spinner_item);
		reshte_dabirestan.setAdapter(adapter1);

		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
		        R.array.mantaghes, android.R.layout.simple_spinner_item);
		mantaghe.setAdapter(adapter2);
		
		Button bt_search = (Button)findViewById(R.id.button1);
		bt_search.setTypeface(tf);
		bt_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog = ProgressDialog.show(FormActivity.this, "Loading...",
						getResources().getString(R.string.loading_fa),true );
				HttpPostRequest request = new HttpPostRequest();
				request.execute(FormActivity.this);
				
			}
		});
		rb1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				rb2.setChecked(false);
				reshte.setEnabled(false);
				daneshgah.setEnabled(false);
				rotbe.setEnabled(true);
				
			}
		});
		rb2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				rb1.setChecked(false);
				reshte.setEnabled(true);
				daneshgah.setEnabled(true);
				rotbe.setEnabled(false);
				
			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.form, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
