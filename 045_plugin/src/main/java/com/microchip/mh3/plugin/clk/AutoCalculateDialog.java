/*
 * Searches for FDPLL loop-divider settings (an integer part plus sixteenths) that give an output
 * close to a requested frequency from a chosen reference clock, and writes the result back to the
 * component's database symbols. Fields are loaded from symbols before the Swing components are
 * built. After that, each change to the spinner or the source combo refreshes the range warnings
 * and reruns newCalculate, which stores the chosen Possibility into the fields and redraws the
 * labels. Apply pushes the fields into the symbols, and both Apply and Cancel unregister the state
 * listener before disposing the dialog.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.log.Log;
import com.microchip.mh3.plugin.commons.model.DatabaseAgent;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.StateChangeListener;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Registered as a StateChangeListener on its agent from the end of the constructor until destroy
 * runs.
 */
public class AutoCalculateDialog extends javax.swing.JDialog implements StateChangeListener{
	public final String COMPONENT_ID;
	
	/**
	 * Database view scoped to COMPONENT_ID; every symbol read and write in this dialog goes
	 * through it.
	 */
	private final DatabaseAgent agent;
	
	/**
	 * Combo-box entry pairing a display name with the ID of the integer symbol that holds that
	 * source's frequency; the name is also compared with "XOSC" to decide whether the input
	 * divider applies.
	 */
	private class ClockSourceItem {
		final String name;
		final String FREQ_ID;
		public ClockSourceItem(String name, String FREQ_ID) {
			this.name = name;
			this.FREQ_ID = FREQ_ID;
		}
		/**
		 * Reads the symbol each time the combo renders, so the shown frequency follows the
		 * database, e.g. "XOSC32K (32,768 Hz)" in an English locale.
		 */
		public String toString() {
			return name + " (" + formatAsFrequency(((IntegerSymbol)agent.getSymbolByID(FREQ_ID)).getValue()) + ")";
		}
	}
	
	/**
	 * Accepted input range, inclusive at both ends; it is checked only by inputLabelRefresh to
	 * show a warning, and does not stop a calculation.
	 */
	private static final int INPUT_MIN_FREQUENCY = 32_768;     // in Hz
	private static final int INPUT_MAX_FREQUENCY = 2_000_000;  // in Hz
	/**
	 * Accepted output range in Hz, inclusive; OUTPUT_MIN_FREQUENCY is also the floor newCalculate
	 * raises a result to, while an output above OUTPUT_MAX_FREQUENCY only shows the warning label.
	 */
	private static final int OUTPUT_MIN_FREQUENCY = 48_000_000;
	private static final int OUTPUT_MAX_FREQUENCY = 96_000_000;
	/**
	 * Current LDR integer and its symbol bounds; the search accepts an integer part only strictly
	 * between ldrIntMin and ldrIntMax.
	 */
	private int ldrInt,    ldrIntMin,    ldrIntMax;
	/**
	 * Fractional LDR in sixteenths; the search keeps it within 0..15 by carrying 16 into the
	 * integer part.
	 */
	private int ldrFraction, ldrFractionMin, ldrFractionMax;
	/**
	 * Read from CONFIG_CLOCK_DPLL_DIVIDER at start-up and written back unchanged by applyValues;
	 * it divides the XOSC frequency in getInputFrequency.
	 */
	private int xoscInputDiv;
	/**
	 * Must be set before showValues or getInputFrequency runs, since both dereference it.
	 */
	private ClockSourceItem selectedSourceItem;
	
	/**
	 * Values shown in the result labels: output frequency in Hz and its percentage error against
	 * the request, both copied from the chosen Possibility.
	 */
	private int fdpllOutputFreq;
	private double error;
	
	/**
	 * One candidate setting with its resulting output and percentage error; div is always set to 1
	 * and is not copied into the dialog fields.
	 */
	private class Possibility {
		int ldrInt, ldrFraction, div, fdpllOutputFreq;
		double error;
	}
	
