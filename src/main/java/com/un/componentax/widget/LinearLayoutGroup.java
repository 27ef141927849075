/*
 * Builds a vertical LinearLayout of grouped sections from items added to a Builder. addItem files
 * each item into a named group and records it under a key in extras. build then asks the
 * ItfViewAdapter, for each section, for its containers, item views and separators. Views are
 * created fresh on every build call, and the Builder's collections are not cleared, so later calls
 * include all earlier items.
 */
package com.un.componentax.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collect.GroupingUtil;

@SuppressWarnings(value = {"unused", "WeakerAccess"})
public class LinearLayoutGroup extends LinearLayout {
	public LinearLayoutGroup(Context context) {
		super(context);
	}

	public LinearLayoutGroup(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public static class Builder {
		/**
		 * Public and mutable; build reads sections directly, so changes made here are reflected in
		 * the next build.
		 */
		public Map<String, List> keyedItems = new HashMap<>();
		public List<List> sections = new ArrayList<>();
		public ItfViewAdapter adapter;
		public Map<String, Object> extras = new HashMap<>();

		public Builder addItem(String groupName, final String key, Object item) {
			// keyedItems and sections are filled by GroupingUtil; build() reads only
			// sections.
			GroupingUtil.addToGroup(keyedItems, sections, groupName, item);
			// Extras are keyed independently of groups; reusing a key replaces the earlier item in
			// extras but not in its section.
			extras.put(key, item);

			return this;
		}

		public Map<String, Object> getExtras() {
			return extras;
		}

		/**
		 * Items are fed in section order and, within a section, in insertion order. setAdapter
		 * must be called before build whenever any item was added, since the adapter is used
		 * without a null check at genGroup.
		 */
		public LinearLayoutGroup build(Context context) {
			LinearLayoutGroup linearLayout = new LinearLayoutGroup(context);
			linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			linearLayout.setOrientation(VERTICAL);

			// With no items, the result is an empty vertical layout and the adapter is never
			// consulted.
			if (sections.isEmpty()) {
				return linearLayout;
			}

			for (final List section : sections) {
				final ViewGroup[] viewGroup = adapter.genGroup(linearLayout);
				// The first returned group is the one attached to the layout, and items go into
				// the last. If the adapter returns a single group, it serves as both.
				final ViewGroup titleGroupView = viewGroup[0];
				final ViewGroup itemGroupView = viewGroup[viewGroup.length - 1];

				// Only the first group is added here, so the item group must be that group or be
				// placed inside it by the adapter for items to show.
				linearLayout.addView(titleGroupView);

				final int sectionSize = section.size();
				boolean hasItem = false;
				for (int i = 0; i < sectionSize; i++) {
					final Object item = section.get(i);

					final View itemView = adapter.genView(itemGroupView, item);
					// A null view skips the item, its tag and its separator.
					if (null == itemView) continue;

					// The tag holds the data item so click handlers or later lookups can recover
					// it from the view.
					itemView.setTag(item);
					if (null != adapter) adapter.adapter(itemView, item);

					// A separator goes before every shown item except the first. Three shown items
					// give item, separator, item, separator, item; skipped items add no separator.
					if (hasItem && adapter != null) {
						itemGroupView.addView(adapter.genSep(itemGroupView));
					}

					itemGroupView.addView(itemView, new LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					hasItem = true;
				}
			}
			
			return linearLayout;
		}

		public Builder setAdapter(ItfViewAdapter adapter) {
			this.adapter = adapter;

			return this;
		}
	}
}
