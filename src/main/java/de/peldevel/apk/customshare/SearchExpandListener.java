package de.peldevel.apk.customshare;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {
   
   final Main main;

   SearchExpandListener(Main main) {
      this.main = main;
   }

   /**
    * Focuses the search box, then requests the soft keyboard for whatever view holds focus.
    */
   @Override
   public boolean onMenuItemActionExpand(MenuItem arg0) {
      main.searchEdit.requestFocus();
      ((InputMethodManager)main.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(main.getCurrentFocus(),InputMethodManager.SHOW_IMPLICIT);
      return true;
   }

   /**
    * Clears any search text; both callbacks always return true.
    */
   @Override
   public boolean onMenuItemActionCollapse(MenuItem arg0) {
      if (main.searchEdit.getText().length() > 0) {
         main.searchEdit.setText("");
      }
      return true;
   }

}
