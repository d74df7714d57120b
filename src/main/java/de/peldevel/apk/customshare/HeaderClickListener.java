package de.peldevel.apk.customshare;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
   
   final Main main;

   HeaderClickListener(Main main) {
      this.main = main;
   }

   @Override
   public void onClick(View arg0) {
      // Opens About directly, without the vibration the other listeners give.
      main.openAbout();
   }
   
}
