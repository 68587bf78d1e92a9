/*
 * Runs per-frame gameplay rules over tables owned by the caller: camera scrolling and shake,
 * movement collision, damage, enemy and bullet spawning, boss barrage patterns and floating damage
 * numbers. Most tables are short[][] with one entity per row and shared column meanings: [11] ==
 * -1 marks a free row, [12],[13] are tile coordinates, [14],[15] pixel offsets inside 24-px tiles,
 * and [16],[17] box width and height, with boxes built upward from the stored y. objectCollision
 * finds the nearest obstacle for a mover and, for bullets and contact attacks, calls
 * bulletsMakeDamageDirectly, which lowers HP and spawns digits that beHittedRun animates.
 * initCamera prepares the screen rows that camera_move then updates every frame, deriving the
 * visible and newly exposed tile ranges. The fields cameraMode, shakeTimer, selfLostHp and
 * bossBeHittedPart carry results between calls, and the add methods fill the first free row and
 * skip silently when a table is full.
 */
package game;

/**
 * Works on arrays passed in by the caller and keeps only a few fields of its own across calls; the
 * GameData reference supplies lookup tables for bullet sizes, enemy attributes and mission levels.
 */
public class GameLogicAttachment implements GameFinal { 
   /**
    * Running total of damage applied through bulletsMakeDamageDirectly with creature type 4; read
    * back by getSelfLostHpDirectly.
    */
   private int selfLostHp = 0;
   /**
    * Chooses the extra step in camera_move's follow mode: 1 nudges the view 10 px toward the
    * direction in selfData[19], 0 uses the shake timer instead. objectCollision switches it to 0
    * when a type-4 mover touches an enemy entry, and setCameraMove can set it again.
    */
   private int cameraMode = 1;
   public GameData gameData;
   /**
    * Frames of shake left: camera_move arms it at 4, countCameraShake counts it down to 0, and its
    * parity picks the jitter sign in camera_shake.
    */
   private int shakeTimer = 0;
   /**
    * Set by objectCollision when a bullet hits a boss: 0 if the bullet's x lies 11 to 74 px right
    * of the boss anchor x, otherwise 1.
    */
   private int bossBeHittedPart = 0;
   /**
    * Five (x, y) offsets with both parts positive; barrage pattern 4 mirrors each into all four
    * sign combinations, giving 20 bullets per volley.
    */
   public short[][] spreadOffsets = {{12,3},{13,9},{15,15},{3,12},{9,13}};
   /**
    * Nine steps sweeping from (10,0) through (0,10) to (-10,0); addbossbullet picks one by counter
    * modulo 9 and negates it once the counter passes 9, so patterns 0 and 1 cover the positive-y
    * half first and then the mirrored half.
    */
   public short[][] spiralOffsets = {{10,0},{9,4},{7,7},{4,9},{0,10},{-4,9},{-7,7},{-9,4},{-10,0}};
   /**
    * Five steps 45 degrees apart, used by patterns 5 and 6 the same way as spiralOffsets but
    * modulo 5.
    */
   public short[][] diagonalOffsets = {{10,0},{7,7},{0,10},{-7,7},{-10,0}};
   /**
    * Indexed by counter/3 in patterns 7 and 8, so those patterns need their counter below 15.
    */
   public short[][] waveOffsets = {{0,10},{5,9},{9,5},{10,0},{0,10}};
   
   public GameLogicAttachment(GameData gameData){
   	  this.gameData = gameData;
   }
   
   /**
    * Moves the view for one frame and refreshes the tile bounds of screen row screenNum. Row
    * layout: [0],[1] view top-left in map pixels, [2],[3] their negatives, [4]-[7] first visible
    * column and row and the exclusive last column and row, [8],[9] the previous [2],[3], [10]-[13]
    * the tile range that needs redrawing. mapLength is the map width in tiles and mapWidth its
    * height; borderOffsets are per-edge scroll steps (0 up, 1 down, 2 left, 3 right).
    */
   public void camera_move(int screenNum, short[] selfData, byte[][] mapData, byte mapLength,byte mapWidth,short[][] screenData,
   		int camera_x, int camera_y, byte ori_x, byte ori_y, int cameraMoveMode, int[] borderOffsets, byte[] cameraOffsets, short[] location, byte[] c){
      
   	  // Keeps last frame's negated position so the end of the method can tell which axes moved.
   	  screenData[screenNum][8] = screenData[screenNum][2];
      screenData[screenNum][9] = screenData[screenNum][3];


      switch(cameraMoveMode){///////屏幕移动模式
         case 0:///屏幕跟随玩家移动
         case 3:
            // Margin beyond the view's middle before scrolling starts: selfData[24]+4 normally,
            // selfData[24]+80 in mode 3, so mode 3 lets the player stray much further from the
            // centre.
            int edge = selfData[24]+4;
            if(cameraMoveMode==3) edge = selfData[24]+80;
		    // The left side is the distance from the player to the view's bottom plus
		    // borderOffsets[0]; when it beats half the view height plus the margin, the player is
		    // in the upper part and the view scrolls up. Example: view y 100, height 250, player y
		    // 150, step 4, margin 8: 350-146 = 204 > 133, so y becomes 96.
		    if(screenData[screenNum][1]+camera_y-(selfData[13]*24+selfData[15]-borderOffsets[0])>camera_y/2+edge){
	   	       // Scrolling up stops at 0 instead of going negative.
	   	       if(screenData[screenNum][1]-borderOffsets[0]>0) screenData[screenNum][1] -=borderOffsets[0];
	   	       else screenData[screenNum][1] = 0;
	    	}
				
		    else if(selfData[13]*24+selfData[15]+ borderOffsets[1] - screenData[screenNum][1] >camera_y/2+edge){
	  	       // Scrolls down by borderOffsets[1], but the else branch moves exactly to
	  	       // mapWidth*24 minus the view height when a full step would pass the map bottom.
	  	       if(screenData[screenNum][1] +camera_y+borderOffsets[1]<mapWidth*24) screenData[screenNum][1] +=borderOffsets[1];
	    	   else screenData[screenNum][1] += mapWidth*24-(screenData[screenNum][1]+camera_y);
		    }

		 	// Same test on the horizontal axis, using borderOffsets[2] to scroll left and
		 	// borderOffsets[3] to scroll right, clamped to 0 and to mapLength*24.
		 	if(screenData[screenNum][0]+camera_x-(selfData[12]*24+selfData[14]-borderOffsets[2])>camera_x/2+edge){
				if(screenData[screenNum][0]-borderOffsets[2]>0) screenData[screenNum][0] -=borderOffsets[2];
				else screenData[screenNum][0] = 0;
				     }
	    	else if(selfData[12]*24+selfData[14]+borderOffsets[3]- screenData[screenNum][0] >camera_x/2+edge){
			    if(screenData[screenNum][0] + camera_x + borderOffsets[3] < mapLength*24)
				    screenData[screenNum][0] += borderOffsets[3];
			    else screenData[screenNum][0] += mapLength*24-(screenData[screenNum][0]+camera_x);
			 	     }
            if(cameraMode==1){
               // Runs only when selfData[19] holds a direction and all four scroll steps are 0;
               // the table maps directions 0 to 3 to 10 px up, down, left and right.
               if(selfData[19]!=-1 && borderOffsets[0]==0 && borderOffsets[1]==0 && borderOffsets[2]==0 && borderOffsets[3]==0){
                  int shakedir[][] = new int[][]{{0,-10},{0,10},{-10,0},{10,0}};
                  // The 10 px nudge applies only if the view stays inside the map and the player
                  // is currently more than 48 px inside both side edges (the right test includes
                  // the player's 24 px tile width).
                  if(screenData[screenNum][0]+shakedir[selfData[19]][0]>0 && (screenData[screenNum][0]+shakedir[selfData[19]][0]) < mapLength*24-camera_x
                  	 && screenData[screenNum][0]<(selfData[12])*24+selfData[14]-48 && screenData[screenNum][0]>(selfData[12]+1)*24+selfData[14]-camera_x+48)screenData[screenNum][0]+=shakedir[selfData[19]][0];
                  // Same rule vertically, against the map height and the top and bottom edges of
                  // the view.
                  if(screenData[screenNum][1]+shakedir[selfData[19]][1]>0 && (screenData[screenNum][1]+shakedir[selfData[19]][1]) < mapWidth*24-camera_y
                    && screenData[screenNum][1]<(selfData[13])*24+selfData[15]-48 && screenData[screenNum][1]>(selfData[13]+1)*24+selfData[15]-camera_y+48)screenData[screenNum][1]+=shakedir[selfData[19]][1];
               }
            }else if(cameraMode==0){
               if(selfData[19]!=-1 && borderOffsets[0]==0 && borderOffsets[1]==0 && borderOffsets[2]==0 && borderOffsets[3]==0){
                  // The first frame only arms the timer at 4; later frames shake with the
                  // remaining count, which countCameraShake must lower for the sign to alternate.
                  if(shakeTimer == 0)
                     shakeTimer = 4;
                  else camera_shake(selfData[19], 0,shakeTimer, screenData);
               }
            }
            break;
        case 1: ///Boss剧情演出时屏幕移动方式///////////////////////
            // Pans the view centre toward location[0],[1] over location[2] remaining frames: each
            // frame covers the remaining distance divided by the frames left, and the last frame
            // divides by 1, so truncation leftovers are absorbed. Example: centre 400, target 600,
            // 5 frames gives steps of 40.
            int deltaX = 0;
            int deltaY = 0;
            if(location[2]!=0){
               deltaX = (location[0]-(screenData[screenNum][0]+camera_x/2))/location[2];
               deltaY = (location[1]-(screenData[screenNum][1]+camera_y/2))/location[2];
               // Once the count reaches 0 the division is skipped, so the view holds still apart
               // from clamping.
               location[2]--;
            }
            screenData[screenNum][0]+=deltaX;
            screenData[screenNum][1]+=deltaY;
            // Keeps the view inside the map bounds after the pan step.
            if(screenData[screenNum][0]<0) screenData[screenNum][0] = 0;
            else if(screenData[screenNum][0]+camera_x>mapLength*24) screenData[screenNum][0] = (short)(mapLength*24-camera_x);
            if(screenData[screenNum][1]<0) screenData[screenNum][1] = 0;
            else if(screenData[screenNum][1]+camera_y>mapWidth*24) screenData[screenNum][1] = (short)(mapWidth*24-camera_y);
            break;
      }
      short[] oldaddress = new short[4];
      oldaddress[0] = screenData[screenNum][4];
      oldaddress[1] = screenData[screenNum][5];
      oldaddress[2] = screenData[screenNum][6];
      oldaddress[3] = screenData[screenNum][7];

      // Stores the negated view position; comparing it with [8],[9] below reveals the scroll
      // direction.
      screenData[screenNum][2] = (short)-screenData[screenNum][0];
      screenData[screenNum][3] = (short)-screenData[screenNum][1];
      // First visible tile column, never below ori_x.
      screenData[screenNum][4] = (short)(screenData[screenNum][0]/24<ori_x?ori_x:screenData[screenNum][0]/24);
      screenData[screenNum][5] = (short)(screenData[screenNum][1]/24<ori_y?ori_y:screenData[screenNum][1]/24);
      // Exclusive end column, rounding up at both partly visible edges. Example: x 30, width 240
      // gives 1 + 1 + 222/24 = 9 + 1 for the remainder 6 = 12, so columns 1 to 11 are visible;
      // then capped at ori_x + cameraOffsets[0].
      screenData[screenNum][6] = (short)(screenData[screenNum][0]/24+(screenData[screenNum][0]%24==0?0:1)+(camera_x-(screenData[screenNum][0]%24==0?0:24-screenData[screenNum][0]%24))/24+((camera_x-(screenData[screenNum][0]%24==0?0:24-screenData[screenNum][0]%24))%24==0?0:1));
  	          screenData[screenNum][6] = (short)(screenData[screenNum][6]>ori_x+cameraOffsets[0]?ori_x+cameraOffsets[0]:screenData[screenNum][6]);
      // Same calculation for rows, capped at ori_y + cameraOffsets[1].
      screenData[screenNum][7] = (short)(screenData[screenNum][1]/24+(screenData[screenNum][1]%24==0?0:1)+(camera_y-(screenData[screenNum][1]%24==0?0:24-screenData[screenNum][1]%24))/24+((camera_y-(screenData[screenNum][1]%24==0?0:24-screenData[screenNum][1]%24))%24==0?0:1));
	        screenData[screenNum][7] = (short)(screenData[screenNum][7]>ori_y+cameraOffsets[1]?ori_y+cameraOffsets[1]:screenData[screenNum][7]);
     
      	// The full visible range becomes the redraw range on the first frame after initCamera (all
      	// four -1) or when both axes moved in the same frame.
      	if((screenData[screenNum][10]==-1 && screenData[screenNum][11]==-1 && screenData[screenNum][12]==-1 && screenData[screenNum][13]==-1)|(screenData[screenNum][2]!=screenData[screenNum][8] && screenData[screenNum][3]!=screenData[screenNum][9])){
					screenData[screenNum][10]=screenData[screenNum][4];
		     	screenData[screenNum][11]=screenData[screenNum][5];
				    screenData[screenNum][12]=screenData[screenNum][6];		
				    screenData[screenNum][13]=screenData[screenNum][7];	
      		return;
      	}
      	// Only one axis moved: the redraw range covers just the newly exposed strip on that axis
      	// and the full span of the other.
      	if(screenData[screenNum][2]!=screenData[screenNum][8] | screenData[screenNum][3]!=screenData[screenNum][9]){
      		if(screenData[screenNum][2]!=screenData[screenNum][8]){
      			// [2] grew, so the view moved left: the strip runs from the new first column up to
      			// the old first column rounded up. Example: old x 48, new x 44 gives column 1 up
      			// to exclusive 2.
      			if(screenData[screenNum][2]>screenData[screenNum][8]){
      				screenData[screenNum][10]=screenData[screenNum][4];
					screenData[screenNum][12]=(short)GameInf.min((-screenData[screenNum][8]%24==0?-screenData[screenNum][8]/24:-screenData[screenNum][8]/24+1),screenData[screenNum][6]);
      			}
      			else{
			    	// View moved right: the strip starts at the column holding the old right edge
			    	// and runs to the new end column.
			    	screenData[screenNum][10]=(short)GameInf.max((-screenData[screenNum][8]+camera_x)/24,screenData[screenNum][4]);
				    screenData[screenNum][12]=screenData[screenNum][6];
      				}
      			screenData[screenNum][11]=screenData[screenNum][5];
			    	screenData[screenNum][13]=screenData[screenNum][7];
      		return;
      		}
      		if(screenData[screenNum][3]!=screenData[screenNum][9]){
      			// Vertical counterpart: [3] growing means the view moved up.
      			if(screenData[screenNum][3]>screenData[screenNum][9]){
			    	screenData[screenNum][11]=screenData[screenNum][5];
				    screenData[screenNum][13]=(short)GameInf.min((-screenData[screenNum][9]%24==0?-screenData[screenNum][9]/24:-screenData[screenNum][9]/24+1),screenData[screenNum][7]);
      		}
      		else{
			    screenData[screenNum][11]=(short)GameInf.max((-screenData[screenNum][9]+camera_y)/24,screenData[screenNum][5]);
				    screenData[screenNum][13]=screenData[screenNum][7];
      		}
    		    screenData[screenNum][10]=screenData[screenNum][4];
		     	screenData[screenNum][12]=screenData[screenNum][6];		
   				return;
      		}
      	}
      	else{
      			// No movement: equal zero bounds mark an empty redraw range.
      			screenData[screenNum][10]=0;
		     	screenData[screenNum][11]=0;
				    screenData[screenNum][12]=0;		
				    screenData[screenNum][13]=0;	
      		} 			
      
     
   }
	
	
   /**
    * Call once per frame to run down the shake armed by camera_move; it stops at 0.
    */
   public void countCameraShake(){
      if(shakeTimer>0)
         shakeTimer--;
      else
         shakeTimer = 0;
   }
   
