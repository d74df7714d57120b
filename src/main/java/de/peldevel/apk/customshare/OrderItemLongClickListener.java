package de.peldevel.apk.customshare;

import android.view.View;
import android.widget.AdapterView;

import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.customshare.settings.VibrationSettings;

import java.util.Collections;

/**
 * A long press moves the entry to the top of the active order and saves it.
 */
class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {

   final Order order;

   OrderItemLongClickListener(Order order) {
      this.order = order;
   }

   @Override
   public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long id) {
      if (!order.enableCheckBox.isChecked()) {
         VibrationSettings.enableVibrate(order.context);
         ShareState.lastIndex = 0;
         if (index >= 1) {
            order.selectedPosition = 0;
            // Adjacent swaps push the rows above down by one and keep their order: [A,B,C,D] at
            // index 2 becomes [C,A,B,D].
            while (index > 0) {
               if (!Main.modeSwitched) {
                  Collections.swap(Main.sharOrder, index,index - 1);
               } else {
                  Collections.swap(Main.openOrder, index,index - 1);
               }
               index--;
            }
            Main.saveOrders(true);
            order.refreshList();
         } else {
            order.refreshList();
         }
      }
      // Always true, so the long press is consumed and no item click follows.
      return true;
   }

}
