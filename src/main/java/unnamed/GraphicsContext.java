/*
 * Takes an LCDUI Graphics in its constructor but keeps no state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GraphicsContext {
    public GraphicsContext(final Graphics g) {
    }

}
