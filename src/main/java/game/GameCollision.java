/*
 * Works out how far a sprite's collision box may move in one step on a 24-pixel tile grid, and
 * returns the offset for each direction. moveCollision and computeSlideFromTiles both turn the box
 * into four corner points. Each takes the two corners on the leading edge and probes the cell one
 * step ahead of each. moveCollision probes through checkCollision, which reads layer 1 of
 * belong/img/tile against a type list; computeSlideFromTiles probes through probeTile, which reads
 * run-length cell lists over a fixed grid. A blocked corner clamps the step to the cell edge, and
 * a single blocked corner may also add a sideways nudge. checkCollision also sets interactFlag and
 * appends to the caller's items list, shared through the lazily created singleton.
 */
package game;

public final class GameCollision {
    // 碰撞盒类型为2且该地表配置不记录编号时被设置为1，供外部检查
    public int interactFlag;

    // 单件模式，供所有对象共享
    public static GameCollision instance = null;

    /**
     * The flag starts clear. The constructor is public, so instances made directly keep their own
     * flag, apart from the one getInstance shares.
     */
    public GameCollision() {
	interactFlag = 0;
    }

    // 取碰撞检测器的对象
    public static synchronized GameCollision getInstance() {
	// Synchronized so that two threads cannot both see null and each create an instance.
	if (instance == null) {
	    instance = new GameCollision();
	}
	return instance;
    }

    // 读取interactFlag
    public int getCollinsionCannotDestroyed() {
	// Within this class only checkCollision writes the flag, and only ever the value 1, so it
	// stays set until a caller clears it.
	return interactFlag;
    }

    // 设置interactFlag，调用方用0清除
    public void setCollinsionCannotDestroyed(int flag) {
	interactFlag = flag;
    }

    // 根据当前碰撞精灵的运动方向，判断对应方向的位置
    // 传入参数为碰撞精灵的坐标x，y，移动距离，碰撞精灵的方向id，
    // 层地图索引belong，层地图数据tile，地图数据img，需要碰撞的地表种类数组type，碰撞盒类型，地表配置，记录列表
    private byte checkCollision(int cx, int cy, short direction, short i,
	    byte[][] belong, byte[][] tile, byte[][] img, byte[] type,
	    byte collisionBox, byte[][] otherConfigs, VectorByte items) {

	// Returns 0 for no hit, or the bit 1<<i for the probed direction (up 1, down 2, left 4, right
	// 8); callers compare the result against exactly that bit.
	byte dir = 0;
	// Row i is the probe point's pixel offset, where d is the move distance passed as direction:
	// i=0 up (0,-d), 1 down (0,+d), 2 left (-d,0), 3 right (+d,0). An i outside 0..3 throws
	// ArrayIndexOutOfBoundsException.
	int direction_x[][] = { { 0, -direction }, { 0, direction },
		{ -direction, 0 }, { direction, 0 } };
	// img,tile的值以24为单位,所以取整
	// 利用belong第1层的范围判断
	if (cx + direction_x[i][0] >= 0 && cy + direction_x[i][1] >= 0
		&& (cx + direction_x[i][0]) / 24 >= belong[1][0]
		&& (cy + direction_x[i][1]) / 24 >= belong[1][1]
		&& (cx + direction_x[i][0]) / 24 < belong[1][0] + belong[1][2]
		&& (cy + direction_x[i][1]) / 24 < belong[1][1] + belong[1][3]) {
	    // belong[1] holds layer 1's origin cell x, y and its width and height in cells. The
	    // negative test above is needed because integer division truncates toward zero, so -5/24
	    // would pass as cell 0. The probe cell becomes a row-major index into img[1], where -1
	    // means an empty cell. Example: origin (2,1), width 10, probe pixel (70,50) gives cell
	    // (2,2) and index 10*(2-1)+(2-2)=10.
	    if (img[1][belong[1][2]
			    * ((cy + direction_x[i][1]) / 24 - belong[1][1])
			    + ((cx + direction_x[i][0]) / 24 - belong[1][0])] != -1) {
		// Order in type matters: the first type that has a config row and matches the cell's tile
		// ends the search.
		for (int j = 0; j < type.length; j++) {
		    // 确定格子碰撞类型对应在配置里面的哪行
		    int beforeRow = -1;
		    // The first otherConfigs row whose column 0 equals the type is used. With no such row,
		    // the type is skipped even when the tile matches.
		    for (int k = 0; k < otherConfigs.length; k++) {
			if (otherConfigs[k][0] == type[j]) {
			    beforeRow = k;
			    break;
			}
		    }
		    // 当在那个位置的地表碰撞类型满足要求且有此种配置
		    if (tile[1][img[1][belong[1][2]
			    * ((cy + direction_x[i][1]) / 24 - belong[1][1])
			    + ((cx + direction_x[i][0]) / 24 - belong[1][0])] * 4] == type[j]
			    && beforeRow != -1) {
			// Only box type 2 records anything. Config column 2 equal to 1 appends the cell index,
			// via GameInf.int2byte, to items; any other config raises interactFlag. Other box
			// types just report the hit.
			if (collisionBox == 2 && otherConfigs[beforeRow][2] == 1) {
			    // 记录碰撞到的格子编号
			    items.addElement(GameInf
				    .int2byte(belong[1][2]
					    * ((cy + direction_x[i][1]) / 24 - belong[1][1])
					    + ((cx + direction_x[i][0]) / 24 - belong[1][0])));
			} else if (collisionBox == 2) {
			    interactFlag = 1;
			}
			// The hit bit is set for every box type, so blocking does not depend on the recording
			// above.
			dir = (byte) (1 << i);

			break;
		    }
		}
	    }
	}
	return dir;
    }

