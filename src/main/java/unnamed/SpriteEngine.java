/*
 * Moves a scrolling camera over a map of 24-pixel tiles and tracks which tile columns and rows
 * need redrawing. It also resolves actor movement against obstacles, applies damage, builds units
 * and writes short-lived sprites into fixed-size slot tables. All of these tables are caller-owned
 * short arrays in which entry 11 == -1 marks a free slot and a position is a tile index times 24
 * plus a pixel offset in entries 12..15. The engine itself keeps only the camera mode flag, a
 * jitter cooldown, an alarm flag and a running score. initSprites prepares the camera rows before
 * updateSprite runs each frame, because the redraw-region logic starts from entries 10..13 being
 * -1.
 */
package unnamed;

public final class SpriteEngine {
	/**
	 * 1 selects the look-ahead camera nudge in updateSprite and 0 selects the jitter branch;
	 * chooseDirection sets it to 0 when a kind-4 actor runs into a category-1 obstacle.
	 */
	public int         aiEnabled        = 1;
	/**
	 * Set by chooseDirection when a kind-2 actor hits a category-4 obstacle: 0 when the horizontal
	 * distance is strictly between 10 and 75 pixels, otherwise 1.
	 */
	public int         alarmFlag        = 0;
	/**
	 * Counts down from 4 through tickCooldown; its parity picks the jitter direction in
	 * stepSprite, and updateSprite reloads it to 4 once it reaches 0.
	 */
	private int        cooldown         = 0;
	/**
	 * Supplies the lookup tables read here: level caps, shot sizes, spawn tables, base levels,
	 * area tiers, unit stats, difficulty, unit frames and shadow frames.
	 */
	public GameState   context;
	/**
	 * Sum of every damage value accepted by applyDamage for kind 4, after the 32700 clamp.
	 */
	private int        score            = 0;

	/**
	 * updateActions kind 4 pairs these five offsets with four quadrant signs, so one burst writes
	 * 20 particles.
	 */
	public short[][]   spreadOffsets    =
		{ { 12, 3 }, { 13, 9 }, { 15, 15 }, { 3, 12 }, { 9, 13 } };

	/**
	 * Velocity table for particle kinds 0 and 1, indexed by emitted count modulo 9 and negated
	 * once the count passes 9.
	 */
	public short[][]   circleOffsets    =
		{ { 10, 0 }, { 9, 4 }, { 7, 7 }, { 4, 9 }, { 0, 10 }, { -4, 9 },
			{ -7, 7 }, { -9, 4 }, { -10, 0 } };
	/**
	 * Velocity table for particle kinds 5 and 6, indexed by emitted count modulo 5 and negated
	 * once the count passes 5.
	 */
	public short[][]   arcOffsets       =
		{ { 10, 0 }, { 7, 7 }, { 0, 10 }, { -7, 7 }, { -10, 0 } };
	/**
	 * Velocity table for particle kinds 7 and 8, indexed by emitted count divided by 3, so those
	 * emitters must stop before the count reaches 15.
	 */
	public short[][]   waveOffsets      =
		{ { 0, 10 }, { 5, 9 }, { 9, 5 }, { 10, 0 }, { 0, 10 } };

	public SpriteEngine(GameState context) {
		this.context = context;
	}

	/**
	 * Updates camera row index for one frame. Row layout: [0],[1] top-left pixel position; [2],[3]
	 * its negation as a draw offset; [4]..[7] first and end visible tiles; [8],[9] last frame's
	 * draw offset; [10]..[13] tile region to redraw. Mode 0 or 3 follows the player, mode 1 pans
	 * toward panTarget, and any other mode leaves the position alone but still recomputes the
	 * derived entries.
	 */
	public final void updateSprite(int index, short[] player, byte mapWidth,
		byte mapHeight, short[][] cameras, int viewWidth, int viewHeight,
		byte minTileX, byte minTileY, int mode, int[] scroll,
		byte[] visibleTiles, short[] panTarget) {
		// The draw offset is saved before anything moves, so the redraw logic below can tell which
		// axes changed this frame.
		cameras[index][8] = cameras[index][2];
		cameras[index][9] = cameras[index][3];
		int margin;
		if (mode == 0 || mode == 3) {
			// follow the player, keeping it within a margin around the view centre
			margin = player[24] + 4;
			// Mode 3 widens the dead zone: the margin becomes player[24] + 80 instead of
			// player[24] + 4.
			if (mode == 3) {
				margin = player[24] + 80;
			}

			// Scrolls up by scroll[0] when the player sits more than half the view plus margin
			// above the camera's bottom edge, else down by scroll[1]. Example: view 240, margin
			// 20, camera y 0, player pixel y 200, scroll[1] 3 gives 203 > 140, so the camera moves
			// down 3 pixels.
			if (cameras[index][1] + viewHeight
					- (player[13] * 24 + player[15] - scroll[0]) > viewHeight / 2 + margin) {
				if (cameras[index][1] - scroll[0] > 0) {
					cameras[index][1] -= scroll[0];
				} else {
					cameras[index][1] = 0;
				}
			} else if (player[13] * 24 + player[15] + scroll[1] - cameras[index][1] > viewHeight
					/ 2 + margin) {
				// If the step would carry the bottom edge past the map, the camera instead moves
				// just far enough that its bottom meets mapHeight * 24.
				if (cameras[index][1] + viewHeight + scroll[1] < mapHeight * 24) {
					cameras[index][1] += scroll[1];
				} else {
					cameras[index][1] += mapHeight * 24 - (cameras[index][1] + viewHeight);
				}
			}

			// Same dead-zone logic on the horizontal axis, using scroll[2] for left and scroll[3]
			// for right.
			if (cameras[index][0] + viewWidth
					- (player[12] * 24 + player[14] - scroll[2]) > viewWidth / 2 + margin) {
				if (cameras[index][0] - scroll[2] > 0) {
					cameras[index][0] -= scroll[2];
				} else {
					cameras[index][0] = 0;
				}
			} else if (player[12] * 24 + player[14] + scroll[3] - cameras[index][0] > viewWidth
					/ 2 + margin) {
				if (cameras[index][0] + viewWidth + scroll[3] < mapWidth * 24) {
					cameras[index][0] += scroll[3];
				} else {
					cameras[index][0] += mapWidth * 24 - (cameras[index][0] + viewWidth);
				}
			}

			// Look-ahead only runs while every scroll speed is 0 and the player has a facing
			// (player[19] not -1); the facing indexes the nudge rows as up, down, left, right.
			if (this.aiEnabled == 1 && player[19] != -1 && scroll[0] == 0
				&& scroll[1] == 0 && scroll[2] == 0 && scroll[3] == 0) {
				// look ahead in the player's facing direction
				int[][] nudge = new int[][] { { 0, -10 }, { 0, 10 },
					{ -10, 0 }, { 10, 0 } };
				// Nudges 10 pixels only when the camera stays strictly inside the map and the
				// player stays more than two tiles (48 px) from both view edges on that axis.
				if (cameras[index][0]
						+ nudge[player[19]][0] > 0 && cameras[index][0]
							+ nudge[player[19]][0] < mapWidth
							* 24 - viewWidth && cameras[index][0] < player[12] * 24 + player[14]
								- 2 * 24 && cameras[index][0] > (player[12] + 1) * 24
									+ player[14] - viewWidth + 2 * 24) {
					cameras[index][0] += nudge[player[19]][0];
				}

				if (cameras[index][1]
						+ nudge[player[19]][1] > 0 && cameras[index][1]
							+ nudge[player[19]][1] < mapHeight
							* 24 - viewHeight && cameras[index][1] < player[13] * 24 + player[15]
								- 2 * 24 && cameras[index][1] > (player[13] + 1) * 24
									+ player[15] - viewHeight + 2 * 24) {
					cameras[index][1] += nudge[player[19]][1];
				}
			} else if (this.aiEnabled == 0 && player[19] != -1
				&& scroll[0] == 0 && scroll[1] == 0 && scroll[2] == 0
					&& scroll[3] == 0) {
				// With cooldown 4, 3, 2, 1 across successive frames, stepSprite moves row 0 by +1,
				// -1, +1, -1 pixels, so the jitter nets to zero over one cycle.
				if (this.cooldown == 0) {
					this.cooldown = 4;
				} else {
					stepSprite(player[19], this.cooldown, cameras);
				}
			}
		} else if (mode == 1) {
			// glide towards the pan target over the remaining steps
			int stepX = 0;
			int stepY = 0;
			// Moves a 1/remaining share of the distance from the view centre to the target.
			// Example: target x 600, centre 400, 5 steps left gives stepX 40. Division truncates
			// toward zero.
			if (panTarget[2] != 0) {
				stepX = (panTarget[0] - (cameras[index][0] + viewWidth / 2)) / panTarget[2];
				stepY = (panTarget[1] - (cameras[index][1] + viewHeight / 2)) / panTarget[2];
				// Once panTarget[2] reaches 0 the steps stay 0 and the camera holds still;
				// initSprites sets it to 5.
				--panTarget[2];
			}

			cameras[index][0] += stepX;
			cameras[index][1] += stepY;
			// Clamps after the pan step so the view never leaves the map, even when the target
			// lies near an edge.
			if (cameras[index][0] < 0) {
				cameras[index][0] = 0;
			} else if (cameras[index][0] + viewWidth > mapWidth * 24) {
				cameras[index][0] = (short) (mapWidth * 24 - viewWidth);
			}

			if (cameras[index][1] < 0) {
				cameras[index][1] = 0;
			} else if (cameras[index][1] + viewHeight > mapHeight * 24) {
				cameras[index][1] = (short) (mapHeight * 24 - viewHeight);
			}
		}

		short[] previous;
		(previous = new short[4])[0] = cameras[index][4];
		previous[1] = cameras[index][5];
		previous[2] = cameras[index][6];
		previous[3] = cameras[index][7];
		// The negated position is what the renderer offsets by; comparing it against [8],[9] later
		// detects movement.
		cameras[index][2] = (short) (-cameras[index][0]);
		cameras[index][3] = (short) (-cameras[index][1]);
		// The first visible tile is the camera tile, raised to minTileX or minTileY when it falls
		// below it.
		cameras[index][4] = (short) (cameras[index][0] / 24 < minTileX
				? minTileX : cameras[index][0] / 24);
		cameras[index][5] = (short) (cameras[index][1] / 24 < minTileY
				? minTileY : cameras[index][1] / 24);
		// End tile (exclusive) = camera tile, plus 1 for a partly shown first tile, plus the whole
		// tiles in the remaining width, plus 1 for a partial last tile. Example: x 30, width 240:
		// 1 + 1 + 222/24 (9) + 1 = 12, covering tiles 1..11 for pixels 30..269.
		cameras[index][6] = (short) (cameras[index][0] / 24
				+ (cameras[index][0] % 24 == 0 ? 0 : 1)
				+ (viewWidth
						- (cameras[index][0] % 24 == 0 ? 0
								: 24 - cameras[index][0] % 24))
					/ 24
				+ ((viewWidth
						- (cameras[index][0] % 24 == 0 ? 0
								: 24 - cameras[index][0] % 24))
						% 24 == 0 ? 0 : 1));
		// The end tile is capped at minTileX + visibleTiles[0]; the same cap with visibleTiles[1]
		// applies to rows below.
		cameras[index][6] = (short) (cameras[index][6] > minTileX
				+ visibleTiles[0] ? minTileX + visibleTiles[0] : cameras[index][6]);
		cameras[index][7] = (short) (cameras[index][1] / 24
				+ (cameras[index][1] % 24 == 0 ? 0 : 1)
				+ (viewHeight
						- (cameras[index][1] % 24 == 0 ? 0
								: 24 - cameras[index][1] % 24))
					/ 24
				+ ((viewHeight
						- (cameras[index][1] % 24 == 0 ? 0
								: 24 - cameras[index][1] % 24))
						% 24 == 0 ? 0 : 1));
		cameras[index][7] = (short) (cameras[index][7] > minTileY
				+ visibleTiles[1] ? minTileY + visibleTiles[1] : cameras[index][7]);
		// entries 10..13 hold the tile region that has to be redrawn
		if ((cameras[index][10] == -1 && cameras[index][11] == -1
			&& cameras[index][12] == -1 && cameras[index][13] == -1)
			| (cameras[index][2] != cameras[index][8] && cameras[index][3] != cameras[index][9])) {
			// Whole visible range is marked for redraw when the region is uninitialised (all -1)
			// or both axes moved at once.
			cameras[index][10] = cameras[index][4];
			cameras[index][11] = cameras[index][5];
			cameras[index][12] = cameras[index][6];
			cameras[index][13] = cameras[index][7];
		} else if (cameras[index][2] != cameras[index][8] | cameras[index][3] != cameras[index][9]) {
			// Only one axis moved: the strip newly exposed on that axis is marked, spanning the
			// full visible range on the other axis.
			if (cameras[index][2] != cameras[index][8]) {
				// A larger draw offset means the camera moved left, so the strip runs from the new
				// first column up to the column holding the old left edge, rounded up.
				if (cameras[index][2] > cameras[index][8]) {
					cameras[index][10] = cameras[index][4];
					// Example: old x 50, new x 47: first tile 1, ceil(50 / 24) = 3, so columns
					// 1..3, capped at the end tile.
					cameras[index][12] = (short) Geometry.min(
						-cameras[index][8]
							% 24 == 0 ? -cameras[index][8] / 24
								: -cameras[index][8] / 24 + 1,
						cameras[index][6]);
				} else {
					// Camera moved right: the strip starts at the column holding the old right
					// edge, (old x + width) / 24, raised to at least the first tile.
					cameras[index][10] = (short) Geometry.max(
						(-cameras[index][8] + viewWidth) / 24, cameras[index][4]);
					cameras[index][12] = cameras[index][6];
				}

				cameras[index][11] = cameras[index][5];
				cameras[index][13] = cameras[index][7];
			} else if (cameras[index][3] != cameras[index][9]) {
				// Vertical counterpart: moving up marks rows from the new top down to the old top
				// rounded up; moving down marks rows from the old bottom edge onward.
				if (cameras[index][3] > cameras[index][9]) {
					cameras[index][11] = cameras[index][5];
					cameras[index][13] = (short) Geometry.min(
						-cameras[index][9]
							% 24 == 0 ? -cameras[index][9] / 24
								: -cameras[index][9] / 24 + 1,
						cameras[index][7]);
				} else {
					cameras[index][11] = (short) Geometry.max(
						(-cameras[index][9] + viewHeight) / 24, cameras[index][5]);
					cameras[index][13] = cameras[index][7];
				}

				cameras[index][10] = cameras[index][4];
				cameras[index][12] = cameras[index][6];
			}
		} else {
			// No movement leaves nothing to redraw, recorded as an all-zero region.
			cameras[index][13] = 0;
			cameras[index][12] = 0;
			cameras[index][11] = 0;
			cameras[index][10] = 0;
		}

	}

