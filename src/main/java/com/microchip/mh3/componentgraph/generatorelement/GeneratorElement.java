/*
 * Builds and paints the graph box for a generator component. The box holds a title row, a type
 * row, one row per attachment of the component and, under an instances header, one row per
 * instance. componentUpdated discards the current rows, groups the component's attachments by
 * kind, sorts each group, appends matching row objects to the shared rows list and then calls
 * rebuild. rebuild clears the Swing children, lets every row rebuild itself, then adds the title,
 * type and header content followed by the enabled generic-dependency, generic-capability and
 * instance rows, and sizes the panel from its layout. paintComponent draws a bevelled frame inset
 * by NodeMargin, and its outer edge turns green while the component is selected.
 */
package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.Component;
import com.microchip.h3.database.component.GeneratorComponent;
import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentGenericCapability;
import com.microchip.h3.database.component.attachment.ComponentGenericDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.mh3.componentgraph.ComponentElement;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.element.ComponentRow;
import com.microchip.mh3.componentgraph.element.ElementRow;
import com.microchip.mh3.componentgraph.element.GenericCapabilityNodeRow;
import com.microchip.mh3.componentgraph.element.GenericDependencyNodeRow;
import com.microchip.mh3.componentgraph.element.SingleCapabilityNodeRow;
import com.microchip.mh3.componentgraph.element.SingleDependencyNodeRow;
import com.microchip.mh3.componentgraph.element.TitleRow;
import com.microchip.mh3.componentgraph.element.TypeRow;
import com.microchip.mh3.componentgraph.uniqueelement.UniqueElementLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * GeneratorElement displays a generator component with its capabilities,
 * dependencies and instances, and draws its background and border graphics.
 */
public class GeneratorElement extends ComponentElement {

	/**
	 * Frame colours used by paintComponent: Fill for the body and three border tones from the
	 * outside in. OuterBorder is swapped for green on selection, MiddleBorder appears only on the
	 * corner bevels, and InnerBorder lies just inside.
	 */
	private static Color Fill = new Color(216, 216, 216);
	private static Color OuterBorder = Color.white;
	private static Color InnerBorder = new Color(128, 127, 126);
	private static Color MiddleBorder = new Color(195, 194, 193);

	private static Color TitleTop = new Color(179, 177, 176);
	private static Color TitleMiddleTop = new Color(193, 192, 191);
	private static Color TitleMiddleBottom = new Color(212, 211, 210);
	private static Color TitleBottom = new Color(190, 188, 187);

	/** Font size for the title row */
	private static final int TitleFontSize = 20;
	/** Font size for the type text */
	private static final int TypeFontSize = 15;

	/**
	 * Number of pixels left free between the drawn body and the left and right
	 * edges of the container
	 */
	private static final int NodeMargin = 10;

	/**
	 * Created once in the constructor and put back at the head of rows on every componentUpdated,
	 * unlike the attachment rows, which are recreated each time.
	 */
	private TitleRow titleRow;
	private TypeRow typeRow;
	/**
	 * Recreated by each componentUpdated; rebuild reads it, so it has to be set before rebuild
	 * runs, which the constructor's call to componentUpdated ensures.
	 */
	private HeaderRow instanceHeader;

	public GeneratorElement(Model model, GeneratorComponent component) {
		super(model, component);

		setOpaque(false); // no background
		// The layout is handed the rows list that componentUpdated later clears and refills in
		// place rather than replacing.
		setLayout(new UniqueElementLayout(rows));
		// create sub-components
		titleRow = new TitleRow();
		titleRow.setText(component.getDisplayName());

		typeRow = new TypeRow(this);
		typeRow.setText(component.getDisplayType());

		// titleRow and typeRow must exist before this call, because componentUpdated adds them as
		// the first two rows and rebuild reads their content.
		componentUpdated();
	}

	@Override
	public void nodeFilterChanged() {
	}

	/**
	 * Calls destroy on every current row, including the title, type and header rows, then empties
	 * the list.
	 */
	public void destroy() {
		for (ElementRow row : rows) {
			row.destroy();
		}
		rows.clear();
	}

