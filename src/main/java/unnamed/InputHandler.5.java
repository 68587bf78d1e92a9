/*
 * Drives the menu, dialogue and stage-selection screens from small short and byte arrays that hold
 * a pending direction code, the current selection and a countdown. Each handler reads the code
 * left in a slot such as flags2[1], bossTalkArgs[1] or itemData[1], acts on it, and then sets that
 * slot back to -1 so a press is handled once. A handler that leaves its screen resets its own
 * arrays, calls keyInput.setState and assigns nextState. A handler that saves writes chunks at
 * offsets inside a block of 15 per saveSlot. initLayers allocates the entity tables that the
 * handlers later pass to deactivateAll, initEntity and the EnemyController spawn calls.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * 游戏核心控制类
 * 负责输入处理和状态切换
 */
public final class InputHandler extends GameTimer {
	/**
	 * Gets setState(4) when dialogue, the menu or the selection screen closes, and setState(0)
	 * when the menu save path leaves for state 11.
	 */
	public KeyState keyInput = null;
	/**
	 * Gets each new gameSpeed through setStep; its isFinished result decides whether the menu save
	 * path also writes mapProgress.
	 */
	public TechProgress input = null;
	/**
	 * On menu cancel it is asked to play music with currentTrack.
	 */
	public SoundPlayer camera = null;
	public int currentTrack = -1;
	/**
	 * Stepped in menu mode 3 and kept within 0..4 without wrapping. From the initial -1 a
	 * decrement leaves it at -1, and an increment gives 0.
	 */
	public int cursor = -1;
	public Player music = null;

	/**
	 * Set to -1 before entering a stage from its start. Selection subState 5 sets it from
	 * spawnIndexTable instead.
	 */
	private int frameOffset = 0;
	private int currentIndex = 0;
	private boolean allCleared = false;
	private int attackTimer = 0;
	private int animTimer = 0; // 动画计时器
	/**
	 * Absolute frame, equal to stageOffsets[levelIndex] plus a local index. handleSelectionInput
	 * subtracts the offset again to pick a spawnTable row.
	 */
	private int animTick = 27;
	private int phase = 0;
	private int subState = 0;
	private int hoverIndex = 0;
	/**
	 * Countdown that gates advanceStage. Each call lowers it by one until it reaches 0. A press is
	 * then handled and the countdown is reloaded with 5, so a press is taken on at most every
	 * sixth call.
	 */
	private int hitBoxSize = 5;
	/**
	 * Raised by one each time a script whose first command is -2 ends. Hitting 21 restarts stage
	 * 0, and the step to 22 triggers the save.
	 */
	private int gameSpeed = 30;
	private int[] actionFlags = new int[] { 0, 0, 0, 0, 0 };

	/**
	 * Save record: byte 0 is the level index and bytes 1..4 are playerData[playerIndex][25] and
	 * [21] packed by Util.shortToBytes. It is written at slot offset 10.
	 */
	private byte[] mapProgress = new byte[] { 0, 0, 0, 0, 0 };
	private byte[] phases = new byte[] { 0, 0, 0, 0, 0 };
	private byte[] dataA;
	private byte[] dataB;

	private int[] buffer = new int[5];
	private ByteBlockList bgLayer = null;
	private byte[][] animations;

	private Image[] images = new Image[63]; // 图像资源
	private byte[] actionFlags2;

	private int levelIndex = 0;
	private byte[] chunkA;

	private int saveSlot = 0;
	private int lastStage = -1;
	/**
	 * Row 1 collects new values and row 0 holds totals. On the menu save, row 1 is added into row
	 * 0 and then zeroed, so a second save does not count the same values twice.
	 */
	private short[][] damageTable = new short[][] { { 0, 0, 0, 0, }, { 0, 0, 0, 0 } };

