/*
 * Runs a battle area laid out as a grid of rooms. It picks one of five terrain sets and a random
 * room layout, tracks the current room and which rooms were visited, and draws the scrolling
 * background layers, scenery, exit circles, a room overview grid and a mini map. initMap(int,
 * boolean) must run first: it chooses the layout, has createMapData pick random scenery per room,
 * and loads room 0 through initMap(). Moving takes two steps: moveMapPath changes mStagePos and
 * marks the old room visited, then initMap() loads the new room's scenery and places the four
 * Potal exits. Drawing is split over two doDraw(Canvas, boolean) calls, a back pass for layers,
 * back objects and exit circles, and a front pass for the last layer's front objects.
 */
package com.evvolia.games.taru.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.evvolia.games.taru.R;
import com.evvolia.games.taru.creatures.Beanstalk;
import com.evvolia.games.taru.creatures.Taru;
import com.evvolia.games.taru.item.Item;
import com.evvolia.games.taru.managers.PositionObject;
import com.evvolia.games.taru.util.CoordinateUtil;
import com.evvolia.games.taru.util.DrawUtil;
import com.evvolia.games.taru.util.GameUtil;
import com.evvolia.games.taru.util.ImageUtil;

import java.util.Vector;

/**
 * Relies on BaseMap's mBitmapBG, mDstBounds and clearBitmap as scratch for one bitmap at a time:
 * each draw step here loads a bitmap into them, draws it if visible, then clears it before the
 * next.
 */
public class BattleMap extends BaseMap {

	/**
	 * Number of scenery variants placed side by side across the battle area. Each room picks this
	 * many entries from the terrain's object table, the first starting at x 0 and the second one
	 * canvas width to the right.
	 */
	static final int COUNT_MAPSET = 2;
	/**
	 * Width of the whole battle area, two canvas widths, matching the two side-by-side scenery
	 * slots; background tiling stops once a tile's left edge reaches it.
	 */
	static final int MAP_WIDTH = DrawUtil.mCanvasWidth * 2;

	/**
	 * Number of terrain sets that createMapData switches on (0 forest, 1 beach, 2 city, 3 planet,
	 * 4 cave); initMapRotate wraps mMapType back to 0 after the last.
	 */
	public static final int COUNT_MAP = 5;
	/**
	 * Direction codes used by moveMapPath and as column indices into STAGE_PATHS rows,
	 * STAGE_PATH_POS and mPotals. NONE and BOSS fall into moveMapPath's default branch and leave
	 * the position unchanged.
	 */
	public static final int STAGE_PATH_NONE = -1;
	public static final int STAGE_PATH_LEFT = 0;
	public static final int STAGE_PATH_UP = 1;
	public static final int STAGE_PATH_RIGHT = 2;
	public static final int STAGE_PATH_DOWN = 3;
	public static final int STAGE_BOSS = 4;

	/**
	 * Rows hold resource id, top y, wrap width and scroll speed in percent, and are drawn in index
	 * order so later rows cover earlier ones. A resource of 0 draws no bitmap, but the row still
	 * gives its scroll offset to the objects listed under the same index. Speed 0 draws one image
	 * offset by the whole view left; any other speed repeats the image in tiles, wraps it by the
	 * width entry and offsets it by (1 - speed/100) of the view left.
	 */
	static final int[][] MAP_LAYERS_FOREST = {
			// rId, y, width, speed%
			{ 0, 0, DrawUtil.applyRateIntW(800f), 0 },
			{ R.drawable.map_forest001, 0, DrawUtil.applyRateIntW(800f), 25 },
			{ R.drawable.map_forest002, DrawUtil.applyRateIntH(130f), DrawUtil.applyRateIntW(800f), 50 },
			{ R.drawable.map_forest003, DrawUtil.applyRateIntH(175f), DrawUtil.applyRateIntW(800f), 100 } };

