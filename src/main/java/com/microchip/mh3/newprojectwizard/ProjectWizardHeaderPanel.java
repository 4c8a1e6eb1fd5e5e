/*
 * Keeps a row of numbered step labels and an index of the current one. setHeaderStrings replaces
 * the labels and resets to the first step, next and prev move the index without leaving the range,
 * and every change ends in highlight, which restyles all labels.
 */
package com.microchip.mh3.newprojectwizard;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the steps of a wizard in a row and highlights the current one; next() and prev() move the
 * highlight.
 */
public class ProjectWizardHeaderPanel extends JPanel
{
    /**
     * Starts empty, so next and prev do nothing visible before setHeaderStrings is called.
     */
    private JLabel[] labels = new JLabel[0];
    private int current = 0;

    public ProjectWizardHeaderPanel()
    {
        super(new FlowLayout(FlowLayout.LEFT, 15, 8));
        setBackground(Color.WHITE);
    }

    public void setHeaderStrings(String[] headers)
    {
        removeAll();
        labels = new JLabel[headers.length];
        for (int i = 0; i < headers.length; i++)
        {
            // Steps are numbered from 1, so headers {"Device", "Files"} give "1. Device" and "2.
            // Files".
            labels[i] = new JLabel((i + 1) + ". " + headers[i]);
            labels[i].setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
            add(labels[i]);
        }
        current = 0;
        highlight();
    }

    public void next()
    {
        // Stops at the last step, and with no labels current stays 0.
        if (current < labels.length - 1)
            current++;
        highlight();
    }

    public void prev()
    {
        if (current > 0)
            current--;
        highlight();
    }

    private void highlight()
    {
        for (int i = 0; i < labels.length; i++)
        {
            // Derived from each label's own font, so only the style switches between bold and
            // plain.
            labels[i].setFont(labels[i].getFont().deriveFont(i == current ? Font.BOLD : Font.PLAIN));
            labels[i].setForeground(i == current ? Color.BLACK : Color.GRAY);
        }
        // Needed because switching between plain and bold changes label sizes, so the flow layout
        // must place the row again.
        revalidate();
        repaint();
    }
}
