package com.microchip.mh3.componentgraph;

import com.microchip.mh3.componentgraph.element.ElementRow;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * One box in the graph, identified by its ID and built from rows. Elements sort by ID in the model.
 */
public abstract class Element extends JPanel implements Comparable<Element>
{
    public static final Color FILL = new Color(216, 216, 216);
    public static final Color OUTERBORDER = Color.WHITE;
    public static final Color MIDDLEBORDER = new Color(195, 194, 193);
    public static final Color INNERBORDER = new Color(128, 127, 126);

    /**
     * Filled by subclasses. destroy walks every row.
     */
    protected final List<ElementRow> rows = new ArrayList<ElementRow>();
    protected Model model;
    /**
     * Only stored here; 1.0 means no scaling.
     */
    protected float zoomLevel = 1.0f;

    private final String id;

    public Element(Model model, String id, String text)
    {
        this.model = model;
        this.id = id;
        // The display text becomes the Swing component name. The ID is kept separately.
        setName(text);
    }

    public String getID()
    {
        return id;
    }

    public Model getModel()
    {
        return model;
    }

    public void setZoomLevel(float zoom)
    {
        zoomLevel = zoom;
    }

    /**
     * Each row takes its nodes out of the model.
     */
    public void destroy()
    {
        for (ElementRow row : rows)
        {
            row.destroy();
        }
    }

    public abstract void rebuild();

    public abstract void nodeFilterChanged();

    /**
     * Orders by ID alone, so two elements with the same ID compare as equal whatever their text.
     */
    @Override
    public int compareTo(Element o)
    {
        return id.compareTo(o.id);
    }
}
