/*
 * Builds launch Intents for the ability mall activity, which itself only holds its presenter. Each
 * newStarter overload puts a redirect ability and a source label under fixed extra keys
 * ("redirect_ability", "from"). One overload adds an "ability_tag" and another copies a
 * "query_string" from a JS bridge parameter object, so the receiving side must treat each of those
 * extras as possibly absent. StartFrom gathers the string labels that callers pass as the source.
 */
package com.pw.app.ipcpro.component.main.appsetting;

import app.log2.Logger3;

import android.content.Context;
import android.content.Intent;

import app.calviza.web.jsbridge.entity.in.PwJsParamAbilityMall;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.main.appsetting.PresenterAppSettingAbilityMall;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityAppSettingAbilityMall extends ActivityWithPresenter
{
    private static final String TAG = "ActivityAppSettingAbilityMall";

    PresenterAppSettingAbilityMall presenter;

    /**
     * Shortest form: sets only "redirect_ability" and "from", so "ability_tag" and "query_string"
     * are absent from the Intent.
     */
    public static Intent newStarter(Context context, String redirectAbility, String from)
    {
        Logger3.debug("[ActivityAppSettingAbilityMall]newStarter() redirectAbility = [" + redirectAbility + "], from = [" + from + "]");
        Intent starter = new Intent(context, ActivityAppSettingAbilityMall.class);
        starter.putExtra("redirect_ability", redirectAbility);
        starter.putExtra("from", from);
        return starter;
    }

    /**
     * Same as the three-argument form plus "ability_tag". The log line prints only redirectAbility
     * and from, not the tag.
     */
    public static Intent newStarter(Context context, String redirectAbility, String abilityTag, String from)
    {
        Logger3.debug("[ActivityAppSettingAbilityMall]newStarter() redirectAbility = [" + redirectAbility + "], from = [" + from + "]");
        Intent starter = new Intent(context, ActivityAppSettingAbilityMall.class);
        starter.putExtra("redirect_ability", redirectAbility);
        starter.putExtra("ability_tag", abilityTag);
        starter.putExtra("from", from);
        return starter;
    }

    /**
     * Copies the three values from the bridge object. When paramAbilityMall is null, the Intent
     * carries only the target class and no extras at all.
     */
    public static Intent newStarter(Context context, PwJsParamAbilityMall paramAbilityMall)
    {
        Logger3.debug("[ActivityAppSettingAbilityMall]newStarter() paramAbilityMall = [" + paramAbilityMall + "]");
        Intent starter = new Intent(context, ActivityAppSettingAbilityMall.class);
        if (paramAbilityMall != null)
        {
            starter.putExtra("redirect_ability", paramAbilityMall.getRedirectAbility());
            starter.putExtra("query_string", paramAbilityMall.getQueryString());
            starter.putExtra("from", paramAbilityMall.getFrom());
        }
        return starter;
    }

    /**
     * SOURCE retention means the annotation is discarded at compile time. It serves only as a
     * namespace for these string constants and as a marker on parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StartFrom
    {
        String None = "";
        String Push = "Push";
        String TfPlayback = "tfPlayback";
        String CloudPlayback = "cloudPlayback";
        String RealPlay = "realPlay";
        String DeviceAlarmSetting = "deviceAlarmSetting";
        String DeviceAdvanceSetting = "deviceAdvanceSetting";
    }

}
