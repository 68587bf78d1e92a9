/*
 * Defines compile-time constants only, with no methods or state, for any class that implements or
 * references this interface. The groups are game-phase codes, small limits and category codes,
 * trap and animation kinds, screen and grid sizes, save-slot numbers, menu, sound and picture
 * indices, slot offsets, counter indices, run states, and talk and page sizes. Every field is a
 * primitive set from a constant expression, so the compiler copies its value into each class that
 * reads it, and changing a number here means rebuilding those classes. Numbers are unique only
 * inside some groups, and several groups reuse the same values.
 */
package game;

/**
 * Fields in an interface are implicitly public, static and final, so the modifiers below are
 * redundant, and an implementing class can use every name without qualifying it.
 */
public interface GameFinal {

    public static final int TIME_PERFRAME = 100;

    /**
     * Phase codes run from 1 through 39 with no repeats, mostly as INIT/PROCESS or INIT/RUN pairs
     * where the second code is the first plus one. No code is 0, so a zeroed byte matches none of
     * them. Because these are bytes, a new code must stay at or below 127, or the declaration will
     * not compile without a cast.
     */
    public static final byte
            GAME_NOTICE_INIT = 1,
            GAME_NOTICE_PROCESS = 2,
            GAME_SP_INIT = 3,
            GAME_SP_PROCESS = 4,
            GAME_COPYRIGHT_INIT = 5,
            GAME_COPYRIGHT_PROCESS = 6,
            GAME_SOUND_INIT = 7,
            GAME_SOUND_PROCESS = 8,
            GAME_IMAGE_INIT = 9,
            GAME_IMAGE_PROCESS = 10,
            GAME_MENU_INIT = 11,
            GAME_MENU_PROCESS = 12,
            GAME_RES_INIT = 13,
            GAME_RES_PROCESS = 14,
            GAME_SAVE_INIT = 15,
            GAME_SAVE_PROCESS = 16,
            GAME_STAGE_SELECT_INIT = 17,
            GAME_STAGE_SELECT_PROCESS = 18,
            GAME_TANK_SELECT_INIT = 19,
            GAME_TANK_SELECT_PROCESS = 20,
            GAME_START_INIT = 21,
            GAME_WIN_INIT = 22,
            GAME_WIN = 23,
            GAME_OVER_INIT = 24,
            GAME_OVER = 25,
            GAME_NEW_INIT = 26,
            GAME_NEW = 27,
            GAME_EXIT_INIT = 28,
            GAME_EXIT = 29,
            GAME_MAINBODY_RUN = 30,
            GAME_RECONSTRUCT_INIT = 31,
            GAME_RECONSTRUCT_RUN = 32,
            GAME_START_ANIMATION_INIT = 33,
            GAME_START_ANIMATION_RUN = 34,
            GAME_GAIN_TANK = 35,
            GAME_ALL_FINISH = 36,
            GAME_PROMPT = 37,
            GAME_BOSS_PROMPT = 38,
            GAME_WORD = 39;

    /**
     * This block mixes groups that share numbers: PLAYER_1, PIERCE and ACTORS_N are all 0, and the
     * COLLISION_SIZE pairs repeat 5, 5, 30, 30, 3, 3, 8, 8. The *_DATA and category codes count
     * down from FINISH_DATA at 22 to ACTORS_N at 0 with no gaps, covering 23 consecutive values.
     * PIERCE to PULSE take 0 to 3, and SPLIT_MAX and PULSE_MAX follow at 4 and 5.
     */
    public static final byte
            PLAYER_1 = 0,
            PLAYER_2 = 1,
            MAX_BULLETS = 30,
            LAG_MISSILE = 8,
            LAG_LASER = 6,
            LAG_NORMALBULLET = 4,
            PIERCE = 0,
            SPLIT = 1,
            MISSILE = 2,
            PULSE = 3,
            SPLIT_MAX = 4,
            PULSE_MAX = 5,
            COLLISION_SIZE_1 = 5,
            COLLISION_SIZE_2 = 5,
            COLLISION_SIZE_3 = 30,
            COLLISION_SIZE_4 = 30,
            COLLISION_SIZE_5 = 3,
            COLLISION_SIZE_6 = 3,
            COLLISION_SIZE_7 = 8,
            COLLISION_SIZE_8 = 8,
            BULLET_MAX_LENGTH = 12,
            BULLET_DATA_LENGTH = 14,
            FINISH_DATA = 22,
            MIXED_DATA = 21,
            BLACKHOLE_DATA = 20,
            PORTRAIT_DATA = 19,
            MAP_CANNON_DATA = 18,
            BULLET_DATA = 17,
            HALO_DATA = 16,
            ITEM_DATA = 15,
            MATERIALS_DATA = 14,
            MAIN_MENU_DATA = 13,
            GAME_MENU_DATA = 12,
            MENU_DATA = 11,
            START_DATA = 10,
            NPC = 9,
            INTERFACE = 8,
            ALLVISION = 7,
            TRAP = 6,
            BOSS = 5,
            SELFTANK = 4,
            ENEMYTANK = 3,
            BULLETS = 2,
            ACTORS_C = 1,
            ACTORS_N = 0;

