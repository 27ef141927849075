/*
 * Builds and fills the rows of a settings list for an ItfViewAdapter host. Each row's layout and
 * behavior are chosen by the integer setting type of its ModelAppSetting. genView inflates the
 * layout for that type and tags the row with its model. adapter then wraps the same row in the
 * matching view holder and copies text, icons, colors and listeners from the model, so the two
 * switches must list the same type numbers. genGroup wraps rows in a rounded card whose colors
 * follow the flag set by setIsDark, and genSep supplies the divider. The activity given at
 * construction is the context for inflating, theme lookups and showing dialogs.
 */
package com.pw.app.ipcpro.component.common.adapter;

import app.drawable.DrawableUtil;

import app.resource.ResourceUtils;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.ipc360home.R;
import com.calviza.lib_common_base.base.itf.OnObjectResult;
import com.calviza.shared_ui.dialog.DialogProgressModal;
import com.pw.app.ipcpro.constant.PwStringMapTfState;
import com.pw.app.ipcpro.dialog.base.DialogNvButton;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingBindWay;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingContentSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowPoint;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrowRemainingCameraData;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingImgClick;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoBindStep;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingInfoWifi;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingPlayPageNightVision;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectDate;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleCheckbox2;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleIcon;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleNullString;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSelectTime;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitleSwitch;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSwitchRadioSeek;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingTitleContextCopy;
import com.pw.app.ipcpro.viewholder.VhItemHorImgTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhItemTabContainer;
import com.pw.app.ipcpro.viewholder.VhItemTfcard;
import com.pw.app.ipcpro.viewholder.VhTemplateCard;
import com.un.componentax.widget.ItfViewAdapter;
import com.un.utila.event.ThrottleClickEventAbstract;
import viewutil.ViewOutlines;

/**
 * Maps ModelAppSetting items to row views and keeps no per-row state. The only field that changes
 * after construction is the dark flag, and only genGroup reads it.
 */
@Deprecated
public class AdapterSetting implements ItfViewAdapter {

    /**
     * Context for every inflate, color and theme-attribute lookup, and the host passed to
     * DialogNvButton.postShow. It is set once by the constructor and never replaced.
     */
    private FragmentActivity mFragmentActivity;
    /**
     * Picks the card palette in genGroup only. Rows take their dark styling from each model's own
     * isDark, not from this field. It defaults to the light palette.
     */
    private boolean isDark = false;

    /**
     * Only stores the activity. Nothing is inflated until the host calls genView, genGroup or
     * genSep.
     */
    public AdapterSetting(FragmentActivity activity) {
        this.mFragmentActivity = activity;
    }


