/*
 * Supplies CalcBuilder with the host activity, its SimCalc and string resources.
 */
package com.miradex.calculators.common;

import android.app.Activity;

/**
 * The screen that hosts a calculator: CalcBuilder builds the view of its SimCalc in its activity.
 */
public interface ICalcActivity {
	Activity getActivity();
	SimCalc getCalc();
	String getResource(int id);
}
