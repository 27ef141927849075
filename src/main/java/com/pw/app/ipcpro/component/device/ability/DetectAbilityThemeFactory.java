/*
 * Builds the DetectAbilityTheme for a trial from its vasCode. Codes 4, 5 and 6 each get their own
 * title, main color, upgrade and detect backgrounds, selection overlays, scan image,
 * change-picture background, and positive and negative result images and texts, all read from app
 * resources through the given context. Any other code gets a theme with null strings and zero
 * colors and ids, because no setter runs. The setter chain ends in build(), whose result is
 * discarded, and the theme is then made from that same builder.
 */
package com.pw.app.ipcpro.component.device.ability;

import app.resource.ResourceUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ipc360home.R;

import java.util.Objects;

public class DetectAbilityThemeFactory {
    private static final String TAG="DetectAbilityThemeFactory";

    /**
     * Throws NullPointerException with the given message when context is null, before the builder
     * touches it.
     */
    @NonNull
    public static DetectAbilityTheme create(@NonNull Context context, int vasCode){
        Objects.requireNonNull(context,"DetectAbilityThemeFactory:create context must not null.");

        DetectAbilityTheme.Builder builder=new DetectAbilityTheme.Builder(context,vasCode);
        // vasCode 4 uses the fire-detection resources. Its main color is set both as the ability
        // main color and as the upgrade text color.
        if (vasCode== 4){
            builder.setTitle(context.getString(R.string.str_fire_detection_trial))
                    .setAbilityMainColor(ResourceUtils.readColor(context,R.color.color_ability_fire_detect_main))
                    .setUpdateFwTextColor(ResourceUtils.readColor(context,R.color.color_ability_fire_detect_main))
                    .setUpdateFwBackgroundRes(R.drawable.shape_fire_detect_trial_upgrade_bg)
                    .setDetectBackgroundRes(R.drawable.shape_fire_detect_trial_detect_bg)
                    .setImageSelectedCoverRes(R.drawable.shape_dialog_tiral_select_image_fire_detect_cover)
                    .setImageSelectedRes(R.drawable.vector_dialog_trial_select_image_fire_detect_selected)
                    .setDetectScanRes(R.drawable.ic_detect_fire_scan)
                    .setDetectChangePictureBgRes(R.drawable.shape_detect_fire_result_again_bg)
                    .setDetectResultTrueImgRes(R.drawable.vector_detection_result_fire)
                    .setDetectResultTrueText(context.getString(R.string.str_fire_detected))
                    .setDetectResultFalseImgRes(R.drawable.vector_detection_result_no_fire)
                    .setDetectResultFalseText(context.getString(R.string.str_no_fire_detected))
                    .build();
        }else if (vasCode == 5){
            // vasCode 5 uses the motorcycle-detection resources, with the same main-color pairing
            // as above.
            builder.setTitle(context.getString(R.string.str_ability_trial_motocycledetect))
                    .setAbilityMainColor(ResourceUtils.readColor(context,R.color.color_ability_motorcycle_detect_main))
                    .setUpdateFwTextColor(ResourceUtils.readColor(context,R.color.color_ability_motorcycle_detect_main))
                    .setUpdateFwBackgroundRes(R.drawable.shape_motorcycle_detect_trial_upgrade_bg)
                    .setDetectBackgroundRes(R.drawable.shape_motorcycle_detect_trial_detect_bg)
                    .setImageSelectedCoverRes(R.drawable.shape_dialog_tiral_select_image_motorcycle_detect_cover)
                    .setImageSelectedRes(R.drawable.vector_dialog_trial_select_image_motorcycle_detect_selected)
                    .setDetectScanRes(R.drawable.ic_detect_motorcycle_scan)
                    .setDetectChangePictureBgRes(R.drawable.shape_detect_motorcycle_result_again_bg)
                    .setDetectResultTrueImgRes(R.drawable.vector_detection_result_motocycle)
                    .setDetectResultTrueText(context.getString(R.string.str_motocycle_detected))
                    .setDetectResultFalseImgRes(R.drawable.vector_detection_result_no_motocycle)
                    .setDetectResultFalseText(context.getString(R.string.str_ability_trial_motocycle_undetected))
                    .build();
        }else if (vasCode == 6){
            // vasCode 6 uses the package-detection resources with the same setters.
            builder.setTitle(context.getString(R.string.str_ability_trial_packagedetect))
                    .setAbilityMainColor(ResourceUtils.readColor(context,R.color.color_ability_package_detect_main))
                    .setUpdateFwTextColor(ResourceUtils.readColor(context,R.color.color_ability_package_detect_main))
                    .setUpdateFwBackgroundRes(R.drawable.shape_package_detect_trial_upgrade_bg)
                    .setDetectBackgroundRes(R.drawable.shape_package_detect_trial_detect_bg)
                    .setImageSelectedCoverRes(R.drawable.shape_dialog_tiral_select_image_package_detect_cover)
                    .setImageSelectedRes(R.drawable.vector_dialog_trial_select_image_package_detect_selected)
                    .setDetectScanRes(R.drawable.ic_detect_package_scan)
                    .setDetectChangePictureBgRes(R.drawable.shape_detect_package_result_again_bg)
                    .setDetectResultTrueImgRes(R.drawable.vector_detection_result_package)
                    .setDetectResultTrueText(context.getString(R.string.str_package_detected))
                    .setDetectResultFalseImgRes(R.drawable.vector_detection_result_no_package)
                    .setDetectResultFalseText(context.getString(R.string.str_ability_trial_package_undetected))
                    .build();
        }

        // Reached for every vasCode that gets past the null check, so the result is non-null. For
        // codes outside 4 to 6, the builder holds only the context and vasCode.
        return new DetectAbilityTheme(builder);
    }
}
