/*
 * Sends the form's criteria as a URL-encoded POST and turns the HTML table in the reply into six
 * parallel arrays for ResultActivity. doInBackground reads the FormActivity views, picks the
 * endpoint and parameters by mode, and calls sendRequest. sendRequest stores the body, or
 * "failed", in the page field that doInBackground returns. onPostExecute cuts the table out of the
 * body and files each div's text into one list per field by the div's first attribute. It then
 * dismisses the activity's progress dialog and starts ResultActivity. The task must be executed
 * with a FormActivity as its only argument, because it casts that argument and uses its dialog
 * field.
 */
package com.wordpress.brinora.enresh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpPostRequest extends AsyncTask<Context, Void, String>{

	Context context;
	String page = "vvvvvvvvvvvvv";
	String url;
	String sahmie_;
	String rotbe_;
	String reshte_;
	String daneshgah_;
	String reshte_dabirestan_;
	TextView load;
	/**
	 * 0 when the first radio button is checked and 1 otherwise; it selects both the endpoint and
	 * the extra POST fields.
	 */
	int mod;
	FormActivity activity;

	@Override
	protected String doInBackground(Context... contexts) {

		context = contexts[0];
		// The cast requires a FormActivity; any other Context throws ClassCastException here.
		activity = (FormActivity)context;
		EditText rotbe	= (EditText)activity.findViewById(R.id.rotbe_editText1);
		EditText reshte	= (EditText)activity.findViewById(R.id.reshte_editText1);
		EditText daneshgah=(EditText)activity.findViewById(R.id.daneshgah_editText1);
		Spinner reshte_dabirestan	=	(Spinner) activity.findViewById(R.id.reshte_spinner1);
		Spinner mantaghe	=	(Spinner) activity.findViewById(R.id.mantaghe_spinner2);
		RadioButton rb1 = (RadioButton)activity.findViewById(R.id.radioButton1);
		load = (TextView)activity.findViewById(R.id.load_textView1);

		reshte_=reshte.getText().toString();
		rotbe_=rotbe.getText().toString();
		Log.e("rotbe",rotbe_);
		daneshgah_=daneshgah.getText().toString();
		// The displayed spinner index is reused as an index into the POST value array, so both
		// arrays need the same order and at least the same length.
		int position = reshte_dabirestan.getSelectedItemPosition();
		String[]reshtes = context.getResources().getStringArray(R.array.reshtesPOST);
		reshte_dabirestan_ = reshtes[position];
		Log.e("reshteba", reshte_dabirestan_);
		Log.e("response", reshte_dabirestan_);
		position = mantaghe.getSelectedItemPosition();
		String[] mantaghes  = context.getResources().getStringArray(R.array.mantaghesPOST);
		sahmie_=mantaghes[position];
		Log.e("sahmie", sahmie_);
		Log.e("response", reshte_dabirestan_);

		if(rb1.isChecked())
			mod =0;
		else
			mod = 1;
		// Mode 0 posts to indexAction.php and mode 1 posts to secondAction.php.
		url = mod==0?"http://service.example/enresh/indexAction.php":
			"http://service.example/enresh/secondAction.php";
		Log.e("response", "here1");
		
			// The return value is ignored; sendRequest writes the body into page, and page is what
			// gets returned.
			sendRequest(url);
			
				

			return page;


	}




	@Override
	protected void onPostExecute(String output) {
		super.onPostExecute(output);

		String result="" ;
		// Keeps from one character before the first "table" to one character past the end of the
		// last "table". For "<table>x</table>", p1 is 1 and p2 is 10, so substring(0, 16) is the
		// whole string.
		if (output.contains("table")){
			int p1 = output.indexOf("table");
			Log.e("ee", String.valueOf(p1));
			int p2 = output.lastIndexOf("table");
			Log.e("ee", String.valueOf(p2));
			result = output.substring(p1-1,p2+6);
		}else {
			result = "";
		}
		// "failed" is the marker sendRequest writes into page on any exception.
		if(output.equals("failed")){
			Toast.makeText(context, "Connection error!!",Toast.LENGTH_LONG).show();
			load.setText("Connectoin failed");
			activity.dialog.dismiss();
			
		}else{
			// Get a new parser for parsing the xml data
			// XmlPullParserFactory:
			// XML parser factory use to create XMLPullParser instances..
			// That parse XML documents via the pull parser API
			StringBuffer stringBuffer = new StringBuffer();
			// One list per field. The adapters index all six together, so the page needs one div
			// of each kind per result row.
			List<String> reshteghabulis = new ArrayList<String>();
			List<String> rotbis_keshvar = new ArrayList<String>();
			List<String> rotbis_sahmie = new ArrayList<String>();
			List<String> sexs= new ArrayList<String>();
			List<String> ostans= new ArrayList<String>();
			List<String> shahrs= new ArrayList<String>();
			try {
				XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
				// namespace aware
				pullParserFactory.setNamespaceAware(true);
				// XMLPullParser Interface:
				// Extensible XML pull parser interface
				XmlPullParser parser = pullParserFactory.newPullParser();
				parser.setInput(new StringReader(result));
				 int eventType = parser.getEventType();
			        while (eventType != XmlPullParser.END_DOCUMENT){
			            switch (eventType){
			            case XmlPullParser.START_DOCUMENT:
			                stringBuffer.append("******Start document");
			                break;
			            case XmlPullParser.START_TAG:
			            	// Only div start tags matter. Attribute 0 is read whatever its name,
			            	// and its value picks the list.
			            	if(parser.getName().equals("div")){
			            		String att = parser.getAttributeValue(0);
			            		if(att.equals("shahr")){
			            			// Steps to the next event, expected to be the text inside the
			            			// div, and stores that text. The loop's own next() then moves
			            			// past it.
			            			eventType = parser.next();
			            			shahrs.add(parser.getText());
			            		}
			            		else if (att.equals("ostan")){
			            			eventType = parser.next();
			            			ostans.add(parser.getText());
			            		}
			            		else if (att.equals("jens")){
			            			eventType = parser.next();
			            			sexs.add(parser.getText());
			            		}
			            		else if (att.equals("sahmie")){
			            			eventType = parser.next();
			            			rotbis_sahmie.add(parser.getText());
			            		}
			            		else if (att.equals("keshvar")){
			            			eventType = parser.next();
			            			rotbis_keshvar.add(parser.getText());
			            		}
			            		else if (att.equals("reshte")){
			            			eventType = parser.next();
			            			reshteghabulis.add(parser.getText());
			            		}
			            	}
			                // stringBuffer is only an event trace, passed on as the "result"
			                // extra; it does not feed the lists.
			                stringBuffer.append("\nStart tag "+parser.getName());
			                break;
			            case XmlPullParser.END_TAG:
			                stringBuffer.append("\nEnd tag "+parser.getName());
			                break;
			            case XmlPullParser.TEXT:
			                stringBuffer.append("\nText "+parser.getText());
			                break;
			            default:
		                
			            }
			            eventType = parser.next();
			        }
				} catch (Exception e) {
					// On any parse error, shows an alert whose button dismisses the progress
					// dialog, and returns without starting ResultActivity.
					new AlertDialog.Builder(context)
					.setCancelable(false)
					.setIcon(R.drawable.ic_launcher)
					.setTitle("Error")
					.setMessage(R.string.error1)
					.setNeutralButton(R.string.error1_button, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.dialog.dismiss();
						}
					})
					.setIcon(android.R.drawable.ic_dialog_alert).show() ;
					e.printStackTrace();
					Log.e("ehehehehehe", String.valueOf(e.getMessage()));
					return;
				}
			
			// On success the dialog is dismissed first. The lists are then handed over as String
			// arrays under keys named after each list.
			activity.dialog.dismiss();
			Intent  i = new Intent(context,ResultActivity.class);
			i.putExtra("result", stringBuffer.toString());
			i.putExtra("reshteghabulis", reshteghabulis.toArray(new String[0]));
			i.putExtra("rotbis_keshvar", rotbis_keshvar.toArray(new String[0]));
			i.putExtra("rotbis_sahmie", rotbis_sahmie.toArray(new String[0]));
			i.putExtra("sexs", sexs.toArray(new String[0]));
			i.putExtra("ostans", ostans.toArray(new String[0]));
			i.putExtra("shahrs", shahrs.toArray(new String[0]));
			context.startActivity(i);
		}

	}

	private String sendRequest(String url) {
		HttpClient httpClient = null;
		BufferedReader in = null;
		String result = "failed";
		try {
			httpClient = new DefaultHttpClient();
			HttpPost request = new HttpPost(url);
			Log.e("response", "here2");
			List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			// sreshte and ssahmie are sent in both modes. Mode 0 adds srsahmie with the rotbe
			// text, and mode 1 adds sareshte and sauni.
			postParameters.add(new BasicNameValuePair("sreshte",reshte_dabirestan_));
			postParameters.add(new BasicNameValuePair("ssahmie",sahmie_));
			if(mod == 0){
				postParameters.add(new BasicNameValuePair("srsahmie",rotbe_));
			}else{
				postParameters.add(new BasicNameValuePair("sareshte",reshte_));
				postParameters.add(new BasicNameValuePair("sauni",daneshgah_));
			}
			Log.e("11111", postParameters.toString());
			// Encodes the pairs as application/x-www-form-urlencoded in UTF-8, so non-ASCII input
			// is preserved.
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters, "UTF-8");
			Log.e("222222", formEntity.toString());
			request.setEntity(formEntity);

			HttpResponse response = httpClient.execute(request);
			Log.e("response", "here3");
			in = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			Log.e("response", "here4");
			// Counts the lines read. Lines with i from 0 to 200, the first 201, are dropped, so a
			// body of 201 lines or fewer yields an empty string.
			int i = 0;
			// the first lines of the response are skipped
			while ((line = in.readLine()) != null) {
				if(i>200)
					sb.append(line + NL);
				i++;
				
			}
			in.close();
			result = sb.toString();
			page = result;

		} catch (Exception e) {
			Log.e("response", "we are in exception");
			e.printStackTrace();
			// page, not result, is returned, so any exception yields "failed".
			page = "failed";
		} finally {
			// Closes the reader again after the normal close. A failure while closing also sets
			// page to "failed".
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					result = "failed";
					page = result;

				}
			}
			// Shuts down the client's connection manager on both the success and the exception
			// path.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return page;

	}

}
