/*
 * Drives the Book Table tab of both apps. It fills and submits the form, then checks what the
 * booking server received, the dialogs and toasts shown, and the time and people spinners built
 * from the details.
 */
package com.melvonia.Melvonia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import booking.BookingServer;

import com.melvonia.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BooktableTest extends AppTest {

	/**
	 * Launches APPS[app] and returns the Book Table tab's view.
	 */
	static View form(int app) throws Exception {
		return tab(Host.launch(APPS[app]).getTabHost(), "Book Table");
	}

	static void type(View form, int field, String text) {
		((EditText) form.findViewById(field)).setText(text);
	}

	/**
	 * Lists every spinner item in order, header included.
	 */
	static List<String> items(View form, int spinner) {
		Spinner view = (Spinner) form.findViewById(spinner);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < view.getCount(); i++) {
			items.add((String) view.getItemAtPosition(i));
		}
		return items;
	}

	/**
	 * Fills every field with one valid booking. The date is set only through the picker's OK
	 * button, not typed.
	 */
	static void fill(View form) {
		type(form, R.id.firstname_ed, "Ann");
		type(form, R.id.lastname_ed, "Lee");
		type(form, R.id.email_ed, "ann.lee@mail.com");
		type(form, R.id.phone_ed, "01234567890");
		type(form, R.id.comment_ed, "Window table");
		// Next on the phone field opens the date picker.
		((TextView) form.findViewById(R.id.phone_ed)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 4 is May, and the first test expects the date as
		// 5-9-2031.
		picker.updateDate(2031, 4, 9);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((Spinner) form.findViewById(R.id.time_ed)).setSelection(2);
		((Spinner) form.findViewById(R.id.people_ed)).setSelection(4);
		// Selection 2 is 12:30, after the header and 12:00, and selection 4 is four people, given
		// the spinners the fourth test checks.
		Host.settle();
	}

	static void submit(View form) {
		form.findViewById(R.id.book_table).performClick();
		Host.settle();
	}

	@Test
	public void aWholeBookingReachesTheServerThanksAndEmptiesTheForm() throws Exception {
		for (int app = 0; app < APPS.length; app++) {
			View form = form(app);
			fill(form);
			int sent = BookingServer.bookings.size();
			submit(form);

			assertEquals(sent + 1, BookingServer.bookings.size());
			Map<String, String> expected = new LinkedHashMap<String, String>();
			// Map equality ignores order; the LinkedHashMap only keeps the expected fields
			// readable.
			for (String[] field : new String[][] { { "firstname", "Ann" }, { "lastname", "Lee" },
					{ "email", "ann.lee@mail.com" }, { "phone", "01234567890" }, { "date", "5-9-2031" },
					{ "time", "12:30" }, { "people", "4" }, { "comments", "Window table" } }) {
				expected.put(field[0], field[1]);
			}
			assertEquals(expected, BookingServer.bookings.get(sent));
			assertEquals("Thank you for your Reservation.",
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_nointernet)).getText().toString());
			// After the thanks dialog the form is emptied, date included, and the time spinner is
			// back on its header.
			assertEquals("", ((EditText) form.findViewById(R.id.firstname_ed)).getText().toString());
			assertEquals("", ((EditText) form.findViewById(R.id.date_ed)).getText().toString());
			assertEquals("Select Time", ((Spinner) form.findViewById(R.id.time_ed)).getSelectedItem());
		}
	}

	@Test
	public void aFailedOrAbandonedPostNeitherThanksNorEmptiesTheForm() throws Exception {
		View form = form(0);
		fill(form);
		// With the booking server down, the post fails: a toast, the typed fields kept, and the
		// progress dialog still the latest, so no thanks dialog appeared.
		BookingServer.stop();
		submit(form);
		assertEquals("Reservation failed. Please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals("Ann", ((EditText) form.findViewById(R.id.firstname_ed)).getText().toString());
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

		// The screen closes while the post runs.
		Host.start();
		// The server is back, so the post could succeed, but destroying the screen before settle
		// must still leave the progress dialog as the latest.
		ActivityController<Booktable> booktable = Robolectric.buildActivity(Booktable.class).setup();
		fill(booktable.get().getWindow().getDecorView());
		booktable.get().findViewById(R.id.book_table).performClick();
		booktable.pause().stop().destroy();
		Host.settle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void eachCheckInItsOrderToastsAndSendsNothing() throws Exception {
		View form = form(0);
		int sent = BookingServer.bookings.size();
		// Each submit should toast the first failing check, and typing the step's value clears
		// that check. Example: the e-mail without a dot after the at sign makes the next toast
		// "Invalid email address"; ten phone digits give "Enter Valid Phone number", and eleven
		// pass.
		Object[][] steps = { { "Enter First Name", R.id.firstname_ed, "Ann" },
				{ "Enter Last Name", R.id.lastname_ed, "Lee" },
				{ "Enter E-mail Address", R.id.email_ed, "ann.lee@mail" },
				{ "Invalid email address", R.id.email_ed, "ann.lee@Mail-1.example.com" },
				{ "Enter Phone Number", R.id.phone_ed, "0123456789" },
				{ "Enter Valid Phone number", R.id.phone_ed, "01234567890" },
				{ "Select Date", R.id.date_ed, "5-9-2031 " } };
		for (Object[] step : steps) {
			submit(form);
			assertEquals(step[0], ShadowToast.getTextOfLatestToast());
			type(form, (Integer) step[1], (String) step[2]);
		}
		submit(form);
		assertEquals("Select Time", ShadowToast.getTextOfLatestToast());
		((Spinner) form.findViewById(R.id.time_ed)).setSelection(1);
		// Selection 1 is the first time slot, which leaves the people spinner on its header as the
		// last failing check.
		Host.settle();
		submit(form);
		assertEquals("Select No of People", ShadowToast.getTextOfLatestToast());
		// No submit here passed every check, so no booking was sent.
		assertEquals(sent, BookingServer.bookings.size());
	}

	@Test
	public void timeSlotsRunFromTheDetailsOrFromHalfPastFiveToHalfPastTen() throws Exception {
		View form = form(0);
		// With the stub's booktable values, the slots run half-hourly from 12:00 to 14:30 after
		// the header.
		assertEquals(Arrays.asList("Select Time", "12:00", "12:30", "13:00", "13:30", "14:00", "14:30"),
				items(form, R.id.time_ed));
		List<String> people = items(form, R.id.people_ed);
		// 21 entries: the header, then counts up to 20 at index 20.
		assertEquals(21, people.size());
		assertEquals("No of People", people.get(0));
		assertEquals("20", people.get(20));

		List<String> evening = Arrays.asList("Select Time", "17:30", "18:00", "18:30", "19:00", "19:30", "20:00",
				"20:30", "21:00", "21:30", "22:00", "22:30");
		JSONObject details = details();
		// Without end_time, and then without the whole booktable page, both apps fall back to the
		// 17:30 through 22:30 slots.
		details.getJSONObject("pages").getJSONObject("booktable").remove("end_time");
		serve(details);
		assertEquals(evening, items(form(0), R.id.time_ed));
		details.getJSONObject("pages").remove("booktable");
		serve(details);
		assertEquals(evening, items(form(1), R.id.time_ed));
	}
}