	/**
	 * Called once per tick by the owner to drive the jitter cycle in updateSprite; it never takes
	 * the cooldown below 0.
	 */
	public final void tickCooldown() {
		if (this.cooldown > 0) {
			--this.cooldown;
		} else {
			this.cooldown = 0;
		}

	}

	/**
	 * Moves only camera row 0 by one pixel along the facing axis: even phases add 1, odd phases
	 * subtract 1. Directions 0 and 1 use y; 2 and 3 use x.
	 */
	private static void stepSprite(int direction, int phase, short[][] cameras) {
		int[][] steps = new int[][] { { 0, 1 }, { 0, -1 }, { 1, 0 },
			{ -1, 0 } };
		int offset = 0;
		int step;
		if (phase % 2 == 0) {
			if (direction <= 1) {
				step = 0;
			} else {
				step = 2;
			}
		} else if (direction <= 1) {
			step = 1;
		} else {
			step = 3;
		}

		cameras[0][0] = (short) (cameras[0][0] + steps[step][0]);
		cameras[0][1] = (short) (cameras[0][1] + steps[step][1]);
	}

	/**
	 * Bounces camera row 0 vertically by a table offset; step must be 0..11 so step / 2 indexes
	 * the six entries.
	 */
	public static void shiftY(int step, short[][] cameras) {
		int[] offsets = new int[] { 0, 1, 3, 5, 7, 9 };
		// Example: step 5 gives level 2, offset 3, and since 5 is odd, y decreases by 3.
		int level = step / 2;
		if (step % 2 == 0) {
			cameras[0][1] = (short) (cameras[0][1] + offsets[level]);
		} else {
			cameras[0][1] = (short) (cameras[0][1] - offsets[level]);
		}

	}

	/**
	 * Resets camera rows for a new view. Modes 0 and 1 set every entry of every row to -1, which
	 * marks the redraw region as uninitialised for updateSprite. Any other mode leaves the cameras
	 * alone and arms a five-step pan in panTarget.
	 */
	public static void initSprites(int mode, short[] player, short[][] cameras,
		byte[] mapSize, short[] panTarget) {
		int row;
		int column;
		// Mode 0 places row 0 at the map origin with zero draw offset.
		if (mode == 0) {
			for (row = 0; row < cameras.length; ++row) {
				for (column = 0; column < cameras[row].length; ++column) {
					cameras[row][column] = -1;
				}
			}

			cameras[0][0] = 0;
			cameras[0][1] = 0;
			cameras[0][2] = 0;
			cameras[0][3] = 0;
		} else if (mode == 1) {
			for (row = 0; row < cameras.length; ++row) {
				for (column = 0; column < cameras[row].length; ++column) {
					cameras[row][column] = -1;
				}
			}

			// Mode 1 centres row 0 on the player's tile: 120 pixels left of it and 135 pixels
			// above it.
			cameras[0][0] = (short) (player[12] * 24 - 10 * 12);
			cameras[0][1] = (short) (player[13] * 24 - 9 * 15);
			cameras[0][2] = (short) (-cameras[0][0]);
			cameras[0][3] = (short) (-cameras[0][1]);
			// Near the top or left edge the position snaps to 0; the far-edge checks below run
			// afterwards, so on a small map the far-edge placement wins.
			if (player[12] * 24 < 10 * 12) {
				cameras[0][0] = 0;
				cameras[0][2] = 0;
			}

			if (player[13] * 24 < 9 * 15) {
				cameras[0][1] = 0;
				cameras[0][3] = 0;
			}

			// Near the right edge x becomes map width minus 240 pixels; near the bottom, y becomes
			// map height minus 270 pixels.
			if (mapSize[0] * 24 - player[12] * 24 < 10 * 12) {
				cameras[0][0] = (short) (mapSize[0] * 24 - 10 * 24);
				cameras[0][2] = (short) (-cameras[0][0]);
			}

			if (mapSize[1] * 24 - player[13] * 24 < 9 * 15) {
				cameras[0][1] = (short) (mapSize[1] * 24 - 9 * 30);
				cameras[0][3] = (short) (-cameras[0][1]);
			}
		} else {
			// The pan target is the player's tile corner in pixels; [2] is the step count consumed
			// by updateSprite mode 1, and [3] records the mode.
			panTarget[0] = (short) (player[12] * 24);
			panTarget[1] = (short) (player[13] * 24);
			panTarget[2] = 5;
			panTarget[3] = (short) mode;
		}

	}

	/**
	 * Scans live objects whose type [18] is 41, 37 or 36 and returns {0,0,0,0,0,found}, with speed
	 * written at index direction. found is the last overlapping object index, or -1. direction
	 * must be 0..3, or the later writes overwrite it.
	 */
	public static int[] findNearbyTarget(short width, short height,
		short direction, short speed, short[] player, short[][] objects) {
		int[] result = new int[] { 0, 0, 0, 0, 1, -1 };
		int found = -1;

		for (int i = 0; i < objects.length; ++i) {
			// Entry 11 == -1 marks an object that is not live.
			if (objects[i][11] == -1) continue;
			if (objects[i][18] != 41 && objects[i][18] != 37
					&& objects[i][18] != 36)
				continue;
			boolean hit;
			// The player box is bottom-anchored: its top is the player's pixel y minus height.
			// Each object's box is 24x12, starting 12 px right of and one full tile below its tile
			// corner.
			if (Geometry.intersects(player[12] * 24 + player[14], player[13] * 24
					+ player[15] - height, width, height, objects[i][12] * 24 + 12,
				objects[i][13] * 24 + 24, 24, 12)) {
				hit = true;
			} else {
				hit = false;
			}

			// Later matches overwrite earlier ones, so the highest overlapping index is reported.
			if (hit) {
				found = i;
			}
		}

		// The move is never shortened here; only index 5 tells the caller what was found.
		result[direction] = speed;
		result[4] = 0;
		result[5] = found;
		return result;
	}

