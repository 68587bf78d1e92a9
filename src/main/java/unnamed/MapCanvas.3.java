/*
 * Draws the game's screens on a Nokia full-screen canvas: story pages, map entities in layer
 * order, the task panel and one-line status banners. Almost every entity path picks a row of
 * aauthor from a type field in the entity's short[] record. It then passes that record and its
 * frame tables to drawActor, which draws into the shared graphics field. Many entry methods return
 * without drawing unless both graphics and directGraphics are set, so those fields must be
 * assigned before any drawing call. The text screens clear the background first and then place
 * strings at fixed coordinates.
 */
package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import game.GameMIDlet;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//绘图函数
public final class MapCanvas extends FullCanvas implements Runnable
{
	private GameMIDlet midlet2;
	
	/**
	 * Target of every drawActor and drawString call in this class.
	 */
	public Graphics graphics;
	/**
	 * Only tested for null here; while it is null, the guarded entry methods draw nothing.
	 */
	public DirectGraphics directGraphics;
	public Graphics backBuffer;
	
	/**
	 * With animPhase 0 this draws a text page of the story; with any other phase it draws the
	 * actor rows in avenger, or only clears the screen when the two mission bytes disagree.
	 */
	public final void drawStoryPage(Image[] author, int[][] aauthor,
		short[][] archer, short[][] avenger, short[][][] gmin,
		short[][][] gminMasked, int story, byte[] mission,
		int page, int animPhase, int[] center)
	{
		if(animPhase == 0)
		{
			fillScreen(0, graphics);//清空背景
			graphics.setColor(0xFFFFFF);
			
			// page indexes this array directly, so a page outside 0..2 throws
			// ArrayIndexOutOfBoundsException.
			String[] missionName = new String []{
					"小爱死在我怀里的时候，眼睛看着我，不肯闭上，长长的睫毛在风中微微抖动，" +
						"像她活着的时候一样。她一直在等我，她一定有很多话想对我说，我却亲手杀了她。",
					"我恨自己不能保护她，我更憎恨这场战争，我愿尽全力终止这场战争，至死方休。",
					"我叫戚枫，这就是我的故事。"
			};
			
			int[] textPos = {8, 0};
			// The text box starts at (8, 0) and is 176 wide by 168 high; center is passed through
			// for the helper to use.
			drawWrappedText(
					missionName[page], textPos[0], textPos[1], 176, 168, 13, 8, center, 20, true);
				
			// With three pages, page 2 shows only the continue prompt, page 1 shows both previous
			// and next, and page 0 shows only next.
			if(page + 1 == missionName.length)
			{
				graphics.drawString("0键继续", 88, 206, 
					Graphics.HCENTER | Graphics.BOTTOM);
			}
			else
			{
				if(page != 0)
				{
					graphics.drawString("上一页", 2, 206, 
						Graphics.LEFT | Graphics.BOTTOM);
					graphics.drawString("下一页", 174, 206, 
						Graphics.RIGHT | Graphics.BOTTOM);
					// Returning here keeps the lone next-page label below from being drawn a
					// second time.
					return;
				}
				graphics.drawString("下一页", 174, 206, 
					Graphics.RIGHT | Graphics.BOTTOM);
			}
		}
		else
		{
			// When these two mission bytes differ, the screen is cleared and no actors are drawn.
			if(mission[0] != mission[10])
			{
				fillScreen(0, graphics);
				return;
			}
			//清空背景
			fillScreen(0, graphics);
			// Every avenger row is drawn with aauthor row 26 and a null last table.
			for(int i = 0; i < avenger.length; i++)
				drawActor(author, aauthor[26], archer, 
					gmin, gminMasked, avenger[i], null, graphics);
		}
	}
	
