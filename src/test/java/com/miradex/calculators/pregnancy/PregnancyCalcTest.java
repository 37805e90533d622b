/*
 * Starts the real PregnancyCalc under Robolectric, in New York time, and drives its calculator
 * like a user: it sets field text and clicks Compute. The calculator view is the first child of
 * R.id.panel, and the tests address its children by fixed indices that follow CalcBuilder's order.
 * The tests check the labels and initial values, the computed dates and the two warnings. They
 * also check the toast for input that cannot be parsed, the three options-menu actions, and the ad
 * banner.
 */
package com.miradex.calculators.pregnancy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Starts the real activity as the host does; the calculator's children are label, field, ..., button, notes. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyCalcTest {
	/**
	 * Two inputs, then three outputs, each a label followed by a field, so every label sits one
	 * index before its field. The button and the notes follow at 10 and 11.
	 */
	private static final int TODAY = 1, LMP = 3, DUE = 5, CONCEPTION = 7, AGE = 9, COMPUTE = 10, NOTES = 11;
	private PregnancyCalc activity;

	/** New York has summer time from Mar 8, 2026, so spans from Jan 1 to Mar 15 cross its start. */
	@Before public void start() {
		// The zone is set before setup so that the activity's current date is also taken in New
		// York time.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		activity = Robolectric.buildActivity(PregnancyCalc.class).setup().get();
	}

	/**
	 * Passing null restores the JVM's original default zone, so later test classes are not
	 * affected.
	 */
	@After public void resetZone() { TimeZone.setDefault(null); }

	private TextView view(int child) {
		LinearLayout panel = activity.findViewById(R.id.panel);
		// The cast fails if the panel's first child is not the calculator layout.
		return (TextView) ((LinearLayout) panel.getChildAt(0)).getChildAt(child);
	}

	private void compute(String today, String lmp) {
		view(TODAY).setText(today);
		view(LMP).setText(lmp);
		view(COMPUTE).performClick();
	}

	private String text(int child) { return view(child).getText().toString(); }

	@Test public void opensTheScreen() {
		assertEquals("Pregnancy Calc", activity.getTitle().toString());
		assertEquals("Current Date", text(TODAY - 1));
		assertEquals(new SimpleDateFormat("MMM d, yyyy").format(new Date()), text(TODAY));
		assertEquals("Last Menstrual Period", text(LMP - 1));
		assertEquals("", text(LMP));
		assertEquals("Estimated Due Date", text(DUE - 1));
		assertEquals("Conception Occurred", text(CONCEPTION - 1));
		assertEquals("Estimated Gestational Age", text(AGE - 1));
		assertFalse(view(DUE).isFocusable());
		assertTrue(view(COMPUTE) instanceof Button);
		assertTrue(text(NOTES).startsWith("- Conception Occurrs about two weeks"));
		assertEquals(3, text(NOTES).split("\n").length);
	}

	@Test public void computesTheDatesFromTypedValues() {
		// Jan 1 plus 280 days gives Oct 8 and plus 14 days gives Jan 15. Jan 1 to Mar 15 is 73
		// calendar days, which is 10 weeks and 3 days. Because one of those days has 23 hours, the
		// span is just under 73 days of elapsed time. The notes dates are 14 days, 12 weeks and 27
		// weeks after the LMP.
		compute("Mar 15, 2026", "Jan 1, 2026");
		assertEquals("Oct 8, 2026", text(DUE));
		assertEquals("Jan 15, 2026", text(CONCEPTION));
		assertEquals("10 weeks and 3 days", text(AGE));
		assertTrue(text(NOTES).matches("(?s).*Jan 15, 2026.*Mar 26, 2026.*Jul 9, 2026.*"));
	}

	@Test public void warnsWhenTheLmpIsAfterTheCurrentDate() {
		// The LMP is one day after the current date, so all three outputs must stay empty.
		compute("Jan 1, 2026", "Jan 2, 2026");
		assertEquals("", text(DUE) + text(CONCEPTION) + text(AGE));
		assertTrue(text(NOTES).startsWith("WARNING: The LMP shouldn't be after"));
	}

	@Test public void warnsPastFortyTwoWeeks() {
		// Jan 1 to Dec 31 is 364 days, or 52 weeks, well past 42 weeks. The due and conception
		// dates are still filled, but the age is not.
		compute("Dec 31, 2026", "Jan 1, 2026");
		assertEquals("Oct 8, 2026", text(DUE));
		assertEquals("Jan 15, 2026", text(CONCEPTION));
		assertEquals("", text(AGE));
		assertTrue(text(NOTES).startsWith("WARNING: Either the pregnancy is past 42 weeks"));
	}

	@Test public void emptyOrMalformedDatesComputeNothing() {
		// The notes are captured first to prove that an empty LMP changes nothing, not even the
		// notes.
		String notes = text(NOTES);
		compute("Mar 15, 2026", "");
		assertEquals("", text(DUE) + text(CONCEPTION) + text(AGE));
		assertEquals(notes, text(NOTES));
		// The year-month-day form is rejected, so the click takes CalcBuilder's exception path,
		// whose toast text is checked below.
		compute("Mar 15, 2026", "2026-01-01");
		assertEquals("", text(DUE) + text(CONCEPTION) + text(AGE));
		assertEquals("The input could not be computed.", ShadowToast.getTextOfLatestToast());
	}

	@Test public void exitFinishes() {
		// Menu item ids 1, 2 and 3 are exit, about, and the store link.
		assertNotNull(shadowOf(activity).getOptionsMenu().findItem(1).getIcon());
		shadowOf(activity).getOptionsMenu().performIdentifierAction(1, 0);
		assertTrue(activity.isFinishing());
	}

	@Test public void aboutShowsTheDialog() {
		shadowOf(activity).getOptionsMenu().performIdentifierAction(2, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("About Pregnancy Calc", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Estimates the due date"));
	}

	@Test public void calcOpensTheStoreLink() {
		shadowOf(activity).getOptionsMenu().performIdentifierAction(3, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pname:com.miradex.calculators.medicalc", intent.getDataString());
	}

	@Test public void showsTheAdBanner() {
		LinearLayout ads = activity.findViewById(R.id.addPanel);
		// The stub banner shows "Ad" only after loadAd, so this confirms that the activity
		// requested an ad.
		assertEquals("Ad", ((AdView) ads.getChildAt(0)).getText().toString());
	}
}