	/**
	 * Splits the multiplier m1 = request / input into an LDR integer (m1 - 1, truncated) and a
	 * fraction (rounded sixteenths), because the output is input × (ldrInt + 1 + ldrFraction/16).
	 * Example: 48,000,000 Hz from 32,768 Hz gives m1 = 1464.84375, i1 = 1463, f1 = round(13.5) =
	 * 14, output 32,768 × 1464.875 = 48,001,024 Hz, error about 0.0021 %.
	 */
	private void newCalculate() {
		int opFreq = (Integer)expectedFreq.getValue();
		int ipFreq = getInputFrequency();
		// Floating-point division keeps the fractional part that becomes the sixteenths.
		double m1 = Double.valueOf((opFreq * 1)) / ipFreq;
		
		//Calculate LDRINT and make sure that LDRINT is within the range
		
		Possibility p1 = new Possibility();

		int delta1 = Integer.MAX_VALUE;
		int i1;
		int f1;
		// A multiplier below 1 comes from a request below the input, or from a zero or negative
		// spinner value, and yields no possibility.
		if (m1 < 1) {
			p1 = null;
		}
		else {	
			i1 = (int) (m1 - 1);
			// Rounding yields 16 when the fractional part of m1 is 0.96875 or more; that is carried
			// into the integer part.
			f1 = (int) Math.round((m1-i1-1) * 16);
			if(f1 == 16) {
				i1 += 1;
				f1 = 0;
			}
			// Bounds are exclusive: an integer part equal to ldrIntMin or ldrIntMax is rejected
			// and the whole result becomes null.
			if(i1 > ldrIntMin && i1 < ldrIntMax) {
				p1.ldrInt = i1;
				p1.ldrFraction = f1;
				p1.div = 1;
				p1.fdpllOutputFreq = (int)calculateOutputFreqency(ipFreq, p1.ldrInt, p1.ldrFraction, 0);
				// Error is a percentage of the request: |request - output| × 100 / request.
				p1.error = Math.abs(opFreq - p1.fdpllOutputFreq) * 100.0/opFreq;
				delta1 = Math.abs(opFreq - p1.fdpllOutputFreq);
				
				//Below the minimum output: step up the fractional part until it is reached
				if(p1.fdpllOutputFreq < OUTPUT_MIN_FREQUENCY ) {
					// Each step adds ipFreq / 16 to the output, for example 2,048 Hz for a 32,768
					// Hz input. Stepping starts from the setting at or just below the minimum.
					m1 = (double) OUTPUT_MIN_FREQUENCY / ipFreq;
					// Example: a request of 47,990,000 Hz from 32,768 Hz rounds to 1463 + 9/16,
					// giving 47,990,784 Hz, which is below the minimum. Restarting from 48,000,000
					// / 32,768 = 1464.84375 truncates to 1463 + 13/16, giving 47,998,976 Hz, and
					// one more step to 14/16 reaches 48,001,024 Hz.
					i1 = (int) (m1 - 1);
					f1 = (int) ((m1-i1-1) * 16);
					p1 = fnreturnObtainedOutputFrequency(i1, f1, p1, ipFreq, opFreq); 
				}

			} else {
				p1 = null;
			}
		}


		// When no possibility is found the fields keep their previous values and only the labels
		// show "??". Apply is disabled until a valid result is found.
		btn_apply.setEnabled(p1 != null);
		if(p1!=null) {
			// Copies into the fields that showValues displays and applyValues writes.
			assignPossibleValues(p1);
			showValues();
		}
		else {
			showNullValues();
		}
	}
	
	/**
	 * Recalculates the given possibility with the given LDR values, increasing the fractional part
	 * until the output frequency reaches the minimum output frequency.
	 * Returns null when the integer part is out of range.
	 */
	private Possibility fnreturnObtainedOutputFrequency(int i1, int f1, Possibility p1,int ipFreq, int opFreq) {
		
		// A fractional part of 16 is carried into the integer part. The caller starts at or just
		// below OUTPUT_MIN_FREQUENCY, so the recursion stays shallow.
		if(f1 == 16) {
			i1 += 1;
			f1 = 0;
		}
		// Uses the same exclusive bounds as newCalculate; leaving the range while stepping returns
		// null and discards the candidate.
		if(i1 > ldrIntMin && i1 < ldrIntMax) {
			p1.ldrInt = i1;
			p1.ldrFraction = f1;
			// p1 is updated in place, so the caller's object and the returned one are the same
			// unless null is returned.
			p1.fdpllOutputFreq = (int)calculateOutputFreqency(ipFreq, p1.ldrInt, p1.ldrFraction, 0);
			p1.error = Math.abs(opFreq - p1.fdpllOutputFreq) * 100.0/opFreq;
			if(p1.fdpllOutputFreq < OUTPUT_MIN_FREQUENCY ) {
				// Adds one sixteenth per call; the recursion ends at the first setting whose
				// output is at or above OUTPUT_MIN_FREQUENCY.
				f1+=1;
				p1 = fnreturnObtainedOutputFrequency(i1, f1, p1, ipFreq, opFreq); 
			}
		} else {
			p1 = null;
		}
		return p1;
	}
	