	/**
	 * Filters map_object_list by the type code in field 18 and draws each kept entry through
	 * drawEffectEntry, which uses aauthor row 12. Types 8, 9 and 16 are always drawn, 38 and 40
	 * only when DrawGameFore is true, and 44..55 only when warning_mode is not -1. All other types
	 * are skipped.
	 */
	public final void drawObjectList(Image[] p_back_image, int[][] icon_region, int warning_mode, 
			short[][] hunter_list, short[][] map_object_list, 
			short[][][] icon_dx, short[][][] icon_dy, boolean DrawGameFore, short[][] map_basic_info)
	{
		for(int i = 0; i < map_object_list.length; i++)
		{
			// The loop index i is passed as the entry index, so drawEffectEntry draws
			// map_object_list[i] with icon_dx and icon_dy as its frame tables.
			if(map_object_list[i][18] == 8 || map_object_list[i][18] == 9 || map_object_list[i][18] == 16 )
				this.drawEffectEntry(p_back_image, icon_region, hunter_list, i, map_object_list, icon_dx, icon_dy, map_basic_info);
			else if(map_object_list[i][18] == 38)
			{
				if (DrawGameFore == true)
					this.drawEffectEntry(p_back_image, icon_region, hunter_list, i, map_object_list, icon_dx, icon_dy, map_basic_info);
			}
			else if(map_object_list[i][18] == 40)
			{
				if (DrawGameFore == true)
					this.drawEffectEntry(p_back_image, icon_region, hunter_list, i, map_object_list, icon_dx, icon_dy, map_basic_info);
			}
			else if(map_object_list[i][18] >= 44 && map_object_list[i][18] <= 55)
			{
				if (warning_mode != -1)
					this.drawEffectEntry(p_back_image, icon_region, hunter_list, i, map_object_list, icon_dx, icon_dy, map_basic_info);
			}
		}
		return;
	}
	
	/**
	 * Each zlist row is a pair of layer type and entity index. The rows are drawn in array order,
	 * so later rows paint over earlier ones. A null zlist draws nothing, and types other than 0..4
	 * are ignored.
	 */
	public final void drawLayerList(Image[] author, int[][] aauthor, short[][] archer,
			short[][][] helperp, short[][] boss, 
			short[][] flyer, 
			short[][] enemy, short[][] efile, 
			short[][] effect, short[][] lvpic, short[][] wpic, 
			short[][] item, short[][] wpic2, short[][] markerList, 
			short[][][] wpatrh, short[][][] wpatrhMasked, 
			short[][][][] wpatrp, short[][][][] wpatrmh, 
			short[][][] emonh, short[][][] emonp, 
			short[][][] fmonh, short[][][] fmonp, 
			short[][][] drawarch, short[][][] lvpcm, 
			short[][][] wp2h, short[][][] wp2hMasked,
			int[][] zlist, short[][] map_basic_info)
	{
		if(zlist != null)
		for(int i = 0; i < zlist.length; i++)
		{
			//按图层类型分派绘制
			switch(zlist[i][0])
			{
				// Type 0 is the single main entity drawn by drawEntry, with any linked companion
				// drawn first.
				case 0:
					this.drawEntry(author, aauthor, archer, 
					efile, zlist[i][1], effect, markerList, map_basic_info, 
					wpatrh, wpatrhMasked, wp2h, wp2hMasked);
					break;
				// Type 1 indexes the flyer list, whose field 23 selects the per-type tables inside
				// drawPlayerUnit.
				case 1:
					this.drawPlayerUnit(author, aauthor, helperp, flyer, 
								efile, zlist[i][1], lvpic, markerList, map_basic_info, 
								wpatrp, wpatrmh, fmonh, fmonp, wp2h, wp2hMasked);
					break;
				// Type 2 draws a boss row with aauthor row 12.
				case 2:
					this.drawEffectEntry(author, aauthor, boss, zlist[i][1], wpic, emonh, emonp, map_basic_info);
					break;
				case 3:
					// Type 3 draws an enemy row with aauthor row 13.
					this.drawSpriteEntry(author, aauthor, enemy, zlist[i][1], item, map_basic_info, drawarch, lvpcm);
					break;
				case 4:
					// Type 4 draws a flyer row whose form comes from field 20.
					this.drawTypedUnit(author, aauthor, flyer, zlist[i][1], wpic2, map_basic_info, fmonh, fmonp);
					break;
				default:
					break;
			}
		}
		return;
	}
	