  /**
   * Jitters the view of screen row 0 by 1 px: directions 0 and 1 shake vertically, 2 and 3
   * horizontally, and count's parity picks the sign, so successive counts move back and forth.
   * Example: direction 3 with count 3 moves x by -1, with count 2 by +1. Does nothing when
   * MainCanvas._a0() is true.
   */
  public void camera_shake(int direction, int cameraMoveMode, int count, short[][] screenData){
   if(MainCanvas._a0())return; 
   int[][]shakeDirection = new int[][]{{0,1},{0,-1},{1,0},{-1,0}};
   int player = 0;
   if(count%2==0)
      if(direction<=1) player=0;
      else player=2;
   else
      if(direction<=1) player=1;
      else player=3;
 
   screenData[0][0]+=shakeDirection[player][0];
   screenData[0][1]+=shakeDirection[player][1];
 
  }
  /**
   * Bounces screen row 0 vertically with an amplitude from destroySpeed[count/2]: even counts add
   * it to y, odd counts subtract it, so each even/odd pair cancels out. count must be 0 to 11.
   * Example: count 7 changes y by -5 and count 6 by +5.
   */
  public void camera_shake_by_destroy(int count, short[][] screenData){
    int[] destroySpeed = new int[]{0,1,3,5,7,9};
    int i = count/2;
    if(count%2==0)
    screenData[0][1]+=destroySpeed[i];
    else screenData
    [0][1]-=destroySpeed[i];
    
  }

   
   /**
    * Prepares the camera for a mode. Modes 0 and 1 reset every screenData cell to -1, which
    * camera_move reads as "no redraw range yet" and answers with a full one; any other mode leaves
    * screenData alone and only writes the pan target in location.
    */
   public void initCamera(int cameraMoveMode, short[] selfData, short[][] screenData, byte[] mapData,
   		short[] location, byte[][] c,short[][]temp, VectorByte types){
	  if(cameraMoveMode==0){
	  	//屏幕跟随主角移动方式
	  	for(int i = 0; i < screenData.length; i++)////初始化屏幕数据
         for(int j = 0; j < screenData[i].length; j++){
         	 	screenData[i][j] = -1;	
         	 	}	
         // Mode 0 starts the view at the map origin and leaves the following to camera_move.
         screenData[0][0]=0;
       	screenData[0][1]=0;
       	screenData[0][2]=0;
       	screenData[0][3]=0;

   		}
   	   
	  else if(cameraMoveMode==1){
		    //Boss剧情屏幕中心在主角的移动方式
	    	for(int i = 0; i < screenData.length; i++)////初始化屏幕数据
         for(int j = 0; j < screenData[i].length; j++)
         	 	screenData[i][j] = -1;		  
   		 // Mode 1 centres a view 240 wide and 250 tall on the player's tile, then clamps: near the
   		 // left or top it snaps to 0, near the right or bottom to the map end. The map-end checks
   		 // run last, so they win when both apply; mapData[0] and mapData[1] are the map size in
   		 // tiles.
   		 screenData[0][0] = (short)(selfData[12]*24-120);
         screenData[0][1] = (short)(selfData[13]*24-125);
         screenData[0][2] = (short)-screenData[0][0];
         screenData[0][3] = (short)-screenData[0][1];
         if(selfData[12]*24<120){
         	screenData[0][0] = 0;
         	screenData[0][2] = 0;
         	}
         if(selfData[13]*24<125){
         	screenData[0][1] = 0;
         	screenData[0][3] = 0;
         	}
         if(mapData[0]*24-selfData[12]*24<120){
         	screenData[0][0] = (short)(mapData[0]*24-240);
         	screenData[0][2] = (short)-screenData[0][0];
         	}
         if(mapData[1]*24-selfData[13]*24<125){
         	screenData[0][1] = (short)(mapData[1]*24-250);
         	screenData[0][3] = (short)-screenData[0][1];
         	}
      	}
      	else{
	    // Pan target: the player's tile in pixels, 5 frames to reach it, and the mode kept in
	    // location[3], the layout camera_move's pan case reads.
	    location[0]=(short)(selfData[12]*24);
        location[1]=(short)(selfData[13]*24);
		location[2]=5;
		location[3]=(short)cameraMoveMode;
		}
   }	
      
   
   /**
    * Finds an active NPC (index 20 not -1) of type 36, 37 or 41 whose box touches the player's
    * box. Returns null when MainCanvas._a0() is true; otherwise [direction] = offset, [4] = 0 and
    * [5] = the index of the last matching NPC or -1, so direction must be 0 to 3 to avoid
    * overwriting slots 4 and 5.
    */
   public int[] interactWithSpecialNpc(short w_self, short h_self, short direction, short offset, 
   			short[] playerData, short[][] npcData, byte[][] c){
   if(MainCanvas._a0())return null;	
     int[] collideDistance = new int[]{0,0,0,0,1,-1};// 0-3：各方向位移；4：是否继续进行判定；5：npc_id
     int npc_id = -1;
     for(int i = 0; i < npcData.length; i++){
     	if(npcData[i][20]==-1)continue;
     	if((npcData[i][18]==41 || npcData[i][18]==37 || npcData[i][18]==36)){
     		// The player box uses the stored y as its bottom edge; the NPC box is 24x12 and starts
     		// half a tile right of the NPC tile's left edge, at the tile's bottom edge.
     		if(GameInf.picIsCollide(playerData[12]*24+playerData[14],playerData[13]*24+playerData[15]-h_self,w_self,h_self,        
           	npcData[i][12]*24+12,npcData[i][13]*24+24, 24, 12))			
     			npc_id = i;
     		 }
     }
     
     // The requested move is granted in full; [4] = 0 is the same "stop checking" value
     // objectCollision uses.
     collideDistance[direction] = offset;
     collideDistance[4] = 0;
     collideDistance[5] = npc_id;
     return collideDistance; 
   }
   /**
    * Like interactWithSpecialNpc but for doors: a door counts when it is active (index 11 not -1),
    * its tile-centre point (a 1x1 box) lies in the player's box and index 18 of player and door
    * match. Returns null when MainCanvas._a1() is true; the last matching door wins.
    */
   public int[] interactWithDoor(short w_self, short h_self, short direction, short offset,
         short[] playerData, short[][] doorData, byte[][] c){
   if(MainCanvas._a1())return null;	
     int[] collideDistance = new int[]{0,0,0,0,1,-1};
     int door_id = -1;
     for(int i = 0; i < doorData.length; i++)
        if(doorData[i][11] != -1)
           if(GameInf.picIsCollide(playerData[12]*24+playerData[14],playerData[13]*24+playerData[15]-h_self,w_self,h_self,//主角碰撞区域
           doorData[i][12]*24+12,doorData[i][13]*24+12,1,1))
        if(playerData[18] == doorData[i][18])
           door_id = i;
     collideDistance[direction] = offset;
     collideDistance[4] = 0;
     collideDistance[5] = door_id;
     return collideDistance;
   }
   /***************************************************
    *** 功能：碰撞检测
    *** 传入参数：
    ***   a、物品数据；b、物品标号；c、物品碰撞种类；d、方向步进长度；e、方向
    *** 返回值：各方向可移动距离；是否继续进行判定
    ***************************************************/
   public int[] objectCollision(short[][] objData, int object_id, int object_type, int step_len, int direction, 
    	int[][] collide_data, short[][] characterData, short[][] enemyData, short[][] npcData, short[][] bossData, short[][] trapData, short[][] trapData2, short[][] storedDirection,
    	byte[][] mapData, byte[] projectile, short[][] effectObjs, short[][] characterState, short[][] enemyState, short[][] bossState){
      // Each collide_data row describes one candidate: [0] kind (0 character, 1 enemy, 2 trap, 3
      // NPC, 4 boss), [1] its index in that kind's table, [2],[3] its anchor x and bottom y in
      // pixels. temp and MA are per-candidate corrections to that anchor for certain boss forms.
      int temp = 0;
      int[] collideDistance = new int[]{0,0,0,0,1};// 0-3：各方向距离；4：是否继续进行判定 
      // Maps a kind to the type code used by object_type and by bullet owners: character 4, enemy
      // 3, trap 9, NPC 2, boss 5; collide_data[i][0] must be 0 to 4.
      int[] collideType = new int[]{4,3,9,2,5};//记录碰撞种类
      int BbCollide = 0;
      int w_self = 0;
      int h_self = 0;
      int MA = 0;//Boss图偏移修正量
      // Per-direction move vector (0 up, 1 down, 2 left, 3 right) used to shift and grow the
      // mover's box by one step.
      int[][] collide_d = new int[][]{{0,-step_len},{0,step_len},{-step_len,0},{step_len,0}};
      // Only gaps below 100 px can win; find remembers the nearest candidate so far.
      int min = 100;
      int find = -1;
      
      if(object_type==2)BbCollide=1;////子弹情况
      
      for(int i = 0; i < collide_data.length; i++){////collide_data.length: 被遍历激活物
         // Bullets skip their own side (owner code in objData[24] equal to the candidate's code)
         // and targets whose state index 20 is non-zero; NPCs are never tested, traps only by
         // bullets, and a mover never tests its own row.
         if(BbCollide==1 && objData[object_id][24]==4 && collideType[collide_data[i][0]]==4)
            continue;
         else if(BbCollide==1 && objData[object_id][24]==3 && collideType[collide_data[i][0]]==3)
            continue;
         else if(BbCollide==1 && collideType[collide_data[i][0]]==4 && characterState[collide_data[i][1]][20]!=0)continue;
         else if(BbCollide==1 && collideType[collide_data[i][0]]==3 && enemyState[collide_data[i][1]][20]!=0)continue;
         else if(BbCollide==1 && collideType[collide_data[i][0]]==5 && bossState[collide_data[i][1]][20]!=0)continue;
         else if(collideType[collide_data[i][0]]== 2)continue;
         else if(BbCollide==0 && collideType[collide_data[i][0]]==9)continue;
         else if(collideType[collide_data[i][0]]==object_type && object_id == collide_data[i][1])continue;////不与自身碰撞
         MA = 0;
         temp = 0;
         switch(collide_data[i][0]){
            case 0:
               w_self=characterData[collide_data[i][1]][16];
               h_self=characterData[collide_data[i][1]][17];
               break;
            case 1:
               w_self=enemyData[collide_data[i][1]][16];
               h_self=enemyData[collide_data[i][1]][17];
               break;
            case 2:
               w_self=trapData[collide_data[i][1]][16];
               h_self=trapData[collide_data[i][1]][17];
               break;
           case 3:
              w_self=npcData[collide_data[i][1]][16];
              h_self=npcData[collide_data[i][1]][17];
              break;
            case 4://碰撞种类为Boss
               w_self=bossData[collide_data[i][1]][16];
               h_self=bossData[collide_data[i][1]][17];
               // Boss form 2 shifts its box 55 px left and 10 px down, form 4 shifts it 44 px up.
               if(bossData[collide_data[i][1]][20] == 2){
               	 MA=-55;
               	 temp=10;
               }
               else if(bossData[collide_data[i][1]][20] == 4){
               	  MA=0;
               	  temp=-44;
              	 }
               break;
        }
          // Mover box: stored position pushed one step in the move direction, then enlarged by the
          // step length on that axis; candidate box: its corrected anchor with top = bottom -
          // height.
          if(GameInf.picIsCollide(objData[object_id][12]*24+
               objData[object_id][14]+collide_d[direction][0],objData[object_id][13]*24+objData[object_id][15]
               +collide_d[direction][1]-objData[object_id][17],objData[object_id][16]+GameInf.abs(collide_d[direction][0]),      
               objData[object_id][17]+GameInf.abs(collide_d[direction][1]), 
               collide_data[i][2]+MA, collide_data[i][3]+temp-h_self, w_self,h_self))
               {
               // n is the gap between the mover's leading edge and the candidate's facing edge.
               // Overlaps of up to 12 px still count (n >= -12), so a negative result moves the
               // mover back out. Example moving right: mover right edge 100, candidate left edge
               // 104 gives 4.
               switch(direction){
                  /* 碰撞发生且<最小距离 */
                  case 0:
                     {
                     int n = objData[object_id][13]*24+objData[object_id][15]-objData[object_id][17]-(collide_data[i][3]+temp);
                     if(n<min && n>=-12){
                        min = n;
                        find = i;
                      }
                     break;
                    }
                  case 1:
                    {int n = collide_data[i][3]+temp-h_self-(objData[object_id][13]*24+objData[object_id][15]);
                     if(n<min && n>=-12){
                        min = n;
                        find = i;
                     }
                      break;
                    }
                  case 2:
                    {int n = objData[object_id][12]*24+objData[object_id][14]-(collide_data[i][2]+MA+w_self);
                     if(n<min && n>=-12){
                        min = n;
                        find = i;
                      }
                     break; 
                    }
                  case 3:
                    {int n = collide_data[i][2]+MA-(objData[object_id][12]*24+objData[object_id][14]+objData[object_id][16]);
                      if(n<min && n>=-12){
                        min = n;
                        find = i;
                     }
                     break;
                    }
                 }
               }
              }
      // On a hit the allowed distance is the smallest gap and [4] stays 1; the branches below
      // apply the hit's effect by mover type.
      if(find != -1){
            collideDistance[direction] = min;
            if(object_type == 2){
               switch(collide_data[find][0]){
                  case 0:
                      // Damage comes from the bullet's [21], and its mode in [20] is passed as the
                      // bullet type.
                      bulletsMakeDamageDirectly(effectObjs, characterData[collide_data[find][1]],collide_data[find][1],characterState[collide_data[find][1]],objData[object_id][21], (byte)4, objData[object_id][20]);
                     break;
                  case 1:
                     bulletsMakeDamageDirectly(effectObjs, enemyData[collide_data[find][1]],collide_data[find][1],enemyState[collide_data[find][1]],objData[object_id][21], (byte)3, objData[object_id][20]);
                     // Each bullet hit on an enemy raises characterData[0][21] by one, up to
                     // gameData.self_ori_data[1].
                     if(characterData[0][21] < gameData.self_ori_data[1])
                        characterData[0][21]++;
                     break;
                  case 2:
                     aBulletHitTrapRun(storedDirection,mapData,projectile,objData,object_id,trapData,collide_data[find][1],trapData2);
                     break;                
                  case 4:
                     // A bullet x 11 to 74 px right of the boss anchor marks part 0, anything else
                     // part 1; callers read it through getBossBeHittedPart.
                     if(objData[object_id][12]*24+objData[object_id][14]-collide_data[find][2]>10 && objData[object_id][12]*24+objData[object_id][14]-collide_data[find][2]<75)bossBeHittedPart = 0;
                     else bossBeHittedPart = 1;
                     bulletsMakeDamageDirectly(effectObjs, bossData[collide_data[find][1]],collide_data[find][1],bossState[collide_data[find][1]],objData[object_id][21], (byte)5, objData[object_id][20]);
                     break;
               }
            }
            else if(object_type == 4){
            	// A type-4 mover touching an enemy switches camera_move to the shake path.
            	if(collide_data[find][0] == 1)
            	   cameraMode = 0;
            }
            else if(object_type == 3)
            {
            	// Enemy type 8 merges with another type-8 enemy it touches, once per enemy
            	// (guarded by enemyState[5]): it adds the other's [24], [25] and [26] to its own,
            	// caps [24] at 16, and sets the other's [25], the value hits lower, to -1.
            	// Touching a character deals its [26] as damage.
            	if(objData[object_id][23] == 8)
            	{
            		switch(collide_data[find][0])
            		{
            		case 1:
            		    if(enemyData[collide_data[find][1]][23] == 8 && enemyState[object_id][5] == 0){
            		    	enemyState[object_id][5] = 1;
                         enemyData[object_id][24]+=enemyData[collide_data[find][1]][24];
                         enemyData[object_id][25]+=enemyData[collide_data[find][1]][25];
                         enemyData[object_id][26]+=enemyData[collide_data[find][1]][26];                
            		    	if(enemyData[object_id][24]>16)enemyData[object_id][24]=16;
            		    	enemyData[collide_data[find][1]][25] = -1;
            		    }
            		    break;
            		case 0:
            			bulletsMakeDamageDirectly(effectObjs, characterData[collide_data[find][1]],collide_data[find][1],characterState[collide_data[find][1]],enemyData[object_id][26], (byte)4, (short)2);
            	       break;	
            				}
            			}
            	        else if(objData[object_id][23] == 1 && enemyState[object_id][9] != 0 && enemyState[object_id][19] <= 0)
            	        {
            	        	switch(collide_data[find][0])
            	        	{
                          case 0:
                          	 bulletsMakeDamageDirectly(effectObjs, characterData[collide_data[find][1]],collide_data[find][1],characterState[collide_data[find][1]],objData[object_id][22], (byte)4, (short)2);
            	        	}
            	        }
            }
            else if(object_type == 5){
                switch(collide_data[find][0]){
                	case 0:
                		bulletsMakeDamageDirectly(effectObjs, characterData[collide_data[find][1]],collide_data[find][1],characterState[collide_data[find][1]],100, (byte)4, (short)2);
                		break;
                }	
            }
         }
         else{
            // No candidate in range: the full step is allowed and [4] = 0.
            collideDistance[direction] = step_len;
            collideDistance[4]=0;
         }

      return collideDistance;
   }
   
   
   /**
    * Sets cameraMode for camera_move (0 shake, 1 nudge); ignored when MainCanvas._a0() is true.
    */
   public void setCameraMove(int cameraMoveType){
      if(MainCanvas._a0())return;		
   	
      cameraMode = cameraMoveType;
   }
   public int getSelfLostHpDirectly(){
   	
     // Reading the total does not clear it.
     return selfLostHp;
   }
  
