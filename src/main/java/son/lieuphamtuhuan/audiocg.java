/*
 * Plays one numbered audio track streamed over HTTP, in a screen with a navigation drawer, a seek
 * bar and a replay toggle. The track number arrives in the launching intent. The first play tap
 * builds a MediaPlayer, prepares it asynchronously and starts it once it is prepared; later taps
 * pause and resume it. Two loops follow playback: a main-thread Runnable, reposted every 50 ms,
 * updates the time label and seek bar and detects the end of the track, and a Timer task moves the
 * seek bar every 10 ms. On finish the player is rebuilt for the same track and restarts only when
 * the stored replay flag is 1, while three database helpers, each opened and closed around every
 * use, supply the title text size, background color and replay flag.
 */
package son.lieuphamtuhuan;

import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class audiocg extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set from the "audio" int in the launching intent's "Myaudio" bundle. It chooses the title in
     * onCreate and the file number in the stream address, both at the first play tap and at each
     * reload after a finish.
     */
    int trackNumber;
    TextView trackTitleView, subtitleView, currentTimeView, totalTimeView;
    ImageButton playButton, replayButton;
    SeekBar seekBar;
    String url;
    MediaPlayer mediaPlayer;
    /**
     * Both hold milliseconds as the player reports them, and both are overwritten on every update,
     * so they hold no state between calls.
     */
    int startTime = 0;
    int finalTime = 0;
    /**
     * Created along with the activity, so it posts to the main thread's looper. It carries the
     * UpdateSeekBarThread loop, and loadError and onDestroy clear its whole queue.
     */
    Handler threadHandler = new Handler();
    LinearLayout rootLayout;
    /**
     * Only one Timer is kept: enableSeekBar cancels the previous one before making a new one, and
     * onDestroy cancels the last one.
     */
    Timer timer;
    // A stream that fails to load, or fails while playing, drops its player, so the next tap on
    // play loads the track again.
    MediaPlayer.OnErrorListener loadError = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Toast.makeText(getApplicationContext(), "You might not set the URI correctly!",
                    Toast.LENGTH_LONG).show();
            // Clearing the queue stops the 50 ms update loop, which would otherwise keep calling
            // getCurrentPosition on the player released below.
            threadHandler.removeCallbacksAndMessages(null);
            // The field is set to null before release, so the timer task's null check and the next
            // startPlaying call both see that no player exists.
            mediaPlayer = null;
            mp.release();
            setImageButon("playbt");
            findViewById(R.id.btplay).setEnabled(true);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener for this failure.
            return true;
        }
    };

    /**
     * The three helpers are only opened around each read or write. database1 gives the title text
     * size, database2 the background color, and database3 the replay flag, where 1 means on and 0
     * means off.
     */
    private MyDatabase1 database1 = new MyDatabase1(this);
    private MyDatabase2 database2 = new MyDatabase2(this);
    private MyDatabase3 database3 = new MyDatabase3(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiocg_tong);

        // The floating button opens MainActivity with a plain intent and carries no extras.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
           fab.setOnClickListener(new View.OnClickListener() {
             @Override
            public void onClick(View view) {
                   Intent i = new Intent();
                    i.setClass(audiocg.this, MainActivity.class);
                    startActivity(i);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View navHeaderView = navigationView.getHeaderView(0);
        TextView loichao = (TextView) navHeaderView.findViewById(R.id.tv_drawer);
        // The drawer header shows the greeting that loichao picks from the current hour.
        loichao.setText(loichao());
        //playButton
        playButton = (ImageButton) findViewById(R.id.btplay);
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

              startPlaying();
            }

        });
        //get reference Track number
        trackTitleView = (TextView) findViewById(R.id.textView1);
        Intent i = getIntent();
        Bundle bundle = i.getBundleExtra("Myaudio");
        // The launching intent must carry a "Myaudio" bundle holding an int "audio", in the shape
        // goAudio builds.
        trackNumber = bundle.getInt("audio");
        // Only 1 to 20 set a title. Any other number leaves the layout's own text, although
        // startPlaying still builds a stream address from it.
        switch(trackNumber){
            case 1:
                trackTitleView.setText("Tập 1");
                break;
            case 2:
                trackTitleView.setText("Tập 2");
                break;
            case 3:
                trackTitleView.setText("Tập 3");
                break;
            case 4:
                trackTitleView.setText("Tập 4");
                break;
            case 5:
                trackTitleView.setText("Tập 5");
                break;
            case 6:
                trackTitleView.setText("Tập 6");
                break;
            case 7:
                trackTitleView.setText("Tập 7");
                break;
            case 8:
                trackTitleView.setText("Tập 8");
                break;
            case 9:
                trackTitleView.setText("Tập 9");
                break;
            case 10:
                trackTitleView.setText("Tập 10");
                break;
            case 11:
                trackTitleView.setText("Tập 11");
                break;
            case 12:
                trackTitleView.setText("Tập 12");
                break;
            case 13:
                trackTitleView.setText("Tập 13");
                break;
            case 14:
                trackTitleView.setText("Tập 14");
                break;
            case 15:
                trackTitleView.setText("Tập 15");
                break;
            case 16:
                trackTitleView.setText("Tập 16");
                break;
            case 17:
                trackTitleView.setText("Tập 17");
                break;
            case 18:
                trackTitleView.setText("Tập 18");
                break;
            case 19:
                trackTitleView.setText("Tập 19");
                break;
            case 20:
                trackTitleView.setText("Tập 20");
                break;
        }
        database1.open();
        // When database1 returns data, the float at index getidmax()-1 becomes the title's text
        // size. Otherwise the layout size stays.
        if (database1.getData() !="") {
            float cd_size= database1.getcd(database1.getidmax()-1);
            trackTitleView.setTextSize(cd_size);

        }
        database1.close();
        database2.open();
            // The stored int is applied directly as an ARGB color, the same form
            // onOptionsItemSelected writes with the Color constants.
            if (database2.getData() !="") {
                rootLayout = (LinearLayout) findViewById(R.id.lo1);
                int cd = database2.getcd(database2.getidmax() - 1);
                rootLayout.setBackgroundColor(cd);
            }
        database2.close();
        // replay-on-finish setting: restore the button icon, or store the default (on)
        database3.open();
            if(database3.getData()!=""){
                int cd=database3.getcd(database3.getidmax()-1);
                // A stored value other than 0 or 1 leaves the replay icon as the layout sets it.
                switch (cd){
                    case 0:
                        setImageButon_replay("replay_off");
                        break;
                    case 1:
                        setImageButon_replay("replay");
                        break;
                }
            }else{
                // When nothing is stored yet, the value 1 is written, so the replay click handler
                // always finds a value to read at getidmax()-1.
                database3.createData(1);
            }
        database3.close();
        replayButton = (ImageButton) findViewById(R.id.btreplay);
        replayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                database3.open();
                // Reads the flag the same way onCreate does, writes the opposite value with
                // createData and swaps the icon. Any value other than 0 or 1 does nothing.
                int cd=database3.getcd(database3.getidmax()-1);
                switch (cd){
                    case 1:
                        database3.createData(0);
                        setImageButon_replay("replay_off");
                        Toast.makeText(v.getContext(),"Không nghe lại khi kết thúc", Toast.LENGTH_LONG).show();
                        break;
                    case 0:
                        database3.createData(1);
                        setImageButon_replay("replay");
                        Toast.makeText(v.getContext(),"Nghe lại khi kết thúc", Toast.LENGTH_LONG).show();
                        break;
                }
                database3.close();
            }
        });

    }
    /**
     * Serves as the play button's handler. It needs the textView3 and textView4 labels, which it
     * looks up again on each call so that the prepare callback can write to them.
     */
    public void startPlaying() {
        currentTimeView = (TextView) findViewById(R.id.textView3);
        totalTimeView = (TextView) findViewById(R.id.textView4);
        // Only the first tap creates and prepares a player, which starts once prepared. Later taps
        // just toggle between pause and resume on the same instance.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                setImageButon("playbt");
            } else {
                mediaPlayer.start();
                setImageButon("pausebt");
            }
        } else {
            // Track numbers below 10 get a leading zero in the file name. Track 7 ends in
            // "_07.mp3" and track 12 in "_12.mp3".
            if(trackNumber<10){
                url = "http://mp3.sachphat.net/PhapAm/HT-TinhKhong/LieuPhamTuHuan/LieuPhamTuHuan_0"
                        + trackNumber + ".mp3";
            }else {
                url = "http://mp3.sachphat.net/PhapAm/HT-TinhKhong/LieuPhamTuHuan/LieuPhamTuHuan_"
                        + trackNumber + ".mp3";
            }
            mediaPlayer = new MediaPlayer();
            // Routes the sound to the music stream, so the device's media volume controls it.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(loadError);
            try {
                // A refused data source is only printed here. The prepareAsync call that follows
                // then throws IllegalStateException, and prepareStream hands that to loadError.
                mediaPlayer.setDataSource(url);
            } catch (IllegalArgumentException | SecurityException
                    | IllegalStateException | IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Re-enables the button that prepareStream disabled, so taps during loading
                    // cannot start a second prepare.
                    findViewById(R.id.btplay).setEnabled(true);
                    // A screen left while the stream loaded stays paused, as onStop leaves it.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        mediaPlayer.start();
                        setImageButon("pausebt");
                    }

                    // Duration and position are read after prepare, when the player can report
                    // them.
                    finalTime = mediaPlayer.getDuration();
                    startTime = mediaPlayer.getCurrentPosition();
                    currentTimeView.setText(millisecondsToString(startTime));

                    totalTimeView.setText(millisecondsToString(finalTime));

                    //let's updated the SeekBar
                    UpdateSeekBarThread updateSeekBarThread = new UpdateSeekBarThread();
                    // Starts the 50 ms label and seek bar loop, which keeps reposting itself until
                    // a finish, an error or onDestroy stops it.
                    threadHandler.postDelayed(updateSeekBarThread, 50);
                    // Called only after prepare, because it reads getDuration for the seek bar's
                    // maximum.
                    enableSeekBar();
                }
            });
            prepareStream();
            return;
        }
        // Runs on every later tap, including pause and resume; the first tap runs it once the
        // player is prepared.
        enableSeekBar();

    }

    // prepareAsync() loads the stream off the UI thread; play stays disabled until the player is
    // prepared. A player that can't be prepared (its data source was refused) goes to loadError.
    private void prepareStream() {
        try {
            mediaPlayer.prepareAsync();
            // The button is disabled only after prepareAsync returns normally. On a failure,
            // loadError leaves it enabled with the play icon.
            findViewById(R.id.btplay).setEnabled(false);
        } catch (IllegalStateException e) {
            loadError.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Finds a drawable by its name in the app's package, such as "playbt" or "pausebt". An unknown
     * name gives the id 0, and getDrawable then throws Resources.NotFoundException.
     */
    private void setImageButon(String imageName){
        playButton = (ImageButton) findViewById(R.id.btplay);
        final String pn = "drawable/"+imageName;
        int imageResId = playButton.getContext().getApplicationContext().getResources().getIdentifier(pn, null, playButton.getContext().getApplicationContext().getPackageName());
        Drawable draw = playButton.getContext().getResources().getDrawable(imageResId);
        playButton.setImageDrawable(draw);
    }
    /**
     * Works like setImageButon but for the replay button, with "replay" or "replay_off".
     */
    private void setImageButon_replay(String imageName){
        replayButton = (ImageButton) findViewById(R.id.btreplay);
        final String pn = "drawable/"+imageName;
        int imageResId = replayButton.getContext().getApplicationContext().getResources().getIdentifier(pn, null, replayButton.getContext().getApplicationContext().getPackageName());
        Drawable draw = replayButton.getContext().getResources().getDrawable(imageResId);
        replayButton.setImageDrawable(draw);
    }
    /**
     * Gives whole minutes, then the remaining seconds, without zero padding. For example, 61000 ms
     * gives 1 and 61-60=1, so "1:1". Minutes are not wrapped into hours, so 3723000 ms gives
     * "62:3".
     */
    private String millisecondsToString(int time) {
        String elapsedTime="";
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(time);
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(time) -
                TimeUnit.MINUTES.toSeconds(minutes));
        elapsedTime = minutes+":"+seconds;
        return elapsedTime;
    }

    /**
     * Setting the bar's maximum to the duration keeps progress in milliseconds, so a dragged
     * progress value can go straight to seekTo.
     */
    public void enableSeekBar() {
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        currentTimeView = (TextView) findViewById(R.id.textView3);

        startTime = mediaPlayer.getCurrentPosition();

        seekBar.setMax(mediaPlayer.getDuration());

        // Each tap replaces the previous tap's timer.
        if (timer != null) timer.cancel();
        timer = new Timer();
        // Runs on the Timer's own background thread and moves the bar only while the player is
        // playing, so a paused track leaves the bar where it is.
        final TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        };
        // Starts with no delay and repeats every 10 ms.
        timer.scheduleAtFixedRate(doAsynchronousTask, 0, 10);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player. The programmatic setProgress calls from
                // the timer and the update loop arrive with fromUser false.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    startTime = mediaPlayer.getCurrentPosition();
                    currentTimeView = (TextView) findViewById(R.id.textView3);
                    currentTimeView.setText(millisecondsToString(startTime));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Runs on the handler's main thread and reposts itself every 50 ms, refreshing the current
     * time and bar and checking whether the track has ended.
     */
    class UpdateSeekBarThread implements Runnable {
        public void run() {
            startTime = mediaPlayer.getCurrentPosition();
            String time1= millisecondsToString(startTime);
            currentTimeView.setText(time1);

            seekBar.setProgress(startTime);
            // Reads the duration again on each pass, so the end check below compares against the
            // current player.
            finalTime = mediaPlayer.getDuration();

            String time2= millisecondsToString(finalTime);
            // The end check waits for the player to stop, then compares the formatted m:s
            // strings, which agree once position and duration fall in the same second. For
            // example, a duration of 125400 ms and a position of 125000 ms both format as "2:5".
            if(!mediaPlayer.isPlaying() && time1.equals(time2)){
                // track finished: reload it, and start again only if replay is on. The seek bar
                // timer reads the field from its own thread, so the finished player is released
                // only once the field holds its replacement.
                MediaPlayer finished = mediaPlayer;
                if(trackNumber<10){
                    url = "http://mp3.sachphat.net/PhapAm/HT-TinhKhong/LieuPhamTuHuan/LieuPhamTuHuan_0"
                            + trackNumber + ".mp3";
                }else {
                    url = "http://mp3.sachphat.net/PhapAm/HT-TinhKhong/LieuPhamTuHuan/LieuPhamTuHuan_"
                            + trackNumber + ".mp3";
                }
                mediaPlayer = new MediaPlayer();
                finished.release();
                // The replacement gets the same error listener, so a failed reload also clears the
                // loop and resets the play button.
                mediaPlayer.setOnErrorListener(loadError);
                try {
                    mediaPlayer.setDataSource(url);
                } catch (IllegalArgumentException | SecurityException
                        | IllegalStateException | IOException e) {
                    e.printStackTrace();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Re-enables play, which prepareStream disabled during the reload.
                        findViewById(R.id.btplay).setEnabled(true);
                        database3.open();
                        // The replay flag is read when the reload finishes. With 1 the track
                        // starts again; with any other value it waits, showing the play icon, for
                        // a tap.
                        if(database3.getcd(database3.getidmax()-1)==1){
                            mediaPlayer.start();
                        }else{
                            setImageButon("playbt");
                        }
                        database3.close();
                        // The same Runnable instance resumes the 50 ms loop on the new player.
                        threadHandler.postDelayed(UpdateSeekBarThread.this, 50);
                    }
                });
                // As on the first tap, the stream loads off the UI thread, and the updates start
                // again once it is prepared.
                prepareStream();
                return;
            }

            // No finish was detected, so the next check runs 50 ms from now.
            threadHandler.postDelayed(this, 50);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that offers the background color choices.
        getMenuInflater().inflate(R.menu.audiocg_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each color choice applies to the root layout at once and is written with database2,
        // which onCreate reads back on the next launch. Unknown item ids change nothing.
        trackTitleView = (TextView) findViewById(R.id.textView1);
        rootLayout= (LinearLayout) findViewById(R.id.lo1);
        database1.open();
        database2.open();
        switch (item.getItemId()) {
            case R.id.bgtrang:
                rootLayout.setBackgroundColor(Color.WHITE );
                database2.createData(Color.WHITE);
                break;
            case R.id.bgxanhlc:
                rootLayout.setBackgroundColor(Color.GREEN );
                database2.createData(Color.GREEN);
                break;
            case R.id.bgvang:
                rootLayout.setBackgroundColor(Color.YELLOW);
                database2.createData(Color.YELLOW);
                break;
            case R.id.bgxamnhat:
                rootLayout.setBackgroundColor(Color.LTGRAY );
                database2.createData(Color.LTGRAY);
                break;
            }
        database1.close();
        database2.close();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Items p1 to p20 open the matching track number through goAudio. The other items open the
        // home screen, the info dialog, links from string resources, or an email.
        switch (id) {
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
                Intent in = new Intent();
                in.setClass(this,MainActivity.class);
                startActivity(in);
                break;
            case R.id.info:
                taoMotAlertDialog();
                break;
            case R.id.offline:
                Intent off = new Intent(Intent.ACTION_VIEW);
                off.setData(Uri.parse(getString(R.string.offline_ver_link)));
                startActivity(off);
                break;
            case R.id.more:
                Intent betterapp = new Intent(Intent.ACTION_VIEW);
                betterapp.setData(Uri.parse(getString(R.string.omachi_link)));
                startActivity(betterapp);
                break;
            case R.id.sent_email:
                // The email body starts with the device's SDK and release line from
                // getAndroidVersion.
                sendemail("Error infomation", getAndroidVersion());
                break;

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed after any item, including ones this switch does not handle.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Starts another instance of this screen with the "Myaudio" bundle and "audio" int that
     * onCreate reads.
     */
    protected void goAudio(int i) {
        Intent intent2 = new Intent();
        intent2.setClass(this, audiocg.class);
        Bundle myaudio = new Bundle();
        myaudio.putInt("audio", i);
        intent2.putExtra("Myaudio", myaudio);
        startActivity(intent2);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. The rate button opens the app's store
     * page, and the exit button has an empty handler, so tapping it just closes the dialog.
     */
    private AlertDialog taoMotAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.inf);
        builder.setMessage(R.string.infomation);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.rate,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent rate = new Intent(Intent.ACTION_VIEW);
                rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=son.lieuphamtuhuan"));
                startActivity(rate);
            }
        });
        builder.setNeutralButton(R.string.exit,new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setIcon(R.drawable.contact);
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Uses the "message/rfc822" type so the chooser lists email apps, addressed to the string
     * resource gmail. When no app can handle it, a toast is shown instead of a crash.
     */
    protected void sendemail(String subject, String text) {
        Log.i("Send email", "");
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[] { getString(R.string.gmail)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            Log.i("Finished sending email", "");
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns "Android SDK: <sdk int> (<release>)", followed by a line reading "Details:" for the
     * user to fill in.
     */
    public String getAndroidVersion() {

        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "Android SDK: " + sdkVersion + " (" + release +")" + "\n" + "Details:";
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update loop and the timer are stopped before the player is released, so neither of
        // them reads from a released player.
        threadHandler.removeCallbacksAndMessages(null);
        if (timer != null) timer.cancel();
        // The player is stopped here if it is still playing at destruction, then released.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) mediaPlayer.release();
        Log.d("audiocg Lifecycle", "===== onDestroy =====");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses but keeps the player, so coming back and tapping play resumes
        // from the same position.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setImageButon("playbt");
        }
        Log.d("audiocg Lifecycle", "===== onStop =====");
    }
    /**
     * Picks one of three string resources by hour of day: hours 0 to 11 give sang, 12 to 17 give
     * chieu, and 18 to 23 give toi. For example, hour 14 gives chieu.
     */
    public String loichao(){
        String msg="";
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        if(timeOfDay < 12){
            msg=getString(R.string.sang);
        }else if(timeOfDay >= 12 & timeOfDay < 18){
            msg= getString(R.string.chieu);
        }
        else{
            msg=getString(R.string.toi);
        }
        return msg;
    }
}