	/**
	 * Draws the entity gminh[gmin] with aauthor row 0. Before that it draws at most one companion
	 * from gminp using row 24, so the companion ends up underneath the entity.
	 */
	private void drawEntry(Image[] author, int[][] aauthor, short[][] archer, 
			short[][] avenger, int gmin, short[][] gminh, short[][] gminp, 
			short[][] oime, short[][][] efile, short[][][] lvpic, 
			short[][][] wpic, short[][][] wpatrh)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		
		for(int i = 0; i < gminp.length; i++)
		{
			// A companion must be live (field 11 not -1) and of kind 4 in field 18; only the first
			// such row is used.
			if( (gminp[i][11] != -1) && (gminp[i][18] == 4))
			{
				this.drawActor(author, aauthor[24], avenger, 
						wpic, wpatrh, gminp[i], oime, MapCanvas.this.graphics);
				break;
			}
		}
		this.drawActor(author, aauthor[0], archer, 
				efile, lvpic, gminh[gmin], oime, MapCanvas.this.graphics);
		return;
	}

	/**
	 * Draws unit gminh[gmin], whose type is read from field 23. Type 10 takes a separate path with
	 * aauthor row 20 and no companion. Any other type first draws its linked companion and then
	 * the unit with row 1+type and the type-indexed tables. For example, type 2 uses aauthor[3],
	 * atrast[2], enemyh[2] and enemyp[2], so the type must be a valid index into all of them.
	 */
	private void drawPlayerUnit(Image[] author, int[][] aauthor, short[][][] atrast, 
			short[][] helperh, short[][] helperp, int gmin, 
			short[][] gminh, short[][] gminp, short[][] map_basic_info, 
			short[][][][] enemyh, short[][][][] enemyp, 
			short[][][] fmonh, short[][][] fmonp, 
			short[][][] wpic, short[][][] drawmonp)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		short p_nFType = 0;
		// The assignment inside the test keeps the type for the general path below.
		if ((p_nFType = gminh[gmin][23]) == 10)
		{
			this.drawActor(author, aauthor[20], helperh,
					fmonh, fmonp, gminh[gmin], map_basic_info, MapCanvas.this.graphics);

			return;
		}
		for(int i = 0; i < gminp.length; i++)
		{
			// A companion belongs to this unit only if it is live, of kind 3, and its field 19
			// holds this unit's index gmin.
			if( (gminp[i][11] != -1) && (gminp[i][18] == 3) && (gminp[i][19] == gmin))
			{
				this.drawActor(author, aauthor[24], helperp, 
						wpic, drawmonp, gminp[i], map_basic_info, MapCanvas.this.graphics);
				break;
			}
		}
		this.drawActor(author, aauthor[1+p_nFType], atrast[p_nFType], 
				enemyh[p_nFType], enemyp[p_nFType], 
				gminh[gmin], map_basic_info, MapCanvas.this.graphics);
		return;
	}
	
	/**
	 * Draws one entity with aauthor row 13; its path is the same as drawSpriteEntry's but it can
	 * be called from outside the class.
	 */
	public final void drawSprite(int gmin, short[][] gminh, 
			Image[] author, int[][] aauthor, short[][] archer, short[][][] avenger, 
			short[][][] gmin2, short[][] gminp2)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		this.drawActor(author, aauthor[13], archer,
			avenger, gmin2, gminh[gmin], gminp2, MapCanvas.this.graphics);
		return;
		
	}
	
	/**
	 * Chooses the aauthor row from field 20: 2 gives row 15, 3 gives 16, 4 gives 17, and any other
	 * value gives row 0.
	 */
	private void drawTypedUnit(Image[] author, int[][] aauthor, short[][] archer, 
			int gmin, short[][] gminh, short[][] gminp, 
			short[][][] enemyh, short[][][] enemyp)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		int nForm = 0;
		if (gminh[gmin][20] == 2)
			nForm = 15;
		// The first test is not chained to this one, but the three values differ, so at most one
		// assignment applies.
		if (gminh[gmin][20] == 3)
			nForm = 16;
		else if (gminh[gmin][20] == 4)
			nForm = 17;
		this.drawActor(author, aauthor[nForm], archer,
			enemyh, enemyp, gminh[gmin], gminp, MapCanvas.this.graphics);
		
		return;
	}
	
	private void drawSpriteEntry(Image[] author, int[][] aauthor, short[][] archer, 
			int gmin, short[][] gminh, short[][] gminp, 
			short[][][] efile, short[][][] lvpic)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		this.drawActor(author, aauthor[13], archer,
				efile, lvpic, gminh[gmin], gminp, MapCanvas.this.graphics);
		return;
	}
	
	/**
	 * Chooses the tables from field 21: 21 draws with effect and row 24, 17 with archer and row
	 * 13, and 7 with avenger and row 14. Any other value draws nothing.
	 */
	public final void drawItemEntry(Image[] author, int[][] aauthor, short[][] archer, 
			short[][] avenger, short[][] effect, 
			int gmin, short[][] gminh2, 
			short[][][] efile, short[][][] efileMasked, 
			short[][][] lvpic, short[][][] lvpicMasked, 
			short[][][] fmonh, short[][][] fmonp, short[][] gminp2)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		if (gminh2[gmin][21] == 21)
		{
			this.drawActor(author, aauthor[24], effect, 
					fmonh, fmonp, gminh2[gmin], gminp2, MapCanvas.this.graphics);
			}
		else if (gminh2[gmin][21] == 17)
		{
			this.drawActor(author, aauthor[13], archer, 
					efile, efileMasked, gminh2[gmin], gminp2, MapCanvas.this.graphics);
			}
		else if (gminh2[gmin][21] == 7)
		{
			this.drawActor(author, aauthor[14], avenger, 
					lvpic, lvpicMasked, gminh2[gmin], gminp2, MapCanvas.this.graphics);
			}
		return;
	}
	
	/**
	 * Draws the entity only when its field 21 is 0x14 (20), using aauthor row 21.
	 */
	public final void drawEffectList(Image[] author, int[][] aauthor, short[][] archer, 
			int gmin, short[][] gminh2, 
			short[][][] fmonh, short[][][] fmonp, short[][] gminp2)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		if (gminh2[gmin][21] == 0x14)
			this.drawActor(author, aauthor[21], archer, 
					fmonh, fmonp, gminh2[gmin], gminp2, MapCanvas.this.graphics);
		return;
	}
	
	/**
	 * Draws the entity unconditionally with aauthor row 12, once the graphics checks pass;
	 * drawObjectList and layer type 2 both route here.
	 */
	private void drawEffectEntry(Image[] author, int[][] aauthor, short[][] archer, 
			int gmin, short[][] gminh2, 
			short[][][] fmonh, short[][][] fmonp, short[][] gminp2)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		this.drawActor(author, aauthor[12], archer, 
				fmonh, fmonp, gminh2[gmin], gminp2, MapCanvas.this.graphics);
		return;
	}
	
	/**
	 * Always draws the entity with aauthor row 18.
	 */
	public final void drawFlyerList(Image[] author, int[][] aauthor, short[][] archer, 
			int gmin, short[][] gminh2, 
			short[][][] fmonh, short[][][] fmonp, short[][] gminp2)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		this.drawActor(author, aauthor[18], archer, 
				fmonh, fmonp, gminh2[gmin], gminp2, MapCanvas.this.graphics);
		return;
	}

	/**
	 * Draws with aauthor row 19 and passes null as the last table.
	 */
	public final void drawWeaponList(Image[] author, int[][] aauthor, short[][] archer, 
			int gmin, short[][] gminh2, 
			short[][][] fmonh, short[][][] fmonp)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		this.drawActor(author, aauthor[19], archer, 
				fmonh, fmonp, gminh2[gmin], null, MapCanvas.this.graphics);
		return;
	}
	
	/**
	 * Has no graphics null check; it draws every live row of mslist (field 11 not -1) with aauthor
	 * row 13.
	 */
	public final void drawCellList(Image[] author, int[][] aauthor, short[][] archer, 
			short[][][] fmonh, short[][][] fmonp, short[][] mslist, 
			short[][] gminp2, int gmin)
	{
		for(int i = 0; i < mslist.length; i++)
			if(mslist[i][11] != -1)
				this.drawActor(author, aauthor[13], archer, 
				fmonh, fmonp, mslist[i], gminp2, MapCanvas.this.graphics);
		return;
	}
	
	/**
	 * Always draws the entity with aauthor row 22.
	 */
	public final void drawIndexedSprite(Image[] author, int[][] aauthor, short[][] archer, 
			int gmin, short[][] gminh2, short[][] gminp2, 
			short[][][] fmonh, short[][][] fmonp)
	{
		if ((null == MapCanvas.this.graphics) || (null == this.directGraphics))
		{
			return;
		}
		this.drawActor(author, aauthor[22], archer, 
				fmonh, fmonp, gminh2[gmin], gminp2, MapCanvas.this.graphics);
		return;
	}
	
	/**
	 * Draws every live row of spriteEntries with aauthor row 24, passing helper as the last table
	 * for each one.
	 */
	public final void drawSpriteRow(Image[] author, int[][] aauthor, short[][] effect, 
			short[][] spriteEntries, 
			short[][] helper, 
			short[][][] fmonh, short[][][] fmonp)
	{
		for(int i = 0; i < spriteEntries.length; i++)
			if(spriteEntries[i][11] != -1)
			{
				this.drawActor(author, aauthor[24], effect, 
						fmonh, fmonp, spriteEntries[i], helper, MapCanvas.this.graphics);
			}
		return;
	}
	
	/**
	 * The drawing order is: clear the screen, draw player units with row 23, draw region markers,
	 * then draw either the current task's details or the no-task placeholders. Helper rows come
	 * last so they sit above everything else. pval[0] and pval[1] select the task in efile, lval
	 * and rewards; efile entry 0 is the title and entry 1 is the description.
	 */
	public final void drawTaskPanel(Image[] author, int[][] aauthor, short[][] archer, 
			short[][] regions, short[][] helperh, 
			short[][] playerUnits, short[][] helperp, 
			short[][][] atrast, short[][][] fmonh, 
			int[][][] lval, int[][][] rewards, 
			String[][][] efile, 
			short[][][] emonp, short[][][][] enemyh, 
			short[][][][] enemyp, short[][] enemy, 
			short[][] gminh, short[][][] gminp, 
			short[][][] wp2h, 
			short[][] flyer, int[] pval, int[] center)
	{
		fillScreen(0, graphics);//黑色填充背景
		
		for(int i = 0; i < playerUnits.length; i++)
			this.drawActor(author, aauthor[23], helperp, 
					atrast, fmonh, playerUnits[i], null, MapCanvas.this.graphics);
		
		for(int i = 0; i < regions.length; i++)
		{
			// Region rows whose field 0 is -1 are skipped; fields 6, 5 and then 1..4 are passed on
			// for each remaining region.
			if(regions[i][0] == -1)
				continue;
			this.drawRegionMarker(regions[i][6], regions[i][5], author, aauthor, archer, helperp, 
					atrast, fmonh, 
					regions[i][1], regions[i][2], regions[i][3], regions[i][4]);
		}
		
		//有当前任务
		if (pval[2] == -1)
		{
			graphics.setColor(0x0AF791);
			graphics.drawString(efile[pval[0]][pval[1]][0], 88, 10, Graphics.HCENTER | Graphics.TOP);
			graphics.setColor(0xFDB70D);
			graphics.drawString("任务说明", 37, 42, Graphics.HCENTER | Graphics.TOP);
			graphics.drawString("任务目标", 37, 115, Graphics.HCENTER | Graphics.TOP);
			graphics.drawString("任务奖励", 37, 147, Graphics.HCENTER | Graphics.TOP);
			graphics.setColor(370410);		
			
			
			int[] borderInput = {71, 35};
			
			drawWrappedText(efile[pval[0]][pval[1]][1], borderInput[0], borderInput[1], 176, 70, 7, 0, center, 20, false);
			
			// The objective kind is lval[...][1], and the count or region number is lval[...][2].
			// Kinds 0 and 10 show kill-in-region, and kinds 1, 2 and 6 show go-to-region. Kind 4
			// shows survival time as the value over 10, so 300 gives 30. Kinds 3, 7 and 8 show
			// only a verb, and kinds 9 and 11 show the boss text. Any other kind leaves the
			// objective line empty.
			switch (lval[pval[0]][pval[1]][1])
			{
			case 0:
				graphics.setColor(370410);
				graphics.drawString("消灭", 73, 115, Graphics.LEFT | Graphics.TOP);

				graphics.setColor(16627469);
				graphics.drawString(lval[pval[0]][pval[1]][2]+"", 102, 115, Graphics.LEFT
						| Graphics.TOP);

				graphics.setColor(370410);
				graphics.drawString("区敌人", 115, 115, Graphics.LEFT | Graphics.TOP);
				break;
			case 1:
				graphics.setColor(370410);
				graphics.drawString("赶往", 73, 115, Graphics.LEFT | Graphics.TOP);

				graphics.setColor(16627469);
				graphics.drawString(lval[pval[0]][pval[1]][2]+"", 102, 115, Graphics.LEFT
						| Graphics.TOP);

				graphics.setColor(370410);
				graphics.drawString("区", 115, 115, Graphics.LEFT | Graphics.TOP);
				break;
			case 6:
				graphics.setColor(370410);
				graphics.drawString("赶往", 73, 115, Graphics.LEFT | Graphics.TOP);

				graphics.setColor(16627469);
				graphics.drawString(lval[pval[0]][pval[1]][2]+"", 102, 115, Graphics.LEFT
						| Graphics.TOP);

				graphics.setColor(370410);
				graphics.drawString("区", 115, 115, Graphics.LEFT | Graphics.TOP);
				break;
			case 2:
				graphics.setColor(370410);
				graphics.drawString("赶往", 73, 115, Graphics.LEFT | Graphics.TOP);

				graphics.setColor(16627469);
				graphics.drawString(lval[pval[0]][pval[1]][2]+"", 102, 115, Graphics.LEFT
						| Graphics.TOP);

				graphics.setColor(370410);
				graphics.drawString("区", 115, 115, Graphics.LEFT | Graphics.TOP);
				break;
			case 3:
				graphics.setColor(370410);
				graphics.drawString("击杀", 73, 115, Graphics.LEFT | Graphics.TOP);
				break;
			case 4:
				graphics.setColor(370410);
				graphics.drawString("生存", 73, 115, Graphics.LEFT | Graphics.TOP);

				graphics.setColor(16627469);
				graphics.drawString(lval[pval[0]][pval[1]][2] / 10+"", 102, 115, Graphics.LEFT
						| Graphics.TOP);

				graphics.setColor(370410);
				graphics.drawString("秒", 127, 115, Graphics.LEFT | Graphics.TOP);
				break;
			case 7:
				graphics.setColor(370410);
				graphics.drawString("收集", 73, 115, Graphics.LEFT | Graphics.TOP);
				break;
			case 8:
				graphics.setColor(370410);
				graphics.drawString("收集", 73, 115, Graphics.LEFT | Graphics.TOP);
				break;
			case 9:
				graphics.setColor(370410);
				// Anchor 20 equals Graphics.LEFT | Graphics.TOP (4 + 16), so it matches the
				// neighbouring calls.
				graphics.drawString("消灭关主", 73, 115, 20);
				break;
			case 10:
				graphics.setColor(370410);
				graphics.drawString("消灭", 73, 115, Graphics.LEFT | Graphics.TOP);
				graphics.setColor(16627469);
				graphics.drawString(lval[pval[0]][pval[1]][2]+"", 102, 115, Graphics.LEFT
						| Graphics.TOP);
				graphics.setColor(370410);
				graphics.drawString("区敌人", 115, 115, Graphics.LEFT | Graphics.TOP);
				break;
			case 11:
				graphics.setColor(370410);
				graphics.drawString("消灭关主", 73, 115, 20);
				break;
			}
			graphics.setColor(370410);
			// A reward field 1 of -1 means no reward. Otherwise experience is field 2 and gold is
			// field 4 times 100, so a field 4 of 5 shows 500.
			if (rewards[pval[0]][pval[1]][1] == -1)
				graphics.drawString("无", 103, 147, Graphics.HCENTER | Graphics.TOP);
			else
			{
				graphics.drawString("经验：", 73, 147, Graphics.LEFT | Graphics.TOP);
				graphics.drawString("金币：", 73, 147+20, Graphics.LEFT | Graphics.TOP);
				graphics.setColor(16627469);
				graphics.drawString(rewards[pval[0]][pval[1]][2]+"", 109, 147, Graphics.LEFT | Graphics.TOP);
				graphics.drawString((rewards[pval[0]][pval[1]][4]) * 100+"", 109, 147+20, Graphics.LEFT | Graphics.TOP);
				
			}
			
			
			// Live enemies use the same type scheme as drawPlayerUnit: field 23 picks aauthor row
			// 1+type and the type-indexed tables.
			for (int i = 0; i < enemy.length; i++)
			{
				if (enemy[i][11] == -1)
					continue;
				drawActor(author, aauthor[1 + enemy[i][23]], emonp[enemy[i][23]],
						enemyh[enemy[i][23]], enemyp[enemy[i][23]], enemy[i], null, MapCanvas.this.graphics);
			}
			
			for (int i = 0; i < flyer.length; i++)
			{
				if (flyer[i][11] == -1)
					continue;
				// Live flyers are drawn with aauthor row 22, using gminh, gminp and wp2h as their
				// tables.
				drawActor(author, aauthor[22], gminh, 
						gminp, wp2h, flyer[i], null, MapCanvas.this.graphics);
			}
		}
		else
		{
			graphics.setColor(0x0AF791);
			// Anchor 17 equals Graphics.HCENTER | Graphics.TOP (1 + 16).
			graphics.drawString("没有接受任务", 88, 10, 17);
			graphics.setColor(0xFDB70D);
			graphics.drawString("任务说明", 34, 40, 17);
			graphics.drawString("任务目标", 34, 115, 17);
			graphics.drawString("任务奖励", 34, 147, 17);
			graphics.setColor(370410);
			graphics.drawString("无", 103, 40, 17);
			graphics.drawString("无", 103, 115, 17);
			graphics.drawString("无", 103, 147, 17);
		}

		// Helpers are drawn in both branches, after all text, so they appear on top.
		for (int i = 0; i < helperh.length; i++)
			this.drawActor(author, aauthor[23], helperp, 
					atrast, fmonh, helperh[i], null, MapCanvas.this.graphics);
	}
	
	/**
	 * Shows time divided by 10 with integer division, so 95 displays as 9. A shakeFlag of 1
	 * switches the text from orange to red.
	 */
	public final void drawCountdown(int time, int shakeFlag)
	{
		int color;
		if(shakeFlag == 1)
			color = 0xFF0000;
		else
			color = 0xF89830;
			
		graphics.setColor(color);
		graphics.drawString("倒计时: " + time/10 + "秒", 10, 10, 20);
	}
	
	/**
	 * Walks items in strides of 2, or 3 when sumMode is nonzero, and prints items[1+i] over
	 * current[3+i]. current[4] picks the ammo or parts label. The line y is 40 + 20*i/2 - 30, so
	 * stride 2 gives y 10, 30, 50 and stride 3 gives 10, 40, 70.
	 */
	public final void drawCollectedItems(int[] items, int[] current, int sumMode, int shakeFlag)
	{
		int color;
		if(shakeFlag == 1)
			color = 0xFF0000;
		else
			color = 0xF89830;
			
		graphics.setColor(color);
		for(int i = 0, step; i < items.length; i += step)
		{
			if(sumMode == 0)
				step = 2;
			else
				step = 3;
			
			if(current[4] == 0)
				graphics.drawString("收集坦克弹药: " + items[1+i] + "/" + current[3+i], 10, 40 + 20*(i)/2 - 30, 20);
			else
				graphics.drawString("收集坦克零件: " + items[1+i] + "/" + current[3+i], 10, 40 + 20*(i)/2 - 30, 20);
		}
	}
	
	/**
	 * Prints total and remain in that order, separated by a slash, under a fixed heading.
	 */
	public final void drawRegionBanner(int total, int remain, int flag)
	{
		int color;
		if(flag == 1)
			color = 0xFF0000;
		else
			color = 0xF89830;
		graphics.setColor(color);
		graphics.drawString("消灭当前区域坦克", 10, 10, 20);
		graphics.drawString(total + "" + "/" +remain + "", 10, 30, 20);
	}
	
	/**
	 * type indexes the nine names in doStr, so it must be 0..8 or the lookup throws; sumMode is
	 * printed as the denominator.
	 */
	public final void drawKillBanner(int number, int sumMode, int type, int shakeFlag)
	{
		int color;
		if(shakeFlag == 1)
			color = 0xFF0000;
		else
			color = 0xF89830;
		
		String[] doStr = new String[]{"普通","冲撞","地图","狙击","脉冲","电能","超级","自爆","残骸"};
			
		graphics.setColor(color);
		graphics.drawString("消灭"+doStr[type]+"坦克", 10, 10, 20);
		graphics.drawString(number + "" + "/" +sumMode + "", 10, 30, 20);
	}
	
	/**
	 * Prints the stage number followed by the map label on the second line.
	 */
	public final void drawTarget(int stage, int shakeFlag)
	{
		int color;
		if(shakeFlag == 1)
			color = 0xFF0000;
		else
			color = 0xF89830;
			
		graphics.setColor(color);
		graphics.drawString("马上前往:", 10, 10, 20);
		graphics.drawString(stage + "" + "号地图" , 10, 30, 20);
	}
	

}
