/*
 * Shows a patient's fluid tracking in two swipeable tabs, daily and total, under the name from the
 * "adiSoyadi" extra. onCreate copies the "birimSevkId" and "hastaGelisId" extras into static
 * fields before it creates the tab fragments. It then builds a ViewPagerAdapter whose fragment and
 * title lists feed both the ViewPager and the TabLayout.
 */
package com.dorrimex.fonethbysweb.ui.Activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrimex.fonethbysweb.Common.RootAppCombatActivity;
import com.dorrimex.fonethbysweb.R;
import com.dorrimex.fonethbysweb.ui.fragment.GunlukSiviTakipFragment;
import com.dorrimex.fonethbysweb.ui.fragment.ToplamSiviTakipFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluid balance of one referral: daily and total tabs. The tab fragments read the patient ids
 * from the static fields below, so they are set before the tabs are built.
 */
public class SiviTakipDetayActivity extends RootAppCombatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    CoordinatorLayout eroder_tedavi_layout;
    TextView txtDepoAdi;

    /**
     * These are static, so every instance shares them. Opening another of these screens overwrites
     * them, and each is null when the starting intent lacks its extra.
     */
    public static String birimSevkId;
    public static String hastaGelisId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        String adiSoyadi = getIntent().getStringExtra("adiSoyadi");
        // setContentView comes before ButterKnife.bind because binding looks views up in the
        // inflated layout.
        setContentView(R.layout.activity_sivi_takip_detay);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Sıvı Takip");
        actionBar.setDisplayHomeAsUpEnabled(true);
        txtDepoAdi.setText(adiSoyadi == null ? "" : adiSoyadi);

        // Tabs appear in addFragment order, so position 0 is Günlük and 1 is Toplam. All pages are
        // added before setAdapter because the adapter's count is read when it is attached.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new GunlukSiviTakipFragment(), "Günlük");
        adapter.addFragment(new ToplamSiviTakipFragment(), "Toplam");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen, and the item still goes to super so the base class's menu handling
        // is kept.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds two parallel lists that addFragment extends together, so index i in one always matches
     * index i in the other. getItem and getPageTitle rely on this and throw for a position past
     * the end.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
