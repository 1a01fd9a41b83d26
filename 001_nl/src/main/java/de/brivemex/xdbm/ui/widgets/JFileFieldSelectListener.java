/*
 * Marker type: adds no methods to ActionListener's single actionPerformed callback.
 */
package de.brivemex.xdbm.ui.widgets;

import java.awt.event.ActionListener;

public interface JFileFieldSelectListener extends ActionListener {
}
