/*
 * Walks a fixed command script: step indexes a row of techCommands, techCommand returns that row,
 * and isTechOver turns true once step passes lastStep, 22, the last of the 23 rows.
 */
package game;

public class GameTech{
	public int step = 0;
	
	public int lastStep = 22;
	public int techBase = 7;
	/**
	 * techBase is declared above this field, so its value 7 is already set when this initializer
	 * adds it; rows have two or three entries.
	 */
	public int[][] techCommands = {
			{ 0, techBase + 0, 1}, 
			{ 0, techBase + 1, 0}, 
			{ 2, 7}, 
			{ 0, techBase + 2, 0}, 
			{ 1, 0}, 
			{ 0, techBase + 3, 0}, 
			{ 2, 0}, 
			{ 0, techBase + 4, 0}, 
			{ 2, 7}, 
			{ 0, techBase + 5, 0}, 
			{ 1, 1}, 
			{ 0, techBase + 6, 0}, 
			{ 2, 0}, 
			{ 0, techBase + 10, -1}, 
			{ 0, techBase + 11, -2}, 
			{ 0, techBase + 12, 0}, 
			{ 4, 40}, 
			{ 0, techBase + 13, 0}, 
			{ 1, 3}, 
			{ 0, techBase + 14, 0}, 
			{ 5, 10}, 
			{ 0, techBase + 16, -1}, 
			{ 0, techBase + 17, 0} };

	public GameTech(int step){
		this.step = step;
	}
	
	public boolean isTechOver(){
		if(step > lastStep) return true;
		return false;
	}
	
	/**
	 * Callers check isTechOver first; step 23 is past the last row.
	 */
	public int[] techCommand(){
		return techCommands[step];
	}
 
	public void setTechStep(int id){
		this.step = id;
		System.out.println("tech_step : " + this.step);
	}
}
