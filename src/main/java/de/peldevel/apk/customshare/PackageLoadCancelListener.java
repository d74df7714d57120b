package de.peldevel.apk.customshare;

import android.content.DialogInterface;

class PackageLoadCancelListener implements DialogInterface.OnCancelListener {
   
   final PackageLoadTask page;
   
   PackageLoadCancelListener(PackageLoadTask page) {
      this.page = page;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      // dismiss() failures are ignored so cancelling always reaches System.exit, which ends the
      // process.
      try {
         page.activity.progressDialog.dismiss();
      } catch (Exception ignore) { }
      System.exit(0);
      page.activity.finish();
   }
   
}
