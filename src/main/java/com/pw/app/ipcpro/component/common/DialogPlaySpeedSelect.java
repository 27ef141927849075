/*
 * Shows the available playback speeds in a dialog, hands the tapped speed to a caller-supplied
 * listener and then closes. newInstance puts the playback-source and orientation flags in the
 * arguments bundle. onCreate reads those flags back to pick the speed list and the window
 * placement: a right-side full-height panel in landscape, or a bottom sheet in portrait.
 * onViewCreated then builds the adapter that renders the rows. The current speed and the listener
 * come from chained setters rather than the bundle, so they must be set before the view is
 * created.
 */
package com.pw.app.ipcpro.component.common;

import app.log2.Logger3;

import app.display.DensityUtil;

import app.resource.ResourceUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnFloatResult;
import com.pw.app.ipcpro.viewholder.VhDialogPlaySpeedSelect;
import com.pw.app.ipcpro.viewholder.VhItemOneSelect;
import com.pw.app.ipcpro.widget.ItemDecorationDivider;
import com.pw.rv.helper.QuickRecycleHelper;
import com.un.componentax.dialog.DialogFragmentPrompt;
import com.un.componentax.dialog.ItfDialogSetting;
import com.un.componentax.dialog.ItfDialogWindowSetting;
import com.un.utila.event.ThrottleClickEventAbstract;

import java.util.Arrays;
import java.util.List;

public class DialogPlaySpeedSelect extends DialogFragmentPrompt {
    public static final String BUNDLE_TF_PLAYBACK = "tf_playback";
    public static final String BUNDLE_LANDSCAPE_MODE = "landscape_mode";
    private static final String TAG = "DialogPlaySpeedSelect";

    /**
     * Only these two flags are written to the arguments; onCreate reads them back, while the speed
     * and listener set through setters are not part of the bundle.
     */
    public static DialogPlaySpeedSelect newInstance(boolean tfPlayback, boolean landscapeMode) {
        Logger3.d("[DialogPlaySpeedSelect]newInstance() tfPlayback = ["+tfPlayback+"], landscapeMode = ["+landscapeMode+"]");
        DialogPlaySpeedSelect fragment = new DialogPlaySpeedSelect();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_TF_PLAYBACK, tfPlayback);
        bundle.putBoolean(BUNDLE_LANDSCAPE_MODE, landscapeMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private VhDialogPlaySpeedSelect vh;
    /**
     * 0f matches no entry in either speed list, so no row is highlighted unless setCurrentSpeed is
     * called first.
     */
    private float mCurrentSpeed = 0f;
    // 云录播放
    private static final List<Float> CLOUD_SPEED_LIST = Arrays.asList(0.5f, 1f, 2f);
    // SD卡播放
    private static final List<Float> TF_SPEED_LIST = Arrays.asList(1f, 4f, 8f);

    /**
     * Starts as the cloud list; onCreate replaces it from the argument flag before the adapter is
     * built.
     */
    private List<Float> mSpeedList = CLOUD_SPEED_LIST;
    private boolean mTfPlayback = false;
    private boolean mLandscapeMode = false;

    @Override
    public int getResId() {
        // mLandscapeMode is false until onCreate has read the arguments, so this portrait layout
        // is returned for any call made before that.
        if (mLandscapeMode) {
            return R.layout.layout_page_dialog_play_speed_select_land;
        }
        return R.layout.layout_page_dialog_play_speed_select;
    }

    public DialogPlaySpeedSelect setCurrentSpeed(float speed) {
        this.mCurrentSpeed = speed;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTfPlayback = getArguments().getBoolean(BUNDLE_TF_PLAYBACK, false);
            // 获取是否为横屏模式
            mLandscapeMode = getArguments().getBoolean(BUNDLE_LANDSCAPE_MODE, false);
        }
        // For example, tfPlayback true gives rows x1.0, x4.0, x8.0, and false gives x0.5, x1.0,
        // x2.0.
        if (mTfPlayback) {
            mSpeedList = TF_SPEED_LIST;
        } else {
            mSpeedList = CLOUD_SPEED_LIST;
        }
        
        // 设置对话框位置
        setDialogWindowSetting(new ItfDialogWindowSetting() {
            @Override
            public int getGravity() {
                // 根据是否为横屏模式返回不同的对齐方式
                if (mLandscapeMode) {
                    return Gravity.END;
                }
                return Gravity.BOTTOM;
            }

            @Override
            public int getHeight() {
                // 根据是否为横屏模式返回不同的高度
                if (mLandscapeMode) {
                    return WindowManager.LayoutParams.MATCH_PARENT;
                }
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            public int getHeightMax() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }

            @Override
            public int getWidth() {
                // 根据是否为横屏模式返回不同的宽度
                if (mLandscapeMode) {
                    // 横屏模式下使用自定义宽度
                    return DensityUtil.dp2px(mFragmentActivity, 200);
                }
                return WindowManager.LayoutParams.MATCH_PARENT;
            }

            public int getWidthMax() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }
        });
        
