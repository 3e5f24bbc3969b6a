package com.evronor.tupVision.activity;

import android.content.Intent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.GpsNearItem;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.utils.RecyclingImageView;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {
    public static String accountId = "";

    private ViewPager home_pager;
    public ArrayList<String> bannerImg = new ArrayList<>();
    private int currentPage = 0;
    private Timer swipeTimer;
    private TimerTask swipeTimerTask;
    private Handler handler;
    private Runnable Update;
    /**
     * Gates both the timer task and the posted runnable. While false, the banner never advances.
     */
    private boolean homePagerFlag = false;//홈배너용 플래그
    private ArrayList<GpsNearItem> gpsNearItemArrayList = new ArrayList<>();
    /**
     * setShopData treats this as the count of usable entries in gpsNearItemArrayList. It must not
     * exceed the list size, or get(0) and get(1) throw.
     */
    private int gpsPosition = 0;
    private ArrayList<GpsNearItem> playItemArrayList = new ArrayList<>();
    /**
     * Same rule as gpsPosition, applied to playItemArrayList.
     */
    private int playPosition = 0;
    private LinearLayout shopNon;
    private RelativeLayout home_near_shop_layout_more_1, home_near_shop_layout_more_2;
    private TextView home_near_shop_textView_1, home_near_shop_textView_2, home_near_shop_textView_more_1, home_near_shop_textView_more_2;
    private RecyclingImageView home_near_shop_tel_img_1, home_near_shop_tel_img_2;

    /*
     * Shows the first two shops of the nearby list (near_play_flag true) or of the
     * played list (false) on the home screen, with distance, dial and map actions.
     */
    public void setShopData(boolean near_play_flag) {
        if (near_play_flag) { //일반근접 매장.
            // One loaded shop fills slot 1 and hides the empty-state view.
            if (gpsPosition >= 1) {
                shopNon.setVisibility(View.GONE);
                home_near_shop_layout_more_1.setVisibility(View.VISIBLE);

                RequestOptions optShop = new RequestOptions().centerCrop().error(R.drawable.non_shop);

                home_near_shop_textView_1.setText(gpsNearItemArrayList.get(0).getShopNm());
                // Distances arrive as kilometre strings, and a non-numeric value throws
                // NumberFormatException here. Values under 1 km after one-decimal rounding show as
                // metres, for example "0.456" gives 460m. Otherwise they show as km, for example
                // "2.345" gives 2.3Km. A value such as 0.96 rounds to 1.0 and so shows as 1.0Km,
                // not 960m.
                double valueParse = Double.parseDouble(gpsNearItemArrayList.get(0).getRemainKmDist());
                double notRoundValueTemp = Double.parseDouble(gpsNearItemArrayList.get(0).getRemainKmDist());
                String notRoundValue = String.format("%.2f", notRoundValueTemp);
                String roundValueTemp = String.format("%.1f", valueParse);
                double disValueD = Double.parseDouble(notRoundValue); //소수 둘째 자리까지, m 일경우 사용
                double roundValueD = Double.parseDouble(roundValueTemp); //반올림 하는값, km 일경우 사용

                Spannable span;
                if (roundValueD < 1) {
                    // The cast truncates toward zero after the two-decimal rounding, so metres are
                    // always a multiple of 10.
                    int valueM = (int) (disValueD * 1000);
                    span = new SpannableString(valueM + "m ");
                } else {
                    // Concatenating a double always keeps at least one decimal, so a whole number
                    // shows as "2.0Km ".
                    span = new SpannableString(roundValueD + "Km ");
                }

                home_near_shop_textView_more_1.setText(span);
                home_near_shop_tel_img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the list when clicked, not when bound. If the list is
                        // replaced in between, the click uses whatever item is at index 0 at that
                        // time.
                        if (gpsNearItemArrayList.get(0).getTel().length() > 0) {
                            String tel_str = gpsNearItemArrayList.get(0).getTel();
                            // Hyphens are stripped before building the tel: URI. ACTION_DIAL only
                            // opens the dialer with the number filled in and places no call.
                            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_str.replace("-", "")));
                            startActivity(dial);
                        } else {
                            Toast.makeText(getApplication(), getString(R.string.shop_find_no_number), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                home_near_shop_layout_more_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_nearstore1B");
                        Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("shopIdx", gpsNearItemArrayList.get(0).getShopIdx());
                        // xPos is sent as latitude and yPos as longitude. The receiving screen
                        // gets them under these keys as they are.
                        intent.putExtra("latitude", gpsNearItemArrayList.get(0).getxPos());
                        intent.putExtra("longitude", gpsNearItemArrayList.get(0).getyPos());
                        intent.putExtra("remaindist", gpsNearItemArrayList.get(0).getRemainKmDist());
                        intent.putExtra("home_more_intent", "1");

                        startActivity(intent);
                    }
                });
            } else {
                // With no shops, slot 1 goes INVISIBLE, not GONE, so it keeps its space under the
                // empty-state view.
                shopNon.setVisibility(View.VISIBLE);
                home_near_shop_layout_more_1.setVisibility(View.INVISIBLE);
            }

            // Slot 2 needs a second entry. Without one it is removed from layout (GONE).
            if (gpsPosition >= 2) {
                home_near_shop_layout_more_2.setVisibility(View.VISIBLE);
                RequestOptions optShop = new RequestOptions().centerCrop().error(R.drawable.non_shop);

                home_near_shop_textView_2.setText(gpsNearItemArrayList.get(1).getShopNm());
                double valueParse = Double.parseDouble(gpsNearItemArrayList.get(1).getRemainKmDist());
                double notRoundValueTemp = Double.parseDouble(gpsNearItemArrayList.get(1).getRemainKmDist());
                String notRoundValue = String.format("%.2f", notRoundValueTemp);
                String roundValueTemp = String.format("%.1f", valueParse);
                double disValueD = Double.parseDouble(notRoundValue); //소수 둘째 자리까지, m 일경우 사용
                double roundValueD = Double.parseDouble(roundValueTemp); //반올림 하는값, km 일경우 사용

                Spannable span;
                if (roundValueD < 1) {
                    int valueM = (int) (disValueD * 1000);
                    span = new SpannableString(valueM + "m ");
                } else {
                    span = new SpannableString(roundValueD + "Km ");
                }

                home_near_shop_textView_more_2.setText(span);

                home_near_shop_tel_img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gpsNearItemArrayList.get(1).getTel().length() > 0) {
                            String tel_str = gpsNearItemArrayList.get(1).getTel();
                            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_str.replace("-", "")));
                            startActivity(dial);
                        } else {
                            Toast.makeText(getApplication(), "전화번호가 없습니다.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                home_near_shop_layout_more_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_nearstore2B");
                        Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("shopIdx", gpsNearItemArrayList.get(1).getShopIdx());
                        intent.putExtra("latitude", gpsNearItemArrayList.get(1).getxPos());
                        intent.putExtra("longitude", gpsNearItemArrayList.get(1).getyPos());
                        intent.putExtra("remaindist", gpsNearItemArrayList.get(1).getRemainKmDist());
                        intent.putExtra("home_more_intent", "1");

                        startActivity(intent);
                    }
                });
            } else {
                home_near_shop_layout_more_2.setVisibility(View.GONE);
            }
        } else { //플레이 매장.
            // Played shops use the same two slots, listeners and analytics event names as the
            // nearby list. Only the source list differs.
            if (playPosition >= 1) {

                home_near_shop_layout_more_1.setVisibility(View.VISIBLE);

                RequestOptions optShop = new RequestOptions().centerCrop().error(R.drawable.non_shop);

                home_near_shop_textView_1.setText(playItemArrayList.get(0).getShopNm());
                double valueParse = Double.parseDouble(playItemArrayList.get(0).getRemainKmDist());
                double notRoundValueTemp = Double.parseDouble(playItemArrayList.get(0).getRemainKmDist());
                String notRoundValue = String.format("%.2f", notRoundValueTemp);
                String roundValueTemp = String.format("%.1f", valueParse);
                double disValueD = Double.parseDouble(notRoundValue); //소수 둘째 자리까지, m 일경우 사용
                double roundValueD = Double.parseDouble(roundValueTemp); //반올림 하는값, km 일경우 사용

                Spannable span;
                if (roundValueD < 1) {
                    int valueM = (int) (disValueD * 1000);
                    span = new SpannableString(valueM + "m ");
                } else {
                    span = new SpannableString(roundValueD + "Km ");
                }

                home_near_shop_textView_more_1.setText(span);

                home_near_shop_tel_img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playItemArrayList.get(0).getTel().length() > 0) {
                            String tel_str = playItemArrayList.get(0).getTel();
                            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_str.replace("-", "")));
                            startActivity(dial);
                        } else {
                            Toast.makeText(getApplication(), getString(R.string.shop_find_no_number), Toast.LENGTH_LONG).show();
                        }
                    }
                });
                home_near_shop_layout_more_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_nearstore1B");
                        Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("shopIdx", playItemArrayList.get(0).getShopIdx());
                        intent.putExtra("latitude", playItemArrayList.get(0).getxPos());
                        intent.putExtra("longitude", playItemArrayList.get(0).getyPos());
                        intent.putExtra("remaindist", playItemArrayList.get(0).getRemainKmDist());
                        intent.putExtra("home_more_intent", "1");

                        startActivity(intent);
                    }
                });
            } else {
                // Same empty handling as the nearby branch: the placeholder shows and slot 1 keeps
                // its space.
                shopNon.setVisibility(View.VISIBLE);
                home_near_shop_layout_more_1.setVisibility(View.INVISIBLE);
            }

            if (playPosition >= 2) {
                home_near_shop_layout_more_2.setVisibility(View.VISIBLE);
                RequestOptions optShop = new RequestOptions().centerCrop().error(R.drawable.non_shop);

                home_near_shop_textView_2.setText(playItemArrayList.get(1).getShopNm());
                double valueParse = Double.parseDouble(playItemArrayList.get(1).getRemainKmDist());
                double notRoundValueTemp = Double.parseDouble(playItemArrayList.get(1).getRemainKmDist());
                String notRoundValue = String.format("%.2f", notRoundValueTemp);
                String roundValueTemp = String.format("%.1f", valueParse);
                double disValueD = Double.parseDouble(notRoundValue); //소수 둘째 자리까지, m 일경우 사용
                double roundValueD = Double.parseDouble(roundValueTemp); //반올림 하는값, km 일경우 사용

                Spannable span;
                if (roundValueD < 1) {
                    int valueM = (int) (disValueD * 1000);
                    span = new SpannableString(valueM + "m ");
                } else {
                    span = new SpannableString(roundValueD + "Km ");
                }

                home_near_shop_textView_more_2.setText(span);

                home_near_shop_tel_img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playItemArrayList.get(1).getTel().length() > 0) {
                            String tel_str = playItemArrayList.get(1).getTel();
                            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel_str.replace("-", "")));
                            startActivity(dial);
                        } else {
                            Toast.makeText(getApplication(), "전화번호가 없습니다.", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                home_near_shop_layout_more_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ApplicationActivity.getMainApplicationContext().setButtonEvent("main_nearstore2B");
                        Intent intent = new Intent(ReNewMainActivity.this, MapActivity.class);
                        intent.putExtra("accountid", accountId);
                        intent.putExtra("shopIdx", playItemArrayList.get(1).getShopIdx());
                        intent.putExtra("latitude", playItemArrayList.get(1).getxPos());
                        intent.putExtra("longitude", playItemArrayList.get(1).getyPos());
                        intent.putExtra("remaindist", playItemArrayList.get(1).getRemainKmDist());
                        intent.putExtra("home_more_intent", "1");

                        startActivity(intent);
                    }
                });
            } else {
                home_near_shop_layout_more_2.setVisibility(View.GONE);
            }
        }


    }


    private void swipeBanner() {
        try {
            // The Handler binds to the calling thread's looper. This method must run on a looper
            // thread, normally the UI thread, so the pager is changed there and not on the Timer
            // thread.
            handler = new Handler();
            Update = new Runnable() {
                public void run() {
                    // The flag is checked again here because it may be cleared after the timer
                    // posted this runnable and before it runs.
                    if (homePagerFlag) {
                        // An empty banner list keeps the page at 0. The last page wraps to 0, for
                        // example with 3 banners: 0, 1, 2, 0.
                        if (bannerImg.size() == 0) {
                            currentPage = 0;
                        } else if (currentPage == bannerImg.size() - 1) {
                            currentPage = 0;
                        } else {
                            currentPage++;
                        }
                        try {
                            // setCurrentItem can throw if the pager's adapter is out of step with
                            // bannerImg. The error is only logged, so the timer keeps going.
                            home_pager.setCurrentItem(currentPage, true);
                        } catch (IllegalStateException error) {
                            error.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The task runs on the Timer's own thread and only posts to the handler, so no view is
        // touched off the UI thread.
        swipeTimerTask = new TimerTask() {
            public void run() {
                if (homePagerFlag) {
                    handler.post(Update);
                }
            }
        };
        swipeTimer = new Timer();
        // The first move comes 5000 ms after scheduling, then one every 5000 ms. Each call makes a
        // new Timer that keeps firing until it is cancelled.
        swipeTimer.schedule(swipeTimerTask, 5000, 5000);
    }

}
