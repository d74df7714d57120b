package de.peldevel.apk.customshare;

import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.customshare.settings.VibrationSettings;

import java.util.Collections;

/**
 * Tapping a row moves its entry one place up in the active order (share or open) and saves it.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

   final Order order;

   OrderItemClickListener(Order order) {
      this.order = order;
   }

   @Override
   public void onItemClick(AdapterView<?> arg0, View view, int index, long id) {
      // Reordering works only while enableCheckBox is unchecked.
      if (!order.enableCheckBox.isChecked()) {
         VibrationSettings.enableVibrate(order.context);
         // lastIndex is the entry's new position; row 0 cannot move up and only refreshes.
         ShareState.lastIndex = (index > 0 ? index - 1 : 0);
         if (index < 1) {
            order.refreshList();
            return;
         }
         // Keeps the moved row in view: as last visible row the scroll stays, otherwise the list
         // starts one row earlier.
         if (order.listView.getLastVisiblePosition() == index) {
            order.selectedPosition = order.listView.getFirstVisiblePosition();
         } else {
            order.selectedPosition = order.listView.getFirstVisiblePosition() - 1;
         }
         if (!Main.modeSwitched) {
            Collections.swap(Main.sharOrder, index,index - 1);
         } else {
            Collections.swap(Main.openOrder, index,index - 1);
         }
         Main.saveOrders(true);
         order.refreshList();
      }
   }

}
