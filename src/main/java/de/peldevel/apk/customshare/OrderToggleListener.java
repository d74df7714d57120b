package de.peldevel.apk.customshare;

import android.view.View;
import android.widget.CompoundButton;

import de.peldevel.apk.customshare.adapter.AppEntry;
import de.peldevel.apk.customshare.settings.VibrationSettings;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Unchecked builds a custom order from the pending entries; checked sets the order to null. Both
 * paths save and refresh.
 */
class OrderToggleListener implements CompoundButton.OnCheckedChangeListener {
   
   final Order order;

   OrderToggleListener(Order order) {
      this.order = order;
   }

   @Override
   public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
      VibrationSettings.enableVibrate(Main.appContext);
      if (!isChecked) {
         order.ghostRow.setVisibility(View.VISIBLE);
         order.listView.setVisibility(View.VISIBLE);
         // Filters a clone so Main.pendingList itself stays unchanged.
         ArrayList<AppEntry> pendingList = (ArrayList<AppEntry>) Main.pendingList.clone();
         // Walks backwards so removing at index does not shift entries not yet visited.
         for (int index = pendingList.size() - 1; index >= 0; index--) {
            for (ShareTarget element : (!Main.modeSwitched ? Main.unsharableList : Main.unopenableList)) {
               // An entry is dropped when its package and subtitle match an excluded target's
               // package and label.
               if (element.packageName.equals(pendingList.get(index).packageName) && element.label.equals(pendingList.get(index).subtitle)) {
                  pendingList.remove(index);
                  break;
               }
            }
         }
         // The new order starts from AppEntry's natural ordering.
         Collections.sort(pendingList);
         ArrayList<ShareTarget> newOrder = new ArrayList<ShareTarget>();
         for (AppEntry entry : pendingList) {
            newOrder.add(entry.toShareTarget());
         }
         if (!Main.modeSwitched) {
            Main.sharOrder = newOrder;
         } else {
            Main.openOrder = newOrder;
         }
      } else {
         if (!Main.modeSwitched) {
            Main.sharOrder = null;
         } else {
            Main.openOrder = null;
         }
         order.listView.setVisibility(View.INVISIBLE);
         order.ghostRow.setVisibility(View.INVISIBLE);
      }
      Main.saveOrders(true);
      order.refreshList();
   }

}
