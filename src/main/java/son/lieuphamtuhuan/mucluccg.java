/*
 * Builds a contents screen whose numbered buttons each open phamcg at one number, passing it as
 * "so" inside the "MyPackage" bundle and then finishing this activity. It also sets up a
 * navigation drawer whose header shows a greeting picked by the current hour. Drawer items open
 * MainActivity, open audiocg with a number from 1 to 20, show an info dialog, open two addresses
 * held in string resources, or start an email chooser carrying the device's Android version. Back
 * closes an open drawer before it leaves the screen.
 */
package son.lieuphamtuhuan;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class mucluccg extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mucluccg_tong);
		
		// The floating button starts MainActivity without finishing this activity, so Back from
		// there returns here.
		FloatingActionButton fab = (FloatingActionButton) this.findViewById(R.id.fab);
		fab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent =new Intent();
					intent.setClass(mucluccg.this,MainActivity.class);
					startActivity(intent);
				}
			});
		// PHẦN DÀNH CHO DRAWER
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
			this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		// syncState makes the toolbar's drawer icon match the drawer's current open or closed
		// state right after creation.
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		View headerView = navigationView.getHeaderView(0);
		TextView tv = (TextView) headerView.findViewById(R.id.tv_drawer);
		// The greeting comes from loichao, so it reflects the hour at the moment the screen is
		// created, not the hour when the drawer is opened.
		tv.setText(loichao());
		
		// Buttons button4 through button45 (42 in all) are looked up by name. Each id must exist
		// in the layout: getIdentifier returns 0 for a missing name, findViewById then gives null,
		// and setOnClickListener throws.
		for (int i=4; i<46; i++) {
			// The loop counter changes on every pass, so each listener captures its own final
			// copy; button7 therefore calls gopham(7).
			final int pageNumber = i;
			final View v = findViewById(getResources().getIdentifier("button" + i, "id", getPackageName()));
			v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View p1) {
						gopham(pageNumber);
					}
				});
		}
	}
	/**
	 * Mở trang
	 * @param i
	 */
	public void gopham(int i) {
		Intent myintent = new Intent(this, phamcg.class);
		Bundle mypackage1 = new Bundle();
		// phamcg reads the number back under the same keys, "so" inside "MyPackage".
		mypackage1.putInt("so", i);
		myintent.putExtra("MyPackage", mypackage1);
		startActivity(myintent);
		// Finishing removes this screen from the back stack, so Back from phamcg does not return
		// here.
		finish();
	}
	
	/**
	 * Dialog
	 * @return
	 */
	private AlertDialog taoMotAlertDialog() {
		// Shows the dialog itself before returning it, so calling the method is enough to display
		// it. Because it cannot be cancelled, Back or a touch outside leaves it open until one of
		// its two buttons is pressed; the neutral button adds no action of its own.
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 

		// Đặt tiêu đề cho AlertDialog. 
		builder.setTitle(R.string.inf); 

		// Đặt nội dung thông báo. 
		builder.setMessage(R.string.infomation); 

		// Không cho phép hủy bỏ AlertDialog 
		builder.setCancelable(false); 

		builder.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent1 = new Intent (Intent.ACTION_VIEW);
					intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.reader"));
					startActivity(intent1);
				}
			});
		builder.setNeutralButton(R.string.exit, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//Thoát
				}
			});

		// Đặt hình thu nhỏ của AlertDialog.
		builder.setIcon(R.drawable.contact);

		// Tạo ra màn hình AlertDialog dựa vào những thông tin đã được thiết lập (từ các bước phía trên). 
		AlertDialog alertDialog = builder.create(); 

		// Cho màn hình hiển thị ra.
		alertDialog.show();

		return alertDialog;
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * p1 to p20 each start audiocg with the matching number, so p7 gives goAudio(7). An id that
	 * matches no case only closes the drawer. Returning true marks the tapped item as selected.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		switch (id) {
			case R.id.home: {
					Intent intent =new Intent();
					intent.setClass(mucluccg.this,MainActivity.class);
					startActivity(intent);
					break;
				}
			case R.id.p1: {
					goAudio(1);
					break;
				}
			case R.id.p2: {
					goAudio(2);
					break;
				}
			case R.id.p3: {
					goAudio(3);
					break;
				}
			case R.id.p4: {
					goAudio(4);
					break;
				}
			case R.id.p5: {
					goAudio(5);
					break;
				}
			case R.id.p6: {
					goAudio(6);
					break;
				}
			case R.id.p7: {
					goAudio(7);
					break;
				}
			case R.id.p8: {
					goAudio(8);
					break;
				}
			case R.id.p9: {
					goAudio(9);
					break;
				}
			case R.id.p10: {
					goAudio(10);
					break;
				}
			case R.id.p11: {
					goAudio(11);
					break;
				}
			case R.id.p12: {
					goAudio(12);
					break;
				}
			case R.id.p13: {
					goAudio(13);
					break;
				}
			case R.id.p14: {
					goAudio(14);
					break;
				}
			case R.id.p15: {
					goAudio(15);
					break;
				}
			case R.id.p16: {
					goAudio(16);
					break;
				}
			case R.id.p17: {
					goAudio(17);
					break;
				}
			case R.id.p18: {
					goAudio(18);
					break;
				}
			case R.id.p19: {
					goAudio(19);
					break;
				}
			case R.id.p20: {
					goAudio(20);
					break;
				}

			case R.id.info: {
					taoMotAlertDialog();
					break;
				}

			case R.id.more: {
					Intent intent =new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(getString(R.string.omachi_link)));
					startActivity(intent);
					break;
				}

			case R.id.offline: {
					Intent intent =new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(getString(R.string.offline_ver_link)));
					startActivity(intent);
					break;
				}

			case R.id.sent_email: {
					// The body is the version text from getAndroidVersion, so each message carries
					// the device's SDK level and release.
					sendemail("Error infomation", getAndroidVersion());
					break;
				}
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The drawer closes after every item, including items that have just opened another screen
		// or dialog.
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}
	/**
	 * The number goes under key "audio" in a bundle stored as extra "Myaudio". Unlike gopham, this
	 * method does not finish the activity, so Back returns here.
	 */
	protected void goAudio(int i) {
		Intent myintent = new Intent();
		myintent.setClass(mucluccg.this, audiocg.class); 
		Bundle bundle = new Bundle();
		bundle.putInt("audio", i);
		myintent.putExtra("Myaudio", bundle);
		startActivity(myintent);
	}
	/**
	 * Send Email
	 * @param subject
	 * @param mailContent
	 */
	protected void sendemail(String subject,String mailContent) {
		Log.i("Send email", "");
		String[] TO = {getString(R.string.gmail)};

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, mailContent);

		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			Log.i("Finished sending email", "");
		}
		catch (ActivityNotFoundException ex) {
			Toast.makeText(mucluccg.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Lấy thông tin máy để gửi đi khi cần
	 * @return
	 */
	public String getAndroidVersion() {
		String release = Build.VERSION.RELEASE;
		int sdkVersion = Build.VERSION.SDK_INT;
		return "Android SDK: " + sdkVersion + " (" + release +")\nDetails:";
	}
	/**
	 * Lời chào để hiện lên
	 * @return
	 */
	public String loichao() {
		String loichao="";
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		boolean first = hour>=0;
		boolean last = hour<12;
		if (first && last) {
			loichao = getString(R.string.sang);
		}
		else {
			first = hour>=12;
			last = hour<18;
			if (first && last) {
				loichao = getString(R.string.chieu);
			}
			else {
				first = hour>=18;
				last = hour<24;
				if (first && last) {
					loichao = getString(R.string.toi);
				}
			}
		}
		return loichao;


	}


}
