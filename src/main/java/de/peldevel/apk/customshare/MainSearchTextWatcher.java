package de.peldevel.apk.customshare;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import de.peldevel.apk.customshare.adapter.AlphabeticalAdapter;
import de.peldevel.apk.customshare.settings.VibrationSettings;

import java.util.Locale;

/**
 * Refilters the current list after every change, including programmatic ones such as setText("").
 */
class MainSearchTextWatcher implements TextWatcher {
   
   final Main main;
   private final EditText searchBox;

   MainSearchTextWatcher(Main main,EditText searchBox) {
      this.main = main;
      this.searchBox = searchBox;
   }

   @Override
   public void afterTextChanged(Editable arg0) {
      VibrationSettings.enableVibrate(Main.appContext);
      searchBox.setCursorVisible(true);
      // currentAdapter() must return an AlphabeticalAdapter or null; null skips filtering.
      AlphabeticalAdapter adapter = (AlphabeticalAdapter) main.currentAdapter();
      if (adapter != null) {
         // The query is lowercased with the default locale before filtering.
         adapter.filter(searchBox.getText().toString().toLowerCase(Locale.getDefault()));
         adapter.notifyDataSetChanged();
      }
   }

   @Override
   public void beforeTextChanged(CharSequence arg0,int arg1,int arg2,int arg3) {
   }

   @Override
   public void onTextChanged(CharSequence arg0,int arg1,int arg2,int arg3) {
   }

}
