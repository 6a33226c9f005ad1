/*
 * Binds saved favorite items to rows of a RecyclerView list and wires each row's buttons.
 * onBindViewHolder picks which views a row shows from the item's category, then attaches handlers:
 * open the video screen, open the music screen, save the image through DownloadManager, share text
 * or an image, and remove the favorite. HTML descriptions pass through setTextViewHTML, which
 * sends link taps to the in-app web screen. Image saves share the pending-download id list with
 * the onComplete receiver. The save and share buttons first go through checkPermissions, which
 * needs the context to be an Activity.
 */
package norverio.com.biblethoughts.Adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import norverio.com.biblethoughts.Activities.LoadWebLinks;
import norverio.com.biblethoughts.Activities.PlayMusic;
import norverio.com.biblethoughts.Activities.ViewDetailsVideo;
import norverio.com.biblethoughts.Common.ExpandableTextView;
import norverio.com.biblethoughts.Common.Favorite;
import norverio.com.biblethoughts.Model.FavoriteModel;
import norverio.com.biblethoughts.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the caller's list directly, so removing a favorite here also changes the list the caller
 * passed in.
 */
public class FavContentAdapter  extends  RecyclerView.Adapter<FavContentAdapter.MyViewHolder>{

     private List<FavoriteModel> favoriteModelList;
     Context context;
     /**
      * onBindViewHolder has a parameter of the same name that hides this field, so the handlers
      * created there use the bound position.
      */
     private int  position;
         /**
          * Only the most recently inflated row is kept here; each call to onCreateViewHolder
          * overwrites it.
          */
         private View itemView;
    private RecyclerView.ViewHolder holder;
    int pos;
    /**
     * Points to this adapter so the anonymous listeners can call notifyDataSetChanged on it.
     */
    FavContentAdapter adapter ;
    /**
     * Id returned by the last DownloadManager.enqueue call.
     */
    private long refid;
    /**
     * Ids of image downloads not yet reported complete; downloadFile adds to it and onComplete
     * removes from it.
     */
    private ArrayList<Long> list = new ArrayList<>();
    boolean item = false;
    /**
     * The no-argument constructor ties this Handler to the looper of the thread that builds the
     * adapter; it reschedules the seek bar updates.
     */
    private final Handler handler = new Handler();


    public FavContentAdapter(List<FavoriteModel> favoriteModelList, Context context) {
        this.favoriteModelList = favoriteModelList;
        this.context =context;
        adapter = this;
        System.out.println("INSIDE>>>>>>>>>>>>");
    }

