/*
 * Runs per-tick game logic over shared row tables of shorts that describe the player, enemies,
 * projectiles, interface items and the boss. It builds a lockable-target list and sorts it by
 * depth, and it picks each actor's and enemy's animation every tick. It reacts when a play-once
 * animation reaches its last frame, shows stage dialogs once enough talk rows count as defeated,
 * and steps a scripted tutorial driven by commands from a_8. Every animation change goes through
 * one static setter, which writes the state, frame and picture columns. Tables such as talk_logic,
 * actor_pic_position and act_map_count are not declared here, so they come from GameData or
 * GameFinal.
 */
package game;

/**
 * Rows in these tables share a column layout: col 0 is the loop flag (0 means play once), col 1
 * the current frame, col 2 the frame count, col 5 the picture position, col 11 the state (-1 means
 * inactive), cols 12/13 tile coordinates and cols 14/15 pixel offsets inside the tile.
 */
public class GameLogic extends GameData implements GameFinal {

	/** 通用功能控制器 */
	public GameLogicAttachment a_6 = null;

	/** 技术引用 */
	public GameTech a_8 = null;
	
	/** 打开对话的对象行号, 及目标, -1代表该象为空, >=0 代愿数组行号 */
	public int c = -1, d = -1;
	
	/** 地图事件标志 */
	private int h = 0, i = 0;
	
	/** 游戏状态 */
	public int e = 0;
	
	/** 游戏通用数据 */		
	private int j = 0, k = 0, s = 0;
	/**
	 * z is compared by parity in tutorial command 3. A minus act_map_count[N] gives the current
	 * map offset, which tutorial command 2 and a(byte[]) compare against.
	 */
	private int z = 0, A = 27, D = 0; // 技术界面模式
	private int E = 0, F = 0, G = 5;
	private int H = 40, I = 30, N = 0; // 地图序号
	/**
	 * Tutorial command 5 writes indices 0 and 10.
	 */
	private byte[] h_3;
	/**
	 * l_2 is filled with {0, command value, -1, -1} by tutorial command 1. Its slot 2 being -1
	 * blocks that command from running again.
	 */
	private int P = 0, R = 1,
		l_2[] = {0, 0, 0, 0};
	/**
	 * Passed as the dialog state to every talk call in this class.
	 */
	private short c_6[] = {0, -1, 0, 0, 0, 0};
				
	/** 角色数据*/
	private short b_9[][], c_7[][], d_5[][], e_5[][];
	private int S = 0; // 角色信息数组的行序号
	
	/** 怪物、掉落物、地图等数组。*/
	private short g_4[][], j_4[][];
	
	/** 游戏接口信息*/
	private short k_4[][], l_3[][],
		r_2[][], z_2[][], A_2[][], B_2[][], F_2[][];
	
	/** 临时锁定目标列表，列表每一行代表一个对象，列绩0代表对象类型，1 代表行序号，2, 3 代表坐标*/
	private int a_20[][];
	/** 碰撞信息列表 */
	private short I_2[][];
	
