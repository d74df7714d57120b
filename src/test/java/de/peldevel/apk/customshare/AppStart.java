package de.peldevel.apk.customshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import de.peldevel.apk.customshare.adapter.AppEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Runs the app in Robolectric (README: start command): a few sample targets installed, Main started,
 * what it shows printed and drawn to target/main.png. Not part of `mvn -B test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		installSamples();
		install("org.example.mail", "Mail", "android.intent.action.SEND", "message/rfc822", null);
		Main main = startMain();
		System.out.println(((TextView) main.findViewById(R.id.mode)).getText());
		ListAdapter rows = main.currentAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			AppEntry entry = (AppEntry) rows.getItem(i);
			System.out.println("  " + entry.label + (entry.subtitle.isEmpty() ? "" : " - " + entry.subtitle));
		}
		for (int i = 0; i < main.leftMenu.getAdapter().getCount(); i++) {
			Object title = main.leftMenu.getAdapter().getItem(i);
			if (title != null) System.out.println("menu: " + title);
		}
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 320), Math.max(screen.getHeight(), 480), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/main.png");
	}
}
