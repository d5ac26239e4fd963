/*
 * Builds a four-page ViewPager whose adapter creates one tab fragment per position and labels it
 * from TITLES, links the TabLayout to it, then sends one settings request authorized with the
 * stored session's token. TITLES gives both the page count and the labels, so adding a tab needs
 * an entry there and a branch in getItem. A good settings reply is written to Prefs; this activity
 * never reads it back.
 */
package com.jaltevia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaltevia.fragment.AccountFragment;
import com.jaltevia.fragment.DownaloadFragment;
import com.jaltevia.fragment.HomeFragment;
import com.jaltevia.fragment.VideosFragment;
import com.jaltevia.model.RegisterModel;
import com.jaltevia.model.newmodel.SettingModel;
import com.jaltevia.utils.Prefs;
import com.jaltevia.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in screen: the Home, Videos, Downloads and Account tabs, Home first. It fetches the
 * settings on start and keeps them under "SETTINGDATA" for the editors and players.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Its length is the page count, and its order must match the branches of getItem.
     */
    private static final String[] TITLES = {"Home", "Videos", "Downloads", "Account"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.mainpager);
        TabLayout tabs = findViewById(R.id.maintabs);
        // A tab that leaves the pager's reach comes back as a new fragment, as the tabs' code expects:
        // Home and Videos load their lists from page 1 again, Downloads lists the folder anew.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is Home, 1 Videos, 2 Downloads; any other value, here 3, falls to
                // Account. A new instance is built on each call because the state adapter creates,
                // saves and destroys the fragments itself.
                return position == 0 ? new HomeFragment() : position == 1 ? new VideosFragment() : position == 2 ? new DownaloadFragment() : new AccountFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Called after setAdapter because the tabs are built from the adapter's count and page
        // titles.
        tabs.setupWithViewPager(pager);

        getSetting();
    }

    private void getSetting() {
        RegisterModel registerModel = Prefs.getObject(this, Consts.LOGINDATA, null, RegisterModel.class);
        // With no stored session there is no token, and with no connection the call is skipped. In
        // both cases no request is made and no alert is shown.
        if (registerModel == null || !Utils.checkInternetConnection(this)) {
            return;
        }
        // The value passed is tokenType, a space, then the access token; for example, "Bearer" and
        // "abc123" give "Bearer abc123".
        Utils.getInstance().initializeWebServiceCall(this).GETSETTING_MODEL_CALL(registerModel.getData().getTokenType() + " " + registerModel.getData().getAccessToken())
                .enqueue(new Callback<SettingModel>() {
                    @Override
                    public void onResponse(Call<SettingModel> call, Response<SettingModel> response) {
                        // The reply is saved only when the body exists, code is 200 and data is
                        // set. Any other reply, like a failed call, shows WEBSERVICE_FAILURE and
                        // leaves the value stored under SETTINGDATA as it was.
                        if (response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                            Prefs.setObject(MainActivity.this, Consts.SETTINGDATA, response.body());
                        } else {
                            Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, MainActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<SettingModel> call, Throwable t) {
                        Utils.getInstance().showAlert(Consts.WEBSERVICE_FAILURE, MainActivity.this);
                    }
                });
    }
}
