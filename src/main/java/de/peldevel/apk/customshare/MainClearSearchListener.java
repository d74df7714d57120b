package de.peldevel.apk.customshare;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import de.peldevel.apk.customshare.settings.VibrationSettings;

class MainClearSearchListener implements View.OnClickListener {
   
   final Main main;
   private final EditText searchBox;

   MainClearSearchListener(Main main,EditText searchBox) {
      this.main = main;
      this.searchBox = searchBox;
   }

   @Override
   public void onClick(View arg0) {
      // getCurrentFocus() may be null when nothing has focus; the exception from hiding the
      // keyboard is swallowed.
      try {
         ((InputMethodManager)main.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(main.getCurrentFocus().getWindowToken(),0);
      } catch (Throwable ignore) {
      }
      // Vibrates only when nothing was cleared; setText("") fires any attached TextWatcher, and
      // MainSearchTextWatcher vibrates itself.
      if (searchBox.getText().length() > 0) {
         searchBox.setText("");
      } else {
         VibrationSettings.enableVibrate(Main.appContext);
      }
      searchBox.setCursorVisible(false);
   }

}
