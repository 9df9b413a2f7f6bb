/*
 * Builds standalone list views that show a title, an optional subtitle and a non-refreshing
 * PullToRefreshListView of two-column rows. createListView feeds raw strings through ListAdapter,
 * whose ItemView splits each string at its first colon into a title and a content.
 * createMappingListView feeds Info objects through MappingItemListAdapter and MappingItemView,
 * which show each entry's key and value, and then fixes the list's height from the measured rows.
 * ItemAlignmentType travels from each factory into its adapter and row views, where it sets text
 * gravity, and both factories return null for a null list.
 */
package com.evtario.appbase.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtario.appbase.R;
import com.evtario.appbase.bean.Info;
import com.seldafen.app.MyBaseAdapter;
import com.seldafen.app.SNSItemView;

import java.util.List;

public class ViewUtil {
	/**
	 * ALIGNMENT_BOTH_SIDES pushes a row's title left and its content right; ALIGNMENT_LEFT only
	 * changes the header gravity, and only in createMappingListView.
	 */
	public enum ItemAlignmentType {
		ALIGNMENT_LEFT, ALIGNMENT_BOTH_SIDES
	}
	private ViewUtil(){}
	public static View createListView(Context context, String mainTitle, String subTitle,
			List<String> items, ItemAlignmentType type) {
		// Stays null when items is null, so callers must check the result before adding it to a
		// layout.
		View view = null;
		if(items != null) {
			// Inflated without a parent, so the caller decides the layout params when it attaches
			// the view.
			view = LayoutInflater.from(context).inflate(R.layout.create_list_view, null);
			TextView mainTitleView = (TextView) view.findViewById(R.id.main_title);
			// Null or empty titles are hidden with GONE so they take no space.
			if(TextUtils.isEmpty(mainTitle)) {
				mainTitleView.setVisibility(View.GONE);
			} else {
				mainTitleView.setText(mainTitle);
			}
			TextView subTitleView = (TextView) view.findViewById(R.id.sub_title);
			if(TextUtils.isEmpty(subTitle)) {
				subTitleView.setVisibility(View.GONE);
			} else {
				subTitleView.setText(subTitle);
			}
			PullToRefreshListView plv = (PullToRefreshListView) view.findViewById(R.id.list);
			// Pull-to-refresh is turned off; the wrapper only hosts the inner ListView.
			plv.setMode(PullToRefreshBase.Mode.DISABLED);
			ListView lv = plv.getRefreshableView();
			// Unlike createMappingListView, no height fix is applied here, so the list keeps the
			// height its layout gives it.
			ListAdapter adapter = new ListAdapter(context, items, type);
			lv.setAdapter(adapter);
		}
		return view;
	}
	
	public static View createMappingListView(Context context, String mainTitle, String subTitle,
			List<Info> items, ItemAlignmentType type) {
		View view = null;
		if(items != null) {
			view = LayoutInflater.from(context).inflate(R.layout.create_mapping_list_view, null);
			TextView mainTitleView = (TextView) view.findViewById(R.id.main_title);
			if(TextUtils.isEmpty(mainTitle)) {
				mainTitleView.setVisibility(View.GONE);
			} else {
				mainTitleView.setText(mainTitle);
				// Left gravity is applied only to a shown header; BOTH_SIDES or a null type keeps
				// the layout's gravity.
				if(ItemAlignmentType.ALIGNMENT_LEFT == type) {
					mainTitleView.setGravity(Gravity.LEFT);
				}
			}
			TextView subTitleView = (TextView) view.findViewById(R.id.sub_title);
			if(TextUtils.isEmpty(subTitle)) {
				subTitleView.setVisibility(View.GONE);
			} else {
				subTitleView.setText(subTitle);
				if(ItemAlignmentType.ALIGNMENT_LEFT == type) {
					subTitleView.setGravity(Gravity.LEFT);
				}
			}
			PullToRefreshListView plv = (PullToRefreshListView) view.findViewById(R.id.list);
			plv.setMode(PullToRefreshBase.Mode.DISABLED);
			ListView lv = plv.getRefreshableView();
			MappingItemListAdapter adapter = new MappingItemListAdapter(context, items, type);
			lv.setAdapter(adapter);
			// Must run after the adapter holds its items, since the height is summed from rows the
			// adapter builds itself. For example, three rows of 50 px with a 2 px divider give 150
			// + 40 + 2 * 2 = 194.
			autoListViewCalculationHeight(lv, adapter);
		}
		return view;
	}
	
