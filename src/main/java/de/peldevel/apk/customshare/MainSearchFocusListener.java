package de.peldevel.apk.customshare;

import android.view.View;
import android.widget.EditText;

class MainSearchFocusListener implements View.OnClickListener {
   
   final Main main;
   private final EditText searchBox;

   MainSearchFocusListener(Main main,EditText searchBox) {
      this.main = main;
      this.searchBox = searchBox;
   }
   
   @Override
   public void onClick(View arg0) {
      // The cursor shows on tap; the clear listeners hide it again.
      searchBox.setCursorVisible(true);
   }

}
