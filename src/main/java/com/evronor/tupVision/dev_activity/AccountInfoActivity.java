/*
 * Shows the user's extra account details as a list and opens a screen that edits the detail behind
 * each tapped row. onCreate builds a header row and then one row per title: two titles when the
 * country code is CN, six otherwise. Each onResume sends two asynchronous requests. One decides
 * whether gender may be changed. The other fetches the detail values, writes them into the rows on
 * the UI thread and stores an AccountInfo that is passed to each editing screen. Taps read the
 * state those responses leave behind (isGender, certified, accountInfo and each row's clickable
 * flag), so a tap made before a response arrives sees the reset or initial values.
 */
package com.evronor.tupVision.dev_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronor.tupVision.R;
import com.evronor.tupVision.activity.ApplicationActivity;
import com.evronor.tupVision.dev_adapter.AccountAdapter;
import com.evronor.tupVision.dev_adapter.AccountItem;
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

public class AccountInfoActivity extends BaseAppCompatActivity
{
    private RecyclerView info_recycler;
    private RecyclerView.Adapter info_adapter;
    private RecyclerView.LayoutManager info_layoutManager;

    /**
     * Backing list shared with the adapter. Index 0 is the header row and index i+1 holds
     * infoList[i]; both the click switch and the response code depend on this order.
     */
    private ArrayList<AccountItem> infoItemList;

    /**
     * Row titles in display order. The length (2 or 6) sets how many detail rows follow the
     * header.
     */
    private String[] infoList;
    /**
     * Values last shown, one per detail row. infoHttp clears it when each request starts, and the
     * UI-thread step replaces it with the list that the response built.
     */
    private ArrayList<String> valueArrayList = new ArrayList<>();
    /**
     * Set only by a successful infoHttp response and null before that. It is the "info" extra
     * given to every editing screen.
     */
    private AccountInfo accountInfo;

    // OKHTTP
    private HttpConnectionHelper httpConnectionHelper = HttpConnectionHelper.getInstance();
    private AccountInfoHelper accountInfoHelper = new AccountInfoHelper();

    // 본인확인 여부
    private String certified = "";

    /**
     * Three states: empty while the gender-change check is pending or has failed, "true" when the
     * server answered E000, and "false" for any other result code.
     */
    private String isGender = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTitle(getString(R.string.setting_other_info));

        setContentResID(R.layout.layout_account_info);

        super.onCreate(savedInstanceState);

        // With only two rows for CN, click positions 3 to 6 never exist there, so those cases
        // cannot be reached.
        if(ApplicationActivity.countryCode.equals("CN"))
        {
            infoList = new String[]{
                    getString(R.string.signin_name),
                    getString(R.string.setting_gender),
            };
        }
        else
        {
            infoList = new String[]{
                    getString(R.string.signin_name),
                    getString(R.string.setting_gender),
                    getString(R.string.setting_number),
                    getString(R.string.setting_adress),
                    getString(R.string.setting_email),
                    getString(R.string.setting_birthday)
            };
        }

        // Starts as the caller's extra. For non-CN accounts a successful infoHttp response
        // overwrites it with the server's value, and the click handler reads it at tap time.
        certified = getIntent().getStringExtra("certified");

        info_recycler = findViewById(R.id.info_recycler);
        info_recycler.setHasFixedSize(true);

        info_layoutManager = new LinearLayoutManager(this);
        info_recycler.setLayoutManager(info_layoutManager);

        infoItemList = new ArrayList<>();
        // The adapter holds this same list, so text and flags set on its items show after
        // notifyDataSetChanged.
        info_adapter = new AccountAdapter(infoItemList);

        info_recycler.setAdapter(info_adapter);

        info_recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, info_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                // The position indexes infoItemList directly. Position 0 is the header and matches
                // no case, so tapping it does nothing.
                AccountItem infoItem = infoItemList.get(position);