	private int nextState = 1;
	/**
	 * Only index 7 is touched here; it is reset to 0 when a stage is picked.
	 */
	private short[] cursorState = new short[] { 0, -1, 0, 1, 0, 4, 0, 0, 0 };
	/**
	 * [0] menu tab, [1] pending direction (0 previous, 1 next, 2 left, 3 right, -1 none), [2] menu
	 * mode, [3] selected index into dialogLines.
	 */
	private byte[] flags2 = new byte[] { 1, -1, 0, 0 };

	/**
	 * [0] stage and [1] entry for updateEntry. [2] == -1 marks an entry still to be applied, which
	 * menu mode 5 applies and mode 4 waits on.
	 */
	private int[] actionState2 = new int[] { 0, 0, 0, 0 };
	/**
	 * Dialogue state: [0] script index, [1] pending press, [2] current line, [3] line length, [4]
	 * characters revealed. -1 in [0..2] means idle.
	 */
	private short[] bossTalkArgs = new short[] { 0, -1, 0, 0, 0, 0 };
	/**
	 * Selection state: [0] step (1 confirm, -1 cancel, 0 browse), [1] direction, [2] chosen stage
	 * 0..2, [3] step change (+1/-1), [4] spawn key for subState 5.
	 */
	private short[] itemData = new short[] { 0, -1, 0, 0, 0, };
	private short[][] enemyStats;

	private short[][] blockTilesA;

	private short[][] playerData;

	private int playerIndex = 0;
	private short[][] cityData;

	private short[][] enemies;
	private short[][] buttonLayer;

	private short[][] iconLayer;
	private short[][] allyList; // 友军

	private short[][] dialogMap;

	private short[][] buttonLayer2;

	private short[][] arrowLayer;

	private short[][] layoutM;

	private short[][] fxLayer;
	private byte[] dataC = null;
	private byte[] dataD;
	private short[][] effectLayer2 = null;

	private short[][] hudLayer;

	private byte[] dataE = null;
	private short[][] boss;
	private short[][] effectLayer;
	private short[][] enemyLayer;
	private short[][] layoutR;
	private short[][] layoutS;
	private short[][] itemLayer;
	private short[][] cursorLayer;
	private short[][] bullets; // 子弹
	private short[][] decorLayer;
	private short[] partyState;
	private short[][] collisionMap;
	private int[][] hitboxes;
	private ByteBlockList backdrop;
	private short[][] imageSheet;
	private short[][] layoutAF;
	/**
	 * Rebuilt from textTable by Util.wrapText(textTable, 8, 6). Its length is the wrap limit for
	 * flags2[3].
	 */
	private String[][] dialogLines;
	private short[][] hudLayer2;
	private short[][] activeSlots;
	private short[][] explodeLayer;
	private short[][] backdropLayer;

