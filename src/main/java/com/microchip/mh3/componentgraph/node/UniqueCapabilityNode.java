/*
 * Draws a direct-capability attachment as a small diamond in the component graph and turns mouse
 * and menu actions on it into drag events or capability messages. An unbound capability starts a
 * drag on its first left-button drag, raising DragStartEvent and then DragMoveEvent, and
 * DragEndEvent on release. A bound capability arms a one-second DelayedReleaseTimer on press. If
 * the button is still down when it fires, the timer dispatches a disconnect-all and starts a drag
 * from the target node at the latest pointer position. The dragging flag, releaseTimer and the
 * diamond hit shape are shared by the listeners, and the context menu offers consumers or
 * Disconnect depending on availableToBind().
 */
package com.microchip.mh3.componentgraph.node;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.FrameworkComponent;
import com.microchip.h3.database.component.IAttachableComponent;
import com.microchip.h3.database.component.IAttachableComponentQuery;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.message.RequestDisconnectAllMessage;
import com.microchip.mcc.core.service.ServiceFactory;
import com.microchip.mcc.harmony.Harmony3Library;
import com.microchip.mcc.harmony.HarmonyModule;
import com.microchip.mh3.componentgraph.ComponentElement;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.ElementNode;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.event.Events;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class UniqueCapabilityNode extends ComponentAttachmentNode {

	protected ComponentDirectCapability capability;

	private static final int DIAMOND_WIDTH = 12;
	private static final int DIAMOND_HEIGHT = 12;
	private static final Color highlight = new Color(220, 220, 220);
	private static final Color shadow = new Color(130, 130, 130);
	private static final Color shadowDark = new Color(60, 60, 60);
	private static final Color Error = new Color(255, 124, 124);
	private static final Color Ok = new Color(124, 255, 124);
	private static final Color Warning = new Color(255, 249, 142);

	private boolean dragging;
	private Rectangle iconRect;
	private Polygon diamond;

	private DelayedReleaseTimer releaseTimer;

	/**
	 * One-shot action armed by a left press on a bound capability; mouseReleased sets cancel so a
	 * release within the second aborts it, and mouseDragged keeps pt at the latest screen point.
	 */
	private class DelayedReleaseTimer implements ActionListener {
		Timer timer;
		Point pt;
		public boolean cancel;

		public DelayedReleaseTimer(Point pt) {
			this.pt = pt;
			// javax.swing.Timer fires on the Swing event thread after 1000 ms, so the handler
			// below touches the same fields as the mouse listeners without racing them.
			timer = new Timer(1000, this);
			timer.start();
			timer.setRepeats(false);
			cancel = false;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Cleared first, while it still holds this timer, so a later press starts a new timer;
			// the cancel check still runs on this instance.
			if (releaseTimer == this) {
				releaseTimer = null;
			}
			if (cancel) {
				return;
			}

			// The drag events below use the node at the other end of the current link as their
			// source, not this capability node.
			ElementNode node = getTargetNode();

			RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
			// The disconnect is queued through dispatchFx, and the drag events are raised without
			// waiting for it to run.
			ServiceFactory.getDispatchService().dispatchFx(() -> {
				capability.handleMessage(msg);
			});

			// Setting dragging makes the coming mouseReleased raise DragEndEvent for this node.
			dragging = true;
			Events.raiseEventLater(new DragStartEvent(((ComponentAttachmentNode)node), pt));
			Events.raiseEventLater(new DragMoveEvent(((ComponentAttachmentNode)node), pt));

		}
	}

	public UniqueCapabilityNode(Model model, Element element, ComponentDirectCapability cap) {
		super(model, element, cap);
		this.capability = cap;

		initComponents();

		// Both rebuildShapes and paintComponent read the preferred size, not the laid-out size, so
		// the centre is always (10,10) while this stays 20x20.
		this.setPreferredSize(new Dimension(20, 20));
		dragging = false;

		addComponentListener(new ComponentListener() {
			@Override 
			public void componentResized(ComponentEvent e) { 
				// Because the shapes come from the preferred size, a resize leaves them unchanged
				// unless that size was changed too.
				rebuildShapes(); 
			}
			@Override
			public void componentMoved(ComponentEvent e) {}
			@Override
			public void componentShown(ComponentEvent e) {}
			@Override
			public void componentHidden(ComponentEvent e) {}
		});

		addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {

			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					// Each left press clears dragging. An unbound capability starts its drag only
					// in mouseDragged, while a bound one waits for the timer.
					dragging = false;
					if (!availableToBind()) {
						// capability is already bound to something we should disconnect in one second
						releaseTimer = new DelayedReleaseTimer(e.getLocationOnScreen());
					}
				} 
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {				
					if (dragging) {
						// The end event names this node even when the timer began the drag with
						// the target node as its source.
						Events.raiseEventLater(new DragEndEvent(UniqueCapabilityNode.this));
					}

					// A release before the timer fires cancels it, so a short click on a bound
					// capability does not disconnect.
					if (releaseTimer != null) {
						releaseTimer.cancel = true;
						releaseTimer = null;
					}
					dragging = false;
				} 
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (getHover()) {
					setHover(false);
				}
			}
		});

		addMouseMotionListener(new MouseMotionListener() {
			@Override
			public void mouseDragged(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					// An unbound node raises DragStartEvent on the first drag event and
					// DragMoveEvent on each later one. A bound node only moves the point where the
					// timer will start its drag.
					if (availableToBind()) {
						if (!dragging) {
							Events.raiseEventLater(new DragStartEvent(UniqueCapabilityNode.this, e.getLocationOnScreen()));
							dragging = true;
						} else {
							Events.raiseEventLater(new DragMoveEvent(UniqueCapabilityNode.this, e.getLocationOnScreen()));
						}
					} else {
						if (releaseTimer != null) {
							releaseTimer.pt = e.getLocationOnScreen();
						}
					}
				}

				// Hover follows the diamond outline rather than the whole 20x20 bounds, so the
				// corners of the node never highlight.
				boolean hov = diamond.contains(e.getPoint());

				if (hov != getHover()) {
					setHover(hov);
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				boolean hov = diamond.contains(e.getPoint());
				if (hov != getHover()) {
					setHover(hov);
				}
			}
		});

		// rebuildShapes runs here so diamond exists before any mouse handler or intersects call
		// reads it.
		model.addNode(this);
		rebuildShapes();
	}

	private void initComponents() {
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 20, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 30, Short.MAX_VALUE)
		);
	}

	public ComponentDirectCapability getCapability() {
		return this.capability;
	}

	/**
	 * With the 20x20 preferred size and 12x12 constants, the diamond gets vertices (4,10), (10,4),
	 * (16,10) and (10,16).
	 */
	private void rebuildShapes() {
		Dimension sz = this.getPreferredSize();
		Point center = new Point(sz.width/2, sz.height/2);
		
		// Create filled diamond icon graphic
		diamond = new Polygon();
		diamond.addPoint(center.x - (DIAMOND_WIDTH/2), center.y);
		diamond.addPoint(center.x, center.y - (DIAMOND_HEIGHT/2));
		diamond.addPoint(center.x + (DIAMOND_WIDTH/2), center.y);
		diamond.addPoint(center.x, center.y + (DIAMOND_HEIGHT/2));

        // For the same sizes this is the bounding box x=4, y=4, width 12, height 12.
        iconRect = new Rectangle(center.x - (DIAMOND_WIDTH/2), center.y - (DIAMOND_HEIGHT/2), DIAMOND_WIDTH, DIAMOND_HEIGHT);

		repaint();
	}

	/**
	 * Returns null when there is no capability or no target component ID. Otherwise the model
	 * looks the node up by target component ID and attachment ID.
	 */
	public ElementNode getTargetNode() {
		if(capability == null || capability.getTargetComponentID() == null){
			return null;
		} else {
			Model model = getElement().getModel();
			return model.findNode(capability.getTargetComponentID(), capability.getTargetAttachmentID());
		}
	}

	@Override
	public ComponentAttachmentNode.NodeStatus getStatus() {
		// Only the target ID is checked here, while paintComponent colours the node by
		// getTargetComponent().
		if(capability.getTargetComponentID() == null){
			return NodeStatus.NS_WARNING;
		}
		return NodeStatus.NS_OK;
	}

	@Override
	public String getText() {
		StringBuilder text = new StringBuilder();
		// An unbound node shows its type. A bound one shows the display name of the component
		// behind the target node, which must wrap a ComponentElement.
		if (availableToBind()) {
			text.append(getType());
		} else {
			// show target nodes text
			ElementNode node = getTargetNode();
			ComponentElement compEl = (ComponentElement)node.getElement();
			text.append(compEl.getComponent().getDisplayName());
		}
		return text.toString();
	}

	private JPopupMenu createUnboundMenu() {
		JPopupMenu menu = new JPopupMenu();
		StringBuilder id = new StringBuilder();
		id.append(getID());
		id.append(" (");
		id.append(getType());
		id.append(")");
		menu.add(new JLabel(" " +id.toString()));
		menu.add(new JLabel(" Available Direct Capability"));

		menu.addSeparator();

		JMenu satisfiersMenu = new JMenu("Consumers");
		menu.add(satisfiersMenu);
		// Candidates are active components that are FrameworkComponent but not InstanceComponent,
		// plus every available component, sorted by Component's natural order.
		IAttachableComponentQuery db = attachment.satisfy();
		List<Component> compList = new ArrayList<Component>();
		for(IAttachableComponent comp : db.activeComponents) {
			if(comp instanceof FrameworkComponent && !(comp instanceof InstanceComponent)){
				compList.add((Component)comp);
			}
		}
		for(IAttachableComponent comp : db.availableComponents) {
			compList.add((Component)comp);
		}
		Collections.sort(compList);
		if(compList.isEmpty()){
			JLabel noneItem = new JLabel(" No Consumers Available");
			noneItem.setEnabled(false);
			satisfiersMenu.add(noneItem);
		}else{
			for (Component comp : compList) {
				StringBuilder entry = new StringBuilder();
				entry.append(comp.getDisplayName());
				entry.append(" (");
				entry.append(comp.getID());
				entry.append(")");
				JMenuItem item = new JMenuItem(entry.toString());
				// The item's name carries the component ID, and the listener reads it back to find
				// the module.
				item.setName(comp.getID());

				item.addActionListener(new ActionListener(){
					@Override
					public void actionPerformed(ActionEvent e) {
						// Runs through dispatchFx. An ID with no module does nothing; otherwise
						// the module is loaded if needed and its component auto-attaches to this
						// capability.
						ServiceFactory.getDispatchService().dispatchFx(() -> {
							HarmonyModule module = (HarmonyModule)Harmony3Library.getModuleByName(item.getName());
							if(module == null){ return; }

							if(!ServiceFactory.getProjectService().getProject().getModuleService().isModuleLoaded(item.getName())){
								ServiceFactory.getProjectService().getProject().getModuleService().loadModule(module);
							}

							module.comp.autoAttach(capability);
						});
					}
				});

				satisfiersMenu.add(item);
			}
		}

		return menu;
	}

	private JPopupMenu createBoundMenu() {
		JPopupMenu menu = new JPopupMenu();
		StringBuilder id = new StringBuilder();
		id.append(getID());
		id.append(" (");
		id.append(getType());
		id.append(")");
		menu.add(new JLabel(" " +id.toString()));
		menu.add(new JLabel(" Satisfied Direct Capability"));

		menu.addSeparator();

		JMenuItem item = new JMenuItem("Disconnect");
		item.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Sends the same disconnect-all message that the delayed release timer sends.
				RequestDisconnectAllMessage msg = new RequestDisconnectAllMessage();
				ServiceFactory.getDispatchService().dispatchFx(() -> {
					capability.handleMessage(msg);
				});
			}
		});
		menu.add(item);

		return menu;
	}

	@Override
	public JPopupMenu createContextMenu() {
		// The menu is chosen when it is opened, so it reflects the binding state at that moment.
		if (availableToBind()) {
			return createUnboundMenu();
		}else{
			return createBoundMenu();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The polygon is rebuilt here rather than taken from diamond. It uses DIAMOND_WIDTH on
		// both axes, which gives the same shape while both constants are 12.
		Dimension sz = UniqueCapabilityNode.this.getPreferredSize();
		Point center = new Point(sz.width/2, sz.height/2);

		// Create filled diamond icon graphic
		Polygon p = new Polygon();
		p.addPoint(center.x - (DIAMOND_WIDTH/2), center.y);
		p.addPoint(center.x, center.y - (DIAMOND_WIDTH/2));
		p.addPoint(center.x + (DIAMOND_WIDTH/2), center.y);
		p.addPoint(center.x, center.y + (DIAMOND_WIDTH/2));

		// choose fill color for node background
		if (capability.getTargetComponent() != null) {
			g.setColor(Ok);
		} else {
			g.setColor(Warning);
		}

		g.fillPolygon(p);

		// The bevel edges run ±6 px from the centre, half of 12. Hovering swaps the highlight and
		// dark edges so the diamond looks pressed.
		if(!getHover()){
			g.setColor(shadow);
			g.drawLine(center.x - 6, center.y, center.x, center.y + 6);
			g.drawLine(center.x, center.y - 6, center.x + 6, center.y);
			g.setColor(highlight);
			g.drawLine(center.x + 6, center.y, center.x, center.y + 6);
			g.setColor(shadowDark);
			g.drawLine(center.x - 6, center.y, center.x, center.y - 6);
		} else {
			g.setColor(shadow);
			g.drawLine(center.x - 6, center.y, center.x, center.y + 6);
			g.drawLine(center.x, center.y - 6, center.x + 6, center.y);
			g.setColor(shadowDark);
			g.drawLine(center.x + 6, center.y, center.x, center.y + 6);
			g.setColor(highlight);
			g.drawLine(center.x - 6, center.y, center.x, center.y - 6);
		}
	}
	
	@Override
	public boolean intersects(Point pt){
		return diamond.contains(pt);
	}
}
