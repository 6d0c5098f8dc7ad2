/*
 * Shows one numbered text entry at a time: it loads a title and body from string resources named
 * td<n> and cg<n>, where n is the start index passed in the launching intent plus a running
 * offset. Double-tapping opens a three-button dialog that moves back or forward through the
 * entries or returns to a list screen. The options menu changes text size and background colour,
 * and each choice is written to one of two small databases so that onCreate can apply it again
 * next time. The navigation drawer opens audio screens numbered 1 to 20 and a few links, an info
 * dialog and an email form.
 */
package son.lieuphamtuhuan;

import android.app.AlertDialog;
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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class phamcg extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener,
        NavigationView.OnNavigationItemSelectedListener {
    TextView Title;
    TextView Content;
    LinearLayout Screen;
    /**
     * Offset added to the intent's start index to get the entry shown; back() and next() change
     * it, and the kinhvan menu item reads it.
     */
    int Counter = 0;
    private SimpleGestureFilter detector;
    /**
     * Stores text sizes chosen from the options menu; onCreate reads one back and applies it to
     * both text views.
     */
    private MyDatabase1 database1 = new MyDatabase1(this);
    /**
     * Stores background colours chosen from the options menu, in the same way as database1 stores
     * sizes.
     */
    private MyDatabase2 database2 = new MyDatabase2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phamcg_tong);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent myIntent = new Intent();
                myIntent.setClass(phamcg.this, mucluc.class);
                startActivity(myIntent);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        TextView mTextView = (TextView)navigationView.getHeaderView(0).findViewById(R.id.tv_drawer); //ta có toàn quyền truy cập Views trong header view
        mTextView.setText(loichao());

        detector = new SimpleGestureFilter(this, this);

        // Precondition: the launching intent must carry a bundle under "MyPackage", because b2 is
        // used without a null check; getInt returns 0 if "so" is absent.
        Intent intent = getIntent();
        Bundle b2 = intent.getBundleExtra("MyPackage"); //lấy ra bundle
        int a = b2.getInt("so"); //lấy chỉ số

        Title = findViewById(R.id.textView1);
        Content = findViewById(R.id.textView2);

        // getIdentifier looks up the resource by name at runtime, so resources td<n> and cg<n>
        // must exist for every index that can be reached.
        Title.setText(getResources().getIdentifier("td" + (a + Counter), "string", getPackageName()));
        Content.setText(getResources().getIdentifier("cg" + (a + Counter), "string", getPackageName()));

        // Each database is opened only around its read and closed at once; the saved size or
        // colour is applied only when getData reports stored content.
        database1.open();
        if (database1.getData() != "") {
            // The same stored value is used for both title and body so that they stay the same
            // size.
            Title.setTextSize(database1.getcd(database1.getidmax() - 1));
            Content.setTextSize(database1.getcd(database1.getidmax() - 1));
        }
        database1.close();

        database2.open();
        if (database2.getData() != "") {
            Screen = (LinearLayout) findViewById(R.id.lo1);
            Screen.setBackgroundColor(database2.getcd(database2.getidmax() - 1));
        }
        database2.close();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Call onTouchEvent of SimpleGestureFilter class
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onSwipe(int direction) {
    }

    /**
     * Held in a field so that the anonymous listeners built in onDoubleTap can dismiss the dialog
     * after it has been created.
     */
    private DialogTwoButton choiceDialog = null;
    @Override
    public void onDoubleTap() {
        // The three listeners are, in order: step back, open mucluccg and close this screen, step
        // forward; each one dismisses the dialog after its action.
        choiceDialog = new DialogTwoButton(phamcg.this, "a",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                        choiceDialog.dismiss();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(phamcg.this, mucluccg.class);
                startActivity(myIntent);
                finish();
                choiceDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
                choiceDialog.dismiss();
            }
        });
        choiceDialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mymenucg, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Title = (TextView) findViewById(R.id.textView1);
        Content = (TextView) findViewById(R.id.textView2);
        Screen = (LinearLayout) findViewById(R.id.lo1);
        // Both databases are opened before the switch so that any case can write to them, and both
        // are closed after it whatever item was chosen.
        database1.open();
        database2.open();

        switch (item.getItemId()) {
            case R.id.kinhvan:
                Intent intent = getIntent();
                Bundle b2 = intent.getBundleExtra("MyPackage"); //lấy ra bundle
                int a = b2.getInt("so"); //lấy chỉ số

                // Opens pham at the entry currently shown (a + Counter) and finishes this screen,
                // but only when that index is above 0.
                if (a + Counter > 0) {
                    Intent myIntent = new Intent(phamcg.this, pham.class);
                    Bundle b = new Bundle();
                    b.putInt("so", a + Counter);
                    myIntent.putExtra("MyPackage", b);
                    startActivity(myIntent);
                    finish();
                }
                break;
            case R.id.fontnho:
                Content.setTextSize(15);
                Title.setTextSize(15);
                // Records the chosen size so that onCreate applies it again; the same pattern is
                // used for 18 and 25 below.
                database1.createData(15);
                break;
            case R.id.fontvua:
                Content.setTextSize(18);
                Title.setTextSize(18);
                database1.createData(18);
                break;
            case R.id.fontto:
                Content.setTextSize(25);
                Title.setTextSize(25);
                database1.createData(25);
                break;
            case R.id.bgvang:
                Screen.setBackgroundColor(Color.YELLOW);
                // Records the colour int so that onCreate can set it on the lo1 layout next time.
                database2.createData(Color.YELLOW);
                break;
            case R.id.bgxamnhat:
                Screen.setBackgroundColor(Color.LTGRAY);
                database2.createData(Color.LTGRAY);
                break;
            case R.id.bgtrang:
                Screen.setBackgroundColor(Color.WHITE);
                database2.createData(Color.WHITE);
                break;
            case R.id.bgxanhlc:
                Screen.setBackgroundColor(Color.GREEN);
                database2.createData(Color.GREEN);
                break;
        }
        database1.close();
        database2.close();
        return super.onOptionsItemSelected(item);
    }

    private void back() {
        Intent intent = getIntent();
        Bundle b2 = intent.getBundleExtra("MyPackage"); //lấy ra bundle
        int a = b2.getInt("so"); //lấy chỉ số

        Title = findViewById(R.id.textView1);
        Content = findViewById(R.id.textView2);

        ScrollView sv = findViewById(R.id.scrollView2);
        // Lower bound: the index only drops while it is above 4. For example, with a = 5 and
        // Counter = 0 one call makes Counter -1 and shows entry 4, and a second call leaves it at
        // 4.
        if (a + Counter > 4)
            Counter--;
        Title.setText(getResources().getIdentifier("td" + (a + Counter), "string", getPackageName()));
        Content.setText(getResources().getIdentifier("cg" + (a + Counter), "string", getPackageName()));
        // Returns the new entry to its top, because the scroll view keeps its position when its
        // text changes.
        sv.scrollTo(0, 0);
    }

    private void next() {
        Intent intent = getIntent();
        Bundle b2 = intent.getBundleExtra("MyPackage"); //lấy ra bundle
        int a = b2.getInt("so"); //lấy chỉ số

        Title = findViewById(R.id.textView1);
        Content = findViewById(R.id.textView2);

        ScrollView sv = findViewById(R.id.scrollView2);
        // Upper bound: the index only rises while it is below 45. For example, with a = 44 one
        // call shows entry 45, and further calls keep showing 45.
        if (a + Counter < 45)
            Counter++;


        Title.setText(getResources().getIdentifier("td" + (a + Counter), "string", getPackageName()));
        Content.setText(getResources().getIdentifier("cg" + (a + Counter), "string", getPackageName()));
        sv.scrollTo(0, 0);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items p1 to p20 map one to one onto audio numbers 1 to 20; the remaining items open
        // other screens, links, a dialog or the email form.
        switch (item.getItemId()) {
            case R.id.p1:
                goAudio(1);
                break;
            case R.id.p2:
                goAudio(2);
                break;
            case R.id.p3:
                goAudio(3);
                break;
            case R.id.p4:
                goAudio(4);
                break;
            case R.id.p5:
                goAudio(5);
                break;
            case R.id.p6:
                goAudio(6);
                break;
            case R.id.p7:
                goAudio(7);
                break;
            case R.id.p8:
                goAudio(8);
                break;
            case R.id.p9:
                goAudio(9);
                break;
            case R.id.p10:
                goAudio(10);
                break;
            case R.id.p11:
                goAudio(11);
                break;
            case R.id.p12:
                goAudio(12);
                break;
            case R.id.p13:
                goAudio(13);
                break;
            case R.id.p14:
                goAudio(14);
                break;
            case R.id.p15:
                goAudio(15);
                break;
            case R.id.p16:
                goAudio(16);
                break;
            case R.id.p17:
                goAudio(17);
                break;
            case R.id.p18:
                goAudio(18);
                break;
            case R.id.p19:
                goAudio(19);
                break;
            case R.id.p20:
                goAudio(20);
                break;
            case R.id.home:

                Intent myIntent1 = new Intent();
                myIntent1.setClass(phamcg.this, MainActivity.class);
                // Starts MainActivity without finishing this screen, so it stays on the back
                // stack.
                startActivity(myIntent1);

                break;
            case R.id.offline:
                Intent myIntent2 = new Intent(Intent.ACTION_VIEW);
                // The link targets come from string resources, so changing them needs no code
                // change.
                myIntent2.setData(Uri.parse(getString(R.string.offline_ver_link)));
                startActivity(myIntent2);
                break;
            case R.id.more:
                Intent myIntent3 = new Intent(Intent.ACTION_VIEW);
                myIntent3.setData(Uri.parse(getString(R.string.omachi_link)));
                startActivity(myIntent3);
                break;
            case R.id.info:
                taoMotAlertDialog();
                break;
            case R.id.sent_email:
                sendemail("Error infomation", getAndroidVersion());
                break;
        }
        // The drawer is closed after any item, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Passes the audio number to audiocg in a bundle stored under "Myaudio" with the key "audio",
     * and that screen is expected to read it there.
     */
    protected void goAudio(int number) {
        Intent myIntent = new Intent();
        myIntent.setClass(phamcg.this, audiocg.class);
        Bundle b = new Bundle();
        b.putInt("audio", number);
        myIntent.putExtra("Myaudio", b);
        startActivity(myIntent);
    }

    /**
     * Builds, shows and returns a dialog that cannot be cancelled, so it closes only through its
     * buttons; the neutral button has an empty listener and only closes the dialog.
     */
    private AlertDialog taoMotAlertDialog() {
        // Tạo đối tượng đối tượng AlertDialog.
        AlertDialog.Builder theBuilder = new AlertDialog.Builder(this);
        theBuilder.setTitle(R.string.inf);
        theBuilder.setMessage(R.string.infomation);
        theBuilder.setCancelable(false);

        // The positive button opens the app's store page in whatever app handles ACTION_VIEW for
        // that URI.
        theBuilder.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=son.lieuphamtuhuan"));
                startActivity(myIntent);

            }
        });

        theBuilder.setNeutralButton(R.string.exit, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        }).setIcon(R.drawable.contact);

        AlertDialog theAlertDialog = theBuilder.create();

        theAlertDialog.show();
        return theAlertDialog;
    }

    protected void sendemail(String subject, String message) {
        // The recipient address is read from a string resource.
        String recipient = getString(R.string.gmail);

        Log.i("Send email", "");
        Intent email = new Intent(Intent.ACTION_SEND);

        // The message/rfc822 type limits the chooser to apps that can send email.
        email.setType("message/rfc822"); // prompts email clients only
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, message);

        // If no app can handle the send intent, startActivity throws ActivityNotFoundException,
        // which is caught here and shown as a toast instead of crashing.
        try {
            startActivity(Intent.createChooser(email, "Send mail..."));
            Log.i("Finished sending email", "");
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(phamcg.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the email body: the SDK level, then the release name in parentheses, then a
     * "Details:" line for the user to complete.
     */
    public String getAndroidVersion() {

        // su dung Build Class

        String version = Build.VERSION.RELEASE;

        int sdkVersion = Build.VERSION.SDK_INT;

        return "Android SDK: " + sdkVersion + " (" + version + ")" + "\n" + "Details:";

    }

    /**
     * Picks a greeting string by the local hour: 0 to 11 gives sang, 12 to 17 gives chieu, and 18
     * to 23 gives toi.
     */
    public String loichao()
    {
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

        if(timeOfDay < 12){
            return getString(R.string.sang);
        }else if(timeOfDay >= 12 & timeOfDay < 18){
            return getString(R.string.chieu);
        }else if(timeOfDay >= 18){
            return  getString(R.string.toi);
        }
        return "";
    }
}
