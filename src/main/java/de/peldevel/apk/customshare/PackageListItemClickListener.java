package de.peldevel.apk.customshare;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.customshare.adapter.AppEntry;
import de.peldevel.apk.customshare.settings.IntList;
import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.customshare.settings.VibrationSettings;

import java.util.ArrayList;

/**
 * A tap toggles an entry in Main's list for the current mode, mirrored by itemId in
 * ShareState.hiddenShareRows or hiddenOpenRows.
 */
class PackageListItemClickListener implements AdapterView.OnItemClickListener {

   final PackageLoadTask page;
   private final ArrayList items;

   PackageListItemClickListener(PackageLoadTask page, ArrayList items) {
      this.page = page;
      this.items = items;
   }

   @Override
   public void onItemClick(AdapterView arg0, View view, int itemId, long id) {
      // The adapter position is replaced by IntList.get's value; items and the ShareState sets are
      // indexed by it.
      itemId = IntList.get(itemId);
      VibrationSettings.enableVibrate(Main.appContext);
      ArrayList<ShareTarget> directList, hiddenList;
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
      String subtitle = ((AppEntry) items.get(itemId)).subtitle;
      String packageName = ((AppEntry) items.get(itemId)).packageName;
      String label = ((AppEntry) items.get(itemId)).label;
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
      // An entry already in Main's list is removed, whatever the activity's direct list holds.
      if (hiddenIndex >= 0) {
         if (!Main.modeSwitched) {
            Main.unsharableList.remove(hiddenIndex);
            ShareState.hiddenShareRows.remove(Integer.valueOf(itemId));
         } else {
            Main.unopenableList.remove(hiddenIndex);
            ShareState.hiddenOpenRows.remove(Integer.valueOf(itemId));
         }
         view.setBackgroundColor(Color.TRANSPARENT);
         Main.logDebug("[CHOICER] remove r" + itemId + " '" + label + "' (" + packageName + ")", ShareState.active);
      } else {
         // Without ShareState.enabled, adding stops at 9 entries: a 10th tap shows the donate
         // dialog and changes nothing, though saveState still runs.
         if (hiddenList.size() >= 9 && !ShareState.enabled) {
            Main.logDebug("[CHOICER] rejected r" + itemId + " '" + label + "' (" + packageName + ")", ShareState.active);
            PackageListDonateOkListener donateOkListener = new PackageListDonateOkListener(this);
            PackageListDonateCancelListener donateCancelListener = new PackageListDonateCancelListener(this);
            AlertDialog.Builder donateDialog = new AlertDialog.Builder(Main.appContext);
            donateDialog.setTitle(page.activity.getString(R.string.app_name));
            donateDialog.setMessage(page.activity.getString(R.string.do_donate));
            donateDialog.setPositiveButton(page.activity.getString(R.string.ok), donateOkListener);
            donateDialog.setCancelable(true);
            donateDialog.setOnCancelListener(donateCancelListener);
            donateDialog.create().show();
         } else {
            // Adding here drops the entry from the activity's direct list first, the inverse of the
            // long-press path.
            if (directIndex >= 0) {
               if (!Main.modeSwitched) {
                  page.activity.unsharableDirect.remove(directIndex);
                  ShareState.directShareRows.remove(Integer.valueOf(itemId));
               } else {
                  page.activity.unopenableDirect.remove(directIndex);
                  ShareState.directOpenRows.remove(Integer.valueOf(itemId));
               }
            }
            if (!Main.modeSwitched) {
               Main.unsharableList.add(((AppEntry) items.get(itemId)).toShareTarget());
               ShareState.hiddenShareRows.add(Integer.valueOf(itemId));
               // In share mode a package in smsPackages gets a warning; the entry stays added
               // whatever the user does.
               if (page.activity.smsPackages.contains(packageName)) {
                  PackageListWarningOkListener warningOkListener = new PackageListWarningOkListener(this);
                  PackageListWarningCancelListener warningCancelListener = new PackageListWarningCancelListener(this);
                  AlertDialog.Builder warningDialog = new AlertDialog.Builder(page.activity);
                  warningDialog.setTitle(page.activity.getString(R.string.app_name));
                  warningDialog.setMessage(page.activity.getString(R.string.warning_sms));
                  warningDialog.setPositiveButton(page.activity.getString(R.string.ok), warningOkListener);
                  // Not cancelable, so back presses and outside taps do not close the warning.
                  warningDialog.setCancelable(false);
                  warningDialog.setOnCancelListener(warningCancelListener);
                  warningDialog.create().show();
               }
            } else {
               Main.unopenableList.add(((AppEntry) items.get(itemId)).toShareTarget());
               ShareState.hiddenOpenRows.add(Integer.valueOf(itemId));
            }
            // Red marks a tap selection; long-press selections use R.color.lred.
            view.setBackgroundColor(Color.RED);
            Main.logDebug("[CHOICER] select r" + itemId + " '" + label + "' (" + packageName + ")", ShareState.active);
         }
      }
      // Runs on every path, including a rejected add.
      page.activity.saveState();
   }

}
