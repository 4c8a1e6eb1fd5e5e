/*
 * Builds a clock configuration diagram in which a scrollable layered pane holds a background image
 * with spinners, combo boxes, check boxes and labels placed at fixed pixel positions over it. The
 * constructor creates a DefaultDatabaseAgent for the component ID, builds the widgets, ties each
 * input to a configuration symbol with Binder.bind, and registers symbol listeners whose callbacks
 * restyle or relabel parts of the diagram. Frequency labels are HLabel instances fed by symbols
 * and rendered by the format methods near the end of the class. A tab strip picks which
 * programmable clock instance the shared PCK widgets edit, and those widgets are rebound on every
 * tab change. Dragging the background pans the scroll view.
 */
package com.microchip.mh3.plugin.clk;

import com.microchip.h3.database.symbol.BooleanSymbol;
import com.microchip.h3.database.symbol.ConfigSymbol;
import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.KeyValueSetSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.clk_sam_rh707.Manager;
import com.microchip.mh3.plugin.commons.model.Binder;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.util.CustomLocale;
import com.microchip.mh3.plugin.commons.util.HUtils;
import com.microchip.mh3.windowmanager.IWindow;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel shown as window content; it owns its database agent and every widget, and all symbol
 * listeners it registers update fields of this instance.
 */
public class CLKBlockView extends JPanel implements IWindowContent {

	IWindow window;
	/**
	 * Fixed to "clocksettings" in the constructor and returned unchanged by getContentID.
	 */
	private final String contentID;
	private final String prettyName;
	private final Manager manager;
	/**
	 * Component whose symbols the agent reads; it is also passed to the dialogs this view opens,
	 * so they work on the same component.
	 */
	public final String COMPONENT_ID;
	/**
	 * Created before initComponents runs, because the HLabel constructors there look up symbols
	 * through it.
	 */
	private final DefaultDatabaseAgent agent;
	/**
	 * Plain 12-point font used to reset every clock-source label before the selected one is set in
	 * the bold 14-point font below.
	 */
	private final Font fontCalibriPlain = new Font("Calibri", Font.PLAIN, 12);

	private final Font fontCalibriBold = new Font("Calibri", Font.BOLD, 14);
	/**
	 * Programmable clock instances whose CSS and PRES listeners are already registered.
	 */
	private final Set<String> pckListenedInstances = new HashSet<>();
	/**
	 * Creates new form CLKBlockView
	 */
	public CLKBlockView(Manager manager, String componentID) {

		contentID = "clocksettings";
		prettyName = "Clock Easy View";

		// Assigned before the agent is built, because the agent is created from this ID.
		COMPONENT_ID = componentID;
		this.manager = manager;
		agent = new DefaultDatabaseAgent(COMPONENT_ID);

		// Must come after the agent is created and before any Binder.bind call: the widgets are
		// null until this runs, and the labels it builds read symbols through the agent.
		initComponents();
		// Enable Disable Xtal Frequency fields //
		agent.addSymbolListener(agent.getSymbolByID("CLK_SLCK_OSCBYPASS"), this::enableDisableFrqclk_osc32byp_freq );
		
        // Bindings for Slow CLock Selector //
		Binder.bind(slck_ext_frq, "CLK_SLCK_EXT_FREQ", agent);
		// Each bind pairs one widget with one symbol ID; the listeners added further down are
		// registered on the same agent, so a symbol change can reach both the widget and a label
		// callback.
		Binder.bind(slck_xtralsel_en, "CLK_SLCK_TDXTALSEL", agent);
        
        // Bindings for Main Oscillator Selection //
		Binder.bind(clk_moscrcen, "CLK_MAINCK_MOSCRCEN", agent);
		Binder.bind(clk_main_moscrcf, "CLK_MAINCK_MOSCRCF", agent);
		Binder.bind(clk_moscxt_freq, "CLK_MAINCK_EXT_FREQ", agent);
		// Bound before its listener is added, so update_mainclk_selection reads a combo box that
		// already holds the symbol's choice.
		Binder.bind(clk_main_moscsel, "CLK_MAINCK_MOSCSEL", agent);
		// The callback ignores the symbol it is given and reads the selected combo item instead,
		// enabling either the RC oscillator controls or the crystal frequency spinner.
		agent.addSymbolListener(agent.getSymbolByID("CLK_MAINCK_MOSCSEL"), this::update_mainclk_selection);
        
        // Bindings for Monitoring Clock //
		Binder.bind(clk_rc2ck_en, "CLK_RC2CK_EN", agent);
		Binder.bind(clk_rc2ck_oscrcf, "CLK_RC2CK_OSCRCF", agent);
		
        // Bindings for PLLA Settings//
		Binder.bind(clk_plla_mul, "CLK_PLLACK_MULA", agent);
		Binder.bind(clk_plla_div, "CLK_PLLACK_DIVA", agent);
		// The label callbacks show the stored value plus one, so a stored divider of 0 is shown as
		// 1.
		agent.addSymbolListener(agent.getSymbolByID("CLK_PLLACK_DIVA"), this::update_pllaDivLabel);
		agent.addSymbolListener(agent.getSymbolByID("CLK_PLLACK_MULA"), this::update_pllaMulLabel);
	
		// Bindings for PLLB Settings //
		Binder.bind(clk_pllb_mul, "CLK_PLLBCK_MULB", agent);
		Binder.bind(clk_pllb_div, "CLK_PLLBCK_DIVB", agent);
		// The PLLB source selector has no label callback; only its divider and multiplier labels
		// are redrawn by listeners.
		Binder.bind(clk_pllb_src, "CLK_PLLBCK_SRCB", agent);
		agent.addSymbolListener(agent.getSymbolByID("CLK_PLLBCK_DIVB"), this::update_pllbDivLabel);
		agent.addSymbolListener(agent.getSymbolByID("CLK_PLLBCK_MULB"), this::update_pllbMulLabel);
		
		// Bindings for Processor and Master Clock Settings //
		Binder.bind(clk_mck_css, "CLK_MCK_CSS", agent);
		Binder.bind(clk_mck_pres, "CLK_MCK_PRES", agent);
		// Redraws the small prescaler label next to the master clock from the key of the selected
		// entry.
		agent.addSymbolListener(agent.getSymbolByID("CLK_MCK_PRES"), this::update_processorPreslabel);
		
		Binder.bind(clk_mck_mdiv, "CLK_MCK_MDIV", agent);
		// The callback reads the divider combo box's selected index rather than the symbol, so the
		// bind on the line above must already have updated the widget.
		agent.addSymbolListener(agent.getSymbolByID("CLK_MCK_MDIV"), this::update_master_div_Label);
		
		// Bindings for Peripheral Clock//
		Binder.bind(clk_pck_pres, "CLK_PCK0_PRES", agent);
		// These three widgets start on instance 0; pclkTabPaneStateChanged rebinds them to another
		// instance's symbols when a different tab is chosen.
		Binder.bind(clk_pck_css, "CLK_PCK0_CSS", agent);
		Binder.bind(clk_pck_en, "CLK_PCK0_EN", agent);
		// Instance 0 matches the first tab and the initial "0" text of clk_pck_select_lbl, so its
		// listeners pass their guard from the start.
		addPckListeners("0");
		// Bolds whichever of the three master clock source labels matches the CSS index.
		agent.addSymbolListener(agent.getSymbolByID("CLK_MCK_CSS"), this::update_clk_main_css_labels);
		
		
		// Three symbols feed statupCalculation; it takes the changed symbol but is also called
		// with null.
		agent.addSymbolListener(agent.getSymbolByID("CLK_SLCK_EXT_FREQ"), this::statupCalculation);
		agent.addSymbolListener(agent.getSymbolByID("CLK_SLCK_TDXTALSEL"), this::statupCalculation);
		agent.addSymbolListener(agent.getSymbolByID("CLK_MAINCK_MOSCXTST"), this::statupCalculation);
		// Runs once with no symbol so the calculation also happens before any symbol changes.
		statupCalculation(null);

		// Called after every bind and listener is registered, so anything the refresh pushes out
		// reaches all of them.
		agent.refresh();

	}
	