  public int getBossBeHittedPart(){
  // Returns 0 instead of the stored part when MainCanvas._a1() is true.
  if(MainCanvas._a1())return 0;
     return bossBeHittedPart;
  }
  
	
   /**
    * Applies creatureData as damage to selfData, the target's data row, and updates objData, the
    * target's state row; objs receives floating digits. creatureType picks the rule: 4 player
    * side, 3 enemy, 5 boss; other values change nothing. Types 4 and 5 only land when state[7]
    * equals state[17] and then zero state[7], so another hit waits until [7] equals [17] again.
    */
   public void bulletsMakeDamageDirectly(short[][] objs, short[]selfData,int selfId, short[] objData, int creatureData, byte creatureType, short bulletType){
      // Damage that is negative or 32700 and above is replaced by 32700 so it fits a short.
      if(creatureData >= 32700 || creatureData < 0 )creatureData = 32700;

      if(creatureType == 4)////主角-敌人之间
      {  
         if(objData[7] == objData[17]){
            // Type 4 also needs selfData[22] to be -1; the hit both lowers selfData[25] and adds
            // to selfLostHp, and state[20] becomes 2.
            if(selfData[22] == -1){
               selfLostHp+=creatureData;
               selfData[25]-=creatureData;
	            objData[6] = 0;
	            objData[7] = 0;
               objData[20] = 2;
               }
            }
         }
      else if(creatureType == 3){
         // Enemies take every hit without the state gate and show the number via addBeHitted.
         selfData[25]-=creatureData;
         addBeHitted(objs,3,creatureData,selfData);
         objData[6] = 0;
         objData[20] = 2;
         }
      else if(creatureType == 5)
      {
         if(objData[7] != objData[17])return;
         // Boss HP spans two shorts as [22]*10000 + [23]. Example: 3 and 250 make 30250; 300
         // damage leaves 29950, stored back as 2 and 9950.
         int tempBlood = selfData[22] * 10000 + selfData[23]-creatureData;/////////怪物数据存储
         selfData[22] = (short)(tempBlood/10000);
         selfData[23] = (short)(tempBlood%10000);
         addBeHitted(objs,creatureType, creatureData, selfData);
         objData[6] = 0;
         objData[20] = 3;
         objData[7] = 0;
         }
   }
   
