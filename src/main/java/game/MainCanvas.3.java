/*
 * Draws the game's overlay screens on a Nokia FullCanvas: prompt dialogs (level-up, new task, task
 * complete or failed, map selection, escort notice, teleport failure), door sprites, the title and
 * main-menu screens, and the intro story pages and ending. The methods keep no state of their own
 * apart from the Graphics in a_4. All game data arrives as parameter arrays, and each method picks
 * a screen from an integer selector (animation_Pointer, userData_Data[2] or intro_index). Text and
 * boxes are drawn directly on a_4, and sprite entries are passed to the overloaded a methods with
 * an image-data row chosen by a fixed index. Later draws cover earlier ones, so the order of steps
 * inside each screen sets the layering.
 */
package game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas implements Runnable ,GameFinal{
	
	public static MainCanvas a;
	public Graphics a_4;
	public DirectGraphics a_6;
	public Graphics b;
	private int i;



	/**
	 * animation_Pointer picks the dialog: 0 level-up, 1 new task, 2 task complete, 3 task failed,
	 * 4 map select, 5 no-task prompt, 6 escort notice, 8 teleport failure. Any other value draws
	 * only the text fields and the closing prompt animations. The taskPointer[0] and
	 * taskPointer[1] pair indexes the current task in the task target, text and reward tables, so
	 * both must be valid whenever the pointer is 1 or 2.
	 */
	public void paintPromptInterface(Image[] image_temp, int[][] image_Data_temp,
			short[][] textureCount_temp, short[][] textField_temp,
			short[][] animationPrompt_temp,
			short[][] animationCount_temp,
			short[][][] action_temp, short[][][] actionkey_temp, int animation_Pointer,
			byte[] userData_Data,
			short[] userData_MusicAndstatus,
			int[][][] taskTargetData_temp, 
			int[] taskPointer,
			String[][][] taskTextData_temp,
			int[][][] taskRewardData_temp,
			int taskCountdown,
			short[] mapSelect_temp,
			short[][][] demonAnimationCount,
			short[][][][] demonAction,
			short[][][][] demonActionKey,
			short[][] demonCount_temp,
			short[][] bossAnimationCount_temp,
			short[][][] bossAction_temp,
			short[][][] bossActionKey_temp,
			short[][] bossCount_temp,
			int[][][] mapData_temp,
			int playerLevel,
			int[] text_control
			
	)
	{
		// Shared layout for the boxed dialogs (3, 5 and 8). Entries 0 to 3 are the outer rectangle
		// (x, y, width, height), and 4 to 7 are the y positions for the title, divider line,
		// message and question.
		int[] promptBox=new int[]{79,66,82,26,70,100,135,180};
		int[] pack=new int []{0,40};

		 {
			// Runs before the dialog body, so text fields sit underneath anything the branches
			// draw. Rows whose slot 0 is -1 are empty and are skipped. Slots 6 and 5 go first to
			// paintTextField and slots 1 to 4 last.
			for (int j = 0; j < textField_temp.length; j++) {
				if(textField_temp[j][0]!=-1)
				{
					paintTextField(textField_temp[j][6],
						textField_temp[j][5], image_temp, image_Data_temp, 
						textureCount_temp, animationCount_temp, action_temp,
						actionkey_temp, textField_temp[j][1],
						textField_temp[j][2], textField_temp[j][3],
						textField_temp[j][4]);
				}
				
			}
		}



		// level-up
		if (animation_Pointer == 0) {
			// Adds 100 per level below 30 and 200 per level from 30 up. For example, playerLevel 3
			// gives 300, and playerLevel 31 gives 30×100 + 200 = 3200.
			int levelup_expNeed=0;
			for(int ii=0;ii<playerLevel;ii++)
				levelup_expNeed+=ii<30?100:200;
			
			
			String[] Levelup_status=new String[]{"等级：","生命：","能量：","威力："};

			// The HP shown after levelling is 900 plus that sum: 1200 at playerLevel 3. MP and
			// attack grow linearly with the next level: at playerLevel 3 they are 100 + 4×5 = 120
			// and 135 + 4×15 = 195.
			short levelup_need_hp=(short)( 900+levelup_expNeed);
			short levelup_need_mp=(short)(100+(playerLevel+1)*5);
			short levelup_need_atk=(short)(135+(playerLevel+1)*15);
			
			// Fourth column of the level-up table, read from saved data. Row 0 shows
			// userData_Data[0]+1, and rows 1 to 3 show userData_MusicAndstatus slots 0, 1 and 3,
			// so slot 2 is skipped.
			String[] level_remaining_status=new String[]{(userData_Data[0]+1)+"",
					userData_MusicAndstatus[0]+"",
					userData_MusicAndstatus[1]+"",
					userData_MusicAndstatus[3]+""};
			
			

			this.a_4
					.setColor(0x00ffffff);
			
			this.a_4.setColor(0x00f89830);
			this.a_4.drawString("恭喜升级", 120, 60, 17);

			// Each row is 20 px below the last, starting at y 105. The label goes at x 75, the
			// computed new value at x 110 and the saved value at x 170. All are drawn with anchor
			// 17, which is HCENTER|TOP.
			for (int t = 0; t < level_remaining_status.length; t++) {
				this.a_4.setColor(0x0002c4fc);
				this.a_4.drawString(Levelup_status[t], 75, 105+t*20, 17);
				
				this.a_4.setColor(0x0002c4fc);
				String levelup_status=(t==0)?(playerLevel+1)+"":(t==1)?levelup_need_hp+"":
					(t==2)?levelup_need_mp+"":levelup_need_atk+"";
				this.a_4.drawString(levelup_status, 110, 105+t*20, 17);
				
				this.a_4.drawString(level_remaining_status[t], 170, 105+t*20, 17);
			}
			
			this.a_4.setColor(0x00ffffff);
		} else if (animation_Pointer == 1) {
			int[] passQuestStatus=new int[]{0,0,0,0,0,0,0,0};
			this.a_4.setColor(0x000af791);
			this.a_4.drawString("获得新任务", 120, 17, 17);

			this.a_4.setColor(0x00fdb70d);
			this.a_4.drawString("任务说明", 72, 52, 17);

			this.a_4.drawString("任务目标", 72, 132, 17);
			this.a_4.drawString("任务奖励", 72, 172, 17);

			this.a_4.setColor(0x0005a6ea);
			int[] speak_x_y=new int[]{118,42};
			// 绘制文字
			a(taskTextData_temp[taskPointer[0]][taskPointer[1]][1], speak_x_y[0], speak_x_y[1]			,240, 80, 0x05, 0, text_control, 0x14,false);

			// Slot 1 of the task target row selects the wording, and slot 2 supplies the number
			// shown. Types 0 and 10 mean defeat the enemies of an area. Types 1, 2 and 6 mean
			// travel to an area. Types 3, 7, 8, 9 and 11 show only a verb. Unknown types print
			// nothing. Anchor 20 is TOP|LEFT, so the number starts at x 157 after the verb.
			switch (taskTargetData_temp[taskPointer[0]][taskPointer[1]][1]) {
			case 0:
			case 10:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("消灭", 120, 132, 20);

				this.a_4.setColor(0x00fdb70d);
				this.a_4.drawString(taskTargetData_temp[taskPointer[0]][taskPointer[1]][2] + "", 157, 132, 20);

				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("区敌人", 176, 132, 20);
				break;
			case 1:
			case 2:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("赶往", 120, 132, 20);

				this.a_4.setColor(0x00fdb70d);
				this.a_4.drawString(taskTargetData_temp[taskPointer[0]][taskPointer[1]][2] + "", 157, 132, 20);

				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("区", 176, 132, 20);
				break;
			case 3:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("击杀", 120, 132, 20);
				break;
			case 4:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("生存", 120, 132, 20);

				this.a_4.setColor(0x00fdb70d);
				// The survive target is stored in tenths and divided by 10 before the seconds
				// label is drawn, so 300 is shown as 30.
				this.a_4.drawString(taskTargetData_temp[taskPointer[0]][taskPointer[1]][2] / 10 + "", 157, 132, 20);

				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("秒", 192, 132, 20);
				break;
			case 6:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("赶往", 120, 132, 20);

				this.a_4.setColor(0x00fdb70d);
				this.a_4.drawString(taskTargetData_temp[taskPointer[0]][taskPointer[1]][2] + "", 157, 132, 20);

				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("区", 176, 132, 20);
				break;
			case 7:
			case 8:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("收集", 120, 132, 20);
				break;
			case 9:
			case 11:
				this.a_4.setColor(0x0005a6ea);
				this.a_4.drawString("消灭关主", 120, 132, 20);
				break;
			default:
				break;
			}

			this.a_4.setColor(0x0005a6ea);
			// A reward slot 1 of -1 means the task has no reward, and the dialog shows "none".
			// Otherwise slot 2 is shown as experience, and slot 4 is multiplied by 100 and shown
			// as gold, so 5 is shown as 500.
			if (taskRewardData_temp[taskPointer[0]][taskPointer[1]][1] == -1) {
				this.a_4.drawString("无", 135, 172, 17);
			} else {
				this.a_4.drawString("经验：", 120, 172, 20);

				this.a_4.drawString("金币：", 120, 192, 20);

				this.a_4.setColor(0x00fdb70d);
				this.a_4.drawString(taskRewardData_temp[taskPointer[0]][taskPointer[1]][2] + "", 168, 172, 20);

				this.a_4.drawString(taskRewardData_temp[taskPointer[0]][taskPointer[1]][4] * 100 + "", 168, 192, 20);
			}
			this.a_4.setColor(0x00ffffff);
			
			// enemies
			for (int i = 0; i < demonCount_temp.length; i++) {
				// Slots whose [11] is -1 are skipped. For live demons, slot 23 chooses both the
				// image-data row (offset by 1) and the matching animation, action and key tables.
				if (demonCount_temp[i][11] != -1) {
					a(image_temp, image_Data_temp[1 + demonCount_temp[i][23]],
							demonAnimationCount[demonCount_temp[i][23]],
							demonAction[demonCount_temp[i][23]],
							demonActionKey[demonCount_temp[i][23]],
							demonCount_temp[i], (short[][]) null,this.a_4);
				}
			}

			// boss
			for (int i = 0; i < bossCount_temp.length; i++) {
				if (bossCount_temp[i][11] != -1) {

					// Every boss shares image-data row 22 and a single set of animation tables.
					// Only the per-boss state row changes.
					a(image_temp, image_Data_temp[22],
							bossAnimationCount_temp,
							bossAction_temp,
							bossActionKey_temp,
							bossCount_temp[i], (short[][]) null,this.a_4);
				}
			}

			// pack
			for (int i = 0; i < animationPrompt_temp.length; i++) {
				a(image_temp, image_Data_temp[23],
						animationCount_temp,
						action_temp,
						actionkey_temp,
						animationPrompt_temp[i], (short[][]) null,this.a_4);

			}
		} else if (animation_Pointer == 2){
			this.a_4
					.setColor(0x00ffffff);
			this.a_4.drawString("任务完成", 120, 100, 17);
			if (taskRewardData_temp[taskPointer[0]][taskPointer[1]][1] != -1) {
				this.a_4.drawString("获得经验：" + taskRewardData_temp[taskPointer[0]][taskPointer[1]][2], 120, 180, 17);
				this.a_4.drawString("获得金币：" + taskRewardData_temp[taskPointer[0]][taskPointer[1]][4] * 100, 120, 200, 17);
			}
			// taskCountdown is kept in tenths like the survive target, so 50 is shown as "5
			// seconds".
			this.a_4.drawString("将在" + (taskCountdown/10) + "秒后传送", 120, 140, 17);
			
		} else if (animation_Pointer == 3) {
			// fail
			this.a_4
					.setColor(0x00117cc5);
			// The outer box is filled first and the inner box is inset by 1 px on every side,
			// which leaves a 1 px border in the first colour.
			this.a_4.fillRect(promptBox[0],promptBox[1],promptBox[2],promptBox[3]);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.fillRect(promptBox[0]+1,promptBox[1]+1,promptBox[2]-2,promptBox[3]-2);

			this.a_4
					.setColor(0x000af791);
			this.a_4.drawString("任务失败", 120, promptBox[4], 17);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.drawLine(60, promptBox[5], 180, promptBox[5]);

			this.a_4
					.setColor(0x00b90c08);
			this.a_4.drawString("请重新领取任务", 120, promptBox[6], 17);

			this.a_4
					.setColor(0x00ffffff);
		} else if (animation_Pointer == 4) {
			this.a_4
					.setColor(0xffffff);
			String[] mapName_string=new String[]{"废墟","冰原","草原","太空城"};
			// Map 0 starts unlocked and the rest start at -1 (locked). The array has one slot more
			// than there are names, because the loop below writes to index bb+1.
			int[] mapName_Lock_status=new int[]{1,
					-1,
					-1,
					-1,
					-1};
			
			// a map is unlocked once every area of the previous one is cleared
			for(int bb=0;bb<mapName_string.length;bb++){
				// Map bb+1 is unlocked only when every area in mapData_temp[1+bb] has slot 3 equal
				// to 1. One area that is not equal to 1 stops the scan and leaves the next map
				// locked.
				int a_temp=1;
				for(int aa=0;aa<mapData_temp[1 + bb].length;aa++){
					if(mapData_temp[1 + bb][aa][3]!=1){
						a_temp=0;
						break;
					}
				}
				
				if(a_temp!=0){
					mapName_Lock_status[bb+1]=1;
				}
			}
			
			for(int i=0;i<mapName_string.length;i++){
				// Unlocked maps are drawn in the first colour and locked maps in grey.
				if(mapName_Lock_status[i]==1){
					this.a_4
					.setColor(0x000af791);
				}
				else
					this.a_4
						.setColor(0x00888383);


				// The row equal to mapSelect_temp[2] gets a two-tone highlight box 107×42 starting
				// 4 px above its text. The colour is then set again, because the box fills
				// replaced it.
				if(i==mapSelect_temp[2]){
					this.a_4
					.setColor(0x00117cc5);
					this.a_4.fillRect(69, 80+i*20-3-1, 107, 42);

					this.a_4
					.setColor(0x00005a98);
					this.a_4.fillRect(70, 80+i*20-3, 105, 40);
					
					if(mapName_Lock_status[i]==1){
						this.a_4
						.setColor(0x000af791);
					}
					else
						this.a_4
							.setColor(0x00888383);
				}

				// Rows after the selected one move down 40 px (120+i×20 instead of 80+i×20) to
				// make room for the tall box. For example, with selection 1 the rows land at y 80,
				// 100, 160 and 180.
				if(i>mapSelect_temp[2]){
					this.a_4.drawString(mapName_string[i], 100, 90+i*20+30, 17);
				}
				else
					this.a_4.drawString(mapName_string[i], 100, 80+i*20, 17);
			}

			for (int i = 0; i < animationPrompt_temp.length; i++) {
				a(image_temp, image_Data_temp[23],
						animationCount_temp,
						action_temp,
						actionkey_temp,
						animationPrompt_temp[i], (short[][]) null,this.a_4);
			}
		} else if (animation_Pointer == 5) { // friendly prompt
			this.a_4
					.setColor(0x00117cc5);
			this.a_4.fillRect(promptBox[0],promptBox[1],promptBox[2],promptBox[3]);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.fillRect(promptBox[0]+1,promptBox[1]+1,promptBox[2]-2,promptBox[3]-2);

			this.a_4.setColor(0x000af791);
			this.a_4.drawString("友情提示", 120, promptBox[4], 17);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.drawLine(60, promptBox[5], 180, promptBox[5]);

			this.a_4
					.setColor(0x00fdb70d);
			this.a_4.drawString("您现在没有接任务", 120, promptBox[6], 17);

			// selection
			this.a_4
					.setColor(0x0005a6ea);
			this.a_4.drawString("是否出城？", 120, promptBox[7], 17);
		} else if (animation_Pointer == 6) {
			// Layout for the escort dialog. Entry 0 is the title y, entry 1 the divider y, entries
			// 2 to 5 the box rectangle and entries 6 and 7 the label position.
			int[] escortBox = new int[] { 60,80,49,100,82,26,98,105,200       };
			int[] speak_x_y=new int[]{80,130};
			this.a_4.setColor(0x000af791);
			this.a_4.drawString("您接到了护送类任务", 120, escortBox[0], 17);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.drawLine(60, escortBox[1], 180, escortBox[1]);

			this.a_4
					.setColor(0x00117cc5);
			this.a_4.fillRect(escortBox[2],escortBox[3],escortBox[4],escortBox[5]);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.fillRect(escortBox[2]+1,escortBox[3]+1,escortBox[4]-2,escortBox[5]-2);

			this.a_4
					.setColor(0x00fdb70d);
			this.a_4.drawString("任务提示", escortBox[6], escortBox[7], 17);

			
			int k = 0;

			this.a_4
					.setColor(0x0005a6ea);
			// The escort rule text is passed to a at (80,130) with the same text_control array the
			// task description uses.
			a("需要消灭所有敌人才能进入下一地区。",speak_x_y[0],speak_x_y[1]			,240, 100, 0x07, 0, text_control, 0x14,false);
			this.a_4
					.setColor(0x00ffffff);
		} else if (animation_Pointer == 8) {
			this.a_4
					.setColor(0x00117cc5);
			this.a_4.fillRect(promptBox[0],promptBox[1],promptBox[2],promptBox[3]);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.fillRect(promptBox[0]+1,promptBox[1]+1,promptBox[2]-2,promptBox[3]-2);

			this.a_4
					.setColor(0x000af791);
			this.a_4.drawString("传送失败", 120, promptBox[4], 17);

			this.a_4
					.setColor(0x00005a98);
			this.a_4.drawLine(60, promptBox[5], 180, promptBox[5]);

			this.a_4
					.setColor(0x00b90c08);
			// The two message lines sit 5 px above and 20 px below the shared message y, because
			// this dialog has two lines of text.
			this.a_4.drawString("传送区域未开启", 120, promptBox[6]-5, 17);
			this.a_4.drawString("请完成所有任务", 120, promptBox[6]+20, 17);
			this.a_4
					.setColor(0x00ffffff);
		}

		// additional animation
		for (int i = 0; i < animationPrompt_temp.length; i++) {
			// Runs for every animation_Pointer value, after the dialog body, so these prompt
			// sprites are drawn on top of it.
			a(image_temp, image_Data_temp[23],
					animationCount_temp,
					action_temp,
					actionkey_temp,
					animationPrompt_temp[i], (short[][]) null,this.a_4);
		}
	}
	
	/**
	 * Draws every door slot whose [11] is not -1 with image-data row 24. Unlike the other sprite
	 * calls here, it passes touchControlZone_temp instead of null. It draws nothing while a_4 or
	 * a_6 is still null.
	 */
	public void paintDoor(Image[] image_temp, int[][] image_Data_temp,
			short[][] animationCount_temp, 
			short[][] doorCount_temp, 
			short[][][] doorActionAnimationCount,
			short[][][] doorAction,
			short[][] touchControlZone_temp
			) {
		
		if (null == this.a_4 || null == this.a_6) {
			return;
		}

		
		for (int i = 0; i < doorCount_temp.length; i++) {
			if (doorCount_temp[i][11] != -1) {
				// paint door
				a(image_temp, 
						image_Data_temp[24],
						animationCount_temp,
						doorActionAnimationCount,
						doorAction,
						doorCount_temp[i],
						touchControlZone_temp,this.a_4);
				
			}
		}

	}
	

	
	/**
	 * Draws the title sprites (image-data row 25) on every call. The menu layer is drawn only when
	 * rollPrompt is non-zero and userData_Data[4] is 1, and userData_Data[2] then picks the
	 * screen. Cases 3, 4 and 5 stack the layers in the same order: back menu sprites, text fields,
	 * a middle layer, then front menu sprites on top.
	 */
	public void paintStartAnimation(Image[] image_temp, int[][] image_Data_temp,
			short[][] textureCount_temp, short[][] animationPrompt_temp, short[][] mainPlayerCount_temp,
			short[][] titleCount_temp, 
			short[][] touchControlZone_temp, 
			short[][] touchControl_temp,
			
			short[][][] mapAnimationCount_temp,
			short[][][] mapAction_temp,
			short[][][] mainPlayerAction_temp, 
			short[][][] mainPlayerActionKey_temp,
			short[][][] mainPlayerActionFolder_temp, 
			short[][][] mainPlayerActionFolderKey_temp,
			
			byte[] userData_Data,
			int animation_Pointer, int selection_Option,
			String[][] userData_Status,
			int[][] userStatus_Data, int rollPrompt,
			
			short[][] textFieldTexture_temp, 
			short[][] textField_temp,
			short[][] menuFrontCount_temp, 
			short[][] menuBackCount_temp, 
			short[][] menuAnimationCount_temp,
			
			// action animation
			short[][][] menuAction_temp,
			short[][][] menuActionKey_temp
			
			) {
		// render ui
		if (null == this.a_4 || null == this.a_6) {
			return;
		}

		
		this.a(0, this.a_4);
		for(int i=0;i<titleCount_temp.length;i++){
		a(image_temp, image_Data_temp[25],
				textureCount_temp,
				mapAnimationCount_temp,
				mapAction_temp,
				titleCount_temp[i],
				(short[][]) null,this.a_4);
		}

		
		// root menu
		if (rollPrompt != 0 && userData_Data[4] == 1) {

			// Case 0 is the scrolling root menu, case 1 the confirmation to clear the save, and
			// cases 3 to 5 the menu sub-screens. Case 2 and any other value draw nothing beyond
			// the title.
			switch (userData_Data[2]) {
			case 0:
			{
				int[] pack=new int[]{162, 200};

				String[] option = new String[] { "新的游戏",
						"继续游戏","帮　　助","设　　定","关　　于","退出游戏" };

				// userData_Data[5] is the 1-based first visible option and userData_Data[6] is the
				// number of rows. The modulo wraps the list, so index 5 with 4 rows shows options
				// 4, 5, 0 and 1 at y 200, 216, 232 and 248.
				int index = userData_Data[5];
				int index_count = userData_Data[6];
				for (int i = index - 1; i < index - 1 + index_count; i++) {

					int len = 0;
					// userData_Data[0] is a 1-based selection. The row whose wrapped index equals
					// userData_Data[0]-1 is drawn white and the others in the second colour.
					if ((len = i % option.length) == userData_Data[0] - 1) {
						this.a_4.setColor(0x00ffffff);

					} else {
						this.a_4.setColor(0x0000ffa8);
					}
					this.a_4.drawString(option[len], pack[0], pack[1]
							+ (i - (index - 1)) * 16, 20);

				}
				return;
			}
			case 1:	// confirm clearing the save
			{
				this.a(0, this.a_4);
				this.a_4.setColor(0x00ffffff);
				this.a_4.drawString("清除存档并开始？", 120, 160, 17);
				// Anchor 0 is treated by MIDP Graphics as TOP|LEFT, so "start" sits at the
				// bottom-left corner and "back" near the bottom-right.
				this.a_4.drawString("开始", 3, 302, 0);
				this.a_4.drawString("返回", 205, 302, 0);
				return;
			}
			case 3:
			{
				this.a(0, this.a_4);
				
				for (int i = 0; i < menuBackCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuBackCount_temp[i], (short[][]) null,this.a_4);
				}

				for (int i = 0; i < textField_temp.length; i++) {
					if (textField_temp[i][0] != -1) {
						this.paintTextField(textField_temp[i][6], textField_temp[i][5],
								image_temp, image_Data_temp, textFieldTexture_temp,
								menuAnimationCount_temp, menuAction_temp, menuActionKey_temp,
								textField_temp[i][1], textField_temp[i][2],
								textField_temp[i][3],textField_temp[i][4]);
					}
				}

				// Cases 3 and 5 differ only in the final argument of this call, 0 here and 1 in
				// case 5.
				this.a(image_temp, image_Data_temp, animationPrompt_temp, mainPlayerCount_temp, touchControlZone_temp, mainPlayerAction_temp, mainPlayerActionKey_temp, mainPlayerActionFolder_temp, mainPlayerActionFolderKey_temp, userData_Status, userData_Data, userStatus_Data, 0);

				// animation
				for (int i = 0; i < menuFrontCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuFrontCount_temp[i], (short[][]) null,this.a_4);
				}
				return;
			}
			case 4:
			{
				this.a(0, this.a_4);
				
				for (int i = 0; i < menuBackCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuBackCount_temp[i], (short[][]) null,this.a_4);
				}

				for (int i = 0; i < textField_temp.length; i++) {
					if (textField_temp[i][0] != -1) {
						this.paintTextField(textField_temp[i][6], textField_temp[i][5],
								image_temp, image_Data_temp, textFieldTexture_temp,
								menuAnimationCount_temp, menuAction_temp, menuActionKey_temp,
								textField_temp[i][1], textField_temp[i][2],
								textField_temp[i][3],textField_temp[i][4]);
					}
				}

				// Case 4 calls b as its middle layer, where cases 3 and 5 call the player-status
				// overload.
				this.b();

				for (int i = 0; i < menuFrontCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuFrontCount_temp[i], (short[][]) null,this.a_4);
				}
				return;
			}
			case 5:
			{
				this.a(0, this.a_4);
				
				for (int i = 0; i < menuBackCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuBackCount_temp[i], (short[][]) null,this.a_4);
				}

				for (int i = 0; i < textField_temp.length; i++) {
					if (textField_temp[i][0] != -1) {
						this.paintTextField(textField_temp[i][6], textField_temp[i][5],
								image_temp, image_Data_temp, textFieldTexture_temp,
								menuAnimationCount_temp, menuAction_temp, menuActionKey_temp,
								textField_temp[i][1], textField_temp[i][2],
								textField_temp[i][3],textField_temp[i][4]);
					}
				}

				this.a(image_temp, image_Data_temp, animationPrompt_temp, mainPlayerCount_temp, touchControlZone_temp, mainPlayerAction_temp, mainPlayerActionKey_temp, mainPlayerActionFolder_temp, mainPlayerActionFolderKey_temp, userData_Status, userData_Data, userStatus_Data, 1);

				for (int i = 0; i < menuFrontCount_temp.length; i++) {
					a(image_temp, image_Data_temp[23],
							menuAnimationCount_temp,
							menuAction_temp,
							menuActionKey_temp,
							menuFrontCount_temp[i], (short[][]) null,this.a_4);
				}

			}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * intro_index 0 shows the intro story one page at a time, with page_index from 0 to 2, because
	 * the page array holds three strings. Any other intro_index value shows the ending.
	 */
	public void paintFinishAnimation(Image[] image_temp, int[][] image_Data_temp,
			short[][] textureCount_temp, 
			short[][] animationCount_temp, 
			short[][][] action_temp, short[][][] actionkey_temp,
			int animation_Pointer,byte[] userData_Data,int page_index,int intro_index,int[] text_control) 
	{

		// Only the two entries are used, as the x and y of the story text box.
		int[] pack=new int []{
				40,
		0};
		
		// intro
		if(intro_index==0){
			// Clears with a(0, …) and then draws the current page through a in a 240×280 area.
			this.a(0, this.a_4);
			this.a_4
			.setColor(0x00ffffff);

			String[] string_temp=new String[]{
					"小爱死在我怀里的时候，眼睛看着我，不肯闭上，长长的睫毛在风中微微抖动，像她活着的时候一样。她一直在等我，她一定有很多话想对我说，我却亲手杀了她。",
					"我恨自己不能保护她，我更憎恨这场战争，我愿尽全力终止这场战争，至死方休。",
					"我叫戚枫，这就是我的故事。"
			};
			
			

			a(string_temp[page_index], pack[0], pack[1]			,240, 280, 0x0A, 0x08, text_control, 0x14,true);
			
			// The navigation labels depend on the page. The last page shows "tap to continue" at
			// bottom centre (anchor 33, HCENTER|BOTTOM). Middle pages show "previous" at
			// bottom-left (anchor 36) and "next" at bottom-right (anchor 40). The first page shows
			// only "next".
			if(page_index+1==3){
				this.a_4.drawString("点此继续", 120, 318, 33);
				
			}
			else if(
					page_index!=0){
				this.a_4.drawString("上一页", 2, 318, 36);
				
				this.a_4.drawString("下一页", 238, 318, 40);
			}
			else this.a_4.drawString("下一页", 238, 318, 40);
		}
		// ending
		else{
			
			// Both branches call a(0, …). Only when userData_Data[0] equals userData_Data[10] are
			// the ending animation entries also drawn, using image-data row 26.
			if(userData_Data[0]!=userData_Data[10]){
				this.a(0, this.a_4);
			}
			else{
				this.a(0, this.a_4);
				for (int i = 0; i < animationCount_temp.length; i++) {
					a(image_temp, image_Data_temp[26],
							textureCount_temp,
							action_temp,
							actionkey_temp,
							animationCount_temp[i], (short[][]) null,this.a_4);
				}
			}
		}

	}
	
	
}
