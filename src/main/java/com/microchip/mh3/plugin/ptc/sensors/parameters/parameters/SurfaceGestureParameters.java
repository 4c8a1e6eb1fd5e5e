/*
 * Builds a Swing panel in a scroll pane that turns surface gestures on or off. When gestures are
 * on, it also shows tap, swipe and wheel parameter groups, plus a pinch-zoom group for gesture
 * type 2. The constructor resolves the three timeout symbols and builds the checkbox row, and it
 * adds the parameter panel only if the stored gesture type is nonzero. Toggling the checkbox
 * writes the gesture status through SymbolsCollection and adds or removes one cached child panel.
 * Listeners on the timeout symbols warn when the timeouts are out of order, and
 * fnClearGestureObjects removes the panels and listeners.
 */
package com.microchip.mh3.plugin.ptc.sensors.parameters.parameters;

import com.microchip.h3.database.symbol.IntegerSymbol;
import com.microchip.h3.database.symbol.Symbol;
import com.microchip.mh3.plugin.commons.model.DefaultDatabaseAgent;
import com.microchip.mh3.plugin.commons.model.SymbolListener;
import com.microchip.mh3.plugin.ptc.sensors.gui.SurfaceDevicePannel;
import com.microchip.mh3.plugin.ptc.tools.SymbolsCollection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SurfaceGestureParameters implements CommonParameterInterface{
    
    DefaultDatabaseAgent agent;
    JScrollPane jscrollpane_parent;

    JPanel 			jpanel_Temp;
    JPanel 			jpanel_Parnet;
    /**
     * Gesture type read from SymbolsCollection: 0 means disabled, 2 also shows pinch-zoom, and 1
     * is chosen when the user enables gestures from the disabled state.
     */
    int 			nGestureType = 0;
    /**
     * True once a nonzero type was loaded or gestures were enabled, so re-checking the box keeps
     * an existing type such as 2 instead of resetting it to 1.
     */
    boolean 		isAlreadySelected =false;
    
    String 			symbolIDs_conditions[] = {"TAP_RELEASE_TIMEOUT","TAP_HOLD_TIMEOUT","SWIPE_TIMEOUT"};
    Symbol 			symbols_conditons[];
    SymbolListener 	symbollister_conditons;
    
    JCheckBox 		jcheckboxEnable;

    public SurfaceGestureParameters(DefaultDatabaseAgent agent,JScrollPane jscrollpane){
    	this.agent = agent;
    	jscrollpane_parent = jscrollpane;
    	// Resolved once here, but listeners are attached only when the child panel is first built.
    	symbols_conditons = agent.getSymbolsByID(symbolIDs_conditions);
    	
    	symbollister_conditons = (Symbol sym) -> {
    		checkForInputValidations(sym);
    	};
    	
        this.fnAddContentsToJscrollPane(jscrollpane_parent, fnAddSurfaceGestureParameters());
    }
    
     
    private JPanel fnAddSurfaceGestureParameters() {
    	SurfaceDevicePannel objSurface = SymbolsCollection.getInstance().fngetSurfaceDevicePanelObject();
    	// fnAddCheckbox overwrites this through fnGetSurfaceGestureStatus, so later branches use
    	// the type read there.
    	nGestureType = objSurface.nSurfaceGestureIndex;
    	
    	jpanel_Parnet = new JPanel();
    	jpanel_Parnet.setBackground(Color.white);
    	jpanel_Parnet.setLayout(new BoxLayout(jpanel_Parnet, BoxLayout.Y_AXIS));
    	
    	fnAddCheckbox(jpanel_Parnet);
        
        // The checkbox state mirrors the stored type, so an unselected box means no parameter
        // panel yet.
        if(!jcheckboxEnable.isSelected()) return jpanel_Parnet;
        
        jpanel_Parnet.add(fngetChildComponents());
        return jpanel_Parnet;
    }

    private JPanel fngetChildComponents() {
    	
    	// Returns the cached panel so that toggling adds and removes the same instance and the
    	// symbol listeners are registered only once per build.
    	if(jpanel_Temp != null)  return jpanel_Temp; 
    	
        jpanel_Temp = new JPanel();
        jpanel_Temp.setBackground(Color.white);
        jpanel_Temp.setLayout(new BoxLayout(jpanel_Temp, BoxLayout.Y_AXIS));
    	
        jpanel_Temp.add(fngetseparator());
        
        jpanel_Temp.add(fngetLabelPanel("GESTURES - TAP", 0, 14));jpanel_Temp.add(fngetseparator());
        jpanel_Temp.add(fngetParameters(SymbolsCollection.getInstance().sz_surfce_gesture_tap_parameters, agent));

        jpanel_Temp.add(fngetLabelPanel("GESTURES - SWIPE", 0, 14));jpanel_Temp.add(fngetseparator());
        jpanel_Temp.add(fngetParameters(SymbolsCollection.getInstance().sz_surfce_gesture_swipe_parameters, agent));

        jpanel_Temp.add(fngetLabelPanel("GESTURES - WHEEL", 0, 14));jpanel_Temp.add(fngetseparator());
        jpanel_Temp.add(fngetParameters(SymbolsCollection.getInstance().sz_surfce_gesture_wheel_parameters, agent));
        
        // The pinch-zoom group is built only if the type was 2 when this panel was first created.
        if(nGestureType== 2) {
        	jpanel_Temp.add(fngetLabelPanel("GESTURES - PINCHZOOM", 0, 14));jpanel_Temp.add(fngetseparator());
        	jpanel_Temp.add(fngetParameters(SymbolsCollection.getInstance().sz_surfce_gesture_pinch_zoom_parameters, agent));
        }	
        
        // Validation starts only after the parameter panel exists, and fnClearGestureObjects
        // detaches it with the same listener instance.
        agent.addSymbolsListener(symbols_conditons, symbollister_conditons);
      
		return jpanel_Temp;
	}
    
    /**
     * Each case compares the changed value with the current value of another symbol and only shows
     * a warning; the value is left as entered. For example, a tap release of 300 with a swipe of
     * 200 gives 300 >= 200, so the dialog appears.
     */
    private void checkForInputValidations(Symbol sym) {
    	
    	switch (sym.getID()) {
		case "TAP_RELEASE_TIMEOUT":
			int nTapReleaseTime = ((IntegerSymbol)sym).getValue();
			int nSwipeTime = (int) SymbolsCollection.getInstance().fnGetSymbolParameterValue("SWIPE_TIMEOUT");

			if (nTapReleaseTime >= nSwipeTime)
				JOptionPane.showMessageDialog(null,  "Tap release timeout should be less than swipe timeout !");
			break;
			
		case "TAP_HOLD_TIMEOUT":
			int nTapHoldTime = ((IntegerSymbol) sym).getValue();
			int nSwipeTime1 = (int) SymbolsCollection.getInstance().fnGetSymbolParameterValue("SWIPE_TIMEOUT");

			if (nTapHoldTime <= nSwipeTime1)
				JOptionPane.showMessageDialog(null,  "Tap hold timeout should be greater than swipe timeout !");
			break;
			
		case "SWIPE_TIMEOUT":
			int nSwipeTime2 = ((IntegerSymbol) sym).getValue();
			int nTapHoldTime1 = (int) SymbolsCollection.getInstance().fnGetSymbolParameterValue("TAP_HOLD_TIMEOUT");

			// Compares only against the tap-hold value read from SymbolsCollection.
			if (nSwipeTime2 >= nTapHoldTime1)
				JOptionPane.showMessageDialog(null,
						"Swipe timeout should be greater than Tap release timeout and lesser than Tap Hold timeout !");

			break;
			
	        default:
			break;
		}

    }
    
    /**
     * After this, both cached panels are null, so the next fngetChildComponents call rebuilds them
     * and registers the listeners again.
     */
    public void fnClearGestureObjects() {
    	
		if(jpanel_Parnet != null) {	jpanel_Parnet.removeAll(); jpanel_Parnet = null; }
		if(jpanel_Temp != null) { jpanel_Temp.removeAll(); jpanel_Temp = null; }		
		
		agent.removeSymbolsListener(symbols_conditons, symbollister_conditons);	
		jscrollpane_parent.setViewportView(null);
		jscrollpane_parent.revalidate();
		jscrollpane_parent.repaint();
    }
    
    private void fnRemoveAndRepaint(JPanel jpanel) {
    	// Needs jpanel_Parnet to be non-null, so it must not be called after fnClearGestureObjects
    	// until the parent is rebuilt.
    	jpanel_Parnet.remove(jpanel);
    	jpanel_Parnet.revalidate();
    	jpanel_Parnet.repaint();
    }
    
    private void fnAddAndRepaint(JPanel jpanel) {
    	jpanel_Parnet.add(jpanel);
    	jpanel_Parnet.revalidate();
    	jpanel_Parnet.repaint();
    }
    
    private void fnAddCheckbox(JPanel jpanel_parent ) {
    	// A blank 500x10 label used as top spacing.
    	JLabel newLabel = new JLabel(" ");newLabel.setPreferredSize(new Dimension(500, 10));
		jpanel_parent.add(newLabel);
		
		jcheckboxEnable = new JCheckBox(" ENABLE GESTURE"); jcheckboxEnable.setBackground(new Color(255, 255, 255));
		jcheckboxEnable.setForeground(new Color(59, 114, 191));
		jcheckboxEnable.setFont(new Font("Tahoma", Font.BOLD, 14)); 
		// As a side effect, this sets nGestureType and isAlreadySelected before the note check
		// below and before any toggle.
		jcheckboxEnable.setSelected(fnGetSurfaceGestureStatus());
		jcheckboxEnable.addItemListener((ItemEvent ie) -> {
				fnGestureStatueChanged();
		});
		
		JPanel jpanel_checkbox = fnReturnFlowLayoutPannel();
		jpanel_checkbox.add(jcheckboxEnable);
		jpanel_parent.add(jpanel_checkbox);
		
		JPanel jpanel_label = fnReturnFlowLayoutPannel();
		JLabel label = new JLabel("<html>Enable single finger and dual finger gestures below.</html>");
		label.setFont(new Font("Tahoma", Font.PLAIN, 12) );
		jpanel_label.add(label);
		jpanel_parent.add(jpanel_label);
		
		// The one-finger note is shown only when gestures were disabled at build time.
		if(nGestureType == 0) fnAddNote(jpanel_parent);
    }
    
    private boolean fnGetSurfaceGestureStatus() {
    		
    		nGestureType = SymbolsCollection.getInstance().fnGetSurface_fnGetGestureType();
    		
    		// Any nonzero type counts as enabled, so the box starts checked for both 1 and 2.
    		if(nGestureType== 0) { isAlreadySelected = false; return isAlreadySelected; }
    		
    		isAlreadySelected = true;
    		
    		return isAlreadySelected;
    	
    }
    
    private void fnGestureStatueChanged() {
    		
    		if(jcheckboxEnable.isSelected()) {
    			// Picks type 1 only on the first enable; an earlier nonzero type is written back
    			// unchanged.
    			if(!isAlreadySelected) { nGestureType = 1; isAlreadySelected = true;}
    			SymbolsCollection.getInstance().fnSet_Surface_Gesture_Status(nGestureType);
    			this.fnAddAndRepaint(fngetChildComponents());
    		}else {
    			// Disabling writes status 0 and clears the gesture symbols but keeps nGestureType
    			// and isAlreadySelected, so re-enabling restores the previous type.
    			SymbolsCollection.getInstance().fnSet_Surface_Gesture_Status(0);
    			SymbolsCollection.getInstance().fnSurface_ClearGestureSymbols();
    			// fngetChildComponents returns the cached panel here, so the same instance that
    			// was added is removed.
    			this.fnRemoveAndRepaint(fngetChildComponents());
    		}
    }
    
    /**
     * Shared helper that returns a white, left-aligned flow panel used for each row.
     */
    private JPanel fnReturnFlowLayoutPannel() {
    	JPanel jpanel_label = new JPanel();
    	jpanel_label.setLayout(new FlowLayout(FlowLayout.LEFT));
		jpanel_label.setBackground(Color.white);
		return jpanel_label;
    }
    
    
    private void fnAddNote(JPanel jpanel) {
    	JPanel jpanel_label = fnReturnFlowLayoutPannel();
    	JLabel jabel = new JLabel();
    	jabel.setFont(new Font("Tahoma", Font.PLAIN, 12));   	  
    	jabel.setText("<html> <b> Note:</b> Enabling Gesture here will allow only 1 Finger Gestures support. If 1&2 Finger Gestures support is needed, delete the <br>"
    				+ "existing Surface sensor and Suface sensor with Gesture Type option as 1&2 Finger Gestures.<br></html>");
    	jpanel_label.add(jabel);
    	jpanel.add(jpanel_label);
    }
}
