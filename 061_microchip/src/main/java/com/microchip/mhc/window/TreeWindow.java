/*
 * Builds the options tree window, which offers an empty container panel for other code to fill and
 * a toolbar button that switches the option tree between full and active-only views, passing each
 * choice to HConfig. The button goes onto the shared context toolbar under category "tree" when
 * the window is shown or at startup, and that category is removed when it is hidden. Each instance
 * registers as a dirty listener when constructed and, on every change, rereads the "HConfig" dirty
 * state and notifies the window manager.
 */
package com.microchip.mhc.window;

import com.microchip.mhc.StateManager;
import com.microchip.mhc.hconfig.HConfig;
import com.microchip.mhc.ui.ContextToolBar;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TreeWindow extends Window implements StateManager.DirtyListener {
	/**
	 * getTreeContainer looks the window up by the literal "tree", so this value must stay equal to
	 * it.
	 */
	public static String Name="tree";
	private static String configButtonText="Configuration";
	Icon allIcon;
	Icon activeIcon;
	JButton _viewButton;
	HConfig.TreeViewMode view;
	
	private JPanel container;
		
	public TreeWindow() {
		super(Name, "Options");
		initComponents();
		allIcon = new ImageIcon(getClass().getResource("/com/microchip/mhc/resources/tree_all.png"));
		activeIcon = new ImageIcon(getClass().getResource("/com/microchip/mhc/resources/tree_active.png"));
		_viewButton = new JButton();
		_viewButton.setIcon(allIcon);
		_viewButton.setToolTipText("Option Tree View: Full");
		// Starts as FULL to match the icon and tooltip set above, since the listener decides which
		// way to flip from this field.
		view = HConfig.TreeViewMode.FULL;
		_viewButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Each click alternates the mode: the first goes FULL to ACTIVE, the next goes
				// back to FULL.
				if (view==HConfig.TreeViewMode.FULL) {
					view = HConfig.TreeViewMode.ACTIVE;
					_viewButton.setToolTipText("Option Tree View: Active Only");
					_viewButton.setIcon(activeIcon);
				}
				else {
					view = HConfig.TreeViewMode.FULL;
					_viewButton.setToolTipText("Option Tree View: Full");
					_viewButton.setIcon(allIcon);
				}
				HConfig.setTreeView(view);
			}
		});
		StateManager.addDirtyListener(this);
	}

	@Override
	public void onShow() {
		// Set dirty state based on current StateManager status
		dirtyStateChanged(false);
		ContextToolBar.Item item = new ContextToolBar.Item();
		item.category = "tree";
		item.id = "view";
		item.component = _viewButton;
		// Adds the same item as showOnStartup, with category "tree" and id "view".
		ContextToolBar.getInstance().addItem(item);
	}
	
	@Override
	public void onHide() {
		// Drops every item in the "tree" category, including the view button.
		ContextToolBar.getInstance().removeCategory("tree");
	}

	private void initComponents() {

		container = new JPanel(); 
		this.setBackground(new java.awt.Color(255, 255, 255));

		container.setBackground(new java.awt.Color(255, 255, 255));
		// With a null layout, components that callers add to the container need explicit bounds.
		container.setLayout(null);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(container, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addComponent(container, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			);

	}


	public void showGUI(boolean b) {
		container.setVisible(b);
		if (b==false) {
			// Switches to absolute positioning so the error label appears at (10,10) with a size
			// of 500 by 20.
			setLayout(null);
			JLabel label = new JLabel();
			label.setText("HConfig tree failed to initialize.  See log output for more information");
			label.setSize(500, 20);
			label.setLocation(new Point(10,10));
			label.setForeground(Color.red);
			add(label);
			repaint();
		}
	}

	public JPanel getContainer() {
		return container;
	}

	public void clearContainer() {
		container.removeAll();
	}
	
	@Override
	public boolean getDirty() {
		return HConfig.dirty();
	}
	
	@Override
	public void dirtyStateChanged(boolean x) {
		_dirty = StateManager.getInterfaceDirtyState("HConfig");
		WindowManager.notifyWindowNameChanged(this);
	}

	public void showOnStartup() {
		ContextToolBar.Item item = new ContextToolBar.Item();
		item.category = "tree";
		item.id = "view";
		item.component = _viewButton;
		ContextToolBar.getInstance().addItem(item);
	}

	public static JPanel getTreeContainer() {
		TreeWindow tree = (TreeWindow)(WindowManager.getWindow("tree"));
		// Returns null when no window is registered under "tree".
		return (tree!=null ? tree.getContainer() : null);
	}
	
}
