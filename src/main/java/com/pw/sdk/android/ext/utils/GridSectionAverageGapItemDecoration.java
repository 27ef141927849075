/*
 * Computes item offsets for a grid RecyclerView whose BaseMultiItemQuickAdapter data is split into
 * sections by header item types, so that items in a section get equal horizontal spacing and edge
 * padding. On the first offset request it binds to the adapter and registers an observer, which
 * rebuilds the section ranges on every data change. Dp sizes are converted to pixels once, lazily,
 * together with a per-column padding share based on the span count at that moment. Headers get
 * only edge padding, while grid items get left and right offsets from their column within the
 * section and top and bottom offsets from their row.
 */
package com.pw.sdk.android.ext.utils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView GridLayoutManager 居中对齐且item等间距
 * <p>
 * 使用前，
 * 需要有一个继承自{@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}的适配器
 **/
public class GridSectionAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Replaced, and its observer moved, whenever the RecyclerView's adapter is a different
     * instance.
     */
    private BaseMultiItemQuickAdapter mAdapter;
    /**
     * Inclusive data-index ranges of the items between headers, rebuilt by markSections.
     */
    private List<Section> mSectionList = new ArrayList<>();
    /**
     * Item types that mark section headers.
     */
    private Set<Integer> headerTypeSet = new HashSet<>();

    /**
     * gap: 间隔
     * section: 区间
     * v:vertical 纵向
     * h:horizon 横向
     */
    private float gapHorizontalDp;
    private float gapVerticalDp;
    private float sectionEdgeHPaddingDp;
    private float sectionEdgeVPaddingDp;

    /**
     * -1 means not yet converted, and getItemOffsets converts when either gap is negative.
     */
    private int gapHSizePx = -1;
    private int gapVSizePx = -1;
    private int sectionEdgeHPaddingPx;
    private int sectionEdgeVPaddingPx;

    // 每列item均分之后实际提供的左右padding
    private int eachItemHPaddingPx;

    /**
     * gap: 间隔
     * section: 区间
     * v:vertical 纵向
     * h:horizon 横向
     *
     * @param headerLayoutIdList Header的item类型
     * @param gapHorizontalDp    横向 item之间的间隔
     * @param gapVerticalDp      纵向 item之间的间隔
     * @param sectionEdgeHPaddingDp   横向 区间两侧的padding
     * @param sectionEdgeVPaddingDp   纵向 区间上下的padding
     */
    public GridSectionAverageGapItemDecoration(
            List<Integer> headerLayoutIdList,
            float gapHorizontalDp,
            float gapVerticalDp,
            float sectionEdgeHPaddingDp,
            float sectionEdgeVPaddingDp) {
        headerTypeSet.clear();
        // A null list means no headers, so every item is laid out as a grid item.
        if (headerLayoutIdList != null) {
            headerTypeSet.addAll(headerLayoutIdList);
        }

        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.sectionEdgeHPaddingDp = sectionEdgeHPaddingDp;
        this.sectionEdgeVPaddingDp = sectionEdgeVPaddingDp;

    }

    /**
     * find the section that contains the given position
     */
    private Section findSectionLastItemPos(int pos) {
        // A header index lies in no section, because sections start after a header and end before
        // the next one.
        for (Section section : mSectionList) {
            if (section.contains(pos)) {
                return section;
            }
        }
        return null;
    }

    /**
     * pos is a 1-based offset within the section. For 7 items in 3 spans the last row holds 1
     * item, so only pos 7 passes; for 6 items, pos 4 to 6 pass.
     */
    private boolean isLastRow(int pos, int spanCount, int itemCount) {
        int lastLineSpanCount = itemCount % spanCount;
        if (lastLineSpanCount == 0) {
            lastLineSpanCount = spanCount;
        }
        return pos > itemCount - lastLineSpanCount;
    }

    /**
     * Non-header items extend the open section's end. A header closes the open section at the
     * previous index and opens one starting after itself. For types [H, a, b, H, c] this gives the
     * sections [1,2] and [4,4], and a leading header adds no empty section.
     */
    private void markSections() {
        if (mAdapter != null) {
            mSectionList.clear();

            Section section = new Section();
            int adapterPos = 0;
            int adapterSize = mAdapter.getItemCount();
            while (adapterPos < adapterSize) {
                MultiItemEntity entity = (MultiItemEntity) mAdapter.getItem(adapterPos);
                // A null entry counts as an item, not a header.
                int itemType = entity == null ? -1 : entity.getItemType();
                if ((entity == null) || !headerTypeSet.contains(itemType)) {
                    // is item
                    section.endPos = adapterPos;
                } else {
                    // is section header
                    if (adapterPos != 0) {
                        section.endPos = adapterPos - 1;
                        mSectionList.add(section);
                    }
                    section = new Section();
                    section.startPos = adapterPos + 1;
                }
                adapterPos++;
            }

            // The section still open at the end is appended here.
            if (!mSectionList.contains(section)) {
                mSectionList.add(section);
            }
        }
    }

    /**
     * Unregisters from the old adapter so its changes no longer rebuild the sections, then builds
     * sections for the new adapter at once.
     */
    private void setUpWithAdapter(BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(mDataObserver);
        markSections();
    }


    /**
     * Every kind of change rebuilds all sections, because an insert or removal shifts the ranges
     * of every later section.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            markSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            markSections();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            markSections();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            markSections();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            markSections();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            markSections();
        }
    };

    private void transformGapDefinition(RecyclerView parent, final int spanCount) {
        DisplayMetrics d = new DisplayMetrics();
        parent.getDisplay().getMetrics(d);

        // Each dp value is converted with the display's metrics and truncated to whole pixels.
        this.gapHSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapHorizontalDp, d);
        this.gapVSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gapVerticalDp, d);
        this.sectionEdgeHPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionEdgeHPaddingDp, d);
        this.sectionEdgeVPaddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sectionEdgeVPaddingDp, d);

        // Total horizontal padding per row, meaning both edges plus the gaps between columns, is
        // split equally so every item loses the same width. For example, edge 16, gap 8 and 3
        // spans give (32 + 16) / 3 = 16.
        this.eachItemHPaddingPx = (2 * sectionEdgeHPaddingPx + (spanCount - 1) * gapHSizePx) / spanCount;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if ((parent.getLayoutManager() instanceof GridLayoutManager) && (parent.getAdapter() instanceof BaseMultiItemQuickAdapter)) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
            BaseMultiItemQuickAdapter adapter = (BaseMultiItemQuickAdapter) parent.getAdapter();
            if (mAdapter != adapter) {
                setUpWithAdapter(adapter);
            }
            int spanCount = gridLayoutManager.getSpanCount();
            // Skips the adapter's header layouts so that the position indexes the data used by
            // getItem and markSections.
            final int position = parent.getChildAdapterPosition(view) - mAdapter.getHeaderLayoutCount();
            final MultiItemEntity itemEntity = (MultiItemEntity) adapter.getItem(position);

            if (itemEntity == null) {
                outRect.set(0, 0, 0, 0);
                return;
            }

            // Positions in no section, other than header rows, leave outRect as passed in.
            Section section = findSectionLastItemPos(position);
            if (section == null && !headerTypeSet.contains(itemEntity.getItemType())) {
                return;
            }

            // Needs the parent attached to a display. The conversion runs once, so the span count
            // at that time fixes eachItemHPaddingPx.
            if (this.gapHSizePx < 0 || this.gapVSizePx < 0) {
                this.transformGapDefinition(parent, spanCount);
            }

            final int itemType = itemEntity.getItemType();
            // Headers get left edge padding only, plus top edge padding when they are the first
            // data item.
            if (headerTypeSet.contains(itemType)) {
                int top = ((position == 0) ? sectionEdgeVPaddingPx : 0);
                int bottom = 0;
                // pos为0时，需要设置header的上padding
                outRect.set(sectionEdgeHPaddingPx, top, 0, bottom);
            } else {
                // Defaults to the vertical gap above each item; the first and last rows override
                // this below.
                outRect.top = gapVSizePx;
                outRect.bottom = 0;

                // reset left/right preset
                int offsetInSection = position + 1 - section.startPos;

                // Gives the 1-based column, with 0 for the last column; with 3 spans, offsets 1, 2
                // and 3 map to 1, 2 and 0. With 1 span every item takes the 0 branch and gets edge
                // padding on both sides.
                int sectionIndex = offsetInSection % spanCount;
                if (sectionIndex == 1) {
                    outRect.left = sectionEdgeHPaddingPx;
                    outRect.right = eachItemHPaddingPx - outRect.left;
                } else if (sectionIndex == 0) {
                    outRect.left = eachItemHPaddingPx - sectionEdgeHPaddingPx;
                    outRect.right = sectionEdgeHPaddingPx;
                }else{
                    // Each left plus right equals the share, and a neighbour's right plus the next
                    // left equals the gap. With edge 16, gap 8 and share 16, column 2 gets left 8
                    // and right 8, while column 1's right and column 3's left are 0.
                    outRect.left = sectionEdgeHPaddingPx + (sectionIndex - 1) * (gapHSizePx - eachItemHPaddingPx);
                    outRect.right = eachItemHPaddingPx - outRect.left;
                }

                // The first row of a section gets top edge padding instead of the gap.
                if (offsetInSection - spanCount <= 0) {
                    outRect.top = sectionEdgeVPaddingPx;
                }

                if (isLastRow(offsetInSection, spanCount, section.getCount())) {
                    // last row may not be a full row
                    outRect.bottom = sectionEdgeVPaddingPx;
                }
            }
        } else {
            // Other layout managers or adapters get the default zero offsets.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * An inclusive range of data indexes, so getCount is endPos - startPos + 1.
     */
    private class Section {
        public int startPos = 0;
        public int endPos = 0;

        public boolean contains(int pos) {
            return pos >= startPos && pos <= endPos;
        }

        public int getCount() {
            return endPos - startPos + 1;
        }

        @Override
        public String toString() {
            return "Section{" +
                    "startPos=" + startPos +
                    ", endPos=" + endPos +
                    '}';
        }
    }
}