	 /**
	  * Resets all three master clock source labels to the plain font, then makes the one matching
	  * the selected index bold: 0 is the slow clock, 1 the main clock, 2 PLLA. Any other index
	  * leaves all three plain, and a symbol that is not a KeyValueSetSymbol changes nothing.
	  */
	 public void update_clk_main_css_labels(Symbol symbol) {
	        if (symbol instanceof KeyValueSetSymbol) {
	            KeyValueSetSymbol iSym = (KeyValueSetSymbol) symbol;
	            masterClkSlowLabeL.setFont(fontCalibriPlain);
	            masterClkMainLabel.setFont(fontCalibriPlain);
	            masterClkPllaLabel.setFont(fontCalibriPlain);
	            switch (iSym.getValue()) {
	                case 0:
	                	masterClkSlowLabeL.setFont(fontCalibriBold);
	                    break;
	                case 1:
	                    masterClkMainLabel.setFont(fontCalibriBold);
	                    break;
	                    
	                case 2:
	                    masterClkPllaLabel.setFont(fontCalibriBold);
	                    break;
	            }

	        }
	    }
	 
	 /**
	  * Resets six source labels to the plain font, then bolds one by selected index: 0 slow, 1
	  * main, 2 PLLA, 3 PLLB, 4 master clock. With index 3 only programClkPllbLbl ends up bold;
	  * indexes outside 0 to 4 leave every label plain. Called both by symbol listeners and
	  * directly on a tab change.
	  */
	 public void update_clk_pckx_csslabels(Symbol symbol) {
	        if (symbol instanceof KeyValueSetSymbol) {
	            KeyValueSetSymbol iSym = (KeyValueSetSymbol) symbol;
	            programClkSlowLbl.setFont(fontCalibriPlain);
	            periClkRc2ckLbl.setFont(fontCalibriPlain);
	            programClkMainLbl.setFont(fontCalibriPlain);
	            programClkMckLbl.setFont(fontCalibriPlain);
	            programClkPllaLbl.setFont(fontCalibriPlain);
	            programClkPllbLbl.setFont(fontCalibriPlain);
	            switch (iSym.getValue()) {
	                case 0:
	                	programClkSlowLbl.setFont(fontCalibriBold);
	                    break;
	                case 1:
	                	programClkMainLbl.setFont(fontCalibriBold);
	                    break;
	                case 2:
	                	programClkPllaLbl.setFont(fontCalibriBold);
	                    break;
	                case 3:
	                	programClkPllbLbl.setFont(fontCalibriBold);
	                    break;
	                case 4:
	                	programClkMckLbl.setFont(fontCalibriBold);
	                    break;
	            }

	        }
	    }
	 
	 
	 /**
	  * Shows the stored value plus one, as text; a stored 4 is shown as "5". Symbols of any other
	  * type are ignored and the label keeps its text.
	  */
	 public void update_pllaDivLabel(Symbol symbol) {
		 if (symbol instanceof IntegerSymbol) {
			 IntegerSymbol iSym = (IntegerSymbol) symbol;
			 pllaDivLbl.setText((iSym.getValue() + 1)+"");         	
		 }
	 }
	 public void update_pllaMulLabel(Symbol symbol) {
		 if (symbol instanceof IntegerSymbol) {
			 IntegerSymbol iSym = (IntegerSymbol) symbol;
			 pllaMulLbl.setText((iSym.getValue() + 1)+"");         	
		 }
	 }
	 
	 public void update_pllbDivLabel(Symbol symbol) {
		 if (symbol instanceof IntegerSymbol) {
			 IntegerSymbol iSym = (IntegerSymbol) symbol;
			 pllbDivLbl.setText((iSym.getValue() + 1)+"");         	
		 }
	 }
	 
