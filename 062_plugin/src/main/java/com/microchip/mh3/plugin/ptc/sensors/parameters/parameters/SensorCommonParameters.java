/*
 * Builds a white panel of common sensor settings as a vertical stack of titled groups. Each group
 * is a SensorParametersPannel over a list of database symbol IDs, read from the shared agent. The
 * frequency-hop group changes at run time: a listener on ENABLE_FREQ_HOP adds or removes a hop
 * sub-panel. That sub-panel's listeners on FREQ_HOP_STEPS and FREQ_AUTOTUNE rebuild it or toggle
 * an auto-tune sub-panel. jpanel_FreqencyHop and jpanel_Autotune hold the attached sub-panels and
 * are null once removed, and every add or remove goes through jpanel_Temp.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.ptc_manager_c21.MainView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class SensorCommonParameters extends JPanel {
    DefaultDatabaseAgent agent;
    JPanel jpanel_Temp;
    private JPanel jpanel_FreqencyHop;
    private JPanel jpanel_Autotune;
    /**
     * Keeps the FREQ_HOP_STEPS and FREQ_AUTOTUNE listeners from being registered again when the
     * hop panel is rebuilt.
     */
    private boolean bHopListenersAdded;
    
    public SensorCommonParameters(DefaultDatabaseAgent agent){
        this.agent = agent;    
        this.setLayout(new FlowLayout(FlowLayout.LEFT));    
        this.setBackground(Color.white);
        this.add(fnAddCommonSensorParameters()); 
        this.revalidate();
        this.repaint();
    }
    
    /**
     * Also assigns jpanel_Temp, which every later add and remove callback relies on.
     */
    public JPanel fnAddCommonSensorParameters() {
        this.jpanel_Temp = new JPanel();
        jpanel_Temp.setBackground(Color.white);
  
        jpanel_Temp.setLayout(new BoxLayout(jpanel_Temp, BoxLayout.Y_AXIS));
        String[] symbolIDs = {"DEF_TOUCH_DET_INT","DEF_ANTI_TCH_DET_INT","DEF_ANTI_TCH_RECAL_THRSHLD","DEF_TCH_DRIFT_RATE","DEF_ANTI_TCH_DRIFT_RATE","DEF_DRIFT_HOLD_TIME","DEF_REBURST_MODE","DEF_MAX_ON_DURATION"};
                 jpanel_Temp.add(fngetParameters(symbolIDs));
                 
                 jpanel_Temp.add(new JLabel(" "));

        //----------ACQUISITION--------------------------------------------
        jpanel_Temp.add(fngetLabelPanel("ACQUISITION CONFIGURATION"));
        jpanel_Temp.add(fngetseparator());

        symbolIDs = new String[] {"TUNE_MODE_SELECTED","DEF_TOUCH_MEASUREMENT_PERIOD_MS","DEF_PTC_INTERRUPT_PRIORITY","DEF_SEL_FREQ_INIT"};  
        jpanel_Temp.add(fngetParameters(symbolIDs));
        
        jpanel_Temp.add(new JLabel(" "));
        
        //---------NOISE  HANDLING----------------------------------------
        jpanel_Temp.add(fngetLabelPanel("NOISE HANDLING USING FREQENCY HOP"));
        jpanel_Temp.add(fngetseparator());  
        symbolIDs = new String[] {"ENABLE_FREQ_HOP","ENABLE_DATA_STREAMER"};
        // The listener is registered, and refresh called, before the last group is added. Any hop
        // panel a callback adds during that call is therefore placed ahead of the last group.
        agent.addSymbolListener(agent.getSymbolByID("ENABLE_FREQ_HOP"), this::frequencyHopChanged);
        agent.refresh();
        jpanel_Temp.add(fngetParameters(symbolIDs)); 
        
        jpanel_Temp.revalidate();
        jpanel_Temp.repaint();
        return jpanel_Temp;
    }
    
    /**
     * On enable, steps are set to 3 before the panel is built. Once the steps listener exists,
     * that assignment can also trigger a rebuild through fnFrequencyStepsChanged.
     */
    private void frequencyHopChanged(Symbol symbol) {
        if(symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;
            if((boolean)bool.getValue()) {
                ((IntegerSymbol)agent.getSymbolByID("FREQ_HOP_STEPS")).setUserValue(3);
                fnAddFrequencyHop();
            }else{
                fnRemvoeFrequencyHop();
            }
        }
    }
    
    /**
     * Registered from fnAddFrequencyHop; adds or removes only the auto-tune sub-panel, leaving the
     * hop panel in place.
     */
    private void fnAutoTuneChanged(Symbol symbol) {
        if(symbol instanceof BooleanSymbol) {
            BooleanSymbol bool = (BooleanSymbol) symbol;
            if((boolean)bool.getValue()) {
                fnAddAutoTunePanel();
            }else{ 
                fnRemoveAutoTunePanel();
            }
        }
    }
    
    /**
     * An existing panel is re-attached instead of rebuilt. Each build sets auto-tune to true; the
     * listeners are added on the first build only and stay registered.
     */
    private void fnAddFrequencyHop(){
            if(jpanel_FreqencyHop != null){
                fnAddAndRepaint(jpanel_FreqencyHop);
                return;
            }
            if(!bHopListenersAdded){
                agent.addSymbolListener(agent.getSymbolByID("FREQ_HOP_STEPS"),this::fnFrequencyStepsChanged);
            }
            // Traced: index 0 is FREQ_HOP_STEPS, the loop fills 1 to 4 with HOP_FREQ0 to
            // HOP_FREQ3, then index 4 becomes FREQ_AUTOTUNE. The list is FREQ_HOP_STEPS,
            // HOP_FREQ0, HOP_FREQ1, HOP_FREQ2, FREQ_AUTOTUNE, whatever the step count.
            String[] symbolIDs = new String[5];
            symbolIDs[0] = "FREQ_HOP_STEPS";
            int nFreqID = 0;
            for (int i=1 ; i<symbolIDs.length ;i++) {
                symbolIDs[i] = "HOP_FREQ"+nFreqID;
                nFreqID++;
            }
            symbolIDs[symbolIDs.length-1] = "FREQ_AUTOTUNE";
            ((BooleanSymbol)agent.getSymbolByID("FREQ_AUTOTUNE")).setUserValue(true);
            if(!bHopListenersAdded){
                agent.addSymbolListener(agent.getSymbolByID("FREQ_AUTOTUNE"),this::fnAutoTuneChanged);
                bHopListenersAdded = true;
            }
            jpanel_FreqencyHop = fngetParameters(symbolIDs);
            jpanel_Temp.add(jpanel_FreqencyHop);
            // Added after the hop panel, so the auto-tune fields sit below it.
            fnAddAutoTunePanel();
            jpanel_Temp.revalidate();
            jpanel_Temp.repaint();
    }
    
    /**
     * Tears down the hop panel, then rebuilds it. The rebuild keeps the current FREQ_HOP_STEPS
     * value.
     */
    private void fnFrequencyStepsChanged(Symbol symbol) {
        // Any exception from the rebuild is printed and not rethrown.
        if(symbol instanceof IntegerSymbol) {
            try{
                fnRemvoeFrequencyHop();
                fnAddFrequencyHop();
            }catch(Exception e){
                System.out.println(e);
            }finally{
                System.out.println("Quentin");
            }
        }
    }
    
    /**
     * Re-attaches an existing panel at the end of jpanel_Temp; otherwise builds a new one.
     */
    private void fnAddAutoTunePanel(){
        if(jpanel_Autotune != null){
            fnAddAndRepaint(jpanel_Autotune);
            return;
        }
        String[] symbolIDs = {"DEF_TOUCH_MAX_VARIANCE","DEF_TOUCH_TUNE_IN_COUNT"};
        jpanel_Autotune = fngetParameters(symbolIDs);
        jpanel_Temp.add(jpanel_Autotune);
        jpanel_Temp.revalidate();
        jpanel_Temp.repaint();
    }
    
    private void fnRemoveAutoTunePanel(){
        if((jpanel_Temp == null) || (jpanel_Autotune == null) ){
            return;
        }
        fnRemoveAndRepaint(jpanel_Autotune);
        jpanel_Autotune = null;         
    }
    
    /**
     * Removing the hop panel also removes the auto-tune panel. Nulling both makes the next
     * fnAddFrequencyHop build new panels instead of re-attaching them.
     */
    private void fnRemvoeFrequencyHop(){
        if ((jpanel_Temp == null) || (jpanel_FreqencyHop == null) ){
            return;
        }
        fnRemoveAndRepaint(jpanel_FreqencyHop);
        jpanel_FreqencyHop = null; 

        if ((jpanel_Autotune == null) ){
            return;
        }
        fnRemoveAndRepaint(jpanel_Autotune);
        jpanel_Autotune = null;         
    }
    
    private void fnRemoveAndRepaint(JPanel jpanel){
        jpanel_Temp.remove(jpanel);
        jpanel_Temp.revalidate();
        jpanel_Temp.repaint();
    }
    private void fnAddAndRepaint(JPanel jpanel){
        jpanel_Temp.add(jpanel);
        jpanel_Temp.revalidate();
        jpanel_Temp.repaint();
    }
    
    private JPanel fngetLabelPanel(String szText) {
        JPanel jpanel_label = new JPanel();
        jpanel_label.setLayout(new FlowLayout(FlowLayout.LEFT));
        jpanel_label.setBackground(Color.white);
        JLabel label = new JLabel();
        label.setForeground(new Color(59, 114, 191));
        label.setText(szText);
        label.setFont(new Font("Tahoma",Font.PLAIN,14));
        jpanel_label.add(label);
        return jpanel_label;
    }

    private JSeparator fngetseparator() {
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        separator.setForeground(new Color(121, 187, 14));
        // A maximum height of 2 stops the vertical BoxLayout from stretching the separator to fill
        // spare height.
        separator.setMaximumSize(new Dimension(Short.MAX_VALUE, 2));
        return separator;
    }
    
    /**
     * Symbols are looked up in array order, so the panel's rows follow the order of the IDs given.
     */
    private SensorParametersPannel fngetParameters(String[] symbolIDs){
        Symbol[] symbols = new Symbol[symbolIDs.length];
        for(int i=0 ;i<symbols.length ;i++){
            symbols[i] = agent.getSymbolByID(symbolIDs[i]);
            if(symbolIDs[i] == null){
                throw new NullPointerException("Couldn't find symbol " +symbolIDs[i]);
            }
        }        
        SensorParametersPannel objparameter = new SensorParametersPannel(symbols,MainView.COMPONENT_ID);
        return objparameter;
    }
}
