/*
 * Shows a posting form for one content category, chosen by the fragment's "category" argument,
 * then checks the fields that category needs and uploads the post with Ion as a multipart POST to
 * the server's postbiblethoughts.php script. onCreateView reveals the matching form section and
 * wires the buttons. The picker buttons open system choosers, and onActivityResult turns the
 * chosen item into a file path and sets the CHKIMG or CHKADU flag that userPostContents reads on
 * submit. After a successful upload it waits two seconds and opens Home. A separate path,
 * addcontent with getPostDataString, posts a JSON object as a URL-encoded form through
 * HttpURLConnection inside an AsyncTask.
 */
package norverio.com.biblethoughts.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import norverio.com.biblethoughts.Activities.Home;
import norverio.com.biblethoughts.Activities.IndustrialAd;
import norverio.com.biblethoughts.Common.FilePath;
import norverio.com.biblethoughts.Common.NetworkInformation;
import norverio.com.biblethoughts.Common.SharedPreference;
import norverio.com.biblethoughts.Common.URL_Conlfig;
import norverio.com.biblethoughts.R;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import cyd.awesome.material.AwesomeButton;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PostContents extends Fragment {

    /**
     * Field that gets focus when validation fails. The category checks run after the name check,
     * so if both the name and the category field are empty, focus goes to the category field.
     */
    View focusView = null;
    private EditText name, newsheading, newscontent, musictitle, picturecontent, quotescontent, storyheading, storycontent, lyrics, youtubeurl;
    private AwesomeButton btn_submit_contents, btn_select_music, btn_select_picture;
    private String category, selectedImagePath, selectedFilePath;
    private LinearLayout layout_post_music, layout_post_news, layout_post_picture, layout_post_quotes, layout_post_story, layout_post_video, mainlayout, lprogress;
    private SharedPreference sharedPreference;
    private ImageView img_category;
    private TextView picturerror, musicerror, txt_category, uploadCount;
    private ScrollView scrollView;
    /**
     * Both request codes are 1, so onActivityResult tells an image result from an audio result
     * only by the UPIMG and UPADU flags.
     */
    private int PICK_IMAGE_REQUEST = 1, PICK_FILE_REQUEST = 1;
    /**
     * File attached as "uploaded_file" for Music and Pictures posts. userPostContents builds it
     * from the selected image or audio path.
     */
    private File uploaddt;
    /**
     * CHKIMG and CHKADU become 1 once a picked image or audio item resolves to a non-empty path.
     * UPIMG and UPADU mark which chooser is waiting for its result.
     */
    private Integer CHKIMG = 0, CHKADU = 0, UPIMG = 0, UPADU = 0;
    private ProgressBar progress;
    ImageView img_close;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public PostContents() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // All six category sections start hidden, so only the one chosen by the switch below is
        // visible.
        View rootView = inflater.inflate(R.layout.postcontents, container, false);
        layout_post_music = rootView.findViewById(R.id.layout_post_music);
        layout_post_music.setVisibility(View.GONE);
        layout_post_news = rootView.findViewById(R.id.layout_post_news);
        layout_post_news.setVisibility(View.GONE);
        layout_post_picture = rootView.findViewById(R.id.layout_post_picture);
        layout_post_picture.setVisibility(View.GONE);
        layout_post_quotes = rootView.findViewById(R.id.layout_post_quotes);
        layout_post_quotes.setVisibility(View.GONE);
        layout_post_story = rootView.findViewById(R.id.layout_post_story);
        layout_post_story.setVisibility(View.GONE);
        layout_post_video = rootView.findViewById(R.id.layout_post_video);
        layout_post_video.setVisibility(View.GONE);
        img_category = rootView.findViewById(R.id.img_category);
        txt_category = rootView.findViewById(R.id.txt_category);
        picturerror = rootView.findViewById(R.id.picturerror);
        musicerror = rootView.findViewById(R.id.musicerror);
        lprogress = rootView.findViewById(R.id.lprogress);
        lprogress.setVisibility(View.GONE);
        progress = rootView.findViewById(R.id.progress);
        uploadCount = rootView.findViewById(R.id.upload_count);
        img_close = rootView.findViewById(R.id.img_close);

        // The arguments must hold a "category" string. A null value would make the string switch
        // below throw a NullPointerException.
        category = this.getArguments().getString("category");

        // Any value other than the six listed shows the Pictures icon, label and form section.
        switch (category) {
            case "Pictures":
                img_category.setImageResource(R.drawable.ic_pictures);
                txt_category.setText("Pictures");
                layout_post_picture.setVisibility(View.VISIBLE);
                break;
            case "Music":
                img_category.setImageResource(R.drawable.ic_music_player);
                txt_category.setText("Music");
                layout_post_music.setVisibility(View.VISIBLE);
                break;
            case "News":
                img_category.setImageResource(R.drawable.ic_news);
                txt_category.setText("News");
                layout_post_news.setVisibility(View.VISIBLE);
                break;
            case "Quotes":
                img_category.setImageResource(R.drawable.ic_quotes);
                txt_category.setText("Quotes");
                layout_post_quotes.setVisibility(View.VISIBLE);
                break;
            case "Videos":
                img_category.setImageResource(R.drawable.ic_movie_clapper_open);
                txt_category.setText("Videos");
                layout_post_video.setVisibility(View.VISIBLE);
                break;
            case "Stories":
                img_category.setImageResource(R.drawable.ic_stories);
                txt_category.setText("Stories");
                layout_post_story.setVisibility(View.VISIBLE);
                break;
            default:
                img_category.setImageResource(R.drawable.ic_pictures);
                txt_category.setText("Pictures");
                layout_post_picture.setVisibility(View.VISIBLE);
                break;
        }


        name = rootView.findViewById(R.id.name);
        lyrics = rootView.findViewById(R.id.lyrics);
        newsheading = rootView.findViewById(R.id.newsheading);
        musictitle = rootView.findViewById(R.id.musictitle);
        newscontent = rootView.findViewById(R.id.newscontent);
        picturecontent = rootView.findViewById(R.id.picturecontent);
        quotescontent = rootView.findViewById(R.id.quotescontent);
        storyheading = rootView.findViewById(R.id.storyheading);
        storycontent = rootView.findViewById(R.id.storycontent);
        youtubeurl = rootView.findViewById(R.id.youtubeurl);


        sharedPreference = new SharedPreference(getActivity());
        // The name field is filled with the saved username unless that value is "0" or empty.
        String user = sharedPreference.getUsername();
        if (!user.equals("0") && !user.isEmpty() && user != null && !user.equals("")) {

            name.setText(user);
        }


        // Tapping the outer layout returns to Home, clearing activities above it from the back
        // stack, and finishes the current activity.
        mainlayout = rootView.findViewById(R.id.mainlayout);
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), Home.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        });
        // A clickable child takes the tap itself, so taps inside the form do not reach
        // mainlayout's listener, which would leave the screen.
        scrollView = rootView.findViewById(R.id.scrollView);
        scrollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The close icon opens IndustrialAd on top of this screen without finishing it.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), IndustrialAd.class));
            }
        });

        btn_submit_contents = rootView.findViewById(R.id.btn_submit_contents);
        btn_submit_contents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked first. When offline, the retry dialog appears and
                // nothing is validated or sent.
                if (view == btn_submit_contents) {
                    if (!NetworkInformation.isNetworkAvailable(getActivity())) {
                        AlertDialog diaBox = AskOption();
                        diaBox.show();
                    } else {
                        userPostContents(category);
                    }
                }
            }
        });

        btn_select_music = rootView.findViewById(R.id.btn_select_music);
        btn_select_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMusicChooser();
            }
        });

        btn_select_picture = rootView.findViewById(R.id.btn_select_picture);
        btn_select_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileChooser();

            }
        });

        return rootView;
    }

    /**
     * UPIMG is set before the chooser opens so that the shared request code 1 is read as an image
     * result.
     */
    private void showFileChooser() {
        Intent mintent = new Intent();
        mintent.setType("image/*");
        UPIMG = 1;
        mintent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(mintent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /**
     * UPADU is set so that the shared request code 1 is read as an audio result when the image
     * flag is not set.
     */
    private void showMusicChooser() {
        Intent musintent = new Intent();
        musintent.setType("audio/*");
        musintent.setAction(Intent.ACTION_GET_CONTENT);
        UPADU = 1;
        startActivityForResult(Intent.createChooser(musintent, "Choose File to Upload.."), PICK_FILE_REQUEST);

    }


    /**
     * The first branch wins whenever UPIMG is 1; otherwise the audio branch runs if UPADU is 1. A
     * cancelled pick fails the RESULT_OK test, so neither branch runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null
                && UPIMG == 1) {
            Uri filePath = data.getData();
            // The content Uri is resolved to a path string through FilePath. A null or empty
            // result counts as failure below.
            selectedImagePath = FilePath.getPath(getActivity(), filePath);

            if (selectedImagePath != null && !selectedImagePath.equals("")) {

                //fetch file name
                String filename = selectedImagePath.substring(selectedImagePath.lastIndexOf(("/")) + 1);
                // The text after the last '/' is shown, so /sdcard/DCIM/a.jpg shows a.jpg. With no
                // slash, lastIndexOf returns -1, the substring starts at 0, and the whole path is
                // shown.
                picturerror.setText(filename);
                // This flag is what lets userPostContents accept a Pictures post and build
                // uploaddt from selectedImagePath.
                CHKIMG = 1;
            } else {
                Toast.makeText(getActivity(), "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                CHKIMG = 0;
            }
            // The pending flag is cleared whether or not the path resolved, so a later result with
            // code 1 is not read as an image unless the picture chooser is opened again.
            UPIMG = 0;
        } else if (requestCode == PICK_FILE_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null
                && UPADU == 1) {
            Uri selectedFileUri = data.getData();


            selectedFilePath = FilePath.getPath(getActivity(), selectedFileUri);
            // Cleared before the path check, so a failed resolution also ends the pending audio
            // pick.
            UPADU = 0;
            if (selectedFilePath != null && !selectedFilePath.equals("")) {

                String filename = selectedFilePath.substring(selectedFilePath.lastIndexOf(("/")) + 1);
                musicerror.setText(filename);
                CHKADU = 1;
            } else {
                Toast.makeText(getActivity(), "Cannot upload file to server", Toast.LENGTH_SHORT).show();
                CHKADU = 0;
            }
        }

    }


    /**
     * Validates the name and the fields of the given category, runs every check so each bad field
     * gets marked, then sends one multipart request. The same eleven text parameters are always
     * sent, and fields of other categories go as empty strings.
     */
    private void userPostContents(String postcategory) {

        // Reset errors.
        name.setError(null);
        // Old error marks are cleared so that only this attempt's problems show.
        lyrics.setError(null);
        newsheading.setError(null);
        musictitle.setError(null);
        newscontent.setError(null);
        picturecontent.setError(null);
        quotescontent.setError(null);
        storyheading.setError(null);
        storycontent.setError(null);
        youtubeurl.setError(null);

        // Any failed check sets this flag. No check returns early, so all errors show at once.
        boolean cancel = false;

        JSONObject postDataParams = new JSONObject();
        //Fetch values from edit text
        String username = name.getText().toString();
        // These default to "" so that every multipart parameter has a value even when its category
        // is not the one being posted.
        String musiclyrics = "";
        String newshead = "";
        String musichead = "";
        String newsdesc = "";
        String picmessage = "";
        String quotesdesc = "";
        String storyhead = "";
        String storydesc = "";
        String videourl = "";

        // Check for a user name.
        if (TextUtils.isEmpty(username)) {
            // An empty name is an error. Otherwise the name is saved at once, so it is remembered
            // for next time even if a check below cancels the post.
            name.setError(getString(R.string.error_field_required));
            focusView = name;
            cancel = true;
        } else
            sharedPreference.saveUsername(username);

        // Check the fields required by the category.
        if (postcategory.equals("Music")) {
            // Music needs a title and a resolved audio file. Lyrics are optional and may be sent
            // empty.
            musichead = musictitle.getText().toString();
            musiclyrics = lyrics.getText().toString();
            if (TextUtils.isEmpty(musichead)) {
                musictitle.setError(getString(R.string.error_field_required));
                focusView = musictitle;
                cancel = true;
            }

            // CHKADU is 0 until an audio pick resolves to a path. The error goes on the musicerror
            // label and does not change focusView.
            if (CHKADU == 0) {
                musicerror.setError(getString(R.string.error_music_required));
                cancel = true;
            } else {
                // selectedFilePath is non-empty here because CHKADU is only set to 1 after that
                // check.
                uploaddt = new File(selectedFilePath);
            }

        } else if (postcategory.equals("News")) {
            // For News only the content is required. An empty heading is still sent.
            newshead = newsheading.getText().toString();
            newsdesc = newscontent.getText().toString();
            if (TextUtils.isEmpty(newsdesc)) {
                newscontent.setError(getString(R.string.error_field_required));
                focusView = newscontent;
                cancel = true;
            }
        } else if (postcategory.equals("Pictures")) {
            // For Pictures the caption is optional. A resolved image, flagged by CHKIMG, is
            // required.
            picmessage = picturecontent.getText().toString();
            if (CHKIMG == 0) {
                picturerror.setError(getString(R.string.error_image_required));
                cancel = true;
            } else {
                uploaddt = new File(selectedImagePath);
            }

        } else if (postcategory.equals("Quotes")) {
            // Quotes require non-empty quote text.
            quotesdesc = quotescontent.getText().toString();
            if (TextUtils.isEmpty(quotesdesc)) {
                quotescontent.setError(getString(R.string.error_field_required));
                focusView = quotescontent;
                cancel = true;
            }
        } else if (postcategory.equals("Stories")) {
            // For Stories only the body is required. The heading may be empty.
            storyhead = storyheading.getText().toString();
            storydesc = storycontent.getText().toString();
            if (TextUtils.isEmpty(storydesc)) {
                storycontent.setError(getString(R.string.error_field_required));
                focusView = storycontent;
                cancel = true;
            }
        } else if (postcategory.equals("Videos")) {
            // Emptiness is checked before the URL pattern, so an empty field shows the "required"
            // message rather than "invalid".
            videourl = youtubeurl.getText().toString();
            if (TextUtils.isEmpty(videourl)) {
                youtubeurl.setError(getString(R.string.error_field_required));
                focusView = youtubeurl;
                cancel = true;
            } else if (!isYoutubeValid(videourl)) {
                youtubeurl.setError(getString(R.string.error_invalid_youtube_url));
                focusView = youtubeurl;
                cancel = true;
            } else {
                try {
                    // JSONObject.put declares a checked JSONException, which is caught here and
                    // only printed.
                    postDataParams.put("youtubeurl", videourl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // The picture and music checks do not set focusView, so when only they fail, no field is
        // newly focused.
        if (cancel) {
            // There was an error; don't post and focus the form field with an error.
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {

            // The endpoint is the configured base URL with postbiblethoughts.php appended.
            URL_Conlfig conlfig = new URL_Conlfig();
            String BASE_URL = conlfig.getURL();
            // The progress overlay stays visible until the request callback hides it.
            lprogress.setVisibility(View.VISIBLE);

            // Only Music and Pictures attach uploaddt as "uploaded_file". The other categories
            // send the same text fields with no file.
            if (postcategory.equals("Music") || postcategory.equals("Pictures")) {

                // Ion.with(this) binds the request to this fragment. Upload progress drives the
                // progress bar and the byte counter below.
                Ion.with(this)
                        .load(BASE_URL + "postbiblethoughts.php")
                        .uploadProgressBar(progress)
                        .uploadProgressHandler(new ProgressCallback() {
                            @Override
                            public void onProgress(long downloaded, long total) {

                                // Shows bytes sent over total, for example "20480 / 81920".
                                uploadCount.setText(downloaded + " / " + total);
                            }
                        })
                        .setMultipartParameter("username", username)
                        .setMultipartParameter("category", postcategory)
                        .setMultipartParameter("lyrics", musiclyrics)
                        .setMultipartParameter("newsheading", newshead)
                        .setMultipartParameter("newscontent", newsdesc)
                        .setMultipartParameter("picturecontent", picmessage)
                        .setMultipartParameter("quotescontent", quotesdesc)
                        .setMultipartParameter("storyheading", storyhead)
                        .setMultipartParameter("storycontent", storydesc)
                        .setMultipartParameter("youtubeurl", videourl)
                        .setMultipartParameter("musictitle", musichead)
                        .setMultipartFile("uploaded_file", uploaddt)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                // The bar is reset and the overlay hidden on both success and
                                // failure, before the error check.
                                progress.setProgress(0);
                                lprogress.setVisibility(View.GONE);
                                // A non-null exception means the request failed or the reply could
                                // not be parsed as JSON. The contents of the parsed result are not
                                // examined, so any JSON object counts as success.
                                if (e != null) {
                                    // Nothing was posted, so the form stays for another try.
                                    Toast.makeText(getActivity(), "Upload failed, please try again", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(getActivity(), "Successfully Uploaded, Please Wait For Admin Approval", Toast.LENGTH_LONG).show();
                                // The thread waits two seconds so the success toast can be read,
                                // then opens Home.
                                thread.start();

                            }

                            // Each callback instance owns one thread. That thread runs once, since
                            // only this callback's single success path starts it.
                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        sleep(2000);
                                        Intent myIntent = new Intent(getActivity(), Home.class);
                                        startActivity(myIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                        });
            } else {
                // Text-only upload for News, Quotes, Stories and Videos. It has the same fields
                // and callback as the file upload, minus the attached file.
                Ion.with(this)
                        .load(BASE_URL + "postbiblethoughts.php")
                        .uploadProgressBar(progress)
                        .uploadProgressHandler(new ProgressCallback() {
                            @Override
                            public void onProgress(long downloaded, long total) {
                                // Shows bytes sent over total for the text-only body.
                                uploadCount.setText(downloaded + " / " + total);
                            }
                        })
                        .setMultipartParameter("username", username)
                        .setMultipartParameter("category", postcategory)
                        .setMultipartParameter("lyrics", musiclyrics)
                        .setMultipartParameter("newsheading", newshead)
                        .setMultipartParameter("newscontent", newsdesc)
                        .setMultipartParameter("picturecontent", picmessage)
                        .setMultipartParameter("quotescontent", quotesdesc)
                        .setMultipartParameter("storyheading", storyhead)
                        .setMultipartParameter("storycontent", storydesc)
                        .setMultipartParameter("youtubeurl", videourl)
                        .setMultipartParameter("musictitle", musichead)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                // Reset happens before the error check, so a failed attempt also
                                // leaves the form ready for another submit.
                                progress.setProgress(0);
                                lprogress.setVisibility(View.GONE);
                                if (e != null) {
                                    // Nothing was posted, so the form stays for another try.
                                    Toast.makeText(getActivity(), "Upload failed, please try again", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(getActivity(), "Successfully Uploaded, Please Wait For Admin Approval", Toast.LENGTH_LONG).show();
                                // Starts the two-second delay before Home opens.
                                thread.start();

                            }

                            Thread thread = new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        sleep(2000);
                                        Intent myIntent = new Intent(getActivity(), Home.class);
                                        startActivity(myIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                        });

            }

        }
    }

    private boolean isYoutubeValid(String lkurl) {

        return lkurl.contains("youtube.com") || lkurl.contains("youtu.be");
    }

    /**
     * Sends a JSON object to postbiblethoughts.php as a URL-encoded form on a background thread
     * and shows the server's reply as a toast. The reply "Successfully Updated" also leads to Home
     * after a delay.
     */
    private void addcontent(final JSONObject jsondata) {


        // The JSON is passed to the task as a string and parsed back to an object in
        // doInBackground.
        class AddUserPost extends AsyncTask<String, Void, String> {


            ProgressDialog loading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate progress dialog that the user can cancel. It is dismissed in
                // onPostExecute whatever the reply.
                loading = ProgressDialog.show(getActivity(), "Please Wait", null, true, true);

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loading.dismiss();
                // Only the exact reply "Successfully Updated" starts navigation to Home. Every
                // other reply, including the error formats built in doInBackground, is just shown
                // as a toast.
                if ("Successfully Updated".equals(s)) {
                    Toast.makeText(getActivity().getApplicationContext(), s, Toast.LENGTH_LONG).show();
                    thread.start();
                } else if ("Some Problem Occurs Try Again".equals(s)) {
                    Toast.makeText(getActivity().getApplicationContext(), s, Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getActivity().getApplicationContext(), s, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // If parsing fails, jsonObj stays null. getPostDataString then throws, and the
                // catch below turns that into an "Exception: ..." reply.
                String objectjsonstring = params[0];
                JSONObject jsonObj = null;
                URL url;
                try {
                    jsonObj = new JSONObject(objectjsonstring);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String response = "";
                try {
                    URL_Conlfig conlfig = new URL_Conlfig();
                    String BASE_URL = conlfig.getURL();
                    url = new URL(BASE_URL + "postbiblethoughts.php");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);


                    // The body is written and closed before getResponseCode, which completes the
                    // request and waits for the status.
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(os, "UTF-8"));
                    writer.write(getPostDataString(jsonObj));
                    writer.flush();
                    writer.close();
                    os.close();
                    // Only a 200 status reads the body. Any other status becomes a string such as
                    // "false : 500".
                    int responseCode = conn.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String line;
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuffer sb = new StringBuffer("");
                        // Only the first line of the reply is used.
                        if ((line = br.readLine()) != null) {
                            sb.append(line);

                        }

                        br.close();
                        response = sb.toString();
                    } else {
                        response = "false : " + responseCode;

                    }
                } catch (Exception e) {
                    // Any network or parse failure becomes a string, for example "Exception:
                    // timeout", so onPostExecute always gets a message to show.
                    response = "Exception: " + e.getMessage();
                }

                return response;


            }

            /**
             * Waits 3.5 seconds after the success toast, then opens Home.
             */
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(3500);
                        Intent myIntent = new Intent(getActivity(), Home.class);
                        startActivity(myIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        AddUserPost lu = new AddUserPost();
        // String.valueOf serialises the JSON. A null argument becomes the text "null", which fails
        // to parse in doInBackground.
        lu.execute(String.valueOf(jsondata));


    }

    /**
     * Builds a form body by URL-encoding each key and its value's toString and joining the pairs
     * with "&", in the order the keys iterator returns them. For example {"a":"x y","b":1} gives
     * "a=x+y&b=1". An empty object gives "".
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The "&" separator goes before every pair except the first.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * Builds a non-cancelable "No Internet" dialog. Yes checks the network again: if it is back,
     * the host activity restarts by finishing and starting its own intent with no transition
     * animation; if not, a fresh copy of this dialog is shown. No ends the app.
     */
    private AlertDialog AskOption() {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                // set message, title, and icon
                .setTitle("No Internet")
                .setMessage("No Internet Connection Available Do you want to try again")
                .setIcon(R.drawable.worldwide)
                .setCancelable(false)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // If still offline, AskOption builds a new dialog rather than reusing this
                        // one.
                        if (NetworkInformation.isNetworkAvailable(getActivity())) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, 0);
                            // Restarting with the activity's own intent reloads this screen from
                            // scratch, so anything typed is lost.
                            startActivity(getActivity().getIntent());
                            dialog.dismiss();
                        } else {
                            AlertDialog diaBox = AskOption();
                            diaBox.show();
                        }

                    }

                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // System.exit(0) stops the whole process, not just this screen.
                        System.exit(0);

                    }
                })
                .create();
        return myQuittingDialogBox;

    }

}