	/**
	 * Like findNearbyTarget but tests the single pixel at each object's tile centre, and only
	 * counts objects whose [18] equals player[18].
	 */
	public static int[] findNearbyBlocker(short width, short height,
		short direction, short speed, short[] player, short[][] objects) {
		int[] result = new int[] { 0, 0, 0, 0, 1, -1 };
		int found = -1;

		for (int i = 0; i < objects.length; ++i) {
			if (objects[i][11] == -1) continue;
			boolean hit;
			if (Geometry.intersects(player[12] * 24 + player[14], player[13] * 24
					+ player[15] - height, width, height, objects[i][12] * 24 + 12,
				objects[i][13] * 24 + 12, 1, 1)) {
				hit = true;
			} else {
				hit = false;
			}

			if (hit && player[18] == objects[i][18]) {
				found = i;
			}
		}

		result[direction] = speed;
		result[4] = 0;
		result[5] = found;
		return result;
	}

	/**
	 * Sweeps an actor's box one step of speed in direction against every obstacle row ([0]
	 * category, [1] index in that category's array, [2] x, [3] bottom y). The result's direction
	 * entry becomes the smallest gap to a blocker and [4] stays 1, or, when nothing blocks, the
	 * full speed with [4] = 0. The actor's kind then decides what happens to the obstacle that was
	 * hit.
	 */
	public final int[] chooseDirection(short[][] actors, int actorIndex,
		int actorKind, int speed, int direction, int[][] obstacles,
		short[][] enemies, short[][] heroes, short[][] walls, short[][] gates,
		short[][] objects, short[][] scenery, short[][] markers, byte[][] tiles,
		byte[] mapSize, short[][] sprites, short[][] enemyStates,
		short[][] heroStates, short[][] gateStates) {
		int distance = 0;
		int[] result = new int[] { 0, 0, 0, 0, 1 };
		// obstacle category -> actor kind
		int[] categoryKinds = new int[] { 4, 3, 9, 2, 5 };
		byte checkAll = 0;
		short targetWidth = 0;
		short targetHeight = 0;
		int adjustY = 0;
		int adjustX = 0;
		// Rows follow the shared direction order: 0 up, 1 down, 2 left, 3 right, with y growing
		// downward.
		int[][] offsets = new int[][] { { 0, -speed }, { 0, speed },
			{ -speed, 0 }, { speed, 0 } };
		// Only gaps below 100 pixels can be chosen; nearestIndex stays -1 when none qualify.
		int nearest = 100;
		int nearestIndex = -1;
		if (actorKind == 2) {
			checkAll = 1;
		}

		for (int i = 0; i < obstacles.length; ++i) {
			boolean candidate;
			// Kind-2 actors skip obstacles with the kind named in the actor's own [24] (4 or 3),
			// obstacles whose state [20] is nonzero, and category 3; other actors skip categories
			// 2 and 3. Both paths skip the actor's own row.
			if (checkAll != 0) {
				if ((actors[actorIndex][24] != 4 || categoryKinds[obstacles[i][0]] != 4)
					&& (actors[actorIndex][24] != 3 || categoryKinds[obstacles[i][0]] != 3)
					&& (categoryKinds[obstacles[i][0]] != 4
						|| enemyStates[obstacles[i][1]][20] == 0)
					&& (categoryKinds[obstacles[i][0]] != 3
						|| heroStates[obstacles[i][1]][20] == 0)
					&& (categoryKinds[obstacles[i][0]] != 5
						|| gateStates[obstacles[i][1]][20] == 0)
					&& categoryKinds[obstacles[i][0]] != 2) {
					if (actorKind != categoryKinds[obstacles[i][0]]
						|| actorIndex != obstacles[i][1]) {
						candidate = true;
					} else {
						candidate = false;
					}
				} else {
					candidate = false;
				}
			} else if (categoryKinds[obstacles[i][0]] != 2
				&& categoryKinds[obstacles[i][0]] != 9) {
				if (actorKind != categoryKinds[obstacles[i][0]]
					|| actorKind == categoryKinds[obstacles[i][0]]
						&& actorIndex != obstacles[i][1]) {
					candidate = true;
				} else {
					candidate = false;
				}
			} else {
				candidate = false;
			}

			if (candidate) {
				// Obstacle width and height come from entries 16 and 17 of the matching category
				// array.
				switch (obstacles[i][0]) {
					case 0 :
						targetWidth = enemies[obstacles[i][1]][16];
						targetHeight = enemies[obstacles[i][1]][17];
						break;
					case 1 :
						targetWidth = heroes[obstacles[i][1]][16];
						targetHeight = heroes[obstacles[i][1]][17];
						break;
					case 2 :
						targetWidth = objects[obstacles[i][1]][16];
						targetHeight = objects[obstacles[i][1]][17];
						break;
					case 3 :
						targetWidth = walls[obstacles[i][1]][16];
						targetHeight = walls[obstacles[i][1]][17];
						break;
					case 4 :
						targetWidth = gates[obstacles[i][1]][16];
						targetHeight = gates[obstacles[i][1]][17];
						// Gates whose [20] is 2 or 4 shift their box; other values leave adjustX
						// and adjustY as they were.
						if (gates[obstacles[i][1]][20] == 2) {
							adjustX = -55;
							adjustY = 10;
						} else if (gates[obstacles[i][1]][20] == 4) {
							adjustX = 0;
							adjustY = -44;
						}
				}

				// The actor box is shifted by the step and enlarged by the step's absolute size
				// along the move axis.
				if (Geometry.intersects(actors[actorIndex][12]
						* 24 + actors[actorIndex][14]
							+ offsets[direction][0], actors[actorIndex][13] * 24
								+ actors[actorIndex][15] + offsets[direction][1] - actors[actorIndex][17],
					actors[actorIndex][16] + Geometry.abs(offsets[direction][0]),
					actors[actorIndex][17]
						+ Geometry.abs(offsets[direction][1]),
					obstacles[i][2] + adjustX,
					obstacles[i][3] + adjustY - targetHeight, targetWidth, targetHeight)) {
					int gap;
					// Gap is the free distance between facing edges: up compares actor top with
					// obstacle bottom, down compares obstacle top with actor bottom, and so on.
					switch (direction) {
						case 0 :
							gap = actors[actorIndex][13] * 24
									+ actors[actorIndex][15] - actors[actorIndex][17]
										- (obstacles[i][3] + adjustY);
							// Gaps down to -12 are accepted so slight overlaps still count.
							// Example: moving right with the actor's right edge at 100 and the
							// obstacle's left edge at 104 gives gap 4.
							if (gap < nearest && gap >= -12) {
								candidate = true;
							} else {
								candidate = false;
							}

							if (candidate) {
								nearest = gap;
								nearestIndex = i;
							}
							break;
						case 1 :
							gap = obstacles[i][3] + adjustY - targetHeight
									- (actors[actorIndex][13] * 24 + actors[actorIndex][15]);
							if (gap < nearest && gap >= -12) {
								candidate = true;
							} else {
								candidate = false;
							}

							if (candidate) {
								nearest = gap;
								nearestIndex = i;
							}
							break;
						case 2 :
							gap = actors[actorIndex][12] * 24 + actors[actorIndex][14]
									- (obstacles[i][2] + adjustX + targetWidth);
							if (gap < nearest && gap >= -12) {
								candidate = true;
							} else {
								candidate = false;
							}

							if (candidate) {
								nearest = gap;
								nearestIndex = i;
							}
							break;
						case 3 :
							gap = obstacles[i][2] + adjustX
									- (actors[actorIndex][12] * 24 + actors[actorIndex][14]
											+ actors[actorIndex][16]);
							if (gap < nearest && gap >= -12) {
								candidate = true;
							} else {
								candidate = false;
							}

							if (candidate) {
								nearest = gap;
								nearestIndex = i;
							}
					}
				}
			}
		}

		// The reported move is the gap itself, which can be negative down to -12; [4] stays 1 to
		// flag the block.
		if (nearestIndex != -1) {
			result[direction] = nearest;
			// A kind-2 actor deals its [21] as damage; the applyDamage kind follows the obstacle
			// category (0 → 4, 1 → 3, 4 → 5). Category 2 goes through applyAttackDamage, and
			// category 3 has no effect.
			if (actorKind == 2) {
				switch (obstacles[nearestIndex][0]) {
					case 0 :
						applyDamage(sprites, enemies[obstacles[nearestIndex][1]],
							enemyStates[obstacles[nearestIndex][1]], actors[actorIndex][21], (byte) 4);
						break;
					case 1 :
						applyDamage(sprites, heroes[obstacles[nearestIndex][1]],
							heroStates[obstacles[nearestIndex][1]], actors[actorIndex][21], (byte) 3);
						// Each hit on a hero also raises enemies[0][21] by one, up to
						// context.levelCaps[1].
						if (enemies[0][21] < this.context.levelCaps[1]) {
							++enemies[0][21];
						}
						break;
					case 2 :
						applyAttackDamage(actors, actorIndex, objects, obstacles[nearestIndex][1]);
						break;
					case 3 :
					default :
						break;
					case 4 :
						// The distance is measured from the gate's x to the actor's left edge.
						distance = actors[actorIndex][12] * 24 + actors[actorIndex][14]
								- obstacles[nearestIndex][2];
						if (distance > 10 && distance < 75) {
							this.alarmFlag = 0;
						} else {
							this.alarmFlag = 1;
						}

						applyDamage(sprites, gates[obstacles[nearestIndex][1]],
							gateStates[obstacles[nearestIndex][1]], actors[actorIndex][21], (byte) 5);
				}
			} else if (actorKind == 4) {
				// Switches the camera from look-ahead to jitter for later updateSprite calls.
				if (obstacles[nearestIndex][0] == 1) {
					this.aiEnabled = 0;
				}
			} else if (actorKind == 3) {
				// Type-8 heroes touching another unused type-8 hero absorb its [24], [25] and
				// [26], then mark it with [25] = -1. heroStates[actorIndex][5] = 1 stops a second
				// merge.
				if (actors[actorIndex][23] == 8) {
					if (obstacles[nearestIndex][0] == 1) {
						if (heroes[obstacles[nearestIndex][1]][23] == 8
							&& heroStates[actorIndex][5] == 0) {
							heroStates[actorIndex][5] = 1;
							heroes[actorIndex][24] = (short) (heroes[obstacles[nearestIndex][1]][24]
									+ heroes[actorIndex][24]);
							heroes[actorIndex][25] = (short) (heroes[obstacles[nearestIndex][1]][25]
									+ heroes[actorIndex][25]);
							heroes[actorIndex][26] = (short) (heroes[obstacles[nearestIndex][1]][26]
									+ heroes[actorIndex][26]);
							// The summed [24] is capped at 16; [25] and [26] are not capped.
							if (heroes[actorIndex][24] > 16) {
								heroes[actorIndex][24] = 16;
							}

							heroes[obstacles[nearestIndex][1]][25] = -1;
						}
					} else if (obstacles[nearestIndex][0] == 0) {
						applyDamage(sprites, enemies[obstacles[nearestIndex][1]],
							enemyStates[obstacles[nearestIndex][1]], heroes[actorIndex][26], (byte) 4);
					}
				} else if (actors[actorIndex][23] == 1 && obstacles[nearestIndex][0] == 0
					&& heroStates[actorIndex][9] != 0 && heroStates[actorIndex][19] <= 0) {
					// Type-1 heroes only hurt enemies while their state [9] is nonzero and state
					// [19] is at most 0; damage is the actor's [22].
					applyDamage(sprites, enemies[obstacles[nearestIndex][1]],
						enemyStates[obstacles[nearestIndex][1]], actors[actorIndex][22], (byte) 4);
				}
			} else if (actorKind == 5) {
				// Kind-5 actors always deal a fixed 100 damage to enemies they reach.
				if (obstacles[nearestIndex][0] == 0) {
					applyDamage(sprites, enemies[obstacles[nearestIndex][1]],
						enemyStates[obstacles[nearestIndex][1]], 100, (byte) 4);
				}
			}
		} else {
			// Unblocked: the full step is allowed and [4] = 0 signals no collision.
			result[direction] = speed;
			result[4] = 0;
		}

		return result;
	}

