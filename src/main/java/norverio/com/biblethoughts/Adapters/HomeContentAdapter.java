/*
 * Binds a list of feed posts to RecyclerView rows. For each post it picks which picture, title,
 * description, quote and audio bar the row shows, and it wires the row's taps. Taps hand off to
 * other screens through Intent extras: a video screen, a music player, an in-app web view for
 * links in the text, or the system share sheet. Saving an image goes through DownloadManager, and
 * a completion receiver drains the download ids the adapter keeps. Favorites are read from and
 * written to a Favorite store keyed by post id. The constructor's Context must be an Activity,
 * because checkPermissions casts it to one.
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
import android.util.Log;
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
import android.widget.Toast;

import norverio.com.biblethoughts.Activities.LoadWebLinks;
import norverio.com.biblethoughts.Activities.PlayMusic;
import norverio.com.biblethoughts.Activities.ViewDetailsVideo;
import norverio.com.biblethoughts.Common.ExpandableTextView;
import norverio.com.biblethoughts.Common.Favorite;
import norverio.com.biblethoughts.Model.FavoriteModel;
import norverio.com.biblethoughts.Model.ModelList;
import norverio.com.biblethoughts.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeContentAdapter extends RecyclerView.Adapter<HomeContentAdapter.MyViewHolder> {
    /**
     * Used for Glide, starting activities, registering the download receiver and requesting
     * permissions.
     */
    Context context;
    /**
     * The caller's list is kept by reference, so row count and content follow it directly.
     */
    private List<ModelList> modellist;
    private List<FavoriteModel> favoriteModelList;
    /**
     * Holds only the most recently inflated row; each call to onCreateViewHolder overwrites it.
     */
    private View itemView;
    private RecyclerView.ViewHolder holder;
    /**
     * Ids of image downloads that were enqueued but have not yet reported completion; downloadFile
     * adds to it and onComplete removes from it.
     */
    private ArrayList<Long> list = new ArrayList<>();
    /**
     * Id of the last enqueued download; each save overwrites it, while list keeps every pending
     * id.
     */
    private long refid;
    int pos;
    private int position;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * progress updater's delayed runs happen there.
     */
    private final Handler handler = new Handler();
    String val;

    /**
     * Stores the list and context only; no views or players are created until rows are inflated.
     */
    public HomeContentAdapter(List<ModelList> modelList, Context context) {

        this.context = context;
        modellist = modelList;

    }

    /**
     * Every view type inflates the same recycler_list layout; attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Rows are recycled, so every visibility, text and listener a previous post may have set
        // is set again below for this post.
        final ModelList model = modellist.get(position);


        // The picture is shown only when the image URL is non-blank after trimming. Glide loads it
        // as a bitmap with a placeholder and caches it on disk; otherwise the image view is
        // removed from layout.
        if (!model.getImg_url().trim().isEmpty() && !model.getImg_url().trim().equals("") && model.getImg_url().trim() != null ) {
            holder.imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(model.getImg_url())
                    .asBitmap()
                    .placeholder(R.drawable.preloader)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .into(holder.imageView);


        } else {
            holder.imageView.setVisibility(View.GONE);

        }

        // Needed so the ClickableSpans that setTextViewHTML puts in the description react to taps.
        holder.txt_description.setMovementMethod(LinkMovementMethod.getInstance());
        holder.title.setText(model.getTitle());

        // The whole title block collapses when there is no title, so an empty header bar is not
        // left in the row.
        if (model.getTitle() == null || model.getTitle().isEmpty()) {
            holder.Ltitle.setVisibility(View.GONE);

        } else {
            holder.Ltitle.setVisibility(View.VISIBLE);
        }

        holder.txt_category.setText(model.getCategory());
        // Quotes never use the description block; any other category shows it unless the text is
        // null, empty or the literal string "null". Only one pass of double newlines is collapsed:
        // "a\n\nb" becomes "a\nb", and "a\n\n\n\nb" becomes "a\n\nb".
        if (model.getDescription() != null && !model.getDescription().isEmpty() && !model.getDescription().equals("null") && !model.getCategory().equals("Quotes")) {
            String getHTML = model.getDescription().replace("\n\n", "\n").trim();
            holder.txt_description.setText(setTextViewHTML(getHTML));
            holder.desc.setVisibility(View.VISIBLE);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        // A quote goes into its own text view. In every other category that view is cleared as
        // well as hidden, so a recycled row cannot keep an old quote.
        if (model.getCategory().equals("Quotes")) {
            String getHTML = model.getDescription().replace("\n\n", "\n").trim();

            holder.txt_quotes.setText(setTextViewHTML(getHTML));
            holder.txt_quotes.setVisibility(View.VISIBLE);
        } else {
            holder.txt_quotes.setText("");
            holder.txt_quotes.setVisibility(View.GONE);
        }
        holder.date_time.setText(model.getDate_Time());
        // Hidden by default; only the Music case below turns the audio bar back on, so recycled
        // rows do not keep it.
        holder.audiodiv.setVisibility(View.GONE);
        String trimdescription = model.getDescription().replace("\n\n", "\n").trim();

        // Sets the category icon. Music rows end with the picture hidden and the audio bar shown.
        // Quotes rows show a fixed background picture whatever the Glide step above decided.
        switch (model.getCategory()) {
            case "Videos":
                holder.img_category.setImageResource(R.drawable.ic_movie_clapper_open);

                break;
            case "Music":
                holder.imageView.setImageResource(R.drawable.musicbackground);

                holder.imageView.setVisibility(View.VISIBLE);
                holder.img_category.setImageResource(R.drawable.ic_music_player);
                holder.audiodiv.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.GONE);
                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            case "Quotes":
                holder.imageView.setImageResource(R.drawable.quotebackground);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.img_category.setImageResource(R.drawable.ic_quotes);

                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                break;

            case "Stories":
                holder.img_category.setImageResource(R.drawable.ic_stories);
                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                break;
            case "Prayers":

                holder.img_category.setImageResource(R.drawable.ic_prayer);

                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });


                break;
            case "News":

                holder.img_category.setImageResource(R.drawable.ic_news);

                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });


                break;
            case "Pictures":

                holder.img_category.setImageResource(R.drawable.ic_pictures);


                holder.main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                break;


            default:
                break;

        }

        // A view holds one click listener, so this is the one a tap on the row runs. Only a Videos
        // post with a non-empty video URL opens ViewDetailsVideo, and this row's player is paused
        // and its icon reset first.
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.getCategory().equals("Videos")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", model.getTitle());
                    bundle.putString("video", model.getVideo_url());

                    if (model.getVideo_url() != null && !model.getVideo_url().equals("") && !model.getVideo_url().isEmpty()) {
                        holder.mediaPlayer.pause();
                        holder.buttonPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);

                        context.startActivity(new Intent(context, ViewDetailsVideo.class).putExtras(bundle));
                    }
                }

            }
        });



        // Maps the bar's 0–99 progress to a time by whole-percent steps. For a 180000 ms track at
        // progress 50, the target is (180000/100)*50 = 90000 ms. Seeking happens only while
        // playing. Returning false lets the SeekBar still handle the touch and move its thumb.
        holder.seekBarProgress.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (holder.mediaPlayer.isPlaying()) {
                    SeekBar sb = (SeekBar) v;
                    int playPositionInMillisecconds = (holder.mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                    holder.mediaPlayer.seekTo(playPositionInMillisecconds);
                }
                return false;
            }
        });

        // The buffered percentage is shown as the bar's secondary progress, on the same 0–99 scale
        // as the play position.
        holder.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                holder.seekBarProgress.setSecondaryProgress(percent);
            }
        });

        holder.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                holder.buttonPlayPause.setImageResource(R.drawable.ic_play_arrow_black_24dp);
            }
        });

        // The row's button does not play in place; it opens PlayMusic with the music URL,
        // description and title.
        holder.buttonPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("music", model.getMuisc_url());
                bundle.putString("description", model.getDescription());
                bundle.putString("title", model.getTitle());
                context.startActivity(new Intent(context, PlayMusic.class).putExtras(bundle));
            }
        });




                // The play badge appears only when the video URL is longer than one character.
                if (!model.getVideo_url().equals("") && model.getVideo_url() != null && !model.getVideo_url().isEmpty() && model.getVideo_url().length() > 1) {
                    holder.play_btn.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.play_btn).into(holder.play_btn);
                } else {
                    holder.play_btn.setVisibility(View.GONE);
                }



        // Copied into a final local so the save listener below can read it.
        final String img_url = model.getImg_url();

        holder.txt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // checkPermissions asks for any missing permission and returns false, so the first
                // tap without permission saves nothing and the user must tap again after granting.
                if (checkPermissions()) {

                    if (!img_url.equals("") && img_url != null && !img_url.isEmpty()) {
                        downloadFile(img_url);

                        // Shown as soon as the download is enqueued, before DownloadManager has
                        // finished it.
                        Snackbar.make(view, "Image Saved to 'BibleThoughts'", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();

                    }
                }
            }

            private void downloadFile(String uRl) {
                File direct = new File(Environment.getExternalStorageDirectory() + "/BibleThoughts");

                if (!direct.exists()) {

                    direct.mkdirs();
                }


                context.registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                Uri downloadUri = Uri.parse(uRl);
                DownloadManager.Request request = new DownloadManager.Request(
                        downloadUri);
                String imgFileName = uRl.substring(uRl.lastIndexOf('/') + 1);

                request.setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI
                                | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle("Downloading")
                        .setDescription("Something useful. No, really.")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "BibleThoughts/" + imgFileName);

                refid = mgr.enqueue(request);
                // Tracked so onComplete can tell when every pending save has finished.
                list.add(refid);


            }
        });


        // Sharing goes in this order. A video post shares a youtu.be link built from its video id.
        // An image post with a music URL shares its description as text. Any other image post
        // shares the bitmap currently displayed. Everything else shares the description, converted
        // from HTML to plain text.
        holder.txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermissions()) {
                    if (model.getVideo_url() != null && !model.getVideo_url().isEmpty()) {
                        shareSocialNetwork("http://youtu.be/" + model.getVideo_url(), "video");
                    } else if (model.getImg_url() != null && !model.getImg_url().isEmpty() && !model.getImg_url().equals("")) {

                        if (model.getMuisc_url() != null && !model.getMuisc_url().isEmpty()) {
                            shareSocialNetwork(fromHtml(model.getDescription()).toString().trim(), "description");
                        } else {
                            // Writes whatever the image view is showing at tap time; if that is
                            // not a BitmapDrawable, the result is null and nothing is shared.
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
                    } else {
                        shareSocialNetwork(fromHtml(model.getDescription()).toString().trim(), "description");
                    }
                }
            }
        });

        // A recycled row may have shown another post, so the heart is read from the store.
        holder.isFavorite = new Favorite(context).isFavorite(model.getId());
        holder.img_favorite.setImageResource(holder.isFavorite ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
        holder.img_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh Favorite helper is built on each tap; only the post id ties the insert
                // and the delete together.
                final Favorite favorite = new Favorite(context);

                // One tap inserts the row's post as a favorite and the next deletes it by id. The
                // icon follows the row's flag.
                if (!holder.isFavorite) {
                holder.img_favorite.setImageResource(R.drawable.ic_favorite_black_24dp);
                holder.isFavorite = true;

                    favorite.insertValues(model.getId(), model.getTitle(),
                            model.getDescription(), model.getImg_url(),
                            model.getMuisc_url(), model.getVideo_url(), model.getCategory(),model.getDate_Time());

                    Toast.makeText(context, "Favorite added", Toast.LENGTH_SHORT).show();
                    Log.e("FFFFFFFFFFF", favorite.getDetails().toString());

            } else {
                    holder.img_favorite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    holder.isFavorite = false;
                    favorite.deleteFavorite(model.getId());
                }
            }
        });
    }

    /**
     * Unregisters itself on the first broadcast it gets. The long id is boxed, so list.remove
     * calls remove(Object) and deletes that id by value, not by index. The gallery intent is built
     * only once no tracked download is left pending.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            context.unregisterReceiver(onComplete);
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            list.remove(referenceId);


            if (list.isEmpty()) {
                int requestID = (int) System.currentTimeMillis(); //unique requestID to differentiate between various notification with same NotifId

                Intent galleryintent = new Intent();
                galleryintent.setAction(android.content.Intent.ACTION_VIEW);
                galleryintent.setType("image/*");
                galleryintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent galleryPendingIntent = PendingIntent.getActivity
                        (context, requestID, galleryintent, PendingIntent.FLAG_UPDATE_CURRENT);



            }

        }

    };

    /**
     * Sets the bar to the played fraction as a percentage. For example, 45000 ms into a 180000 ms
     * track gives (45000/180000)*100 = 25. It then posts itself again after 1000 ms on the shared
     * handler, so updates repeat once a second and stop on the first run that finds the player not
     * playing.
     */
    private void primarySeekBarProgressUpdater(final MyViewHolder holder) {
        holder.seekBarProgress.setProgress((int) (((float) holder.mediaPlayer.getCurrentPosition() / holder.mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
        if (holder.mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater(holder);
                }
            };
            handler.postDelayed(notification, 1000);
        }
    }

    @Override
    public int getItemCount() {
        Log.e("ZZZZZZZZ", context.getApplicationContext().getClass().toString());
        // Row count comes straight from the caller's list, so changes to that list need a notify
        // call before the view reflects them.
        return modellist.size();

    }

    /**
     * Looks up each row's views once at inflation and gives each row its own MediaPlayer, which
     * lives as long as the holder and is reused across binds. isFavorite caches the store's answer
     * for the post currently bound.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, txt_category, date_time, txt_quotes;
        ExpandableTextView txt_description;
        LinearLayout main, desc, Ltitle;
        ImageView imageView;
        ImageView play_btn;
        Button txt_save, txt_share;
        ImageView img_category;
        private SeekBar seekBarProgress;
        private MediaPlayer mediaPlayer;
        public TextView id;
        RelativeLayout audiodiv;
        private ImageButton buttonPlayPause;
        int mediaFileLengthInMilliseconds;
        ImageView img_favorite;
        boolean isFavorite;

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
            img_favorite=view.findViewById(R.id.img_fav);
            seekBarProgress = view.findViewById(R.id.SeekBarTestPlay);
            // With a maximum of 99, progress runs from 0 to 99, which the seek and updater math
            // above treat as a percentage.
            seekBarProgress.setMax(99);
            mediaPlayer = new MediaPlayer();

        }
    }

    /**
     * API 24 and later take a mode flag, and FROM_HTML_MODE_LEGACY keeps the older block spacing.
     * Earlier versions only have the one-argument form.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Puts a ClickableSpan over the same range, with the same flags, as the URLSpan, then drops
     * the URLSpan. A tapped link then opens LoadWebLinks inside the app, with the URL and a
     * "Feeds" referral, instead of the default view intent.
     */
    protected void makeLinkClickable(final SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                // Open the link inside the app's web view screen
                Bundle bundlefr = new Bundle();
                bundlefr.putString("linkedurl", span.getURL());
                bundlefr.putString("referral", "Feeds");
                context.startActivity(new Intent(context, LoadWebLinks.class).putExtras(bundlefr));
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Parses the HTML, copies it into a mutable builder and swaps every URLSpan it finds. An empty
     * string gives an empty builder with no spans.
     */
    protected SpannableStringBuilder setTextViewHTML(String html) {
        CharSequence sequence = fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        return strBuilder;
    }

    public Uri getLocalBitmapUri(ImageView imageView) {

        Uri bmpUri = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();

            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bmpUri;

    }

    /**
     * Sends plain text through the chooser; the text is the given content followed by the store
     * link and message.
     */
    public void shareSocialNetwork(String content, String contenttype) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Bible Thoughts");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content + "\n " + " https://play.google.com/store/apps/details?id=norverio.com.biblethoughts \n I Download & Loved  It, So Am Share For You !");

        context.startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
    }

    /**
     * Checks three permissions, requests only the missing ones with request code 100, and returns
     * false in that case. It returns true only when all three are already granted. The result of
     * the request arrives in the Activity, not here.
     */
    private boolean checkPermissions() {
        int result;

        List<String> listPermissionsNeeded = new ArrayList<>();

        String[] Permisssions = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        for (String p : Permisssions) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);

            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    /**
     * Moves start forward and end backward past whitespace and returns the part between them. For
     * "  ab " with start 0 and end 5, it returns "ab". All-whitespace input gives an empty
     * sequence. The caller must pass 0 ≤ start ≤ end ≤ length.
     */
    public static CharSequence trim(CharSequence s, int start, int end) {
        while (start < end && Character.isWhitespace(s.charAt(start))) {
            start++;
        }

        while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }

        return s.subSequence(start, end);
    }

}
