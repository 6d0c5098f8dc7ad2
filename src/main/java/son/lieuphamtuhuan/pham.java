/*
 * Displays one numbered pair of string resources, td<x> as the title and nd<x> as the body, where
 * x is the "so" number from the "MyPackage" extra plus the offset hs. A double tap, detected
 * through SimpleGestureFilter, opens a three-button dialog that moves x down, goes to mucluc, or
 * moves x up within 1 to 45. The options menu changes text size or background colour and records
 * each choice through the dp1 and dp2 helpers, which onCreate reads from to style the screen. The
 * drawer mirrors mucluccg's but lists four audio entries and starts the audio class.
 */
package son.lieuphamtuhuan;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class pham extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener, NavigationView.OnNavigationItemSelectedListener {


	/**
	 * The detector is created in onCreate and sees every touch through dispatchTouchEvent; it
	 * calls back onDoubleTap and onSwipe on this activity.
	 */
	private SimpleGestureFilter detector;

	/**
	 * The dialog is kept in a field so that its own button listeners can dismiss it after they
	 * act.
	 */
	private DialogTwoButton dtb;

	LinearLayout lo1;

	TextView td;

	TextView nd;

	/**
	 * hs is the offset from the starting number. Because h is re-read from the intent each time,
	 * the page shown is always h + hs; it starts at 0, so the passed page appears first.
	 */
	int hs = 0;

	/**
	 * The helpers are constructed during field setup, before onCreate, with this activity as
	 * argument. Every use below wraps them in open and close.
	 */
	private MyDatabase1 dp1 = new MyDatabase1(this);
	private MyDatabase2 dp2 = new MyDatabase2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pham_tong);

		// This starts mucluc without finishing, so Back from mucluc returns to the same page.
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent =new Intent();
					intent.setClass(pham.this,mucluc.class);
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
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		View headerView = navigationView.getHeaderView(0);
		TextView tv = (TextView) headerView.findViewById(R.id.tv_drawer);
		tv.setText(loichao());
		// The first four drawer entries take their titles from td4, td9, td20 and td43 with the
		// first five characters dropped. Each of those strings must be at least five characters
		// long, or substring throws.
		Menu menu = navigationView.getMenu();
		MenuItem p1 = menu.findItem(R.id.p1);
		MenuItem p2 = menu.findItem(R.id.p2);
		MenuItem p3 = menu.findItem(R.id.p3);
		MenuItem p4 = menu.findItem(R.id.p4);
		p1.setTitle(getString(R.string.td4).substring(5));
		p2.setTitle(getString(R.string.td9).substring(5));
		p3.setTitle(getString(R.string.td20).substring(5));
		p4.setTitle(getString(R.string.td43).substring(5));

		// Passing this twice makes the activity both the detector's context and the listener for
		// its gestures.
		detector = new SimpleGestureFilter(this,this);

		Intent intent = getIntent();
		Bundle mypackage = intent.getBundleExtra("MyPackage");
		// getBundleExtra returns null when the extra is absent, so this screen must be started
		// with "MyPackage", as mucluccg's gopham and this class's chugiai item do.
		int h = mypackage.getInt("so");
		td = (TextView) this.findViewById(R.id.textView1);
		nd = (TextView) this.findViewById(R.id.textView2);
		int x =h+ hs;
		// getIdentifier returns an int, so the resource-id overload of setText is used. If td<x>
		// or nd<x> does not exist, the id is 0 and setText throws Resources.NotFoundException.
		td.setText(getResources().getIdentifier("td" + x, "string", getPackageName()));
		nd.setText(getResources().getIdentifier("nd" + x, "string", getPackageName()));

		dp1.open();
		if (dp1.getData() != "") {
			// The same size, read through getcd at index getidmax() - 1, is applied to both title
			// and body so they stay alike.
			td.setTextSize(dp1.getcd(dp1.getidmax() - 1).floatValue());
			nd.setTextSize(dp1.getcd(dp1.getidmax() - 1).floatValue());
		}
		dp1.close();

		dp2.open();
		if (dp2.getData() != "") {
			lo1 = (LinearLayout) this.findViewById(R.id.lo1);
			// lo1 is assigned here only when this branch runs; onOptionsItemSelected looks it up
			// again before using it.
			lo1.setBackgroundColor(dp2.getcd(dp2.getidmax() - 1));
		}
		dp2.close();
	}
	/**
	 * The detector sees each event first, and the result of super is returned so that scrolling
	 * and clicks keep working normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		// Call onTouchEvent of SimpleGestureFilter class
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}
	@Override
	public void onSwipe(int direction) {
	}

	/**
	 * The three listeners call back(), go to mucluc and finish, and call next(). Each one
	 * dismisses the dialog after acting.
	 */
	@Override
	public void onDoubleTap() {
		dtb = new DialogTwoButton(
			this,
			"a",
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					back();
					dtb.dismiss();
				}
			},
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent =new Intent();
					intent.setClass(pham.this,mucluc.class);
					startActivity(intent);
					// Finishing before dismissing removes this page from the back stack, so Back
					// from mucluc does not come back here.
					finish();
					dtb.dismiss();
				}
			},
			new OnClickListener() {
				@Override
				public void onClick(View v) {
					next();
					dtb.dismiss();
				}
			});
		dtb.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mymenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Both helpers are opened before the switch and closed after it for every item, even items
	 * that use neither. Sizes 25, 15 and 18 are passed to setTextSize, which reads them as sp.
	 * Each choice is applied to the views at once and also passed to createData.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = getIntent();
		Bundle mypackage = intent.getBundleExtra("MyPackage");
		int h = mypackage.getInt("so");
		td = (TextView) this.findViewById(R.id.textView1);
		nd = (TextView) this.findViewById(R.id.textView2);
		lo1 = (LinearLayout) this.findViewById(R.id.lo1);
		dp1.open();
		dp2.open();
		switch (item.getItemId()) {
			case R.id.fontto:
				td.setTextSize(25);
				nd.setTextSize(25);
				dp1.createData(25f);
				break;
			case R.id.fontnho:
				td.setTextSize(15);
				nd.setTextSize(15);
				dp1.createData(15f);
				break;
			case R.id.fontvua:
				td.setTextSize(18);
				nd.setTextSize(18);
				dp1.createData(18f);
				break;
			case R.id.bgtrang:
				lo1.setBackgroundColor(Color.WHITE);
				dp2.createData(Color.WHITE);
				break;
			case R.id.bgvang:
				lo1.setBackgroundColor(Color.YELLOW);
				dp2.createData(Color.YELLOW);
				break;
			case R.id.bgxanhlc:
				lo1.setBackgroundColor(Color.GREEN);
				dp2.createData(Color.GREEN);
				break;
			case R.id.bgxamnhat:
				lo1.setBackgroundColor(Color.LTGRAY);
				dp2.createData(Color.LTGRAY);
				break;

			case R.id.chugiai:
				Intent myintent = new Intent(this, phamcg.class);
				Bundle mypackage1 = new Bundle();
				// This passes the page currently shown: started at 10 with two next taps, hs is 2,
				// so phamcg opens at 12.
				mypackage1.putInt("so", h + hs);
				myintent.putExtra("MyPackage", mypackage1);
				startActivity(myintent);
				finish();
				break;

		}
		dp1.close();
		dp2.close();
		// Returning super's result lets items not handled here keep their default handling.
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Steps back one page but never below 1. It re-reads h from the intent and redraws both texts
	 * from the new x.
	 */
	private void back() {
		Intent intent = getIntent();
		Bundle mypackage = intent.getBundleExtra("MyPackage");
		int h = mypackage.getInt("so");
		td = (TextView) this.findViewById(R.id.textView1);
		nd = (TextView) this.findViewById(R.id.textView2);
		ScrollView sc = (ScrollView) findViewById(R.id.scrollView1);
		// With h = 1 and hs = 0 the test fails, hs stays 0, and page 1 is simply redrawn.
		if (h + hs > 1) {
			hs--;
		}
		int x = h + hs;
		td.setText(getResources().getIdentifier("td" + x, "string", getPackageName()));
		nd.setText(getResources().getIdentifier("nd" + x, "string", getPackageName()));
		// Scrolling to the top makes the new page start at its beginning instead of keeping the
		// old scroll position.
		sc.scrollTo(0, 0);
	}
	/**
	 * Steps forward one page but never past 45, then redraws and scrolls to the top just as back
	 * does.
	 */
	private void next() {
		Intent intent = getIntent();
		Bundle mypackage = intent.getBundleExtra("MyPackage");
		int h = mypackage.getInt("so");
		td = (TextView) this.findViewById(R.id.textView1);
		nd = (TextView) this.findViewById(R.id.textView2);
		ScrollView sc = (ScrollView) findViewById(R.id.scrollView1);
		// With h = 44, the first call raises hs to 1 and shows 45; later calls leave hs at 1.
		if (h + hs < 45) {
			hs++;
		}


		int x = h + hs;
		td.setText(getResources().getIdentifier("td" + x, "string", getPackageName()));
		nd.setText(getResources().getIdentifier("nd" + x, "string", getPackageName()));
		sc.scrollTo(0, 0);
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
	 * Only p1 to p4 are handled here, matching the four entries renamed in onCreate. Any other id
	 * just closes the drawer, and returning true marks the tapped item as selected.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		switch (id) {
			case R.id.home: {
					Intent intent =new Intent();
					intent.setClass(pham.this,MainActivity.class);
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
					sendemail("Error infomation", getAndroidVersion());
					break;
				}
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Mở sổ audio
	 * @param i
	 */
	protected void goAudio(int i) {
		Intent myintent = new Intent();
		// The same "Myaudio" bundle with key "audio" goes to the audio class here, where mucluccg
		// targets audiocg.
		myintent.setClass(pham.this, audio.class); 
		Bundle bundle = new Bundle();
		bundle.putInt("audio", i);
		myintent.putExtra("Myaudio", bundle);
		startActivity(myintent);
	}

	/**
	 * Dialog
	 * @return
	 */
	private AlertDialog taoMotAlertDialog() {
		// Built on pham.this and shown before returning, with no cancel, so one of its two buttons
		// must close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(pham.this); 

		// Đặt tiêu đề cho AlertDialog. 
		builder.setTitle(R.string.inf); 

		// Đặt nội dung thông báo. 
		builder.setMessage(R.string.infomation); 

		// Không cho phép hủy bỏ AlertDialog 
		builder.setCancelable(false); 

		builder.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent (Intent.ACTION_VIEW);
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.reader"));
					startActivity(intent);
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
			Toast.makeText(pham.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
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
