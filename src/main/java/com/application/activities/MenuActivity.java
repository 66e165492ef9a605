/*
 * Shows one level of the guide menu as a list of its keys. When started with a "guide" string
 * extra, it parses that JSON and takes the model from the intent. Otherwise it starts with an
 * empty object and model 0, fetches the guide from Manager.server, and then swaps the fetched
 * content and model into the adapter. A retry panel shows a message when a load is empty or fails,
 * and tapping it repeats the fetch through the same queue.
 */
package com.application.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ClientError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.application.R;
import com.application.adapters.ObjectRecycAdapter;

import org.valmedex.director.Manager;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuActivity extends Activity {

    private JSONObject guide = new JSONObject();
    private ObjectRecycAdapter adapter;
    private int model;
    private LinearLayout retry;
    private TextView retryText;
    /** One queue for this screen's loads and retries, stopped when the screen is destroyed. */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Manager.getInstance().showNative(findViewById(R.id.native_ad_container));
        Manager.getInstance().showNativeBanner(findViewById(R.id.native_banner_ad_container));

        retry = findViewById(R.id.retry);
        retryText = findViewById(R.id.retryText);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (getIntent().getStringExtra("guide") != null) {
            // "model" is passed as an int extra by ObjectRecycAdapter
            model = getIntent().getIntExtra("model", 0);
            // If the extra is not valid JSON, guide stays an empty object and the list shows no
            // rows.
            try {
                guide = new JSONObject(getIntent().getStringExtra("guide"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            guideJsonParse();

        // The adapter is assigned after guideJsonParse may have queued a request. Volley delivers
        // responses on the main thread after onCreate returns, so the listener finds adapter set.
        adapter = new ObjectRecycAdapter(model, guide);
        recyclerView.setAdapter(adapter);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideJsonParse();
            }
        });
    }

    /**
     * Shows a progress dialog that can't be cancelled and requests the guide for this package
     * name. Both the success branch and the error branch dismiss the dialog.
     */
    private void guideJsonParse() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        String url = Manager.server + "/guide.php?id=" + getPackageName();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject guide) {
                        // An empty reply, a missing or null "content", or a "content" with no keys
                        // counts as no content. For example, {"model":1,"content":{}} shows the
                        // retry panel.
                        if (guide.length() == 0 || guide.isNull("content") || guide.optJSONObject("content").length() == 0) {
                            retryText.setText(R.string.no_content);
                            retry.setVisibility(View.VISIBLE);
                        } else {
                            // Only "content" and "model" reach the adapter, and a missing "model"
                            // gives 0.
                            adapter.updateDataSet(guide.optInt("model"), guide.optJSONObject("content"));
                            retry.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // ParseError (the body is not a JSON object) and ClientError (a 4xx status) both
                // show no content. Other failures, such as timeouts, ask the user to check the
                // connection.
                if (error instanceof ParseError || error instanceof ClientError)
                    retryText.setText(R.string.no_content);
                else
                    retryText.setText(R.string.check_internet);
                retry.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        // The queue is created on first use and reused by each retry.
        if (queue == null) {
            queue = Volley.newRequestQueue(this);
        }
        queue.add(request);
    }

    @Override
    protected void onDestroy() {
        // The queue stays null when the guide came through the intent, because no fetch was made.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }

}
