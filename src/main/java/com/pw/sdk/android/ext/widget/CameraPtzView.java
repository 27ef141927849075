/*
 * Inflates a layout and keeps the four image views found under the ids vPtzLeft, vPtzRight,
 * vPtzTop and vPtzBottom, exposing each through a getter. A channel id can be stored alongside
 * them. The layout goes into this view, or into a given parent when the ViewGroup constructor is
 * used.
 */
package com.pw.sdk.android.ext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pw.sdk.android.ext.R;

public class CameraPtzView extends RelativeLayout{

    public static final String TAG = "CameraPtzView";

    private Context mContext;

    AppCompatImageView vPtzLeft;
    AppCompatImageView vPtzRight;
    AppCompatImageView vPtzBottom;
    AppCompatImageView vPtzTop;

    /**
     * This class only stores and returns the value; it never reads it itself.
     */
    int channelId;

    public CameraPtzView(@NonNull Context context) {
        // The cast selects the AttributeSet constructor, because a bare null would also match the
        // ViewGroup one.
        this(context, (AttributeSet) null);
    }

    public CameraPtzView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPtzView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing null makes init inflate the layout into this view.
        init(context, null);
    }

    /**
     * Inflates the layout into v only; this view itself stays empty.
     */
    public CameraPtzView(@NonNull Context context, ViewGroup v) {
        super(context);
        init(context, v);
    }

    private void init(Context context, ViewGroup v){
        this.mContext = context;
        View root;
        if(null == v){
            root = View.inflate(context, R.layout.layout_item_camera_ptz, this);
        }else{
            // With attachToRoot true, inflate returns v itself. The lookups below therefore search
            // all of v, including any other children of v that carry these ids.
            root = LayoutInflater.from(context).inflate(R.layout.layout_item_camera_ptz, v, true);
        }
        vPtzLeft = (AppCompatImageView) root.findViewById(R.id.vPtzLeft);
        vPtzRight = (AppCompatImageView) root.findViewById(R.id.vPtzRight);
        vPtzBottom = (AppCompatImageView) root.findViewById(R.id.vPtzBottom);
        vPtzTop = (AppCompatImageView) root.findViewById(R.id.vPtzTop);
    }

    public int getChannelId() {
        return channelId;
    }

    public AppCompatImageView getvPtzBottom() {
        return vPtzBottom;
    }

    public AppCompatImageView getvPtzLeft() {
        return vPtzLeft;
    }

    public AppCompatImageView getvPtzRight() {
        return vPtzRight;
    }

    public AppCompatImageView getvPtzTop() {
        return vPtzTop;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
