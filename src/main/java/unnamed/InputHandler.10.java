/*
 * Drives mission progression, saving, input confirmation and entity setup for a game whose state
 * lives in shared short and byte tables. advanceMission and saveProgress record finished missions,
 * pack the player's values into mapProgress and the damage totals into byte chunks, then either
 * chain to another mission through applyMissionType or queue state 21 with animTick chosen per
 * level. updateStats and initEntity read those packed values back when rows are spawned, with
 * phase deciding the source. Layers are short[][] rows switched on and off in bulk by activateAll
 * and deactivateAll. Entity rows are built by index, so their widths must match the indices used
 * here.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public final class InputHandler extends GameTimer {

   /**
    * Set by onConfirm outside the state-30 case and passed on by updateRenderer to
    * drawReturnToGame; handleInput2 clears it.
    */
   public boolean confirmPressed = false;


   public MainCanvas renderer;
   public KeyState keyInput = null;
   public TechProgress input = null;
   public SoundPlayer camera = null;
   /**
    * Passed to camera.play together with music whenever handleInput2 resumes playback.
    */
   public int currentTrack = -1;
   public Player music = null;
   private String[][] dialogLines;
   /**
    * Only colors[1] is written here, to 0, when advanceMission leaves through the laneIndex
    * branch.
    */
   public int[] colors = new int[3];
   /**
    * Reset to -1 together with currentIndex whenever a move to state 21 is queued.
    */
   private int frameOffset = 0;
   /**
    * An index into activeSlots; at -1, initEntity places a kind-0 entity at its default position
    * instead of copying from that slot.
    */
   private int currentIndex = 0;
   private boolean allCleared = false;
   /**
    * Sized by applyMissionType to the mission's missionData row minus its first two entries.
    */
   private int[] caseArgs;
   /**
    * Holds the number of active enemies plus counters[animTick], as computed by countActive.
    */
   private int fallDelay = 0;
   private int pageIndex = 0;
   /**
    * Used as an index into counters and compared with 22 and 34 to pick bullet sprites; the level
    * transitions set it from phaseOffsets.
    */
   private int animTick = 27;
   /**
    * Selects the source of updateStats inside initEntity: 0 computes values from the level, 2
    * reads them from mapProgress, and 1 leaves them as they are.
    */
   private int phase = 0;
   private int subState = 0;
   private int gameSpeed = 30;
   /**
    * Entries from index 3 onward are read per level as flags[3 + levelIndex] to decide whether a
    * boss mission jumps straight to its last entry.
    */
   private byte[] flags = new byte[]{0,0,0,0,0,0,0,0};
   /**
    * Byte 0 holds levelIndex, bytes 1-2 hold playerData[..][25] and bytes 3-4 hold
    * playerData[..][21], matching the reads in updateStats.
    */
   private byte[] mapProgress = new byte[]{0,0,0,0,0};
   private boolean flagEnabled = false;
   private Image[] images = new Image[63];
   private int laneIndex = 0;
   private int levelIndex = 0;
   private byte[] chunkA;
   private byte[] actionFlags2;
   /**
    * Each save slot spans 15 chunks, so slot 1 uses chunks 15 to 29.
    */
   private int saveSlot = 0;
   private int lastIndex = -1;
   /**
    * Row 0 holds the totals that get saved and row 1 the pending additions; saveProgress merges
    * the two and then zeroes row 1.
    */
   private short[][] damageTable = new short[][]{
      {0,0,0,0},
      {0,0,0,0}
   };
   /**
    * 21 is the value queued by every level transition here; 30 is the state in which onConfirm,
    * onPause and handleInput2 take their special branch.
    */
   private int nextState = 1;
   private byte[] flags2 = new byte[]{1,-1,0,0};
   private short[] cursorState = new short[]{0,-1,0,1,0,4,0,0,0};
   /**
    * [0] is the npc and [1] the mission; [2] at -1 marks mission mode, which updateStats and
    * initEntity check; [3] takes -1, -2 or -3 depending on how the mission was left.
    */
   private int[] actionState2 = new int[]{0,0,0,0};
   private short[] bossTalkArgs = new short[]{0,-1,0,0,0,0};
   private short[][] enemyStats;
   private short[][] guardStats;
   private short[][] playerData;
   private int playerIndex = 0;
   private short[][] enemies;
   private short[][] buttonLayer;
   private short[][] iconLayer;
   private short[][] allyList;
   private short[][] hudLayer;
   private short[][] effectLayer;
   private short[][] enemyLayer;
   private short[][] itemLayer;
   private short[][] cursorLayer;
   private short[][] bullets;
   private short[][] decorLayer;
   private short[][] effectLayer2 = (short[][])null;
   private short[][] boss;
   private short[][] activeSlots;
   private short[][] explodeLayer;
   private short[][] backdropLayer;
   private short[][] hudLayer2;
   private short[][] imageSheet;

   /**
    * Marks the current mission done, unlocks the steps it completes and saves the npc's done flags
    * and saveData. It then leaves by exactly one of four branches: a boss-talk or final-mission
    * jump ([5] != -1), a follow-on mission ([6] != -1), the lane reset, or a level transition
    * chosen by mode.
    */
   private void advanceMission(int mode) {
      this.allCleared = false;
      this.phase = 0;
      int npc = this.actionState2[0];
      int mission = this.actionState2[1];
      missions[npc][mission][3] = 1;

      // Runs the steps from 0 to two below the last mission's step value; for a last step of 4 it
      // checks steps 0 to 2, so step 3 can be unlocked.
      for(int step = 0; step < missions[npc][missions[npc].length - 1][1] - 1; ++step) {
         this.unlockNextStep(npc, step);
      }

      // Snapshots column 3 of every mission row for this npc, so the whole row of done flags is
      // written in one chunk.
      byte[] doneFlags = new byte[missions[npc].length];

      for(int i = 0; i < missions[npc].length; ++i) {
         doneFlags[i] = (byte)missions[npc][i][3];
      }

      // each save slot spans 15 record chunks
      writeChunk(this.saveSlot * 15 + 6 + npc, doneFlags);
      writeChunk(this.saveSlot * 15 + 2, saveData);
      // mapProgress is packed and saved only once isFinished reports true; otherwise chunk 10 of
      // the slot keeps its previous contents.
      if(this.input.isFinished()) {
         this.mapProgress[0] = (byte)this.levelIndex;
         short[] values = new short[]{this.playerData[this.playerIndex][25], this.playerData[this.playerIndex][21]};

         for(int i = 0; i < 2; ++i) {
            byte[] bytes = Util.shortToBytes(values[i]);
            System.arraycopy(bytes, 0, this.mapProgress, i * 2 + 1, bytes.length);
         }

         writeChunk(this.saveSlot * 15 + 10, this.mapProgress);
      }

      if(missions[npc][mission][5] != -1) {
         // A mission whose [0] equals the second-to-last index, on a level whose flag is set,
         // skips straight to the npc's last mission rather than starting the boss talk.
         if(this.flags[3 + this.levelIndex] > 0 && missions[npc][mission][0] == missions[this.actionState2[0]].length - 2) {
            this.actionState2[1] = missions[this.actionState2[0]].length - 1;
            this.actionState2[2] = -1;
            this.actionState2[3] = -3;
            this.applyMissionType();
            // Each level gets its own fixed animTick here, and level 0 also sets allCleared.
            if(this.levelIndex == 1) {
               this.levelIndex = 1;
               this.animTick = 22;
            } else if(this.levelIndex == 2) {
               this.levelIndex = 2;
               this.animTick = 34;
            } else if(this.levelIndex == 0) {
               this.levelIndex = 0;
               this.animTick = 11;
               this.allCleared = true;
            }

            this.frameOffset = -1;
            this.currentIndex = -1;
            this.actionFlags2[0] = 1;
            this.actionFlags2[10] = 5;
            this.nextState = 21;
            return;
         }

         System.out.println("boss talk start");
         sendMapData(this.dialogueScript, this.bossTalkArgs, (short)missions[npc][mission][5], 0);
         return;
      }

      if(missions[npc][mission][6] != -1) {
         // Moves to the follow-on mission named in [6] and rebuilds hudLayer2 from scratch, since
         // it was deactivated just above.
         this.actionState2[0] = npc;
         this.actionState2[1] = missions[npc][mission][6];
         this.actionState2[2] = -1;
         this.actionState2[3] = -1;
         this.applyMissionType();
         deactivateAll(this.buttonLayer);
         deactivateAll(this.hudLayer2);
         int missionType = missionData[this.actionState2[0]][this.actionState2[1]][1];
         if(missionType == 3) {
            // nothing to spawn for this mission type
         } else if(missionType == 7) {
            if(missionData[this.actionState2[0]][this.actionState2[1]][4] == 0) {
               EnemyController.spawnEntity(this.hudLayer2, 0, 0, 128, 130, 0, 0, spriteSheets[11], 0, 11, 1000);
            } else if(missionData[this.actionState2[0]][this.actionState2[1]][4] == 1) {
               EnemyController.spawnEntity(this.hudLayer2, 0, 0, 128, 130, 0, 0, spriteSheets[12], 0, 11, 1000);
            }
         } else if(missionType == 8) {
            for(int i = 2; i < missionData[this.actionState2[0]][this.actionState2[1]].length; i += 2) {
               // Pairs are read from index 2 onward, and each places one sprite 20 pixels further
               // right: i = 2 gives x = 148 and i = 4 gives x = 168, using sheet 7 plus the stored
               // value.
               EnemyController.spawnEntity(this.hudLayer2, 0, 0, 128 + i / 2 * 20, 130, 0, 0, spriteSheets[7 + missionData[this.actionState2[0]][this.actionState2[1]][i]], 0, 7 + missionData[this.actionState2[0]][this.actionState2[1]][i], 1000);
            }
         }

         this.subState = 1;
         this.sendOutcomeScreen(this.subState);
         return;
      }

      this.actionState2[2] = 0;
      // This branch goes to state 36 instead of 21 and does not run the level-index logic below.
      if(this.laneIndex == 1) {
         this.laneIndex = 0;
         this.actionFlags2[0] = 0;
         this.actionFlags2[10] = 3;
         this.colors[1] = 0;
         this.nextState = 36;
         return;
      }

      // A positive cursorState[6] is shifted down by one (3 becomes level 2), while 0 and negative
      // values are kept as they are.
      this.levelIndex = this.cursorState[6] > 0?this.cursorState[6] - 1:this.cursorState[6];
      // Mode 11 updates levelIndex only and queues no transition.
      if(mode == 11) {
         return;
      }

      if(mode == 10) {
         this.levelIndex = 2;
         this.animTick = 0 + phaseOffsets[this.levelIndex];
         if(this.gameSpeed == 19) {
            this.levelIndex = 0;
            this.animTick = 0 + phaseOffsets[this.levelIndex];
         }
      }

      // Whatever branch ran above, animTick is always derived from the final levelIndex, so mode
      // 10 ends on level 2, or on level 0 when gameSpeed is 19.
      this.animTick = 0 + phaseOffsets[this.levelIndex];
      this.frameOffset = -1;
      this.currentIndex = -1;
      this.actionFlags2[0] = 1;
      this.actionFlags2[10] = 5;
      this.nextState = 21;
   }

   /**
    * Does nothing while isLocked reports true. Otherwise it stores playerData[..][25] as 1 in the
    * packed progress, clears this mission's done flag down its chain and merges and saves the
    * damage totals, then queues the state-21 transition.
    */
   private void saveProgress() {
      Object o = null;
      if(isLocked()) {
         return;
      }

      int npc = this.actionState2[0];
      int mission = this.actionState2[1];
      if(this.actionState2[2] == -1) {
         this.actionState2[3] = -2;
      }

      // Set before packing, so the saved mapProgress carries 1 in bytes 1-2.
      this.playerData[this.playerIndex][25] = 1;
      short[] values = new short[]{this.playerData[this.playerIndex][25], this.playerData[this.playerIndex][21]};
      this.mapProgress[0] = (byte)this.levelIndex;

      for(int i = 0; i < 2; ++i) {
         byte[] bytes = Util.shortToBytes(values[i]);
         System.arraycopy(bytes, 0, this.mapProgress, i * 2 + 1, bytes.length);
      }

      writeChunk(this.saveSlot * 15 + 10, this.mapProgress);
      this.allCleared = false;
      this.phase = 0;
      // With force 0, nothing is cleared if the mission is already marked done (column 3 == 1).
      updateEntry(npc, mission, 0);

      // Two bytes per entry: with four columns, chunk 13 gets 8 bytes.
      byte[] damageBytes = new byte[this.damageTable[0].length * 2];
      for(int i = 0; i < this.damageTable[0].length; ++i) {
         // Row 1 is added into row 0 before packing, so pending amounts are saved; for example 10
         // plus 3 is written as 13.
         this.damageTable[0][i] += this.damageTable[1][i];
         byte[] bytes = Util.shortToBytes(this.damageTable[0][i]);
         System.arraycopy(bytes, 0, damageBytes, i * 2, bytes.length);
      }

      writeChunk(this.saveSlot * 15 + 13, damageBytes);
      writeChunk(this.saveSlot * 15 + 2, saveData);

      // Row 1 is zeroed only after both chunks are written, so each pending amount is added to the
      // totals once.
      for(int i = 0; i < this.damageTable[1].length; ++i) {
         this.damageTable[1][i] = 0;
      }

      if(this.actionState2[2] == -1) {
         this.levelIndex = this.cursorState[6] > 0?this.cursorState[6] - 1:this.cursorState[6];
      }

      this.animTick = 0 + phaseOffsets[this.levelIndex];
      this.actionState2[2] = 0;
      this.frameOffset = -1;
      this.currentIndex = -1;
      this.actionFlags2[0] = 1;
      this.actionFlags2[10] = 5;
      this.nextState = 21;
   }

   /**
    * Processes row + 1 of missions, resetting only the entries that link onward through column 7.
    */
   private void activateRow(int row) {
      for(int i = 0; i < missions[row + 1].length; ++i) {
         if(missions[row + 1][i][7] != -1) {
            updateEntry(row + 1, i, 0);
         }
      }

   }

   /**
    * Clears the done flag and follows the column-7 link to the next entry, forcing each later
    * entry regardless of its flag, until a link of -1 is reached. The first entry is left alone
    * when it is already done and force is 0.
    */
   private void updateEntry(int npc, int mission, int force) {
      if(missions[npc][mission][3] != 1 || force != 0) {
         missions[npc][mission][3] = 0;
         if(missions[npc][mission][7] != -1) {
            updateEntry(npc, missions[npc][mission][7], 1);
            return;
         }
      }

   }

   /**
    * Unlocks step + 1 only when every mission tagged with this step has its done flag set. Entries
    * at the next step whose column 2 is -2 stay locked.
    */
   private void unlockNextStep(int npc, int step) {
      boolean stepDone = true;

      for(int i = 0; i < missions[npc].length; ++i) {
         if(missions[npc][i][1] == step && missions[npc][i][3] != 1) {
            stepDone = false;
            break;
         }
      }

      if(stepDone) {
         for(int i = 0; i < missions[npc].length; ++i) {
            if(missions[npc][i][1] == step + 1 && missions[npc][i][2] != -2) {
               missions[npc][i][2] = 1;
            }
         }
      }

   }

   /**
    * Re-enables activeSlots, rebuilds explodeLayer and caseArgs for the current mission, then acts
    * on the mission type in column 1 of missionData. pageIndex defaults to 50; types 1, 2 and 6
    * set 30, types 10 to 15 set 10 and type 9 sets 150. Types 4 and 9 also queue the state-21
    * transition.
    */
   private void applyMissionType() {
      this.flagEnabled = false;
      activateAll(this.activeSlots);
      int npc = this.actionState2[0];
      int mission = this.actionState2[1];
      this.caseArgs = new int[missionData[npc][mission].length - 2];
      deactivateAll(this.explodeLayer);
      this.pageIndex = 50;
      int missionType = missionData[npc][mission][1];
      switch(missionType) {
      case 1:
         EnemyController.spawnPlainSprite(this.explodeLayer, missionData[npc][mission][3], missionData[npc][mission][4], 0, 0, 0, 16, 4, 1);
         EnemyController.spawnPlainSprite(this.explodeLayer, missionData[npc][mission][3], missionData[npc][mission][4], 0, 0, 4, 5, 5, 1);
         this.pageIndex = 30;
         return;
      case 2:
         EnemyController.spawnPlainSprite(this.explodeLayer, missionData[npc][mission][3], missionData[npc][mission][4], 0, 0, 0, 16, 4, 1);
         EnemyController.spawnPlainSprite(this.explodeLayer, missionData[npc][mission][3], missionData[npc][mission][4], 0, 0, 4, 5, 5, 1);
         this.pageIndex = 30;
         return;
      case 3:
         // Only even slots are filled, each from the missionData entry two places later; odd slots
         // stay 0.
         for(int i = 0; i < this.caseArgs.length; i += 2) {
            this.caseArgs[i] = missionData[npc][mission][i + 2];
         }

         return;
      case 4:
         // Type 4 starts at its own offset: column 3 plus the level's phaseOffsets entry.
         this.animTick = missionData[npc][mission][3] + phaseOffsets[this.levelIndex];
         this.frameOffset = -1;
         this.currentIndex = -1;
         this.actionFlags2[0] = 1;
         this.actionFlags2[10] = 5;
         this.nextState = 21;
         return;
      case 5:
         EnemyController.spawnPlainSprite(this.explodeLayer, missionData[npc][mission][3], missionData[npc][mission][4], 0, 0, 0, 32, 7, 1);
         this.caseArgs[0] = 0;
         return;
      case 6:
         this.pageIndex = 30;
         return;
      case 7:
         // This case needs a missionData row of at least five entries, because it writes
         // caseArgs[2].
         this.caseArgs[0] = missionData[npc][mission][2];
         this.caseArgs[2] = missionData[npc][mission][4];
         return;
      case 8:
         for(int i = 0; i < this.caseArgs.length; i += 2) {
            this.caseArgs[i] = missionData[npc][mission][i + 2];
         }

         return;
      case 9:
         if(this.levelIndex == 0) {
            this.allCleared = true;
         }

         // Unlike type 4, this value is used directly, without adding phaseOffsets.
         this.animTick = missionData[npc][mission][2];
         this.frameOffset = -1;
         this.currentIndex = -1;
         this.actionFlags2[0] = 1;
         this.actionFlags2[10] = 5;
         this.nextState = 21;
         this.pageIndex = 150;
         return;
      case 10:
         this.pageIndex = 10;
         return;
      case 11:
         this.pageIndex = 10;
         return;
      case 12:
         this.pageIndex = 10;
         return;
      case 13:
         this.pageIndex = 10;
         return;
      case 14:
         this.pageIndex = 10;
         return;
      case 15:
         this.pageIndex = 10;
         return;
      default:
      }
   }

   private void handleInput2(int[] keys) {
      // Acts only when bit 7 of the first key word is set. In state 30, before onConfirm has set
      // chunkA[0] to 2, it changes the key state to 4 and clears the two player fields; in other
      // states it resumes the music.
      if((keys[0] & KeyState.bitMasks[7]) != 0) {
         this.confirmPressed = false;
         if(this.nextState == 30 && this.chunkA[0] == 0) {
            this.keyInput.setState((byte)4);
            this.playerData[this.playerIndex][19] = -1;
            this.playerData[this.playerIndex][28] = -1;
            return;
         }

         if(this.camera != null && this.music != null) {
            this.camera.play(this.music, this.currentTrack);
         }
      }

   }

   private void updateRenderer() {
      this.renderer.drawReturnToGame(this.confirmPressed);
   }

   /**
    * The first confirm in state 30, while chunkA[0] is 0, tears down the HUD layers and stops the
    * music. Because it sets chunkA[0] to 2, every later call takes the other branch, which raises
    * confirmPressed and stops the music if playback was set up. The key state is reset on both
    * paths.
    */
   public final void onConfirm() {
      if(this.nextState == 30 && this.chunkA[0] == 0) {
         this.dialogLines = (String[][])null;
         this.chunkA[0] = 2;
         this.flags2[0] = 0;
         SoundPlayer.stopPlayer(this.music);
         this.keyInput.setState((byte)0);
         deactivateAll(this.hudLayer2);
         deactivateAll(this.hudLayer);
         deactivateAll(this.effectLayer);
         // Spawns four particles on the cleared hudLayer; the last three are 36 wide and spaced
         // about 35 pixels apart horizontally.
         EnemyController.spawnParticle(3, 8, 30, 160, 160, this.hudLayer);
         EnemyController.spawnParticle(4, 68, 20, 36, 7, this.hudLayer);
         EnemyController.spawnParticle(5, 103, 20, 36, 7, this.hudLayer);
         EnemyController.spawnParticle(5, 139, 20, 36, 7, this.hudLayer);
         this.playerData[this.playerIndex][19] = -1;
         this.playerData[this.playerIndex][28] = -1;
         this.keyInput.setState((byte)0);
      } else {
         this.confirmPressed = true;
         this.keyInput.setState((byte)0);
         if(this.camera != null && this.music != null) {
            SoundPlayer.stopPlayer(this.music);
         }
      }

      this.keyInput.reset();
   }

   public final void onPause() {
      if(this.nextState == 30) {
         this.playerData[this.playerIndex][19] = -1;
         this.playerData[this.playerIndex][28] = -1;
      }

   }

   private void loadEnemyAnimations() {
      // Fills image slots 1 to 9 from enemy_animation_1 to enemy_animation_9, except slot 3, whose
      // name (number 3) is skipped.
      for(int i = 0; i < 9; ++i) {
         if(i != 2) {
            this.images[1 + i] = loadImage(this.images[1 + i], "enemy_animation_" + (i + 1));
         }
      }

   }

   private void loadVisionAnimations() {
      Object o = null;
      // Returns early when isLoaded reports true, leaving the slots unchanged.
      if(GameTimer.isLoaded()) {
         return;
      }

      this.images[11] = loadImage(this.images[11], "enemy_vision_animation_1");
      this.images[13] = loadImage(this.images[13], "enemy_vision_animation_3");
      this.images[12] = loadImage(this.images[12], "enemy_vision_animation_2");
      this.images[14] = loadImage(this.images[14], "enemy_vision_animation_4");
   }

   /**
    * Builds four boss rows of 24 with only row 0 active, configured for kind 2 or kind 4. Any
    * other kind leaves the movement fields at zero, and kind must be at least 1 because itemPrices
    * is indexed with kind - 1. guardStats is rebuilt alongside in the same way.
    */
   private void initPlayer(int kind) {
      this.boss = new short[4][24];

      for(int i = 0; i < this.boss.length; ++i) {
         this.boss[i][11] = -1;
      }

      this.boss[0][11] = 0;
      this.boss[0][20] = (short)kind;
      if(this.boss[0][20] == 2) {
         this.boss[0][12] = 5;
         this.boss[0][13] = 5;
         this.boss[0][14] = 0;
         this.boss[0][15] = 0;
         this.boss[0][16] = 250;
         this.boss[0][17] = 150;
         this.boss[0][21] = 1;
      } else if(this.boss[0][20] == 4) {
         this.boss[0][12] = 5;
         this.boss[0][13] = 7;
         this.boss[0][14] = 0;
         this.boss[0][15] = 0;
         this.boss[0][16] = 95;
         this.boss[0][17] = 100;
         this.boss[0][21] = 4;
      }

      this.boss[0][18] = 1;
      this.boss[0][19] = -1;
      // The price is split into two shorts so it fits the row: 123456 is stored as 12 and 3456.
      this.boss[0][22] = (short)(itemPrices[this.boss[0][20] - 1][0] / 10000);
      this.boss[0][23] = (short)(itemPrices[this.boss[0][20] - 1][0] % 10000);
      int startFrame = 0;
      if(this.boss[0][20] == 2) {
         startFrame = 0;
      } else if(this.boss[0][20] == 4) {
         startFrame = 3;
      }

      setEntityState(this.boss, 0, 5, 0, startFrame);
      this.boss[0][1] = 0;
      this.boss[0][8] = 0;
      this.boss[0][6] = 0;
      this.boss[0][7] = 0;
      this.guardStats = new short[4][23];

      for(int i = 0; i < this.guardStats.length; ++i) {
         for(int j = 0; j < this.guardStats[i].length; ++j) {
            this.guardStats[i][j] = 0;
         }
      }

      if(this.boss[0][20] == 2) {
         this.guardStats[0][0] = 0;
         this.guardStats[0][1] = 10;
         this.guardStats[0][13] = 200;
         this.guardStats[0][16] = 5;
         this.guardStats[0][5] = 50;
         this.guardStats[0][12] = 100;
      } else if(this.boss[0][20] == 4) {
         this.guardStats[0][0] = 0;
         this.guardStats[0][1] = 10;
         this.guardStats[0][13] = 51;
         this.guardStats[0][16] = 5;
         this.guardStats[0][5] = 50;
         this.guardStats[0][8] = 100;
      }

      this.guardStats[0][17] = 4;
   }

   /**
    * Sets playerData[..][25] and [21] according to source, derives [26] from the level in
    * saveData[0], then halves [26] once for every full 5 levels the enemy level exceeds the
    * player's. The stats array is refilled as well.
    */
   private void updateStats(int source) {
      Object o = null;
      if(GameTimer.isLoaded()) {
         return;
      }

      int bonus = 0;
      // The first 30 levels add 100 each and later ones 200 each; at level 32 the bonus is 3000 +
      // 400 = 3400, so [25] becomes 4300.
      for(int i = 0; i < saveData[0]; ++i) {
         bonus += i < 30?100:200;
      }

      if(source == 0) {
         this.playerData[this.playerIndex][25] = (short)(900 + bonus);
         this.playerData[this.playerIndex][21] = (short)(5 * (saveData[0] + 1) + 100);
      } else if(source == 2) {
         short[] values = new short[2];

         for(int i = 0; i < 2; ++i) {
            byte[] bytes = new byte[2];
            System.arraycopy(this.mapProgress, i * 2 + 1, bytes, 0, 2);
            values[i] = Util.readShort(bytes);
         }

         this.playerData[this.playerIndex][25] = values[0];
         this.playerData[this.playerIndex][21] = values[1];
      }

      this.playerData[this.playerIndex][26] = (short)(15 * (saveData[0] + 1) + 135);
      // stats[3] keeps the value taken before the halving below.
      stats[3] = this.playerData[this.playerIndex][26];
      short enemyLevel;
      if(!this.input.isFinished()) {
         enemyLevel = 1;
      } else if(this.actionState2[2] == -1) {
         int npc = this.actionState2[0];
         int mission = this.actionState2[1];
         System.out.println("npc no : " + npc);
         System.out.println("mission no : " + mission);
         System.out.println("aaa : " + missions[npc][mission][1]);
         int finished = 0;

         // Counts finished missions with an index below this mission's column 0 that do not link
         // onward through column 7.
         for(int i = 0; i < missions[npc][mission][0]; ++i) {
            if(missions[npc][i][7] == -1 && missions[npc][i][3] == 1) {
               ++finished;
            }
         }

         // The count is added to the npc's base value for this mission's step.
         enemyLevel = (short)(baseCounts[npc][missions[npc][mission][1]] + finished);
      } else {
         // Outside mission mode, the group that contains the current stage picks the level: on
         // level 1, group 2 gives 15 + 8 + 1 = 24.
         int stage = this.animTick - phaseOffsets[this.levelIndex];
         int group = 0;

         for(int i = 0; i < spawnPatterns[this.levelIndex].length; ++i) {
            for(int j = 0; j < spawnPatterns[this.levelIndex][i].length; ++j) {
               if(stage == spawnPatterns[this.levelIndex][i][j]) {
                  group = i;
               }
            }
         }

         int[] levelBase = new int[]{1, 15, 26, 44};
         enemyLevel = (short)(levelBase[this.levelIndex] + 4 * group + 1);
      }

      if(enemyLevel > 60) {
         enemyLevel = 60;
      }

      int levelGap = enemyLevel - saveData[0];
      System.out.println("level_s_e : " + levelGap);
      int halvings = 0;
      if(levelGap > 0) {
         // For example, enemy level 45 against player level 32 is a gap of 13, giving 2 halvings,
         // so 630 becomes 157.
         halvings = levelGap / 5;
      }

      // every 5 levels below the enemy halve the value
      for(int i = 0; i < halvings; ++i) {
         this.playerData[this.playerIndex][26] = (short)(this.playerData[this.playerIndex][26] / 2);
      }

      this.playerData[this.playerIndex][24] = 12;
      stats[0] = (short)(900 + bonus);
      stats[1] = (short)(5 * (saveData[0] + 1) + 100);
      stats[2] = (short)baseStats[1];
   }

   /**
    * Fills row index of entities with a type in [18], a position and a sprite state, refreshing
    * the stats first according to phase. Kind 0 copies its place from activeSlots unless
    * currentIndex is -1, and also takes a bullet row linked back to index. Kind 1 and kinds 2 to 5
    * use x and y as given.
    */
   private void initEntity(short[][] entities, int index, int kind, int x, int y) {
      entities[index][11] = 0;
      if(this.phase == 0) {
         this.updateStats(0);
      } else if(this.phase == 1) {
         this.updateStats(1);
      } else if(this.phase == 2) {
         this.updateStats(2);
      }

      if(kind == 0) {
         if(this.currentIndex == -1) {
            entities[index][18] = 3;
            entities[index][12] = 6;
            entities[index][13] = 9;
            entities[index][14] = 0;
            entities[index][15] = 0;
            if(this.actionState2[2] == -1 && missionData[this.actionState2[0]][this.actionState2[1]][1] == 4) {
               entities[index][12] = 5;
               entities[index][13] = 5;
            }
         } else {
            // A follow-on entity toggles the parity of the slot's type and starts one step further
            // along [13].
            entities[index][18] = (short)Util.toggleParity(this.activeSlots[this.currentIndex][18]);
            entities[index][12] = (short)((byte)this.activeSlots[this.currentIndex][12]);
            entities[index][13] = (short)((byte)(this.activeSlots[this.currentIndex][13] + 1));
            entities[index][14] = 0;
            entities[index][15] = 0;
         }
      } else if(kind == 1) {
         entities[index][18] = 1;
         entities[index][12] = 0;
         entities[index][13] = 0;
         entities[index][14] = (short)x;
         entities[index][15] = (short)y;
      } else if(kind == 2 || kind == 3 || kind == 4 || kind == 5) {
         entities[index][18] = 2;
         entities[index][12] = 0;
         entities[index][13] = 0;
         entities[index][14] = (short)x;
         entities[index][15] = (short)y;
      }

      entities[index][16] = 16;
      entities[index][17] = 16;
      entities[index][27] = 0;
      entities[index][29] = 0;
      // The frame comes from the type in [18] unless kinds 2 to 5 override it.
      short frame = spriteFrames[24 + entities[index][18]];
      if(kind == 2) {
         frame = 28;
      } else if(kind == 3) {
         frame = 29;
      } else if(kind == 4) {
         frame = 16;
      } else if(kind == 5) {
         frame = 30;
      }

      setEntityState(entities, index, 4, 0, frame);
      entities[index][1] = 0;
      entities[index][8] = 0;
      entities[index][6] = 0;
      entities[index][7] = 0;
      if(kind == 0) {
         this.enemyStats[index][15] = 0;
         this.enemyStats[index][5] = 0;
         this.enemyStats[index][16] = 3;
         this.enemyStats[index][17] = 10;

         // take the first free bullet slot
         for(int i = 0; i < this.bullets.length; ++i) {
            if(this.bullets[i][11] == -1) {
               this.bullets[i][11] = 1;
               this.bullets[i][12] = entities[index][12];
               this.bullets[i][13] = entities[index][13];
               this.bullets[i][14] = entities[index][14];
               this.bullets[i][15] = entities[index][15];
               int offsetX = 0;
               int offsetY = 0;
               int sprite;
               // The sprite follows the level's animTick: 22 gives 31, 34 gives 32, and any other
               // value gives 33 shifted by (-4, 4).
               if(this.animTick == 22) {
                  sprite = 31;
               } else if(this.animTick == 34) {
                  sprite = 32;
               } else {
                  offsetX = -4;
                  offsetY = 4;
                  sprite = 33;
               }

               this.bullets[i][0] = 1;
               this.bullets[i][5] = (short)sprite;
               this.bullets[i][1] = 0;
               this.bullets[i][8] = 0;
               this.bullets[i][6] = (short)offsetX;
               this.bullets[i][7] = (short)offsetY;
               this.bullets[i][18] = 4;
               // Links the bullet back to the entity row that owns it.
               this.bullets[i][19] = (short)index;
               return;
            }
         }

      }
   }

   // short rows keep their active flag at index 0, longer rows at index 11
   private static void activateAll(short[][] rows) {
      // A null layer is skipped, so lazily created layers such as effectLayer2 can be passed in.
      if(rows == null) {
         return;
      }

      for(int i = 0; i < rows.length; ++i) {
         if(rows[i].length < 12) {
            rows[i][0] = 1;
         } else {
            rows[i][11] = 1;
         }
      }

   }

   private static void deactivateAll(short[][] rows) {
      if(rows == null) {
         return;
      }

      for(int i = 0; i < rows.length; ++i) {
         if(rows[i].length < 12) {
            // -1 marks a row as free; initEntity searches bullets for exactly that value.
            rows[i][0] = -1;
         } else {
            rows[i][11] = -1;
         }
      }

   }

   /**
    * boss is set to null rather than deactivated, so initPlayer must rebuild it before it is used
    * again. The hud, button, effect and explode layers are left as they are.
    */
   private void clearAll() {
      this.boss = (short[][])null;
      deactivateAll(this.enemies);
      deactivateAll(this.enemyLayer);
      deactivateAll(this.allyList);
      deactivateAll(this.itemLayer);
      deactivateAll(this.effectLayer2);
      deactivateAll(this.decorLayer);
      deactivateAll(this.iconLayer);
      deactivateAll(this.cursorLayer);
      deactivateAll(this.activeSlots);
      deactivateAll(this.backdropLayer);
      deactivateAll(this.imageSheet);
      deactivateAll(this.bullets);
   }

   /**
    * For example, 3 enemies with [11] other than -1 and counters[animTick] of 5 make fallDelay 8.
    */
   private void countActive() {
      this.fallDelay = 0;

      for(int i = 0; i < this.enemies.length; ++i) {
         if(this.enemies[i][11] != -1) {
            ++this.fallDelay;
         }
      }

      this.fallDelay += counters[this.animTick];
   }

}
