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
 * A long press toggles an entry in the activity's direct list for the current mode, mirrored by
 * itemId in ShareState.directShareRows or directOpenRows.
 */
class PackageListLongClickListener implements AdapterView.OnItemLongClickListener {
   
   final PackageLoadTask page;
   private final ArrayList items;
   
   PackageListLongClickListener(PackageLoadTask page,ArrayList items) {
      this.page = page;
      this.items = items;
   }
   
   @Override
   public boolean onItemLongClick(AdapterView arg0,View view,int itemId,long id) {
      // The adapter position is replaced by IntList.get's value; items and the ShareState sets are
      // indexed by it.
      itemId = IntList.get(itemId);
      VibrationSettings.enableVibrate(Main.appContext);
      // directList holds the activity's direct list and hiddenList Main's hidden list for the
      // current mode.
      ArrayList<ShareTarget> directList,hiddenList;
      if (!Main.modeSwitched) {
         directList = page.activity.unsharableDirect;
      } else {
         directList = page.activity.unopenableDirect;
      }
      if (!Main.modeSwitched) {
         hiddenList = Main.unsharableList;
      } else {
         hiddenList = Main.unopenableList;
      }
      int directIndex = -1;
      int hiddenIndex = -1;
      String subtitle = ((AppEntry)items.get(itemId)).subtitle;
      String packageName = ((AppEntry)items.get(itemId)).packageName;
      String label = ((AppEntry)items.get(itemId)).label;
      // Matching compares package name and the entry's subtitle against the target's label; only
      // the first match counts.
      for (int index = 0; index < directList.size(); index++) {
         if (packageName.equals(directList.get(index).packageName) && subtitle.equals(directList.get(index).label)) {
            directIndex = index;
            break;
         }
      }
      for (int index = 0; index < hiddenList.size(); index++) {
         if (packageName.equals(hiddenList.get(index).packageName) && subtitle.equals(hiddenList.get(index).label)) {
            hiddenIndex = index;
            break;
         }
      }
      if (directIndex >= 0) {
         if (!Main.modeSwitched) {
            page.activity.unsharableDirect.remove(directIndex);
            // Boxed so a List removes this value, not the element at position itemId.
            ShareState.directShareRows.remove(Integer.valueOf(itemId));
         } else {
            page.activity.unopenableDirect.remove(directIndex);
            ShareState.directOpenRows.remove(Integer.valueOf(itemId));
         }
         view.setBackgroundColor(Color.TRANSPARENT);
         Main.logDebug("[CHOICER] remove r" + itemId + " '" + label + "' (" + packageName + ")", ShareState.active);
      } else {
         // Below SDK 23 adding is refused and returns before saveState; removing still works.
         if (AppInfoHelper.getSdkVersion() < 23) {
            return true;
         }
         if (!Main.modeSwitched) {
            page.activity.unsharableDirect.add(((AppEntry)items.get(itemId)).toShareTarget());
            ShareState.directShareRows.add(Integer.valueOf(itemId));
         } else {
            page.activity.unopenableDirect.add(((AppEntry)items.get(itemId)).toShareTarget());
            ShareState.directOpenRows.add(Integer.valueOf(itemId));
         }
         // Adding here takes the entry out of Main's list, so long-press and tap selections do not
         // coexist.
         if (hiddenIndex >= 0) {
            if (!Main.modeSwitched) {
               Main.unsharableList.remove(hiddenIndex);
               ShareState.hiddenShareRows.remove(Integer.valueOf(itemId));
            } else {
               Main.unopenableList.remove(hiddenIndex);
               ShareState.hiddenOpenRows.remove(Integer.valueOf(itemId));
            }
         }
         view.setBackgroundColor(Main.appContext.getResources().getColor(R.color.lred));
         Main.logDebug("[CHOICER] select r" + itemId + " '" + label + "' (" + packageName + ")", ShareState.active);
      }
      page.activity.saveState();
      // true consumes the long press so PackageListItemClickListener does not also fire.
      return true;
   }
   
}
