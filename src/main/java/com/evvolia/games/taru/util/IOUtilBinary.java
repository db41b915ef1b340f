package com.evvolia.games.taru.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 데이터파일 관리 클래스<br>
 * 기존의 String 위주의 데이터처리에서 Binary 처리로 수정됨.<br>
 * 이후로 이 클래스를 이용
 *
 */
public class IOUtilBinary {
	/**
	 * 버전
	 */
	public static final int VERSION = 10000;
	/**
	 * 객체가 NULL 인 경우 대체값<br>
	 * 너무 -1로 만들면 코드상에서 헷갈림으로 -99로 정의
	 */
	public static final int OBJECT_NULL = -99;
	
	//--- 코드 정의 :: ['시작  ~ 데이터 ~ 끝'] 의 구조를 지님.
	// 코드:1byte, 데이터크기:4byte, 데이터, 끝코드:1byte
	//----------------------------------------
	/**
	 * 버전코드
	 */
	public static final byte CODE_HIGH_VER		= 0x10;
	/**
	 * 설정데이터
	 */
	public static final byte CODE_HIGH_GAME		= 0x30;
	/**
	 * 타루모드의 월드데이터
	 */
	public static final byte CODE_HIGH_WORLD	= 0x50;
	/**
	 * 타루관련데이터
	 */
	public static final byte CODE_HIGH_TARU		= 0x70;

	/**
	 * CODE_GAME_BASE(game 기본)값에서 CODE_GAME_XXXX값 상세구분
	 */
	public static final byte CODE_GAME_BASE		= 0x31;
	
	/**
	 * 1차코드 4값
	 */
	public static final byte[]	CODE_HIGHS = {
		CODE_HIGH_VER, CODE_HIGH_GAME, CODE_HIGH_WORLD, CODE_HIGH_TARU
	};

	/**
	 * 버전 이력 정보<br>
	 * 꾸준히 관리가 필요
	 */
	public static final int[]	VERSION_HISTORY = {
		10000,
	};
	
	/**
	 * 타루 기본
	 */
	public static final byte CODE_TARU_BASE			= 0x71;

	/**
	 * 타루 거점값
	 */
	public static final byte CODE_TARU_LEVEL		= 0x72;
	/**
	 * 타루 퀘스트진행값
	 */
	public static final byte CODE_TARU_QUEST		= 0x73;
	/**
	 * 타루 보관값(백업값)
	 */
	public static final byte CODE_TARU_CLRDATA		= 0x74;
	/**
	 * 타루 보관값(클리어)
	 */
	public static final byte CODE_TARU_CLRDATAH		= 0x75;
	/**
	 * 타루 아이템
	 */
	public static final byte CODE_TARU_ITEM			= 0x76;
	/**
	 * 타루 진화파츠
	 */
	public static final byte CODE_TARU_EFORCE		= 0x77;
	
	public static final byte CODE_WORLD_BASE		= 0x51;

	/**
	 * 1차코드별 2차코드 목록
	 */
	public static final byte[][] CODE_MID =
	{
		null, null, 
		new byte[]{CODE_WORLD_BASE},
		new byte[] {
			CODE_TARU_BASE,

			// 최종 현재 타루상태를 저장(이 게임의 핵심)
			CODE_TARU_LEVEL,
			// 깬퀘스트값 저장부분(퀘스트 부분인데 TARU_LEVEL값과 함께 클리어데이터에 필요함)
			CODE_TARU_QUEST,

			// 클리어데이터 (까면 넣어두기용)
			CODE_TARU_CLRDATA,
			// 클리어데이터 하이스코어(토너먼트사용목적)
			CODE_TARU_CLRDATAH,
			// 아이템
			CODE_TARU_ITEM,
			// 진화스트림
			CODE_TARU_EFORCE,
		}
	};

