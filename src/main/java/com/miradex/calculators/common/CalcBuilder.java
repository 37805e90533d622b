/*
 * Builds a calculator's screen from its SimCalc as one vertical LinearLayout: a label and a field
 * for each input, then the same for each output, then a Compute button and the notes rendered from
 * HTML. A click copies the input fields' text into the input parameters and runs SimCalc.compute.
 * On success it writes the output values and the new notes back to the screen. Any exception
 * instead shows a toast and leaves every field and the notes as they were. The field arrays are
 * kept parallel to calc.inputs and calc.outputs, so field i always belongs to parameter i.
 */
package com.miradex.calculators.common;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds the view of a calculator: a label and a field for each input and output, a button that
 * runs the computation, and the notes.
 */
public final class CalcBuilder {
	public static View build(ICalcActivity owner) {
		final Activity activity = owner.getActivity();
		final SimCalc calc = owner.getCalc();
		LinearLayout view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		final EditText[] inputs = addFields(view, calc.inputs, true);
		final EditText[] outputs = addFields(view, calc.outputs, false);
		Button compute = new Button(activity);
		compute.setText("Compute");
		view.addView(compute);
		final TextView notes = new TextView(activity);
		notes.setText(Html.fromHtml(calc.notes));
		view.addView(notes);

		compute.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The typed values are stored before computing, so even a failed run leaves them
				// in the calculator's input parameters.
				for(int i = 0; i < inputs.length; i++) { calc.inputs[i].setValue(inputs[i].getText().toString()); }
				try {
					calc.compute();
				} catch (Exception ex) {
					Toast.makeText(activity, "The input could not be computed.", Toast.LENGTH_LONG).show();
					// Returning early keeps the previous outputs and notes on screen.
					return;
				}
				// Only the outputs are rewritten; the input fields keep exactly what the user
				// typed.
				for(int i = 0; i < outputs.length; i++) { outputs[i].setText(calc.outputs[i].value); }
				notes.setText(Html.fromHtml(calc.notes));
			}});
		return view;
	}

	/**
	 * Adds a label and then a field for each parameter in order, so a parameter at index i sits at
	 * children 2i and 2i+1 after any earlier ones. Each field starts from the parameter's value
	 * and hint.
	 */
	private static EditText[] addFields(LinearLayout view, SimCalc.Parameter[] params, boolean editable) {
		EditText[] fields = new EditText[params.length];
		for(int i = 0; i < params.length; i++) {
			TextView label = new TextView(view.getContext());
			label.setText(params[i].text);
			view.addView(label);
			fields[i] = new EditText(view.getContext());
			fields[i].setText(params[i].value);
			fields[i].setHint(params[i].hint);
			// Outputs are read-only.
			fields[i].setFocusable(editable);
			view.addView(fields[i]);
		}
		return fields;
	}
}