    /**
     * Trap kind codes are not contiguous (0, 1, 8, 9, 10, 33), so an array indexed by them would
     * need 34 entries to reach NUCLEAR_BOMB_LAUNCHER_2, most of them unnamed.
     */
    public static final byte
            LASER_LAUNCHER = 0,
            MIRROR = 1,
            LAND_MINE = 8,
            NUCLEAR_BOMB_LAUNCHER = 9,
            TRANSPORT_DEVICE = 10,
            NUCLEAR_BOMB_LAUNCHER_2 = 33;

    /**
     * There are nine animation kinds, numbered 0 to 8 with no gaps, so an array of length 9 can be
     * indexed by any of them.
     */
    public static final byte
            TRAP_ANIMATION = 0,
            SELF_ANIMATION = 1,
            ENEMY_ANIMATION = 2,
            EXPLODE_ANIMATION = 3,
            BOSS_ANIMATION = 4,
            BOSS_VISION_ANIMATION = 5,
            GAME_MENU_ANIMATION = 6,
            START_ANIMATION = 7,
            MAIN_MENU_ANIMATION = 8;

    /**
     * WIDTH_H and HEIGHT_H come from a right shift by one: 240 >> 1 = 120 and 320 >> 1 = 160,
     * which is the centre of the full screen. GAME_WIDTH equals WIDTH, while GAME_HEIGHT at 250 is
     * 70 less than HEIGHT.
     */
    public static final int
            WIDTH = 240,
            HEIGHT = 320,
            WIDTH_H = WIDTH >> 1,
            HEIGHT_H = HEIGHT >> 1,
            GAME_WIDTH = 240,
            GAME_HEIGHT = 250;

    /**
     * From PUBLIC_RMS to TECH_RMS the values 1 to 17 are consecutive and distinct, one per name.
     * The earlier constants in the block reuse small numbers: ORIGINAL_X and ORIGINAL_Y are both
     * 0, and FONTHEIGHT, FONTWIDTH and GAMESAVECOUNTPRIVATE are all 16, the same as TECH_STEP.
     */
    public static final byte
            ORIGINAL_X = 0,
            ORIGINAL_Y = 0,
            SMALLEST_STEP = 4,
            LAYER = 2,
            MAX_ANIMATION_LAYER = 3,
            FONTHEIGHT = 16,
            FONTWIDTH = 16,
            GAMESAVECOUNTPRIVATE = 16,
            GAMESAVECOUNTPUBLIC = 1,
            GAMESAVECOUNT = 2,
            PUBLIC_RMS = 1,
            SELF_ATTRIBUTES = 2,
            TANK_PUBLIC_LEVEL = 3,
            TANK_1_LEVEL = 4,
            TANK_2_LEVEL = 5,
            MISSION_TECH = 6,
            MISSION_STAGE_1 = 7,
            MISSION_STAGE_2 = 8,
            MISSION_STAGE_3 = 9,
            MISSION_STAGE_4 = 10,
            CURRENT_MISSION_STATE_1 = 11,
            CURRENT_MISSION_STATE_2 = 12,
            CURRENT_MISSION_STATE_3 = 13,
            MATERIALS_NUM = 14,
            KILL_BEKILL = 15,
            TECH_STEP = 16,
            TECH_RMS = 17;

