/*
 * Builds the media and overlay UI of one ad inside a host container, and drives its player and
 * countdown through view lifecycle callbacks. renderView chooses between a video player view and a
 * cover image, and sizes either one through a YoAdvanceLayout ratio picked from ad type and
 * subtype. It then adds a close button and a voice/duration bar to the extend container, starts
 * any countdown, and reports the media view to the listener. The public fields are state shared
 * with the video, progress, countdown and voice helpers, which are built with this host itself.
 */
package com.kc.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kc.gw.base.image.ImageLoader;
import com.kc.gw.base.utils.ThreadUtils;
import com.kc.gw.base.utils.ViewUtil;
import com.kc.gw.core.impl.view.YoDataProxy;
import com.kc.gw.core.video.MediaHelper;
import com.kc.gw.core.video.YoMediaPlayer;
import com.kc.gw.core.view.YoAdvanceLayout;
import com.kc.openset.R;
import com.qihoo.SdkProtected.OSETSDK.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class AdHost implements ViewLifecycle  {

  public int uiState = 0;

  //秒数节点
  public TextView durationView;
  //秒数辅助线
  public View durationLine;
  //倒计时
  public CountdownTimer timer;


  //视频播放器
  public YoMediaPlayer mediaPlayer;
  /**
   * Voice toggle button, assigned only when the voice/duration bar is built with barStyle 1 or 3.
   */
  public ImageView voiceView;
  /**
   * Texture view from the inflated player layout; onActivityResumed binds it, with
   * advanceContainer, to the player.
   */
  public TextureView textureView;
  public ViewGroup advanceContainer;

  //图片和视频通用组件
  //视频/图片遮罩
  public View maskView;
  //图片封面图
  public ImageView coverImage;

  /**
   * Must be an AdViewController.AdActionHandler when non-null, because renderView and
   * onVideoComplete cast it to that type.
   */
  public ActionListener listener;
  public AdHost(ActionListener adActionListener) {
    this.listener = adActionListener;
  }

  /**
   * Returns null on every path; the built views are added to children of container instead. A null
   * container or activity returns before any field is touched.
   */
  public final View renderView(Activity activity, ViewGroup container, YoDataProxy yoApiInner) {
    if (container == null) {
      return null;
    }
    if (activity == null) {
      return null;
    }
    int adType = AdLayoutHelper.getAdType(yoApiInner);
    int subType = AdLayoutHelper.getAdSubType(yoApiInner);
    // Video is used only when the material type is 2 and the ad is not type 5 subtype 504. A null
    // proxy counts as material type 1, so it takes the image path. Example: type 5/504 with video
    // material still renders the product icon as an image.
    boolean videoMatMode = !(adType == 5 && subType == 504)
        && (yoApiInner != null ? yoApiInner.getMaterialType() : 1) == 2;

    //父容器
    FrameLayout extendContainer = (FrameLayout) container.findViewById(R.id.yo_view_extend_container);

    //关键节点：如果素材是视频，视频UI组件加载完成，并且变量赋值，并且添加到父容器
    if (videoMatMode) {
      mediaPlayer = yoApiInner != null ? yoApiInner.getMediaPlayer() : null;
      View playerView = null;
      // Without an advance layout no player view exists, and mediaPlayer is cleared below so the
      // image path runs instead.
      YoAdvanceLayout layout = AdvanceLayoutFinder.findAdvanceLayout(activity, container);
      if (layout == null) {
        playerView = null;
      } else {
        // 按广告类型和子类型确定视频宽高比
        float ratio;
        // Ratios go to YoAdvanceLayout.setRatio: 1.7777778 is 16/9 and 0.5625 is 9/16, while 0,
        // 1.0, 6.0 and 6.4 are passed as given. Example: type 1 subtype 103 gives 0, type 2
        // subtype 6 gives 9/16, and any unlisted type falls back to 9/16.
        if (adType == 2) {
          if (subType == 6 || subType == 7) {
            ratio = 0.5625F;
          } else {
            ratio = 1.7777778F;
          }
        } else if (adType == 1) {
          if (subType == 101 || subType == 102) {
            ratio = 1.7777778F;
          } else if (subType == 103 || subType == 104) {
            ratio = 0.0F;
          } else {
            ratio = 0.5625F;
          }
        } else if (adType == 5) {
          if (subType == 501) {
            ratio = 6.0F;
          } else if (subType == 502 || subType == 503) {
            ratio = 1.7777778F;
          } else {
            ratio = subType == 504 ? 1.0F : 6.4F;
          }
        } else if (adType == 6) {
          // A null proxy reads as native style -1, so type 6 then gets 9/16.
          if ((yoApiInner != null ? yoApiInner.getAdNativeStyle() : -1) == 1) {
            ratio = 1.7777778F;
          } else {
            ratio = 0.5625F;
          }
        } else if (adType == 3 || adType == 4) {
          if (subType == 301 || subType == 401) {
            ratio = 1.7777778F;
          } else if (subType == 302 || subType == 402) {
            ratio = 0.5625F;
          } else if (subType == 303 || subType == 403 || subType == 304 || subType == 404) {
            ratio = 0.0F;
          } else {
            ratio = 0.5625F;
          }
        } else {
          ratio = 0.5625F;
        }
        layout.setRatio(ratio);
        // Inflated without attaching to the layout, then added to it explicitly on the next line.
        playerView = ViewUtil.getLayoutView(R.layout.yo_view_texture, layout, false);
        ViewUtil.addToFrameLayout(layout, playerView);
      }
      // Both handlers receive this host and are installed only when a player and a player view
      // exist.
      if (mediaPlayer != null && playerView != null) {
        mediaPlayer.setVideoListener(new VideoListenerAdapter(this,yoApiInner));
        mediaPlayer.setProgressListener(new VideoProgressHandler(this,yoApiInner));

        advanceContainer =
            (ViewGroup) container.findViewById(R.id.yo_advance_layout);
        textureView = (TextureView) playerView.findViewById(R.id.yo_texture);
        maskView = playerView.findViewById(R.id.yo_video_mask);
      } else {
        // Clearing the player makes the image branch below run as a fallback.
        mediaPlayer = null;
      }
    }

    //关键节点：判断是否显示图片
    if (mediaPlayer == null || textureView == null) {
      YoAdvanceLayout layout =
          AdvanceLayoutFinder.findAdvanceLayout(activity, container);
      ImageView imageView = null;
      if (layout == null) {
        imageView = null;
      } else {
        // 按广告类型和子类型确定图片宽高比
        float ratio;
        // Image ratios differ from video ones: type 2 is always 16/9, and unknown types get 0
        // instead of 9/16.
        if (adType == 2) {
          ratio = 1.7777778F;
        } else if (adType == 1) {
          if (subType == 101 || subType == 102) {
            ratio = 1.7777778F;
          } else {
            ratio = 0.0F;
          }
        } else if (adType == 5) {
          if (subType == 501) {
            ratio = 6.0F;
          } else if (subType == 502 || subType == 503) {
            ratio = 1.7777778F;
          } else {
            ratio = subType == 504 ? 1.0F : 6.4F;
          }
        } else if (adType == 6) {
          if ((yoApiInner != null ? yoApiInner.getAdNativeStyle() : -1) == 1) {
            ratio = 1.7777778F;
          } else {
            ratio = 0.5625F;
          }
        } else if (adType == 3 || adType == 4) {
          if (subType == 301 || subType == 401) {
            ratio = 1.7777778F;
          } else if (subType == 302 || subType == 402) {
            ratio = 0.5625F;
          } else {
            ratio = 0.0F;
          }
        } else {
          ratio = 0.0F;
        }
        layout.setRatio(ratio);
        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewUtil.addToFrameLayout(layout, imageView);
      }
      //UI节点
      coverImage = imageView;
      //通用组件
      maskView = coverImage;
      //加载图片和视频封面
      String imgUrl = adType == 5 && subType == 504
              && yoApiInner != null ? yoApiInner.getProductIconUrl() : null;
      if (TextUtils.isEmpty(imgUrl)) {
        imgUrl = yoApiInner != null ? yoApiInner.getImageUrl() : null;
      }
      ImageLoader.load(imgUrl).into(coverImage);

      //初始化计时器
      if (adType == 3) {
        int duration = 15000;
        if (yoApiInner != null) {
          duration = yoApiInner.getPlayDuration(15000);
        }
        timer = new CountdownTimer();
        timer.configure(0, -1000, 1000L,
            new VideoProgressListener(this, yoApiInner, duration + 1000));
      }
    }

    // coverImage stays null when video rendering succeeded, so noCover marks the video case. Video
    // starts with barStyle 3 (close plus voice) and shows the duration; images start with barStyle
    // 2 (close only).
    boolean noCover = coverImage == null;
    ActionListener barListener= listener;

    int barStyle = noCover ? 3 : 2;
    // Handed to the close click listener; it is set true only for types 3 and 4.
    AtomicBoolean skippable = new AtomicBoolean(false);
    boolean largeMargin = AdLayoutHelper.hasLargeTopMargin(yoApiInner);
    //创建关闭按钮配置变量以及语音按钮配置变量
    boolean showDuration = noCover;
    boolean voiceLeft = true;
    boolean closeRight = true;
    int voiceMargin = 8;
    int closeSize = 0;
    int closeMargin = 8;
    int sideMargin = 4;
    // Per-type overrides. Example: type 1 video with subtype 101 gives barStyle 1 (voice only, no
    // close), and type 1 image gives 0. Types 6 and 21 give 0 with no bars, and type 5 subtypes
    // 503/504 force a close-only bar with an 18-size button.
    if (adType == 2) {
      showDuration = false;
      if (subType == 7) {
        voiceLeft = false;
        voiceMargin = 40;
        closeMargin = 4;
      } else if (subType == 2) {
        sideMargin = 48;
      }
    } else if (adType == 5) {
      showDuration = false;
      if (subType == 503 || subType == 504) {
        closeSize = 18;
        barStyle = 2;
        closeMargin = 4;
      }
    } else if (adType == 1) {
      barStyle = noCover && subType != 102 ? 1 : 0;
      showDuration = false;
      closeRight = false;
      // largeMargin from AdLayoutHelper raises the side margin from 40 to 96.
      sideMargin = largeMargin ? 96 : 40;
    } else if (adType == 3) {
      showDuration = true;
      if (subType == 304) {
        sideMargin = 16;
      } else {
        sideMargin = largeMargin ? 96 : 40;
      }
      skippable.set(true);
    } else if (adType == 4) {
      if (subType == 303 || subType == 304) {
        sideMargin = 16;
      } else if (!SubTypeChecker.isSupported(subType)) {
        sideMargin = subType == 404 ? 16 : 4;
      } else {
        sideMargin = largeMargin ? 96 : 40;
      }
      skippable.set(true);
    } else if (adType == 6 || adType == 21) {
      showDuration = false;
      barStyle = 0;
    }

    /*===================================================
     * 动态加载关闭按钮
     * ===================================================
     */
    if (barStyle == 2 || barStyle == 3) {
      // The close handler and icon are set only when the inflated root is itself an ImageView, but
      // the bar is added either way.
      View bar = ViewUtil.getLayoutView(R.layout.yo_view_bar_img, extendContainer, false);
      ImageView closeView = null;
      if (bar instanceof ImageView) {
        closeView = (ImageView) bar;

        closeView.setImageResource(R.mipmap.yo_close_white);
      }
      if (closeView != null) {
        closeView.setOnClickListener(new RewardRemainClickListener(skippable, barListener));
        // getSkipDealy is in seconds: 3 gives 3000 ms, during which the button stays hidden until
        // ShowViewTask shows it on the UI thread. A null proxy or a non-positive value shows it at
        // once.
        long delay =
            (yoApiInner != null ? yoApiInner.getSkipDealy() : 0L) * 1000L;
        if (delay > 0) {
          ViewUtil.hideView(closeView);
          ThreadUtils.runInUIThreadDelayed(new ShowViewTask(closeView), delay);
        } else {
          ViewUtil.showView(closeView);
        }
      }
      if (bar != null) {
        // 选择位于左上还是右上
        if (closeRight) {
          // 判断宽度和高度是否都大于0
          if (closeSize > 0) {
            ViewUtil.addToFrameLayoutCustom(extendContainer, bar, closeSize, closeSize,
                Gravity.TOP | Gravity.END, sideMargin,
                0,
                0, closeMargin);
          } else {
            ViewUtil.addToFrameLayoutTopRight(extendContainer, bar, sideMargin,
                closeMargin);
          }
        } else {
          ViewUtil.addToFrameLayoutTopLeft(extendContainer, bar, sideMargin,
              8);
        }
      }
    }

    /*===================================================
     * 语音与秒数栏配置逻辑
     * ===================================================
     */
    if (barStyle == 1 || barStyle == 3 || showDuration) {

      View bar = ViewUtil.getLayoutView(R.layout.yo_view_bar_voice_duration, extendContainer, false);
      if (bar != null) {
        //是否有语音按钮
        if (barStyle == 1 || barStyle == 3) {
          //加载语音按钮
          ImageView imageView = (ImageView) bar.findViewById(R.id.yo_video_voice);
          this.voiceView = imageView;
          if (imageView != null) {
            voiceView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new VoiceToggleListener(this));
          }
        }
        //是否有秒数
        if (showDuration) {
          //加载秒数
          TextView durationView = (TextView) bar.findViewById(R.id.yo_video_duration);
          this.durationView = durationView;
          ViewUtil.hideView(durationView);
        }
        //加载辅助线
        View drationLine = bar.findViewById(R.id.yo_video_duration_line);
        // The guide line is looked up and hidden for every bar, whether or not a duration is
        // shown.
        this.durationLine = drationLine;
        ViewUtil.hideView(drationLine);

        // 选择添加至左上角还是右上角
        if (voiceLeft) {
          ViewUtil.addToFrameLayoutTopLeft(extendContainer, bar, sideMargin,
              voiceMargin);
        } else {
          ViewUtil.addToFrameLayoutTopRight(extendContainer, bar, sideMargin,
              voiceMargin);
        }
      }
    }

    // Started after durationView is assigned, since the countdown listener was built with this
    // host.
    if (timer != null) {
      timer.start();
    }
    // Reports maskView: the video mask for video, the cover image for images, or null when no
    // layout was found.
    if (listener!=null) {
      ((AdViewController.AdActionHandler) listener).onAction(maskView, false, true);
    }
    return null;
  }


  /**
   * Pauses the player and cancels the countdown.
   */
  @Override
  public final void onActivityCreated(Activity activity) {

    Logger3.log(new Object[]{"YoAdvanceUi.onPause"});
    MediaHelper.pauseMediaPlayer(mediaPlayer);
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Binding needs both a player and a texture view, so image renders skip it.
   */
  @Override
  public final void onActivityResumed(Activity activity) {
    Logger3.log(new Object[]{"YoAdAdvanceUi.doViewShow mediaPlayer=", mediaPlayer,
        ", adAdvanceVideoView=", textureView});
    if (mediaPlayer != null && textureView != null) {
      mediaPlayer.bindTextureView(textureView, advanceContainer);
    }
  }

  /**
   * Resumes the player and restarts the countdown that onActivityCreated cancelled.
   */
  @Override
  public final void onActivityPaused(Activity activity) {
    MediaHelper.resumeMediaPlayer(mediaPlayer);
    if (timer != null) {
      timer.start();
    }
  }

  /**
   * Both fields are cleared, so later lifecycle calls skip the released timer.
   */
  @Override
  public final void release() {
    MediaHelper.destroyMediaPlayer(mediaPlayer);
    mediaPlayer = null;
    if (timer != null) {
      timer.release();
      timer = null;
    }
  }

  @Override
  public final void onVisibilityChanged(View view, int visibility) {
  }

  /**
   * 视频播放完成处理
   */
  public static void onVideoComplete(AdHost adManager, YoDataProxy yoApiInner, int act) {
    // Releases the countdown first so it stops ticking, then completes the player. For parent ad
    // types 3 and 4 it shows the remain view before notifying the proxy. A non-null listener must
    // be an AdActionHandler with a viewController.
    Logger3.log(new Object[]{"doVideoComplete, type=", act});
    if(adManager.timer != null) {
      adManager.timer.release();
      adManager.timer = null;
    }
    MediaHelper.completeMediaPlayer(adManager.mediaPlayer);
    if (adManager.listener != null) {
      AdViewController parent= ((AdViewController.AdActionHandler)adManager.listener).viewController;
      if (parent.adType == 4 || parent.adType == 3) {
        parent.showRemainView();
      }
    }
    if (yoApiInner != null) {
      yoApiInner.notifyVideoComplete();
    }
  }
}
