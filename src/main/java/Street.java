/*
 * Paints the city map: a 1000 by 800 outline filled with gray 180 by 140 blocks, whose 20-pixel
 * gaps form the roads.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class Street extends JPanel implements TrafficConstants {

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public Dimension getPreferredSize() {
	return new Dimension(1020,820);
    }

    public void paintComponent(Graphics g) {
	super.paintComponent(g);

	g.setColor(Color.black);
	g.drawRect(10,10,1000,800);

	int width=180, length=140;
        int x=10,y=10;
	g.setColor(Color.gray);
	// Five columns and five rows; the gaps centre on x 200 to 1000 and y 160 to 800, which are
	// Traffic's node positions.
	while (x<1010) {
	    while (y < 810) {
		g.fillRect(x,y,width,length);
		y=y+length+20;
	    }
	    x=x+width+20;
	    y=10;
	}
    }
}
