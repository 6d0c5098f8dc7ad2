/*
 * Shows the text of one chapter range and streams that chapter's audio with play/pause, a seek
 * bar, elapsed and total time, and a replay-at-end mode. The track number from the launching
 * intent picks both the string resources and the stream URL. Text size, background colour and
 * replay mode are read in onCreate from the newest row of three stores, and are written back by
 * the options menu and the replay button. The play button leads to startPlaying, then
 * prepareStream, then onPrepared, which starts UpdateSeekBarThread (every 50 ms on threadHandler)
 * and enableSeekBar's Timer (every 10 ms). Both of these, the listeners and the lifecycle
 * callbacks share the mediaPlayer field: loadError sets it to null, the end-of-track handler
 * replaces it, onStop pauses it and onDestroy releases it.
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

public class audio extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    ImageButton playButton;
    /**
     * Comes from the "audio" int in the intent bundle. It chooses the string range in onCreate and
     * the chapter number in the stream URL. Only 1 to 4 set text; any other value leaves the
     * layout's own text.
     */
    int trackNumber;
    /**
     * Null until the first press of play, and null again after loadError; the end-of-track handler
     * swaps in a new instance.
     */
    MediaPlayer mediaPlayer;
    /**
     * Positions in milliseconds, read from the player; seek-bar progress uses the same unit.
     */
    int startTime = 0;
    int finalTime = 0;
    TextView titleView, contentView, currentTimeView, totalTimeView;
    /**
     * Built when the activity is constructed, so it uses the main looper, and the runnables posted
     * to it update views on the UI thread.
     */
    Handler threadHandler = new Handler();
    SeekBar seekBar;
    /**
     * db holds text size, db2 the background colour and db3 the replay mode (1 or 0). Each is read
     * at row getidmax() - 1.
     */
    private MyDatabase1 db = new MyDatabase1(this);
    private MyDatabase2 db2 = new MyDatabase2(this);
    private MyDatabase3 db3 = new MyDatabase3(this);
    LinearLayout rootLayout;
    ImageButton replayButton;
    String linkmp3;
    /**
     * Replaced on each enableSeekBar call and cancelled in onDestroy.
     */
    Timer t;
    // A stream that fails to load, or fails while playing, drops its player, so the next press of
    // play loads the chapter again.
    MediaPlayer.OnErrorListener loadError = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Toast.makeText(getApplicationContext(), "You might not set the URI correctly!", Toast.LENGTH_LONG).show();
            // Pending seek-bar updates are removed before the field is cleared, so
            // UpdateSeekBarThread never reads a null player.
            threadHandler.removeCallbacksAndMessages(null);
            mediaPlayer = null;
            mp.release();
            setImageButon("playbt");
            // Undoes the disable in prepareStream, so the user can try again.
            findViewById(R.id.btplay).setEnabled(true);
            // Returning true marks the error as handled, so the player does not go on to report
            // completion.
            return true;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_tong);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_f = new Intent();
                intent_f.setClass(audio.this , MainActivity.class);
                startActivity(intent_f);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.getHeaderView(0);
        TextView tv = header.findViewById(R.id.tv_drawer);
        tv.setText(loichao());

        //custom text cho menu, bỏ số đi (ví dụ : p1_đây là truyện đầu tiên ==> đây là truyện đầu tiên
        Menu menu = navigationView.getMenu();
        MenuItem p1 = menu.findItem(R.id.p1);
        MenuItem p2 = menu.findItem(R.id.p2);
        MenuItem p3 = menu.findItem(R.id.p3);
        MenuItem p4 = menu.findItem(R.id.p4);
        // Each menu entry shows the first title of its chapter range (td4, td9, td20, td43, the
        // same starts as set_text below), minus its first five characters. Each of these strings
        // must be at least five characters long, or substring throws.
        p1.setTitle(getString(R.string.td4).substring(5));
        p2.setTitle(getString(R.string.td9).substring(5));
        p3.setTitle(getString(R.string.td20).substring(5));
        p4.setTitle(getString(R.string.td43).substring(5));



        //------------------------ ấn nút play
        playButton = (ImageButton)findViewById(R.id.btplay);
        playButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startPlaying();
            }});

        titleView = (TextView)findViewById(R.id.textView1);
        contentView = (TextView)findViewById(R.id.textView2);

        // ----------------------- Lấy vị trí cần đọc từ intent rồi set text
        Intent intent = getIntent();
        // The intent must carry the "Myaudio" bundle; goAudio builds it with these same keys.
        Bundle bundle = intent.getBundleExtra("Myaudio");
        trackNumber = bundle.getInt("audio");
        // The upper bound is exclusive: track 1 covers td4–td8, track 2 td9–td19, track 3
        // td20–td42 and track 4 td43–td45.
        switch(trackNumber){
            case 1 : set_text(4,9);
                break;
            case 2 : set_text(9,20);
                break;
            case 3 : set_text(20,43);
                break;
            case 4 : set_text(43,46);
                break;
            default: break;
        }

        // ----------------------- set size cho content text,title text
        db.open();
        if(db.getData() != ""){
            titleView.setTextSize(db.getcd(db.getidmax() - 1).floatValue());
            contentView.setTextSize(db.getcd(db.getidmax() - 1).floatValue());
        }
        db.close();

        // ----------------------- set màu cho phông nền
        db2.open();
        if(db2.getData() != ""){
            rootLayout = (LinearLayout)findViewById(R.id.lo1);
            rootLayout.setBackgroundColor(db2.getcd(db2.getidmax() - 1));
        }
        db2.close();

        // ----------------------- đặt lại chế độ, mặc định 1; 0: không nghe tiếp, 1: nghe tiếp
        db3.open();
        if(db3.getData() != ""){
            // Only 1 and 0 change the icon; any other stored value leaves the layout's default.
            int kq = db3.getcd(db3.getidmax() - 1);
            switch(kq){
                case 1: setImageButon_replay("replay");
                    break;
                case 0: setImageButon_replay("replay_off");
                    break;
            }
        }else {
            // Writing a first row means the replay button and the end-of-track handler always find
            // a row to read.
            db3.createData(1);
        }
        db3.close();

        // ----------- : set listeren cho nút replay
        replayButton = (ImageButton)findViewById(R.id.btreplay);
        replayButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                db3.open();
                // Each press flips the stored mode between 1 and 0 and writes it. The end-of-track
                // handler reads db3 again at every ending, so a change applies to the next ending
                // without restarting playback.
                int kq = db3.getcd(db3.getidmax() - 1);
                switch(kq){
                    case 1: db3.createData(0);
                        setImageButon_replay("replay_off");
                        Toast.makeText(v.getContext(), "Không nghe lại khi kết thúc", Toast.LENGTH_LONG).show();
                        break;
                    case 0: db3.createData(1);
                        setImageButon_replay("replay");
                        Toast.makeText(v.getContext(), "Nghe lại khi kết thúc", Toast.LENGTH_LONG).show();
                        break;
                }
                db3.close();
            }});

    }

    // ----------------------- hàm set các text, vd .set_text(1,4) ==> set cho từ td1 đến td3
    public  void set_text(int a,int b){
        titleView = (TextView)findViewById(R.id.textView1);
        contentView = (TextView)findViewById(R.id.textView2);
        // The title takes resource td{a}. The content starts with nd{a} and then, for each i from
        // a+1 to b-1, adds td{i}, a newline and nd{i}, with nothing between one nd and the next
        // td. For example, set_text(43,46) gives title td43 and content nd43 + td44 + "\n" + nd44
        // + td45 + "\n" + nd45. Every index in the range must have both strings, or getString
        // fails on the zero identifier.
        titleView.setText(getResources().getIdentifier("td" + a , "string", getPackageName()));
        String s = getString(getResources().getIdentifier("nd" + a , "string", getPackageName()));
        for(int i=a+1 ; i<b ; i++){
            s += getString(getResources().getIdentifier("td" + i , "string", getPackageName())) + "\n" + getString(getResources().getIdentifier("nd" + i , "string", getPackageName()));
        }
        contentView.setText(s);
    }

    // ----------------------- phát audio từ url
    public void startPlaying() {
        currentTimeView = (TextView)findViewById(R.id.textView3);
        totalTimeView = (TextView)findViewById(R.id.textView4);
        // The first press creates the player, which starts once prepared, and later presses only
        // pause or resume that same player. The chapter file comes from trackNumber, so track 3
        // loads chuong3.mp3.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                setImageButon("playbt");
            } else {
                mediaPlayer.start();
                setImageButon("pausebt");
            }
        }
        else{
            linkmp3 = "http://media.example/Lieuphamtuhuan/chuong" + trackNumber + ".mp3";

            mediaPlayer = new MediaPlayer();
            // Routes the stream to the music volume control.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(loadError);

            try {
                mediaPlayer.setDataSource(linkmp3);
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                // A failure here is only logged. The player then cannot be prepared, so
                // prepareStream sends it on to loadError.
                e.printStackTrace();
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    findViewById(R.id.btplay).setEnabled(true);
                    // A screen left while the stream loaded stays paused, as onStop leaves it.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        mediaPlayer.start();
                        setImageButon("pausebt");
                    }

                    // Duration and position are only valid once the player is prepared, which is
                    // why they are read here and not in startPlaying.
                    finalTime = mediaPlayer.getDuration();
                    startTime = mediaPlayer.getCurrentPosition();

                    currentTimeView.setText(millisecondsToString(startTime));
                    totalTimeView.setText(millisecondsToString(finalTime));

                    // Only this first prepare posts a new runnable; after that it reposts itself
                    // and carries on across replays.
                    UpdateSeekBarThread updateaudio = new UpdateSeekBarThread();
                    threadHandler.postDelayed(updateaudio, 50); // sau 0.05s chạy tiếp updateaudio
                    enableSeekBar();
                }
            });
            prepareStream();
            // Skips the enableSeekBar below, because getDuration needs a prepared player;
            // onPrepared calls it instead.
            return;
        }
        // Pause and resume bind the bar again to the same prepared player, keeping its known
        // duration as the maximum.
        enableSeekBar();
    }
    // prepareAsync() loads the stream off the UI thread; play stays disabled until the player is
    // prepared. A player that can't be prepared (its data source was refused) goes to loadError.
    private void prepareStream() {
        try {
            mediaPlayer.prepareAsync();
            // Play is disabled only after prepareAsync is accepted, so a second press can't call
            // start on a player that is still preparing.
            findViewById(R.id.btplay).setEnabled(false);
        } catch (IllegalStateException e) {
            loadError.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void setImageButon(String s){
        playButton = (ImageButton)findViewById(R.id.btplay);
        // Get an identifier for the drawable
        String uri = "drawable/" + s;
        // Looks up the drawable by name at runtime ("playbt" or "pausebt"); a name with no
        // drawable gives identifier 0 and getDrawable fails.
        int imageResource = playButton.getContext().getApplicationContext().getResources().getIdentifier(uri, null, playButton.getContext().getApplicationContext().getPackageName());
        Drawable res = playButton.getContext().getResources().getDrawable(imageResource);
        playButton.setImageDrawable(res);
    }

    private void setImageButon_replay(String s){
        replayButton = (ImageButton)findViewById(R.id.btreplay);
        // Get an identifier for the drawable
        String uri = "drawable/" + s;
        // Same lookup as setImageButon, for the "replay" and "replay_off" icons.
        int imageResource = replayButton.getContext().getApplicationContext().getResources().getIdentifier(uri, null, replayButton.getContext().getApplicationContext().getPackageName());
        Drawable res = replayButton.getContext().getResources().getDrawable(imageResource);
        replayButton.setImageDrawable(res);
    }
    // --------------------- Chuyển thời gian từ milisecond (audio) thành minutes
    private String millisecondsToString(int time) {
        String elapsedTime = "";
        long minutes = TimeUnit.MILLISECONDS.toMinutes(time);
        // Seconds are what is left after the whole minutes, and are not zero-padded. For example,
        // 125000 ms gives 2 minutes, then 125 - 120 = 5 seconds, so "2:5".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(minutes);
        elapsedTime = minutes+":"+seconds;
        return elapsedTime;
    }

    class UpdateSeekBarThread implements Runnable {
        @Override
        public void run() {
            // Runs on threadHandler's thread every 50 ms and works on whichever player the field
            // holds at that moment.
            startTime = mediaPlayer.getCurrentPosition();
            String s = millisecondsToString(startTime);
            currentTimeView.setText(s);
            // The progress is in milliseconds, to match setMax(getDuration()) in enableSeekBar.
            seekBar.setProgress(startTime);

            finalTime = mediaPlayer.getDuration();

            // Ending is detected once the player has stopped with position and duration agreeing
            // to the second in the formatted "m:s" strings, so the last second still plays.
            if(!mediaPlayer.isPlaying() && s.equals(millisecondsToString(finalTime))){
                // The finished track is reloaded from the same chapter URL. It restarts only when
                // the replay mode read below is 1; otherwise the play icon is shown and the new
                // player waits for the play button.
                // The seek bar timer reads the field from its own thread, so the finished player
                // is released only once the field holds its replacement.
                MediaPlayer finished = mediaPlayer;
                linkmp3 = "http://media.example/Lieuphamtuhuan/chuong" + trackNumber + ".mp3";
                mediaPlayer = new MediaPlayer();
                finished.release();
                mediaPlayer.setOnErrorListener(loadError);

                try {
                    mediaPlayer.setDataSource(linkmp3);
                } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                    e.printStackTrace();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        findViewById(R.id.btplay).setEnabled(true);
                        db3.open();
                        int kq = db3.getcd(db3.getidmax() - 1);
                        db3.close();
                        // The mode is read when the new player is prepared, so the latest toggle
                        // decides whether it auto-starts.
                        if(kq==1) mediaPlayer.start();
                        else setImageButon("playbt");
                        // Reposts this same runnable, so a single update chain continues with the
                        // new player.
                        threadHandler.postDelayed(UpdateSeekBarThread.this, 50);
                    }
                });
                // As on the first press, the stream loads off the UI thread, and the updates start
                // again once it is prepared.
                prepareStream();
                // No repost here: updates resume only from onPrepared, and loadError clears any
                // pending ones if loading fails.
                return;
            }
            // Reposts itself; the chain stops only at the ending branch above, in loadError or in
            // onDestroy.
            threadHandler.postDelayed(this, 50); // sau 0.05s chạy tiếp updateaudio
        }
    }

    // ----------------------- LAY THANH SEEK BAR
    public void enableSeekBar() {
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        currentTimeView = (TextView)findViewById(R.id.textView3);
        // The player must be prepared: both position and duration are read from it right away.
        startTime = mediaPlayer.getCurrentPosition();
        seekBar.setMax(mediaPlayer.getDuration());
        // Alongside the 50 ms runnable, this timer moves the bar every 10 ms, and only while the
        // player is playing. Each press replaces the previous press's timer.
        if (t != null) t.cancel();
        t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                }
            }
        }, 0, 10); // Every 10 milliseconds.

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The timer and the runnable also call setProgress, which reaches this listener
                // with fromUser false. Without this check, every automatic update would seek the
                // player to its own position.
                if (fromUser && mediaPlayer != null) { // Change the TextView
                    // Progress is in milliseconds, the unit seekTo expects.
                    mediaPlayer.seekTo(progress);
                    startTime = mediaPlayer.getCurrentPosition();
                    currentTimeView = (TextView)findViewById(R.id.textView3);
                    currentTimeView.setText(millisecondsToString(startTime));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // ----------------------- ẤN MENU
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.audio_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        titleView = (TextView)findViewById(R.id.textView1);
        contentView = (TextView)findViewById(R.id.textView2);
        rootLayout = (LinearLayout)findViewById(R.id.lo1);
        // Both stores are opened before the switch, and every path closes both before returning.
        db.open();
        db2.open();
        switch (item.getItemId()) {
            case R.id.fontnho :
                // Sizes 15, 18 and 25 are in scaled pixels; the stored value is applied again in
                // onCreate.
                titleView.setTextSize(15);
                contentView.setTextSize(15);
                db.createData(15);
                db.close();
                db2.close();
                return super.onOptionsItemSelected(item);
            case R.id.fontvua :
                titleView.setTextSize(18);
                contentView.setTextSize(18);
                db.createData(18);
                db.close();
                db2.close();
                return super.onOptionsItemSelected(item);
            case R.id.fontto :
                titleView.setTextSize(25);
                contentView.setTextSize(25);
                db.createData(25);
                db.close();
                db2.close();
                return super.onOptionsItemSelected(item);
            case R.id.bgtrang:
                // The colour int is stored as is and passed straight to setBackgroundColor in
                // onCreate.
                rootLayout.setBackgroundColor(Color.WHITE);
                db2.createData(Color.WHITE);
                break;
            case R.id.bgvang:
                rootLayout.setBackgroundColor(Color.YELLOW);
                db2.createData(Color.YELLOW);
                break;
            case R.id.bgxanhlc:
                rootLayout.setBackgroundColor(Color.GREEN);
                db2.createData(Color.GREEN);
                break;
            case R.id.bgxamnhat:
                rootLayout.setBackgroundColor(Color.LTGRAY);
                db2.createData(Color.LTGRAY);
                break;
            default:
                db.close();
                db2.close();
                return super.onOptionsItemSelected(item);
        }
        db.close();
        db2.close();
        return super.onOptionsItemSelected(item);
    }

    // ----------------------- NGUOC LAI PHIM BACK SETTING MENU CHINH KO THOAT
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // ----------------------- Toggle Menu
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        Intent intent = null;
        int id = item.getItemId();
        switch (id) {
            case R.id.home:
                intent = new Intent();
                intent.setClass(this , MainActivity.class);
                startActivity(intent);
                break;
            case R.id.offline:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.offline_ver_link)));
                startActivity(browserIntent);
                break;
            // The message body is the device's API level and release, from getAndroidVersion.
            case R.id.sent_email : sendemail("Error infomation",getAndroidVersion());
                break;
            // Starts a new instance of this screen for that chapter. The current one stays on the
            // back stack with its player paused by onStop.
            case R.id.p1 : goAudio(1);
                break;
            case R.id.p2 : goAudio(2);
                break;
            case R.id.p3 : goAudio(3);
                break;
            case R.id.p4 : goAudio(4);
                break;
            case R.id.info:
                taoMotAlertDialog();
                break;
            case R.id.more:
                browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.omachi_link)));
                startActivity(browserIntent);
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Every item, handled or not, closes the drawer; returning true shows the item as
        // selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    protected void goAudio(int i){
        Intent intent = new Intent();
        intent.setClass(audio.this , audio.class);
        Bundle bundle = new Bundle();
        // Uses the same bundle key and extra name that onCreate reads.
        bundle.putInt("audio", i);
        intent.putExtra("Myaudio", bundle);
        startActivity(intent);
    }

    private AlertDialog taoMotAlertDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.inf);
        dialogBuilder.setMessage(R.string.infomation);
        // With cancel turned off, only the two buttons dismiss the dialog; the neutral one does
        // nothing else.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Opens this app's store page in the handler for ACTION_VIEW.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=son.lieuphamtuhuan"));
                startActivity(browserIntent);
            }
        })
                .setNeutralButton(R.string.exit, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(R.drawable.contact);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        // The dialog is already shown here; the only caller ignores the returned value.
        return dialog;
    }

    protected void sendemail(String subject,String body) {
        Log.i("Send email", "");
        String[] TO = {getString(R.string.gmail)};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        // The MIME type asks the chooser for apps that handle mail; the recipient comes from
        // R.string.gmail.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            Log.i("Finished sending email", "");
        }
        catch (ActivityNotFoundException ex) {
            // Reached when the system finds no activity for the chooser intent.
            Toast.makeText(this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public String getAndroidVersion(){

        String release = Build.VERSION.RELEASE ;
        int apiVersion = Build.VERSION.SDK_INT;
        // Gives the API level followed by the release string in brackets, then a "Details:" line
        // for the user to fill in.
        String osVersion = "Android SDK: " + apiVersion + " (" + release + ")";
        osVersion += "\nDetails:";

        return osVersion;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updates and the timer are stopped before the release, so neither one touches a
        // released player.
        threadHandler.removeCallbacksAndMessages(null);
        if (t != null) t.cancel();
        // Stops only a player that is playing; any non-null player is then released.
        if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) mediaPlayer.release();
        Log.d("audio Lifecycle","===== onDestroy =====");
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Pausing keeps the position, so the next press of play resumes through the start branch
        // of startPlaying.
        if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setImageButon("playbt");
        }
        Log.d("audio Lifecycle","===== onStop =====");
    }

    public String loichao(){
        // Tạo ra 1 lời chào (sáng,chiều,tối)
        Calendar c = Calendar.getInstance();
        String tmp="";
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        // Hours 0–11 give R.string.sang, 12–17 give R.string.chieu and 18–23 give R.string.toi, so
        // every hour of the day maps to a greeting.
        if(timeOfDay < 12)
            tmp=getString(R.string.sang);
        else if(timeOfDay >= 12 & timeOfDay < 18)
            tmp=getString(R.string.chieu);
        else if(timeOfDay >= 18)
            tmp=getString(R.string.toi);

        return tmp;
    }
}
