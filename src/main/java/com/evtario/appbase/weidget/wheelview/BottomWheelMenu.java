/*
 * Builds bottom dialogs for picking a gender from one wheel, or a birthday from three date wheels,
 * using BottomMenuTool for the window. Each dialog is shown at once when the context is an
 * Activity that is not finishing, and is returned either way. Pressing OK posts the choice on the
 * default EventBus as an UpdateGenderEvent or an UpdateAgeEvent and closes the dialog; cancel only
 * closes it.
 */
package com.evtario.appbase.weidget.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtario.appbase.R;
import com.evtario.appbase.event.UpdateAgeEvent;
import com.evtario.appbase.event.UpdateGenderEvent;
import com.seldafen.util.DateUtil;

import de.greenrobot.event.EventBus;

public class BottomWheelMenu {

	public static Dialog createEditSingleMenu(Context context, int style,
			int item, String defaultValue) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.single_wheel_include_title, null);
		final WheelView wheelView = (WheelView) view.findViewById(R.id.wv_info);
		// Only the gender item fills the wheel; any other item value leaves it empty.
		if (item == BottomWhellConstants.EDIT_FILTER_SEX) {
			String[] gendar = context.getResources().getStringArray(
					R.array.gendar_array);
			WheelUtils.initWheelData(wheelView, gendar, defaultValue);
		}

		final Dialog customDialog = BottomMenuTool.createDialog(context, style, view);
		// A non-Activity context, or a finishing Activity, gets the dialog back unshown, so the
		// caller must show it.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				customDialog.show();
			}
		}

		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customDialog.dismiss();
					}
				});
		view.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Posts the wheel's selected item text as it stands.
						EventBus.getDefault().post(
								new UpdateGenderEvent(wheelView.getSeletedItem()));
						customDialog.dismiss();
					}
				});
		return customDialog;
	}
	
	/**
	 * No-op listeners for DateWheel's year, month and day changes.
	 */
	private static DateWheel.OnYearWheelViewListener yearWheelListener =
			new DateWheel.OnYearWheelViewListener() {
				@Override
				public void onSelected(String year) {}
			};

	private static DateWheel.OnMonthWheelViewListener monthWheelListener =
				new DateWheel.OnMonthWheelViewListener() {
					@Override
					public void onSelected(String month) {}
				}; 
				
	private static DateWheel.OnDayWheelViewListener dayWheelListener =
				new DateWheel.OnDayWheelViewListener() {
					@Override
					public void onSelected(String day) {}
				};
				
	/**
	 * Joins the wheel texts as year-month-day, so 1990, 03 and 07 give 1990-03-07, then posts that
	 * string with the age DateUtil derives from it. A year that is not an integer makes parseInt
	 * throw NumberFormatException.
	 */
	private static void updateAge(String year, String month, String day) {
		int selectYear = Integer.parseInt(year);
		StringBuilder sb = new StringBuilder();
		sb.append(selectYear).append("-").append(month).append("-").append(day);
		String selectBirth = sb.toString();
		int age = DateUtil.getAge(selectBirth);
		EventBus.getDefault().post(new UpdateAgeEvent(selectBirth, age));
	}
	
	public static Dialog createBirthdayMenu(Context context, int style,
			String default_birth) {

		LinearLayout wheelLayout;
		LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.select_birthday_bottom_wheel, null);
		
		wheelLayout = (LinearLayout)view.findViewById(R.id.wheel_layout);
		final DateWheel dateWheel = new DateWheel(context, default_birth);
		// Must come before initView, which builds the year list from the end year; setEndYear
		// throws if the value is below 1900.
		dateWheel.setEndYear(DateUtil.getYearofBirthByAge(BottomWhellConstants.MIN_AGE));
		wheelLayout.removeAllViews();
		// getView finds the three wheels, so it has to run before initView uses them.
		wheelLayout.addView(dateWheel.getView());
		dateWheel.setYearWheelViewListener(yearWheelListener);
		dateWheel.setMonthWheelViewListener(monthWheelListener);
		dateWheel.setDayWheelViewListener(dayWheelListener);
		// Fills the wheels from default_birth, or from DateWheel.DEFAULT_DATE when that is empty.
		dateWheel.initView();
		
		final Dialog customDialog = BottomMenuTool.createDialog(context, style, view);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (!activity.isFinishing()) {
				customDialog.show();
			}
		}

		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customDialog.dismiss();
					}
				});
		view.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The wheels are read only on OK, so scrolling them posts nothing.
						updateAge(dateWheel.getYear(), dateWheel.getMonth(), dateWheel.getDayOfMonth());
						customDialog.dismiss();
					}
				});
		return customDialog;
	}
}
