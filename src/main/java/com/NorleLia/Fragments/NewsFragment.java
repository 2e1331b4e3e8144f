/*
 * Shows a list of news items fetched from the server each time the view is created. onCreateView
 * builds the RecyclerView over newsList and then calls getNews. getNews posts a form field
 * "Request" to AppController.domainName, holding a JSON getnews request with the stored user id
 * and password. onResponseHandler rebuilds newsList from the reply and refreshes the adapter, and
 * onErrorResponseHandler only reveals the empty-state text.
 */
package com.NorleLia.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.NorleLia.Adapter.NewsAdapter;
import com.NorleLia.BusNew.fragment.BaseFragment;
import com.NorleLia.Controller.AppController;
import com.NorleLia.Models.GetNewsResponseBean;
import com.NorleLia.R;
import com.NorleLia.Utils.PrefManager;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** The News tab: the company's news (getnews) as a list. */
public class NewsFragment extends BaseFragment {

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    private final ArrayList<GetNewsResponseBean> newsList = new ArrayList<>();
    private NewsAdapter newsAdapter;
    private TextView txtNoNews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        txtNoNews = view.findViewById(R.id.txt_no_news);
        RecyclerView rcyNews = view.findViewById(R.id.rcyNews);
        rcyNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        newsAdapter = new NewsAdapter(getActivity(), newsList);
        rcyNews.setAdapter(newsAdapter);
        // Called only after the adapter and txtNoNews exist, since both response handlers use
        // them.
        getNews();
        return view;
    }

    private void getNews() {
        HashMap<String, String> user = new PrefManager(getActivity()).getUserDetails();
        HashMap<String, String> params = new HashMap<>();
        // If building the JSON throws, params stays empty and the request is still sent, without a
        // Request field.
        try {
            JSONObject newsParams = new JSONObject();
            newsParams.put("MethodName", "getnews");
            newsParams.put("UserID", user.get("userId"));
            newsParams.put("Password", user.get("password"));
            newsParams.put("MemberTypeName", "Distributer");
            params.put("Request", newsParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        execute(Request.Method.POST, AppController.domainName, params, "GetNews");
    }

    @Override
    public void onResponseHandler(String result, String type) {
        // Entries are kept only when Status is the string "0": a reply
        // [{Status:"0"},{Status:"1"},{Status:"0"}] gives two items. A reply that is not an array,
        // or an entry with no Status, throws JSONException, which ends the loop with whatever was
        // added so far.
        newsList.clear();
        try {
            JSONArray arr = new JSONArray(result);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject object = arr.getJSONObject(i);
                if (object.getString("Status").equals("0")) {
                    newsList.add(new Gson().fromJson(object.toString(), GetNewsResponseBean.class));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        newsAdapter.notifyDataSetChanged();
        // The empty-state text is visible exactly when no entry was kept, including after a parse
        // failure.
        txtNoNews.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorResponseHandler(VolleyError error) {
        // newsList and the adapter are left as they were; only the empty-state text changes.
        txtNoNews.setVisibility(View.VISIBLE);
    }
}