	/**
	 * Applies damage to a target row and its state row. Kind 4 adds to score; kinds 3 and 5 show
	 * the amount as rising digits. Kinds 4 and 5 take hits only while state [7] equals state [17];
	 * resetting [7] to 0 blocks further hits until it equals [17] again. Other kinds do nothing.
	 */
	public final void applyDamage(short[][] sprites, short[] target,
		short[] targetState, int damage, byte kind) {
		boolean canHitGate;
		boolean canHitEnemy;
		int combined = 0;
		// Values of 32700 or more, and negative values, are replaced by 32700.
		if (damage >= 32700 || damage < 0) {
			damage = 32700;
		}

		if (kind == 4) {
			// Kind-4 targets also require [22] == -1 before any damage lands.
			if (targetState[7] == targetState[17] && target[22] == -1) {
				canHitEnemy = true;
			} else {
				canHitEnemy = false;
			}

			if (canHitEnemy) {
				this.score += damage;
				target[25] -= damage;
				targetState[6] = 0;
				targetState[7] = 0;
				targetState[20] = 2;
			}
		} else if (kind == 3) {
			// Kind 3 is never gated: every call subtracts, draws the number and resets state [6].
			target[25] -= damage;
			drawScore(sprites, damage, target);
			targetState[6] = 0;
			targetState[20] = 2;
		} else if (kind == 5) {
			// Kind-5 hit points span [22] and [23]. Example: 1 and 2500 give 12500; 3000 damage
			// leaves 9500, stored as 0 and 9500.
			if (targetState[7] == targetState[17]) {
				canHitGate = true;
			} else {
				canHitGate = false;
			}

			if (canHitGate) {
				// hit points are split over two entries as value / 10000 and value % 10000
				combined = target[22] * 10000 + target[23];
				// If remaining is negative, Java's truncating division and remainder give both
				// halves the negative sign, e.g. -500 becomes 0 and -500.
				int remaining = combined - damage;
				target[22] = (short) (remaining / 10000);
				target[23] = (short) (remaining % 10000);
				drawScore(sprites, damage, target);
				targetState[6] = 0;
				targetState[20] = 3;
				targetState[7] = 0;
			}
		}

	}

	/**
	 * Writes "value separator maxValue" as 5-pixel-wide digit sprites ending at x. Digit frames
	 * are 24 + digit and the separator is frame 34. Negative values are shown as 0.
	 */
	public final void drawNumber(short[][] sprites, int value, int maxValue,
		int x, int y) {
		if (value < 0) {
			value = 0;
		}

		int remaining = value;
		// The digit count is the length of the decimal string, e.g. 1 for 7 and 3 for 250.
		int[] digits = new int[(new Integer(value)).toString().length()];
		int remainingMax = maxValue;
		int[] maxDigits = new int[(new Integer(maxValue)).toString().length()];

		int position;
		int divisor;
		// Each digit is the leading part divided by 10^(digits after it). Example: 250 gives
		// divisors 100, 10 and 1, which yield 2, 5 and 0.
		for (position = 0; position < digits.length; ++position) {
			divisor = 1;

			for (int j = 0; j < digits.length - position - 1; ++j) {
				divisor *= 10;
			}

			digits[position] = remaining / divisor;
			remaining = value % divisor;
			// Example: value 7, max 20: the value digit goes at x - 20, the separator at x - 15,
			// and the max digits at x - 10 and x - 5.
			spawnSprite(sprites, 0, 0, x - (digits.length + maxDigits.length + 1) * 5
					+ 5 * position, y, 0, 0, 1, 24 + digits[position], 1, 0, 0, 0,
				-1);
		}

		// separator between value and maximum
		spawnSprite(sprites, 0, 0, x - (maxDigits.length + 1) * 5, y, 0, 0, 1,
			34, 1, 0, 0, 0, -1);

		for (position = 0; position < maxDigits.length; ++position) {
			divisor = 1;

			for (int j = 0; j < maxDigits.length - position - 1; ++j) {
				divisor *= 10;
			}

			maxDigits[position] = remainingMax / divisor;
			remainingMax = maxValue % divisor;
			spawnSprite(sprites, 0, 0,
				x - maxDigits.length * 5 + 5 * position, y, 0, 0, 1,
				24 + maxDigits[position], 1, 0, 0, 0, -1);
		}

	}

	/**
	 * Shows a damage amount as digit sprites one tile above the target, 7 pixels apart. Each rises
	 * 3 pixels per updateMovement tick and is freed after 10 ticks.
	 */
	private void drawScore(short[][] sprites, int amount, short[] target) {
		if (amount < 0) {
			amount = 0;
		}

		int remaining = amount;
		int[] digits = new int[(new Integer(amount)).toString().length()];

		for (int position = 0; position < digits.length; ++position) {
			int divisor = 1;

			for (int j = 0; j < digits.length - position - 1; ++j) {
				divisor *= 10;
			}

			digits[position] = remaining / divisor;
			remaining = amount % divisor;
			// Digit frames are 11 + digit; velocityY -3 and lifetime 10 are the values
			// updateMovement consumes.
			spawnSprite(sprites, target[12], target[13] - 1, target[14] + 7 * position,
				target[15], 0, 0, 1, 11 + digits[position], 1, 0, 0, -3, 10);
		}

	}

	/**
	 * For each live sprite, adds [20] to the y offset and decrements [21]; a sprite that reaches 0
	 * is freed on the following call. Every live row is processed, whichever method spawned it.
	 */
	public static void updateMovement(short[][] sprites) {
		for (int i = 0; i < sprites.length; ++i) {
			if (sprites[i][11] != -1) {
				if (sprites[i][21] == 0) {
					sprites[i][11] = -1;
				} else {
					sprites[i][15] += sprites[i][20];
					--sprites[i][21];
				}
			}
		}

	}

	/**
	 * Fills the first free slot ([11] == -1). When every slot is taken, the request is dropped.
	 * state is stored in [11], so passing -1 leaves the slot free.
	 */
	private static void spawnSprite(short[][] sprites, int tileX, int tileY,
		int offsetX, int offsetY, int drawFlag, int drawMode, int state,
		int frame, int animType, int owner, int subtype, int velocityY,
		int lifetime) {
		int slot = 0;

		while (true) {
			while (slot < sprites.length) {
				if (sprites[slot][11] != -1) {
					++slot;
				} else {
					sprites[slot][11] = (short) state;
					sprites[slot][12] = (short) tileX;
					sprites[slot][13] = (short) tileY;
					sprites[slot][14] = (short) offsetX;
					sprites[slot][15] = (short) offsetY;
					sprites[slot][0] = (short) animType;
					sprites[slot][5] = (short) frame;
					sprites[slot][1] = 0;
					sprites[slot][6] = (short) drawFlag;
					sprites[slot][7] = (short) drawMode;
					sprites[slot][18] = (short) owner;
					sprites[slot][19] = (short) subtype;
					sprites[slot][20] = (short) velocityY;
					sprites[slot][21] = (short) lifetime;
					return;
				}
			}

			return;
		}
	}

