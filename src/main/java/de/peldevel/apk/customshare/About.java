/*
 * Builds the about screen in code on top of an inflated layout. onCreate reads the app label and
 * inflates the about layout. It then fills the layout's vertical LinearLayout with a header and
 * its TableLayout with an HTML text block and a column of centred buttons. buildContent and
 * addDivider create views with the context field, and buildContent also reads appName, so onCreate
 * must assign both before calling the builders. Each button hands the activity to its own listener
 * class, and every menu selection vibrates before the home item closes the screen.
 */
package de.peldevel.apk.customshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.customshare.settings.VibrationSettings;
import de.peldevel.apk.customshare.settings.icons.AppIcons;

public class About extends Activity
{
	/**
	 * Assigned to this in onCreate; the widgets in buildContent and addDivider are created with
	 * it, so it must be set before they run.
	 */
	Context context;
	/**
	 * Text sizes given to empty TextViews so that their line height acts as vertical spacing; only
	 * spacerSmall and spacerMedium are used in this class.
	 */
	public final int spacerSmall = 5, spacerMedium = 8, spacerLarge = 15, spacerXLarge = 20, spacerHuge=23 ;
	public final int titleTextSize = 25;
	/**
	 * Application label, resolved in onCreate and placed at the start of the HTML heading.
	 */
	String appName;