    /**
     * Maps the model's setting type to exactly one layout and inflates it with attachToRoot false,
     * so parent only lends layout parameters and the host adds the view itself. A type with no
     * case, such as 2 or 4, leaves itemView null and returns null.
     */
    @Override
    public View genView(ViewGroup parent, Object item) {
        // Every item must be a ModelAppSetting; any other object makes this cast throw
        // ClassCastException.
        ModelAppSetting model = (ModelAppSetting) item;
        int viewType = model.getSettingType();

        View itemView = null;

        // A fresh inflater is taken from the activity on each call, so views are styled with the
        // activity's current theme.
        LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
        // Case order does not matter here. Each number must also have a case in adapter, or the
        // inflated row is returned but never filled with data.
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_click, parent, false);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_string, parent, false);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_info_string, parent, false);
                break;
            case 17:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_play_page_night_vision, parent, false);
                break;
            case 5:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_seek, parent, false);
                break;
            case 6:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_switch_radio_seek, parent, false);
                break;
            case 7:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_subtitle_null_string, parent, false);
                break;
            case 8:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_subtitle_switch, parent, false);
                break;
            case 9:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_subtitle, parent, false);
                break;
            case 10:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_select_date, parent, false);
                break;
            case 11:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_select_time, parent, false);
                break;
            case 12:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_subtitle_seek, parent, false);
                break;
            case 13:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_subtitle_select_time, parent, false);
                break;
            case 14:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_subtitle_icon, parent, false);
                break;
            case 20:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_img_click, parent, false);
                break;
            case 32:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_info_wifi, parent, false);
                break;
            case 21:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_bind_way, parent, false);
                break;
            case 33:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_content_seek, parent, false);
                break;
            case 31:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_info_bind_step, parent, false);
                break;
            case 34:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_subtitle_checkbox, parent, false);
                break;
            case 35:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_subtitle_checkbox_2, parent, false);
                break;
            case 10007:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_title_context_copy, parent, false);
                break;
            case 10000:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_hor_icon_title_context_arrow, parent, false);
                break;
            case 10001:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_hor_icon_title_switch, parent, false);
                break;
            case 10002:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_hor_icon_title_context_arrow_point, parent, false);
                break;
            case 10003:
                itemView = inflater.inflate(R.layout.layout_item_hor_img_title_context_arrow, parent, false);
                break;
            case 20000:
                itemView = inflater.inflate(R.layout.layout_item_tab_container, parent, false);
                break;
            case 30000:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_lampd_on, parent, false);
                break;
            case 30001:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_lampd_detect, parent, false);
                break;
            case 30002:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_lampd_plan, parent, false);
                break;
            case 30003:
                itemView = inflater.inflate(R.layout.layout_item_app_setting_hor_icon_title_context_arrow_remaining_camera_data, parent, false);
                break;
            case 10008:
                itemView = inflater.inflate(R.layout.layout_item_tfcard, parent, false);
                break;
        }

        // The model is stored as the row's tag so code that holds only the view can recover its
        // item. The null check keeps an unmatched type from causing a NullPointerException.
        if (itemView != null) {
            itemView.setTag(item);
        }

        return itemView;
    }

    /**
     * Inflates one card template per group and returns its outer card and inner container, card
     * first. The container gets the rounded corners and a fill chosen by isDark.
     */
    @Override
    public ViewGroup[] genGroup(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);

        View itemView = inflater.inflate(R.layout.layout_template_card, parent, false);

        VhTemplateCard vh = new VhTemplateCard(itemView);

        // The radius comes from a theme attribute, so it follows the activity's theme. Rounding
        // the container keeps its fill inside the same rounded outline as the card.
        int radius = ResourceUtils.resolveAttrDimension(mFragmentActivity, R.attr.dimen_radius_small);
        ViewOutlines.setRoundedCorners(vh.vContainer, radius);
        // isDark is read only here at build time, so setIsDark must be called before genGroup for
        // the choice to apply.
        if (isDark){
            // Dark palette: the card takes the theme's half-transparent color, and the container
            // is transparent so that tint shows through behind the rows.
            int colorContainer = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_half_transparent);
            vh.vCard.setCardBackgroundColor(colorContainer);
            vh.vContainer.setBackgroundColor(ResourceUtils.readColor(mFragmentActivity, R.color.transparent));
        } else {
            // Light palette: the card takes the theme's default main background, and the container
            // is filled with plain white.
            int colorContainer = ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_main_background);
            vh.vCard.setCardBackgroundColor(colorContainer);
            vh.vContainer.setBackgroundColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
        }

        return new ViewGroup[]{vh.vCard, vh.vContainer};
    }

    /**
     * The separator layout is inflated unattached and reads no state, so the dark flag does not
     * change it.
     */
    @Override
    public View genSep(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);

        return inflater.inflate(R.layout.layout_item_sep, parent, false);
    }

    /**
     * Affects only groups built after this call; cards already returned by genGroup keep the
     * colors they were given.
     */
    public void setIsDark(boolean isDark) {
        this.isDark = isDark;
    }

    /**
     * Binds a row made by genView. A new view holder is built from itemView on every call, and
     * each case copies model values onto it. Most types route taps through a
     * ThrottleClickEventAbstract that looks up the model's listener at tap time. The arrow rows of
     * types 10000, 10002, 10003 and 30003 attach the model's listener directly instead. A type
     * with no case matches nothing and binds nothing.
     */
    @Override
    public void adapter(final View itemView, Object item) {
        ModelAppSetting model = (ModelAppSetting) item;
        // This must be the same type genView saw for this itemView, or the holder constructor
        // receives a layout of another kind.
        int viewType = model.getSettingType();

        switch (viewType) {
            // Plain clickable row with an optional icon, the setting name, and a tap handler on
            // the whole row.
            case 0: {
                final VhItemAppSettingClick itemHolder = new VhItemAppSettingClick(itemView);

                // An icon resource of 0 hides the icon; any other value is shown. Only the hide
                // branch changes visibility, so a non-zero icon relies on the layout's default
                // visibility.
                if (model.getIconRes() == 0) {
                    itemHolder.vIcon.setVisibility(View.GONE);
                } else {
                    itemHolder.vIcon.setImageResource(model.getIconRes());
                }
                itemHolder.vSettingName.setText(model.getSettingName());

                // The listener is fetched from the model inside onThrottleClick, not at bind time,
                // so a listener set on the model after binding still fires. A null listener makes
                // the tap do nothing.
                itemHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;

            // Same binding as type 0, applied to the string-row layout: optional icon, name, and
            // whole-row tap forwarding.
            case 1: {
                final VhItemAppSettingString itemHolder = new VhItemAppSettingString(itemView);

                if (model.getIconRes() == 0) {
                    itemHolder.vIcon.setVisibility(View.GONE);
                } else {
                    itemHolder.vIcon.setImageResource(model.getIconRes());
                }
                itemHolder.vSettingName.setText(model.getSettingName());

                itemHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }

            break;

            // Display-only info row; only the name is set and no listener is attached.
            case 3: {
                final VhItemAppSettingInfoString itemHolder = new VhItemAppSettingInfoString(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
            }
            break;

            // Night-vision row. The help icon opens a DialogNvButton built from this model, and
            // every icon and text view is recolored for the dark or light style.
            case 17: {
                final VhItemAppSettingPlayPageNightVision itemHolder = new VhItemAppSettingPlayPageNightVision(itemView);
                itemHolder.vTitle.setText(model.getTitle());

                // isTitleBold is reused here as the flag for the dialog's extra part, and the hint
                // text becomes the dialog content. Both are captured once at bind time, while
                // getData is read again on every tap.
                boolean isSmart = model.isTitleBold();
                String contentText = model.getHintText();
                itemHolder.vHelp.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        DialogNvButton.create()
                                .setContent(contentText)
                                .setShowExtraPart(isSmart)
                                .setParams(model.getData())
                                .setClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DialogProgressModal.getInstance().postClose();
                                    }
                                })
                                .postShow(mFragmentActivity);
                    }
                });

                // Dark style uses plain white for the three icon tints and the five text views.
                // Light style tints the icons with the theme's primary content color but gives the
                // text the fixed primary-black color resource.
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(itemHolder.vTab, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));
                    ImageViewCompat.setImageTintList(itemHolder.vHelp, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));
                    ImageViewCompat.setImageTintList(itemHolder.vIcon, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));

                    itemHolder.vTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));

                    itemHolder.vSubTitleSpotLight.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                    itemHolder.vSubTitleIRLight.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                    itemHolder.vSubTitleForSuperNightVision.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                    itemHolder.vItem.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(itemHolder.vTab, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    ImageViewCompat.setImageTintList(itemHolder.vHelp, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    ImageViewCompat.setImageTintList(itemHolder.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));

                    itemHolder.vTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black));

                    itemHolder.vSubTitleSpotLight.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black));
                    itemHolder.vSubTitleIRLight.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black));
                    itemHolder.vSubTitleForSuperNightVision.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black));
                    itemHolder.vItem.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_primary_black));
                }
            }
            break;
            // Only the name is bound for this type; no switch, radio or seek listener is set on
            // this row.
            case 6: {
                final VhItemAppSettingSwitchRadioSeek itemHolder = new VhItemAppSettingSwitchRadioSeek(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
            }
            break;
            // Name plus whole-row tap forwarding, looked up from the model at tap time.
            case 7: {
                final VhItemAppSettingSubtitleNullString itemHolder = new VhItemAppSettingSubtitleNullString(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
                itemHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;
            // The tap target is the switch itself, not the row, so taps elsewhere on the row reach
            // no model listener. The name and subtitle are set as given, without an emptiness
            // check.
            case 8: {
                final VhItemAppSettingSubtitleSwitch itemHolder = new VhItemAppSettingSubtitleSwitch(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
                itemHolder.vSubTitle.setText(model.getSubtitle());
                itemHolder.vSwitch.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;
            case 9: {
                final VhItemAppSettingSubtitle itemHolder = new VhItemAppSettingSubtitle(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
                // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
                // subtitle. A non-empty value makes the subtitle visible again before its text is
                // set.
                String subtitle = model.getSubtitle();
                if (TextUtils.isEmpty(subtitle)){
                    itemHolder.vSubTitle.setVisibility(View.GONE);
                } else {
                    itemHolder.vSubTitle.setVisibility(View.VISIBLE);
                    itemHolder.vSubTitle.setText(subtitle);
                }
                itemHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;
            // Only the date-selector view forwards taps to the model's listener.
            case 10: {
                final VhItemAppSettingSelectDate itemHolder = new VhItemAppSettingSelectDate(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
                itemHolder.vSelectDate.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;
            // The start and end selectors share the model's single listener. Each has its own
            // throttled wrapper, and the listener can tell them apart by the View it receives.
            case 11: {
                final VhItemAppSettingSelectTime itemHolder = new VhItemAppSettingSelectTime(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
                itemHolder.vSelectStartTime.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                itemHolder.vSelectEndTime.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;
            // Taps are taken on vTitle; no seek-bar listener is attached for this type, so moving
            // the bar reports nothing here.
            case 12: {

                final VhItemAppSettingSubtitleSeek itemHolder = new VhItemAppSettingSubtitleSeek(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
                itemHolder.vSubTitle.setText(model.getSubtitle());

                itemHolder.vTitle.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;
            // The row, the start-time view and the end-time view all forward to the same model
            // listener. Each passes itself as the View argument, so the listener sees which one
            // was tapped.
            case 13: {
                final VhItemAppSettingSubtitleSelectTime itemHolder = new VhItemAppSettingSubtitleSelectTime(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
                itemHolder.vSubTitle.setText(model.getSubtitle());
                itemHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                itemHolder.vStartTime.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
                itemHolder.vEndTime.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;

            // The name is always set; the subtitle is hidden when null or empty and shown
            // otherwise, as for type 9.
            case 14: {
                final VhItemAppSettingSubtitleIcon itemHolder = new VhItemAppSettingSubtitleIcon(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());

                String subtitle = model.getSubtitle();
                model.getHintText();
                if (TextUtils.isEmpty(subtitle)){
                    itemHolder.vSubTitle.setVisibility(View.GONE);
                } else {
                    itemHolder.vSubTitle.setVisibility(View.VISIBLE);
                    itemHolder.vSubTitle.setText(subtitle);
                }
            }
            break;

            // Seek row with an optional icon. Resource ids of zero or below hide the icon,
            // positive ids show it, and colors follow the model's own dark flag.
            case 5: {
                final VhItemAppSettingSeek itemHolder = new VhItemAppSettingSeek(itemView);

                int iconRes = model.getIconRes();
                if (iconRes <= 0) {
                    itemHolder.vIcon.setVisibility(View.GONE);
                } else {
                    itemHolder.vIcon.setVisibility(View.VISIBLE);
                    itemHolder.vIcon.setImageResource(iconRes);
                }
                itemHolder.vSettingName.setText(model.getSettingName());

                // The dark style uses fixed white for both the icon tint and the name. The light
                // style uses the theme's primary content color for both, unlike type 17, which
                // gives its text a fixed black.
                if (model.isDark()) {
                    ImageViewCompat.setImageTintList(itemHolder.vIcon, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));
                    itemHolder.vSettingName.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(itemHolder.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    itemHolder.vSettingName.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                // Progress is reported once, when the user releases the bar; the moves in between
                // reach only the empty handlers. For example, dragging from 10 to 60 yields a
                // single onResult(60), boxed as an Integer.
                itemHolder.vSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The result callback is looked up at release time, so a model without one
                        // simply drops the value.
                        OnObjectResult vOnResult = model.getOnResultEvent();
                        if (vOnResult != null) {
                            vOnResult.onResult(seekBar.getProgress());
                        }
                    }
                });
            }
            break;

            // Image row: the icon resource is applied with no zero check, followed by the name and
            // whole-row tap forwarding.
            case 20: {
                final VhItemAppSettingImgClick itemHolder = new VhItemAppSettingImgClick(itemView);

                itemHolder.vIcon.setImageResource(model.getIconRes());

                itemHolder.vSettingName.setText(model.getSettingName());
                itemHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }

            break;

            case 32: {
                final VhItemAppSettingInfoWifi itemHolder = new VhItemAppSettingInfoWifi(itemView);
                // The signal view always gets the strong-signal drawable, whatever the model
                // holds. The label comes from getTitle rather than getSettingName.
                itemHolder.vWifiRssi.setBackgroundResource(R.drawable.vector_device_setting_wifi_strong);

                itemHolder.vSettingName.setText(model.getTitle());
            }
            break;

            // Bind-way row: the picture comes from getIconRes, then the name and whole-row tap
            // forwarding.
            case 21: {
                final VhItemAppSettingBindWay itemHolder = new VhItemAppSettingBindWay(itemView);
                itemHolder.vPic.setImageResource(model.getIconRes());
                itemHolder.vSettingName.setText(model.getSettingName());

                itemHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }

                });
            }

            break;


            // Name plus a subtitle that is hidden when null or empty; no seek listener is attached
            // for this type.
            case 33: {
                final VhItemAppSettingContentSeek itemHolder = new VhItemAppSettingContentSeek(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());

                String subtitle = model.getSubtitle();
                if (TextUtils.isEmpty(subtitle)){
                    itemHolder.vSubTitle.setVisibility(View.GONE);
                } else {
                    itemHolder.vSubTitle.setVisibility(View.VISIBLE);
                    itemHolder.vSubTitle.setText(subtitle);
                }
            }

            break;

            case 31: {

                VhItemAppSettingInfoBindStep itemHolder = new VhItemAppSettingInfoBindStep(itemView);

                itemHolder.vStepName.setText(model.getSettingName());
                // The step image is produced by DrawableUtil.loadDrawable from the model's
                // drawable resource ids.
                Drawable drawable = DrawableUtil.loadDrawable(mFragmentActivity, model.getDrawableResIds(), 250);
                itemHolder.vStepImage.setImageDrawable(drawable);
                // Only an AnimationDrawable result is started; any other drawable is shown as a
                // still image. Starting it during binding means the frames run without any user
                // action.
                if (drawable instanceof AnimationDrawable){
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.start();
                }
            }
            break;

            // Checkbox row: the name, a subtitle hidden when empty, and whole-row tap forwarding.
            // The checked state itself is not set here.
            case 34: {
                VhItemAppSettingSubtitleCheckbox itemHolder = new VhItemAppSettingSubtitleCheckbox(itemView);
                itemHolder.vSettingName.setText(model.getSettingName());
                String subtitle = model.getSubtitle();
                if (TextUtils.isEmpty(subtitle)){
                    itemHolder.vSubTitle.setVisibility(View.GONE);
                } else {
                    itemHolder.vSubTitle.setVisibility(View.VISIBLE);
                    itemHolder.vSubTitle.setText(subtitle);
                }
                itemHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;

            // Unlike type 34, the label comes from getTitle, and the subtitle is set without an
            // emptiness check, so it is never hidden.
            case 35: {
                VhItemAppSettingSubtitleCheckbox2 itemHolder = new VhItemAppSettingSubtitleCheckbox2(itemView);
                itemHolder.vSettingName.setText(model.getTitle());
                itemHolder.vSubTitle.setText(model.getSubtitle());
                itemHolder.vAll.setOnClickListener(new ThrottleClickEventAbstract() {
                    @Override
                    public void onThrottleClick(View v) {
                        View.OnClickListener onClickListener = model.getOnClickListener();
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                    }
                });
            }
            break;

            case 10008: {
                // Storage-card row: the title and the first subtitle are copied straight from the
                // model.
                VhItemTfcard itemHolder = new VhItemTfcard(itemView);
                itemHolder.vTitle.setText(model.getTitle());
                itemHolder.vSubTitle1.setText(model.getSubtitle());
                // The second line shows only under the card-error state text.
                itemHolder.vSubTitle2.setText(mFragmentActivity.getString(PwStringMapTfState.getTfStateRes(2)).equals(model.getSubtitle()) ? model.getSubtitle2() : "");
            }
            break;


            case 10007: {
                VhItemAppSettingTitleContextCopy itemHolder = new VhItemAppSettingTitleContextCopy(itemView);

                // The title color follows the model's dark flag: fixed white in the dark style,
                // the theme's primary content color otherwise.
                if (model.isDark()){
                    itemHolder.vTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                } else {
                    itemHolder.vTitle.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }
                // The weight is set on the text paint, and the else branch resets it to DEFAULT,
                // so a row rebound with isTitleBold false loses a bold face set earlier.
                if (model.isTitleBold()){
                    itemHolder.vTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    itemHolder.vTitle.getPaint().setTypeface(Typeface.DEFAULT);
                }

                String subtitle = model.getTitle();
                itemHolder.vTitle.setText(subtitle);

                model.getContent();
            }
            break;

            // Icon-title-switch row. The tint and text color follow isDark, and the icon is hidden
            // for resource ids of zero or below.
            case 10001: {
                VhItemAppSettingHorIconTitleSwitch itemHolder = new VhItemAppSettingHorIconTitleSwitch(itemView);

                if (model.isDark()){
                    ImageViewCompat.setImageTintList(itemHolder.vIcon, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));
                    itemHolder.vTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(itemHolder.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    itemHolder.vTitle.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }

                int iconRes = model.getIconRes();
                if (iconRes <= 0) {
                    itemHolder.vIcon.setVisibility(View.GONE);
                } else {
                    itemHolder.vIcon.setVisibility(View.VISIBLE);
                    itemHolder.vIcon.setImageResource(iconRes);
                }

                String title = model.getTitle();
                itemHolder.vTitle.setText(title);
                // Whether a callback exists is checked at bind time, and it is read again on each
                // change. When there is none, null is passed in place of a handler. isChecked is
                // delivered boxed as a Boolean.
                if (model.getOnResultEvent() != null){
                    itemHolder.vSwitch.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            OnObjectResult vOnResult = model.getOnResultEvent();
                            if (vOnResult != null) {
                                vOnResult.onResult(isChecked);
                            }
                        }
                    });
                } else {
                    itemHolder.vSwitch.setOnCheckedChangeListenerNoWatch(null);
                }
            }
            break;

            // This case has no braces, so its locals belong to the whole switch block from here
            // on. Later cases must use other names, such as itemHolderPoint, iconRes1, title1 and
            // itemHolder1, even inside braces, because Java forbids a nested block from
            // redeclaring a local that is still in scope.
            case 10000:
                VhItemAppSettingHorIconTitleContextArrow itemHolder = new VhItemAppSettingHorIconTitleContextArrow(itemView);
                // Same tint and text-color rule as type 10001: fixed white when the model is dark,
                // the theme's primary content color otherwise.
                if (model.isDark()){
                    ImageViewCompat.setImageTintList(itemHolder.vIcon, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));
                    itemHolder.vTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(itemHolder.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    itemHolder.vTitle.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }

                int iconRes = model.getIconRes();
                if (iconRes <= 0) {
                    itemHolder.vIcon.setVisibility(View.GONE);
                } else {
                    itemHolder.vIcon.setVisibility(View.VISIBLE);
                    itemHolder.vIcon.setImageResource(iconRes);
                }

                String title = model.getTitle();
                itemHolder.vTitle.setText(title);

                String content = model.getContent();
                itemHolder.vContent.setText(content);

                // The listener is read once at bind time and attached without throttling. With no
                // listener, the arrow is hidden and the row is made non-clickable. With a
                // listener, the arrow shows only when isEnter is true. For example, a listener
                // with isEnter false gives a clickable row with no arrow.
                View.OnClickListener onClickListener = model.getOnClickListener();
                if (onClickListener == null){
                    itemHolder.vArrow.setVisibility(View.GONE);
                    itemHolder.vAll.setClickable(false);
                } else {
                    if (model.isEnter()){
                        itemHolder.vArrow.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.vArrow.setVisibility(View.GONE);
                    }
                    itemHolder.vAll.setOnClickListener(onClickListener);
                }

            break;
            // Same binding as type 10000, applied to the layout with a point marker. The numbered
            // locals avoid the names type 10000 put in the switch scope.
            case 10002:
                VhItemAppSettingHorIconTitleContextArrowPoint itemHolderPoint = new VhItemAppSettingHorIconTitleContextArrowPoint(itemView);
                if (model.isDark()){
                    ImageViewCompat.setImageTintList(itemHolderPoint.vIcon, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));
                    itemHolderPoint.vTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(itemHolderPoint.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    itemHolderPoint.vTitle.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }

                int iconRes1 = model.getIconRes();
                if (iconRes1 <= 0) {
                    itemHolderPoint.vIcon.setVisibility(View.GONE);
                } else {
                    itemHolderPoint.vIcon.setVisibility(View.VISIBLE);
                    itemHolderPoint.vIcon.setImageResource(iconRes1);
                }

                String title1 = model.getTitle();
                itemHolderPoint.vTitle.setText(title1);

                String content1 = model.getContent();
                itemHolderPoint.vContent.setText(content1);

                // The arrow and clickable rules match type 10000: no listener hides the arrow and
                // blocks taps, and isEnter alone decides whether the arrow shows.
                View.OnClickListener onClickListener1 = model.getOnClickListener();
                if (onClickListener1 == null){
                    itemHolderPoint.vArrow.setVisibility(View.GONE);
                    itemHolderPoint.vAll.setClickable(false);
                } else {
                    if (model.isEnter()){
                        itemHolderPoint.vArrow.setVisibility(View.VISIBLE);
                    } else {
                        itemHolderPoint.vArrow.setVisibility(View.GONE);
                    }
                    itemHolderPoint.vAll.setOnClickListener(onClickListener1);
                }

                break;
            // Image-title-content-arrow row. It follows the same icon, text and arrow rules as
            // type 10000, but does no dark-mode recoloring, so the layout's own colors remain.
            case 10003:
                VhItemHorImgTitleContextArrow itemHorImgTitleContextArrow = new VhItemHorImgTitleContextArrow(itemView);

                int iconRes2 = model.getIconRes();
                if (iconRes2 <= 0) {
                    itemHorImgTitleContextArrow.vIcon.setVisibility(View.GONE);
                } else {
                    itemHorImgTitleContextArrow.vIcon.setVisibility(View.VISIBLE);
                    itemHorImgTitleContextArrow.vIcon.setImageResource(iconRes2);
                }

                String title2 = model.getTitle();
                itemHorImgTitleContextArrow.vTitle.setText(title2);

                String content2 = model.getContent();
                itemHorImgTitleContextArrow.vContent.setText(content2);

                // No listener means no arrow and a non-clickable row. Otherwise the listener is
                // attached directly and the arrow shows only when isEnter is true.
                View.OnClickListener onClickListener2 = model.getOnClickListener();
                if (onClickListener2 == null){
                    itemHorImgTitleContextArrow.vArrow.setVisibility(View.GONE);
                    itemHorImgTitleContextArrow.vAll.setClickable(false);
                } else {
                    if (model.isEnter()){
                        itemHorImgTitleContextArrow.vArrow.setVisibility(View.VISIBLE);
                    } else {
                        itemHorImgTitleContextArrow.vArrow.setVisibility(View.GONE);
                    }
                    itemHorImgTitleContextArrow.vAll.setOnClickListener(onClickListener2);
                }
                break;
            // Only the holder is created; the tab container receives no data from the model here.
            case 20000:
                VhItemTabContainer vTabContainer = new VhItemTabContainer(itemView);
                break;
            // Types 30000 to 30002 each bind the name and the subtitle onto their lamp layouts and
            // attach no listeners. The braces keep each subtitle and itemHolder1 local to its
            // case.
            case 30000: {
                VhItemAppSettingLampdOn itemHolder1 = new VhItemAppSettingLampdOn(itemView);
                itemHolder1.vSettingName.setText(model.getSettingName());
                String subtitle = model.getSubtitle();
                itemHolder1.vSubTitle.setText(subtitle);
            }
            break;
            case 30001: {
                VhItemAppSettingLampdDetect itemHolder1 = new VhItemAppSettingLampdDetect(itemView);
                itemHolder1.vSettingName.setText(model.getSettingName());
                String subtitle = model.getSubtitle();
                itemHolder1.vSubTitle.setText(subtitle);
            }
            break;
            case 30002: {
                VhItemAppSettingLampdPlan itemHolder1 = new VhItemAppSettingLampdPlan(itemView);
                itemHolder1.vSettingName.setText(model.getSettingName());
                String subtitle = model.getSubtitle();
                itemHolder1.vSubTitle.setText(subtitle);
            }
            break;
            // Remaining-data row. It follows the same tint, icon, text and arrow rules as type
            // 10000, with numbered locals because that case's names are still in scope.
            case 30003: {
                VhItemAppSettingHorIconTitleContextArrowRemainingCameraData itemHolder1 = new VhItemAppSettingHorIconTitleContextArrowRemainingCameraData(itemView);
                if (model.isDark()){
                    ImageViewCompat.setImageTintList(itemHolder1.vIcon, ColorStateList.valueOf(ResourceUtils.readColor(mFragmentActivity, R.color.color_white)));
                    itemHolder1.vTitle.setTextColor(ResourceUtils.readColor(mFragmentActivity, R.color.color_white));
                } else {
                    ImageViewCompat.setImageTintList(itemHolder1.vIcon, ColorStateList.valueOf(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary)));
                    itemHolder1.vTitle.setTextColor(ResourceUtils.resolveAttrValue(mFragmentActivity, R.attr.color_default_content_primary));
                }

                int iconRes3 = model.getIconRes();
                if (iconRes3 <= 0) {
                    itemHolder1.vIcon.setVisibility(View.GONE);
                } else {
                    itemHolder1.vIcon.setVisibility(View.VISIBLE);
                    itemHolder1.vIcon.setImageResource(iconRes3);
                }

                String title3 = model.getTitle();
                itemHolder1.vTitle.setText(title3);

                String content3 = model.getContent();
                itemHolder1.vContent.setText(content3);

                // The listener is attached directly and read once. When it is null, the arrow is
                // hidden and the row is made non-clickable. When it is present, isEnter decides
                // whether the arrow shows.
                View.OnClickListener onClickListener3 = model.getOnClickListener();
                if (onClickListener3 == null){
                    itemHolder1.vArrow.setVisibility(View.GONE);
                    itemHolder1.vAll.setClickable(false);
                } else {
                    if (model.isEnter()){
                        itemHolder1.vArrow.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder1.vArrow.setVisibility(View.GONE);
                    }
                    itemHolder1.vAll.setOnClickListener(onClickListener3);
                }
            }
                break;
        }
    }
}