	/**
	 * 推进剧情对话
	 */
	private void advanceStage() {
		if (hitBoxSize == 0) {
			if (bossTalkArgs[1] == 1) {
				hitBoxSize = 5;
				// A press first reveals 30 more characters, then moves on. For a 70-character
				// line: 0+30<70 gives 30, 30+30<70 gives 60, and 60+30>=70 advances the line.
				if (bossTalkArgs[4] + 30 >= bossTalkArgs[3]) {
					// Past the last line of the script the dialogue closes, and the script's first
					// command decides what follows.
					if (bossTalkArgs[2] >= dialogueScript[bossTalkArgs[0]].length - 1) {
						deactivateAll(cursorLayer);
						deactivateAll(hudLayer);
						deactivateAll(effectLayer);
						// A non-negative command points actionState2 at the last entry of the
						// current stage and marks it with [2] = -1. Menu mode 5 later passes that
						// entry to updateEntry.
						if (commandTable[bossTalkArgs[0]][0][0] >= 0) {
							actionState2[1] = stageDefs[actionState2[0]].length - 1;
							actionState2[2] = -1;
							actionState2[3] = -3;
							resetStage();
						} else if (commandTable[bossTalkArgs[0]][0][0] == -2) {
							// At 21, stage 0 restarts from its first frame with the chunks
							// cleared, and image 0 reloads from "self_animation" at frame
							// animTimer / 2 = 0.
							if (gameSpeed == 21) {
								levelIndex = 0;
								animTick = 0 + stageOffsets[levelIndex];
								frameOffset = -1;
								currentIndex = -1;
								actionFlags2[0] = 1;
								actionFlags2[10] = 5;
								phase = 0;
								chunkB[0] = 0;
								chunkC[0] = 0;
								chunkC[1] = 0;
								chunkD[0] = 0;
								chunkE[0] = 0;
								animTimer = 0;
								images[0] = loadImageFrame(images[0], "self_animation", animTimer / 2);
								checkStageFlags(stageFlags, chunkB);
								nextState = 21;
							}
							// The increment comes after the 21 check, so a call that starts at 21
							// reaches 22 and also runs the save below in the same call.
							gameSpeed += 1;
							input.setStep(gameSpeed);
							if (gameSpeed == 22) {
								chunkB[0] = 0;
								chunkC[0] = 0;
								chunkC[1] = 0;
								chunkD[0] = 0;
								chunkE[0] = 0;
								mapProgress[0] = 0;
								// The two player values are copied out first so each can be turned
								// into bytes at positions 1 and 3 of mapProgress.
								short[] saved = new short[] { playerData[playerIndex][25], playerData[playerIndex][21] };
								for (int i0 = 0; i0 < 2; i0 += 1) {
									byte[] bs;
									System.arraycopy(bs = Util.shortToBytes(saved[i0]), 0, mapProgress, i0 * 2 + 1,
											bs.length);
								}

								// Offsets 2..5 and 10 lie inside this slot's block of 15, so slots
								// never overlap.
								writeChunk(saveSlot * 15 + 2, chunkB);
								writeChunk(saveSlot * 15 + 3, chunkC);
								writeChunk(saveSlot * 15 + 4, chunkD);
								writeChunk(saveSlot * 15 + 5, chunkE);
								writeChunk(saveSlot * 15 + 10, mapProgress);
								saveVolume();
								if (phases[1] == 0) {
									actionFlags2[0] = 0;
									actionFlags2[10] = 30;
									levelIndex = 0;
									animTick = 0 + stageOffsets[levelIndex];
									frameOffset = -1;
									currentIndex = -1;
									actionFlags2[0] = 1;
									actionFlags2[10] = 5;
									nextState = 21;
								}
							}
						}
						// The dialogue returns to idle so a later press cannot index a finished
						// script.
						bossTalkArgs[0] = -1;
						bossTalkArgs[1] = -1;
						bossTalkArgs[2] = -1;
						bossTalkArgs[3] = 0;
						bossTalkArgs[4] = 0;
						chunkA[0] = 0;
						keyInput.setState((byte) 4);
						deactivateAll(buttonLayer2);
					} else {
						deactivateAll(cursorLayer);
						int i = 0;
						int i0 = 0;
						int i1 = 0;
						bossTalkArgs[2] += 1;
						// The reveal restarts at 0, and the limit comes from the string at index 1
						// of the new line's entry.
						bossTalkArgs[3] = (short) dialogueScript[bossTalkArgs[0]][bossTalkArgs[2]][1].length();
						bossTalkArgs[4] = 0;
					}
				} else {
					bossTalkArgs[4] += 30;
				}
			}
		} else {
			hitBoxSize -= 1;
		}
		// The press is cleared on every call, so presses that arrive during the countdown are
		// dropped, not queued.
		bossTalkArgs[1] = -1;
	}