	/**
	 * Indexed as [variant][layer][entry], each entry {resource id, x, y} with an optional fourth
	 * scroll speed. The layer index lines up with MAP_LAYERS_FOREST, and a null layer list draws
	 * nothing. x is relative to the left edge of the slot the variant fills. Entries with resource
	 * 0 draw nothing, since createBitmap skips id 0. In the last list a null entry splits back
	 * objects, drawn in the back pass, from front objects, drawn in the front pass.
	 */
	static final int[][][][] MAP_OBJECTS_FOREST = {
			// stage
			{
					null,
					null,
					null,
					{
							{ 0, DrawUtil.applyRateIntW(502f), DrawUtil.applyRateIntH(86f) },
							{ 0, DrawUtil.applyRateIntW(650f), DrawUtil.applyRateIntH(80f) },
							{ 0, DrawUtil.applyRateIntW(627f), DrawUtil.applyRateIntH(4f) },
							{ R.drawable.map_forest105, DrawUtil.applyRateIntW(411f), DrawUtil.applyRateIntH(74f) },
							{ R.drawable.map_forest104, DrawUtil.applyRateIntW(580f), DrawUtil.applyRateIntH(41f) },
							{ R.drawable.map_forest107, DrawUtil.applyRateIntW(670f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest106, DrawUtil.applyRateIntW(440f), DrawUtil.applyRateIntH(-5f) },
							{ R.drawable.map_forest109, DrawUtil.applyRateIntW(0f), 0 },
							{ R.drawable.map_forest109, DrawUtil.applyRateIntW(140f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest109, DrawUtil.applyRateIntW(344f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest108, DrawUtil.applyRateIntW(508f), 0 },
							{ R.drawable.map_forest122, DrawUtil.applyRateIntW(108f), DrawUtil.applyRateIntH(185f) },
							{ R.drawable.map_forest119, DrawUtil.applyRateIntW(80f), DrawUtil.applyRateIntH(187f) },
							{ R.drawable.map_forest122, DrawUtil.applyRateIntW(127f), DrawUtil.applyRateIntH(192f) },
							{ R.drawable.map_forest119, DrawUtil.applyRateIntW(240f), DrawUtil.applyRateIntH(184f) },
							{ R.drawable.map_forest122, DrawUtil.applyRateIntW(312f), DrawUtil.applyRateIntH(195f) },
							{ 0, DrawUtil.applyRateIntW(445f), DrawUtil.applyRateIntH(173f) },
							{ 0, DrawUtil.applyRateIntW(440f), DrawUtil.applyRateIntH(170f) },
							{ 0, DrawUtil.applyRateIntW(497f), DrawUtil.applyRateIntH(175f) },
							{ 0, DrawUtil.applyRateIntW(576f), DrawUtil.applyRateIntH(168f) },
							{ R.drawable.map_forest130, DrawUtil.applyRateIntW(632f), DrawUtil.applyRateIntH(181f) },
							{ R.drawable.map_forest131, DrawUtil.applyRateIntW(627f), DrawUtil.applyRateIntH(178f) },
							{ R.drawable.map_forest129, DrawUtil.applyRateIntW(695f), DrawUtil.applyRateIntH(183f) },
							// objects after this separator are drawn in front
							null,
							{ R.drawable.map_forest127, DrawUtil.applyRateIntW(11f), DrawUtil.applyRateIntH(414f) },
							{ R.drawable.map_forest118, DrawUtil.applyRateIntW(112f), DrawUtil.applyRateIntH(429f) },
							{ 0, DrawUtil.applyRateIntW(178f), DrawUtil.applyRateIntH(435f) },
							{ R.drawable.map_forest116, DrawUtil.applyRateIntW(350f), DrawUtil.applyRateIntH(444f) },
							{ R.drawable.map_forest117, DrawUtil.applyRateIntW(526f), DrawUtil.applyRateIntH(405f) },
							{ 0, DrawUtil.applyRateIntW(649f), DrawUtil.applyRateIntH(402f) },
							{ R.drawable.map_forest114, DrawUtil.applyRateIntW(600f), DrawUtil.applyRateIntH(398f) },
							{ R.drawable.map_forest114, DrawUtil.applyRateIntW(700f), DrawUtil.applyRateIntH(398f) },
					} },
			{
					null,
					null,
					null,
					{
							{ 0, DrawUtil.applyRateIntW(52f), DrawUtil.applyRateIntH(79f) },
							{ 0, DrawUtil.applyRateIntW(209f), DrawUtil.applyRateIntH(72f) },
							{ 0, DrawUtil.applyRateIntW(335f), DrawUtil.applyRateIntH(71f) },
							{ 0, DrawUtil.applyRateIntW(459f), DrawUtil.applyRateIntH(72f) },
							{ 0, DrawUtil.applyRateIntW(42f), DrawUtil.applyRateIntH(4f) },
							{ R.drawable.map_forest102, DrawUtil.applyRateIntW(203f), DrawUtil.applyRateIntH(3f) },
							{ R.drawable.map_forest102, DrawUtil.applyRateIntW(400f), DrawUtil.applyRateIntH(4f) },
							{ 0, DrawUtil.applyRateIntW(576f), DrawUtil.applyRateIntH(8f) },
							{ R.drawable.map_forest107, DrawUtil.applyRateIntW(-65f), DrawUtil.applyRateIntH(-3f) },
							{ R.drawable.map_forest105, DrawUtil.applyRateIntW(190f), DrawUtil.applyRateIntH(63f) },
							{ R.drawable.map_forest104, DrawUtil.applyRateIntW(464f), DrawUtil.applyRateIntH(35f) },
							{ R.drawable.map_forest107, DrawUtil.applyRateIntW(346f), DrawUtil.applyRateIntH(0f) },
							{ 0, DrawUtil.applyRateIntW(225f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest106, DrawUtil.applyRateIntW(42f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest106, DrawUtil.applyRateIntW(525f), 0 },
							{ R.drawable.map_forest120, DrawUtil.applyRateIntW(-20f), DrawUtil.applyRateIntH(186f) },
							{ R.drawable.map_forest123, DrawUtil.applyRateIntW(97f), DrawUtil.applyRateIntH(175f) },
							{ 0, DrawUtil.applyRateIntW(238f), DrawUtil.applyRateIntH(174f) },
							{ R.drawable.map_forest124, DrawUtil.applyRateIntW(314f), DrawUtil.applyRateIntH(168f) },
							{ R.drawable.map_forest123, DrawUtil.applyRateIntW(360f), DrawUtil.applyRateIntH(176f) },
							{ R.drawable.map_forest132, DrawUtil.applyRateIntW(529f), DrawUtil.applyRateIntH(171f) },
							{ R.drawable.map_forest123, DrawUtil.applyRateIntW(670f), DrawUtil.applyRateIntH(180f) },
							{ R.drawable.map_forest122, DrawUtil.applyRateIntW(770f), DrawUtil.applyRateIntH(190f) },
							{ 0, DrawUtil.applyRateIntW(704f), DrawUtil.applyRateIntH(173f) },
							null,
							{ 0, DrawUtil.applyRateIntW(43f), DrawUtil.applyRateIntH(405f) },
							{ 0, DrawUtil.applyRateIntW(114f), DrawUtil.applyRateIntH(408f) },
							{ R.drawable.map_forest114, DrawUtil.applyRateIntW(-15f), DrawUtil.applyRateIntH(399f) },
							{ R.drawable.map_forest114, DrawUtil.applyRateIntW(84f), DrawUtil.applyRateIntH(399f) },
							{ R.drawable.map_forest114, DrawUtil.applyRateIntW(161f), DrawUtil.applyRateIntH(421f) },
							{ R.drawable.map_forest128, DrawUtil.applyRateIntW(300f), DrawUtil.applyRateIntH(414f) },
							{ R.drawable.map_forest126, DrawUtil.applyRateIntW(673f), DrawUtil.applyRateIntH(433f) },
							{ 0, DrawUtil.applyRateIntW(380f), DrawUtil.applyRateIntH(443f) },
							{ R.drawable.map_forest113, DrawUtil.applyRateIntW(408f), DrawUtil.applyRateIntH(419f) },
							{ 0, DrawUtil.applyRateIntW(580f), DrawUtil.applyRateIntH(412f) },
							{ R.drawable.map_forest112, DrawUtil.applyRateIntW(488f), DrawUtil.applyRateIntH(383f) },
							{ 0, DrawUtil.applyRateIntW(705f), DrawUtil.applyRateIntH(419f) },
					} },
			{
					null,
					null,
					null,
					{
							{ R.drawable.map_forest107, DrawUtil.applyRateIntW(0f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest110, DrawUtil.applyRateIntW(45f), DrawUtil.applyRateIntH(0f) },
							{ 0, DrawUtil.applyRateIntW(238f), DrawUtil.applyRateIntH(189f) },
							{ R.drawable.map_forest111, DrawUtil.applyRateIntW(268f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest110, DrawUtil.applyRateIntW(491f), DrawUtil.applyRateIntH(0f) },
							{ 0, DrawUtil.applyRateIntW(680f), DrawUtil.applyRateIntH(-3f) },
							{ R.drawable.map_forest111, DrawUtil.applyRateIntW(555f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest124, DrawUtil.applyRateIntW(17f), DrawUtil.applyRateIntH(184f) },
							{ R.drawable.map_forest119, DrawUtil.applyRateIntW(165f), DrawUtil.applyRateIntH(185f) },
							{ R.drawable.map_forest120, DrawUtil.applyRateIntW(144f), DrawUtil.applyRateIntH(208f) },
							{ 0, DrawUtil.applyRateIntW(255f), DrawUtil.applyRateIntH(184f) },
							{ R.drawable.map_forest119, DrawUtil.applyRateIntW(307f), DrawUtil.applyRateIntH(191f) },
							{ R.drawable.map_forest122, DrawUtil.applyRateIntW(353f), DrawUtil.applyRateIntH(203f) },
							{ R.drawable.map_forest121, DrawUtil.applyRateIntW(476f), DrawUtil.applyRateIntH(204f) },
							{ R.drawable.map_forest124, DrawUtil.applyRateIntW(536f), DrawUtil.applyRateIntH(184f) },
							{ R.drawable.map_forest121, DrawUtil.applyRateIntW(610f), DrawUtil.applyRateIntH(207f) },
							{ R.drawable.map_forest122, DrawUtil.applyRateIntW(680f), DrawUtil.applyRateIntH(204f) },
							{ R.drawable.map_forest124, DrawUtil.applyRateIntW(696f), DrawUtil.applyRateIntH(192f) },
							null,
							{ R.drawable.map_forest117, DrawUtil.applyRateIntW(60f), DrawUtil.applyRateIntH(417f) },
							{ R.drawable.map_forest113, DrawUtil.applyRateIntW(-5f), DrawUtil.applyRateIntH(442f) },
							{ 0, DrawUtil.applyRateIntW(120f), DrawUtil.applyRateIntH(430f) },
							{ R.drawable.map_forest112, DrawUtil.applyRateIntW(450f), DrawUtil.applyRateIntH(415f) },
							{ R.drawable.map_forest116, DrawUtil.applyRateIntW(622f), DrawUtil.applyRateIntH(442f) },
							{ 0, DrawUtil.applyRateIntW(677f), DrawUtil.applyRateIntH(456f) },
							{ R.drawable.map_forest126, DrawUtil.applyRateIntW(760f), DrawUtil.applyRateIntH(445f) },
							{ R.drawable.map_forest125, DrawUtil.applyRateIntW(730f), DrawUtil.applyRateIntH(455f) },
					} },
			{
					null,
					null,
					null,
					{
							{ 0, DrawUtil.applyRateIntW(9f), DrawUtil.applyRateIntH(160f) },
							{ 0, DrawUtil.applyRateIntW(280f), DrawUtil.applyRateIntH(159f) },
							{ R.drawable.map_forest110, DrawUtil.applyRateIntW(0f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest108, DrawUtil.applyRateIntW(258f), DrawUtil.applyRateIntH(-5f) },
							{ R.drawable.map_forest111, DrawUtil.applyRateIntW(82f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest125, DrawUtil.applyRateIntW(82f), DrawUtil.applyRateIntH(196f) },
							{ R.drawable.map_forest130, DrawUtil.applyRateIntW(147f), DrawUtil.applyRateIntH(195f) },
							{ R.drawable.map_forest131, DrawUtil.applyRateIntW(142f), DrawUtil.applyRateIntH(192f) },
							{ R.drawable.map_forest119, DrawUtil.applyRateIntW(318f), DrawUtil.applyRateIntH(185f) },
							{ R.drawable.map_forest108, DrawUtil.applyRateIntW(595f), DrawUtil.applyRateIntH(-5f) },
							{ R.drawable.map_forest109, DrawUtil.applyRateIntW(412f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_forest119, DrawUtil.applyRateIntW(519f), DrawUtil.applyRateIntH(179f) },
							{ R.drawable.map_forest122, DrawUtil.applyRateIntW(662f), DrawUtil.applyRateIntH(184f) },
							{ R.drawable.map_forest125, DrawUtil.applyRateIntW(679f), DrawUtil.applyRateIntH(193f) },
							{ 0, DrawUtil.applyRateIntW(740f), DrawUtil.applyRateIntH(180f) },
							{ 0, DrawUtil.applyRateIntW(735f), DrawUtil.applyRateIntH(177f) },
							null,
							{ R.drawable.map_forest129, DrawUtil.applyRateIntW(182f), DrawUtil.applyRateIntH(415f) },
							{ R.drawable.map_forest132, DrawUtil.applyRateIntW(143f), DrawUtil.applyRateIntH(440f) },
							{ 0, DrawUtil.applyRateIntW(240f), DrawUtil.applyRateIntH(440f) },
							{ 0, DrawUtil.applyRateIntW(384f), DrawUtil.applyRateIntH(427f) },
							{ R.drawable.map_forest127, DrawUtil.applyRateIntW(450f), DrawUtil.applyRateIntH(417f) },
							{ 0, DrawUtil.applyRateIntW(423f), DrawUtil.applyRateIntH(445f) },
							{ 0, DrawUtil.applyRateIntW(418f), DrawUtil.applyRateIntH(442f) },
							{ R.drawable.map_forest132, DrawUtil.applyRateIntW(575f), DrawUtil.applyRateIntH(450f) },
							{ R.drawable.map_forest127, DrawUtil.applyRateIntW(710f), DrawUtil.applyRateIntH(426f) },
							{ R.drawable.map_forest129, DrawUtil.applyRateIntW(670f), DrawUtil.applyRateIntH(427f) },
					} },
	};

	/**
	 * Row 2 has width 0 and speed 0, so it is drawn once and never wrapped; createMapData
	 * recognises it by its resource id and starts it at an offset from DrawUtil.RATE_VALUES
	 * instead of 0. Row 1 is shifted left each back pass by moveLayer.
	 */
	static final int[][] MAP_LAYERS_BEACH = {
			{ 0, 0, DrawUtil.applyRateIntW(800f), 0 },
			{ R.drawable.map_beach001, 0, DrawUtil.applyRateIntW(800f), 25 },
			{ R.drawable.map_beach100, 0, 0, 0 },
			{ R.drawable.map_beach002, DrawUtil.applyRateIntH(120f), DrawUtil.applyRateIntW(800f), 50 },
			{ R.drawable.map_beach003, DrawUtil.applyRateIntH(155f), DrawUtil.applyRateIntW(800f), 100 } };

	/**
	 * Beach variants carry five layer lists, matching MAP_LAYERS_BEACH. List 3 has no null
	 * separator, so all of it goes in the back pass. Each last list ends with map_beach123
	 * carrying speed 0, so in the front pass drawObject adds the whole view left to its x and it
	 * moves with the view's left edge. setPaintScreenEffect also switches the paint's transfer
	 * mode for that resource.
	 */
	static final int[][][][] MAP_OBJECTS_BEACH = {
			// stage
			{
					null,
					null,
					null,
					{
							{ R.drawable.map_beach110, DrawUtil.applyRateIntW(236f), DrawUtil.applyRateIntH(148f) },
							{ R.drawable.map_beach115, DrawUtil.applyRateIntW(325f), DrawUtil.applyRateIntH(119f) },
							{ R.drawable.map_beach116, DrawUtil.applyRateIntW(647f), DrawUtil.applyRateIntH(81f) } },
					{
							{ R.drawable.map_beach109, DrawUtil.applyRateIntW(34f), DrawUtil.applyRateIntH(155f) },
							{ R.drawable.map_beach117, DrawUtil.applyRateIntW(191f), DrawUtil.applyRateIntH(145f) },
							{ R.drawable.map_beach124, DrawUtil.applyRateIntW(456f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_beach121, DrawUtil.applyRateIntW(697f), DrawUtil.applyRateIntH(160f) },
							{ R.drawable.map_beach104, DrawUtil.applyRateIntW(238f), DrawUtil.applyRateIntH(291f) },
							{ R.drawable.map_beach103, DrawUtil.applyRateIntW(456f), DrawUtil.applyRateIntH(273f) },
							{ R.drawable.map_beach107, DrawUtil.applyRateIntW(129f), DrawUtil.applyRateIntH(342f) },
							{ R.drawable.map_beach106, DrawUtil.applyRateIntW(498f), DrawUtil.applyRateIntH(392f) },
							null,
							{ R.drawable.map_beach105, DrawUtil.applyRateIntW(41f), DrawUtil.applyRateIntH(414f) },
							{ R.drawable.map_beach102, DrawUtil.applyRateIntW(259f), DrawUtil.applyRateIntH(427f) },
							{ R.drawable.map_beach108, DrawUtil.applyRateIntW(425f), DrawUtil.applyRateIntH(448f) },
							{ R.drawable.map_beach118, DrawUtil.applyRateIntW(685f), DrawUtil.applyRateIntH(409f) },
							{ R.drawable.map_beach123, DrawUtil.applyRateIntW(272f), DrawUtil.applyRateIntH(0f), 0 },
					} },
			{
					null,
					null,
					null,
					{
							{ R.drawable.map_beach116, DrawUtil.applyRateIntW(55f), DrawUtil.applyRateIntH(75f) },
							{ R.drawable.map_beach110, DrawUtil.applyRateIntW(235f), DrawUtil.applyRateIntH(145f) },
							{ R.drawable.map_beach113, DrawUtil.applyRateIntW(425f), DrawUtil.applyRateIntH(50f) } },
					{
							{ R.drawable.map_beach125, DrawUtil.applyRateIntW(112f), DrawUtil.applyRateIntH(-5f) },
							{ R.drawable.map_beach105, DrawUtil.applyRateIntW(300f), DrawUtil.applyRateIntH(177f) },
							{ R.drawable.map_beach127, DrawUtil.applyRateIntW(456f), DrawUtil.applyRateIntH(106f) },
							{ R.drawable.map_beach121, DrawUtil.applyRateIntW(697f), DrawUtil.applyRateIntH(160f) },
							{ R.drawable.map_beach107, DrawUtil.applyRateIntW(182f), DrawUtil.applyRateIntH(238f) },
							{ R.drawable.map_beach111, DrawUtil.applyRateIntW(364f), DrawUtil.applyRateIntH(212f) },
							{ R.drawable.map_beach104, DrawUtil.applyRateIntW(660f), DrawUtil.applyRateIntH(222f) },
							{ R.drawable.map_beach120, DrawUtil.applyRateIntW(19f), DrawUtil.applyRateIntH(292f) },
							{ R.drawable.map_beach106, DrawUtil.applyRateIntW(224f), DrawUtil.applyRateIntH(356f) },
							{ R.drawable.map_beach114, DrawUtil.applyRateIntW(541f), DrawUtil.applyRateIntH(348f) },
							{ R.drawable.map_beach112, DrawUtil.applyRateIntW(615f), DrawUtil.applyRateIntH(336f) },
							{ R.drawable.map_beach119, DrawUtil.applyRateIntW(730f), DrawUtil.applyRateIntH(320f) },
							{ R.drawable.map_beach103, DrawUtil.applyRateIntW(490f), DrawUtil.applyRateIntH(406f) },
							null,
							{ R.drawable.map_beach101, DrawUtil.applyRateIntW(66f), DrawUtil.applyRateIntH(400f) },
							{ R.drawable.map_beach123, DrawUtil.applyRateIntW(272f), DrawUtil.applyRateIntH(0f), 0 },
					} },
			{
					null,
					null,
					null,
					{
							{ R.drawable.map_beach115, DrawUtil.applyRateIntW(187f), DrawUtil.applyRateIntH(104f) },
							{ R.drawable.map_beach110, DrawUtil.applyRateIntW(704f), DrawUtil.applyRateIntH(141f) } },
					{
							{ R.drawable.map_beach121, DrawUtil.applyRateIntW(4f), DrawUtil.applyRateIntH(165f) },
							{ R.drawable.map_beach124, DrawUtil.applyRateIntW(15f), DrawUtil.applyRateIntH(-5f) },
							{ R.drawable.map_beach114, DrawUtil.applyRateIntW(250f), DrawUtil.applyRateIntH(209f) },
							{ R.drawable.map_beach122, DrawUtil.applyRateIntW(421f), DrawUtil.applyRateIntH(144f) },
							{ R.drawable.map_beach108, DrawUtil.applyRateIntW(576f), DrawUtil.applyRateIntH(157f) },
							{ R.drawable.map_beach104, DrawUtil.applyRateIntW(659f), DrawUtil.applyRateIntH(222f) },
							{ R.drawable.map_beach120, DrawUtil.applyRateIntW(612f), DrawUtil.applyRateIntH(260f) },
							{ R.drawable.map_beach119, DrawUtil.applyRateIntW(355f), DrawUtil.applyRateIntH(292f) },
							{ R.drawable.map_beach109, DrawUtil.applyRateIntW(54f), DrawUtil.applyRateIntH(318f) },
							{ R.drawable.map_beach112, DrawUtil.applyRateIntW(15f), DrawUtil.applyRateIntH(414f) },
							{ R.drawable.map_beach103, DrawUtil.applyRateIntW(490f), DrawUtil.applyRateIntH(405f) },
							null,
							{ R.drawable.map_beach101, DrawUtil.applyRateIntW(66f), DrawUtil.applyRateIntH(400f) },
							{ R.drawable.map_beach126, DrawUtil.applyRateIntW(280f), DrawUtil.applyRateIntH(400f) },
							{ R.drawable.map_beach111, DrawUtil.applyRateIntW(598f), DrawUtil.applyRateIntH(436f) },
							{ R.drawable.map_beach123, DrawUtil.applyRateIntW(272f), DrawUtil.applyRateIntH(0f), 0 },
					} },
			{
					null,
					null,
					null,
					{
							{ R.drawable.map_beach116, DrawUtil.applyRateIntW(0f), DrawUtil.applyRateIntH(80f) },
							{ R.drawable.map_beach115, DrawUtil.applyRateIntW(528f), DrawUtil.applyRateIntH(100f) } },
					{
							{ R.drawable.map_beach118, DrawUtil.applyRateIntW(52f), DrawUtil.applyRateIntH(144f) },
							{ R.drawable.map_beach113, DrawUtil.applyRateIntW(163f), DrawUtil.applyRateIntH(83f) },
							{ R.drawable.map_beach122, DrawUtil.applyRateIntW(257f), DrawUtil.applyRateIntH(148f) },
							{ R.drawable.map_beach127, DrawUtil.applyRateIntW(456f), DrawUtil.applyRateIntH(106f) },
							{ R.drawable.map_beach125, DrawUtil.applyRateIntW(672f), DrawUtil.applyRateIntH(-8f) },
							{ R.drawable.map_beach103, DrawUtil.applyRateIntW(40f), DrawUtil.applyRateIntH(237f) },
							{ R.drawable.map_beach120, DrawUtil.applyRateIntW(190f), DrawUtil.applyRateIntH(270f) },
							{ R.drawable.map_beach103, DrawUtil.applyRateIntW(377f), DrawUtil.applyRateIntH(266f) },
							{ R.drawable.map_beach107, DrawUtil.applyRateIntW(710f), DrawUtil.applyRateIntH(286f) },
							{ R.drawable.map_beach111, DrawUtil.applyRateIntW(20f), DrawUtil.applyRateIntH(382f) },
							{ R.drawable.map_beach104, DrawUtil.applyRateIntW(114f), DrawUtil.applyRateIntH(395f) },
							{ R.drawable.map_beach103, DrawUtil.applyRateIntW(528f), DrawUtil.applyRateIntH(360f) },
							null,
							{ R.drawable.map_beach117, DrawUtil.applyRateIntW(356f), DrawUtil.applyRateIntH(409f) },
							{ R.drawable.map_beach108, DrawUtil.applyRateIntW(513f), DrawUtil.applyRateIntH(437f) },
							{ R.drawable.map_beach101, DrawUtil.applyRateIntW(625f), DrawUtil.applyRateIntH(400f) },
							{ R.drawable.map_beach123, DrawUtil.applyRateIntW(272f), DrawUtil.applyRateIntH(0f), 0 },
					} },
	};

	/**
	 * Row 0 has speed 0 and is drawn once per pass. Row 2 has no bitmap, so it only gives the
	 * objects listed under index 2 a 50 percent scroll offset. The width entry of row 1 is read
	 * only by the wrap step, not to size tiles, and moveLayer shifts no city row.
	 */
	static final int[][] MAP_LAYERS_CITY = {
			{ R.drawable.map_city000, 0, DrawUtil.applyRateIntW(800f), 0 },
			{
					R.drawable.map_city001,
					DrawUtil.applyRateIntH(5f),
					DrawUtil.applyRateIntW(763f),
					25
			},
			{ 0, 0, DrawUtil.applyRateIntW(800f), 50 },
			{ R.drawable.map_city002, DrawUtil.applyRateIntH(141f), DrawUtil.applyRateIntW(800f), 100 }, };

	/**
	 * The last list of each variant has no null separator, so the back pass draws all of it and
	 * the front pass draws nothing for city maps. map_city111 and map_city112 switch the paint's
	 * transfer mode in setPaintScreenEffect while they are drawn.
	 */
	static final int[][][][] MAP_OBJECTS_CITY = {
			// stage
			{
					null,
					null,
					{
							{ R.drawable.map_city107, DrawUtil.applyRateIntW(1f), DrawUtil.applyRateIntH(24f) },
							{ R.drawable.map_city108, DrawUtil.applyRateIntW(180f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_city106, DrawUtil.applyRateIntW(332f), DrawUtil.applyRateIntH(48f) },
							{ R.drawable.map_city109, DrawUtil.applyRateIntW(635f), DrawUtil.applyRateIntH(42f) },
							{ R.drawable.map_city105, DrawUtil.applyRateIntW(530f), DrawUtil.applyRateIntH(47f) } },
					{
							{ R.drawable.map_city100, DrawUtil.applyRateIntW(192f), DrawUtil.applyRateIntH(118f) },
							{ R.drawable.map_city110, DrawUtil.applyRateIntW(132f), DrawUtil.applyRateIntH(118f) },
							{ R.drawable.map_city111, DrawUtil.applyRateIntW(105f), DrawUtil.applyRateIntH(88f) },
							{ R.drawable.map_city112, DrawUtil.applyRateIntW(70f), DrawUtil.applyRateIntH(170f) },
							{ R.drawable.map_city110, DrawUtil.applyRateIntW(585f), DrawUtil.applyRateIntH(118f) },
							{ R.drawable.map_city111, DrawUtil.applyRateIntW(558f), DrawUtil.applyRateIntH(88f) },
							{ R.drawable.map_city112, DrawUtil.applyRateIntW(523f), DrawUtil.applyRateIntH(170f) },
							{ R.drawable.map_city102, DrawUtil.applyRateIntW(518f), DrawUtil.applyRateIntH(290f) },
							{ R.drawable.map_city101, DrawUtil.applyRateIntW(581f), DrawUtil.applyRateIntH(396f) } } },
			{
					null,
					null,
					{
							{ R.drawable.map_city108, DrawUtil.applyRateIntW(76f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_city105, DrawUtil.applyRateIntW(400f), DrawUtil.applyRateIntH(40f) },
							{ R.drawable.map_city107, DrawUtil.applyRateIntW(534f), DrawUtil.applyRateIntH(32f) },
							{ R.drawable.map_city109, DrawUtil.applyRateIntW(735f), DrawUtil.applyRateIntH(44f) } },
					{
							{ R.drawable.map_city100, DrawUtil.applyRateIntW(615f), DrawUtil.applyRateIntH(115f) },
							{ R.drawable.map_city110, DrawUtil.applyRateIntW(132f), DrawUtil.applyRateIntH(118f) },
							{ R.drawable.map_city111, DrawUtil.applyRateIntW(105f), DrawUtil.applyRateIntH(88f) },
							{ R.drawable.map_city112, DrawUtil.applyRateIntW(70f), DrawUtil.applyRateIntH(170f) },
							{ R.drawable.map_city110, DrawUtil.applyRateIntW(585f), DrawUtil.applyRateIntH(118f) },
							{ R.drawable.map_city111, DrawUtil.applyRateIntW(558f), DrawUtil.applyRateIntH(88f) },
							{ R.drawable.map_city112, DrawUtil.applyRateIntW(523f), DrawUtil.applyRateIntH(170f) },
							{ R.drawable.map_city103, DrawUtil.applyRateIntW(9f), DrawUtil.applyRateIntH(285f) },
							{ R.drawable.map_city101, DrawUtil.applyRateIntW(44f), DrawUtil.applyRateIntH(377f) },
							{ R.drawable.map_city104, DrawUtil.applyRateIntW(210f), DrawUtil.applyRateIntH(393f) } } },
			{
					null,
					null,
					{
							{ R.drawable.map_city108, DrawUtil.applyRateIntW(4f), DrawUtil.applyRateIntH(64f) },
							{ R.drawable.map_city106, DrawUtil.applyRateIntW(146f), DrawUtil.applyRateIntH(44f) },
							{ R.drawable.map_city105, DrawUtil.applyRateIntW(400f), DrawUtil.applyRateIntH(41f) },
							{ R.drawable.map_city107, DrawUtil.applyRateIntW(264f), DrawUtil.applyRateIntH(32f) },
							{ R.drawable.map_city109, DrawUtil.applyRateIntW(534f), DrawUtil.applyRateIntH(69f) },
							{ R.drawable.map_city107, DrawUtil.applyRateIntW(615f), DrawUtil.applyRateIntH(25f) } },
					{
							{ R.drawable.map_city110, DrawUtil.applyRateIntW(132f), DrawUtil.applyRateIntH(118f) },
							{ R.drawable.map_city111, DrawUtil.applyRateIntW(105f), DrawUtil.applyRateIntH(88f) },
							{ R.drawable.map_city112, DrawUtil.applyRateIntW(70f), DrawUtil.applyRateIntH(170f) },
							{ R.drawable.map_city110, DrawUtil.applyRateIntW(585f), DrawUtil.applyRateIntH(118f) },
							{ R.drawable.map_city111, DrawUtil.applyRateIntW(558f), DrawUtil.applyRateIntH(88f) },
							{ R.drawable.map_city112, DrawUtil.applyRateIntW(523f), DrawUtil.applyRateIntH(170f) },
							{ R.drawable.map_city103, DrawUtil.applyRateIntW(10f), DrawUtil.applyRateIntH(285f) },
							{ R.drawable.map_city102, DrawUtil.applyRateIntW(517f), DrawUtil.applyRateIntH(290f) },
							{ R.drawable.map_city101, DrawUtil.applyRateIntW(345f), DrawUtil.applyRateIntH(369f) } } },
			{
					null,
					null,
					{
							{ R.drawable.map_city106, DrawUtil.applyRateIntW(19f), DrawUtil.applyRateIntH(35f) },
							{ R.drawable.map_city108, DrawUtil.applyRateIntW(160f), DrawUtil.applyRateIntH(0f) },
							{ R.drawable.map_city109, DrawUtil.applyRateIntW(385f), DrawUtil.applyRateIntH(50f) },
							{ R.drawable.map_city105, DrawUtil.applyRateIntW(500f), DrawUtil.applyRateIntH(80f) },
							{ R.drawable.map_city107, DrawUtil.applyRateIntW(640f), DrawUtil.applyRateIntH(80f) } },
					{
							{ R.drawable.map_city100, DrawUtil.applyRateIntW(224f), DrawUtil.applyRateIntH(112f) },
							{ R.drawable.map_city110, DrawUtil.applyRateIntW(132f), DrawUtil.applyRateIntH(118f) },
							{ R.drawable.map_city111, DrawUtil.applyRateIntW(105f), DrawUtil.applyRateIntH(88f) },
							{ R.drawable.map_city112, DrawUtil.applyRateIntW(70f), DrawUtil.applyRateIntH(170f) },
							{ R.drawable.map_city110, DrawUtil.applyRateIntW(585f), DrawUtil.applyRateIntH(118f) },
							{ R.drawable.map_city111, DrawUtil.applyRateIntW(558f), DrawUtil.applyRateIntH(88f) },
							{ R.drawable.map_city112, DrawUtil.applyRateIntW(523f), DrawUtil.applyRateIntH(170f) } } }
	};

	/**
	 * Three rows. Row 0 is drawn once with speed 0, and moveLayer never shifts planet rows.
	 */
	static final int[][] MAP_LAYERS_PLANET = {
			{ R.drawable.map_planet000, 0, DrawUtil.applyRateIntW(800f), 0 },
			{ R.drawable.map_planet001, DrawUtil.applyRateIntH(45f), DrawUtil.applyRateIntW(800f), 50 },
			{ R.drawable.map_planet002, DrawUtil.applyRateIntH(149f), DrawUtil.applyRateIntW(800f), 100 }, };

	/**
	 * Only the last list, index 2, holds entries, and a null splits them into back and front
	 * objects. setPaintScreenEffect matches no planet resource, so these all draw with
	 * DrawUtil.mPaint as it is.
	 */
	static final int[][][][] MAP_OBJECTS_PLANET = {
			// stage
			{
					null,
					null,
					{
							{ R.drawable.map_planet100, DrawUtil.applyRateIntW(45f), DrawUtil.applyRateIntH(163f) },
							{ R.drawable.map_planet104, DrawUtil.applyRateIntW(200f), DrawUtil.applyRateIntH(150f) },
							{ R.drawable.map_planet105, DrawUtil.applyRateIntW(522f), DrawUtil.applyRateIntH(142f) },
							{ R.drawable.map_planet100, DrawUtil.applyRateIntW(660f), DrawUtil.applyRateIntH(158f) },
							{ R.drawable.map_planet102, DrawUtil.applyRateIntW(620f), DrawUtil.applyRateIntH(200f) },
							null,
							{ R.drawable.map_planet100, DrawUtil.applyRateIntW(155f), DrawUtil.applyRateIntH(417f) },
							{ R.drawable.map_planet108, DrawUtil.applyRateIntW(-20f), DrawUtil.applyRateIntH(420f) },
							{ R.drawable.map_planet107, DrawUtil.applyRateIntW(482f), DrawUtil.applyRateIntH(438f) },
							{ R.drawable.map_planet103, DrawUtil.applyRateIntW(694f), DrawUtil.applyRateIntH(444f) },
							{ R.drawable.map_planet109, DrawUtil.applyRateIntW(480f), DrawUtil.applyRateIntH(423f) },
					} },
			{
					null,
					null,
					{
							{ R.drawable.map_planet102, DrawUtil.applyRateIntW(25f), DrawUtil.applyRateIntH(203f) },
							{ R.drawable.map_planet106, DrawUtil.applyRateIntW(120f), DrawUtil.applyRateIntH(175f) },
							{ R.drawable.map_planet104, DrawUtil.applyRateIntW(232f), DrawUtil.applyRateIntH(150f) },
							{ R.drawable.map_planet106, DrawUtil.applyRateIntW(422f), DrawUtil.applyRateIntH(175f) },
							{ R.drawable.map_planet103, DrawUtil.applyRateIntW(620f), DrawUtil.applyRateIntH(203f) },
							{ R.drawable.map_planet106, DrawUtil.applyRateIntW(696f), DrawUtil.applyRateIntH(175f) },
							null,
							{ R.drawable.map_planet104, DrawUtil.applyRateIntW(135f), DrawUtil.applyRateIntH(410f) },
							{ R.drawable.map_planet108, DrawUtil.applyRateIntW(-18f), DrawUtil.applyRateIntH(420f) },
							{ R.drawable.map_planet109, DrawUtil.applyRateIntW(170f), DrawUtil.applyRateIntH(410f) },
							{ R.drawable.map_planet106, DrawUtil.applyRateIntW(590f), DrawUtil.applyRateIntH(428f) },
							{ R.drawable.map_planet109, DrawUtil.applyRateIntW(570f), DrawUtil.applyRateIntH(440f) },
					} },
			{
					null,
					null,
					{
							{ R.drawable.map_planet102, DrawUtil.applyRateIntW(25f), DrawUtil.applyRateIntH(203f) },
							{ R.drawable.map_planet107, DrawUtil.applyRateIntW(145f), DrawUtil.applyRateIntH(203f) },
							{ R.drawable.map_planet103, DrawUtil.applyRateIntW(478f), DrawUtil.applyRateIntH(193f) },
							{ R.drawable.map_planet105, DrawUtil.applyRateIntW(547f), DrawUtil.applyRateIntH(140f) },
							{ R.drawable.map_planet100, DrawUtil.applyRateIntW(645f), DrawUtil.applyRateIntH(160f) },
							{ R.drawable.map_planet103, DrawUtil.applyRateIntW(620f), DrawUtil.applyRateIntH(203f) },
							{ R.drawable.map_planet102, DrawUtil.applyRateIntW(678f), DrawUtil.applyRateIntH(212f) },
							null,
							{ R.drawable.map_planet103, DrawUtil.applyRateIntW(246f), DrawUtil.applyRateIntH(440f) },
							{ R.drawable.map_planet100, DrawUtil.applyRateIntW(527f), DrawUtil.applyRateIntH(428f) },
							{ R.drawable.map_planet109, DrawUtil.applyRateIntW(295f), DrawUtil.applyRateIntH(440f) },
							{ R.drawable.map_planet108, DrawUtil.applyRateIntW(609f), DrawUtil.applyRateIntH(408f) },
					} },
			{
					null,
					null,
					{
							{ R.drawable.map_planet106, DrawUtil.applyRateIntW(35f), DrawUtil.applyRateIntH(175f) },
							{ R.drawable.map_planet107, DrawUtil.applyRateIntW(196f), DrawUtil.applyRateIntH(197f) },
							{ R.drawable.map_planet107, DrawUtil.applyRateIntW(463f), DrawUtil.applyRateIntH(187f) },
							{ R.drawable.map_planet105, DrawUtil.applyRateIntW(715f), DrawUtil.applyRateIntH(143f) },
							null,
							{ R.drawable.map_planet104, DrawUtil.applyRateIntW(15f), DrawUtil.applyRateIntH(408f) },
							{ R.drawable.map_planet100, DrawUtil.applyRateIntW(552f), DrawUtil.applyRateIntH(426f) },
							{ R.drawable.map_planet108, DrawUtil.applyRateIntW(390f), DrawUtil.applyRateIntH(420f) },
							{ R.drawable.map_planet105, DrawUtil.applyRateIntW(685f), DrawUtil.applyRateIntH(410f) },
					} }
	};

	/**
	 * Every cave row has a bitmap and a nonzero speed, so all three are tiled and wrapped. Row 0
	 * lags at 25 percent. moveLayer pushes row 1 to the right each back pass, and the wrap step
	 * pulls its offset back by one width once it reaches that width.
	 */
	static final int[][] MAP_LAYERS_CAVE = {
			{ R.drawable.map_cave000, 0, DrawUtil.applyRateIntW(800f), 25 },
			{ R.drawable.map_cave001, DrawUtil.applyRateIntH(-27f), DrawUtil.applyRateIntW(800f), 50 },
			{ R.drawable.map_cave002, DrawUtil.applyRateIntH(99f), DrawUtil.applyRateIntW(800f), 100 }, };

	/**
	 * Six variants, where each other terrain has four. createMapData picks among however many rows
	 * the table has, so variants can be added or removed, provided each keeps three layer lists to
	 * match MAP_LAYERS_CAVE. map_cave120 and map_cave122 switch the paint's transfer mode while
	 * they are drawn.
	 */
	static final int[][][][] MAP_OBJECTS_CAVE = {
			// stage
			{
					null,
					null,
					{
							{ R.drawable.map_cave103, DrawUtil.applyRateIntW(10f), 0 },
							{ R.drawable.map_cave107, DrawUtil.applyRateIntW(127f), DrawUtil.applyRateIntH(82f) },
							{ R.drawable.map_cave110, DrawUtil.applyRateIntW(83f), DrawUtil.applyRateIntH(144f) },
							{ R.drawable.map_cave105, DrawUtil.applyRateIntW(173f), 0 },
							{ R.drawable.map_cave103, DrawUtil.applyRateIntW(422f), 0 },
							{ R.drawable.map_cave115, DrawUtil.applyRateIntW(400f), DrawUtil.applyRateIntH(130f) },
							{ R.drawable.map_cave106, DrawUtil.applyRateIntW(515f), DrawUtil.applyRateIntH(180f) },
							{ R.drawable.map_cave108, DrawUtil.applyRateIntW(715f), DrawUtil.applyRateIntH(95f) },
							{ R.drawable.map_cave121, DrawUtil.applyRateIntW(746f), DrawUtil.applyRateIntH(140f) },
							{ R.drawable.map_cave122, DrawUtil.applyRateIntW(734f), DrawUtil.applyRateIntH(128f) },
							{ R.drawable.map_cave101, DrawUtil.applyRateIntW(223f), DrawUtil.applyRateIntH(376f) },
							{ R.drawable.map_cave100, DrawUtil.applyRateIntW(598f), DrawUtil.applyRateIntH(348f) },
							null,
							{ R.drawable.map_cave121, DrawUtil.applyRateIntW(5f), DrawUtil.applyRateIntH(419f) },
							{ R.drawable.map_cave122, DrawUtil.applyRateIntW(-7f), DrawUtil.applyRateIntH(407f) },
							{ R.drawable.map_cave112, DrawUtil.applyRateIntW(153f), DrawUtil.applyRateIntH(404f) },
							{ R.drawable.map_cave119, DrawUtil.applyRateIntW(750f), DrawUtil.applyRateIntH(429f) },
							{ R.drawable.map_cave120, DrawUtil.applyRateIntW(748f), DrawUtil.applyRateIntH(417f) },
					} },
			{
					null,
					null,
					{
							{ R.drawable.map_cave102, DrawUtil.applyRateIntW(80f), 0 },
							{ R.drawable.map_cave116, DrawUtil.applyRateIntW(9f), DrawUtil.applyRateIntH(150f) },
							{ R.drawable.map_cave107, DrawUtil.applyRateIntW(294f), DrawUtil.applyRateIntH(93f) },
							{ R.drawable.map_cave111, DrawUtil.applyRateIntW(213f), DrawUtil.applyRateIntH(96f) },
							{ R.drawable.map_cave104, DrawUtil.applyRateIntW(452f), 0 },
							{ R.drawable.map_cave118, DrawUtil.applyRateIntW(361f), DrawUtil.applyRateIntH(140f) },
							{ R.drawable.map_cave117, DrawUtil.applyRateIntW(591f), DrawUtil.applyRateIntH(164f) },
							{ R.drawable.map_cave109, DrawUtil.applyRateIntW(734f), DrawUtil.applyRateIntH(82f) },
							{ R.drawable.map_cave100, DrawUtil.applyRateIntW(481f), DrawUtil.applyRateIntH(251f) },
							null,
							{ R.drawable.map_cave115, DrawUtil.applyRateIntW(134f), DrawUtil.applyRateIntH(431f) },
							{ R.drawable.map_cave114, DrawUtil.applyRateIntW(167f), DrawUtil.applyRateIntH(415f) },
							{ R.drawable.map_cave116, DrawUtil.applyRateIntW(504f), DrawUtil.applyRateIntH(404f) },
							{ R.drawable.map_cave117, DrawUtil.applyRateIntW(721f), DrawUtil.applyRateIntH(419f) },
					} },
			{
					null,
					null,
					{
							{ R.drawable.map_cave102, DrawUtil.applyRateIntW(100f), 0 },
							{ R.drawable.map_cave103, DrawUtil.applyRateIntW(284f), 0 },
							{ R.drawable.map_cave107, DrawUtil.applyRateIntW(368f), DrawUtil.applyRateIntH(107f) },
							{ R.drawable.map_cave106, DrawUtil.applyRateIntW(667f), DrawUtil.applyRateIntH(61f) },
							{ R.drawable.map_cave105, DrawUtil.applyRateIntW(173f), 0 },
							{ R.drawable.map_cave116, DrawUtil.applyRateIntW(496f), DrawUtil.applyRateIntH(146f) },
							{ R.drawable.map_cave117, DrawUtil.applyRateIntW(643f), DrawUtil.applyRateIntH(145f) },
							{ R.drawable.map_cave114, DrawUtil.applyRateIntW(717f), DrawUtil.applyRateIntH(160f) },
							{ R.drawable.map_cave101, DrawUtil.applyRateIntW(109f), DrawUtil.applyRateIntH(278f) },
							{ R.drawable.map_cave101, DrawUtil.applyRateIntW(646f), DrawUtil.applyRateIntH(258f) },
							{ R.drawable.map_cave100, DrawUtil.applyRateIntW(368f), DrawUtil.applyRateIntH(373f) },
							null,
							{ R.drawable.map_cave116, 0, DrawUtil.applyRateIntH(408f) },
							{ R.drawable.map_cave121, DrawUtil.applyRateIntW(211f), DrawUtil.applyRateIntH(421f) },
							{ R.drawable.map_cave122, DrawUtil.applyRateIntW(199f), DrawUtil.applyRateIntH(409f) },
							{ R.drawable.map_cave119, DrawUtil.applyRateIntW(602f), DrawUtil.applyRateIntH(410f) },
							{ R.drawable.map_cave120, DrawUtil.applyRateIntW(600f), DrawUtil.applyRateIntH(398f) },
					} },
			{
					null,
					null,
					{
							{ R.drawable.map_cave102, DrawUtil.applyRateIntW(109f), 0 },
							{ R.drawable.map_cave105, 0, 0 },
							{ R.drawable.map_cave109, DrawUtil.applyRateIntW(509f), DrawUtil.applyRateIntH(88f) },
							{ R.drawable.map_cave104, DrawUtil.applyRateIntW(378f), 0 },
							{ R.drawable.map_cave118, DrawUtil.applyRateIntW(252f), DrawUtil.applyRateIntH(139f) },
							{ R.drawable.map_cave108, DrawUtil.applyRateIntW(670f), DrawUtil.applyRateIntH(71f) },
							{ R.drawable.map_cave113, DrawUtil.applyRateIntW(697f), DrawUtil.applyRateIntH(127f) },
							{ R.drawable.map_cave100, DrawUtil.applyRateIntW(305f), DrawUtil.applyRateIntH(361f) },
							null,
							{ R.drawable.map_cave110, DrawUtil.applyRateIntW(1f), DrawUtil.applyRateIntH(417f) },
							{ R.drawable.map_cave117, DrawUtil.applyRateIntW(200f), DrawUtil.applyRateIntH(409f) },
							{ R.drawable.map_cave119, DrawUtil.applyRateIntW(540f), DrawUtil.applyRateIntH(418f) },
							{ R.drawable.map_cave120, DrawUtil.applyRateIntW(538f), DrawUtil.applyRateIntH(406f) },
							{ R.drawable.map_cave121, DrawUtil.applyRateIntW(682f), DrawUtil.applyRateIntH(416f) },
							{ R.drawable.map_cave122, DrawUtil.applyRateIntW(670f), DrawUtil.applyRateIntH(404f) },
							{ R.drawable.map_cave116, DrawUtil.applyRateIntW(722f), DrawUtil.applyRateIntH(397f) },
					} },
			{
					null,
					null,
					{
							{ R.drawable.map_cave113, DrawUtil.applyRateIntW(219f), DrawUtil.applyRateIntH(76f) },
							{ R.drawable.map_cave105, DrawUtil.applyRateIntW(80f), 0 },
							{ R.drawable.map_cave108, DrawUtil.applyRateIntW(340f), DrawUtil.applyRateIntH(60f) },
							{ R.drawable.map_cave107, DrawUtil.applyRateIntW(610f), DrawUtil.applyRateIntH(83f) },
							{ R.drawable.map_cave103, DrawUtil.applyRateIntW(679f), 0 },
							{ R.drawable.map_cave111, DrawUtil.applyRateIntW(524f), DrawUtil.applyRateIntH(104f) },
							{ R.drawable.map_cave113, DrawUtil.applyRateIntW(697f), DrawUtil.applyRateIntH(116f) },
							{ R.drawable.map_cave101, DrawUtil.applyRateIntW(109f), DrawUtil.applyRateIntH(279f) },
							{ R.drawable.map_cave101, DrawUtil.applyRateIntW(600f), DrawUtil.applyRateIntH(363f) },
							null,
							{ R.drawable.map_cave115, DrawUtil.applyRateIntW(197f), DrawUtil.applyRateIntH(418f) },
							{ R.drawable.map_cave114, DrawUtil.applyRateIntW(741f), DrawUtil.applyRateIntH(409f) },
					} },
			{
					null,
					null,
					{
							{ R.drawable.map_cave108, DrawUtil.applyRateIntW(84f), DrawUtil.applyRateIntH(74f) },
							{ R.drawable.map_cave109, DrawUtil.applyRateIntW(286f), DrawUtil.applyRateIntH(76f) },
							{ R.drawable.map_cave102, DrawUtil.applyRateIntW(381f), 0 },
							{ R.drawable.map_cave108, DrawUtil.applyRateIntW(740f), DrawUtil.applyRateIntH(108f) },
							{ R.drawable.map_cave110, DrawUtil.applyRateIntW(72f), DrawUtil.applyRateIntH(141f) },
							{ R.drawable.map_cave113, DrawUtil.applyRateIntW(317f), DrawUtil.applyRateIntH(102f) },
							{ R.drawable.map_cave105, DrawUtil.applyRateIntW(555f), 0 },
							{ R.drawable.map_cave100, DrawUtil.applyRateIntW(107f), DrawUtil.applyRateIntH(249f) },
							{ R.drawable.map_cave101, DrawUtil.applyRateIntW(328f), DrawUtil.applyRateIntH(278f) },
							null,
							{ R.drawable.map_cave115, 0, DrawUtil.applyRateIntH(426f) },
							{ R.drawable.map_cave116, DrawUtil.applyRateIntW(47f), DrawUtil.applyRateIntH(399f) },
							{ R.drawable.map_cave114, DrawUtil.applyRateIntW(153f), DrawUtil.applyRateIntH(418f) },
							{ R.drawable.map_cave112, DrawUtil.applyRateIntW(736f), DrawUtil.applyRateIntH(398f) },
					} },
	};

	/**
	 * World positions of the four exits, indexed by direction code (left, up, right, down). They
	 * place the Potal objects, the exit circles, the checkPathPoint hit boxes and the mini map
	 * dots.
	 */
	static final float[][] STAGE_PATH_POS = {
			DrawUtil.applyRate(50f, 360f),
			DrawUtil.applyRate(750f, 250f),
			DrawUtil.applyRate(1550f, 320f),
			DrawUtil.applyRate(850f, 430f) };

	/**
	 * Each row lists which exits a room has, as {left, up, right, down} with 1 for open, and the
	 * numbers in STAGES are indices into this table. For example, value 12 is {0, 0, 1, 0}, a room
	 * whose only exit is to the right, and value 15 has no exit.
	 */
	static final int[][] STAGE_PATHS = {
			// | ^ |
			// < * >
			// - v -
			{ 1, 0, 0, 0 },
			{ 1, 1, 0, 0 },
			{ 1, 0, 1, 0 },
			{ 1, 0, 0, 1 },
			{ 1, 1, 1, 0 },
			{ 1, 1, 0, 1 },
			{ 1, 0, 1, 1 },
			{ 1, 1, 1, 1 },
			{ 0, 1, 0, 0 },
			{ 0, 1, 1, 0 },
			{ 0, 1, 0, 1 },
			{ 0, 1, 1, 1 },
			{ 0, 0, 1, 0 },
			{ 0, 0, 1, 1 },
			{ 0, 0, 0, 1 },
			{ 0, 0, 0, 0 }, };
	// indices into RSRC_STAGE_PATHS
	static final int RSRC_PATH_NOVISIT = 16;
	static final int RSRC_PATH_CURR = 17;
	static final int RSRC_PATH_BOSS = 18;
	static final int RSRC_PATH_START = 19;
	/**
	 * Overview grid icons. Entries 0 to 15 line up with the STAGE_PATHS rows, so a room's path
	 * index picks its icon directly, and 16 to 19 are the markers named by the RSRC_PATH
	 * constants.
	 */
	static final int[] RSRC_STAGE_PATHS = {
			R.drawable.ui_pathmap00,
			R.drawable.ui_pathmap01,
			R.drawable.ui_pathmap02,
			R.drawable.ui_pathmap03,
			R.drawable.ui_pathmap04,
			R.drawable.ui_pathmap05,
			R.drawable.ui_pathmap06,
			R.drawable.ui_pathmap07,
			R.drawable.ui_pathmap08,
			R.drawable.ui_pathmap09,
			R.drawable.ui_pathmap10,
			R.drawable.ui_pathmap11,
			R.drawable.ui_pathmap12,
			R.drawable.ui_pathmap13,
			R.drawable.ui_pathmap14,
			R.drawable.ui_pathmap15,
			R.drawable.ui_pathmap16,
			R.drawable.ui_pathmap17,
			R.drawable.ui_pathmap18,
			R.drawable.ui_pathmap19 };
	/**
	 * Bound of one grid icon, 16 by 16 before scaling. drawPathMap copies it into
	 * CoordinateUtil.TEMP_BOUND and uses its width as the cell pitch.
	 */
	static final float[] BOUND_STAGE_PATHS = DrawUtil.applyRateBoundRect(0f, 0f, 16f, 16f);

	/**
	 * Cells per grid row, by terrain index, and every layout in STAGES for that terrain has a
	 * length that is a multiple of it. For forest, 12 cells at 4 per row make 3 rows, so moving
	 * down from cell 5 lands on cell 9.
	 */
	static final int[] STAGE_ROWS = {
			4, 9, 9, 11, 13	// forest beach city planet cave
	};
	/**
	 * Boss cell for each layout, so STAGE_BOSSES[t] needs as many entries as STAGES[t]. Forest
	 * layout 0 puts the boss at cell 8, whose path index 9 opens only up and right.
	 */
	static final int[][] STAGE_BOSSES = {
			{ 8, 11, 5, 10 },
			{ 15, 11, 8 },
			{ 23, 13, 17 },
			{ 21, 22, 16 },
			{ 23, 1, 20 } };
	/**
	 * Room layouts per terrain. Each inner array is a grid read row by row, STAGE_ROWS cells wide,
	 * whose values index STAGE_PATHS. Neighbouring cells must agree, because moveMapPath moves by
	 * one cell or one row without checking. In forest layout 0, cell 3 (value 3: left, down) leads
	 * down to cell 7 (value 5: left, up, down).
	 */
	static final int[][][] STAGES = {
			// forest
			{
					{ 12, 2, 2, 3, 13, 3, 12, 5, 8, 9, 2, 1 },
					{ 13, 0, 13, 3, 11, 2, 1, 10, 9, 2, 0, 8 },
					{ 14, 13, 6, 3, 10, 8, 10, 10, 9, 2, 4, 1 },
					{ 13, 2, 2, 3, 10, 13, 0, 10, 9, 4, 0, 8 } },
			// beach
			{
					{ 13, 6, 6, 3, 13, 6, 2, 2, 3, 9, 1, 8, 9, 1, 8, 12, 2, 1 },
					{ 12, 6, 2, 2, 2, 2, 2, 2, 3, 12, 1, 12, 2, 2, 2, 2, 2, 1 },
					{ 13, 2, 6, 3, 13, 6, 2, 0, 14, 9, 2, 1, 9, 1, 9, 2, 2, 1 } },
			// city
			{
					{ 13, 6, 6, 3, 13, 2, 3, 13, 3, 10, 10, 9, 4, 4, 2, 7, 1, 10,
							9, 4, 2, 2, 2, 0, 9, 2, 1 },
					{ 13, 6, 2, 0, 12, 6, 3, 13, 3, 10, 11, 6, 3, 12, 5, 9, 1, 10,
							9, 4, 4, 4, 2, 1, 12, 2, 1 },
					{ 14, 13, 6, 2, 2, 6, 2, 6, 0, 11, 5, 11, 2, 2, 7, 3, 10, 14,
							8, 9, 4, 2, 2, 1, 9, 4, 1 } },
			// planet
			{
					{ 13, 6, 6, 3, 13, 2, 3, 13, 3, 13, 0, 10, 10, 9, 4, 4, 2,
							7, 1, 11, 5, 14, 9, 4, 2, 2, 2, 0, 9, 2, 1, 9, 1 },
					{ 13, 2, 2, 2, 2, 6, 3, 13, 3, 13, 3, 13, 6, 6, 3, 12, 1,
							9, 1, 11, 1, 10, 8, 9, 4, 4, 2, 2, 2, 2, 1, 12, 1 },
					{ 14, 13, 2, 6, 2, 2, 2, 6, 0, 13, 0, 11, 1, 13, 4, 0, 14,
							14, 10, 13, 5, 14, 8, 12, 4, 2, 2, 4, 4, 4, 1, 9, 1 } },
			// cave
			{
					{ 13, 6, 6, 3, 13, 2, 3, 13, 3, 13, 2, 3, 14, 10, 10, 11, 4,
							4, 2, 7, 1, 9, 1, 14, 10, 10, 9, 4, 4, 2, 2, 0, 9, 2,
							2, 2, 1, 9, 1 },
					{ 14, 12, 2, 2, 2, 2, 3, 13, 2, 2, 6, 3, 14, 10, 13, 6, 3,
							12, 3, 9, 1, 13, 2, 5, 11, 5, 9, 4, 1, 9, 2, 4, 2, 2,
							1, 12, 4, 1, 8 },
					{ 14, 13, 2, 6, 2, 2, 3, 13, 2, 2, 3, 13, 0, 11, 1, 13, 4,
							0, 14, 8, 8, 13, 3, 10, 11, 3, 8, 12, 4, 2, 2, 4, 2, 2,
							1, 9, 4, 1, 8 } },
	};

	/**
	 * Exit circle frames. Row 0 is the closed look, four steps that show each image for two
	 * frames, and row 1 is the open look with one frame; drawPotalCircle picks the row with
	 * isOpenPath.
	 */
	public static final int[][] POTAL_CIRCLE_RSRCS = {
			{
					R.drawable.potal_circle_off00,
					R.drawable.potal_circle_off00,
					R.drawable.potal_circle_off01,
					R.drawable.potal_circle_off01 },
			{ R.drawable.potal_circle_on00 } };
	/**
	 * Rows 0 and 1 give each frame's offset from the exit position, parallel to
	 * POTAL_CIRCLE_RSRCS. Row 2 is not an offset: its single pair holds the circle width for
	 * closed and open, read as POTAL_CIRCLE_POS[2][0][mode] in the view test.
	 */
	public static final float[][][] POTAL_CIRCLE_POS = {
			{
					DrawUtil.applyRate(-50f, -29f),
					DrawUtil.applyRate(-50f, -29f),
					DrawUtil.applyRate(-50f, -29f),
					DrawUtil.applyRate(-50f, -29f) },
			{ DrawUtil.applyRate(-48f, -25f) }, {
					{ DrawUtil.applyRateW(100f), DrawUtil.applyRateW(97f) }
			},
	};
	/**
	 * Per-layer horizontal offsets. moveLayer shifts some of them each back pass, and doDraw pulls
	 * a moving layer's offset back by one width once it reaches that width. createMapData rebuilds
	 * them at 0.
	 */
	float[] mLayerLefts = null;
	/**
	 * Layer table of the current terrain, one of the shared static arrays, chosen by
	 * createMapData.
	 */
	int[][] mLayers = null;
	/**
	 * The two scenery variants of the current room as [slot][layer][entry], filled by initMap()
	 * from mCurrMapObjs.
	 */
	int[][][][] mMapObjs = null;
	/**
	 * Object table of the current terrain, from which each room's two variants are picked.
	 */
	int[][][][] mCurrMapObjs = null;

	/**
	 * Current layout, one STAGE_PATHS index per grid cell; its length is the number of rooms.
	 */
	int[] mMapStagePathIndexs = null;
	/**
	 * Cells per grid row for the current layout, the step moveMapPath takes for up and down.
	 */
	int mStageRow = 0;
	/**
	 * Cell index of the boss room in the current layout.
	 */
	int mBossPos = 0;

	/**
	 * Exit circle animation counter, advanced once per drawPotalCircle and reset to 0 by initMap()
	 * and on reaching 1000. Because 1000 is a multiple of the four-frame cycle, the reset shows no
	 * jump in the animation.
	 */
	int mFrame = 0;
	/**
	 * One Potal per direction, always four, created once and kept across rooms. initMap() only
	 * repositions them, passing null for missing exits, and opens them in visited rooms.
	 */
	Potal[] mPotals = new Potal[4];
	/**
	 * Last exit index hit by checkPathPoint, -1 after initMap(int, boolean); a later miss does not
	 * clear it.
	 */
	int mPathPoint = -1;

	/**
	 * Terrain whose art is drawn; with isClearAllMap it differs from the terrain whose layout is
	 * used.
	 */
	int mMapType = 0;
	/**
	 * Which layout of STAGES for the layout terrain was chosen; it also selects the boss cell.
	 */
	int mStageIndex = -1;
	/**
	 * Index of the current room in mMapStagePathIndexs and the per-cell arrays.
	 */
	int mStagePos = 0;
	/**
	 * Set by setMapClear and reset by initMap(); either this or the room's visit flag opens the
	 * exits.
	 */
	boolean mIsClearMap = false;

	/**
	 * For each cell, the variant index chosen for each of the two slots, so a revisited room shows
	 * the same scenery.
	 */
	int[][] mStageObjIndexs = null;
	/**
	 * Per-cell visit flags. moveMapPath sets the flag of the room being left, and drawPathMap
	 * shows only visited cells and the current one.
	 */
	boolean[] mIsVisitMap = null;

	/**
	 * Only allocates the slot array and the four Potals. initMap(int, boolean) must run before
	 * drawing or any path query, since mLayers, mMapStagePathIndexs and mIsVisitMap start null.
	 */
	public BattleMap() {
		mMapObjs = new int[COUNT_MAPSET][][][];
		for (int i = 0; i < mPotals.length; i++) {
			mPotals[i] = new Potal();
		}
	}
	
	/**
	 * Steps to the next terrain and starts a fresh battle area on it; from 4 (cave) it wraps to 0
	 * (forest).
	 */
	public void initMapRotate() {
		mMapType++;
		if (mMapType > (COUNT_MAP - 1)) {
			mMapType = 0;
		}
		initMap(mMapType, false);
	}
	/**
	 * Starts a new battle area: picks a layout, builds per-room scenery, resets the position to
	 * cell 0 and loads that room.
	 */
	public void initMap(int mapType, boolean isClearAllMap) {
		mMapType = mapType;
		// Only the local copy changes, so layout, row width and boss come from the planet tables
		// (index 3) while mMapType keeps the requested terrain for the art.
		if (isClearAllMap) {
			mapType = 3;
		}
		// Picks one of the terrain's layouts through GameUtil.getRandomIntValue over 0 to length -
		// 1; the same index then selects the boss cell.
		mStageIndex = GameUtil.getRandomIntValue(0, STAGES[mapType].length - 1);
		mMapStagePathIndexs = STAGES[mapType][mStageIndex];
		mStageRow = STAGE_ROWS[mapType];
		mBossPos = STAGE_BOSSES[mapType][mStageIndex];
		// The layout must be set first, because createMapData sizes the per-cell arrays from
		// mMapStagePathIndexs.
		createMapData();
		mStagePos = 0;
		mPathPoint = -1;

		// Loads room 0 now that mStagePos points at it.
		initMap();
	}

	/**
	 * Selects the art tables for mMapType, resets layer offsets and picks random scenery for every
	 * cell. It reads mMapStagePathIndexs, so a layout must already be set. A mMapType outside 0 to
	 * 4 leaves the previous tables in place.
	 */
	public void createMapData() {
		switch (mMapType) {
		case 0:
			mLayers = MAP_LAYERS_FOREST;
			mCurrMapObjs = MAP_OBJECTS_FOREST;
			break;
		case 1:
			mLayers = MAP_LAYERS_BEACH;
			mCurrMapObjs = MAP_OBJECTS_BEACH;
			break;
		case 2:
			mLayers = MAP_LAYERS_CITY;
			mCurrMapObjs = MAP_OBJECTS_CITY;
			break;
		case 3:
			mLayers = MAP_LAYERS_PLANET;
			mCurrMapObjs = MAP_OBJECTS_PLANET;
			break;
		case 4:
			mLayers = MAP_LAYERS_CAVE;
			mCurrMapObjs = MAP_OBJECTS_CAVE;
			break;
		}
		// New array, so every layer offset restarts at 0.
		mLayerLefts = new float[mLayers.length];
		// Only the beach table has map_beach100 at row 2; that row starts at a fixed offset
		// instead of 0. Every table has at least three rows, so index 2 exists.
		if (R.drawable.map_beach100 == mLayers[2][0]) {
			mLayerLefts[2] = DrawUtil.RATE_VALUES[364][0];
		}

		mStageObjIndexs = new int[mMapStagePathIndexs.length][2];
		mIsVisitMap = new boolean[mMapStagePathIndexs.length];
		for (int i = 0; i < mMapStagePathIndexs.length; i++) {
			// Every cell starts with the value of GameUtil.IS_DEBUG, so when that flag is true
			// every room counts as visited and its exits open at once.
			mIsVisitMap[i] = GameUtil.IS_DEBUG;
			for (int j = 0; j < COUNT_MAPSET; j++) {
				// Each slot is chosen on its own, so both slots of a room can get the same
				// variant.
				int index = GameUtil.getRandomIntValue(0, mCurrMapObjs.length - 1);
				mStageObjIndexs[i][j] = index;
			}
		}
	}

	/**
	 * Loads the room at mStagePos: clears the frame counter and the cleared flag, fetches the
	 * room's two scenery variants and places one Potal at each existing exit. Call it after
	 * initMap(int, boolean) or after moveMapPath.
	 */
	public void initMap() {
		mFrame = 0;
		mIsClearMap = false;
		for (int i = 0; i < COUNT_MAPSET; i++) {
			mMapObjs[i] = mCurrMapObjs[mStageObjIndexs[mStagePos][i]];
		}
		// Index i of paths is a direction code, so it selects both the exit position and the Potal
		// for that side.
		int[] paths = getPaths(mStagePos);
		for (int i = 0; i < paths.length; i++) {
			if (paths[i] != 0) {
				mPotals[i].setPosition(STAGE_PATH_POS[i]);
				// A room already visited opens its exits without being cleared again.
				if (mIsVisitMap[mStagePos]) {
					mPotals[i].doOpen();
				}
			} else {
				// Missing exits get a null position; the Potal objects themselves are kept.
				mPotals[i].setPosition(null);
			}
		}
	}

	/**
	 * Returns the shared STAGE_PATHS row itself, not a copy, so writing into it changes that exit
	 * pattern for every room using the same index.
	 */
	public int[] getPaths(int stagePos) {
		return STAGE_PATHS[mMapStagePathIndexs[stagePos]];
	}

	public int getMapType() {
		return mMapType;
	}

	public Potal[] getPotals() {
		return mPotals;
	}

	/**
	 * Adds all four Potals, including those placed with a null position for missing exits.
	 */
	public void addPositionObjects(Vector<PositionObject> sortObjects) {
		for (int i = 0; i < 4; i++) {
			sortObjects.add(mPotals[i]);
		}
	}

	/**
	 * Keeps BaseMap's drawing for the one-argument call; the layered drawing of this map is in the
	 * two-argument overload.
	 */
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);
	}

	/**
	 * Draws the battle area in two passes. With isFront false it draws every layer with its back
	 * objects, then the exit circles, then advances the auto-scrolling layers. With isFront true
	 * it draws only the last layer's front objects, so anything drawn on the canvas between the
	 * two calls ends up behind them.
	 */
	public void doDraw(Canvas canvas, boolean isFront) {
		// Starts from a plain shared paint, since earlier drawing may have left a transfer mode or
		// color on it.
		DrawUtil.mPaint.reset();
		mBitmapBG = null;

		int lastIndex = mLayers.length - 1;
		float x, scrollW, w;

		// Back pass: layers go from index 0 upward, each followed by its own objects, so a nearer
		// layer's bitmap covers the objects of farther ones.
		if (!isFront) {
			for (int i = 0; i <= lastIndex; i++) {
				x = mLayerLefts[i];
				// Wrap only moving layers. With width 800 and a stored offset of 850, the offset
				// becomes 50, then x drops to -750 so the first tile starts at or before 0 and the
				// tiles cover the left edge.
				if (mLayers[i][3] != 0) {
					w = (float) mLayers[i][2];
					if (x >= w) {
						x = mLayerLefts[i] -= w;
					}
					if (x > 0) {
						x -= w;
					}
				}
				// Offset that makes the layer lag the view. With speed 25 and view left 400,
				// scrollW is 400 * 0.75 = 300; speed 100 gives 0 and speed 0 gives the full 400.
				scrollW = DrawUtil.mViewBounds.left * (1 - mLayers[i][3] / 100f);
				x += scrollW;
				// Tiles the layer from x to the right until a tile starts at or past MAP_WIDTH.
				if (mLayers[i][0] != 0) {
					do {
						mBitmapBG = createBitmap(mLayers[i][0], x, mLayers[i][1]);
						// Advances from the tile's bounds even when createBitmap returned null for
						// a tile out of view, so the loop still steps across the area.
						x = mDstBounds.right;
						if (mBitmapBG != null) {
							canvas.drawBitmap(mBitmapBG, null, mDstBounds, null);
							clearBitmap();
							// A speed-0 layer is one image, so it stops after the first drawn
							// tile.
							if (mLayers[i][3] == 0) {
								break;
							}
						}
					} while (x < MAP_WIDTH);
				}

				// Both slots restart at x offset 0 for each layer, and w becomes the slot's left
				// edge.
				w = 0f;
				for (int j = 0; j < mMapObjs.length; j++) {
					if (mMapObjs[j][i] != null) {
						for (int k = 0; k < mMapObjs[j][i].length; k++) {
							// a null entry ends the back objects
							if (mMapObjs[j][i][k] == null) {
								// For the last layer this stops at the separator; lists without
								// one are drawn whole here.
								break;
							}
							drawObject(mMapObjs[j][i][k], scrollW, canvas, w);
						}
						// w advances only for non-null lists. Both slots come from the same table,
						// and its variants always share which layer lists are null, so the second
						// slot still starts one canvas width to the right.
						w += DrawUtil.mCanvasWidth;
					}
				}
				// Exit circles go above the last layer's back objects but under its front objects.
				if (i == lastIndex) {
					drawPotalCircle(canvas);
				}
			}
			// Auto-scroll moves once per back pass, so its speed depends on how often the back
			// pass runs.
			moveLayer();
		} else {
			// Front pass: draws only the entries after the null separator of each slot's last
			// list, and those use their own speed entry if they have one.
			w = 0f;
			for (int i = 0; i < mMapObjs.length; i++) {

				// only the objects after the null entry are drawn in front
				boolean isDraw = false;
				// The last layer's list must be non-null in every variant, which holds for all
				// tables here.
				for (int j = 0; j < mMapObjs[i][lastIndex].length; j++) {
					if (!isDraw) {
						if (mMapObjs[i][lastIndex][j] == null) {
							isDraw = true;
						}
					} else {
						drawObject(mMapObjs[i][lastIndex][j], canvas, w);
					}
				}
				w += DrawUtil.mCanvasWidth;
			}
		}
	}

	/**
	 * Draws the closed or open circle under every existing exit of the current room and steps the
	 * animation. With mode 0 and mFrame 5, i is 5 % 4 = 1, which shows the first closed image
	 * again. The transfer mode set here stays in effect for all circles and is cleared by the
	 * paint reset at the end.
	 */
	void drawPotalCircle(Canvas canvas) {
		int mode = isOpenPath() ? 1 : 0;
		DrawUtil.setXfermode(0);
		int i = (mFrame % POTAL_CIRCLE_RSRCS[mode].length);
		Bitmap bmp;
		float x, y;
		int[] paths = getPaths(mStagePos);
		for (int j = 0; j < paths.length; j++) {
			if (paths[j] != 0) {
				x = STAGE_PATH_POS[j][0] + POTAL_CIRCLE_POS[mode][i][0];
				// Skips circles whose horizontal span, exit x plus the width for this mode from
				// row 2, lies outside the view.
				if (!DrawUtil.isOutOfViewBounds(x, x + POTAL_CIRCLE_POS[2][0][mode])) {
					bmp = ImageUtil.createScaledBitmap(POTAL_CIRCLE_RSRCS[mode][i]);
					y = STAGE_PATH_POS[j][1] + POTAL_CIRCLE_POS[mode][i][1];
					canvas.drawBitmap(bmp, x, y, DrawUtil.mPaint);
				}
			}
		}
		DrawUtil.mPaint.reset();
		mFrame++;
		if (mFrame >= 1000) {
			mFrame = 0;
		}
	}

	/**
	 * Draws an object using its own scroll speed from the fourth entry; objects without one get
	 * offset 0 and move with the world like a speed-100 layer.
	 */
	void drawObject(int[] mapObject, Canvas canvas, float w) {
		float scrollW = 0;
		if (mapObject.length > 3) {
			scrollW = DrawUtil.mViewBounds.left * (1 - mapObject[3] / 100f);
		}
		drawObject(mapObject, scrollW, canvas, w);
	}

	/**
	 * Draws one object at its slot offset w plus its own x plus the given scroll offset. When
	 * setPaintScreenEffect changed the paint's transfer mode, it is reset with -1 right after this
	 * draw, so the change never reaches the next object.
	 */
	void drawObject(int[] mapObject, float scrollW, Canvas canvas, float w) {
		int rId = mapObject[0];
		mBitmapBG = createBitmap(rId, w + mapObject[1] + scrollW, mapObject[2]);
		if (mBitmapBG != null) {
			boolean isScreen = setPaintScreenEffect(rId);
			canvas.drawBitmap(mBitmapBG, null, mDstBounds, DrawUtil.mPaint);
			clearBitmap();
			if (isScreen) {
				DrawUtil.setXfermode(-1);
			}
		}
	}

	/**
	 * Loads the scaled bitmap for rId into mDstBounds and moves those bounds to (x, y) with
	 * RectF.offsetTo, which keeps their size. It returns null for id 0, leaving mDstBounds
	 * unchanged, and for bounds out of view. In the second case the bitmap is cleared but
	 * mDstBounds stays moved, which the tiling loop in doDraw reads to step forward.
	 */
	Bitmap createBitmap(int rId, float x, float y) {
		Bitmap bitmap = null;
		if (rId != 0) {
			mBitmapBG = ImageUtil.createScaledBitmap(rId, mDstBounds);

			mDstBounds.offsetTo(x, y);
			if (DrawUtil.isOutOfViewBounds(mDstBounds)) {
				clearBitmap();
			} else {
				bitmap = mBitmapBG;
			}
		}
		return bitmap;
	}

	/**
	 * Scrolls layer 1 on its own: left by one scaled pixel per back pass for forest and beach,
	 * right by two for cave; city and planet stay still. Because row 1 has a nonzero speed in each
	 * of these tables, doDraw's wrap step handles the growing offset.
	 */
	boolean moveLayer() {
		boolean isScreen = false;
		switch (mMapType) {
		case 0:
			mLayerLefts[1] -= DrawUtil.applyRateW(1f);
			break;
		case 1:
			mLayerLefts[1] -= DrawUtil.applyRateW(1f);
			break;
		case 4:
			mLayerLefts[1] += DrawUtil.applyRateW(2f);
			break;
		}
		return isScreen;
	}

	/**
	 * For the resources listed per terrain, sets the shared paint's transfer mode with
	 * DrawUtil.setXfermode(0) and returns true, so drawObject knows to restore it with -1 after
	 * drawing. Planet and unknown types never match.
	 */
	boolean setPaintScreenEffect(int rId) {
		boolean isScreen = false;
		switch (mMapType) {
		case 0:// forest
			isScreen = (rId == R.drawable.map_forest131);
			break;
		case 1:// beach
			isScreen = (rId == R.drawable.map_beach123);
			break;
		case 2:// city
			isScreen = (rId == R.drawable.map_city111) || (rId == R.drawable.map_city112);
			break;
		case 4:// cave
			isScreen = (rId == R.drawable.map_cave120) || (rId == R.drawable.map_cave122);
			break;
		}
		if (isScreen) {
			DrawUtil.setXfermode(0);
		}
		return isScreen;
	}

	public boolean isMapClear() {
		return mIsClearMap;
	}

	/**
	 * Reads the current room's flag only; it ignores whether the room was cleared.
	 */
	public boolean isVisitMap() {
		return mIsVisitMap[mStagePos];
	}

	/**
	 * Exits count as open once the room is cleared or if it was visited before; drawPotalCircle
	 * and drawMiniMap use this.
	 */
	public boolean isOpenPath() {
		return mIsClearMap || mIsVisitMap[mStagePos];
	}

	/**
	 * Marks the room cleared and opens all four Potals, including those with no exit in this room.
	 */
	public void setMapClear() {
		mIsClearMap = true;
		for (Potal p : mPotals) {
			p.doOpen();
		}
	}

	public int[] getCurrentPath() {
		return getPaths(mStagePos);
	}

	/**
	 * Returns 0 or 1 for the first two cells of the top row and 2 or 3 for the first two cells of
	 * the second row, and -1 for every other cell. With forest's 4 cells per row, cell 5 gives 5 -
	 * 4 = 1 and then 3, while cell 2 gives -2 and then -1.
	 */
	public int getCurrentStagePos() {
		int pos = mStagePos;
		if (mStagePos > 1) {
			pos -= mStageRow;
			if (pos >= 0 && pos <= 1) {
				pos += 2;
			} else {
				pos = -1;
			}
		}
		return pos;
	}
	
	/**
	 * Moves one cell by direction code without checking that the room has that exit or stays in
	 * the grid, so callers pass a direction from getCurrentPath. It does not reload the room; call
	 * initMap() afterwards.
	 */
	public void moveMapPath(int path) {
		int oldPos = mStagePos;
		switch (path) {
		case STAGE_PATH_LEFT:
			mStagePos--;
			break;
		case STAGE_PATH_UP:
			mStagePos -= mStageRow;
			break;
		case STAGE_PATH_RIGHT:
			mStagePos++;
			break;
		case STAGE_PATH_DOWN:
			mStagePos += mStageRow;
			break;
		default:
			return;
		}
		// Only the room being left is marked visited; the new room stays unvisited until it is
		// left in turn.
		mIsVisitMap[oldPos] = true;
	}

	/**
	 * Returns the first open exit, in the order left, up, right, down, whose box holds the point
	 * and records it in mPathPoint. The box is 40 by 20 scaled pixels centred on the exit
	 * position. A null position or a miss returns -1 and leaves mPathPoint as it was.
	 */
	public int checkPathPoint(float[] position) {
		if (position != null) {
			float w = DrawUtil.applyRateW(20f);
			float h = DrawUtil.applyRateH(10f);
			RectF rect = new RectF(0, 0, w * 2, h * 2);

			int[] paths = getPaths(mStagePos);
			for (int i = 0; i < paths.length; i++) {
				if (paths[i] != 0) {
					rect.offsetTo(STAGE_PATH_POS[i][0] - w, STAGE_PATH_POS[i][1] - h);
					if (rect.contains(position[0], position[1])) {
						mPathPoint = i;
						return i;
					}
				}
			}
		}
		return -1;
	}

	public int getPathPoint() {
		return mPathPoint;
	}

	/**
	 * Returns the shared STAGE_PATH_POS row, not a copy; an index outside 0 to 3 throws.
	 */
	public float[] getPathPosition(int path) {
		return STAGE_PATH_POS[path];
	}

	public boolean isBossMap() {
		return isBossMap(mStagePos);
	}

	/**
	 * True only for the layout's boss cell, compared by cell index.
	 */
	public boolean isBossMap(int stagePos) {
		return mBossPos == stagePos;
	}

	/**
	 * Draws the room grid row by row: visited and current cells show their exit-pattern icon, the
	 * rest an unvisited icon. The current cell also gets an overlay, cell 0 a start marker and the
	 * boss cell a boss marker, but only once it is visited or current. CoordinateUtil.TEMP_BOUND
	 * is shared scratch and is overwritten here.
	 */
	public void drawPathMap(Canvas canvas) {
		float x = DrawUtil.RATE_VALUES[20][0];
		float dx = x;
		float dy = DrawUtil.RATE_VALUES[110][1];
		float gap = DrawUtil.RATE_VALUES[2][0];

		GameUtil.copyArray(CoordinateUtil.TEMP_BOUND, BOUND_STAGE_PATHS);

		float w = CoordinateUtil.getBoundWidth(CoordinateUtil.TEMP_BOUND);
		for (int i = 0; i < mMapStagePathIndexs.length; i++) {
			if (i != 0) {
				// Starts a new row every mStageRow cells; with forest's 4 per row, cells 4 and 8
				// return to the left column one pitch lower.
				if (i % mStageRow == 0) {
					dx = x;
					dy += w + gap;
				}
			}
			// TEMP_BOUND is set from the cell's corner before the overlays that draw into it.
			CoordinateUtil.setMoveBound(CoordinateUtil.TEMP_BOUND, dx, dy);
			if (mIsVisitMap[i] || mStagePos == i) {
				DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRC_STAGE_PATHS[mMapStagePathIndexs[i]],
						dx, dy);
				if (i == mStagePos) {
					DrawUtil.setXfermode(0);
					DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRC_STAGE_PATHS[RSRC_PATH_CURR],
							CoordinateUtil.TEMP_BOUND, 5);
					DrawUtil.setXfermode(-1);
				}
				if (i == 0) {
					DrawUtil.drawBitmap(canvas, RSRC_STAGE_PATHS[RSRC_PATH_START], dx
							+ DrawUtil.RATE_VALUES[2][0], dy - DrawUtil.RATE_VALUES[10][1]);
				}
				if (isBossMap(i)) {
					DrawUtil.drawBitmap(canvas, RSRC_STAGE_PATHS[RSRC_PATH_BOSS],
							CoordinateUtil.TEMP_BOUND, 5);
				}
			} else {
				DrawUtil.drawBitmap(canvas, DrawUtil.mPaint, RSRC_STAGE_PATHS[RSRC_PATH_NOVISIT], dx,
						dy);
			}
			// The cell pitch is the icon width plus the gap, used both across and down.
			dx += w + gap;
		}
	}

	/**
	 * Draws a small overview of the two-canvas-wide battle area. A grey band marks the movable
	 * vertical range, blue dots mark open exits, and dots mark objects: yellow for Taru, green for
	 * Item, red for the rest, skipping Potal, Beanstalk, null and unavailable objects.
	 */
	public void drawMiniMap(Canvas canvas, Vector<PositionObject> objects) {
		float w = DrawUtil.applyRateW(160f);
		float h = DrawUtil.applyRateH(48f);
		float x = DrawUtil.applyRateW(120f);
		float y = DrawUtil.applyRateH(45f);
		// World to mini map scale. For example, with a box 160 wide and a canvas 800 wide, rx is
		// 160 / 1600 = 0.1, so a world x of 750 lands at 120 + 75 = 195.
		float rx = w / (DrawUtil.mCanvasWidth * 2);
		float ry = h / DrawUtil.mCanvasHeight;

		// Half-transparent grey, ARGB with alpha 0x80.
		DrawUtil.mPaint.setColor(0x80b0b0b0);
		canvas.drawRect(x, y + DrawUtil.mMoveBounds.top * ry, x + w, y
				+ DrawUtil.mMoveBounds.bottom * ry, DrawUtil.mPaint);
		int color;
		if (isOpenPath()) {
			// Exit dots appear only when isOpenPath is true.
			DrawUtil.mPaint.setColor(0x800000ff);
			int[] paths = getPaths(mStagePos);
			for (int i = 0; i < paths.length; i++) {
				if (paths[i] != 0) {
					canvas.drawCircle(STAGE_PATH_POS[i][0] * rx + x, STAGE_PATH_POS[i][1] * ry + y,
							DrawUtil.RATE_VALUES[3][0], DrawUtil.mPaint);
				}
			}
		}
		int size = objects.size();
		for (int i = 0; i < size; i++) {
			PositionObject pObj = objects.elementAt(i);
			if (pObj == null || !pObj.isAvailable()) {
				continue;
			} else {
				// Default red for any object not matched below, so new object kinds show up red
				// without changes here.
				color = 0xffff0000;
				if (pObj instanceof Taru) {
					color = 0xffffff00;
				} else if (pObj instanceof Item) {
					color = 0xff00ff00;
				} else if (pObj instanceof Potal || pObj instanceof Beanstalk) {
					continue;
				}
				float[] xy = pObj.getPosition();
				DrawUtil.mPaint.setColor(color);
				canvas.drawCircle(xy[0] * rx + x, xy[1] * ry + y,
						DrawUtil.RATE_VALUES[2][0], DrawUtil.mPaint);
			}
		}
	}
}
