/*
 * Drives three linked wheels for year, month and day, bounded by the years from the MAX_AGE birth
 * year to an end year and by today's date. Callers construct it, may set the end year, call
 * getView to inflate and find the wheels, then call initView to attach listeners and fill the
 * wheels from the default date. Changing the year rebuilds the month and day lists, and changing
 * the month rebuilds the days, keeping the current choice where it still fits. Outside listeners
 * get the selected text after each rebuild.
 */
package com.evtario.appbase.weidget.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtario.appbase.R;
import com.seldafen.util.DateUtil;
import com.seldafen.util.StringUtil;

import java.util.Calendar;
import java.util.Date;

public class DateWheel {
	/**
	 * Used when the two-argument constructor gets an empty date; the one-argument constructor does
	 * not set mDefaultDate.
	 */
	public static final String DEFAULT_DATE = "1980-06-15";
	/**
	 * First year on the wheel, fixed at construction from MAX_AGE; a year wheel index is turned
	 * back into a year by adding this value.
	 */
	private final int START_YEAR;
	private int mEndYear;
	private WheelView mYearWheel;
	private WheelView mMonthWheel;
	private WheelView mDayWheel;
	private Context mContext;
	private String mDefaultDate;
	private OnYearWheelViewListener yearWheelViewListener;
	private OnMonthWheelViewListener monthWheelViewListener;
	private OnDayWheelViewListener dayWheelViewListener;

	/**
	 * Passing null keeps the current month and day where they still exist, and falls back to 01
	 * otherwise. Months are rebuilt first because updateDays reads the month wheel.
	 */
	private WheelView.OnWheelViewListener yearWheelListener = new WheelView.OnWheelViewListener() {
		@Override
		public void onSelected(int selectedIndex, String item) {
			updateMonths(mContext, mYearWheel, mMonthWheel, null);
			updateDays(mContext, mYearWheel, mMonthWheel, mDayWheel, null);

			if (yearWheelViewListener != null) {
				yearWheelViewListener.onSelected(item);
			}
		}
	};

	private WheelView.OnWheelViewListener monthWheelListener = new WheelView.OnWheelViewListener() {
		@Override
		public void onSelected(int selectedIndex, String item) {
			updateDays(mContext, mYearWheel, mMonthWheel, mDayWheel, null);
			if (monthWheelViewListener != null) {
				monthWheelViewListener.onSelected(item);
			}
		}
	};

	private WheelView.OnWheelViewListener dayWheelListener = new WheelView.OnWheelViewListener() {
		@Override
		public void onSelected(int selectedIndex, String item) {
			if (dayWheelViewListener != null) {
				dayWheelViewListener.onSelected(item);
			}
		}
	};

	public DateWheel(Context context) {
		this.mContext = context;
		START_YEAR = DateUtil.getYearofBirthByAge(BottomWhellConstants.MAX_AGE);
		mEndYear = DateUtil.getCurrentYear();
	}

	public DateWheel(Context context, String default_date) {
		this(context);
		this.mDefaultDate = StringUtil.isEmpty(default_date) ? DEFAULT_DATE
				: default_date;
	}

	public void setYearWheelViewListener(
			OnYearWheelViewListener yearWheelViewListener) {
		this.yearWheelViewListener = yearWheelViewListener;
	}

	public void setMonthWheelViewListener(
			OnMonthWheelViewListener monthWheelViewListener) {
		this.monthWheelViewListener = monthWheelViewListener;
	}

	public void setDayWheelViewListener(
			OnDayWheelViewListener dayWheelViewListener) {
		this.dayWheelViewListener = dayWheelViewListener;
	}

	public View getView() {
		ViewGroup dateWheelLayout = (ViewGroup) LayoutInflater.from(mContext)
				.inflate(R.layout.three_wheel_menu, null);
		findViews(dateWheelLayout);
		return dateWheelLayout;
	}

	private void findViews(ViewGroup parentView) {
		mYearWheel = (WheelView) parentView.findViewById(R.id.wheelView1);
		mMonthWheel = (WheelView) parentView.findViewById(R.id.wheelView2);
		mDayWheel = (WheelView) parentView.findViewById(R.id.wheelView3);
	}

	/**
	 * getView must have run first, or the wheel fields are still null.
	 */
	public void initView() {
		mYearWheel.setItemPadding(15);
		mMonthWheel.setItemPadding(15);
		mDayWheel.setItemPadding(15);
		mYearWheel.setOnWheelViewListener(yearWheelListener);
		mMonthWheel.setOnWheelViewListener(monthWheelListener);
		mDayWheel.setOnWheelViewListener(dayWheelListener);
		createDateView(mContext, mDefaultDate);
	}