	/**
	 * 菜单处理
	 */
	private void handleMenuInput() {
		// Modes -1 and 1 close the menu through the else branch. Mode 0 wraps the tab in 1..5, so
		// going back from 1 gives 5 and going forward from 5 gives 1.
		if (flags2[2] != -1 && flags2[2] != 1) {
			if (flags2[2] == 0) {
				if (flags2[1] == 0) {
					if (flags2[0] == 1) {
						flags2[0] = 5;
					} else {
						flags2[0] -= 1;
					}
				} else if (flags2[1] == 1) {
					if (flags2[0] == 5) {
						flags2[0] = 1;
					} else {
						flags2[0] += 1;
					}
				}
			} else if (flags2[2] == 2) {
				if (flags2[1] == 0) {
					// Wraps within dialogLines: back from 0 gives length - 1, and forward from the
					// last gives 0.
					flags2[3] = (byte) (flags2[3] - 1 < 0 ? dialogLines.length - 1 : flags2[3] - 1);
				} else if (flags2[1] == 1) {
					flags2[3] = (byte) (flags2[3] + 1 >= dialogLines.length ? 0 : flags2[3] + 1);
				}
			} else if (flags2[2] == 3) {
				flags2[3] = 0;
				if (flags2[3] == 0) {
					int i = 0;
					int i0 = 0;
					if (flags2[1] == 2) {
						cursor = cursor - 1 < 0 ? cursor : cursor - 1;
					} else if (flags2[1] == 3) {
						cursor = cursor + 1 > 4 ? cursor : cursor + 1;
					}
				}
			} else if (flags2[2] == 4) {
				// Mode 4 returns to mode 0 only once actionState2[2] is no longer -1, that is once
				// no entry is waiting.
				if (actionState2[2] != -1) {
					flags2[0] = 1;
					flags2[1] = -1;
					flags2[2] = 0;
				}
			} else if (flags2[2] == 5) {
				// Mode 5 saves chunkB and the damage totals, then leaves for state 11.
				writeChunk(saveSlot * 15 + 2, chunkB);
				byte[] bs = new byte[damageTable[0].length * 2];
				// Example: row 0 {10,0,0,0} and row 1 {3,0,0,0} give a total of 13, written as two
				// bytes per value at offset 13.
				for (int i = 0; i < damageTable[0].length; i += 1) {
					damageTable[0][i] += damageTable[1][i];
					byte[] bs1;
					System.arraycopy(bs1 = Util.shortToBytes(damageTable[0][i]), 0, bs, i * 2, bs1.length);
				}
				writeChunk(saveSlot * 15 + 13, bs);
				for (int i = 0; i < damageTable[1].length; i += 1) {
					damageTable[1][i] = 0;
				}
				// Level and player values go to mapProgress only when input reports finished.
				if (input.isFinished()) {
					mapProgress[0] = (byte) levelIndex;
					short[] saved = new short[] { playerData[playerIndex][25], playerData[playerIndex][21] };
					for (int i0 = 0; i0 < 2; i0 += 1) {
						byte[] bs1;
						System.arraycopy(bs1 = Util.shortToBytes(saved[i0]), 0, mapProgress, i0 * 2 + 1, bs1.length);
					}
					writeChunk(saveSlot * 15 + 10, mapProgress);
				}
				if (actionState2[2] == -1) {
					updateEntry(actionState2[0], actionState2[1], 0);
				}
				chunkA[0] = 0;
				flags2[0] = 1;
				flags2[1] = -1;
				flags2[2] = 0;
				keyInput.setState((byte) 0);
				// References are dropped and every image slot is nulled before the switch, so the
				// next state starts with no cached frames.
				hitboxes = (int[][]) null;
				boss = (short[][]) null;
				allCleared = false;
				actionState2[2] = 0;
				actionFlags2[0] = 0;
				actionFlags2[10] = 3;
				hoverIndex = 1;
				for (int i = 0; i < images.length; i += 1) {
					images[i] = null;
				}
				nextState = 11;
			}
		} else {
			chunkA[0] = 0;
			flags2[0] = 1;
			flags2[1] = -1;
			flags2[2] = 0;
			// Cancel resumes the current track and returns input to state 4.
			camera.play(music, currentTrack);
			keyInput.setState((byte) 4);
			deactivateAll(buttonLayer2);
		}
		flags2[1] = -1;
	}

