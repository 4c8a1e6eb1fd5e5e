package com.microchip.PIC32CZDApinmanager.diagram;

import com.microchip.PIC32CZDApinmanager.PPSState;
import com.microchip.SAME70pinmanager.PPSPin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The package drawing: the body with the pins of the current package around it, counted
 * anticlockwise from the top of the left side. Each pin shows its number and its name, function
 * or pad, and is green when locked to a function and grey when it has none.
 */
public class PPSDiagram extends JPanel {
    /**
     * Pitch is both the spacing of pins along a side and the thickness of each mark, so
     * neighbouring marks touch but do not overlap.
     */
    static final int Pitch = 20;
    static final int Stub = 14;
    static final int LabelLength = 130;
    static final int Left = 0, Bottom = 1, Right = 2, Top = 3;

    private int _body;
    private String _title = "";

    public PPSDiagram() {
        // A null layout keeps the bounds that layoutPins sets on each mark.
        setLayout(null);
        setBackground(Color.WHITE);
    }

    public void rebuild() {
        // The list is sorted as a copy, so the list returned by PPSState keeps its own order.
        List<PPSPin> pins = new ArrayList<>(PPSState.getOrderedPins());
        pins.sort(new PPSPin.PackageComparator());
        List<PinMark> marks = new ArrayList<>();
        for (PPSPin pin : pins) {
            String label = pin.getDisplayName(false);
            if (label.isEmpty()) {
                label = (pin.getLockFunction() != null) ? pin.getLockFunction().getName() : pin.getName();
            }
            marks.add(new PinMark(pin.number() + " " + label, !pin.functions.isEmpty(), pin.getLockFunction() != null,
                    pin.getName()));
        }
        PPSDiagramLayout layout = PPSState.getDiagramLayout();
        layoutPins(marks, (layout == null) ? 4 : layout.getSides(), PPSState.getPackage());
    }

    /**
     * Places the marks, in pin order, around a square body on the given number of sides, two
     * going down the left and up the right, four on every side.
     */
    protected void layoutPins(List<PinMark> marks, int sides, String title) {
        removeAll();
        _title = (title == null) ? "" : title;
        // This is a ceiling division with a floor of 1: 44 pins on 4 sides give 11 per side, and 8
        // pins on 2 sides give 4. sides must be at least 1. Uneven counts leave the last sides
        // short, e.g. 5 pins on 4 sides give 2, 2, 1 and 0.
        int perSide = Math.max(1, (marks.size() + sides - 1) / sides);
        // The spare pitch leaves half a pitch of body beyond the end pins of a side; 11 pins per
        // side give a 240-pixel body.
        _body = (perSide + 1) * Pitch;
        int origin = Stub + LabelLength;
        int length = Stub + LabelLength;
        for (int i = 0; i < marks.size(); i++) {
            PinMark mark = marks.get(i);
            // With two sides, index 0 or 1 is doubled to Left or Right, so the bottom and top stay
            // empty.
            mark._side = (sides == 2) ? ((i / perSide) * 2) : (i / perSide);
            int along = (i % perSide + 1) * Pitch;
            // Right and top count back from the far corner, which keeps the numbering
            // anticlockwise.
            switch (mark._side) {
                case Left:
                    mark.setBounds(0, origin + along - Pitch / 2, length, Pitch);
                    break;
                case Bottom:
                    mark.setBounds(origin + along - Pitch / 2, origin + _body, Pitch, length);
                    break;
                case Right:
                    mark.setBounds(origin + _body, origin + _body - along - Pitch / 2, length, Pitch);
                    break;
                default:
                    mark.setBounds(origin + _body - along - Pitch / 2, 0, Pitch, length);
                    break;
            }
            add(mark);
        }
        // For example, 240 + 2 * 144 gives a panel 528 pixels square.
        int size = _body + 2 * origin;
        setPreferredSize(new Dimension(size, size));
        revalidate();
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int origin = Stub + LabelLength;
        g.setColor(new Color(0x3C3C3C));
        g.fillRect(origin, origin, _body, _body);
        g.setColor(Color.WHITE);
        // The dot marks the top-left corner, next to pin 1.
        g.fillOval(origin + 6, origin + 6, 8, 8);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(_title, origin + (_body - fm.stringWidth(_title)) / 2, origin + _body / 2);
    }

    /**
     * One pin beside the body: its lead and its text, turned upright on the top and bottom sides.
     */
    public static class PinMark extends JComponent {
        private final String _text;
        private final Color _color;
        private int _side;

        public PinMark(String text, boolean hasFunctions, boolean locked, String pad) {
            _text = text;
            if (!hasFunctions) {
                _color = Color.LIGHT_GRAY;
            } else {
                _color = locked ? new Color(0x4CAF50) : Color.WHITE;
            }
            setToolTipText(pad);
        }

        public String getText() {
            return _text;
        }

        @Override
        protected void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g.create();
            boolean upright = (_side == Top) || (_side == Bottom);
            // The quarter turn makes the text read from bottom to top and swaps length and
            // thickness.
            if (upright) {
                g2.translate(0, getHeight());
                g2.rotate(-Math.PI / 2);
            }
            int length = upright ? getHeight() : getWidth();
            int thickness = upright ? getWidth() : getHeight();
            // The lead is at the end next to the body.
            boolean leadFirst = (_side == Right) || (_side == Top);
            // After the turn, x = 0 is the end of a top mark next to the body, just as it is for a
            // right mark.
            int lead = leadFirst ? 0 : length - Stub;
            g2.setColor(_color);
            g2.fillRect(lead, 3, Stub, thickness - 6);
            g2.setColor(Color.DARK_GRAY);
            g2.drawRect(lead, 3, Stub - 1, thickness - 7);
            FontMetrics fm = g2.getFontMetrics();
            int x = leadFirst ? Stub + 4 : length - Stub - 4 - fm.stringWidth(_text);
            g2.drawString(_text, x, (thickness + fm.getAscent() - fm.getDescent()) / 2);
            g2.dispose();
        }
    }
}