    /**
     * The six entries from NEWGAME to QUIT are numbered 1 to 6, matching MAIN_MENU_COUNT, while
     * MAIN_MENU at 0 sits below that range. A loop from 1 to MAIN_MENU_COUNT inclusive reaches
     * every entry.
     */
    public static final byte
            MAIN_MENU_COUNT = 6,
            MAIN_MENU = 0,
            MAIN_MENU_NEWGAME = 1,
            MAIN_MENU_CONTINUE = 2,
            MAIN_MENU_HELP = 3,
            MAIN_MENU_SET = 4,
            MAIN_MENU_ABOUT = 5,
            MAIN_MENU_QUIT = 6;

    /**
     * Sound ids run 0 to 7 and judge codes 0 to 2, so the two groups overlap and a bare number
     * cannot tell them apart. WORDS_PER_ROW times ROWS_PER_PAPER gives 6 × 9 = 54 per page.
     */
    public static final int
            SOUND_START = 0,
            SOUND_TALK = 1,
            SOUND_HOME = 2,
            SOUND_STAGE_1 = 3,
            SOUND_STAGE_2 = 4,
            SOUND_STAGE_3 = 5,
            SOUND_STAGE_4 = 6,
            SOUND_BOSS = 7,
            JUDGE_WIN = 0,
            JUDGE_LOST = 1,
            JUDGE_ALIEN = 2,
            KEY_DELAY = 4,
            WORDS_PER_ROW = 6,
            ROWS_PER_PAPER = 9,
            HP_SHINE_DELAY = 18;

    /**
     * Picture indices run from 0 to 63 with no gaps. TOTAL_IMAGES_NUM at 64 is one past the last
     * index, so it equals the picture count, and adding a picture means raising it. GRID_W_H and
     * GRID_H_H use integer division, 24 / 2 = 12, so an odd grid size would round down.
     */
    public static final int
            ACTOR_SELF_TANK = 0,
            ENEMY_TANK_PIC_1 = 1,
            ENEMY_TANK_PIC_2 = 2,
            ENEMY_TANK_PIC_3 = 3,
            ENEMY_TANK_PIC_4 = 4,
            ENEMY_TANK_PIC_5 = 5,
            ENEMY_TANK_PIC_6 = 6,
            ENEMY_TANK_PIC_7 = 7,
            ENEMY_TANK_PIC_8 = 8,
            ENEMY_TANK_PIC_9 = 9,
            ENEMY_TANK_PIC_10 = 10,
            ENEMY_ADD_PIC_1 = 11,
            ENEMY_ADD_PIC_2 = 12,
            ENEMY_ADD_PIC_3 = 13,
            ENEMY_ADD_PIC_4 = 14,
            ENEMY_ADD_PIC_5 = 15,
            MAP = 16,
            VISION_PIC_1 = 17,
            NPC_1 = 18,
            NPC_2 = 19,
            NPC_3 = 20,
            NPC_4 = 21,
            NPC_5 = 22,
            EXPLODE_PIC = 23,
            BOSS_2_PIC_1 = 24,
            BOSS_2_PIC_2 = 25,
            BOSS_4_PIC_1 = 26,
            BOSS_4_PIC_2 = 27,
            MAP_CANNON_1 = 28,
            MAP_CANNON_2 = 29,
            PORTRAIT_PIC_1 = 30,
            PORTRAIT_PIC_2 = 31,
            PORTRAIT_PIC_3 = 32,
            PORTRAIT_PIC_4 = 33,
            PORTRAIT_PIC_5 = 34,
            PORTRAIT_PIC_6 = 35,
            PORTRAIT_PIC_7 = 36,
            BOSS_1_PIC = 37,
            BLACKHOLE_PIC = 38,
            BOSS_3_PIC = 39,
            ITEM_PIC = 40,
            MENU_PIC_1 = 41,
            MENU_PIC_2 = 42,
            MENU_PIC_3 = 43,
            MENU_PIC_4 = 44,
            MENU_PIC_5 = 45,
            MENU_PIC_6 = 46,
            MIXED_PIC = 47,
            LEVEL_UP_PIC = 48,
            SHADOW_PIC = 49,
            EXPLODE_PIC_2 = 50,
            START_PIC_1 = 51,
            START_PIC_2 = 52,
            START_PIC_3 = 53,
            START_PIC_4 = 54,
            START_PIC_5 = 55,
            END_PIC_1 = 56,
            END_PIC_2 = 57,
            END_PIC_3 = 58,
            END_PIC_4 = 59,
            END_PIC_5 = 60,
            END_PIC_6 = 61,
            FAILD_PIC = 62,
            BUTTON_PIC = 63,
            TOTAL_IMAGES_NUM = 64,
            GRID_W = 24,
            GRID_H = 24,
            GRID_W_H = GRID_W / 2,
            GRID_H_H = GRID_H / 2;

