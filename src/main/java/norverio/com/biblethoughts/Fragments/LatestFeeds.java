/*
 * Shows a paged list of posts in a RecyclerView, fetched as JSON arrays from the server's
 * getlatestfeeds.php script. On creation it checks connectivity. With a connection, it installs
 * the scroll listener and requests the first page with post_id=0, which parseData turns into a
 * fresh list and adapter. Scrolling near the end runs updateRecyclerView and then getDataUpdate,
 * which requests the page after the id held in bs_id and hands it to parseDataUpdate to append.
 * Failed requests end in a retry dialog or a server-busy dialog.
 */
package norverio.com.biblethoughts.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import norverio.com.biblethoughts.Activities.Contact;
import norverio.com.biblethoughts.Adapters.HomeContentAdapter;
import norverio.com.biblethoughts.Common.NetworkInformation;
import norverio.com.biblethoughts.Common.URL_Conlfig;
import norverio.com.biblethoughts.Model.ModelList;
import norverio.com.biblethoughts.R;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestFeeds extends Fragment {
    private RecyclerView recyclerView;
    private HomeContentAdapter hAdapter;
    /**
     * Backing list for the adapter: parseData clears and refills it, and parseDataUpdate only
     * appends to it, so later pages reach the screen through notifyDataSetChanged.
     */
    private List<ModelList> arrayModelLists = new ArrayList<>();
    ModelList modelList;
    private ProgressBar loader,loadItemsLayout_recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Layout measurements refreshed on every scroll event and compared in onScrolled.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    /**
     * Because the field is static, every instance of this fragment shares it. It starts true, so
     * the first qualifying scroll can load a page even before any drag.
     */
    private static boolean userScrolled = true;
    /**
     * True only when the last page parsed held exactly ten posts, which is taken to mean more may
     * follow. While it is false, the scroll listener requests nothing.
     */
    private boolean scrollenable = false;
    /**
     * The post_id of the last post in the most recent page, kept as a string and sent as the
     * cursor for the next request.
     */
    private String bs_id;
    private int bslength;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle SavedInstanceState){
        View view = inflater.inflate(R.layout.latest_feeds, viewGroup, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager.onSaveInstanceState();
        loader = view.findViewById(R.id.loader);
        loadItemsLayout_recyclerView = view.findViewById(R.id.loadItemsLayout_recyclerView);
        // Without a connection, neither the scroll listener nor the first request is set up. The
        // list stays empty until the dialog restarts the activity or exits.
        if (!NetworkInformation.isNetworkAvailable(getActivity())) {
            AlertDialog diaBox = AskOption();
            diaBox.show();
        } else {
            implementScrollListener();
            getDetails();
        }
        return view;
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user must pick Yes or No. Yes checks the
     * network again. If it is back, the host activity is finished and restarted with its own
     * intent and no transition animation, which reloads this fragment from scratch. If not, a new
     * copy of this dialog is shown.
     */
    private AlertDialog AskOption() {
        AlertDialog myQuittingDialogBox =
                new AlertDialog.Builder(getActivity())
                        .setTitle("No Internet")
                        .setMessage("No Internet Connection Available Do you want to try again")
                        .setIcon(R.drawable.worldwide)
                        .setCancelable(false)
                        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (NetworkInformation.isNetworkAvailable(getActivity())) {
                                            getActivity().finish();
                                            getActivity().overridePendingTransition(0, 0);
                                            startActivity(getActivity().getIntent());
                                            dialog.dismiss();
                                        } else {
                                            AlertDialog diaBox = AskOption();
                                            diaBox.show();
                                        }
                                    }
                                }
                        )
                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // System.exit ends the whole process, not just this
                                        // screen.
                                        System.exit(0);
                                    }
                                }
                        )
                        .create();
        return myQuittingDialogBox;
    }

    /**
     * Shown when a request fails while the network is up, or when the reply is not a JSON array.
     * Retry behaves like Yes in AskOption, Exit sends the user to the home screen before ending
     * the process, and Contact Us opens the Contact activity without closing the dialog's screen.
     */
    private AlertDialog ConnectionAlert() {
        AlertDialog myQuittingDialogBox =
                new AlertDialog.Builder(getActivity())
                        .setTitle("SERVER BUSY")
                        .setMessage("Server busy, please try after sometime. If this Problem repeated again please press contact us")
                        .setIcon(R.drawable.worldwide)
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (NetworkInformation.isNetworkAvailable(getActivity())) {
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(0, 0);
                                    startActivity(getActivity().getIntent());
                                    dialog.dismiss();
                                } else {
                                    AlertDialog diaBox = AskOption();
                                    diaBox.show();
                                }
                            }
                        }
                        )
                        .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                                        homeIntent.addCategory( Intent.CATEGORY_HOME );
                                        homeIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                                        startActivity(homeIntent);
                                        System.exit(0);
                                    }
                                }
                        )
                        .setNeutralButton("Contact Us", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(getActivity(), Contact.class));
                                    }
                                }
                        )
                        .create();
        return myQuittingDialogBox;
    }

    /**
     * Loads the first page. A local AsyncTask runs the request off the main thread and handles the
     * result back on it. Each call builds and starts its own task, so two calls send two requests.
     */
    public void getDetails() {
        class GetLatestFeeds extends AsyncTask<String, Void, String> {
            /**
             * The base URL is read once per task, when the task object is created.
             */
            URL_Conlfig conlfig = new URL_Conlfig();
            String BASE_URL = conlfig.getURL();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loader.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loader.setVisibility(View.GONE);
                // doInBackground turns any exception into null, so null or empty here means the
                // request failed. A body that is not a JSON array gets the server-busy dialog too.
                if(s!=null && !s.isEmpty()) {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        // Any valid JSON array, even an empty one, goes to parseData, which
                        // rebuilds the list.
                        parseData(jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The fragment may have been detached while the request ran. The dialog
                        // builder needs a live activity, so in that case no dialog is shown.
                        if(getActivity()!=null) {
                            ConnectionAlert().show();
                        }
                    }
                }else if(getActivity()!=null){
                    // A failed or empty reply is blamed on the network if it is down now, and on
                    // the server otherwise.
                    if (!NetworkInformation.isNetworkAvailable(getActivity())) {
                        AlertDialog diaBox = AskOption();
                        if(getActivity()!=null) {
                            diaBox.show();
                        }
                    }else{
                        AlertDialog diaconBox = ConnectionAlert();
                        if(getActivity()!=null) {
                            diaconBox.show();
                        }
                    }
                }
            }
            @Override
            protected String doInBackground(String... params) {
                try{
                    // post_id=0 asks for the first page; getDataUpdate passes the last seen id
                    // instead.
                    URL url = new URL(BASE_URL+"getlatestfeeds.php?post_id=0");
                    // Wraps the connection with Firebase Performance Monitoring so the request's
                    // network timing is recorded.
                    HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
                    String json;
                    // Only the first line is read, so the whole JSON array must arrive on one
                    // line. Anything after a line break is lost.
                    json = bufferedReader.readLine();
                    bufferedReader.close();
                    return json;
                } catch(Exception e){

                }
                // Reached only after an exception; onPostExecute treats null as a failed request.
                return null;
            }
        }
        GetLatestFeeds lu = new GetLatestFeeds();
        lu.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                }
            }
        }
    }

    /**
     * Replaces the list with the first page and installs a new adapter. If the page is not empty,
     * it records the last post's id as the cursor and turns paging on only when the page holds
     * exactly ten posts. For example, a page of ten ending in post_id 57 sets bs_id to "57" and
     * scrollenable to true, while a page of four sets scrollenable to false. An empty page leaves
     * both as they were.
     */
    private void parseData(JSONArray array) {
        arrayModelLists.clear();
        try {
            if(array.length() > 0 ) {
                bslength = array.length();
                bs_id = String.valueOf(array.getJSONObject(bslength-1).getInt("post_id"));
                if(bslength == 10) {
                    scrollenable = true;
                } else {
                    scrollenable = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each post is parsed on its own. A post missing any of the eight fields is skipped, and
        // the rest are still shown. The cursor above is taken from the raw last entry, whether or
        // not that entry parses here.
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                modelList = new ModelList(json.getString("post_title"), json.getString("posted_date"), json.getString("post_id"), json.getString("post_image"), json.getString("post_video"), json.getString("post_music"), json.getString("post_description"), json.getString("post_category"));
                arrayModelLists.add(modelList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A fresh adapter is set over the same list object, and parseDataUpdate later notifies it.
        hAdapter = new HomeContentAdapter(arrayModelLists, getActivity());
        recyclerView.setAdapter(hAdapter);
    }

    /**
     * Installs the paging trigger. A finger drag arms loading, and it is disarmed as soon as one
     * load is triggered, so each drag causes at most one request.
     */
    private void implementScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a finger drag re-arms loading; flings and programmatic scrolls do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // load the next page shortly before the end of the list is reached
                if (userScrolled && (visibleItemCount + pastVisiblesItems) > totalItemCount - 6) {
                    // The flag is cleared even when paging is off, so the next attempt needs
                    // another drag.
                    userScrolled = false;
                    if (scrollenable == true) {
                        updateRecyclerView();
                    }
                }
            }
        });
    }

    /**
     * Shows the small spinner, then after 100 ms hides it and starts getDataUpdate, whose
     * onPreExecute shows it again for the request itself. The Handler binds to the main thread,
     * since onScrolled runs there.
     */
    private void updateRecyclerView() {
        loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadItemsLayout_recyclerView.setVisibility(View.GONE);
                getDataUpdate();
            }
        }, 100);
    }

    /**
     * Requests the page that follows bs_id. This only runs after scrollenable was set true, which
     * happens only once a page has set bs_id, so Integer.parseInt below has a value to read.
     */
    public void getDataUpdate(){
        class GetMoreLatestFeeds extends AsyncTask<String, Void, String> {
            URL_Conlfig conlfig = new URL_Conlfig();
            String BASE_URL = conlfig.getURL();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loadItemsLayout_recyclerView.setVisibility(View.VISIBLE);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loadItemsLayout_recyclerView.setVisibility(View.GONE);
                if(s!=null && !s.isEmpty() && !s.equals("")) {
                    try {
                        JSONArray jsonArray = new JSONArray(s);
                        // A page is kept only if it is not empty and its last post_id is below the
                        // current cursor, since pages run toward lower ids. With bs_id "57", a
                        // page ending in 48 is appended. A page ending in 57 or higher, or an
                        // empty page, is dropped, which leaves scrollenable true so the next drag
                        // asks again.
                        if((0 < jsonArray.length()) && (jsonArray.getJSONObject(jsonArray.length() - 1).getInt("post_id") < Integer.parseInt(bs_id))){
                            parseDataUpdate(jsonArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(getActivity()!=null) {
                            ConnectionAlert().show();
                        }
                    }
                }else if(getActivity()!=null){
                    if (!NetworkInformation.isNetworkAvailable(getActivity())) {
                        AlertDialog diaBox = AskOption();
                        if(getActivity()!=null) {
                            diaBox.show();
                        }
                    }else{
                        AlertDialog diaconBox = ConnectionAlert();
                        if(getActivity()!=null) {
                            diaconBox.show();
                        }
                    }
                }
            }
            @SuppressWarnings("WrongThread")
            @Override
            protected String doInBackground(String... params) {
                try{
                    URL url = new URL(BASE_URL+"getlatestfeeds.php?post_id="+bs_id);
                    HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    // Unlike the first request, no charset is given here, so the platform default
                    // decodes the reply.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String json;
                    json = bufferedReader.readLine();
                    bufferedReader.close();
                    return json;
                } catch(Exception e){

                }
                return null;
            }
        }
        GetMoreLatestFeeds lu = new GetMoreLatestFeeds();
        lu.execute();
    }

    /**
     * Appends a later page to the existing list and notifies the adapter that parseData created.
     * It moves the cursor to this page's last id and keeps paging on only while pages hold exactly
     * ten posts. Posts missing a field are skipped, as in parseData.
     */
    private void parseDataUpdate(JSONArray array) {
        try {
            bslength = array.length();
            if(array.length() > 0 ) {
                bslength = array.length();
                bs_id = String.valueOf(array.getJSONObject(bslength-1).getInt("post_id"));
                if(bslength == 10) {
                    scrollenable = true;
                } else {
                    scrollenable = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject json = array.getJSONObject(i);
                modelList = new ModelList(json.getString("post_title"), json.getString("posted_date"), json.getString("post_id"), json.getString("post_image"), json.getString("post_video"), json.getString("post_music"), json.getString("post_description"), json.getString("post_category"));
                arrayModelLists.add(modelList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // notifyDataSetChanged redraws the whole list rather than only the appended range.
        hAdapter.notifyDataSetChanged();
    }
}
