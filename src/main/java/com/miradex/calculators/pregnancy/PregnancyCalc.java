/*
 * Android screen for a pregnancy date calculator. onCreate builds a SimCalc with two date inputs
 * (the current date, prefilled with today, and the last menstrual period) and three outputs. It
 * attaches execDueDate as the computation and passes the activity to CalcBuilder, which builds the
 * view placed in the layout panel. execDueDate turns the two date strings into a due date, a
 * conception date, a gestational age and HTML notes, all through the shared DateUtils formatter.
 * The options menu offers exit, an about dialog and a store search, and a banner ad goes into a
 * separate panel.
 */
package com.miradex.calculators.pregnancy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.miradex.calculators.common.CalcBuilder;
import com.miradex.calculators.common.ICalcActivity;
import com.miradex.calculators.common.SimCalc;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Calendar;
import java.util.Date;

public class PregnancyCalc extends Activity implements ICalcActivity {
    private static final int MENU_EXIT = 1;
    private static final int MENU_ABOUT = 2;
    private static final int MENU_CALC = 3;

    private SimCalc mCalc;

    @Override public Activity getActivity() { return this; }
    @Override public SimCalc getCalc() { return mCalc; }
    @Override public String getResource(int id) { return null; }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_EXIT, 0, R.string.menu_exit).setIcon(R.drawable.ic_menu_logout);
        menu.add(0, MENU_ABOUT, 0, R.string.menu_about).setIcon(android.R.drawable.ic_menu_info_details);
        menu.add(0, MENU_CALC, 0, R.string.menu_calc).setIcon(android.R.drawable.ic_menu_compass);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case MENU_EXIT:
                finish();
                result = true;
                break;
            case MENU_ABOUT:
                showAbout();
                result = true;
                break;
            case MENU_CALC:
    			// Launches an ACTION_VIEW intent for a store search URI and marks the item as
    			// handled.
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:com.miradex.calculators.medicalc")));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    public void showAbout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The about text is a string resource rendered as HTML; the OK button has no listener, so
        // it only closes the dialog.
        builder.setTitle("About Pregnancy Calc")
        .setMessage(Html.fromHtml(getString(R.string.app_about)))
        .setPositiveButton(android.R.string.ok, null)
        .show();	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sized to match the registrations below, which fill input slots 0-1 and output slots 0-2.
        mCalc = new SimCalc(2, 3);
        // Today is prefilled in the same pattern that parseDate expects, so execDueDate can parse
        // it back.
        mCalc.setParameter(getInputParameter("Current Date",DateUtils.formatDate(Calendar.getInstance().getTime())), true, 0);
        mCalc.setParameter(getInputParameter("Last Menstrual Period", null), true, 1);
        mCalc.setParameter(getOutParameter("Estimated Due Date"), false, 0);
        mCalc.setParameter(getOutParameter("Conception Occurred"), false, 1);
        // Built directly rather than through getOutParameter, so it skips the (1, false, null)
        // constructor arguments.
        mCalc.setParameter(mCalc.new Parameter().setText("Estimated Gestational Age"), false, 2);
        mCalc.setNotes("- Conception Occurrs about two weeks after last menstrual period<br/>"
        		+"- First trimester ends in about 12 weeks<br/>"
                +"- Second trimester ends in about 27 weeks");
        
        // add the computation
        mCalc.setComputation(new SimCalc.Computation() {
			@Override public String[] execute(String[] ar, int[] types) throws Exception {
				return execDueDate(ar, types); }});

        // get the panel, add the view.
        setContentView(R.layout.main);
        // setContentView must run first, or findViewById has no layout in which to find the panel.
        LinearLayout panel = findViewById(R.id.panel);
        panel.addView(CalcBuilder.build(this));
        setTitle(R.string.app_name_long);

        addGoogleAdsView();
    }

    private void addGoogleAdsView() {
		// The banner is added to its own addPanel, kept apart from the calculator panel.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        LinearLayout panel = findViewById(R.id.addPanel);
        panel.addView(adView);
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
    }

    //
    // method to compute the due date, conception date and gestational age from the lmp
    //
    private static String[] execDueDate(String[] ar, int[] types) {
    	// Slots 0-2 are the three outputs and slot 3 holds the notes, which start as the last
    	// element of ar; if either date is blank, the method returns empty outputs and that value
    	// unchanged.
    	String[] result = new String [] { "", "", "", ar[ar.length-1] };
    	if(ar[0].length() != 0 && ar[1].length() != 0) {
    		Date today = DateUtils.parseDate(ar[0]);
    		Date lmp = DateUtils.parseDate(ar[1]);
    		// Gestational age in whole days from the LMP to the current date. For example, LMP Jan
    		// 1 and today Feb 20 give 50.
    		int ega = DateUtils.getDaysDiff(lmp, today);
    		if(ega < 0) { result[3] = "<font color=\"red\">WARNING: The LMP shouldn't be after the current date.</font>"; }
    		else {
	    		int concep_days = 14;  // conception is roughly two weeks AFTER lmp.
	    		int first_days = 84;   // the end of the first trimester is roughly 12 weeks from lmp.
	    		int second_days = 189; // the end of the second trimester is roughly 27w from lmp.
	    		int due_days = 280;    // delivery date is roughly 40w from lmp.
	    		// For example, an LMP of Jan 1 in a non-leap year gives a due date of Oct 8 (+280
	    		// days) and conception on Jan 15 (+14 days).
	    		Date due_date = DateUtils.addDate(lmp, Calendar.DATE, due_days);
	    		Date concep_date = DateUtils.addDate(lmp, Calendar.DATE, concep_days);
	    		result[0] = DateUtils.formatDate(due_date);
	    		result[1] = DateUtils.formatDate(concep_date);
	    		int ega_weeks = ega / 7;
	    		// More than 42 full weeks means 301 days or more; in that case only the notes are
	    		// replaced, and the gestational age stays blank.
	    		if(ega_weeks > 42) {
	    			result[3] = "<font color=\"red\">WARNING: Either the pregnancy is past 42 weeks and that baby needs to come out NOW, or "+
	    				"the LMP is wrong or you've entered it wrong. Double-check.</font>";
	    		} else {
	    			// For example, 50 days gives 7 weeks and 1 day.
	    			int ega_days = ega % 7;
	    			if(ega_days == 7) { result[2] = String.valueOf(ega_weeks + 1)+" weeks"; }
	    			else { result[2] = String.valueOf(ega_weeks)+" weeks and "+ega_days+" days"; }
		    		String first_date = DateUtils.formatDate(DateUtils.addDate(lmp, Calendar.DATE, first_days));
		    		String scnd_date = DateUtils.formatDate(DateUtils.addDate(lmp, Calendar.DATE, second_days));
		    		// Dates are wrapped in font tags, so the notes must be displayed as HTML.
		    		String notes = "- Conception occured around <font color=\"lime\">"+result[1]+"</font><br/>";
		    		notes += "- First trimester ends <font color=\"lime\">"+first_date+"</font><br/>";
		    		notes += "- Second trimester ends <font color=\"lime\">"+scnd_date+"</font><br/>";
		    		result[3] = notes;
	    		}
    		}
    	}
    	return result;
    }
    
    /**
     * Input parameters use the (1, true, null) constructor; the value may be null, as the LMP
     * input passes.
     */
    private SimCalc.Parameter getInputParameter(String name, String value) {
    	SimCalc.Parameter p = mCalc.new Parameter(1, true,  null);
    	p.setText(name);
    	p.setValue(value);
    	return p; }
    
    /**
     * Output parameters get no initial value; execDueDate supplies their text.
     */
    private SimCalc.Parameter getOutParameter(String name) {
    	SimCalc.Parameter p = mCalc.new Parameter(1, false,  null);
    	p.setText(name);
    	return p; }



}