   /**
    * Writes s_z, a separator glyph (resource 34) and cureType as one row of 5-px characters ending
    * 5 px left of left, with digits as resources 24 to 33. Example: s_z 12 and cureType 30 place
    * 1, 2, separator, 3, 0 at left-25, -20, -15, -10 and -5. Negative s_z is drawn as 0.
    */
   public void addMenuNum(short[][] objs, int s_z,int cureType,int left,int up){
        if(s_z < 0) s_z = 0;
        StringBuffer s0 = new StringBuffer(String.valueOf(s_z));
        int[] s_z_temp = new int[s0.length()]; 
        StringBuffer s1 = new StringBuffer(String.valueOf(cureType));
        int[] cureType_temp = new int[s1.length()]; 
        for(int i = 0; i < s_z_temp.length; i++){
           // t is 10^(digits-1-i), so dividing by it extracts digit i from the left and
           // subtracting removes it.
           int t = 1;
           for(int j = 0; j < s_z_temp.length-i-1; j++)
              t*=10;
           s_z_temp[i] = (int)((s_z)/t);
           s_z -= s_z_temp[i]*t;
            // Speed 0 keeps these digits in place, and since beHittedRun frees an entry only at
            // life 0, a countdown starting at -1 does not approach that.
            addNumber(objs, 0,0,left-(s_z_temp.length+cureType_temp.length+1)*5+5*i,up,0,0, 1,24+s_z_temp[i],1, 0, 0, 0,-1);
        }
        addNumber(objs, 0,0,left-(cureType_temp.length+1)*5,up,0,0,1,34, 1, 0, 0, 0, -1);
        for(int i = 0; i < cureType_temp.length; i++){
           int t1 = 1;
           for(int j = 0; j < cureType_temp.length-i-1; j++)
              t1*=10;
           cureType_temp[i] = (int)((cureType)/t1);
           cureType -= cureType_temp[i]*t1;
           addNumber(objs, 0,0,left-cureType_temp.length*5+5*i,up,0,0,1,24+cureType_temp[i],1, 0, 0, 0, -1);
        }
      }
   /**
    * Spawns one rising digit per decimal place of number above the target: one tile above
    * selfData's tile, 7 px apart, resource 11 plus the digit, moving -3 px per frame for 10 frames
    * under beHittedRun (30 px in all). Negative numbers show as 0.
    */
   public void addBeHitted(short[][] objs,int behittedType,int number, short[] selfData){
   if(number<0)number =0;	
   StringBuffer s0 = new StringBuffer(String.valueOf(number));
           	int[] NumTemp = new int[s0.length()]; 
             for(int i = 0; i < NumTemp.length; i++){
             	int t = 1;
             	 for(int j = 0; j < NumTemp.length-i-1 ; j++)
                 t*=10;
             NumTemp[i] = (int)((number)/t);
             // The remainder keeps the lower digits for the next pass. Example: 305 gives 3, 0, 5
             // with t = 100, 10, 1.
             number %= t;
             addNumber(objs, selfData[12],selfData[13]-1,selfData[14]+7*i,selfData[15],0,0,1,11+NumTemp[i],1, 0, 0, -3,10);
           }
   }

   /**
    * Advances every active floating entry one frame: adds its speed [20] to its y offset [15] and
    * decrements its life [21]; an entry whose life is already 0 is freed, so life 10 gives 10
    * moving frames and frees on the 11th call.
    */
   public void beHittedRun(short[][] objData){
    for(int i = 0; i<objData.length; i++){
     if(objData[i][11] != -1){

     if(objData[i][21] == 0)objData[i][11] = -1;
     else{objData[i][15]+=objData[i][20];
         objData[i][21] -= 1;
         }
        }
     }
   }
   /**
    * Claims the first free row and fills it; with no free row the request is dropped. obj_num goes
    * into [11], so it must not be -1 or the row stays free. [20] is the per-frame y speed and [21]
    * the life that beHittedRun counts down.
    */
   public void addNumber(short[][] objs, int obj_x, int obj_y,
                               int obj_ofx, int obj_ofy,int gallery_x, int gallery_y,
                               int obj_num, int res_id,
                               int obj_act,
                               int moveRule,int spRule,int adDate,
                               int life){
      for(int i = 0; i < objs.length; i++){
         if(objs[i][11] == -1){
            objs[i][11] = (short)obj_num;//是否被激活
            objs[i][12] = (short)obj_x;
            objs[i][13] = (short)obj_y;
            objs[i][14] = (short)obj_ofx;///坐标X
            objs[i][15] = (short)obj_ofy;//Y坐标
            objs[i][0] = (short)obj_act;//AC
            objs[i][5] = (short)res_id;/////图片data
            objs[i][1] = 0;//AF
            objs[i][6] = (short)gallery_x;
            objs[i][7] = (short)gallery_y;
            objs[i][18] = (short)moveRule;
            objs[i][19] = (short)spRule;
            objs[i][20] = (short)adDate;//上升速度
            objs[i][21] = (short)life;//生存时间
         return;

        }
   }
  }

  /**
   * Clears the bullet's [23] and, for traps whose type [18] is 0 to 5, 10 to 12, 17 or 19,
   * subtracts the bullet's damage [21] from the trap's [19]; other trap types only get the
   * bullet's [23] cleared.
   */
  public void aBulletHitTrapRun(short[][] storedDir_d,byte[][] c,byte[] projectile, short[][] objData,int object_id, short[][] trapData, int collide_id, short[][] enemyData3){
  	objData[object_id][23]=0;
    if(trapData[collide_id][18]==0 || trapData[collide_id][18]==1 
    	|| trapData[collide_id][18]==2 || trapData[collide_id][18]==3
    	|| trapData[collide_id][18]==4 || trapData[collide_id][18]==5 || trapData[collide_id][18]==10
    	|| trapData[collide_id][18]==11 || trapData[collide_id][18]==12 || trapData[collide_id][18]==17
    	|| trapData[collide_id][18]==19)trapData[collide_id][19]-=objData[object_id][21];
  }

  
   /**
    * Fills the first free row with the same column layout as addNumber; nothing happens when every
    * row is in use.
    */
   public	void addNuclear(short[][] objs,int w_gallery, int h_gallery,
                               int obj_x, int obj_y,int gallery_x, int gallery_y,
                               int obj_num, int res_id,
                               int obj_act,
                               int moveRule,int spRule,int adDate,
                               int life){
      for(int i = 0; i < objs.length; i++){
         if(objs[i][11] == -1){
            objs[i][11] = (short)obj_num;//是否被激活
            objs[i][12] = (short)w_gallery;
            objs[i][13] = (short)h_gallery;
            objs[i][14] = (short)obj_x;///坐标X
            objs[i][15] = (short)obj_y;//Y坐标
            objs[i][0] = (short)obj_act;//AC
            objs[i][5] = (short)res_id;/////图片data
            objs[i][1] = 0;//AF
            objs[i][6] = (short)gallery_x;
            objs[i][7] = (short)gallery_y;
            objs[i][18] = (short)moveRule;
            objs[i][19] = (short)spRule;
            objs[i][20] = (short)adDate;//上升速度
            objs[i][21] = (short)life;//生存时间
         return;
        }
   }
  }
   
