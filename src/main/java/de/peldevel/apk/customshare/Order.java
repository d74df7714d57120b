/*
 * Lets the user arrange the order of share targets or open targets. Main.modeSwitched chooses
 * between Main's share lists and open lists. onCreate sets the checkbox from whether that mode's
 * order list is null and hides the list when it is checked. It then calls rebuildList(true), which
 * filters Main.pendingList, applies the stored order and writes the result back to Main.
 * refreshList rebuilds the same way but never writes back, and the click, long-click and checkbox
 * listeners each receive this activity.
 */
package de.peldevel.apk.customshare;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import de.peldevel.apk.customshare.adapter.AppEntry;
import de.peldevel.apk.customshare.adapter.AppListAdapter;
import de.peldevel.apk.customshare.settings.ShareState;
import de.peldevel.apk.customshare.settings.VibrationSettings;
import de.peldevel.apk.customshare.settings.icons.AppIcons;

import java.util.ArrayList;
import java.util.Collections;

public class Order extends ListActivity
{

	CheckBox enableCheckBox;
	View ghostRow = null;
	ListView listView = null;

   	/**
   	 * When non-negative, this position is restored with setSelection after every rebuild; -1 means
   	 * there is nothing to restore.
   	 */
   	int selectedPosition = -1;
	/**
	 * The field initializer captures the activity itself, so it is usable before onCreate assigns
	 * any views.
	 */
	Context context = this;

    final void refreshList()
    {
    	rebuildList(false);
    }

    /**
     * Copies the pending entries, drops those in the mode's hidden list, then moves the ordered
     * ones to the front. Entries match on packageName and on label against subtitle.
     */
    private void rebuildList(boolean forceMapToOrder)
    {
    	ArrayList<ShareTarget> hiddenList ;
    	ArrayList<ShareTarget> orderList ;

    	if(!Main.modeSwitched) {
        	hiddenList = Main.unsharableList ;
        	orderList = Main.sharOrder;

        } else {
        	hiddenList = Main.unopenableList ;
        	orderList = Main.openOrder;
        }

    	// ArrayList.clone is a shallow copy: removals and swaps leave Main.pendingList unchanged,
    	// but the AppEntry objects are shared.
    	@SuppressWarnings("unchecked")
		ArrayList<AppEntry> pending = (ArrayList<AppEntry>) Main.pendingList.clone();

    	// Walking backwards lets remove(i) shift only entries that have already been checked.
    	for(int i=pending.size()-1; i>=0; i--) {
    		for (ShareTarget hiddenTarget : hiddenList) {
    			if(hiddenTarget.packageName.equals(pending.get(i).packageName) && hiddenTarget.label.equals(pending.get(i).subtitle))
				{
    				pending.remove(i);
    				break ;
    			}
    		}
    	}

    	if(orderList != null) {
    		// Ordered targets are handled from last to first, and each is moved to index 0, so the
    		// first order entry ends on top. Example: order [A,B] and pending [x,B,A]; B moves to
    		// give [B,x,A], then A moves to give [A,B,x].
    		for(int i=orderList.size()-1; i >= 0; i--) {
        		ShareTarget orderedTarget = orderList.get(i);
        		for(int jj=0; jj < pending.size(); jj++)
        		{
    				if(orderedTarget.packageName.equals(pending.get(jj).packageName) && orderedTarget.label.equals(pending.get(jj).subtitle))
    				{
    					// Adjacent swaps instead of remove and insert keep the relative order of
    					// the entries that are passed over.
    					while(jj > 0) {
    						Collections.swap(pending, jj, jj - 1);
    						jj--;
    					}
    					break;
    				}
    			}
        	}

        	// store the resulting order back into Main
        	if(forceMapToOrder) {
        		// Only reached when orderList exists, so a null order stays null. The new list
        		// holds every remaining pending entry, not only those that were ordered before.
        		ArrayList<ShareTarget> reorder = new ArrayList<ShareTarget>();
        		for(AppEntry entry : pending) {
        			reorder.add(entry.toShareTarget());
        		}
        		if(!Main.modeSwitched) {
        			Main.sharOrder = reorder;
        		} else {
        			Main.openOrder = reorder;
        		}
        	}
    	}

        // A new adapter is set on each rebuild, which resets the list's scroll position; the next
        // lines restore the selection.
        setListAdapter(new AppListAdapter(context, R.layout.main_items, pending));

    	// listView is assigned in onCreate before the first rebuild, so it is non-null here.
    	if(listView.getCount() > 0 && selectedPosition >= 0) {
    		listView.setSelection(selectedPosition);
    	}
    }

	@Override
	public void onBackPressed()
	{
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppIcons.applyActionBarIcon(this);
		setContentView(R.layout.order);

		enableCheckBox = (CheckBox) findViewById(R.id.cb_enable_order);

		if(!Main.modeSwitched) {
			// The checkbox is checked exactly when the current mode has no order list.
			enableCheckBox.setChecked(Main.sharOrder == null);
		} else {
			enableCheckBox.setChecked(Main.openOrder == null);
		}

		ghostRow = findViewById(R.id.ghostrow);

    	listView = (ListView) findViewById(android.R.id.list);
    	listView.setTextFilterEnabled(true);
    	listView.setLongClickable(true);

    	// A checked box hides the list and ghost row with INVISIBLE, which keeps their layout
    	// space.
    	if(enableCheckBox.isChecked()) {
			listView.setVisibility( ListView.INVISIBLE );
			ghostRow.setVisibility( ListView.INVISIBLE );
    	} else {
			listView.setVisibility( ListView.VISIBLE );
			ghostRow.setVisibility( ListView.VISIBLE );
    	}

		listView.setOnItemClickListener(new OrderItemClickListener(this));
		listView.setOnItemLongClickListener(new OrderItemLongClickListener(this));
    	enableCheckBox.setOnCheckedChangeListener(new OrderToggleListener(this));

		int stringRes ;
		if(!Main.modeSwitched) {
			stringRes = R.string.main_hint_shar;
		} else {
			stringRes = R.string.main_hint_open;
		}

		TextView header = (TextView) findViewById(R.id.heeeaderOrder);
		header.setText(getString(R.string.order) + ": " + getString(stringRes));
		// Passing true writes the filtered, reordered list back to Main's order list for this
		// mode.
		rebuildList(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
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

	@Override
	public void onResume()
	{
		super.onResume();
		// ShareState.lastIndex is reset on every resume, including returns from other screens.
		ShareState.lastIndex = -1;
	}

}