	/**
	 * Clears the attacker's [23]; objects whose type [18] is 0..5, 10..12, 17 or 19 lose the
	 * attacker's [21] from [19].
	 */
	private static void applyAttackDamage(short[][] actors, int actorIndex,
		short[][] objects, int objectIndex) {
		actors[actorIndex][23] = 0;
		if (objects[objectIndex][18] == 0 || objects[objectIndex][18] == 1 || objects[objectIndex][18] == 2
			|| objects[objectIndex][18] == 3 || objects[objectIndex][18] == 4
			|| objects[objectIndex][18] == 5 || objects[objectIndex][18] == 10
			|| objects[objectIndex][18] == 11 || objects[objectIndex][18] == 12
			|| objects[objectIndex][18] == 17 || objects[objectIndex][18] == 19) {
			objects[objectIndex][19] -= actors[actorIndex][21];
		}

	}

	/**
	 * Same slot search and field layout as spawnSprite, reachable from outside the class.
	 */
	public static void addSpriteCharged(short[][] sprites, int tileX, int tileY,
		int offsetX, int offsetY, int drawFlag, int drawMode, int state,
		int frame, int animType, int owner, int subtype, int velocityY,
		int lifetime) {
		int slot = 0;

		while (true) {
			while (slot < sprites.length) {
				if (sprites[slot][11] != -1) {
					++slot;
				} else {
					sprites[slot][11] = (short) state;
					sprites[slot][12] = (short) tileX;
					sprites[slot][13] = (short) tileY;
					sprites[slot][14] = (short) offsetX;
					sprites[slot][15] = (short) offsetY;
					sprites[slot][0] = (short) animType;
					sprites[slot][5] = (short) frame;
					sprites[slot][1] = 0;
					sprites[slot][6] = (short) drawFlag;
					sprites[slot][7] = (short) drawMode;
					sprites[slot][18] = (short) owner;
					sprites[slot][19] = (short) subtype;
					sprites[slot][20] = (short) velocityY;
					sprites[slot][21] = (short) lifetime;
					return;
				}
			}

			return;
		}
	}

	/**
	 * Launches a shot from the edge of a shooter's box in the given direction and writes it into
	 * the first free row of shots. The shot's frame and size come from its category, style and
	 * state. Nothing is spawned when the launch point lies outside the map or every row is in use.
	 */
	public final void spawnUnit(short tileX, short tileY, short offsetX,
		short offsetY, short state, short width, short height, byte direction,
		short power, short category, short effect, short[][] shots,
		byte[] mapSize, int nudgeX, int nudgeY, int style) {
		int x = 0;
		int y = 0;
		// Launch point: top centre for up, bottom centre for down, middle of the left or right
		// side for horizontal shots.
		switch (direction) {
			case 0 :
				x = tileX * 24 + offsetX + (width - 0) / 2;
				y = tileY * 24 + offsetY - height;
				break;
			case 1 :
				x = tileX * 24 + offsetX + (width - 0) / 2;
				y = tileY * 24 + offsetY + 0;
				break;
			case 2 :
				x = tileX * 24 + offsetX - 0;
				y = tileY * 24 + offsetY - (height - 0) / 2;
				break;
			case 3 :
				x = tileX * 24 + offsetX + width;
				y = tileY * 24 + offsetY - (height - 0) / 2;
		}

		// The bounds test uses the point before nudgeX and nudgeY are added, so the nudged shot
		// can start outside it.
		if (x > 0 && x < mapSize[0] * 24 && y > 0
			&& y < mapSize[1] * 24) {
			for (int slot = 0; slot < shots.length; ++slot) {
				if (shots[slot][11] == -1) {
					x += nudgeX;
					y += nudgeY;
					short[][] chargedFrames = new short[][] {
						{ 24, 25, 26, 27 }, { 44, 45, 46, 47 }, { 28, 29, 30, 31 },
						{ 44, 45, 46, 47 }, { 32, 33, 34, 35 }, { 40, 41, 42, 43 },
						{ 36, 37, 38, 39 }, { 40, 41, 42, 43 } };
					short[][] normalFrames = new short[][] {
						{ 8, 9, 10, 11 }, { 2, 2, 2, 2 }, { 12, 13, 14, 15 },
						{ 3, 3, 3, 3 }, { 16, 17, 18, 19 }, { 4, 4, 4, 4 },
						{ 20, 21, 22, 23 }, { 5, 5, 5, 5 } };
					shots[slot][0] = 1;
					// Category 4 uses normal frames for states 0 and 2 and charged frames for 1,
					// 3, 4 and 5; other states leave [5], [16] and [17] unchanged. style indexes
					// the frame rows 0..7.
					if (category == 4) {
						if (state == 0) {
							shots[slot][5] = normalFrames[style][direction];
							shots[slot][16] = this.context.spriteSizes[direction][0];
							shots[slot][17] = this.context.spriteSizes[direction][1];
						} else if (state != 1 && state != 4) {
							if (state == 2) {
								shots[slot][5] = normalFrames[style][direction];
								shots[slot][16] = this.context.spriteSizes[direction][0];
								shots[slot][17] = this.context.spriteSizes[direction][1];
							} else if (state == 3 || state == 5) {
								shots[slot][5] = chargedFrames[style][direction];
								shots[slot][16] = this.context.spriteSizes[direction][2];
								shots[slot][17] = this.context.spriteSizes[direction][3];
							}
						} else {
							shots[slot][5] = chargedFrames[style][direction];
							shots[slot][16] = this.context.spriteSizes[direction][2];
							shots[slot][17] = this.context.spriteSizes[direction][3];
						}
					} else if (style == 0) {
						// Other categories choose the frame by style alone; styles above 3 leave
						// frame and size unchanged.
						shots[slot][5] = 6;
						shots[slot][16] = this.context.spriteSizes[direction][5];
						shots[slot][17] = this.context.spriteSizes[direction][6];
					} else if (style == 1) {
						shots[slot][5] = 7;
						shots[slot][16] = this.context.spriteSizes[direction][7];
						shots[slot][17] = this.context.spriteSizes[direction][8];
					} else if (style == 2) {
						if (state == 0) {
							shots[slot][5] = 7;
							shots[slot][16] = this.context.spriteSizes[direction][0];
							shots[slot][17] = this.context.spriteSizes[direction][1];
						} else if (state != 1 && state != 4) {
							if (state == 2) {
								shots[slot][5] = 7;
								shots[slot][16] = this.context.spriteSizes[direction][0];
								shots[slot][17] = this.context.spriteSizes[direction][1];
							} else if (state == 3 || state == 5) {
								shots[slot][5] = chargedFrames[7][direction];
								shots[slot][16] = this.context.spriteSizes[direction][2];
								shots[slot][17] = this.context.spriteSizes[direction][3];
							}
						} else {
							shots[slot][5] = chargedFrames[6][direction];
							shots[slot][16] = this.context.spriteSizes[direction][2];
							shots[slot][17] = this.context.spriteSizes[direction][3];
						}
					} else if (style == 3) {
						shots[slot][5] = 0;
						shots[slot][16] = this.context.spriteSizes[direction][7];
						shots[slot][17] = this.context.spriteSizes[direction][8];
					}

					// The pixel point is split back into tile index and in-tile offset.
					shots[slot][12] = (short) (x / 24);
					shots[slot][13] = (short) (y / 24);
					shots[slot][14] = (short) (x % 24);
					shots[slot][15] = (short) (y % 24);
					// [23] is written only for state 0; other states keep whatever the row held
					// before.
					if (state == 0) {
						if (category == 4) {
							shots[slot][23] = effect;
						} else {
							shots[slot][23] = 0;
						}
					}

					shots[slot][24] = category;
					// [19] is 32 for category 4 and 12 for every other category.
					if (category == 4) {
						shots[slot][19] = 32;
					} else {
						shots[slot][19] = 12;
					}

					shots[slot][20] = state;
					shots[slot][18] = direction;
					shots[slot][21] = power;
					shots[slot][22] = 2;
					// Marks the row live last, after every field is written.
					shots[slot][11] = 1;
					break;
				}
			}

		}
	}

	/**
	 * Like spawnSprite but always live state 1, also clears [8], and sets velocity and lifetime
	 * for updateMovement.
	 */
	public static void addSpriteTimed(short[][] sprites, int tileX, int tileY,
		int offsetX, int offsetY, int drawFlag, int drawMode, int frame,
		int animType, int owner, int subtype, int velocityY, int lifetime) {
		int slot = 0;

		while (true) {
			while (slot < sprites.length) {
				if (sprites[slot][11] != -1) {
					++slot;
				} else {
					sprites[slot][11] = 1;
					sprites[slot][12] = (short) tileX;
					sprites[slot][13] = (short) tileY;
					sprites[slot][14] = (short) offsetX;
					sprites[slot][15] = (short) offsetY;
					sprites[slot][0] = (short) animType;
					sprites[slot][5] = (short) frame;
					sprites[slot][1] = 0;
					sprites[slot][8] = 0;
					sprites[slot][6] = (short) drawFlag;
					sprites[slot][7] = (short) drawMode;
					sprites[slot][18] = (short) owner;
					sprites[slot][19] = (short) subtype;
					sprites[slot][20] = (short) velocityY;
					sprites[slot][21] = (short) lifetime;
					return;
				}
			}

			return;
		}
	}

	/**
	 * Stores position, frame and owner fields only; [20] and [21] keep their earlier values, and
	 * updateMovement reads both.
	 */
	public static void addSpriteTagged(short[][] sprites, int tileX, int tileY,
		int offsetX, int offsetY, int drawFlag, int drawMode, int frame,
		int animType, int owner, int subtype) {
		int slot = 0;

		while (true) {
			while (slot < sprites.length) {
				if (sprites[slot][11] != -1) {
					++slot;
				} else {
					sprites[slot][11] = 1;
					sprites[slot][12] = (short) tileX;
					sprites[slot][13] = (short) tileY;
					sprites[slot][14] = (short) offsetX;
					sprites[slot][15] = (short) offsetY;
					sprites[slot][0] = (short) animType;
					sprites[slot][5] = (short) frame;
					sprites[slot][8] = 0;
					sprites[slot][1] = 0;
					sprites[slot][6] = (short) drawFlag;
					sprites[slot][7] = (short) drawMode;
					sprites[slot][18] = (short) owner;
					sprites[slot][19] = (short) subtype;
					return;
				}
			}

			return;
		}
	}

