package norverio.com.biblethoughts.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import norverio.com.biblethoughts.Activities.LoadWebLinks;
import norverio.com.biblethoughts.Common.SharedPreference;
import norverio.com.biblethoughts.R;

/**
 * Home's second tab: the bible site chosen in the drawer, or the default daily page.
 */
public class LoadSite extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_page, container, false);
        LoadWebLinks.load(view, new SharedPreference(getActivity()).getWebViewsBible()[1]);
        return view;
    }
}
