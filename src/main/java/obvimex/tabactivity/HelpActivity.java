/*
 * Shows a help and settings list built from a string array paired with a fixed set of eight icons,
 * and turns each tapped row into an action by its position. Positions 0 and 1 open centered info
 * dialogs. Positions 2 to 4 and 6 hand off to other apps through share, view and mailto intents.
 * Position 5 starts UseGuide, and position 7 creates an ExitAd, as the back key also does. The row
 * order in the string array must match both the icon order and the switch cases, since all three
 * are keyed only by index.
 */
package obvimex.tabactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import obvimex.karaoke7sovn.R;
import obvimex.listview.SettingAdapter;
import obvimex.listview.SettingItem;
import obvimex.utility.ExitAd;

public class HelpActivity extends Activity {
	
	private Context mContext = this;
	private ListView listView;
	private SettingAdapter adapter;
	private ArrayList<SettingItem> items;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pg_help);
		initListview();
	}
	
	private void initListview(){
		listView = findViewById(R.id.lv_phrase);
		items = new ArrayList<SettingItem>();
		
        String[] settingIntroArray = mContext.getResources().getStringArray(R.array.setting_items);
		// Icons pair with the strings by index, so the string array may hold at most eight
		// entries; a ninth would read past the end of this array.
		int[] settingIconArray = new int[]{R.drawable.set_app, R.drawable.set_author, R.drawable.set_share, R.drawable.set_rate, R.drawable.set_more, R.drawable.set_language, R.drawable.set_mail, R.drawable.set_exist};
		for(int cnt = 0; cnt < settingIntroArray.length; cnt++){
			// Each item's id is its list position, the same value the click handler switches on.
			items.add(new SettingItem(cnt, settingIconArray[cnt], settingIntroArray[cnt]));			
		}
		
		adapter = new SettingAdapter(mContext, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListviewOnItemClickListener());
	}
	
	class ListviewOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			processSettingItemClick(position);
		}
	}
	
	private void processSettingItemClick(int pos){
		switch (pos) {
		case 0: // App version
			showAppInfo();
			break;
		case 1: // Author info
			showAuthorInfo();
			break;
		case 2: // Share application
			shareAppIntent();
			break;
		case 3: // Vote application
			// The rating link is the str_vote_app prefix with this package name appended;
			// shareAppIntent sends the same text.
			String urlVoteApp = getString(R.string.str_vote_app) + getPackageName();
			showIntentView(urlVoteApp);
			break;
		case 4: // Related applications 
			showIntentView(getString(R.string.str_related_app));
			break;
		case 5: // Use guide
			Intent userGuide = new Intent(this, UseGuide.class);
			startActivity(userGuide);			
			break;
		case 6: // Report failure
			sendMail();
			break;
		case 7: // Exit app
			new ExitAd(mContext);
			break;
		}
	}
	
	private void sendMail(){
		String authormail = getResources().getString(R.string.author_info_mail);
		String mailsubject = getResources().getString(R.string.app_name);
		// ACTION_SENDTO with a mailto URI offers only apps that handle mail, and the app name
		// becomes the subject.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",authormail, null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailsubject);		
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}
	
	private void showAppInfo(){	  
		// The dialog title reuses the row label at position 0, so the dialog and the list stay in
		// step.
		String title = getResources().getStringArray(R.array.setting_items)[0];
		String mess  = getResources().getString(R.string.app_name);
		String verName = null;
		// If the package lookup throws, the exception is ignored and verName stays null, which the
		// concatenation below prints as the text null.
		try {
			verName =  getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		mess  += "\n" + getResources().getString(R.string.set_version) + " " + verName;
		showAlertInfomation(title, mess);
	}
	
	private void showAuthorInfo(){
		String title = getResources().getStringArray(R.array.setting_items)[1];
		String mess = getResources().getString(R.string.set_author_info);
		showAlertInfomation(title, mess);
	}
	
	private void showAlertInfomation(String title, String mess){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(title);
		builder.setMessage(mess);
		// show() builds and displays the dialog; the message TextView can only be found after
		// that, so the restyling must follow it.
		AlertDialog alertDialog = builder.show();
		TextView tv_mess = alertDialog.findViewById(android.R.id.message);
		tv_mess.setTextSize(14);
		tv_mess.setGravity(Gravity.CENTER_HORIZONTAL);				
	}		
	
	private void showIntentView(String uri){
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setData(Uri.parse(uri)); 
		startActivity(intent);
	}
	
	private void shareAppIntent(){
		String SHARE_APP_DATA = getString(R.string.str_vote_app) + getPackageName();  
		Intent sendIntent = new Intent();  
		sendIntent.setAction(Intent.ACTION_SEND);  
		sendIntent.putExtra(Intent.EXTRA_TEXT, SHARE_APP_DATA);  
		sendIntent.setType("text/plain");  
		startActivity(sendIntent);  
	}
	
	/**
	 * The superclass is not called, so the activity is not finished here; a new ExitAd is created
	 * with this context, as with the last list row.
	 */
	@Override
	public void onBackPressed(){
		new ExitAd(mContext);
	}
}
