/*
 * Shows the list of swing contents for the current account. onCreate sends the list request before
 * any view exists, and onCreateView then inflates the layout and attaches a ContentsSwingAdapter
 * over contentsSwingItemArrayList to a vertical RecyclerView. The reply is handled in an OkHttp
 * callback and posts all view changes to the activity's UI thread. It either fills the list and
 * notifies the adapter, or uses showEmpty to hide the list and show the empty layout.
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
import com.evronor.tupVision.dev_adapter.ContentsSwingAdapter;
import com.evronor.tupVision.dev_adapter.ContentsSwingItem;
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

/**
 * 스윙 콘텐츠 Fragment
 */
public class SwingContentsFragment extends Fragment {
    /**
     * The adapter is built over this list. Parsed items are appended to it and it is never cleared
     * here, so each call to swingList adds to whatever it already holds.
     */
    private ArrayList<ContentsSwingItem> contentsSwingItemArrayList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private RelativeLayout non_layout;
    private TextView non_swing_text2;
    /**
     * Holds the total count from the last Success reply, kept as the server's string. A value of 0
     * selects the empty view even when a list is present.
     */
    private String totalCnt = "";

    private ContentsSwingAdapter contentsSwingAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mainVew = inflater.inflate(R.layout.inflate_contents_swing, container, false);

        recyclerView = mainVew.findViewById(R.id.swing_recycler);
        non_layout = (RelativeLayout) mainVew.findViewById(R.id.non_layout);
        non_swing_text2 = (TextView) mainVew.findViewById(R.id.non_swing_text2);

        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself on updates.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(0);

        contentsSwingAdapter = new ContentsSwingAdapter(getActivity(), contentsSwingItemArrayList);

        recyclerView.setAdapter(contentsSwingAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        non_swing_text2.setText(getString(R.string.setting_description_13));

        return mainVew;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is started once per fragment creation, before onCreateView has run; the
        // reply handlers touch the views only through runnables posted to the UI thread.
        swingList();
    }
    /**
     * FunctionName : swingList
     * Description : 스윙 리스트 요청
     */
    public void swingList(){
        JSONObject obj = AccountInfoHelper.GetAccountInfo(getActivity());

        String accountid = "";

        try {
            // If the account info has no accountId, the JSONException is logged and the request
            // still goes out with an empty accountid.
            accountid = obj.getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = new FormBody.Builder()
                .add("mode", "tv2_swingopenlist")
                .add("accountid", accountid) // 계정 ID
                .build();

        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(body).build();

        httpConnectionHelper.requestHttp(request, new Callback() {

            /*
            http server connection 으로 에러가 발생 한 경우
            */
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows the empty view rather than an error message.
                showEmpty();
            }

            /*
            http server connection 이 모두 성공 경우
            */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    Log.i("log", "swingList jsonObject : " + jsonObject);
                    // A reply that arrives after the fragment has left its activity is dropped.
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    String resultMessage = jsonObject.getString("resultMessage");

                    if (resultMessage.equals("Success")) {
                        JSONObject resultData = new JSONObject(jsonObject.getString("resultData"));
                        // resultData and total are read only after a Success result. A missing
                        // list key also shows the empty view.
                        totalCnt = resultData.getString("total");
                        if (resultData.has("list")) {
                            String list = resultData.getString("list");
                            JSONArray dataArray = new JSONArray(list);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The choice comes from total, not from dataArray, so a reply
                                    // with total 0 shows the empty view and ignores any entries in
                                    // the list.
                                    if(totalCnt.equals("0")){
                                        non_layout.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        non_layout.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        // Each entry is parsed on its own, so a missing field
                                        // skips only that entry. The adapter is notified once,
                                        // after the loop.
                                        for(int i = 0; i < dataArray.length(); i++){
                                            try {
                                                JSONObject dataObject = dataArray.getJSONObject(i);
                                                ContentsSwingItem contentsSwingItem = new ContentsSwingItem();
                                                contentsSwingItem.setTitle(dataObject.getString("ccNm"));
                                                contentsSwingItem.setDate(dataObject.getString("createDt"));
                                                contentsSwingItem.setDist(dataObject.getString("dist"));
                                                contentsSwingItem.setMovieId(dataObject.getString("shotMovieId"));
                                                contentsSwingItem.setType(dataObject.getString("shotMovieType"));
                                                contentsSwingItem.setShotKind(dataObject.getString("shotKind"));
                                                contentsSwingItem.setServiceNm(dataObject.getString("serviceNm"));
                                                contentsSwingItemArrayList.add(contentsSwingItem);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        contentsSwingAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            showEmpty();
                        }
                    } else {
                        showEmpty();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON problem in the outer reply, such as a missing resultMessage,
                    // resultData or total, falls back to the empty view.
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