	/**
	 * 코드용 끝값 : 이후 작성은 다시 시작코드.
	 */
	public static final byte CODE_END = (byte)0xf1;
	/**
	 * 상위코드용 끝값 : 이후 작성은 다시 하위 코드들이 시작됨.
	 */
	public static final byte CODE_HIGH_END = (byte)0xf0;

	
	/**
	 * Shared static buffer for both save and load; 10 KiB is the hard cap, and writing past it
	 * throws ArrayIndexOutOfBoundsException because no write checks bounds.
	 */
	private static byte 	mIoBuffer[] = new byte[1024 * 10];
	// 파일 읽기에 관여
	private static int		mIoSize = 0;
	// SaveData / LoadData
	private static int		mCurIOIndex = 0;
	/**
	 * Index of the 4-byte length slot reserved by setSaveHighData; -1 when no high block is open.
	 */
	private static int		mHighCodeIndex = 0;
	/**
	 * Index of the 4-byte length slot reserved by setSaveMidData; -1 when no mid block is open.
	 */
	private static int		mMidCodeIndex = 0;

	// 기존의 파일을 불러왔었다면, 그 파일정보를 읽어내는 용도
	public static int 		mLoadVer = VERSION;
	
	public static final int	LOAD_VER	= 0;
	public static final int	LOAD_GAME	= 1;
	public static final int	LOAD_WORLD	= 2;
	public static final int	LOAD_TARU	= 3;
	/**
	 * Start offset of each high block in mIoBuffer, indexed by LOAD_VER..LOAD_TARU, which match
	 * the order of CODE_HIGHS; -1 means the block was not found.
	 */
	public static int		mLoadIndexs[] = new int[4];
	
	/**
	 * 파일이 존재하는지 여부검사.<br>
	 * 기존 파일삭제 여부(true면 삭제)
	 * @param act 
	 * @param fileName
	 * @param isDeleteFile
	 * @return
	 */
	public static boolean isExistFile(Activity act,
			String fileName, boolean isDeleteFile) {
		boolean isExist = false;
		File fileTarget = act.getFileStreamPath(fileName);
		if (fileTarget != null && fileTarget.isFile()) {
			// 파일이 존재함
			isExist = true;
			if (isDeleteFile) fileTarget.delete();
		}
		return isExist;
	}

	/**
	 * 데이터파일(dat)를 읽어옴
	 * @param fileName
	 * @return 읽어들인 데이터 크기(0:파일없음)
	 */
	public static int loadDataFile(Activity act, String fileName) {
		mIoSize = 0;	// 파일에 관해서는 아직 없음으로 판정
		clearLoadIndex();	// index초기화
		FileInputStream fis = null;

		try {
			do {
				if (! isExistFile(act, fileName, false)) {
					// 파일이 없음
					break;
				}
				fis = act.openFileInput(fileName);
				// 바이트코드를 읽어들임
				mIoSize = fis.read(mIoBuffer);
				// 바로 데이터 분리
				setLoadDataIndex();
			} while (false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) try {
				fis.close();
			} catch (Exception e) {}
		}
		return mIoSize;
	}