	/**
	 * Rebuilds a_20 in two passes: first it counts the qualifying objects to size the array, then
	 * it fills it. Each row holds {kind, row index, x pixels, y pixels}, with kinds 0 = player, 1
	 * = g_4, 2 = A_2, 3 = r_2 and 4 = boss.
	 */
	private void G() {
		
		int count = 0;

		// 计数及初始化 (计数角色及所有对象)
		a_20 = null;
		// The player is listed only while e_5[S][25] is positive.
		if (e_5[S][25] > 0) { count = count + 1; }
		for (int i = 0; i < g_4.length; i++) {
			if (g_4[i][11] != -1) {
				if (a(g_4[i], I_2, 0)) {
					count = count + 1;
				}
			}
		}
		// A_2 rows qualify only by the type in col 18 and a positive col 19. The fill pass repeats
		// this exact test, so both must change together or the array size and the filled rows stop
		// matching.
		for (int i = 0; i < A_2.length; i++) {
			if ( 	A_2[i][18] == 0 || A_2[i][18] == 1  || A_2[i][18] == 2  || A_2[i][18] == 3 ||
					A_2[i][18] == 4  || A_2[i][18] == 5  || A_2[i][18] == 6  || A_2[i][18] == 7 ||
					A_2[i][18] == 10 || A_2[i][18] == 11 || A_2[i][18] == 12 || A_2[i][18] == 13 ||
					A_2[i][18] == 14 || A_2[i][18] == 15 || A_2[i][18] == 17 || A_2[i][18] == 18 ||
					A_2[i][18] == 19 || A_2[i][18] == 20 || A_2[i][18] == 21 || A_2[i][18] == 22 ||
					A_2[i][18] == 23 || A_2[i][18] == 24 || A_2[i][18] == 36 || A_2[i][18] == 37 ||
					A_2[i][18] == 39 || A_2[i][18] == 41 || A_2[i][18] == 42 || A_2[i][18] == 43 ||
					A_2[i][18] == 56 || A_2[i][18] == 57 || A_2[i][18] == 58 || A_2[i][18] == 59 ||
					A_2[i][18] == 60 || A_2[i][18] == 61
				) {
				if (A_2[i][19] > 0) {
					if (a(A_2[i],I_2, 0)) {
						count = count + 1;
					}
				}
			}
		}
		for (int i = 0; i < r_2.length; i++) {
			if (r_2[i][11] != -1) {
				if (a(r_2[i], I_2, 0)) {
					count = count + 1;
				}
			}
		}
		// Only row 0 of z_2 is considered, and only when z_2 exists.
		if (z_2 != null) {
			if (z_2[0][11] != -1) {
				count = count + 1;
			}
		}
		
		// The array is sized exactly to the count, so the fill pass writes index count for each
		// object it accepts.
		a_20 = new int[count][4];

		// 对象信息桢
		count = 0;
		if (e_5[S][25] > 0) {
			a_20[0][0] = 0;
			a_20[0][1] = 0;
			// Pixel position is tile * 24 + offset. For example, tile 3 with offset 10 gives 82.
			a_20[0][2] = (e_5[S][12] * 24 + e_5[S][14]);
			a_20[0][3] = (e_5[S][13] * 24 + e_5[S][15]);
			count = count + 1;
		}
		for (int i = 0; i < g_4.length; i++) {
			if (g_4[i][11] != -1) {
				if (a(g_4[i], I_2, 0)) {
					a_20[count][0] = 1;
					a_20[count][1] = i;
					a_20[count][2] = g_4[i][12] * 24 + g_4[i][14];
					a_20[count][3] = g_4[i][13] * 24 + g_4[i][15];
					count = count + 1;
				}
			}
		}
		for (int i = 0; i < A_2.length; i++) {
			if ( 	A_2[i][18] == 0 || A_2[i][18] == 1  || A_2[i][18] == 2  || A_2[i][18] == 3 ||
					A_2[i][18] == 4  || A_2[i][18] == 5  || A_2[i][18] == 6  || A_2[i][18] == 7 ||
					A_2[i][18] == 10 || A_2[i][18] == 11 || A_2[i][18] == 12 || A_2[i][18] == 13 ||
					A_2[i][18] == 14 || A_2[i][18] == 15 || A_2[i][18] == 17 || A_2[i][18] == 18 ||
					A_2[i][18] == 19 || A_2[i][18] == 20 || A_2[i][18] == 21 || A_2[i][18] == 22 ||
					A_2[i][18] == 23 || A_2[i][18] == 24 || A_2[i][18] == 36 || A_2[i][18] == 37 ||
					A_2[i][18] == 39 || A_2[i][18] == 41 || A_2[i][18] == 42 || A_2[i][18] == 43 ||
					A_2[i][18] == 56 || A_2[i][18] == 57 || A_2[i][18] == 58 || A_2[i][18] == 59 ||
					A_2[i][18] == 60 || A_2[i][18] == 61
			) {
				if (A_2[i][19] > 0) {
					if (a(A_2[i], I_2, 0)) {
					a_20[count][0] = 2;
					a_20[count][1] = i;
					// A_2 entries use the tile corner with no offset, and their y is moved down
					// one tile (+24).
					a_20[count][2] = A_2[i][12] * 24;
					a_20[count][3] = A_2[i][13] * 24 + 24;
					count = count + 1;
					}
				} 
			}
		}
		for (int i = 0; i < r_2.length; i++) {
			if (r_2[i][11] != -1) {
				if (a(r_2[i], I_2, 0)) {
					a_20[count][0] = 3;
					a_20[count][1] = i;
					a_20[count][2] = r_2[i][12] * 24 + r_2[i][14];
					a_20[count][3] = r_2[i][13] * 24 + r_2[i][15];
					count = count + 1;
				}
			}
		}
		if (z_2 != null) {
			if (z_2[0][11] != -1) {
				// The boss entry is always last, so the index is not advanced afterward.
				a_20[count][0] = 4;
				a_20[count][1] = 0;
				a_20[count][2] = z_2[0][12] * 24 + z_2[0][14];
				a_20[count][3] = z_2[0][13] * 24 + z_2[0][15];
			}
		}

	}//End: 设置目标敌人等对象

