/*
 * Shows a Swing dialog that searches for FDPLL settings (LDR integer part, LDR fraction and output
 * prescaler) whose output comes closest to a target frequency the user types in, for a chosen
 * reference clock. The constructor reads the current values and their ranges from the component's
 * database symbols through a DatabaseAgent, builds the form, and then wires the source combo box
 * and the target spinner. Each change to either one refreshes the range warnings and reruns
 * newCalculate. newCalculate stores the winning candidate in shared fields; showValues renders
 * those fields, and applyValues writes them back as user values when Apply is pressed. Both
 * buttons detach the dialog from the agent before disposing of it.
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

public class AutoCalculateDialog extends javax.swing.JDialog implements StateChangeListener {

    /**
     * Component whose symbols this dialog reads and writes; it is passed to the
     * DefaultDatabaseAgent created in the constructor.
     */
    public final String COMPONENT_ID;
    private final DatabaseAgent agent;
    /**
     * Inclusive bounds used only to show or hide the red range warnings; newCalculate does not
     * check against them.
     */
    private static final int INPUT_MIN_FREQUENCY = 32768;
    private static final int INPUT_MAX_FREQUENCY = 2000000;
    private static final int OUTPUT_MIN_FREQUENCY = 48000000;
    private static final int OUTPUT_MAX_FREQUENCY = 96000000;

    /**
     * Working copies of the symbol values and their min/max, filled by initializeValues. ldrInt,
     * ldrFraction and outputPrescale are overwritten by a successful calculation and written back
     * by applyValues.
     */
    private int ldrInt;
    private int ldrIntMin;
    private int ldrIntMax;
    private int ldrFraction;
    private int ldrFractionMin;
    private int ldrFractionMax;
    private int outputPrescale;
    private int outputPrescaleMin;
    private int outputPrescaleMax;
    private int xoscInputDiv;
    private int xoscInputDivMin;
    private int xoscInputDivMax;
    /**
     * Current combo box entry; getInputFrequency, showValues and showNullValues all read it, so it
     * must be set before any of them runs.
     */
    private ClockSourceItem selectedSourceItem;
    /**
     * In newCalculate this holds the achieved output. In calculate and workOnPossibility it is
     * read as the target, and calculate then overwrites it with the achieved value.
     */
    private int fdpllOutputFreq;
    /**
     * Percentage error of the chosen candidate. It stays 0.0 until newCalculate succeeds, so the
     * first display shows "0.000 %".
     */
    private double error;
    
    /**
     * Creates the dialog and fills it from the component's database symbols.
     */
    public AutoCalculateDialog(java.awt.Frame parent, boolean modal, String componentID) {
        super(parent, modal);
        
        this.COMPONENT_ID = componentID;
        this.agent = new DefaultDatabaseAgent(COMPONENT_ID);
        
        // Runs before initComponents because it only touches symbols. The cached ranges must exist
        // before any calculation.
        initializeValues();
        initComponents();
        // The model accepts the full int range, including zero and negatives. Any target below the
        // input frequency gives every multiplier under 1, so newCalculate falls through to
        // showNullValues.
        expectedFreq.setModel(new SpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
        expectedFreq.setValue(((ConfigSymbol)agent.getSymbolByID("DPLL96M_CLOCK_FREQ")).getValue());
        
        // The combo box index is read from and written back to CONFIG_CLOCK_DPLL_REF_CLOCK, so the
        // order of these three items is what maps each one to that symbol's values.
        clockSource.addItem(new ClockSourceItem("XOSC32K", "XOSC32K_FREQ"));
        clockSource.addItem(new ClockSourceItem("XOSC", "XOSC_FREQ"));
        clockSource.addItem(new ClockSourceItem("GCLK_DPLL", "GCLK_ID_0_FREQ"));
        clockSource.setSelectedIndex(((KeyValueSetSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_REF_CLOCK")).getValue());
        // The listeners are attached only after this initial selection, so filling and selecting
        // items here does not trigger newCalculate.
        selectedSourceItem = (ClockSourceItem) clockSource.getSelectedItem();
        
        clockSource.addItemListener(new ItemListener(){
            @Override
            public void itemStateChanged(ItemEvent e){
                selectedSourceItem = (ClockSourceItem) clockSource.getSelectedItem();
                
                inputLabelRefresh();
                outputLabelRefresh();

                // The label refreshes run before the calculation, so the warnings reflect the new
                // source or target even when no candidate is found.
                newCalculate();
            }
        });
        
        expectedFreq.addChangeListener(new ChangeListener(){
            @Override
            public void stateChanged(ChangeEvent e){
                inputLabelRefresh();
                outputLabelRefresh();
                
                newCalculate();
            }
        });

        // Shows the values read from the symbols without running newCalculate; the first
        // calculation happens only on the first user change.
        showValues();
        agent.addStateListener(this);
    }

    /**
     * Required by StateChangeListener. Database changes are ignored, so the cached values are not
     * refreshed while the dialog is open.
     */
    @Override
    public void stateChanged() {
        
    }
    
    /**
     * Unregisters from the agent; both button handlers call it before dispose.
     */
    public void destroy(){
        agent.removeStateListener(this);
    }
    
    /**
     * Combo box entry that pairs a display name with the ID of the symbol holding that source's
     * frequency.
     */
    private class ClockSourceItem{
        final String name;
        final String FREQ_ID;

        public ClockSourceItem(String name, String FREQ_ID) {
            this.name = name;
            this.FREQ_ID = FREQ_ID;
        }

        @Override
        public String toString() {
            // The frequency symbol is read each time the text is built, so the shown value tracks
            // the database, for example "XOSC32K (32,768 Hz)" under an English locale.
            return name + " (" + formatAsFrequency(((IntegerSymbol) agent.getSymbolByID(FREQ_ID)).getValue()) + ")";
        }
    }
    
    /**
     * Result holder for one trial divider: the LDR values, the divider 1, 2 or 4, the truncated
     * output, and the percent error.
     */
    private class Possibility{
        int ldrInt;
        int ldrFraction;
        int div;
        int fdpllOutputFreq;
        double error;
    }
    
    /**
     * Tries output dividers 1, 2 and 4 in turn. For each, it solves for the LDR values whose
     * output lands nearest the target, then keeps the candidate with the smallest absolute error.
     */
    private void newCalculate(){
        Possibility candidate1 = new Possibility();
        Possibility candidate2 = new Possibility();
        Possibility candidate3 = new Possibility();
        // A rejected candidate keeps Integer.MAX_VALUE here, so it never wins the delta
        // comparisons below.
        int delta1 = Integer.MAX_VALUE;
        int delta2 = Integer.MAX_VALUE;
        int delta3 = Integer.MAX_VALUE;
        
        int opFreq = (Integer) expectedFreq.getValue();
        int ipFreq = getInputFrequency();
        
        // Each multiplier is target × divider / input, which equals LDR + 1 + LDRFRAC/16. Example:
        // 48,000,000 Hz from 32,768 Hz gives m1 = 1464.84375, m2 = 2929.6875 and m3 = 5859.375.
        double m1 = ((double)(opFreq*1))/ipFreq;
        double m2 = ((double)(opFreq*2))/ipFreq;
        double m3 = ((double)(opFreq*4))/ipFreq;
        
        if(m1 < 1) {
            candidate1 = null;
        } else {
            // Subtracting 1 turns the multiplier into the LDR integer part, and the cast
            // truncates. For m1 = 1464.84375 this gives 1463, and round(0.84375 × 16) =
            // round(13.5) = 14.
            int intPart1 = (int)(m1-1);
            // Rounding can yield 16 when the remainder is above 15.5/16; that value is carried
            // into the integer part.
            int fracPart1 = (int)(Math.round((m1-intPart1-1)*16));
            if (fracPart1 == 16) { intPart1++; fracPart1 = 0; }
            // Both range ends are excluded, so LDR values equal to ldrIntMin or ldrIntMax are
            // never proposed by this search.
            if (intPart1 > ldrIntMin && intPart1 < ldrIntMax) {
                candidate1.ldrInt = intPart1;
                candidate1.ldrFraction = fracPart1;
                candidate1.div = 1;
                // Prescale argument 0 matches div 1. Continuing the example: 32768 × (1464 +
                // 14/16) = 48,001,024 Hz, so delta1 = 1024 and the error is about 0.002 %.
                candidate1.fdpllOutputFreq = (int)calculateOutputFreqency(ipFreq, candidate1.ldrInt, candidate1.ldrFraction, 0);
                // The error is relative to the target, in percent.
                candidate1.error = Math.abs(opFreq - candidate1.fdpllOutputFreq)*100.0/opFreq;
                delta1 = Math.abs(opFreq - candidate1.fdpllOutputFreq);
            }
            else {
                candidate1 = null;
            }
        }
        
        // Same steps with twice the multiplier and prescale 1. Example: m2 = 2929.6875 gives int
        // 2928 and fraction 11, so 32768 × 2929.6875 / 2 = exactly 48,000,000 when 2928 is inside
        // the LDR range.
        if(m2 < 1) {
            candidate2 = null;
        } else {
            int intPart2 = (int)(m2-1);
            int fracPart2 = (int)(Math.round((m2-intPart2-1)*16));
            if (fracPart2 == 16) { intPart2++; fracPart2 = 0; }
            if (intPart2 > ldrIntMin && intPart2 < ldrIntMax) {
                candidate2.ldrInt = intPart2;
                candidate2.ldrFraction = fracPart2;
                candidate2.div = 2;
                candidate2.fdpllOutputFreq = (int)calculateOutputFreqency(ipFreq, candidate2.ldrInt, candidate2.ldrFraction, 1);
                candidate2.error = Math.abs(opFreq - candidate2.fdpllOutputFreq)*100.0/opFreq;
                delta2 = Math.abs(opFreq - candidate2.fdpllOutputFreq);
            }
            else {
                candidate2 = null;
            }
        }
        
        // Same steps with four times the multiplier and prescale 2. Example: m3 = 5859.375 gives
        // int 5858 and fraction 6, also exactly 48,000,000, which ties with candidate 2.
        if(m3 < 1) {
            candidate3 = null;
        } else {
            int intPart3 = (int)(m3-1);
            int fracPart3 = (int)(Math.round((m3-intPart3-1)*16));
            if (fracPart3 == 16) { intPart3++; fracPart3 = 0; }
            if (intPart3 > ldrIntMin && intPart3 < ldrIntMax) {
                candidate3.ldrInt = intPart3;
                candidate3.ldrFraction = fracPart3;
                candidate3.div = 4;
                candidate3.fdpllOutputFreq = (int)calculateOutputFreqency(ipFreq, candidate3.ldrInt, candidate3.ldrFraction, 2);
                candidate3.error = Math.abs(opFreq - candidate3.fdpllOutputFreq)*100.0/opFreq;
                delta3 = Math.abs(opFreq - candidate3.fdpllOutputFreq);
            }
            else {
                candidate3 = null;
            }
        }
        
        // Apply is re-enabled on every run; only the no-candidate branch turns it off again.
        btn_apply.setEnabled(true);
        // Uses <= with the lower divider tested first, so ties go to the smaller divider. In the
        // example, candidates 2 and 3 both have delta 0, and candidate 2 wins.
        if(candidate1 != null && (candidate1.fdpllOutputFreq == opFreq || (delta1 <= delta2 && delta1 <= delta3))){
            assignPossibleValues(candidate1);
            showValues();
        } else if(candidate2 != null && (candidate2.fdpllOutputFreq == opFreq || (delta2 <= delta1 && delta2 <= delta3))){
            assignPossibleValues(candidate2);
            showValues();
        } else if(candidate3 != null && (candidate3.fdpllOutputFreq == opFreq || (delta3 <= delta1 && delta3 <= delta2))){
            assignPossibleValues(candidate3);
            showValues();
        } else {
            // Reached only when all three candidates were rejected; the stored fields keep their
            // previous values, and Apply is disabled until a valid result is found.
            btn_apply.setEnabled(false);
            showNullValues();
        }
    }
    
    /**
     * Writes one log line with a candidate's output, the target, the input frequency and the
     * LDR/divider values.
     */
    private void printValues(Possibility p){
        int opFreq = (Integer) expectedFreq.getValue();
        int ipFreq = getInputFrequency();
        
        Log.write("CLOCK C21", Log.Severity.Error, "output freq got/expected " + p.fdpllOutputFreq + "/" + opFreq
                        + ", ip freq = " + ipFreq + ", ldrInt = " + p.ldrInt + ", ldrFraction = " + p.ldrFraction + ", div = " + p.div, Log.Level.USER);
    }
    
    /**
     * Copies the candidate into the shared fields and converts its divider to a prescaler code.
     * xoscInputDiv is left as it is.
     */
    private void assignPossibleValues(Possibility p) {
        ldrInt = p.ldrInt;
        ldrFraction = p.ldrFraction;
        outputPrescale = divToPrescale(p.div);
        fdpllOutputFreq = p.fdpllOutputFreq;
        error = p.error;
    }
    
    /**
     * Maps divider 1/2/4 to prescaler code 0/1/2; any other divider throws.
     */
    private int divToPrescale(int div){
        switch (div) {
            case 1: return 0;
            case 2: return 1;
            case 4: return 2;
            default: throw new IllegalArgumentException("div value must be 1 or 2 or 4 : but given value is " + div);
        }
    }
    
    /**
     * Inverse of divToPrescale: code 2 gives 2^2 = 4.
     */
    private int prescaleToDiv(int pres) {
        return (int)Math.pow(2, pres);
    }
    
    /**
     * Alternative search that treats fdpllOutputFreq as the target and runs workOnPossibility for
     * dividers 1, 2 and 4. Unlike newCalculate, it uses strict < comparisons, so a tie with no
     * exact match ends in showNullValues.
     */
    private void calculate(){
        
        Possibility p1 = new Possibility();
        Possibility p2 = new Possibility();
        Possibility p4 = new Possibility();
        
        workOnPossibility(p1, 1);
        workOnPossibility(p2, 2);
        workOnPossibility(p4, 4);
        
        int delta1 = Math.abs(fdpllOutputFreq - p1.fdpllOutputFreq);
        int delta2 = Math.abs(fdpllOutputFreq - p2.fdpllOutputFreq);
        int delta4 = Math.abs(fdpllOutputFreq - p4.fdpllOutputFreq);
        
        if(p1.fdpllOutputFreq == fdpllOutputFreq || (delta1 < delta2 && delta1 < delta4)) {
            ldrInt = p1.ldrInt;
            ldrFraction = p1.ldrFraction;
            outputPrescale = 0;
            // The output is recomputed from the chosen LDR values and replaces the target held in
            // fdpllOutputFreq.
            fdpllOutputFreq = (int)calculateOutputFreqency(getInputFrequency(), p1.ldrInt, p1.ldrFraction, 0);
            showValues();
        } else if(p2.fdpllOutputFreq == fdpllOutputFreq || (delta2 < delta1 && delta2 < delta4)) {
            ldrInt = p2.ldrInt;
            ldrFraction = p2.ldrFraction;
            outputPrescale = 1;
            fdpllOutputFreq = (int)calculateOutputFreqency(getInputFrequency(), p2.ldrInt, p2.ldrFraction, 1);
            showValues();
        } else if(p4.fdpllOutputFreq == fdpllOutputFreq || (delta4 < delta1 && delta4 < delta2)) {
            ldrInt = p4.ldrInt;
            ldrFraction = p4.ldrFraction;
            outputPrescale = 2;
            fdpllOutputFreq = (int)calculateOutputFreqency(getInputFrequency(), p4.ldrInt, p4.ldrFraction, 2);
            showValues();
        } else {
            showNullValues();
        }
    }
    
    /**
     * Steps the LDR integer from ldrIntMin upward. It stops at an exact match, or at the first
     * step whose output exceeds the target, where it scans fraction values on the step below and
     * keeps the nearer of the two neighbouring outputs. If nothing matches, p keeps its zero
     * defaults.
     */
    private void workOnPossibility(Possibility p, int div) {
        int inputFrequency = getInputFrequency();
        
        for(int i=ldrIntMin; i<=ldrIntMax; i++) {
            //To check if the output frequency achieved with LDR=i,LDRFrac=0 is equal to the expected FDPLL freq
            if(fdpllOutputFreq == (inputFrequency*(i+1.0)*1.0)/div) {
                p.ldrInt = i;
                p.ldrFraction = 0;
                p.fdpllOutputFreq = fdpllOutputFreq;
                return;
            } 
            //If Expected FDPLL Freq less than calculated FDPLL Freq
            else if(fdpllOutputFreq < ((inputFrequency*(i+1.0)*1.0)/div)) {
                for(int f=ldrFractionMin; f<=ldrFractionMax; f++) {
                    //To check if the output frequency achieved with LDR=(i-1),LDRFrac=f is equal to the expected FDPLL freq
                    if(fdpllOutputFreq == ((inputFrequency*((i-1)+1.0+(f/16))*1.0)/div)) {
                        p.ldrInt = i-1;
                        p.ldrFraction = f;
                        p.fdpllOutputFreq = fdpllOutputFreq;
                        return;
                    }
                    //If Expected FDPLL Freq less than calculated FDPLL Freq
                    else if(fdpllOutputFreq < (inputFrequency*((i-1)+1.0+(f/16))*1.0)/div) {
                        int one = (int) ((inputFrequency*((i-1)+1.0+((f-1)/16))*1.0)/div);
                        int two = (int) ((inputFrequency*((i-1)+1.0+(f/16))*1.0)/div);
                        if(fdpllOutputFreq-one < two-fdpllOutputFreq) {
                            p.ldrInt = i-1;
                            p.ldrFraction = f-1;
                            p.fdpllOutputFreq = one;
                            return;
                        } else {
                            p.ldrInt = i-1;
                            p.ldrFraction = f;
                            p.fdpllOutputFreq = two;
                            return;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Output = input × (LDR + 1 + LDRFRAC/16) / 2^prescale. Example: 32768, 2928, 11, 1 gives
     * 32768 × 2929.6875 / 2 = 48,000,000. The input is a long, so the product is not limited to
     * int.
     */
    private double calculateOutputFreqency(long inputFrequency, int ldrInt, int ldrFraction, int outputPrescale) {
        return (inputFrequency * (ldrInt + 1 + ((double) ldrFraction) / 16))
                * (1.0d / Math.pow(2, outputPrescale));
    }
    
    /**
     * Inverts the output formula to recover an LDR integer part from the current output,
     * prescaler, fraction and input frequency, truncating toward zero.
     */
    private int getLDR(){
        double l = (Math.pow(2, outputPrescale)*(fdpllOutputFreq))/getInputFrequency() - 1 - (double)(ldrFraction/16);
        return (int)l;
    }
    
    private int getInputFrequency(){
        // For XOSC, the reference is the crystal frequency divided by 2 × (divider + 1), using
        // integer division. Example: 16,000,000 Hz with divider 7 gives 1,000,000 Hz. The other
        // two sources are used undivided.
        int freq = ((IntegerSymbol)agent.getSymbolByID(selectedSourceItem.FREQ_ID)).getValue();
        if(selectedSourceItem.name.equals("XOSC"))
            freq /= (2*(xoscInputDiv + 1));
        return freq;
    }
    
    /**
     * Reads CONFIG_CLOCK_DPLL_DIVIDER_VALUE. getInputFrequency does not use this; it uses the
     * xoscInputDiv cached from CONFIG_CLOCK_DPLL_DIVIDER.
     */
    private int getXOSCDivValue(){
        return ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER_VALUE")).getValue();
    }
    
    /**
     * The lowest output pairs the smallest LDR values with the largest prescaler (÷4); the maximum
     * below pairs the largest LDR values with prescaler 0.
     */
    private double getMinimumAchievableFrequency(){
        return calculateOutputFreqency(getInputFrequency(), ldrIntMin, ldrFractionMin, outputPrescaleMax);
    }
    
    private double getMaximumAchievableFrequency(){
        return calculateOutputFreqency(getInputFrequency(), ldrIntMax, ldrFractionMax, outputPrescaleMin);
    }
    
    //This function is used to mark the input frequency range label either in red or black
    private void inputLabelRefresh(){
           int i = getInputFrequency();
           // Both limits are inclusive, so exactly 32,768 Hz and exactly 2,000,000 Hz count as
           // valid.
           if(i >= INPUT_MIN_FREQUENCY && i <= INPUT_MAX_FREQUENCY){
               invalidInputRange.setVisible(false);
               invalidInputRange.setForeground(Color.BLACK);
           } else {
               invalidInputRange.setVisible(true);
               invalidInputRange.setForeground(Color.RED);
           } 
       }
    
    //This function is used to mark the output frequency range label either in red or black
       private void outputLabelRefresh(){
           // The spinner value is converted through its string form; the bounds 48 MHz to 96 MHz
           // are inclusive.
           int i = Integer.valueOf(expectedFreq.getValue().toString());
           if(i >= OUTPUT_MIN_FREQUENCY && i <= OUTPUT_MAX_FREQUENCY){
               invalidOutputRange.setVisible(false);
               invalidOutputRange.setForeground(Color.BLACK);
           } else {
               invalidOutputRange.setVisible(true);
               invalidOutputRange.setForeground(Color.RED);
           } 
       }
    
    /**
     * Reads each value with its symbol min/max. The prescaler range is fixed at 0..2 to match
     * divToPrescale instead of being read from the symbol.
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
        
        tempKeyValueSetSymbol = (KeyValueSetSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR");
        outputPrescale = tempKeyValueSetSymbol.getValue();
        outputPrescaleMin = 0;
        outputPrescaleMax = 2;     
        
        xoscInputDiv = ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER")).getValue();
        
        // Starts the shared output field from the database's current DPLL frequency, which the
        // first display shows.
        fdpllOutputFreq = ((IntegerSymbol)agent.getSymbolByID("DPLL96M_CLOCK_FREQ")).getValue();
    }

    /**
     * Writes the shared fields to the labels. The XOSC divider row is shown only when XOSC is the
     * selected source.
     */
    private void showValues(){
        ldrIntValue.setText(String.valueOf(ldrInt));
        ldrFractionValue.setText(String.valueOf(ldrFraction));
        outputPrescValue.setText(String.valueOf(outputPrescale));
        
        if(selectedSourceItem.name.equals("XOSC")){
            xoscInputDivLable.setVisible(true);
            xoscInputDivValue.setVisible(true);
        } else {
            xoscInputDivLable.setVisible(false);
            xoscInputDivValue.setVisible(false);
        }
        
        xoscInputDivValue.setText(String.valueOf(xoscInputDiv));
        fdpllOutputFreqValue.setText(formatAsFrequency(fdpllOutputFreq));
        // Rounded to three decimals in the default locale, for example 0.00213 becomes "0.003 %".
        errorValue.setText("" + String.format("%.3f", error) + " %");
        
        inputLabelRefresh();
        outputLabelRefresh();
    }
    
    /**
     * Replaces every result with "??" when no candidate fits, while keeping the XOSC row
     * visibility consistent with the source.
     */
    private void showNullValues(){
        ldrIntValue.setText("??");
        ldrFractionValue.setText("??");
        outputPrescValue.setText("??");
        
        if(selectedSourceItem.name.equals("XOSC")){
            xoscInputDivLable.setVisible(true);
            xoscInputDivValue.setVisible(true);
        } else {
            xoscInputDivLable.setVisible(false);
            xoscInputDivValue.setVisible(false);
        }
        
        xoscInputDivValue.setText("??");
        fdpllOutputFreqValue.setText("??");
        errorValue.setText("?? %");
        
        inputLabelRefresh();
        outputLabelRefresh();
    }
    
    /**
     * Writes the five settings as user values. If no calculation ran, these are the values read at
     * construction, and the divider is always the one read at construction.
     */
    private void applyValues(){
        ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_LDR_INTEGER")).setUserValue(ldrInt);
        ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_LDRFRAC_FRACTION")).setUserValue(ldrFraction);
        ((KeyValueSetSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_PRESCALAR")).setUserValue(outputPrescale);
        ((KeyValueSetSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_REF_CLOCK")).setUserValue(clockSource.getSelectedIndex());
        ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER")).setUserValue(xoscInputDiv);
    }
    
    /**
     * Throws for any symbol that is not an IntegerSymbol, including a missing one, because
     * instanceof fails on null.
     */
    public String formatAsFrequency(String symbolID) {
        final Symbol symbol = agent.getSymbolByID(symbolID);
        if (symbol instanceof IntegerSymbol) {
            IntegerSymbol intSymbol = (IntegerSymbol) symbol;
            final int freq = intSymbol.getValue();
            return formatAsFrequency(freq);
        }
        throw new IllegalArgumentException("Only IntegerSymbol can be formatted as Frequency");
    }

    /**
     * Uses the default locale's grouping, for example 48000000 becomes "48,000,000 Hz" under an
     * English locale.
     */
    public static String formatAsFrequency(int frequency) {
        return NumberFormat.getInstance().format(frequency) + " Hz";
    }
    
    
    
    
    
    /**
     * This method is called from within the constructor to initialize the form.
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

        // Closing from the title bar disposes the dialog without going through the Cancel handler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Auto Calculate FDPLL");
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(480, 395));
        setResizable(false);
        // With a null layout, each component is placed only by its setBounds call.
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

        // Six rows of two columns; the rows fill in the order labels and values are added, so each
        // caption must be added directly before its value label.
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

        // Sizes the dialog from the preferred size set above, since the null-layout content pane
        // gives no size of its own.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Leaves all symbols untouched; it only detaches the listener and closes the dialog.
     */
    private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_cancelActionPerformed
       destroy();
       dispose();
    }//GEN-LAST:event_btn_cancelActionPerformed

    /**
     * Writes the values before detaching and disposing, so the symbols change only on Apply.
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
     * Raw-typed combo box whose items are ClockSourceItem instances, cast back when read.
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
