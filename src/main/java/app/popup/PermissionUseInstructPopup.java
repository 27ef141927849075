/*
 * A full-width, wrap-height popup that explains why a set of permissions is being requested. The
 * constructor inflates the instruction layout and fills its title and instruction views from two
 * lookups over the same permissions array. getTitleText names the permissions and appends a fixed
 * suffix, while getInstructText picks a usage sentence. Both match exact strings, mixing full
 * Manifest permission names with bare names such as "CAMERA" and "STORAGE", and they recognize
 * only the listed combinations of one to three entries.
 */
package app.popup;

import app.log2.Logger;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ipc360home.R;

import java.util.Arrays;

public class PermissionUseInstructPopup extends PopupWindow {

    /**
     * Content is built at construction; calling initContent again inflates the layout anew and
     * replaces the content view.
     */
    public PermissionUseInstructPopup(Context context, @NonNull String... permissions) {
        super(context);
        initContent(context, permissions);
    }

    public final void initContent(Context context, @NonNull String... permissions) {
        // Inflating with a null root drops the layout root's own LayoutParams, so the popup's size
        // comes from setWidth and setHeight below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_page_popup_permission_use_instruct, null);
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // An empty BitmapDrawable gives the window a non-null background that draws nothing.
        setBackgroundDrawable(new BitmapDrawable());

        AppCompatTextView tvTitle = contentView.findViewById(R.id.vTitle);
        AppCompatTextView tvInstruct = contentView.findViewById(R.id.vInstruction);

        String title = getTitleText(permissions);
        tvTitle.setText(title);

        String instruct = getInstructText(permissions);
        tvInstruct.setText(instruct);
    }

    /**
     * Returns an empty string for null input, for lengths other than 1 to 3, and for any
     * combination not matched below.
     */
    public String getInstructText(String... permissions) {
        String keyText = "";
        if (permissions == null) {
            return keyText;
        }

        if (permissions.length == 1) {
            // The first element must be non-null, because a switch on a null String throws
            // NullPointerException. The phone-state and network-change permissions share one
            // sentence.
            switch (permissions[0]) {
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CHANGE_NETWORK_STATE:
                    keyText = "用于手机一键登录";
                    break;
                case "CAMERA":
                    keyText = "用于扫码，设置头像，上传反馈图片等";
                    break;
                case "MICROPHONE":
                    keyText = "用于使用像机对讲功能";
                    break;
                case "STORAGE":
                    keyText = "用于选取图片扫码、设置头像，以及保存图片或视频到设备";
                    break;
            }
        } else if (permissions.length == 2) {
            // && binds tighter than ||, so CAMERA and STORAGE match in either order; the
            // phone-and-storage pair below is order-independent in the same way.
            if (TextUtils.equals("CAMERA", permissions[0])
                    && TextUtils.equals("STORAGE", permissions[1])
                    || TextUtils.equals("STORAGE", permissions[0])
                    && TextUtils.equals("CAMERA", permissions[1])) {
                keyText = "用于扫码，拍照或选取图片设置头像，保存图片或视频到设备";
            }
            else if (TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[0])
                    && TextUtils.equals("STORAGE", permissions[1])
                    || TextUtils.equals("STORAGE", permissions[0])
                    && TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[1])) {
                keyText = "用于手机一键登录和数据缓存";
            }
        } else if (permissions.length == 3) {
            // The three-entry case matches only this exact order; for example, putting STORAGE
            // first yields an empty string.
            if (TextUtils.equals(Manifest.permission.ACCESS_NETWORK_STATE, permissions[0])
                    && TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[1])
                            && TextUtils.equals("STORAGE", permissions[2])) {
                keyText = "用于手机一键登录和数据缓存";
            }
        }

        Logger.debug("[PopupPermissionUseInstruct]getInstructText - keyText="+keyText);

        return keyText;
    }

    /**
     * Unlike getInstructText, the result always ends in a suffix for non-null input. Null returns
     * an empty string without the suffix, while an empty or unmatched array returns the suffix
     * alone.
     */
    public String getTitleText(String... permissions) {
        Logger.debug("[PopupPermissionUseInstruct]getTitleText - permissions="+ Arrays.toString(permissions));
        String keyText = "";
        if (permissions == null) {
            return keyText;
        }
        if (permissions.length == 1) {
            switch (permissions[0]) {
                case Manifest.permission.READ_PHONE_STATE:
                    keyText = "电话";
                    break;
                case Manifest.permission.CHANGE_NETWORK_STATE:
                    keyText = "网络";
                    break;
                case "CAMERA":
                    keyText = "摄像头";
                    break;
                case "MICROPHONE":
                    keyText = "麦克风";
                    break;
                case "STORAGE":
                    keyText = "存储";
                    break;
            }
        } else if (permissions.length == 2) {
            // Pairs are order-sensitive here: each order has its own title, with the two names
            // listed in the order they were passed.
            if (TextUtils.equals("CAMERA", permissions[0])
                    && TextUtils.equals("STORAGE", permissions[1])) {
                keyText = "摄像头和存储";
            } else if (TextUtils.equals("STORAGE", permissions[0])
                            && TextUtils.equals("CAMERA", permissions[1])) {
                keyText = "存储和摄像头";
            } else if (TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[0])
                            && TextUtils.equals("STORAGE", permissions[1])) {
                keyText = "电话和存储";
            } else if (TextUtils.equals("STORAGE", permissions[0])
                    && TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[1])) {
                keyText = "存储和电话";
            }
        } else if (permissions.length == 3) {
            if (TextUtils.equals(Manifest.permission.ACCESS_NETWORK_STATE, permissions[0])
                    && TextUtils.equals(Manifest.permission.READ_PHONE_STATE, permissions[1])
                    && TextUtils.equals("STORAGE", permissions[2])) {
                keyText = "网络、电话和存储";
            }
        }

        Logger.debug("[PopupPermissionUseInstruct]getTitleText - keyText="+keyText);

        // The suffix is appended to every non-null result, including an empty keyText.
        return keyText + "权限使用说明:";
    }
}