    /************************************************************************
     * 获取与地表的碰撞判定，返回各方向的偏移量及碰撞标志
     **************************************************************************/
    public final int[] moveCollision(final short x, final short y,
	    final short boxX, final short boxY, final short boxWidth,
	    final short boxHeight, short direction, final short fpMove,
	    byte[][] belong, byte[][] tile, byte[][] img, byte[] type,
	    byte collisionBox, byte[][] otherConfigs, VectorByte items) {
	// 偏移量 和 是否发生碰撞标志位
	final int[] collisionBox1 = new int[] { 0, 0, 0, 0, 1 };
	// 不碰撞盒的左下坐标
	final int x1 = x * 24 + boxX;
	// y1 and y3 lie boxHeight below y2 and y4. Up probes use the smaller y (y1, y3), down probes
	// the larger (y2, y4). x1/x2 are the left edge, x3/x4 the right.
	final int y1 = y * 24 + boxY - boxHeight;
	// 不碰撞盒的左上坐标
	final int x2 = x * 24 + boxX;
	final int y2 = y * 24 + boxY;
	// 不碰撞盒的右下坐标
	final int x3 = x * 24 + boxX + boxWidth;
	final int y3 = y * 24 + boxY - boxHeight;
	// 不碰撞盒的右上坐标
	final int x4 = x * 24 + boxX + boxWidth;
	final int y4 = y * 24 + boxY;

	// Slots are movement up, down, left, right and a collided flag. The flag starts at 1 and is
	// cleared only when neither probe is blocked. A direction outside 0..3 matches no case and
	// returns {0,0,0,0,1} without probing.
	switch (direction) {
	// Up
	case 0x00: {
	    // The corners are inset by 1 px so that a box whose side lies exactly on a cell boundary
	    // does not test the neighbouring column.
	    if (checkCollision(x1 + 1, y1, fpMove, direction, belong, tile,
		    img, type, collisionBox, otherConfigs, items) == 0x01) {
		if (checkCollision(x3 - 1, y3, fpMove, direction, belong, tile,
			img, type, collisionBox, otherConfigs, items) == 0x01) {
		    // Distance from y1 to the bottom edge of the blocking cell. For example, origin 0,
		    // y1=56, fpMove=10: 56 - (24*1+24) = 8.
		    collisionBox1[0] = y1 - belong[1][1] * 24
			    - (24 * ((y1 - fpMove) / 24 - belong[1][1]) + 24);
		} else {
		    // Only the left corner hit. When the box sits 12 or more px into its cell, it is nudged
		    // right (at most fpMove) so it slides past the edge.
		    if (x1 % 24 >= 12) {
			// Example: x1=66 gives 66%24=18 and a gap of 6. With fpMove 10 the nudge is 6, putting
			// the left edge on the boundary at 72; with fpMove 4 it is 4.
			if (24 - x1 % 24 < fpMove) {
			    collisionBox1[3] = 24 - x1 % 24;
			} else {
			    collisionBox1[3] = fpMove;
			}
		    }
		    collisionBox1[0] = y1 - belong[1][1] * 24
			    - (24 * ((y1 - fpMove) / 24 - belong[1][1]) + 24);
		}
	    } else if (checkCollision(x3 - 1, y3, fpMove, direction, belong,
		    tile, img, type, collisionBox, otherConfigs, items) == 0x01) {
		collisionBox1[0] = y1 - belong[1][1] * 24
			- (24 * ((y1 - fpMove) / 24 - belong[1][1]) + 24);
		// Only the right corner hit. When within 12 px of the cell's left edge, it is nudged left
		// by up to fpMove.
		if (x3 % 24 <= 12) {
		    // Example: x3=77 gives 77%24=5, which is under fpMove 10, so the box moves left 5 and
		    // x3 lands on 72.
		    if (x3 % 24 < fpMove) {
			collisionBox1[2] = x3 % 24;// 向左进行校正
		    } else {
			collisionBox1[2] = fpMove;// 向左正常运动
		    }
		}
	    } else {
		// Neither corner is blocked, so the full step is granted.
		collisionBox1[0] = fpMove;
		collisionBox1[4] = 0;
	    }
	    break;
	}
	// Down
	case 0x01: {
	    if (checkCollision(x2 + 1, y2, fpMove, direction, belong, tile,
		    img, type, collisionBox, otherConfigs, items) == 0x02) {
		if (checkCollision(x4 - 1, y4, fpMove, direction, belong, tile,
			img, type, collisionBox, otherConfigs, items) == 0x02) {
		    // Distance from y2 to the top edge of the blocking cell. Example: origin 0, y2=40,
		    // fpMove=10 gives 24*(50/24)-40 = 48-40 = 8. A box already resting on the edge (y2=48)
		    // gets 0.
		    collisionBox1[1] = 24 * ((y2 + fpMove) / 24 - belong[1][1])
			    - (y2 - belong[1][1] * 24);
		} else {
		    if (x2 % 24 >= 12) {
			if (24 - x2 % 24 < fpMove) {
			    collisionBox1[3] = 24 - x2 % 24;
			} else {
			    collisionBox1[3] = fpMove;
			}
		    }
		    collisionBox1[1] = 24 * ((y2 + fpMove) / 24 - belong[1][1])
			    - (y2 - belong[1][1] * 24);
		}
	    } else if (checkCollision(x4 - 1, y4, fpMove, direction, belong,
		    tile, img, type, collisionBox, otherConfigs, items) == 0x02) {
		collisionBox1[1] = 24 * ((y2 + fpMove) / 24 - belong[1][1])
			- (y2 - belong[1][1] * 24);
		if (x4 % 24 <= 12) {
		    if (x4 % 24 < fpMove) {
			collisionBox1[2] = x4 % 24;
		    } else {
			collisionBox1[2] = fpMove;
		    }
		}
	    } else {
		collisionBox1[1] = fpMove;
		collisionBox1[4] = 0;
	    }
	    break;
	}
	// Left
	case 0x02: {
	    // Left probes the left edge at y1+1 and y2-1. When only one corner is blocked, the nudge
	    // runs along y instead of x.
	    if (checkCollision(x1, y1 + 1, fpMove, direction, belong, tile,
		    img, type, collisionBox, otherConfigs, items) == 0x04) {
		if (checkCollision(x2, y2 - 1, fpMove, direction, belong, tile,
			img, type, collisionBox, otherConfigs, items) == 0x04) {
		    // The clamp from the up case applied on the x axis: the distance from x1 to the right
		    // edge of the blocking cell.
		    collisionBox1[2] = x1 - belong[1][0] * 24
			    - (24 * ((x1 - fpMove) / 24 - belong[1][0]) + 24);
		} else {
		    if (y1 % 24 >= 12) {
			if (24 - y1 % 24 < fpMove) {
			    collisionBox1[1] = 24 - y1 % 24;
			} else {
			    collisionBox1[1] = fpMove;
			}
		    }
		    collisionBox1[2] = x1 - belong[1][0] * 24
			    - (24 * ((x1 - fpMove) / 24 - belong[1][0]) + 24);
		}
	    } else if (checkCollision(x2, y2 - 1, fpMove, direction, belong,
		    tile, img, type, collisionBox, otherConfigs, items) == 0x04) {
		collisionBox1[2] = x1 - belong[1][0] * 24
			- (24 * ((x1 - fpMove) / 24 - belong[1][0]) + 24);
		if (y2 % 24 <= 12) {
		    if (y2 % 24 < fpMove) {
			collisionBox1[0] = y2 % 24;
		    } else {
			collisionBox1[0] = fpMove;
		    }
		}
	    } else {
		collisionBox1[2] = fpMove;
		collisionBox1[4] = 0;
	    }
	    break;
	}
	// Right
	case 0x03: {
	    // Right mirrors left with the right-edge corners and bit 0x08. Its clamp is measured from
	    // x4 to the blocking cell's left edge.
	    if (checkCollision(x3, y3 + 1, fpMove, direction, belong, tile,
		    img, type, collisionBox, otherConfigs, items) == 0x08) {
		if (checkCollision(x4, y4 - 1, fpMove, direction, belong, tile,
			img, type, collisionBox, otherConfigs, items) == 0x08) {
		    collisionBox1[3] = 24 * ((x4 + fpMove) / 24 - belong[1][0])
			    - (x4 - belong[1][0] * 24);
		} else {
		    if (y3 % 24 >= 12) {
			if (24 - y3 % 24 < fpMove) {
			    collisionBox1[1] = 24 - y3 % 24;
			} else {
			    collisionBox1[1] = fpMove;
			}
		    }
		    collisionBox1[3] = 24 * ((x4 + fpMove) / 24 - belong[1][0])
			    - (x4 - belong[1][0] * 24);
		}
	    } else if (checkCollision(x4, y4 - 1, fpMove, direction, belong,
		    tile, img, type, collisionBox, otherConfigs, items) == 0x08) {
		collisionBox1[3] = 24 * ((x4 + fpMove) / 24 - belong[1][0])
			- (x4 - belong[1][0] * 24);
		if (y4 % 24 <= 12) {
		    if (y4 % 24 < fpMove) {
			collisionBox1[0] = y4 % 24;
		    } else {
			collisionBox1[0] = fpMove;
		    }
		}
	    } else {
		collisionBox1[3] = fpMove;
		collisionBox1[4] = 0;
	    }
	    break;
	}
	}
	return collisionBox1;
    }