	/**
	 * Logs the candidate's LDR values, div and output beside the current request and input
	 * frequency.
	 */
	private void printValues(Possibility p) {
		int opFreq = (Integer)expectedFreq.getValue();
		int ipFreq = getInputFrequency();
		Log.write("CLOCK D21", Log.Severity.Error, "output freq got/expected " + p.fdpllOutputFreq + "/" + opFreq + ", ip freq = " +ipFreq+ ", ldrInt = "+ p.ldrInt + ", ldrFraction = " + p.ldrFraction + ", div = " + p.div, Log.Level.USER);
	}
	
	/**
	 * Copies only the values the dialog displays and applies; div stays in the Possibility.
	 */
	private void assignPossibleValues(Possibility p) {
		//Assing the values , this will allocate the output freq obtained.
		ldrInt = p.ldrInt;
		ldrFraction = p.ldrFraction;
		fdpllOutputFreq = p.fdpllOutputFreq;
		error = p.error;
	}
	
	/**
	 * This method returns the output prescaler (as understood by the device) from the div factor.
	 * Only div = 1 is supported, which maps to outputPrescaler = 0; any other value throws
	 * IllegalArgumentException.
	 * @param div the div factor
	 * @return outputPrescaler value corresponding to the given div
	 */
	private int divToPrescale(int div) {
		switch(div) {
		case 1:
			return 0;
		default:
			throw new IllegalArgumentException("div value must be 1 or 2 or 4 : but given value is " + div);
		
		}
	}
	
	/**
	 * This method calculates the final frequency given the other parameters.
	 * @param clockSourceFrequency	frequency of the clock source
	 * @param ldrValue				integer part of the loop divider ratio
	 * @param fractionalLdrValue	fractional part of the loop divider ratio (in sixteenths)
	 * @param outputPrescale		output prescaler; the result is divided by 2^outputPrescale
	 * @return						Final output frequency (in Hz)
	 */
	private double calculateOutputFreqency(long clockSourceFrequency, int ldrValue, int fractionalLdrValue, int outputPrescale) {
		// Example: 2,000,000 Hz with ldr 23, fraction 8 and prescale 0 gives 2,000,000 × 24.5 × 1
		// = 49,000,000 Hz; callers truncate the double to int.
		return clockSourceFrequency * (ldrValue + 1.0 + fractionalLdrValue/16.0) * (1/Math.pow(2, outputPrescale));
	}
	
	/**
	 * Returns the frequency of the selected reference clock source;
	 * for XOSC it is divided by 2 * (xoscInputDiv + 1).
	 * @return
	 */
	private int getInputFrequency() {
		// The symbol is read each time, so the result follows database changes. Only the exact
		// name "XOSC" is divided, using integer division: a 12,000,000 Hz XOSC with xoscInputDiv 2
		// gives 12,000,000 / 6 = 2,000,000 Hz.
		int freq = ((IntegerSymbol)agent.getSymbolByID(selectedSourceItem.FREQ_ID)).getValue();
		if(selectedSourceItem.name.equals("XOSC"))
			freq = freq / (2 *( xoscInputDiv+1));
		return freq;
	}
	
