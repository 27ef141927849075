/*
 * Shows the selected device's saved PTZ camera positions in a bottom sheet and lets the user move
 * the camera to one or attach a daily guard time to it. Positions live in a semicolon-separated
 * string of name,image,pan,tilt entries stored through BizSpConfig. On dialog creation, guard
 * entries from the shared view model's liveDataPtzGuard that the string lacks are appended to it.
 * The string is then parsed newest-first, at most eight items, into myPositionItems for the
 * adapter. An observer on liveDataPtzGuard links each guard to the item with the same pan and
 * tilt. Adding a guard goes through a time picker and a confirmation, then runs on a background
 * thread, publishing the new guard list before the SDK call and restoring the old list if the call
 * fails.
 */
package com.pw.app.ipcpro.dialog.base;

import app.log2.AppLog;

import resources.AttrResolver;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ipc360home.R;
import com.calviza.app.lib.play.vm.VmPlay;
import com.pw.app.ipcpro.component.device.play.AdapterMyPosition;
import com.pw.app.ipcpro.component.device.play.DialogPtzGuardTimePicker;
import com.pw.app.ipcpro.viewholder.VhDialogMyPosition;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.ext.model.base.item.ModelMyPositionItem;
import com.pw.sdk.android.ext.model.datarepo.device.DataRepoPlay;
import com.pw.sdk.android.ext.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.ext.uicompenent.DialogConfirmOrCancel;
import com.pw.sdk.android.ext.uicompenent.DialogProgressModal;
import com.pw.sdk.android.ext.utils.ToastUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.pwsdkmodel.model.PwModPtzGuard;
import com.pw.sdk.pwsdkmodel.model.common.PwModelCommonVectorInt2;
import com.un.utila.event.ThrottleClickEventAbstract;
import com.un.utilax.livedata.ObserverCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class DialogMyPosition extends BottomSheetDialogFragment {
   View contentView;
   private VhDialogMyPosition viewHolder;
   private AdapterMyPosition adapter;
   /**
    * Used as the sheet's peek height in onStart and handed to the guard time picker; it stays 0
    * unless setDialogHeight2 is called before the dialog starts.
    */
   private int dialogHeight;
   /**
    * Assigned in onStart, so it is null until the dialog has started; onItemClick checks for that.
    */
   private BottomSheetBehavior<FrameLayout> behavior;
   /**
    * Obtained from the activity's ViewModelProvider, so it is the same VmPlay instance the hosting
    * activity and its other fragments see.
    */
   VmPlay viewModel;
   /**
    * The list behind the adapter, cleared and refilled in place by loadPositionItems; the edit
    * toggle and onDataChanged change its items' guard visibility and push it back with
    * replaceData.
    */
   private final List<ModelMyPositionItem> myPositionItems = new ArrayList();

   public static DialogMyPosition newInstance() {
      return new DialogMyPosition();
   }

   /**
    * Builder-style setter so the height can be chained after newInstance; it must be called before
    * onStart reads the value.
    */
   public DialogMyPosition setDialogHeight2(int height) {
      this.dialogHeight = height;
      return this;
   }

   @Override
   public void onConfigurationChanged(@NonNull Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      // Any configuration change, such as rotation, closes the sheet instead of rebuilding it;
      // state loss is allowed so the dismissal does not throw after state has been saved.
      try {
         this.dismissAllowingStateLoss();
      } catch (Exception e) {
         e.printStackTrace();
         AppLog.error("[DialogMyPosition] postClose exception:" + e);
      }

   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setStyle(DialogFragment.STYLE_NORMAL, R.style.StyleBottomSheetDialogBg);
   }

   @Override
   @SuppressLint({"InflateParams", "StringFormatInvalid"})
   @NonNull
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      // The layout is inflated without a parent because the Dialog, not a view hierarchy, becomes
      // its owner through setContentView.
      this.contentView = this.requireActivity().getLayoutInflater().inflate(R.layout.layout_page_dialog_my_position, null);
      dialog.setContentView(this.contentView);
      // The view holder must exist before initAdapter runs, since initAdapter switches the
      // holder's views to the empty state.
      this.viewHolder = new VhDialogMyPosition(this.contentView);
      this.viewModel = (new ViewModelProvider(this.requireActivity())).get(VmPlay.class);
      this.viewHolder.vDownClose.setOnClickListener(new ThrottleClickEventAbstract() {
         @Override
         public void onThrottleClick(View v) {
            DialogMyPosition.this.dismiss();
         }
      });
      // The adapter starts empty and is filled by initAdapter through replaceData.
      this.adapter = new AdapterMyPosition(this.getActivity(), new ArrayList());
      this.initAdapter();

      this.adapter.bindToRecyclerView(this.viewHolder.vMyPositionAdapter);
      // Two columns, so the positions are laid out in a grid of pairs.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(this.requireActivity().getApplicationContext(), 2);
      this.viewHolder.vMyPositionAdapter.setLayoutManager(gridLayoutManager);
      this.viewHolder.vPositionEdit.setOnClickListener(new ThrottleClickEventAbstract() {
         @Override
         public void onThrottleClick(View v) {
            String done = AttrResolver.getString(DialogMyPosition.this.requireActivity(), R.string.str_cam_ptz_complete);
            String start = AttrResolver.getString(DialogMyPosition.this.requireActivity(), R.string.str_edit);
            // The button's own label holds the mode: if it reads the edit string the sheet enters
            // edit mode and relabels to the complete string, otherwise it leaves edit mode.
            if (start.equals(DialogMyPosition.this.viewHolder.vPositionEdit.getText().toString())) {
               DialogMyPosition.this.viewHolder.vPositionEdit.setText(done);
               Iterator iterator = DialogMyPosition.this.myPositionItems.iterator();

               while(iterator.hasNext()) {
                  ModelMyPositionItem item = (ModelMyPositionItem)iterator.next();
                  // Guard visibility doubles as the edit-mode flag per item; onItemClick ignores
                  // taps on items where it is set.
                  item.setGuardVisibility(true);
               }
            } else {
               DialogMyPosition.this.viewHolder.vPositionEdit.setText(start);
               Iterator iterator = DialogMyPosition.this.myPositionItems.iterator();

               while(iterator.hasNext()) {
                  ModelMyPositionItem item = (ModelMyPositionItem)iterator.next();
                  item.setGuardVisibility(false);
               }
            }

            // replaceData re-renders every item so the changed visibility flags take effect.
            DialogMyPosition.this.adapter.replaceData(DialogMyPosition.this.myPositionItems);
         }
      });
      // The adapter reports a data change through this callback, and onDataChanged then reloads
      // the list from storage.
      this.adapter.setOnStringResult(this::onDataChanged);
      this.adapter.setOnItemChildClickListener(this::onItemChildClick);
      this.adapter.setOnItemClickListener(this::onItemClick);
      this.viewModel.liveDataPtzGuard.observe(this, new ObserverCheck<PwModPtzGuard>() {
         @Override
         public void onChangeWithCheck(@NonNull PwModPtzGuard pwModPtzGuard) {
            // The map is rebuilt from scratch on each emission so guards removed from the device
            // stop showing on items.
            DialogMyPosition.this.adapter.getGuardMap().clear();

            for(int i = 0; i < pwModPtzGuard.getmGuard().size(); ++i) {
               PwModGuardCFG pwModGuardCFG = (PwModGuardCFG)pwModPtzGuard.getmGuard().get(i);
               int guardPan = pwModGuardCFG.getmPan();
               int guardTilt = pwModGuardCFG.getmTilt();

               // Matching is by exact pan and tilt; the inner break links each guard to the first
               // matching item only, so when two items share coordinates only the first shows the
               // guard.
               for(int j = 0; j < DialogMyPosition.this.adapter.getData().size(); ++j) {
                  ModelMyPositionItem modelMyPositionItem = (ModelMyPositionItem) DialogMyPosition.this.adapter.getItem(j);
                  if (modelMyPositionItem != null && guardPan == modelMyPositionItem.getPan() && guardTilt == modelMyPositionItem.getTilt()) {
                     // The map is keyed by item name, so the adapter finds a guard by the
                     // position's name, not its index.
                     DialogMyPosition.this.adapter.getGuardMap().put(modelMyPositionItem.getName(), pwModGuardCFG);
                     // Only the matched row is refreshed, not the whole grid.
                     DialogMyPosition.this.adapter.notifyItemChanged(j);
                     break;
                  }
               }
            }

         }
      });
      return dialog;
   }

   @Override
   public void onStart() {
      super.onStart();
      BottomSheetDialog bottomSheetDialog = (BottomSheetDialog)this.getDialog();
      // The sheet container is looked up by the Material bottom-sheet id so its behavior can be
      // configured.
      FrameLayout bottomSheet = (FrameLayout)bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
      this.behavior = BottomSheetBehavior.from(bottomSheet);
      // The sheet opens at dialogHeight and can be dragged taller; with a height of 0 it peeks at
      // nothing.
      this.behavior.setPeekHeight(this.dialogHeight);
      ViewGroup.LayoutParams layoutParams = ((View)bottomSheet).getLayoutParams();
      // The existing layout params object is changed in place to full height, letting the sheet
      // expand over the screen when dragged up.
      layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      // With hiding disabled, dragging down cannot dismiss the sheet; the close view or a tap
      // outside must be used.
      this.behavior.setHideable(false);
   }

   /**
    * Appends guard entries known to the view model but absent from the stored string, so positions
    * that exist only as guards still appear in the list. Example: stored "A,img,10,20" with guards
    * at (10,20) and (50,60) removes index 0 as matched and appends ";<name>,,50,60" for index 1.
    * Does nothing when the guard value is null or empty.
    */
   private void syncPositionCache() {
      PwModPtzGuard pwModPtzGuard = (PwModPtzGuard)this.viewModel.liveDataPtzGuard.getValue();
      if (pwModPtzGuard != null && pwModPtzGuard.getmGuard() != null && !pwModPtzGuard.getmGuard().isEmpty()) {
         int userId = AppClient.getInstance().getUserId();
         int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
         String localPosition = BizSpConfig.getPtzPosition(this.getActivity(), userId, deviceId);
         AppLog.debug("DialogMyPosition localPosition info: " + localPosition);
         String[] localData = localPosition.split(";");
         // Holds the indices of guard entries not yet matched by any stored point; it starts with
         // every index.
         Set<Integer> set = new HashSet();
         ArrayList<PwModGuardCFG> cloudData = pwModPtzGuard.getmGuard();

         for(int i = 0; i < cloudData.size(); ++i) {
            AppLog.debug("DialogMyPosition positionAdd() PwModGuardCFG: " + cloudData.get(i));
            set.add(i);
         }

         for(String point : localData) {
            // Once every guard is matched there is nothing left to add, so the rest of the stored
            // points are skipped.
            if (set.isEmpty()) {
               break;
            }

            if (!TextUtils.isEmpty(point)) {
               String[] parts = point.split(",");
               // Fields 2 and 3 of an entry are pan and tilt; fields 0 and 1 are name and image.
               int pan = Integer.parseInt(parts[2]);
               int tilt = Integer.parseInt(parts[3]);

               for(int i = 0; i < cloudData.size(); ++i) {
                  if (set.contains(i)) {
                     PwModGuardCFG pwModGuardCFG = (PwModGuardCFG)cloudData.get(i);
                     if (pan == pwModGuardCFG.getmPan() && tilt == pwModGuardCFG.getmTilt()) {
                        // Each stored point consumes at most one guard index, so two guards at the
                        // same coordinates need two stored points to both count as present.
                        set.remove(i);
                        break;
                     }
                  }
               }
            }
         }

         // Returning here leaves storage untouched when nothing is new.
         if (set.isEmpty()) {
            return;
         }

         StringBuilder builder = new StringBuilder(localPosition);

         for(Integer idx : set) {
            PwModGuardCFG pwModGuardCFG = (PwModGuardCFG)cloudData.get(idx);
            // New entries take the guard's name and an empty image field, keeping the four-field
            // format that loadPositionItems requires.
            String newPosition = pwModGuardCFG.getmName() + "," + "" + "," + pwModGuardCFG.getmPan() + "," + pwModGuardCFG.getmTilt();
            // Appending at the end makes these entries the newest ones once loadPositionItems
            // reverses the list. A leading separator when the stored string was empty yields an
            // empty first segment, which the parsers skip.
            builder.append(";");
            builder.append(newPosition);
         }

         String newPositionLocal = builder.toString();
         AppLog.debug("DialogMyPosition localPosition newInfoString = " + newPositionLocal);
         BizSpConfig.setPtzPosition(this.requireActivity(), userId, deviceId, newPositionLocal);
      } else {
         AppLog.debug("DialogMyPosition positionAdd - pwModPtzGuard = null");
      }

   }

   private void initAdapter() {
      int userId = AppClient.getInstance().getUserId();
      int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
      // Syncing first means guards alone can make the stored string non-empty and keep the empty
      // view from showing.
      this.syncPositionCache();
      String cachePtzPositionStr = BizSpConfig.getPtzPosition(this.getActivity(), userId, deviceId);
      AppLog.debug("DialogMyPosition initAdapter  - cachePtzPositionStr: " + cachePtzPositionStr);
      if (TextUtils.isEmpty(cachePtzPositionStr)) {
         // With nothing stored, the grid is hidden and the no-position layout shown; the edit
         // button is made invisible rather than gone so it keeps its space.
         this.viewHolder.vLlPosition.setVisibility(View.GONE);
         this.viewHolder.vPositionEdit.setVisibility(View.INVISIBLE);
         this.viewHolder.vLlNoPosition.setVisibility(View.VISIBLE);
      } else {
         this.loadPositionItems();
         this.adapter.replaceData(this.myPositionItems);
      }
   }

   /**
    * 加载当前摄像机的位置列表信息(数据源：SP中存储的位置字符串)
    */
   private void loadPositionItems() {
      AppLog.debug("DialogMyPosition adapterDataUpdate - begin");
      List<ModelMyPositionItem> tempList = new ArrayList();
      int userId = AppClient.getInstance().getUserId();
      int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
      String cachePtzPositionStr = BizSpConfig.getPtzPosition(this.getActivity(), userId, deviceId);
      AppLog.debug("DialogMyPosition adapterDataUpdate  - cache point info: " + cachePtzPositionStr);
      String[] array = cachePtzPositionStr.split(";");

      for (String s : array) {
         AppLog.debug("DialogMyPosition adapterDataUpdate  - for point: " + s);
         if (!TextUtils.isEmpty(s)) {
            String[] p = s.split(",");
            if (p.length >= 4) {
               ModelMyPositionItem myPositionItem = new ModelMyPositionItem();
               myPositionItem.setName(p[0]);
               myPositionItem.setImage(p[1]);
               myPositionItem.setPan(Integer.parseInt(p[2]));
               myPositionItem.setTilt(Integer.parseInt(p[3]));
               tempList.add(myPositionItem);
            }
         }
      }

      // 对传入的点位数据进行逆序，设置逆序点位最新
      Collections.reverse(tempList);

      this.myPositionItems.clear();
      // Only the first eight after reversal are kept. With ten stored entries, the two oldest are
      // left out.
      if (tempList.size() > 8) {
         List<ModelMyPositionItem> tempSetList = tempList.subList(0, 8);
         // addAll copies the items out of the subList view into myPositionItems.
         this.myPositionItems.addAll(tempSetList);
      } else {
         this.myPositionItems.addAll(tempList);
      }

      AppLog.debug("DialogMyPosition adapterDataUpdate  - data size: " + tempList.size() + " myPositionItemList size: " + this.myPositionItems.size());
   }

   /**
    * The reloaded items are all put in edit mode, so the grid stays editable after the adapter
    * reports a change.
    */
   private void onDataChanged(String result) {
      this.loadPositionItems();

      ModelMyPositionItem modelMyPositionItem;
      // The loop's update clause runs after each next(), so every item gets its guard visibility
      // set, including the last.
      for(Iterator<ModelMyPositionItem> iterator = this.myPositionItems.iterator(); iterator.hasNext(); modelMyPositionItem.setGuardVisibility(true)) {
         modelMyPositionItem = iterator.next();
      }

      this.adapter.replaceData(this.myPositionItems);
      // When the last position is gone, the sheet switches to the same empty layout that
      // initAdapter uses.
      if (this.myPositionItems.isEmpty()) {
         this.viewHolder.vLlPosition.setVisibility(View.GONE);
         this.viewHolder.vPositionEdit.setVisibility(View.INVISIBLE);
         this.viewHolder.vLlNoPosition.setVisibility(View.VISIBLE);
      }

   }

   private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
      AppLog.debug("DialogMyPosition OnItemChildClick: i: " + position);
      // Only taps on the guard text open the guard flow; other child views are ignored here.
      if (view.getId() == R.id.vGuardText) {
         ModelMyPositionItem item = this.adapter.getItem(position);
         this.addGuardTime(item);
      }

   }

   private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
      ModelMyPositionItem myPositionItem = this.adapter.getItem(position);
      if (myPositionItem != null) {
         // In edit mode a tap on an item must not move the camera.
         if (myPositionItem.isGuardVisibility()) {
            return;
         }

         int deviceId = DataRepoPlay.getInstance().getSelectDeviceId();
         String name = myPositionItem.getName();
         int pan = myPositionItem.getPan();
         int tilt = myPositionItem.getTilt();
         if (this.behavior != null) {
            // The sheet collapses to its peek height so the live view is visible while the camera
            // moves.
            this.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
         }

         PwModelCommonVectorInt2 pwModelCommonVectorInt2 = (PwModelCommonVectorInt2)this.viewModel.liveDataPanTilt.getValue();
         // The camera counts as already there when both pan and tilt are within 2 units. Example:
         // current (100,50) and target (102,48) shows the arrived toast; target (103,50) sends a
         // move.
         if (pwModelCommonVectorInt2 != null && Math.abs(pwModelCommonVectorInt2.getV0() - pan) < 3 && Math.abs(pwModelCommonVectorInt2.getV1() - tilt) < 3) {
            ToastUtil.postShow(this.getContext(), AttrResolver.getString(this.requireActivity(), R.string.str_arrived_at_position) + "「" + name + "」");
         } else {
            // The move request runs on a global background thread, not the UI thread.
            ThreadExeUtil.execGlobal("PtzMove", () -> this.moveToPosition(name, deviceId, pan, tilt));
         }
      }

   }

   /**
    * Called from a background thread; the toast is posted, and the move command goes to the SDK
    * with the stored pan and tilt.
    */
   private void moveToPosition(String name, int deviceId, int pan, int tilt) {
      ToastUtil.postShow(this.getContext(), AttrResolver.getString(this.requireActivity(), R.string.str_new_ui_moving) + "「" + name + "」");
      PwSdkManager.getInstance().putPtzCollectionMove(deviceId, pan, tilt);
   }

   /**
    * Checks, in order, that an item and a guard list exist, that fewer than three guards are
    * configured, and that no guard already carries this item's name. Only then does it open the
    * time picker.
    */
   private void addGuardTime(ModelMyPositionItem item) {
      AppLog.debug("DialogMyPosition addPtzGuardTime: item: " + item);
      if (item == null) {
         AppLog.debug("DialogMyPosition addPtzGuardTime: adapter item null");
         ToastUtil.postShow(this.requireActivity(), R.string.str_failed_get_data);
      } else {
         PwModPtzGuard pwModPtzGuard = (PwModPtzGuard)this.viewModel.liveDataPtzGuard.getValue();
         AppLog.debug("DialogMyPosition addPtzGuardTime: pwModPtzGuard: " + pwModPtzGuard);
         if (pwModPtzGuard == null) {
            ToastUtil.postShow(this.requireActivity(), R.string.str_failed_get_data);
         } else if (pwModPtzGuard.getmNum() >= 3) {
            ToastUtil.postShow(this.requireActivity(), R.string.str_plan_full);
         } else {
            for(PwModGuardCFG pwModGuardCFG : pwModPtzGuard.getmGuard()) {
               // A guard and an item share a name when the item was created from that guard by
               // syncPositionCache, so such an item is treated as already guarded and nothing
               // happens.
               if (Objects.equals(pwModGuardCFG.getmName(), item.getName())) {
                  AppLog.debug("DialogMyPosition addPtzGuardTime: PtzGuard existed");
                  return;
               }
            }

            // The picker opens at 00:00 with the same height as this sheet.
            DialogPtzGuardTimePicker dialogPtzGuardTimePicker = DialogPtzGuardTimePicker.newInstance().setDialogHeight(this.dialogHeight).setTime(0, 0);
            FragmentTransaction transaction = this.requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.setTransition(4099);
            dialogPtzGuardTimePicker.show(transaction, "DialogPtzGuardTimePicker");
            // The guard value read above is captured, so the result handler checks and extends the
            // list as it was when the picker opened.
            dialogPtzGuardTimePicker.setOnIntArrayResult((is) ->
               this.onGuardTimeResult(pwModPtzGuard, dialogPtzGuardTimePicker, item, is)
            );
         }
      }
   }

   private void onGuardTimeResult(PwModPtzGuard pwModPtzGuard, DialogPtzGuardTimePicker dialogPtzGuardTimePicker, ModelMyPositionItem adapterItem, int[] is) {
      AppLog.debug("DialogMyPosition:DialogPtzGuardTimePicker result=" + Arrays.toString(is));
      // A result needs at least hour and minute; anything shorter is ignored without feedback.
      if (is != null && is.length >= 2) {
         int hour = is[0];
         int min = is[1];

         int hourInDay;
         int minInDay;
         for(PwModGuardCFG pwModGuardCFG : pwModPtzGuard.getmGuard()) {
            hourInDay = pwModGuardCFG.getmHourInDay();
            minInDay = pwModGuardCFG.getmMinInDay();
            // Two guards cannot share a time of day, whatever position they point at.
            if (hourInDay == hour && minInDay == min) {
               ToastUtil.postShow(this.requireActivity(), R.string.str_ptz_guad_time_been_set);
               AppLog.debugFormat("addPtzGuardTime: [%s]The current time(%d:%d) has already been set.", "DialogMyPosition", hourInDay, minInDay);
               return;
            }
         }

         // Hour and minute are zero-padded to two digits before going into the localized prompts.
         String firstTip = String.format(Locale.getDefault(), this.requireActivity().getString(R.string.str_ui_ptz_guard_tip1), String.format(Locale.getDefault(), "%02d", hour),
              String.format(Locale.getDefault(), "%02d", min));
         String secondTip = String.format(Locale.getDefault(), this.requireActivity().getString(R.string.str_ui_ptz_guard_tip3), String.format(Locale.getDefault(), "%02d", hour),
              String.format(Locale.getDefault(), "%02d", min));
         Date date = new Date();
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(date);
         // The second line uses tip2 when the chosen time is now or already past today, and tip3
         // when it is still ahead. Example at 14:30: 14:30 or 13:59 gives tip2, 14:31 gives tip3.
         if (hour >= calendar.get(Calendar.HOUR_OF_DAY)) {
            if (hour == calendar.get(Calendar.HOUR_OF_DAY) && min <= calendar.get(Calendar.MINUTE)) {
               secondTip = String.format(Locale.getDefault(), this.requireActivity().getString(R.string.str_ui_ptz_guard_tip2), String.format(Locale.getDefault(), "%02d", hour),
                       String.format(Locale.getDefault(), "%02d", min));
            }
         } else {
            secondTip = String.format(Locale.getDefault(), this.requireActivity().getString(R.string.str_ui_ptz_guard_tip2), String.format(Locale.getDefault(), "%02d", hour),
                    String.format(Locale.getDefault(), "%02d", min));
         }

         DialogConfirmOrCancel.getInstance().
                 setPromptTextCenter(true).
                 setContentText(firstTip + "\n" + secondTip).
                 setOnConfirmEvent(new ThrottleClickEventAbstract() {
                    // Builds the new guard, publishes a list with it added, then asks the device
                    // to add it. On success the guard list is fetched again; on failure the
                    // earlier list is posted back so the UI rolls back.
                    private void saveGuardPlan() {
                       int deviceId = DialogMyPosition.this.viewModel.getDeviceId();
                       AppLog.debug("DialogMyPosition Name : " + adapterItem.getName() + " Pan : " + adapterItem.getPan() + " Tilt : " + adapterItem.getTilt() + " Time : " + hour + " : " + min);
                       PwModGuardCFG pwModGuardCFG = new PwModGuardCFG();
                       pwModGuardCFG.setmHourInDay(hour);
                       pwModGuardCFG.setmMinInDay(min);
                       pwModGuardCFG.setmPan(adapterItem.getPan());
                       pwModGuardCFG.setmTilt(adapterItem.getTilt());
                       String guardName = "";

                       // pick the first of guard1..guard3 not used yet
                       int i = 1;

                       nextName:
                       while(i <= 3) {
                          // Tries guard1, guard2, guard3 in turn and stops at the first name no
                          // existing guard uses. Example: with guard1 and guard3 present, the new
                          // guard is guard2.
                          guardName = String.format(Locale.getDefault(), "guard%d", i);

                          for(PwModGuardCFG g : pwModPtzGuard.getmGuard()) {
                             if (guardName.equals(g.getmName())) {
                                ++i;
                                continue nextName;
                             }
                          }

                          break;
                       }

                       pwModGuardCFG.setmName(guardName);
                       // The list is copied so the captured original stays unchanged and can be
                       // restored on failure.
                       ArrayList<PwModGuardCFG> arrayList = new ArrayList(pwModPtzGuard.getmGuard());
                       PwModPtzGuard newModP = new PwModPtzGuard(pwModPtzGuard.ismEnable(), pwModPtzGuard.getmNum() + 1, arrayList);
                       newModP.getmGuard().add(pwModGuardCFG);
                       // postValue is used because this runs on a background thread; the observer
                       // then links the new guard to its item before the device has confirmed it.
                       DialogMyPosition.this.viewModel.liveDataPtzGuard.postValue(newModP);
                       boolean addPtzGuard = PwSdk.PwModuleDevice.addPtzGuard(deviceId, pwModGuardCFG);
                       AppLog.debug("DialogMyPosition:addPtzGuard result:" + addPtzGuard + ".guardName=" + guardName + ", itemName = " + adapterItem.getName());
                       if (addPtzGuard) {
                          // A successful add triggers a fresh read of the device's guards, which
                          // replaces the optimistic value.
                          DialogMyPosition.this.viewModel.getPtzGuardPoint(deviceId);
                          ToastUtil.postShow(DialogMyPosition.this.requireActivity(), R.string.str_success);
                       } else {
                          DialogMyPosition.this.viewModel.liveDataPtzGuard.postValue(pwModPtzGuard);
                          ToastUtil.postShow(DialogMyPosition.this.requireActivity(), R.string.str_failed_operation);
                       }
                    }

                    private void addPlanAndClose() {
                       // requireActivity throws IllegalStateException if the fragment has been
                       // detached while the background work ran; catching it keeps the thread from
                       // failing.
                       try {
                          this.saveGuardPlan();
                       } catch (IllegalStateException e) {
                          AppLog.error("[DialogMyPosition] addPlan exception:" + e);
                       } finally {
                          // The progress modal is closed whether the save succeeded, failed or
                          // threw.
                          DialogProgressModal.getInstance().postClose();
                       }
                    }

                    @Override
                    public void onThrottleClick(View v) {
                       // The picker is closed before the work starts, so only the progress modal
                       // stays on screen.
                       dialogPtzGuardTimePicker.dismiss();
                       AppLog.debug("DialogMyPosition OnConfirmEvent3");
                       DialogProgressModal.getInstance().clearDimFlag().postShow(DialogMyPosition.this.requireActivity());
                       // The save runs on a global background thread because it makes an SDK call
                       // and then waits on its result.
                       ThreadExeUtil.execGlobal("AddPlan", () -> {
                          this.addPlanAndClose();
                       });
                    }
                 }).postShow(this.requireActivity());
      }

   }
}