	/** 按纵坐标由小到大排列目标列表 */
	private void H() {
		int temp[] = null;
		for (int i = 0; i < a_20.length; i++) {
			for (int j = 0; j < a_20.length - i - 1; j++) {
				// The strict comparison leaves rows with equal y in their list order. Swapping
				// whole row references keeps each row's four values together.
				if (a_20[j][3] > a_20[j+1][3]) {
					temp = a_20[j];
					a_20[j] = a_20[j+1];
					a_20[j+1] = temp;
				}
			}
		}
	}
	
		
	/**
	 * Re-syncs cached coordinates in a_20 after an object moves. Kind 4 rewrites every player
	 * entry (type 0) from rows[row]; kind 3 rewrites type-1 entries whose stored index equals row.
	 * A null list is ignored.
	 */
	private static void a(int[][] targetList, short[][] rows, int row, int kind) {
		if (targetList != null) {
			if (kind == 4) {
				for (int i = 0; i < targetList.length; i++) {
					if (targetList[i][0] == 0) {
						targetList[i][2] = rows[row][12] * 24 + rows[row][14];
						targetList[i][3] = rows[row][13] * 24 + rows[row][15];
					}
				}
			} else if (kind == 3) {
				for (int i = 0; i < targetList.length; i++) {
					if (targetList[i][0] == 1 && targetList[i][1] == row) {
						targetList[i][2] = rows[row][12] * 24 + rows[row][14];
						targetList[i][3] = rows[row][13] * 24 + rows[row][15];
					}
				}
			}
		}
	}


	
	/**
	 * Runs end-of-animation effects. Phase selects the effect, and nothing runs unless the row
	 * plays once (col 0 == 0).
	 */
	private void a(short[][] rows, int row, int phase) {
		switch (rows[row][0]) {
		//最一般的当前动作完成时动作，均不重复 
		case 0:
			// Fires only on the last frame, frame count minus one, so each effect runs once per
			// animation.
			if (rows[row][1] == rows[row][2] - 1) {
			if (phase == 4) {
				b_9[row][4] = 0;
			}else if (phase == 3) {
				// Col 31 holds the hit-reaction kind: 2 or 3 clear c_7 col 9, 6 clears col 5, and
				// 4 adds a vision at the player's position.
				if (rows[row][31] == 2 || rows[row][31] == 3) {
					c_7[row][9] = 0; 
				}
				if (rows[row][31] == 6) {
					c_7[row][5] = 0;
				}
				if (rows[row][31] == 4) {
					a_6.addVision(j_4, e_5[S][12],
							e_5[S][13],  e_5[S][14],
							e_5[S][15], 0, 0, 0, 49, 0, 7, 0, 0, 17);
				}
				c_7[row][4] = 0;
				} else if (phase == 7) { //项目爆炸
					// The projectile is marked inactive before its explosion effects run.
					rows[row][11] = -1;
					if (rows[row][21] == 17) { //如果是闪电弹
						// Only type-17 projectiles showing picture 49 add a vision. Their hit box
						// is 24x24 with its top one tile above the anchor y. Damage is 300 while a
						// boss exists, else 120 + g_4[0][21] * 15; for example, a value of 2 gives
						// 150.
						if (rows[row][5] == 49) {
							//添加闪电
							a_6.addVision(j_4, rows[row][12], rows[row][13], rows[row][14], rows[row][15], 0, 0, 0, 1, 0, 7, 0, 0, 17);
							
							//如果项目爆到了角色
							if (GameInf.picIsCollide(rows[row][12]*24+rows[row][14], rows[row][13]*24+rows[row][15]-24, 24, 24, 
									e_5[S][12]*24+e_5[S][14], e_5[S][13]*24+e_5[S][15]-e_5[S][17], e_5[S][16], e_5[S][17])
									) {
								//确定有BOSS时
								if (this.z_2 != null) {
									//对角色造成伤害
									a_6.bulletsMakeDamageDirectly(F_2, e_5[S], S, b_9[S], (300), (byte)4, (short)1);
								} else {
									//对角色造成伤害									
									a_6.bulletsMakeDamageDirectly(F_2, e_5[S], S, b_9[S], (120+g_4[0][21]*15), (byte)4, (short)1);
								}
							}
							
						}
					}
				} else if (phase == 9) { //项目过渡动画播放完毕
					// The transition animation hands over to type 9, value 0, using the npc's
					// first picture for its col 18.
					a(rows, row, 9, 0, npc_pic_position[rows[row][18]][0]);
				}else if (phase == 6) {
					//威力波
					
				}else if (phase == 5) { //如果是刨坟斩
					// Col 5 and col 20 together choose the follow-up: a boss stand-up animation, a
					// relocation with immunity (d_5[0][22] = 2), or clearing immunity.
					d_5[row][14] = 0; //角色失效
					if (rows[row][5] == 0 && rows[row][20] == 4) { //当角色为刨坟斩
						//玩起身
						a(z_2, 0, 5, 0, 1);
					} else if (rows[row][5] == 7 && rows[row][20] == 3) { // 当角色为旋风斩
						z_2[0][12] = (short)(GameInf.getRandom(0, 8) + 6);
						z_2[0][13] = (short)(GameInf.getRandom(1, 8) + 6);
						d_5[0][22] = 2;//让角色免疫伤害
					} else if (rows[row][5] == 9 && rows[row][20] == 3) { //当角色为电子阵
						d_5[0][22] = 0;//让角色不免疫伤害
					}
				} else if (phase == 13) { // 开始动画完毕后，
						// E records that the k_4 scroll interface is open; F below does the same
						// for l_3.
						E = 1;//卷轴接口打开标记
						d(k_4);
						a_6.addInterface(k_4, 0, 0,  120, 160, 0, 0, 0, 1, 1);

				} else if (phase == 22) { // 开始动画完毕后，
					F = 1;//卷轴接口打开标记
					d(l_3);
					a_6.addInterface(l_3, 0, 0,  120, 160, 0, 0, 0, 1, 1);
				} else if (phase == 11) {
					// Phase 11 only deactivates the row.
					rows[row][11] = -1;
				}
			}
			break;

		default:
			break;
		}

	}


