package de.peldevel.apk.customshare;

import android.view.View;

class MainActionListener implements View.OnClickListener {
   
   final Main main;

   MainActionListener(Main main) {
      this.main = main;
   }

   @Override
   public void onClick(View arg0) {
      // Opens About directly, without the vibration the other listeners give.
      main.openAbout();
   }
   
}