   /**
    * Spawns a bullet at the side of the shooter's box that faces direction (0 up, 1 down, 2 left,
    * 3 right): centred horizontally for up and down, vertically for left and right, with y taken
    * as the box's bottom. The spawn point must lie strictly inside the map (mapLength[0] by
    * mapLength[1] tiles) before extra_x and extra_y are added; a direction outside 0 to 3 leaves
    * the point at 0 and so spawns nothing.
    */
   public void createABullet(short tile_x,//地图X
   		                     short tile_y,//地图Y
   		                     short delta_x,/////偏移量x
   		                     short delta_y,//偏移量y
   		                     short bulletMode,//子弹形态
   		                     short w_self,/////宽度
   		                     short h_self,//高度 
   		                     byte  direction,//发射者方向
   		                     short damage,//子弹杀伤力
   		                     short ownerType,//发射者种类
   		                     short bulletState,
   		                     short[][] objData,
   		                     byte[] mapLength,
   		                     int extra_x,
   		                     int extra_y,
   		                     int superPage//第几个阵列
   		                     ){
   		int initPos_x = 0;
   		int initPos_y = 0;
   		switch(direction)
   		{
   		case 0:
   			initPos_x = tile_x*24+delta_x+(w_self-0)/2;
   			initPos_y = tile_y*24+delta_y-h_self;
   			break;
   		case 1:
   			initPos_x = tile_x*24+delta_x+(w_self-0)/2;
   			initPos_y = tile_y*24+delta_y+0;
   			break;
   		case 2:
   			initPos_x = tile_x*24+delta_x-0;
   			initPos_y = tile_y*24+delta_y-(h_self-0)/2;
   			break;
   		case 3:
   			// Example: tile (3,4), delta (6,20), size 24x30 gives x = 72+6+24 = 102 and y =
   			// 96+20-15 = 101.
   			initPos_x = tile_x*24+delta_x+w_self;
   			initPos_y = tile_y*24+delta_y-(h_self-0)/2;
    		break;	
   		}

   		if(initPos_x>0 && initPos_x<mapLength[0]*24 && initPos_y>0 && initPos_y<mapLength[1]*24){
   			for(int i = 0; i < objData.length; i++)
            	if(objData[i][11] == -1){////子弹实体
                int tempx=initPos_x+extra_x;
                int tempy=initPos_y+extra_y;
               // Image tables indexed [superPage][direction]; player bullets (ownerType 4) take SF
               // for modes 0 and 2 and AF for modes 1, 3, 4 and 5, so superPage must be 0 to 7
               // there.
               short[][] AF = new short[][]{{24,25,26,27},{44,45,46,47},{28,29,30,31},{44,45,46,47},
               	                            {32,33,34,35},{40,41,42,43},{36,37,38,39},{40,41,42,43}};

               short[][] SF = new short[][]{{8,9,10,11},{2,2,2,2},{12,13,14,15},{3,3,3,3},{16,17,18,19},{4,4,4,4},{20,21,22,23},{5,5,5,5}}; 
                objData[i][0] = 1;

              // Collision size comes from gameData.colli_w_h[direction]: columns 0-1 for SF-style
              // player shots and 2-3 for AF-style; other owners use 5-6 on page 0, 7-8 on pages 1
              // and 3, and the mode-based columns on page 2.
              if(ownerType == 4){
                     if(bulletMode == 0){
                     	objData[i][5]=SF[superPage][direction];         	
                      objData[i][16] = gameData.colli_w_h[direction][0];
                      objData[i][17] = gameData.colli_w_h[direction][1];
                     }
                      else if(bulletMode == 1 || bulletMode == 4){
                      	objData[i][5]=AF[superPage][direction];  
                      objData[i][16] = gameData.colli_w_h[direction][2];
                      objData[i][17] = gameData.colli_w_h[direction][3];                       	
                      	}
                      else if(bulletMode == 2){
                      	objData[i][5]=SF[superPage][direction];  	
                      objData[i][16] = gameData.colli_w_h[direction][0];
                      objData[i][17] = gameData.colli_w_h[direction][1];                      	
                      }
                      else if(bulletMode == 3 || bulletMode == 5){
                      	objData[i][5]=AF[superPage][direction];  
                      objData[i][16] = gameData.colli_w_h[direction][2];
                      objData[i][17] = gameData.colli_w_h[direction][3];                       	                      	
                      }
              }
                  	else if(superPage == 0)
                  	{
                  	objData[i][5] = 6;
                  	objData[i][16]= gameData.colli_w_h[direction][5];
                  	objData[i][17]= gameData.colli_w_h[direction][6];
                  	}
                  	else if(superPage == 1)
                  	{
                  		objData[i][5] = 7;
                  		objData[i][16]= gameData.colli_w_h[direction][7];
                  		objData[i][17]= gameData.colli_w_h[direction][8];
                  	}
                  	else if(superPage == 2)
                  	{
                  		if(bulletMode == 0)
                      {
                  	objData[i][5] = 7;
                  	objData[i][16]= gameData.colli_w_h[direction][0];
                  	objData[i][17]= gameData.colli_w_h[direction][1];
                      }
                  	else if(bulletMode == 1 || bulletMode == 4)
                  	{
                  	objData[i][5] = AF[6][direction];
                  	objData[i][16]= gameData.colli_w_h[direction][2];
                  	objData[i][17]= gameData.colli_w_h[direction][3];	
                  	}
                  	else if(bulletMode == 2)
                  	{
                  	objData[i][5] = 7;
                  	objData[i][16]= gameData.colli_w_h[direction][0];
                  	objData[i][17]= gameData.colli_w_h[direction][1];
                  		
                  	}else if(bulletMode == 3 || bulletMode == 5)
                  	{
                  		objData[i][5] = AF[7][direction];
                  		objData[i][16]= gameData.colli_w_h[direction][2];
                  	objData[i][17]= gameData.colli_w_h[direction][3];	
                  	}
                  	}
                  	else if(superPage == 3){
                  		objData[i][5] = 0;
                  		objData[i][16]= gameData.colli_w_h[direction][7];
                  		objData[i][17]= gameData.colli_w_h[direction][8];
                  	}
              
              // Stored as tile plus in-tile pixel offset, the split every position in these tables
              // uses.
              objData[i][12] = (short)(tempx/24);
              objData[i][13] = (short)(tempy/24);
              objData[i][14] = (short)(tempx%24);
              objData[i][15] = (short)(tempy%24);
              // Only mode 0 writes [23]: the bulletState for player shots, 0 for others.
              if(bulletMode == 0){
                 if(ownerType == 4)objData[i][23] = bulletState;
                 else objData[i][23] = 0;
              }
              // objectCollision compares this owner code with each candidate's code so bullets
              // pass through their own side.
              objData[i][24] = ownerType;
              if(ownerType == 4)objData[i][19] = 32;
              else objData[i][19] = 12;
              // The mode in [20] and the damage in [21] are what objectCollision passes to
              // bulletsMakeDamageDirectly on a hit.
              objData[i][20] = bulletMode;
              objData[i][18] = (short)direction;/////子弹方向  
              objData[i][21] = damage;///////子弹杀伤力
              objData[i][22] = 2;//////
              objData[i][11] = 1;//是否激活 = true
              return;
            }
      }
      return;
  }
  
  /**
   * Fills the first free row like addNumber but always activates it with 1 whatever obj_num is,
   * and also zeroes [8].
   */
  public void addVision(short[][] objs, int obj_x, int obj_y,int obj_ofx, int obj_ofy,int gallery_x, int gallery_y,
                               int obj_num, int res_id, int obj_act,
                               int moveRule,int spRule,int adDate,int life){
  for(int i = 0; i < objs.length; i++){
         if(objs[i][11] == -1){
            objs[i][11] = 1;//是否被激活
            objs[i][12] = (short)obj_x;
            objs[i][13] = (short)obj_y;
            objs[i][14] = (short)obj_ofx;///坐标X
            objs[i][15] = (short)obj_ofy;//Y坐标
            objs[i][0] = (short)obj_act;
            objs[i][5] = (short)res_id;/////图片
            objs[i][1] = 0;//AF
            objs[i][8] = 0;
            objs[i][6] = (short)gallery_x;
            objs[i][7] = (short)gallery_y;
            objs[i][18] = (short)moveRule;
            objs[i][19] = (short)spRule;
            objs[i][20] = (short)adDate;
            objs[i][21] = (short)life;
        return;
        }
   }
  }
  /**
   * Same first-free-row fill as addVision, writing no speed or life ([20], [21]).
   */
  public void addItem(short[][] objs, int obj_x, int obj_y,int obj_ofx, int obj_ofy,int gallery_x, int gallery_y,int obj_num, int res_id,int obj_act,int moveRule,int spRule){
  for(int i = 0; i < objs.length; i++){
     if(objs[i][11] == -1){
     	  objs[i][11] = 1;
     	  objs[i][12] = (short)obj_x;
        objs[i][13] = (short)obj_y;
        objs[i][14] = (short)obj_ofx;///坐标X
        objs[i][15] = (short)obj_ofy;
        objs[i][0] = (short)obj_act;
        objs[i][5] = (short)res_id;
        objs[i][8] = 0;
        objs[i][1] = 0;
        objs[i][6] = (short)gallery_x;
        objs[i][7] = (short)gallery_y;
        objs[i][18] = (short)moveRule;
        objs[i][19] = (short)spRule;
         return;
        }
     }  
  }

  /**
   * Like addItem plus a fixed 24x24 box in [16],[17] and adDate in [20].
   */
  public void addPost(short[][] objs,int obj_x, int obj_y,int obj_ofx,int obj_ofy,int gallery_x, int gallery_y,
                               int obj_num, int res_id,int obj_act,int moveRule, int spRule,int adDate){
   for(int i = 0; i < objs.length; i++){
     if(objs[i][11] == -1){
        objs[i][11] = 1;
        objs[i][12] = (short)obj_x;
        objs[i][13] = (short)obj_y;
        objs[i][14] = (short)obj_ofx;
        objs[i][15] = (short)obj_ofy;
        objs[i][16] = 24;
        objs[i][17] = 24;
        objs[i][0] = (short)obj_act;
        objs[i][5] = (short)res_id;
        objs[i][8] = 0;
        objs[i][1] = 0;
        objs[i][6] = (short)gallery_x;
        objs[i][7] = (short)gallery_y;
        objs[i][18] = (short)moveRule;
        objs[i][19] = (short)spRule;
        objs[i][20] = (short)adDate;
         return;
        }
     }
  }
   
  /********************************************************
   ***addTextField : 根据不同窗口类型添加不同元素
   ********************************************************/

