package com.evronor.tupVision.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorEventListener;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.KakaofriendsItemData;
import com.evronor.tupVision.dev_activity.EventWebView;
import com.evronor.tupVision.dev_activity.KakaoGolfWebView;
import com.evronor.tupVision.dev_activity.NoticeActivity;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import com.evronor.tupVision.utils.GPSTracker;
import com.evronor.tupVision.utils.RecyclingImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener {
    /* Field Start */

    /* 애플리케이션 액티비티 할당 */
    private ApplicationActivity App;
    /* 위치 핸들러 */
    public Handler mGpsHandler;

    /* Field End */



    /* Components Variable -Start -  */
    /* 배너 액티비티 이미지 Variable_Start */
    public ArrayList<String> bannerImg = new ArrayList<String>();
    /* 배너 액티비티 이미지 Variable_End */
    /* 배너 액티비티 URL Variable_Start */
    public ArrayList<String> bannerUrl = new ArrayList<String>();
    /* 배너 액티비티 URL Variable_End */
    /* 배너 액티비티 BoardType Variable_Start */
    public ArrayList<String> boardType = new ArrayList<String>();
    /* 배너 액티비티 BoardType Variable_End */
    /* 배너 액티비티 이벤트코드 Variable_Start */
    public ArrayList<String> eventCode = new ArrayList<String>();
    /* 배너 액티비티 이벤트코드 Variable_End */

    /* 카카오프랜즈 */
    public ArrayList<KakaofriendsItemData> itemData = new ArrayList<KakaofriendsItemData>();

    /* Components Variable -End-  */

    /**
     * GPS 추적기가 없으면 생성하고, 있으면 위치를 갱신
     */
    public void makeNewGpsService() {
        // The first call creates the tracker with mGpsHandler. Later calls only refresh the
        // existing one.
        GPSTracker gps = this.gps;
        if (gps == null) {
            this.gps = new GPSTracker(this, mGpsHandler);
        } else {
            gps.Update();
        }
    }


    private GPSTracker gps = null;


    /* Return Value Start */

    /**
     * gps 로부터 받은 위도, 경도 값으로 현 위치 반환
     */
    public String getAddress(Context mContext, double lat, double lng) {
        // This text is returned when the geocoder finds no address or throws IOException.
        String nowAddress = "현재 위치를 확인 할 수 없습니다.";
        Geocoder geocoder = new Geocoder(mContext, Locale.KOREA);
        List<Address> address;
        try {
            //세번째 파라미터는 좌표에 대해 주소를 리턴 받는 갯수로
            //한좌표에 대해 두개이상의 이름이 존재할수 있기에 주소배열을 리턴받기 위해 최대갯수 설정
            address = geocoder.getFromLocation(lat, lng, 1);

            if (address != null && address.size() > 0) {
                // 주소 받아오기
                String currentLocationAddress = address.get(0).getAddressLine(0).toString();
                nowAddress = currentLocationAddress;
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
        return nowAddress;
    }

    /**
     * 받아온 시간까지 남은 일 수를 텍스트로 반환 (지났거나 하루 미만이면 "0")
     *
     * @param date "yyyy-MM-dd HH:mm:ss" 형식의 날짜
     * @return 남은 일 수, 파싱 실패 시 입력값
     */
    public String relativeDate(String date) {
        // If parsing fails, the input string is returned unchanged. A null date throws from trim()
        // and is not caught.
        String printStr = date;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.KOREA);
        Date beginDate = null;
        try {
            beginDate = formatter.parse(date.trim());

            Calendar regDate = Calendar.getInstance();
            regDate.setTime(beginDate);

            Calendar currentCalendar = Calendar.getInstance();
            long diffTimeMillis = regDate.getTimeInMillis() - currentCalendar.getTimeInMillis();

            long count = 0;

            // Integer division drops the partial day, and the +1 below rounds any remainder up.
            // For example, 2 days 3 hours ahead gives 2, then 3. Anything under one full day
            // ahead, or already past, prints "0".
            if ((diffTimeMillis / (24 * 60 * 60 * 1000)) > 0) {
                count = (diffTimeMillis / (24 * 60 * 60 * 1000));
                count = (int) count + 1;
                printStr = count + "";
            } else {

                printStr = count + "";


            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return printStr;
    }

    public String relativeDate3(String date) {
        String printStr = date;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.KOREA);

        String date1 = "2018-10-25 12:10:00";

        Date beginDate = null;

        try {
            beginDate = formatter.parse(date1.trim());

            Calendar endDate = Calendar.getInstance();
            endDate.setTime(beginDate);

            Calendar currentCalendar = Calendar.getInstance();

            int currentYear = currentCalendar.get(Calendar.YEAR);
            int currentMonth = currentCalendar.get(Calendar.MONTH); // 1월=0
            int currentDay = currentCalendar.get(Calendar.WEEK_OF_YEAR);
            int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = currentCalendar.get(Calendar.MINUTE);
            int currentSec = currentCalendar.get(Calendar.SECOND);

            int endYear = endDate.get(Calendar.YEAR);
            int endMonth = endDate.get(Calendar.MONTH); // 1월=0
            int endDay = endDate.get(Calendar.WEEK_OF_YEAR);
            int endHour = endDate.get(Calendar.HOUR_OF_DAY);
            int endMinute = endDate.get(Calendar.MINUTE);
            int endSec = endDate.get(Calendar.SECOND);

            if ((endHour - currentHour) > 0) {
                int count = endHour - currentHour;
                printStr = count + "";

                printStr = String.format("%s", count);


                Log.i("log", "남은 날짜 " + printStr);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return printStr;
    }

    private static String PublicKey;

    public static byte[] encode(String data) throws Exception {

        Key publicKey = null;
        KeyFactory keyFactory = null;
        Cipher cipher = null;

        // The bytes use the platform default charset, which is UTF-8 on Android.
        byte[] dataToEncrypt = data.getBytes();
        byte[] encryptedData = null;


        // The key must be Base64 of an X.509 SubjectPublicKeyInfo. With PKCS#1 v1.5 padding the
        // input may be at most the key size in bytes minus 11, so 245 bytes for a 2048-bit key.
        // Longer data makes doFinal throw.
        keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec pubSpec = new X509EncodedKeySpec(Base64.decode(PublicKey, Base64.DEFAULT));
        publicKey = keyFactory.generatePublic(pubSpec);

        cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        encryptedData = cipher.doFinal(dataToEncrypt);
        return encryptedData;
    }


    /**
     * CustomBannerPagerAdapter -> ViewPager Adapter - start
     *
     */

    public class CustomBannerPageAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        private ArrayList<String> bannerImg;

        public CustomBannerPageAdapter(Context context, ArrayList<String> mBannerImg) {

            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            this.bannerImg = mBannerImg;

        }

        @Override
        public int getCount() {
            // The page count follows bannerImg, the list passed in, not the activity's own lists.
            return bannerImg.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity
            // comparison is enough.
            return view == (object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = layoutInflater.inflate(R.layout.course_imgrow, container, false);


            RecyclingImageView course_img = (RecyclingImageView) view.findViewById(R.id.course_img);

            try {
                Glide
                        .with(getApplicationContext())
                        .load(bannerImg.get(position))
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                        .into(course_img);

                course_img.setScaleType(ImageView.ScaleType.FIT_XY);

                /*
                 * Banner Click Event Start
                 */
                try {

                    // The banner lists are read by the same position as bannerImg, so eventCode,
                    // bannerUrl and boardType must stay parallel to it. If eventCode is shorter,
                    // the IndexOutOfBoundsException below is caught and that banner still shows
                    // but gets no click listener. The bannerUrl and boardType lookups run only at
                    // click time, outside this try.
                    if (eventCode.get(position).equals("1")) {

                        course_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Code "1" opens the URL in whatever app handles ACTION_VIEW for
                                // it.
                                Uri uri = Uri.parse(bannerUrl.get(position));
                                Intent intentUri = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intentUri);
                            }

                        });

                    } else if (eventCode.get(position).equals("5")) {

                        course_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Code "5" opens the in-app web view with the base URL from
                                // resources and the banner URL as the sub-address.
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl", bannerUrl.get(position));
                                intent.putExtra("notice_intent_flag", "main");

                                startActivity(intent);

                            }
                        });

                    } else {
                        course_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The click is recorded before routing, for every banner that is
                                // neither "1" nor "5".
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_bannerB_"+bannerUrl.get(position));

                                if (boardType.get(position).equals("notice")) {

                                    Intent intent = new Intent(context, NoticeActivity.class);

                                    intent.putExtra("noticeTitle", "");
                                    intent.putExtra("web_url", bannerUrl.get(position));
                                    intent.putExtra("createDate", "");
                                    intent.putExtra("notice_intent_flag", "notice");

                                    startActivity(intent);

                                } else if (boardType.get(position).equals("event")) {

                                    Intent intent = new Intent(context, EventWebView.class);
                                    intent.putExtra("web_url", bannerUrl.get(position));
                                    intent.putExtra("notice_intent_flag", "event");

                                    startActivity(intent);
                                } else {

                                    // Any boardType other than "notice" is routed exactly like
                                    // "event".
                                    Intent intent = new Intent(context, EventWebView.class);
                                    intent.putExtra("web_url", bannerUrl.get(position));
                                    intent.putExtra("notice_intent_flag", "event");

                                    startActivity(intent);

                                }

                            }
                        });
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                /*
                 * Banner Click Event End
                 */

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The page must be added to the container before it is returned. destroyItem removes
            // it again.
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


    }
