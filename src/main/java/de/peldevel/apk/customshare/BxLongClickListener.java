package de.peldevel.apk.customshare;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.common.util.AppInfoHelper;
import de.peldevel.apk.customshare.adapter.AppEntry;
import de.peldevel.apk.customshare.settings.IntList;
import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.customshare.settings.VibrationSettings;

import java.util.ArrayList;

/**
 * A long press toggles an entry in the activity's records for the current mode, mirrored by itemId
 * in ShareState.entries or labels.
 */
class BxLongClickListener implements AdapterView.OnItemLongClickListener {
   
   final PackageLoadTask page;
   private final ArrayList items;
   
   BxLongClickListener(PackageLoadTask page,ArrayList items) {
      this.page = page;
      this.items = items;
   }
   
   @Override
   public boolean onItemLongClick(AdapterView arg0,View view,int itemId,long id) {
      // The adapter position is replaced by IntList.get's value; items and the ShareState sets are
      // indexed by it.
      itemId = IntList.get(itemId);
      VibrationSettings.enableVibrate(Main.appContext);
      // Despite the names, unsharableList holds the activity's records and unshareRecords holds
      // Main's list for the current mode.
      ArrayList<ShareTarget> unsharableList,unshareRecords;
      if (!Main.modeSwitched) {
         unsharableList = page.activity.unshareRecords;
      } else {
         unsharableList = page.activity.unopenRecords;
      }
      if (!Main.modeSwitched) {
         unshareRecords = Main.unsharableList;
      } else {
         unshareRecords = Main.unopenableList;
      }
      int curly = -1;
      int gurly = -1;
      String subtitle = ((AppEntry)items.get(itemId)).subtitle;
      String packageName = ((AppEntry)items.get(itemId)).packageName;
      String label = ((AppEntry)items.get(itemId)).label;
      // Matching compares package name and the entry's subtitle against the target's label; only
      // the first match counts.
      for (int index = 0; index < unsharableList.size(); index++) {
         if (packageName.equals(unsharableList.get(index).packageName) && subtitle.equals(unsharableList.get(index).label)) {
            curly = index;
            break;
         }
      }
      for (int index = 0; index < unshareRecords.size(); index++) {
         if (packageName.equals(unshareRecords.get(index).packageName) && subtitle.equals(unshareRecords.get(index).label)) {
            gurly = index;
            break;
         }
      }
      if (curly >= 0) {
         if (!Main.modeSwitched) {
            page.activity.unshareRecords.remove(curly);
            // Boxed so a List removes this value, not the element at position itemId.
            ShareState.entries.remove(Integer.valueOf(itemId));
         } else {
            page.activity.unopenRecords.remove(curly);
            ShareState.labels.remove(Integer.valueOf(itemId));
         }
         view.setBackgroundColor(Color.TRANSPARENT);
         Main.logDebug("[CHOICER] remove r" + itemId + " '" + label + "' (" + packageName + ")", ShareState.active);
      } else {
         // Below SDK 23 adding is refused and returns before saveState; removing still works.
         if (AppInfoHelper.getSdkVersion() < 23) {
            return true;
         }
         if (!Main.modeSwitched) {
            page.activity.unshareRecords.add(((AppEntry)items.get(itemId)).toShareTarget());
            ShareState.entries.add(Integer.valueOf(itemId));
         } else {
            page.activity.unopenRecords.add(((AppEntry)items.get(itemId)).toShareTarget());
            ShareState.labels.add(Integer.valueOf(itemId));
         }
         // Adding here takes the entry out of Main's list, so long-press and tap selections do not
         // coexist.
         if (gurly >= 0) {
            if (!Main.modeSwitched) {
               Main.unsharableList.remove(gurly);
               ShareState.values.remove(Integer.valueOf(itemId));
            } else {
               Main.unopenableList.remove(gurly);
               ShareState.extras.remove(Integer.valueOf(itemId));
            }
         }
         view.setBackgroundColor(Main.appContext.getResources().getColor(R.color.lred));
         Main.logDebug("[CHOICER] select r" + itemId + " '" + label + "' (" + packageName + ")", ShareState.active);
      }
      page.activity.saveState();
      // true consumes the long press so BxItemClickListener does not also fire.
      return true;
   }
   
}
