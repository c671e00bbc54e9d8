/*
 * Hosts the main screen: a drawer with a category list and profile header, four tabbed fragments
 * in a ViewPager, a search box, and interstitial ads at launch and on exit. The selected category
 * lives in the static currentCategory, which the drawer list updates and announces over EventBus,
 * while menuItems marks the selected row. onCreate builds everything in order, binding views first
 * because every later step uses them. The profile header opens an editor for request code 9 and
 * refreshes from MyApplication.userInfo on result 99. Back needs two presses within two seconds,
 * and the second press shows any stored exit ad before finishing.
 */
package com.soldatix.pictureview.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jaeger.library.StatusBarUtil;
import com.wyt.searchbox.SearchFragment;
import com.soldatix.pictureview.R;
import com.soldatix.pictureview.utils.PreferenceUtils;
import com.soldatix.pictureview.utils.ads.AdHelper;
import com.soldatix.pictureview.utils.ads.AdManager;
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.bean.ImageParams;
import com.soldatix.pictureview.bean.StringHolder;
import com.soldatix.pictureview.view.adapter.MainPagerAdapter;
import com.soldatix.pictureview.view.base.PagedFragment;
import com.soldatix.pictureview.view.fragment.GuessYouLikeItFragment;
import com.soldatix.pictureview.view.fragment.NewFragment;
import com.soldatix.pictureview.view.fragment.RatingFragment;
import com.soldatix.pictureview.view.fragment.UsedFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.main_tablayout) TabLayout       tabLayout;
    @BindView(R.id.main_viewpager) ViewPager       viewPager;
    @BindView(R.id.main_drawer_layout)      DrawerLayout mDrawerLayout;
    @BindView(R.id.main_navgation_view) NavigationView mNavigationView;
    @BindView(R.id.main_toolbar_text)   TextView       toolbar;
    @BindView(R.id.main_recyclerview)   RecyclerView   recyclerView;
    @BindView(R.id.main_exit)           RelativeLayout exitLayout;
    /**
     * Backing list of the drawer adapter; item clicks edit it in place and then refresh the
     * adapter.
     */
    private List<ImageParams> menuItems = new ArrayList<ImageParams>();
    private int[] menuIcons = {
            R.mipmap.menu_icon1, R.mipmap.menu_icon2, R.mipmap.menu_icon3, R.mipmap.menu_icon4, R.mipmap.menu_icon5
    };
    /**
     * Initialized at class load to the first key, so categoryConfig must already hold at least one
     * key when MainActivity is first touched.
     */
    public static String currentCategory = MyApplication.categoryConfig.categoryKeys.get(0);
    private List<PagedFragment> fragments = new ArrayList<PagedFragment>();
    private MainPagerAdapter    pagerAdapter;
    private ImageView headImage;
    private TextView  nicknameText;
    private SearchFragment searchBox;
    /**
     * Time of the last back press that showed the toast; it is 0 at start, so the first press
     * always lands in the toast branch.
     */
    private long lastBackPressTime;  //退出时间
    @OnClick({R.id.main_toolbar_menu, R.id.main_search, R.id.main_menu_item_download, R.id.main_menu_item_history})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.main_toolbar_menu:
                mDrawerLayout.openDrawer(mNavigationView);
                break;
            case R.id.main_search:
                // searchBox is created in onCreate, which runs before any click can arrive.
                searchBox.show(getSupportFragmentManager(), "SearchFragment");
                break;
            case R.id.main_menu_item_download:
                startActivity(new Intent(MainActivity.this, DownloadImageActivity.class));
                mDrawerLayout.closeDrawers();
                break;
            case R.id.main_menu_item_history:
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                mDrawerLayout.closeDrawers();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout draw under the status bar, which is then made transparent; this is
            // applied only on API 21 and up.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            StatusBarUtil.setColor(this, Color.TRANSPARENT);
        }
        // currentCategory outlives this screen, so a recreated screen shows the category it holds.
        int current = MyApplication.categoryConfig.categoryKeys.indexOf(currentCategory);
        // current must not be -1: currentCategory has to be one of categoryKeys, and the names are
        // indexed in the same order as the keys.
        toolbar.setText(MyApplication.categoryConfig.categoryNames.get(current));
        searchBox = SearchFragment.newInstance();
        // Each submitted search key opens SearchActivity with the key in the "key" extra.
        searchBox.setOnSearchClickListener(key -> {
            startActivity(new Intent(MainActivity.this, SearchActivity.class)
                    .putExtra("key", key));
        });

        // ImageParams is reused here: height holds the icon resource id and width is the selection
        // flag (1 selected, 0 not). The icons repeat only past the fifth category.
        for (int i = 0; i < MyApplication.categoryConfig.categoryNames.size(); i++) {
            ImageParams imageParams = new ImageParams();
            imageParams.setHeight(menuIcons[i % menuIcons.length]);
            imageParams.setLabel(MyApplication.categoryConfig.categoryNames.get(i));
            // Only the current category's row is flagged here; the others are left as created.
            if (i == current) {
                imageParams.setWidth(1);
            }
            menuItems.add(imageParams);
        }
        MenuItemAdapter adapter = new MenuItemAdapter(MainActivity.this, menuItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // A position in the list equals the index into categoryKeys, since the rows were built in
        // category order.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            currentCategory = MyApplication.categoryConfig.categoryKeys.get(position);
            // Posts the new key on the default EventBus for any subscriber to reload with.
            EventBus.getDefault().post(new StringHolder(currentCategory));
            toolbar.setText(menuItems.get(position).getLabel());
            mDrawerLayout.closeDrawers();
            // Clearing every flag before setting one keeps exactly one row marked;
            // notifyDataSetChanged then rebinds all rows so the old highlight goes away.
            for (int i = 0; i < menuItems.size(); i++) {
                menuItems.get(i).setWidth(0);
            }
            menuItems.get(position).setWidth(1);
            adapter.notifyDataSetChanged();
        });

        // Header views are not part of the bound layout, so they are found through the
        // NavigationView's first header; both of them open the profile editor through onClick.
        headImage = mNavigationView.getHeaderView(0).findViewById(R.id.main_header_headImg);
        headImage.setOnClickListener(MainActivity.this);
        nicknameText = mNavigationView.getHeaderView(0).findViewById(R.id.main_header_nickname);
        nicknameText.setOnClickListener(MainActivity.this);
        nicknameText.setText(MyApplication.userInfo.nickname);
        if (MyApplication.userInfo.headPath != null) {
            // The fifth-from-last character of headPath is read as a digit and used one-based into
            // headIcons. For "head3.png" (length 9), substring(4, 5) gives "3", so headIcons[2] is
            // loaded. Only one digit is read, so icon numbers run from 1 to 9.
            Glide.with(MainActivity.this)
                    .load(Integer.valueOf(MyApplication.headIcons[Integer.valueOf(MyApplication.userInfo.headPath.substring(MyApplication.userInfo.headPath.length() - 5, MyApplication.userInfo.headPath.length() - 4)) - 1]))
                    .into(headImage);
        }
        initTabs();
        MyApplication application = (MyApplication) getApplication();
        // The application holds a pending ad; it is shown once and cleared so a recreated
        // MainActivity does not show it again.
        Object interstitialAd = application.getPendingAd();
        if (interstitialAd != null) {
            // The object is either a Google InterstitialAd or a Facebook one; anything that is not
            // the Google type is cast to the Facebook type.
            if (interstitialAd instanceof InterstitialAd) {
                ((InterstitialAd) interstitialAd).show();
            } else {
                ((com.facebook.ads.InterstitialAd)interstitialAd).show();
            }
            application.setPendingAd(null);
        }
        // Loads the ad for the exit path ahead of time; the ad, or null on failure, is stored on
        // the application for onKeyDown to use.
        AdManager.loadExitAd(MainActivity.this, new AdManager.AdCallback() {
            @Override
            public void onInterstitialLoaded(Object ad) {
                ((MyApplication) getApplication()).setExitAd(ad);
            }

            @Override
            public void onInterstitialFailed() {
                ((MyApplication) getApplication()).setExitAd(null);
            }

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                AdHelper.showNativeAd(this, ad);
            }

            @Override
            public void onBannerAdLoaded(AdView ad) {
                AdHelper.showBannerAd(this, ad);
            }

            @Override
            public void onFallback() {
                AdHelper.handleFallback(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Request code 9 ties the editor's result to onActivityResult; the current nickname and
        // head path go in as extras.
        startActivityForResult(new Intent(MainActivity.this, EditNicknameOrHeadActivity.class).putExtra("nickname", MyApplication.userInfo.nickname)
                .putExtra("head", MyApplication.userInfo.headPath), 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is a custom result code, not RESULT_OK. The new values are read from
        // MyApplication.userInfo rather than from data, with the same digit lookup as onCreate.
        if (requestCode == 9 && resultCode == 99) {
            //修改头像
            Glide.with(MainActivity.this)
                    .load(Integer.valueOf(MyApplication.headIcons[Integer.valueOf(MyApplication.userInfo.headPath.substring(MyApplication.userInfo.headPath.length() - 5, MyApplication.userInfo.headPath.length() - 4)) - 1]))
                    .into(headImage);
            nicknameText.setText(MyApplication.userInfo.nickname);
        }
    }

    private void initTabs() {
        // Clearing first keeps the fragments and tabs from doubling if this runs again.
        fragments.clear();
        tabLayout.removeAllTabs();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        fragments.add(new NewFragment());
        fragments.add(new UsedFragment());
        fragments.add(new RatingFragment());
        fragments.add(new GuessYouLikeItFragment());
        //viewpager加载adapter
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, MainActivity.this);
        viewPager.setAdapter(pagerAdapter);
        // A limit of size - 1, here 3, keeps all four pages alive when moving between tabs.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // setupWithViewPager creates the tabs from the adapter, so the titles are set afterwards;
        // tabTexts has four entries in the same order as the fragments.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        String[] tabTexts = {getString(R.string.main_new),getString(R.string.main_used),getString(R.string.main_rating),getString(R.string.main_guess_you_like)};
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabTexts[i]);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Drawer category list.
     */
    public class MenuItemAdapter extends BaseQuickAdapter<ImageParams, BaseViewHolder> {
        private Context context;

        public MenuItemAdapter(Context context, List<ImageParams> data) {
            super(R.layout.main_menu_item, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageParams item) {
            bindItem(helper,item);
        }

        protected void bindItem(BaseViewHolder helper,ImageParams imageParams){
            // Only widths 0 and 1 change the background; any other value leaves whatever color the
            // recycled row already had.
            if (imageParams.getWidth()==1){
                helper.getView(R.id.main_menu_item_view).setBackgroundColor(getResources().getColor(R.color.item_sel_bg));
            }else if (imageParams.getWidth()==0){
                helper.getView(R.id.main_menu_item_view).setBackgroundColor(getResources().getColor(R.color.background));
            }
            // height carries a drawable resource id, boxed so that Glide loads it as a resource.
            Glide.with(context).load(Integer.valueOf(imageParams.getHeight())).into((ImageView) helper.getView(R.id.main_menu_item_img));
            helper.setText(R.id.main_menu_item_text,imageParams.getLabel());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            // For example, a press at time t shows the toast and stores t. A press at t + 1500
            // then exits, while one at t + 2500 shows the toast again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, getString(R.string.main_back_key) + " " + getString(R.string.appName), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                MyApplication application = (MyApplication) getApplication();
                // Set by the exit-ad callback in onCreate; null when no ad loaded.
                Object interstitialAd = application.getExitAd();
                if (interstitialAd != null) {
                    if (interstitialAd instanceof InterstitialAd) {
                        InterstitialAd ad = (InterstitialAd)interstitialAd;
                        // finish waits for the ad to close; exitLayout then shows for 500 ms
                        // before the screen finishes.
                        ad.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                exitLayout.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(() -> MainActivity.this.finish(), 500);
                            }
                        });
                        ad.show();
                    } else {
                        // Same close handling as the Google branch, through
                        // onInterstitialDismissed; the other callbacks do nothing.
                        com.facebook.ads.InterstitialAd ad = (com.facebook.ads.InterstitialAd)interstitialAd;
                        ad.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                exitLayout.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(() -> MainActivity.this.finish(), 500);
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {}

                            @Override
                            public void onError(Ad ad, AdError adError) {}

                            @Override
                            public void onAdLoaded(Ad ad) {}

                            @Override
                            public void onAdClicked(Ad ad) {}

                            @Override
                            public void onLoggingImpression(Ad ad) {}
                        });
                        ad.show();
                    }
                    // Stores getExitAdListSize under "listSizeExit" each time an exit ad is shown.
                    PreferenceUtils.put("listSizeExit", application.getExitAdListSize());
                } else {
                    // With no ad, the exit view still shows for 500 ms before finishing.
                    exitLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> MainActivity.this.finish(), 500);
                }
            }
            // Back is consumed in both branches, so the system never finishes the activity on its
            // own here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