   public void addTextField(int pic_id, short[][] objData, 
                                           int x, int y, int width, int height,
                                           short[][] textField_w_data){
      // Returns without adding anything when MainCanvas._a1() is true. Otherwise the window takes
      // the first row of textField_w_data whose [0] is -1 and stores its box, its own row index
      // and pic_id; if none is free, slected_id stays 0 and the decorations are tied to row 0.
      if(MainCanvas._a1()) return;
      int slected_id = 0;
      for(int i = 0; i < textField_w_data.length; i++)
         if(textField_w_data[i][0] == -1){ 
            textField_w_data[i][0] = 1;      
            textField_w_data[i][1] = (short)x;
            textField_w_data[i][2] = (short)y;
            textField_w_data[i][3] = (short)width;
            textField_w_data[i][4] = (short)height;
            textField_w_data[i][5] = (short)i;
            textField_w_data[i][6] = (short)pic_id;
            slected_id = i;
            break;
            }
      // Each pic_id adds its own decoration sprites placed from the window box, all tagged with
      // slected_id in column 18. Cases 8, 13 and 14 break out instead of returning, so they also
      // get the two shared sprites added after the switch; case 2 and unknown ids add none.
      switch(pic_id){
      case 0:
         addTextfield(objData, 0,0,x, y+16,0,0,1,5,1,slected_id);
         addTextfield(objData, 0,0,x+width/2, y+10,0,0,1,12,1,slected_id);
	  addTextfield(objData, 0,0,x+width, y,0,0,1,10,1,slected_id);
	  addTextfield(objData, 0,0,x+width/2, y+height-2,0,0,1,13,1,slected_id);
         return;
       case 1:
	  addTextfield(objData, 0,0,x-5, y-12,0,0,1,8,1,slected_id);
          return;
       case 2:
    	   return;
       case 3:
	   addTextfield(objData, 0,0,x+width/2, y+12,0,0,1,12,1,slected_id);
           addTextfield(objData, 0,0,x+width/2, y+height-2,0,0,1,13,1,slected_id);
	   addTextfield(objData, 0,0,x-10, y+18,0,0,1,81,1,slected_id);
         return;
       case 4:
	   addTextfield(objData, 0,0,x, y+11,0,0,1,39,1,slected_id);
           addTextfield(objData, 0,0,x+width-7, y+11,0,0,1,40,1,slected_id);
           return;
       case 5:
	   addTextfield(objData, 0,0,x, y+11,0,0,1,41,1,slected_id);
	   addTextfield(objData, 0,0,x+width-7, y+11,0,0,1,42,1,slected_id);
           return;
       case 6:
       	addTextfield(objData, 0,0,x,y,0,0,1,35,1,slected_id);
       	addTextfield(objData, 0,0,x+28, y-3,0,0,1,96,1,slected_id);
           return;
      case 7:
            addTextfield(objData, 0,0,x+width/2, y+10,0,0,1,12,1,slected_id);
	    addTextfield(objData, 0,0,x+width/2, y+height,0,0,1,82,1,slected_id);
	    addTextfield(objData, 0,0,x+width/2-43, y+15+22,0,0,1,36,1,slected_id);
        addTextfield(objData, 0,0,x+width/2+42, y+height-30-21,0,0,1,9,1,slected_id);
        return;
      case 8:
      	    addTextfield(objData, 0,0,x-1, y-1,0,0,1,7,1,slected_id);
      break;
      case 9:
	    addTextfield(objData, 0,0,x+width/2, y+10,0,0,1,12,1,slected_id);
	    addTextfield(objData, 0,0,x+width, y+height-21,0,0,1,9,1,slected_id);
      return;
      case 10:
	    addTextfield(objData, 0,0,x, y,0,0,1,43,1,slected_id);
	    addTextfield(objData, 0,0,x+width, y+height,0,0,1,44,1,slected_id);
      return;
      case 11:
      	    addTextfield(objData, 0,0,x-1, y-1,0,0,1,7,1,slected_id);
	    addTextfield(objData, 0,0,x+width/2, y+10,0,0,1,12,1,slected_id);
	    addTextfield(objData, 0,0,x+width/2, y+height,0,0,1,82,1,slected_id);
      return;
      case 12:
       	    addTextfield(objData, 0,0,x-1, y-1,0,0,1,7,1,slected_id);
	    addTextfield(objData, 0,0,x+width/2, y+10,0,0,1,12,1,slected_id);
       	    addTextfield(objData, 0,0,x+width/2, y+height,0,0,1,89,1,slected_id);
       return;
       case 13:
       	    addTextfield(objData, 0,0,x-1, y-1,0,0,1,7,1,slected_id);
       break;
       case 14:
       break;
       default:
       return;
    }
	 // Shared top-centre (resource 12) and bottom-centre (resource 89) pieces for pic_id 8, 13 and
	 // 14.
	 addTextfield(objData, 0,0,x+width/2, y+10,0,0,1,12,1,slected_id);
       	    addTextfield(objData, 0,0,x+width/2, y+height+1,0,0,1,89,1,slected_id);
}
//////////////////////////////////
   public void addTextfield(short[][] objData, 
                                     int w_gallery, int h_gallery,
                               int obj_x, int obj_y,
                               int obj_ofx, int obj_ofy,
                               int obj_num, int res_id,
                               int obj_act, int moveRule){
      // Fills the first free row; the column order differs from addNumber: obj_x and obj_y go to
      // [14],[15], obj_ofx and obj_ofy to [6],[7], and moveRule, the window id from addTextField,
      // to [18].
      for(int i = 0; i < objData.length; i++){
         if(objData[i][11] == -1){
            objData[i][11] = 1;//是否被激活
            objData[i][12] = (short)w_gallery;
            objData[i][13] = (short)h_gallery;
            objData[i][14] = (short)obj_x;
            objData[i][15] = (short)obj_y;//Y坐标
            objData[i][0] = (short)obj_act;
            objData[i][5] = (short)res_id;
            objData[i][8] = 0;
            objData[i][1] = 0;//AF
            objData[i][6] = (short)obj_ofx;
            objData[i][7] = (short)obj_ofy;
            objData[i][18] = (short)moveRule;
          return;
        }
     }
  }
  
  public void addInterface(short[][] objData,int x2, int y2,int wid,int hei,int gallery_x, int gallery_y, int obj_num,int res_id,
                               int obj_act){
     // Fills the first free row with the box x2, y2, wid, hei in [12]-[15]; does nothing when
     // MainCanvas._a0() is true or no row is free.
     if(MainCanvas._a0())return; 
     for(int i = 0; i < objData.length; i++){
     if(objData[i][11] == -1){
        objData[i][11] = 1;//是否被激活
        objData[i][12] = (short)x2;
        objData[i][13] = (short)y2;
        objData[i][14] = (short)wid;
        objData[i][15] = (short)hei;
        objData[i][0] = (short)obj_act;
        objData[i][5] = (short)res_id;
        objData[i][8] = 0;
        objData[i][1] = 0;//animation frame
        objData[i][6] = (short)gallery_x;
        objData[i][7] = (short)gallery_y;
         return;
        }
     }
  }

  public void addPortrait(short[][] objData,int x2, int y2,int wid,int hei,int gallery_x, int gallery_y, int obj_num,int res_id,
                               int obj_act){
  // Same fill as addInterface, without the MainCanvas._a0() check.
  for(int i = 0; i < objData.length; i++){
     if(objData[i][11] == -1){
        objData[i][11] = 1;//是否被激活
        objData[i][12] = (short)x2;
        objData[i][13] = (short)y2;
        objData[i][14] = (short)wid;
        objData[i][15] = (short)hei;
        objData[i][0] = (short)obj_act;
        objData[i][5] = (short)res_id;
        objData[i][8] = 0;
        objData[i][1] = 0;//animation frame
        objData[i][6] = (short)gallery_x;
        objData[i][7] = (short)gallery_y;
         return;
        }
     }
  }

  public void addEnemy(short[][] objData, short[][]enemyData2,short[][] shadowData,
  							int map_x, int map_y,int ofx, int ofy,
  			                int gallery_x, int gallery_y,int stateFlag, int enemyType,int stage,int enemyId,int[] start,boolean BossSecond,boolean activated){
  	  // Spawns an enemy in the first free row j of objData, with its level in [21] and stats
  	  // derived from gameData.enemies_attribute; the same index j is reset in enemyData2 and
  	  // linked from the shadow added to shadowData. Does nothing when MainCanvas._a0() is true or
  	  // no row is free.
  	  if(MainCanvas._a0())
  	  	return;
      for(int j = 0; j < objData.length; j++){
         if(objData[j][11] == -1){
            objData[j][23] = (short)enemyType;
            if(BossSecond)objData[j][21] = 1;
            else{
            // Mission spawns: the base level from mission_enemy_level plus one for each of the
            // first mission_logic[start[0]][start[1]][0] rows of this mission with [7] == -1 and
            // [3] == 1.
            if(start[2] == -1){
              int temp = 0;
              for(int i = 0; i < gameData.mission_logic[start[0]][start[1]][0]; i++)
                   if(gameData.mission_logic[start[0]][i][7] == -1 && gameData.mission_logic[start[0]][i][3] == 1)
                       temp = temp+1;
              objData[j][21] = (short)(gameData.mission_enemy_level[start[0]]
             		 [gameData.mission_logic[start[0]][start[1]][1]] + temp);
            }
            else{
            	// Map spawns: find which row of enemy_level[stage] lists this enemy's offset from
            	// act_map_count[stage] (the last match wins, 0 if none), then level =
            	// initial[stage] + 4 per row + GameInf.getRandom(0,3); stage must be 0 to 3.
            	// Example: stage 1, row 2 gives 23 plus the random part.
            	int temp = enemyId-gameData.act_map_count[stage];
            	int num = 0;
            	for(int row = 0; row < gameData.enemy_level[stage].length; row++)
            		for(int col = 0; col < gameData.enemy_level[stage][row].length; col++)
                if(temp == gameData.enemy_level[stage][row][col])
            		 num = row;
               int[] initial = new int[]{1, 15, 26, 44};
            	objData[j][21] = (short)(initial[stage] + 4*num + GameInf.getRandom(0,3));
          }
          }
         	   // Levels are capped at 60 whichever branch set them.
         	   if(objData[j][21] > 60)
         	     objData[j][21] = 60;
               objData[j][24] = gameData.enemies_attribute[objData[j][23]][0+2];
               objData[j][30] = gameData.enemies_attribute[objData[j][23]][0+3];
               objData[j][32] = gameData.enemies_attribute[objData[j][23]][0+4];
               // Stats scale linearly with level L: [25] is the value hits lower, [26] and [22]
               // the contact damage objectCollision uses for types 8 and 1. Example: L 10 with
               // attribute 5 at 20 and attribute 6 at 5 gives [25] = (10*5+20)*2 = 140.
               objData[j][25] = (short)((objData[j][21]*gameData.enemies_attribute[objData[j][23]][6]+gameData.enemies_attribute[objData[j][23]][5])*2);
               objData[j][26] = (short)(objData[j][21]*gameData.enemies_attribute[objData[j][23]][8]+gameData.enemies_attribute[objData[j][23]][7]);
         	   objData[j][22] = (short)(objData[j][21]*gameData.enemies_attribute[objData[j][23]][10]+gameData.enemies_attribute[objData[j][23]][9]);
         	   // Adds (L+1)*L divided by self_person_attribute[0]+1 to attribute 11. Example: L 10
         	   // and a divisor of 5 add 110/5 = 22.
         	   objData[j][33] = (short)(gameData.enemies_attribute[objData[j][23]][11]+(objData[j][21]+1)*objData[j][21]/(gameData.self_person_attribute[0]+1));
              objData[j][11] = (short)1;/////////被激活
              objData[j][20] = 0;
              objData[j][12] = (short)map_x;/////////位置地图x
              objData[j][13] = (short)map_y;//地图Y
              objData[j][14] = (short)ofx;///////////////坐标x
              objData[j][15] = (short)ofy;//Y坐标
            // Types 5 and 6 get a 48x48 box, all others 24x24; the shadow below uses the same
            // split.
            if(objData[j][23]<=4 || objData[j][23] > 6)
            {objData[j][16] = 24;
                   	objData[j][17] = 24;
                 }
              else{
                   	objData[j][16] = 48;
                   	objData[j][17] = 48;
                 }                  
              objData[j][31] = gameData.enemies_attribute[objData[j][23]][0];
              objData[j][18] = 2;//朝向
              objData[j][27] = 0;//攻击标记
              objData[j][29] = 0;//施法标记
              objData[j][28] = -1;
              objData[j][0] = 1;//状态机
              // Image chosen from enemy_pic_position by facing; with the facing set to 2 just
              // above, this reads column 30.
              objData[j][5] = gameData.enemy_pic_position[objData[j][23]][28+objData[j][18]];
              objData[j][1] = 0;//AF
              objData[j][8] = 0;
              objData[j][6] = (short)gallery_x;
              objData[j][7] = (short)gallery_y;
              // stateFlag -1 skips resetting the enemy's enemyData2 row and also skips the shadow.
              if(stateFlag != -1){
              for(int l = 0; l < enemyData2[j].length; l++)
                   enemyData2[j][l] = 0;
              
              enemyData2[j][16] = 5;
              }
              //添加影子
              if(enemyType != 10 && enemyType != 8 && stateFlag != -1)
              {
               for(int i = 0; i < shadowData.length; i++){
                   if(shadowData[i][11] == -1){
                  shadowData[i][11] = 1;
                  shadowData[i][12] = (short)map_x;
                  shadowData[i][13] = (short)map_y;
                  shadowData[i][14] = (short)ofx;
                  shadowData[i][15] = (short)ofy;
                  shadowData[i][6] = 0;
                  shadowData[i][7] = 0;
                  if(objData[j][23] <= 4 || objData[j][23] > 6)
              	  shadowData[i][5] = (short)gameData.shadow_animation_no[0][objData[j][18]];
              	  else
              	  {
              	  // Large types 5 and 6 use shadow_animation_no row type-4, that is 1 or 2.
              	  shadowData[i][5] = (short)gameData.shadow_animation_no[objData[j][23]-4][objData[j][18]];
              	  if(objData[j][18] == 0 || objData[j][18] == 1)shadowData[i][6] = 2;
              	  }
                  shadowData[i][0] = 1;
                  shadowData[i][1] = 0;//AF
                  shadowData[i][8] = 0;
                  shadowData[i][18] = 3;
                  // Links the shadow to its enemy's row index.
                  shadowData[i][19] = (short)j;
   				  return;
                  }
               }
            }
            return;
            }
         }
      }
  