	/**
	 * Chooses one animation per tick for each actor and each active enemy, checking conditions in
	 * priority order. The picture index is a base offset plus the facing in col 18, so the bases
	 * 0, 4, 8, 12, 16, 20, 24 and 28 each start a block of facings.
	 */
	private void a(short[][] actorStates, short[][] enemyStates, short[][] actorList, short[][] enemyList) {
		for (int i = 0, count = 0; i < actorStates.length; i++) {
			// A mismatch between col 16 and col 6 outranks every other state. It also clears the
			// actor's col 4 action.
			if (actorStates[i][16] != actorStates[i][6]) {
				a(actorList, i, 4, 5, actor_pic_position[20+actorList[i][18]]);
				actorStates[i][4] = 0;
			}
			else if (actorStates[i][11] == 2 || actorStates[i][11] == 12) {//角色所站立未受伤害，
				a(actorList, i, 4, 4, actor_pic_position[12+actorList[i][18]]);
			}
			else if (actorStates[i][11] == 1 || actorStates[i][11] == 11) {//角色处于移动状态，
				a(actorList, i, 4, 4, actor_pic_position[8+actorList[i][18]]);
			}
			else {
				if (actorStates[i][15] != 0) {//角色处理撞击，
					a(actorList, i, 4, 4, actor_pic_position[16 + actorList[i][18]]);
				} else { //未撞击
					if (actorStates[i][4] != 0) {//项点动作
						if (actorStates[i][4] == 1) {//播放普通连击或拾取
							a(actorList, i, 4, 3, actor_pic_position[4 + actorList[i][18]]);
						}
					} else { //最普遍站立状态
						// Col 19 of -1 selects the idle picture (base 24) and state 0; otherwise
						// base 0 with state 1. Both calls write to e_5[S].
						if (actorList[i][19] == -1) {
							short pic = actor_pic_position[24 + actorList[i][18]];
							a(e_5, S, 4, 0, pic);
						} else {
							short pic = actor_pic_position[0 + actorList[i][18]];
							a(e_5, S, 4, 1, pic);
						}
					}
				}
			}
		}

		/* 更新敌人处理 */ 
		for (int i = 0; i < enemyStates.length; i++) {
			// Inactive enemies (col 11 == -1) are skipped entirely.
			if (enemyList[i][11] != -1) {
				if (enemyStates[i][16] != enemyStates[i][6]) {
					a(enemyList, i, 3, 5, enemy_pic_position[enemyList[i][23]][16 + enemyList[i][18]]);
				}else if (enemyStates[i][19] != 0) { // 怪物消失动画 当剩余生命为0，又无电子阵等动画，
					a(enemyList, i, 3, 4, enemy_pic_position[enemyList[i][23]][20 + enemyList[i][18]]);
				} else { // 无消失动画 怪物还有生命，
					if (enemyStates[i][9] != 0) {// 状态受伤动画
						// Col 31 picks the reaction to a hit: kinds 0, 1 and 5 use state 4, kinds
						// 2 to 4 use state 3 (play once), and kind 6 uses the run animation.
						if (enemyList[i][31] == 0 || enemyList[i][31] == 1 ||enemyList[i][31] == 5) { // 暂时免疫伤害！
							a(enemyList, i, 3, 4, enemy_pic_position[enemyList[i][23]][8 + enemyList[i][18]]);	
						} else if (enemyList[i][31] == 2 || enemyList[i][31] == 3 ||enemyList[i][31] == 4) { // 进入硬直状态!
							a(enemyList, i, 3, 3, enemy_pic_position[enemyList[i][23]][8 + enemyList[i][18]]);	
						} else if (enemyList[i][31] == 6) { // 进入百分之十减速	
							a(enemyList, i, 3, 1, enemy_pic_position[enemyList[i][23]][0 + enemyList[i][18]]);
						}
					} else if (enemyStates[i][5] != 0) {
						a(enemyList, i, 3, 3, enemy_pic_position[enemyList[i][23]][8 + enemyList[i][18]]);	
					} else if (enemyStates[i][4] != 0) {
						a(enemyList, i, 3, 3, enemy_pic_position[enemyList[i][23]][4 + enemyList[i][18]]);						
					} else if (enemyList[i][19] == -1) { // 无追人状态，则为站立中，播放站立动画
						a(enemyList, i, 3, 0, enemy_pic_position[enemyList[i][23]][28 + enemyList[i][18]]);
					} else {
						a(enemyList, i, 3, 1, enemy_pic_position[enemyList[i][23]][0 + enemyList[i][18]]);
					}
				}
			}
		}
	}

