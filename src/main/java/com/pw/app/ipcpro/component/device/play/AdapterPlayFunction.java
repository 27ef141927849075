/*
 * Feeds a list of function buttons for a device play screen. Each ModelFunctionItem is drawn as an
 * icon and label picked by its function id, and its tint and enabled state come from the device,
 * the first-frame flag and group mode. Items move between the shown list, itemList, and
 * hiddenItemList through hideFunctionByFuncId and displayFunctionByFuncIdWithStatus. Each move
 * hands itemList back to replaceData, and a display also re-sorts it by order first. Cell width is
 * worked out once, when the first view holder is created, and every later bind reuses it.
 */
package com.pw.app.ipcpro.component.device.play;

import app.log.LogUtil;

import app.log2.Logger3;

import app.resource.ResourceUtils;

import app.display.DensityUtil;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.pw.app.ipcpro.helper.PlayPreviewHelper;
import com.pw.app.ipcpro.model.base.item.ModelFunctionItem;
import com.pw.app.ipcpro.viewholder.VhItemFunctionGallery;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.pwsdkmodel.model.PwDeviceBase;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AdapterPlayFunction extends BaseQuickAdapter<ModelFunctionItem, VhItemFunctionGallery> {
    private static final String TAG = "AdapterPlayFunction";
    private final FragmentActivity mFragmentActivity;
    /**
     * Holds the same list object that was passed to the super constructor, and it is the list that
     * lookups, hides and shows work on.
     */
    private List<ModelFunctionItem> itemList;
    /**
     * Items taken out by hideFunctionByFuncId wait here, with their status, until
     * displayFunctionByFuncIdWithStatus puts them back; it is created lazily by whichever of the
     * two runs first.
     */
    private List<ModelFunctionItem> hiddenItemList;

    /**
     * 图标的宽
     */
    private int mIconWidth = 0;
    /**
     * 分组模式
     */
    private boolean mGroupMode = false;

    /**
     * While false, convert draws functions 2, 4, 5, 6 and 14 gray and disabled. The setter does
     * not redraw, so rows already bound need a refresh after it changes.
     */
    private boolean alreadyGetFirstFrame;
    /**
     * May be null; convert then logs it and draws with default colors and no cloud bubble.
     */
    PwDeviceBase device;

    public AdapterPlayFunction(FragmentActivity fragmentActivity, List<ModelFunctionItem> data, PwDeviceBase device) {
        super(data);
        this.itemList = data;

        mFragmentActivity = fragmentActivity;
        this.device = device;
    }

    /**
     * Moves the first hidden item with this id back into itemList with the new status. If none is
     * hidden and the id is 2, a new item is built instead, and any other unknown id only re-sorts.
     * Sorting by order puts a restored item back in its slot, e.g. orders 1, 3 shown and 2
     * restored gives 1, 2, 3.
     */
    public void displayFunctionByFuncIdWithStatus(int funcId, int status) {
        boolean hasFound = false;
        if (hiddenItemList == null) {
            hiddenItemList = new ArrayList<>();
        }
        Iterator<ModelFunctionItem> iterator = hiddenItemList.iterator();
        while (iterator.hasNext()) {
            ModelFunctionItem item = iterator.next();
            if (item.getFuncId() == funcId) {
                hasFound = true;
                item.setStatus(status);
                itemList.add(item);
               // Removal goes through the iterator so the hidden list is not changed under the
               // loop; the break stops after the first match.
               iterator.remove();
                LogUtil.infoFormat("displayFunctionByFuncId, hasFound:true, funcId:%d, state:%d",
                                                         funcId, item.getStatus());
                break;
            }
        }
        if (!hasFound) {
            LogUtil.infoFormat("displayFunctionByFuncId, hasFound:false, funcId:%d", funcId);
            if (funcId == 2) {
                itemList.add(new ModelFunctionItem(2, status, 0x04));
            }
        }
        // Ascending by getOrder; List.sort is stable, so items with equal orders keep their
        // relative position.
        itemList.sort(new Comparator<ModelFunctionItem>() {
            @Override
            public int compare(ModelFunctionItem o1, ModelFunctionItem o2) {
                if (o1.getOrder() > o2.getOrder()) { return 1; }
                if (o1.getOrder() < o2.getOrder()) { return -1; }
                return 0;
            }
        });
        replaceData(itemList);
    }

    /**
     * Linear search for the first visible item with this id; gives null when the id is absent or
     * currently hidden.
     */
    public ModelFunctionItem getItemById(int funcId) {
        for (int i = 0; i < itemList.size(); i++) {
            ModelFunctionItem item = itemList.get(i);
            if (funcId == item.getFuncId()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Index of the first visible item with this id in itemList, or -1; hidden items are not
     * counted.
     */
    public int getItemPositionById(int funcId) {
        for (int i = 0; i < itemList.size(); i++) {
            ModelFunctionItem item = itemList.get(i);
            if (funcId == item.getFuncId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the first visible item with this id to hiddenItemList, keeping its status for when it
     * is shown again; the view is refreshed even when nothing matched.
     */
    public void hideFunctionByFuncId(int funcId) {
        if (hiddenItemList == null) {
            hiddenItemList = new ArrayList<>();
        }
        Iterator<ModelFunctionItem> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            ModelFunctionItem item = iterator.next();
            if (item.getFuncId() == funcId) {
                LogUtil.infoFormat("hideFunctionByFuncId, hasFound:true, funcId:%d, status:%d", funcId, item.getStatus());
                hiddenItemList.add(item);
                iterator.remove();
                break;
            }
        }
        replaceData(itemList);
    }

    public boolean isAlreadyGetFirstFrame() { return alreadyGetFirstFrame; }

    public boolean isGroupMode() { return mGroupMode; }

    public void setAlreadyGetFirstFrame(boolean alreadyGetFirstFrame) { this.alreadyGetFirstFrame = alreadyGetFirstFrame; }

    /**
     * Read only by the funcId 14 case of convert, which grays that item without disabling it.
     */
    public void setGroupMode(boolean isGroupMode) { this.mGroupMode = isGroupMode; }

    @SuppressLint("WrongConstant")
    @Override
    public void convert(@NonNull VhItemFunctionGallery helper, ModelFunctionItem item) {
        ViewGroup.LayoutParams layoutParams = helper.vRootLayout.getLayoutParams();
        // mIconWidth is filled in by onCreateDefViewHolder, which runs before any bind, so it is
        // non-zero here.
        layoutParams.width = mIconWidth;
        helper.vRootLayout.setLayoutParams(layoutParams);

        int funcId = item.getFuncId();
        int status = item.getStatus();
        boolean tintWhite = false;
        if (device == null) {
            Logger3.debug("[AdapterPlayFunction]convert() item=[" + item + "] dev info is null.");
        } else {
            // A device reporting isVer has its enabled items drawn in white.
            if (device.isVer()) {
                tintWhite = true;
            }
        }
        // 未获取到首帧,需要将功能设置为不可用
        if (!alreadyGetFirstFrame && (funcId == 2 || funcId == 4 || funcId == 5
                || funcId == 6 || funcId == 14)) {
            // The gray tint plus disabling itemView, not just the icon, marks the whole cell
            // unusable until the first frame arrives.
            ImageViewCompat.setImageTintList(helper.vFuncIcon, ColorStateList.valueOf(Color.GRAY));
            helper.vFuncName.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_666666));
            helper.itemView.setEnabled(false);
        } else {
            helper.itemView.setEnabled(true);
            if (tintWhite) {
                helper.vFuncName.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                ImageViewCompat.setImageTintList(helper.vFuncIcon,
                        ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));
            } else {
                helper.vFuncName.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_666666));
                // A null tint list shows the drawable in its own colors.
                ImageViewCompat.setImageTintList(helper.vFuncIcon, null);
            }
        }
        // Defaults for every item; the cases below turn on the text, hint or bubble only where
        // they apply.
        helper.vFuncIcon.setVisibility(View.VISIBLE);
        helper.vFuncText.setVisibility(View.GONE);
        helper.vFuncHint.setVisibility(View.GONE);
        helper.vTextBubble.setVisibility(View.GONE);

        switch (funcId) {
            case 2:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_ptz);
                helper.vFuncName.setText(R.string.str_pan_tilt);
                break;
            case 4:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_talk);
                helper.vFuncName.setText(R.string.str_talk);
                break;
            case 6:
                // Status 3 swaps in the record-on icon and clears any tint set above, the gray one
                // included, so the icon shows its own colors; the white variant is used when
                // tintWhite.
                if (3 == status) {
                    ImageViewCompat.setImageTintList(helper.vFuncIcon, null);
                    Logger3.info("tintWhite = " + tintWhite);
                    if (tintWhite) {
                        helper.vFuncIcon.setImageResource(R.drawable.vector_func_record_on_white);
                    } else {
                        helper.vFuncIcon.setImageResource(R.drawable.vector_func_record_on);
                    }
                } else {
                    helper.vFuncIcon.setImageResource(R.drawable.vector_func_record);
                }
                helper.vFuncName.setText(R.string.str_record);
                break;
            case 5:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_capture);
                helper.vFuncName.setText(R.string.str_capture);
                break;
            case 10:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_union);
                helper.vFuncName.setText(R.string.str_union_pic);
                break;
            case 11:
                // Status 3 tints the icon with the default accent color, replacing the tint chosen
                // above.
                if (3 == status) {
                    ImageViewCompat.setImageTintList(helper.vFuncIcon, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_default_color)));
                }
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_shadow);
                helper.vFuncName.setText(R.string.str_success);
                break;
            case 1:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_cloud);
                helper.vFuncName.setText(R.string.str_cloud_video);
                // The bubble shows only for a device that is not shared, is multi-lens or isVer,
                // and whose cloud validity, read from the SDK cache, is false.
                if (device != null && !device.isShared() && (device.isSupportMultiLens() || device.isVer()) && !PwSdkManager.getInstance().isCloudValidityFromCache(device.getDeviceId())) {
                    helper.vTextBubble.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_card_play);
                helper.vFuncName.setText(R.string.str_new_ui_tf);
                break;
            case 3:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_light);
                helper.vFuncName.setText(R.string.str_play_func_light);
                break;
            case 7:
                // Status 3 tints the icon with the default accent color, as for funcId 11.
                if (3 == status) {
                    ImageViewCompat.setImageTintList(helper.vFuncIcon, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_default_color)));
                }
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_trace);
                helper.vFuncName.setText(R.string.str_new_ui_tracking);
                break;
            case 9:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_night_vision);
                helper.vFuncName.setText(R.string.str_night_vision);
                break;

            case 8:
                // Null or empty content shows the alarm icon; any other content is shown as text
                // in place of the icon.
                if (item.getContent() == null || "".equals(item.getContent())) {
                    helper.vFuncIcon.setVisibility(View.VISIBLE);
                    helper.vFuncText.setVisibility(View.GONE);
                    helper.vFuncIcon.setImageResource(R.drawable.vector_func_alarm);
                } else {
                    helper.vFuncIcon.setVisibility(View.GONE);
                    helper.vFuncText.setVisibility(View.VISIBLE);
                    helper.vFuncText.setText(item.getContent());
                }
                helper.vFuncName.setText(R.string.siren);
                break;
            case 13:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_angle);
                helper.vFuncName.setText(R.string.str_play_func_perspective);
                break;
            case 100:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_sort);
                helper.vFuncName.setText(R.string.str_new_ui_sort);
                break;
            case 15:
                // The hint view follows the item's flag on each bind, so a recycled cell never
                // keeps a stale hint.
                if (item.isShowHintIcon()) {
                    helper.vFuncHint.setVisibility(View.VISIBLE);
                } else {
                    helper.vFuncHint.setVisibility(View.GONE);
                }
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_4g);
                helper.vFuncName.setText(R.string.str_4g_traffic);
                break;

            case 12:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_reset);
                helper.vFuncName.setText(R.string.str_play_func_reset);
                break;

            case 14:
                Logger3.info("AdapterPlayFunction[PreviewScreenMode] convert - FUNC_PREVIEW_MODE, status: " + status);
                // 图标/文字
                helper.vFuncIcon.setImageResource(PlayPreviewHelper.getPreviewModeIcon(device, status, false, false));
                // Icon and title both come from PlayPreviewHelper and depend on device and status,
                // so this one funcId can take several looks.
                helper.vFuncName.setText(PlayPreviewHelper.getPreviewModeTitleRes(device, status));
                // 分组模式下(禁用)
                if (isGroupMode()) {
                    // Group mode only grays this item; itemView keeps the enabled state set above.
                    ImageViewCompat.setImageTintList(helper.vFuncIcon, ColorStateList.valueOf(Color.GRAY));
                    helper.vFuncName.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_666666));
                }
                break;
            case 16:
                helper.vFuncIcon.setImageResource(R.drawable.vector_func_lens_match);
                helper.vFuncName.setText(R.string.str_lens_matching);
                break;

            default:
                // Unknown ids are logged; the icon and name set on the holder are left as they
                // were.
                Logger3.warn("AdapterPlayFunction [FunctionBar]convert - switch funId: " + funcId + " to default case!");
        }
    }

    @Override
    public VhItemFunctionGallery onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_function_gallery, parent, false);
        // Worked out once, on the first holder: screen width divided by 5.5 and truncated, e.g. a
        // width of 1080 gives 196.36, stored as 196, so five and a half cells span the screen.
        if (mIconWidth == 0) {
            mIconWidth = (int) (DensityUtil.getScreenWidth(mFragmentActivity) / 5.5);
        }
        return new VhItemFunctionGallery(view);
    }
}