                switch (position)
                {
                    case 1: // 이름
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("addinfo_nameB");

                        // A certified account is blocked here even when the row is still
                        // clickable, so this check also covers a certified value that arrives from
                        // the server after createMenu ran.
                        if(certified.equals("1"))
                        {
                            Toast.makeText(AccountInfoActivity.this, "본인인증된 계정입니다.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(infoItem.getClickable())
                        {
                            Intent intent = new Intent(AccountInfoActivity.this, AccountInfoSubNameActivity.class);
                            intent.putExtra("info", accountInfo);
                            ApplicationActivity.setIntentBackFlag(intent);
                            startActivity(intent);
                        }
                        break;
                    case 2: // 성별
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("addinfo_genderB");
                        // Empty means the check from the latest onResume has not finished or did
                        // not parse, so the user is asked to retry.
                        if("".equals(isGender))
                        {
                            Toast.makeText(AccountInfoActivity.this, "잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // A "false" answer or a disabled row both end in the description toast
                            // instead of opening the editor.
                            if("true".equals(isGender) && infoItem.getClickable())
                            {
                                Intent intent = new Intent(AccountInfoActivity.this, AccountInfoSubGenderActivity.class);
                                intent.putExtra("info", accountInfo);
                                ApplicationActivity.setIntentBackFlag(intent);
                                startActivity(intent);
                            }
                            else
                            {
                                Toast.makeText(AccountInfoActivity.this, getString(R.string.setting_description_19), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 3: // 번호
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("addinfo_phoneB");

                        // Phone, address and email have no certified or clickable check, so they
                        // always open their editor.
                        Intent intent1 = new Intent(AccountInfoActivity.this, AccountInfoSubNumberActivity.class);
                        intent1.putExtra("info", accountInfo);
                        ApplicationActivity.setIntentBackFlag(intent1);
                        startActivity(intent1);
                        break;
                    case 4: // 주소
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("addinfo_addressB");

                        Intent intent2 = new Intent(AccountInfoActivity.this, AccountInfoSubAddressActivity.class);
                        intent2.putExtra("info", accountInfo);
                        ApplicationActivity.setIntentBackFlag(intent2);
                        startActivity(intent2);
                        break;
                    case 5: // 이메일
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("addinfo_emailB");

                        Intent intent3 = new Intent(AccountInfoActivity.this, AccountInfoSubEmailActivity.class);
                        intent3.putExtra("info", accountInfo);
                        ApplicationActivity.setIntentBackFlag(intent3);
                        startActivity(intent3);
                        break;
                    case 6: // 생년월일
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("addinfo_birthB");

                        // Same rule as the name row: a certified account cannot edit the birthday.
                        if(certified.equals("1"))
                        {
                            Toast.makeText(AccountInfoActivity.this, "본인인증된 계정입니다.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(infoItem.getClickable())
                        {
                            Intent intent4 = new Intent(AccountInfoActivity.this, AccountInfoSubBirthActivity.class);
                            intent4.putExtra("info", accountInfo);
                            ApplicationActivity.setIntentBackFlag(intent4);
                            startActivity(intent4);
                        }
                        break;
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Must run after infoList and certified are set, because it reads both.
        createMenu();
    }

    @Override
    public boolean _onBackPressed()
    {
        // Back returns RESULT_OK with an empty intent. activity_finish below logs the same event
        // but sets no result.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);

        ApplicationActivity.getMainApplicationContext().setButtonEvent("addinfo_backB");

        finish();

        return true;
    }

    @Override
    public void activity_finish()
    {
        ApplicationActivity.getMainApplicationContext().setButtonEvent("addinfo_backB");
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        ApplicationActivity.getMainApplicationContext().setCurrentEvent(this, "addinfo", null);

        // Both requests run on every resume, so values changed in an editing screen show again on
        // return. Their callbacks can arrive in either order.
        genderInfoHttp();
        infoHttp();
    }

    // 성별 변경 가능한지 여부를 확인하는 http
    private void genderInfoHttp()
    {
        // Reset before sending so that gender taps during the request get the retry toast rather
        // than a stale answer.
        isGender = "";

        JSONObject jAccountObj = AccountInfoHelper.GetAccountInfo(this);
        String id = "";

        try {
            // A stored account without "id" leaves it empty, and the request is still sent with an
            // empty id.
            id = jAccountObj.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formbody = new FormBody.Builder()
                .add("mode", "tv2_genderchangelog")
                .add("id", id)
                .build();

        Request request = new Request.Builder()
                .url(ApplicationActivity.getServiceUrl())
                .post(formbody)
                .build();

        // OkHttp delivers these callbacks off the main thread. This one writes isGender and the
        // row flag directly, and a tap reads them afterwards.
        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try {
                    JSONObject jObjOutside = new JSONObject(response.body().string());

                    // The value is discarded, but a missing resultMessage throws JSONException,
                    // which leaves isGender empty.
                    jObjOutside.getString("resultMessage");
                    String resultCode = jObjOutside.getString("resultCode");

                    if("E000".equals(resultCode))
                    {
                        isGender = "true";
                    }
                    else
                    {
                        isGender = "false";
                        // Index 2 is the gender row (header, name, gender). Nothing in this class
                        // sets it back to clickable, so once disabled it stays disabled while the
                        // activity lives.
                        AccountItem infoItem = infoItemList.get(2);
                        infoItem.setClickable(false);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    // 사용자의 계정 정보를 확인하기위한 http
    private void infoHttp()
    {
        // Clears the field at the start. The response builds its own list and swaps it in later.
        valueArrayList.clear();

        JSONObject jAccountObj = AccountInfoHelper.GetAccountInfo(this);
        String accountId = "";

        try {
            // This request uses the stored "accountId", while the gender check uses "id".
            accountId = jAccountObj.getString("accountId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody formbody;
        Request request;

        // CN accounts go to the SMS URL with a tp_ mode. Other accounts go to the service URL with
        // a tv2_ mode. Both send execflag SELECT.
        if(ApplicationActivity.countryCode.equals("CN"))
        {
            formbody = new FormBody.Builder()
                    .add("mode", "tp_modifysubinfo")
                    .add("accountid", accountId)
                    .add("execflag", "SELECT")
                    .build();

            request = new Request.Builder()
                    .url(ApplicationActivity.getSmsUrl())
                    .post(formbody)
                    .build();
        }
        else
        {
            formbody = new FormBody.Builder()
                    .add("mode", "tv2_modifysubinfo")
                    .add("accountid", accountId)
                    .add("execflag", "SELECT")
                    .build();

            request = new Request.Builder()
                    .url(ApplicationActivity.getServiceUrl())
                    .post(formbody)
                    .build();
        }

        httpConnectionHelper.requestHttp(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e)
            {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try {
                    JSONObject jObjOutside = new JSONObject(response.body().string());
                    // Each response fills its own list, so a resume or another response cannot
                    // change it while the rows are being updated.
                    final ArrayList<String> valueArrayList = new ArrayList<>();
                    String resultMessage = jObjOutside.getString("resultMessage");
                    JSONObject jObjInside = new JSONObject(jObjOutside.getString("resultData"));

                    // Any other message leaves the rows, accountInfo and certified unchanged.
                    if(resultMessage.equals("Success"))
                    {
                        if(ApplicationActivity.countryCode.equals("CN"))
                        {
                            valueArrayList.add(jObjInside.getString("accountname"));

                            String gender;
                            // "1" maps to the male label, and every other value, including an
                            // empty string, maps to the female label.
                            if(jObjInside.getString("gender").equals("1"))
                            {
                                gender = getString(R.string.signin_male);
                            }
                            else
                            {
                                gender = getString(R.string.signin_female);
                            }
                            valueArrayList.add(gender);

                            // For CN only the name and gender carry data. Every other field is an
                            // empty string, so the editing screens receive blanks there.
                            accountInfo = new AccountInfo(
                                    jObjInside.getString("accountname"), // 이름
                                    jObjInside.getString("gender"), // 성별
                                    "",  // 전화번호
                                    "",  // sms 수신여부
                                    "",  // 주소1
                                    "",  // 주소2
                                    "",  // 이메일
                                    "",  // 이메일 수신여부
                                    "",  // 우편번호
                                    ""  // 생년월일
                            );

                        }
                        else
                        {
                            valueArrayList.add(jObjInside.getString("name"));

                            String gender = "";
                            // Same mapping as the CN branch: "1" is male and anything else is
                            // female.
                            if(jObjInside.getString("gender").equals("1"))
                            {
                                gender = getString(R.string.signin_male);
                            }
                            else
                            {
                                gender = getString(R.string.signin_female);
                            }
                            valueArrayList.add(gender);

                            valueArrayList.add(jObjInside.getString("phonenumber"));

                            // The two address parts are joined with one space, e.g. "A" and "B"
                            // give "A B". An empty address2 leaves a trailing space.
                            valueArrayList.add(jObjInside.getString("address1") + " " + jObjInside.getString("address2"));

                            valueArrayList.add(jObjInside.getString("email"));

                            valueArrayList.add(jObjInside.getString("birthday"));

                            // Replaces the intent's value, so later name and birthday taps follow
                            // the server. Row clickability from createMenu still reflects the
                            // intent value.
                            certified = jObjInside.getString("certified");

                            accountInfo = new AccountInfo(
                                    jObjInside.getString("name"), // 이름
                                    jObjInside.getString("gender"), // 성별
                                    jObjInside.getString("phonenumber"),  // 전화번호
                                    jObjInside.getString("smsflag"), // sms 수신여부
                                    jObjInside.getString("address1"), // 주소1
                                    jObjInside.getString("address2"), // 주소2
                                    jObjInside.getString("email"), // 이메일
                                    jObjInside.getString("emailflag"), // 이메일 수신여부
                                    jObjInside.getString("zipcode"), // 우편번호
                                    jObjInside.getString("birthday") // 생년월일
                            );
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                // Starting at 1 skips the header, and row j takes value j-1. For
                                // non-CN there are 7 rows and 6 values, so j=6 reads index 5, the
                                // birthday. For CN there are 3 rows and 2 values.
                                for(int j = 1; j < infoItemList.size(); ++j)
                                {
                                    AccountItem infoItem = infoItemList.get(j);
                                    infoItem.setText(valueArrayList.get(j-1));
                                }

                                // The field is swapped only after the rows are updated, on the
                                // same UI thread.
                                AccountInfoActivity.this.valueArrayList = valueArrayList;
                                info_adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                catch (JSONException e1)
                {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void createMenu()
    {
        // title
        AccountItem infoTypeItem1 = new AccountItem();
        // Type 0 marks the header. Each detail row below uses type 1.
        infoTypeItem1.setType(0);
        infoTypeItem1.setTitle(getString(R.string.setting_other_info));
        // The header text stays empty because infoHttp never writes index 0.
        infoTypeItem1.setText("");
        infoItemList.add(infoTypeItem1);

        for (int i = 0; i < infoList.length; ++i)
        {
            AccountItem infoItem = new AccountItem();
            infoItem.setType(1);
            infoItem.setTitle(infoList[i]);

            // 본인 인증한 계정인 경우 이름, 성별, 생년월일을 수정하지 못한다.
            if(certified.equals("1"))
            {
                // i indexes infoList, so these are rows 1, 2 and 6 (name, gender, birthday). In CN
                // only i 0 and 1 exist.
                if(i == 0 || i == 1 || i == 5)
                {
                    infoItem.setClickable(false);
                }
            }

            infoItemList.add(infoItem);
        }

        // Shows the freshly built rows at once. Their texts stay empty until infoHttp fills them.
        info_adapter.notifyDataSetChanged();
    }
}
