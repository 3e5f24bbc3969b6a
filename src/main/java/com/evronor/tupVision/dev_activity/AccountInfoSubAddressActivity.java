/*
 * Works from the AccountInfo parcelable passed as the "info" extra, which onCreate reads at once
 * to fill the three fields and the one-row list. After the save button's checks, infoHttp reads
 * the account id and key id through AccountInfoHelper, builds the form and hands it to the shared
 * HttpConnectionHelper. Its callback parses the reply and finishes the activity only when
 * resultMessage is "Success". A failed request or any other result only logs or does nothing, so
 * the screen stays open with no message.
 */
package com.evronor.tupVision.dev_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_adapter.AddressAdapter;
import com.evronor.tupVision.dev_adapter.AddressItem;
import com.evronor.tupVision.dev_parcelable.AccountInfo;
import com.evronor.tupVision.dev_util.AccountInfoHelper;
import com.evronor.tupVision.dev_util.HttpConnectionHelper;
import com.evronor.tupVision.dev_util.RecyclerItemClickListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the account address: postal code, address and address detail. The list shows the address
 * on record; tapping it puts it back into the fields. Saving posts the full sub-info record with
 * the new address, as the other AccountInfoSub screens do, and closes the screen on Success.
 */
public class AccountInfoSubAddressActivity extends BaseAppCompatActivity {

    private ApplicationActivity App;

    private AccountInfo accountInfo;

    private View layout;

    private AppCompatEditText zipcode_edit,
            address1_edit,
            address2_edit;

    private RecyclerView address_recycler;
    private AddressAdapter address_adapter;
    /**
     * Backing list shared with address_adapter; it changes only in onCreate, where
     * notifyDataSetChanged follows the add.
     */
    private ArrayList<AddressItem> addressItemArrayList = new ArrayList<>();

    private AppCompatButton finish_button;

    /**
     * One shared helper instance, taken when the activity is constructed, sends this screen's
     * request.
     */
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getString(R.string.setting_other_info));
        // Both values must be set before super.onCreate, which inflates this layout and puts the
        // title into the toolbar.
        setContentResID(R.layout.layout_account_info_address);
        super.onCreate(savedInstanceState);

        App = (ApplicationActivity)getApplicationContext();

        // The caller must pass "info"; its fields are read below without a null check.
        accountInfo = getIntent().getParcelableExtra("info");

        layout = findViewById(R.id.content_layout);
        zipcode_edit = findViewById(R.id.zipcode_edit);
        address1_edit = findViewById(R.id.address1_edit);
        address2_edit = findViewById(R.id.address2_edit);
        address_recycler = findViewById(R.id.address_recycler);
        finish_button = findViewById(R.id.finish_button);

        // Starting the fields with the stored values means a save without edits resends the same
        // address.
        zipcode_edit.setText(accountInfo.zipcode);
        address1_edit.setText(accountInfo.address1);
        address2_edit.setText(accountInfo.address2);

        address_adapter = new AddressAdapter(addressItemArrayList);
        address_recycler.setLayoutManager(new LinearLayoutManager(this));
        address_recycler.setAdapter(address_adapter);

        // The address on record, if there is one.
        if(accountInfo.address1.length() > 0) {
            // The row joins address1 and address2 with one space, e.g. "Main St 12" and "Apt 3"
            // show as "Main St 12 Apt 3"; an empty detail leaves a trailing space.
            addressItemArrayList.add(new AddressItem(accountInfo.zipcode, accountInfo.address1 + " " + accountInfo.address2));
            address_adapter.notifyDataSetChanged();
        }

        // The click ignores position and the list contents and always reloads the three fields
        // from accountInfo, which fits the single row added above.
        address_recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, address_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                zipcode_edit.setText(accountInfo.zipcode);
                address1_edit.setText(accountInfo.address1);
                address2_edit.setText(accountInfo.address2);
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        // Tapping the empty content area hides the soft keyboard.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationActivity.hideKeyboard(AccountInfoSubAddressActivity.this);
            }
        });

        finish_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The postal code and the address are needed; the detail may stay empty.
                if(zipcode_edit.getText().toString().length() == 0) {
                    Toast.makeText(AccountInfoSubAddressActivity.this, "우편번호를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else if(address1_edit.getText().toString().length() == 0) {
                    Toast.makeText(AccountInfoSubAddressActivity.this, "주소를 입력해주세요", Toast.LENGTH_SHORT).show();
                } else {
                    // Only emptiness is checked; the postal code's format and the detail field are
                    // sent as typed.
                    infoHttp();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen as "addaddress" each time it comes to the foreground, including on
        // return from another screen.
        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "addaddress", null);
    }

    private void infoHttp() {

        JSONObject accountJson = AccountInfoHelper.GetAccountInfo(this);
        String accountid = "",
                kakaoKeyId = "";
        // If accountId is missing, both values stay empty; if only the second key is missing, the
        // account id is kept. Either way the request is still sent.
        try {
            accountid = accountJson.getString("accountId");
            kakaoKeyId = accountJson.getString("kakaokeyid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the address fields come from this screen; everything else is resent from
        // accountInfo.
        RequestBody requestBody = new FormBody.Builder()
                .add("mode", "tv2_modifysubinfo")
                .add("accountid", accountid)
                .add("kakaokeyid", kakaoKeyId)
                .add("tid", AccountInfoHelper.GetUserId(this))
                .add("execflag", "UPDATE")
                .add("name", accountInfo.name)
                .add("gender", accountInfo.gender)
                .add("phonenumber", accountInfo.phonenumber)
                .add("smsflag", accountInfo.smsflag)
                .add("email", accountInfo.email)
                .add("emailflag", accountInfo.emailflag)
                .add("zipcode", zipcode_edit.getText().toString())
                .add("address1", address1_edit.getText().toString())
                .add("address2", address2_edit.getText().toString())
                .add("birthday", accountInfo.birthday)
                .build();
        // Posted to the same service URL that AuthorizationActivity uses for its sub-info calls.
        Request request = new Request.Builder().url(ApplicationActivity.getServiceUrl()).post(requestBody).build();

        // The callback touches no views, so it needs no runOnUiThread.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not JSON or lacks resultMessage lands in the catch and is
                    // only logged.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    String resultMessage = jsonObject.getString("resultMessage");

                    if (resultMessage.equals("Success")) {
                        AccountInfoSubAddressActivity.this.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