    // 根据传入方向，判断当前精灵在地图上对应方位的碰撞块值ID是多少
    // 传入参数分别是 像素坐标， 移动距离， 方向(0-3:北南西东)， 地图上的板块坐标集合， 地图格子的横向和纵向个数
    private static byte[] probeTile(int pixelX, int pixelY, short offsetY,
	    short direction, short[][] tile_map, byte[] grid_config) {
	// Returns {0,0} when the probe cell is off the grid or in no run; otherwise returns
	// {1<<direction, id of the matching run}.
	byte[] collide_result = { 0, 0 };
	int n = 0;
	int i = 0;
	int j = 0;
	int find_result = 0;
	int direction_x[][] = { { 0, -offsetY }, { 0, offsetY },
		{ -offsetY, 0 }, { offsetY, 0 } };
	// 精灵在地图上扫描的格子坐标
	n = (pixelX + direction_x[direction][0]) / 24;
	i = (pixelY + direction_x[direction][1]) / 24;
	// 对照配置表的当前扫描地图信息行
	j = i * grid_config[0] + n;
	// Division truncates toward zero, so probe pixels from -23 to -1 land in cell 0 and pass this
	// test.
	if (n < 0 || i < 0 || n >= grid_config[0] || i >= grid_config[1]) {
	    return collide_result;
	}
	// Each tile_map row is {id, first index, count}, covering first..first+count-1, and the first
	// row whose run holds j wins. Example: row {5,20,4} covers 20..23, so j=22 yields id 5.
	for (int k = 0; k < tile_map.length; k++) {
	    for (int x = 0; x < tile_map[k][2]; x++) {
		if (tile_map[k][1] + x == j) {
		    collide_result[0] = (byte) (0x01 << direction);
		    // The byte cast keeps only the low 8 bits, so ids above 127 come back negative.
		    collide_result[1] = (byte) tile_map[k][0];
		    find_result = 1;
		    break;
		}
	    }
	    if (find_result != 0) {
		break;
	    }
	}
	return collide_result;
    }