	/**
	 * Starts from today's year, month and day, replaced by the default date when it parses;
	 * Calendar months are zero-based, hence the +1. Values are formatted with %02d to match the
	 * labels from createDateDatas, so month 3 becomes 03.
	 */
	private void createDateView(Context context, String default_birth) {
		int default_year, default_month, default_day;
		Calendar calendar = Calendar.getInstance();
		default_year = calendar.get(Calendar.YEAR);
		default_month = calendar.get(Calendar.MONTH) + 1;
		default_day = calendar.get(Calendar.DAY_OF_MONTH);

		if (!StringUtil.isEmpty(default_birth)) {
			Date defaultdate = DateUtil.parseDate(default_birth);
			Calendar userbirth = Calendar.getInstance();
			if(defaultdate != null) {
				userbirth.setTime(defaultdate);
				default_year = userbirth.get(Calendar.YEAR);
				default_month = userbirth.get(Calendar.MONTH) + 1;
				default_day = userbirth.get(Calendar.DAY_OF_MONTH);
			}
			
		}
		// The year list runs from START_YEAR to mEndYear, so setEndYear only takes effect when
		// called before initView.
		String[] years = WheelUtils.createDigitalArray(START_YEAR, mEndYear, 1);
		WheelUtils.initWheelData(mYearWheel, years,
				String.valueOf(default_year));
		updateMonths(context, mYearWheel, mMonthWheel,
				String.format("%02d", default_month));
		updateDays(context, mYearWheel, mMonthWheel, mDayWheel,
				String.format("%02d", default_day));
	}

	private void updateMonths(Context context, WheelView year,
			WheelView month, String selectMonth) {

		Calendar calendar = Calendar.getInstance();
		int currentyear = calendar.get(Calendar.YEAR);

		// Months run to the calendar's maximum of 12, except in the current year, where they stop
		// at this month so a later month cannot be picked; in May, for example, the list is 01 to
		// 05.
		calendar.set(Calendar.YEAR, START_YEAR + year.getSeletedIndex());
		int selYear = calendar.get(Calendar.YEAR);
		int maxMonth = calendar.getActualMaximum(Calendar.MONTH) + 1;

		if (selYear == currentyear) {
			maxMonth = calendar.get(Calendar.MONTH) + 1;
		}

		// A null value means a rebuild after scrolling: the current month text is kept if it is
		// still in range, otherwise 01 is chosen.
		if (selectMonth == null) {
			int currentMonth = Integer.parseInt(month.getSeletedItem());
			if (currentMonth > maxMonth) {
				selectMonth = "01";
			} else {
				selectMonth = month.getSeletedItem();
			}
		}

		WheelUtils.initWheelData(month, createDateDatas(maxMonth, "%02d"),
				selectMonth);

	}

	/**
	 * Labels from 1 to max in the given format, so max 3 with %02d gives 01, 02, 03.
	 */
	private String[] createDateDatas(int max, String format) {
		String[] labels = new String[max];
		for (int i = 0; i < max; i++) {
			labels[i] = String.format(format, i + 1);
		}
		return labels;
	}

	private void updateDays(Context context, WheelView year, WheelView month,
			WheelView day, String selectDay) {
		Calendar calendar = Calendar.getInstance();
		int currentyear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH) + 1;
		calendar.set(Calendar.YEAR, START_YEAR + year.getSeletedIndex());
		calendar.set(Calendar.MONTH, month.getSeletedIndex());
		// Day 1 is set so the month does not roll over. With today's day at 31 and February
		// chosen, the lenient Calendar would otherwise move into March before getActualMaximum
		// reads it.
		calendar.set(Calendar.DATE, 1);
		int selYear = calendar.get(Calendar.YEAR);
		int selMonth = calendar.get(Calendar.MONTH) + 1;
		int maxDays = calendar.getActualMaximum(Calendar.DATE);

		// In the current month of the current year, days stop at today, for example at 20 on the
		// 20th; otherwise the month's length is used, such as 29 for February in a leap year.
		if (selYear == currentyear && currentMonth == selMonth) {
			maxDays = Calendar.getInstance().get(Calendar.DATE);
		}

		if (selectDay == null) {
			int currentWheelDay = Integer.parseInt(day.getSeletedItem());
			if (currentWheelDay > maxDays) {
				selectDay = "01";
			} else {
				selectDay = day.getSeletedItem();
			}
		}

		WheelUtils.initWheelData(day, createDateDatas(maxDays, "%02d"),
				selectDay);
	}

	public interface OnYearWheelViewListener {
		public void onSelected(String year);
	}

	public interface OnMonthWheelViewListener {
		public void onSelected(String month);
	}

	public interface OnDayWheelViewListener {
		public void onSelected(String day);
	}

	/**
	 * Return the selected label texts, such as 1990, 03 and 07, which BottomWheelMenu reads when
	 * OK is pressed.
	 */
	public String getYear() {
		return mYearWheel.getSeletedItem();
	}

	public String getMonth() {
		return mMonthWheel.getSeletedItem();
	}

	public String getDayOfMonth() {
		return mDayWheel.getSeletedItem();
	}

	/**
	 * Replaces the default end year, which is the current year; it must be called before initView
	 * to change the year list.
	 */
	public void setEndYear(int endYear) {
		if (endYear < 1900) {
			throw new RuntimeException("parameter error");
		}
		mEndYear = endYear;
	}
}
