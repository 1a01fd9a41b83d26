package nl.ralnotia.vle.gui.fe;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

import nl.ralnotia.vle.wfd.ConnectionI;

/**
 * Draws a rounded "connection" box with nIn blue input squares on the left edge and nOut red
 * output squares on the right edge.
 */
public class ConnectionPanel extends JPanel {
    ConnectionI connection;

    int nIn=0, nOut=0, boxHeight, boxWidth;

    public ConnectionPanel(ConnectionI connection) {
	this.connection = connection;
    }

    public void paint(Graphics g) {
	super.paint(g);
	Graphics2D g2d = (Graphics2D) g;
	FontMetrics fontMetrics = g2d.getFontMetrics();
	Rectangle2D bounds = fontMetrics.getStringBounds("connection",g);
	// boxWidth and boxHeight are recomputed on every paint from the label size. With a text height of
	// 15, nIn 2 and nOut 3, boxHeight is 15*2*3+40 = 130; with no ports it is 40.
	boxWidth = (int) bounds.getWidth() + 40;
	boxHeight = (int) (bounds.getHeight()*2*Math.max(nIn, nOut)) + 40;
	int h = (int) bounds.getHeight() + 10;
	int cX = (getWidth()-boxWidth)/2;
	// cY is the box's vertical centre, 30 pixels below the panel centre. The box spans boxHeight/2
	// above and below it.
	int cY = 30+getHeight()/2;
	g.setColor(Color.green);
	g.fillRoundRect(cX, cY-boxHeight/2, boxWidth, boxHeight, 40, 40);
	g.setColor(Color.black);
	g.drawString("connection", cX+15, cY);
	g.setColor(Color.blue);
	// The port squares are spaced h apart (text height + 10), starting one step below the top of
	// the box.
	for(int i=0; i<nIn; i++) {
	    g.fillRect(cX-5, cY-boxHeight/2+h+i*h, 10, 10); 
	}
	g.setColor(Color.red);
	for(int i=0; i<nOut; i++) {
	    g.fillRect(cX+boxWidth-5, cY-boxHeight/2+h+i*h, 10, 10); 
	}
	g.setColor(Color.blue);
    }

    /** Shows the panel for a sample connection. */
    public static void main(String[] args) throws Exception {
	ConnectionPanel panel = new ConnectionPanel(nl.ralnotia.vle.gui.jg.ConstantsAndUtils.getXmlFactory().createConnection());
	panel.nIn = 1;
	panel.nOut = 1;
	javax.swing.JFrame frame = new javax.swing.JFrame();
	frame.setSize(300, 300);
	frame.add(panel);
	frame.setVisible(true);
    }
    
}
