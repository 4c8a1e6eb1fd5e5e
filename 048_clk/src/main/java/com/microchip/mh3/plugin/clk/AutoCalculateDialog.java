/*
 * Lets the user pick a reference clock and a desired FDPLL output frequency, computes an LDR
 * integer and fraction that bring the PLL output close to that target, and writes the chosen
 * settings back to the configuration database. The constructor loads the current symbol values and
 * bounds into fields, builds the form, and only then attaches listeners, so the dialog opens
 * showing the stored settings. Each change of source or target refreshes the range warnings and
 * reruns newCalculate. That either copies a candidate into the fields and shows it, or shows
 * placeholders and disables Apply. Apply pushes the fields into symbols through the DatabaseAgent,
 * and both buttons detach the state listener before disposing.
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
 * Dialog for calculate LDR, LDRFRAC and DIV values
 *
 */
public class AutoCalculateDialog extends javax.swing.JDialog implements StateChangeListener{

    public final String COMPONENT_ID;
    /**
     * Every symbol read and write in the dialog goes through this agent, which is scoped to
     * COMPONENT_ID.
     */
    private final DatabaseAgent agent;
    /**
     * Appended to symbol IDs, so instance "0" reads "CONFIG_CLOCK_DPLL0_LDR_INTEGER" and
     * "DPLL0_CLOCK_FREQ". The constructor also parses it as an integer.
     */
    private String instanceNum;

    /**
     * Inclusive input bounds, used only by inputLabelRefresh to show or hide a warning. 32*1024 is
     * 32768 Hz.
     */
    private static final int INPUT_MIN_FREQUENCY = 32*1024;        //32KHz
    private static final int INPUT_MAX_FREQUENCY = 3200 * 1000;    //3.2MHz
    /**
     * Inclusive output bounds, used only by outputLabelRefresh. A target outside them is flagged
     * but still calculated.
     */
    private static final int OUTPUT_MIN_FREQUENCY = 96 * 1000000;
    private static final int OUTPUT_MAX_FREQUENCY = 200 * 1000000;

    /**
     * The int and fraction fields hold the values shown and applied. The Min and Max fields are
     * copied from the symbol bounds in initializeValues.
     */
    private int ldrInt,ldrIntMin,ldrIntMax;
    private int ldrFraction,ldrFractionMin,ldrFractionMax;
    private int outputPrescale,outputPrescaleMin,outputPrescaleMax;
    /**
     * Read once from the divider symbol. Nothing in the dialog changes it, so Apply writes back
     * the value that was read.
     */
    private int xoscInputDiv;
    private ClockSourceItem selectedSourceItem;
    private int fdpllOutputFreq;
    /**
     * Percent error of the last candidate. It stays 0.0 until the first successful calculation, so
     * the dialog first shows "0.000 %".
     */
    private double error;

