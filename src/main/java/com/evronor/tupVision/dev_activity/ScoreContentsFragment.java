/*
 * Fetches the signed-in account's open rounds from the service and shows them as a list, or shows
 * an empty-state view when there are none or the request fails. onCreate starts the request
 * through roundList, and onCreateView builds the RecyclerView and the empty layout that the
 * callbacks later switch between. The reply is parsed in the HTTP callback, and every view change
 * is posted through the activity's runOnUiThread. The item list is the same instance the adapter
 * holds, so the reply handler appends to it and then calls notifyDataSetChanged to redraw the
 * list.
 */
package com.evronor.tupVision.dev_activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_adapter.ContentsScoreAdapter;
import com.evronor.tupVision.dev_adapter.ContentsScoreItem;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreContentsFragment extends Fragment {

    /**
     * This list is shared by reference with ContentsScoreAdapter, and roundList only ever appends
     * to it.
     */
    private ArrayList<ContentsScoreItem> contentsScoreItemArrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ContentsScoreAdapter contentsScoreAdapter;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    private RelativeLayout non_layout;
    private TextView non_swing_text2;
    /**
     * The server sends the round count as a string. Only the exact value "0" selects the empty
     * view, even if a data array is present.
     */
    private String totalCnt = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.inflate_contents_score, container, false);
        recyclerView = view.findViewById(R.id.score_recycler);
        non_layout = view.findViewById(R.id.non_layout);
        non_swing_text2 = view.findViewById(R.id.non_swing_text2);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(0);
        // The adapter gets this fragment's list instance, not a copy, which is why adding items
        // and then notifying is enough to update the display.
        contentsScoreAdapter = new ContentsScoreAdapter(getActivity(), contentsScoreItemArrayList);
        recyclerView.setAdapter(contentsScoreAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Sets the message shown in the empty-state layout.
        non_swing_text2.setText(getString(R.string.setting_description_10));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts in onCreate, before the view exists. Its callbacks later touch the
        // views that onCreateView creates.
        roundList();
    }

    public void roundList() {

        // If the stored account info has no accountId, the JSONException is only printed and the
        // request goes out with an empty accountid.
        final JSONObject jsonObject = AccountInfoHelper.GetAccountInfo(getActivity());
        String accountId = "";
        try {
            accountId = jsonObject.getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Asks for open rounds, rows 1 through 10000, in one request, so no paging happens here.
        RequestBody postBody = new FormBody.Builder()
                .add("mode", "tv2_roundlist")
                .add("accountid", accountId)
                .add("roundtype", "open")
                .add("startrow", "1")
                .add("endrow", "10000")
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(postBody).build();

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request shows the empty state instead of an error.
                showEmpty();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The response body is read once as a string and parsed as the top-level JSON
                    // object.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.i("log", "roundList jsonObject : " + jsonObject);
                    // A reply that arrives after the fragment has left its activity is dropped.
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Only a resultMessage of exactly "Success" continues; any other value shows
                    // the empty state.
                    if (jsonObject.getString("resultMessage").equals("Success")) {

                        // resultData arrives as a JSON string inside the reply, so it is parsed a
                        // second time. Its data field is likewise a string that holds a JSON
                        // array.
                        JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));
                        totalCnt = resultData.getString("totalCnt");
                        if (resultData.has("data")) {
                            String data = resultData.getString("data");
                            final JSONArray dataArray = new JSONArray(data);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (totalCnt.equals("0")) {
                                        non_layout.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        non_layout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        // Each element maps roundNm to course, endTime to date,
                                        // totalShotCnt to score, charRoundId to scoreId and
                                        // serviceNm to type. An element missing any of these keys
                                        // is skipped, and the rest are still added.
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            try {
                                                JSONObject dataObject = dataArray.getJSONObject(i);

                                                ContentsScoreItem contentsScoreItem = new ContentsScoreItem();
                                                contentsScoreItem.setCourse(dataObject.getString("roundNm"));
                                                contentsScoreItem.setDate(dataObject.getString("endTime"));
                                                contentsScoreItem.setScore(dataObject.getString("totalShotCnt"));
                                                contentsScoreItem.setScoreId(dataObject.getString("charRoundId"));
                                                contentsScoreItem.setType(dataObject.getString("serviceNm"));
                                                contentsScoreItemArrayList.add(contentsScoreItem);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The adapter is notified once, after all rows have been
                                        // appended.
                                        contentsScoreAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            // A successful reply with no data key is treated the same as an empty
                            // result.
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }
                } catch (JSONException e) {
                    // On a parse error the empty state is shown, as on a failed request.
                    e.printStackTrace();
                    showEmpty();
                }
            }
        });
    }

    /** Shows the empty view instead of the list, unless the fragment has left its activity. */
    private void showEmpty() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                non_layout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
}