    /**
     * This is the only camera index declared here, with the value 0.
     */
    public static final int CAMERA_MAIN = 0;


    /**
     * ANIMATION_TYPE to OBJECT_STATE fill slots 0 to 11, OBJECT_POS is 12, and the collision sizes
     * are 16 and 17, so slots 13 to 15 have no name here. Each group from 18 up restarts at 18, so
     * BULLET_DIR, NPC_TYPE and ITEM_TYPE share one number. The ENEMY group reaches highest, at 33,
     * and MAP_CANNON_DIR equals MAP_CANNON_OUT_SCREEN. Within each of the COUNT and BOSS_COUNT
     * groups the numbers are distinct, and many pairs sit ten apart, e.g. COUNT_ACTION 9 and
     * COUNT_ACTION_CD 19.
     */
    public static final int
            ANIMATION_TYPE = 0,
            ANIMATION_C_F = 1,
            ANIMATION_F_F = 2,
            ANIMATION_P_T = 3,
            ANIMATION_O_F_F = 4,
            ANIMATION_NO = 5,
            ANIMATION_OFF_X = 6,
            ANIMATION_OFF_Y = 7,
            ANIMATION_TMP = 8,
            ANIMATION_N_S = 9,
            ANIMATION_N_F = 10,
            OBJECT_STATE = 11,
            OBJECT_POS = 12,
            OBJECT_COLLI_W = 16,
            OBJECT_COLLI_H = 17,
            TEXT_FIELD_STATE = 0,
            TEXT_FIELD_START_X = 1,
            TEXT_FIELD_START_Y = 2,
            TEXT_FIELD_W = 3,
            TEXT_FIELD_H = 4,
            TEXT_FIELD_NO = 5,
            TEXT_FIELD_TYPE = 6,
            TEXT_FIELD_BLONG_NO = 18,
            BULLET_DIR = 18,
            BULLET_SPEED = 19,
            BULLET_TYPE = 20,
            BULLET_POWER = 21,
            BULLET_BOMB_RANGE = 22,
            BULLET_L_A_T = 23,
            BULLET_BELONG = 24,
            SPLIT_BULLET_SPEED = 18,
            SPLIT_BULLET_S_X = 19,
            SPLIT_BULLET_S_Y = 20,
            SPLIT_BULLET_POWER = 21,
            SPLIT_BULLET_SPLIT_NO = 22,
            BOSS_BULLET_V_X = 18,
            BOSS_BULLET_V_Y = 19,
            BOSS_BULLET_STATE_COUNT = 20,
            BOSS_BULLET_POWER = 21,
            BOSS_BULLET_SPEED = 22,
            BOSS_BULLET_TRACK = 23,
            BOSS_BULLET_TYPE = 24,
            BOSS_BULLET_V_X_A = 25,
            BOSS_BULLET_V_Y_A = 26,
            NPC_TYPE = 18,
            NPC_HP = 19,
            NPC_C_A = 20,
            DOOR_DIR = 18,
            DOOR_DISPLAY = 19,
            SELF_DIR = 18,
            SELF_KEY = 19,
            SELF_LOCK = 20,
            SELF_ENERGY = 21,
            SELF_PROTECT = 22,
            SELF_TYPE = 23,
            SELF_SPEED = 24,
            SELF_HP = 25,
            SELF_POWER = 26,
            SELF_BULLET = 27,
            SELF_FIRE = 28,
            SELF_FIRE_CD = 29,
            ENEMY_DIR = 18,
            ENEMY_KEY = 19,
            ENEMY_LOCK = 20,
            ENEMY_LEVEL = 21,
            ENEMY_SPEC_POWER = 22,
            ENEMY_TYPE = 23,
            ENEMY_SPEED = 24,
            ENEMY_HP = 25,
            ENEMY_POWER = 26,
            ENEMY_BULLET = 27,
            ENEMY_FIRE = 28,
            ENEMY_FIRE_CD = 29,
            ENEMY_VIEW = 30,
            ENEMY_AI = 31,
            ENEMY_FIRE_VIEW = 32,
            ENEMY_EXP = 33,
            SHADOW_BELONG = 18,
            SHADOW_BELONG_NO = 19,
            ITEM_TYPE = 18,
            ITEM_E_T = 19,
            BOSS_DIR = 18,
            BOSS_KEY = 19,
            BOSS_TYPE = 20,
            BOSS_SPEED = 21,
            BOSS_HP = 22,
            BOSS_HP_2 = 23,
            VISION_BELONG = 18,
            VISION_B_N = 19,
            VISION_E_T = 20,
            VISION_USE_PIC = 21,
            M_N_DIR = 18,
            M_N_S_X = 19,
            M_N_S_Y = 20,
            M_N_E_T = 21,
            NUM_DIR = 18,
            NUM_S_X = 19,
            NUM_S_Y = 20,
            NUM_E_T = 21,
            POST_SPEED = 18,
            POST_B_N = 19,
            POST_E_T = 20,
            MAP_CANNON_DIR = 18,
            MAP_CANNON_OUT_SCREEN = 18,
            MAP_CANNON_POWER = 19,
            MAP_CANNON_DAMAGE_FRAME = 20,
            MAP_CANNON_DAMAGE_W = 21,
            MAP_CANNON_DAMAGE_H = 22,
            MAP_CANNON_BELONG = 23,
            MAP_CANNON_OFF_X = 24,
            MAP_CANNON_OFF_Y = 25,
            MAP_CANNON_BELONG_NO = 26,
            OFFSET_X = 0,
            OFFSET_Y = 0,
            COUNT_P_A = 1,
            COUNT_P_A_S = 11,
            COUNT_FIRE_ACTION = 4,
            COUNT_ACTION = 9,
            COUNT_ACTION_CD = 19,
            COUNT_PIERCE = 20,
            COUNT_SEARCH = 8,
            COUNT_B_A_1 = 6,
            COUNT_B_A_2 = 16,
            COUNT_SPE_1 = 5,
            COUNT_SPE_2 = 15,
            BOSS_COUNT_STATE = 0,
            BOSS_COUNT_BARRAGE_CD = 1,
            BOSS_COUNT_BARRAGE_BETWEEN_CD = 11,
            BOSS_COUNT_PART_DESTROY_TIME = 2,
            BOSS_COUNT_BARRAGE_RECORD = 3,
            BOSS_COUNT_FIRE_ACTION = 4,
            BOSS_COUNT_FIRE = 14,
            BOSS_COUNT_MAP_CANNON_CD = 5,
            BOSS_COUNT_COLLI_CD = 12,
            BOSS_COUNT_SEARCH = 13,
            BOSS_COUNT_COLLI_STATE = 15,
            BOSS_COUNT_BLINK_CD = 21,
            BOSS_COUNT_BLINK_STATE = 22,
            BOSS_COUNT_LIGHTING_CD = 8,
            BOSS_COUNT_LIGHTING_STATE = 18;

    /**
     * Run states go from 0 to 9 with no gaps. STATE_NONE at -1 lies outside that range, so -1
     * matches no other state.
     */
    public static final int
            STATE_NONE = -1,
            STATE_RUN = 0,
            STATE_MENU = 1,
            STATE_PAUSE = 2,
            STATE_TECH = 3,
            STATE_MISSION = 4,
            STATE_TALK = 5,
            STATE_MINIMAP = 6,
            STATE_RECONSTRUCT = 7,
            STATE_MISSION_CONTENT = 8,
            STATE_PROMPT = 9;

    /**
     * TALK_ROW times TALK_WORDS_PER_LINE gives 3 × 13 = 39 per talk screen. GAME_NEW_PAGES and
     * GAME_FINAL_PAGES set page counts of 4 and 3, and START shares the value 1 with STATE_MENU.
     */
    public static final int
            TALK_ROW = 3,
            TALK_WORDS_PER_LINE = 13,
            ADD_ENEMY_CD = 50,
            GAME_NEW_PAGES = 4,
            GAME_FINAL_PAGES = 3,
            START = 1,
            START_INIT_TIME = 15;
}
