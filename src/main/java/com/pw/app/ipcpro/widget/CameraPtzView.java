/*
 * Compound view that holds four directional image buttons inflated from one layout, plus a channel
 * id that callers set and read. Every constructor routes to initView. The attribute-based
 * constructors inflate into this view itself. The ViewGroup constructor inflates into that parent
 * instead, so the getters then return views living there and this view stays empty.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.ipc360home.R;

public class CameraPtzView extends RelativeLayout {


    public Context context;
    public AppCompatImageView leftButton;
    public AppCompatImageView rightButton;
    public AppCompatImageView bottomButton;
    public AppCompatImageView topButton;

    public AppCompatImageView getvPtzBottom() {
        return bottomButton;
    }

    public AppCompatImageView getvPtzLeft() {
        return leftButton;
    }

    public AppCompatImageView getvPtzRight() {
        return rightButton;
    }

    public AppCompatImageView getvPtzTop() {
        return topButton;
    }

    public CameraPtzView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public CameraPtzView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPtzView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView gets null here, so inflation always targets this view when it is built from XML
        // or code.
        initView(context, null);
    }

    /**
     * Inflates the layout into viewGroup only; this view itself stays empty.
     */
    public CameraPtzView(@NonNull Context context, ViewGroup viewGroup) {
        super(context);
        initView(context, viewGroup);
    }

    public final void initView(Context context, ViewGroup viewGroup) {
        this.context = context;
        View view;
        if (null == viewGroup) {
            // With this as root the layout is attached here and inflate returns this, so the
            // lookups below search only this view.
            view = inflate(context, R.layout.layout_item_camera_ptz, this);
        } else {
            // viewGroup 非空时，布局加载到该 viewGroup 中
            LayoutInflater inflater = LayoutInflater.from(context);
            // With attachToRoot true, inflate returns viewGroup itself, so the id lookups search
            // the whole parent, not just the new layout.
            view = inflater.inflate(R.layout.layout_item_camera_ptz, viewGroup, true);
        }
        leftButton = view.findViewById(R.id.vPtzLeft);
        rightButton = view.findViewById(R.id.vPtzRight);
        bottomButton = view.findViewById(R.id.vPtzBottom);
        topButton = view.findViewById(R.id.vPtzTop);
    }


    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    public int channelId;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
