/*
 * Provides the non-closable News panel that the window manager hosts under the content ID
 * "NewsWindow". The constructor fetches news synchronously through NewsUtil and passes the result
 * to createNewsListUI. That method either shows a "No news available" label or sorts the items,
 * keeps at most ten and shows them in a list. NewsFetcher runs the same flow on a SwingWorker and
 * builds the UI in done(). The list draws each item as a rounded, alternately shaded row, turns
 * the row under the mouse blue through the shared hover index, and opens an item's URL in the
 * system browser when clicked.
 */
package com.microchip.mh3.window;

import com.microchip.mh3.log.Log;
import com.microchip.mh3.news.News;
import com.microchip.mh3.news.NewsUtil;
import com.microchip.mh3.windowmanager.IWindowContent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

public final class NewsWindow extends JPanel implements IWindowContent{

    public static final String NAME = "NewsWindow";
    /**
     * Caps the list at the first ten items after sorting.
     */
    private static final int MAX_NEWS_COUNT = 10;
    private JList jList;
    private ImageIcon newsIcon;
    /**
     * Row under the mouse, -1 meaning none; written by the motion listener and read by the
     * renderer to choose the text colour.
     */
    private int mHoveredJListIndex = -1;

    public NewsWindow() {
        this.setBackground(Color.WHITE);
        setLayout(new BorderLayout());
        createNewsListUI(fetchNews());
    }

    /**
     * Runs on the calling thread; on an I/O or URI error it logs and returns an empty list, so the
     * panel shows the empty label instead of failing.
     */
    private List<News> fetchNews() {
        List<News> newsList = new ArrayList<>();
        try {
           newsList = NewsUtil.parseNews();
        } catch (IOException | URISyntaxException ex) {
            Log.write(Log.Subsystem.MHC, Log.Severity.Warning, "Not able to fetch news from server", Log.Level.DEBUG);
        }
        return newsList;
    }
    
    /**
     * Background variant: parseNews runs off the event thread and done() builds the list on it;
     * any exception from fetching arrives as ExecutionException and leads to the empty label.
     */
    class NewsFetcher extends SwingWorker<List<News>,Object>{

        @Override
        protected List<News> doInBackground() throws Exception {
           return NewsUtil.parseNews();
        }

        @Override
        protected void done() {
            try {
                List<News> newsList = get();                
                createNewsListUI(newsList);
            }catch (InterruptedException | ExecutionException ex) {
                addEmptyLabel();
                Log.write(Log.Subsystem.MHC, Log.Severity.Warning, "Not able to fetch news from server", Log.Level.DEBUG);
            }
            // Repaints the parent so the newly added component appears.
            getParent().repaint();
        }
    }

    /**
     * Null and empty both lead to the empty label; otherwise items are sorted by their natural
     * order, so News must be Comparable, and each call adds a new component to this panel.
     */
    private void createNewsListUI(List<News> newsList){
        if (newsList == null || newsList.isEmpty()) {
            addEmptyLabel();
        } else {
            newsList = newsList.stream()
                .sorted()
                .collect(Collectors.toList());
            addNewsList();
            DefaultListModel<News> model = new DefaultListModel<>();
            // Stops at whichever comes first, the list's end or MAX_NEWS_COUNT, so twelve items
            // give ten rows and three give three.
            for (int i = 0; i < newsList.size() && i < MAX_NEWS_COUNT; i++) {
                model.addElement(newsList.get(i));
            }
            jList.setModel(model);
            jList.repaint();
        }
    }

    @Override
    public void destroy() {
    }

    @Override
     public String getContentID() {
        return NAME;
    }
     
    @Override
     public String getPrettyName() {
         return "News";
     }

    @Override
    public Component getContent() {    	 
        return this;
    }
    
    public boolean isClosable(){
    	return false;
    }
    
