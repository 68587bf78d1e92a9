/*
 * Wraps each given MIDP Graphics in a new GraphicsContext.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class GraphicsFactory 
{
    public static GraphicsContext create( Graphics g )
    {
        return new GraphicsContext( g );
    }    
}
