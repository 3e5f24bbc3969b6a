/*
 * Lists score records, each row showing a service icon, course, date, score with a unit label, and
 * a button. Tapping the button calls roundOpenSetting, which reads the account id from stored
 * account info. It then posts a form to the service URL that sets the round's open flag to "0". On
 * a "Success" reply it removes that row. The reply arrives on an OkHttp thread, so the list change
 * and the adapter notifications are posted to the main thread, which is the only thread where the
 * shared list may be changed.
 */
package com.evronor.tupVision.dev_adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentsScoreAdapter extends RecyclerView.Adapter<ContentsScoreAdapter.CustomViewHolder> {

    private ArrayList<ContentsScoreItem> contentsScoreItemArrayList;
    /**
     * Used to read string resources in onBindViewHolder and to load account info in
     * roundOpenSetting.
     */
    private Context context;

    /**
     * Shared helper from getInstance; every request from this adapter goes through its
     * requestHttp.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    public ContentsScoreAdapter(Context context, ArrayList<ContentsScoreItem> contentsScoreItemArrayList) {
        this.context = context;
        this.contentsScoreItemArrayList = contentsScoreItemArrayList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_contents_score_row, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        ContentsScoreItem contentsScoreItem = contentsScoreItemArrayList.get(position);

        // Comparing from the literal side means a null type falls to icon_t_1 instead of throwing.
        if("tupvision2".equals(contentsScoreItem.getType())) {
            holder.type.setBackgroundResource(R.drawable.icon_t_2);
        }
        else {
            holder.type.setBackgroundResource(R.drawable.icon_t_1);
        }

        holder.course.setText(contentsScoreItem.getCourse());
        holder.date.setText(contentsScoreItem.getDate());
        // The localized suffix is appended directly, with no space inserted, so a score of 72
        // shows as 72 followed immediately by that string.
        holder.score.setText(contentsScoreItem.getScore() + this.context.getString(R.string.record_data_shot));

        // The listener captures the position from this bind. A later removal rebinds the rows that
        // follow, so their listeners get updated positions.
        holder.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 라운딩 메인화면 노출처리
                roundOpenSetting(contentsScoreItem.getScoreId(), "0", position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentsScoreItemArrayList.size();
    }



    class CustomViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView type;
        private AppCompatTextView course;
        private AppCompatTextView date;
        private AppCompatTextView score;
        private AppCompatButton button;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            type = (AppCompatImageView) itemView.findViewById(R.id.type);
            course = (AppCompatTextView) itemView.findViewById(R.id.course);
            date = (AppCompatTextView) itemView.findViewById(R.id.date);
            score = (AppCompatTextView) itemView.findViewById(R.id.score);
            button = (AppCompatButton) itemView.findViewById(R.id.button);
        }
    }



    // 라운드 정보
    public void roundOpenSetting(String charRoundId, String isOpen, final int position) {

        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(this.context);

        // Stays empty if the account info has no "accountId", and the request is still sent with
        // that empty value.
        String accountId = "";

        try {
            accountId = jsonObject.getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("debugLog", accountId+" / "+charRoundId+" / "+isOpen);

        // The tapped row, found again when the answer comes, since rows may have moved by then.
        final ContentsScoreItem tapped = contentsScoreItemArrayList.get(position);

        // Sent as a form-urlencoded body holding the fixed mode value plus the account id, the
        // round id and the open flag.
        FormBody formBody = new FormBody.Builder()
                .add("mode", "tv2_modifyscorecardopen")
                .add("accountid", accountId)
                .add("charroundid", charRoundId)
                .add("isopen", isOpen)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formBody)
                .build();

        // The row is removed only later, inside this callback after the reply arrives, not by this
        // method itself.
        httpConnectionHelper.requestHttp(request, new Callback() {

            // On a network failure the list stays as it was.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                JSONObject jsonObject = null;

                try {
                    // Reading the body consumes it. A body that is not JSON, or that has no
                    // resultMessage, goes to the JSONException handler and the row stays.
                    jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");

                    // Any reply other than exactly "Success" leaves the list unchanged.
                    if(resultMessage.equals("Success")) {
                        // This callback runs on an OkHttp worker thread, so the row is removed on
                        // the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A result of -1 means the tapped item is no longer in the list,
                                // for example after the caller cleared it, and then nothing is
                                // removed or notified.
                                int index = contentsScoreItemArrayList.indexOf(tapped);
                                if (index != -1) {
                                    contentsScoreItemArrayList.remove(index);
                                    notifyItemRemoved(index);
                                    // Rebinds the rows from the removed index onward, so each
                                    // row's click listener holds its new position.
                                    notifyItemRangeChanged(index, contentsScoreItemArrayList.size());
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
