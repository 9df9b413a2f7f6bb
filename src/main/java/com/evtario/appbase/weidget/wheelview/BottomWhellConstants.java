package com.evtario.appbase.weidget.wheelview;

public class BottomWhellConstants {
	/**
	 * Item code that makes createEditSingleMenu fill its wheel with genders.
	 */
	public static final int EDIT_FILTER_SEX = 22; // gender

	public static final int MIN_AGE = 0;
	/**
	 * Oldest age offered. It fixes the first year of DateWheel's year wheel.
	 */
	public static final int MAX_AGE = 80;
}