    @Override
    public FavContentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // attachToRoot is false because RecyclerView adds the row to the parent itself.
       itemView = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.recycler_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final FavContentAdapter.MyViewHolder holder, int position) {
        final FavoriteModel model = favoriteModelList.get(position);

        // The image shows only when the URL has non-whitespace text; a URL of "  " trims to empty
        // and hides the view. Glide decodes it as a bitmap, shows the preloader drawable until it
        // loads, and caches it on disk.
        if(!model.getImg_url().trim().isEmpty()&&
                !model.getImg_url().trim().equals("") && model.getImg_url().trim() != null ) {

            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(model.getImg_url())
                    .asBitmap()
                    .placeholder(R.drawable.preloader)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(holder.imageView);
        }else{
            holder.imageView.setVisibility(View.GONE);
        }

        // Without this movement method the ClickableSpans built by setTextViewHTML would not
        // respond to taps.
        holder.txt_description.setMovementMethod(LinkMovementMethod.getInstance());
        holder.title.setText(model.getTitle());

        // The title block is hidden for a null or empty title so no empty space is left in the
        // row.
        if(model.getTitle() == null || model.getTitle().isEmpty() ||
                model.getTitle().equals("")){
            holder.Ltitle.setVisibility(View.GONE);
        }else{
            holder.Ltitle.setVisibility(View.VISIBLE);
        }

      holder.txt_category.setText(model.getCategory());

     // The description block is hidden for null, empty or the literal text "null", and always for
     // Quotes, whose text goes to txt_quotes. Doubled line breaks collapse, so "a\n\nb" becomes
     // "a\nb".
     if(model.getDescription() == null || model.getDescription().isEmpty() ||
              model.getDescription().equals("null") || model.getCategory().equals("Quotes")){
     holder.desc.setVisibility(View.GONE);
     }else {

         String getHTML = model.getDescription().replace("\n\n", "\n").trim();
         holder.txt_description.setText(setTextViewHTML(getHTML));
         holder.desc.setVisibility(View.VISIBLE);
     }

        // Holders are recycled, so the else branch clears the text; otherwise a quote from an
        // earlier item could stay on a reused row.
        if(model.getCategory().equals("Quotes") && model.getDescription() != null){
            String getHTML = model.getDescription().replace("\n\n", "\n").trim();
            holder.txt_quotes.setText(setTextViewHTML(getHTML));
            holder.txt_quotes.setVisibility(View.VISIBLE);
        }else {
            holder.txt_quotes.setText("");
            holder.txt_quotes.setVisibility(View.GONE);
        }
        holder.date_time.setText(model.getDate_Time());

        // Reset on every bind because of recycling; only the Music case below shows the audio
        // panel again.
        holder.audiodiv.setVisibility(View.GONE);
        String.valueOf(model.getDescription()).replace("\n\n","\n").trim();

        // Sets the category icon and background. A category that matches no case leaves the icon
        // the reused holder already had. The click listeners set in this switch are replaced by
        // the one set after it, since a view holds a single click listener.
        switch (model.getCategory()){

            case "Pictures":
                holder.img_category.setImageResource(R.drawable.ic_pictures);
                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case "Videos":
                holder.img_category.setImageResource(R.drawable.ic_movie_clapper_open);
                break;
            // The image is made visible and then hidden, so a Music row ends with no image and
            // with the audio panel shown.
            case "Music":
                holder.imageView.setImageResource(R.drawable.musicbackground);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.img_category.setImageResource(R.drawable.ic_music_player);
                holder.audiodiv.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);

                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                break;
            case "Stories":

                holder.img_category.setImageResource(R.drawable.ic_stories);
                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case "Prayers":
                holder.img_category.setImageResource(R.drawable.ic_prayer);
                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case "News":
                holder.img_category.setImageResource(R.drawable.ic_news);
                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                break;
            // Shows the quote background even when the item has no image URL, which had hidden
            // this view above.
            case "Quotes":

                holder.imageView.setImageResource(R.drawable.quotebackground);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.img_category.setImageResource(R.drawable.ic_quotes);

                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                break;
        }

        // The only click listener left on the row. Only Videos acts: when a video URL is present
        // it pauses the row's player and opens ViewDetailsVideo with the "title" and "video"
        // extras.
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (model.getCategory()){

                    case "Videos":
                        Bundle bundle = new Bundle();
                        bundle.putString("title",model.getTitle());
                        bundle.putString("video",model.getVideo_url());

                        if(!(model.getVideo_url() == null || model.getVideo_url().equals("") ||
                                model.getVideo_url().isEmpty())){

                            // Pauses the row's player and resets its icon before the video screen
                            // opens.
                            holder.mediaPlayer.pause();
                            holder.buttonPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                            context.startActivity(new Intent(context, ViewDetailsVideo.class)
                                    .putExtras(bundle)
                            );

                        }

                        break;

                }
            }
        });

        // Returning false lets the SeekBar still handle the touch itself. The seek position is
        // (length / 100) * progress with integer division first; for a length of 200000 ms and
        // progress 50 that is 2000 * 50 = 100000 ms.
        holder.seekBarProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/

                if(holder.mediaPlayer.isPlaying()){
                    SeekBar sb = (SeekBar)v;
                    int playPositionInMillisecconds = (holder.mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                    holder.mediaPlayer.seekTo(playPositionInMillisecconds);
                }
                return false;
            }
        });

        // The buffered percentage fills the secondary progress; with a maximum of 99, a value of
        // 100 is clamped to the end.
        holder.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                /** Method which updates the SeekBar secondary progress by current song loading from URL position*/
                holder.seekBarProgress.setSecondaryProgress(percent);
            }
        });

        /** Method which will be called when playing reaches end of file*/
        holder.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                /** Now show the 'Play' icon on ButtonPlayPause again */
                holder.buttonPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);

            }
        });

        // Opens PlayMusic with the "music", "description" and "title" extras instead of playing in
        // the row's own player.
        holder.buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("music",model.getMuisc_url());
                bundle1.putString("description",model.getDescription());
                bundle1.putString("title",model.getTitle());

                context.startActivity(new Intent(context, PlayMusic.class)
                        .putExtras(bundle1)
                );
            }
        });

        // The play overlay appears only when the video URL is longer than one character.
        if(model.getVideo_url().equals("") || model.getVideo_url() == null || model.getVideo_url().isEmpty() || model.getVideo_url().length() <= 1){
            holder.play_btn.setVisibility(View.GONE);
        }else{
            holder.play_btn.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(R.drawable.play_btn)
                    .into(holder.play_btn);
        }

        // Copied into a final local so the anonymous save listener can read it.
        final String img_url = model.getImg_url();
        holder.txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If any permission is missing, checkPermissions asks for it and returns false, so
                // this tap saves nothing; the user has to tap again after granting.
                if(checkPermissions()){

                    // The snackbar appears as soon as the download is queued, before the file has
                    // actually arrived.
                    if(!(img_url.equals("") || img_url == null || img_url.isEmpty())){

                        downloadFile(img_url);
                        Snackbar.make(v, "Image Saved to 'BibleThoughts'", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                }
            }
            private void downloadFile(String url) {

                // Creates a folder under the external storage root; the download itself is sent to
                // the folder of the same name under Pictures.
                File direct = new File(Environment.getExternalStorageDirectory() + "/BibleThoughts");

                if(!direct.exists())
                {
                   direct.mkdirs();
                }

                // onComplete is registered for each save and unregisters itself on the first
                // completion broadcast it receives.
                context.registerReceiver(onComplete , new
                        IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));

                DownloadManager mgr = (DownloadManager)
                        context.getSystemService(Context.DOWNLOAD_SERVICE);

                Uri downloadUri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(
                        downloadUri);
                // The file name is the text after the last slash: ".../img/cross.jpg" gives
                // "cross.jpg". With no slash, lastIndexOf returns -1 and the whole URL becomes the
                // name.
                String imgFileName = url.substring(url.lastIndexOf('/') + 1);
                // Wi-Fi or mobile data are allowed, but not roaming.
                request.setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI |
                                DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("Downloading")
                        .setDescription("Something useful. No, really.")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "BibleThoughts/" + imgFileName);

                // The id is kept in list so onComplete can tell when every queued save has
                // finished.
                refid = mgr.enqueue(request);
                list.add(refid);
            }

        });

        // Share order: a video id first, shared as a link in text. Otherwise an image, shared as
        // the description text if the item also has a music URL, or else as the image bitmap. With
        // no image, the description text is shared.
        holder.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkPermissions()){

                    if(!(model.getVideo_url() == null || model.getVideo_url().isEmpty())){
                        shareSocialNetwork("http://youtu.be/"+model.getVideo_url(),"video");
                    }else if(!(model.getImg_url() == null || model.getImg_url().isEmpty() ||
                            model.getImg_url().equals(""))){

                        if(!(model.getMuisc_url() == null || model.getMuisc_url().isEmpty() )
                        ){
                            // fromHtml turns the markup into plain text, so tags do not show up in
                            // the shared message.
                            String to_html = fromHtml(model.getDescription()).toString().trim();
                            shareSocialNetwork(to_html,"description");
                        }else {

                            // Reads the bitmap the row is currently showing; when the view holds
                            // no BitmapDrawable the result is null and nothing is shared.
                            Uri bmpUri = getLocalBitmapUri(holder.imageView);
                            if (bmpUri != null) {
                                // Construct a ShareIntent with link to image
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);

                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Bible Thoughts");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, " https://play.google.com/store/apps/details?id=norverio.com.biblethoughts \n I Download & Loved  It, So Am Share For You !");
                                shareIntent.setType("image/*");
                                // Launch sharing dialog for image
                                context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                            }
                        }
                    }else{
                        String to_html = fromHtml(model.getDescription()).toString().trim();
                        shareSocialNetwork(to_html,"description");
                    }
                }
            }
        });

        // Every row in this list is a favorite, so the filled heart is always shown.
        holder.img_favorite.setImageResource(R.drawable.ic_favorite_black_24dp);
        holder.img_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Deletes the item from the favorites store by id, then removes it from the
                    // list at the position captured at bind time. notifyDataSetChanged rebinds
                    // every row, so the new listeners capture the shifted positions.
                    Favorite favorite = new Favorite(context);
                    favorite.deleteFavorite(model.getId());

                favoriteModelList.remove(position);
                adapter.notifyDataSetChanged();

            }
        });


    }

    /**
     * Looks up the views of one row once; each holder also owns its own MediaPlayer and the length
     * used for seek math.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView title,date_time,txt_category, txt_quotes;
        public TextView id;
        ExpandableTextView txt_description;
        ImageView img_favorite,img_category, imageView, play_btn;

        Button txt_save,txt_share;
        LinearLayout main,desc,Ltitle;

        private MediaPlayer mediaPlayer;
        int mediaFileLengthInMilliseconds;
        private SeekBar seekBarProgress;
        private ImageButton buttonPlayPause;
        RelativeLayout audiodiv;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_title);
            date_time = view.findViewById(R.id.txt_date);
            txt_save = view.findViewById(R.id.txt_save);
            txt_description = view.findViewById(R.id.txt_description);
            txt_quotes = view.findViewById(R.id.txt_quotes);
            txt_category = view.findViewById(R.id.txt_category);
            txt_share = view.findViewById(R.id.txt_share);
            img_category = view.findViewById(R.id.img_category);
            buttonPlayPause = view.findViewById(R.id.buttonPlayPause);
            imageView = view.findViewById(R.id.img_psc);
            play_btn = view.findViewById(R.id.img_play_btn);
            main = view.findViewById(R.id.LayoutMain);
            desc = view.findViewById(R.id.layout_description);
            Ltitle = view.findViewById(R.id.layout_title);
            audiodiv = view.findViewById(R.id.audiodiv);
            img_favorite = view.findViewById(R.id.img_fav);


            seekBarProgress = view.findViewById(R.id.SeekBarTestPlay);
            // Progress then runs from 0 to 99, so each step is one percent of the track.
            seekBarProgress.setMax(99); // It means 100% .0-99

            // One player is created per holder, with no data source set here.
            mediaPlayer = new MediaPlayer();

        }
    }
    /**
     * Method which updates the SeekBar primary progress by current song playing position*/
    private void primarySeekBarProgressUpdater(final MyViewHolder holder) {
        // Uses float division so short positions don't round to zero: 30000 ms of 120000 ms gives
        // 0.25 * 100 = 25.
        holder. seekBarProgress.setProgress((int) (((float) holder.mediaPlayer.getCurrentPosition() / holder. mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
        // Reposts itself every 1000 ms while playing; the chain stops on the first check after
        // playback stops.
        if (holder.mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                @Override
                public void run() {
                    primarySeekBarProgressUpdater(holder);
                }
            };
            handler.postDelayed(notification,1000);
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the shared list, so a removal is reflected after
        // notifyDataSetChanged.
        System.out.println("SSSSSSSSSSS "+favoriteModelList.size());
        return favoriteModelList.size();
    }

    /**
     * On API 24 and up the legacy-mode flag gives the same parsing as the single-argument form
     * used on older versions.
     */
    public static Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same range and flags. A tap then opens
     * LoadWebLinks with the "linkedurl" and "referral" extras instead of an outside browser.
     * Start, end and flags are read first because they are no longer available once the span is
     * removed.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Open the link inside the app
                Bundle bundlefr = new Bundle();
                bundlefr.putString("linkedurl", span.getURL());
                bundlefr.putString("referral", "Feeds");

                context.startActivity(new Intent(context, LoadWebLinks.class)
                        .putExtras(bundlefr)
                );
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Parses the HTML and reroutes each link span through makeLinkClickable; text without links
     * comes back unchanged as a SpannableStringBuilder.
     */
    protected SpannableStringBuilder setTextViewHTML(String html)
    {
        Spanned sequence = fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }

        return strBuilder;
    }

    /**
     * Writes the displayed bitmap as a time-stamped PNG in the public Downloads folder and returns
     * a file URI to it. It returns null for a non-bitmap drawable or when writing fails. The
     * quality argument is ignored for lossless PNG.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the public Downloads directory
        Uri bmpUri = null;
        try {
            File file =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }



    /**
     * Sends a plain-text share chooser; the store link and a promotional line are always appended
     * to the content.
     */
    public void shareSocialNetwork(String content,String contenttype){

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bible Thoughts");

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,content +"\n  https://play.google.com/store/apps/details?id=norverio.com.biblethoughts \n I Download & Loved  It, So Am Share For You !");
        context.startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
    }




    /**
     * Unregisters on the first broadcast, then removes that download's id, with -1 if the extra is
     * missing. Long.valueOf makes remove match by value instead of treating the number as an
     * index. Once no ids remain, it builds a PendingIntent for viewing images.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            context.unregisterReceiver(onComplete);
            long referenceId = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            list.remove(Long.valueOf(referenceId));

            if (list.isEmpty())
            {

                // The cast keeps only the low 32 bits of the time, which is enough to give each
                // PendingIntent its own request code.
                int requestID = (int) System.currentTimeMillis();
                Intent galleryintent = new Intent();
                galleryintent.setAction(Intent.ACTION_VIEW);
                galleryintent.setType("image/*");
                galleryintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent.getActivity(context, requestID, galleryintent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }


        }
    };

    /**
     * Returns true only when all three permissions are granted; otherwise it requests the missing
     * ones with request code 100 and returns false. The cast fails if the adapter was built with a
     * context that is not an Activity.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        String[] permissions = {
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        for (String p:permissions){
            result = ContextCompat.checkSelfPermission(context,p);
            if (result != PackageManager.PERMISSION_GRANTED){
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()){
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),100);
            return false;
        }
        return true;
    }

    /**
     * Trims whitespace inside [start, end): for "  ab " with 0 and 5 it returns "ab". An
     * all-whitespace range returns an empty sequence.
     */
    public static CharSequence trim(CharSequence s,int start,int end) {
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.subSequence(start, end);
    }

}