/*
 * CustomBannerPagerAdapter -> ViewPager Adapter - end
 */


    /**
     * 카카오 Friends Pager Adapter
     */

    public class CustomKakaofriendsItemPageAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater layoutInflater;

        public CustomKakaofriendsItemPageAdapter(Context context) {

            this.context = context;
            layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);


        }

        @Override
        public int getCount() {

            // This shows at most one page, however many items there are, and none when the list is
            // empty.
            if(itemData.size()>0){

                return 1;
            }else {
                return 0;

            }


        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (object);
        }

    }


    /**
     * 뷰 ScreenShot
     */
    private Bitmap captureView = null;

    private void captureBitmap(final RelativeLayout reserveText, final TextView reserveTextView, final Button reserve

            , final RecyclingImageView screenShotLogoImg
            , final LinearLayout captureLayoutView, final String ccName) {
        // Saved so the cache background can be restored after the capture.
        int backgroundPreviousColor = captureLayoutView.getDrawingCacheBackgroundColor();

        // The reserve controls are hidden and the logo shown before the cache is built, so the
        // image contains the logo instead of the buttons.
        reserveText.setVisibility(View.GONE);
        reserveTextView.setVisibility(View.GONE);
        reserve.setVisibility(View.GONE);

        screenShotLogoImg.setVisibility(View.VISIBLE);


        captureLayoutView.setDrawingCacheEnabled(true);

        captureLayoutView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.white));
        // Measures at the view's current laid-out size, so the cached bitmap matches what is on
        // screen.
        captureLayoutView.measure(View.MeasureSpec.makeMeasureSpec(
                captureLayoutView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(captureLayoutView.getHeight(), View.MeasureSpec.EXACTLY));

        captureLayoutView.buildDrawingCache(true);
        captureView = captureLayoutView.getDrawingCache();

        if (captureView != null) {
            try {
                // Quality 100 has no effect for PNG, which is lossless. Only the file path is
                // handed to ShareActivity, not the bitmap.
                String mPath = App.GetFilePath();
                FileOutputStream fos = new FileOutputStream(mPath);
                captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                File shareFile = new File(mPath);
                Uri image = Uri.parse(String.valueOf(shareFile));

                Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
                shareIntent.putExtra("bitmap", mPath);
                shareIntent.putExtra("courseName", ccName);
                startActivity(shareIntent);


            } catch (Exception e) {
                e.printStackTrace();
                // 화면 캡처 중 오류 메세지출력
                Toast.makeText(this, getApplication().getString(R.string.screenshot_fail_toast), Toast.LENGTH_SHORT).show();

                reserveText.setVisibility(View.VISIBLE);
                reserveTextView.setVisibility(View.VISIBLE);
                reserve.setVisibility(View.VISIBLE);
                screenShotLogoImg.setVisibility(View.INVISIBLE);

            }
        } else {
            // 화면 캡처 중 오류 메세지출력
            Toast.makeText(this, getApplication().getString(R.string.screenshot_fail_toast), Toast.LENGTH_SHORT).show();
            reserveText.setVisibility(View.VISIBLE);
            reserveTextView.setVisibility(View.VISIBLE);
            reserve.setVisibility(View.VISIBLE);
            screenShotLogoImg.setVisibility(View.INVISIBLE);

        }

        // This runs after both success and failure, so the controls always come back and the logo
        // is always hidden again.
        captureLayoutView.setDrawingCacheEnabled(false);
        captureLayoutView.setDrawingCacheBackgroundColor(backgroundPreviousColor);

        reserveText.setVisibility(View.VISIBLE);
        reserveTextView.setVisibility(View.VISIBLE);
        reserve.setVisibility(View.VISIBLE);

        screenShotLogoImg.setVisibility(View.INVISIBLE);


    }


    /*뷰패이저 페이지 효과설정 재정의 in, out 애니메이션 등 */
    public void setSlidePadding(final ViewPager viewPager, final int listSize, int padding, int pageMargin) {
        // Without this, content in the padding area would be clipped, so the neighbouring pages
        // would not peek in.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(padding, 0, pageMargin, 0);

        // With a single page no transformer is set, so it stays at its padded position.
        if (listSize > 1) {

            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    Log.i("log", "viewPager " + viewPager.getCurrentItem() + listSize);
                    // This branches on the pager's current item, not on the page being
                    // transformed. So on the first item every page shifts left by pageMargin, on
                    // the last item every page shifts right, and otherwise none shift.
                    if (viewPager.getCurrentItem() == 0) {
                        page.setTranslationX(-pageMargin);
                    } else if (viewPager.getCurrentItem() == listSize - 1) {
                        page.setTranslationX(pageMargin);
                    } else {

                        // 처음과 마지막 페이지가 아니면 이동하지 않음
                        page.setTranslationX(0);

                    }
                }

            });
        }

    }
/**
 * Dp -> px 변환 코드
 *
 * @param dp
 * @return
 */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();

        // Multiplies by the screen density and truncates. For example, 16 dp at density 2.0 gives
        // 32 px, and 15 dp at 1.5 gives 22 px (22.5 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }


    /* 비트맵 둥근 각 적용 함수 비트맵을 리턴 Start */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {

        // ARGB_8888 keeps an alpha channel, which the transparent corners need.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424256;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // The radius is a fixed 60 px whatever the bitmap size, so small bitmaps get relatively
        // rounder corners.
        final float roundPx = 60;

        paint.setAntiAlias(true);
        // Start fully transparent, so the area outside the rounded rectangle stays see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the bitmap's pixels only where the rounded mask was drawn. The mask colour
        // never shows; only its alpha matters.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);


        return output;
    }


}
