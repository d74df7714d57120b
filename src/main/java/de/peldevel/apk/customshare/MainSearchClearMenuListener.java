package de.peldevel.apk.customshare;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class MainSearchClearMenuListener implements View.OnClickListener {
   
   final Main main;
   private final MenuItem searchItem;

   MainSearchClearMenuListener(Main main,MenuItem searchItem) {
      this.main = main;
      this.searchItem = searchItem;
   }

   @Override
   public void onClick(View arg0) {
      // getCurrentFocus() can be null; a failure to hide the keyboard is ignored.
      try {
         ((InputMethodManager)main.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(main.getCurrentFocus().getWindowToken(),0);
      } catch (Throwable e) {
      }
      // Vibrates only when nothing was cleared, since clearing already fires the text watcher's
      // vibration.
      if (main.searchEdit.getText().length() > 0) {
         main.searchEdit.setText("");
      } else {
         VibrationSettings.enableVibrate(Main.appContext);
      }
      // Failures of this call are ignored so focus is still requested afterwards.
      try {
         MenuItemCompat.expandActionView(searchItem);
      } catch (Throwable e) {
      }
      main.searchEdit.requestFocus();
   }

}