	/**
	 * Sets state, picture and loop flag for a row. Type selects the table's rules and value the
	 * new state.
	 */
	private static void a(short[][] rows, int row, int type, int value, int position) {
		//如果状认与状值不同时，修改状态，并重置状态时间
		if (rows[row][11] != value && rows[row][11] != -1) {
			rows[row][11] = (short)value;
			rows[row][1] = 0;
			rows[row][8] = 0;
		}

		switch (type) {
		case 2:
			switch(value) {
			case 1:
				rows[row][0] = 1;
				break;
			case 0:
				break;
			default:
				break;
			}
			break;
		case 3:
		case 4:
			switch(value) {
			// Value 3 plays once, so the completion handler above can fire on its last frame.
			case 3: // 地面扑倒 
				rows[row][5] = (short)position;
				rows[row][0] = 0;
				break;
			case 0:
			case 1: // 站或跑
			case 2: // 刑徒构建
			case 6: // 地狱加速
			case 5: // 敌人硬直
				rows[row][5] = (short)position;
				rows[row][0] = 1;
				break;
			case 4:
				rows[row][5] = (short)position;
				rows[row][0] = 1;
				break;
			default :
				break;

			}
			break;
		case 5:
			switch(value) {
			case 0:
			case 1: //站姿或跑动
			case 5:
			case 6: // 攻击形态切换
				rows[row][5] = (short) position;
				rows[row][0] = 1;
				break;
			case 3: //死亡
			case 4: //爆炸
				rows[row][5] = (short) position;
				rows[row][0] = 0;
				break;
			default :
				break;
			}
			break;
		case 7:
			switch(value) {
			case 1:
				rows[row][0] = 0;
				break;
			case 0:
				rows[row][0] = 0;
				break;
			default:
				break;
			}
			break;
		case 8:
			switch(value) {
			case 0:
				rows[row][0] = 1;
				break;
			default:
				break;
			}
			break;
		case 9:
			switch(value) {
			case 0:
			case 1:	//爆炸 或者 无效
				rows[row][5] = (short) position;
				rows[row][0] = 1;
				break;
			case 3:
				rows[row][5] = (short) position;
				rows[row][0] = 0;
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Counts talk rows of stage N + 1 that have col 7 == -1 and col 3 == 1, then maps that total
	 * onto the stage's thresholds. N must be 0 to 3.
	 */
	private void a(int[][][] talkRows, byte[] flags) {
		int defeatedCounts[][] = { {2, 4, 7}, {2, 6}, {1, 5, 8}, {3} }; // 每关的击败数目标准
		int totalDefeated = 0, mapLevel = 0, stageOffset = 0;
		for (int i = 0; i < talkRows[N + 1].length; i++) {
			if (talkRows[N + 1][i][7] == -1 && talkRows[N + 1][i][3] == 1) {
				totalDefeated = totalDefeated + 1;
			}
		}
		// The highest threshold reached wins. With thresholds {2, 4, 7} a total of 5 gives level
		// 2, so a level that is passed over never gets its own dialog.
		for (int i = 0; i < defeatedCounts[N].length; i++) {
			if (totalDefeated >= defeatedCounts[N][i]) {
				mapLevel = i + 1;
			}
		}
		// Adding the threshold counts of earlier stages makes the flags one list: stage 0 uses 0
		// to 2, stage 1 uses 3 to 4, stage 2 uses 5 to 7 and stage 3 uses 8.
		if (N != 0) {
			for (int i = 0; i < N; i++) {
				stageOffset = stageOffset + defeatedCounts[i].length;
			}
		}
		if (mapLevel != 0) {
			stageOffset = stageOffset - 1;
			// For example, N = 1 with a total of 6 gives level 2 and offset 3 - 1 = 2, so flag 4
			// and talk 34. A flag of -1 means not yet shown; it is set to 1 and saved.
			if (flags[stageOffset + mapLevel] == -1) {
				a(talk_logic, talk_content, c_6, (short) (30 + stageOffset + mapLevel), 0);
				flags[stageOffset + mapLevel] = 1;
				c(P * 16 + 13, flags);
			}
		}
		// Stage 3 also shows talk 39 once, tracked by flag 9, when a row has col 2 == -3 and col 3
		// == 1.
		if (N == 3) {
			for (int i = 0; i < talkRows[N + 1].length; i++) {
				if (talkRows[N + 1][i][2] == -3 && talkRows[N + 1][i][3] == 1 && flags[9] == -1) {
					a(talk_logic, talk_content, c_6, (short) 39, 0);
					flags[9] = 1;
					c(P * 16 + 13, flags);
				}
			}
		}
	}

	private void a(byte[] flags) {
		for (int i = 3; i <= 5; i++) {
			// Needs flag value 1, the map offset at 0 and j equal to k. The first match shows talk
			// 29, bumps the flag to 2 and returns, so at most one flag changes per call.
			if (flags[i] == 1 && A - act_map_count[N] == 0 && j == k) {
				a(talk_logic, talk_content, c_6, (short) 29, 0);
				flags[i] = (byte) (flags[i] + 1);
				ab();
				return;
			}
		}
	}

	/**
	 * Advances the tutorial by one command from a_8.techCommand(). Element 0 is the command type
	 * and the rest are arguments.
	 */
	private void I() {
		int techCommand[] = null;
		techCommand = a_8.techCommand();
		if (I != 18) {
			e_5[S][22] = 100;
		} else {
			e_5[S][22] = -1;
		}
		e_5[S][22] = 100;
		// Step 1 rearms the H countdown at 40.
		if (I == 1) {
			H = 40;
		}
		if (I >= 14 && I <= 20) {
			d(B_2);
		} else {
			c(B_2);
		}
		switch (techCommand[0]) {
		case 0:
			if (techCommand[2] > 0) {
				// A positive argument is passed on as -1 - value; for example, 2 becomes -3.
				a(talk_logic, talk_content, c_6, (short) techCommand[1], -1 - techCommand[2]);
			} else {
				a(talk_logic, talk_content, c_6, (short) techCommand[1], 0);
			}
			break;
		case 1:
			if (l_2[2] != -1) {
				l_2[0] = 0;
				l_2[1] = techCommand[1];
				l_2[2] = -1;
				l_2[3] = -1;
				T();
				D = 1;
				e(D);
			}
			break;
		case 2:
			// Moves to the next step only when the map offset equals the argument.
			if (A - act_map_count[N] == techCommand[1]) {
				I = I + 1;
				a_8.setTechStep(I);
			}
			break;
		case 3:
			// Moves on when z's parity matches the argument.
			if (z % 2 == techCommand[1]) {
				I = I + 1;
				a_8.setTechStep(I);
			}
			break;
		case 4:
			// While counting down, H 40 sets boss_bullet_type[4][1] and H 35 sets col 25 of every
			// g_4 row to -1. The step advances once H hits 0 with g_4[0][25] at -1, then rearms H
			// at 15.
			if (this.g_4[0][25] == -1 && H == 0) {
				H = 15;
				I = I + 1;
				a_8.setTechStep(I);
			} else {
				if (H == 40) {
					for (int i = 0; i < 1; i++) {
						if (boss_bullet_type[4][1] != 1) {
							boss_bullet_type[4][1] = 1;
						}
					}
				} else if (H == 35) {
					for (int i = 0; i < this.g_4.length; i++) {
						this.g_4[i][25] = -1;
					}
				}
				H = H - 1;
			}
			break;
		case 5:
			// After the H countdown ends, this resets to stage 0 at its first map, sets h and i to
			// -1 and the h_3 and R values, then advances the step.
			if (H == 0) {
				N = 0;
				A = 0 + act_map_count[N];
				h = -1;
				this.i = -1;
				h_3[0] = 1;
				h_3[10] = 15;
				R = 21;
				I = I + 1;
				a_8.setTechStep(I);
				break;
			} else {
				H = H - 1;
			}
			break;
		default:
			break;
		}
	}

}