  /**
   * Reports whether the player lines up with the enemy within 12 px, and on which side: 0 player
   * below, 1 player above or level, 2 player to the right, 3 to the left, -1 neither. The column
   * test wins when both apply. Example: player (100, 200), enemy (95, 50) gives 0.
   */
  public int isOnALine(short[] playerData, short[] enemyData){
     int location = -1;
     int selfLoc_x = playerData[12]*24 + playerData[14];
     int selfLoc_y = playerData[13]*24 + playerData[15];
     int enemyLoc_x = enemyData[12]*24 + enemyData[14];
     int enemyLoc_y = enemyData[13]*24 + enemyData[15];
     if(selfLoc_x>enemyLoc_x-(12)&&selfLoc_x<enemyLoc_x+(12)){
        if(selfLoc_y>enemyLoc_y)
           location = 0;
        else
           location = 1;
        }
     else if(selfLoc_y>enemyLoc_y-(12)&&selfLoc_y<enemyLoc_y+(12)){
        if(selfLoc_x>enemyLoc_x)
           location = 2;
        else
           location = 3;
          }
     return location;
  }

  /**
   * Tests the enemy's box against a square 2*radius tiles wide starting radius tiles up and left
   * of the player, moved to 0 near the map edges while keeping its size. On overlap,
   * GameInf.getRandom(seed, 2) returning 0 picks the vertical answer (0 player below, 1 above, -1
   * if level), otherwise the horizontal one (2 player right, 3 not). Returns -1 when out of view.
   */
  public int isInView(short[] playerData, short[] enemyData, int radius, int seed){
     int location = -1;
     int recX = (playerData[12]-radius)*24 + playerData[14];
     int recY = (playerData[13]-radius)*24 + playerData[15];
     int selfLoc_x = playerData[12]*24 + playerData[14];
     int selfLoc_y = playerData[13]*24 + playerData[15];
     int enemyLoc_x = enemyData[12]*24 + enemyData[14];
     int enemyLoc_y = enemyData[13]*24 + enemyData[15];
     if(playerData[12]-radius<=0)recX = 0;
     if(playerData[13]-radius<=0)recY = 0;
     if(GameInf.picIsCollide(recX,recY,radius*2*24,radius*2*24,enemyData[12]*24 + enemyData[14],enemyData[13]*24 + enemyData[15]-enemyData[17],enemyData[16],enemyData[17])){
     if(GameInf.getRandom(seed, 2) == 0){
        if(selfLoc_y>enemyLoc_y)
           location = 0;
        else if(selfLoc_y<enemyLoc_y)
           location = 1;
        }
      else{
         if(selfLoc_x>enemyLoc_x)
            location = 2;
         else
            location = 3;
        }
     }
    return location;
  }
  /**
   * Runs one frame of barrage pattern barrageIndex. Each barrageData row uses [1] as its active
   * flag, [2] as a shot counter and [3] as the shot limit, and addbossbullet reads the counter to
   * pick directions. A pattern clears [1] when done; patterns 0, 2 to 5, 7 and 8 also reset the
   * counter when called while inactive. The playerData_ arguments give the aim point in
   * tile-plus-offset form.
   */
  public void bossBarrageBulletRun(int barrageIndex, short[][] objs, int[][] barrageData, int playerData_12, int playerData_13, int playerData_14, int playerData_15){
    switch(barrageIndex)
    {
      case 0:
         // Pattern 0, like pattern 5, fires one aimed shot per call until the counter reaches the
         // limit.
         if(barrageData[barrageIndex][1] == 1){
               if(barrageData[barrageIndex][3]>barrageData[barrageIndex][2]){
                  addbossbullet(objs, barrageData, barrageIndex, playerData_12*24+playerData_14,playerData_13*24+playerData_15, 10, 10, 0, 0);
                  barrageData[barrageIndex][2]++;
               }
               else barrageData[barrageIndex][1] = 0;
               }
          else {barrageData[barrageIndex][2] = 0;barrageData[barrageIndex][1] = 0;}/////////重置
         break;
      case 1:
         // Patterns 1 and 6 fire the whole volley in one call: the counter runs 0 to [3]-1 inside
         // the loop, so each bullet gets the next spiral or diagonal step, then the pattern stops
         // at once.
         if(barrageData[barrageIndex][1] == 1){
               for(int i = 0; i< barrageData[barrageIndex][3]; i++){
               if(barrageData[barrageIndex][3]>barrageData[barrageIndex][2]){
                  addbossbullet(objs, barrageData, barrageIndex, playerData_12*24+playerData_14,playerData_13*24+playerData_15, 10, 10, 0, 0);
                  barrageData[barrageIndex][2]++;
                  }
                }
               barrageData[barrageIndex][2] = 0;
               barrageData[barrageIndex][1] = 0;
               }
         break;
      case 2:
      	if(barrageData[barrageIndex][1] == 1){
               if(barrageData[barrageIndex][3]>barrageData[barrageIndex][2]){
               // Pattern 2 advances every call but fires on even counts only, at the fixed map
               // point x = 30*counter, y = 10 rather than at the aim point. Example: limit 10
               // gives shots at x 0, 60, 120, 180 and 240.
               if(barrageData[barrageIndex][2]%2==0)
                  addbossbullet(objs, barrageData, barrageIndex,0+30*barrageData[barrageIndex][2],10,10,10,0,0);
                  barrageData[barrageIndex][2]++;
               }
              else barrageData[barrageIndex][1] = 0;
               }
          else {barrageData[barrageIndex][2] = 0;barrageData[barrageIndex][1] = 0;}/////////重置   
      	break;
      	
      case 3:
      	 if(barrageData[barrageIndex][1] == 1){
            if(barrageData[barrageIndex][3]>barrageData[barrageIndex][2]){
              // Pattern 3 fires a 20x20 bullet every 10th count at x = 6*counter, y = 10; counter
              // 20 gives x 120.
              if(barrageData[barrageIndex][2]%10==0){
                  addbossbullet(objs, barrageData, barrageIndex,0+6*barrageData[barrageIndex][2], 10, 20, 20, 0, 0);
                }
                barrageData[barrageIndex][2]++;
             }
            else barrageData[barrageIndex][1] = 0;
               }
          else {barrageData[barrageIndex][2] = 0;barrageData[barrageIndex][1] = 0;}/////////重置
         break;
      case 4:
         int BX = playerData_12*24 + playerData_14;
         int BY = playerData_13*24 + playerData_15;
         if(barrageData[barrageIndex][1] == 1){
         	
               // Pattern 4 fires all 20 bullets at once: i/5 picks the sign pair and i%5 the
               // spread offset. Example: i 7 uses signs (-1, 1) and offset (15, 15), giving (-15,
               // 15).
               int[][] isIncrease= new int[][]{{1,1},{-1,1},{1,-1},{-1,-1}};
               for(int i = 0; i < spreadOffsets.length*4; i++){
                  addbossbullet(objs, barrageData, barrageIndex, BX, BY, 10, 10, isIncrease[i/spreadOffsets.length][0]*spreadOffsets[i%spreadOffsets.length][0], isIncrease[i/spreadOffsets.length][1]*spreadOffsets[i%spreadOffsets.length][1]);
                  }
               barrageData[barrageIndex][1] = 0;
               }
         else {barrageData[barrageIndex][2] = 0;barrageData[barrageIndex][1] = 0;}/////////重置
         break;
      case 5:
         if(barrageData[barrageIndex][1] == 1){
               if(barrageData[barrageIndex][3]>barrageData[barrageIndex][2]){
                  addbossbullet(objs, barrageData, barrageIndex,playerData_12*24+playerData_14, playerData_13*24+playerData_15, 10, 10, 0, 0);
                  barrageData[barrageIndex][2]++;
               }
              else barrageData[barrageIndex][1] = 0;
               }
          else {barrageData[barrageIndex][2] = 0;barrageData[barrageIndex][1] = 0;}/////////重置
         break;

      case 6:
         if(barrageData[barrageIndex][1] == 1){
               for(int i = 0; i< barrageData[barrageIndex][3]; i++){
               if(barrageData[barrageIndex][3]>barrageData[barrageIndex][2]){
                  addbossbullet(objs, barrageData, barrageIndex, playerData_12*24+playerData_14, playerData_13*24+playerData_15, 10, 10, 0, 0);
                  barrageData[barrageIndex][2]++;
                  }
                }
               barrageData[barrageIndex][2] = 0;
               barrageData[barrageIndex][1] = 0;
               }
         break;
         
       case 7:
         if(barrageData[barrageIndex][1] == 1){
         	
               if(barrageData[barrageIndex][3]>barrageData[barrageIndex][2]){
               // Patterns 7 and 8 fire a pair every third count, 30 px either side of the aim
               // point, with ofx -1 for the left bullet and +1 for the right.
               if(barrageData[barrageIndex][2]%3==0){
               	  addbossbullet(objs, barrageData, barrageIndex,playerData_12*24+playerData_14-30, playerData_13*24+playerData_15,10,10,-1,0);
               	  addbossbullet(objs, barrageData, barrageIndex,playerData_12*24+playerData_14+30, playerData_13*24+playerData_15,10,10,1,0);
               }
               	barrageData[barrageIndex][2]++;
               }
              else barrageData[barrageIndex][1] = 0;
               }
          else {barrageData[barrageIndex][2] = 0;barrageData[barrageIndex][1] = 0;}/////////重置
         break;
          
       case 8:
         if(barrageData[barrageIndex][1] == 1){
         	
               if(barrageData[barrageIndex][3]>barrageData[barrageIndex][2]){
               // Same pair timing as pattern 7; addbossbullet sets the two patterns' steps
               // differently.
               if(barrageData[barrageIndex][2]%3==0){
               	  addbossbullet(objs, barrageData, barrageIndex,playerData_12*24+playerData_14-30, playerData_13*24+playerData_15,10,10,-1,0);
               	  addbossbullet(objs, barrageData, barrageIndex,playerData_12*24+playerData_14+30, playerData_13*24+playerData_15,10,10,1,0);
               }
               	barrageData[barrageIndex][2]++;
               }
              else barrageData[barrageIndex][1] = 0;
               }
          else {barrageData[barrageIndex][2] = 0;barrageData[barrageIndex][1] = 0;}/////////重置


    }
}

//////////add  the bullet
  public void addbossbullet(short[][] objData, int[][] barrageData, int barrageIndex, int bullet_x, int bullet_y, int width, int height, int ofx, int ofy){
     // Claims the first free row for a boss bullet of the given size at pixel (bullet_x,
     // bullet_y), split into tile and offset; [24] keeps the pattern index and [25],[26] the
     // caller's offsets. Pattern-specific columns follow, and with no free row nothing is spawned.
     for(int j = 0; j < objData.length; j++){
        if(objData[j][11] == -1){
           objData[j][11] = 1;
           objData[j][16] = (short)width;
           objData[j][17] = (short)height;
           objData[j][12] = (short)(bullet_x/24);
           objData[j][13] = (short)(bullet_y/24);
           objData[j][14] = (short)(bullet_x%24);
           objData[j][15] = (short)(bullet_y%24);
           int forward = 0;
           objData[j][24] = (short)(barrageIndex);//
           objData[j][25] = (short)ofx;
           objData[j][26] = (short)ofy;
           objData[j][0] = 1;
           objData[j][5] = 50;
           objData[j][1] = 0;
           objData[j][8] = 0;
           objData[j][6] = 0;
           objData[j][7] = 0;

          // Patterns 0 and 1 take spiralOffsets[counter % 9] as the step in [18],[19], negated
          // once the counter exceeds 9. Example: counter 3 gives (7, 7), counter 12 gives (-7,
          // -7), and counter 9 is not negated, so it gives (10, 0).
          if(barrageIndex<2){
              if(barrageData[barrageIndex][2]>spiralOffsets.length){
                 objData[j][18] = (short)-spiralOffsets[barrageData[barrageIndex][2]%spiralOffsets.length][0];
                 objData[j][19] = (short)-spiralOffsets[barrageData[barrageIndex][2]%spiralOffsets.length][1];
                 }
              else{
                 objData[j][18] = (short)spiralOffsets[barrageData[barrageIndex][2]%spiralOffsets.length][0];
                 objData[j][19] = (short)spiralOffsets[barrageData[barrageIndex][2]%spiralOffsets.length][1];
                 }
              }
          else if(barrageIndex == 5 || barrageIndex == 6){
              if(barrageData[barrageIndex][2]>diagonalOffsets.length){
                 objData[j][18] = (short)-diagonalOffsets[barrageData[barrageIndex][2]%diagonalOffsets.length][0];
                 objData[j][19] = (short)-diagonalOffsets[barrageData[barrageIndex][2]%diagonalOffsets.length][1];
                 }
              else{
                 objData[j][18] = (short)diagonalOffsets[barrageData[barrageIndex][2]%diagonalOffsets.length][0];
                 objData[j][19] = (short)diagonalOffsets[barrageData[barrageIndex][2]%diagonalOffsets.length][1];
                 }
              }   
           else if(barrageIndex == 2){
               objData[j][18] = 0;
               objData[j][19] = (short)15;
               }
           else if(barrageIndex == 3){
               // Pattern 3 writes [20], [22] and [23] and uses image 0 instead of 50; it writes no
               // step into [18],[19].
               objData[j][20] = (short)15;
               objData[j][22] = (short)12;
               objData[j][23] = (short)10;
               objData[j][5] = 0;
               }
           else if(barrageIndex == 4){
               // Pattern 4 moves at (0, 15) like pattern 2 and keeps its spread offset in
               // [25],[26].
               objData[j][18] = 0;
               objData[j][19] = (short)15;
               objData[j][20] = 4;
               objData[j][22] = (short)6;
               objData[j][23] = (short)0;
               }
           else if(barrageIndex == 7){
              objData[j][25] = 0;
              objData[j][26] = 0;
              
              // Pattern 7 picks a random horizontal sign per bullet; counter/3 selects the
              // waveOffsets row, so counter 6 gives (±9, 5).
              forward = GameInf.getRandom(0,1)==0?-1:1;
              objData[j][18] = (short)(forward*waveOffsets[barrageData[barrageIndex][2]/3][0]);
              objData[j][19] = (short)waveOffsets[barrageData[barrageIndex][2]/3][1];
              }
           else if(barrageIndex == 8){
               // Pattern 8 takes its horizontal sign from ofx (-1 for the left bullet, +1 for the
               // right), so [25] must be read here before the next lines clear it.
               objData[j][18] = (short)((objData[j][25]*waveOffsets[barrageData[barrageIndex][2]/3][0]));
               objData[j][19] = (short)waveOffsets[barrageData[barrageIndex][2]/3][1];
               objData[j][25] = 0;
               objData[j][26] = 0;
               }
           return;
           }
     }
  }