	/**
	 * Rows hold only what was read from the component at the time of this call, so changes to its
	 * attachments or instances show only after another call.
	 */
	public void componentUpdated() {
		GeneratorComponent comp = (GeneratorComponent) getComponent();

		// first remove any rows we added
		for (ElementRow row : rows) {
			// The title and type rows are destroyed here too and are then added back just below.
			row.destroy();
		}
		rows.clear();
		rows.add(titleRow);
		rows.add(typeRow);

		// use the component/instances to create the rest of the rows (prolly
		// don't want to reuse old rows, just delete them and make new ones)
		Set<ComponentAttachment> atchs = comp.getAttachments(comp.getID());
		List<ComponentGenericDependency> genDeps = new ArrayList<ComponentGenericDependency>();
		List<ComponentGenericCapability> genCaps = new ArrayList<ComponentGenericCapability>();
		List<ComponentAttachment> dirDeps = new ArrayList<ComponentAttachment>();
		List<ComponentAttachment> dirCaps = new ArrayList<ComponentAttachment>();
		// Each attachment lands in at most one list: generic kinds are tested first, direct and
		// multi dependencies share dirDeps, direct and multi capabilities share dirCaps, and any
		// other kind gets no row.
		for (ComponentAttachment atch : atchs) {
			if (atch instanceof ComponentGenericDependency) {
				genDeps.add((ComponentGenericDependency) atch);
			} else if (atch instanceof ComponentGenericCapability) {
				genCaps.add((ComponentGenericCapability) atch);
			} else if ((atch instanceof ComponentDirectDependency) || (atch instanceof ComponentMultiDependency)) {
				dirDeps.add(atch);
			} else if ((atch instanceof ComponentDirectCapability) || (atch instanceof ComponentMultiCapability)) {
				dirCaps.add(atch);
			}
		}

		// sort!
		Collections.sort(genDeps);
		Collections.sort(genCaps);
		Collections.sort(dirDeps);
		Collections.sort(dirCaps);

		// Rows are appended group by group (generic dependencies, generic capabilities, direct or
		// multi dependencies, then direct or multi capabilities), each sorted by natural ordering
		// so the order does not depend on the set's iteration order.
		for (ComponentGenericDependency dep : genDeps) {
			GenericDependencyNodeRow row = new GenericDependencyNodeRow(model, this, dep);
			rows.add(row);
		}

		for (ComponentGenericCapability cap : genCaps) {
			GenericCapabilityNodeRow row = new GenericCapabilityNodeRow(model, this, cap);
			rows.add(row);
		}

		for (ComponentAttachment dep : dirDeps) {
			SingleDependencyNodeRow row = new SingleDependencyNodeRow(model, this, dep);
			rows.add(row);
		}

		for (ComponentAttachment cap : dirCaps) {
			SingleCapabilityNodeRow row = new SingleCapabilityNodeRow(model, this, cap);
			rows.add(row);
		}

		// add instances header
		instanceHeader = new HeaderRow(model, getID());
		rows.add(instanceHeader);
		List<Component> instances = comp.getInstances();
		// Every instance is cast to InstanceComponent, and the row receives only the instance's
		// ID, not the component object.
		for (Component cmp : instances) {
			InstanceComponent instComp = (InstanceComponent) cmp;
			InstanceRow instRow = new InstanceRow(model, this, instComp.getID());
			rows.add(instRow);
		}

		// rebuild our container with the newly added components!
		rebuild();
	}

	/**
	 * Swing child order is title, type, instances header, then enabled generic-dependency rows,
	 * enabled generic-capability rows and enabled instance rows; every row in rows is rebuilt
	 * first, whether or not it ends up added.
	 */
	@Override
	public void rebuild() {
		// remove all components and re-add them in the order we want!
		removeAll();
		add(titleRow.getContent());
		add(typeRow.getContent());
		add(instanceHeader.getContent());

		// lst is a copy, so rows claimed by the passes below can be removed from it without
		// touching the shared rows list.
		List lst = new ArrayList<ElementRow>(rows);
		Iterator<ElementRow> itr = rows.iterator();
		while (itr.hasNext()) {
			ElementRow row = itr.next();
			// Each row refreshes its own content before being added; HeaderRow.rebuild, for
			// example, reloads its label text from the generator.
			row.rebuild();
		}

		// The three fixed rows were already added above, so they are dropped before the type-based
		// passes.
		lst.remove(titleRow);
		lst.remove(typeRow);
		lst.remove(instanceHeader);

		// add generic dependency nodes first
		itr = lst.iterator();
		while (itr.hasNext()) {
			ComponentRow row = (ComponentRow) itr.next();
			if (row instanceof GenericDependencyNodeRow) {
				if (row.isRowEnabled()) {
					add(row.getContent());
				}
				// Matched rows leave lst whether or not they are enabled, so each later pass scans
				// only rows that no earlier pass claimed.
				itr.remove();
			}
		}

		// add generic capability nodes into the mix
		itr = lst.iterator();
		while (itr.hasNext()) {
			ComponentRow row = (ComponentRow) itr.next();
			if (row instanceof GenericCapabilityNodeRow) {
				if (row.isRowEnabled()) {
					add(row.getContent());
				}
				itr.remove();
			}
		}

		// add instances
		itr = lst.iterator();
		while (itr.hasNext()) {
			ComponentRow row = (ComponentRow) itr.next();
			if (row instanceof InstanceRow) {
				if (row.isRowEnabled()) {
					add(row.getContent());
				}
				itr.remove();
			}
		}

		// The layout's preferred size becomes both the preferred and the actual size, then
		// revalidate and repaint let the parent lay out and redraw the box.
		Dimension sz = new Dimension(getLayout().preferredLayoutSize(null));
		setPreferredSize(sz);
		setSize(sz);
		revalidate();
		repaint();
	}

