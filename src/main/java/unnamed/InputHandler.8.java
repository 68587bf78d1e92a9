/*
 * Runs the menu, level-select and in-level unit logic on top of GameTimer. The input handlers move
 * cursors, count timers[0] up to the limit in timers[10], and set nextState to change screens.
 * During play, moveUnit and setUnitState write one outcome byte per unit into a stage array, and
 * updateUnits reads those bytes, turns them into effects, markers or deactivation, and then resets
 * them to -1. Unit, item and object rows share one column layout: 11 marks the row active (-1
 * means gone), 12/13 hold the tile, 14/15 the offset within a 16-pixel tile, and 16/17 the size.
 * loadLevelData and buildPathNodes fill the object tables that the collision and search code scan
 * later.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class InputHandler extends GameTimer 
{
	public MainCanvas renderer;
	
	public KeyState keyInput = null;
	
	public EnemyController effectPlayer = null;
	
	public CollisionDetector collisionDetector;
	
	/**
	 * Only colors[1] is written here: each cursor move resets it to 0, and it is passed to both
	 * draw calls.
	 */
	public int[] colors = new int[3];
	
	private int lastCursor = 0, lastTarget = 0;
	
	private int[] caseArgs;
	
	private int menuCursor = 0, levelCursor = 0, levelChosen = 0;
	
	private int levelOffset = 27, levelMode = 0;
	
	private int speedSetting = 5, panelWidth = 40, panelHeight = 30;
	
	private byte[] settings = { 0, 0, 0, 0, 0, 0, 0, 0 };
	
	/**
	 * Slot 0 is a display countdown that a pickup sets to 30, and slot 1 holds the type of that
	 * pickup.
	 */
	private int[] pickupNotice = { 0, 0 };
	
	private int stateCounter = 0;
	
	private byte[] activeCounts = { 0, 0, 0, 0, 0 };
	
	/**
	 * Result of findNearestUnits: unit indices ordered nearest first, with -1 in unused slots.
	 */
	private byte[] nearestUnits;
	
	private byte[][] animations;
	
	/**
	 * All 63 slots are set to null when a level is chosen, so the images can be collected before
	 * the stage loads.
	 */
	private Image levelImages[] = new Image[63];
	
	private int loadedCount = 0;
	
	private int levelIndex = 0;
	
	/**
	 * timers[0] counts up until it equals timers[10], and several handlers wait for that.
	 * saveData[1] is set to 1 and written as chunk 1 when a game starts.
	 */
	private byte[] timers, saveData = { -1, 0, 0, 0, 0 };
	
	/**
	 * Row 0 counts collected items of types 3 to 6 at index type-3. Each count stops at 32000 so
	 * it stays inside the short range.
	 */
	private short[][] itemCounts = { { 0, 0, 0, 0 }, { 0, 0, 0, 0 } };
	
	private int nextState = 1;
	
	private short[] progress = { 0, -1, 0, 1, 0, 4, 0, 0, 0 };
	
	/**
	 * Slots 0 and 1 select a tileMap cell, and pickups of types 7 to 11 count only while slot 2 is
	 * -1.
	 */
	private int[] actionState2 = { 0, 0, 0, 0 };
	
	private short[][] playerStats, playerUnits;
	
	private int playerIndex = 0;
	
	private short[][] targetUnits, effects;
	
	private short[][] markers = (short[][])null, leaderData, mapObjects, levelItems, extraUnits, hitResults;
	
	/**
	 * An entry of -1 marks a tile that clearTargets has already handled, which stops it being
	 * handled twice.
	 */
	private int[] tileStates;
	
	/**
	 * bounds[0] and bounds[1] are the largest valid tile x and y. bounds[0] is also the row width
	 * for the linear tile indices in actionNodes.
	 */
	private byte bounds[];
	
	private byte[][] regions;
	
	/**
	 * actionNodes rows hold {mapObjects index, linear tile index, width from objectTypes}. In
	 * searchBounds, columns 4 to 7 of a row are min x, min y, max x and max y.
	 */
	private short[][] actionNodes, searchBounds;
	
	private void moveUnit(short[][] list, int listIndex, byte[] stage)
	{
		// Column 20 is a delay: while it is positive the unit only counts it down and does nothing
		// else this call.
		if(list[listIndex][20] > 0)
		{
			list[listIndex][20] -= 1;
			return;
		}
		
		// The damage dealt on contact comes from the stat row picked by column 20 of the leader,
		// which is 1-based.
		int steps = unitStatTable[leaderData[0][20] - 1][1];
				
		// Only units whose outcome is still open (-1) move. Once a stage byte is set, the unit
		// waits for updateUnits.
		if(stage[listIndex] == -1)
		{
			// Rectangles use pixel coordinates, tile*16 plus offset, and the top edge is the base
			// minus the height in column 17.
			if(GameUtil.rectOverlap(playerUnits[playerIndex][12] * 16 + playerUnits[playerIndex][14],
					playerUnits[playerIndex][13] * 16 + playerUnits[playerIndex][15] - playerUnits[playerIndex][17],
					playerUnits[playerIndex][16], playerUnits[playerIndex][17],
					list[listIndex][12] * 16 + list[listIndex][14],
					list[listIndex][13] * 16 + list[listIndex][15] - list[listIndex][17],
					list[listIndex][16], list[listIndex][17]))
			{
				effectPlayer.applyDamage(hitResults, playerUnits[0], playerStats[0], steps, (byte)4);
				
				// Movement still goes ahead in this call after a hit, because stage 1 only marks
				// the unit for updateUnits.
				stage[listIndex] = 1;
			}
			
			// steer towards the player while steering steps remain
			if(list[listIndex][23] > 0)
			{
				int x = playerUnits[playerIndex][12] * 16 +
								playerUnits[playerIndex][14] -
											(list[listIndex][12] * 16 +
											list[listIndex][14]);
				int y = playerUnits[playerIndex][13] * 16 +
								playerUnits[playerIndex][15] -
											(list[listIndex][13] * 16 +
											list[listIndex][15]);
									
				// The steering step is split between the axes in proportion to the distance: with
				// speed 22=5, x=30, y=40 and distance 50, the step is stepX=3, stepY=4.
				int distance = GameUtil.isqrtHypot(x, y);
				
				int stepY = 0, stepX = 0;
				
				// At zero distance the unit has reached the player, so it ends, and both steps
				// stay 0 so there is no division by zero.
				if(distance == 0)
				{
					//end path
					stage[listIndex] = 2;
				}
				else
				{
					stepY = Math.abs(list[listIndex][22] * y) / distance;
					stepX = Math.abs(list[listIndex][22] * x) / distance;
				}
				
				// The magnitudes come from Math.abs, so the sign is put back here from the
				// direction to the player.
				if(x <= 0)
				{
					stepX = -stepX;
				}
	
				if(y <= 0)
				{
					stepY = -stepY;
				}
				
				// The step is narrowed to a byte, so a value outside -128..127 wraps.
				list[listIndex][18] = (short)(byte)stepX;
				
				list[listIndex][19] = (short)(byte)stepY;
	
				list[listIndex][23] -= 1;
			}
			
			// Columns 25 and 26 are added to the offsets every frame, on top of the steering
			// velocity in 18 and 19.
			list[listIndex][14] += list[listIndex][25];
			list[listIndex][15] += list[listIndex][26];
			
			// The new tile is the pixel position plus velocity, divided by 16. For example, tile
			// 3, offset 10 and velocity 9 give 57/16 = tile 3.
			list[listIndex][12] = (short)(byte)((list[listIndex][12] * 16 + list[listIndex][14] + list[listIndex][18]) / 16);
			list[listIndex][13] = (short)(byte)((list[listIndex][13] * 16 + list[listIndex][15] + list[listIndex][19]) / 16);
			
			list[listIndex][14] = (short)(byte)((list[listIndex][12] * 16 + list[listIndex][14] + list[listIndex][18]) % 16);
			list[listIndex][15] = (short)(byte)((list[listIndex][13] * 16 + list[listIndex][15] + list[listIndex][19]) % 16);
								
			// A unit that leaves the map on either axis is marked ended, and updateUnits then
			// deactivates it.
			if(list[listIndex][12] < 0 || list[listIndex][12] > bounds[0])
			{
				stage[listIndex] = 2;
				
				return;
			}
			else if(list[listIndex][13] < 0 || list[listIndex][13] > bounds[1])
			{
				stage[listIndex] = 2;
			}
		}
	}
	
	private void advanceTimer()
	{
		// Stops exactly at the limit in timers[10], so code waiting for equality sees a stable
		// value.
		if(timers[0] != timers[10])
		{
			timers[0] += 1;
		}
	}
	
	private void handleMenuInput2(int input[])
	{
		// Cursor index 3 is the last page. There, select (mask 14) starts the game, but only after
		// the page timer has finished.
		if((menuCursor + 1) == 4)
		{
			if((timers[0] == timers[10]))
			{
				if((input[0] & KeyState.bitMasks[14]) != 0)
				{
					menuCursor = 0;
					
					// Both branches reset and load the stage and save the same flags. The branch
					// with no active entries also restarts the timer with a limit of 30.
					if(activeCounts[0] == 0)
					{
						timers[0] = 0;
						
						timers[10] = 30;

						resetLevel();
						
						this.loadStage(levelGrid, levelFlags);
						
						// settings[7] and saveData[1] are set before each is saved, so both
						// records hold the started state.
						settings[7] = 1;
						
						saveSettings();
						
						saveData[1] = 1;
						
						writeChunk(1, saveData);
						
						nextState = 21;
						
						keyInput.setState((byte)0);
					}
					else
					{
						resetLevel();
						
						this.loadStage(levelGrid, levelFlags);
						
						settings[7] = 1;
						
						saveSettings();
						
						saveData[1] = 1;
						
						writeChunk(1, saveData);
						
						nextState = 21;
						
						keyInput.setState((byte)0);
					}
				}
			}
		}
		else
		{
			if((input[0] & KeyState.bitMasks[6]) != 0)
			{
				// Moving back stops at 0. Moving forward needs no upper limit, because reaching
				// index 3 switches to the other branch.
				menuCursor = menuCursor - 1 < 0 ? 0 : menuCursor - 1;
				
				colors[1] = 0;
			}
			else if((input[0] & KeyState.bitMasks[7]) != 0)
			{
				menuCursor += 1;

				// Restarting timers[0] makes the next page wait its full timer before it takes a
				// selection.
				timers[0] = 0;
				
				colors[1] = 0;
			}
		}
	}
	
	private void renderStage()
	{
		renderer.drawStartMenu(colors, timers, menuCursor);
	}
	
	
	private void handleLevelInput(int input[])
	{
		// On cursor index 2, select only marks the level as chosen, and the block below then
		// applies it.
		if((levelCursor + 1) == 3)
		{
			if((input[0] & KeyState.bitMasks[14]) != 0)
			{
				levelChosen = 1;
			}
		}
		else
		{
			if((input[0] & KeyState.bitMasks[6]) != 0)
			{
				levelCursor = levelCursor - 1 < 0 ? 0 : levelCursor - 1;
				
				colors[1] = 0;
			}
			else if((input[0] & KeyState.bitMasks[7]) != 0)
			{
				levelCursor += 1;

				timers[0] = 0;
				
				colors[1] = 0;
			}
		}
		
		if(levelChosen == 1)
		{
			// A key press that sets levelChosen also makes input[0] nonzero, so the choice is
			// applied in the same call.
			if((input[0] != 0))
			{
				for(int i = 0; i < levelImages.length; i++)
				{
					levelImages[i] = null;
				}
				
				System.gc();

				levelChosen = 0;
				
				levelCursor = 0;
				
				// progress[6] is 1-based, except that 0 stays 0. For example, progress[6]=3 gives
				// levelIndex 2, whose start offset comes from levelStarts.
				levelIndex = progress[6] > 0 ? (int)progress[6] - 1 : (int)progress[6];
				
				levelOffset = 0 + levelStarts[levelIndex];
				
				lastCursor = -1;
				
				lastTarget = -1;

				// Sets a short wait of 5 ticks before state 21 takes over.
				timers[0] = 0;
				
				timers[10] = 5;
				
				nextState = 21;
			}
		}
	}
	
	private void tickLevelTimer()
	{
		// Does nothing while suspended, and the timer counts only after a level is chosen.
		if(GameTimer.isSuspended())
		{
			return;
		}
		
		if(levelChosen == 1)
		{
			if(timers[0] != timers[10])
			{
				timers[0]++;
			}
		}
	}

	
	private void renderLevel()
	{
		renderer.drawLevelSelect(levelMode, timers, levelCursor, levelChosen, colors);
	}
	

	
	public final void handleSelection(int key)
	{
		// Key index 5 raises actionState before the press is recorded, so the flag is set when the
		// press is processed.
		int value = keyInput.lookupIndex(key);
		
		if(value == 5)
		{
			actionState = 1;
		}
		
		keyInput.press(key);
	}

	
	public int actionState = 0;
	
	
	
	private void resolveCollisions(int list1Index, short[][] list2, short[][] list1)
	{
		for(int i = 0; i < list2.length; i++)
		{
			// Only pairs where both the item and the unit are active are tested. Items are fixed
			// 16x16 boxes whose top edge is one tile above their row.
			if(list2[i][11] != -1 && list1[list1Index][11] != -1)
			{
				if(GameUtil.rectOverlap(list1[list1Index][12] * 16 + list1[list1Index][14],
						list1[list1Index][13] * 16 + list1[list1Index][15] - list1[list1Index][17],
						list1[list1Index][16], list1[list1Index][17],
						list2[i][12] * 16,
						list2[i][13] * 16 - 16,
						16, 16))
				{
					// Types 3 to 6 are counted items: type 3 goes to itemCounts[0][0], and so on.
					if(list2[i][18] <= 6 && list2[i][18] >= 3)
					{
						if(itemCounts[0][list2[i][18] - 3] < 32000)
						{
							itemCounts[0][list2[i][18] - 3] += 1;
						}
						else
						{
							itemCounts[0][list2[i][18] - 3] = 32000;
						}
					}
					else if(list2[i][18] == 11)
					{
						int x = actionState2[0];
						
						int y = actionState2[1];

						// Type 11 counts toward caseArgs[1] only while actionState2[2] is -1 and
						// the selected cell has kind 7.
						if(actionState2[2] == -1)
						{
							if(tileMap[x][y][1] == 7)
							{
								caseArgs[1] += 1;
							}
						}
					}
					else if(list2[i][18] <= 10 && list2[i][18] >= 7)
					{
						int x = actionState2[0];
						
						int y = actionState2[1];

						if(actionState2[2] == -1)
						{
							if(tileMap[x][y][1] == 8)
							{
								// caseArgs holds key/count pairs. The first pair whose key equals
								// type-7 gets the count, so type 9 counts toward the pair with key
								// 2.
								for(int i3 = 0; i3 < caseArgs.length; i3 += 2)
								{
									if(list2[i][18] - 7 == caseArgs[i3])
									{
										caseArgs[i3 + 1] += 1;
										
										break;
									}
								}
							}
						}
					}
					else
					{
						switch(list2[i][18])
						{
							case 1:
								// Type 1 adds a fifth of the maximum but never goes past it. For
								// example, with a maximum of 50, a value of 45 becomes 50, not 55,
								// and a value already at the maximum stays unchanged.
								if((list1[list1Index][25] + pickupValues[0] / 5 < pickupValues[0]))
								{
									list1[list1Index][25] += pickupValues[0] / 5;
								}
								else if(list1[list1Index][25] < pickupValues[0])
								{
									list1[list1Index][25] = pickupValues[0];
								}	
								break;
							case 2:
								// Type 2 sets column 21 to pickupValues[1] rather than adding to
								// it.
								list1[list1Index][21] = pickupValues[1];
								break;
						}
					}
					
					pickupNotice[0] = 30;
					pickupNotice[1] = list2[i][18];
					
					EnemyController.spawnAnimatedEntity(effects,
							list1[list1Index][12],
							list1[list1Index][13],
							list1[list1Index][14],
							list1[list1Index][15],
							0,
							0,
							10, 0, 7,
							0,
							0,
							21);
					
					// Deactivating the item means it is collected once, even if the unit still
					// overlaps it next frame.
					list2[i][11] = -1;
				}
			}
		}
	}
	
	private void clearTargets(ByteBlockList field, byte[][] targets)
	{
		if(field.size != 0)
		{
			for(int i = 0; i < field.size; i++)
			{
				if(tileStates[GameUtil.readInt(field.get(i))] != -1)
				{
					// The stored value is a linear index into a region regions[1][2] tiles wide.
					// For example, with width 10, index 23 becomes column 3, row 2, which is then
					// offset by the origin in regions[1][0..1].
					int column = GameUtil.readInt(field.get(i)) % this.regions[1][2];
					
					int y = GameUtil.readInt(field.get(i)) / this.regions[1][2];
					
					int x = column;
					
					x += this.regions[1][0];
					y += this.regions[1][1];
					
					EnemyController.spawnAnimatedEntity(effects, x, y + 1, 0, 0, 0, 0, 1, 0, 7, 0, 0, 7);

					// Both tables are marked -1, so a duplicate entry in field is skipped by the
					// check above.
					targets[1][GameUtil.readInt(field.get(i))] = -1;
					
					tileStates[GameUtil.readInt(field.get(i))] = -1;
				}
			}
		}
	}
	
	private void updateUnits(byte[] stage, short[][] units)
	{
		if(null != stage)
		{
			// Works on every stage byte, whether set by moveUnit, setUnitState or setUnitDead.
			// Stage 1 is a hit, 3 is a hit that ends the unit at once, and 2 is a removal with no
			// effects.
			for(int i = stage.length - 1; i >= 0; i--)
			{
				if(stage[i] == 1 || stage[i] == 3)
				{
					int[][] frames = { 	{ 0, 0, 0, 0 },
										{ 7, 7, 7, 7 },
										{ 10, 12, 13, 11 },
										{ 6, 6, 6, 6 }
									};

					// Units with column 24 equal to 4 get effect kind 8, and all others get kind
					// 7.
					EnemyController.spawnAnimatedEntity(effects, units[i][12], units[i][13], units[i][14], units[i][15],
							-8,
							8,
							units[i][24] == 4 ? 8 : 7, 0, 7, 0, 0, 7);
					
					switch(units[i][20])
					{
						case 1:
						case 4:
						{
							int[] stage2 = {	12,
												12,
												12,
												12,
												12,
												7,
												8,
												9,
												10,
												11,
												12,
											};
							
							// stageLevel[0] picks how many nearby targets to find, from 12 at
							// levels 0 to 4 down to 7 at level 5. Levels above 10 fall outside the
							// table.
							nearestUnits = this.findNearestUnits(nearestUnits, stage2[stageLevel[0]], targetUnits, 3, searchBounds, playerUnits, playerIndex, 4);
							
							for(int i2 = 0; i2 < nearestUnits.length; i2++)
							{
								if(nearestUnits[i2] != -1)
								{
									// A marker is spawned toward each found target, except from
									// units whose column 24 is 3.
									if(units[i][24] != 3)
									{
										spawnMarker(markers, units[i][12], units[i][13], units[i][14], units[i][15], units[i][21] * 2, nearestUnits[i2]);
									}
								}
							}
							break;
						}
					}
					
					if(stage[i] == 3)
					{
						units[i][23] = 0;
						units[i][11] = -1;
					}
					else
					{
						// For stage 1, column 23 counts how many more hits the unit can take
						// before it is removed.
						if(units[i][23] <= 0)
						{
							units[i][11] = -1;
						}
						else
						{
							units[i][23] -= 1;
						}
					}
				}
				else if(stage[i] == 2)
				{
					units[i][11] = -1;
				}
			}
		}
		
		// Every stage byte goes back to -1, so each outcome is handled in one update only.
		if(null != stage)
		{
			resetStates(stage);
		}
	}
	
	
	private void setUnitState(int listIndex, byte[] stage)
	{
		// Reads the detector's hit flag and clears it, so one collision marks only this unit.
		if(collisionDetector.hitFlag == 1)
		{
			stage[listIndex] = 3;
			
			collisionDetector.hitFlag = 0;
		}
		else
		{
			stage[listIndex] = 1;
		}
	}
	
	private static void setUnitDead(int listIndex, byte[] stage)
	{
		stage[listIndex] = 2;
	}
	
	private static void resetStates(byte[] stage)
	{
		for(int i = 0; i < stage.length; i++)
		{
			stage[i] = -1;
		}
	}
	
	
	/*
	 * Returns the indices of the closest units in range, sorted by
	 * Manhattan distance, with -1 marking empty slots.
	 */
	private byte[] findNearestUnits(byte[] list, int spots, short[][] candidates, int group, short[][] areas, short[][] origins, int originIndex, int originGroup)
	{
		
		// A new array is returned on each call. Both arrays start at -1 so that an empty slot can
		// be told apart from index 0.
		byte[] list2 = new byte[spots];
		
		short[] distances = new short[list2.length];
		
		for(int i = 0; i < distances.length; i++)
		{
			list2[i] = -1;
			
			distances[i] = -1;
		}
		
		
		for(int i = 0; i < candidates.length; i++)
		{
			// Inactive candidates are skipped, and so is the origin itself when both lists are the
			// same group.
			if(candidates[i][11] != -1 && (!(originGroup == group && i == originIndex)))
			{
				
				if(isInBounds(candidates[i], areas, 0))
				{
					for(int slot = 0; slot < distances.length; slot++)
					{
						int x = origins[originIndex][12] * 16 +
									origins[originIndex][14] - ((candidates[i][12] * 16 +
									candidates[i][14]));
						int y = origins[originIndex][13] * 16 +
									origins[originIndex][15] - ((candidates[i][13] * 16 +
									candidates[i][15]));
						
						// Distance is measured in pixels from the origin unit.
						int distance = Math.abs(x) + Math.abs(y);
						
						if(distances[slot] == -1)
						{
							distances[slot] = (short)distance;
							
							list2[slot] = (byte)i;
							
							break;
						}
						else if(distances[slot] > distance)
						{
							// Shifts the later entries down one slot and drops the last. For
							// example, distances [10,30,-1] with a new 20 become [10,20,30].
							int shift = distances.length - 2;
							
							while(shift >= slot)
							{
								distances[shift + 1] = distances[shift];
								list2[shift + 1] = list2[shift];
								
								shift--;
							}
							
							distances[slot] = (short)distance;
							
							list2[slot] = (byte)i;
							
							break;
						}
					}
				}
			}
		}
		
		return list2;
	}
	
	/**
	 * Carries an overflowing offset into the tile number. scalar_1 scales x and scalar_0 scales y.
	 * For example, tile 2 with offset 20 and scale 16 gives 52, which is tile 3, offset 4.
	 */
	private static void normalizePosition(short[] list, byte scalar_0, byte scalar_1)
	{
		int x = 0;
		int y = 0;
		x = list[12] * scalar_1 + list[14];
		y = list[13] * scalar_0 + list[15];
		
		list[12] = (short)(x / scalar_1);
		list[14] = (short)(x % scalar_1);
		
		list[13] = (short)(y / scalar_0);
		list[15] = (short)(y % scalar_0);
	}
	
	private void buildPathNodes()
	{
		if(GameTimer.isSuspended())
		{
			return;
		}
		
		int count = 0;

		// The first pass sets display fields on every object and counts the node types, so the
		// node array can be sized exactly.
		for(int i = 0; i < mapObjects.length; i++)
		{

			mapObjects[i][0] = 1;
			
			// Every type indexes spriteTable, including type 35 and types above 61, which no
			// branch below handles.
			mapObjects[i][5] = spriteTable[mapObjects[i][18]][0];
			
			if(mapObjects[i][5] != -1 && mapObjects[i][18] < 35)
			{
				mapObjects[i][6] = objectTypes[mapObjects[i][18]][1];
				mapObjects[i][7] = objectTypes[mapObjects[i][18]][2];
				
				// Width is the objectTypes tile count times 16, and height is always one tile.
				mapObjects[i][16] = (short)(16 * objectTypes[mapObjects[i][18]][0]);
				mapObjects[i][17] = (short)(16);
			}
			else if(mapObjects[i][18] >= 36 && mapObjects[i][18] <= 61)
			{
				mapObjects[i][6] = 0;
				mapObjects[i][7] = 3 * 8;
			}
			
			mapObjects[i][20] = 0;
			mapObjects[i][19] = 200;
			
			if(	(mapObjects[i][18] == 0) ||
				(mapObjects[i][18] == 1) ||
				(mapObjects[i][18] == 2) ||
				(mapObjects[i][18] == 3) ||
				(mapObjects[i][18] == 4) ||
				(mapObjects[i][18] == 5) ||
				(mapObjects[i][18] == 6) ||
				(mapObjects[i][18] == 7) ||
				
				(mapObjects[i][18] == 10) ||
				(mapObjects[i][18] == 11) ||
				(mapObjects[i][18] == 12) ||
				(mapObjects[i][18] == 13) ||
				(mapObjects[i][18] == 14) ||
				(mapObjects[i][18] == 15) ||
				
				(mapObjects[i][18] == 17) ||
				(mapObjects[i][18] == 18) ||
				(mapObjects[i][18] == 19) ||
				(mapObjects[i][18] == 20) ||
				(mapObjects[i][18] == 21) ||
				(mapObjects[i][18] == 22) ||
				(mapObjects[i][18] == 23) ||
				(mapObjects[i][18] == 24) ||
				
				(mapObjects[i][18] == 36) ||
				(mapObjects[i][18] == 41) ||
				(mapObjects[i][18] == 42) ||
				(mapObjects[i][18] == 43) ||
				
				(mapObjects[i][18] == 56) ||
				(mapObjects[i][18] == 57) ||
				(mapObjects[i][18] == 58) ||
				(mapObjects[i][18] == 59) ||
				(mapObjects[i][18] == 60) ||
				(mapObjects[i][18] == 61)
				)
			{
				count++;
			}
		}
		
		int index = 0;
		
		actionNodes = new short[count][3];
		
		// This type list must match the counting pass above. An extra type here would go past the
		// end of actionNodes.
		for(int i = 0; i < mapObjects.length; i++)
		{
			if(	(mapObjects[i][18] == 0) ||
				(mapObjects[i][18] == 1) ||
				(mapObjects[i][18] == 2) ||
				(mapObjects[i][18] == 3) ||
				(mapObjects[i][18] == 4) ||
				(mapObjects[i][18] == 5) ||
				(mapObjects[i][18] == 6) ||
				(mapObjects[i][18] == 7) ||
				
				(mapObjects[i][18] == 10) ||
				(mapObjects[i][18] == 11) ||
				(mapObjects[i][18] == 12) ||
				(mapObjects[i][18] == 13) ||
				(mapObjects[i][18] == 14) ||
				(mapObjects[i][18] == 15) ||
				
				(mapObjects[i][18] == 17) ||
				(mapObjects[i][18] == 18) ||
				(mapObjects[i][18] == 19) ||
				(mapObjects[i][18] == 20) ||
				(mapObjects[i][18] == 21) ||
				(mapObjects[i][18] == 22) ||
				(mapObjects[i][18] == 23) ||
				(mapObjects[i][18] == 24) ||
				
				(mapObjects[i][18] == 36) ||
				(mapObjects[i][18] == 41) ||
				(mapObjects[i][18] == 42) ||
				(mapObjects[i][18] == 43) ||
				
				(mapObjects[i][18] == 56) ||
				(mapObjects[i][18] == 57) ||
				(mapObjects[i][18] == 58) ||
				(mapObjects[i][18] == 59) ||
				(mapObjects[i][18] == 60) ||
				(mapObjects[i][18] == 61)
				)
			{
				actionNodes[index][0] = (short)i;
				// Linear tile index is row times bounds[0] plus column. For example, with
				// bounds[0]=20, tile (5,3) gives 65.
				actionNodes[index][1] = (short)(mapObjects[i][13] * bounds[0] + mapObjects[i][12]);
				actionNodes[index][2] = objectTypes[mapObjects[i][18]][0];
				index++;
			}
		}
	}
	
	
	private byte[][] buildSpawnTable(byte[][] table, byte[][] spawns)
	{
		if(GameTimer.isStopped())
		{
			return null;
		}
		
		// Each spawn record is 4 bytes, and only its first byte, the kind, is kept. For example,
		// 12 bytes give 3 rows, and extra bytes beyond a multiple of 4 are ignored.
		byte[][] list = new byte[spawns[1].length / 4][6];
		
		for(int i = 0; i < list.length; i++)
		{
			list[i][0] = spawns[1][i * 4];
			list[i][1] = -1;
			list[i][2] = -1;
			list[i][3] = -1;
			list[i][4] = -1;
			list[i][5] = -1;
		}
		
		for(int i = 0; i < list.length; i++)
		{
			// Column 5 depends on the kind: 3 and 2 give 2, and 1 gives 1. Kind 2 also sets column
			// 2. Every other column stays -1.
			if(list[i][0] == 3)
			{
				list[i][5] = 2;
			}
		}
		
		for(int i = 0; i < list.length; i++)
		{
			if(list[i][0] == 2)
			{
				list[i][2] = 1;
				list[i][5] = 2;
			}
		}
		
		for(int i = 0; i < list.length; i++)
		{
			if(list[i][0] == 1)
			{
				list[i][5] = 1;
			}
		}
		
		// Writes three fixed sequences, so animations must already have at least three rows.
		animations[0] = new byte[3];
		animations[0][0] = 1;
		animations[0][1] = 2;
		animations[0][2] = 3;
		
		animations[1] = new byte[2];
		animations[1][0] = 1;
		animations[1][1] = 3;
		
		animations[2] = new byte[2];
		animations[2][0] = 2;
		animations[2][1] = 3;
		
		return list;
	}
	
	 
	private short[][] loadLevelData(short[][] array, String file, int index_0)
	{
		try
		{
			// The runtime class of a plain Object is used as the anchor for the resource lookup.
			Class stream = new Object().getClass();
			
			DataInputStream in;
			
			StringBuffer buffer;
			
			String path = (buffer = new StringBuffer()).append("/").append(file).toString();
			
			InputStream content_0 = null;

			content_0 = GameTimer.openResource(stream, path);
			
			in = new DataInputStream(content_0);
			
			// Reads a single leading byte and discards it.
			in.readByte();
			
			int actorID2;
			
			// skip the entries before the requested one
			for(int i = 0; i < index_0; i++)
			{
				in.skip(in.readShort());
			}
			
			in.readShort();
			
			// array is replaced here, so a read failure after this point returns a partly filled
			// array. A failure before it returns the array that was passed in.
			array = new short[actorID2 = in.readByte()][];

			for(int i = 0; i < array.length; i++)
			{
				// Each object record holds one ignored byte, the tile x and y, three ignored bytes
				// and a type, followed by two lists of 2-byte entries, each with a count byte,
				// which are skipped.
				array[i] = new short[23];
				
				in.readByte();
				
				array[i][11] = 1;
				
				array[i][12] = in.readByte();
				array[i][13] = in.readByte();
				array[i][14] = 0;
				array[i][15] = 0;
				in.readByte();
				in.readByte();
				in.readByte();
				
				array[i][18] = in.readByte();
				
				in.skip(in.readByte() * 2);
				in.skip(in.readByte() * 2);
			}

			// A short gives the item count. Each item is 9 bytes, and the stored id is shifted
			// down by one, so id 1 becomes type 0.
			int length2 = in.readShort();
			
			levelItems = new short[length2][20];
			
			
			for(int i = 0; i < length2; i++)
			{
				levelItems[i][11] = 0;
				
				levelItems[i][12] = in.readByte();
				levelItems[i][13] = in.readByte();

				levelItems[i][14] = 0;
				levelItems[i][15] = 0;
				
				int id = in.readByte();
				
				levelItems[i][18] = (short)(id - 1);
				levelItems[i][5] = levelItems[i][18];
				
				levelItems[i][0] = 1;
				
				levelItems[i][6] = 0;
				levelItems[i][7] = 16;
				
				in.readByte();
				in.readByte();
				in.readByte();
				
				levelItems[i][19] = in.readByte();
				
				in.readByte();
				in.readByte();
				
				levelItems[i][16] = 16;
				levelItems[i][17] = 16;
				
			}
			
			in.close();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return array;
	}
	
	
	private static boolean isInBounds(short[] list, short[][] bounds, int index)
	{
		// Checks the tile against the rectangle in columns 4 to 7, plus a one-tile margin. For
		// example, with min x 5 and max x 10, x from 4 to 11 passes.
		if(list[12] <= bounds[index][6] + 1 &&
				list[12] >= bounds[index][4] - 1)
		{
			if(list[13] <= bounds[index][7] + 1 &&
						list[13] >= bounds[index][5] - 1)
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	private Image loadImageFrame(Image in, String path, int index)
	{
		// Returns null while suspended. Otherwise it decodes the whole chunk file but turns only
		// the chunk at index into an image.
		if(GameTimer.isSuspended())
		{
			return null;
		}
		
		byte[][] array;
		
		return createImage((array = GameUtil.loadChunks(null, path))[index], 0, array[index].length);
	}
	
	private Image loadImage(Image in, String path)
	{
		byte[][] array;
		
		return createImage((array = GameUtil.loadChunks(null, path))[0], 0, array[0].length);
	}
	
	private Image[] loadImagesAt(Image[] array, String path, int[] indices)
	{
		byte[][] _array;
		
		_array = GameUtil.loadChunks(null, path);
		
		// Chunk i is stored at array[indices[i]], so indices must have an entry for every chunk in
		// the file.
		for(int i = 0; i < _array.length; i++)
		{
			array[indices[i]] = createImage(_array[i], 0, _array[i].length);
		}
		
		return array;
	}
	
	
	
	private static Image createImage(byte[] data, int index, int size)
	{
		// Decodes size bytes starting at index, using MIDP Image.createImage.
		return Image.createImage(data, index, size);
	}
}