	/**
	 * 处理菜单选项切换
	 */
	private void handleMenuNavigation() {
		// On tab 1, up and down cycle the line index and respawn the cityData entry with frame 2 +
		// flags2[3] at (30, 140).
		if (flags2[0] == 1) {
			if (flags2[1] == 0) {
				flags2[3] = (byte) (flags2[3] - 1 < 0 ? dialogLines.length - 1 : flags2[3] - 1);
			} else if (flags2[1] == 1) {
				flags2[3] = (byte) (flags2[3] + 1 >= dialogLines.length ? 0 : flags2[3] + 1);
			}
			if (flags2[1] == 0 || flags2[1] == 1) {
				deactivateAll(cityData);
				initEntity(cityData, playerIndex, 2 + flags2[3], 30, 140);
			}
		} else {
			flags2[3] = 0;
		}

		// Left and right step the tab over 0..2 with wraparound: left from 0 gives 2, and right
		// from 2 gives 0.
		if (flags2[1] == 2) {
			flags2[0] = (byte) (flags2[0] - 1 < 0 ? 2 : flags2[0] - 1);
			deactivateAll(effectLayer);
			deactivateAll(hudLayer);
			if (flags2[0] == 0) {
				// Each tab redraws a 160×160 panel and three 36×7 tabs at x 68, 103 and 139. Id 4
				// marks the active tab and id 5 the others.
				EnemyController.spawnParticle(3, 8, 30, 160, 160, hudLayer);

				EnemyController.spawnParticle(4, 68, 20, 36, 7, hudLayer);
				EnemyController.spawnParticle(5, 103, 20, 36, 7, hudLayer);
				EnemyController.spawnParticle(5, 139, 20, 36, 7, hudLayer);
			} else if (flags2[0] == 1) {
				dialogLines = (String[][]) null;
				dialogLines = Util.wrapText(textTable, 8, 6);
				deactivateAll(hudLayer2);
				int[] iconIds = new int[] { 18, 15, 19, 16 };
				// Each menuItems row holds a count at [1] and then pairs: [2+2k] selects the icon
				// and [3+2k] the row. The icon's y is 76 + row * 18, so row 2 gives 112.
				for (int i0 = 0; i0 < menuItems.length; i0 += 1) {
					for (int i1 = 0; i1 < menuItems[i0][1]; i1 += 1) {
						EnemyController.spawnEntity(hudLayer2, 0, 0, 26, 76 + menuItems[i0][3 + i1 * 2] * 18, 0, 0,
								iconIds[menuItems[i0][2 + i1 * 2]], 1, 20 + menuItems[i0][2 + i1 * 2], 100);
					}
				}
				EnemyController.spawnParticle(3, 8, 30, 160, 160, hudLayer);
				EnemyController.spawnParticle(5, 68, 20, 36, 7, hudLayer);
				EnemyController.spawnParticle(4, 103, 20, 36, 7, hudLayer);
				EnemyController.spawnParticle(5, 139, 20, 36, 7, hudLayer);
				deactivateAll(cityData);
				initEntity(cityData, playerIndex, 2 + flags2[3], 30, 140);
			} else if (flags2[0] == 2) {
				deactivateAll(hudLayer2);
				int i = 0;
				for (int i0 = 0; i0 < 4; i0 += 1) {
					// Four stat entries are spaced 25 apart from y 95, each showing statValues[3 +
					// i0] + 1.
					EnemyController.spawnEntity(hudLayer2, 0, 0, 55, 95 + 25 * i0, 8, 0, statValues[3 + i0] + 1, 0,
							3 + i0, 1000);
				}
				EnemyController.spawnParticle(3, 8, 30, 160, 160, hudLayer);
				EnemyController.spawnParticle(5, 68, 20, 36, 7, hudLayer);
				EnemyController.spawnParticle(5, 103, 20, 36, 7, hudLayer);
				EnemyController.spawnParticle(4, 139, 20, 36, 7, hudLayer);
			}
		} else if (flags2[1] == 3) {
			flags2[0] = (byte) (flags2[0] + 1 > 2 ? 0 : flags2[0] + 1);
			deactivateAll(effectLayer);
			deactivateAll(hudLayer);
			// Right onto tab 0 spawns nothing of its own and goes on to the shared panel spawns
			// after the chain.
			if (flags2[0] == 0) {

			} else if (flags2[0] == 1) {
				dialogLines = (String[][]) null;
				dialogLines = Util.wrapText(textTable, 8, 6);
				deactivateAll(hudLayer2);
				int[] iconIds = new int[] { 18, 15, 19, 16 };
				for (int i0 = 0; i0 < menuItems.length; i0 += 1) {
					for (int i1 = 0; i1 < menuItems[i0][1]; i1 += 1) {
						EnemyController.spawnEntity(hudLayer2, 0, 0, 26, 76 + menuItems[i0][3 + i1 * 2] * 18, 0, 0,
								iconIds[menuItems[i0][2 + i1 * 2]], 1, 20 + menuItems[i0][2 + i1 * 2], 100);
					}
				}
				EnemyController.spawnParticle(3, 8, 30, 160, 160, hudLayer);
				EnemyController.spawnParticle(5, 68, 20, 36, 7, hudLayer);
				EnemyController.spawnParticle(4, 103, 20, 36, 7, hudLayer);
				EnemyController.spawnParticle(5, 139, 20, 36, 7, hudLayer);
				deactivateAll(cityData);
				initEntity(cityData, playerIndex, 2 + flags2[3], 30, 140);
				// Tab 1 has drawn its full panel already, so it clears the press and returns
				// before the shared spawns.
				flags2[1] = -1;
				return;
			} else if (flags2[0] == 2) {
				deactivateAll(hudLayer2);
				int i = 0;
				for (int i0 = 0; i0 < 4; i0 += 1) {
					EnemyController.spawnEntity(hudLayer2, 0, 0, 55, 95 + 25 * i0, 8, 0, statValues[3 + i0] + 1, 0,
							3 + i0, 1000);
				}
			} else {
				flags2[1] = -1;
				return;
			}
			EnemyController.spawnParticle(3, 8, 30, 160, 160, hudLayer);
			EnemyController.spawnParticle(flags2[0] == 0 ? 4 : 5, 68, 20, 36, 7, hudLayer);
			EnemyController.spawnParticle(5, 103, 20, 36, 7, hudLayer);
			EnemyController.spawnParticle(flags2[0] == 0 ? 5 : 4, 139, 20, 36, 7, hudLayer);
		}
		flags2[1] = -1;
	}

