/*
 * Runs the game's start menu: b turns key presses into changes of the menu state held in k_3
 * (selected item, pending direction, current sub-screen, text page, input enabled, first visible
 * item, visible count), p acts on that state each tick, and q hands every menu resource and state
 * value to a_4's start-animation painter. b only records a direction, and p consumes it and resets
 * k_3[1] to -1, so b must run before p within a frame. Once h_3[0] equals h_3[10], p prepares the
 * game and picks the next state R.
 */
package game;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameLogic extends GameData implements GameFinal{
	public  int b = -1;
	public  MainCanvas a_4;
	public  GameKey gamekey = null;
	public  GameLogicAttachment a_6 = null;
	public  GameTech a_8 = null;
	public  SoundPlayer a_9 = null;
	public  int c=-1;//当前音量
	public  int d=-1;//设置中的音量
	public  Player a_10=null;
	private String[][] a_11;//帮助/关于文字
	private int g = 1;
	private int i = 0;
	public  int f = 0;
	private int p = 0;
	private int q = 0;
	private int E = 0;
	private int I = 30;
	private byte [] a_14 = new byte[]{(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0,(byte)0};
	private Image [] c_5= new Image[64];
	private byte [] h_3;
	private int P = 0;
	private byte [] i_3 = new byte[]{(byte)(-1),(byte)0,(byte)0,(byte)0,(byte)0};
	private int Q = -1;
	private short [][] a_19 = new short[][]{{0,0,0,0},{0,0,0,0}};
	private int R = 1;
	
	// 菜单状态: [0]选中项 [1]方向 [2]当前子画面 [3]文字页 [4]可操作 [5]首个可见项 [6]可见项数
	private byte [] k_3 = new byte[]{(byte)1,(byte)-1,(byte)0,(byte)0,(byte)0,(byte)1,(byte)6};
	
	private short [][] k_4;
	private short [][] l_3;
	private short [][] m_2;
	private short [][] p_2;
	private short [][] q_2;
	private short [][] D_2;
	
	/**
	 * The first key press (E == 0) builds the k_4 menu layer once. After that, input is handled
	 * only while k_3[4] is 1, with confirm on KEY[6] and back on KEY[7], depending on the current
	 * sub-screen k_3[2].
	 */
	private void b(int[] keyState) {
			if(E == 0){
				if(keyState[0] != 0){
					E = 1;
					d(k_4);
					a_6.addInterface(k_4, 0, 0, 120, 160, 0, 0, 0, 1, 1);
				}				
			}else{
				if(k_3[4] == 1){
					if(k_3[2]==0){					
						if((keyState[0]&GameKey.KEY[6])!=0){
							// Confirm makes the selected item the current sub-screen. Items 3, 4
							// and 5 also rebuild the overlay layers here, while items 2 and 6 are
							// acted on later in p.
							k_3[2] = k_3[0];
							if(k_3[2] == 4){							
								Q = 0;
								d(p_2);
								d(q_2);
								d(l_3);
								d(m_2);
								int a1 = 0;
									a_6.addTextField(6,q_2,78,160,85,23,p_2);//做textfield							
									a_6.addInterface(l_3,0,0,120,160,0,0,1,21,1);
									// The volume indicator uses frame 91 plus the volume, so
									// volume 0..4 shows frames 91..95.
									a_6.addInterface(m_2,0,0,80,182,0,0,1,91 + c,1);
									a_6.addInterface(m_2,0,0,120,160,0,0,1,3,1);
							}else if(k_3[2] == 3){
								d(p_2);
								d(q_2);
								d(l_3);
								d(m_2);
								a_6.addInterface(l_3,0,0,120,160,0,0,1,21,1);
								a_6.addInterface(m_2,0,0,120,160,0,0,1,101,1);
								a_11 = GameInf.initHelpString(help_str,10,10);
							}else if(k_3[2] == 5){
								d(p_2);
								d(q_2);
								d(l_3);
								d(m_2);
								a_6.addInterface(l_3,0,0,120,160,0,0,1,21,1);
								a_6.addInterface(m_2,0,0,120,160,0,0,1,101,1);
								a_11 = null;
								a_11 = GameInf.initHelpString(about_str,9,16);
							}					
						}
						if(gamekey.getDirectionOnce() != -1)
							k_3[1] = gamekey.getDirectionOnce();	
					}
					else if(k_3[2] == 1){
						if((keyState[0]&GameKey.KEY[7])!=0){
							k_3[2] = 0;	
							k_3[3] = 0;
						}else if((keyState[0]&GameKey.KEY[6])!=0){
							k_3[0] = 1;	
							k_3[1] = -1;
							k_3[2] = 0;
							k_3[3] = 0;
							k_3[4] = 0;
							for(int i = 0; i < use_big_image[25].length; i++)
								c_5[use_big_image[25][i]] = null;					
							releaseGameData(10);
							f(P);				
							I  = 0;
							for (int i=0;i<a_14.length;i++)
								a_14[i] = 0;
							aa();
							ab();
							i_3[1] = 0;
							c(1, i_3);
							gamekey.setKeyType((byte)0);
							h_3[0] = h_3[10];
						}	
					}else if(k_3[2] == 3){
						if((keyState[0]&GameKey.KEY[7])!=0){
							for(int i = 0; i < D_2.length; i++)
								D_2[i][11] = -1;
							k_3[2] = 0;
							k_3[3] = 0;
						}
						if(gamekey.getDirectionOnce() != -1)
							k_3[1] = gamekey.getDirectionOnce();
					}else if(k_3[2] == 4){					
						if(gamekey.getDirectionOnce() != -1){								
							k_3[1] = gamekey.getDirectionOnce();
						}
						if((keyState[0]&GameKey.KEY[7])!=0){
							k_3[2] = 0;
							// Back discards the edited volume by restoring d from the applied
							// volume c.
							d = c;
							k_3[3] = 0;
						}else if((keyState[0]&GameKey.KEY[6])!=0){
							k_3[2] = 0;
							k_3[3] = 0;
							// Confirm commits the edited volume and plays at that level.
							c = d;
							a_9.setVolumControlAndPlay(a_10,c);
						}
					}else if(k_3[2] == 5){
						if((keyState[0]&GameKey.KEY[7])!=0){
						k_3[2] = 0;	
						k_3[3] = 0;
						}
						if(gamekey.getDirectionOnce() != -1)
							k_3[1] = gamekey.getDirectionOnce();
					}					
				}				
				
			}
	}
	
	
	private void p() {
		for (int i = 0; i < k_4.length; i++) {
			if (k_4[i][11] != -1) {
				a(k_4, i, 13);
			}
		}
		
		if (k_3[4] == 1) {

			if (k_3[2] != 1) {

				if (k_3[2] == 2) {
					k_3[0] = 1;
					k_3[1] = -1;
					k_3[2] = 0;
					k_3[3] = 0;
					k_3[4] = 0;
					for (int i = 0; i < use_big_image[25].length; i++)
						c_5[use_big_image[25][i]] = null;
					releaseGameData(10);
					gamekey.setKeyType((byte) 0);
					h_3[0] = h_3[10];

				} else if (k_3[2] == 0) {
					// UP wraps the selection from item 1 to item 6. If the selection was the first
					// visible item, the window moves up. For example, with 6 visible items and
					// k_3[5] = 1, k_3[5] drops to 0 and is reset to 6 - 6 + 1 = 1.
					if (k_3[1] == 0) { // UP
						if (k_3[0] == k_3[5]) {
							k_3[5] = (byte) (k_3[0] - 1);
							if (k_3[5] == 0)
								k_3[5] = (byte) (6 - k_3[6] + 1);
						}
						if (k_3[0] == 1)
							k_3[0] = 6;
						else
							k_3[0]--;
					} else if (k_3[1] == 1) { // DOWN
						if (k_3[0] == 6)
							k_3[5] = 1;
						if (k_3[0] == 6)
							k_3[0] = 1;
						else
							k_3[0]++;
						// If the new selection lies outside the window of k_3[6] items starting at
						// k_3[5], the window shifts down by one, wrapping from 7 back to 1.
						if (k_3[0] - k_3[5] >= k_3[6]
								|| k_3[0] - k_3[5] < 0) {
							k_3[5]++;
							if (k_3[5] == 7)
								k_3[5] = 1;
						}
					}

				} else if (k_3[2] == 3 || k_3[2] == 5) {
					if (k_3[1] == 0) {
						// Text pages wrap, so UP from page 0 goes to the last page, a_11.length -
						// 1.
						k_3[3] = k_3[3] - 1 < 0 ? (byte) (a_11.length - 1)
								: (byte) (k_3[3] - 1);
					} else if (k_3[1] == 1) {
						k_3[3] = k_3[3] + 1 >= a_11.length ? (byte) 0
								: (byte) (k_3[3] + 1);
					}
				} else if (k_3[2] == 4) {
					// Because k_3[3] is set to 0 first, the check below always passes. LEFT (2)
					// lowers d and RIGHT (3) raises it, clamped to 0..4, and then the indicator is
					// redrawn.
					k_3[3] = 0;

					if (k_3[3] == 0) {
						if (k_3[1] == 2) {
							d = d - 1 < 0 ? d : (d - 1);
							d(m_2);
							a_6.addInterface(m_2, 0, 0, 80,
									182, 0, 0, 1,
									91 + d, 1);
							a_6.addInterface(m_2, 0, 0, 120,
									160, 0, 0, 1, 3, 1);
						} else if (k_3[1] == 3) {
							d = d + 1 > 4 ? d : (d + 1);
							d(m_2);
							a_6.addInterface(m_2, 0, 0, 80,
									182, 0, 0, 1,
									91 + d, 1);
							a_6.addInterface(m_2, 0, 0, 120,
									160, 0, 0, 1, 3, 1);
						}
					}
				} else if (k_3[2] == 6) {
					a_4.a_8 = true;
				}
			}
			// Clearing the direction makes each press move exactly one step.
			k_3[1] = -1;
		}
		if (h_3[0] != h_3[10])  return;
		if (h_3[0] == h_3[10]) {
			g(P);
			a_8 = new GameTech(I);
			// If a_14[7] is 0, R becomes 27, h_3 is set to 0/20 and key type 2 is used. Otherwise
			// f() and a() run and R becomes 21.
			if (a_14[7] == 0) {
				h_3[0] = 0;
				h_3[10] = 20;
				R = 27;
				gamekey.setKeyType((byte) 2);				
			} else {
				f();
				a(exp, self_person_attribute);
				R = 21;
				
			}
		}
		
	}
	
	
	private void q(){
        a_4.paintStartAnimation(c_5, use_big_image, start_module, item_module, materials_module, k_4, D_2,
        		a_19, game_start_frames_data, game_start_action, item_frames_data, item_action, materials_frames_data, 
        		materials_action, k_3, d, Q, a_11, help_pic, E, q_2, p_2, m_2,
        		l_3, menu_module, menu_frames_data, menu_action);
	}
	
}
