/*
 * Abstract full-screen MIDP canvas whose paint draws nothing unless a subclass overrides it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public abstract class GameCanvas extends Canvas
{		
	public GameCanvas()
	{
		setFullScreenMode( true );
	}
	
	public void paint( Graphics g )
	{
	}
	
}