	/**
	 * Stacks a small spacer, the centred title, another spacer, a grey rule and a medium spacer,
	 * then inserts the block as one child.
	 */
	@SuppressWarnings("deprecation")
	private void buildHeader(LinearLayout ll)
	{
		// The header gets its own vertical container so it can be inserted as a single child at
		// index 0.
		LinearLayout lRoot = new LinearLayout(this);
		lRoot.setOrientation(LinearLayout.VERTICAL);

		TextView tvSpacer;

		tvSpacer = new TextView(this);
		tvSpacer.setTextSize(spacerSmall);
		lRoot.addView(tvSpacer);

		TextView tvTitle = new TextView(this);
		tvTitle.setTextSize(titleTextSize);
		tvTitle.setText(getString(R.string.menu_about));
		tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
		lRoot.addView(tvTitle);

		tvSpacer = new TextView(this);
		tvSpacer.setTextSize(spacerSmall);
		lRoot.addView(tvSpacer);

		// An empty text view with a grey background, the display width and a 2 px height is drawn
		// as a horizontal rule.
		TextView tvDivider = new TextView(this);
		tvDivider.setTextSize(1);
		tvDivider.setBackgroundColor(Color.GRAY);
		// Display.getWidth is deprecated, which is why this method and addDivider suppress
		// deprecation warnings.
		tvDivider.setWidth(getWindowManager().getDefaultDisplay().getWidth());
		tvDivider.setHeight(2);
		lRoot.addView(tvDivider);

		tvSpacer = new TextView(this);
		tvSpacer.setTextSize(spacerMedium);
		lRoot.addView(tvSpacer);

		// Index 0 places the header before any children declared in the layout file, and
		// MATCH_PARENT width lets the centred title span the row.
		ll.addView(lRoot,0,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Adds one HTML text row, then five button rows, with a divider block after the text and after
	 * each button row.
	 */
	@SuppressWarnings("deprecation")
	private void buildContent(TableLayout tl)
	{
		String dialogText;

		// The suffix follows ShareState.enabled: " (donate)" when true, " (free)" otherwise.
		String free = "";
		if(ShareState.enabled) {
			free = " (donate)";
		} else {
			free = " (free)";
		}

		String version = "";
		// If the package lookup throws, version stays empty and the heading shows only the name
		// and the suffix.
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
		} catch (Exception e) {

		}

		// The markup mixes localized labels with the package name, so the store link and its
		// visible text always follow the installed package id.
		dialogText =
					"<h1><b>" + appName + " " + version + free + "<br>Release by Alex Example</b></h1><br>" +
					"<FONT SIZE=+6>" + getString(R.string.about_email  ) + ": <a href=\"mailto:support@app.example\">support@app.example</a></FONT>" +
					"<br><br>" +
					"<FONT SIZE=+6>" + getString(R.string.about_website) + ": <a href=\"http://app.example\">http://app.example</a></FONT>" +
					"<br><br>" +
					"<FONT SIZE=+6>" + getString(R.string.about_market ) + ": <a href=\"https://market.android.com/details?id=" + this.getPackageName() + "\">" + this.getPackageName() + "</a></FONT>" +
					"<br><br><br>" +
					getString(R.string.about_bugs ) + "<br>" ;

		TextView tv1 = new TextView(context);
		// Html.fromHtml turns the markup into styled spans, including clickable URL spans for the
		// anchors.
		tv1.setText(Html.fromHtml(dialogText));

		// Without LinkMovementMethod the mail, web and store links would be rendered but would not
		// react to taps.
		tv1.setMovementMethod(LinkMovementMethod.getInstance());

		tv1.setGravity(Gravity.CENTER_HORIZONTAL);
		// Caps the text width so long lines wrap instead of widening the table column that the
		// button rows share.
		tv1.setMaxWidth(369);

		TableRow tr1 = new TableRow(context);
		tr1.addView(tv1);
		tl.addView(tr1);


		addDivider(tl);

		TableRow trow = new TableRow(context);
		LinearLayout lrowSite = new LinearLayout(context);

		// Each button row has three weighted cells: an invisible 0.15 spacer, the visible button
		// at 0.70 and another 0.15 spacer, so the button takes 70% of the row and sits centred.
		// INVISIBLE rather than GONE keeps the spacers' share of the width.
		Button bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));
		Button btSite = new Button(context);
		btSite.setText(getString(R.string.about_website));
		btSite.setOnClickListener(new AboutSiteListener(this));
		lrowSite.addView(btSite,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.70f));
		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));

		trow.addView(lrowSite);
		tl.addView(trow);
		
		int buttonWidth = btSite.getLayoutParams().width; 
	
		btSite.setWidth(buttonWidth);


		// A divider block follows every row, including the last button row, so the list also ends
		// with a rule.
		addDivider(tl);

		trow = new TableRow(context);
		lrowSite = new LinearLayout(context);

		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));
		btSite = new Button(context);
		btSite.setText(getString(R.string.about_rate  ));
		btSite.setOnClickListener(new AboutRateListener(this));
		lrowSite.addView(btSite,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.70f));
		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));

		trow.addView(lrowSite);
		tl.addView(trow);
		
		btSite.setWidth(buttonWidth);


		addDivider(tl);

		trow = new TableRow(context);
		lrowSite = new LinearLayout(context);

		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));
		btSite = new Button(context);
		btSite.setText(getString(R.string.about_apps  ));
		// This button uses the same listener class as the website button above, so both taps go to
		// the same kind of handler.
		btSite.setOnClickListener(new AboutSiteListener(this));
		lrowSite.addView(btSite,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.70f));
		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));

		trow.addView(lrowSite);
		tl.addView(trow);
		
		btSite.setWidth(buttonWidth);


		addDivider(tl);

		trow = new TableRow(context);
		lrowSite = new LinearLayout(context);

		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));
		btSite = new Button(context);
		btSite.setText(getString(R.string.about_changelog));
		btSite.setOnClickListener(new AboutChangelogListener(this));
		lrowSite.addView(btSite,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.70f));
		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));

		trow.addView(lrowSite);
		tl.addView(trow);
		
		btSite.setWidth(buttonWidth);


		addDivider(tl);

		trow = new TableRow(context);
		lrowSite = new LinearLayout(context);

		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));
		btSite = new Button(context);
		btSite.setText(getString(R.string.about_credits  ));
		btSite.setOnClickListener(new AboutCreditsListener(this));
		lrowSite.addView(btSite,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.70f));
		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));

		trow.addView(lrowSite);
		tl.addView(trow);
		
		btSite.setWidth(buttonWidth);


		addDivider(tl);

		trow = new TableRow(context);
		lrowSite = new LinearLayout(context);

		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));
		btSite = new Button(context);
		btSite.setText(getString(R.string.about_license  ));
		btSite.setOnClickListener(new AboutLicenseListener(this));
		lrowSite.addView(btSite,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.70f));
		bt= new Button(context);
		bt.setVisibility(Button.INVISIBLE);
		lrowSite.addView(bt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,0.15f));

		trow.addView(lrowSite);
		tl.addView(trow);
		
		btSite.setWidth(buttonWidth);


		addDivider(tl);
	}

	/**
	 * Each call appends three table rows: a blank spacer at text size 3, a grey rule 1 px high and
	 * as wide as the display, and a blank spacer at spacerSmall.
	 */
	@SuppressWarnings("deprecation")
	public void addDivider(TableLayout tl)
	{
		TableRow trowA = new TableRow(context);
		TextView divider = new TextView(context);
		divider.setTextSize(3);
		trowA.addView(divider);
		tl.addView(trowA);

		TableRow trow = new TableRow(context);

		divider = new TextView(context);
		divider.setTextSize(1);
		divider.setBackgroundColor(Color.GRAY);
		divider.setWidth(getWindowManager().getDefaultDisplay().getWidth());

		divider.setHeight(1);
		trow.addView(divider);

		tl.addView(trow);

		trowA = new TableRow(context);
		divider = new TextView(context);
		divider.setTextSize(spacerSmall);
		trowA.addView(divider);
		tl.addView(trowA);
	}

	@Override
	public void onBackPressed()
	{
		// Finishes without setting a result, so the calling screen gets the default canceled
		// result.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must come before buildContent, which creates every widget with this field.
		context = this;

		// Resolves the label through its resource id in the application info rather than a string
		// resource of this class.
		appName = context.getString(context.getApplicationInfo().labelRes);

		// The action-bar icon is applied before the content view is set.
		AppIcons.applyActionBarIcon(this);
		setContentView(R.layout.about);

		// The header is built first, then the content; both container views come from
		// R.layout.about.
		LinearLayout ll = (LinearLayout) findViewById(R.id.lLinearLabt);
		buildHeader(ll);

		TableLayout tl = (TableLayout) findViewById(R.id.lTableAbt);
		buildContent(tl);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Vibration is triggered for every selection, including items passed on to the superclass.
		VibrationSettings.enableVibrate(context);
		switch (item.getItemId())
		{
			case android.R.id.home:
				onBackPressed();
				return true ;
			default:
				return super.onOptionsItemSelected(item);
		}
	}




}
