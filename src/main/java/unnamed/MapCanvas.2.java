/*
 * Draws three full-screen views onto the shared graphics field: a mission menu, the intro
 * animation and the numbered story pages. The mission menu reads its mode and cursor from uistate
 * and its data from the mission, missiontarget, missionreward and missiontext tables. It clears
 * the screen, draws background actors, then either a list of missions with their status or one
 * mission's details, and last the sprite-23 overlay actors. Mode 3 instead draws a yes/no prompt
 * over whatever was already on screen. The intro and story painters step through fixed frames
 * keyed by a state byte or a page number.
 */
package unnamed;
import com.nokia.mid.ui.FullCanvas;

import game.GameMIDlet;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapCanvas extends FullCanvas implements Runnable {
	private GameMIDlet midlet2;
	/**
	 * Every drawing call in these methods goes through this field, so it must be assigned before
	 * any of them is called.
	 */
	public Graphics graphics;

	//任务界面
	public final void paintMissionScreen(Image[] images,int spritedef[][],short headanim[][],short actordef[][],short actor_r[][],short actor_o[][],short actoranim_o[][],short partanim_o[][][],short partanim_r[][][],int mission[][][],int missiontarget[][][],int missionreward[][][],String missiontext[][][],short uistate[],short actoranim_student[][][],short partanim_student[][][][],short partanim_r_student[][][][],short actor_student[][],short actoranim_teacher[][],short partanim_teacher[][][],short partanim_r_teacher[][][],short actor_teacher[][],int missionstate[],int font_indices[]) {
		// First index is uistate[6]-1 and second is the count of missions finished so far, so each
		// chapter row advances one line per finished mission.
		String missionstorytext[][][]={{{"工作很辛苦吧，要加油哦。"},{"少抱怨，像个男人的样子！"},{"火星人都像你那么有趣吗？嘻嘻~"},{"地球以前很美很美，可惜被毁了。"},{"你真棒！奖励一个！"},
					{"真不明白姐姐为什么要对你那么好！"},{"勇敢的火星人，任务就交给你了！"},{"敌人很强，小心应付！"},{"火星人，打起精神来！"},{""},{""}},

				{{"我叫苏玛，流苏的苏，玛瑙的玛。"},{"快干活！我们不是来旅游的！"},{"冰原真美，天堂也不过如此了吧？"},{"听说地球以前有花盛开有鸟歌唱。"},{"好想看看地球以前的样子。"},
					{"你有亲人吗？姐姐是我唯一的亲人。"},{"冰原的尽头是一片草原。"},{"草原上的风带着香气，我喜欢那里。"},{"有机会我们一起去草原吧？"},{""},{""}},

				{{"苏玛是个好女孩，好好照顾她！"},{"姐姐是我唯一的亲人，我很担心她。"},{"可恨的世界政府！"},{"我不会让任何人伤害苏玛！"},{"你一定要帮我救出姐姐。"},
					{"正义在我们手中！"},{"跟我们一起战斗吧，为地球而战！"},{"我们什么时候去救姐姐？"},{"我们什么时候去救姐姐？"},{"不要再犹豫了，我们没有时间了。"},{""},{""}},

				{{"小心！太空到处都是敌人！"},{"小爱是你的什么人？"},{"我要我们在一起。"},{"做你认为对的事情就可以了。"},{"姐姐一定被囚禁在某个地方！"},
					{"我们要尽快找到姐姐！"},{"胜利一定是属于我们的！"},{"谢谢你救我。"},{"我们是一家人，死也要在一起。"},{"敌人太多了！一决胜负吧！"},{""},{""}}};

		// Mode 3 returns before fillScreen, so the prompt box is drawn over the last painted frame
		// instead of a cleared screen.
		if(uistate[3]==3){
			graphics.setColor( 0x000000 );
			graphics.fillRect( 0,0x48,0xb0,64 );
			graphics.setColor( 0x117cc5 );
			graphics.fillRect( 0, 76, 176, 56 );
			graphics.setColor( 0x005a98 );
			graphics.fillRect( 0, 77, 176, 54 );
			graphics.setColor( 0xaf791 );
			// missionstate[2] of -1 picks the replace-mission prompt, and any other value picks
			// the accept-mission prompt.
			if(missionstate[2]==-1){
				graphics.drawString("是否替换任务？",88,84,17);
			}else{
				graphics.drawString("是否接受任务？",88,84,17);
			}
			// uistate[8] is the cursor: 0 lights "是" and 1 lights "否", and the other option is
			// drawn in black on the blue box.
			switch(uistate[8]){
				case 0:{
					graphics.setColor( 0xaf791 );
					graphics.drawString( "是",58,114,17 );
					graphics.setColor( 0x000000 );
					graphics.drawString( "否",118,114,17 );
				}
				break;

				case 1:{

					graphics.setColor( 0x000000 );
					graphics.drawString( "是",58,114,17 );
					graphics.setColor( 0xaf791 );
					graphics.drawString( "否",118,114,17 );

				}
				break;
			}
		
			for ( int i = 0; i < actor_r.length; i++ ) {
				
				// The overlay actors are drawn here too, so they stay on top in this mode as in
				// the others.
				drawActor( images,spritedef[23],actoranim_o,partanim_o,partanim_r,actor_r[i], null,graphics );

			}
			return;
		}

		fillScreen( 0,graphics );

		for ( int i = 0; i < actor_o.length; i++ ) {
			drawActor( images,spritedef[23],actoranim_o,partanim_o,partanim_r,actor_o[i], null,graphics );
		}
			
		for ( int i = 0; i < actordef.length; i++ ) {

			// A first column of -1 marks an empty actor slot.
			if ( actordef[i][0] == -1 ) {
				continue;
			}
			
			drawFrameAt( actordef[i][6],actordef[i][5],images,spritedef,headanim,actoranim_o,partanim_o,partanim_r,actordef[i][1],actordef[i][2],actordef[i][3],actordef[i][4] );

		}

		graphics.setColor( 0xffffff );
		
		// The array holds up to uistate[5] visible rows, and -1 marks a row with no mission.
		int missionindice[]=new int[uistate[5]];
		for ( int i = 0; i < missionindice.length; i++ ) {

			missionindice[i]=-1;
		}
		
		// The first visible mission is searched from uistate[4]; in list mode each later row
		// searches from the previous hit plus one, so rows stay in order and never repeat.
		missionindice[0]=findRecord( mission, uistate, uistate[4], uistate[7] );
		switch(uistate[3]){
			case 1:{
				int flag=0;
				// Counts missions whose column 7 is -1 and column 3 is 1, that is finished
				// missions of that kind; the count picks the story line.
				for ( int j = 0; j < mission[uistate[6]].length; j++ ) {

					if ( mission[uistate[6]][j][7] == -1 && mission[uistate[6]][j][3] == 1 ) {
						flag += 1;
					}
				}
				int pointleft[]={50,5};
				drawWrappedText( missionstorytext[uistate[6]-1][flag][0],pointleft[0],pointleft[1],176,50,9,0,font_indices,20,false );
				for ( int i = 1; i < uistate[5]; i++ ) {

					missionindice[i]=findRecord( mission, uistate, missionindice[i-1]+1, uistate[7] );
				}

				for ( int i = 0; i < missionindice.length; i++ ) {
					if ( missionindice[i]==-1 ) {
						break;
					}
					graphics.setColor( 0xfdb70d );
					// The row matching uistate[0] is the selection. For row i=1 the text sits at y
					// 65+30=95, and the 27-pixel outer box starts 4 pixels above it at y 91.
					if ( missionindice[i]==uistate[0] ) {
						
						graphics.setColor( 0x117cc5 );
						graphics.fillRect( 19,0x41+i*30-3-1,147,27 );
						graphics.setColor( 0x005a98 );
						graphics.fillRect( 20,0x41+i*30-3  ,145,25 );
						graphics.setColor( 0x5fb72 );
						}

					graphics.drawString( missiontext[uistate[6]][missionindice[i]][0],25,0x41+i*30,20 );
					// Column 3 equal to 1 means completed, unless column 2 is -5, which shows the
					// special label.
					if(mission[uistate[6]][missionindice[i]][3]==1){
						graphics.setColor( 0x10e2d7 );
						String status="已完成";
						if(mission[uistate[6]][missionindice[i]][2]==-5){
							status="特殊";
						}
						graphics.drawString( status,120,0x41+i*30,20 );
					}else{
						String status="";
						// Column 2 of -4 unlocks once at least 7 counted missions are finished,
						// and -3 once at least 6; below that it shows as not yet open in red.
						if(mission[uistate[6]][missionindice[i]][2]==-4){
							int flag2=0;
							for ( int j = 0; j < mission[uistate[6]].length; j++ ) {
								if ( mission[uistate[6]][j][7] == -1 && mission[uistate[6]][j][3] == 1 ) {
									flag2 += 1;
								}
							}
							if(flag2<7){
								graphics.setColor( 0xb90c08  );
								status="未开启";
							}else{
								graphics.setColor( 0x888383 );
								status="未完成";
							}
						}else if(mission[uistate[6]][missionindice[i]][2]==-3){
							int flag2=0;
							for ( int j = 0; j < mission[uistate[6]].length; j++ ) {
								if ( mission[uistate[6]][j][7] == -1 && mission[uistate[6]][j][3] == 1 ) {
									flag2 += 1;
								}
							}
							if(flag2<6){
								graphics.setColor( 0xb90c08  );
								status="未开启";
							}else{
								graphics.setColor( 0x888383 );
								status="未完成";
							}
						}else if(mission[uistate[6]][missionindice[i]][2]==-1){

							boolean flag2=true;
							// For -1, every mission except the last in the chapter must have
							// column 3 equal to 1 before this one shows as open.
							for ( int j = 0; j < mission[uistate[6]].length-1; j++ ) {
								if ( mission[uistate[6]][j][3] != 1  ){
									flag2=false;
									break;
								}
							}
							if(flag2){
								graphics.setColor( 0x888383 );
								status="未完成";
							}else{
								graphics.setColor( 0xb90c08  );
								status="未开启";
							}
						}else{
							graphics.setColor( 0x888383 );
							status="未完成";
						}
						graphics.drawString( status,120,0x41+i*30,20 );
					}
					graphics.setColor( 0x22d4f );
					// A divider under each row, 20 pixels below its text baseline position.
					graphics.drawLine( 20, 0x55+i*30, 0x9c, 0x55+i*30 );
				}

				
			}


			break;

			// Detail mode shows the selected mission uistate[0] of chapter uistate[6]: title,
			// description, target and reward.
			case 2:{

				graphics.setColor( 0xaf791 );
				graphics.drawString(missiontext[uistate[6]][uistate[0]][0],88,10,17);
				graphics.setColor( 0xfdb70d );
				graphics.drawString("任务说明",37,42,17);
				graphics.drawString("任务目标",37,0x73,17);
				graphics.drawString("任务奖励",37,147,17);
				graphics.setColor( 0x5a6ea );
				int ptleft[]={71,35};
				drawWrappedText(missiontext[uistate[6]][uistate[0]][1],ptleft[0],ptleft[1],176,80,7,0,font_indices,20,false);

				// Column 1 of the target row picks the wording, and column 2 gives the number
				// shown beside it, such as an area or a count.
				switch(missiontarget[uistate[6]][uistate[0]][1]){

					case 0:
					case 0xa:{
						graphics.setColor( 0x5a6ea );
						graphics.drawString("消灭",73,0x73,20);
						graphics.setColor( 0xfdb70d );
						graphics.drawString(""+missiontarget[uistate[6]][uistate[0]][2],102,0x73,20);
						graphics.setColor( 0x5a6ea );
						graphics.drawString("区敌人",0x73,0x73,20);
					}
					break;

					case 1:
					case 2:{
						graphics.setColor( 0x5a6ea );
						graphics.drawString("赶往",73,0x73,20);
						graphics.setColor( 0xfdb70d );
						graphics.drawString(""+missiontarget[uistate[6]][uistate[0]][2],102,0x73,20);
						graphics.setColor( 0x5a6ea );
						graphics.drawString("区",115,0x73,20);
					}
					break;

					case 3:{
						graphics.setColor( 0x5a6ea );
						graphics.drawString("击杀",73,0x73,20);
					}
					break;

					case 6:{
						graphics.setColor( 0x5a6ea );
						graphics.drawString("赶往",73,0x73,20);
						graphics.setColor( 0xfdb70d );
						graphics.drawString(""+missiontarget[uistate[6]][uistate[0]][2],102,0x73,20);
						graphics.setColor( 0x5a6ea );
						graphics.drawString("区",115,0x73,20);
					}
					break;

					case 9:
					case 0xb:{
						graphics.setColor( 0x5a6ea );
						graphics.drawString("消灭关主",73,0x73,20);
					}

					break;

					case 0x7:
					case 0x8:{
						graphics.setColor( 0x5a6ea );
						graphics.drawString("收集",73,0x73,20);

					}
					break;

					case 0x4:{
						graphics.setColor( 0x5a6ea );
						graphics.drawString("生存",73,0x73,20);
						graphics.setColor( 0xfdb70d );
						// The stored value is divided by 10 for display, so 300 is shown as 30
						// seconds.
						graphics.drawString(""+(int)(missiontarget[uistate[6]][uistate[0]][2]/10),100,0x73,20);
						graphics.setColor( 0x5a6ea );
						graphics.drawString("秒",127,0x73,20);
					}
					break;
				}

				graphics.setColor( 0x5a6ea );
				// A reward column 1 of -1 means no reward; otherwise column 2 is shown as
				// experience and column 4 times 100 as gold, so 5 shows as 500.
				if(missionreward[uistate[6]][uistate[0]][1]==-1){
					graphics.drawString("无",103,147,17);
				}else{
					graphics.drawString("经验：",73,147,20);
					graphics.drawString("金币：",73,0xa7,20);
					graphics.setColor( 0xfdb70d );
					graphics.drawString(""+missionreward[uistate[6]][uistate[0]][2],109,147,20);
					graphics.drawString(""+missionreward[uistate[6]][uistate[0]][4]*100,109,0xa7,20);
				}
				for ( int i = 0; i < actor_student.length; i++ ) {

					// Column 11 of -1 marks a hidden actor; column 23 picks both the sprite sheet
					// (offset by 1) and that actor's animation tables.
					if ( actor_student[i][11] != -1 ) {
						drawActor( images,spritedef[1+actor_student[i][23]],actoranim_student[actor_student[i][23]],partanim_student[actor_student[i][23]],partanim_r_student[actor_student[i][23]],actor_student[i], null,graphics );
					}
				}

				for ( int i = 0; i < actor_teacher.length; i++ ) {

					if ( actor_teacher[i][11] != -1 ) {
						drawActor( images,spritedef[22],actoranim_teacher,partanim_teacher,partanim_r_teacher,actor_teacher[i], null,graphics );
					}
				}

			}
			break;
		}
		// Overlay actors are drawn last so they cover the menu in both list and detail modes.
		for ( int i = 0; i < actor_r.length; i++ ) {
				
			drawActor( images,spritedef[23],actoranim_o,partanim_o,partanim_r,actor_r[i], null,graphics );

		}
		}

	//开场视频
	public final void paintIntroFrame(byte[] introstates,Image[] images,int mcstateindex){
		// Clears the screen on each frame, so each frame draws only what its state calls for.
		fillScreen( 0,graphics );
		// introstates[10] holds the end state, and when introstates[0] reaches it the last frame
		// is drawn with the continue prompt.
		if(introstates[0]!=introstates[10]){
			if(introstates[0]>7){
				// State 8 shows images[10], 9 shows images[11] and every later state images[12] as
				// the centred backdrop.
				if(introstates[0]>=8&&introstates[0]<=8){
					graphics.drawImage( images[10], 88, 104, Graphics.HCENTER | Graphics.VCENTER );
				}else if(introstates[0]>=9&&introstates[0]<=9){
					graphics.drawImage( images[11], 88, 104, Graphics.HCENTER | Graphics.VCENTER );
				}else{
					graphics.drawImage( images[12], 88, 104, Graphics.HCENTER | Graphics.VCENTER );
				}
			}
			// States up to 9 show only the backdrop.
			if(introstates[0]<10){

				return;
			}
			if(introstates[0]<20){
				graphics.drawImage( images[mcstateindex], 10, 59, Graphics.TOP | Graphics.LEFT );
				graphics.drawImage( images[mcstateindex+5], 122, 149, Graphics.BOTTOM | Graphics.HCENTER );
				graphics.setColor( 0x000000 );
				// Two black bars leave a gap centred on y 104 that grows 10 pixels per state. At
				// state 10 the top bar is 99 high and the bottom bar starts at 109; at state 19
				// the gap runs from 54 to 154.
				graphics.fillRect( 0,0,176,104-10*(introstates[0]-9)/2 );
				graphics.fillRect( 0,104-10*(introstates[0]-9)/2+10*(introstates[0]-9),176,104-10*(introstates[0]-9)/2 );
			}else if(introstates[0]>=20){
				graphics.drawImage( images[mcstateindex], 10, 59, Graphics.TOP | Graphics.LEFT );
				graphics.drawImage( images[mcstateindex+5], 122, 149, Graphics.BOTTOM | Graphics.HCENTER );
			}
		}else{
			
			graphics.drawImage( images[12], 88, 104, Graphics.HCENTER | Graphics.VCENTER );
			graphics.drawImage( images[mcstateindex], 10, 59, Graphics.TOP | Graphics.LEFT );
			graphics.drawImage( images[mcstateindex+5], 122, 149, Graphics.BOTTOM | Graphics.HCENTER );
			graphics.setColor( 0xffffff );
			// Anchor 33 is HCENTER|BOTTOM, so the prompt is centred on its bottom edge at y 206.
			graphics.drawString( "0键继续",88,0xce,33 );
			
		}
	}

	//开场杂文
	public final void paintStoryPage( int[] info,byte[] cameradir,int page ) {

		fillScreen( 0,graphics );
		graphics.setColor( 0xffffff );
		// page indexes this array directly, so it must be 0 to 3.
		String storytext[]={

							"2108年，第三次世界大战爆发，核武器被大量使用，地球毁灭。",
							"2109年，世界政府成立，并在火星上建起太空城，人类移居火星。但仍有少数人留在地球，自称“守护者”。",
							"2129年，世界政府宣布“守护者”为反叛军，派遣机甲部队前往地球平息叛乱。",
							"我的故事，从2129年开始。"
		};
		int[] ptl2={20,0};
		// info goes where the mission screen passes font_indices.
		drawWrappedText( storytext[page], ptl2[0], ptl2[1], 176, 168, 10, 8, info, 20, true);

		// On the last page only the continue prompt appears, and only once cameradir[0] has
		// reached cameradir[10].
		if ( page + 1 == 4 ) {
			if ( cameradir[0] == cameradir[10]  ) {
				graphics.drawString( "0键继续",88,0xce,33 );	
			}	

		} else {
			if ( page == 0 ) {
				// Anchor 40 is RIGHT|BOTTOM, which aligns the label's right edge at x 174; page 0
				// has no previous-page label.
				graphics.drawString( "下一页",0xae,0xce,40 );
			} else {
				// Anchor 36 is LEFT|BOTTOM, placing the previous-page label at the bottom-left
				// corner.
				graphics.drawString( "上一页",2,0xce,36 );
				graphics.drawString( "下一页",0xae,0xce, 40 );
			}
		}
	}

}