  public void addMapCannon(short[][] objData,int x2, int y2,int res_id,int obj_act,int t,int game_catagory,int v_width, int v_dis,int v_back,
                               int terminalData_x,int terminalData_y,int SuplId,
      		                      int type){
     // Adds a cannon tied to boss SuplId: [24],[25] are its offset from that boss, [18] its
     // direction index (0 to 3) for bossMapCannonRun's hit box, [21],[22] the box size, [20] the
     // frame threshold that arms it and [19] the damage it deals.
     boolean enableCannon = true;
     // 同一归属已有炮台时不再添加（只检查到第一个空位为止）
     for(int i = 0; i < objData.length; i++){
      	if(objData[i][11] != -1 && objData[i][23] == 3 && SuplId == objData[i][26])enableCannon = false;
     
     if(objData[i][11] == -1 && enableCannon){
        objData[i][11] = 1;
        objData[i][0] = (short)obj_act;
        objData[i][5] = (short)res_id;
        objData[i][8] = 0;
        objData[i][1] = 0;
        objData[i][6] = (short)x2;
        objData[i][7] = (short)y2;
        objData[i][18] = (short)t;
        objData[i][23] = (short)(game_catagory);
        objData[i][26] = (short)SuplId;
        objData[i][21] = (short)v_width;//W
        objData[i][22] = (short)v_dis;//H
        objData[i][20] = (short)v_back;
        objData[i][24] = (short)terminalData_x;//进行偏移
        objData[i][25] = (short)terminalData_y;
        objData[i][19] = (short)type;
         return;
        }
     }
  }

  public void bossMapCannonRun(short[][] objData, short[][] mapData, short[][] enemyHp, int enemyData_x, short[][] targetState,short[][] bossData,short[][] enemyData3){
      // Each call moves every active cannon in mapData onto its boss (bossData row [26]) plus its
      // stored offset, then, once its frame [1] has reached [20], tests its hit box against
      // enemyHp[enemyData_x]. On overlap it deals [19] damage through bulletsMakeDamageDirectly as
      // creature type 4, whose state gate limits repeat hits.
      for(int i = 0; i < mapData.length; i++){
      	if(mapData[i][11] != -1){
      		mapData[i][12] = bossData[mapData[i][26]][12];
              mapData[i][13] = bossData[mapData[i][26]][13];
              // Offsets are added without carrying into the tile, so [14],[15] can exceed 24;
              // positions are read as tile*24 + offset.
              mapData[i][14] = (short)(bossData[mapData[i][26]][0+14]+mapData[i][0+24]);
              mapData[i][15] = (short)(bossData[mapData[i][26]][0+15]+mapData[i][25]);
              if(mapData[i][1]>=mapData[i][20]){/////触发
              // Hit box offset from the anchor by direction t: 0 (-w/2, +h), 1 (-w/2, 0), 2 (-w,
              // -h/2), 3 (0, -h/2). Example: w 40, h 30, t 2 puts the box 40 px left of and 15 px
              // above the anchor.
              int[] stone_offset = new int[]{-mapData[i][21]/2,mapData[i][22],-mapData[i][21]/2,0,-mapData[i][21],-mapData[i][22]/2,0,-mapData[i][22]/2};
              int collide_x = mapData[i][12]*24 + mapData[i][14]+stone_offset[mapData[i][18]*2];
              int collide_y = mapData[i][13]*24 + mapData[i][15]+stone_offset[mapData[i][18]*2+1];
              int collide_w = mapData[i][21];
              int collide_h = mapData[i][22];
              int self_x = enemyHp[enemyData_x][12]*24 + enemyHp[enemyData_x][14];
              // The target box uses its stored y as the bottom edge, the same convention
              // objectCollision uses.
              int self_y = enemyHp[enemyData_x][13]*24 + enemyHp[enemyData_x][15]-enemyHp[enemyData_x][17];
              int self_w = enemyHp[enemyData_x][16];
              int self_h = enemyHp[enemyData_x][17];																
              if(GameInf.picIsCollide(collide_x, collide_y, collide_w, collide_h, self_x, self_y, self_w, self_h)){
                 bulletsMakeDamageDirectly(objData,enemyHp[enemyData_x],enemyData_x,targetState[enemyData_x],
                 mapData[i][19],(byte)4,(short)1);
                 }
              }
        }
      }

  }
}
