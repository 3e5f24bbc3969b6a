/*
 * Lists swing records, each row showing a service icon, title, date, and a button. A fourth field
 * shows the shot kind with a distance to one decimal, in metres or yards depending on the
 * account's unit setting. The button calls swingOpenSetting, which posts the movie id and the
 * account id to the service URL. When the reply's resultMessage is "Success", that row is removed
 * from the shared list on the main thread. The distance stored in each item is treated as metres,
 * and yards are derived from it by meter2yard.
 */
package com.evronor.tupVision.dev_adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

public class ContentsSwingAdapter extends RecyclerView.Adapter<ContentsSwingAdapter.CustomViewHolder> {

    private ArrayList<ContentsSwingItem> contentsSwingItemArrayList;
    /**
     * Supplies the unit setting during binding and the account info for requests.
     */
    private Context context;

    private ApplicationActivity App;
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    public ContentsSwingAdapter(Context context, ArrayList<ContentsSwingItem> contentsSwingItemArrayList) {

        this.context = context;
        this.contentsSwingItemArrayList = contentsSwingItemArrayList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_contents_swing_row, parent, false);
        CustomViewHolder viewHolder = new CustomViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int position) {
        final ContentsSwingItem contentsSwingItem = contentsSwingItemArrayList.get(position);

        // getServiceNm must not be null, because equals is called on it. "tupvision2" gets
        // icon_t_2 and every other value gets icon_t_1.
        if(contentsSwingItem.getServiceNm().equals("tupvision2")) {
            holder.icon_type.setBackgroundResource(R.drawable.icon_t_2);
        }
        else if(contentsSwingItem.getServiceNm().equals("tupvision")) {
            holder.icon_type.setBackgroundResource(R.drawable.icon_t_1);
        }
        else {
            holder.icon_type.setBackgroundResource(R.drawable.icon_t_1);
        }

        holder.title.setText(contentsSwingItem.getTitle());
        holder.date.setText(contentsSwingItem.getDate());
        holder.dist.setText(contentsSwingItem.getDist());

        contentsSwingItem.getDist().trim();

        // Throws NumberFormatException if dist is not a number and NullPointerException if it is
        // null. For example, "152.37" parses to 152.37 and formats as "152.4".
        double numnber = Double.parseDouble(contentsSwingItem.getDist());
        // String.format uses the default locale, so some locales show a comma as the decimal
        // separator.
        String str = String.format("%.1f", numnber);

        // Only the exact value "meter" selects metres, and any other unit string shows yards.
        if(accountInfoHelper.GetUnit(this.context).equals("meter")) {
            holder.dist.setText(contentsSwingItem.getShotKind() + ", " + str + "m");
        }
        else {
            // Converts before formatting: 150 m times 1.093613 is 164.04195, which is shown as
            // "164.0yd".
            holder.dist.setText(contentsSwingItem.getShotKind() + ", " + String.format("%.1f", meter2yard(Double.parseDouble(contentsSwingItem.getDist()))) + "yd");
        }

        // Captures the position from this bind. A later removal rebinds the rows that follow, so
        // their listeners see their new positions.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swingOpenSetting(contentsSwingItem.getMovieId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contentsSwingItemArrayList.size();
    }



    class CustomViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView icon_type;
        private AppCompatTextView title;
        private AppCompatTextView date;
        private AppCompatTextView dist;
        private AppCompatButton button;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);

            icon_type = (AppCompatImageView) itemView.findViewById(R.id.icon_type);
            title = (AppCompatTextView) itemView.findViewById(R.id.title);
            date = (AppCompatTextView) itemView.findViewById(R.id.date);
            dist = (AppCompatTextView) itemView.findViewById(R.id.dist);
            button = (AppCompatButton) itemView.findViewById(R.id.button);
        }
    }



    // 스윙 화면에 노출 처리
    public void swingOpenSetting(String movieId, final int position) {

        // Called from the row button. The position must be a valid list index, because the tapped
        // item is read from the list before the request is sent.
        JSONObject jsonObject = accountInfoHelper.GetAccountInfo(this.context);

        // Left empty when the account info has no "accountId", and the request still goes out with
        // that empty value.
        String accountId = "";

        // The tapped row, found again when the answer comes, since rows may have moved by then.
        final ContentsSwingItem tapped = contentsSwingItemArrayList.get(position);

        try {
            accountId = jsonObject.getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FormBody formBody = new FormBody.Builder()
                .add("mode", "tv2_closeswingmine")
                .add("accountid", accountId)
                .add("movieid", movieId)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formBody)
                .build();

        // The row is removed only inside this callback after the reply arrives, not by this method
        // itself.
        httpConnectionHelper.requestHttp(request, new Callback() {

            // On a network failure the list stays as it was.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                JSONObject jsonObject = null;

                try {
                    // A body that is not JSON, or that has no resultMessage, goes to the
                    // JSONException handler and the row stays.
                    jsonObject = new JSONObject(response.body().string());
                    String resultMessage = jsonObject.getString("resultMessage");

                    if(resultMessage.equals("Success")) {
                        // This callback runs on an OkHttp worker thread, so the row is removed on
                        // the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A result of -1 means the tapped item is no longer in the list,
                                // and then nothing is removed or notified.
                                int index = contentsSwingItemArrayList.indexOf(tapped);
                                if (index != -1) {
                                    contentsSwingItemArrayList.remove(index);
                                    notifyItemRemoved(index);
                                    // Rebinds the rows from the removed index onward, so each
                                    // click listener holds its updated position.
                                    notifyItemRangeChanged(index, contentsSwingItemArrayList.size());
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

    /**
     * Multiplies by 1.093613 yards per metre, so 100 m gives 109.3613, 0 stays 0 and negative
     * input stays negative.
     */
    public double meter2yard(double meter){
        return meter * 1.093613;
    }
}