	 public void update_pllbMulLabel(Symbol symbol) {
		 if (symbol instanceof IntegerSymbol) {
			 IntegerSymbol iSym = (IntegerSymbol) symbol;
			 pllbMulLbl.setText((iSym.getValue() + 1)+"");         	
		 }
	 }
	 
	 /**
	  * Writes to the single shared prescaler label, so whichever instance's symbol is passed
	  * decides what is shown; the instance guard in addPckListeners and the direct call on a tab
	  * change keep it on the selected instance.
	  */
	 public void update_clk_pckx_preslabels(Symbol symbol) {
		 if (symbol instanceof IntegerSymbol) {
			 IntegerSymbol iSym = (IntegerSymbol) symbol;
			 clk_pck_pres_lbl.setText((iSym.getValue() + 1)+"");         	
		 }
	 }
	 
	 /**
	  * The spinner's enabled state follows the boolean exactly; the calculation then runs even
	  * when the symbol is not a BooleanSymbol.
	  */
	 public void enableDisableFrqclk_osc32byp_freq(Symbol symbol) {
	        if (symbol instanceof BooleanSymbol) {
	            BooleanSymbol bSym = (BooleanSymbol) symbol;
	            if (bSym.getValue()) {
	            	slck_ext_frq.setEnabled(true);
	            } else {
	            	slck_ext_frq.setEnabled(false);
	            }
	        }
	        statupCalculation(null);
	    }
	 /**
	  * Uses the current value as an index into the symbol's entries and shows
	  * HUtils.getSuffixDigits of that entry's key.
	  */
	 public void update_processorPreslabel(Symbol symbol) {
	        if (symbol instanceof KeyValueSetSymbol) {
	            KeyValueSetSymbol kSym = (KeyValueSetSymbol) symbol;
	            processorPresLabel.setText(HUtils.getSuffixDigits(kSym.getValues().get(kSym.getValue()).key));            
	        }
	    }
	 