	/**
	 * Sizes the list to fit every row so that it does not scroll on its own. Each row is a fresh
	 * view from getView with no convertView, measured with unspecified specs, then a fixed 40 is
	 * added, plus one divider between each pair of rows. With no rows the divider term is
	 * negative, leaving 40 minus one divider height.
	 */
	private static void autoListViewCalculationHeight(ListView lv, MyBaseAdapter adapter) {
		int totalH = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
		    View item = adapter.getView(i, null, lv);
		    item.measure(0, 0);
		    totalH += item.getMeasuredHeight();
		}
		totalH += 10 * 4;
		
		// Get ListView LayoutParams
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalH + (lv.getDividerHeight() * (adapter.getCount() - 1));
		// The cast throws ClassCastException unless the list's parent gave it margin-capable
		// params; the 5 px margins go into the same params object before it is set back.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
		mlp.setMargins(5, 5, 5, 5);
		// Set Listview LayoutParams
		lv.setLayoutParams(params);  
	}
	
	/**
	 * Adapter over plain strings; each string becomes an ItemView split into a title and a
	 * content.
	 */
	static class ListAdapter extends MyBaseAdapter<String> {
		private ItemAlignmentType mItemAlignmentType;

		ListAdapter(Context context) {
			super(context);
		}
		ListAdapter(Context context, List<String> contents, ItemAlignmentType type) {
			super(context);
			this.mList = contents;
			this.mItemAlignmentType = type;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the view shows no rows.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public String getItem(int position) {
			// A position past the end, or a null list, gives null, which ItemView renders as a
			// blank row.
			return mList != null && position < mList.size() ? mList.get(position) : null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A non-null convertView is assumed to be an ItemView that this method tagged with a
			// ViewHolder. Only its text is rebound, and the alignment set when it was created is
			// kept.
			View returnView = convertView;
			String titleAndContent = getItem(position);
			if (returnView == null) {
				ItemView item = new ItemView(mContext, titleAndContent, mItemAlignmentType);
				ViewHolder holder = new ViewHolder();
				item.setTag(holder);
				holder.view = item;
				returnView = item;
			} else {
				ViewHolder holder = (ViewHolder) returnView.getTag();
				holder.view.setmTitleAndContent(titleAndContent);
			}
			return returnView;
		}
	}
	
	/**
	 * Kept in each row's tag so a recycled row can reach its ItemView.
	 */
	static class ViewHolder {
		ItemView view;
	}
	
	/**
	 * Row view that parses one string into a title and a content and shows them in two TextViews
	 * inflated from R.layout.item.
	 */
	static class ItemView extends SNSItemView {
		private String mTitle;
		private String mContent;
		private String mTitleAndContent;
		private TextView mTitleTextView;
		private TextView mContentTextView;
		private ItemAlignmentType mItemAlignmentType;

		ItemView(Context context) {
			super(context);
		}
		/**
		 * Fields are set before init() so the alignment and parsed text are in place when the row
		 * is built. Parsing only runs when a colon is present: quotes and braces are removed, then
		 * the string is split at the first colon, so {"mode":"a:b"} gives title mode and content
		 * a:b. Without a colon, the title and content stay null.
		 */
		ItemView(Context context, String titleAndContent, ItemAlignmentType type) {
			this(context);
			this.mTitleAndContent = titleAndContent;
			this.mItemAlignmentType = type;
			if(!TextUtils.isEmpty(mTitleAndContent)) {
				if(mTitleAndContent.contains(":")) {
					mTitleAndContent = mTitleAndContent.replaceAll("\"", "");
					mTitleAndContent = mTitleAndContent.replaceAll("\\{", "");
					mTitleAndContent = mTitleAndContent.replaceAll("\\}", "");
					// The colon survives the stripping, so the split always yields two parts and
					// arrays[1] exists.
					String[] arrays = mTitleAndContent.split(":", 2);
					mTitle = arrays[0];
					mContent = arrays[1];
				}
			}
			init();
		}
		
		/**
		 * When the view is inflated from XML, the row is built here with null text and alignment,
		 * so it starts blank.
		 */
		@Override
		protected void onFinishInflate() {
			super.onFinishInflate();
			init();
		}
		
		/**
		 * Clears any earlier child first, so a second init does not stack two rows.
		 */
		private void init() {
			removeAllViews();
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item, null);
			mTitleTextView = (TextView) view.findViewById(R.id.title);
			mContentTextView = (TextView) view.findViewById(R.id.content);
			// Only BOTH_SIDES changes gravity; any other value keeps the gravity set in the
			// layout.
			if(ItemAlignmentType.ALIGNMENT_BOTH_SIDES == mItemAlignmentType) {
				mTitleTextView.setGravity(Gravity.LEFT);
				mContentTextView.setGravity(Gravity.RIGHT);
			}
			addView(view);
			setUI();
		}
		
		private void setUI() {
			// Empty values are set too, so a recycled row clears the earlier row's text.
			mTitleTextView.setText(mTitle);
			mContentTextView.setText(mContent);
		}
		
		/**
		 * Rebinds a recycled row using the same parsing as the constructor. A string with no colon
		 * leaves the row blank.
		 */
		public void setmTitleAndContent(String titleAndContent) {
			this.mTitleAndContent = titleAndContent;
			mTitle = null;
			mContent = null;
			if(!TextUtils.isEmpty(mTitleAndContent)) {
				if(mTitleAndContent.contains(":")) {
					mTitleAndContent = mTitleAndContent.replaceAll("\"", "");
					mTitleAndContent = mTitleAndContent.replaceAll("\\{", "");
					mTitleAndContent = mTitleAndContent.replaceAll("\\}", "");
					String[] arrays = mTitleAndContent.split(":", 2);
					mTitle = arrays[0];
					mContent = arrays[1];
				}
			}
			setUI();
		}
	}
	
	/**
	 * Adapter over Info entries; each row shows an entry's key and value.
	 */
	static class MappingItemListAdapter extends MyBaseAdapter<Info> {
		
		private ItemAlignmentType mItemAlignmentType;
		MappingItemListAdapter(Context context) {
			super(context);
		}
		MappingItemListAdapter(Context context, List<Info> contents, ItemAlignmentType type) {
			super(context);
			this.mList = contents;
			this.mItemAlignmentType = type;
		}
		
		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}
		
		@Override
		public Info getItem(int position) {
			return mList != null && position < mList.size() ? mList.get(position) : null;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View returnView = convertView;
			Info info = getItem(position);

			// Because of the instanceof check, a convertView of any other type is passed over and
			// a new row is built, instead of the tag cast failing.
			if (returnView instanceof MappingItemView) {
				MappingItemHolder holder = (MappingItemHolder) returnView.getTag();
				holder.view.setInfo(info);
			} else {
				MappingItemView item = new MappingItemView(mContext, info, mItemAlignmentType);
				MappingItemHolder holder = new MappingItemHolder(item);
				item.setTag(holder);
				returnView = item;
			}

			return returnView;
		}
	}
	
	/**
	 * Row view that shows an Info's key and value from R.layout.mapping_item.
	 */
	static class MappingItemView extends SNSItemView {
		private Info mInfo;
		private TextView mTitleTextView;
		private TextView mContentTextView;
		private ItemAlignmentType mItemAlignmentType;
		
		MappingItemView(Context context) {
			super(context);
		}

		MappingItemView(Context context, Info info, ItemAlignmentType type) {
			this(context);
			this.mInfo = info;
			this.mItemAlignmentType = type;
			init();
		}

		@Override
		protected void onFinishInflate() {
			super.onFinishInflate();
			init();
		}

		/**
		 * Same build steps as ItemView.init. setUI reads mInfo, so the constructor assigns it
		 * before calling this.
		 */
		private void init() {
			removeAllViews();
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.mapping_item, null);
			mTitleTextView = (TextView) view.findViewById(R.id.title);
			mContentTextView = (TextView) view.findViewById(R.id.content);
			if(ItemAlignmentType.ALIGNMENT_BOTH_SIDES == mItemAlignmentType) {
				mTitleTextView.setGravity(Gravity.LEFT);
				mContentTextView.setGravity(Gravity.RIGHT);
			}
			addView(view);
			setUI();
		}

		private void setUI() {
			mTitleTextView.setText(mInfo.getKey());
			mContentTextView.setText(mInfo.getValue());
		}
		
		/**
		 * Rebinds a recycled row to another entry; the alignment from construction is kept.
		 */
		public void setInfo(Info info) {
			this.mInfo = info;
			setUI();
		}
	}
	
	/**
	 * Holds a row's MappingItemView in its tag for rebinding.
	 */
	static class MappingItemHolder {
		MappingItemView view;
		MappingItemHolder(MappingItemView v) {
			view = v;
		}
	}
}