	private int getXOSCDivValue() {
		return ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER_VALUE")).getValue();
	}
	
	
	/**
	 * Order matters: initializeValues fills the fields before initComponents creates the widgets,
	 * the spinner model can only be replaced after expectedFreq exists, and selectedSourceItem
	 * must be set before showValues reads it.
	 */
	public AutoCalculateDialog(java.awt.Frame parent, boolean modal, String componentID) {
		super(parent, modal);
		this.COMPONENT_ID = componentID;
		
		this.agent = new DefaultDatabaseAgent(COMPONENT_ID);
		initializeValues();
		initComponents();
		// The model is unbounded so any integer can be entered; out-of-range requests are flagged
		// by outputLabelRefresh, not rejected.
		expectedFreq.setModel(new SpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
		// The starting value comes from the same DPLL_CLOCK_FREQ symbol that initializeValues
		// reads as the current output.
		expectedFreq.setValue(((ConfigSymbol)agent.getSymbolByID("DPLL_CLOCK_FREQ")).getValue());
		
		// clock source
		clockSource.addItem(new ClockSourceItem("XOSC32K", "XOSC32K_FREQ"));
		clockSource.addItem(new ClockSourceItem("XOSC", "XOSC_FREQ"));
		clockSource.addItem(new ClockSourceItem("GCLK_DPLL", "GCLK_ID_1_FREQ"));
		// Selecting before the listeners are added keeps this initial selection from triggering a
		// calculation.
		clockSource.setSelectedIndex(((KeyValueSetSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_REF_CLOCK")).getValue());
		selectedSourceItem = ((ClockSourceItem)clockSource.getSelectedItem());
		clockSource.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				selectedSourceItem = ((ClockSourceItem)clockSource.getSelectedItem());
				inputLabelRefresh();
				outputLabelRefresh();
				newCalculate();
			}
		});
		expectedFreq.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				inputLabelRefresh();
				outputLabelRefresh();
				newCalculate();
			}
		});
		
		// Shows the values loaded from the database; no calculation runs until the user changes
		// the spinner or the source.
		showValues();
		// Pairs with destroy, which Apply and Cancel call before disposing.
		agent.addStateListener(this);
	}
	
	public void destroy() {
		agent.removeStateListener(this);
	}
	
	private void inputLabelRefresh(){
		int i = getInputFrequency();
		// Shows the red warning when the reference lies outside 32,768..2,000,000 Hz; e.g. an
		// 8,000,000 Hz XOSC with divider 0 gives 4,000,000 Hz and shows it.
		if(i<INPUT_MIN_FREQUENCY || i>INPUT_MAX_FREQUENCY){
			invalidInputRange.setVisible(true);
			invalidInputRange.setForeground(Color.RED);
		}else{
			invalidInputRange.setVisible(false);
			invalidInputRange.setForeground(Color.BLACK);
		}
	}
	
	private void outputLabelRefresh(){
		// Reads the spinner through its string form; with the integer model this parses back to
		// the same number.
		int i = Integer.valueOf(expectedFreq.getValue().toString());
		if(i<OUTPUT_MIN_FREQUENCY || i >OUTPUT_MAX_FREQUENCY ){
			invalidOutputRange.setVisible(true);
			invalidOutputRange.setForeground(Color.RED);
		}else{
			invalidOutputRange.setVisible(false);
			invalidOutputRange.setForeground(Color.BLACK);
		}
	}
	/**
	 * Loads the current LDR values, their bounds, the XOSC divider and the current output, which
	 * are what the dialog shows before any calculation.
	 */
	private void initializeValues(){
		IntegerSymbol tempIntegerSymbol = null;
		KeyValueSetSymbol tempKeyValueSetSymbol = null;
		
		tempIntegerSymbol = (IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_LDR_INTEGER");
		ldrInt = tempIntegerSymbol.getValue();
		ldrIntMin = tempIntegerSymbol.getMin();
		ldrIntMax = tempIntegerSymbol.getMax();
		
		tempIntegerSymbol = (IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION");
		ldrFraction = tempIntegerSymbol.getValue();
		ldrFractionMin = tempIntegerSymbol.getMin();
		ldrFractionMax = tempIntegerSymbol.getMax();
		
		xoscInputDiv = ( (IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER") ).getValue();				

		// error is not loaded, so the first error label shows 0.000 %.
		fdpllOutputFreq = ((IntegerSymbol)agent.getSymbolByID("DPLL_CLOCK_FREQ")).getValue();
	}
	public String formatAsFrequency(String symbolID) {
		Symbol symbol = agent.getSymbolByID(symbolID);
		
		// A null lookup result also fails instanceof and ends in the IllegalArgumentException.
		if(symbol instanceof IntegerSymbol) {
			IntegerSymbol intSymbol = (IntegerSymbol)symbol;
			int freq = intSymbol.getValue();
			return formatAsFrequency(freq);
		}
		else {
			throw new IllegalArgumentException("Only IntegerSymbol can be formatted as Frequency");
		}
	}
	
	public static String formatAsFrequency(int frequency) {
		// Uses the default locale's number format, so 48000000 becomes "48,000,000 Hz" in an
		// English locale.
		return NumberFormat.getInstance().format(frequency) + " Hz";
	}
	
	/**
	 * Fills every result label from the fields and re-evaluates both range warnings; the XOSC
	 * divider row is hidden for other sources.
	 */
	private void showValues() {
		ldrIntValue.setText(""  + ldrInt);
		ldrFractionValue.setText("" + ldrFraction);
		outputPrescValue.setText("" + 0); // Always 0 for D21
		// setting xoscInputDivLable and xoscInputDivValue visible only when XOSC input frequency selected as input and not otherwise.
		if(selectedSourceItem.name.equals("XOSC")){
			xoscInputDivLable.setVisible(true);
			xoscInputDivValue.setVisible(true);
		}else{
			xoscInputDivLable.setVisible(false);
			xoscInputDivValue.setVisible(false);
			
		}
		xoscInputDivValue.setText("" +  xoscInputDiv );
		fdpllOutputFreqValue.setText(formatAsFrequency(fdpllOutputFreq));
		// Three decimals, so an error of 0.00213 % shows as 0.002 %.
		errorValue.setText(""+String.format("%.3f", error) + " %");
		inputLabelRefresh();
		outputLabelRefresh();
	}
	
	/**
	 * Same layout as showValues but with placeholders; the fields themselves are left untouched.
	 */
	private void showNullValues() {
		ldrIntValue.setText("??");
		ldrFractionValue.setText("??");
		outputPrescValue.setText("??");
		// setting xoscInputDivLable and xoscInputDivValue visible only when XOSC input frequency selected as input and not otherwise.
		if(selectedSourceItem.name.equals("XOSC")){
			xoscInputDivLable.setVisible(true);
			xoscInputDivValue.setVisible(true);
		}else{
			xoscInputDivLable.setVisible(false);
			xoscInputDivValue.setVisible(false);
			
		}
		xoscInputDivValue.setText("??");
		fdpllOutputFreqValue.setText("??");
		errorValue.setText("??"+" %");
		inputLabelRefresh();
		outputLabelRefresh();
	}
	
	
	/**
	 * Writes user values for the LDR integer, fraction, reference source index and XOSC divider;
	 * the output frequency and error are not written.
	 */
	private void applyValues(){

		((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_LDR_INTEGER")).setUserValue(ldrInt);
		((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION")).setUserValue(ldrFraction);
		// setting the index of selected source clock to "CONFIG_CLOCK_DPLL_REF_CLOCK" symbol
		((KeyValueSetSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_REF_CLOCK")).setUserValue(clockSource.getSelectedIndex());
		
		((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER")).setUserValue(xoscInputDiv);
	}

	/**
	 * Database change notifications arrive here but change nothing; the labels update only through
	 * the dialog's own listeners.
	 */
	@Override
	public void stateChanged() {
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btn_cancel = new javax.swing.JButton();
        outPanel = new javax.swing.JPanel();
        viewPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        ldrIntValue = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        ldrFractionValue = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        outputPrescValue = new javax.swing.JLabel();
        xoscInputDivLable = new javax.swing.JLabel();
        xoscInputDivValue = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        fdpllOutputFreqValue = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        errorValue = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel13 = new javax.swing.JLabel();
        outputRangeLabel = new javax.swing.JLabel();
        expectedFreq = new javax.swing.JSpinner();
        clockSource = new javax.swing.JComboBox<>();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        inputRangeLabel = new javax.swing.JLabel();
        invalidOutputRange = new javax.swing.JLabel();
        invalidInputRange = new javax.swing.JLabel();
        btn_apply = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Auto Calculate FDPLL");
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(480, 395));
        setResizable(false);
        // Null layout: each child is placed by the setBounds call that follows its add.
        getContentPane().setLayout(null);

        btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        btn_cancel.setText("Cancel");
        btn_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cancelActionPerformed(evt);
            }
        });
        getContentPane().add(btn_cancel);
        btn_cancel.setBounds(260, 330, 88, 29);

        outPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        outPanel.setMinimumSize(new java.awt.Dimension(921, 306));
        outPanel.setPreferredSize(new java.awt.Dimension(921, 306));
        outPanel.setLayout(null);

        // Six rows of label/value pairs, filled in the order the components are added below.
        viewPanel.setLayout(new java.awt.GridLayout(6, 2));

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("LDR Integer part");
        viewPanel.add(jLabel1);

        ldrIntValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        ldrIntValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        viewPanel.add(ldrIntValue);

        jLabel3.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("LDR Fractional part");
        viewPanel.add(jLabel3);

        ldrFractionValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        ldrFractionValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        viewPanel.add(ldrFractionValue);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Output Prescalar value");
        viewPanel.add(jLabel5);

        outputPrescValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        outputPrescValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        viewPanel.add(outputPrescValue);

        // This label and its value are hidden by showValues and showNullValues unless XOSC is
        // selected.
        xoscInputDivLable.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        xoscInputDivLable.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        xoscInputDivLable.setText("XOSC Input Divider value");
        viewPanel.add(xoscInputDivLable);

        xoscInputDivValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        xoscInputDivValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        viewPanel.add(xoscInputDivValue);

        jLabel9.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel9.setText("Achievable FDPLL Output Freqency");
        viewPanel.add(jLabel9);

        fdpllOutputFreqValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        fdpllOutputFreqValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        viewPanel.add(fdpllOutputFreqValue);

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("% Error");
        viewPanel.add(jLabel11);

        errorValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        errorValue.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        viewPanel.add(errorValue);

        outPanel.add(viewPanel);
        viewPanel.setBounds(10, 95, 440, 190);
        outPanel.add(jSeparator1);
        jSeparator1.setBounds(10, 90, 440, 2);

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("Desired FDPLL Output Frequency");
        outPanel.add(jLabel13);
        jLabel13.setBounds(10, 10, 240, 17);

        outputRangeLabel.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        outputRangeLabel.setText("(48 MHz to  96 MHz)");
        outPanel.add(outputRangeLabel);
        outputRangeLabel.setBounds(10, 23, 130, 13);

        expectedFreq.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        expectedFreq.setToolTipText("FDPLL Output frequency range should be between 48 MHz and 96 MHz");
        outPanel.add(expectedFreq);
        expectedFreq.setBounds(250, 10, 180, 25);

        clockSource.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        clockSource.setToolTipText("FDPLL input frequency range should be between 32 KHz and 2 MHz");
        outPanel.add(clockSource);
        clockSource.setBounds(250, 50, 200, 25);

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel15.setText("Hz");
        outPanel.add(jLabel15);
        jLabel15.setBounds(435, 15, 15, 17);

        jLabel16.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel16.setText("Select Reference Clock Source");
        outPanel.add(jLabel16);
        jLabel16.setBounds(10, 50, 200, 17);

        inputRangeLabel.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        inputRangeLabel.setText("(32 KHz to  2 MHz)");
        outPanel.add(inputRangeLabel);
        inputRangeLabel.setBounds(10, 63, 120, 13);

        // Visibility and colour of the two warning labels are set by inputLabelRefresh and
        // outputLabelRefresh.
        invalidOutputRange.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        invalidOutputRange.setText("Invalid Output Frequency Range ! ! !");
        outPanel.add(invalidOutputRange);
        invalidOutputRange.setBounds(252, 33, 170, 13);

        invalidInputRange.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        invalidInputRange.setText("Invalid Input Frequency Range ! ! !");
        outPanel.add(invalidInputRange);
        invalidInputRange.setBounds(252, 74, 170, 13);

        getContentPane().add(outPanel);
        outPanel.setBounds(7, 11, 460, 310);

        btn_apply.setFont(new java.awt.Font("Calibri", 1, 16)); // NOI18N
        btn_apply.setText("Apply");
        btn_apply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_applyActionPerformed(evt);
            }
        });
        getContentPane().add(btn_apply);
        btn_apply.setBounds(370, 330, 88, 29);

        pack();
    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Leaves the database unchanged; only the state listener is removed.
	 */
	private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_cancelActionPerformed
		destroy();
		dispose();
		
	}//GEN-LAST:event_btn_cancelActionPerformed
	
	/**
	 * Writes the fields before unregistering; newCalculate disables this button whenever the last
	 * search found nothing.
	 */
	private void btn_applyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_applyActionPerformed
		applyValues();
		destroy();
		dispose();
	}//GEN-LAST:event_btn_applyActionPerformed
	
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btn_apply;
    private javax.swing.JButton btn_cancel;
    /**
     * Raw combo holding ClockSourceItem objects; callers cast the selected item back.
     */
    private javax.swing.JComboBox clockSource;
    private javax.swing.JLabel errorValue;
    private javax.swing.JSpinner expectedFreq;
    private javax.swing.JLabel fdpllOutputFreqValue;
    private javax.swing.JLabel inputRangeLabel;
    private javax.swing.JLabel invalidInputRange;
    private javax.swing.JLabel invalidOutputRange;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel ldrFractionValue;
    private javax.swing.JLabel ldrIntValue;
    private javax.swing.JPanel outPanel;
    private javax.swing.JLabel outputPrescValue;
    private javax.swing.JLabel outputRangeLabel;
    private javax.swing.JPanel viewPanel;
    private javax.swing.JLabel xoscInputDivLable;
    private javax.swing.JLabel xoscInputDivValue;
    // End of variables declaration//GEN-END:variables
	
}
