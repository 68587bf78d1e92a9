/*
 * Takes the MainCanvas but keeps nothing, and update does nothing.
 */
package game;

public class GameStartLogic {
	public GameStartLogic(MainCanvas mainCanvas){
	}

	public void update(){
	}
}
