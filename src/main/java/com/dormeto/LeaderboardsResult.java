/*
 * Defines integer codes for leaderboard outcomes and maps each to one of three error text ids for
 * display.
 */
package com.dormeto;

public class LeaderboardsResult {
	public static final int DATE_INVALID = 1;
	public static final int DEVELOPER_ERROR = 2;
	public static final int INTERNAL_ERROR = 3;
	public static final int INVALID_ACCOUNT = 4;
	public static final int LICENSE_CHECK_FAILED = 5;
	public static final int NETWORK_ERROR = 6;
	public static final int RESOLUTION_REQUIRED = 7;
	public static final int SERVICE_DISABLED = 8;
	public static final int SERVICE_INVALID = 9;
	public static final int SERVICE_MISSING = 10;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 11;
	public static final int SIGN_IN_REQUIRED = 12;
	public static final int SUCCESS = 13;
	public static final int NO_ITERNET = 14;
	
	public static final int DISABLED = 15;

	/**
	 * Account and sign-in codes map to one text and service-state codes to another; every other
	 * code, NETWORK_ERROR and SUCCESS included, falls through to the third.
	 */
	public static String getErrorTextId(int errorType) {
		switch (errorType) {
		case INVALID_ACCOUNT:
		case SIGN_IN_REQUIRED:
			return "ID_LEADERBOARD_ERROR_2";
		case SERVICE_DISABLED:
		case SERVICE_VERSION_UPDATE_REQUIRED:
		case SERVICE_INVALID:
		case SERVICE_MISSING:
			return "ID_LEADERBOARD_ERROR_1";
		default:
			return "ID_LEADERBOARD_ERROR_3";
		}
	}
}