	/**
	 * Drawing uses a local rectangle whose origin is the panel's own top-left, narrowed by
	 * NodeMargin on each side; a 200-pixel-wide panel gets bounds.x 10 and width 180, so the frame
	 * spans x 10 to 189.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		Color outerBorder = OuterBorder;
		// The selection check runs on every repaint, so the green outer border tracks the
		// component manager's current selection.
		if (getComponent().getDatabase().getComponentManager().isComponentSelected(getComponent())) {
			outerBorder = Color.GREEN;
		}

		Rectangle bounds = getBounds().getBounds();
		bounds.x = 0;
		bounds.y = 0;
		// pad the left and right a little
		bounds.x = NodeMargin;
		bounds.width -= (NodeMargin * 2);

		// fill the background
		g.setColor(Fill);
		// With bounds.x 10 and width 180 the fill covers x 12 to 188 and y 2 to height minus 3,
		// leaving the outer rows and columns for border lines.
		g.fillRect(bounds.x + 2, 2, bounds.width - 3, bounds.height - 4);

		// top-left corner
		g.setColor(outerBorder);
		// Each corner is a small diagonal bevel: outer, middle and inner tones step inward one
		// pixel at a time, ending in a single inner pixel.
		g.drawLine(bounds.x + 0, 2, bounds.x + 2, 0);

		g.setColor(MiddleBorder);
		g.drawLine(bounds.x + 1, 2, bounds.x + 2, 1);

		g.setColor(InnerBorder);
		g.drawLine(bounds.x + 2, 2, bounds.x + 2, 2);

		// draw top/bottom border
		// top
		g.setColor(outerBorder);
		// Top edge: outer colour on row 0 and inner colour on row 1, spanning between the corner
		// bevels from bounds.x plus 3 to bounds.x plus width minus 4.
		g.drawLine(bounds.x + 3, 0, bounds.x + bounds.width - 1 - 3, 0);

		g.setColor(InnerBorder);
		g.drawLine(bounds.x + 3, 1, bounds.x + bounds.width - 1 - 3, 1);

		g.setColor(outerBorder);
		g.drawLine(bounds.x + bounds.width - 3, 0, bounds.x + bounds.width - 1, 2);

		g.setColor(MiddleBorder);
		g.drawLine(bounds.x + bounds.width - 3, 1, bounds.x + bounds.width - 1 - 1, 2);

		g.setColor(InnerBorder);
		g.drawLine(bounds.x + bounds.width - 3, 2, bounds.x + bounds.width - 1 - 2, 2);

		// bottom
		g.setColor(outerBorder);
		// The bottom mirrors the top: the bevels end at height minus 1, the outer line is the last
		// row and the inner line sits one row above it.
		g.drawLine(bounds.x + 0, bounds.height - 3, bounds.x + 2, bounds.height - 1);
		g.setColor(MiddleBorder);
		g.drawLine(bounds.x + 1, bounds.height - 3, bounds.x + 2, bounds.height - 2);
		g.setColor(InnerBorder);
		g.drawLine(bounds.x + 2, bounds.height - 3, bounds.x + 2, bounds.height - 3);

		g.setColor(InnerBorder);
		g.drawLine(bounds.x + 3, bounds.height - 2, bounds.x + bounds.width - 1 - 3, bounds.height - 2);
		g.setColor(outerBorder);
		g.drawLine(bounds.x + 3, bounds.height - 1, bounds.x + bounds.width - 1 - 3, bounds.height - 1);
		g.setColor(outerBorder);
		g.drawLine(bounds.x + bounds.width - 3, bounds.height - 1, bounds.x + bounds.width - 1, bounds.height - 3);
		g.setColor(MiddleBorder);
		g.drawLine(bounds.x + bounds.width - 3, bounds.height - 2, bounds.x + bounds.width - 2, bounds.height - 3);
		g.setColor(InnerBorder);
		g.drawLine(bounds.x + bounds.width - 3, bounds.height - 3, bounds.x + bounds.width - 3, bounds.height - 3);

		// draw left/right border
		// left
		g.setColor(outerBorder);
		// The side edges run from y 3 to height minus 4 to meet the corner bevels, with the outer
		// colour on the outermost column and the inner colour one column in.
		g.drawLine(bounds.x + 0, 3, bounds.x + 0, bounds.height - 4);
		g.setColor(InnerBorder);
		g.drawLine(bounds.x + 1, 3, bounds.x + 1, bounds.height - 4);

		// right
		g.setColor(outerBorder);
		g.drawLine(bounds.x + bounds.width - 1, 3, bounds.x + bounds.width - 1, bounds.height - 4);
		g.setColor(InnerBorder);
		g.drawLine(bounds.x + bounds.width - 2, 3, bounds.x + bounds.width - 2, bounds.height - 4);

	}
}