	/**
	 * 处理选择输入
	 */
	private void handleSelectionInput() {
		// While browsing (step 0) on the stage list, left and right wrap the stage among 0..2.
		if (itemData[0] != 1 && itemData[0] != -1) {
			if (itemData[0] == 0 && subState == 4) {
				deactivateAll(arrowLayer);
				if (itemData[1] == 0) {
					itemData[2] = (short) (itemData[2] - 1 < 0 ? 2 : itemData[2] - 1);
				} else if (itemData[1] == 1) {
					itemData[2] = (short) (itemData[2] + 1 > 2 ? 0 : itemData[2] + 1);
				}
			}
		} else {
			if (itemData[0] == 1 && subState == 4) {
				int i = 0;
				short selected = itemData[2];
				boolean bool = true;
				// A stage opens only if every entry has field 3 equal to 1, or if it is at or
				// below levelIndex.
				for (int i1 = 0; i1 < stageDefs[selected].length; i1 += 1) {
					if (stageDefs[selected][i1][3] != 1) {
						bool = false;
						break;
					}
				}
				if (selected <= levelIndex) {
					bool = true;
				}
				if (bool) {
					cursorState[7] = 0;
					actionFlags[0] = 1;
					levelIndex = selected;
					if (phases[levelIndex + 1] == 0 && levelIndex != 0) {
						actionFlags2[0] = 0;
						actionFlags2[10] = 30;
						animTick = 0 + stageOffsets[levelIndex];
						frameOffset = -1;
						currentIndex = -1;
						actionFlags2[0] = 1;
						actionFlags2[10] = 5;
						nextState = 21;
					} else {
						animTick = 0 + stageOffsets[itemData[2]];
						frameOffset = -1;
						currentIndex = -1;
						actionFlags2[0] = 1;
						actionFlags2[10] = 5;
						nextState = 21;
					}
				} else {
					// A locked choice only sets attackTimer; the screen still closes below.
					attackTimer = 1;
				}
			} else if (itemData[0] == 1 && subState == 5) {
				// The local row is animTick minus the stage's offset. Each group lists key/value
				// pairs, and the one whose key equals itemData[4] gives currentIndex.
				int i = animTick - stageOffsets[levelIndex];
				for (int i0 = 0; i0 < spawnTable[levelIndex][i].length; i0 += 1) {
					for (int i1 = 0; i1 < spawnTable[levelIndex][i][i0].length; i1 += 2) {
						if (spawnTable[levelIndex][i][i0][i1] == itemData[4]) {
							frameOffset = spawnIndexTable[levelIndex][i][i0];
							currentIndex = spawnTable[levelIndex][i][i0][i1 + 1];
							// break leaves only the inner loop, so a match in a later group
							// replaces an earlier one. With no match, frameOffset and currentIndex
							// keep their old values.
							break;
						}
					}
				}
				animTick = frameOffset + stageOffsets[levelIndex];
				actionFlags2[0] = 1;
				actionFlags2[10] = 5;
				nextState = 21;
			}
			// Confirm and cancel both tear down the selection layers and reset itemData, so a
			// cancel leaves without picking.
			deactivateAll(cursorLayer);
			deactivateAll(buttonLayer);
			deactivateAll(hudLayer);
			deactivateAll(effectLayer);
			chunkA[0] = 0;
			keyInput.setState((byte) 4);
			itemData[0] = 0;
			itemData[1] = -1;
			itemData[2] = 0;
			itemData[3] = 0;
			itemData[4] = 0;
		}
		// After a teardown itemData[3] is already 0, so the step changes only while browsing.
		if (itemData[3] == 1) {
			itemData[0] += 1;
		} else if (itemData[3] == -1) {
			itemData[0] -= 1;
		}
		itemData[1] = -1;
		itemData[3] = 0;
	}

