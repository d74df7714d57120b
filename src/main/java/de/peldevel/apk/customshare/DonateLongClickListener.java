package de.peldevel.apk.customshare;

import android.view.View;

import de.peldevel.apk.customshare.dialog.DonateDialog;

class DonateLongClickListener implements View.OnLongClickListener {
   
   final Main main;

   DonateLongClickListener(Main main) {
      this.main = main;
   }

   @Override
   public boolean onLongClick(View arg0) {
      new DonateDialog(Main.appContext, false);
      // false leaves the long press unconsumed, so the view may still handle it as a click.
      return false;
   }

}
