package com.evronor.tupVision.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evronor.tupVision.R;
import com.evronor.tupVision.data.KakaofriendsItemData;
import com.evronor.tupVision.dev_activity.KakaoGolfWebView;
import com.evronor.tupVision.dev_activity.ReNewBaseAppCompatActivity;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Main screen activity. It holds the product list that the pager adapter below reads by index.
 */
public class ReNewMainActivity extends ReNewBaseAppCompatActivity implements SensorEventListener  {


    //카카오프렌즈 상품 정보
    public ArrayList<KakaofriendsItemData> itemData = new ArrayList<KakaofriendsItemData>();
    /**
     * Pager adapter for the product pages. Page 0 shows items 0 to 5 in slots 1 to 6. Page 1 shows
     * items 3 to 5 again, in slots 1 to 3.
     */
    public class CustomKakaofriendsItemPageAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false, so the returned view is the page itself rather
            // than the container. The page is added to the container at the end of this method.
            View view = layoutInflater.inflate( R.layout.kakaofriends_item , container, false);

            LinearLayout item_layout_1 =view.findViewById(R.id.shop_list1);
            LinearLayout item_layout_2 =view.findViewById(R.id.shop_list2);
            LinearLayout item_layout_3 =view.findViewById(R.id.shop_list3);
            LinearLayout item_layout_4 =view.findViewById(R.id.shop_list4);
            LinearLayout item_layout_5 =view.findViewById(R.id.shop_list5);
            LinearLayout item_layout_6 =view.findViewById(R.id.shop_list6);

            ImageView item_Image_1 = view.findViewById(R.id.item_image_1);
            ImageView item_Image_2 = view.findViewById(R.id.item_image_2);
            ImageView item_Image_3 = view.findViewById(R.id.item_image_3);
            ImageView item_Image_4 = view.findViewById(R.id.item_image_4);
            ImageView item_Image_5 = view.findViewById(R.id.item_image_5);
            ImageView item_Image_6 = view.findViewById(R.id.item_image_6);

            TextView item_title_1 = view.findViewById(R.id.shop_title1);
            TextView item_title_2 = view.findViewById(R.id.shop_title2);
            TextView item_title_3 = view.findViewById(R.id.shop_title3);
            TextView item_title_4 = view.findViewById(R.id.shop_title4);
            TextView item_title_5 = view.findViewById(R.id.shop_title5);
            TextView item_title_6 = view.findViewById(R.id.shop_title6);

            TextView item_price_1 = view.findViewById(R.id.shop_price1);
            TextView item_price_2 = view.findViewById(R.id.shop_price2);
            TextView item_price_3 = view.findViewById(R.id.shop_price3);
            // These look up the same view ids as item_price_1 to item_price_3, so they write to
            // those same three TextViews.
            TextView item_price_4 = view.findViewById(R.id.shop_price1);
            TextView item_price_5 = view.findViewById(R.id.shop_price2);
            TextView item_price_6 = view.findViewById(R.id.shop_price3);

            // Only positions 0 and 1 fill any slots. Any other position returns the inflated
            // layout with none of its slots filled.
            if(position == 0) {
                // Each slot has its own try block, so a short list hides only the slots it lacks.
                // With 4 items, slots 5 and 6 become invisible and slots 1 to 4 still show. Only
                // IndexOutOfBoundsException is caught here.
                try {
                    // An empty image URL hides the slot, even if the item has a title and a link.
                    if (!itemData.get(0).imageUrl.isEmpty()) {
                        // The load uses the application context, so Glide ties this request to the
                        // application's lifecycle, not to this activity's. Corners are rounded
                        // with radius 30 and margin 0 on all four corners.
                        Glide.with(getApplicationContext())
                                .load(itemData.get(0).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_1);

                        // On page 0 the click listener is on the whole slot layout, so taps on the
                        // title or price also open the item.
                        item_layout_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click logs a button event keyed by the image URL before it
                                // opens the web view. itemData is read again when the click
                                // happens, so the current element at this index is used.
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" +itemData.get(0).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                // The web view gets the base URL from resources and the item's own
                                // URL as the sub URL. The "kakaoitem" flag goes in the
                                // "notice_intent_flag" extra.
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(0).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_1.setText(itemData.get(0).title);
                        item_price_1.setText(itemData.get(0).price);
                    } else {
                        // INVISIBLE rather than GONE keeps the slot's space. The other slots
                        // therefore stay in the same place in the layout.
                        item_layout_1.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_1.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(1).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(1).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_2);

                        // FIT_XY stretches the image to the view's bounds without keeping its
                        // aspect ratio. Slot 1 on page 0 does not set it and keeps the scale type
                        // from the layout.
                        item_Image_2.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(1).imageUrl);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(1).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_2.setText(itemData.get(1).title);
                        item_price_2.setText(itemData.get(1).price);
                    } else {
                        item_layout_2.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_2.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(2).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(2).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_3);

