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
 * ShareState.values or extras.
 */
class BxItemClickListener implements AdapterView.OnItemClickListener {

   final PackageLoadTask page;
   private final ArrayList items;

   BxItemClickListener(PackageLoadTask page, ArrayList items) {
      this.page = page;
      this.items = items;
   }

   @Override
   public void onItemClick(AdapterView arg0, View view, int itemId, long id) {
      // The adapter position is replaced by IntList.get's value; items and the ShareState sets are
      // indexed by it.
      itemId = IntList.get(itemId);
      VibrationSettings.enableVibrate(Main.appContext);
      ArrayList<ShareTarget> unsharableList, unshareRecords;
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
      String subtitle = ((AppEntry) items.get(itemId)).subtitle;
      String packageName = ((AppEntry) items.get(itemId)).packageName;
      String label = ((AppEntry) items.get(itemId)).label;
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
      // An entry already in Main's list is removed, whatever the activity's records hold.
      if (gurly >= 0) {
         if (!Main.modeSwitched) {
            Main.unsharableList.remove(gurly);
            ShareState.values.remove(Integer.valueOf(itemId));
         } else {
            Main.unopenableList.remove(gurly);
            ShareState.extras.remove(Integer.valueOf(itemId));
         }
         view.setBackgroundColor(Color.TRANSPARENT);
         Main.logDebug("[CHOICER] remove r" + itemId + " '" + label + "' (" + packageName + ")", ShareState.active);
      } else {
         // Without ShareState.enabled, adding stops at 9 entries: a 10th tap shows the donate
         // dialog and changes nothing, though saveState still runs.
         if (unshareRecords.size() >= 9 && !ShareState.enabled) {
            Main.logDebug("[CHOICER] rejected r" + itemId + " '" + label + "' (" + packageName + ")", ShareState.active);
            BxDonateOkListener donateOkListener = new BxDonateOkListener(this);
            BxDonateCancelListener donateCancelListener = new BxDonateCancelListener(this);
            AlertDialog.Builder donateDialog = new AlertDialog.Builder(Main.appContext);
            donateDialog.setTitle(page.activity.getString(R.string.app_name));
            donateDialog.setMessage(page.activity.getString(R.string.do_donate));
            donateDialog.setPositiveButton(page.activity.getString(R.string.ok), donateOkListener);
            donateDialog.setCancelable(true);
            donateDialog.setOnCancelListener(donateCancelListener);
            donateDialog.create().show();
         } else {
            // Adding here drops the entry from the activity's records first, the inverse of the
            // long-press path.
            if (curly >= 0) {
               if (!Main.modeSwitched) {
                  page.activity.unshareRecords.remove(curly);
                  ShareState.entries.remove(Integer.valueOf(itemId));
               } else {
                  page.activity.unopenRecords.remove(curly);
                  ShareState.labels.remove(Integer.valueOf(itemId));
               }
            }
            if (!Main.modeSwitched) {
               Main.unsharableList.add(((AppEntry) items.get(itemId)).toShareTarget());
               ShareState.values.add(Integer.valueOf(itemId));
               // In share mode a package in sortedNames gets a warning; the entry stays added
               // whatever the user does.
               if (page.activity.sortedNames.contains(packageName)) {
                  BxWarningOkListener warningOkListener = new BxWarningOkListener(this);
                  BxWarningCancelListener warningCancelListener = new BxWarningCancelListener(this);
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
               ShareState.extras.add(Integer.valueOf(itemId));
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
