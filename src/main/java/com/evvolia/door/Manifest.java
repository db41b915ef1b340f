package com.evvolia.door;

/** 자동 생성된 파일. 수정하지 마십시오. 
 *
 *  이 클래스의 각 멤버에 대한 이 응용 클래스의 프로젝트에서 리소스 개체에 대한 참조를 포함합니다. 
 *  이 리소스 개체에 대한 Id 값으로 사용될 수 있습니다 getString(int) 에서 같은 방법으로.
 *
 *  aapt 도구를 통해 프로젝트 리소스에서 자동적으로 생성됩니다.
 */
public final class Manifest {
	/**
	 * Permission name used by GCM to restrict who may receive C2D messages for this package.
	 */
	public static final class permission {
		public static final String C2D_MESSAGE = "com.evvolia.games.taru.permission.C2D_MESSAGE";
	}
}