	/**
	 * 初始化各图层和数据数组
	 */
	private void initLayers() {
		// Tables filled with -1 start with every field marked empty. Most other tables are passed
		// to deactivateAll instead.
		this.playerData = new short[1][31];
		for (int i = 0; i < this.playerData.length; i += 1) {
			for (int i0 = 0; i0 < this.playerData[i].length; i0 += 1) {
				this.playerData[i][i0] = -1;
			}
		}
		this.enemies = new short[40][34];
		for (int i = 0; i < this.enemies.length; i += 1) {
			for (int i0 = 0; i0 < this.enemies[i].length; i0 += 1) {
				this.enemies[i][i0] = -1;
			}
		}
		this.bullets = new short[40][20]; // 子弹
		deactivateAll(this.bullets);
		this.buttonLayer = new short[10][34];
		deactivateAll(this.buttonLayer);
		this.cityData = new short[1][31];
		deactivateAll(this.cityData);
		this.hudLayer2 = new short[8][20];
		deactivateAll(this.hudLayer2);
		this.iconLayer = new short[10][21];
		for (int i = 0; i < this.iconLayer.length; i += 1) {
			for (int i0 = 0; i0 < this.iconLayer[i].length; i0 += 1) {
				this.iconLayer[i][i0] = -1;
			}
		}
		this.blockTilesA = new short[40][22];
		for (int i = 0; i < this.blockTilesA.length; i += 1) {
			for (int i0 = 0; i0 < this.blockTilesA[i].length; i0 += 1) {
				this.blockTilesA[i][i0] = 0;
			}
		}
		this.explodeLayer = new short[5][18];
		deactivateAll(this.explodeLayer);
		this.imageSheet = new short[100][22];
		deactivateAll(this.imageSheet);
		this.layoutAF = new short[50][22];
		deactivateAll(this.layoutAF);
		this.dialogMap = new short[10][18];
		deactivateAll(this.dialogMap);
		this.buttonLayer2 = new short[12][18];
		deactivateAll(this.buttonLayer2);
		this.hudLayer = new short[10][7];
		this.effectLayer = new short[40][19];
		deactivateAll(this.hudLayer);
		deactivateAll(this.effectLayer);
		this.arrowLayer = new short[15][18];
		deactivateAll(this.arrowLayer);
		this.layoutM = new short[10][18];
		deactivateAll(this.layoutM);
		this.fxLayer = new short[2][18];
		deactivateAll(this.fxLayer);
		this.itemLayer = new short[5][27];
		// Only column 11 is set to -1 in these tables; all other fields keep Java's default 0.
		for (int i = 0; i < this.itemLayer.length; i += 1) {
			this.itemLayer[i][11] = -1;
		}
		this.cursorLayer = new short[3][18];
		for (int i = 0; i < this.cursorLayer.length; i += 1) {
			this.cursorLayer[i][11] = -1;
		}
		// dataE runs parallel to effectLayer2 with one byte per row, so both are sized 30 and
		// reset in the same loop.
		this.effectLayer2 = new short[30][23];
		this.dataE = new byte[30];
		for (int i = 0; i < this.effectLayer2.length; i += 1) {
			this.effectLayer2[i][11] = -1;
			this.dataE[i] = -1;
		}
		this.decorLayer = new short[90][27];
		this.dataC = new byte[90];
		// The literal 90 matches both the decorLayer and dataC lengths; resizing either array
		// needs this bound changed too.
		for (int i = 0; i < 90; i += 1) {
			this.decorLayer[i][11] = -1;
			this.dataC[i] = -1;
		}
		this.enemyLayer = new short[30][25];
		this.dataD = new byte[30];
		// The literal 30 likewise matches both enemyLayer and dataD.
		for (int i = 0; i < 30; i += 1) {
			this.enemyLayer[i][11] = -1;
			this.dataD[i] = -1;
		}
		this.allyList = new short[50][22]; // 友军
		for (int i = 0; i < this.allyList.length; i += 1) {
			this.allyList[i][11] = -1;
		}
		this.layoutR = new short[10][22];
		for (int i = 0; i < this.layoutR.length; i += 1) {
			this.layoutR[i][11] = -1;
		}
		this.layoutS = new short[10][22];
		for (int i = 0; i < this.layoutS.length; i += 1) {
			this.layoutS[i][11] = -1;
		}
		this.backdropLayer = new short[30][20];
		for (int i = 0; i < this.backdropLayer.length; i += 1) {
			this.backdropLayer[i][11] = -1;
		}
		this.collisionMap = new short[1][14];
		for (int i = 0; i < this.collisionMap.length; i += 1) {
			for (int i0 = 0; i0 < this.collisionMap[i].length; i0 += 1) {
				this.collisionMap[i][i0] = -1;
			}
		}
		this.partyState = new short[4];
		this.chunkA = new byte[2];
		this.buffer = new int[5];
		this.animations = new byte[3][];
		this.enemyStats = new short[1][22];
		for (int i = 0; i < this.enemyStats.length; i += 1) {
			for (int i0 = 0; i0 < this.enemyStats[i].length; i0 += 1) {
				this.enemyStats[i][i0] = 0;
			}
		}
		// Only row 1 of damageTable is zeroed, so the saved totals in row 0 survive a
		// reinitialisation.
		for (int i = 0; i < this.damageTable[1].length; i += 1) {
			this.damageTable[1][i] = 0;
		}
		this.dataA = new byte[1];
		this.dataB = new byte[1];
		this.backdrop = new ByteBlockList();
		// The backdrop list uses the no-argument constructor, while bgLayer is built with argument
		// 1.
		this.bgLayer = new ByteBlockList(1);
	}
}
