/*
 * Collects a table reservation and posts it as a form to a booking endpoint. onCreate builds the
 * list of time slots from opening hours in Splash's static fields, or from defaults. It also fills
 * both spinners and wires the listeners. The spinner listeners and the date picker store the
 * chosen values in fields that the submit handler reads. Submit checks the fields in a fixed
 * order, shows a toast for the first failure and, with a network, starts postbooking. postbooking
 * reads the same fields on its background thread; on a 200 answer it clears the form and shows a
 * thank-you dialog, and onPause clears the form as well.
 */
package com.melvonia.Melvonia;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonia.utils.Utility;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Booktable extends Activity {
ProgressDialog mDialog;
/**
 * Trimmed text of the form, copied on each submit tap and read by postbooking; they keep the last
 * submitted values until the next tap.
 */
String s_first,s_last,s_email,s_phone,s_comments;
EditText phone,firstname,lastname,email,bookdate,comments;
Button submit;
String post_book;
Dialog tb;
Spinner booktime,people;
Calendar myCalendar;
/**
 * s_time and s_people are set only by the spinner listeners; s_date is copied from the date field
 * on submit.
 */
String s_date,s_time,s_people,details;
 /**
  * Today at the opening and closing time, the bounds of the slot loop.
  */
 Date dateObj1, dateObj2;
 String formattedDate,time1,time2;
 ArrayList<String> time_slots=new ArrayList<String>();
 ArrayList<String> no_of_people=new ArrayList<String>();
 String validemail;
 /**
  * Minutes between time slots.
  */
 int interval;
 
 /**
  * Id passed to showDialog and matched in onCreateDialog.
  */
 static final int DATE_DIALOG_ID = 999;
 
	/**
	 * Date the picker opens on and its lower bound: today after setCurrentDateOnView, then
	 * whatever date was last picked.
	 */
	private int mday,mmonth,myear;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booktable_tab);
		booktime=(Spinner)findViewById(R.id.time_ed);
		people=(Spinner)findViewById(R.id.people_ed);
		firstname=(EditText)findViewById(R.id.firstname_ed);
		lastname=(EditText)findViewById(R.id.lastname_ed);
		email=(EditText)findViewById(R.id.email_ed);
		phone=(EditText)findViewById(R.id.phone_ed);
		bookdate=(EditText)findViewById(R.id.date_ed);
		booktime=(Spinner)findViewById(R.id.time_ed);
		people=(Spinner)findViewById(R.id.people_ed);
		comments=(EditText)findViewById(R.id.comment_ed);
		submit=(Button)findViewById(R.id.book_table);
		
		setCurrentDateOnView();	
		
		
		// Today's date as dd/MM/yyyy, put in front of the hour strings so they can be parsed as
		// full dates.
		Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        formattedDate = dateFormat.format(c.getTime());
        
		// Both branches choose the hours the same way. Splash's start, end and interval are used
		// only when start_time and time_interval are non-empty. Otherwise, or when the interval is
		// not an integer, the default is 17:30 to 22:30 every 30 minutes. end_time is taken as it
		// stands; a value that can't be read is handled by the ParseException fallback below.
		if(Utility.isNetworkconn(Booktable.this)){	
        	try{
        		if(Splash.start_time!=null&&!Splash.start_time.isEmpty()&&Splash.time_interval!=null&&!Splash.time_interval.isEmpty()){
    				time1=Splash.start_time;
    				time2=Splash.end_time;
            		interval=Integer.parseInt(Splash.time_interval);
    				}else{
    					time1="17:30";
    					time2="22:30";
    	        		interval=30;
    				}
            	}catch(NumberFormatException nfe){
            		time1="17:30";
    				time2="22:30";
    				interval=30;
            	}
		}else{
			try{
        		if(Splash.start_time!=null&&!Splash.start_time.isEmpty()&&Splash.time_interval!=null&&!Splash.time_interval.isEmpty()){
    				time1=Splash.start_time;
    				time2=Splash.end_time;
            		interval=Integer.parseInt(Splash.time_interval);
    				}else{
    					time1="17:30";
    					time2="22:30";
    	        		interval=30;
    				}
            	}catch(NumberFormatException nfe){
    				time1="17:30";
    				time2="22:30";
    				interval=30;        		
            	}
		 }
       
		// Next on the phone keyboard hides the keyboard and opens the date picker by clicking the
		// date field, so the date is never typed. The listener returns true for every action, so
		// other actions get no default handling.
		phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				 if (actionId == EditorInfo.IME_ACTION_NEXT) {
					 getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					  imm.hideSoftInputFromWindow(v.getWindowToken(),0);
					  v.clearFocus();
					 	bookdate.requestFocus();
				    	bookdate.performClick();
				 }		
				return true;
			}
		});
		
		
		
		
		
		 // Entry 0 is a placeholder that submit rejects, so a party size of 1 to 20 must be
		 // chosen.
		 no_of_people.add("No of People");
		  no_of_people.add("1");
		  no_of_people.add("2");
		  no_of_people.add("3");
		  no_of_people.add("4");
		  no_of_people.add("5");
		  no_of_people.add("6");
		  no_of_people.add("7");
		  no_of_people.add("8");
		  no_of_people.add("9");
		  no_of_people.add("10");
		  no_of_people.add("11");
		  no_of_people.add("12");
		  no_of_people.add("13");
		  no_of_people.add("14");
		  no_of_people.add("15");
		  no_of_people.add("16");
		  no_of_people.add("17");
		  no_of_people.add("18");
		  no_of_people.add("19");
		  no_of_people.add("20");
		 		  		 
		 // Slot step in milliseconds: the default 30 minutes gives 30 * 60000 = 1,800,000.
		 long milliseconds = interval * 60000;
		 System.out.println("milliseconds: "+milliseconds);
		 String format="dd/MM/yyyy HH:mm";
		  SimpleDateFormat sdf = new SimpleDateFormat(format);
		  try {
		   dateObj1 = sdf.parse(formattedDate+" "+time1);
		   dateObj2 = sdf.parse(formattedDate+" "+time2);
		   System.out.println("Date Start: " + dateObj1);
		   System.out.println("Date End: " + dateObj2);
		  } catch (ParseException e1) {
		   e1.printStackTrace();
		   // Hours that can't be read give the default slots, 17:30 to 22:30 every 30 minutes.
		   dateObj1 = sdf.parse(formattedDate+" 17:30", new ParsePosition(0));
		   dateObj2 = sdf.parse(formattedDate+" 22:30", new ParsePosition(0));
		   milliseconds = 30 * 60000;
		  }
		  // Entry 0 is the placeholder that submit rejects. With 17:30 to 22:30 and a 30 minute
		  // step, the loop adds 17:30, 18:00 and so on up to 22:30, 11 slots, because <= includes
		  // the closing time.
		  time_slots.add("Select Time");
		  // one time slot every interval minutes between opening and closing time
		  for(long slotTime = dateObj1.getTime(); slotTime <= dateObj2.getTime(); slotTime+=milliseconds) {
		   Date slot = new Date(slotTime);
		   DateFormat df = new SimpleDateFormat("HH:mm");
		   String reportDate = df.format(slot);	
		   time_slots.add(reportDate);
		   System.out.println("Hour Slot --->" + slot+"reportdate"+reportDate);
		  }
		
		 // Both adapters draw items in the custom spinner layout at size 18 and center the
		 // dropdown rows; the casts assume each row view is a TextView.
		 ArrayAdapter<String> time = new ArrayAdapter<String>(Booktable.this, R.layout.spinner_layout,  time_slots){
		    	
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);

					 ((TextView) v).setTextSize(18);

					 return v;
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					 ((TextView) v).setGravity(Gravity.CENTER);
					return v;
				}

		    };
		   
		 time.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 booktime.setAdapter(time);
		  
		  ArrayAdapter<String> people_adapter = new ArrayAdapter<String>(Booktable.this, R.layout.spinner_layout,  no_of_people){
		    	
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View v = super.getView(position, convertView, parent);

					 ((TextView) v).setTextSize(18);

					 return v;
				}

				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View v = super.getDropDownView(position, convertView, parent);
					 ((TextView) v).setGravity(Gravity.CENTER);
					return v;
				}

		    };
		   
		 people_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 people.setAdapter(people_adapter);
		  
		  
		
		// Tapping the date field hides the keyboard and opens the date picker; the date text is
		// set only by datePickerListener.
		bookdate.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				 getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				  imm.hideSoftInputFromWindow(v.getWindowToken(),0); 
				showDialog(DATE_DIALOG_ID);				
			}
		});
	
		// A spinner reports its position 0 once its adapter is laid out, so s_people and s_time
		// start as the placeholders, and submit sees those until a real choice is made.
		people.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
						s_people=people.getSelectedItem().toString();
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {		
				}
			});
		
		
		booktime.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				     s_time=booktime.getSelectedItem().toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {		
			}
		});	
		
	
			
		    submit.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {		
				// Snapshot of the fields into the strings that postbooking sends.
				s_first=firstname.getText().toString().trim();
				s_last=lastname.getText().toString().trim();
				s_email=email.getText().toString().trim();
				s_phone=phone.getText().toString().trim();
				s_date=bookdate.getText().toString().trim();
				s_comments=comments.getText().toString().trim();
				    
			    		 String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
			    		 
			    	// Checks run in this order and stop at the first failure, which gets a toast
			    	// and, for text fields, the focus.
			    	if(s_first.equalsIgnoreCase("")){
						firstname.requestFocus();
						Toast.makeText(getApplicationContext(), "Enter First Name",Toast.LENGTH_SHORT).show();
					}else if(s_last.equalsIgnoreCase("")){
						lastname.requestFocus();
						Toast.makeText(getApplicationContext(), "Enter Last Name",Toast.LENGTH_SHORT).show();
					}else if(s_email.equalsIgnoreCase("")){
						email.requestFocus();
					    Toast.makeText(getApplicationContext(), "Enter E-mail Address",Toast.LENGTH_SHORT).show();
						
					} else if(!s_email.matches(emailPattern)){
						email.requestFocus();
						Toast.makeText(getApplicationContext(), "Invalid email address",Toast.LENGTH_SHORT).show();
						
					}else if(s_phone.equalsIgnoreCase("")){
						phone.requestFocus();
						Toast.makeText(getApplicationContext(), "Enter Phone Number",Toast.LENGTH_SHORT).show();
					}
					else if(s_phone.length()!=11){
						phone.requestFocus();
						Toast.makeText(getApplicationContext(), "Enter Valid Phone number",Toast.LENGTH_SHORT).show();
					}else if(s_date.equalsIgnoreCase("")){
						Toast.makeText(getApplicationContext(), "Select Date",Toast.LENGTH_SHORT).show();
					}
					else if(s_time.equalsIgnoreCase("Select Time")){
						Toast.makeText(getApplicationContext(), "Select Time",Toast.LENGTH_SHORT).show();
					}else if(s_people.equalsIgnoreCase("No of People")){
						Toast.makeText(getApplicationContext(), "Select No of People",Toast.LENGTH_SHORT).show();
					}
						else{
							
							// The network is checked again at submit time; without one nothing is
							// sent and the form keeps its contents.
							if(Utility.isNetworkconn(Booktable.this)){
						new postbooking().execute();
						}else{
						Toast.makeText(getApplicationContext(), "No Internet Connection",Toast.LENGTH_LONG).show();
						}
	
					}
			}
		});
		  
	}
	
	/**
	 * Seeds the picker date with today; onCreate calls it before any dialog can open.
	 */
	public void setCurrentDateOnView() {

		final Calendar c = Calendar.getInstance();
		myear = c.get(Calendar.YEAR);
		mmonth = c.get(Calendar.MONTH);
		mday = c.get(Calendar.DAY_OF_MONTH);

	}

	/**
	 * Leaving the screen wipes the form and sets both spinners back to their placeholders, so a
	 * partly filled booking is not kept.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		firstname.setText("");
		lastname.setText("");
		email.setText("");
		phone.setText("");
		bookdate.setText("");
		booktime.setSelection(0);
		people.setSelection(0);
		comments.setText("");
	}
	
	private DatePickerDialog.OnDateSetListener datePickerListener
    = new DatePickerDialog.OnDateSetListener() {

		// Stores the picked date, which becomes the picker's new lower bound, and writes it as
		// month-day-year with a trailing space. The month is 0-based, so index 2 shows as 3, and
		// trim removes the space on submit.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {			
				myear = selectedYear;
				mmonth = selectedMonth;
				mday = selectedDay;
				 
				bookdate.setText(new StringBuilder().append(mmonth + 1)
					.append("-").append(mday).append("-").append(myear)
					.append(" "));			 
		}
	};
	
	@Override
	  protected Dialog onCreateDialog(int id) {

	    switch (id) {
	    
	    case DATE_DIALOG_ID:
	    	  // The override rolls the picker back to the stored date whenever the user scrolls to
	    	  // an earlier year, an earlier month in the same year or an earlier day in the same
	    	  // month. The bound is read from the fields on each change.
	    	  return new DatePickerDialog(this, datePickerListener, myear,
					mmonth, mday){
			// keep the picker from going back before the stored date
			@Override
			public void onDateChanged(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			 if (selectedYear < myear)
				 view.updateDate(myear, mmonth, mday);
			    if (selectedMonth < mmonth && selectedYear == myear)
			      view.updateDate(myear, mmonth, mday);
			    if (selectedDay < mday && selectedYear == myear && selectedMonth == mmonth)
			      view.updateDate(myear, mmonth, mday); 
			 }
			}; 
	    }
	    // Other ids get no dialog.
	    return null;
	  }
	
	
	
	/**
	 * Posts the booking. Only a 200 answer counts as booked: then the form is emptied and the
	 * thank-you dialog shows. Otherwise the form stays and a toast says that it failed.
	 */
	private class postbooking extends AsyncTask<Void, Void, Boolean>{
		@Override
		protected void onPreExecute() {
			// Blocks the screen until onPostExecute dismisses it.
			mDialog=new ProgressDialog(Booktable.this);
			mDialog.setMessage("Please wait...");
			mDialog.setCancelable(false);
		    mDialog.show();
		}

		protected Boolean doInBackground(Void... params) {
			
			// Stays false if the request throws, so a network error is reported as a failed
			// booking.
			boolean booked = false;
			HttpClient httpclient = new DefaultHttpClient();
	        HttpPost httppost = new HttpPost("https://booking.example/booking_send.php");               
	        
	                try {
	                	// Eight form fields are added; the list grows past its initial capacity of
	                	// 2.
	                	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);  
	                	nameValuePairs.add(new BasicNameValuePair("firstname", s_first));
	                	nameValuePairs.add(new BasicNameValuePair("lastname", s_last));
	                	nameValuePairs.add(new BasicNameValuePair("email", s_email));
	                	nameValuePairs.add(new BasicNameValuePair("phone", s_phone));
	                	nameValuePairs.add(new BasicNameValuePair("date", s_date));
	                	nameValuePairs.add(new BasicNameValuePair("time", s_time));
	                	nameValuePairs.add(new BasicNameValuePair("people", s_people));
	                	nameValuePairs.add(new BasicNameValuePair("comments", s_comments));
	                	
	                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	                booked = httpclient.execute(httppost).getStatusLine().getStatusCode() == HttpStatus.SC_OK;
	                
	                	
	                	} catch (ClientProtocolException e) {
	                       e.printStackTrace();
	                	} catch (IOException e) {
	                         e.printStackTrace();
	                	}
			// Reached after success and after either caught exception alike, releasing the
			// client's connections.
			httpclient.getConnectionManager().shutdown();
			return booked;
		}
		

		 @Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A screen closed meanwhile can show no dialog.
			if(isDestroyed()){
				return;
			}
			// The progress dialog is dismissed before either outcome is shown.
			mDialog.dismiss();
			if(!result){
				Toast.makeText(getApplicationContext(), "Reservation failed. Please try again.",Toast.LENGTH_LONG).show();
				return;
			}
			// Clears the same fields as onPause, so a second booking starts from an empty form.
			firstname.setText("");
			lastname.setText("");
			email.setText("");
			phone.setText("");
			bookdate.setText("");
			booktime.setSelection(0);
			people.setSelection(0);
			comments.setText("");
			
			firstname.requestFocus();

			// The thank-you dialog reuses the alert_dialog layout and replaces its message text;
			// it is not cancelable, so only its OK button closes it.
			tb=new Dialog (Booktable.this);
			 tb.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 tb.setContentView(R.layout.alert_dialog);
			 tb.setCancelable(false);
			 tb.show();
			 
			 Button btn_ok=(Button)tb.findViewById(R.id.btn_ok);
			 TextView text=(TextView)tb.findViewById(R.id.txt_nointernet);
			 text.setText("Thank you for your Reservation.");

			 btn_ok.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					tb.dismiss();
				}
			});
		}
	}

		
}
