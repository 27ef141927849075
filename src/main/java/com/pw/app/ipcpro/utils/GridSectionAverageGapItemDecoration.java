/*
 * Sets grid item offsets in a RecyclerView so that the items of each section get equal column
 * widths and even gaps, where a section is the run of items between section-type rows.
 * getItemOffsets binds to the grid's BaseMultiItemQuickAdapter on first use or when the adapter
 * changes. Binding registers adapterObserver and builds the section list, and every later data
 * change rebuilds that list. Pixel sizes are converted from the dp values on the first offset
 * request that needs them and are then reused. Section-type rows are only indented on the left,
 * while other items get left, right, top and bottom offsets from their 1-based place in their
 * section.
 */
package com.pw.app.ipcpro.utils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * 这个类需要一个 BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
 * <p>
 * RecyclerView，根据分区item type判断分区，item gap不同的情况
 * 函数 getItemOffsets 根据 item 所在分区和所在列给 item 设置平均的间隔
 */

public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Bound adapter whose item types and positions drive the sections; it is replaced only through
     * setAdapter.
     */
    public BaseMultiItemQuickAdapter adapter;
    /**
     * The -1 in itemSpacing and rowSpacing marks pixel sizes not yet computed; getItemOffsets
     * calls computeDimensions while either is negative.
     */
    public int itemSpacing = -1;  //px 同一行中相邻项目之间的间距
    public int rowSpacing = -1;  //px 行与行之间的间距
    /**
     * Sum of the left and right offsets given to every normal item in a row, set by
     * computeDimensions.
     */
    public int horizontalSpacing;
    public int sideMargin; //px 左侧和右侧的边距
    public int verticalEdgeGap; //px 上下边缘的gap间隔
    public float itemSpacingDp;
    public float rowSpacingDp;
    public float sideMarginDp;
    public float verticalEdgeGapDp;
    /**
     * Rebuilt by buildSections; each entry covers the normal items lying between two section-type
     * rows.
     */
    public List<Section> sections = new ArrayList<>();
    /**
     * Item types that act as section separators; their rows belong to no section.
     */
    public Set<Integer> sectionItemTypes = new HashSet<>();

    // 每一段开始与结束的item位置
    public class Section {
        public int startPos = 0;
        public int endPos = 0;

        private Section() {
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }

        /**
         * Both ends are inclusive, so a section with startPos 3 and endPos 5 holds 3, 4 and 5, and
         * size() gives 3.
         */
        public boolean containsPosition(int position) {
            return position >= startPos && position <= endPos;
        }

        public int size() {
            return endPos - startPos + 1;
        }
    }

    /**
     * A null type list leaves sectionItemTypes empty, so no row separates sections and
     * buildSections makes one section over all items. The dp values are only stored here; pixels
     * are derived later from the RecyclerView's display.
     */
    public GridSectionAverageGapItemDecoration(List<Integer> sectionItemTypes, float itemSpacingDp, float rowSpacingDp, float sideMarginDp, float verticalEdgeGapDp) {
        this.sectionItemTypes.clear();
        if (sectionItemTypes != null) {
            this.sectionItemTypes.addAll(sectionItemTypes);
        }

        this.itemSpacingDp = itemSpacingDp;
        this.rowSpacingDp = rowSpacingDp;
        this.sideMarginDp = sideMarginDp;
        this.verticalEdgeGapDp = verticalEdgeGapDp;
    }

    /**
     * 根据位置查找区间（区间开始和结束的位置）
     */
    public final Section findSection(int pos) {
        // Linear scan that returns the first section whose inclusive range holds pos, or null when
        // none does; separator rows fall between ranges.
        for (Section s : sections) {
            if (s.containsPosition(pos)) {
                return s;
            }
        }
        return null;
    }

    /**
     * 获取项目的偏移量，根据不同的条件给item添加不同的offset
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a grid backed by a BaseMultiItemQuickAdapter is handled; any other setup falls back
        // to the default offsets.
        if (parent.getLayoutManager() instanceof GridLayoutManager && parent.getAdapter() instanceof BaseMultiItemQuickAdapter) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            BaseMultiItemQuickAdapter localAdapter = ((BaseMultiItemQuickAdapter) parent.getAdapter());

            // Rebinding here keeps the sections in step with whatever adapter the RecyclerView
            // currently shows, because setAdapter also rebuilds them.
            if (adapter != localAdapter) {
                setAdapter(localAdapter);
            }

            //获取跨度数，也就是列表视图的列数
            int spanCount = layoutManager.getSpanCount();
            //获取项目位置
            int position = parent.getChildAdapterPosition(view) - this.adapter.getHeaderLayoutCount();

            // Header rows are subtracted from the child's position so that it indexes the adapter
            // data; when getItem yields null, the item gets zero offsets.
            MultiItemEntity item = (MultiItemEntity) localAdapter.getItem(position);
            if (item == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            //获取项目的段落，找出段落的开始和结束
            Section section = findSection(position);
            // A non-section-type position outside every section keeps the offsets RecyclerView passed in.
            if (section == null && !sectionItemTypes.contains(item.getItemType())) return;

            //如果间距和行间距等值的大小无效，计算各种间距
            if (itemSpacing < 0 || rowSpacing < 0) {
                // Pixel sizes are converted on the first call that reaches here and reused
                // afterwards, unless one of the two spacings came out negative.
                computeDimensions(parent, spanCount);
            }

            int type = item.getItemType();
            if (sectionItemTypes.contains(type)) {
                int top = 0;
                // Only a separator at data position 0 gets verticalEdgeGap on top; every other
                // separator gets 0.
                if (position == 0) {
                    top = verticalEdgeGap;
                }

                //左侧距离到竖向视图左侧
                outRect.set(sideMargin, top, 0, 0);
            } else {
                //普通列表项 添加各种距离间隔
                outRect.top = rowSpacing;
                outRect.bottom = 0;

                // sectionPos is the 1-based index inside the section. The first item after a
                // separator at i has position i+1 and startPos i+1, which gives 1; in a leading
                // section starting at 0, position 0 also gives 1.
                int adapterPos = position + 1;
                int sectionPos = adapterPos - section.startPos;
                // col is 1 for the first column and 0 for the last. With spanCount 1 every item
                // takes the last-column branch, which gives sideMargin on both sides because
                // horizontalSpacing is then 2 * sideMargin.
                int col = sectionPos % spanCount;
                //第一列
                if (col == 1) {
                    //左侧留出边距
                    outRect.left = sideMargin;
                    // Each item's left plus right equals horizontalSpacing, so every cell shrinks
                    // by the same amount. With spanCount 3, itemSpacing 12 and sideMargin 18,
                    // horizontalSpacing is 20: column 1 gets 18 and 2, column 2 gets 10 and 10,
                    // and column 3 gets 2 and 18, so both inner gaps come to 12.
                    outRect.right = horizontalSpacing - outRect.left;
                } else if (col == 0) { //最后一列
                    //右侧向左侧移动距离
                    outRect.left = horizontalSpacing - sideMargin;
                    outRect.right = sideMargin;
                } else {
                    // Each middle column moves its left offset by itemSpacing - horizontalSpacing,
                    // so the gap to its neighbour stays itemSpacing.
                    outRect.left = sideMargin + (col - 1) * (itemSpacing - horizontalSpacing);
                    outRect.right = horizontalSpacing - outRect.left;
                }

                //最上排 上侧距离很多竖向的空间
                int offset = sectionPos - spanCount;
                // A sectionPos of at most spanCount means the first row of the section, so
                // rowSpacing is replaced by verticalEdgeGap.
                if (offset <= 0) {
                    outRect.top = verticalEdgeGap;
                }

                //最后排
                if (isLastRowItem(sectionPos, spanCount, section.size())) {
                    //下侧距离很多竖向的空间
                    outRect.bottom = verticalEdgeGap;
                }
            }
        }else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    //adapter 数据变化时重建分区
    public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        // Every kind of change, whatever its range, rebuilds the whole section list, since an
        // insert, removal or move can shift every later position and separator.
        @Override
        public void onChanged() {
            //刷新分区列表
            invalidateSections(GridSectionAverageGapItemDecoration.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            invalidateSections(GridSectionAverageGapItemDecoration.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            invalidateSections(GridSectionAverageGapItemDecoration.this);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            invalidateSections(GridSectionAverageGapItemDecoration.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            invalidateSections(GridSectionAverageGapItemDecoration.this);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            invalidateSections(GridSectionAverageGapItemDecoration.this);
        }
    };

    public static void invalidateSections(GridSectionAverageGapItemDecoration instance) {
        instance.buildSections();
    }

    /**
     * Does nothing until an adapter is bound. Walks every index, growing the current section with
     * each normal or null item and closing it at each separator. For example, separators at 3 and
     * 7 in 10 items give sections 0–2, 4–6 and 8–9; a separator at index 0 closes nothing, so the
     * first section starts at 1.
     */
    public final void buildSections() {
        if (adapter != null) {
            sections.clear();
            Section section = new Section();

            int count = adapter.getItemCount();

            //查找item type分类，普通的item添加到同一个段中，分区类型的item作为分隔，不属于任何段
            for (int i = 0; i < count; i++) {
                MultiItemEntity item = (MultiItemEntity) adapter.getItem(i);
                if (item != null && sectionItemTypes.contains(item.getItemType())) {  //item类型在列表中
                    if (i != 0) {
                        //分区
                        section.endPos = i - 1;
                        sections.add(section);
                    }
                    section = new Section();
                    section.startPos = i + 1;
                } else {
                    section.endPos = i;
                }
            }

            // The section still open when the loop ends is appended here, so the list ends with
            // the section after the last separator.
            if (!sections.contains(section)) sections.add(section);
        }
    }

    //设置adapter，添加adapter监听，并且创建区域
    public final void setAdapter(BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> adapter) {
        // Unregistering first stops the previous adapter from triggering rebuilds once it is no
        // longer shown.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }

        // The new adapter must be non-null, since it is registered right away.
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(adapterObserver);

        buildSections();
    }


    public final void computeDimensions(RecyclerView parent, int spanCount) {

        // Metrics come from the RecyclerView's display, so each dp value is scaled by that
        // display's density and truncated to whole pixels. horizontalSpacing below spreads one
        // row's total gap evenly over its items.
        DisplayMetrics metrics = new DisplayMetrics();
        parent.getDisplay().getMetrics(metrics);
        itemSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemSpacingDp, metrics);
        rowSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowSpacingDp, metrics);
        sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sideMarginDp, metrics);
        verticalEdgeGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalEdgeGapDp, metrics);

        // 每个item左右间距之和，使各列宽度相等
        horizontalSpacing = (itemSpacing * (spanCount - 1) + sideMargin * 2) / spanCount;
    }

    /**
     * position is the 1-based sectionPos. The last row begins after size minus the number of items
     * in it: with size 7 and spanCount 3 the last row holds 1 item, so only 7 (greater than 6)
     * qualifies; with size 6 it holds 3, so 4, 5 and 6 qualify.
     */
    public final boolean isLastRowItem(int position, int spanCount, int size) {
        return position > (size - ((size % spanCount == 0) ? spanCount : (size % spanCount)));
    }


}