	 /**
	  * Maps combo index 0 to "1" and index 1 to "2"; any other index, including -1 for no
	  * selection, leaves the label's text unchanged.
	  */
	 public void update_master_div_Label(Symbol symbol) {
        
		 switch (clk_mck_mdiv.getSelectedIndex()) {
	            case 0:
	            	clk_mck_mdiv_lbl.setText("1");
	                break;
	            case 1:
	            	clk_mck_mdiv_lbl.setText("2");
	                break;
	        
	        }
	            
	    }
	 /**
	  * Decides purely on whether the selected item's text contains "RC". If it does, the RC enable
	  * box is enabled and ticked, the RC frequency combo is enabled and the crystal frequency
	  * spinner is disabled; otherwise each of those is reversed and the box is unticked.
	  */
	 public void update_mainclk_selection(Symbol symbol) {
		 if(clk_main_moscsel.getSelectedItem().toString().contains("RC"))
		 {
			 clk_moscrcen.setEnabled(true);
			 clk_moscrcen.setSelected(true);
			 clk_main_moscrcf.setEnabled(true);
			 clk_moscxt_freq.setEnabled(false);
			 
		 }
		 else
		 {
			 clk_moscrcen.setEnabled(false);
			 clk_moscrcen.setSelected(false);
			 clk_main_moscrcf.setEnabled(false);
			 clk_moscxt_freq.setEnabled(true);
		 }
	 }
	/**
	 * Defers work to the event dispatch thread, resolves every ID to a symbol first, and only then
	 * builds the dialog, so a single unknown ID stops the dialog from being created.
	 */
	private void openAdvancedSettings(String[] symbolIDs)
	{
		EventQueue.invokeLater(() -> {
			Symbol[] symbols = new Symbol[symbolIDs.length];
			for (int i = 0; i < symbols.length; i++) {
				symbols[i] = agent.getSymbolByID(symbolIDs[i]);
				if (symbols[i] == null) {
					// The message names the first ID that could not be resolved; IDs after it are
					// not looked up.
					throw new NullPointerException("Couldn't find symbol " + symbolIDs[i]);
				}
			}
			SettingsDialog dialog = new SettingsDialog(null, true, symbols, COMPONENT_ID);
			dialog.setTitle("Advanced Settings");
			dialog.setResizable(false);
			// Places the dialog relative to this view.
			dialog.setLocationRelativeTo(this);
			dialog.setVisible(true);

			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
				}
			});
		});
	}

	/**
	 * Init GUI Components
	 */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        clk_plla_div = new javax.swing.JSpinner();
        clk_pck_css = new javax.swing.JComboBox();
        clk_pck_pres = new javax.swing.JSpinner();
        clk_pllb_mul = new javax.swing.JSpinner();
        clk_pllb_div = new javax.swing.JSpinner();
        clk_mck_css = new javax.swing.JComboBox();
        clk_main_moscrcf = new javax.swing.JComboBox();
        slck_ext_frq = new javax.swing.JSpinner();
        clk_moscrcen = new javax.swing.JCheckBox();
        clk_mck_pres = new javax.swing.JComboBox();
        clk_mck_mdiv = new javax.swing.JComboBox();
        clk_plla_mul = new javax.swing.JSpinner();
        pclkTabPane = new javax.swing.JTabbedPane();
        jPanel0 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        // Each HLabel is tied to a ConfigSymbol read through the agent and given a format method
        // that turns the symbol's value into label text; the cast assumes the symbol with that ID
        // is a ConfigSymbol.
        slowClkFrq = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MD_SLCK_FREQ"), agent, this::setFrequencyFormat);
        processClkFrq = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CPU_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        ddfClkFrq = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("SYSTICK_CLOCK_FREQUENCY"), agent, this::setFrequencyFormat);
        masterClkFrq = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MCK_FREQ"), agent,this::setFrequencyFormat);
        clk_moscxt_freq = new javax.swing.JSpinner();
        masterClkSlowLabeL = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MD_SLCK_FREQ"), agent,this::setFrequencyFormat);
        masterClkMainLabel  = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MAINCK_FREQ"), agent,this::setFrequencyFormat);
        // PLL frequency labels use pllFrequencyFormat, which always keeps black text, while most
        // other frequency labels go red at zero.
        masterClkPllaLabel  = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_PLLACK_FREQ"), agent,this::pllFrequencyFormat);
        programClkSlowLbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MD_SLCK_FREQ"), agent, this::setFrequencyFormat);
        periClkRc2ckLbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_RC2CK_FREQ"), agent, this::setFrequencyFormat);
        programClkMainLbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MAINCK_FREQ"), agent, this::setFrequencyFormat);
        programClkMckLbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MCK_FREQ"), agent, this::setFrequencyFormat);
        programClkPllaLbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_PLLACK_FREQ"), agent, this::pllFrequencyFormat);
        programClkPllbLbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_PLLBCK_FREQ"), agent, this::pllFrequencyFormat);
        
        periClkPllaLbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_PLLACK_FREQ"), agent,this::pllFrequencyFormat);
        periClkPllbLbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_PLLBCK_FREQ"), agent, this::pllFrequencyFormat);
        periClkmMckbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MCK_FREQ"), agent, this::setFrequencyFormat);
        // Starts on instance 0's frequency symbol; pclkTabPaneStateChanged switches it to the
        // selected instance and keeps setProgrambleClkFreq as its formatter.
        progrramblrClkFrq = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_PCK0_FREQ"), agent, this::setProgrambleClkFreq);
        mainClkFrq = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MAINCK_FREQ"), agent, this::setFrequencyFormat);
        monitoringClkFrq = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_RC2CK_FREQ"), agent, this::setFrequencyFormat);
        pllaClkFrq = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_PLLACK_FREQ"), agent, this::pllFrequencyFormat);
        pllbClkFrq = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_PLLBCK_FREQ"), agent, this::pllFrequencyFormat);
        processorPresLabel = new javax.swing.JLabel();
        clk_pck_pres_lbl = new javax.swing.JLabel();
        peri_Md_slckLbl= new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MD_SLCK_FREQ"), agent,this::setFrequencyFormat);
        periClkMainLbl = new com.microchip.mh3.plugin.commons.model.HLabel<>((ConfigSymbol) agent.getSymbolByID("CLK_MAINCK_FREQ"), agent, this::setFrequencyFormat);
        
        clk_rc2ck_oscrcf = new javax.swing.JComboBox();
        clk_pllb_src = new javax.swing.JComboBox();
        clk_rc2ck_en = new javax.swing.JCheckBox();
        clk_pck_en = new javax.swing.JCheckBox();
        pllaMulLbl = new javax.swing.JLabel();
        pllaDivLbl = new javax.swing.JLabel();
        pllbMulLbl = new javax.swing.JLabel();
        pllbDivLbl = new javax.swing.JLabel();
        clk_pck_select_lbl = new javax.swing.JLabel();
        plla_setting_btn = new javax.swing.JButton();
        pllb_setting_btn = new javax.swing.JButton();
        clk_mck_mdiv_lbl = new javax.swing.JLabel();
        clk_main_moscsel = new javax.swing.JComboBox();
        slck_xtralsel_en = new javax.swing.JComboBox();
        background = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(1200, 700));
        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        // Same size as the layered pane so the scroll pane can show the whole diagram, which is
        // larger than the panel's 1200 by 700 preferred size.
        jScrollPane1.setPreferredSize(new java.awt.Dimension(1330, 1228));

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setPreferredSize(new java.awt.Dimension(1330, 1228));

        // The layered pane has no layout manager, so every child is placed with setBounds in pixel
        // coordinates that line up with the background image.
        jLayeredPane1.add(clk_plla_div);
        clk_plla_div.setBounds(330, 900, 70, 20);

        jLayeredPane1.add(clk_pck_css);
        clk_pck_css.setBounds(760, 530, 80, 20);

        jLayeredPane1.add(clk_pck_pres);
        clk_pck_pres.setBounds(900, 480, 60, 20);

        jLayeredPane1.add(clk_pllb_mul);
        clk_pllb_mul.setBounds(220, 1100, 70, 20);
        jLayeredPane1.add(clk_pllb_div);
        clk_pllb_div.setBounds(330, 1100, 70, 20);

        jLayeredPane1.add(clk_mck_css);
        clk_mck_css.setBounds(770, 240, 80, 20);

        jLayeredPane1.add(clk_main_moscrcf);
        clk_main_moscrcf.setBounds(10, 327, 70, 20);

        jLayeredPane1.add(slck_ext_frq);
        slck_ext_frq.setBounds(10, 130, 90, 20);

        clk_moscrcen.setBackground(new java.awt.Color(255, 255, 255));
        clk_moscrcen.setOpaque(false);
        clk_moscrcen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clk_moscrcenActionPerformed(evt);
            }
        });
        jLayeredPane1.add(clk_moscrcen);
        clk_moscrcen.setBounds(120, 310, 20, 20);

        jLayeredPane1.add(clk_mck_pres);
        clk_mck_pres.setBounds(810, 207, 160, 20);

        jLayeredPane1.add(clk_mck_mdiv);
        clk_mck_mdiv.setBounds(950, 240, 150, 20);

        clk_plla_mul.setName(""); // NOI18N
        jLayeredPane1.add(clk_plla_mul);
        clk_plla_mul.setBounds(200, 900, 70, 20);

        pclkTabPane.setBackground(new java.awt.Color(255, 255, 255));
        // Tabs sit on the right edge and scroll rather than wrap, fitting four instance tabs into
        // the 53 by 76 pixel area set below.
        pclkTabPane.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        pclkTabPane.setTabPlacement(javax.swing.JTabbedPane.RIGHT);
        pclkTabPane.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        // Every change of selected tab reroutes the shared PCK widgets through
        // pclkTabPaneStateChanged.
        pclkTabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                pclkTabPaneStateChanged(evt);
            }
        });

        jPanel0.setMaximumSize(new java.awt.Dimension(120, 20));
        jPanel0.setMinimumSize(new java.awt.Dimension(120, 20));
        jPanel0.setPreferredSize(new java.awt.Dimension(120, 20));
        // The tab panels are empty, with no layout manager; the tab strip only works as an
        // instance selector.
        jPanel0.setLayout(null);

        pclkTabPane.addTab("PCLK 0", jPanel0);

        jPanel1.setMaximumSize(new java.awt.Dimension(120, 20));
        jPanel1.setMinimumSize(new java.awt.Dimension(120, 20));
        jPanel1.setPreferredSize(new java.awt.Dimension(120, 20));
        jPanel1.setLayout(null);

        pclkTabPane.addTab("PCLK 1", jPanel1);

        jPanel2.setMaximumSize(new java.awt.Dimension(120, 20));
        jPanel2.setMinimumSize(new java.awt.Dimension(120, 20));
        jPanel2.setLayout(null);

        pclkTabPane.addTab("PCLK 2", jPanel2);

        jPanel3.setMaximumSize(new java.awt.Dimension(120, 20));
        jPanel3.setMinimumSize(new java.awt.Dimension(120, 20));
        jPanel3.setLayout(null);

        pclkTabPane.addTab("PCLK 3", jPanel3);

        // Putting the tab strip on the popup layer keeps it above the default-layer widgets and
        // the background image.
        jLayeredPane1.setLayer(pclkTabPane, javax.swing.JLayeredPane.POPUP_LAYER);
        jLayeredPane1.add(pclkTabPane);
        pclkTabPane.setBounds(1050, 290, 53, 76);

        jButton2.setText("Peripheral Clock Configuration");
        jButton2.setToolTipText("");
        jButton2.setInheritsPopupMenu(true);
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jLayeredPane1.add(jButton2);
        jButton2.setBounds(840, 700, 200, 50);

        slowClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        slowClkFrq.setText("0");
        jLayeredPane1.add(slowClkFrq);
        slowClkFrq.setBounds(350, 260, 110, 20);

        processClkFrq.setText("Process Clk Frq");
        jLayeredPane1.add(processClkFrq);
        processClkFrq.setBounds(1150, 70, 140, 20);

        ddfClkFrq.setText("SYSTICK Clk Frq");
        jLayeredPane1.add(ddfClkFrq);
        ddfClkFrq.setBounds(1150, 130, 140, 20);

        masterClkFrq.setText("Master Clk Frq");
        jLayeredPane1.add(masterClkFrq);
        masterClkFrq.setBounds(1150, 200, 140, 14);
        jLayeredPane1.add(clk_moscxt_freq);
        clk_moscxt_freq.setBounds(20, 393, 110, 20);

        masterClkSlowLabeL.setText("MD_SLCK");
        jLayeredPane1.add(masterClkSlowLabeL);
        masterClkSlowLabeL.setBounds(700, 82, 90, 20);
        
        masterClkMainLabel.setText("MAINCK");
        jLayeredPane1.add(masterClkMainLabel);
        masterClkMainLabel.setBounds(700, 134, 90, 20);
        
        masterClkPllaLabel.setText("PLLACK");
        jLayeredPane1.add(masterClkPllaLabel);
        masterClkPllaLabel.setBounds(697, 190, 90, 20);
        
        programClkSlowLbl.setText("MD_SLCK");
        jLayeredPane1.add(programClkSlowLbl);
        programClkSlowLbl.setBounds(700, 353, 90, 14);

        periClkRc2ckLbl.setText("RC2CK");
        jLayeredPane1.add(periClkRc2ckLbl);
        periClkRc2ckLbl.setBounds(700, 710, 100, 14);

        programClkMainLbl.setText("MAINCK");
        jLayeredPane1.add(programClkMainLbl);
        programClkMainLbl.setBounds(700, 393, 90, 14);

        programClkMckLbl.setText("MCK");
        jLayeredPane1.add(programClkMckLbl);
        programClkMckLbl.setBounds(700, 506, 90, 20);

        programClkPllaLbl.setText("PLLACK");
        jLayeredPane1.add(programClkPllaLbl);
        programClkPllaLbl.setBounds(700, 433, 90, 14);

        programClkPllbLbl.setText("PLLBCK");
        jLayeredPane1.add(programClkPllbLbl);
        programClkPllbLbl.setBounds(700, 473, 90, 20);

        periClkPllaLbl.setText("PLLACK");
        periClkPllaLbl.setToolTipText("");
        jLayeredPane1.add(periClkPllaLbl);
        periClkPllaLbl.setBounds(696, 831, 100, 14);

        periClkPllbLbl.setText("PLLBCK");
        jLayeredPane1.add(periClkPllbLbl);
        periClkPllbLbl.setBounds(696, 867, 100, 20);

        periClkmMckbl.setText("MCK");
        jLayeredPane1.add(periClkmMckbl);
        periClkmMckbl.setBounds(696, 908, 100, 14);

        progrramblrClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        progrramblrClkFrq.setText("progrramblr Clk Frq");
        jLayeredPane1.add(progrramblrClkFrq);
        progrramblrClkFrq.setBounds(1100, 433, 140, 15);

        mainClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        mainClkFrq.setText("Main Clk Frq");
        jLayeredPane1.add(mainClkFrq);
        mainClkFrq.setBounds(400, 388, 110, 20);

        monitoringClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        monitoringClkFrq.setText("RC2 Clk Frq");
        jLayeredPane1.add(monitoringClkFrq);
        monitoringClkFrq.setBounds(350, 620, 100, 15);

        pllaClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        pllaClkFrq.setText("Plla Clk Frq");
        jLayeredPane1.add(pllaClkFrq);
        pllaClkFrq.setBounds(410, 865, 110, 15);

        pllbClkFrq.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        pllbClkFrq.setText("Pllb Clk Frq");
        jLayeredPane1.add(pllbClkFrq);
        pllbClkFrq.setBounds(410, 1065, 120, 20);

        // White text for these value labels, which sit on the image rather than on the white
        // panel.
        processorPresLabel.setForeground(new java.awt.Color(255, 255, 255));
        processorPresLabel.setText("0");
        jLayeredPane1.add(processorPresLabel);
        processorPresLabel.setBounds(880, 115, 30, 20);

        clk_pck_pres_lbl.setForeground(new java.awt.Color(255, 255, 255));
        clk_pck_pres_lbl.setText("0");
        jLayeredPane1.add(clk_pck_pres_lbl);
        clk_pck_pres_lbl.setBounds(930, 422, 30, 20);

        peri_Md_slckLbl.setText("MD_SLCK");
        jLayeredPane1.add(peri_Md_slckLbl);
        peri_Md_slckLbl.setBounds(696, 749, 100, 14);

        periClkMainLbl.setText("MAINCK");
        jLayeredPane1.add(periClkMainLbl);
        periClkMainLbl.setBounds(696, 787, 100, 14);

        jLayeredPane1.add(clk_rc2ck_oscrcf);
        clk_rc2ck_oscrcf.setBounds(190, 660, 80, 20);

        jLayeredPane1.add(clk_pllb_src);
        clk_pllb_src.setBounds(100, 1130, 200, 20);

        clk_rc2ck_en.setBackground(new java.awt.Color(255, 255, 255));
        clk_rc2ck_en.setOpaque(false);
        clk_rc2ck_en.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clk_rc2ck_enActionPerformed(evt);
            }
        });
        jLayeredPane1.add(clk_rc2ck_en);
        clk_rc2ck_en.setBounds(153, 583, 20, 20);

        clk_pck_en.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.add(clk_pck_en);
        clk_pck_en.setBounds(997, 360, 21, 21);

        pllaMulLbl.setForeground(new java.awt.Color(255, 255, 255));
        pllaMulLbl.setText("0");
        jLayeredPane1.add(pllaMulLbl);
        pllaMulLbl.setBounds(230, 855, 40, 20);

        pllaDivLbl.setForeground(new java.awt.Color(255, 255, 255));
        pllaDivLbl.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        pllaDivLbl.setText("0");
        jLayeredPane1.add(pllaDivLbl);
        pllaDivLbl.setBounds(352, 854, 30, 20);

        pllbMulLbl.setForeground(new java.awt.Color(255, 255, 255));
        pllbMulLbl.setText("0");
        jLayeredPane1.add(pllbMulLbl);
        pllbMulLbl.setBounds(245, 1054, 40, 14);

        pllbDivLbl.setForeground(new java.awt.Color(255, 255, 255));
        pllbDivLbl.setText("0");
        jLayeredPane1.add(pllbDivLbl);
        pllbDivLbl.setBounds(355, 1054, 34, 14);

        clk_pck_select_lbl.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        // Starts at "0" to match the first tab; the PCK listeners compare their instance number
        // against this text to decide whether to act.
        clk_pck_select_lbl.setText("0");
        jLayeredPane1.add(clk_pck_select_lbl);
        clk_pck_select_lbl.setBounds(1010, 298, 10, 17);

        plla_setting_btn.setBackground(new java.awt.Color(255, 255, 255));
        plla_setting_btn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Setting.png"))); // NOI18N
        plla_setting_btn.setToolTipText("PLLA Clock Advanced Settings");
        plla_setting_btn.setBorder(null);
        plla_setting_btn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                plla_setting_btnActionPerformed(evt);
            }
        });
        jLayeredPane1.add(plla_setting_btn);
        plla_setting_btn.setBounds(520, 930, 40, 30);

        pllb_setting_btn.setBackground(new java.awt.Color(255, 255, 255));
        pllb_setting_btn.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/Setting.png"))); // NOI18N
        pllb_setting_btn.setToolTipText("PLLB Clock Advanced Settings");
        pllb_setting_btn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pllb_setting_btnActionPerformed(evt);
            }
        });
        jLayeredPane1.add(pllb_setting_btn);
        pllb_setting_btn.setBounds(520, 1130, 40, 30);

        clk_mck_mdiv_lbl.setForeground(new java.awt.Color(255, 255, 255));
        clk_mck_mdiv_lbl.setText("0");
        jLayeredPane1.add(clk_mck_mdiv_lbl);
        clk_mck_mdiv_lbl.setBounds(1015, 186, 30, 20);

        jLayeredPane1.add(clk_main_moscsel);
        clk_main_moscsel.setBounds(326, 490, 130, 20);

        jLayeredPane1.add(slck_xtralsel_en);
        slck_xtralsel_en.setBounds(280, 25, 180, 20);

        background.setBackground(new java.awt.Color(255, 255, 255));
        background.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/microchip/mh3/plugin/clk/SAMRH707.jpg"))); // NOI18N
        background.setPreferredSize(new java.awt.Dimension(1330, 1230));
        // Only presses on the background image start panning; presses on widgets reach those
        // widgets instead, so dragging them does not move the view.
        background.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                backgroundMouseDragged(evt);
            }
        });
        background.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                backgroundMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                backgroundMouseReleased(evt);
            }
        });
        // Added last, and within one layer a component added with the default index goes below
        // those added earlier, so the image stays under every widget.
        jLayeredPane1.add(background);
        background.setBounds(0, 0, 1330, 1230);

        jScrollPane1.setViewportView(jLayeredPane1);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Screen position of the mouse when a drag began; null outside a drag.
     */
    Point dragStartMousePoint = null;
    /**
     * Viewport position when the drag began; null outside a drag.
     */
    Point dragStartViewPoint = null;
    /**
     * Moves the view opposite to the mouse. With the view at (100, 50), a press at screen (400,
     * 300) and a drag to (420, 290), x = 100 + 400 - 420 = 80 and y = 50 + 300 - 290 = 60, so the
     * view shifts left and down.
     */
    private void backgroundMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseDragged
        java.awt.Point p = jScrollPane1.getViewport().getViewPosition();
        // A drag event without a stored press does nothing.
        if ( dragStartMousePoint == null || dragStartViewPoint == null ) return;
        int x = dragStartViewPoint.x + dragStartMousePoint.x - evt.getXOnScreen();
        int y = dragStartViewPoint.y + dragStartMousePoint.y - evt.getYOnScreen();
        // A negative result keeps that axis at its current position instead of scrolling past the
        // top or left edge.
        if ( x >= 0 )   p.x = x;
        if ( y >= 0 )   p.y = y;
        jScrollPane1.getViewport().setViewPosition(p);
    }//GEN-LAST:event_backgroundMouseDragged

    private void backgroundMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMousePressed
        // Screen coordinates are used so the offset stays correct while the view moves under the
        // mouse.
        dragStartMousePoint = evt.getLocationOnScreen();
        dragStartViewPoint = jScrollPane1.getViewport().getViewPosition();
        this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.MOVE_CURSOR));
    }//GEN-LAST:event_backgroundMousePressed

    private void backgroundMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_backgroundMouseReleased
        // Clearing both points makes later drag events do nothing until the next press.
        dragStartMousePoint = null;
        dragStartViewPoint = null;
        this.setCursor(java.awt.Cursor.getDefaultCursor());
    }//GEN-LAST:event_backgroundMouseReleased

    /**
     * Opens the peripheral clock dialog on the event dispatch thread for this component ID.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Launch the Peripheral Clock Selection Dialog
    	EventQueue.invokeLater(() -> {
			final PeripheralClockSelection dialog = new PeripheralClockSelection(null, true, COMPONENT_ID);
			dialog.setTitle("Peripheral Clock Configuration");
			dialog.setLocationRelativeTo(this);

			// Registered before setVisible, so dialog.destroy runs when the window is closed from
			// its title bar.
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					dialog.destroy();
				}
			});
			dialog.setVisible(true);
		});
    }//GEN-LAST:event_jButton2ActionPerformed

    private void pclkTabPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_pclkTabPaneStateChanged
        // HUtils.getSuffixDigits pulls the instance number out of the tab title, and that string
        // is spliced into each PCK symbol ID that follows.
        String tabTitle = pclkTabPane.getTitleAt(pclkTabPane.getSelectedIndex());		
		String instanceNumber = HUtils.getSuffixDigits(tabTitle);
		// Updated before anything else, since the listeners registered by addPckListeners act only
		// when their instance matches this text.
		clk_pck_select_lbl.setText(instanceNumber);
		// Restyles the source labels at once from the newly selected instance's CSS symbol,
		// without waiting for a symbol change.
		update_clk_pckx_csslabels(agent.getSymbolByID("CLK_PCK"+instanceNumber+"_CSS"));
		// The same three widgets are rebound to the new instance's prescaler, source and enable
		// symbols.
		Binder.bind(clk_pck_pres, "CLK_PCK"+instanceNumber+"_PRES", agent);
		Binder.bind(clk_pck_css, "CLK_PCK"+instanceNumber+"_CSS", agent);
		Binder.bind(clk_pck_en, "CLK_PCK"+instanceNumber+"_EN", agent);
		// The frequency label follows the selected instance's frequency symbol and keeps the same
		// formatter.
		Binder.switchSymbol(progrramblrClkFrq,"CLK_PCK"+instanceNumber+"_FREQ", agent, this::setProgrambleClkFreq);
		// Listeners are added once per instance and only update labels while it is selected.
		addPckListeners(instanceNumber);
		// Fills the prescaler label with the newly selected instance's value straight away.
		update_clk_pckx_preslabels(agent.getSymbolByID("CLK_PCK"+instanceNumber+"_PRES"));
    }//GEN-LAST:event_pclkTabPaneStateChanged

    /**
     * Registers the CSS and PRES listeners for one instance at most once; Set.add returns false
     * for an instance already present, so reselecting a tab does not pile up duplicate listeners.
     */
    private void addPckListeners(String instanceNumber) {
        if (!pckListenedInstances.add(instanceNumber)) return;
        // Each lambda captures its own instance number and compares it with the selection label,
        // so a change on an instance that is not shown leaves the shared labels alone.
        agent.addSymbolListener(agent.getSymbolByID("CLK_PCK"+instanceNumber+"_CSS"), s -> {
            if (instanceNumber.equals(clk_pck_select_lbl.getText())) update_clk_pckx_csslabels(s);
        });
        agent.addSymbolListener(agent.getSymbolByID("CLK_PCK"+instanceNumber+"_PRES"), s -> {
            if (instanceNumber.equals(clk_pck_select_lbl.getText())) update_clk_pckx_preslabels(s);
        });
    }

    private void plla_setting_btnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_plla_setting_btnActionPerformed
    	// The four PLLA symbols offered in the advanced settings dialog, passed in this order.
    	String[] symbolIDs = new String[]{"CLK_PLLACK_FREQ_VCO", "CLK_PLLACK_SRA", "CLK_PLLACK_SCA", "CLK_PLLACK_OUTCUR"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_plla_setting_btnActionPerformed

    private void pllb_setting_btnActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pllb_setting_btnActionPerformed
        // The PLLB counterparts of the PLLA settings, in the same order.
        String[] symbolIDs = new String[]{"CLK_PLLBCK_FREQ_VCO", "CLK_PLLBCK_SRB", "CLK_PLLBCK_SCB", "CLK_PLLBCK_OUTCUR"};
        openAdvancedSettings(symbolIDs);
    }//GEN-LAST:event_pllb_setting_btnActionPerformed

    private void clk_moscrcenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clk_moscrcenActionPerformed
    }//GEN-LAST:event_clk_moscrcenActionPerformed

    private void clk_rc2ck_enActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clk_rc2ck_enActionPerformed
    }//GEN-LAST:event_clk_rc2ck_enActionPerformed
    /**
     * Formats the symbol's value with the locale number format; a result of exactly "0" empties
     * the label, and any other value gets " Hz" appended. With a format that groups thousands by
     * commas, 12000000 shows as "12,000,000 Hz".
     */
    public void setProgrambleClkFreq(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {
            String value = CustomLocale.getNumberFormat().format(((ConfigSymbol) symbol).getValue());
            // Compares the formatted text, not the number, so this check depends on zero
            // formatting as "0" in the current locale.
            if (value.equals("0")) {
                ((JLabel) jComponent).setText("");
            } else {
                ((JLabel) jComponent).setText(value + " Hz");
            }

           
        }
    }
    /**
     * Always shows the formatted value with " Hz", and colors the text red when it formats to "0",
     * black otherwise; a zero value therefore reads "0 Hz" in red.
     */
    public void setFrequencyFormat(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {
            String value = CustomLocale.getNumberFormat().format(((ConfigSymbol) symbol).getValue());
            if (value.equals("0")) {

                ((JLabel) jComponent).setForeground(Color.RED);
            } else {
                ((JLabel) jComponent).setForeground(Color.BLACK);
            }

            ((JLabel) jComponent).setText(value + " Hz");
        }
    }
    
    /**
     * Like setFrequencyFormat, but the text is always black, so a zero PLL frequency is not
     * highlighted.
     */
    public void pllFrequencyFormat(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {
            String value = CustomLocale.getNumberFormat().format(((ConfigSymbol) symbol).getValue());
            
                ((JLabel) jComponent).setForeground(Color.BLACK);
          

            ((JLabel) jComponent).setText(value + " Hz");
        }
    }

    /**
     * Shows the description of the entry selected in a KeyValueSetSymbol, using the value as the
     * index into its entries.
     */
    public void setFrequencyFormat1(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {
            String format = ((KeyValueSetSymbol) symbol).getValues().get(((KeyValueSetSymbol) symbol).getValue()).description;
            ((JLabel) jComponent).setText(format);
        }
    }

    /**
     * Shows the locale-formatted value with no unit, for labels that hold a plain number.
     */
    public void setMultiplierFormat(JComponent jComponent, Symbol symbol) {
        if (jComponent instanceof JLabel) {
            String format = CustomLocale.getNumberFormat().format(((ConfigSymbol) symbol).getValue());
            ((JLabel) jComponent).setText(format);
        }
    }

    public void statupCalculation(Symbol symbol) {
    }

    public void destroy() {

    }

    /**
     * Identifier of this window content, fixed in the constructor.
     */
    public String getContentID() {
        return contentID;
    }

    /**
     * The panel itself is the content placed in the window.
     */
    public Component getContent() {
        return this;
    }

    /**
     * Display name set in the constructor.
     */
    public String getPrettyName() {
        return prettyName;
    }

    private javax.swing.JLabel background;
    private javax.swing.JComboBox clk_main_moscrcf;
    private javax.swing.JComboBox clk_main_moscsel;
    private javax.swing.JComboBox clk_mck_css;
    private javax.swing.JComboBox clk_mck_mdiv;
    private javax.swing.JLabel clk_mck_mdiv_lbl;
    private javax.swing.JComboBox clk_mck_pres;
    private javax.swing.JCheckBox clk_moscrcen;
    private javax.swing.JSpinner clk_moscxt_freq;
    private javax.swing.JComboBox clk_pck_css;
    private javax.swing.JCheckBox clk_pck_en;
    private javax.swing.JSpinner clk_pck_pres;
    private javax.swing.JLabel clk_pck_pres_lbl;
    /**
     * Holds the selected programmable clock instance number; it is both shown on the diagram and
     * read as the guard by the PCK listeners.
     */
    private javax.swing.JLabel clk_pck_select_lbl;
    private javax.swing.JSpinner clk_plla_div;
    private javax.swing.JSpinner clk_plla_mul;
    private javax.swing.JSpinner clk_pllb_div;
    private javax.swing.JSpinner clk_pllb_mul;
    private javax.swing.JComboBox clk_pllb_src;
    private javax.swing.JCheckBox clk_rc2ck_en;
    private javax.swing.JComboBox clk_rc2ck_oscrcf;
    private javax.swing.JLabel ddfClkFrq;
    private javax.swing.JButton jButton2;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel0;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel mainClkFrq;
    private javax.swing.JLabel masterClkFrq;
    private javax.swing.JLabel masterClkMainLabel;
    private javax.swing.JLabel masterClkPllaLabel;
    private javax.swing.JLabel masterClkSlowLabeL;
    private javax.swing.JLabel monitoringClkFrq;
    /**
     * Tab strip whose selected title decides which PCK instance the shared widgets edit.
     */
    private javax.swing.JTabbedPane pclkTabPane;
    private javax.swing.JLabel periClkMainLbl;
    private javax.swing.JLabel periClkPllaLbl;
    private javax.swing.JLabel periClkPllbLbl;
    private javax.swing.JLabel periClkRc2ckLbl;
    private javax.swing.JLabel periClkmMckbl;
    private javax.swing.JLabel peri_Md_slckLbl;
    private javax.swing.JLabel pllaClkFrq;
    private javax.swing.JLabel pllaDivLbl;
    private javax.swing.JLabel pllaMulLbl;
    private javax.swing.JButton plla_setting_btn;
    private javax.swing.JLabel pllbClkFrq;
    private javax.swing.JLabel pllbDivLbl;
    private javax.swing.JLabel pllbMulLbl;
    private javax.swing.JButton pllb_setting_btn;
    private javax.swing.JLabel processClkFrq;
    private javax.swing.JLabel processorPresLabel;
    private javax.swing.JLabel programClkMainLbl;
    private javax.swing.JLabel programClkMckLbl;
    private javax.swing.JLabel programClkPllaLbl;
    private javax.swing.JLabel programClkPllbLbl;
    private javax.swing.JLabel programClkSlowLbl;
    /**
     * Frequency label that follows the selected PCK instance's frequency symbol.
     */
    private javax.swing.JLabel progrramblrClkFrq;
    private javax.swing.JSpinner slck_ext_frq;
    private javax.swing.JComboBox slck_xtralsel_en;
    private javax.swing.JLabel slowClkFrq;
    // End of variables declaration//GEN-END:variables

}