	/**
	 * Gives the sprite a one-tile 24x24 size and stores kind in [20]; [21] is left unchanged.
	 */
	public static void addSpriteAt(short[][] sprites, int tileX, int tileY,
		int offsetX, int offsetY, int drawFlag, int drawMode, int frame,
		int animType, int owner, int subtype, int kind) {
		int slot = 0;

		while (true) {
			while (slot < sprites.length) {
				if (sprites[slot][11] != -1) {
					++slot;
				} else {
					sprites[slot][11] = 1;
					sprites[slot][12] = (short) tileX;
					sprites[slot][13] = (short) tileY;
					sprites[slot][14] = (short) offsetX;
					sprites[slot][15] = (short) offsetY;
					sprites[slot][16] = 24;
					sprites[slot][17] = 24;
					sprites[slot][0] = (short) animType;
					sprites[slot][5] = (short) frame;
					sprites[slot][8] = 0;
					sprites[slot][1] = 0;
					sprites[slot][6] = (short) drawFlag;
					sprites[slot][7] = (short) drawMode;
					sprites[slot][18] = (short) owner;
					sprites[slot][19] = (short) subtype;
					sprites[slot][20] = (short) kind;
					return;
				}
			}

			return;
		}
	}

	/**
	 * Records an effect box in the first free effects row ([0] == -1), then spawns its component
	 * sprites, each tagged with that row index as owner. If no row is free, the sprites still
	 * spawn but point at row 0. Unlisted kinds spawn no sprites.
	 */
	public final void emitEffects(int kind, short[][] sprites, int x, int y,
		int width, int height, short[][] effects) {
		int effectIndex = 0;
		int slot = 0;

		while (slot < effects.length) {
			if (effects[slot][0] != -1) {
				++slot;
			} else {
				effects[slot][0] = 1;
				effects[slot][1] = (short) x;
				effects[slot][2] = (short) y;
				effects[slot][3] = (short) width;
				effects[slot][4] = (short) height;
				effects[slot][5] = (short) slot;
				effects[slot][6] = (short) kind;
				effectIndex = slot;
				break;
			}
		}

		// Positions are absolute pixels with tile 0, measured from the effect box's corners and
		// centre.
		switch (kind) {
			case 0 :
				spawnProjectileSlot(sprites, 0, 0, x, y + 16, 0, 0, 5, 1,
					effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + 10, 0,
					0, 12, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width, y, 0, 0, 10, 1,
					effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2,
					y + height - 2, 0, 0, 13, 1, effectIndex);
				break;
			// Case 1 falls through into case 2's break, so kind 1 spawns a single sprite and kind
			// 2 spawns none.
			case 1 :
				spawnProjectileSlot(sprites, 0, 0, x - 5, y - 12, 0, 0, 8,
					1, effectIndex);
			case 2 :
				break;
			case 3 :
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + 12, 0,
					0, 12, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2,
					y + height - 2, 0, 0, 13, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x - 10, y + 18, 0, 0, 81,
					1, effectIndex);
				break;
			case 4 :
				spawnProjectileSlot(sprites, 0, 0, x, y + 11, 0, 0, 39, 1,
					effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width - 7, y + 11, 0,
					0, 40, 1, effectIndex);
				break;
			case 5 :
				spawnProjectileSlot(sprites, 0, 0, x, y + 11, 0, 0, 41, 1,
					effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width - 7, y + 11, 0,
					0, 42, 1, effectIndex);
				break;
			case 6 :
				spawnProjectileSlot(sprites, 0, 0, x, y, 0, 0, 35, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + 28, y - 3, 0, 0, 96,
					1, effectIndex);
				break;
			case 7 :
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + 10, 0,
					0, 12, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + height, 0,
					0, 82, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2 - 43,
					y + 15 + 22, 0, 0, 36, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2 + 42,
					y + height - 30 - 21, 0, 0, 9, 1, effectIndex);
				break;
			case 8 :
				spawnProjectileSlot(sprites, 0, 0, x - 1, y - 1, 0, 0, 7, 1,
					effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + 10, 0,
					0, 12, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + height + 1,
					0, 0, 89, 1, effectIndex);
				break;
			case 9 :
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + 10, 0,
					0, 12, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width, y + height - 21,
					0, 0, 9, 1, effectIndex);
				break;
			case 10 :
				spawnProjectileSlot(sprites, 0, 0, x, y, 0, 0, 43, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width, y + height, 0, 0,
					44, 1, effectIndex);
				break;
			case 11 :
				spawnProjectileSlot(sprites, 0, 0, x - 1, y - 1, 0, 0, 7, 1,
					effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + 10, 0,
					0, 12, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + height, 0,
					0, 82, 1, effectIndex);
				break;
			case 12 :
				spawnProjectileSlot(sprites, 0, 0, x - 1, y - 1, 0, 0, 7, 1,
					effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + 10, 0,
					0, 12, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + height, 0,
					0, 89, 1, effectIndex);
				break;
			// Case 13 falls through into case 14, so kind 13 spawns three sprites and kind 14
			// spawns two.
			case 13 :
				spawnProjectileSlot(sprites, 0, 0, x - 1, y - 1, 0, 0, 7, 1,
					effectIndex);
			case 14 :
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + 10, 0,
					0, 12, 1, effectIndex);
				spawnProjectileSlot(sprites, 0, 0, x + width / 2, y + height + 1,
					0, 0, 89, 1, effectIndex);
		}

	}

	/**
	 * Slot filler for emitEffects: live state 1, with the effect index stored in [18].
	 */
	private static void spawnProjectileSlot(short[][] sprites, int tileX,
		int tileY, int offsetX, int offsetY, int drawFlag, int drawMode,
		int frame, int animType, int owner) {
		int slot = 0;

		while (true) {
			while (slot < sprites.length) {
				if (sprites[slot][11] != -1) {
					++slot;
				} else {
					sprites[slot][11] = 1;
					sprites[slot][12] = (short) tileX;
					sprites[slot][13] = (short) tileY;
					sprites[slot][14] = (short) offsetX;
					sprites[slot][15] = (short) offsetY;
					sprites[slot][0] = (short) animType;
					sprites[slot][5] = (short) frame;
					sprites[slot][8] = 0;
					sprites[slot][1] = 0;
					sprites[slot][6] = (short) drawFlag;
					sprites[slot][7] = (short) drawMode;
					sprites[slot][18] = (short) owner;
					return;
				}
			}

			return;
		}
	}

	/**
	 * Writes only position, frame and draw fields; [18] onward keep their earlier values.
	 */
	public static void addDecoration(short[][] sprites, int tileX, int tileY,
		int offsetX, int offsetY, int drawFlag, int drawMode, int frame,
		int animType) {
		int slot = 0;

		while (true) {
			while (slot < sprites.length) {
				if (sprites[slot][11] != -1) {
					++slot;
				} else {
					sprites[slot][11] = 1;
					sprites[slot][12] = (short) tileX;
					sprites[slot][13] = (short) tileY;
					sprites[slot][14] = (short) offsetX;
					sprites[slot][15] = (short) offsetY;
					sprites[slot][0] = (short) animType;
					sprites[slot][5] = (short) frame;
					sprites[slot][8] = 0;
					sprites[slot][1] = 0;
					sprites[slot][6] = (short) drawFlag;
					sprites[slot][7] = (short) drawMode;
					return;
				}
			}

			return;
		}
	}

	/**
	 * Same fields as addDecoration.
	 */
	public static void addCollectible(short[][] sprites, int tileX, int tileY,
		int offsetX, int offsetY, int drawFlag, int drawMode, int frame,
		int animType) {
		int slot = 0;

		while (true) {
			while (slot < sprites.length) {
				if (sprites[slot][11] != -1) {
					++slot;
				} else {
					sprites[slot][11] = 1;
					sprites[slot][12] = (short) tileX;
					sprites[slot][13] = (short) tileY;
					sprites[slot][14] = (short) offsetX;
					sprites[slot][15] = (short) offsetY;
					sprites[slot][0] = (short) animType;
					sprites[slot][5] = (short) frame;
					sprites[slot][8] = 0;
					sprites[slot][1] = 0;
					sprites[slot][6] = (short) drawFlag;
					sprites[slot][7] = (short) drawMode;
					return;
				}
			}

			return;
		}
	}

	/**
	 * Builds a unit in the first free row: sets its level, derives stats from context.unitStats,
	 * places it facing 2 and attaches a shadow sprite when allowed. Nothing happens without a free
	 * unit row. When no shadow row is free, the unit is still placed.
	 */
	public final void spawnEntity(short[][] units, short[][] unitStates,
		short[][] shadows, int tileX, int tileY, int offsetX, int offsetY,
		int drawFlag, int drawMode, int stateFlag, int unitType, int area,
		int mapId, int[] spawnInfo, boolean fixedLevel, boolean weakened) {
		int slot = 0;

		while (true) {
			while (slot < units.length) {
				if (units[slot][11] != -1) {
					++slot;
				} else {
					units[slot][23] = (short) unitType;
					// The level is 1 when fixedLevel is set; otherwise it comes from the spawn
					// table (spawnInfo[2] == -1) or from the area tier.
					if (fixedLevel) {
						units[slot][21] = 1;
					} else if (spawnInfo[2] == -1) {
						int group = spawnInfo[0];
						int entry = spawnInfo[1];
						int extra = 0;

						// Counts rows before entry with [7] == -1 and [3] == 1; each adds one
						// level.
						for (int j = 0; j < this.context.spawnTable[group][entry][0];
							++j) {
							if (this.context.spawnTable[group][j][7] == -1
								&& this.context.spawnTable[group][j][3] == 1) {
								++extra;
							}
						}

						int level = this.context.baseLevels[group][this.context.spawnTable[group][entry][1]] + extra;
						units[slot][21] = (short) level;
					} else {
						// tier is the last row of areaTiers[area] that lists this map's offset, or
						// 0 if none does.
						int mapOffset = mapId - this.context.areaOffsets[area];
						int tier = 0;

						for (int j = 0; j < this.context.areaTiers[area].length; ++j) {
							for (int k = 0; k < this.context.areaTiers[area][j].length;
								++k) {
								if (mapOffset == this.context.areaTiers[area][j][k]) {
									tier = j;
								}
							}
						}

						int[] areaBaseLevels = new int[] { 1, 15, 26, 44 };
						// area must be 0..3. Example: area 1, tier 2, roll r gives 15 + 8 + r.
						units[slot][21] = (short) (areaBaseLevels[area] + 4 * tier + Geometry.randomInt(0, 3));
					}

					// Levels are capped at 60.
					if (units[slot][21] > 60) {
						units[slot][21] = 60;
					}

					units[slot][24] = this.context.unitStats[units[slot][23]][2];
					units[slot][30] = this.context.unitStats[units[slot][23]][3];
					units[slot][32] = this.context.unitStats[units[slot][23]][4];
					// Example: stat[6] 3, stat[5] 10, level 10 gives (30 + 10) * 2 = 80.
					units[slot][25] = (short) ((this.context.unitStats[units[slot][23]][6]
							* units[slot][21] + this.context.unitStats[units[slot][23]][5]) * 2);
					if (weakened) {
						// Evaluated left to right as (...) * 2 / 3, so with the numbers above the
						// weakened value is 80 / 3 = 26, one third of the normal 80.
						units[slot][25] = (short) ((this.context.unitStats[units[slot][23]][6]
								* units[slot][21] + this.context.unitStats[units[slot][23]][5]) * 2
								/ 3);
					}

					units[slot][26] = (short) (this.context.unitStats[units[slot][23]][8]
							* units[slot][21] + this.context.unitStats[units[slot][23]][7]);
					units[slot][22] = (short) (this.context.unitStats[units[slot][23]][10]
							* units[slot][21] + this.context.unitStats[units[slot][23]][9]);
					// Example: stat[11] plus 10 * 11 / (1 + 1) = 55 at level 10 with difficulty 1.
					units[slot][33] = (short) (this.context.unitStats[units[slot][23]][11]
							+ units[slot][21] * (units[slot][21] + 1)
								/ (this.context.difficulty[0] + 1));
					units[slot][11] = 1;
					units[slot][20] = 0;
					units[slot][12] = (short) tileX;
					units[slot][13] = (short) tileY;
					units[slot][14] = (short) offsetX;
					units[slot][15] = (short) offsetY;
					// unit types 5 and 6 are large
					if (units[slot][23] > 4 && units[slot][23] <= 6) {
						units[slot][16] = 48;
						units[slot][17] = 48;
					} else {
						units[slot][16] = 24;
						units[slot][17] = 24;
					}

					units[slot][31] = this.context.unitStats[units[slot][23]][0];
					// Facing 2 also picks the initial frame, unitFrames[type][30].
					units[slot][18] = 2;
					units[slot][27] = 0;
					units[slot][29] = 0;
					units[slot][28] = -1;
					short frame = this.context.unitFrames[units[slot][23]][28
							+ units[slot][18]];
					units[slot][0] = 1;
					units[slot][5] = frame;
					units[slot][1] = 0;
					units[slot][8] = 0;
					units[slot][6] = (short) drawFlag;
					units[slot][7] = (short) drawMode;
					// stateFlag -1 keeps the existing state row and suppresses the shadow.
					if (stateFlag != -1) {
						for (int j = 0; j < unitStates[slot].length; ++j) {
							unitStates[slot][j] = 0;
						}

						unitStates[slot][16] = 5;
					}

					// Types 8 and 10 never get a shadow; large types 5 and 6 take shadow frame
					// rows 1 and 2.
					if (unitType != 10 && unitType != 8 && stateFlag != -1) {
						int shadow = 0;

						while (true) {
							while (shadow < shadows.length) {
								if (shadows[shadow][11] != -1) {
									++shadow;
								} else {
									shadows[shadow][11] = 1;
									shadows[shadow][12] = (short) tileX;
									shadows[shadow][13] = (short) tileY;
									shadows[shadow][14] = (short) offsetX;
									shadows[shadow][15] = (short) offsetY;
									shadows[shadow][6] = 0;
									shadows[shadow][7] = 0;
									int shadowFrame;
									if (units[slot][23] > 4 && units[slot][23] <= 6) {
										shadowFrame = this.context.shadowFrames[units[slot][23] - 4][units[slot][18]];
										if (units[slot][18] == 0 || units[slot][18] == 1) {
											shadows[shadow][6] = 2;
										}
									} else {
										shadowFrame = this.context.shadowFrames[0][units[slot][18]];
									}

									shadows[shadow][0] = 1;
									shadows[shadow][5] = (short) shadowFrame;
									shadows[shadow][1] = 0;
									shadows[shadow][8] = 0;
									shadows[shadow][18] = 3;
									// [18] = 3 and [19] = unit slot link the shadow back to its
									// unit.
									shadows[shadow][19] = (short) slot;
									return;
								}
							}

							return;
						}
					}

					return;
				}
			}

			return;
		}
	}

	/**
	 * Returns the direction from one actor to another when they are roughly aligned: 0 up, 1 down,
	 * 2 left, 3 right. Otherwise returns -1.
	 */
	public static int directionTo(short[] from, short[] to) {
		int direction = -1;
		int fromX = from[12] * 24 + from[14];
		int fromY = from[13] * 24 + from[15];
		int toX = to[12] * 24 + to[14];
		int toY = to[13] * 24 + to[15];
		// Counts as vertically aligned when x differs by less than 12. Example: from (100, 200) to
		// (105, 150) gives 0. Equal y returns 1.
		if (fromX > toX - 12 && fromX < toX + 12) {
			if (fromY > toY) {
				direction = 0;
			} else {
				direction = 1;
			}
		} else if (fromY > toY - 12 && fromY < toY + 12) {
			if (fromX > toX) {
				direction = 2;
			} else {
				direction = 3;
			}
		}

		return direction;
	}

	/**
	 * Returns a direction toward target if its box meets a square of 2 * range tiles starting
	 * range tiles above and left of the actor. Otherwise, or when the vertical choice finds equal
	 * y, returns -1.
	 */
	public static int directionClear(short[] actor, short[] target, int range,
		int rollMin) {
		int direction = -1;
		int areaX = (actor[12] - range) * 24 + actor[14];
		int areaY = (actor[13] - range) * 24 + actor[15];
		int actorX = actor[12] * 24 + actor[14];
		int actorY = actor[13] * 24 + actor[15];
		int targetX = target[12] * 24 + target[14];
		int targetY = target[13] * 24 + target[15];
		// At the map edge the square starts at 0 but keeps its full size.
		if (actor[12] - range <= 0) {
			areaX = 0;
		}

		if (actor[13] - range <= 0) {
			areaY = 0;
		}

		if (Geometry.intersects(areaX, areaY, range * 2 * 24, range * 2 * 24, target[12]
				* 24 + target[14], target[13] * 24 + target[15] - target[17], target[16],
			target[17])) {
			// A roll of 0 picks the vertical axis; any other roll picks the horizontal one.
			if (Geometry.randomInt(rollMin, 2) == 0) {
				if (actorY > targetY) {
					direction = 0;
				} else if (actorY < targetY) {
					direction = 1;
				}
			} else if (actorX > targetX) {
				direction = 2;
			} else {
				direction = 3;
			}
		}

		return direction;
	}

	/**
	 * Advances particle emitter kind for one tick. Each kind writes parts through addPart at a
	 * different rate. An inactive call zeroes the count, so a new run starts by setting [1] to 1.
	 */
	public final void updateActions(int kind, short[][] sprites, int[][] emitters,
		int tileX, int tileY, int offsetX, int offsetY) {
		// emitters[kind]: [1] active, [2] emitted so far, [3] total to emit
		switch (kind) {
			case 0 :
			case 5 :
				// Kinds 0 and 5 add one part per call until the count reaches the total; the count
				// is kept until the next inactive call.
				if (emitters[kind][1] == 1) {
					if (emitters[kind][3] > emitters[kind][2]) {
						addPart(sprites, emitters, kind, tileX * 24 + offsetX,
							tileY * 24 + offsetY, 10, 10, 0, 0);
						++emitters[kind][2];
					} else {
						emitters[kind][1] = 0;
					}
				} else {
					emitters[kind][2] = 0;
					emitters[kind][1] = 0;
				}
				break;
			case 1 :
			case 6 :
				// Kinds 1 and 6 emit every remaining part in one call and then reset.
				if (emitters[kind][1] == 1) {
					for (int i = 0; i < emitters[kind][3]; ++i) {
						if (emitters[kind][3] > emitters[kind][2]) {
							addPart(sprites, emitters, kind, tileX * 24 + offsetX,
								tileY * 24 + offsetY, 10, 10, 0, 0);
							++emitters[kind][2];
						}
					}

					emitters[kind][2] = 0;
					emitters[kind][1] = 0;
				}
				break;
			case 2 :
				if (emitters[kind][1] == 1) {
					if (emitters[kind][3] > emitters[kind][2]) {
						// Parts appear on even counts at x = 30 * count, y = 10. Example: a total
						// of 6 gives parts at x 0, 60 and 120.
						if (emitters[kind][2] % 2 == 0) {
							addPart(sprites, emitters, kind, 0 + 30 * emitters[kind][2],
								10, 10, 10, 0, 0);
						}

						++emitters[kind][2];
					} else {
						emitters[kind][1] = 0;
					}
				} else {
					emitters[kind][2] = 0;
					emitters[kind][1] = 0;
				}
				break;
			case 3 :
				if (emitters[kind][1] == 1) {
					if (emitters[kind][3] > emitters[kind][2]) {
						// Every tenth count adds a 20x20 part at x = 6 * count, e.g. counts 0, 10
						// and 20 give x 0, 60 and 120.
						if (emitters[kind][2] % 10 == 0) {
							addPart(sprites, emitters, kind, 0 + 6 * emitters[kind][2],
								10, 20, 20, 0, 0);
						}

						++emitters[kind][2];
					} else {
						emitters[kind][1] = 0;
					}
				} else {
					emitters[kind][2] = 0;
					emitters[kind][1] = 0;
				}
				break;
			case 4 :
				int x = tileX * 24 + offsetX;
				int y = tileY * 24 + offsetY;
				if (emitters[kind][1] == 1) {
					int[][] quadrants = new int[][] { { 1, 1 }, { -1, 1 },
						{ 1, -1 }, { -1, -1 } };

					// Example: i = 7 uses quadrant 7 / 5 = 1, giving (-1, 1), and offset 7 % 5 =
					// 2, giving (15, 15), so the direction is (-15, 15).
					for (int i = 0; i < this.spreadOffsets.length * 4;
						++i) {
						addPart(sprites, emitters, kind, x, y, 10, 10,
							quadrants[i / this.spreadOffsets.length][0] * this.spreadOffsets[i
								% this.spreadOffsets.length][0],
							quadrants[i
								/ this.spreadOffsets.length][1] * this.spreadOffsets[i
									% this.spreadOffsets.length][1]);
					}

					// Kind 4 fires once per activation and never advances the count.
					emitters[kind][1] = 0;
				} else {
					emitters[kind][2] = 0;
					emitters[kind][1] = 0;
				}
				break;
			case 7 :
			case 8 :
				if (emitters[kind][1] == 1) {
					if (emitters[kind][3] > emitters[kind][2]) {
						// Every third count adds a pair of parts 30 pixels left and right of the
						// point; the total must not exceed 15, because of waveOffsets.
						if (emitters[kind][2] % 3 == 0) {
							addPart(sprites, emitters, kind, tileX * 24 + offsetX - 30,
								tileY * 24 + offsetY, 10, 10, -1, 0);
							addPart(sprites, emitters, kind, tileX * 24 + offsetX + 30,
								tileY * 24 + offsetY, 10, 10, 1, 0);
						}

						++emitters[kind][2];
					} else {
						emitters[kind][1] = 0;
					}
				} else {
					emitters[kind][2] = 0;
					emitters[kind][1] = 0;
				}
		}

	}

	/**
	 * Writes one particle into the first free sprite slot. Its velocity goes in [18] and [19]; for
	 * the table-driven kinds the current emitted count selects the velocity. [24] records kind,
	 * and [25], [26] the direction hints.
	 */
	private void addPart(short[][] sprites, int[][] emitters, int kind, int x,
		int y, int width, int height, int dirX, int dirY) {
		int slot = 0;

		while (true) {
			while (slot < sprites.length) {
				if (sprites[slot][11] != -1) {
					++slot;
				} else {
					sprites[slot][11] = 1;
					sprites[slot][16] = (short) width;
					sprites[slot][17] = (short) height;
					// The absolute pixel point is stored as tile index plus in-tile offset.
					sprites[slot][12] = (short) (x / 24);
					sprites[slot][13] = (short) (y / 24);
					sprites[slot][14] = (short) (x % 24);
					sprites[slot][15] = (short) (y % 24);
					sprites[slot][24] = (short) kind;
					sprites[slot][25] = (short) dirX;
					sprites[slot][26] = (short) dirY;
					sprites[slot][0] = 1;
					sprites[slot][5] = 50;
					sprites[slot][1] = 0;
					sprites[slot][8] = 0;
					sprites[slot][6] = 0;
					sprites[slot][7] = 0;
					// Example: count 3 gives (4, 9); count 12 uses index 3 negated, giving (-4,
					// -9). Count 9 is not above 9, so it uses index 0 unnegated.
					if (kind < 2) {
						if (emitters[kind][2] > this.circleOffsets.length) {
							sprites[slot][18] = (short) (-this.circleOffsets[emitters[kind][2]
									% this.circleOffsets.length][0]);
							sprites[slot][19] = (short) (-this.circleOffsets[emitters[kind][2]
									% this.circleOffsets.length][1]);
						} else {
							sprites[slot][18] = this.circleOffsets[emitters[kind][2]
									% this.circleOffsets.length][0];
							sprites[slot][19] = this.circleOffsets[emitters[kind][2]
									% this.circleOffsets.length][1];
						}
					} else if (kind == 5 || kind == 6) {
						// Arc kinds flip sign once the count exceeds 5, e.g. count 7 uses index 2
						// negated, giving (0, -10).
						if (emitters[kind][2] > this.arcOffsets.length) {
							sprites[slot][18] = (short) (-this.arcOffsets[emitters[kind][2]
									% this.arcOffsets.length][0]);
							sprites[slot][19] = (short) (-this.arcOffsets[emitters[kind][2]
									% this.arcOffsets.length][1]);
						} else {
							sprites[slot][18] = this.arcOffsets[emitters[kind][2]
									% this.arcOffsets.length][0];
							sprites[slot][19] = this.arcOffsets[emitters[kind][2]
									% this.arcOffsets.length][1];
						}
					} else if (kind == 2) {
						sprites[slot][18] = 0;
						sprites[slot][19] = 15;
					} else if (kind == 3) {
						sprites[slot][20] = 15;
						sprites[slot][22] = 12;
						sprites[slot][23] = 10;
						sprites[slot][5] = 0;
					} else if (kind == 4) {
						sprites[slot][18] = 0;
						sprites[slot][19] = 15;
						sprites[slot][20] = 4;
						sprites[slot][22] = 6;
						sprites[slot][23] = 0;
					} else if (kind == 7) {
						sprites[slot][25] = 0;
						sprites[slot][26] = 0;
						// Kind 7 ignores the dirX hint it was given and picks a random sign for x.
						int sign = Geometry.randomInt(0, 1) == 0 ? -1 : 1;
						sprites[slot][18] = (short) (sign
								* this.waveOffsets[emitters[kind][2] / 3][0]);
						sprites[slot][19] = this.waveOffsets[emitters[kind][2] / 3][1];
					} else if (kind == 8) {
						// Kind 8 uses dirX as the x sign, e.g. count 6 on the right part gives (9,
						// 5) and on the left part (-9, 5); the hints are then cleared.
						sprites[slot][18] = (short) (sprites[slot][25]
								* this.waveOffsets[emitters[kind][2] / 3][0]);
						sprites[slot][19] = this.waveOffsets[emitters[kind][2] / 3][1];
						sprites[slot][25] = 0;
						sprites[slot][26] = 0;
					}

					return;
				}
			}

			return;
		}
	}

	/**
	 * Places a hitbox in the first free row. Any live kind-3 hitbox of the same owner found before
	 * that row blocks it, whatever kind the new hitbox has. Kind-3 rows after the first free row
	 * are not seen.
	 */
	public static void spawnGuarded(short[][] hitboxes, int drawFlag,
		int drawMode, int frame, int animType, int direction, int kind,
		int width, int height, int delay, int offsetX, int offsetY,
		int ownerIndex, int damage) {
		boolean allowed = true;

		for (int i = 0; i < hitboxes.length; ++i) {
			// only one kind-3 hitbox per owner
			if (hitboxes[i][11] != -1 && hitboxes[i][23] == 3
				&& ownerIndex == hitboxes[i][26]) {
				allowed = false;
			}

			// Only the first free row can be used; break stops the scan after it.
			if (hitboxes[i][11] == -1 && allowed) {
				hitboxes[i][11] = 1;
				hitboxes[i][0] = (short) animType;
				hitboxes[i][5] = (short) frame;
				hitboxes[i][8] = 0;
				hitboxes[i][1] = 0;
				hitboxes[i][6] = (short) drawFlag;
				hitboxes[i][7] = (short) drawMode;
				hitboxes[i][18] = (short) direction;
				hitboxes[i][23] = (short) kind;
				hitboxes[i][26] = (short) ownerIndex;
				hitboxes[i][21] = (short) width;
				hitboxes[i][22] = (short) height;
				hitboxes[i][20] = (short) delay;
				hitboxes[i][24] = (short) offsetX;
				hitboxes[i][25] = (short) offsetY;
				hitboxes[i][19] = (short) damage;
				break;
			}
		}

	}

	/**
	 * Moves each live hitbox to its owner's position plus its own offsets. Once [1] reaches the
	 * delay in [20], it tests the hitbox against one target and deals [19] as kind-4 damage.
	 * Repeat hits are limited by applyDamage's [7] == [17] gate.
	 */
	public final void updateProjectiles(short[][] sprites, short[][] hitboxes,
		short[][] targets, int targetIndex, short[][] targetStates,
		short[][] owners) {
		for (int i = 0; i < hitboxes.length; ++i) {
			if (hitboxes[i][11] != -1) {
				// hitboxes follow their owner
				hitboxes[i][12] = owners[hitboxes[i][26]][12];
				hitboxes[i][13] = owners[hitboxes[i][26]][13];
				hitboxes[i][14] = (short) (owners[hitboxes[i][26]][14]
						+ hitboxes[i][24]);
				hitboxes[i][15] = (short) (owners[hitboxes[i][26]][15]
						+ hitboxes[i][25]);
				// Before the delay elapses the hitbox only follows its owner.
				if (hitboxes[i][1] >= hitboxes[i][20]) {
					// Direction d uses anchors 2d and 2d + 1. Example: width 20, height 10 facing
					// left (2) shifts the box by (-20, -5), so it lies left of the anchor and is
					// centred vertically.
					int[] anchors = new int[] { -hitboxes[i][21] / 2,
						hitboxes[i][22], -hitboxes[i][21] / 2, 0,
						-hitboxes[i][21], -hitboxes[i][22] / 2,
						0, -hitboxes[i][22] / 2 };
					int anchor = hitboxes[i][18] * 2;
					boolean hit;
					if (Geometry.intersects(hitboxes[i][12] * 24 + hitboxes[i][14]
							+ anchors[anchor], hitboxes[i][13]
								* 24 + hitboxes[i][15] + anchors[anchor + 1],
						hitboxes[i][21], hitboxes[i][22],
						targets[targetIndex][12] * 24 + targets[targetIndex][14],
						targets[targetIndex][13] * 24 + targets[targetIndex][15]
							- targets[targetIndex][17],
						targets[targetIndex][16], targets[targetIndex][17])) {
						hit = true;
					} else {
						hit = false;
					}

					if (hit) {
						applyDamage(sprites, targets[targetIndex], targetStates[targetIndex],
							hitboxes[i][19], (byte) 4);
					}
				}
			}
		}

	}

}
