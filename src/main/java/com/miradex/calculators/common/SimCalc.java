/*
 * Holds a calculator's parameter slots, notes and Computation, and runs one computation over them.
 * The arrays are sized at construction and filled by setParameter. compute reads every slot and
 * calls the computation, so all slots and the computation must be set first, or a
 * NullPointerException follows. compute packs the input values and the notes into one array. It
 * then unpacks the result into the output values followed by the new notes.
 */
package com.miradex.calculators.common;

/**
 * A simple calculator: its input and output parameters, the notes shown under them (HTML), and
 * the computation that turns the input values into output values and new notes.
 */
public class SimCalc {
	public interface Computation {
		/**
		 * ar holds the input values in order and then the current notes; the result holds the
		 * output values in order and then the notes to show. types holds each input's type.
		 */
		String[] execute(String[] ar, int[] types) throws Exception;
	}

	/**
	 * This is an inner class, so each Parameter is created through a SimCalc instance. Its text
	 * and value stay null until they are set.
	 */
	public class Parameter {
		int type;
		String text, value, hint;

		public Parameter() { }
		/** Whether it is an input is said again, and kept, by setParameter. */
		public Parameter(int type, boolean input, String hint) {
			this.type = type;
			this.hint = hint;
		}

		public Parameter setText(String text) { this.text = text; return this; }
		public Parameter setValue(String value) { this.value = value; return this; }
	}

	final Parameter[] inputs;
	final Parameter[] outputs;
	String notes;
	private Computation computation;

	public SimCalc(int inputCount, int outputCount) {
		inputs = new Parameter[inputCount];
		outputs = new Parameter[outputCount];
	}

	/**
	 * An index outside the array throws. A second call for the same slot replaces the earlier
	 * parameter.
	 */
	public void setParameter(Parameter p, boolean input, int index) { (input ? inputs : outputs)[index] = p; }
	public void setNotes(String notes) { this.notes = notes; }
	public void setComputation(Computation computation) { this.computation = computation; }

	/**
	 * Runs the computation on the input values and keeps the output values and notes it returns.
	 */
	void compute() throws Exception {
		// The extra slot carries the notes. With 2 inputs, ar has length 3, ar[0] and ar[1] are
		// the values, and ar[2] is the notes.
		String[] ar = new String[inputs.length + 1];
		int[] types = new int[inputs.length];
		for(int i = 0; i < inputs.length; i++) {
			ar[i] = inputs[i].value;
			types[i] = inputs[i].type;
		}
		ar[inputs.length] = notes;
		String[] result = computation.execute(ar, types);
		// The result needs at least outputs.length + 1 entries. If it is one short, the outputs
		// here are updated and then the notes line throws, so CalcBuilder shows none of them.
		for(int i = 0; i < outputs.length; i++) { outputs[i].value = result[i]; }
		notes = result[outputs.length];
	}
}
