/*
 * Static lookup tables for the shop NPCs and the player character: the NPC_ constants and
 * PLAYER_TARU index rows of NPC_RSRCS and NPC_NAMES, and getNpcRsrc and getNpcName read those rows
 * with no range check.
 */
package com.evvolia.games.taru.creatures;

import com.evvolia.games.taru.R;

/**
 * 店铺游戏地图用Npc类. 管理店主, 友方Npc等
 */
public class Npc {

	/**
	 * NPC_NONE is not a valid index; passing it to either lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int NPC_NONE = -1;
	public static final int NPC_00_CHARIN = 0;
	public static final int NPC_01_KAORIN = 1;
	public static final int NPC_02_CHINGCHING = 2;
	public static final int NPC_03_NIKIMA = 3;
	public static final int NPC_04_DAHYUN = 4;
	public static final int NPC_05_LALAI = 5;
	public static final int NPC_06_DOTOL = 6;
	

	/**
	 * Taru shares the index space as row 7; its map and stall image columns hold 0, so only its
	 * dialog image is a real resource.
	 */
	public static final int PLAYER_TARU = 7;

	public static final int NPC_TYPE_DEFAULT = 0;
	public static final int NPC_TYPE_QUEST = 1;
	public static final int NPC_TYPE_TALK = 2;
	
	/**
	 * 地图摊主 资源 (0-地图摊主图片，1-摊位摊主图片， 2-对话框摊主图片)
	 */
	public static final int[][] NPC_RSRCS = new int[][] {
		{R.drawable.ui_quest_npc00_charin,
		R.drawable.ui_quest_npc00_charin,
		R.drawable.ui_dialog_npc00_charin},
		
		{R.drawable.ui_quest_npc01_kaorin,
		R.drawable.ui_quest_npc01_kaorin,
		R.drawable.ui_dialog_npc01_kaorin},
		
		{R.drawable.ui_quest_npc02_chingching,
		R.drawable.ui_quest_npc02_chingching,
		R.drawable.ui_dialog_npc02_chingching},
		
		{R.drawable.ui_quest_npc03_nikima,
		R.drawable.ui_quest_npc03_nikima,
		R.drawable.ui_dialog_npc03_nikima},
		
		{R.drawable.ui_quest_npc04_dahyun,
		R.drawable.ui_quest_npc04_dahyun,
		R.drawable.ui_dialog_npc04_dahyun},
		
		{R.drawable.ui_quest_npc05_lalai,
		R.drawable.ui_quest_npc05_lalai,
		R.drawable.ui_dialog_npc05_lalai},
		
		{R.drawable.ui_quest_npc06_dotol,
		R.drawable.ui_quest_npc06_dotol,
		R.drawable.ui_dialog_npc06_dotol},
		
		{0,
		0,
		R.drawable.ui_dialog_taru},
};
	
	/**
	 * 返回指定地图摊主资源
	 * @param pNpcIdx 	NPC 索引号
	 * @param pNpcType 	资源类型
	 */
	public static int getNpcRsrc(int pNpcIdx, int pNpcType){
		// pNpcType selects column 0 for the map image, 1 for the stall image or 2 for the dialog
		// image; for rows 0 to 6, columns 0 and 1 hold the same quest image.
		return NPC_RSRCS[pNpcIdx][pNpcType];
	}

	/**
	 * NPC名称
	 */
	public static final String[] NPC_NAMES = new String[] { 
		"查琳", // 0
		"考林", // 1
		"青青", // 2
		"尼基玛", // 3
		"多宪", // 4
		"啦尔依", // 5
		"道突", // 6
		"塔鲁" // 7
	};
	
	/**
	 * 返回指定地图摊主名称
	 */
	public static String getNpcName(int pNpcIdx){
		// Names follow the same index order as the constants, so PLAYER_TARU returns the player's
		// name.
		return NPC_NAMES[pNpcIdx];
	}
}
