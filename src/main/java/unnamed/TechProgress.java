package unnamed;

/**
 * Steps through a fixed table of rows, where step indexes stepData and the sequence counts as
 * finished once step passes maxStep. The rows whose first entry is 0 carry a third value and an
 * offset from baseIndex; the other rows hold two values.
 */
public final class TechProgress
{
	public TechProgress( int step )
	{
		this.step = step;
		
	}
	
	public final boolean isFinished()
	{
		// stepData has 23 rows, so 22 is the last valid step.
		return step > maxStep;
	}
	
	public final int[] currentStepData()
	{
		return stepData[step];
	}
	
	public final void setStep( int step )
	{
		this.step = step;
		// Prints each new step to standard output.
		System.out.println( "tech_step : " + this.step );
	}
	
	public int step = 0;
	
	public int maxStep  = 22;
	
	public int baseIndex = 7;
	
	/**
	 * Field initializers run in text order, so the value 7 is baked into the rows when the object
	 * is built. Changing baseIndex later does not alter them.
	 */
	public int[][] stepData =
	{		  
		{0 , baseIndex + 0 , 1}, 
		{0 , baseIndex + 1 , 0}, 
		{2 , 7}, 
		{0 , baseIndex + 2 , 0}, 
		{1 , 0},
		{0 , baseIndex + 3 , 0}, 
		{2 , 0}, 
		{0 , baseIndex + 4 , 0}, 
		{2 , 7},
		{0 , baseIndex + 5 , 0}, 
		{1 , 1}, 
		{0 , baseIndex + 6 , 0}, 
		{2 , 0}, 
		{0 , baseIndex + 10 , -1}, 
		{0 , baseIndex + 11 , -2},
		{0 , baseIndex + 12 , 0}, 
		{4 , 40}, 
		{0 , baseIndex + 13 , 0}, 
		{1 , 3}, 
		{0 , baseIndex + 14 , 0},  
		{5 , 10},
		{0 , baseIndex + 16 , 2},
		{0 , baseIndex + 17 , 0}
	};
}