    private void addNewsList() {
        // Fixed cell sizes spare the list from asking the renderer for each row's size, and the
        // 35-pixel height is the space the rounded background is drawn into.
        jList = new JList();
        jList.setFixedCellWidth(800);
        jList.setFixedCellHeight(35);
        jList.setCellRenderer(new CellRenderer());
        // Loaded once here and shared by every rendered row.
        newsIcon = new ImageIcon(getClass().getResource("/com/microchip/mh3/resources/info_icon.png"));
        JScrollPane scrollPane = new JScrollPane(jList);
        jList.addMouseListener(getMouseListener());
        jList.addMouseMotionListener(new MouseAdapter(){
            @Override
            public void mouseMoved(MouseEvent me){
                Point p = new Point(me.getX(), me.getY());                
                // locationToIndex returns the nearest row, so a pointer below the last item still
                // counts as hovering it.
                int index=jList.locationToIndex(p);                
                // Repaints only when the hovered row changes, not on every pixel of movement.
                if(index!=mHoveredJListIndex){mHoveredJListIndex=index; jList.repaint();}                
            }
        });
        jList.setBorder(new EmptyBorder(2, 5, 10, 10));
        jList.setBackground(Color.white);
        jList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        add(scrollPane);
    }
    
    /**
     * Creates a fresh panel for each call, so the index captured by the anonymous panel is the row
     * being painted.
     */
    class CellRenderer implements ListCellRenderer<News>{
                
        @Override
        public Component getListCellRendererComponent(JList<? extends News> list, News value, int index, 
            boolean isSelected, boolean cellHasFocus){
            
            final JPanel panel = new JPanel(new BorderLayout()){
                @Override
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    Dimension arcs = new Dimension(15,15);
                    int width = getWidth();
                    int height = getHeight();
                    Graphics2D graphics = (Graphics2D) g;
                    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);        
                    // Even indexes get light blue and odd ones white, so the rows numbered 1 and 3
                    // are blue and row 2 is white.
                    graphics.setColor(index%2==0? new Color(173, 223, 255):Color.white);                                
                    // Width minus one keeps the outline inside the cell, and height minus three
                    // leaves a strip at the bottom so neighbouring rows look separate.
                    graphics.fillRoundRect(0, 0, width-1, height-3, arcs.width, arcs.height);
                    graphics.setColor(getForeground());
                    graphics.drawRoundRect(0, 0, width-1, height-3, arcs.width, arcs.height);
                }
            };
            panel.setBorder(new EmptyBorder(0, 3, 0, 0));
            JLabel label = new JLabel();
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            label.setFont(new Font("Verdana",Font.PLAIN,12));
            // The highlight comes from mHoveredJListIndex, not from the list's selection state.
            label.setForeground(index==mHoveredJListIndex?Color.BLUE:Color.BLACK);
            StringBuilder builder = new StringBuilder();
            // For the first row the text reads " 1. [<full month name> dd, yyyy]    title", with
            // numbering starting at one.
            builder.append(" ");            
            builder.append(index+1);
            builder.append(". ");      
            builder.append("[");            
            builder.append(new SimpleDateFormat("MMMMM dd, yyyy").format(value.getDate()));
            builder.append("]");
            builder.append("    ");
            builder.append(value.getTitle());
            label.setIcon(newsIcon);
            label.setText(builder.toString());
            panel.add(label, BorderLayout.WEST);
            return panel;
       }  
    }
    
    /**
     * Shown when there is nothing to list, and added to this panel in the place the list would
     * take.
     */
    private void addEmptyLabel() {
        JLabel label = new JLabel();
        label.setBackground(null);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(new Font("Verdana", Font.PLAIN, 12));
        label.setText("   No news available.");
        add(label);
    }
    
    private MouseListener getMouseListener(){
        MouseListener listener = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                JList theList = (JList) e.getSource();
                // locationToIndex picks the nearest row, so a click in the empty area under the
                // items opens the last one; it returns -1 only for an empty model.
                int index = theList.locationToIndex(e.getPoint());                
                if(index >= 0) {
                    News newsItem = (News) theList.getModel().getElementAt(index);                    
                    // Does nothing where the platform cannot open a browser; URI conversion and
                    // launch errors are logged, not shown to the user.
                    if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                        try{
                            Desktop.getDesktop().browse(newsItem.getUrl().toURI());
                        }catch(URISyntaxException | IOException ex){
                            Log.write(Log.Subsystem.MHC, Log.Severity.Warning, "Not able to open news items.", Log.Level.DEBUG);
                        }
                    }
                }
	    }
        };
       return listener;
    }
    
}