    /************************************************************************
     * 获取与地表的碰撞判定
     * 
     * 需要传入 碰撞精灵的坐标(图坐标 x,y)、碰撞盒位置与大小、碰撞精灵的方向id、移动距离fpMove、
     * 地图所有板块和地表组合数据tile_type、层地图索引belong、地图格式配置grid_config
     **************************************************************************/
    public final int[] computeSlideFromTiles(final short x, final short y,
	    final short boxX, final short boxY, final short boxWidth,
	    final short boxHeight, short direction, final short fpMove,
	    short[][] tile_type, byte[][] belong, byte[] grid_config) {
	// 偏移量 和 是否发生碰撞标志位 以及 碰撞的假设精灵将走的一步所到达的地表id
	final int[] collisionBox1 = new int[] { 0, 0, 0, 0, 1, -1 };
	// 不碰撞盒的左下坐标
	final int x1 = x * 24 + boxX;
	// The corner layout matches moveCollision. Slot 5 holds the id of the blocking tile and stays
	// -1 when nothing is hit.
	final int y1 = y * 24 + boxY - boxHeight;
	// 不碰撞盒的左上坐标
	final int x2 = x * 24 + boxX;
	final int y2 = y * 24 + boxY;
	// 不碰撞盒的右下坐标
	final int x3 = x * 24 + boxX + boxWidth;
	final int y3 = y * 24 + boxY - boxHeight;
	// 不碰撞盒的右上坐标
	final int x4 = x * 24 + boxX + boxWidth;
	final int y4 = y * 24 + boxY;

	// Probes go through tile_type and grid_config, but the clamp distances still use the origin in
	// belong[1]. interactFlag and items are never touched here.
	switch (direction) {
	// Up
	case 0x00: {
	    if (probeTile(x1 + 1, y1, fpMove, direction, tile_type, grid_config)[0] == 0x01) {
		if (probeTile(x3 - 1, y3, fpMove, direction, tile_type,
			grid_config)[0] == 0x01) {
		    // With both corners blocked, the id comes from the second probe; with one, from that
		    // corner. Each id read repeats the probe rather than reusing the earlier result.
		    collisionBox1[5] = probeTile(x3 - 1, y3, fpMove, direction,
			    tile_type, grid_config)[1];
		} else {
		    collisionBox1[5] = probeTile(x1 + 1, y1, fpMove, direction,
			    tile_type, grid_config)[1];
		    if (x1 % 24 >= 12) {
			if (24 - x1 % 24 < fpMove) {
			    collisionBox1[3] = 24 - x1 % 24;
			} else {
			    collisionBox1[3] = fpMove;
			}
		    }
		}
		// The clamp is shared by both branches here, where moveCollision repeats it per branch;
		// the value is the same.
		collisionBox1[0] = y1 - belong[1][1] * 24
			- (24 * ((y1 - fpMove) / 24 - belong[1][1]) + 24);
	    } else if (probeTile(x3 - 1, y3, fpMove, direction, tile_type,
		    grid_config)[0] == 0x01) {
		collisionBox1[5] = probeTile(x3 - 1, y3, fpMove, direction,
			tile_type, grid_config)[1];
		collisionBox1[0] = y1 - belong[1][1] * 24
			- (24 * ((y1 - fpMove) / 24 - belong[1][1]) + 24);
		if (x3 % 24 <= 12) {
		    if (x3 % 24 < fpMove) {
			collisionBox1[2] = x3 % 24;// 向左进行校正
		    } else {
			collisionBox1[2] = fpMove;// 向左正常运动
		    }
		}
	    } else {
		collisionBox1[0] = fpMove;
		collisionBox1[4] = 0;
	    }
	    break;
	}
	// Down
	case 0x01: {
	    // Down, left and right follow the up pattern, using the same corners and bits as
	    // moveCollision.
	    if (probeTile(x2 + 1, y2, fpMove, direction, tile_type, grid_config)[0] == 0x02) {
		if (probeTile(x4 - 1, y4, fpMove, direction, tile_type,
			grid_config)[0] == 0x02) {
		    collisionBox1[5] = probeTile(x4 - 1, y4, fpMove, direction,
			    tile_type, grid_config)[1];
		} else {
		    collisionBox1[5] = probeTile(x2 + 1, y2, fpMove, direction,
			    tile_type, grid_config)[1];
		    if (x2 % 24 >= 12) {
			if (24 - x2 % 24 < fpMove) {
			    collisionBox1[3] = 24 - x2 % 24;
			} else {
			    collisionBox1[3] = fpMove;
			}
		    }
		}
		collisionBox1[1] = 24 * ((y2 + fpMove) / 24 - belong[1][1])
			- (y2 - belong[1][1] * 24);
	    } else if (probeTile(x4 - 1, y4, fpMove, direction, tile_type,
		    grid_config)[0] == 0x02) {
		collisionBox1[5] = probeTile(x4 - 1, y4, fpMove, direction,
			tile_type, grid_config)[1];
		collisionBox1[1] = 24 * ((y2 + fpMove) / 24 - belong[1][1])
			- (y2 - belong[1][1] * 24);
		if (x4 % 24 <= 12) {
		    if (x4 % 24 < fpMove) {
			collisionBox1[2] = x4 % 24;
		    } else {
			collisionBox1[2] = fpMove;
		    }
		}
	    } else {
		collisionBox1[1] = fpMove;
		collisionBox1[4] = 0;
	    }
	    break;
	}
	// Left
	case 0x02: {
	    if (probeTile(x1, y1 + 1, fpMove, direction, tile_type, grid_config)[0] == 0x04) {
		if (probeTile(x2, y2 - 1, fpMove, direction, tile_type,
			grid_config)[0] == 0x04) {
		    collisionBox1[5] = probeTile(x2, y2 - 1, fpMove, direction,
			    tile_type, grid_config)[1];
		} else {
		    collisionBox1[5] = probeTile(x1, y1 + 1, fpMove, direction,
			    tile_type, grid_config)[1];
		    if (y1 % 24 >= 12) {
			if (24 - y1 % 24 < fpMove) {
			    collisionBox1[1] = 24 - y1 % 24;
			} else {
			    collisionBox1[1] = fpMove;
			}
		    }
		}
		collisionBox1[2] = x1 - belong[1][0] * 24
			- (24 * ((x1 - fpMove) / 24 - belong[1][0]) + 24);
	    } else if (probeTile(x2, y2 - 1, fpMove, direction, tile_type,
		    grid_config)[0] == 0x04) {
		collisionBox1[5] = probeTile(x2, y2 - 1, fpMove, direction,
			tile_type, grid_config)[1];
		collisionBox1[2] = x1 - belong[1][0] * 24
			- (24 * ((x1 - fpMove) / 24 - belong[1][0]) + 24);
		if (y2 % 24 <= 12) {
		    if (y2 % 24 < fpMove) {
			collisionBox1[0] = y2 % 24;
		    } else {
			collisionBox1[0] = fpMove;
		    }
		}
	    } else {
		collisionBox1[2] = fpMove;
		collisionBox1[4] = 0;
	    }
	    break;
	}
	// Right
	case 0x03: {
	    if (probeTile(x3, y3 + 1, fpMove, direction, tile_type, grid_config)[0] == 0x08) {
		if (probeTile(x4, y4 - 1, fpMove, direction, tile_type,
			grid_config)[0] == 0x08) {
		    collisionBox1[5] = probeTile(x4, y4 - 1, fpMove, direction,
			    tile_type, grid_config)[1];
		} else {
		    collisionBox1[5] = probeTile(x3, y3 + 1, fpMove, direction,
			    tile_type, grid_config)[1];
		    if (y3 % 24 >= 12) {
			if (24 - y3 % 24 < fpMove) {
			    collisionBox1[1] = 24 - y3 % 24;
			} else {
			    collisionBox1[1] = fpMove;
			}
		    }
		}
		collisionBox1[3] = 24 * ((x4 + fpMove) / 24 - belong[1][0])
			- (x4 - belong[1][0] * 24);
	    } else if (probeTile(x4, y4 - 1, fpMove, direction, tile_type,
		    grid_config)[0] == 0x08) {
		collisionBox1[5] = probeTile(x4, y4 - 1, fpMove, direction,
			tile_type, grid_config)[1];
		collisionBox1[3] = 24 * ((x4 + fpMove) / 24 - belong[1][0])
			- (x4 - belong[1][0] * 24);
		if (y4 % 24 <= 12) {
		    if (y4 % 24 < fpMove) {
			collisionBox1[0] = y4 % 24;
		    } else {
			collisionBox1[0] = fpMove;
		    }
		}
	    } else {
		collisionBox1[3] = fpMove;
		collisionBox1[4] = 0;
	    }
	    break;
	}
	}
	return collisionBox1;
    }

}