	/**
	 * Data 파일 생성
	 * 기존 파일이 존재하면 삭제되고 새파일을 생성하여 기입
	 */
	public static void saveDataFile(Activity act, String fileName) {
		FileOutputStream fos = null;
		try {
			do {
				// Saving with an empty buffer leaves no file at all; otherwise the data is written to
				// a temporary file that then replaces the old one.
				if (mCurIOIndex == 0) {
					isExistFile(act, fileName, true);
					break;	// 데이터가 없음
				}
				fos = act.openFileOutput(fileName + ".tmp", Context.MODE_PRIVATE);
				fos.write(mIoBuffer, 0, mCurIOIndex);
				fos.close();
				fos = null;
				act.getFileStreamPath(fileName + ".tmp").renameTo(act.getFileStreamPath(fileName));
			} while (false);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) try {
				fos.close();
			} catch (Exception e) {}
		}
	}
	//------------------------------------------------
	//------------------------------------------------

	/**
	 * Save 용도로 버퍼 초기화
	 */
	public static void startIO() {
		startIO(0);	// 0부터 시작.
	}
	
	/**
	 * Save 용도로 버퍼 초기화
	 * @param sIndex 여유를 둬야하므로 약간의 여유값을 설정
	 */
	public static void startIO(int sIndex) {
		mCurIOIndex		= sIndex;
		mHighCodeIndex	= -1;
		mMidCodeIndex	= -1;
	}
	
	/**
	 * 바이트를 몇개정도 건너뛰기위함.<br>
	 * @param skipSize
	 * @return 버퍼인덱스
	 */
	public static int skipByte(int skipSize) {
		mCurIOIndex += skipSize;
		return mCurIOIndex;
	}
	
	public static void clearLoadIndex() {
		for (int i=0; i < mLoadIndexs.length; i++) {
			mLoadIndexs[i] = -1;
		}
	}
	public static int getLoadIndex(int load) {
		return mLoadIndexs[load];
	}
	
	public static boolean isLoadData() {
		return 0 < mIoSize;
	}
	public static void clearLoadData() {
		mIoSize = 0;
		clearLoadIndex();
	}

	/**
	 * 읽어온 데이터를 분류
	 */
	public static void setLoadDataIndex() {
		// Parsing reuses the save cursor, so any save in progress is lost after a load.
		mCurIOIndex = 0;

		if (0 < mIoSize) {
			// 최대한 처리
			int sIndex = 0;
			int code = -1;
			for (int i = 0; i < mLoadIndexs.length; i++) {
				// A code byte that did not match slot i is kept for the next slot, so blocks may
				// be absent but must appear in CODE_HIGHS order; an out-of-order block is never
				// matched.
				if (code == -1) code = getByte();
				// 1 케릭 처리
				if (CODE_HIGHS[i] == code) {
					mLoadIndexs[i] = sIndex;
					// The stored length excludes the code and length bytes, so the next block
					// starts length + 1 bytes after the length field, where the +1 steps over the
					// CODE_HIGH_END byte.
					int sizeData = getInt() + 1;	// + CODE_END

					sIndex = skipByte(sizeData);
					code = -1;
				} else {
					mLoadIndexs[i] = -1;
				}
			}
		}
	}

	public static int getDataSize(int sIndex) {
		// sIndex points at the 1-byte code, so the 4-byte size follows at sIndex + 1.
		mCurIOIndex = sIndex + 1;	// +(code)
		int dataSize = getInt();
		return dataSize;
	}

	/**
	 * 해당 코드순서의 데이터가 존재하는 지 검색<br>
	 * 해당코드 이후 CODE_HIGH_END 가 나오는 위치를 찾음
	 * @param code
	 * @param sIndex
	 * @return 데이터가 존재하는 인덱스
	 */
	public static int getData(byte code, int sIndex) {
		mCurIOIndex = sIndex;
		boolean flag = false;
		int retIndex = -1;
		for (int i = sIndex; i < mIoSize; i++) {
			// flag is set only after the matching code byte is consumed; the returned index is the
			// position just past the following CODE_HIGH_END.
			if (flag && CODE_HIGH_END == getByte()) {
				retIndex = mCurIOIndex;
				break;
			}
			if (! flag ){
				flag = (code == getByte());
			}
		}
		return retIndex;
	}

	/**
	 * 해당 중간코드에 대한 데이터 크기가 존재하는 지와 CODE_END가 같은 지 여부검사<br>
	 * <li>1바이트 코드
	 * <li>4바이트 데이터크기
	 * <li>1바이트 코드종료 값 = CODE_END(0xf1)
	 * @param code
	 * @return 해당결과크기와 CODE_END가 잘 알맞는지 확인
	 */
	public static boolean checkMidDataSize(byte code) {
		int size = 0;
		int b = getByte();	if (code == b) {
			size = getInt();
			// Peeks without moving the cursor: with the cursor right after the size field, the end
			// code sits size bytes ahead.
			b = getByte(mCurIOIndex + size);
			if (CODE_END == b) return true;
		} 
		// 에러시에는 해당 코드값을 지우는 작업
		skipByte(size +1);	// + code
			
		return false;
	}
	
	/**
	 * 불러온 정보의 버전정보를 읽어들임<br>
	 * CODE_HIGH_VER = 0x10  ...  CODE_HIGH_END
	 * @return
	 */
	public static int getLoadVersion() {
		if (isLoadData()) {
			// 불러운 데이터가 있으면
			mCurIOIndex = 5;	// 시작인덱스 데이터로 부터 (코드, 크기 생략)
			mLoadVer = getInt();
		}
		// Returns the fixed offset after the version block: code 1 + size 4 + version 4 + end 1 =
		// 10.
		mCurIOIndex = 10;
		return mCurIOIndex;
	}
	
	//------------------------------------------------
	//------------------------------------------------
	
	private static int get() {
		return get(mCurIOIndex++);
	}

	private static int get(int index) {
		return (mIoBuffer[index] & 0xff);
	}
	
	private static long getL() {
		return get();
	}
	private static long getL(int index) {
		return get(index);
	}

	public static byte getByte() {
		return getByte(mCurIOIndex++);
	}
	public static byte getByte(int index) {
		return mIoBuffer[index];
	}
	
	public static int getInt() {
		// Big-endian; unsigned bytes from get() keep the sign of lower bytes from leaking, e.g. 00
		// 00 27 10 gives 10000.
		return	(get() << 24) + (get() << 16) +
				(get() << 8) + (get() << 0);
	}
	public static int getInt(int index) {
		return	(get(index++) << 24) + (get(index++) << 16) +
				(get(index++) << 8) + (get(index) << 0);
	}

	public static float getFloat() {
		return Float.intBitsToFloat(getInt());
	}
	
	public static float getFloat(int index) {
		return Float.intBitsToFloat(getInt(index));
	}

	public static long getLong() {
		// getL widens to long before shifting, since an int shifted by 32 or more would wrap.
		return	(getL() << 56) + (getL() << 48) +
				(getL() << 40) + (getL() << 32) + 
				(getL() << 24) + (getL() << 16) +
				(getL() << 8) + (getL() << 0);
	}
	public static long getLong(int index) {
		return	(getL(index++) << 56) + (getL(index++) << 48) +
				(getL(index++) << 40) + (getL(index++) << 32) + 
				(getL(index++) << 24) + (getL(index++) << 16) +
				(getL(index++) << 8) + (getL(index) << 0);
	}
	
	public static boolean getBoolean() {
		return 0 != getByte();
	}
	
	public static String getString() {
		int len = getInt();
		// Decodes with the platform default charset, matching getBytes() in setSaveData(String).
		String ret = new String(mIoBuffer, mCurIOIndex, len);
		mCurIOIndex += len;
		return ret;
	}

	public static float[] getFloatArray() {
		return getFloatArray(null);
	}

	public static float[] getFloatArray(float[] dtArr) {
		int size = getInt();
		// 배열 크기 0이상이면 데이터 존재
		if (0 <= size && size != OBJECT_NULL) {
			// A caller-supplied array is reused as is, so it must be at least size long.
			if (null == dtArr) dtArr = new float[size];
			for (int i = 0; i < size; i++)
			dtArr[i] = getFloat();
		} else {
			// data null에러 처리
			dtArr = null;
		}
		return dtArr;
	}

	public static float[][] getFloatArray2() {
		return getFloatArray2(null);
	}

	public static float[][] getFloatArray2(float[][] dtArrs) {
		int size = getInt();
		if (0 <= size && size != OBJECT_NULL) {
			if (null == dtArrs) dtArrs = new float[size][];
			for (int i = 0; i < size; i++)
				dtArrs[i] = getFloatArray(dtArrs[i]);
		} else {
			dtArrs = null;
		}
		return dtArrs;
	}

	public static int[] getIntArray() {
		return getIntArray(null);
	}

	public static int[] getIntArray(int[] dtArr) {
		int size = getInt();
		// 배열 크기 0이상이면 데이터 존재
		if (0 <= size && size != OBJECT_NULL) {
			if (null == dtArr) dtArr = new int[size];
			for (int i = 0; i < size; i++)
				dtArr[i] = getInt();
		} else {
			// data null에러 처리
			dtArr = null;
		}
		return dtArr;
	}

	public static int[][] getIntArray2() {
		return getIntArray2(null);
	}

	public static int[][] getIntArray2(int[][] dtArrs) {
		int size = getInt();
		if (0 <= size && size != OBJECT_NULL) {
			if (null == dtArrs) dtArrs = new int[size][];
			for (int i = 0; i < size; i++)
				dtArrs[i] = getIntArray(dtArrs[i]);
		} else {
			dtArrs = null;
		}
		return dtArrs;
	}

	public static long[] getLongArray() {
		return getLongArray(null);
	}

	public static long[] getLongArray(long[] dtArr) {
		int size = getInt();
		// 배열 크기 0이상이면 데이터 존재
		if (0 <= size && size != OBJECT_NULL) {
			if (null == dtArr) dtArr = new long[size];
			for (int i = 0; i < size; i++)
				dtArr[i] = getLong();
		} else {
			// data null에러 처리
			dtArr = null;
		}
		return dtArr;
	}

	public static long[][] getLongArray2() {
		return getLongArray2(null);
	}

	public static long[][] getLongArray2(long[][] dtArrs) {
		int size = getInt();
		if (0 <= size && size != OBJECT_NULL) {
			if (null == dtArrs) dtArrs = new long[size][];
			for (int i = 0; i < size; i++)
				dtArrs[i] = getLongArray(dtArrs[i]);
		} else {
			dtArrs = null;
		}
		return dtArrs;
	}

	public static boolean[] getBooleanArray(boolean[] bos) {
		int size = getInt();
		// 배열 크기 0이상이면 데이터 존재
		if (0 <= size && size != OBJECT_NULL) {
			if (null == bos) bos = new boolean[size];
			for (int i = 0; i < size; i++)
				bos[i] = getBoolean();
		} else {
			// data null에러 처리
			bos = null;
		}
		return bos;
	}

	/**
	 * 상위코드 시작 기록
	 * @param code
	 */
	public static void setSaveHighData(byte code) {
		setSaveData(code);
		mHighCodeIndex = mCurIOIndex;
		// Writes a 4-byte placeholder that setSaveHighEnd later overwrites with the block length.
		setSaveData(0);	// 영역확보(데이터길이값을 재정의해야함으로)
	}
	/**
	 * High단계 끝내기 처리
	 */
	public static void setSaveHighEnd() {
		// The length counts from just after the size field, e.g. for the version block: cursor 9 -
		// slot 1 - 4 = 4 bytes.
		int size = mCurIOIndex - mHighCodeIndex - 4;	// 길이
		// 데이터크기 영역(4byte)은 길이값에서 제외한다
		setSaveDataSize(size, mHighCodeIndex);

		// The end byte is written after the size is measured, so it is not counted in the length.
		setSaveData(CODE_HIGH_END);
		mHighCodeIndex = -1;
	}
	/**
	 * 중간데이터의 경우 하이데이터에 대한 속성을 포함하여 처리(key데이터 안에 중간단계 포함.)
	 * @param code
	 */
	public static void setSaveMidData(byte code) {
		setSaveData(code);
		mMidCodeIndex = mCurIOIndex;
		setSaveData(0);	// 영역확보
	}
	public static void setSaveMidEnd() {
		int size = mCurIOIndex - mMidCodeIndex - 4;	// 길이
		// 데이터크기 영역(4byte)은 길이값에서 제외한다
		setSaveDataSize(size, mMidCodeIndex);

		setSaveData(CODE_END);
		mMidCodeIndex = -1;
	}

	private static void setSaveDataSize(int size, int ioIndex) {
		int index = mCurIOIndex;
		// Temporarily moves the cursor back to the reserved slot, then restores it so writing
		// continues at the end.
		mCurIOIndex = ioIndex;

		setSaveData(size);
		mCurIOIndex = index;
	}
	
	public static void setSaveVersion() {
		setSaveHighData(CODE_HIGH_VER);
		setSaveData(VERSION);	// 버전
		setSaveHighEnd();
	}

	//------------------------------------------------

	public static void setSaveData(byte bt) {
		mIoBuffer[mCurIOIndex++] = bt;
	}
	
	public static void setSaveData(byte[] bts) {
		setSaveData(bts.length);
		for (int i = 0; i < bts.length; i++) {
			setSaveData(bts[i]);
		}
	}
	
	/**
	 * NULL 인경우 빈 문자열로 저장<br>
	 *  - String을 위한 함수(내부는 바이트배열형태로 집어놓음)
	 * @param s
	 */
	public static void setSaveData(String s) {
		// A null string is written like an empty one, so null is not preserved through a load.
		if (null == s) s = "";
		byte[] bts = s.getBytes();
		setSaveData(bts);	//String=> byte배열형태로써 저장
	}

	/**
	 * int형 데이터 조작을 위한 함수
	 * @param data
	 */
	public static void setSaveData(int data) {
		// Big-endian byte order, which is what getInt expects.
		setSaveData((byte)(data >>> 24));
		setSaveData((byte)(data >>> 16));
		setSaveData((byte)(data >>> 8));
		setSaveData((byte)(data >>> 0));
	}

	public static void setSaveData(float data) {
		int bit = Float.floatToIntBits(data);
		setSaveData(bit);
	}
	
	/**
	 * long형 데이터 조작을 위한 함수
	 * @param data
	 */
	public static void setSaveData(long data) {
		setSaveData((byte)(data >>> 56));
		setSaveData((byte)(data >>> 48));
		setSaveData((byte)(data >>> 40));
		setSaveData((byte)(data >>> 32));
		setSaveData((byte)(data >>> 24));
		setSaveData((byte)(data >>> 16));
		setSaveData((byte)(data >>> 8));
		setSaveData((byte)(data >>> 0));
	}
	
	public static void setSaveData(boolean b) {
		setSaveData((byte)(b? 1: 0));
	}
	
	/**
	 * NULL 인경우 대체데이터 집어놓음(int=-99)
	 * @param dtArr
	 */
	public static void setSaveData(int[] dtArr) {
		if (null == dtArr) {
			// 만일 배열이 존재하지 않는다면 대체데이터 집어놓음
			setSaveData(OBJECT_NULL);
		} else {
			int len = dtArr.length;
			setSaveData(len);
			for (int i = 0; i < len; i++) {
				setSaveData(dtArr[i]);
			}
		}
	}

	public static void setSaveData(int[][] dtArrs) {
		if (null == dtArrs) {
			setSaveData(OBJECT_NULL);
		} else {
			int len = dtArrs.length;
			setSaveData(len);
			for (int i = 0; i < len; i++) {
				setSaveData(dtArrs[i]);
			}
		}
	}

	public static void setSaveData(float[] dtArr) {
		if (null == dtArr) {
			// 만일 배열이 존재하지 않는다면 대체데이터 집어놓음
			setSaveData(OBJECT_NULL);
		} else {
			int len = dtArr.length;
			setSaveData(len);
			for (int i = 0; i < len; i++) {
				setSaveData(dtArr[i]);
			}
		}
	}

	public static void setSaveData(float[][] dtArrs) {
		if (null == dtArrs) {
			setSaveData(OBJECT_NULL);
		} else {
			int len = dtArrs.length;
			setSaveData(len);
			for (int i = 0; i < len; i++) {
				setSaveData(dtArrs[i]);
			}
		}
	}

	public static void setSaveData(long[] dtArr) {
		if (null == dtArr) {
			// 만일 배열이 존재하지 않는다면 대체데이터 집어놓음
			setSaveData(OBJECT_NULL);
		} else {
			int len = dtArr.length;
			setSaveData(len);
			for (int i = 0; i < len; i++) {
				setSaveData(dtArr[i]);
			}
		}
	}

	public static void setSaveData(long[][] dtArrs) {
		if (null == dtArrs) {
			setSaveData(OBJECT_NULL);
		} else {
			int len = dtArrs.length;
			setSaveData(len);
			for (int i = 0; i < len; i++) {
				setSaveData(dtArrs[i]);
			}
		}
	}

	public static void setSaveData(boolean[] bos) {
		if (null == bos) {
			setSaveData(OBJECT_NULL);
		} else {
			int len = bos.length;
			setSaveData(len);
			for (int i = 0; i < len; i++) {
				setSaveData(bos[i]);
			}
		}
	}
}
