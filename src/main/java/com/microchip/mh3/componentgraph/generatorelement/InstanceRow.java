package com.microchip.mh3.componentgraph.generatorelement;

import com.microchip.h3.database.component.InstanceComponent;
import com.microchip.h3.database.component.attachment.ComponentAttachment;
import com.microchip.h3.database.component.attachment.ComponentDirectCapability;
import com.microchip.h3.database.component.attachment.ComponentDirectDependency;
import com.microchip.h3.database.component.attachment.ComponentMultiCapability;
import com.microchip.h3.database.component.attachment.ComponentMultiDependency;
import com.microchip.mh3.componentgraph.ComponentElement;
import com.microchip.mh3.componentgraph.Element;
import com.microchip.mh3.componentgraph.Model;
import com.microchip.mh3.componentgraph.element.ComponentRow;
import com.microchip.mh3.componentgraph.element.ElementRow;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Row showing an instance component: its dependency and capability nodes as rows, framed by a titled background.
 */
public class InstanceRow extends ComponentRow
{
	private InstanceComponent component;
	private List<ElementRow> rows;

	private RowBackground borderPanel;

	private static final int BorderMargin = 24;

	public InstanceRow(final Model model, final Element element, String ownerID)
	{
		super(model);
		initComponents();

		// The cast throws ClassCastException if the active component for ownerID is not an
		// instance component.
		component = (InstanceComponent) model.getContainer().getOwnerComponent().getDatabase().getComponentManager()
				.getActiveComponent(ownerID);
		// The background is added first so it is in the panel before any rows exist.
		borderPanel = new RowBackground(component);
		add(borderPanel);
		rows = new ArrayList<ElementRow>();

		// We need to override the layout of the panel in order to do our custom layout that supports the edge areas.
		setLayout(new RowLayout((ComponentElement) element, rows, borderPanel));

		// Direct and multi kinds are grouped together; attachments of any other kind get no row.
		Set<ComponentAttachment> atchs = component.getAttachments(null);

		List<ComponentAttachment> dirDeps = new ArrayList<ComponentAttachment>();
		List<ComponentAttachment> dirCaps = new ArrayList<ComponentAttachment>();	
		for (ComponentAttachment atch : atchs)
		{
			if((atch instanceof ComponentDirectDependency) || (atch instanceof ComponentMultiDependency))
			{
				dirDeps.add(atch);
			}
			else if((atch instanceof ComponentDirectCapability) || (atch instanceof ComponentMultiCapability))
			{
				dirCaps.add(atch);
			}
		}
		// Attachments are sorted by their natural order, so the row order stays the same across
		// rebuilds.
		java.util.Collections.sort(dirDeps);
		java.util.Collections.sort(dirCaps);
		
		// All dependency rows go into the list before the capability rows, which sets their order
		// in RowLayout.
		for(ComponentAttachment dep : dirDeps)
		{
			InstanceDependencyNodeRow row = new InstanceDependencyNodeRow(model, element, dep);
			rows.add(row);
		}
		
		for(ComponentAttachment cap : dirCaps)
		{
			InstanceCapabilityNodeRow row = new InstanceCapabilityNodeRow(model, element, cap);
			rows.add(row);
		}
	}

	@Override
	public Dimension getPreferredSize()
	{
		// Uses a 24 pixel top margin while RowLayout uses 14, so this size and the layout's
		// preferred size differ by 10.
		Dimension sz = new Dimension();

		// Leave room above the rows for the border title.
		sz.height = BorderMargin;

		// Here we want the width to be the width of the widest of our rows and the accumulated height of the rows
		// to create the needed height.
		for (ElementRow row : rows)
		{
			if (!row.isRowEnabled())
			{
				continue;
			}

			// Disabled rows are skipped, so they add no width and no height.
			Dimension prefSz = row.getContent().getPreferredSize();
			int paddedWidth = prefSz.width + row.getWidthPadding();
			if (paddedWidth > sz.width)
			{
				sz.width = paddedWidth;
			}
			sz.height += prefSz.height + row.getHeightPadding();
		}

		return sz;
	}

	private void initComponents()// GEN-BEGIN:initComponents
	{

		setOpaque(false);
		setLayout(null);

	}// GEN-END:initComponents
	@Override
	public void destroy()
	{
		// Each child row unregisters its own node from the model before the list is cleared.
		for (ElementRow row : rows)
		{
			row.destroy();
		}
		rows.clear();
		removeAll();
	}

	@Override
	public void rebuild()
	{
		// Rebuilds the child list from scratch; rows stays whole and only the copy is drained.
		removeAll();

		List lst = new ArrayList<ElementRow>(rows);
		Iterator<ComponentRow> itr;

		// First we iterate over and add any dependency nodes.
		itr = lst.iterator();
		while (itr.hasNext())
		{
			ComponentRow row = itr.next();

			if (row instanceof InstanceDependencyNodeRow)
			{
				if (row.isRowEnabled())
				{
					// Only enabled rows are added as children, but every row is removed from the
					// copy either way.
					add(row.getContent());
				}
				itr.remove();
			}
		}

		itr = lst.iterator();
		while (itr.hasNext())
		{
			ComponentRow row = itr.next();

			if (row instanceof InstanceCapabilityNodeRow)
			{
				if (row.isRowEnabled())
				{
					add(row.getContent());
				}
				itr.remove();
			}
		}

		// Added after the rows so it comes last in child order; Swing paints later children
		// underneath earlier ones, so the frame stays behind the rows.
		add(borderPanel);

		// The size comes from RowLayout, not getPreferredSize, and is fixed so the parent gets the
		// new size right away.
		Dimension sz = new Dimension(getLayout().preferredLayoutSize(getParent()));

		setPreferredSize(sz);
		setSize(sz);
		revalidate();
		repaint();
	}

	// No additional width is needed for the component.
	@Override
	public int getWidthPadding()
	{
		return 0;
	}

	@Override
	public int getHeightPadding()
	{
		return 0;
	}

	@Override
	public int getYInset()
	{
		return 0;
	}

	@Override
	public boolean needsEdgeArea()
	{
		// The row needs an edge area if any child row does; with no rows it returns false.
		for (ElementRow row : rows)
		{
			if (row.needsEdgeArea())
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isRowEnabled()
	{
		return true;
	}
}