        // Cancel-on-back and cancel-on-outside-touch are set explicitly only in landscape;
        // portrait keeps whatever the base dialog applies.
        if (mLandscapeMode) {
            // 设置横屏模式下的对话框行为
            setDialogSetting(new ItfDialogSetting() {
                @Override
                public void onDialogSetting(Dialog dialog) {
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // 横屏模式下不使背景变暗
        if (mLandscapeMode) {
            Window window = getWindow();
            if (window != null) {
                // 取消背景变暗
                window.setDimAmount(0.0f);
            }
        }
        
        vh = new VhDialogPlaySpeedSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickEventAbstract() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        
        // Portrait caps the list at half the screen height (a 2400 px tall screen gives a 1200 px
        // maximum) and adds dividers; in landscape the list fills the full-height window instead.
        if (!mLandscapeMode) {
            // 竖屏模式下设置最大高度和分隔线
            DisplayMetrics metrics = DensityUtil.getDisplayMetrics(getActivity());
            vh.vList.setMaxHeight((int) (metrics.heightPixels * 0.5));
            vh.vList.addItemDecoration(new ItemDecorationDivider(getActivity()));
        }

        // The adapter receives the chosen speed list plus the current speed, so the highlighted
        // row is fixed at bind time.
        AdapterPlaySpeedSelect adapter = new AdapterPlaySpeedSelect(mSpeedList, mCurrentSpeed, mTfPlayback, mLandscapeMode);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapter);
        // The listener receives the speed before the dialog closes, and the dialog closes even
        // when no listener was set.
        adapter.setOnFloatResult(new OnFloatResult() {
            @Override
            public void onResult(float result) {
                if (onSelect != null) {
                    onSelect.onResult(result);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    OnFloatResult onSelect;

    public DialogPlaySpeedSelect setOnFloatResult(OnFloatResult onSelect) {
        this.onSelect = onSelect;
        return this;
    }

    /**
     * Renders each speed as a text row, colouring the row equal to currentSpeed with the accent
     * colour, and reports a tapped row through its own onSelect, which the dialog links to its
     * listener.
     */
    public static class AdapterPlaySpeedSelect extends BaseQuickAdapter<Float, VhItemOneSelect> {
        float currentSpeed;
        private boolean tfPlayback;
        private boolean landscape;

        /**
         * This constructor leaves tfPlayback and landscape false, so rows that are not selected
         * use the theme's primary content colour.
         */
        public AdapterPlaySpeedSelect(List<Float> data, float currentSpeed) {
            super(data);
            this.currentSpeed = currentSpeed;
        }

        public AdapterPlaySpeedSelect(List<Float> data, float currentSpeed, boolean tfPlayback, boolean landscape) {
            this(data, currentSpeed);
            this.tfPlayback = tfPlayback;
            this.landscape = landscape;
        }

        OnFloatResult onSelect;

        public void setOnFloatResult(OnFloatResult onSelect) {
            this.onSelect = onSelect;
        }

        @Override
        public void convert(VhItemOneSelect vh, final Float item) {
            // One decimal place is always shown, so 0.5f becomes "x0.5" and 8f becomes "x8.0".
            String name = String.format("x%.1f", item);
            int colorId;
            // The boxed item is unboxed and compared exactly to currentSpeed, so a current speed
            // of 2f highlights only the "x2.0" row.
            if (item == currentSpeed) {
                colorId = ResourceUtils.resolveAttrValue(mContext, R.attr.color_default_content_accent);
            } else {
                if (landscape) {
                    // Unselected rows in landscape use a fixed opaque white colour literal instead
                    // of a theme attribute.
                    colorId = 0xffffffff;
                } else {
                    colorId = ResourceUtils.resolveAttrValue(mContext, R.attr.color_default_content_primary);
                }
            }

            vh.vName.setTextColor(colorId);
            vh.vName.setText(name);
            // The listener is rebound on every bind, so it captures the speed of the row it is
            // currently showing; taps do nothing when onSelect is null.
            vh.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                @Override
                public void onThrottleClick(View view) {
                    if (onSelect != null) {
                        onSelect.onResult(item);
                    }
                }
            });
        }

        @Override
        public VhItemOneSelect onCreateDefViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_list_one, parent, false);
            return new VhItemOneSelect(itemView);
        }
    }
}
