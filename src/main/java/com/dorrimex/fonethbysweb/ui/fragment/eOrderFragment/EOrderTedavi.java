/*
 * Copies the patient, depot, date range and K_Id from the launching Intent into public fields,
 * then fills a ViewPager with five fragments whose tab titles come from the same adapter. Each
 * field may be null if its extra is absent. Only the depot name is guarded, and it shows as an
 * empty "Depo: " label.
 */
package com.dorrimex.fonethbysweb.ui.fragment.eOrderFragment;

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
import com.dorrimex.fonethbysweb.ui.fragment.TakipDirektifFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * New e-Order (Order ekle) for the patient and depot chosen on DoktorOrderActivity. The tabs are
 * the e-order fragments; they read the patient, depot and date range from this activity's fields.
 */
public class EOrderTedavi extends RootAppCombatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    CoordinatorLayout eroder_tedavi_layout;
    TextView txtDepoAdi;

    /**
     * Public so the tab fragments can read them from this activity.
     */
    public String birimSevkId, hastaGelisId, depoId, depoAdi, strTarih1, strTarih2, K_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        birimSevkId = getIntent().getStringExtra("birimSevkId");
        hastaGelisId = getIntent().getStringExtra("hastaGelisId");
        depoId = getIntent().getStringExtra("depoId");
        depoAdi = getIntent().getStringExtra("depoAdi");
        strTarih1 = getIntent().getStringExtra("strTarih1");
        strTarih2 = getIntent().getStringExtra("strTarih2");
        K_Id = getIntent().getStringExtra("K_Id");
        setContentView(R.layout.activity_eorder_tedavi);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Order Ekle");
        actionBar.setDisplayHomeAsUpEnabled(true);
        txtDepoAdi.setText("Depo: " + (depoAdi == null ? "" : depoAdi));

        // The order of the addFragment calls sets the tab order: position 0 is the material list,
        // and position 4 is Takip Direktif.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MalzemeListesiFragment(), "İlaç / Malzeme");
        adapter.addFragment(new SikKullanilanlarFragment(), "Sık Kullanılanlar");
        adapter.addFragment(new KendiIlaclariFragment(), "Kendi İlaçları");
        adapter.addFragment(new HizmetFragment(), "Hizmet");
        adapter.addFragment(new TakipDirektifFragment(), "Takip Direktif");
        viewPager.setAdapter(adapter);
        // The tabs are built from the adapter's getCount and getPageTitle, so every fragment gets
        // its matching title.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Two parallel lists kept the same length by addFragment, so position i gives both the i-th
     * fragment and its title. FragmentPagerAdapter calls getItem only when that page's fragment is
     * not already held by the FragmentManager.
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

        /**
         * All five calls happen before setAdapter, so the pager sees the full count from the start
         * without any change notification.
         */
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