                        item_Image_3.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(2).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(2).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_3.setText(itemData.get(2).title);
                        item_price_3.setText(itemData.get(2).price);
                    } else {
                        item_layout_3.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_3.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(3).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(3).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_4);

                        item_Image_4.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(3).imageUrl);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(3).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_4.setText(itemData.get(3).title);
                        item_price_4.setText(itemData.get(3).price);
                    } else {
                        item_layout_4.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_4.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(4).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(4).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_5);

                        item_Image_5.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(4).imageUrl);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(4).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_5.setText(itemData.get(4).title);
                        item_price_5.setText(itemData.get(4).price);
                    } else {
                        item_layout_5.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e) {
                    item_layout_5.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(5).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(5).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_6);

                        item_Image_6.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_layout_6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(5).imageUrl);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(5).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_6.setText(itemData.get(5).title);
                        item_price_6.setText(itemData.get(5).price);
                    } else {
                        item_layout_6.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_6.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

            }else if(position == 1){
                // Page 1 shows items 3 to 5 again in slots 1 to 3. Slots 4 to 6 are left as
                // inflated.
                try {
                    if (!itemData.get(3).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(3).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_1);

                        item_Image_1.setScaleType(ImageView.ScaleType.FIT_XY);
                        // On page 1 the listener is on the image view, not the slot layout, so
                        // only taps on the image open the item.
                        item_Image_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(3).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(3).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_1.setText(itemData.get(3).title);
                        item_price_1.setText(itemData.get(3).price);
                    } else {
                        // The layout is hidden, but the click listener was set on the image inside
                        // it. A hidden slot does not respond because its image is hidden with it.
                        item_layout_1.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_1.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(4).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(4).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_2);

                        item_Image_2.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_Image_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(4).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(4).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_2.setText(itemData.get(4).title);
                        item_price_2.setText(itemData.get(4).price);
                    } else {
                        item_layout_2.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_2.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }

                try {
                    if (!itemData.get(5).imageUrl.isEmpty()) {
                        Glide.with(getApplicationContext())
                                .load(itemData.get(5).imageUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.ALL)))
                                .into(item_Image_3);

                        item_Image_3.setScaleType(ImageView.ScaleType.FIT_XY);
                        item_Image_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationActivity.getMainApplicationContext().setButtonEvent("main_friendstoreB_" + itemData.get(5).imageUrl);
                                Intent intent = new Intent(context, KakaoGolfWebView.class);
                                intent.putExtra("kakao_url", getString(R.string.kakaoGolfUrl));
                                intent.putExtra("kakao_Suburl",itemData.get(5).itemUrl);
                                intent.putExtra("notice_intent_flag", "kakaoitem");
                                startActivity(intent);
                            }
                        });

                        item_title_3.setText(itemData.get(5).title);
                        item_price_3.setText(itemData.get(5).price);
                    } else {
                        item_layout_3.setVisibility(View.INVISIBLE);
                    }
                }catch (IndexOutOfBoundsException e){
                    item_layout_3.setVisibility(View.INVISIBLE);
                    e.printStackTrace();
                }
            }

            // This is needed because the view was inflated without attaching. The same view is
            // returned as the page key, and destroyItem gets that key back.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object here is the view returned by instantiateItem, so the cast holds for pages
            // made by this adapter.
            container.removeView((View)object);
        }
    }

}