    public AutoCalculateDialog(java.awt.Frame parent, boolean modal, String componentID, String instanceNum) {
        super(parent, modal);
        this.COMPONENT_ID = componentID;
        this.agent = new DefaultDatabaseAgent(COMPONENT_ID);

        this.instanceNum   = instanceNum;
        initializeValues(instanceNum);
        initComponents();
        
        // The GCLK feeding the DPLL is numbered instance plus one, so instance "0" reads
        // GCLK_ID_1_FREQ. A non-numeric instanceNum throws NumberFormatException here.
        int nFreqID = Integer.parseInt(instanceNum) + 1;
       
        // The model spans the whole int range, so any value can be entered. Out-of-range targets
        // are only flagged by outputLabelRefresh.
        expectedFreq.setModel(new SpinnerNumberModel(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1));
        expectedFreq.setValue(((ConfigSymbol)agent.getSymbolByID("DPLL"+instanceNum+"_CLOCK_FREQ")).getValue());
        
        // The item order must match the key order of the REF_CLOCK symbol, because the same index
        // is used to select an item here and to write it back in applyValues.
        clockSource.addItem(new ClockSourceItem("XOSC32K", "XOSC32K_FREQ"));
        clockSource.addItem(new ClockSourceItem("XOSC0", "XOSC0_FREQ"));
        clockSource.addItem(new ClockSourceItem("XOSC1", "XOSC1_FREQ"));
        clockSource.addItem(new ClockSourceItem("GCLK_DPLL", "GCLK_ID_" + nFreqID + "_FREQ"));

        clockSource.setSelectedIndex((int)((KeyValueSetSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL"+ instanceNum +"_REF_CLOCK")).getValue());
        // Must be set before showValues and getInputFrequency run, since both dereference it.
        selectedSourceItem = (ClockSourceItem)clockSource.getSelectedItem();
        
        // Both listeners are attached after the initial selection and spinner value are set, so
        // setup does not trigger a recalculation and the stored settings stay on screen.
        clockSource.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                selectedSourceItem = (ClockSourceItem)clockSource.getSelectedItem();
                inputLabelRefresh();
                outputLabelRefresh();
                newCalculate();
            }
        });
        
        expectedFreq.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                inputLabelRefresh();
                outputLabelRefresh();
                newCalculate();
            }
        });
        // Shows the values loaded by initializeValues, not a calculated result.
        showValues();
        // Stays registered until destroy is called; both buttons call it before dispose.
        agent.addStateListener(this);
    }

    public void destroy(){
        agent.removeStateListener(this);
    }

    private class ClockSourceItem {
        final String name;
        final String FREQ_ID;
        
        public ClockSourceItem(String name, String FREQ_ID){
            this.name = name;
            this.FREQ_ID = FREQ_ID;
        }
        
        @Override
        public String toString(){
            // Reads the symbol on every call, so the combo text follows the current frequency
            // whenever it is rendered. For example, 12000000 becomes "XOSC0 (12,000,000 Hz)" in a
            // US locale.
            int frequency = ((IntegerSymbol)agent.getSymbolByID(FREQ_ID)).getValue();
            return name + " ("+formatAsFrequency(frequency)+")";
        }
    }

    /**
     * One candidate setting. div is the output divider (1, 2 or 4), and error is a percentage of
     * the target.
     */
    private class Possibility{
        int ldrInt;
        int ldrFraction;
        int div;
        int fdpllOutputFreq;
        double error;
    }

    /**
     * Derives the multiplier m1 = target / input and splits it into LDR integer and 32nds. For
     * input 1,000,000 and target 100,020,000: m1 is 100.02, i1 is 99, and f1 rounds 0.64 to 1.
     * That gives 100,031,250, which overshoots, so the truncated fraction 0 is used instead,
     * giving 100,000,000 and 0.02 % error.
     */
    private void newCalculate(){
        Possibility p1 = new Possibility();
        int delta1 = Integer.MAX_VALUE;

        int opFreq = (int)expectedFreq.getValue();
        int ipFreq = getInputFrequency();
        // A zero input makes this infinite, so i1 casts to Integer.MAX_VALUE and fails the bound
        // check below.
        double m1 =( 1 * opFreq ) / (double)ipFreq;

        // Below 1 when the target is zero, negative or lower than the input; no LDR can reach it.
        if(m1 < 1){
            p1 = null;
        }
        else{
            // Casting truncates, so i1 is the whole part of m1 minus one, the hardware's implicit
            // "+1".
            int i1 =(int)(m1 - 1);
            // Rounded to 32nds, so it can reach 32 when the remainder is above 31.5/32. Such a
            // round-up overshoots the target and lands in the truncation branch below.
            int f1 = (int)Math.round((m1 - i1 -1) * 32);
            // The bounds are exclusive, so the symbol's own min and max are never chosen.
            if ((i1 > ldrIntMin) && (i1 < ldrIntMax)){
                p1.ldrInt = i1;
                p1.ldrFraction = f1;
                p1.div = 1;
                // Prescale 0 means no output division; every candidate here uses div 1.
                p1.fdpllOutputFreq = (int)calculateOutputFreqency(ipFreq, p1.ldrInt, p1.ldrFraction, 0);
                p1.error = Math.abs(opFreq - p1.fdpllOutputFreq) * 100.0 / opFreq;
                delta1 = Math.abs(opFreq - p1.fdpllOutputFreq);
                // Only an overshoot triggers the retry. An undershoot from rounding down is kept
                // as is.
                if (p1.fdpllOutputFreq > opFreq){
                    int f2 = (int) ((m1 - i1 - 1) * 32);
                    p1 = fnreturnObtainedOutputFrequency(i1, f2, p1, ipFreq, opFreq, delta1);
                }
            }
            else{
                p1 = null;
            }
        }
        // Apply is enabled only while a candidate exists. Before the first change it keeps its
        // default enabled state and applies the loaded values.
        btn_apply.setEnabled(p1 != null);
        if(p1 != null){
            assignPossibleValues(p1);            
            showValues();
        }
        else{
            showNullValues();
        }
    }

    /**
     * Rebuilds the candidate in place with fraction f1 and recomputes its output and error. It
     * returns the same object, or null if i1 is out of bounds. Called with the i1 that
     * newCalculate already checked, so the bound test passes there.
     */
    private Possibility fnreturnObtainedOutputFrequency(int i1, int f1, Possibility p1, int ipFreq, int opFreq, int delta1) {
        if((i1 > ldrIntMin) && (i1 < ldrIntMax)){
            p1.ldrInt = i1;
            p1.ldrFraction = f1;
            p1.div = 1;
            p1.fdpllOutputFreq = (int)calculateOutputFreqency(ipFreq, p1.ldrInt, p1.ldrFraction, 0);
            p1.error = Math.abs(opFreq - p1.fdpllOutputFreq) * 100.0 / opFreq;
            delta1 = Math.abs(opFreq - p1.fdpllOutputFreq);
        }
        else{
            p1 = null;
        }
        return p1;
    }
    
    private void printValues(Possibility p){
        int opFreq = (int)expectedFreq.getValue();
        int ipFreq = getInputFrequency();
        Log.write("CLOCK E5x",Log.Severity.Error,"output freq got/expected "+p.fdpllOutputFreq+"/"+opFreq+", ip freq = "+ipFreq+", ldrInt = "+p.ldrInt+", ldrFraction = "+p.ldrFraction+", div = "+p.div,Log.Level.USER);
    }
    
    /**
     * Copies a candidate into the fields shown and applied, converting the divider to its prescale
     * exponent. Apart from initializeValues, this is the only place those fields change.
     */
    private void assignPossibleValues(Possibility p){
        ldrInt = p.ldrInt;
        ldrFraction = p.ldrFraction;
        outputPrescale = divToPrescale(p.div);
        fdpllOutputFreq = p.fdpllOutputFreq;
        error = p.error;
    }

    /**
     * Maps divider to exponent: 1 to 0, 2 to 1, 4 to 2. Any other value throws
     * IllegalArgumentException.
     */
    private int divToPrescale(int div){
        switch(div){
            case 1: return 0;
            case 2: return 1;
            case 4: return 2;
            default: throw new IllegalArgumentException("div value must be 1 or 2 or 4 : but given value is "+div);
        }
    }

    private int prescaleToDiv(int pres){
        return (int)Math.pow(2, pres);
    }

    /**
     * Returns the possible output frequency based on the Inputs 
     *  
     *  Output =  InputFrequency * (ldrInt + 1 + LDRFrac / 32) * (1 / ( 2 ^ div) )
     * 
     * @param inputFrequency Input Source Frequency
     * @param ldrInt LDR Int Value
     * @param ldrFraction LDR Fraction Value
     * @param outputPrescale Output Prescaler Value
     * @return possible output frequency
     */
    private double calculateOutputFreqency(long inputFrequency, int ldrInt, int ldrFraction, int outputPrescale){
        // For input 32768 Hz, ldrInt 3050, fraction 24 and prescale 0, this gives 32768 * 3051.75
        // = 99,999,744 Hz.
        return ((double)(inputFrequency) * ((ldrInt + 1.0 + (ldrFraction/32.0)) * (1 / Math.pow(2, outputPrescale))));
    }

    /**
     * Returns the LDR integer part derived from the current output frequency, prescaler and fraction
     * @return LDR value
     */
    private int getLDR(){
        double l = ((Math.pow(2, outputPrescale) * fdpllOutputFreq) / ((double)(getInputFrequency())) - 1.0 - ((ldrFraction)/32));
        return (int)l;
    }

    /**
     * Returns selected input frequency
     * @return input frequency
     */
    private int getInputFrequency(){
        // The source frequency is read live from its symbol on each call.
        int freq;      
        freq = ((IntegerSymbol)agent.getSymbolByID(selectedSourceItem.FREQ_ID)).getValue();
        // Crystal sources pass through the divider 2*(div+1) with integer division; 12,000,000 Hz
        // with divider 2 gives 2,000,000 Hz. XOSC32K and GCLK are used undivided.
        if(selectedSourceItem.name.equals("XOSC0") || selectedSourceItem.name.equals("XOSC1")){
            freq = freq / (2 * (xoscInputDiv+1));
        }
        return freq;
    }
    
    private int getXOSCDivValue(){
        return ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL_DIVIDER_VALUE")).getValue();
    }
    
    /**
     * Returns minimum settable frequency based on the selected inputs
     * @return minimum settable frequency
     */
    private double getMinimumAchievableFrequency(){    
        return calculateOutputFreqency(getInputFrequency(), ldrIntMin, ldrFractionMin, outputPrescaleMax);
    }

    /**
     * Returns maximum settable frequency based on the selected inputs
     * @return maximum settable frequency
     */
    private double getMaximumAchievableFrequency(){       
        return calculateOutputFreqency(getInputFrequency(), ldrIntMax, ldrFractionMax, outputPrescaleMin);
    }

    /**
     * Raises error in case of invalid Input Frequency
     */
    private void inputLabelRefresh(){
        // Only toggles the warning label. The calculation still runs for out-of-range inputs.
        int i = getInputFrequency();

        if( (i >=INPUT_MIN_FREQUENCY) && (i <= INPUT_MAX_FREQUENCY) ){
            invalidInputRange.setVisible(false);
            invalidInputRange.setForeground(Color.BLACK);
        }
        else{
            invalidInputRange.setVisible(true);
            invalidInputRange.setForeground(Color.RED);
        }
    }

    /**
     * Raises error in case of invalid Output Frequency
     */
    private void outputLabelRefresh(){
        // Reads the spinner through its string form; the model holds integers, so this parses.
        int i = Integer.valueOf(expectedFreq.getValue().toString()).intValue();

        if( (i >=OUTPUT_MIN_FREQUENCY) && (i <= OUTPUT_MAX_FREQUENCY) ){
            invalidOutputRange.setVisible(false);
            invalidOutputRange.setForeground(Color.BLACK);
        }
        else{
            invalidOutputRange.setVisible(true);
            invalidOutputRange.setForeground(Color.RED);
        }
    }

    /**
     * Called before initComponents; it touches only symbols, not widgets. The fraction bounds are
     * read here too.
     */
    private void initializeValues(String instanceNum){
        IntegerSymbol tempIntegerSymbol = null;
        KeyValueSetSymbol tempKeyValueSetSymbol = null;

        tempIntegerSymbol = (IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNum + "_LDR_INTEGER");
        ldrInt = tempIntegerSymbol.getValue();
        ldrIntMin = tempIntegerSymbol.getMin();
        ldrIntMax = tempIntegerSymbol.getMax();

        tempIntegerSymbol = (IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNum + "_LDRFRAC_FRACTION");
        ldrFraction = tempIntegerSymbol.getValue();
        ldrFractionMin = tempIntegerSymbol.getMin();
        ldrFractionMax = tempIntegerSymbol.getMax();

        // Fixed at 0..2, matching the exponents that divToPrescale produces.
        outputPrescaleMin = 0;
        outputPrescaleMax = 2;

        xoscInputDiv = ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNum + "_DIVIDER")).getValue();
        
        // The stored PLL output frequency, so the first display shows the current setting rather
        // than a computed one.
        fdpllOutputFreq = ((IntegerSymbol)agent.getSymbolByID("DPLL"+ instanceNum +"_CLOCK_FREQ")).getValue();
    }

    private void showValues(){
        ldrIntValue.setText(String.valueOf(ldrInt));
        ldrFractionValue.setText(String.valueOf(ldrFraction));
        
        // The divider row is meaningful only for the crystal sources, whose frequency
        // getInputFrequency divides.
        if(selectedSourceItem.name.equals("XOSC0") || selectedSourceItem.name.equals("XOSC1")){
            xoscInputDivLable.setVisible(true);
            xoscInputDivValue.setVisible(true);           
        }
        else{
            xoscInputDivLable.setVisible(false);
            xoscInputDivValue.setVisible(false);
        }
        // The text is set even while hidden, so switching to a crystal source shows the current
        // divider.
        xoscInputDivValue.setText(String.valueOf(xoscInputDiv));

        fdpllOutputFreqValue.setText(formatAsFrequency(fdpllOutputFreq));
        // Three decimals, so 0.000256 % from the 32768 Hz example shows as "0.000 %".
        errorValue.setText(""+String.format("%.3f", error)+" %");
        
        // Re-runs the range checks, so the warning labels match the current source and target.
        inputLabelRefresh();
        outputLabelRefresh();
    }

    /**
     * Shown when newCalculate finds no valid LDR. Only the labels change; the fields still hold
     * the last values, and Apply is disabled.
     */
    private void showNullValues(){
        ldrIntValue.setText("??");
        ldrFractionValue.setText("??");
        
        if(selectedSourceItem.name.equals("XOSC0") || selectedSourceItem.name.equals("XOSC1")){
            xoscInputDivLable.setVisible(true);
            xoscInputDivValue.setVisible(true);           
        }
        else{
            xoscInputDivLable.setVisible(false);
            xoscInputDivValue.setVisible(false);
        }
        // The divider shows "??" too, although the field keeps its value and Apply is disabled.
        xoscInputDivValue.setText("??");

        fdpllOutputFreqValue.setText("??");
        errorValue.setText("?? %");
        
        inputLabelRefresh();
        outputLabelRefresh();
    }
    
    /**
     * Writes the LDR integer, fraction, combo index and XOSC divider as user values. The index
     * relies on the combo order matching the REF_CLOCK keys.
     */
    @SuppressWarnings("unchecked")
    private void applyValues(String instanceNum){
        ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNum + "_LDR_INTEGER")).setUserValue(ldrInt);
        ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNum + "_LDRFRAC_FRACTION")).setUserValue(ldrFraction);
        ((KeyValueSetSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNum + "_REF_CLOCK")).setUserValue(clockSource.getSelectedIndex());
        ((IntegerSymbol)agent.getSymbolByID("CONFIG_CLOCK_DPLL" + instanceNum + "_DIVIDER")).setUserValue(xoscInputDiv);
    }

    /**
     * format the symbol's value as "x,xxx Hz".
     * @param symbolID
     * @return formatted string.
     */
    public String formatAsFrequency(String symbolID) {
        // Throws IllegalArgumentException unless the ID resolves to an IntegerSymbol.
        Symbol symbol = agent.getSymbolByID(symbolID);

        if (symbol instanceof IntegerSymbol) {
            IntegerSymbol intSymbol = (IntegerSymbol) symbol;
            int freq = intSymbol.getValue();
            return formatAsFrequency(freq);
        } else {
            throw new IllegalArgumentException("Only IntegerSymbol "
                    + "can be formatted as Frequency");
        }
    }

    public static String formatAsFrequency(int frequency) {
        // Grouping follows the default locale, so 48000000 gives "48,000,000 Hz" in a US locale.
        return NumberFormat.getInstance().format(frequency) + " Hz";
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The widgets are created before any property is set. The constructor sets the spinner
        // model and combo items afterwards, so it must call this first.
        btn_cancel = new javax.swing.JButton();
        outPanel = new javax.swing.JPanel();
        viewPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        ldrIntValue = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        ldrFractionValue = new javax.swing.JLabel();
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
        clockSource = new javax.swing.JComboBox<ClockSourceItem>();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        inputRangeLabel = new javax.swing.JLabel();
        invalidOutputRange = new javax.swing.JLabel();
        invalidInputRange = new javax.swing.JLabel();
        btn_apply = new javax.swing.JButton();

        // The window close button disposes the dialog without going through the Cancel handler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Auto Calculate FDPLL");
        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(480, 375));
        setResizable(false);
        // Null layouts place each widget by the absolute bounds set after it is added.
        getContentPane().setLayout(null);

        btn_cancel.setFont(new java.awt.Font("Calibri", 1, 16));
        btn_cancel.setText("Cancel");
        btn_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_cancelActionPerformed(evt);
            }
        });
        getContentPane().add(btn_cancel);
        btn_cancel.setBounds(240, 300, 88, 29);

        outPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        outPanel.setMinimumSize(new java.awt.Dimension(921, 306));
        outPanel.setPreferredSize(new java.awt.Dimension(921, 306));
        outPanel.setLayout(null);

        // The result rows alternate right-aligned caption and value labels across two columns.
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
        viewPanel.setBounds(10, 95, 440, 180);
        outPanel.add(jSeparator1);
        jSeparator1.setBounds(10, 90, 440, 2);

        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel13.setText("Desired FDPLL Output Frequency");
        outPanel.add(jLabel13);
        jLabel13.setBounds(10, 10, 240, 17);

        outputRangeLabel.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        outputRangeLabel.setText("(96 MHz to  200 MHz)");
        outPanel.add(outputRangeLabel);
        outputRangeLabel.setBounds(10, 23, 130, 13);

        expectedFreq.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        expectedFreq.setToolTipText("FDPLL Output frequency range should be between 96 MHz and 200 MHz");
        outPanel.add(expectedFreq);
        expectedFreq.setBounds(250, 10, 180, 25);

        clockSource.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        clockSource.setToolTipText("FDPLL input frequency range should be between 32 KHz and 3.2 MHz");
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
        inputRangeLabel.setText("(32 KHz to  3.2 MHz)");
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
        outPanel.setBounds(7, 11, 460, 280);

        btn_apply.setFont(new java.awt.Font("Calibri", 1, 16));
        btn_apply.setText("Apply");
        btn_apply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btn_applyActionPerformed(evt);
            }
        });
        getContentPane().add(btn_apply);
        btn_apply.setBounds(360, 300, 88, 29);

        // Sizes the dialog from the preferred size set above, since the content pane has no layout
        // to measure.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Leaves every symbol unchanged and only unregisters and closes.
     */
    private void btn_cancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_cancelActionPerformed
        destroy();
        dispose();
    }//GEN-LAST:event_btn_cancelActionPerformed

    /**
     * The symbols are written before the listener is removed and the dialog disposed.
     */
    private void btn_applyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btn_applyActionPerformed
        applyValues(instanceNum);
        destroy();
        dispose();
    }//GEN-LAST:event_btn_applyActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btn_apply;
    private javax.swing.JButton btn_cancel;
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
    private javax.swing.JLabel jLabel9;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel ldrFractionValue;
    private javax.swing.JLabel ldrIntValue;
    private javax.swing.JPanel outPanel;
    private javax.swing.JLabel outputRangeLabel;
    private javax.swing.JPanel viewPanel;
    private javax.swing.JLabel xoscInputDivLable;
    private javax.swing.JLabel xoscInputDivValue;
    // End of variables declaration//GEN-END:variables

    @Override
    public void stateChanged() {
    }
}
