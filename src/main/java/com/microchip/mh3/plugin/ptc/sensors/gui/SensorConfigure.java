/*
 * Default helpers for placing sensor images on a parent panel. fngetDropLocation searches for a
 * spot that no sensor registered in SensorsPane.lhmDev_Postion overlaps. fngetDimention sizes the
 * parent to hold the placed image, and fnGetAddButtonStatus marks a spinner red when its value
 * exceeds the available channels.
 */
package com.microchip.mh3.plugin.ptc.sensors.gui;

import com.microchip.mh3.plugin.ptc_manager_c21.SensorsPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatter;

public interface SensorConfigure {

   /* Device Insert Origin Position */
   public static final int x_pos = 20;
   public static final int y_pos = 20;

   void fnSetParentPanel(JPanel jpanel_parent);
   
   void fnSetInputValues(String szSubString);
   
   void fnPopupHide();

   default Point fngetDropLocation(JPanel jpanel_parent,Rectangle bounds,int nMaxWidth) {
		/* Calculate place if it is object intersect*/
		Point point=new Point(x_pos,y_pos);		
		// Grow the box by 20 and shift it back 10 so that a 10-pixel margin must also be free: a
		// 100x50 box at (0,0) is tested as 120x70 at (-10,-10).
		bounds.width+=x_pos;
		bounds.height+=y_pos;		
		bounds.x-=x_pos/2;
		bounds.y-=y_pos/2;			
		// Steps 20 pixels right per try, wrapping to x 10 and 10 pixels lower once the box reaches
		// nMaxWidth; the loop ends only when no registered sensor intersects.
		while (checkforIntersect(bounds)) {			
			bounds.x=bounds.x+x_pos;
			bounds.y=bounds.y+0;
			/* Move to following row */
			if((bounds.x)>=(nMaxWidth-bounds.width))
			{
                            bounds.x = x_pos;
                            bounds.y = bounds.y + y_pos;
                            bounds.x -= x_pos / 2;
                            bounds.y -= y_pos / 2;
			}
		}
		
		// Undo the 10-pixel margin shift.
		point.x=bounds.x+x_pos/2;
		point.y = bounds.y+y_pos/2;
		
		return point;
	}
    
   default boolean checkforIntersect(Rectangle bounds)
   {
		for (SensorPanelInterface objdev : SensorsPane.lhmDev_Postion.keySet()) {      
          if(bounds.intersects(objdev.fngetBounds()))
          {
             return (true);
          }
       }
		return (false);		
	}
    
   default Dimension fngetDimention(Point point,JPanel jpanel_parent,int nImageWidth,int nImageHeight)
   {
		Dimension obj=new Dimension();
		int nLenght=jpanel_parent.getComponents().length;
		// With more than one component present, cover the image's far edge without shrinking below
		// the parent's current size; otherwise use the image plus 50 pixels each way.
		if(nLenght>1)
		{
			obj.width=point.x+nImageWidth;
			if(obj.width<jpanel_parent.getWidth())
			{	
				obj.width=jpanel_parent.getWidth();
			}
			
			obj.height=point.y+nImageHeight;
			if(obj.height<jpanel_parent.getHeight())
			{
				obj.height=jpanel_parent.getHeight();
			}
		}
		else
		{
			obj.width=nImageWidth+x_pos*2+10;
			obj.height=nImageHeight+y_pos*2+10;
		}		
		
		return obj;
	}

	/* Check if nSpinnerValue is greater then availble channels */
    default boolean fnGetAddButtonStatus(int nAvailable,int nSpinnerValue,String szType,JSpinner jspinner,JTextField jtextfield)
	{        
		boolean bButtoneditable=true;					
		if((nAvailable - nSpinnerValue) < 0)
		{
			jtextfield.setForeground(Color.red);
			bButtoneditable=false;
			if(nAvailable==0)
			{
				jspinner.setToolTipText("Maximum "+szType+" Count Reached");
			}
			else
			{
				jspinner.setToolTipText("Tha maximum value for this field is: "+nAvailable);
			}    				
		}
		else
		{			
			jtextfield.setForeground(Color.black);
			jspinner.setToolTipText("");
		}   
		return(bButtoneditable);
	}
   
   default JTextField fngetSpinnerTexfield(JSpinner jspinner)
   {
		DefaultFormatter formatter = null;
		JComponent comp          = jspinner.getEditor();
		// Assumes the spinner uses a default editor whose first child is a formatted text field;
		// committing on each valid edit keeps the spinner value current while typing.
		JFormattedTextField field = (JFormattedTextField) comp.getComponent(0);
		formatter = (DefaultFormatter) field.getFormatter();
		formatter.setCommitsOnValidEdit(true);
		JTextField textfield=((JSpinner.DefaultEditor) jspinner.getEditor()).getTextField();
		return (textfield);
   }
}
